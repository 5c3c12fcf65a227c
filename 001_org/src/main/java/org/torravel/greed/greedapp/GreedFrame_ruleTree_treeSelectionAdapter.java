/*
 * Tree selection listener that forwards every selection change event to ruleTree_valueChanged on
 * the GreedFrame held in its field.
 */
package org.torravel.greed.greedapp;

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
