package org.torravel.greed.greedapp;

/** display dialog for the first panel of the rule wizard dialog.
 */
public class RuleWizard 
{
    /**
     * Only opens the first wizard dialog. main does nothing else.
     */
    public RuleWizard()
    {
        new ruleWizardDlg1().setVisible (true);
    }
    
    /** Main creates main application window and starts application.
     * @param args command line args
     */
    public static void main (String args[])
    {
        new RuleWizard ();
    }
}
