/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.term;

import java.util.ArrayList;
import java.util.List;

import com.apelon.dts.client.association.TermAssociation;

/**
 * A term: its name and its associations.
 */
public class Term {

	private final String name;
	private final List<TermAssociation> associations = new ArrayList<TermAssociation>();

	public Term(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The term's text, the value of a preferred term.
	 */
	public String getValue() {
		return name;
	}

	public void addTermAssociation(TermAssociation association) {
		associations.add(association);
	}

	/**
	 * The associations, as the properties of the term.
	 */
	public TermAssociation[] getProperties() {
		return getFetchedTermAssociations();
	}

	public TermAssociation[] getFetchedTermAssociations() {
		return associations.toArray(new TermAssociation[0]);
	}

	public TermAssociation[] getTermAssociations() {
		return getFetchedTermAssociations();
	}

	public String toString() {
		return name;
	}
}
