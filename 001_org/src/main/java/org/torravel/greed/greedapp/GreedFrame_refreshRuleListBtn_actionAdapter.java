/*
 * Action listener that calls GreedFrame.refreshRuleListBtn_actionPerformed with each action event
 * it receives, doing no work of its own.
 */
package org.torravel.greed.greedapp;

import java.awt.event.ActionEvent;

class GreedFrame_refreshRuleListBtn_actionAdapter implements
		java.awt.event.ActionListener {
	GreedFrame adaptee;

	GreedFrame_refreshRuleListBtn_actionAdapter(GreedFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.refreshRuleListBtn_actionPerformed(e);
	}
}
