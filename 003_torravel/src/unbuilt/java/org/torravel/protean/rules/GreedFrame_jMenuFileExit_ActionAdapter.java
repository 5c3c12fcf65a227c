/*
 * Forwards actions from the File Exit menu item to GreedFrame.jMenuFileExit_actionPerformed, so
 * the frame decides how it closes.
 */
package org.torravel.protean.rules;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GreedFrame_jMenuFileExit_ActionAdapter implements ActionListener {
    GreedFrame adaptee;
    GreedFrame_jMenuFileExit_ActionAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuFileExit_actionPerformed(e);
    }
}
