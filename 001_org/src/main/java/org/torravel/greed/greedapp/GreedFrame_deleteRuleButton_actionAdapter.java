/*
 * Action listener forwarding every action event to GreedFrame.deleteRuleButton_actionPerformed; a
 * null frame given to the constructor fails only when an event arrives.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_deleteRuleButton_actionAdapter implements
	java.awt.event.ActionListener
{
  private GreedFrame adaptee;

  GreedFrame_deleteRuleButton_actionAdapter(GreedFrame adaptee)
    {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
    {
    adaptee.deleteRuleButton_actionPerformed(e);
  }
}
