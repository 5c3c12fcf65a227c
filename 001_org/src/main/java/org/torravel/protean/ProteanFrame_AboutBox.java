/*
 * Builds a non-resizable About dialog with an icon on the left, four text lines on a tinted grid
 * panel and an OK button along the bottom. The constructor lays everything out in jbInit and then
 * packs the dialog to its preferred size. Both the OK button and the window's close request reach
 * cancel(), which disposes the dialog. Window events are enabled explicitly so that
 * processWindowEvent receives the closing event.
 */
package org.torravel.protean;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ProteanFrame_AboutBox extends JDialog implements ActionListener {
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel insetsPanel3 = new JPanel();
    JButton button1 = new JButton();
    /**
     * Loaded once for the class from the classpath root and shared by every dialog instance.
     */
    final static ImageIcon prkcicn = new ImageIcon(Protean.class.getResource("/eatenapple.gif"));
    JLabel label1 = new JLabel();
    JLabel label2 = new JLabel();
    JLabel label3 = new JLabel();
    JLabel label4 = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    GridLayout gridLayout1 = new GridLayout();
    String product = "Protean (an implementation for Proteus)";
    String version = "2.5 B";
    String copyright = "Copyright (c) Alex Sample";
    String comments = "";
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel1 = new JLabel();

    public ProteanFrame_AboutBox(Frame parent) {
        super(parent);
            // Without this mask processWindowEvent would not be called, because no window listener
            // is registered.
            enableEvents(AWTEvent.WINDOW_EVENT_MASK);
            try  {
                jbInit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        pack();
    }

    //Component initialization
    private void jbInit() throws Exception {

        setTitle("About");
        this.getContentPane().setLayout(borderLayout1);
        setResizable(false);
        panel1.setLayout(borderLayout3);
        panel2.setLayout(borderLayout2);
        // One column of four rows, one per label, so the lines stack top to bottom.
        gridLayout1.setRows(4);
        gridLayout1.setColumns(1);
        label1.setFont(new Font("Dialog", 0, 20));
        label1.setText(product);
        label2.setText("Version 2.4 (2003)");
        label3.setText(copyright);
        label4.setText(comments);
        insetsPanel3.setLayout(gridLayout1);
        insetsPanel3.setBackground(new Color(247, 231, 239 ));
        // Insets of top 10, left 60, bottom 10 and right 10 pixels set the text 60 pixels in from
        // the panel's left edge.
        insetsPanel3.setBorder(new EmptyBorder(10, 60, 10, 10));
        button1.setBackground(new Color(247, 231, 239 ));
        button1.setText("OK");
        // The anonymous listener calls the empty button1_actionPerformed; closing is done by the
        // second listener, this dialog itself.
        button1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                button1_actionPerformed(e);
            }
        });
        button1.addActionListener(this);
        panel1.setBackground(Color.white);
        jLabel1.setIcon(ProteanFrame_AboutBox.prkcicn);
        getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(panel2, BorderLayout.SOUTH);
        panel2.add(insetsPanel3, BorderLayout.CENTER);
        insetsPanel3.add(label1, null);
        insetsPanel3.add(label2, null);
        insetsPanel3.add(label3, null);
        insetsPanel3.add(label4, null);
        this.getContentPane().add(jLabel1,  BorderLayout.WEST);
        this.getContentPane().add(button1, BorderLayout.SOUTH);
    }

    //Overridden so we can close the dialog when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The dialog is disposed before the default handling runs, so the window is released and
        // not just hidden.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    //Close the dialog
    void cancel() {
        dispose();
    }

    //Close the dialog on a button event
    public void actionPerformed(ActionEvent e) {
        // In this class this listener is added only to button1, so every event it receives here
        // closes the dialog.
        if (e.getSource() == button1) {
            cancel();
        }
    }

    void button1_actionPerformed(ActionEvent e) {
    }
}
