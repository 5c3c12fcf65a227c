/*
 * An ActionListener that passes every event it receives to tokenDownButton_actionPerformed on the
 * GreedFrame given when it was constructed.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_tokenDownButton_actionAdapter implements ActionListener {
  private GreedFrame adaptee;
  GreedFrame_tokenDownButton_actionAdapter(GreedFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.tokenDownButton_actionPerformed(e);
  }
}
