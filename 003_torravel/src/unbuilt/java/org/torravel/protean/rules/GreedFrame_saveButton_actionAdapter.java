/*
 * An ActionListener that passes every event it receives to saveButton_actionPerformed on the
 * GreedFrame given when it was constructed.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_saveButton_actionAdapter implements ActionListener {
  GreedFrame adaptee;

  GreedFrame_saveButton_actionAdapter(GreedFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.saveButton_actionPerformed(e);
  }
}
