/*
 * Action listener that hands each action event to GreedFrame.jMenuFileExit_actionPerformed on the
 * frame stored when the adapter was created.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_jMenuFileExit_ActionAdapter implements java.awt.event.ActionListener
{
  GreedFrame adaptee;

  GreedFrame_jMenuFileExit_ActionAdapter(GreedFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
}
