/*
 * Action listener forwarding every action event to jMenuItem1_actionPerformed on the GreedFrame
 * passed to its constructor.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_jMenuItem1_actionAdapter implements java.awt.event.ActionListener
{
  GreedFrame adaptee;

  GreedFrame_jMenuItem1_actionAdapter(GreedFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
