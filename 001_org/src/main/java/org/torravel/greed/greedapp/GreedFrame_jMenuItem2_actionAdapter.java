/*
 * Action listener that forwards each action event to GreedFrame.pickMenuItem_actionPerformed,
 * whichever component the adapter is registered on.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_jMenuItem2_actionAdapter implements
	java.awt.event.ActionListener
{
  private GreedFrame adaptee;

  GreedFrame_jMenuItem2_actionAdapter(GreedFrame adaptee)
    {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
    {
    adaptee.pickMenuItem_actionPerformed(e);
  }
}
