/*
 * Forwards actions from the Help About menu item to GreedFrame.jMenuHelpAbout_actionPerformed, so
 * the frame handles the response itself.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_jMenuHelpAbout_ActionAdapter implements ActionListener {
    GreedFrame adaptee;
    GreedFrame_jMenuHelpAbout_ActionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuHelpAbout_actionPerformed(e);
    }
}
