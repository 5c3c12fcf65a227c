/*
 * Forwards rule-ordering button presses to GreedFrame.orderRulesButton_actionPerformed, so the
 * frame holds the ordering logic rather than this listener.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_orderRulesButton_actionAdapter implements ActionListener {
    GreedFrame adaptee;
    GreedFrame_orderRulesButton_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.orderRulesButton_actionPerformed(e);
    }
}
