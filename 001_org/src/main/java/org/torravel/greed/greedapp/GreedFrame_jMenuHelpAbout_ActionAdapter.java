/*
 * Action listener that hands each action event, unchanged, to the stored GreedFrame's
 * jMenuHelpAbout_actionPerformed method.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_jMenuHelpAbout_ActionAdapter implements java.awt.event.ActionListener
{
  GreedFrame adaptee;

  GreedFrame_jMenuHelpAbout_ActionAdapter(GreedFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuHelpAbout_actionPerformed(e);
  }
}
