/*
 * Forwards each key release in the description text area to GreedFrame.descTextArea_keyReleased;
 * presses and typed events are ignored.
 */
package org.torravel.protean.rules;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GreedFrame_descTextArea_keyAdapter extends KeyAdapter {
    private GreedFrame adaptee;
    GreedFrame_descTextArea_keyAdapter(GreedFrame adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void keyReleased(KeyEvent e) {
        adaptee.descTextArea_keyReleased(e);
    }
}
