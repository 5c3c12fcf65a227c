/*
 * Action listener that passes every action event to orderRulesButton_actionPerformed on the
 * GreedFrame supplied at construction.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_orderRulesButton_actionAdapter implements java.awt.event.ActionListener {
	GreedFrame adaptee;

	GreedFrame_orderRulesButton_actionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.orderRulesButton_actionPerformed(e);
	}
}
