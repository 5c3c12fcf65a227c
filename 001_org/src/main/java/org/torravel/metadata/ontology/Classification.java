package org.torravel.metadata.ontology;

/**
 * A classification system, such as UMLS, named by its id.
 */
public class Classification {

	private String id;

	public Classification(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
