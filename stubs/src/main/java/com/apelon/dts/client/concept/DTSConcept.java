/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.concept;

import java.util.ArrayList;
import java.util.List;

import com.apelon.dts.client.association.Synonym;
import com.apelon.dts.client.term.Term;

/**
 * A concept: its preferred term and its synonyms.
 */
public class DTSConcept {

	private final String name;
	private final int id;
	private final String code;
	private final int namespaceId;
	final List<Synonym> synonyms = new ArrayList<Synonym>();

	public DTSConcept(String name, int id, String code, int namespaceId) {
		this.name = name;
		this.id = id;
		this.code = code;
		this.namespaceId = namespaceId;
	}

	public String getName() {
		return name;
	}

	public int getNamespaceId() {
		return namespaceId;
	}

	public void addSynonym(Term term) {
		synonyms.add(new Synonym(term));
	}

	/**
	 * The synonym whose term carries the concept's name.
	 */
	public Term getFetchedPreferredTerm() {
		for (Synonym s : synonyms)
			if (s.getTerm().getName().equals(name))
				return s.getTerm();
		return synonyms.isEmpty() ? null : synonyms.get(0).getTerm();
	}

	public Synonym[] getFetchedSynonyms() {
		return synonyms.toArray(new Synonym[0]);
	}

	public String toString() {
		return name + " (" + code + ")";
	}
}
