/*
 * Action listener that passes each action event straight to the held GreedFrame's
 * copyBtn_actionPerformed without inspecting it.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_copyBtn_actionAdapter implements java.awt.event.ActionListener
{
  GreedFrame adaptee;

  GreedFrame_copyBtn_actionAdapter(GreedFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.copyBtn_actionPerformed(e);
  }
}
