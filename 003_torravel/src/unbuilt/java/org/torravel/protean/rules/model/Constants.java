package org.torravel.protean.rules.model;

/**
 * Numeric codes for inference, rule, operator and atom types. Only OPERATOR_TYPE_LE and the
 * arithmetic operator codes are final.
 */
public class Constants {

	public static int INFERENCE_TYPE_ABSTRACTION = 1;

	public static int INFERENCE_TYPE_ACTION = 2;

	/**
	 * Rule type codes start at 0, while inference and operator codes start at 1. Rule.typeAsStr
	 * has no label for RULE_TYPE_OTHER, so it prints as "Undefined".
	 */
	public static int RULE_TYPE_ABSTRACTION = 0;

	public static int RULE_TYPE_ACTION = 1;

	public static int RULE_TYPE_ORGANIZER = 2;

	public static int RULE_TYPE_INITIALIZER = 3;

	public static int RULE_TYPE_OTHER = 4;

	/**
	 * Logical, relational and arithmetic operators share one code range, so the single operator
	 * int on Expression is enough to tell what kind of node it is.
	 */
	public static int OPERATOR_TYPE_OR = 1;

	public static int OPERATOR_TYPE_AND = 2;
	/**the constant representing relation EQUAL*/
	public static int OPERATOR_TYPE_EQUAL = 3;
	/**the constant representing relation GREATER THAN*/
	public static int OPERATOR_TYPE_GT = 4;
	/**the constant representing relation GREATER OR EQUAL*/
	public static int OPERATOR_TYPE_GE = 5;
	/**the constant representing relation LESS THAN*/
	public static int OPERATOR_TYPE_LT = 6;
	/**the constant representing relation LESS OR EQUAL*/
	public static final int OPERATOR_TYPE_LE = 7;
	/**the constant representing relation EXCLUSIVE OR*/
	public static int OPERATOR_TYPE_XOR = 8;
	/**the constant representing relation expressions pseudo-relation*/
	public static int OPERATOR_TYPE_EXPR = 9;
	/**the constant representing mathematical pseudo-relation*/
	public static int OPERATOR_TYPE_CALC = 10;
	/**the constant representing PLUS mathematical operator*/
	public static final int OPERATOR_TYPE_PLUS = 11;
	/**the constant representing MINUS mathematical operator*/
	public static final int OPERATOR_TYPE_MINUS = 12;
	/**the constant representing MULTI mathematical operator*/
	public static final int OPERATOR_TYPE_MULTI = 13;
	/**the constant representing DIV mathematical operator*/
	public static final int OPERATOR_TYPE_DIV = 14;
	
	/**the constant representing Null Number*/
	public static int OPERATOR_TYPE_NULL = 15;

	/**the constant representing MODULO mathematical operator*/
	public static int OPERATOR_TYPE_MODULO = 16;
	
	/**the constant representing NE - not equal.. boolean*/
	public static  int OPERATOR_TYPE_NE = 17;
	
	/**the constant representing CONCAT string operator*/
	public static  int OPERATOR_TYPE_CONCAT = 18;
	
	/**
	 * Atom type codes. The Atom constructors set PPC for a Control_PPC and VALUE for a Value.
	 */
	public static int ATOM_TYPE_PPC = 1;

	public static int ATOM_TYPE_VALUE = 2;

	public static int ATOM_TYPE_NUMBER = 3;

	public static int ATOM_TYPE_STRING = 4;

}
