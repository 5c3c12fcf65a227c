/*
 * Modal dialog that lists MeSH concepts related to a term and returns the one the user picks. The
 * term constructor first runs the frame constructor, which builds and packs the layout, then asks
 * UMLSaccess for concepts and appends them to the list model bound to conceptList. Choosing a list
 * row copies its text into selectedField. Select stores that field's current text, which the user
 * may have edited, in specificTerm and hides the dialog, while Cancel stores null. Callers show
 * the dialog and read getSpecificTerm after it closes.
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
import java.util.Vector;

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
import org.torravel.util.MyDialog;

/**
 * Lets the user pick a UMLS-MeSH specific term for a given term.
 */

@SuppressWarnings("serial")
public class UmlsNarrowDialog extends MyDialog {

	/**
	 * Icons are resolved from the classpath root through the Protean class, so the gif files must
	 * sit at the top of the resource path.
	 */
	static final ImageIcon okicn = new ImageIcon(
			Protean.class.getResource("/ok.gif"));
	static final ImageIcon cancelicn = new ImageIcon(
			Protean.class.getResource("/cancel.gif"));
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	GridLayout gridLayout1 = new GridLayout();
	JTextField selectedField = new JTextField();
	JButton selectButton = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Result of the dialog: null until Select is pressed, and reset to null by Cancel.
	 */
	private String specificTerm;
	JButton cancelButton = new JButton();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JList conceptList = new JList();
	/**
	 * Bound to conceptList in jbInit, so elements added to this model appear in the list without
	 * further wiring.
	 */
	DefaultListModel lstMdl = new DefaultListModel();

	/**
	 * Construct the dialog
	 */

	public UmlsNarrowDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Construct the dialog
	 */
	public UmlsNarrowDialog() {
		this(null, "", false);
	}

	/**
	 * Because the dialog is modal, the list is filled here before any caller makes it visible;
	 * showing it then blocks until Select or Cancel hides it.
	 */
	public UmlsNarrowDialog(String term) {
		this(PrGlobals.myFrame, "select UMLS-MeSH specific term for " + term,
				true);
		UMLSaccess umlsAccess = new UMLSaccess();
		// The returned collection is cast to Vector<ConceptP>. Each concept is added as an object,
		// and the list displays its toString text.
		Vector<ConceptP> strings = (Vector<ConceptP>) umlsAccess.meshConcepts(term);
		for (ConceptP pnew : strings) {
			lstMdl.addElement(pnew);
		}
	}

	/**
	 * Component initialization
	 */
	void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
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
		selectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectButton_actionPerformed(e);
			}
		});
		selectedField.setMinimumSize(new Dimension(124, 21));
		selectedField.setPreferredSize(new Dimension(124, 21));
		jPanel1.setLayout(borderLayout2);
		jPanel2.setPreferredSize(new Dimension(281, 363));
		cancelButton.addActionListener(new ActionListener() {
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
		conceptList.setFont(new Font("Dialog", Font.PLAIN, 12));
		conceptList.setModel(lstMdl);
		conceptList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				conceptList_valueChanged(e);
			}
		});
		jPanel1.setPreferredSize(new Dimension(159, 69));
		jScrollPane1.setPreferredSize(new Dimension(159, 70));
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jPanel3, BorderLayout.EAST);
		jPanel3.add(selectButton, null);
		jPanel3.add(cancelButton, null);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(selectedField, BorderLayout.NORTH);
		getContentPane().add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(conceptList, null);
	}

	/**
	 * Read after the dialog has been hidden: the chosen text, or null after Cancel or when Select
	 * was never pressed.
	 */
	public String getSpecificTerm() {
		return specificTerm;
	}

	/**
	 * Method for action listening to the button
	 * 
	 * @param e
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		specificTerm = null;
		setVisible(false);
	}

	void selectButton_actionPerformed(ActionEvent e) {
		// Takes the field text rather than the list selection, so typed edits are kept and an
		// empty field gives an empty string.
		specificTerm = selectedField.getText();
		setVisible(false);
	}

	void conceptList_valueChanged(ListSelectionEvent e) {
		// Index -1 means the selection was cleared, so the field is blanked to stay in step with
		// the list.
		if (conceptList.getSelectedIndex() >= 0) {
			Object ob = conceptList.getSelectedValue();
			selectedField.setText(ob + "");
		} else {
			selectedField.setText("");
		}
	}

}
