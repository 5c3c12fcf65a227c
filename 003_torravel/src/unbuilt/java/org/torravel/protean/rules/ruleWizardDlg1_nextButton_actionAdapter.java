/*
 * Forwards each action event from the wizard's next button to
 * ruleWizardDlg1.nextButton_actionPerformed on the dialog given at construction.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ruleWizardDlg1_nextButton_actionAdapter implements ActionListener {
   ruleWizardDlg1 adaptee;

   ruleWizardDlg1_nextButton_actionAdapter(ruleWizardDlg1 adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.nextButton_actionPerformed(e);
   }
}
