/*
 * JDialog whose root pane binds the Escape key, anywhere in the focused window, to
 * setVisible(false), so Escape hides the dialog without disposing it or running any close logic a
 * subclass adds.
 */
package org.torravel.protean;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * <p>Title: MyDialog</p>
 * <p>Description: an extension of JDialog that hides on Escape</p>
 */

public class MyDialog extends JDialog {
    ActionListener actionListener;

    public MyDialog(Frame pframe, String ptitle, boolean pmodal) {
        super(pframe, ptitle, pmodal);
        actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
    }

    /**
     * JDialog calls this while its own constructor runs, before the actionListener field is
     * assigned, so the Escape binding is given a local listener of its own.
     */
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(actionListener, stroke,
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;

    }
}
