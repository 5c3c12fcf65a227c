/*
 * Shows a dialog that lists published protocols from the database and returns the ID of the one
 * the user picks. jbInit runs the query once. It fills listModel with names and ids with the
 * matching IDs in the same order, closes db, and then builds the list and a column of Open,
 * Cancel, Make Default and Delete buttons. Selection changes turn the action buttons on or off.
 * Open, a double click or Make Default store the chosen ID in selectedPrt through select() and
 * dispose the window, and selectPrt returns that ID once setVisible comes back. Delete hands the
 * ID to the main frame and removes the entry from both lists only when the frame reports success.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;

import org.torravel.engine.Engine;
import org.torravel.util.MyDialog;

/**
 * Dialog listing published protocols by name. ids holds each shown entry's protocol ID at the
 * same index, so two protocols that share a name keep their own IDs.
 */
public class OpenProtocolDialog extends MyDialog
{
	static final ImageIcon openicn = new ImageIcon(Protean.class.getResource("/openFile.gif"));
	static final ImageIcon opendisabledicn = new ImageIcon(Protean.class.getResource("/opendisabled.gif"));
	static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource("/cancel.gif"));
	static final ImageIcon defaultIcon = new ImageIcon(Protean.class.getResource("/default.gif"));
	static final ImageIcon deleteIcon = new ImageIcon(Protean.class.getResource("/delete1.gif"));

	JPanel panel1 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	JButton cancelButton = new JButton();
	JButton defaultButton = new JButton();
	JButton deleteButton = new JButton();
	ResultSet aResult;
	JButton openButton1 = new JButton();
	private DefaultListModel listModel;
	private JList prtList;
	private Vector ids = new Vector();
	private String selectedPrt;
	private PpcDb db;
	BorderLayout borderLayout1 = new BorderLayout();
	private boolean shiftPressed;

	public OpenProtocolDialog(Frame parent, String title, boolean modal, boolean ctrlPressed, Engine engine)
	{
		super(parent, title, modal);
		// shiftPressed takes the ctrlPressed argument; when it is true, jbInit appends one extra
		// protocol, fetched by a fixed ID, after the published ones.
		shiftPressed = ctrlPressed;
		try
		{
			jbInit(engine);
			pack();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public OpenProtocolDialog(Engine engine)
	{
		this(null, "Title", false, false, engine);
	}

	/**
	 * When the dialog is modal, setVisible blocks until dispose, so the value returned is the
	 * choice just made. Cancel leaves selectedPrt untouched, so on a fresh dialog it stays null.
	 * The one-argument constructor makes the dialog non-modal, so setVisible returns at once and
	 * the current value of selectedPrt is returned.
	 */
	public String selectPrt()
	{
		setVisible(true);
		return selectedPrt;
	}

	void jbInit(Engine engine) throws Exception
	{
		db = engine.getDb(false);
		// Ordering by creationdate fixes one order for listModel and ids, which must stay aligned
		// index for index.
		aResult = db.executeQry("Select name, ID from protocol where `publish` = 1 order by creationdate;");
		this.listModel = new DefaultListModel(); //  Create a new listmodel
		try
		{
			while (aResult.next())
			{
				String guideline = aResult.getString("name");
				String id = aResult.getString("ID");
				listModel.addElement(guideline);
				ids.addElement(id);
			}
			if (shiftPressed)
			{
				// This row is appended after the published rows, so it takes the last index in
				// both listModel and ids. If no row matches, next() returns false and getString
				// throws SQLException, which the catch below prints; the published entries already
				// read stay in the list.
				aResult = db.executeQry("Select name, ID from protocol where `id` = 'prt0509242244079370.6399297068805937' LIMIT 1;");
				aResult.next();
				String guideline = aResult.getString("name");
				String id = aResult.getString("ID");
				listModel.addElement(guideline);
				ids.addElement(id);
			}

		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
		} finally
		{
			// db.close runs whether or not a query failed, so it happens before any of the UI is
			// built; after a failure the list holds whatever rows were read.
			db.close();
		}

		panel1.setLayout(borderLayout1);
		prtList = new JList(listModel);
		cancelButton.setText("Cancel");
		cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);

		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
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
		defaultButton.setText("Make Default");
		defaultButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Make Default, Delete and Open start disabled, and prtList_valueChanged enables them only
		// while an entry is selected.
		defaultButton.setEnabled(false);
		defaultButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				defaultButton_actionPerformed(e);
			}
		});
		defaultButton.setBackground(Color.white);
		defaultButton.setFont(new java.awt.Font("Dialog", 1, 11));
		defaultButton.setBorder(null);
		defaultButton.setMaximumSize(new Dimension(59, 57));
		defaultButton.setMinimumSize(new Dimension(59, 57));
		defaultButton.setOpaque(true);
		defaultButton.setPreferredSize(new Dimension(59, 57));
		defaultButton.setFocusPainted(true);
		defaultButton.setHorizontalTextPosition(SwingConstants.CENTER);
		defaultButton.setIcon(defaultIcon);
		defaultButton.setMargin(new Insets(0, 0, 0, 0));
		defaultButton.setMnemonic('M');
		deleteButton.setText("Delete");
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteButton_actionPerformed(e);
			}
		});
		deleteButton.setBackground(Color.white);
		deleteButton.setFont(new java.awt.Font("Dialog", 1, 11));
		deleteButton.setBorder(null);
		deleteButton.setMaximumSize(new Dimension(59, 57));
		deleteButton.setMinimumSize(new Dimension(59, 57));
		deleteButton.setOpaque(true);
		deleteButton.setPreferredSize(new Dimension(59, 57));
		deleteButton.setFocusPainted(true);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setIcon(deleteIcon);
		deleteButton.setMargin(new Insets(0, 0, 0, 0));
		deleteButton.setMnemonic('D');
		jScrollPane1.setViewportBorder(null);
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		prtList.setBackground(new Color(240, 240, 240));
		prtList.setBorder(BorderFactory.createRaisedBevelBorder());
		// Single selection keeps getSelectedIndex pointing at the one entry that every button acts
		// on.
		prtList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		prtList.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				prtList_mouseClicked(e);
			}
		});
		prtList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				prtList_valueChanged(e);
			}
		});
		openButton1.setMnemonic('O');
		openButton1.setIcon(openicn);
		openButton1.setDisabledIcon(opendisabledicn);
		openButton1.setMargin(new Insets(1, 1, 1, 1));
		openButton1.setBackground(Color.white);
		openButton1.setEnabled(false);
		openButton1.setFont(new java.awt.Font("Dialog", 1, 11));
		openButton1.setMaximumSize(new Dimension(59, 57));
		openButton1.setMinimumSize(new Dimension(59, 57));
		openButton1.setPreferredSize(new Dimension(59, 57));
		openButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		openButton1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				openButton1_actionPerformed(e);
			}
		});
		openButton1.setText("Open");
		openButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		jPanel1.setPreferredSize(new Dimension(89, 340));
		this.getContentPane().add(panel1);
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		panel1.add(jPanel1, BorderLayout.EAST);
		jPanel1.add(openButton1, null);
		jPanel1.add(cancelButton, null);
		jPanel1.add(defaultButton, null);
		jPanel1.add(deleteButton, null);
		jScrollPane1.getViewport().add(prtList);
	}

	void cancelButton_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void defaultButton_actionPerformed(ActionEvent e)
	{
		select();
		// By this point select() has stored the chosen ID and disposed the dialog. The ID is then
		// written as the default, with quotes and backslashes escaped so that it stays inside the
		// SQL string literal.
		db.executeUpdateQry("update proteus.setup set defaultGuidelineId = '" + escapeSqlLiteral(selectedPrt) + "'");
		dispose();
	}

	void deleteButton_actionPerformed(ActionEvent e)
	{
		// Delete is enabled only while an entry is selected, so index is at least 0 here.
		int index = prtList.getSelectedIndex();
		// The list and ids change only when the frame reports that the delete succeeded.
		if (PrGlobals.myFrame.deletePrt((String) ids.elementAt(index)))
		{
			listModel.removeElementAt(index); //  Remove this element
			ids.removeElementAt(index);
			// For example, with 3 entries and index 2 deleted, the size becomes 2, so the new last
			// entry at index 1 is selected. With index 0 of 3 deleted, index 0 now holds what was
			// the second entry and is selected. When the list becomes empty, size() - 1 is -1.
			if (index < listModel.size())
				prtList.setSelectedIndex(index); //  Select the next element in the list at the position where we deleted the previous element
			else
				prtList.setSelectedIndex(listModel.size() - 1); //  Deleted the last element. Select the new last element in the list
			pack();
		}
	}

	void openButton1_actionPerformed(ActionEvent e)
	{
		select();
	}

	private void select()
	{
		// Maps the list position to the protocol ID through ids; with no selection the result is
		// null, so selectPrt returns null.
		selectedPrt = prtList.getSelectedIndex() < 0 ? null : (String) ids.elementAt(prtList.getSelectedIndex());
		dispose();
	}

	private static String escapeSqlLiteral(String value)
	{
		if (value == null)
			return null;
		// Backslashes are doubled first and then each single quote is doubled, so O'Brien becomes
		// O''Brien and a\b becomes a\\b. Null input returns null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	void prtList_valueChanged(ListSelectionEvent e)
	{
		// Events fired while the selection is still adjusting are skipped, so the buttons update
		// once per finished change.
		if (!prtList.getValueIsAdjusting())
		{
			int i = prtList.getSelectedIndex();
			if (i > -1)
			{
				Object o1 = listModel.get(i);
				String guidelineName = o1 + "";
				logger.debug("Protocol Id + Name : " + (String) ids.elementAt(i) + " " + guidelineName);
				openButton1.setEnabled(true);
				defaultButton.setEnabled(true);
				deleteButton.setEnabled(true);
			} else
			{ // nothing selected
				openButton1.setEnabled(false);
				defaultButton.setEnabled(false);
				deleteButton.setEnabled(false);
			}
		}
	}

	void prtList_mouseClicked(MouseEvent e)
	{
		// Only double clicks act. locationToIndex gives -1 on an empty list. select() reads the
		// current selection, which the first click of the pair has already set, rather than the
		// clicked index.
		if (e.getClickCount() == 2)
		{ // double clicked
			int index = prtList.locationToIndex(e.getPoint());
			if (index < 0)
				return;
			Object item = listModel.getElementAt(index);
			prtList.ensureIndexIsVisible(index);
			select();
		}
	}
}
