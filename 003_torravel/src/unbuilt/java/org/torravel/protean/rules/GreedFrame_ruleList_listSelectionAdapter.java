/*
 * Forwards every selection change in the rule list to GreedFrame.ruleList_valueChanged, including
 * changes the frame makes to the selection itself.
 */
package org.torravel.protean.rules;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GreedFrame_ruleList_listSelectionAdapter implements ListSelectionListener {
    private GreedFrame adaptee;
    GreedFrame_ruleList_listSelectionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void valueChanged(ListSelectionEvent e) {
        adaptee.ruleList_valueChanged(e);
    }
}
