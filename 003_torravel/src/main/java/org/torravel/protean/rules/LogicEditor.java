/*
 * A JFrame subclass with no behaviour of its own: each of its four constructors hands its
 * arguments to the matching JFrame constructor. The no-argument one relies on the implicit super()
 * call.
 */
package org.torravel.protean.rules;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class LogicEditor extends JFrame {
    /**
     * JFrame constructors throw HeadlessException when no display is available.
     */
    public LogicEditor() throws HeadlessException {
    }

    public LogicEditor(GraphicsConfiguration gc) {
        super(gc);
    }

    public LogicEditor(String title) throws HeadlessException {
        super(title);
    }

    public LogicEditor(String title, GraphicsConfiguration gc) {
        super(title, gc);
    }
}
