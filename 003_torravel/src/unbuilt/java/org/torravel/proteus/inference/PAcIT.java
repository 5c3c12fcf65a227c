/*
 * Picks next actions for a component from newline-separated text rules. Unlike the abstraction
 * tool, every rule that fires contributes: its action name is looked up on the component with
 * `getPal` and added, in rule order, to the returned Actions.
 */
package org.torravel.proteus.inference;

import java.util.StringTokenizer;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;

public class PAcIT extends InfTool {

	/**
	 * Consults no rules; it returns an empty Actions.
	 */
	public Actions invoke(Control_IPPC aIppc) {

		return new Actions();
	}

	public Actions invokeRules(String rules, Control_LUMP aLmp) {
		boolean actFound = false;
		Actions acts = new Actions();
		System.out.println("Rules:\n" + rules);
		String act = new String();
		String conditions = aLmp.getValues();
		// Get a rule
		StringTokenizer stRule = new StringTokenizer(rules, "\n");
		while (stRule.hasMoreTokens()) {
			String aRule = stRule.nextToken();
			// Evaluate the rule
			if (shouldRuleFire(aRule, aLmp, conditions)) {
				act = aRule.substring(aRule.lastIndexOf("=") + 1);
				actFound = true;
				System.out.println("##############################################################");
				System.out.println("\t firing Act: " + act);
				System.out.println("##############################################################");
				// Trimming drops padding around the name, so "...= next " looks up "next".
				acts.add(aLmp.getPal(act.trim()));
			}
		}
		if (!actFound) {
			System.out.println("\t No next action could be decided for: "
					+ aLmp.getPPC_Type() + ": " + aLmp.getName());
		}
		return acts;
	}

}
