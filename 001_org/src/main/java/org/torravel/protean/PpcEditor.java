/*
 * Shows a modal Swing dialog for editing a data element's definition across four tabs: what the
 * element identifies, its permissible values, a description and instructions, provenance, and how
 * old a value may be. The constructor builds every widget through initComponents and then wires a
 * list listener that copies the selected value into the value field. Callers fill the form through
 * the setters and read it back through the getters, which read widget state directly and fall back
 * to fixed values when a combo has no selection. Each edit that changes the value list copies the
 * current model into a new DefaultListModel, changes the copy and installs it on the list. The ok
 * handler checks every permissible value against the chosen representation before calling the
 * inherited exit(true), while cancel only disposes the dialog.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import org.torravel.engine.Engine;
import org.torravel.metadata.model.DataElement;
import org.torravel.proteus.PPC;
import org.torravel.util.JTextFieldFilter;

public class PpcEditor extends EditPPCDialog {
	
	/**
	 * Object being edited, which may be null. The ok handler makes a new DataElement when this is
	 * null or reports itself newly created; otherwise it casts this to Control_PIDE and reuses
	 * that element, so a non-null value must be of that type.
	 */
	private PPC ppc;

	/**
	 * Index of the representation combo as recorded by setRepresentation; choosing another
	 * representation in the combo afterwards does not update it.
	 */
	int dataType;

	/**
	 * Offset that swap adds to the selected index: -1 makes the pair start one row above, so the
	 * item trades places with the one above it.
	 */
	private final static int MOVE_UP = -1;

	/**
	 * Offset 0 makes the pair start at the selected row itself, so the item trades places with the
	 * one below it.
	 */
	private final static int MOVE_DOWN = 0;

	/**
	 * Engine handed to the superclass and set on each DataElement the ok handler creates.
	 */
	private Engine engine;

	/** Creates new form PpcEditor */
	public PpcEditor(Frame parent, String title, boolean modal,
			PPC ppc, Engine engine) {
		super(parent, title, "PIDE", modal, engine);

		this.engine = engine;

		// Must run before the lines below, because jList1, jTextField3, propertyTF and jComboBox1
		// are null until initComponents creates them.
		initComponents();

		// Keeps the value field in step with the list selection, so modify starts from the
		// selected text. When the selection is cleared the field is emptied. JList.setModel clears
		// the selection, so every handler that installs a new model also empties this field
		// through this listener.
		jList1.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {

				jTextField3.setText(jList1.getSelectedValue() == null ? ""
						: jList1.getSelectedValue().toString());

			}

		});

		this.ppc = ppc;
		
		// Swaps the age field's document for a filter built from the allowed characters, digits
		// and the dot; getHowOldIsValid still returns 0 for text such as "1.2.3" that these
		// characters can form but that does not parse.
		jTextField11.setDocument(new JTextFieldFilter("0123456789."));
		
		propertyTF.grabFocus();
		
		// Replaces the placeholder items set in initComponents with the three data-source choices;
		// a new DefaultComboBoxModel selects its first item, "ANY", which is also getDatasource's
		// fallback.
		jComboBox1.setModel(new DefaultComboBoxModel<String>(new String[]{"ANY", "USER ONLY", "EMR ONLY"}));
		

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		this.tabbedPane = new JTabbedPane();
		this.deJPanel = new JPanel();
		this.jPanel1 = new JPanel();
		this.jLabel1 = new JLabel();
		this.objectClassTF = new JTextField();
		this.jLabel2 = new JLabel();
		this.propertyTF = new JTextField();
		this.jLabel3 = new JLabel();
		this.representationCB = new JComboBox<>();
		this.jPanel3 = new JPanel();
		this.jPanel4 = new JPanel();
		this.jLabel4 = new JLabel();
		this.jTextField3 = new JTextField();
		this.jButton1 = new JButton();
		this.jScrollPane1 = new JScrollPane();
		this.jList1 = new JList<Object>();
		this.jPanel5 = new JPanel();
		this.jButton2 = new JButton();
		this.jButton3 = new JButton();
		this.jButton4 = new JButton();
		this.jButton5 = new JButton();
		this.jPanel6 = new JPanel();
		this.jScrollPane2 = new JScrollPane();
		this.jEditorPane1 = new JEditorPane();
		this.jComboBox4 = new JComboBox<>();
		this.jLabel14 = new JLabel();
		this.jCheckBox1 = new JCheckBox();
		this.jComboBox1 = new JComboBox<>();
		this.jLabel15 = new JLabel();
		this.jCheckBox4 = new JCheckBox();
		this.jPanel8 = new JPanel();
		this.jPanel9 = new JPanel();
		this.jLabel5 = new JLabel();
		this.jTextField4 = new JTextField();
		this.jScrollPane3 = new JScrollPane();
		this.jEditorPane2 = new JEditorPane();
		this.jPanel10 = new JPanel();
		this.jPanel11 = new JPanel();
		this.jLabel6 = new JLabel();
		this.jTextField5 = new JTextField();
		this.jPanel12 = new JPanel();
		this.jLabel7 = new JLabel();
		this.jTextField6 = new JTextField();
		this.jPanel13 = new JPanel();
		this.jLabel8 = new JLabel();
		this.jTextField7 = new JTextField();
		this.jPanel14 = new JPanel();
		this.jLabel9 = new JLabel();
		this.jTextField8 = new JTextField();
		this.jPanel15 = new JPanel();
		this.jLabel10 = new JLabel();
		this.jTextField9 = new JTextField();
		this.jPanel16 = new JPanel();
		this.jLabel11 = new JLabel();
		this.jTextField10 = new JTextField();
		this.jPanel17 = new JPanel();
		this.jLabel12 = new JLabel();
		this.jComboBox2 = new JComboBox<>();
		this.jCheckBox2 = new JCheckBox();
		this.jPanel18 = new JPanel();
		this.jPanel19 = new JPanel();
		this.jLabel13 = new JLabel();
		this.jTextField11 = new JTextField();
		this.jComboBox3 = new JComboBox<>();
		this.jCheckBox3 = new JCheckBox();
		this.jPanel7 = new JPanel();
		this.jButton6 = new JButton();
		this.jButton7 = new JButton();

		// Dispose on close, always on top, modal and fixed size; the Data Element tab places its
		// parts at absolute pixel positions, so it would not adapt to resizing.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setModal(true);
		setResizable(false);
		// AbsoluteConstraints take x, y, width and height, where -1 keeps the component's
		// preferred size.
		deJPanel.setLayout(new AbsoluteLayout());

		jPanel1.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				"Identifying Characterisitics of the Data Element"));
		jPanel1.setLayout(new GridBagLayout());

		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Entity which this data element describes:");
		// The labels of this panel sit in column 0, aligned right. Each text field or combo leaves
		// gridx at its default RELATIVE value, so it lands just after its label in the same row.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(2, 6, 2, 4);
		jPanel1.add(jLabel1, gridBagConstraints);

		objectClassTF.setText("ocText");
		// The handler is empty; Enter in this field is acted on by the quickClose key listener
		// below.
		objectClassTF.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				objectClassTFActionPerformed(evt);
			}
		});
		// Selecting all text on focus lets typing replace the old value instead of appending to
		// it.
		objectClassTF.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				selectAllText(evt);
			}
		});

		// Enter here calls exit(true) through quickClose directly, without the permissible-value
		// check that the ok button runs first.
		objectClassTF.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				quickClose(evt);
			}
		});
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.ipadx = 60;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
		jPanel1.add(objectClassTF, gridBagConstraints1);

		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Attribute of the entity that the data element refers to:");
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = GridBagConstraints.EAST;
		gridBagConstraints2.insets = new Insets(2, 6, 2, 4);
		jPanel1.add(jLabel2, gridBagConstraints2);

		propertyTF.setText("propText");
		// Tab from the property field moves straight to the representation combo.
		propertyTF.setNextFocusableComponent(representationCB);
		propertyTF.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				selectAllText(evt);
			}
		});

		propertyTF.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				quickClose(evt);
			}
		});
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.ipadx = 60;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
		jPanel1.add(propertyTF, gridBagConstraints3);

		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("How the attribute is described:");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 2;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.insets = new Insets(2, 6, 2, 4);
		jPanel1.add(jLabel3, gridBagConstraints4);

		// These five strings are compared literally in validateDataElement, in both representation
		// handlers and in setRepresentation; the index of each (Boolean 0 through Date 4) becomes
		// dataType.
		representationCB.setModel(new DefaultComboBoxModel<>(new String[] {
				"Boolean", "Integer", "Decimal", "String", "Date" }));
		// The item listener and the action listener below apply the same rule, enabling the value
		// field only for "String".
		representationCB.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				representationCBItemStateChanged(evt);
			}
		});

		representationCB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				representationCBActionPerformed(evt);
			}
		});

		representationCB.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				quickClose(evt);
			}
		});
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.ipadx = 60;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
		jPanel1.add(representationCB, gridBagConstraints5);

		deJPanel.add(jPanel1, new AbsoluteConstraints(2, 0, 400, -1));

		jPanel3.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				"Values for this Data Element"));
		jPanel3.setLayout(new BorderLayout(4, 2));

		jPanel4.setBorder(BorderFactory
				.createLineBorder(new Color(0, 0, 0)));
		jPanel4.setLayout(new BorderLayout());

		jLabel4.setText("Value");
		jPanel4.add(jLabel4, BorderLayout.WEST);

		// Enter in the value field adds the value, just as the Add button does.
		jTextField3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jTextField3ActionPerformed(evt);
			}
		});

		jTextField3.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				selectAllText(evt);
			}
		});

		jPanel4.add(jTextField3, BorderLayout.CENTER);

		jButton1.setText("Add");
		// The buttons react to mouseClicked rather than to an action listener, so activating a
		// button from the keyboard does not run its handler.
		jButton1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jButton1MouseClicked(evt);
			}
		});

		jPanel4.add(jButton1, BorderLayout.LINE_END);

		jPanel3.add(jPanel4, BorderLayout.NORTH);

		jList1.setAlignmentX(1.0F);
		// Delete removes the selected value; Ctrl with Up or Down moves it; see jList1KeyPressed.
		jList1.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				jList1KeyPressed(evt);
			}
		});

		jScrollPane1.setViewportView(jList1);

		jPanel3.add(jScrollPane1, BorderLayout.CENTER);

		jButton2.setText("modify");
		jButton2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jButton2MouseClicked(evt);
			}
		});

		jPanel5.add(jButton2);

		jButton3.setText("copy");
		jButton3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jButton3MouseClicked(evt);
			}
		});

		jPanel5.add(jButton3);

		jButton4.setText("paste");
		jButton4.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jButton4MouseClicked(evt);
			}
		});

		jPanel5.add(jButton4);

		jButton5.setText("delete All");
		jButton5.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jButton5MouseClicked(evt);
			}
		});

		jPanel5.add(jButton5);

		jPanel3.add(jPanel5, BorderLayout.PAGE_END);

		deJPanel.add(jPanel3, new AbsoluteConstraints(2, 100, 400, -1));

		// An empty CardLayout panel with no cards, placed at the origin at its preferred size.
		this.jPanel6.setLayout(new CardLayout());

		deJPanel.add(this.jPanel6, new AbsoluteConstraints(0, 0, -1, -1));

		jScrollPane2
				.setBorder(BorderFactory
						.createTitledBorder(
								BorderFactory
										.createLineBorder(new Color(0, 0, 0)),
								"Information - What is This Data Element About? (shows as tooltip)"));

		jScrollPane2.setViewportView(jEditorPane1);

		// Description pane; its text is what getPpcDescription returns and setDescription fills.
		deJPanel.add(jScrollPane2, new AbsoluteConstraints(0, 380, 396, 130));

		// Editable, so a unit that is not in the list can be typed, and getUnitOfMeasure returns
		// the typed text.
		jComboBox4.setEditable(true);
		jComboBox4.setModel(new DefaultComboBoxModel<>(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));
		deJPanel.add(jComboBox4, new AbsoluteConstraints(320, 320, 80, -1));

		jLabel14.setText("Unit");
		deJPanel.add(jLabel14, new AbsoluteConstraints(290, 324, -1, 10));

		jCheckBox1.setText("Can Have Null Value");
		deJPanel.add(jCheckBox1, new AbsoluteConstraints(10, 320, 140, 20));

		// Placeholder items; the constructor replaces this model with the data-source choices.
		jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));
		deJPanel.add(jComboBox1, new AbsoluteConstraints(326, 350, 70, -1));

		jLabel15.setText("Data Source");
		deJPanel.add(jLabel15, new AbsoluteConstraints(260, 350, -1, -1));

		jCheckBox4.setText("Mandatory Element");
		deJPanel.add(jCheckBox4, new AbsoluteConstraints(10, 350, -1, -1));

		// Tabs in order: Data Element, Information, Provenance and Containment.
		tabbedPane.addTab("Data Element", deJPanel);

		jPanel9.setBorder(BorderFactory
				.createLineBorder(new Color(0, 0, 0)));
		jPanel9.setLayout(new BorderLayout());

		jLabel5.setText("Web");
		jPanel9.add(jLabel5, BorderLayout.WEST);
		jPanel9.add(jTextField4, BorderLayout.CENTER);

		jScrollPane3
				.setBorder(BorderFactory
						.createTitledBorder(
								BorderFactory
										.createLineBorder(new Color(0, 0, 0)),
								"Instructions - How to Collect and Enter this Data?"));
		jScrollPane3.setViewportView(jEditorPane2);

		GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
		jPanel8.setLayout(jPanel8Layout);
		jPanel8Layout
				.setHorizontalGroup(jPanel8Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel8Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel8Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 381, GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jPanel9,
																GroupLayout.DEFAULT_SIZE,
																382,
																Short.MAX_VALUE))
										.addContainerGap()));
		jPanel8Layout
				.setVerticalGroup(jPanel8Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel8Layout
										.createSequentialGroup()
										.addGap(31, 31, 31)
										.addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jScrollPane3,
												GroupLayout.DEFAULT_SIZE, 439,
												Short.MAX_VALUE)
										.addContainerGap()));

		tabbedPane.addTab("Information", jPanel8);

		jPanel11.setLayout(new BorderLayout());

		jLabel6.setText("Author");
		jPanel11.add(jLabel6, BorderLayout.WEST);
		jPanel11.add(jTextField5, BorderLayout.CENTER);

		jPanel12.setLayout(new BorderLayout());

		jLabel7.setText("Author's Email Address");
		jPanel12.add(jLabel7, BorderLayout.WEST);
		jPanel12.add(jTextField6, BorderLayout.CENTER);

		jPanel13.setLayout(new BorderLayout());

		jLabel8.setText("Owner");
		jPanel13.add(jLabel8, BorderLayout.WEST);
		jPanel13.add(jTextField7, BorderLayout.CENTER);

		jPanel14.setLayout(new BorderLayout());

		jLabel9.setText("Owner's Email Address");
		jPanel14.add(jLabel9, BorderLayout.WEST);
		jPanel14.add(jTextField8, BorderLayout.CENTER);

		jPanel15.setLayout(new BorderLayout());

		jLabel10.setText("Last Editor");
		jPanel15.add(jLabel10, BorderLayout.WEST);
		jPanel15.add(jTextField9, BorderLayout.CENTER);

		jPanel16.setLayout(new BorderLayout());

		jLabel11.setText("Editor's Email Address");
		jPanel16.add(jLabel11, BorderLayout.WEST);
		jPanel16.add(jTextField10, BorderLayout.CENTER);

		jPanel17.setLayout(new BorderLayout());

		jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel12.setText("Category");
		jPanel17.add(jLabel12, BorderLayout.WEST);

		jComboBox2.setModel(new DefaultComboBoxModel<>(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));
		jPanel17.add(jComboBox2, BorderLayout.CENTER);

		// Publish starts checked unless setIsPublish changes it.
		jCheckBox2.setSelected(true);
		jCheckBox2.setText("Publish");

		GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
		jPanel10.setLayout(jPanel10Layout);
		jPanel10Layout
				.setHorizontalGroup(jPanel10Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel10Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel10Layout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																jPanel17,
																GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jCheckBox2)
														.addComponent(
																jPanel11,
																GroupLayout.DEFAULT_SIZE,
																382,
																Short.MAX_VALUE)
														.addComponent(
																jPanel12,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																382,
																Short.MAX_VALUE)
														.addComponent(
																jPanel13,
																GroupLayout.DEFAULT_SIZE,
																382,
																Short.MAX_VALUE)
														.addComponent(
																jPanel14,
																GroupLayout.Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE,
																382,
																Short.MAX_VALUE)
														.addComponent(
																jPanel15,
																GroupLayout.DEFAULT_SIZE,
																382,
																Short.MAX_VALUE)
														.addComponent(
																jPanel16,
																GroupLayout.Alignment.LEADING,
																GroupLayout.PREFERRED_SIZE, 381, GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		jPanel10Layout
				.setVerticalGroup(jPanel10Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel10Layout
										.createSequentialGroup()
										.addGap(25, 25, 25)
										.addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(25, 25, 25)
										.addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(25, 25, 25)
										.addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(25, 25, 25)
										.addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(25, 25, 25)
										.addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(25, 25, 25)
										.addComponent(jPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(30, 30, 30)
										.addComponent(jPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(43, 43, 43)
										.addComponent(jCheckBox2)
										.addContainerGap(135, Short.MAX_VALUE)));

		tabbedPane.addTab("Provenance", this.jPanel10);

		jLabel13.setText("How old a value is acceptable?");
		jPanel19.add(jLabel13);

		jTextField11.setColumns(10);
		// Initial age text; the constructor then replaces this field's document with the filtered
		// one.
		jTextField11.setText("0.0");
		jPanel19.add(jTextField11);

		jComboBox3.setModel(new DefaultComboBoxModel<>(new String[] {
				"second(s)", "minute(s)", "hour(s)", "day(s)", "week(s)",
				"month(s)", "year(s)" }));
		// Index 2 makes "hour(s)" the default unit for how old a value may be.
		jComboBox3.setSelectedIndex(2);
		jPanel19.add(jComboBox3);

		jCheckBox3.setText("Apply Containment");

		GroupLayout jPanel18Layout = new GroupLayout(jPanel18);
		jPanel18.setLayout(jPanel18Layout);
		jPanel18Layout
				.setHorizontalGroup(jPanel18Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel18Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel18Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel18Layout
																		.createSequentialGroup()
																		.addComponent(
																				jPanel19,
																				GroupLayout.DEFAULT_SIZE,
																				382,
																				Short.MAX_VALUE)
																		.addContainerGap())
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																jPanel18Layout
																		.createSequentialGroup()
																		.addComponent(
																				jCheckBox3)
																		.addGap(19,
																				19,
																				19)))));
		jPanel18Layout
				.setVerticalGroup(jPanel18Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel18Layout
										.createSequentialGroup()
										.addGap(41, 41, 41)
										.addComponent(jPanel19, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jCheckBox3)
										.addContainerGap(418, Short.MAX_VALUE)));

		tabbedPane.addTab("Containment", jPanel18);

		// The tabs fill the centre and the ok/cancel column sits on the east edge.
		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		jButton6.setText("ok");
		jButton6.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jButton6MouseClicked(evt);
			}
		});

		jButton7.setText("cancel");
		jButton7.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jButton7MouseClicked(evt);
			}
		});

		GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
		jPanel7.setLayout(jPanel7Layout);
		jPanel7Layout
				.setHorizontalGroup(jPanel7Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel7Layout
										.createSequentialGroup()
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(
												jPanel7Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jButton6,
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																jButton7,
																GroupLayout.Alignment.TRAILING))
										.addContainerGap()));

		// Gives ok and cancel the same width.
		jPanel7Layout.linkSize(SwingConstants.HORIZONTAL,
				new Component[] { jButton6, jButton7 });

		jPanel7Layout
				.setVerticalGroup(jPanel7Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel7Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
										.addGap(26, 26, 26)
										.addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
										.addContainerGap(402, Short.MAX_VALUE)));

		getContentPane().add(jPanel7, BorderLayout.EAST);

		// Sizes the dialog to the preferred sizes of its parts, which it keeps because it cannot
		// be resized.
		pack();
	}

	/**
	 * Left empty; Enter in the object class field is handled by quickClose.
	 */
	private void objectClassTFActionPerformed(ActionEvent evt) {
	}

	/**
	 * Works on a copy of the current model. The duplicate check uses the trimmed text, but the
	 * text is stored as typed: with "5" already listed, " 5 " is rejected. Blank input is refused
	 * and only logged.
	 */
	private void jButton1MouseClicked(MouseEvent evt) {
		DefaultListModel listModel = getListModel(jList1.getModel());
		if (!jTextField3.getText().trim().isEmpty()
				&& !listModel.contains(jTextField3.getText().trim())) {
			listModel.addElement(jTextField3.getText());
		} else {
			logger.debug("Element is either empty or already exists");
		}
		// Installing the copy clears the selection, and the field is emptied whether or not a
		// value was added.
		jList1.setModel(listModel);
		jTextField3.setText("");

	}

	/**
	 * This method validates the data element
	 * 
	 * @return true if valid, false if invalid
	 */
	private boolean validateDataElement() {

		// An empty list, or the Boolean and String representations, always pass because nothing
		// inside the loops rejects them.
		boolean isValid = true;

		for (Object value : getPermissibleValues()) {

			// Each value is split on "-" so that both ends of a range are checked: with Integer,
			// "1-10" gives the tokens "1" and "10", which both parse. A leading minus is lost too,
			// so "-5" is checked as "5".
			StringTokenizer stringTokenizer = new StringTokenizer(
					value.toString(), "-");

			while (stringTokenizer.hasMoreElements()) {
				String string = stringTokenizer.nextToken();

				logger.debug("The token is " + string);

				if (getRepresentation().equals("Integer")) {
					try {
						// Integer parsing rejects a decimal token: "2.5" throws and makes the
						// whole list invalid.
						Integer.valueOf(string.trim());
					} catch (Exception e) {
						// The valid value is not an integer
						isValid = false;
						break;

					}
				} else if (getRepresentation().equals("Decimal")) {
					try {
						Double.valueOf(string.trim());
					} catch (Exception e) {
						// The valid value is not a decimal
						isValid = false;
						break;
					}
				} else if (getRepresentation().equals("Date")) {
					try {
						// Dates are parsed with the default locale's SHORT format on the untrimmed
						// token; a date written with "-" separators has already been split into
						// pieces by the tokenizer.
						Date date = DateFormat.getDateInstance(DateFormat.SHORT)
								.parse(string);
						
						logger.debug("The date in long format is "+DateFormat.getDateInstance(DateFormat.MEDIUM).format(date));
					} catch (Exception e) {
						// The valid value is not a date
						isValid = false;
						break;

					}
				}

			}
			
			// The break in each catch leaves only the token loop; this check stops the value loop
			// at the first bad value.
			if (!isValid) {
				// We should have broken on the innerloop, let's make sure its broken out of the outer loop
				
				break ;
			}

		}

		return isValid;
	}

	private void jButton6MouseClicked(MouseEvent evt) {

		// On a mismatch a yes/no confirm dialog is shown and the handler returns either way,
		// leaving the dialog open for correction.
		if (!validateDataElement()) {
			JOptionPane
					.showConfirmDialog(
							null,
							"The Representation type and the valid values should match",
							"Data Element", JOptionPane.YES_NO_OPTION);
			return;
		}

		// exit(true) from the superclass is called before the required fields are checked; the
		// rest of the handler runs only when the object class and the property are both non-blank
		// after trimming.
		exit(true);
		if (!getObjectClass().trim().isEmpty()
				&& !getProperty().trim().isEmpty()) {

			DataElement de = null;
			// With no ppc, or a newly created one, a fresh DataElement bound to engine is built;
			// otherwise the cast takes the existing element from the Control_PIDE.
			if (ppc == null || ((Control_PIDE) ppc).isNewlyCreated()) {
				de = new DataElement();
				de.setEngine(engine);
			} else {
				de = ((Control_PIDE) ppc).getDataElement();
				logger.debug("In PPC editor, the property id is "+de.getProperty().getId()) ;
			}

			logger.debug("_____________________________________________________________________________________________________________________") ;
			logger.debug("In PPC Editor, The data Element is "+de) ;
			logger.debug("_____________________________________________________________________________________________________________________") ;
		} else {
			logger.debug("One or more of the required fields is/are empty");
		}
	}

	private void jButton7MouseClicked(MouseEvent evt) {
		// Closes without calling exit(true), unlike the ok button.
		this.dispose();
	}

	/**
	 * Same steps as the Add button, run when Enter is pressed in the value field.
	 */
	private void jTextField3ActionPerformed(ActionEvent evt) {
		DefaultListModel listModel = getListModel(jList1.getModel());
		if (!jTextField3.getText().trim().isEmpty()
				&& !listModel.contains(jTextField3.getText().trim())) {
			listModel.addElement(jTextField3.getText());
		} else {
			logger.debug("Element is either empty or already exists");
		}
		jList1.setModel(listModel);
		jTextField3.setText("");
	}

	private void jButton2MouseClicked(MouseEvent evt) {

		// Needs a selected item and non-empty text; since the selection listener fills the field,
		// pressing modify without typing anything writes the same value back.
		if (jList1.getSelectedValue() != null && !jTextField3.getText().isEmpty()) {
			int selectedIndex = jList1.getSelectedIndex();

			DefaultListModel listModel = getListModel(jList1.getModel());
			// Remove then add at the same index replaces the item in place; installing the model
			// afterwards clears the selection and empties the field.
			listModel.remove(selectedIndex);
			listModel.add(selectedIndex, jTextField3.getText());
			jList1.setModel(listModel);
		}

	}

	private void jList1KeyPressed(KeyEvent evt) {

		// getModifiers returns the older event mask, in which 2 is the Ctrl bit; the moves below
		// fire only for Ctrl alone, not for Ctrl with Shift.
		int keyCode = evt.getKeyCode();
		int modifiers = evt.getModifiers();

		// Taken before any deletion, so it is the index the removed item had.
		int index = jList1.getSelectedIndex();

		if (keyCode == KeyEvent.VK_DELETE && index != -1) {

			DefaultListModel listModel = getListModel(jList1.getModel());
			listModel.remove(jList1.getSelectedIndex());
			jList1.setModel(listModel);
			
			// If the number of items on the list has become smaller than the previous index
			
			jList1.setSelectedIndex((index >= jList1.getModel().getSize()) ? (jList1.getModel().getSize()-1) : index) ;
			
		}

		// Read after any deletion, so it is the value selected now; setSelectedValue restores it
		// by equality after a move, which picks the first matching entry when values repeat.
		Object selectedValue = jList1.getSelectedValue();

		if (index != -1) {
			// Ctrl+Up on index 3 calls swap with offset -1, which swaps positions 2 and 3.
			if (keyCode == KeyEvent.VK_UP && modifiers == 2) {
				jList1.setModel(swap(jList1.getModel(), index, MOVE_UP));
			}
			if (keyCode == KeyEvent.VK_DOWN && modifiers == 2) {
				jList1.setModel(swap(jList1.getModel(), index, MOVE_DOWN));
			}
			jList1.setSelectedValue(selectedValue, true);
		}
	}

	/**
	 * Copies the model into a new one, swapping the pair that starts at index + moveTo. Each add
	 * goes at the current end, so it appends. For [a,b,c,d] with index 1: MOVE_DOWN gives a,c,b,d
	 * and MOVE_UP gives b,a,c,d.
	 */
	private DefaultListModel swap(ListModel model, int index, int moveTo) {

		DefaultListModel newListModel = new DefaultListModel();

		int i = 0;
		while (i < model.getSize()) {
			// The pair start is never reached for index 0 with MOVE_UP, since -1 is not a loop
			// position, and the size-1 check skips the last row with MOVE_DOWN; in both cases an
			// unchanged copy is returned.
			if (i == (index + moveTo) && i != (model.getSize() - 1)) {
				newListModel.add(i, model.getElementAt(i + 1));
				newListModel.add(i + 1, model.getElementAt(i));
				// Skips the row already written as the second half of the pair.
				i++;
			} else {
				newListModel.add(i, model.getElementAt(i));
			}

			i++;
		}

		return newListModel;
	}

	private void jButton5MouseClicked(MouseEvent evt) {
		// clear all the content of the list
		DefaultListModel listModel = getListModel(jList1.getModel());
		// Empties the copy and installs it, which leaves the list with no values.
		listModel.removeAllElements();
		jList1.setModel(listModel);
	}

	private void jButton3MouseClicked(MouseEvent evt) {

		String tempString = "";

		/*
		 * Copy the selected values only if there are selected
		 * values, otherwise copy everything
		 */

		Object[] selectedObjects = jList1.getSelectedValues();

		if (selectedObjects.length == 0) {
			// Copy all
			selectedObjects = new Object[jList1.getModel().getSize()];
			for (int i = 0; i < jList1.getModel().getSize(); i++) {
				selectedObjects[i] = jList1.getModel().getElementAt(i);
			}
		}

		for (int i = 0; i < selectedObjects.length; i++) {
			// Each value is followed by a newline, so ["1","2"] gives "1\n2\n" and an empty list
			// copies an empty string; the paste button reads this form back unchanged.
			tempString += selectedObjects[i] + "\n";
		}

		StringSelection selection = new StringSelection(tempString);
		// No clipboard owner is registered, so the dialog is not told when other content replaces
		// this selection.
		Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(selection, null);

	}

	private void jButton4MouseClicked(MouseEvent evt) {

		logger.debug("Paste button clicked...");

		String selectedString = null;

		try {
			selectedString = (String) Toolkit.getDefaultToolkit()
					.getSystemClipboard().getContents(null)
					.getTransferData(DataFlavor.stringFlavor);
			logger.debug("The content from the clipBoard is "
					+ selectedString);

			// StringTokenizer skips empty lines between newlines and ignores a trailing newline,
			// but a "\r" before each newline stays at the end of its token.
			StringTokenizer stringTokenizer = new StringTokenizer(
					selectedString, "\n");
			logger.debug("The tokenizer is " + stringTokenizer);
			DefaultListModel listModel = getListModel(jList1.getModel());
			int index = jList1.getSelectedIndex();
			// With no selection the pasted values go at the end; otherwise they go in before the
			// selected item.
			if (index == -1) {
				index = listModel.getSize();
			}

			int i = 0;

			while (stringTokenizer.hasMoreElements()) {
				logger.debug("Ading token to the list");
				// Consecutive positions keep the clipboard order: with [x,y], y selected and
				// "a\nb" on the clipboard, the list becomes [x,a,b,y]. Unlike Add, nothing is
				// checked for blanks or duplicates.
				listModel.add(index + i, stringTokenizer.nextToken());
				i++;
			}

			jList1.setModel(listModel);

		} catch (UnsupportedFlavorException e) {
			logger.error("Unsupported Flavor");
			e.printStackTrace();
		} catch (IOException e) {
			logger.error("IO Exception");
			e.printStackTrace();
		}

	}

	private void representationCBItemStateChanged(ItemEvent evt) {

		// Typing into the value field is allowed only for "String"; the Add, paste and modify
		// buttons are not disabled.
		if (!getRepresentation().equals("String")) {

			jTextField3.setEnabled(false);

		} else {
			jTextField3.setEnabled(true);

		}

	}

	private void representationCBActionPerformed(ActionEvent evt) {

		// The null check only guards the action path, since getRepresentation already falls back
		// to "Boolean" when nothing is selected.
		if (representationCB.getSelectedItem() != null) {

			if (!getRepresentation().equals("String")) {

				jTextField3.setEnabled(false);

			} else {
				jTextField3.setEnabled(true);

			}
		}
	}

	private void quickClose(KeyEvent evt) {

		int keyCode = evt.getKeyCode();
		// Enter in any field that uses this handler closes through exit(true) without running
		// validateDataElement.
		if (keyCode == KeyEvent.VK_ENTER) {
			exit(true);
		}

	}

	/**
	 * The cast holds because this handler is registered only on JTextFields.
	 */
	private void selectAllText(FocusEvent evt) {
		((JTextField) evt.getComponent()).selectAll();
	}

	/**
	 * Returns a new ArrayList of the list's values in display order, so later edits to the list do
	 * not change it.
	 */
	private Collection getListAsCollection(ListModel listModel) {
		Collection collection = new ArrayList();

		for (int i = 0; i < listModel.getSize(); i++) {
			collection.add(listModel.getElementAt(i));
		}

		return collection;

	}

	/**
	 * Copies any ListModel into a new, mutable DefaultListModel holding the same element
	 * references. The handlers change this copy and install it with setModel, so the list's
	 * current model is never changed in place.
	 */
	private DefaultListModel getListModel(ListModel listModel) {

		DefaultListModel defaultListModel = new DefaultListModel();

		for (int i = 0; i < listModel.getSize(); i++) {
			defaultListModel.add(i, listModel.getElementAt(i));
		}

		return defaultListModel;

	}

	public static void main(final String args[]) {
		// Builds a test dialog on the event thread with no ppc, a throwaway frame and an Engine
		// given an adaptor class name; closing the window ends the JVM.
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				PpcEditor dialog = new PpcEditor(
						new JFrame(),
						"",
						true,
						null,
						new Engine("org.torravel.engine.DummyEMRAdaptor"));
				dialog.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(final WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify
	private JButton jButton1;

	private JButton jButton2;

	private JButton jButton3;

	private JButton jButton4;

	private JButton jButton5;

	private JButton jButton6;

	private JButton jButton7;

	private JCheckBox jCheckBox1;

	private JCheckBox jCheckBox2;

	private JCheckBox jCheckBox3;

	private JCheckBox jCheckBox4;

	private JComboBox<String> jComboBox1;

	private JComboBox<String> jComboBox2;

	private JComboBox<String> jComboBox3;

	private JComboBox<String> jComboBox4;

	private JLabel jLabel1;

	private JLabel jLabel2;

	private JLabel jLabel3;

	private JLabel jLabel4;

	private JLabel jLabel5;

	private JLabel jLabel6;

	private JLabel jLabel7;

	private JLabel jLabel8;

	private JLabel jLabel9;

	private JLabel jLabel10;

	private JLabel jLabel11;

	private JLabel jLabel12;

	private JLabel jLabel13;

	private JLabel jLabel14;

	private JLabel jLabel15;

	private JList<Object> jList1;

	private JPanel jPanel1;

	private JPanel jPanel3;

	private JPanel jPanel4;

	private JPanel jPanel5;

	private JPanel jPanel6;

	private JPanel jPanel7;

	private JPanel jPanel8;

	private JPanel jPanel9;

	private JPanel jPanel10;

	private JPanel jPanel11;

	private JPanel jPanel12;

	private JPanel jPanel13;

	private JPanel jPanel14;

	private JPanel jPanel15;

	private JPanel jPanel16;

	private JPanel jPanel17;

	private JPanel jPanel18;

	private JPanel jPanel19;

	private JScrollPane jScrollPane1;

	private JScrollPane jScrollPane2;

	private JScrollPane jScrollPane3;

	private JTextField jTextField3;

	private JTextField jTextField4;

	private JTextField jTextField5;

	private JTextField jTextField6;

	private JTextField jTextField7;

	private JTextField jTextField8;

	private JTextField jTextField9;

	private JTextField jTextField10;

	private JTextField jTextField11;

	private JTextField objectClassTF;

	private JTextField propertyTF;

	/**
	 * Raw JComboBox; its five representation strings are read back through toString in
	 * getRepresentation.
	 */
	private JComboBox representationCB;

	private JEditorPane jEditorPane1;

	private JEditorPane jEditorPane2;

	private JPanel deJPanel;

	private JTabbedPane tabbedPane;

	// End of variables declaration

	public String getObjectClass() {
		return objectClassTF.getText();
	}

	public  String getProperty() {
		return propertyTF.getText();
	}

	/**
	 * "Boolean" is also what setRepresentation picks for null or empty input.
	 */
	public  String getRepresentation() {
		if (representationCB.getSelectedItem() != null) {
			return representationCB.getSelectedItem().toString();
		} else {
			return "Boolean";
		}
	}

	public  boolean isNullAllowed() {
		return jCheckBox1.isSelected();
	}

	public  boolean isMandatory() {
		return jCheckBox4.isSelected();
	}

	public  String getUnitOfMeasure() {
		// Because this combo is editable, the result can be typed text that is not in the list;
		// with no selection it returns an empty string.
		if (jComboBox4.getSelectedItem() != null) {
			return jComboBox4.getSelectedItem().toString();
		} else {
			return "";
		}

	}

	public  String getDatasource() {
		if (jComboBox1.getSelectedItem() != null)
		{
			return jComboBox1.getSelectedItem().toString();
		}
		else
		{
			// Fallback matches the first data-source option.
			return "ANY";
		}
	}

	public  Collection getPermissibleValues() {
		return getListAsCollection(jList1.getModel());
	}

	@Override
	public String getPpcInformation() {
		return jEditorPane2.getText();
	}

	@Override
	public String getPpcDescription() {
		return jEditorPane1.getText();
	}

	@Override
	public String getPpcAssoUrl() {
		return jTextField4.getText();
	}

	@Override
	public boolean isPublish() {
		return jCheckBox2.isSelected();
	}

	@Override
	public String getPpcAuthor() {
		return jTextField5.getText();
	}

	@Override
	public String getPpcAuthorEmail() {
		return jTextField6.getText();
	}

	@Override
	public String getPpcOwner() {
		return jTextField7.getText();
	}

	@Override
	public String getPpcOwnerEmail() {
		return jTextField8.getText();
	}

	public String getPpcEditor() {
		return jTextField9.getText();
	}

	public String getPpcEditorEmail() {
		return jTextField10.getText();
	}

	@Override
	public String getCategory() {
		if (jComboBox2.getSelectedItem() != null) {
			return jComboBox2.getSelectedItem().toString();
		} else {
			// Unlike the other combo getters, this one returns null when nothing is selected.
			return null;
		}
	}

	/**
	 * Index written by setRepresentation: 0 Boolean, 1 Integer, 2 Decimal, 3 String, 4 Date.
	 */
	public int getDataType() {
		return dataType;
	}

	@Override
	public boolean isContainmentSpecified() {
		return jCheckBox3.isSelected();
	}

	@Override
	public float getHowOldIsValid() {
		
		// "1.5" yields 1.5, while empty or unparsable text such as "1.2.3" yields 0.
		if (!jTextField11.getText().isEmpty()) {
			try {
				return Float.valueOf(jTextField11.getText());
			} catch (NumberFormatException e) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	@Override
	public String getHowOldIsValidUnit() {
		if (jComboBox3.getSelectedItem() != null) {
			return jComboBox3.getSelectedItem().toString();
		} else {
			// Returns null when nothing is selected; by default "hour(s)" is selected.
			return null;
		}

	}

	public void setPermissibleValues(Collection values) {
		DefaultListModel newModel = new DefaultListModel();

		// A null or empty collection leaves the current list untouched rather than clearing it;
		// otherwise the values replace the list in the collection's iteration order.
		if (values != null && !values.isEmpty()) {

			for (Object obj : values) {
				newModel.addElement(obj);
			}

			jList1.setModel(newModel);
		}
	}

	public void setUnitOfMeasure(String unit) {
		// The editable combo accepts any string here, even one that is not among its items.
		jComboBox4.setSelectedItem(unit);
	}

	public void setDatasource(String datasource) {
		// The combo is not editable, so a value other than the three choices leaves the selection
		// unchanged.
		jComboBox1.setSelectedItem(datasource);
	}

	public void setNullAllowed(boolean isNullAllowed) {
		jCheckBox1.setSelected(isNullAllowed);
	}

	public void setMandatory(boolean isMandatory) {
		jCheckBox4.setSelected(isMandatory);
	}

	public  void setRepresentation(String representation) {

		if (representation != null)
		{
			// Maps the lower-case type names to the combo's items: "int" becomes "Integer",
			// "float" becomes "Decimal", and "boolean", "" or null become "Boolean". Other strings
			// pass through unchanged.
			if (representation.equals("int"))
			{
				representation = "Integer" ;
			}
			else if (representation.equals("float"))
			{
				representation = "Decimal" ;
			}
			else if (representation.equals("boolean") || representation.equals(""))
			{
				representation = "Boolean" ;
			}
		}
		else
		{
			representation = "Boolean" ;
		}
		
		logger.debug("The represenation is "+representation) ;
		// On this non-editable combo an unknown value such as "text" leaves the old selection in
		// place, so dataType then records the earlier index; "float" gives index 2.
		representationCB.setSelectedItem(representation);
		setDataType(representationCB.getSelectedIndex());
	}

	public  void setProperty(String property) {
		propertyTF.setText(property);
	}

	public  void setObjectClass(String objectClass) {
		objectClassTF.setText(objectClass);
	}

	public void setInformation(String information) {
		jEditorPane2.setText(information);
	}

	public void setDescription(String description) {
		// Also stores the text in the inherited ppcDescription field, while getPpcDescription
		// reads the pane instead.
		ppcDescription = description;
		jEditorPane1.setText(description);
	}

	public void setURL(String url) {
		jTextField4.setText(url);
	}

	public void setIsPublish(boolean isPublish) {
		jCheckBox2.setSelected(isPublish);

	}

	@Override
	public void setPpcAuthor(String author) {
		jTextField5.setText(author);

	}

	@Override
	public void setPpcAuthorEmail(String authorEmail) {
		jTextField6.setText(authorEmail);
	}

	@Override
	public void setPpcOwner(String author) {
		jTextField7.setText(author);
	}

	@Override
	public void setPpcOwnerEmail(String authorEmail) {
		jTextField8.setText(authorEmail);
	}

	public void setPpcEditor(String editor) {
		jTextField9.setText(editor);
	}

	public void setPpcEditorEmail(String editor) {
		jTextField10.setText(editor);
	}

	@Override
	public void setCategory(String category) {
		// A category that is not among the combo's items leaves the selection unchanged, because
		// the combo is not editable.
		jComboBox2.setSelectedItem(category);
	}

	@Override
	public void setContainmentSpecified(boolean containmentApplies) {
		jCheckBox3.setSelected(containmentApplies);
	}

	@Override
	public void setHowOldIsValid(float value) {
		// Writes the float's decimal text, so 2.5f becomes "2.5", which getHowOldIsValid parses
		// back to 2.5.
		jTextField11.setText(value + "");
	}

	@Override
	public void setHowOldIsValidUnit(String unit) {
		// Must match one of the seven unit strings exactly, such as "day(s)"; any other value
		// leaves the selection unchanged.
		jComboBox3.setSelectedItem(unit);
	}

	/**
	 * Called only from setRepresentation.
	 */
	private void setDataType(int i) {
		dataType = i;
	}
}
