/*
 * Forwards every selection change in the rule tree to GreedFrame.ruleTree_valueChanged, so the
 * frame reacts to tree selections itself.
 */
package org.torravel.protean.rules;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class GreedFrame_ruleTree_treeSelectionAdapter implements TreeSelectionListener {
    GreedFrame adaptee;
    GreedFrame_ruleTree_treeSelectionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void valueChanged(TreeSelectionEvent e) {
        adaptee.ruleTree_valueChanged(e);
    }
}
