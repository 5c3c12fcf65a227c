/*
 * Action listener that forwards each action event to GreedFrame.newRuleButton_actionPerformed on
 * the frame held in its private field.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_loadKCButton_actionAdapter implements
	java.awt.event.ActionListener
{
  private GreedFrame adaptee;

  GreedFrame_loadKCButton_actionAdapter(GreedFrame adaptee)
    {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
    {
    adaptee.newRuleButton_actionPerformed(e);
  }
}
