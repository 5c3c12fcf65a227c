/*
 * Forwards delete-rule button presses to GreedFrame.deleteRuleButton_actionPerformed, so the frame
 * holds the deletion logic rather than this listener.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_deleteRuleButton_actionAdapter implements ActionListener {
    private GreedFrame adaptee;
    GreedFrame_deleteRuleButton_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.deleteRuleButton_actionPerformed(e);
    }
}
