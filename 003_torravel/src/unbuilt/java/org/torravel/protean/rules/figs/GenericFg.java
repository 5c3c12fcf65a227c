package org.torravel.protean.rules.figs;

import com.nwoods.jgo.JGoArea;

/*
 *
 *	A greed figure, which is a simple JGoArea that has two fields - a type and  a dirty flag
 *	a type indicates whether the figure is a ppc, a value or an operator. if dirty is true, then
 *	the corresponding rule node should be updated.
 */

public class GenericFg extends JGoArea {
	private boolean dirty; // changes have been made to the rule, so the corresponding node should update its state


	public boolean isDirty() {
		return dirty;
	}


	public int getGenericType() {
		return genericType;
	}


	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}


	public void setGenericType(int genericType) {
		this.genericType = genericType;
	}

	/**
	 * The three type codes must stay distinct. A new figure has type 0, which matches none of them
	 * until setGenericType is called.
	 */
	public static int TYPE_VALUE = 22;
	public static int TYPE_PPC = 11;
	public static int TYPE_OPERATOR = 33;
	private int genericType; //type of the image; either a value, a ppc or an operator

}
