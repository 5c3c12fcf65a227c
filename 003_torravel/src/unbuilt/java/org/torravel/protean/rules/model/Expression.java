/*
 * Models one node of a rule's condition tree: an integer operator code plus child expressions and
 * atoms. Each child is recorded twice, once as a tree child through the inherited add/remove and
 * once in its own Vector, so addAtom, removeAtom and addExpression keep both in step, while the
 * Vector setters replace only the list. operatorAsStr turns operator codes into long or short
 * labels for toString, and isCalculational marks the arithmetic operators.
 */
package org.torravel.protean.rules.model;

import java.util.Vector;

import org.torravel.protean.Util;

/**
 * <code>Expression</code> is another principal model element together with <code>Rule</code>. The main purpose of
 * <code>Expression</code> is to hold collection of <code>Expression</code>s and collection of <code>Atom</code>s.
 */
public class Expression extends SaveableTreeNode {
	
	/**
	 * Holds one of the OPERATOR_TYPE codes from Constants; the no-argument constructor leaves it
	 * at 0, which prints as "Number".
	 */
	private int operator;

	private Vector expressions = new Vector();

	private Vector atoms = new Vector();

	/**
	 * Adds to the tree children first and then to atoms, so both a tree walk and getAtoms see the
	 * atom.
	 */
	public void addAtom(Atom atom) {
		add(atom);
		atoms.add(atom);
	}

	public void removeAtom(Atom atom) {
		remove(atom);
		atoms.remove(atom);
	}

	public int getOperator() {
		return operator;
	}

	public Vector getExpressions() {
		return expressions;
	}

	public  Vector getAtoms() {
		return atoms;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	/**
	 * Swaps the list only; tree children added earlier through addExpression stay in place.
	 */
	public void setExpressions( Vector expressions) {
		this.expressions = expressions;
	}

	public void setAtoms( Vector atoms) {
		this.atoms = atoms;
	}

	/**
	 * Prefixes the name when Util.nullOrEmpty does not flag it, e.g. name "a" with the AND code
	 * gives "a AND".
	 */
	public String toString() {
		String name = getName();
		String str = operatorAsStr(operator, false);
		
		if (!Util.nullOrEmpty(name)) {
			str = name + " " + str;
		}
		return str;
	}

	/**
	 * Maps a code through an if-chain to a long label or, with shortStr true, a short one; for
	 * example OPERATOR_TYPE_GT gives "MORE THAN" or "GT". Codes with no branch, such as
	 * OPERATOR_TYPE_NULL, EXPR and CALC, give "Not defined".
	 */
	public static String operatorAsStr(int typeInt, boolean shortStr) {
		String typeStr="";
		String typeStr2="";
		if (typeInt == Constants.OPERATOR_TYPE_AND) {
			typeStr = "AND";
			typeStr2 = "AND";
		} else if (typeInt == Constants.OPERATOR_TYPE_OR) {
			typeStr = "OR";
			typeStr2 = "OR";
		} else if (typeInt == Constants.OPERATOR_TYPE_EQUAL) {
			typeStr = "EQUAL TO";
			typeStr2 = "EQ";
		} else if (typeInt == Constants.OPERATOR_TYPE_GT) {
			typeStr = "MORE THAN";
			typeStr2 = "GT";
		} else if (typeInt == Constants.OPERATOR_TYPE_GE) {
			typeStr = "MORE THAN or EQUAL TO";
			typeStr2 = "GE";
		} else if (typeInt == Constants.OPERATOR_TYPE_LE) {
			typeStr = "LESS THAN or EQUAL TO";
			typeStr2 = "LE";
		} else if (typeInt == Constants.OPERATOR_TYPE_LT) {
			typeStr = "LESS THAN";
			typeStr2 = "LT";
		} else if (typeInt == Constants.OPERATOR_TYPE_XOR) {
			typeStr = "XOR";
			typeStr2 = "XOR";
		} else if (typeInt == Constants.OPERATOR_TYPE_PLUS) {
			typeStr = "ADD";
			typeStr2 = "PLUS";
		} else if (typeInt == Constants.OPERATOR_TYPE_MINUS) {
			typeStr = "SUBSTRACT";
			typeStr2 = "MINUS";
		} else if (typeInt == Constants.OPERATOR_TYPE_DIV) {
			typeStr = "DIVIDE";
			typeStr2 = "DIV";
		} else if (typeInt == Constants.OPERATOR_TYPE_MULTI) {
			typeStr = "MULTIPLY";
			typeStr2 = "MULTIPLY";
		} else if (typeInt == 0) {
			typeStr = "Number";
			typeStr2 = "Number";
			}
		 else if (typeInt == Constants.OPERATOR_TYPE_NE) {
			typeStr = "NE";
			typeStr2 = "NE";
			}
		 else if (typeInt == Constants.OPERATOR_TYPE_MODULO) {
			typeStr = "MODULO";
			typeStr2 = "MODULO";
			}
		 else if (typeInt == Constants.OPERATOR_TYPE_CONCAT) {
			typeStr = "CONCAT";
			typeStr2 = "CONCAT";
			}
		else {
			typeStr = "Not defined";
			typeStr2 = "Not defined";
		}
		if (shortStr) {
		return typeStr2;
		}
		else return typeStr;
	}
	/**
	 * True only for DIV, MULTI, PLUS, MINUS and MODULO; CONCAT and the comparison and logical
	 * codes give false.
	 */
	public boolean isCalculational(){
		if (operator==Constants.OPERATOR_TYPE_DIV|| 
				operator==Constants.OPERATOR_TYPE_MULTI||
				operator==Constants.OPERATOR_TYPE_PLUS||
				operator==Constants.OPERATOR_TYPE_MINUS||
				operator==Constants.OPERATOR_TYPE_MODULO)
			return true;
		else 
			return false;
	}
	
	public Expression(int operatorType, String aName){
		// The long operator label goes to the superclass constructor, and the name is then set
		// separately through setName.
		super(Expression.operatorAsStr(operatorType, false));
		setOperator(operatorType);
		setName(aName);
	}
	
	public void addExpression(Expression expr){
		add(expr);
		expressions.add(expr);
	}
	
	public String operatorAsStr(){
		return operatorAsStr(this.operator, true);
	}
	
	public Expression() {
	}

}
