/*
 * An ActionListener that passes every event it receives to testButton_actionPerformed on the
 * GreedFrame given when it was constructed.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_testButton_actionAdapter implements ActionListener{
  GreedFrame adaptee;

  GreedFrame_testButton_actionAdapter(GreedFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.testButton_actionPerformed(e);
  }
}
