/*
 * Action listener that forwards every action event to GreedFrame.translateMenuItem_actionPerformed
 * on the frame given to its constructor.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_translateMenuItem_actionAdapter implements
	java.awt.event.ActionListener
{
  private GreedFrame adaptee;

  GreedFrame_translateMenuItem_actionAdapter(GreedFrame adaptee)
    {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
    {
    adaptee.translateMenuItem_actionPerformed(e);
  }
}
