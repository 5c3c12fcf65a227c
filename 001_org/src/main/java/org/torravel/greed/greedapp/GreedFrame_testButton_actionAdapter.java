/*
 * Action listener passing each action event straight to testButton_actionPerformed on the stored
 * GreedFrame.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_testButton_actionAdapter implements java.awt.event.ActionListener {
	GreedFrame adaptee;

	GreedFrame_testButton_actionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.testButton_actionPerformed(e);
	}
}
