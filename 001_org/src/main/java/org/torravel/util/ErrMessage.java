/*
 * Shows error text in a borderless popup that lays a yellow label with red text over the top-right
 * corner of the component it was built for, then hides itself later. showError sets the HTML text,
 * packs and shows the popup, and starts a one-shot Swing timer whose delay grows with the message
 * length. When the timer fires, the popup closes only if the inside flag, which PopupListener
 * keeps in step with the mouse, says the pointer is not over it. Escape or a mouse press also
 * hides it.
 */
package org.torravel.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * An Error Message popup
 */
public class ErrMessage extends JPopupMenu // Popup Menu to display errors
{
    private JLabel msgLbl = new JLabel();

    private String msgPrefix = "Error:";

    JComponent component;

    /**
     * Only the timer of the latest showError call is kept, so an earlier one can be stopped before
     * it fires.
     */
    private Timer timer;

    /**
     * If the pointer is over the popup when the timer fires, the popup stays open, and only Escape
     * or a click then hides it.
     */
    boolean inside = false;

    public ErrMessage(JComponent _component) {
        this.component = _component;

        this.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.add(msgLbl);

        // Setup Error display code
        msgLbl.setOpaque(true);
        msgLbl.setBackground(Color.yellow);
        msgLbl.setForeground(Color.red);
        msgLbl.setBorder(new LineBorder(Color.GRAY));

        // Escape anywhere in the focused window hides the popup.
        this.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ErrMessage.this.setVisible(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                WHEN_IN_FOCUSED_WINDOW);

        addMouseListener(new PopupListener());
        this.validate();

    }

    public void paint(Graphics g) // alpha-blended transparent
    {
        // Paints through a copy at 85% opacity, and disposing the copy leaves the caller's
        // Graphics composite unchanged.
        Graphics2D g2d = (Graphics2D) g.create();
        AlphaComposite ac = AlphaComposite.getInstance( AlphaComposite.SRC_OVER,
                0.85f);
        g2d.setComposite(ac);
        super.paint(g2d);
        g2d.dispose();
    }

    public void showError(Point p, String message, boolean inside) {
            // Longer messages stay up longer, e.g. 20 characters give 20*90+500 = 2300 ms.
            int duration = (message.length() * 90) + 500;
           
            String str = "<html><font face=\"sans serif\" size=4><b>" + msgPrefix
                + "</b><br>" + message;
        msgLbl.setText(str);
        this.validate();
        // The popup is packed before it is shown so that getWidth gives its real width, which
        // places its right edge 4 pixels inside the component's right edge.
        this.pack();
        this.show(component, component.getWidth()
                - this.getWidth() - 4, 0);
        // set pause and start
        if (timer != null) {
            // Stops the previous timer so it cannot hide this newer message early.
            timer.stop();
        }
        timer = new Timer(duration, new ActionListener() {
            public void actionPerformed(ActionEvent ae1)
            // close error window unless the mouse is over it
            {
                if (ErrMessage.this.inside == false) {
                    ErrMessage.this.setVisible(false);
                }
            }
        });
        // The timer fires once per showError call.
        timer.setRepeats(false);
        timer.start();
    }

    class PopupListener extends MouseAdapter {

        // ON-Mouse-Pressed-Popup Error Display
        public void mousePressed(MouseEvent e) {
                ErrMessage.this.setVisible(false);
            System.out.println("pressed");

        }

        public void mouseEntered(MouseEvent e) {
            inside = true;
        }

        public void mouseExited(MouseEvent e) {
            inside = false;
        }
    }

}
