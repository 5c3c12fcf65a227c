/*
 * Chooses an abstraction for a component from newline-separated text rules. Rules are checked in
 * order with the inherited `shouldRuleFire` against the component's values. The first rule that
 * fires supplies the result, and its action `value:description` becomes a valid Inference.
 */
package org.torravel.proteus.inference;

import java.util.StringTokenizer;

import org.torravel.protean.Control_IPPC;

public class PAbIT extends InfTool {

	/**
	 * Consults no rules; it returns an empty Inference whose valid flag is false.
	 */
	public Inference invoke(Control_IPPC aIppc) {

		return new Inference();
	}

	public Inference invokeRules(String rules, Control_IPPC aIppc) {
		Inference abs = new Inference();
		boolean absFound = false;

		boolean match = false;
		System.out.println("Rules:\n" + rules);
		String act = new String();
		String conditions = aIppc.getValues();
		// Get a rule
		StringTokenizer stRule = new StringTokenizer(rules, "\n");
		while (stRule.hasMoreTokens()) {
			String aRule = stRule.nextToken();
			// Evaluate the rule
			if (shouldRuleFire(aRule, aIppc, conditions)) {
				// The action is the text after the last "=", split at its first colon: "HIGH:Speed
				// is high" gives value "HIGH" and description "Speed is high". An action without a
				// colon makes `indexOf` return -1, and the substring call throws.
				act = aRule.substring(aRule.lastIndexOf("=") + 1);
				absFound = true;
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				System.out.println("\t firing Act: " + act);
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				String valStr = act.substring(0, act.indexOf(":"));
				String desStr = act.substring(act.indexOf(":") + 1);
				abs.setValue(valStr);
				abs.setValueDescription(desStr);
				abs.setValid(true);
				// The first firing rule wins; later rules are not checked.
				break;
			}
		}
		// With no match, the returned Inference is invalid and its description is "Unknown".
		if (!absFound) {
			System.out.println("\t No Abstraction could be decided for: "
					+ aIppc.getPPC_Type() + ": " + aIppc.getName());
		}
		return abs;
	}

}
