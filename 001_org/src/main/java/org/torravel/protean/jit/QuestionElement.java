/*
 * Holds one term of a question with its role, given as one of the three type constants, and a
 * display flag; toString returns only the term.
 */
package org.torravel.protean.jit;

public class QuestionElement
{
	private String term;
	static int OUTPUT_ELEMENTTYPE = 1;
	static int INPUT_ELEMENTTYPE = 2;
	static int QUESTCLAUSE_ELEMENTTYPE = 3;
	private int type;
	/**
	 * The flag is stored and exposed but not read by toString or by Question.
	 */
	private boolean display;

	public QuestionElement(String ter, int typ,boolean displayl)
	{
		super();
		term = ter;
		type = typ;
		display = displayl;
	}

	public void setTerm(String string)
	{
		term = string;
	}

	public String getTerm()
	{
		return term;
	}

	public int getType()
	{
		return type;
	}

	public String toString()
	{
		return term;
	}
	
	public void setDisplay(boolean b)
	{
		display = b;
	}

	public boolean isDisplay()
	{
		return display;
	}

}
