/*
 * Action listener that forwards every action event to ruleDownBtn_actionPerformed on the
 * GreedFrame given to its constructor.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_ruleDownBtn_actionAdapter
	implements java.awt.event.ActionListener {
	private GreedFrame adaptee;

	GreedFrame_ruleDownBtn_actionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.ruleDownBtn_actionPerformed(e);
	}
}
