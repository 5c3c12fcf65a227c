/*
 * Lets the user pick a narrower MeSH concept for a term from a list filled through UMLSaccess.
 * Picking a list entry copies its text into an editable field. Select then stores that field's
 * text, while Cancel stores null, and both hide the dialog. The caller shows the dialog, which is
 * modal when built from a term, and then reads getSpecificTerm once the dialog is hidden. The list
 * model is bound in jbInit, so entries added later in the term constructor appear without further
 * wiring.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.torravel.protean.ontology.ConceptP;
import org.torravel.protean.umlsaccess.UMLSaccess;

public class UmlsNarrowDialog extends MyDialog {
    private static final long serialVersionUID = -1700244168217781428L;
    /**
     * The icon paths are resolved relative to the Protean class's package, so they point at an
     * images folder three levels above it.
     */
    static final ImageIcon okicn = new ImageIcon(Protean.class.getResource("../../../images/ok.gif"));
    static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource("../../../images/cancel.gif"));
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    GridLayout gridLayout1 = new GridLayout();
    JTextField selectedField = new JTextField();
    JButton selectButton = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * This stays null until Select is pressed, and Cancel resets it to null.
     */
    private String specificTerm;
    JButton cancelButton = new JButton();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JList conceptList = new JList();
    /**
     * This model backs conceptList, and the list shows each element through its toString.
     */
    DefaultListModel lstMdl = new DefaultListModel();


    public UmlsNarrowDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public UmlsNarrowDialog() {
        this(null, "", false);
    }

    /**
     * The chained constructor runs first, so the components exist and the model is already
     * attached before any concept is added. The owner is PrGlobals.myFrame and the title names the
     * term.
     */
    public UmlsNarrowDialog(String term) {
        this(PrGlobals.myFrame,  "select UMLS-MeSH specific term for " + term, true);
        UMLSaccess um = new UMLSaccess();
        Iterator iter = um.meshConcepts(term).iterator();
        while (iter.hasNext()) {
            // Every element returned by meshConcepts must be a ConceptP, or this cast throws
            // ClassCastException.
            ConceptP cncpt = (ConceptP) iter.next();
            lstMdl.addElement(cncpt);
        }
    }

    void jbInit() throws Exception {

        getContentPane().setLayout(borderLayout1);
        jPanel2.setLayout(gridLayout1);
        selectButton.setBackground(Color.white);
        selectButton.setPreferredSize(new Dimension(45, 59));
        selectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        selectButton.setIcon(okicn);
        selectButton.setMargin(new Insets(0, 0, 0, 0));
        selectButton.setMnemonic('S');
        selectButton.setText("Select");
        selectButton.setVerticalAlignment(SwingConstants.BOTTOM);
        selectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectButton_actionPerformed(e);
            }
        });
        selectedField.setMinimumSize(new Dimension(124, 21));
        selectedField.setPreferredSize(new Dimension(124, 21));
        jPanel1.setLayout(borderLayout2);
        jPanel2.setPreferredSize(new Dimension (281, 363));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.setVerticalAlignment(SwingConstants.BOTTOM);
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.setBackground(Color.white);
        cancelButton.setPreferredSize(new Dimension(45, 59));
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setIcon(cancelicn);
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setMnemonic('C');
        jPanel4.setLayout(borderLayout3);
        // The style value 0 is Font.PLAIN.
        conceptList.setFont(new java.awt.Font("Dialog", 0, 12));
        conceptList.setModel(lstMdl);
        conceptList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                conceptList_valueChanged(e);
            }
        });
        jPanel1.setPreferredSize(new Dimension(159, 69));
        jScrollPane1.setPreferredSize(new Dimension(159, 70));
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jPanel3, BorderLayout.EAST);
        jPanel3.add(selectButton, null);
        jPanel3.add(cancelButton, null);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(selectedField, BorderLayout.NORTH);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, null);
        // The list goes into the scroll pane's viewport so that long concept lists scroll inside
        // the fixed preferred size.
        jScrollPane1.getViewport().add(conceptList, null);

    }

    /**
     * Returns the field text as it was when Select was pressed, which may have been typed or
     * edited rather than taken from the list. It returns null after Cancel or if no button was
     * pressed.
     */
    public String getSpecificTerm() {
        return specificTerm;
    }
    void cancelButton_actionPerformed(ActionEvent e) {
        specificTerm = null;
        // Hiding a modal dialog returns control to the code that made it visible.
        this.setVisible(false);
    }

    void selectButton_actionPerformed(ActionEvent e) {
         // The field is read as it is, so an empty field yields an empty string rather than null.
         specificTerm = selectedField.getText();
        this.setVisible(false);
    }

    /**
     * A selected index of -1 means nothing is selected, and in that case the field is cleared.
     * Otherwise, concatenating with "" turns the selected item into its toString text.
     */
    void conceptList_valueChanged(ListSelectionEvent e) {
        if (conceptList.getSelectedIndex() >= 0) {
            Object item = conceptList.getSelectedValue();
            selectedField.setText(item + "");
        } else {
            selectedField.setText("");
        }
    }
}
