/*
 * Shows a Yes/No/Cancel prompt with a message label, centred over its owner frame, and records as
 * a string which choice ended it. Each of the three buttons, and the window's close control, hides
 * the dialog and sets returnValue to "yes", "no" or "cancel"; closing the window counts as cancel.
 * A caller shows the dialog and then reads getReturnValue. If the dialog is hidden any other way,
 * that value stays "cancel" unless setReturnValue changed it.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.torravel.util.MyDialog;

public class ConfirmDialog extends MyDialog
{
    /**
     * Starts as "cancel", so reading it before any choice gives the same answer as cancelling.
     */
    private String  returnValue = "cancel";

    JPanel panel1 = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();

    JLabel MessageTextArea = new JLabel();

    JPanel jPanel4 = new JPanel();

    JPanel jPanel5 = new JPanel();

    JPanel jPanel6 = new JPanel();

    JPanel jPanel1 = new JPanel();

    JButton noButton = new JButton();

    JPanel jPanel3 = new JPanel();

    GridLayout gridLayout1 = new GridLayout();

    JPanel jPanel7 = new JPanel();

    JButton cacelButton = new JButton();

    JButton yesButton = new JButton();

    JPanel jPanel8 = new JPanel();

    JPanel jPanel9 = new JPanel();

    JPanel jPanel10 = new JPanel();

    JPanel jPanel2 = new JPanel();

    TitledBorder titledBorder1;

    public ConfirmDialog(Frame frame, String title, boolean modal, String message)
    {
        super (frame, title, modal);

        // The message is set before jbInit and pack, so pack sizes the dialog around the label's
        // text.
        MessageTextArea.setText (message);
        try
        {
            jbInit ();

            pack ();

            // A null frame throws NullPointerException here; the catch below prints it, and the
            // dialog is left packed but unpositioned.
            Dimension paneSize = frame.getSize ();

            Dimension dlgSize = getSize ();

            // keep the dialog within the frame's size and centre it there
            if (dlgSize.height > paneSize.height)
                dlgSize.height = paneSize.height;

            if (dlgSize.width > paneSize.width)
                dlgSize.width = paneSize.width;

            // For example, a frame of 800×600 with a dialog of 300×120 gives offsets (250, 240).
            // These are added to the frame's own position to give screen coordinates.
            setLocation (frame.getX () + (paneSize.width - dlgSize.width) / 2,
                    frame.getY () + (paneSize.height - dlgSize.height) / 2
            );
        }
        catch (Exception e)
        {
            e.printStackTrace ();
        }
    }

    /**
     * Puts the message in panel1's centre, with empty panels north, west and east, and the button
     * strip south.
     */
    void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder ("");
        panel1.setLayout (borderLayout1);
        MessageTextArea.setOpaque (false);

        MessageTextArea.setBorder (null);
        // Style 0 is Font.PLAIN.
        MessageTextArea.setFont (new Font ("Arial", 0, 12));
        noButton.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                noButton_actionPerformed (e);
            }
        }
        );
        noButton.setText ("No");


        // A no-argument GridLayout has one row and one column per child, so the seven children
        // added below get equal widths: spacer, Yes, spacer, No, spacer, Cancel, spacer.
        jPanel7.setLayout (gridLayout1);

        cacelButton.setText ("Cancel");
        cacelButton.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cacelButton_actionPerformed (e);
            }
        }
        );
        yesButton.setText ("Yes");
        yesButton.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                yesButton_actionPerformed (e);
            }
        }
        );

        // Routes the window's close control to this_windowClosing, which records "cancel" just as
        // the Cancel button does.
        this.addWindowListener (new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                this_windowClosing (e);
            }
        }
        );
        // Non-opaque spacers and grid let panel1's background show through behind the buttons.
        jPanel8.setOpaque (false);
        jPanel9.setOpaque (false);
        jPanel3.setOpaque (false);
        jPanel10.setOpaque (false);
        jPanel2.setOpaque (false);
        jPanel7.setOpaque (false);
        this.getContentPane ().add (panel1, null);
        panel1.add (MessageTextArea, BorderLayout.CENTER);

        panel1.add (jPanel4, BorderLayout.NORTH);

        panel1.add (jPanel5, BorderLayout.WEST);

        panel1.add (jPanel6, BorderLayout.EAST);
        panel1.add (jPanel1, BorderLayout.SOUTH);

        jPanel1.add (jPanel8, null);
        jPanel1.add (jPanel7, null);
        jPanel7.add (jPanel2, null);
        jPanel7.add (yesButton, null);
        jPanel7.add (jPanel10, null);
        jPanel7.add (noButton, null);
        jPanel7.add (jPanel3, null);
        jPanel7.add (cacelButton, null);
        jPanel7.add (jPanel9, null);
    }

    /**
     * Hides the dialog, which lets a caller blocked in a modal setVisible(true) continue, and
     * records "yes" for getReturnValue.
     */
    void yesButton_actionPerformed(ActionEvent e)
    {
        this.setVisible (false);
        returnValue = "yes";
    }

    void noButton_actionPerformed(ActionEvent e)
    {
        this.setVisible (false);
        returnValue = "no";
    }

    void cacelButton_actionPerformed(ActionEvent e)
    {
        this.setVisible (false);
        returnValue = "cancel";
    }

    /**
     * Lets a caller preset or replace the recorded answer, for example before showing the dialog
     * again.
     */
    public void setReturnValue(String Return)
    {
        returnValue = Return;
    }

    public String getReturnValue()
    {
        return returnValue;
    }

    void this_windowClosing(WindowEvent e)
    {
        this.setVisible (false);
        returnValue = "cancel";
    }


}
