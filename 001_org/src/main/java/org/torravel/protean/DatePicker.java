/*
 * Shows an undecorated modal calendar popup at a given screen point and keeps the date the user
 * picks. The caller passes the starting date and position, calls setVisible, which blocks until a
 * date is chosen, and then reads getDate. Choosing a date in the CalendarPane stores it and
 * disposes the dialog, and losing window focus sends focus back to the calling window.
 */
package org.torravel.protean;

import com.michaelbaranov.microba.calendar.CalendarPane;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class DatePicker extends JDialog {

    private Window callingWindow;
    /**
     * Holds the starting date until a date is chosen, so getDate returns the starting date,
     * possibly null, if none was picked.
     */
    protected Date date;
    private CalendarPane cp;

    private DatePicker(JFrame parent, boolean modal) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public DatePicker(Frame parent, boolean modal, Date aDate,
            Point p, Window window) {
        super(parent, modal);
        this.callingWindow = window;
        // Must be called before the dialog is first packed or shown, when it can still drop its
        // title bar and border.
        setUndecorated(true);
        date = aDate;

        // Runs after date is set because the calendar pane is built from it, and before
        // setLocation so the packed dialog is placed at p.
        initComponents();
        setLocation(p);
    }

    public Date getDate() {
        return date;
    }

    /**
     * Called from the calendar pane's action event; dispose ends the modal setVisible call so the
     * caller can read the date.
     */
    private void dateSelected() {
        date = cp.getDate();
        dispose();
    }

    private void initComponents() {
        

        cp = new CalendarPane(date);
        cp.setStyle(16);
        cp.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        // A choice in the calendar pane fires this listener.
        cp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                dateSelected();
            }
        });
        getContentPane().add(cp);
        // Only focus loss is handled; the dialog is not closed then, focus is just requested for
        // the calling window.
        addWindowFocusListener(new WindowFocusListener() {

            @Override
            public void windowGainedFocus(WindowEvent e) {
            }

            @Override
            public void windowLostFocus(WindowEvent e) {
                lostFocus(e);
            }
        });
        pack();
    }

    private void lostFocus(WindowEvent e) {
       callingWindow.requestFocus();
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                DatePicker dialog = new DatePicker(new JFrame(),
                        true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
}
