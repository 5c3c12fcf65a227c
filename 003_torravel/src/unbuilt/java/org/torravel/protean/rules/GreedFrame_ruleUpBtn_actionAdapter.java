/*
 * An ActionListener that passes every event it receives to ruleUpBtn_actionPerformed on the
 * GreedFrame given when it was constructed.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_ruleUpBtn_actionAdapter implements ActionListener{
  GreedFrame adaptee;

  GreedFrame_ruleUpBtn_actionAdapter(GreedFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ruleUpBtn_actionPerformed(e);
  }
}
