/*
 * An ActionListener that passes every event it receives to translateMenuItem_actionPerformed on
 * the GreedFrame given when it was constructed.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_translateMenuItem_actionAdapter implements ActionListener{
  private GreedFrame adaptee;
  GreedFrame_translateMenuItem_actionAdapter(GreedFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.translateMenuItem_actionPerformed(e);
  }
}
