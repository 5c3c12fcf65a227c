/*
 * Ordered list of question elements plus a free-text type tag. getElementsOfType joins the terms
 * of matching elements, and toString renders every element as bold HTML text coloured by its kind,
 * closed by a question mark.
 */
package org.torravel.protean;

import java.util.Iterator;
import java.util.Vector;

public class Question   extends Vector{
	private String type;

	public void putElement(QuestionElement elem)
	{
		this.addElement(elem);
	}
  public String getElementsOfType(int type)
		{
			// Each match adds a plus sign and its term: terms a and b give "+a+b", and no match
			// leaves an empty string.
			String str = "";
			Iterator iter = this.iterator();
			while (iter.hasNext())
			{
				QuestionElement item = (QuestionElement) iter.next();

				if(item.getType()== type)
				str = str + "+" +item ;
			}
			return str;
		}
	public String toString()
	{
		String questStr = "<html>";
		Iterator iter = this.iterator();
		while (iter.hasNext())
		{
			QuestionElement item = (QuestionElement) iter.next();
			if(item.getType()== item.INPUT_ELEMENTTYPE)
				questStr += "<font color='#FF0000'><B>"+ item + "</B></font> ";
			else if(item.getType()== item.OUTPUT_ELEMENTTYPE)
				questStr += "<font color=black><B>" + item +" </B></font> ";
			else
				questStr += "<font color='#c1bebb'><B>" + item +" </B></font> ";
		}
	    return questStr+"?</html>";
	}
	/**
		 *Setter for the type property
	*/
		public void setType ( String newType) {
			type = newType;
		}

	/**
		 *Getter for the Type Property
	*/
		public String getType () {
			return type;
		}
}
