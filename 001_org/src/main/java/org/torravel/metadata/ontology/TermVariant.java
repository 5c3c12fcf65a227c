/*
 * An alternate wording of a Term, with a generated "TRM_VAR"-prefixed id and a Vector of source
 * strings; toString returns the wording itself.
 */
package org.torravel.metadata.ontology;

import java.util.Vector;

import org.torravel.metadata.model.SaveableAbstractEntity;
import org.torravel.util.Util;

public class TermVariant extends SaveableAbstractEntity {

	private String termVariant;
	private String id;
	private Vector sources;

	/**
	 * Relies on the vector the constructor creates; after setSources(null) this throws
	 * NullPointerException.
	 */
	public void addSource(String source) {
		sources.addElement(source);
	}

	public TermVariant(String termVariant, Term term) {

		sources = new Vector();
		this.termVariant = termVariant;
		this.setId("TRM_VAR" + Util.getUniqueString());
	}

	public String toString() {
		return termVariant;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTermVariant() {
		return termVariant;
	}

	public void setTermVariant(String termVariant) {
		this.termVariant = termVariant;
	}

	public Vector getSources() {
		return sources;
	}

	public void setSources(Vector sources) {
		this.sources = sources;
	}

}
