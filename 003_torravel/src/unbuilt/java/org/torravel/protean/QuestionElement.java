/*
 * One term of a question, with an integer kind and a display flag; Question.toString picks each
 * term's colour by comparing the kind with the three codes declared here.
 */
package org.torravel.protean;

public class QuestionElement {
	private String term;

	static int OUTPUT_ELEMENTTYPE =1;
	static int INPUT_ELEMENTTYPE =2;
	static int QUESTCLAUSE_ELEMENTTYPE =3;

	private int type;
	private boolean display;

	public QuestionElement(String aTerm, int aType, boolean disp) {
		term = aTerm;
		type = aType;
		display = disp;
	}
	public void setTerm (String term) {
		this.term = term;
	}
	public String getTerm() {
		return term;
	}
	public int getType (){
		return type;
	}
	public String toString ()
	{
		return term;
	}

	public void setDisplay(boolean newDisplay) {
		display = newDisplay;
	}

	public boolean isDisplay() {
		return display;
	}
}
