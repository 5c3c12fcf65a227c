package org.torravel.proteus.inference;

import java.util.StringTokenizer;

import org.torravel.protean.Control_IPPC;

/**
 * This class defines the general structure abstract inference tools
 */
public class PAbIT extends InfTool {
    
    /**
     * Invoke the inference Tool
     */
    public Inference invoke(Control_IPPC context){
    	return new Inference();
    }

    /**
     * Invoke the inference tool with given rule set
     * 
     * @param ruleSet rules separated by new lines
     * @param source the IPPC whose values are matched
     * @return the inference of the first rule that fires
     */
	public Inference invokeRules(String ruleSet, Control_IPPC source) {
        // Only the first firing rule counts. With none firing, value stays null and the
        // description stays "Unknown".
        Inference result = new Inference();

        int fired = 0; //check weather any rule has fired;
        int count = 0;

        logger.debug("Rules:\n"+ruleSet);
     
        String value = new String();
		// Values are read once and reused for every rule.
		String values = source.getValues();
				

        // Go for multiple rules hidden in string, separated by new line
        StringTokenizer ORTokenizer = new StringTokenizer(ruleSet, "\n");
        while (ORTokenizer.hasMoreTokens()) {	// OR Split
            String rule = ORTokenizer.nextToken();

            if (shouldRuleFire(rule, source, values)){
            	
            	value = rule.substring(rule.lastIndexOf("=") + 1);

            	fired = 1;		// A decision could be made for the Inference
				
				logger.debug("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				logger.debug("\t firing Act: " + value);
				logger.debug("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				
				// The RHS is split at its first colon, so "high:above limit" gives value "high"
				// and explanation "above limit". An RHS without a colon gives the whole RHS as value
				// and an empty explanation.
				int colon = value.indexOf(":");
				String d_value = colon < 0 ? value : value.substring(0,colon);
				String d_expl = colon < 0 ? "" : value.substring(colon+1);
            	
				result.setValue(d_value);
            	result.setValueDescription(d_expl);
				break;
            }
                      
		}
                
        if (fired == 0) // If nothing has decided
            logger.debug("\t No Abstraction could be decided for: "
                + source.getPPC_Type()+ ": " + source.getName());

		return result;
	}


}
