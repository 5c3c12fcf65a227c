/*
 * Forwards rule-type toggle button actions to GreedFrame.ruleTypeToggleBtn_actionPerformed, so the
 * frame switches rule type itself rather than this listener.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_ruleTypeToggleBtn_actionAdapter implements ActionListener {
    private GreedFrame adaptee;
    GreedFrame_ruleTypeToggleBtn_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.ruleTypeToggleBtn_actionPerformed(e);
    }
}
