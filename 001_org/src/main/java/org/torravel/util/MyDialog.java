/*
 * Modal or modeless dialog that hides itself when Escape is pressed in its window. JDialog builds
 * its root pane through createRootPane, so the key binding is in place once construction ends.
 */
package org.torravel.util;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class MyDialog  extends JDialog

{
    public static final Logger logger = Logger.getLogger(MyDialog.class);

    public MyDialog(Frame f, String title, boolean modal)
    {
        super(f, title, modal);

    }

   
    protected JRootPane createRootPane()
    {
        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Only hides the dialog without disposing it, so it can be shown again with its
                // contents as they were.
                MyDialog.this.setVisible(false);
            }
        };
        JRootPane Root_Pane = new JRootPane();
        Root_Pane.registerKeyboardAction(listener, KeyStroke
          .getKeyStroke(KeyEvent.VK_ESCAPE, 0),
          JComponent.WHEN_IN_FOCUSED_WINDOW);

        return Root_Pane;
    }
}
