/*
 * Forwards rule-down button presses to GreedFrame.ruleDownBtn_actionPerformed, so the frame holds
 * the logic for moving rules rather than this listener.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_ruleDownBtn_actionAdapter implements ActionListener {
    private GreedFrame adaptee;
    GreedFrame_ruleDownBtn_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.ruleDownBtn_actionPerformed(e);
    }
}
