/*
 * Action listener that forwards each action event to GreedFrame.ruleTypeToggleBtn_actionPerformed
 * on the frame supplied when it was built.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_ruleTypeToggleBtn_actionAdapter
	implements java.awt.event.ActionListener {
	private GreedFrame adaptee;

	GreedFrame_ruleTypeToggleBtn_actionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.ruleTypeToggleBtn_actionPerformed(e);
	}
}
