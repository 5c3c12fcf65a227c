/*
 * Constructing a RuleWizard creates a ruleWizardDlg1 and makes it visible, and main only
 * constructs one.
 */
package org.torravel.protean.rules;

/* Opens the rule wizard dialog. */

public class RuleWizard {

    public RuleWizard() {
        ruleWizardDlg1 dlg = new ruleWizardDlg1();
        dlg.setVisible(true);
    }

    public static void main(String[] args) {
        new RuleWizard();
    }
}
