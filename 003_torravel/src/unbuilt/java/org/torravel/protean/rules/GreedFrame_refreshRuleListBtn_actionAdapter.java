/*
 * Forwards refresh button presses to GreedFrame.refreshRuleListBtn_actionPerformed, so the frame
 * rebuilds its rule list itself rather than this listener.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_refreshRuleListBtn_actionAdapter implements ActionListener {
    GreedFrame adaptee;
    GreedFrame_refreshRuleListBtn_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.refreshRuleListBtn_actionPerformed(e);
    }
}
