package org.torravel.protean.ontology;

import java.util.Vector;

/**
 * A UMLS concept: its name, id (CUI), definition, semantic type and terms. It shows as its name.
 */
public class ConceptP
{
	private String name;

	private String id;

	private String definition;

	private String semanticType;

	private Vector terms;

	public ConceptP()
	{
		super();
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setDefinition(String definition)
	{
		this.definition = definition;
	}

	public void setSemanticType(String semanticType)
	{
		this.semanticType = semanticType;
	}

	public void setTerms(Vector terms)
	{
		this.terms = terms;
	}

	public String toString()
	{
		return name;
	}
}
