/*
 * Holds a link's source and target and whether it is negative; these are set once in the
 * constructor and only read afterwards.
 */
package org.torravel.greed.greedapp.view;

public class LinkDetails {
	Object source, target;
	boolean isNegative;

	public LinkDetails(Object source, Object target, boolean isNegative) {
		this.source = source;
		this.target = target;
		this.isNegative = isNegative;
		
	}

	public Object getSource() {
		return source;
	}

	public boolean isNegative() {
		return isNegative;
	}

	public Object getTarget() {
		return target;
	}

}
