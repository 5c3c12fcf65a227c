/*
 * Modal Swing dialog for editing one component definition: its name, data type, allowed string
 * values, description and information text, author, owner, category, vocabulary term, inference
 * tools with their support files, and containment age limit. The constructor's mode string decides
 * which tabs exist. "PIDE" builds no widgets at all, and "LUME" swaps the action-tool tab for an
 * event/action/combined choice. "Protocol" adds a disease row and drops the containment tab, while
 * any other mode gets the abstraction, action and containment tabs. Tool choices are read from the
 * inferenceToolRegistry table through the engine's database. Callers fill the widgets with the set
 * methods, show the dialog, check isOk, and read the results with the get methods, which mostly
 * read the widgets rather than the stored fields.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.torravel.engine.Engine;
import org.torravel.protean.ontology.ConceptP;
import org.torravel.protean.umlsaccess.UMLSaccess;
import org.torravel.proteus.Value;
import org.torravel.util.MyDialog;

/**
 * State lives in two places: private fields written by the setters, and the Swing widgets the user
 * edits. Results are read from the widgets, so values passed to a setter only matter as the
 * starting text or selection.
 */
public class EditPPCDialog extends MyDialog {
	/**
	 * The icons load once, when the class loads, from the classpath root through Protean.class,
	 * and all instances share them.
	 */
	static final ImageIcon okicn = new ImageIcon(Protean.class.getResource("/ok.gif"));
	static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource("/cancel.gif"));
	static final ImageIcon ppcicn = new ImageIcon(Protean.class.getResource("/data.gif"));
	static final ImageIcon mngicn = new ImageIcon(Protean.class.getResource("/manage.gif"));
	static final ImageIcon absticn = new ImageIcon(Protean.class.getResource("/abstraction.gif"));
	static final ImageIcon acticn = new ImageIcon(Protean.class.getResource("/edit.png"));
	static final ImageIcon inficn = new ImageIcon(Protean.class.getResource("/info.gif"));
	static final ImageIcon containicn = new ImageIcon(Protean.class.getResource("/contain.gif"));
	
	/**
	 * These hold the tool rows loaded by the constructor, in the same order as their combos;
	 * setAbsInfToolSelected and setActInfToolSelected search them by id.
	 */
	Vector abstools = new Vector();
	Vector acttools = new Vector();
	
	JPanel panel1 = new JPanel();
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();
	JPanel ppcPanel = new JPanel();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JPanel namePanel = new JPanel();
	JTextField ppcNameTextField = new JTextField();
	JLabel ppcNameLabel = new JLabel();

	boolean modifyingValue = false;

	/**
	 * getPpcDataType maps the selected index of this array back to stored type names, so
	 * reordering or inserting entries changes what is stored; setPpcDataType selects by these
	 * labels.
	 */
	String[] unitItems = new String[] { "Boolean", "String", "Integer", "Decimal", "Image", "Date", "Other" };
	JComboBox ppcDataTypeComboBox = new JComboBox(unitItems);

	/**
	 * Backs ppcValueList; adding, pasting, modifying, moving and deleting values all work on this
	 * model, and getPpcVals copies its result out of it.
	 */
	DefaultListModel valuesListModel = new DefaultListModel();

	JPanel valPanel = new JPanel();
	JPanel jPanel5 = new JPanel();
	JTextField valueTextField = new JTextField();

	JLabel jLabel3 = new JLabel();
	Border border1;
	TitledBorder titledBorder1;
	JList ppcValueList = new JList(valuesListModel);

	JScrollPane jScrollPane5 = new JScrollPane();
	JButton addValueToListButton = new JButton();
	JPanel btnPanel = new JPanel();
	JCheckBox canHaveNullValueheckBox = new JCheckBox();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel absInfPanel = new JPanel();
	Border border2;
	JFileChooser fileChooser = new JFileChooser();
	JPanel jPanel12 = new JPanel();
	JPanel jPanel9 = new JPanel();
	JButton absFileChooseButton = new JButton();
	JTextField absFileNameTextField = new JTextField();
	JLabel jLabel6 = new JLabel();
	Border border3;
	TitledBorder titledBorder2;
	Border border4;
	TitledBorder titledBorder3;
	Border border5;
	TitledBorder titledBorder4;
	Border border6;
	JScrollPane jScrollPane1 = new JScrollPane();
	Border border7;
	TitledBorder titledBorder5;
	JTextArea absInfDescEditorPane = new JTextArea();
	JTextField actFileNameTextField = new JTextField();
	JPanel jPanel17 = new JPanel();
	JScrollPane jScrollPane2 = new JScrollPane();
	JPanel jPanel110 = new JPanel();
	JPanel ActInfPanel = new JPanel();
	JButton actFileChooseButton = new JButton();
	JLabel jLabel8 = new JLabel();
	JTextArea actInfDescEditorPane = new JTextArea();

	JPanel managePanel = new JPanel();

	JPanel jPanel1 = new JPanel();
	JLabel jLabel7 = new JLabel();
	JTextField authorEmailField = new JTextField();
	JPanel jPanel7 = new JPanel();
	JTextField authorNameField = new JTextField();
	JLabel jLabel9 = new JLabel();
	JPanel jPanel10 = new JPanel();
	JTextField ownerEmailField = new JTextField();
	JTextField ownerNameField = new JTextField();
	JLabel jLabel10 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JPanel jPanel13 = new JPanel();
	JPanel jPanel15 = new JPanel();
	JCheckBox publishCheckBox = new JCheckBox();
	String[] categories;
	JComboBox ppcCategoryCombo = new JComboBox();
	JLabel jLabel13 = new JLabel();
	JPanel jPanel18 = new JPanel();
	ButtonGroup lumeTypebuttonGroup = new ButtonGroup();
	JPanel lumeTypePanel = new JPanel();
	JRadioButton actionLumeTypeRadioButton = new JRadioButton();
	JRadioButton combinedLumeTypeRadioButton = new JRadioButton();
	JRadioButton eventLumeTypeRadioButton = new JRadioButton();
	Border border8;
	TitledBorder titledBorder6;
	JTextArea jTextArea1 = new JTextArea();
	JLabel jLabel16 = new JLabel();
	JPanel jPanel112 = new JPanel();
	JTextField termField = new JTextField();
	JPanel jPanel20 = new JPanel();
	JButton conceptButton = new JButton();
	JButton narrowButton = new JButton();
	JPanel jPanel21 = new JPanel();

	JScrollPane ppcInfoScrollPane = new JScrollPane();
	Border border9;
	Border border10;
	TitledBorder titledBorder7;
	JTextArea descriptEditorPane = new JTextArea();
	JTextField diseaseField = new JTextField();
	JPanel jPanel22 = new JPanel();
	JButton diseaseButton = new JButton();
	JLabel jLabel17 = new JLabel();
	JButton diseaseNarrowButton = new JButton();
	JPanel protocolPanel = new JPanel();
	Border border11;
	TitledBorder titledBorder8;

	/**
	 * The setters write these fields, but the matching getters return the widget contents instead;
	 * e.g. after setPpcName("x") and the user typing "y", getPpcName returns "y".
	 */
	private String ppcName;
	private String ppcDataType;
	public String ppcDescription;

	private boolean ok;

	private boolean ppcCanHaveNullValue;
	/**
	 * Unlike the other properties, these tool names have no widget behind them and are returned
	 * exactly as they were set.
	 */
	private String absInfToolNames;
	private String actInfToolNames;
	/**
	 * These hold the ids from the last setter call; getAbsInfToolSelected and
	 * getActInfToolSelected return the combo's selected item instead.
	 */
	private int absInfToolSelected;
	private int actInfToolSelected;

	private String lumeType;

	private String ppcAuthor;
	private String ppcAuthorEmail;
	private String ppcOwner;
	private String ppcOwnerEmail;
	private boolean publish;
	private String context;
	private String category;
	private String ppcAssoUrl;
	private String term;
	private String disease;
	JPanel infoPanel = new JPanel();
	JTextField ppcUrlField = new JTextField();
	JPanel jPanel19 = new JPanel();
	JLabel jLabel14 = new JLabel();
	JScrollPane jScrollPane4 = new JScrollPane();
	JEditorPane informationEditorPane = new JEditorPane();
	private String ppcInformation;
	JButton actFileEditButton = new JButton();
	JButton absFileEditButton = new JButton();
	Component component4;
	Component component5;
	JComboBox absInfComboBox = new JComboBox();
	JComboBox actInfComboBox = new JComboBox();
	JButton modifyValueButton = new JButton();
	/**
	 * Keeps the vector given to setPpcVals; getPpcVals rebuilds its result from the list model
	 * rather than returning this.
	 */
	private Vector ppcVals;
	JPanel toolPane = new JPanel();
	JButton pasteButton = new JButton();
	JButton copyBtn = new JButton();
	JButton deleteAllBtn = new JButton();
	JPanel containPanel = new JPanel();
	JPanel jPanel4 = new JPanel();
	JLabel jLabel4 = new JLabel();
	JTextField howOldValueTextField = new JTextField();
	JComboBox howOldTimeUnitComboBox = new JComboBox();
	JPanel jPanel6 = new JPanel();
	JCheckBox containmentCheckBox = new JCheckBox();
	FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Supplies the database for the tool registry and is passed to Value.TXT for every value this
	 * dialog creates.
	 */
	private Engine engine;

	/**
	 * The modal argument goes to the superclass, but jbInit later calls setModal(true), so the
	 * dialog ends up modal either way.
	 */
	public EditPPCDialog(Frame frame, String title, String mode, boolean modal, Engine engine) {
		super(frame, title, modal);
		this.engine = engine;
		// In PIDE mode jbInit never runs, so no tabs, buttons or listeners are set up; the widgets
		// exist only with their default state.
		if (!mode.equals("PIDE")) {
			try {
				jbInit();
				// Entries appear in this order, and setCategory can select only these exact
				// strings.
				ppcCategoryCombo.addItem("etiology");
				ppcCategoryCombo.addItem("epidemiology");
				ppcCategoryCombo.addItem("diagnosis");
				ppcCategoryCombo.addItem("prognosis");
				ppcCategoryCombo.addItem("disease");
				ppcCategoryCombo.addItem("physical finding");
				ppcCategoryCombo.addItem("intervention");
				ppcCategoryCombo.addItem("test result");
				ppcCategoryCombo.addItem("drug");
				ppcCategoryCombo.addItem("side effect");
				ppcCategoryCombo.addItem("Other");
				// pack runs before the tool tabs are added; the tabbed pane and panel1 have fixed
				// preferred sizes, so the tabs added later fit the same window size.
				pack();
				// set abs and act tools here
				PpcDb ppcDb = engine.getDb(false);

				// Only rows flagged as abstraction tools are read, sorted by the registry's order
				// column. The first item added becomes the selection and fires
				// absInfComboBox_itemStateChanged, which sets up the support-file controls and the
				// description; that works because jbInit has already installed the listener.
				ResultSet absToolRS = ppcDb.executeQry("Select * from inferenceToolRegistry WHERE abstractionTool = 1 ORDER BY `order`;");
				if (!mode.equals("PIDE")) {
					try {
						while (absToolRS.next()) {
							// Each row becomes an InfToolItem that the combo shows through its
							// toString. The same object also goes into abstools, so selection by
							// id can find it later.
							InfToolItem item = new InfToolItem();
							item.setAbstractionTool(absToolRS.getBoolean("AbstractionTool"));
							item.setActionTool(absToolRS.getBoolean("ActionTool"));
							item.setCanWorkWithoutSupportFile(absToolRS.getBoolean("CanWorkWithoutSupportFile"));
							item.setClassName(absToolRS.getString("ClassName"));
							item.setDescription(absToolRS.getString("Description"));
							item.setId(absToolRS.getInt("Id"));
							item.setLocation(absToolRS.getString("Location"));
							item.setName(absToolRS.getString("Name"));
							item.setSupportFileEditorClass(absToolRS.getString("editorClass"));
							item.setSupportFileEditorName(absToolRS.getString("editorName"));
							item.setSupportFileNeeded(absToolRS.getBoolean("SupportFileNeeded"));
							item.setToolType(absToolRS.getString("ToolType"));
							item.setUserFriendlyName(absToolRS.getString("UserFriendlyName"));
							absInfComboBox.addItem(item);
							abstools.addElement(item);
						}
						// while
						jTabbedPane1.addTab("Abstraction Tool", absticn, absInfPanel, "Specify what/who does the abstraction inferencing");
						// LUME mode puts the event/action/combined choice on the Knowledge tab
						// instead of loading action tools; every other mode loads action tools
						// into their own tab.
						if (!mode.equals("LUME")) {
							ResultSet actToolRS = ppcDb.executeQry("Select * from inferenceToolRegistry WHERE actionTool = 1 ORDER BY `order`;");
							while (actToolRS.next()) {
								InfToolItem item = new InfToolItem();
								item.setAbstractionTool(actToolRS.getBoolean("AbstractionTool"));
								item.setActionTool(actToolRS.getBoolean("ActionTool"));
								item.setCanWorkWithoutSupportFile(actToolRS.getBoolean("CanWorkWithoutSupportFile"));
								item.setClassName(actToolRS.getString("ClassName"));
								item.setDescription(actToolRS.getString("Description"));
								item.setId(actToolRS.getInt("Id"));
								item.setLocation(actToolRS.getString("Location"));
								item.setName(actToolRS.getString("Name"));
								item.setSupportFileEditorClass(actToolRS.getString("editorClass"));
								item.setSupportFileEditorName(actToolRS.getString("editorName"));
								item.setSupportFileNeeded(actToolRS.getBoolean("SupportFileNeeded"));
								item.setToolType(actToolRS.getString("ToolType"));
								item.setUserFriendlyName(actToolRS.getString("UserFriendlyName"));
								actInfComboBox.addItem(item);
								acttools.addElement(item);
							}
							jTabbedPane1.addTab("Action Tool", acticn, ActInfPanel, "Specify what/who does the action inferencing");
							// Protocol mode adds the disease row, built in jbInit, to the bottom
							// of the Knowledge tab.
							if (mode.equals("Protocol")) {
								managePanel.add(protocolPanel, null);
							}// if
						}
						else {
							managePanel.add(lumeTypePanel, null);
						}// else
					}// try

					catch (SQLException sqlex) {
						sqlex.printStackTrace();
					}// catch
				}// if(!mode.equals("PIDE"))
			}// try
			catch (Exception exception) {
				exception.printStackTrace();
			}// catch
			// Containment comes last, for every mode except Protocol.
			if (!mode.equals("Protocol")) {
				jTabbedPane1.addTab("Containment", containicn, containPanel, "Specify details of containment of this PPC");
			}// if
		}// if(!mode.equals("PIDE"))

		// Publish starts checked in every mode, PIDE included; setPublish can clear it.
		publishCheckBox.setSelected(true);
	}

	/**
	 * Maps stored type names to combo labels: "int" or "INTEGER" selects Integer, "float" selects
	 * Decimal, and any unmatched name, including "other", selects Other. The argument must be
	 * non-null because equals is called on it. Each selection fires the combo's action listener,
	 * which enables value editing only when String is chosen.
	 */
	public void setPpcDataType(String ppcDataType) {
		this.ppcDataType = ppcDataType;
		if (ppcDataType.equals("String")) {
			ppcDataTypeComboBox.setSelectedItem("String");
		}
		else if (ppcDataType.equals("int") || ppcDataType.equalsIgnoreCase("Integer")) {
			ppcDataTypeComboBox.setSelectedItem("Integer");
		}
		else if (ppcDataType.equals("float")) {
			ppcDataTypeComboBox.setSelectedItem("Decimal");
		}
		else if (ppcDataType.equals("boolean")) {
			ppcDataTypeComboBox.setSelectedItem("Boolean");
		}
		else if (ppcDataType.equals("image")) {
			ppcDataTypeComboBox.setSelectedItem("Image");
		}
		else if (ppcDataType.equals("Date")) {
			ppcDataTypeComboBox.setSelectedItem("Date");
		}
		else {
			ppcDataTypeComboBox.setSelectedItem("Other");
		}// else
	}// method

	public void setPpcDescription(String ppcDescription) {
		this.ppcDescription = ppcDescription;
		descriptEditorPane.setText(ppcDescription);
	}// method

	public void setPpcName(String ppcName) {
		this.ppcName = ppcName;
		ppcNameTextField.setText(ppcName);
	}// method

	public void setPpcCanHaveNullValue(boolean ppcCanHaveNullValue) {
		this.ppcCanHaveNullValue = ppcCanHaveNullValue;
		canHaveNullValueheckBox.setSelected(ppcCanHaveNullValue);
	}// method

	public void setAbsInfToolNames(String absInfToolNames) {
		this.absInfToolNames = absInfToolNames;
	}

	public void setActInfToolNames(String actInfToolNames) {
		this.actInfToolNames = actInfToolNames;
	}

	/**
	 * Walks every loaded action tool and selects the one whose id matches. With no match the combo
	 * keeps its current selection, and if ids repeat the last match wins. A changed selection
	 * fires actInfComboBox_itemStateChanged. The tools are loaded by the constructor, so calls
	 * before it finishes find nothing.
	 */
	public void setActInfToolSelected(int actInfToolSelected) {

		this.actInfToolSelected = actInfToolSelected;
		InfToolItem temp;
		Iterator it = acttools.iterator();
		while (it.hasNext()) {
			temp = (InfToolItem) it.next();
			if (temp.getId() == actInfToolSelected) {
				actInfComboBox.setSelectedItem((InfToolItem) temp);
			}// if
		}// while
	}// setActInfToolSelected

	/**
	 * Same id search as setActInfToolSelected, over abstools and driving absInfComboBox.
	 */
	public void setAbsInfToolSelected(int absInfToolSelected) {

		this.absInfToolSelected = absInfToolSelected;
		InfToolItem temp;
		Iterator it = abstools.iterator();
		while (it.hasNext()) {
			temp = (InfToolItem) it.next();
			if (temp.getId() == absInfToolSelected) {
				absInfComboBox.setSelectedItem((InfToolItem) temp);
			}// if
		}// while
	}// setabsInfToolSelected
	/**
	 * Shows the path with backslashes, so "rules/a.txt" appears as "rules\a.txt";
	 * getAbsInfFileName turns them back into forward slashes. A null leaves the field as it was.
	 */
	public void setAbsInfFileName(String absInfFileNames) {
		if (absInfFileNames != null) {
			absFileNameTextField.setText(absInfFileNames.replace('/', '\\'));
		}
	}

	/**
	 * Same slash conversion as setAbsInfFileName, for the action-tool field.
	 */
	public void setActInfFileName(String actInfFileNames) {
		if (actInfFileNames != null) {
			actFileNameTextField.setText(actInfFileNames.replace('/', '\\'));
		}
	}
	/**
	 * Any non-null value other than "action" or "event" selects Combined, while null leaves the
	 * button group untouched.
	 */
	public void setLumeType(String lumeType) {
		this.lumeType = lumeType;
		if (this.lumeType != null) {
			if (this.lumeType.equals("action")) {
				actionLumeTypeRadioButton.setSelected(true);
			}
			else if (this.lumeType.equals("event")) {
				eventLumeTypeRadioButton.setSelected(true);
			}
			else {
				combinedLumeTypeRadioButton.setSelected(true);
			}// else
		}// if
	}

	public void setPpcAuthor(String ppcAuthor) {
		this.ppcAuthor = ppcAuthor;
		authorNameField.setText(this.ppcAuthor);
	}// method

	public void setPpcAuthorEmail(String ppcAuthorEmail) {
		this.ppcAuthorEmail = ppcAuthorEmail;
		authorEmailField.setText(this.ppcAuthorEmail);
	}// method

	public void setPpcOwner(String ppcOwner) {
		this.ppcOwner = ppcOwner;
		ownerNameField.setText(this.ppcOwner);
	}// method

	public void setPpcOwnerEmail(String ppcOwnerEmail) {
		this.ppcOwnerEmail = ppcOwnerEmail;
		ownerEmailField.setText(this.ppcOwnerEmail);
	}// method

	public void setPublish(boolean publish) {
		this.publish = publish;
		if (this.publish) {
			publishCheckBox.setSelected(true);
		}
		else {
			publishCheckBox.setSelected(false);
		}// else
	}// method

	/**
	 * The combo is not editable, so a category missing from the constructor's list leaves the
	 * current selection in place. A null clears the selection, after which getCategory returns
	 * null.
	 */
	public void setCategory(String category) {
		this.category = category;
		ppcCategoryCombo.setSelectedItem(this.category);
	}

	public void setPpcAssoUrl(String ppcAssoUrl) {
		this.ppcAssoUrl = ppcAssoUrl;
		ppcUrlField.setText(ppcAssoUrl);
	}// method

	public void setTerm(String term) {
		this.termField.setText(term);
		this.term = term;
	}

	public void setDisease(String disease) {
		this.disease = disease;
		this.diseaseField.setText(this.disease);
	}

	public String getPpcName() {
		return ppcNameTextField.getText();
	}// method

	/**
	 * The inverse of setPpcDataType except for case: Decimal, at index 3, gives "float", and Other
	 * gives lowercase "other". With no selection the index is -1 and the result is an empty
	 * string.
	 */
	public String getPpcDataType() {
		String temp = "";
		switch (ppcDataTypeComboBox.getSelectedIndex()) {
		case 0:
			temp = "boolean";
			break;
		case 1:
			temp = "String";
			break;
		case 2:
			temp = "int";
			break;
		case 3:
			temp = "float";
			break;
		case 4:
			temp = "image";
			break;
		case 5:
			temp = "Date";
			break;
		case 6:
			temp = "other";
			break;
		}// switch
		return temp;

	}// method

	public String getPpcDescription() {
		return descriptEditorPane.getText();
	}// method

	/**
	 * True only after the dialog is closed with Ok or with Enter in the name field. Cancel sets it
	 * false, and any other way of closing leaves the last value, which is false for a new dialog.
	 */
	public boolean isOk() {
		return ok;
	}// method

	public boolean isPpcCanHaveNullValue() {
		return canHaveNullValueheckBox.isSelected();
	}// method

	public String getAbsInfToolNames() {
		return absInfToolNames;
	}

	/**
	 * Returns the tool object itself, or null when no tool was loaded.
	 */
	public InfToolItem getAbsInfToolSelected() {
		return (InfToolItem) absInfComboBox.getSelectedItem();
	}

	public InfToolItem getActInfToolSelected() {
		return (InfToolItem) actInfComboBox.getSelectedItem();
	}

	/**
	 * Turns backslashes into forward slashes, so a chooser path like C:\tools\a.txt comes back as
	 * C:/tools/a.txt.
	 */
	public String getAbsInfFileName() {
		return absFileNameTextField.getText().replace('\\', '/');
	}

	public String getActInfFileName() {
		return actFileNameTextField.getText().replace('\\', '/');
	}

	/**
	 * Calls a method on the selected item, so at least one tool must be loaded; the same holds for
	 * getActInfToolType.
	 */
	public String getAbsInfToolType() {
		return ((InfToolItem) absInfComboBox.getSelectedItem()).getToolType();
	}

	public String getActInfToolType() {
		return ((InfToolItem) actInfComboBox.getSelectedItem()).getToolType();
	}

	/**
	 * Derives the type from the radio buttons and caches it in lumeType. When none is selected, as
	 * after construction or setLumeType(null), it reports "combined".
	 */
	public String getLumeType() {
		if (actionLumeTypeRadioButton.isSelected()) {
			lumeType = "action";
		}
		else if (eventLumeTypeRadioButton.isSelected()) {
			lumeType = "event";
		}
		else {
			lumeType = "combined";
		}// else
		return lumeType;
	}

	public String getPpcAuthor() {
		return authorNameField.getText();
	}// method

	public String getPpcAuthorEmail() {
		return authorEmailField.getText();
	}// method

	public String getPpcOwner() {
		return ownerNameField.getText();
	}// method

	public String getPpcOwnerEmail() {
		return ownerEmailField.getText();
	}// method

	public boolean isPublish() {
		return publishCheckBox.isSelected();
	}// method

	public String getCategory() {
		return (String) ppcCategoryCombo.getSelectedItem();
	}

	public String getPpcAssoUrl() {
		return ppcUrlField.getText();
	}// method

	public String getTerm() {
		return termField.getText();
	}

	public String getDisease() {
		return diseaseField.getText();
	}

	/**
	 * Builds every panel, sets sizes and wires every listener to the handler methods below. It
	 * runs once, from the constructor, before the tool combos are filled, so the item listeners
	 * already see the first tool added. It adds the Data, Knowledge and Information tabs, and the
	 * constructor appends the rest after them.
	 */
	void jbInit() throws Exception {
		// This is a relative path, resolved against the working directory. The edit buttons
		// separately prefix "user/" to a relative file name when opening a file.
		fileChooser.setCurrentDirectory(new File("user"));

		border1 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
		titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(178, 178, 178)), "Values this component can have");
		border2 = BorderFactory.createCompoundBorder(titledBorder1, BorderFactory.createEmptyBorder(4, 4, 4, 4));
		border3 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(161, 161, 161), new Color(112, 112, 112));
		titledBorder2 = new TitledBorder(border3, "Action Inference Tool");
		border4 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(161, 161, 161), new Color(112, 112, 112));
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Action Inference Tool");
		border5 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(134, 134, 134), new Color(93, 93, 93));
		titledBorder4 = new TitledBorder(border5, "Values this component can have");
		border6 = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(161, 161, 161)), "Values this component can have"),
				BorderFactory.createEmptyBorder(4, 4, 4, 4));
		border7 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(161, 161, 161), new Color(112, 112, 112));
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Abstraction Inference Tool");
		border8 = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		titledBorder6 = new TitledBorder(border8, "What does this KC represent:");
		border10 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(142, 142, 142));
		titledBorder7 = new TitledBorder(BorderFactory.createEmptyBorder(), "Description (shows as instruction):");
		border11 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
		titledBorder8 = new TitledBorder(border11, "Protocol KC aspects:");
		component4 = Box.createVerticalStrut(20);
		component5 = Box.createVerticalStrut(20);
		cancelButton.setBackground(Color.white);
		cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cancelButton.setIcon(cancelicn);
		cancelButton.setText("Cancel");
		cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}// method
		});
		okButton.setBackground(Color.white);
		okButton.setActionCommand("Ok");
		okButton.setHorizontalTextPosition(SwingConstants.CENTER);
		okButton.setIcon(okicn);
		okButton.setText("Ok");
		okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		jLabel1.setText(" Data Type ");

		// ppcPanel stacks its rows vertically; the maximum sizes set below cap how far BoxLayout
		// stretches each row to the panel width.
		ppcPanel.setPreferredSize(new Dimension(348, 323));
		ppcPanel.setLayout(new BoxLayout(ppcPanel, BoxLayout.Y_AXIS));
		ppcPanel.add(namePanel);
		ppcPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		ppcPanel.add(jPanel2);
		jPanel2.setMaximumSize(new Dimension(457, 22));
		valPanel.setMaximumSize(new Dimension(457, 262));
		canHaveNullValueheckBox.setMaximumSize(new Dimension(457, 22));

		ppcPanel.add(valPanel);
		ppcPanel.add(canHaveNullValueheckBox);
		canHaveNullValueheckBox.setAlignmentX((float) 1.0);
		ppcPanel.add(ppcInfoScrollPane);
		namePanel.setMaximumSize(new Dimension(400, 20));
		namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
		namePanel.add(ppcNameLabel);
		namePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		namePanel.add(ppcNameTextField);
		ppcNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
		ppcNameTextField.setMargin(new Insets(2, 2, 0, 0));

		ppcNameTextField.setPreferredSize(new Dimension(348, 23));
		// Selecting all text on focus lets typing replace the old name at once. selectAllText
		// casts the source to JTextField, so it fits only text fields.
		ppcNameTextField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				selectAllText(e);
			}
		});
		ppcNameLabel.setText(" Name ");
		valPanel.setLayout(new BorderLayout());
		jPanel5.setLayout(new BorderLayout());
		valueTextField.setBorder(BorderFactory.createLoweredBevelBorder());
		valueTextField.setMinimumSize(new Dimension(9, 20));
		valueTextField.setMaximumSize(new Dimension(60, 20));
		valueTextField.setMargin(new Insets(2, 2, 0, 0));
		valueTextField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				selectAllText(e);
			}
		});

		// Enter in the name field closes the dialog as if Ok were pressed, so isOk becomes true.
		ppcNameTextField.addKeyListener(new KeyAdapter() { // this handles the enter key.
					public void keyPressed(KeyEvent event) {
						if (event.getKeyCode() == KeyEvent.VK_ENTER)
							exit(true);
					}// method
				});

		// Enter in the value field adds its text as a new value and clears the field, so values
		// can be typed one after another.
		valueTextField.addKeyListener(new KeyAdapter() { // this handles the enter key.
					public void keyPressed(KeyEvent event) {
						if (event.getKeyCode() == KeyEvent.VK_ENTER)
							addValueToList();
					}// method
				});

		// Enter on the list pastes the clipboard into it. The list has a second key listener,
		// added near the end of this method, for Delete and Ctrl+arrows.
		ppcValueList.addKeyListener(new KeyAdapter() { // this handles the enter key.
					public void keyPressed(KeyEvent event) {
						if (event.getKeyCode() == KeyEvent.VK_ENTER) {
							logger.debug("paste");
							pasteToList();
						}// if
					}// method

				});

		jLabel3.setPreferredSize(new Dimension(38, 14));
		jLabel3.setText("Value:");
		valPanel.setFont(new java.awt.Font("Dialog", 1, 12));
		valPanel.setBorder(border6);
		jPanel2.setOpaque(false);
		jPanel5.setOpaque(false);
		addValueToListButton.setText("add");
		addValueToListButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addValueToListButton_actionPerformed(e);
			}
		});

		// Once the window opens, focus goes to the name field.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				this_windowOpened(e);
			}
		});
		// setModal(true) overrides the constructor's modal argument, so a caller's
		// setVisible(true) blocks until exit hides the dialog.
		setResizable(false);
		setModal(true);
		this.getContentPane().setLayout(new BorderLayout());
		canHaveNullValueheckBox.setOpaque(false);
		canHaveNullValueheckBox.setMargin(new Insets(2, 4, 2, 2));
		canHaveNullValueheckBox.setText("Can have null value");
		absInfPanel.setLayout(new BoxLayout(absInfPanel, BoxLayout.Y_AXIS));
		absFileChooseButton.setMargin(new Insets(1, 1, 1, 1));
		absFileChooseButton.setText("...");
		absFileChooseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				absFileChooseButton_actionPerformed(e);
			}
		});
		absFileNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
		absFileNameTextField.setPreferredSize(new Dimension(163, 21));
		jLabel6.setText("Support File");
		jPanel12.setLayout(new BorderLayout());
		jPanel12.setBackground(Color.lightGray);
		jPanel12.setBorder(titledBorder5);
		jPanel12.setOpaque(false);
		jPanel12.setRequestFocusEnabled(false);

		absInfPanel.setMinimumSize(new Dimension(348, 400));
		absInfPanel.setPreferredSize(new Dimension(348, 400));
		absInfPanel.setToolTipText("");
		btnPanel.setMinimumSize(new Dimension(83, 241));
		btnPanel.setPreferredSize(new Dimension(83, 400));
		jPanel9.setOpaque(false);

		jScrollPane5.setBorder(BorderFactory.createLoweredBevelBorder());

		panel1.setMinimumSize(new Dimension(353, 470));
		panel1.setPreferredSize(new Dimension(353, 470));
		absInfDescEditorPane.setLineWrap(true);
		absInfDescEditorPane.setWrapStyleWord(true);
		absInfDescEditorPane.setFont(new java.awt.Font("Dialog", 0, 12));
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(Color.black));
		jScrollPane1.setPreferredSize(new Dimension(102, 200));
		jTabbedPane1.setMinimumSize(new Dimension(353, 400));
		jTabbedPane1.setPreferredSize(new Dimension(353, 460));
		// Placeholder text until a tool is selected; the combo's item listener replaces it with
		// that tool's description.
		absInfDescEditorPane.setText("text here");
		absInfDescEditorPane.setEditable(false);
		actFileNameTextField.setPreferredSize(new Dimension(163, 21));
		actFileNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel17.setBorder(titledBorder3);
		jPanel17.setOpaque(false);
		jPanel17.setBackground(Color.lightGray);
		jPanel17.setLayout(new BorderLayout());
		jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane2.setBorder(BorderFactory.createLineBorder(Color.black));
		jScrollPane2.setMinimumSize(new Dimension(22, 126));
		jScrollPane2.setPreferredSize(new Dimension(628, 200));
		jPanel110.setOpaque(false);

		jPanel110.setRequestFocusEnabled(false);
		ActInfPanel.setLayout(new BoxLayout(ActInfPanel, BoxLayout.Y_AXIS));
		ActInfPanel.setMinimumSize(new Dimension(348, 400));
		ActInfPanel.setPreferredSize(new Dimension(348, 400));
		ActInfPanel.setToolTipText("");

		actFileChooseButton.setMargin(new Insets(1, 1, 1, 1));
		actFileChooseButton.setText("...");
		actFileChooseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actFileChooseButton_actionPerformed(e);
			}
		});
		jLabel8.setText("Support File");
		actInfDescEditorPane.setLineWrap(true);
		actInfDescEditorPane.setMargin(new Insets(0, 4, 2, 2));
		actInfDescEditorPane.setWrapStyleWord(true);
		actInfDescEditorPane.setPreferredSize(new Dimension(320, 140));
		actInfDescEditorPane.setWrapStyleWord(true);
		actInfDescEditorPane.setBorder(null);
		actInfDescEditorPane.setMinimumSize(new Dimension(320, 140));
		actInfDescEditorPane.setFont(new java.awt.Font("Dialog", 0, 12));
		actInfDescEditorPane.setEditable(false);
		managePanel.setLayout(new BoxLayout(managePanel, BoxLayout.Y_AXIS));
		managePanel.setMinimumSize(new Dimension(348, 400));
		managePanel.setPreferredSize(new Dimension(348, 400));
		managePanel.setToolTipText("");
		jPanel1.setLayout(new BorderLayout());
		jLabel7.setText("Author's email address ");
		authorEmailField.setFont(new java.awt.Font("Dialog", 0, 12));
		authorEmailField.setMargin(new Insets(0, 2, 0, 0));
		// This sample text stays unless setPpcAuthorEmail or the user replaces it; the same holds
		// for the other three author and owner fields around it.
		authorEmailField.setText("jdoe@mail.example");
		jPanel7.setLayout(new BorderLayout());
		authorNameField.setFont(new java.awt.Font("Dialog", 0, 12));
		authorNameField.setMargin(new Insets(0, 2, 0, 0));
		authorNameField.setText("Jane Doe");
		jLabel9.setText("Author        ");
		jPanel10.setLayout(new BorderLayout());
		ownerEmailField.setFont(new java.awt.Font("Dialog", 0, 12));
		ownerEmailField.setMargin(new Insets(0, 2, 0, 0));
		ownerEmailField.setText("jdoe@mail.example");
		ownerNameField.setFont(new java.awt.Font("Dialog", 0, 12));
		ownerNameField.setMargin(new Insets(0, 2, 0, 0));
		ownerNameField.setText("Jane Doe");
		jLabel10.setText("Owner        ");
		jLabel11.setText("Owner's email address ");
		jPanel13.setLayout(new BorderLayout());
		jPanel7.setOpaque(false);
		jPanel1.setOpaque(false);
		jPanel13.setOpaque(false);
		jPanel10.setOpaque(false);
		jPanel15.setOpaque(false);
		jPanel15.setLayout(new BorderLayout());
		publishCheckBox.setOpaque(false);
		publishCheckBox.setMargin(new Insets(2, 8, 2, 2));
		publishCheckBox.setText("Publish");
		jLabel13.setText("Category ");
		jPanel18.setOpaque(false);
		jPanel18.setLayout(new BorderLayout());
		lumeTypePanel.setBorder(titledBorder6);
		lumeTypePanel.setOpaque(false);
		lumeTypePanel.setPreferredSize(new Dimension(338, 120));
		actionLumeTypeRadioButton.setOpaque(false);
		actionLumeTypeRadioButton.setText("Action");
		combinedLumeTypeRadioButton.setOpaque(false);
		combinedLumeTypeRadioButton.setText("Combined");
		eventLumeTypeRadioButton.setOpaque(false);
		eventLumeTypeRadioButton.setText("Event");
		jTextArea1.setPreferredSize(new Dimension(290, 54));
		jTextArea1.setWrapStyleWord(true);
		jTextArea1
				.setText("You are editing an Atomic KC. An AKC can represent a clinical event, a clinical action or a combination. Select the most suitable option.");
		jTextArea1.setLineWrap(true);
		jTextArea1.setOpaque(false);
		jTextArea1.setMinimumSize(new Dimension(290, 45));
		jTextArea1.setEditable(false);
		jLabel16.setToolTipText("");
		jLabel16.setText("Term        ");
		jPanel112.setOpaque(false);
		jPanel112.setLayout(new BorderLayout());
		termField.setMargin(new Insets(0, 2, 0, 0));
		termField.setFont(new java.awt.Font("Dialog", 0, 12));
		termField.setPreferredSize(new Dimension(124, 21));
		termField.setToolTipText("a controlled vocabulary term that is associated with this PPC and that best describes it");
		// The "=" button replaces the term with the text of the concept found for it, and "><"
		// opens the narrowing dialog. Both use the concept and narrow helpers that the disease
		// buttons also use.
		conceptButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				conceptButton_actionPerformed(e);
			}
		});
		conceptButton.setEnabled(true);
		conceptButton.setMinimumSize(new Dimension(27, 27));
		conceptButton.setPreferredSize(new Dimension(22, 16));
		conceptButton.setToolTipText("get the Concept Name from UMLS knowledge source server");
		conceptButton.setMargin(new Insets(1, 1, 1, 1));
		conceptButton.setText("=");
		narrowButton.setEnabled(true);
		narrowButton.setMinimumSize(new Dimension(27, 27));
		narrowButton.setPreferredSize(new Dimension(22, 16));
		narrowButton.setToolTipText("select a MESH term from the UMLS knowledge source server");
		narrowButton.setMargin(new Insets(1, 1, 1, 1));
		narrowButton.setText("><");
		narrowButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				narrowButton_actionPerformed(e);
			}
		});
		jPanel21.setLayout(new BorderLayout());
		jPanel20.setOpaque(false);
		jPanel20.setPreferredSize(new Dimension(57, 22));

		ppcInfoScrollPane.getViewport().setBackground(new Color(230, 230, 230));
		// This pane is titled for information but holds descriptEditorPane, whose text
		// getPpcDescription returns. The Information tab holds informationEditorPane, which
		// getPpcInformation reads.
		ppcInfoScrollPane.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Information (shows as tooltip):"));
		ppcInfoScrollPane.setOpaque(false);
		ppcInfoScrollPane.setMaximumSize(new Dimension(457, 162));

		descriptEditorPane.setWrapStyleWord(true);
		descriptEditorPane.setLineWrap(true);
		descriptEditorPane.setBorder(BorderFactory.createLoweredBevelBorder());
		descriptEditorPane.setFont(new java.awt.Font("Dialog", 0, 12));
		diseaseField.setToolTipText("a controlled vocabulary disease name term that is associated with this Guideline");
		diseaseField.setPreferredSize(new Dimension(124, 21));
		diseaseField.setFont(new java.awt.Font("Dialog", 0, 12));
		diseaseField.setMargin(new Insets(0, 2, 0, 0));
		jPanel22.setPreferredSize(new Dimension(57, 22));
		diseaseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				diseaseButton_actionPerformed(e);
			}
		});
		diseaseButton.setEnabled(true);
		diseaseButton.setMinimumSize(new Dimension(27, 27));
		diseaseButton.setPreferredSize(new Dimension(22, 16));
		diseaseButton.setToolTipText("get more specific MESH term for the disease name from UMLS knowledge source server");
		diseaseButton.setMargin(new Insets(1, 1, 1, 1));
		diseaseButton.setText("=");
		jLabel17.setToolTipText("");
		jLabel17.setText("Disease       ");
		diseaseNarrowButton.setEnabled(true);
		diseaseNarrowButton.setMinimumSize(new Dimension(27, 27));
		diseaseNarrowButton.setPreferredSize(new Dimension(22, 16));
		diseaseNarrowButton.setToolTipText("get more specific MESH term for the disease name from UMLS knowledge source server");
		diseaseNarrowButton.setMargin(new Insets(1, 1, 1, 1));
		diseaseNarrowButton.setText("><");
		diseaseNarrowButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				diseaseNarrowButton_actionPerformed(e);
			}
		});
		protocolPanel.setBorder(titledBorder8);
		protocolPanel.setOpaque(false);
		protocolPanel.setLayout(new BorderLayout());
		infoPanel.setToolTipText("additional information");
		infoPanel.setLayout(new BorderLayout());
		// The field starts with a scheme prefix, and getPpcAssoUrl returns it unchanged even if
		// nothing more is typed.
		ppcUrlField.setText("http://");
		ppcUrlField.setFont(new java.awt.Font("Dialog", 0, 12));
		jPanel19.setOpaque(false);
		jPanel19.setLayout(new BorderLayout());
		jLabel14.setText("Web        ");
		jScrollPane4.setOpaque(false);
		jScrollPane4.setPreferredSize(new Dimension(326, 170));
		jScrollPane4.setBorder(titledBorder7);
		jScrollPane4.setMinimumSize(new Dimension(326, 170));
		informationEditorPane.setPreferredSize(new Dimension(326, 170));
		informationEditorPane.setFont(new java.awt.Font("Dialog", 0, 12));
		informationEditorPane.setBorder(BorderFactory.createLoweredBevelBorder());
		informationEditorPane.setMinimumSize(new Dimension(326, 170));

		// The "^" buttons open the support file named in their field with the external text
		// editor, through supportFilePath.
		actFileEditButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editActFileButton_actionPerformed(e);
			}
		});
		actFileEditButton.setText("^");
		actFileEditButton.setToolTipText("edit file");
		actFileEditButton.setMargin(new Insets(0, 2, 0, 2));
		absFileEditButton.setMargin(new Insets(0, 2, 0, 2));
		absFileEditButton.setToolTipText("edit file");
		absFileEditButton.setText("^");
		absFileEditButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editAbsFileButton_actionPerformed(e);
			}
		});
		// Item listeners fire both for the item being deselected and for the new one. Both
		// handlers read the current selection, so the two calls have the same effect.
		absInfComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				absInfComboBox_itemStateChanged(e);
			}
		});
		actInfComboBox.setDoubleBuffered(true);
		actInfComboBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				actInfComboBox_itemStateChanged(e);
			}
		});
		ppcDataTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ppcDataTypeComboBox_actionPerformed(e);
			}
		});

		ppcValueList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ppcValueList_valueChanged(e);
			}
		});

		// The modify button starts disabled; ppcValueList_valueChanged enables it only while a row
		// is selected, which modifyValueButton_actionPerformed relies on.
		modifyValueButton.setEnabled(false);
		modifyValueButton.setOpaque(false);
		modifyValueButton.setText("modify");
		modifyValueButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyValueButton_actionPerformed(e);
			}
		});

		toolPane.setBorder(null);
		toolPane.setOpaque(false);
		toolPane.setRequestFocusEnabled(true);
		toolPane.setLayout(flowLayout1);
		pasteButton.setToolTipText("paste the contents of the clipboard as values");
		pasteButton.setText("paste");
		pasteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pasteButton_actionPerformed(e);
			}
		});
		copyBtn.setToolTipText("copy the value list to the clipboard");
		copyBtn.setText("copy");
		copyBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyBtn_actionPerformed(e);
			}
		});
		deleteAllBtn.setText("delete all");
		deleteAllBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteAllBtn_actionPerformed(e);
			}
		});
		jLabel4.setText("How Old a Value is Acceptable? ");
		howOldValueTextField.setPreferredSize(new Dimension(54, 20));
		// The field starts empty, so getHowOldIsValid fails until setHowOldIsValid or the user
		// supplies a number.
		howOldValueTextField.setText("");
		containmentCheckBox.setText("Apply Containment");
		flowLayout1.setHgap(1);
		flowLayout1.setVgap(1);
		this.getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(jTabbedPane1);
		jPanel5.add(jLabel3, BorderLayout.WEST);
		jPanel5.add(valueTextField, BorderLayout.CENTER);
		toolPane.add(modifyValueButton, null);
		toolPane.add(addValueToListButton, null);
		toolPane.add(pasteButton, null);
		toolPane.add(copyBtn, null);
		toolPane.add(deleteAllBtn, null);
		ppcInfoScrollPane.getViewport().add(descriptEditorPane, null);
		valPanel.add(jScrollPane5, BorderLayout.CENTER);
		valPanel.add(jPanel5, BorderLayout.NORTH);

		jPanel2.setLayout(new BorderLayout());
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(ppcDataTypeComboBox, BorderLayout.CENTER);
		jTabbedPane1.addTab("Data", ppcicn, ppcPanel, "data definition and maintenance for the Proteus Primary Component (PPC)");
		jTabbedPane1.addTab("Knowledge", mngicn, managePanel, "knowledge maintenance");
		managePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		managePanel.add(jPanel7);
		jPanel7.setMaximumSize(new Dimension(457, 22));
		managePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		jPanel7.add(jLabel9, BorderLayout.WEST);
		jPanel7.add(authorNameField, BorderLayout.CENTER);

		managePanel.add(jPanel1);
		managePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		jPanel1.setMaximumSize(new Dimension(457, 22));
		jPanel1.add(jLabel7, BorderLayout.WEST);
		jPanel1.add(authorEmailField, BorderLayout.CENTER);

		managePanel.add(jPanel13);
		managePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		jPanel13.setMaximumSize(new Dimension(457, 22));
		jPanel13.add(jLabel10, BorderLayout.WEST);
		jPanel13.add(ownerNameField, BorderLayout.CENTER);

		managePanel.add(jPanel10);
		managePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		jPanel10.setMaximumSize(new Dimension(457, 22));
		jPanel10.add(jLabel11, BorderLayout.WEST);
		jPanel10.add(ownerEmailField, BorderLayout.CENTER);

		managePanel.add(jPanel18);
		managePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		jPanel18.setMaximumSize(new Dimension(457, 22));
		jPanel18.add(jLabel13, BorderLayout.WEST);
		jPanel18.add(ppcCategoryCombo, BorderLayout.CENTER);

		managePanel.add(jPanel112);
		managePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		jPanel112.setMaximumSize(new Dimension(457, 22));

		jPanel112.add(jPanel20, BorderLayout.EAST);
		jPanel20.add(conceptButton, null);
		jPanel20.add(narrowButton, null);
		jPanel112.add(jLabel16, BorderLayout.WEST);
		jPanel112.add(termField, BorderLayout.CENTER);

		managePanel.add(jPanel15);
		jPanel15.setMaximumSize(new Dimension(457, 22));
		jPanel15.add(publishCheckBox, BorderLayout.SOUTH);

		// protocolPanel is filled here but shown only when the constructor adds it to the
		// Knowledge tab in Protocol mode.
		protocolPanel.add(jPanel22, BorderLayout.EAST);
		jPanel22.add(diseaseButton, null);
		jPanel22.add(diseaseNarrowButton, null);
		protocolPanel.add(jLabel17, BorderLayout.WEST);
		protocolPanel.add(diseaseField, BorderLayout.CENTER);

		managePanel.add(jPanel21, null);

		jTabbedPane1.addTab("Information", inficn, infoPanel, "Associated Information with this PPC");
		infoPanel.add(jPanel19, BorderLayout.NORTH);
		jPanel19.add(jLabel14, BorderLayout.WEST);
		jPanel19.add(ppcUrlField, BorderLayout.CENTER);
		infoPanel.add(jScrollPane4, BorderLayout.CENTER);
		jScrollPane4.getViewport().add(informationEditorPane, null);
		// lumeTypePanel likewise reaches the Knowledge tab only in LUME mode.
		lumeTypePanel.add(actionLumeTypeRadioButton, null);
		lumeTypePanel.add(eventLumeTypeRadioButton, null);
		lumeTypePanel.add(combinedLumeTypeRadioButton, null);
		lumeTypePanel.add(jTextArea1, null);
		ActInfPanel.add(jPanel17, null);
		jPanel17.add(actInfComboBox, BorderLayout.NORTH);
		jPanel17.add(jPanel110, BorderLayout.CENTER);
		jPanel110.add(jLabel8, null);
		jPanel110.add(actFileNameTextField, null);
		jPanel110.add(actFileChooseButton, null);
		jPanel110.add(actFileEditButton, null);
		ActInfPanel.add(component5, null);
		ActInfPanel.add(jScrollPane2, null);
		jScrollPane2.getViewport().add(actInfDescEditorPane);
		jScrollPane5.getViewport().add(ppcValueList, null);
		absInfPanel.add(jPanel12, null);
		jPanel12.add(absInfComboBox, BorderLayout.NORTH);
		jPanel12.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(jLabel6, null);
		jPanel9.add(absFileNameTextField, null);
		jPanel9.add(absFileChooseButton, null);
		jPanel9.add(absFileEditButton, null);
		absInfPanel.add(component4, null);
		absInfPanel.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(absInfDescEditorPane);

		this.getContentPane().add(btnPanel, BorderLayout.EAST);
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		// Delete removes every selected row, and Ctrl+Up or Ctrl+Down move the lowest selected
		// row. Ctrl is detected by looking for "Ctrl" in the modifier text rather than by testing
		// modifier bits.
		ppcValueList.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				int keyCode = event.getKeyCode();
				String modifier = KeyEvent.getKeyModifiersText(event.getModifiers());
				if (keyCode == KeyEvent.VK_DELETE) {
					deleteItemFromList();
				}
				boolean cntrl_up = (keyCode == KeyEvent.VK_UP) & (modifier.indexOf("Ctrl") != -1);
				if (cntrl_up) {
					moveUpInList();
				}

				boolean cntrl_down = (keyCode == KeyEvent.VK_DOWN) & (modifier.indexOf("Ctrl") != -1);
				if (cntrl_down) {
					moveDownInList();
				}

			}// method
		});
		// The group makes the three type buttons mutually exclusive, and none is selected until
		// setLumeType or the user picks one.
		lumeTypebuttonGroup.add(actionLumeTypeRadioButton);
		lumeTypebuttonGroup.add(eventLumeTypeRadioButton);
		lumeTypebuttonGroup.add(combinedLumeTypeRadioButton);
		containPanel.add(jPanel4);
		jPanel4.add(jLabel4);
		jPanel4.add(howOldValueTextField);
		jPanel4.add(howOldTimeUnitComboBox);
		containPanel.add(jPanel6);
		jPanel6.add(containmentCheckBox);
		valPanel.add(toolPane, BorderLayout.SOUTH);
		// setHowOldIsValidUnit must pass one of these strings exactly, and getHowOldIsValidUnit
		// returns the one selected, "hour(s)" by default.
		howOldTimeUnitComboBox.addItem("second(s)");
		howOldTimeUnitComboBox.addItem("minute(s)");
		howOldTimeUnitComboBox.addItem("hour(s)");
		howOldTimeUnitComboBox.addItem("day(s)");
		howOldTimeUnitComboBox.addItem("week(s)");
		howOldTimeUnitComboBox.addItem("month(s)");
		howOldTimeUnitComboBox.addItem("year(s)");
		howOldTimeUnitComboBox.addItem("decade(s)");
		howOldTimeUnitComboBox.setSelectedItem("hour(s)");
		jScrollPane4.getViewport();
	}// method

	void pasteToList() {// pastes text in the system clipboard as individual
						// items in the value list.
		String copy = "";
		// If the clipboard is empty or holds no text, this throws; the exception is printed and
		// copy stays empty, so nothing is added.
		try {
			copy = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);

		}// try
		catch (Exception e) {
			e.printStackTrace();
		}// catch

		StringTokenizer st;
		// Any ';' switches the split to ';' alone, and otherwise the text is split on newlines;
		// each piece is trimmed. E.g. "a; b;c" gives a, b and c, and "x\r\ny" gives x and y
		// because trim drops the \r. StringTokenizer skips empty pieces, as in "a;;b", but a blank
		// piece such as " " trims to an empty value.
		if (copy.indexOf(";") > -1) { // something with ';' as separator
			st = new StringTokenizer(copy, ";");
		}
		else { // assume that individual values are on separate lines
			st = new StringTokenizer(copy, "\n");
		}// else
		while (st.hasMoreTokens()) {
			String temp = st.nextToken().trim();
			valuesListModel.addElement(Value.TXT(temp, engine));
		}// while
	}// method

	void okButton_actionPerformed(ActionEvent e) {
		exit(true);
	}// method

	/**
	 * Hides the dialog first, then records the result that isOk reports.
	 */
	void exit(boolean val) {
		this.setVisible(false);
		ok = val;
	}// method

	void cancelButton_actionPerformed(ActionEvent e) {
		exit(false);
	}// method

	/**
	 * Swaps the selected row with the one above, and the selection follows it: a selected row at
	 * index 2 trades places with index 1, which then becomes selected. With no selection it
	 * returns at once, and with several rows selected only the lowest index moves.
	 */
	void moveUpInList() { // moves the current element in the list -up
		int currentIndex = ppcValueList.getSelectedIndex();
		if (currentIndex < 0) {
			return;
		}// if
		Object element1 = valuesListModel.getElementAt(currentIndex);// get the selected element
		if (!valuesListModel.firstElement().equals(element1)) { // check if this is not the first element
			Object element2 = valuesListModel.getElementAt(currentIndex - 1);
			valuesListModel.setElementAt(element1, currentIndex - 1);
			valuesListModel.setElementAt(element2, currentIndex);
			ppcValueList.setSelectedIndex(currentIndex - 1);
		}// if
	}// method

	/**
	 * Mirror of moveUpInList: the row at index 1 trades places with index 2, and index 2 ends
	 * selected.
	 */
	void moveDownInList() { // moves the current element in the list -down
		int currentIndex = ppcValueList.getSelectedIndex();
		if (currentIndex < 0) {
			return;
		}// if
		Object element1 = valuesListModel.getElementAt(currentIndex);// get the selected element
		if (!valuesListModel.lastElement().equals(element1)) { // check if this is not the last element
			Object element2 = valuesListModel.getElementAt(currentIndex + 1);
			valuesListModel.setElementAt(element1, currentIndex + 1);
			valuesListModel.setElementAt(element2, currentIndex);
			ppcValueList.setSelectedIndex(currentIndex + 1);
		}// if
	}// method

	void addValueToListButton_actionPerformed(ActionEvent e) {
		addValueToList();

	}// method

	void this_windowOpened(WindowEvent e) {
		ppcNameTextField.requestFocus();
	}// method

	/**
	 * Tools that need no support file gray out and disable the file name, chooser and edit button,
	 * and the others enable them. The field text is kept either way, so getAbsInfFileName can
	 * still return an earlier path.
	 */
	void absInfComboBox_itemStateChanged(ItemEvent e) {
		InfToolItem temp = (InfToolItem) absInfComboBox.getSelectedItem();
		if (!((InfToolItem) temp).isSupportFileNeeded()) {
			absFileNameTextField.setEnabled(false);
			absFileNameTextField.setBackground(Color.LIGHT_GRAY);
			absFileChooseButton.setEnabled(false);
			absFileEditButton.setEnabled(false);
		}
		else {
			absFileNameTextField.setEnabled(true);
			absFileNameTextField.setBackground(Color.WHITE);
			absFileChooseButton.setEnabled(true);
			absFileEditButton.setEnabled(true);
		}// else
		absInfDescEditorPane.setText(temp.getDescription());

	}// method

	/**
	 * Same as absInfComboBox_itemStateChanged, for the action-tool controls and description.
	 */
	void actInfComboBox_itemStateChanged(ItemEvent e) {
		InfToolItem temp = (InfToolItem) actInfComboBox.getSelectedItem();
		if (!((InfToolItem) temp).isSupportFileNeeded()) {
			actFileNameTextField.setEnabled(false);
			actFileNameTextField.setBackground(Color.LIGHT_GRAY);
			actFileChooseButton.setEnabled(false);
			actFileEditButton.setEnabled(false);
		}
		else {
			actFileNameTextField.setEnabled(true);
			actFileNameTextField.setBackground(Color.WHITE);
			actFileChooseButton.setEnabled(true);
			actFileEditButton.setEnabled(true);

		}// else
		actInfDescEditorPane.setText(temp.getDescription());

	}// method

	/**
	 * The chooser puts an absolute path in the field, which the edit button opens as given; it
	 * prefixes "user/" only to relative names.
	 */
	void absFileChooseButton_actionPerformed(ActionEvent e) {
		int returnVal = fileChooser.showOpenDialog(this);
		// Cancelling the chooser, or an error in it, leaves the field unchanged.
		if (returnVal == fileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			absFileNameTextField.setText(file.getAbsolutePath());
		}// if
	}// method

	/**
	 * Shares fileChooser with the abstraction chooser, so it opens in whichever directory either
	 * one used last.
	 */
	void actFileChooseButton_actionPerformed(ActionEvent e) {
		int returnVal = fileChooser.showOpenDialog(this);
		if (returnVal == fileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			actFileNameTextField.setText(file.getAbsolutePath());
		}// if

	}// method

	void ppcPanel_focusGained(FocusEvent e) {
		ppcNameTextField.requestFocus();
	}// method

	void conceptButton_actionPerformed(ActionEvent e) {
		concept(termField);
	}// method

	/**
	 * Shows a wait cursor while UMLSaccess looks up a concept by the field's text. When one is
	 * found, the field is replaced with the concept's string form; otherwise the typed text stays.
	 * The lookup runs on the calling thread, which for a button click is the event thread.
	 */
	private void concept(JTextField field) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String name = field.getText();
		UMLSaccess umls = new UMLSaccess();
		ConceptP temp = umls.getConceptbyName(name);
		if (temp != null) {
			field.setText(temp + "");
		}// if
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}// method

	void narrowButton_actionPerformed(ActionEvent e) {
		narrow(termField);
	}// method

	/**
	 * Opens the narrowing dialog with the field's text and reads getSpecificTerm once setVisible
	 * returns. A null result leaves the field alone. Afterwards the dialog is disposed and the
	 * cursor reset.
	 */
	private void narrow(JTextField field) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		String term = field.getText();
		UmlsNarrowDialog dlg = new UmlsNarrowDialog(term);
		dlg.setVisible(true);
		String newTerm = dlg.getSpecificTerm();
		if (newTerm != null) {
			field.setText(newTerm);
		}// if
		dlg.dispose();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}// method

	void diseaseButton_actionPerformed(ActionEvent e) {
		concept(diseaseField);

	}// method

	void diseaseNarrowButton_actionPerformed(ActionEvent e) {
		narrow(diseaseField);

	}// method

	/**
	 * Adds the field text even when it is empty, as a Value built by Value.TXT with this dialog's
	 * engine.
	 */
	void addValueToList() {
		valuesListModel.addElement(Value.TXT(valueTextField.getText(), engine));
		valueTextField.setText("");

	}// method

	/**
	 * Collects the selected values first and removes them afterwards, because removing by index
	 * while walking the indices would shift later rows: with rows 1 and 3 selected, removing row 1
	 * moves the old row 3 to index 2. removeElement drops the first element equal to each
	 * collected value.
	 */
	private void deleteItemFromList() {
		int indices[] = ppcValueList.getSelectedIndices();
		Vector temp = new Vector();
		int index = -1;
		for (int i = 0; i < indices.length; i++) {
			index = indices[i];
			temp.add((Object) valuesListModel.getElementAt(index));
		}// for
		Object element1 = null;
		Iterator it = temp.iterator();
		while (it.hasNext()) {
			element1 = it.next();
			valuesListModel.removeElement(element1);
		}// while
	}// method

	public void setPpcInformation(String ppcInformation) {
		this.ppcInformation = ppcInformation;
		informationEditorPane.setText(ppcInformation);
	}// method

	public String getPpcInformation() {
		return informationEditorPane.getText();
	}// method

	/**
	 * The command is the editor path, a space, and the field text, prefixed with "user/" unless it
	 * is an absolute path.
	 * Runtime.exec(String) splits at whitespace, so a name with spaces arrives as several
	 * arguments. A failure to start the editor is only printed.
	 */
	void editActFileButton_actionPerformed(ActionEvent e) {
		// exec returns as soon as the editor process starts; the dialog does not wait for the
		// editor or look at its exit status.
		try {
			Runtime.getRuntime().exec(PrGlobals.textEditorPath + " " + supportFilePath(actFileNameTextField.getText()));// path has
																											// "user"
																											// as the
																											// dir.
		}// try
		catch (IOException ioex) {
			ioex.printStackTrace();
		}// catch
	}// method

	void editAbsFileButton_actionPerformed(ActionEvent e) {
		try {
			Runtime.getRuntime().exec(PrGlobals.textEditorPath + " " + supportFilePath(absFileNameTextField.getText()));// path has
																											// "user"
																											// as the
																											// dir.
		}// try
		catch (IOException ioex) {
			ioex.printStackTrace();
		}// catch

	}// method

	/**
	 * Relative names are taken from the "user" directory; absolute paths are used as given.
	 */
	private String supportFilePath(String name) {
		return new File(name).isAbsolute() ? name : "user/" + name;
	}// method

	void ppcDataTypeComboBox_actionPerformed(ActionEvent e) {
		// if the user has chosen string, then enable this component for value set specification.
		if (ppcDataTypeComboBox.getSelectedItem().equals("String")) {
			valueTextField.setEnabled(true);
			ppcValueList.setEnabled(true);
			valueTextField.setBackground(Color.white);
			ppcValueList.setBackground(Color.white);
		}
		else {
			// Disabling affects only editing. Values already in the model stay there, and
			// getPpcVals still returns them.
			valueTextField.setEnabled(false);
			ppcValueList.setEnabled(false);
			valueTextField.setBackground(Color.lightGray);
			ppcValueList.setBackground(Color.lightGray);
		}// else

	}// method

	/**
	 * Copies the selected value's text into the field for editing; with several rows selected, the
	 * lowest index is used. An empty selection, as after delete all, clears the field and disables
	 * modify.
	 */
	void ppcValueList_valueChanged(ListSelectionEvent e) {
		if (ppcValueList.getSelectedIndex() > -1) {
			valueTextField.setText(ppcValueList.getSelectedValue().toString());
			modifyValueButton.setEnabled(true);
		}
		else {
			valueTextField.setText("");
			modifyValueButton.setEnabled(false);
		}// else
	}// method

	/**
	 * Changes the selected Value in place through modify, then sets it back at the same index so
	 * the model notifies the list and the row repaints. It needs a selected row, and the button is
	 * enabled only while there is one.
	 */
	void modifyValueButton_actionPerformed(ActionEvent e) {
		int index = ppcValueList.getSelectedIndex();
		Value temp = (Value) valuesListModel.getElementAt(index);
		temp.modify(valueTextField.getText());
		valuesListModel.setElementAt(temp, index);
		valueTextField.setText("");
	}// method

	/**
	 * Builds a new Vector on each call and casts every element to Value, so anything given to
	 * setPpcVals must be a Value.
	 */
	public Vector getPpcVals() {
		Vector valVector = new Vector();
		Enumeration enumeration = valuesListModel.elements();
		while (enumeration.hasMoreElements()) {
			valVector.add((Value) enumeration.nextElement());
		}// while
		return valVector;
	}// method

	/**
	 * Appends to whatever the list already holds without clearing it, so a second call repeats the
	 * values; a null or empty vector adds nothing.
	 */
	public void setPpcVals(Vector ppcVector) {
		this.ppcVals = ppcVector;
		Iterator it;
		if (ppcVector != null && !ppcVector.isEmpty()) {
			it = ppcVector.iterator();
			while (it.hasNext()) {
				valuesListModel.addElement(it.next());
			}// while
		}// if
	}// method

	void pasteButton_actionPerformed(ActionEvent e) {
		pasteToList();
	}// method

	void copyBtn_actionPerformed(ActionEvent e) {
		copyFromList();
	}// method

	/**
	 * Puts a newline before each value, so values a and b become "\na\nb". pasteToList splits that
	 * on newlines, skips the empty leading piece and gets a and b back, unless some value contains
	 * ';', which makes the paste split on ';' instead.
	 */
	private void copyFromList() {
		Enumeration enumVal = valuesListModel.elements();
		String val = "";
		while (enumVal.hasMoreElements()) {
			val = val + "\n" + enumVal.nextElement();
		}
		// now copy to clip.
		StringSelection contents = new StringSelection(val);
		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, contents);

		}// try
		catch (Exception e) {
			e.printStackTrace();
		}// catch
	}// method

	void deleteAllBtn_actionPerformed(ActionEvent e) {
		deleteAllValues();

	}// method

	private void deleteAllValues() {
		valuesListModel.removeAllElements();
	}// method

	public boolean isContainmentSpecified() {
		return containmentCheckBox.isSelected();
	}// method

	public void setContainmentSpecified(boolean containmentSpecified) {
		containmentCheckBox.setSelected(containmentSpecified);
	}// method

	/**
	 * The combo is not editable, so a unit not among the listed strings leaves the current unit
	 * selected.
	 */
	public void setHowOldIsValidUnit(String unit) {
		howOldTimeUnitComboBox.setSelectedItem(unit);

	}// method

	/**
	 * Float.toString writes 2 as "2.0", and very large values in exponent form, such as "1.0E8".
	 */
	public void setHowOldIsValid(float value) {
		howOldValueTextField.setText(Float.toString(value));

	}// method

	/**
	 * Parses whatever the field holds, and empty or non-numeric text throws NumberFormatException
	 * to the caller.
	 */
	public float getHowOldIsValid() {
		return Float.parseFloat(howOldValueTextField.getText());

	}// method

	public String getHowOldIsValidUnit() {
		return howOldTimeUnitComboBox.getSelectedItem().toString();

	}// method

	/**
	 * Registered only on the name and value fields, both JTextFields, which the cast depends on.
	 */
	private void selectAllText(FocusEvent e) {
		((JTextField) e.getComponent()).selectAll();
	}// method

	/**
	 * Launches the dialog on the event thread in mode "LUMP", which matches none of the special
	 * modes. It therefore loads both tool lists from the engine's database and shows every tab,
	 * but not the LUME type panel or the protocol row. Closing the window ends the JVM.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				EditPPCDialog dialog = new EditPPCDialog(new JFrame(), "", "LUMP", true, new Engine(
						"org.torravel.engine.DummyEMRAdaptor"));
				dialog.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
}// class
