/*
 * Holds one spelling variant of a TermP with its id and the names of the sources it appears in.
 */
package org.torravel.protean.ontology;

import java.util.Vector;

public class TermVariantP
{
	private String id;

	private String variant;

	private TermP term;

	/**
	 * Starts empty so addSource works at once; duplicates are kept, and getSources returns this
	 * same Vector, so changes made through it show here.
	 */
	private java.util.Vector sources = new Vector();

	public TermVariantP(String vari, TermP ter)
	{
		super();

		variant = vari;
		term = ter;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getVariant()
	{
		return variant;
	}

	public void setVariant(String string)
	{
		variant = string;
	}

	public void addSource(String string)
	{
		sources.add(string);
	}

	public TermP getTerm()
	{
		return term;
	}

	public void setTerm(TermP term)
	{
		this.term = term;
	}

	public java.util.Vector getSources()
	{
		return sources;
	}

	public void setSources(java.util.Vector vector)
	{
		sources = vector;
	}

}
