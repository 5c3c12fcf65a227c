/*
 * Pairs a source concept with a target concept; neither field has an accessor.
 */
package org.torravel.protean.ontology;

public class ConceptRelationP
{
	private ConceptP sourceConcept;

	private ConceptP targetConcept;

	public ConceptRelationP()
	{
		super();
	}

}
