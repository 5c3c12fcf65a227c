/*
 * Forwards each selection change in the action rules tree to
 * GreedFrame.actionRulesTree_valueChanged, so the handling logic lives in the frame itself.
 */
package org.torravel.protean.rules;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class GreedFrame_actionRulesTree_treeSelectionAdapter implements TreeSelectionListener {
    private GreedFrame adaptee;
    GreedFrame_actionRulesTree_treeSelectionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void valueChanged(TreeSelectionEvent e) {
        adaptee.actionRulesTree_valueChanged(e);
    }
}
