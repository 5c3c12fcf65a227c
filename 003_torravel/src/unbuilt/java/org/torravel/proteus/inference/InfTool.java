/*
 * Decides whether a one-line text rule fires for a component. A rule has the form `LHS=action`,
 * where the LHS is a set of `|`-separated clauses `type:name:value`. The component supplies its
 * own `|`-separated conditions in the same form. A rule fires only when each condition finds an
 * LHS clause with the same type and name whose value matches. Value matching depends on the named
 * part's value type: `*` matches anything, `boolean` is a case-insensitive compare, `int` uses
 * operator options, and `String` uses `;`-separated alternatives.
 */
package org.torravel.proteus.inference;

import java.util.StringTokenizer;

import org.torravel.protean.Control_IPPC;

public abstract class InfTool {

	/**
	 * `aIppc` is used to look up the value type of each part named in `conditions`.
	 */
	protected boolean shouldRuleFire(String aRule, Control_IPPC aIppc,
			String conditions) {
		System.out.println("Rule: " + aRule);
		// A rule with no "=" makes lastIndexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		String lhs = aRule.substring(0, aRule.lastIndexOf("="));
		System.out.println("\tLHS: " + lhs);

		StringTokenizer stConditions = new StringTokenizer(conditions, "|");

		// The loop stops at the first unmatched condition, so the counts are equal only when all
		// conditions match. An empty conditions string gives 0 == 0, so the rule fires.
		int numConditions = stConditions.countTokens();
		int matchCount = 0;
		while (stConditions.hasMoreTokens()) {
			String condition = stConditions.nextToken();
			// The part name lies between the first and last colon; the value is everything after
			// the last colon.
			String valType = aIppc.getPpcByName(condition.substring(
					condition.indexOf(":") + 1, condition.lastIndexOf(":")))
					.getValueType();
			if (conditionMatch(condition, lhs, valType)) {
				matchCount++;
			} else
				break;
		}
		if (matchCount == numConditions)
			return true;
		else
			return false;
	}

	/**
	 * Returns true at the first LHS clause whose type and name equal the condition's (ignoring
	 * case) and whose value matches. Clauses for other parts are skipped, and false is returned if
	 * none matches.
	 */
	private boolean conditionMatch(String condition, String lhs, String type) {
		StringTokenizer stLhs = new StringTokenizer(lhs, "|");
		while (stLhs.hasMoreTokens()) {
			String lhsCondition = stLhs.nextToken();
			System.out.println("\t\tlhsCondition: " + lhsCondition);
			String lhsIppcType = lhsCondition.substring(0, lhsCondition
					.indexOf(":"));
			System.out.println("\t\t\tLHS IPPC Type: " + lhsIppcType);
			String condIppcType = condition.substring(0, condition
					.indexOf(":"));
			System.out.println("\t\t\tCondition IPPC Type: " + condIppcType);

			if (!(lhsIppcType).equalsIgnoreCase(condIppcType)) {
				System.out.println("IPPC Types do not match");
				continue;
			}

			String lhsIppcName = lhsCondition
					.substring(lhsCondition.indexOf(":") + 1, lhsCondition
							.lastIndexOf(":"));
			System.out.println("\t\t\tIPPC Name: " + lhsIppcName);
			String condIppcName = condition
					.substring(condition.indexOf(":") + 1, condition
							.lastIndexOf(":"));
			System.out.println("\t\t\t Condition IPPC Name: "
					+ condIppcName);

			if (!lhsIppcName.equalsIgnoreCase(condIppcName)) {
				System.out.println("IPPC Names do not match");
				continue;
			}

			String lhsIppcValue = lhsCondition.substring(lhsCondition
					.lastIndexOf(":") + 1);
			System.out.println("\t\t\tIPPC Value: " + lhsIppcValue);
			String condIppcValue = condition
					.substring(condition.lastIndexOf(":") + 1);
			System.out.println("\t\t\tcond IPPC Value: " + condIppcValue);

			// A "*" value matches any condition value, whatever the type.
			if (lhsIppcValue.equals("*")) {
				return true;
			}

			// A value type other than boolean, int or String never matches, except through "*".
			if (type.equalsIgnoreCase("boolean")) {
				if (booleanMatch(lhsIppcValue, condIppcValue))
					return true;
			}
			if (type.equalsIgnoreCase("int")) {
				if (intMatch(lhsIppcValue, condIppcValue))
					return true;
			}
			if (type.equalsIgnoreCase("String")) {
				if (strMatch(lhsIppcValue, condIppcValue))
					return true;
			}

		}
		return false;
	}

	private boolean booleanMatch(String lhsIppcValue, String condIppcValue) {
		if (lhsIppcValue.equalsIgnoreCase(condIppcValue))
			return true;
		else
			return false;
	}

	/**
	 * Each `;`-option is a two-character operator slot followed by the number, so one-character
	 * operators need padding: "> 3" gives operator ">" and value 3, while ">3" gives operator
	 * ">3", which matches no branch. Every known operator returns at once, so only the first
	 * option with a known operator is ever tested. An empty condition value counts as 0, and
	 * non-numeric text throws NumberFormatException.
	 */
	private boolean intMatch(String lhsIppcValue, String condIppcValue) {
		StringTokenizer stLhsCondVal = new StringTokenizer(lhsIppcValue, ";");
		while (stLhsCondVal.hasMoreTokens()) {
			String lhsOpt = stLhsCondVal.nextToken();
			System.out.println("\t\t\tLhs Option: " + lhsOpt);
			// Each option is a two-character operator followed by the number
			String aOperator = lhsOpt.substring(0, 2).trim();
			int optVal = Integer.valueOf(lhsOpt.substring(2)).intValue();
			int condVal = 0;
			if (!condIppcValue.equals(""))
				condVal = Integer.valueOf(condIppcValue).intValue();
			if (aOperator.equals("=") || aOperator.equals("==")) {
				if (condVal == optVal) {
					return true;
				} else {
					return false;
				}
			} else if (aOperator.equals("<")) {
				if (condVal < optVal) {
					return true;
				} else {
					return false;
				}
			} else if (aOperator.equals(">")) {
				if (condVal > optVal) {
					return true;
				} else {
					return false;
				}
			} else if (aOperator.equals("<=")) {
				if (condVal <= optVal) {
					return true;
				} else {
					return false;
				}
			} else if (aOperator.equals(">=")) {
				if (condVal >= optVal) {
					return true;
				} else {
					return false;
				}
			} else if (aOperator.equals("!=")) {
				if (condVal != optVal) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * True when any `;`-separated alternative equals the condition value, ignoring case; for
	 * example "low;medium" matches "MEDIUM".
	 */
	private boolean strMatch(String lhsIppcValue, String condIppcValue) {
		StringTokenizer stLhsCondVal = new StringTokenizer(lhsIppcValue, ";");
		while (stLhsCondVal.hasMoreTokens()) {
			String lhsOpt = stLhsCondVal.nextToken();
			System.out.println("\t\t\tLhs Option: " + lhsOpt);
			if (lhsOpt.equalsIgnoreCase(condIppcValue)) {
				return true;
			}
		}
		return false;
	}
}
