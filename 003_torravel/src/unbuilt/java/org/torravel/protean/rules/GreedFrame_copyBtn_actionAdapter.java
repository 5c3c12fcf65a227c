/*
 * Forwards copy button presses to GreedFrame.copyBtn_actionPerformed, so the frame holds the copy
 * logic rather than this listener.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_copyBtn_actionAdapter implements ActionListener {
    GreedFrame adaptee;
    GreedFrame_copyBtn_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.copyBtn_actionPerformed(e);
    }
}
