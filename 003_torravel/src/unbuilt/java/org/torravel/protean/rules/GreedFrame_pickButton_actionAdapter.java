/*
 * Forwards pick button presses to GreedFrame.pickButton_actionPerformed, so the frame holds the
 * pick logic rather than this listener itself.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_pickButton_actionAdapter implements ActionListener {
    private GreedFrame adaptee;
    GreedFrame_pickButton_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.pickButton_actionPerformed(e);
    }
}
