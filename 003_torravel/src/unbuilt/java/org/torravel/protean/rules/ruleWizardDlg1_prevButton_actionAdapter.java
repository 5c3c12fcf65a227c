/*
 * Forwards each action event from the wizard's previous button to
 * ruleWizardDlg1.prevButton_actionPerformed on the dialog given at construction.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ruleWizardDlg1_prevButton_actionAdapter implements ActionListener {
   ruleWizardDlg1 adaptee;

   ruleWizardDlg1_prevButton_actionAdapter(ruleWizardDlg1 adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.prevButton_actionPerformed(e);
   }
}
