/*
 * Keeps a question's parts in order as QuestionElements. It renders them either as a plus-joined
 * string of one element type or as an HTML label coloured by type. The String type field is
 * separate from the elements' int types.
 */
package org.torravel.protean.jit;

import java.util.Iterator;
import java.util.Vector;

public class Question extends Vector
{
	private String type;

	public Question()
	{
		super();
	}

	public void putElement(QuestionElement el)
	{
		this.addElement(el);
	}

	/**
	 * Joins the terms of matching elements, each with a "+" in front: elements a(2), b(1), c(2)
	 * asked for type 2 give "+a+c", and no match gives an empty string.
	 */
	public String getElementsOfType(int type)
	{
		String tm = "";
		for (Iterator iter = this.iterator(); iter.hasNext();)
		{
			QuestionElement element = (QuestionElement) iter.next();
			if (element.getType() == type)
			{
				tm = tm + "+" + element + "";
			}
		}
		return tm;
	}

	/**
	 * Input elements are red, output elements black and all others grey, each in bold, and a
	 * question mark closes the label.
	 */
	public String toString()
	{
		String tm = "<html>";
		for (Iterator iter = this.iterator(); iter.hasNext();)
		{
			QuestionElement element = (QuestionElement) iter.next();
			if(element.getType()==QuestionElement.INPUT_ELEMENTTYPE)
			{
			tm = tm + "<font color='#FF0000'>" + "<B>" + element + "</B></font> ";
			}
			else if(element.getType()==QuestionElement.OUTPUT_ELEMENTTYPE)
			{tm = tm + "<font color=black>" + "<B>" + element + " </B></font> ";
				
			}
			else
			{
				tm = tm + "<font color='#c1bebb'>" + "<B>" + element + " </B></font> ";	
				
			}	
			
		}

		return tm + "?</html>";
	}

	public void setType(String string)
	{
		type = string;
	}

	public String getType()
	{
		return type;
	}

}
