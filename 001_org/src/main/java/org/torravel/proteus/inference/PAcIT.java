package org.torravel.proteus.inference;

import java.util.StringTokenizer;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;

/**
 * <b>P</b>rimary <b>Ac</b>tion <b>I</b>nference <b>T</b>ool - The tool used for determining which next action should be chosen.
 */
public class PAcIT extends InfTool{

    /**
     * Invoke the Primary Action Inference Tool
     */
    public Actions invoke(Control_IPPC context){
    	return new Actions();
    }

    /**
     * Invoke the inference tool with given rule set
     * 
     * @param ruleSet rules separated by new lines
     * @param source the LUMP whose values are matched
     * @return the actions of all rules that fire
     */
 	public Actions invokeRules(String ruleSet, Control_LUMP source) {
		// Every firing rule adds an action in rule-set order, so the result may hold several
		// actions or none.
		int fired = 0;
		Actions result = new Actions();

		logger.debug("Rules:\n"+ruleSet);
     
		String values = source.getValues();
	
        // Go for multiple rules hidden in string, separated by new line
        StringTokenizer ORTokenizer = new StringTokenizer(ruleSet, "\n");
        while (ORTokenizer.hasMoreTokens()) {	// OR Split
            String rule = ORTokenizer.nextToken();

            if (shouldRuleFire(rule, source, values)){
            	
            	
            	// Everything after the first '=' names the action.
            	String value = rule.substring(rule.lastIndexOf("=") + 1);

            	fired = 1;	// A decision could be made for the Action

				logger.debug("##############################################################");
				logger.debug("\t firing Act: " + value);
				logger.debug("##############################################################");
            	// The trimmed name is looked up with getPal, and whatever it returns is added.
            	result.add(source.getPal(value.trim()));
				
            }                      
		}
                
        if (fired == 0) // If nothing has decided
            logger.debug("\t No next action could be decided for: "
                + source.getPPC_Type()+ ": " + source.getName());

		return result;
	}
}
