/*
 * Non-modal data-entry dialog that places a LumePanel of PIDE fields above an HTML instructions
 * pane, with Ok, Cancel and JITton buttons below. When the window opens, every PidePanel in the
 * top panel gets a focus listener and the first field takes focus. Each time a field gains focus,
 * the pane is refilled with the information texts of the owning process, the Control_LUME itself
 * and that field. Ok, Cancel and the window close box all go through doClose, which disposes the
 * dialog and calls finished() on the Control_LUME so its non-blocked owner can go on; JITton opens
 * a JitDialog for the same Control_LUME.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * <p>Title: LumeDialog</p>
 * <p>Description: This is a dialog for the entry of PIDE data.</p>
 */
public class LumeDialog extends MyDialog {
    /**
     * Icons are resolved relative to the package path of the Protean class.
     */
    static final ImageIcon okicn = new ImageIcon(Protean.class.getResource("../../../images/ok.gif"));
    static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource("../../../images/cancel.gif"));
    static final ImageIcon jiticn = new ImageIcon(Protean.class.getResource("../../../images/jit2.gif"));
    /**
     * Supplies the activity instructions, the process through getOwnerKC() and the JIT list, and
     * receives finished() when the dialog closes.
     */
    Control_LUME ownerLume;
    JPanel dialogPanel = new JPanel(); // contains the LumePanel
    /**
     * Holds the LumePanel passed to the constructor; every child it contains must be a PidePanel,
     * see this_windowOpened.
     */
    JPanel mainPanel; // the main panel
    Border border1;
    Border border2;
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JEditorPane informEditorPane = new JEditorPane("text/html", ""); // for information-type messages
    JButton jitton = new JButton(); // JIT query button
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel();

    /**
     * Dialog box for user entry of data and information about it
     * @param title String
     * @param topPanel LumePanel
     * @param lme Control_LUME
     */
    public LumeDialog(String title, LumePanel topPanel, Control_LUME lme) {
        // false makes the dialog non-modal, so showing it does not block and the owner learns of
        // closing only through finished().
        super(PrGlobals.myFrame, title, false);
        this.mainPanel = topPanel;
        this.ownerLume = lme;
        // A failure while building the layout is printed, and the dialog is still packed with
        // whatever was added before it.
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        pack();
    }

    private void jbInit() throws Exception {
        // windowClosing routes the close box through doClose, so the owner is notified exactly as
        // for Ok or Cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }

            public void windowClosing(WindowEvent e) {
                doClose();
            }
        });
        border1 = BorderFactory.createRaisedBevelBorder();
        border2 = BorderFactory.createEtchedBorder();
        dialogPanel.setLayout(borderLayout1);
        cancelButton.setBackground(Color.white);
        cancelButton.setAlignmentX((float) 0.5);
        cancelButton.setMinimumSize(new Dimension(44, 60));
        cancelButton.setPreferredSize(new Dimension(55, 55));
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setIcon(cancelicn);
        cancelButton.setMargin(new Insets(2, 2, 2, 2));
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        okButton.setMnemonic('O');
        okButton.setIcon(okicn);
        okButton.setMargin(new Insets(2, 2, 2, 2));
        okButton.setBackground(Color.white);
        okButton.setAlignmentX((float) 0.5);
        okButton.setOpaque(true);
        okButton.setPreferredSize(new Dimension(55, 55));
        okButton.setHorizontalTextPosition(SwingConstants.CENTER);
        okButton.setText("Ok");
        okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        jitton.setToolTipText("get Just in Time queries");
        jitton.setText("JITton");
        jitton.setMnemonic('J');
        jitton.setIcon(jiticn);
        jitton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jitton.setVerticalAlignment(SwingConstants.BOTTOM);
        jitton.setMargin(new Insets(1, 1, 1, 1));
        jitton.setHorizontalTextPosition(SwingConstants.CENTER);
        jitton.setPreferredSize(new Dimension(55, 55));
        jitton.setMinimumSize(new Dimension(35, 55));
        jitton.setBackground(Color.white);
        jitton.setMaximumSize(new Dimension(35, 55));
        jitton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jitton_actionPerformed(e);
            }
        });
        informEditorPane.setFont(new java.awt.Font("Tahoma", 0, 10));
        informEditorPane.setMinimumSize(new Dimension(8, 104));
        informEditorPane.setPreferredSize(new Dimension(124, 124));
        informEditorPane.setEditable(false);
        jScrollPane1.setFont(new java.awt.Font("Dialog", 1, 12));
        jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
        getContentPane().add(dialogPanel);
        // NORTH and SOUTH get their preferred heights, which leaves the remaining space to the
        // instructions scroll pane in CENTER.
        dialogPanel.add(mainPanel, BorderLayout.NORTH); // PIDE panel
        dialogPanel.add(jPanel2, BorderLayout.SOUTH); // buttons
        jPanel2.add(okButton, null); //buttons
        jPanel2.add(cancelButton, null); //buttons
        jPanel2.add(jitton, null); //buttons
        dialogPanel.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(informEditorPane, null);
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        doClose();
    }

    /**
     * Ok does the same as Cancel; this dialog itself reads none of the entered data.
     */
    void okButton_actionPerformed(ActionEvent e) {
        doClose();
    }

    void doClose() {
        // The wait cursor spans the finished() call; dispose comes first, so the dialog is already
        // gone when the owner reacts.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        dispose(); //close the dialog
        ownerLume.finished(); // tell non-blocking owner
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // dialog window opened
    void this_windowOpened(WindowEvent e) {
        // set a focus listener on PIDE fields for instructions automatically
        Component[] cmps = mainPanel.getComponents();
        // Each child is cast to PidePanel, so any other component type in mainPanel throws
        // ClassCastException; the listener goes on the panel's main component, which is the part
        // that takes focus.
        for (int i = 0; i < cmps.length; i++) {
            PidePanel pnl = (PidePanel) cmps[i];
            pnl.getMainComponent().addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    field_focusGained(e);
                }
            });
        }
        // set focus on the first field
        PidePanel pnl = (PidePanel) cmps[0]; // 1st PIDE panel
        // cmps[0] needs at least one field, or this throws ArrayIndexOutOfBoundsException. The
        // focus request fires field_focusGained, so instructions show as soon as the dialog opens.
        pnl.getMainComponent().requestFocus(); // the first instruction
    }

    //The focusGained event occurs when any PIDE field is first clicked
    // Displays the instructions for the field
    void field_focusGained(FocusEvent e) {
        // get instructions : start with process
        String txt = instructText(ownerLume.getOwnerKC(), "Process");
        // activity
        txt += instructText(ownerLume, "Activity");
        // field
        Control_PIDE pide = ( (PidePanel) e.getComponent().getParent()).getPide();
        // The focused component's direct parent must be its PidePanel, which supplies the field's
        // Control_PIDE. Sections with no information are left out, so with empty process text the
        // pane shows only the activity and field sections.
        txt += instructText(pide, "Field");

        //cleanup : be absolutely sure font style with arial
        txt = "<font face=Arial size=2>" + txt + "</font>";

        // display
        informEditorPane.setText(txt);
    }

    //Returns the information for a PPC
    private String instructText(Control_PPC ppc, String type) {
        // The process, the Control_LUME and the Control_PIDE are all passed here, so each of them
        // is a Control_PPC.
        String info = ppc.getInformation();
        // Null or empty information yields an empty string, so that level adds no heading at all.
        if (Util.nullOrEmpty(info)) {
            return "";
        }
        // For example, type Field, a ppc whose toString is Age and info Enter years give a bold
        // heading Instructions for the Field [Age] with the bracketed name in green, then a break,
        // the info and another break.
        info = "<font size=3><b>Instructions for the " + type + " <font color=#339900>[" +
            ppc + "]</font>:</b></font><br>" + info + "<br>";
        return info;
    }

    // displays a JitDialog with the JITs for this LUME
    void jitton_actionPerformed(ActionEvent e) {
        // The JitDialog gets the frame's getPrt() result and this dialog's Control_LUME; this
        // dialog stays open and usable alongside it.
        JitDialog jid = new JitDialog(PrGlobals.myFrame.getPrt(), ownerLume);
        jid.setVisible(true);
    }


}
