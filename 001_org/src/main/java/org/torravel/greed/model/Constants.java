/*
 * Holds shared integer codes and string keys for the rule model: inference, rule, atom and
 * operator kinds, one operator group, labels and event kinds. Rule.typeAsStr and
 * Expression.operatorAsStr turn codes into display text.
 */
package org.torravel.greed.model;

public class Constants {	
	
	public static int INFERENCE_TYPE_ABSTRACTION=1;
	public static int INFERENCE_TYPE_ACTION=2;
	
	/**
	 * Rule.typeAsStr names codes 0 to 3; RULE_TYPE_OTHER (4) falls through to "Undefined".
	 */
	public static int RULE_TYPE_ABSTRACTION=0;
	public static int RULE_TYPE_ACTION=1;
	public static int RULE_TYPE_ORGANIZER=2;
	public static int RULE_TYPE_INITIALIZER=3;
	public static int RULE_TYPE_OTHER=4;
	
	
	
	/**
	 * Keep these distinct, since operatorAsStr matches them in one if-else chain; an unmatched
	 * code shows as "Not defined".
	 */
	public static final int OPERATOR_TYPE_NUMBER=0;
	public static final int OPERATOR_TYPE_DATE=-1;
	public static final int OPERATOR_TYPE_OR=1;
	public static final int OPERATOR_TYPE_AND=2;
	public static final int OPERATOR_TYPE_EQUAL=3;	
	public static final int OPERATOR_TYPE_GT=4;
	public static final int OPERATOR_TYPE_GE=5;
	public static final int OPERATOR_TYPE_LT=6;
	public static final int OPERATOR_TYPE_LE=7;
	public static final int OPERATOR_TYPE_XOR=8;
	public static final int OPERATOR_TYPE_EXPR=9;
	public static final int OPERATOR_TYPE_CALC=10;
	public static final int OPERATOR_TYPE_PLUS=11;
	public static final int OPERATOR_TYPE_MINUS=12;
	public static final int OPERATOR_TYPE_MULTI=13;
	public static final int OPERATOR_TYPE_DIV=14;
	public static final int OPERATOR_TYPE_NULL=15;
	public static final int OPERATOR_TYPE_MODULO=16;
	public static final int OPERATOR_TYPE_NE=17;
	public static final int OPERATOR_TYPE_CONCAT= 18;
	public static final int OPERATOR_COMPARE_TO= 19;
	public static final int OPERATOR_DATE_ADD= 20;
	public static final int OPERATOR_TYPE_N_OF_M=21;
	public static final int OPERATOR_BETWEEN=22;
	public static final int OPERATOR_EXPRESSION=23;
	
	/**
	 * Atom's Value constructor uses ATOM_TYPE_VALUE and its Control_PPC constructor uses
	 * ATOM_TYPE_PPC.
	 */
	public static int ATOM_TYPE_PPC=1;
	public static int ATOM_TYPE_VALUE=2;
	public static int ATOM_TYPE_NUMBER=3;
	public static int ATOM_TYPE_STRING=4;
	
	/**
	 * Expression.children returns children by their order field when
	 * GreedView.doesBelongToOperatorGroup returns true for this group.
	 */
	public static int OPERATOR_GROUP_ORDERED = 1001;
	
	/**
	 * Rule.isNew lowercases this and turns spaces into underscores, giving "new_rule", then
	 * compares it with the id from index 8 on.
	 */
	public static final String NEW_RULE="New Rule";
	
	public static final String EVENT="Event";
	
	public static final String USER_OBJECT="User Object";
	public static final String EDGE_LIST="Edge List";
	public static final String SOURCE="Source";
	public static final String TARGET="Target";
	public static final String IS_NEGATIVE="Is Negative";
	public static final String BOUNDS="Bounds";
	
	public static final String LINK_DETAILS="Link Details";
	
	public static final int EVENT_ADD=1;
	public static final int EVENT_DELETE=2;
	public static final int EVENT_MOVE=3;
}
