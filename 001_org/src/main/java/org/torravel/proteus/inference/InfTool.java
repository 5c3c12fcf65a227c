package org.torravel.proteus.inference;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.torravel.protean.Control_IPPC;

public abstract class InfTool {
    static final Logger logger = Logger.getLogger(InfTool.class);
  

    public InfTool() {
    }

   
    /**
     * Rules are LHS=RHS, split at the last '=', and conditions are type:name:value. The rule
     * fires only if every '|'-separated condition in ippcValues matches some alternative of the
     * LHS. A rule without '=' makes substring throw.
     */
    protected boolean shouldRuleFire(String rule, Control_IPPC ippc,String ippcValues) {

     logger.debug("Rule: " + rule);        
     String LHS = rule.substring(0, rule.lastIndexOf("="));
        logger.debug("\tLHS: " + LHS);

        boolean rval = false;
        
        // Extracting all IPPC values, which are
        // separated by "|"
        StringTokenizer ANDTokenizer = new StringTokenizer(
    		ippcValues, "|");
	// Empty ippcValues gives zero tokens, so count equals ANDcount and the rule fires.
	int ANDcount = ANDTokenizer.countTokens();

	int count = 0;
	while (ANDTokenizer.hasMoreTokens()) {	// AND Split
	    // The name between the first and last colon picks the PPC whose value type steers
	    // matching.
	    String condition = ANDTokenizer.nextToken();

	    // Comparing the condition to all possible conditions discussed
	    // in LHS
	    boolean res = conditionMatch(
		    condition,
		    LHS,ippc.getPpcByName(condition.substring((condition.indexOf(":")+1),condition.lastIndexOf(":"))).getValueType());

	    if (res) {			// If condition part fires, count it
		count++;
		continue;
	    } else
		break;			// If a condition fails, don't use that rule
	}

	if (count == ANDcount) {
	    rval = true;
	}

	return rval;
    }

    /**
     * Check if a given condition matches the rule's LHS.
     */
    private boolean conditionMatch(String condition, String LHS, String valueType) {

	// LHS alternatives are '|'-separated. The first whose type and name match case-insensitively
	// and whose value matches decides. Value types other than boolean, int and String match only
	// on '*'.
	boolean rval = false;		// Default No match

	// Split multiple possible conditions
	StringTokenizer ORTokenizer = new StringTokenizer(LHS, "|");
	while (ORTokenizer.hasMoreTokens()) {	// OT Split
	    String lhsCondition = ORTokenizer.nextToken();
	    logger.debug("\t\tlhsCondition: " + lhsCondition);

	    String lhsType = lhsCondition.substring(0, lhsCondition.indexOf(":"));
	    logger.debug("\t\t\tLHS IPPC Type: " + lhsType);
	    String condType = condition.substring(0, condition.indexOf(":"));
	    logger.debug("\t\t\tCondition IPPC Type: " + condType);

	    // If IPPC Types match then the names could match?
	    if (lhsType.equalsIgnoreCase(condType)) {
	
		String lhsName = lhsCondition.substring(lhsCondition.indexOf(":") + 1,
			lhsCondition.lastIndexOf(":"));
		logger.debug("\t\t\tIPPC Name: " + lhsName);
		String condName = condition.substring(condition.indexOf(":") + 1,
			condition.lastIndexOf(":"));
		logger.debug("\t\t\t Condition IPPC Name: " + condName);

		// If Names match then values could match?
		if (lhsName.equalsIgnoreCase(condName)) {
	
		    String lhsValue = lhsCondition.substring(lhsCondition.lastIndexOf(":") + 1);
		    logger.debug("\t\t\tIPPC Value: " + lhsValue);
		    String condValue = condition.substring(condition.lastIndexOf(":") + 1);
		    logger.debug("\t\t\tcond IPPC Value: " + condValue);

		    // IPPC Value matching
		    if (lhsValue.equals("*")) {	// If rule is "*" match success.
			rval = true;
			break;
		    }
		    // Else IPPC Value Matching-Type specific
		    else if (valueType.equalsIgnoreCase("boolean")) {
			
			rval = booleanMatch(lhsValue, condValue);
			if (rval)
			    break;

		    } else if (valueType.equalsIgnoreCase("int")) {
			
			rval = intMatch(lhsValue, condValue);
			if (rval)
			    break;

		    } else if (valueType.equalsIgnoreCase("String")) {
			
			rval = strMatch(lhsValue, condValue);
			if (rval)
			    break;
		    }

		} else {
		    logger.debug("IPPC Names do not match");
		}

	    } else {
		logger.debug("IPPC Types do not match");
	    }
	}
	return rval;
    }

    /**
     * Plain case-insensitive compare, so "TRUE" matches "true".
     */
    private boolean booleanMatch(String lhsValue, String condValue){	

	return lhsValue.equalsIgnoreCase(condValue);
    }

    /**
     * Options are ';'-separated, each a two-character operator field then an integer. For example,
     * ">=5" and "< 10" work. "<5" reads operator "<5" and is skipped, "=5" throws
     * NumberFormatException, and an empty condValue counts as 0.
     */
    private boolean intMatch(String lhsValue, String condValue) {
	
	boolean rval = false;
	/*
	 * Multiple options separated by semicolon ";"
	 */
	StringTokenizer ORTokenizer = new StringTokenizer(lhsValue, ";");
	while (ORTokenizer.hasMoreTokens()) {
	    String option = ORTokenizer.nextToken();
	    logger.debug("\t\t\tLhs Option: " + option);

	    // Number Parser - [2 character operator][integer] Eg: == 33;
	    String operator = option.substring(0, 2).trim();
	    int opt_num = Integer.valueOf(option.substring(2)).intValue();
	    int num = 0;
            if (!condValue.equals("")) {
                num = Integer.valueOf(condValue).intValue();
            }
	    // Do the numeric matching; the first option with a known operator that holds decides
	    if ((operator.equals("=")) || (operator.equals("=="))) {
		rval = (num == opt_num);
	    } else if (operator.equals("<")) {
		rval = (num < opt_num);
	    } else if (operator.equals(">")) {
		rval = (num > opt_num);
	    } else if (operator.equals("<=")) {
		rval = (num <= opt_num);
	    } else if (operator.equals(">=")) {
		rval = (num >= opt_num);
	    } else if (operator.equals("!=")) {
		rval = (num != opt_num);
	    } else {
		// Unknown operator, so try the next option.
		continue;
	    }
	    if (rval)
		break;
	}
	return rval;
    }

    /**
     * True when any ';'-separated option equals condValue ignoring case. An empty lhsValue never
     * matches.
     */
    private boolean strMatch(String lhsValue, String condValue) {
	
	boolean rval = false;

	/*
	 * Multiple options separated by semicolon ";"
	 */
	StringTokenizer ORTokenizer = new StringTokenizer(lhsValue, ";");
	while (ORTokenizer.hasMoreTokens()) {	// ; Split
	    String option = ORTokenizer.nextToken();
	    logger.debug("\t\t\tLhs Option: " + option);

	    // String Matching
	    if (option.equalsIgnoreCase(condValue)) {
		rval = true;
		break;
	    }
	}

	return rval;
    }
}
