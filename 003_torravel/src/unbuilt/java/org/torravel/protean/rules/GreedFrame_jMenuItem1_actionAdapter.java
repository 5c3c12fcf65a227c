/*
 * Forwards this menu item's action events to GreedFrame.jMenuItem1_actionPerformed, so the
 * handling logic stays in the frame.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_jMenuItem1_actionAdapter implements ActionListener {
    GreedFrame adaptee;
    GreedFrame_jMenuItem1_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem1_actionPerformed(e);
    }
}
