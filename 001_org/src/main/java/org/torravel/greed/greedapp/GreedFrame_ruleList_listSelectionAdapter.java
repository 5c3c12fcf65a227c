/*
 * List selection listener that passes every selection change to GreedFrame.ruleList_valueChanged
 * with no filtering, so intermediate adjusting events arrive too.
 */
package org.torravel.greed.greedapp;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GreedFrame_ruleList_listSelectionAdapter
	implements ListSelectionListener {
	private GreedFrame adaptee;

	GreedFrame_ruleList_listSelectionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void valueChanged(ListSelectionEvent e) {
		adaptee.ruleList_valueChanged(e);
	}
}
