/*
 * Action listener that forwards every action event to GreedFrame.tokenUpButton_actionPerformed on
 * the frame given to its constructor.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_tokenUpButton_actionAdapter implements
	java.awt.event.ActionListener
{
  private GreedFrame adaptee;

  GreedFrame_tokenUpButton_actionAdapter(GreedFrame adaptee)
    {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
    {
    adaptee.tokenUpButton_actionPerformed(e);
  }
}
