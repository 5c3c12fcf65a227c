/*
 * Holds one term of a ConceptP with its id and its spelling variants, and links the term back to
 * its owning concept.
 */
package org.torravel.protean.ontology;

import java.util.Vector;

public class TermP
{
	private String id;

	/**
	 * This stays null until setTermVariants is called, and the getter returns this same Vector,
	 * not a copy.
	 */
	private Vector variants;

	private String term;

	private ConceptP concept;

	public TermP(String ter, ConceptP conc)
	{
		super();
		term = ter;
		concept = conc;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public Vector getTermVariants()
	{
		return variants;
	}

	public void setTermVariants(Vector vector)
	{
		variants = vector;
	}

	public String getTerm()
	{
		return term;
	}

	public void setTerm(String string)
	{
		term = string;
	}

	public ConceptP getConcept()
	{
		return concept;
	}

	public void setConcept(ConceptP concept)
	{
		this.concept = concept;
	}

}
