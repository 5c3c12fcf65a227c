/*
 * Forwards this button's action events to GreedFrame.newRuleButton_actionPerformed, so the same
 * handler serves the load button and new-rule actions.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_loadKCButton_actionAdapter implements ActionListener {
    private GreedFrame adaptee;
    GreedFrame_loadKCButton_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.newRuleButton_actionPerformed(e);
    }
}
