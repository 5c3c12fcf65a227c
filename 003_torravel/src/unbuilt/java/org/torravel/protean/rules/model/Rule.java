package org.torravel.protean.rules.model;

import org.torravel.protean.Util;

/**
 * The main model element. A <code>Rule</code> holds an <code>Inference</code> (the "then"-part) and
 * its first child <code>Expression</code>, the top-level <code>Expression</code> of the expressions
 * hierarchy (the "if"-part).
 * <p>
 * <code>Rule.text</code> field holds free text attached to the <code>Rule</code>.
 */
public class Rule extends SaveableTreeNode {
	
	private Inference inference;
	/**
	 * setExpression writes this field, but getExpression reads the first tree child, so the two
	 * need not match.
	 */
	private Expression expression;
	private String text;
	private int order;

	public Rule() {
	}

/**
 * Label for the rule type. RULE_TYPE_OTHER and any unknown code give "Undefined".
 */
String typeAsStr(){
	String typeStr="";
	if (getType() == Constants.RULE_TYPE_ABSTRACTION) {
		typeStr = "Abstraction";
	} else if (getType() == Constants.RULE_TYPE_ACTION) {
		typeStr = "Action";
	} else if (getType() == Constants.RULE_TYPE_ORGANIZER) {
		typeStr = "Organizer";
	} else if (getType() == Constants.RULE_TYPE_INITIALIZER) {
		typeStr = "Initializer";
	} 
	else {
		typeStr = "Undefined";
	}
	return typeStr;
}


	public Inference getInference() {
		return inference;
	}

	public void setInference(Inference inference) {
		this.inference = inference;
	}
	
	
	public void setExpression(Expression expression){
		this.expression = expression;
	}
	
	public String toString(){
		String str = typeAsStr();
		String name = getName();
		if (!Util.nullOrEmpty(name)) {
			str = name + " " + str;
		}
		return str;
	}
	
	/**
	 * Adds the expression only as a tree child. getExpression returns the first child, so the
	 * top-level expression must be added first.
	 */
	public void addExpression(Expression expr){
		add(expr);
	}

	
	/**
	 * True when the id, after its first 8 characters, is exactly "new_rule". An id shorter than 8
	 * characters throws StringIndexOutOfBoundsException.
	 */
	public boolean isNew(){
		if (id.substring(8).equals("new_rule")) return true;
		return false;
	}
	
	/**
	 * Constructor for creating a new Rule.
	 */
	public Rule(String aName, int rlType){
		super(aName);
		setType(rlType);
	}
	
	/**
	 * @return Returns the Expression.
	 */
	public Expression getExpression(){
		// Assumes the first tree child is the top-level Expression. Any other node type there
		// fails the cast.
		return (Expression)getChildAt(0);
	}
	
	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * @return Returns the order.
	 */
	public int getOrder() {
		return order;
	}
	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @param order The order to set.
	 */
	public void setOrder(int order) {
		this.order = order;
	}
}
