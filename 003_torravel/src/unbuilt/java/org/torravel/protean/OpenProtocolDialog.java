/*
 * Lets the user pick a protocol by name and hands back its ID. jbInit reads every published
 * protocol, plus one fixed protocol when Shift was held, adding each name to the list model and
 * recording its ID in ht under the same list position. Selecting a row enables Open; Open or a
 * double click stores the selected row's ID in selectedPrt and disposes the dialog, while Cancel
 * disposes it and leaves selectedPrt as it was. selectPrt shows the dialog and returns
 * selectedPrt, and it waits for the user only when the dialog was built modal.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OpenProtocolDialog extends MyDialog {
    static final ImageIcon openicn = new ImageIcon(Protean.class.getResource(
            "../../../images/open.gif"));

    static final ImageIcon opendisabledicn = new ImageIcon(Protean.
            class.getResource("../../../images/opendisabled.gif"));

    static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource(
            "../../../images/cancel.gif"));

    JPanel panel1 = new JPanel();

    JScrollPane jScrollPane1 = new JScrollPane();

    JPanel jPanel1 = new JPanel();

    JButton cancelButton = new JButton();

    /**
     * Holds the current query result; the Shift query replaces it after the published rows have
     * been read.
     */
    ResultSet aResult;

    JButton openButton1 = new JButton();

    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

    private DefaultListModel listModel;

    private JList prtList;

    /**
     * Maps each list index to its protocol ID, so two protocols with the same name keep their own
     * IDs.
     */
    private Hashtable ht = new Hashtable();

    /**
     * ID of the chosen protocol; it stays null unless select() runs.
     */
    private String selectedPrt;

    /**
     * Reassigned from PrGlobals.getDb() at the start of jbInit and closed once its queries finish.
     */
    private PpcDb db = PrGlobals.getDb();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Assigned before jbInit runs in the constructor, because jbInit reads it to decide on the
     * extra protocol.
     */
    private boolean shiftPressed;

    public OpenProtocolDialog(Frame frame, String title, boolean modal,
                              boolean shiftPressed) {
        super(frame, title, modal);
        this.shiftPressed = shiftPressed;
        // pack runs only when jbInit succeeds; on failure the stack trace is printed and the
        // dialog is left unpacked.
        try {
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public OpenProtocolDialog() {
        // No owner frame, not modal and no Shift protocol, so selectPrt returns without waiting
        // for a choice.
        this(null, "Title", false, false);
    }

    /**
     * With a modal dialog, setVisible blocks until the dialog is hidden or disposed, so the return
     * holds the user's choice; cancelling with nothing chosen returns null.
     */
    public String selectPrt() {
        setVisible(true);
        return selectedPrt;
    }

    void jbInit() throws Exception {
        // get database, a result set & empty list model
        db = PrGlobals.getDb();
        aResult = db.executeQry(
                "Select name, ID from protocol where publish = 1;");

        // get the result set into the list model
        listModel = new DefaultListModel();
        try {
            // Each ID is stored under size()-1 right after its name is added, so ht keys match
            // list indices; for example, rows A then B get keys 0 and 1 with their own IDs.
            while (aResult.next()) {
                String nm = aResult.getString("name");
                String id = aResult.getString("ID");
                // add name to listmodel
                listModel.addElement(nm);
                // ID this nm in the table
                ht.put(new Integer(listModel.size() - 1), id);
            }
            // grab hidden protocol when Shift pressed
            if (shiftPressed) {
                // Holding Shift adds one protocol fetched by its fixed ID, whatever its publish
                // flag. That row must exist. Otherwise the SQLException goes to the catch below.
                aResult = db.executeQry(
                        "Select name, ID from protocol where id = 'prt0509242244079370.6399297068805937' LIMIT 1;");

                aResult.next();
                String nm = aResult.getString("name");
                String id = aResult.getString("ID");
                // add name to listmodel
                listModel.addElement(nm);
                // ID this nm in the table
                ht.put(new Integer(listModel.size() - 1), id);

            }
        } catch (SQLException e) {
            // print error message
            e.printStackTrace();
        } finally {
            // close selection and database
            db.close();
        }

        // create the dialog box
        panel1.setLayout(borderLayout1);
        // The list holds whatever names were read before any SQLException, because the model is
        // filled row by row.
        prtList = new JList(listModel);
        //buttons
        cancelButton.setText("Cancel");
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        cancelButton.setBackground(Color.white);
        cancelButton.setFont(new java.awt.Font("Dialog", 1, 11));
        cancelButton.setBorder(null);
        cancelButton.setMaximumSize(new Dimension(59, 57));
        cancelButton.setMinimumSize(new Dimension(59, 57));
        cancelButton.setOpaque(true);
        cancelButton.setPreferredSize(new Dimension(59, 57));
        cancelButton.setFocusPainted(true);
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setIcon(cancelicn);
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setMnemonic('C');
        jScrollPane1.setViewportBorder(null);
        jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        prtList.setBackground(new Color(240, 240, 240));
        // it has a smooth border, as do all our buttons
        prtList.setBorder(BorderFactory.createRaisedBevelBorder());
        prtList.setSelectionMode(0); // single selection
        prtList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                prtList_mouseClicked(e);
            }
        });
        // Selection changes drive the Open button's enabled state, while the mouse listener acts
        // only on double clicks.
        prtList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                prtList_valueChanged(e);
            }
        });

        openButton1.setMnemonic('O');
        openButton1.setIcon(openicn);
        openButton1.setDisabledIcon(opendisabledicn);
        openButton1.setMargin(new Insets(1, 1, 1, 1));
        openButton1.setBackground(Color.white);
        // Open starts disabled and is enabled only once prtList_valueChanged sees a selected
        // index.
        openButton1.setEnabled(false);
        openButton1.setFont(new java.awt.Font("Dialog", 1, 11));
        openButton1.setMaximumSize(new Dimension(59, 57));
        openButton1.setMinimumSize(new Dimension(59, 57));
        openButton1.setPreferredSize(new Dimension(59, 57));
        openButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        openButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openButton1_actionPerformed(e);
            }
        });
        openButton1.setText("Open");
        openButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jPanel1.setLayout(verticalFlowLayout1);
        jPanel1.setPreferredSize(new Dimension(89, 340));
        getContentPane().add(panel1);
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        panel1.add(jPanel1, BorderLayout.EAST);
        jPanel1.add(openButton1, null);
        jPanel1.add(cancelButton, null);
        jScrollPane1.getViewport().add(prtList);
    }

    /**
     * dispose leaves selectedPrt untouched, so selectPrt returns null when nothing was chosen
     * before.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        dispose();
    }

    void openButton1_actionPerformed(ActionEvent e) {
        select();
    }

    private void select() {
        // getSelectedIndex() keys the ID. With nothing selected, selectedPrt becomes null.
        selectedPrt = (String) ht.get(new Integer(prtList.getSelectedIndex()));
        // The ID is stored before dispose, so a blocked modal selectPrt call sees it when it
        // returns.
        dispose();
    }

    void prtList_valueChanged(ListSelectionEvent e) {
        // verify there is something in selection list
        if (!prtList.getValueIsAdjusting()) {
            int index = prtList.getSelectedIndex();
            // An index of -1 means no selection, which disables Open again; for a real selection
            // the ID and name are also printed to standard output.
            if (index > -1) {
                String name = "" + listModel.get(index);
                System.out.println("Protocol Id + Name : " +
                        ( (String) ht.get(new Integer(index))) + " " +
                        name);
                // enable Open buttom
                openButton1.setEnabled(true);
            } else {
                openButton1.setEnabled(false);
            }
        }
    }

    void prtList_mouseClicked(MouseEvent e) {
        // The emptiness check skips double clicks on an empty list, where locationToIndex would
        // return -1.
        if (e.getClickCount() == 2 && !listModel.isEmpty()) {
            int index = prtList.locationToIndex(e.getPoint());
            listModel.getElementAt(index);
            prtList.ensureIndexIsVisible(index);
            // select() reads the list's selected index, not the index computed here, so the stored
            // ID is that of the selected row.
            select();
        }
    }
}
