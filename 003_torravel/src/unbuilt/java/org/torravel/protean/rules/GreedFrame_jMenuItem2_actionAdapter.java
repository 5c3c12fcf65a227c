/*
 * Forwards this menu item's action events to GreedFrame.pickMenuItem_actionPerformed, which is a
 * differently named handler than the class name suggests.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_jMenuItem2_actionAdapter implements ActionListener {
    private GreedFrame adaptee;
    GreedFrame_jMenuItem2_actionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.pickMenuItem_actionPerformed(e);
    }
}
