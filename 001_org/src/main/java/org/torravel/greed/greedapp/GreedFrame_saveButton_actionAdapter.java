/*
 * Action listener passing each action event straight to saveButton_actionPerformed on the
 * GreedFrame it holds.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_saveButton_actionAdapter implements java.awt.event.ActionListener {
	GreedFrame adaptee;

	GreedFrame_saveButton_actionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.saveButton_actionPerformed(e);
	}
}
