/*
 * Action listener passing every action event straight to ruleUpBtn_actionPerformed on the
 * GreedFrame it holds.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_ruleUpBtn_actionAdapter implements java.awt.event.ActionListener {
	GreedFrame adaptee;

	GreedFrame_ruleUpBtn_actionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.ruleUpBtn_actionPerformed(e);
	}
}
