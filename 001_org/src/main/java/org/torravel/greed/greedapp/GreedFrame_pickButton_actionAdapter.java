/*
 * Action listener that forwards each action event, unchanged, to pickButton_actionPerformed on the
 * GreedFrame it was created with.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_pickButton_actionAdapter
	implements java.awt.event.ActionListener {
	private GreedFrame adaptee;

	GreedFrame_pickButton_actionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.pickButton_actionPerformed(e);
	}
}
