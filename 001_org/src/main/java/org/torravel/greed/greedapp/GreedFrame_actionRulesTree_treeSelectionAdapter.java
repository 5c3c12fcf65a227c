/*
 * Tree selection listener that passes every selection change, with the event unchanged, to
 * GreedFrame.actionRulesTree_valueChanged on the frame given at construction.
 */
package org.torravel.greed.greedapp;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class GreedFrame_actionRulesTree_treeSelectionAdapter
	implements TreeSelectionListener {
	private GreedFrame adaptee;

	GreedFrame_actionRulesTree_treeSelectionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void valueChanged(TreeSelectionEvent e) {
		adaptee.actionRulesTree_valueChanged(e);
	}
}
