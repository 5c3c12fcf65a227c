package org.torravel.metadata.model;

/**
 * A qualifier of a data element part, shown by its text.
 */
public class Qualifier {

	private String qualifier;

	public Qualifier(String qualifier) {
		this.qualifier = qualifier;
	}

	public String toString() {
		return qualifier;
	}
}
