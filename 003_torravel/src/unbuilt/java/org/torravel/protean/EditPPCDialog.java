/*
 * Presents a modal Swing dialog for editing one Proteus primary component: its name, data type,
 * allowed values, description, authorship, category, vocabulary terms, linked information,
 * inference tools and containment settings. The constructor lays out the widgets through jbInit,
 * then fills the abstraction and action tool combo boxes from the inferenceToolRegistry table and
 * adds tabs and panels chosen by the ppcType string. Set methods push values into the widgets, and
 * get methods read the widgets back, apart from isOk and getAbsInfToolNames, which return stored
 * fields, so results reflect the user's edits. While the dialog is shown, list handlers edit the
 * value model in place, clipboard paste and copy convert between text and Value entries, UMLS
 * lookups rewrite the term and disease fields, and the edit buttons start an external text editor
 * on a support file. exit hides the dialog and records whether it ended through Ok or Cancel.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

import org.torravel.protean.ontology.ConceptP;
import org.torravel.protean.umlsaccess.UMLSaccess;
import org.torravel.proteus.Value;

/**
 * Every widget is created in its field initializer, then configured, wired to listeners and
 * arranged in jbInit; the constructor adds the database-driven parts afterwards. Listener bodies
 * stay thin and forward to package-private handler methods further down.
 */
public class EditPPCDialog extends MyDialog {
    //icons
    static final ImageIcon okicn = new ImageIcon(Protean.class.getResource("../../../images/ok.gif"));
    static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource("../../../images/cancel.gif"));
    static final ImageIcon ppcicn = new ImageIcon(Protean.class.getResource("../../../images/data.gif"));
    static final ImageIcon mngicn = new ImageIcon(Protean.class.getResource("../../../images/manage.gif"));
    static final ImageIcon absticn = new ImageIcon(Protean.class.getResource("../../../images/abstraction.gif"));
    static final ImageIcon acticn = new ImageIcon(Protean.class.getResource("../../../images/run.gif"));
    static final ImageIcon inficn = new ImageIcon(Protean.class.getResource("../../../images/info.gif"));
    static final ImageIcon containicn = new ImageIcon(Protean.class.getResource("../../../images/contain.gif"));
    //bean part
    Vector abstools = new Vector();
    /**
     * The action-tool counterpart of abstools, filled only when the action query runs, so it stays
     * empty for the PIDE and LUME types.
     */
    Vector acttools = new Vector();
    //GUI part
    JPanel panel1 = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    JPanel ppcPanel = new JPanel();
    JPanel jPanel2 = new JPanel();
    BoxLayout2 boxLayout21 = new BoxLayout2();
    JLabel jLabel1 = new JLabel();
    BoxLayout2 boxLayout22 = new BoxLayout2();
    JPanel jPanel3 = new JPanel();
    JTextField ppcNameTextField = new JTextField();
    JLabel jLabel2 = new JLabel();
    boolean modifyingValue = false;
    /**
     * The order here is the contract for getPpcDataType, which maps the selected index rather than
     * the label: index 0 gives boolean, 1 String, 2 int, 3 float, 4 image and 5 other. Reordering
     * or inserting entries would change the returned type codes.
     */
    String[] unitItems = {"Boolean", "String", "Integer", "Decimal", "Image", "Other"};
    JComboBox ppcDataTypeComboBox = new JComboBox(unitItems);
    DefaultListModel valuesListModel = new DefaultListModel();
    JPanel valPanel = new JPanel();
    JPanel jPanel5 = new JPanel();
    JTextField valueTextField = new JTextField();
    JLabel jLabel3 = new JLabel();
    Border border1;
    TitledBorder titledBorder1;
    /**
     * Displays valuesListModel; every add, delete, move, modify, paste, copy and getPpcVals call
     * works on that model, while the list itself only supplies the selected index.
     */
    JList ppcValueList = new JList(valuesListModel);
    JScrollPane jScrollPane5 = new JScrollPane();
    JButton addValueToListButton = new JButton();
    JPanel btnPanel = new JPanel();
    JCheckBox canHaveNullValueheckBox = new JCheckBox();
    BorderLayout borderLayout3 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel absInfPanel = new JPanel();
    VerticalFlowLayout verticalFlowLayout5 = new VerticalFlowLayout();
    Border border2;
    /**
     * One chooser serves both support-file buttons, so the folder the user navigated to last is
     * where the next one opens.
     */
    JFileChooser fileChooser = new JFileChooser();
    JPanel jPanel12 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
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
    XYLayout xYLayout1 = new XYLayout();
    XYLayout xYLayout2 = new XYLayout();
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
    BorderLayout borderLayout6 = new BorderLayout();
    VerticalFlowLayout verticalFlowLayout6 = new VerticalFlowLayout();
    JPanel managePanel = new JPanel();
    VerticalFlowLayout verticalFlowLayout7 = new VerticalFlowLayout();
    Component component1;
    Component component2;
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel jLabel7 = new JLabel();
    JTextField authorEmailField = new JTextField();
    JPanel jPanel7 = new JPanel();
    JTextField authorNameField = new JTextField();
    BorderLayout borderLayout7 = new BorderLayout();
    JLabel jLabel9 = new JLabel();
    JPanel jPanel10 = new JPanel();
    JTextField ownerEmailField = new JTextField();
    JTextField ownerNameField = new JTextField();
    BorderLayout borderLayout8 = new BorderLayout();
    BorderLayout borderLayout9 = new BorderLayout();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JPanel jPanel13 = new JPanel();
    BorderLayout borderLayout11 = new BorderLayout();
    JPanel jPanel15 = new JPanel();
    JCheckBox publishCheckBox = new JCheckBox();
    String[] categories;
    JComboBox ppcCategoryCombo = new JComboBox();
    JLabel jLabel13 = new JLabel();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel jPanel18 = new JPanel();
    /**
     * Grouping the three lume radio buttons makes them mutually exclusive; since none is selected
     * at first, getLumeType reports combined until one is chosen or setLumeType selects one.
     */
    ButtonGroup lumeTypebuttonGroup = new ButtonGroup();
    Component component3;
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
    BorderLayout borderLayout14 = new BorderLayout();
    JPanel jPanel21 = new JPanel();
    BorderLayout borderLayout15 = new BorderLayout();
    XYLayout xYLayout4 = new XYLayout();
    JScrollPane jScrollPane3 = new JScrollPane();
    Border border9;
    Border border10;
    TitledBorder titledBorder7;
    JTextArea descriptEditorPane = new JTextArea();
    JTextField diseaseField = new JTextField();
    JPanel jPanel22 = new JPanel();
    BorderLayout borderLayout16 = new BorderLayout();
    JButton diseaseButton = new JButton();
    JLabel jLabel17 = new JLabel();
    JButton diseaseNarrowButton = new JButton();
    JPanel protocolPanel = new JPanel();
    Border border11;
    TitledBorder titledBorder8;
    /**
     * Setters such as setPpcName store their argument in these fields as well as in a widget, but
     * the matching getters read the widget, so after editing these fields still hold the value
     * that was passed in, not what the user typed.
     */
    private String ppcName;
    private String ppcDataType;
    private String ppcDescription;
    /**
     * Written only by exit: true from the Ok button or from Enter in the name field, false from
     * Cancel; it starts false.
     */
    private boolean ok;
    private boolean ppcCanHaveNullValue;
    /**
     * absInfToolNames and actInfToolNames have no widget; they only hold what their setters
     * receive, and getAbsInfToolNames returns it unchanged.
     */
    private String absInfToolNames;
    private String actInfToolNames;
    private int absInfToolSelected;
    private int actInfToolSelected;
    /**
     * Rewritten by getLumeType from the radio buttons each time it is called, so a value given to
     * setLumeType lasts only until the next read.
     */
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
    BorderLayout borderLayout13 = new BorderLayout();
    JLabel jLabel14 = new JLabel();
    JScrollPane jScrollPane4 = new JScrollPane();
    /**
     * Created with the text/html content type, so getText returns a complete HTML document;
     * getPpcInformation strips the outer html, head and body tags from it.
     */
    JEditorPane informationEditorPane = new JEditorPane("text/html", "");
    private String ppcInformation;
    JButton actFileEditButton = new JButton();
    JButton absFileEditButton = new JButton();
    BorderLayout borderLayout10 = new BorderLayout();
    Component component4;
    Component component5;
    JComboBox absInfComboBox = new JComboBox();
    JComboBox actInfComboBox = new JComboBox();
    JButton modifyValueButton = new JButton();
    /**
     * Keeps the reference passed to setPpcVals; getPpcVals ignores it and rebuilds its result from
     * valuesListModel.
     */
    private Vector ppcVals;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel toolPane = new JPanel();
    JButton pasteButton = new JButton();
    JButton copyBtn = new JButton();
    JButton deleteAllBtn = new JButton();
    JPanel containPanel = new JPanel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel4 = new JLabel();
    JTextField howOldValueTextField = new JTextField();
    JComboBox howOldTimeUnitComboBox = new JComboBox();
    JPanel jPanel6 = new JPanel();
    JCheckBox containmentCheckBox = new JCheckBox();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();

    /**
     * ppcType decides which tabs and panels appear: PIDE gets no tool tabs, LUME gets the
     * abstraction tab and the lume type panel, Protocol gets both tool tabs and the disease panel
     * but no Containment tab, and any other string gets both tool tabs plus Containment.
     * Exceptions from setup and queries are printed and the dialog is still built, lacking
     * whatever came after the failure.
     */
    public EditPPCDialog(Frame frame, String title, String ppcType, boolean modal) {
        super(frame, title, modal);
        try {
            // jbInit must run first: it creates the borders and lays out managePanel,
            // ppcCategoryCombo and the tabbed pane that the lines below fill.
            jbInit();
            // The category labels are fixed here; setCategory can only select one of these eleven
            // strings, and the first one added becomes the initial selection.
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
            // pack sizes the dialog before the tool tabs are added; the tabbed pane's preferred
            // size is fixed at 353 by 400 in jbInit, and the later tabs do not change that.
            pack();
            PpcDb db = PrGlobals.getDb();
            // This abstraction-tool query is issued for every ppcType, including PIDE, where its
            // rows are never read. ORDER BY order_ fixes the order of the combo box entries.
            ResultSet aResult = db.executeQry("Select * from inferenceToolRegistry WHERE abstractionTool = 1 ORDER BY order_;");
            if (!ppcType.equals("PIDE")) {
                try {
                    // Each registry row becomes an InfToolItem copied column by column; the same
                    // object goes into the combo box for display and into abstools for lookup by
                    // id.
                    while (aResult.next()) {
                        InfToolItem itool = new InfToolItem();
                        itool.setAbstractionTool(aResult.getBoolean("AbstractionTool"));
                        itool.setActionTool(aResult.getBoolean("ActionTool"));
                        itool.setCanWorkWithoutSupportFile(aResult.getBoolean("CanWorkWithoutSupportFile"));
                        itool.setClassName(aResult.getString("ClassName"));
                        itool.setDescription(aResult.getString("Description"));
                        itool.setId(aResult.getInt("Id"));
                        itool.setLocation(aResult.getString("Location"));
                        itool.setName(aResult.getString("Name"));
                        itool.setSupportFileEditorClass(aResult.getString("editorClass"));
                        itool.setSupportFileEditorName(aResult.getString("editorName"));
                        itool.setSupportFileNeeded(aResult.getBoolean("SupportFileNeeded"));
                        itool.setToolType(aResult.getString("ToolType"));
                        itool.setUserFriendlyName(aResult.getString("UserFriendlyName"));
                        // Adding the first item to the empty combo box selects it, which fires
                        // absInfComboBox_itemStateChanged and so sets the support-file controls
                        // and description text from the first tool.
                        absInfComboBox.addItem(itool);
                        abstools.addElement(itool);
                    }
                    // The tab is added only after the loop finishes, so an SQLException while
                    // reading rows leaves the dialog without this tab and without everything else
                    // in this try block.
                    jTabbedPane1.addTab("Abstraction Tool", absticn, absInfPanel, "Specify what/who does the abstraction inferencing");
                    if (!ppcType.equals("LUME")) {
                        // LUME components stop at the abstraction tool; all other types also get
                        // the action-tool list from this second query.
                        ResultSet rslt = db.executeQry("Select * from inferenceToolRegistry WHERE actionTool = 1 ORDER BY order_;");
                        while (rslt.next()) {
                            InfToolItem itool = new InfToolItem();
                            itool.setAbstractionTool(rslt.getBoolean("AbstractionTool"));
                            itool.setActionTool(rslt.getBoolean("ActionTool"));
                            itool.setCanWorkWithoutSupportFile(rslt.getBoolean("CanWorkWithoutSupportFile"));
                            itool.setClassName(rslt.getString("ClassName"));
                            itool.setDescription(rslt.getString("Description"));
                            itool.setId(rslt.getInt("Id"));
                            itool.setLocation(rslt.getString("Location"));
                            itool.setName(rslt.getString("Name"));
                            itool.setSupportFileEditorClass(rslt.getString("editorClass"));
                            itool.setSupportFileEditorName(rslt.getString("editorName"));
                            itool.setSupportFileNeeded(rslt.getBoolean("SupportFileNeeded"));
                            itool.setToolType(rslt.getString("ToolType"));
                            itool.setUserFriendlyName(rslt.getString("UserFriendlyName"));
                            actInfComboBox.addItem(itool);
                            acttools.addElement(itool);
                        }
                        jTabbedPane1.addTab("Action Tool", acticn, ActInfPanel, "Specify what/who does the action inferencing");
                        if (ppcType.equals("Protocol")) {
                            // The disease row with its UMLS buttons is shown only for Protocol
                            // components; for other types diseaseField still exists and getDisease
                            // returns its text.
                            managePanel.add(protocolPanel, null);
                        }
                    } else {
                        // The lume type choice is shown only for LUME components; getLumeType
                        // still answers for other types, from whatever radio button state there
                        // is.
                        managePanel.add(lumeTypePanel, null);
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs outside both try blocks, so the Containment tab is added even when the
        // database setup failed.
        if (!ppcType.equals("Protocol")) {
            jTabbedPane1.addTab("Containment", containicn, containPanel, "Specify details of containment of this PPC");
        }

    }

    /**
     * Maps stored type codes to combo labels, the reverse of getPpcDataType: int selects Integer,
     * float Decimal, boolean Boolean, image Image and String itself. Any other code selects Other,
     * so a code such as double comes back from getPpcDataType as other. A null argument throws
     * NullPointerException from the first equals call. A changed selection fires
     * ppcDataTypeComboBox_actionPerformed, which enables the value editors only for String.
     */
    public void setPpcDataType(String newPpcDataType) {
        ppcDataType = newPpcDataType;
        if (newPpcDataType.equals("String")) {
            ppcDataTypeComboBox.setSelectedItem("String");
        } else if (newPpcDataType.equals("int")) {
            ppcDataTypeComboBox.setSelectedItem("Integer");
        } else if (newPpcDataType.equals("float")) {
            ppcDataTypeComboBox.setSelectedItem("Decimal");
        } else if (newPpcDataType.equals("boolean")) {
            ppcDataTypeComboBox.setSelectedItem("Boolean");
        } else if (newPpcDataType.equals("image")) {
            ppcDataTypeComboBox.setSelectedItem("Image");
        } else {
            ppcDataTypeComboBox.setSelectedItem("Other");
        }
    }


    public void setPpcDescription(String newPpcDescription) {
        ppcDescription = newPpcDescription;
        descriptEditorPane.setText(newPpcDescription);
    }


    public void setPpcName(String newPpcName) {
        ppcName = newPpcName;
        ppcNameTextField.setText(newPpcName);
    }


    public void setPpcCanHaveNullValue(boolean newPpcCanHaveNullValue) {
        ppcCanHaveNullValue = newPpcCanHaveNullValue;
        canHaveNullValueheckBox.setSelected(newPpcCanHaveNullValue);
    }


    public void setAbsInfToolNames(String newAbsInfToolNames) {
        absInfToolNames = newAbsInfToolNames;
    }


    public void setActInfToolNames(String newActInfToolNames) {
        actInfToolNames = newActInfToolNames;
    }


    /**
     * Walks every action tool and selects the one whose id matches; with no match the combo box
     * keeps its current selection, and with duplicate ids the last match wins. The id is also kept
     * in actInfToolSelected, but getActInfToolSelected returns the combo box item instead.
     */
    public void setActInfToolSelected(int newActInfToolSelected) {
        actInfToolSelected = newActInfToolSelected;
        Iterator iter = acttools.iterator();
        while (iter.hasNext()) {
            InfToolItem item = (InfToolItem) iter.next();
            if (item.getId() == newActInfToolSelected) {
                actInfComboBox.setSelectedItem(item);
            }
        }
    }


    /**
     * Same search as setActInfToolSelected over abstools; for PIDE that vector is empty, so
     * nothing gets selected.
     */
    public void setAbsInfToolSelected(int newAbsInfToolSelected) {
        absInfToolSelected = newAbsInfToolSelected;
        Iterator iter = abstools.iterator();
        while (iter.hasNext()) {
            InfToolItem item = (InfToolItem) iter.next();
            if (item.getId() == newAbsInfToolSelected) {
                absInfComboBox.setSelectedItem(item);
            }
        }
    }


    /**
     * Displays the path with backslashes, for example tools/a.txt shows as tools\a.txt;
     * getAbsInfFileName turns them back into forward slashes. A null argument leaves the current
     * text untouched.
     */
    public void setAbsInfFileName(String newAbsInfFileName) {
        if (newAbsInfFileName != null) {
            absFileNameTextField.setText(newAbsInfFileName.replace('/', '\\'));
        }
    }


    /**
     * Same conversion and null rule as setAbsInfFileName, applied to the action tool's support
     * file field.
     */
    public void setActInfFileName(String newActInfFileName) {
        if (newActInfFileName != null) {
            actFileNameTextField.setText(newActInfFileName.replace('/', '\\'));
        }
    }


    /**
     * A null value leaves the radio buttons as they are; action and event select their buttons,
     * and any other string, not only combined, selects Combined.
     */
    public void setLumeType(String newLumeType) {
        lumeType = newLumeType;
        if (lumeType != null) {
            if (lumeType.equals("action")) {
                actionLumeTypeRadioButton.setSelected(true);
            } else if (lumeType.equals("event")) {
                eventLumeTypeRadioButton.setSelected(true);
            } else {
                combinedLumeTypeRadioButton.setSelected(true);
            }
        }
    }


    public void setPpcAuthor(String newPpcAuthor) {
        ppcAuthor = newPpcAuthor;
        authorNameField.setText(ppcAuthor);
    }


    public void setPpcAuthorEmail(String newPpcAuthorEmail) {
        ppcAuthorEmail = newPpcAuthorEmail;
        authorEmailField.setText(ppcAuthorEmail);
    }


    public void setPpcOwner(String newPpcOwner) {
        ppcOwner = newPpcOwner;
        ownerNameField.setText(ppcOwner);
    }


    public void setPpcOwnerEmail(String newPpcOwnerEmail) {
        ppcOwnerEmail = newPpcOwnerEmail;
        ownerEmailField.setText(ppcOwnerEmail);
    }


    public void setPublish(boolean newPublish) {
        publish = newPublish;
        if (publish) {
            publishCheckBox.setSelected(true);
        } else {
            publishCheckBox.setSelected(false);
        }
    }


    /**
     * The combo box is not editable, so setSelectedItem only selects a string that is already one
     * of the constructor's categories; an unknown category leaves the current selection, which
     * getCategory then returns.
     */
    public void setCategory(String newCategory) {
        category = newCategory;
        ppcCategoryCombo.setSelectedItem(category);

    }


    public void setPpcAssoUrl(String newPpcAssoUrl) {
        ppcAssoUrl = newPpcAssoUrl;
        ppcUrlField.setText(newPpcAssoUrl);
    }


    public void setTerm(String newTerm) {
        termField.setText(newTerm);
        term = newTerm;
    }


    public void setDisease(String newDisease) {
        disease = newDisease;
        diseaseField.setText(newDisease);
    }


    public String getPpcName() {
        return ppcNameTextField.getText();
    }


    /**
     * Returns an empty string only when nothing is selected (index -1); otherwise one of the six
     * codes, e.g. selecting Decimal at index 3 yields float.
     */
    public String getPpcDataType() {
        String type = "";
        switch (ppcDataTypeComboBox.getSelectedIndex()) {
        case 0: { //boolean
            type = "boolean";
            break;
        }
        case 1: { //string
            type = "String";
            break;
        }
        case 2: { //integer
            type = "int";
            break;
        }
        case 3: { //decimal
            type = "float";
            break;
        }
        case 4: { //image
            type = "image";
            break;
        }
        case 5: { //other
            type = "other";
            break;
        }
        }
        return type;
    }


    public String getPpcDescription() {
        return descriptEditorPane.getText();
    }


    public boolean isOk() {
        return ok;
    }


    public boolean isPpcCanHaveNullValue() {
        return canHaveNullValueheckBox.isSelected();
    }


    public String getAbsInfToolNames() {
        return absInfToolNames;
    }


    /**
     * Returns null when no abstraction tools were loaded, as for PIDE, because the combo box is
     * then empty.
     */
    public InfToolItem getAbsInfToolSelected() {
        return (InfToolItem) absInfComboBox.getSelectedItem();
    }


    public InfToolItem getActInfToolSelected() {
        return (InfToolItem) actInfComboBox.getSelectedItem();
    }


    /**
     * Backslashes from the display form, or from an absolute path picked through the chooser on a
     * system that uses them, become forward slashes, e.g. dir\a.txt becomes dir/a.txt.
     */
    public String getAbsInfFileName() {
        return absFileNameTextField.getText().replace('\\', '/');
    }


    public String getActInfFileName() {
        return actFileNameTextField.getText().replace('\\', '/');
    }


    /**
     * Dereferences the selected item directly, so with an empty combo box this throws
     * NullPointerException; the same holds for getActInfToolType.
     */
    public String getAbsInfToolType() {
        return ((InfToolItem) absInfComboBox.getSelectedItem()).getToolType();
    }


    public String getActInfToolType() {
        return ((InfToolItem) actInfComboBox.getSelectedItem()).getToolType();
    }


    /**
     * Derives the answer from the radio buttons on every call and stores it back into lumeType;
     * with no button selected the else branch gives combined.
     */
    public String getLumeType() {

        if (actionLumeTypeRadioButton.isSelected()) {
            lumeType = "action";
        } else if (eventLumeTypeRadioButton.isSelected()) {
            lumeType = "event";
        } else {
            lumeType = "combined";
        }
        return lumeType;
    }


    public String getPpcAuthor() {
        return authorNameField.getText();
    }


    public String getPpcAuthorEmail() {
        return authorEmailField.getText();
    }


    public String getPpcOwner() {
        return ownerNameField.getText();
    }


    public String getPpcOwnerEmail() {
        return ownerEmailField.getText();
    }


    public boolean isPublish() {
        return publishCheckBox.isSelected();
    }


    /**
     * Returns whichever category is selected, which is etiology, the first one added, unless
     * setCategory or the user changed it.
     */
    public String getCategory() {
        return (String) ppcCategoryCombo.getSelectedItem();
    }

    public String getPpcAssoUrl() {
        return ppcUrlField.getText();
    }


    public String getTerm() {
        return termField.getText();
    }


    public String getDisease() {
        return diseaseField.getText();
    }


    /**
     * Builds the borders, sets widget properties, registers listeners and places components into
     * panels and tabs. It fixes the tab order Data, Knowledge, Information; the constructor
     * appends the tool and Containment tabs after these.
     */
    void jbInit() throws Exception {
        // "user" is relative, so it resolves against the working directory. The edit buttons also
        // build relative paths under "user/".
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
        titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
                                         "Abstraction Inference Tool");
        // The vertical struts are 20-pixel spacers placed at the top of the Knowledge tab, above
        // each tool box and between each tool box and its description pane.
        component1 = Box.createVerticalStrut(20);
        component2 = Box.createVerticalStrut(20);
        component3 = Box.createVerticalStrut(20);
        border8 = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        titledBorder6 = new TitledBorder(border8, "What does this KC represent:");
        border10 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(142, 142, 142));
        titledBorder7 = new TitledBorder(BorderFactory.createEmptyBorder(), "Description (shows as instruction):");
        border11 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
        titledBorder8 = new TitledBorder(border11, "Protocol KC aspects:");
        component4 = Box.createVerticalStrut(20);
        component5 = Box.createVerticalStrut(20);
        // panel1 uses an XY layout and holds only the tabbed pane, placed at 0,0 with a height of
        // 463 inside its 353 by 470 preferred size.
        panel1.setLayout(xYLayout2);
        cancelButton.setBackground(Color.white);
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setIcon(cancelicn);
        cancelButton.setText("Cancel");
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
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
        ppcPanel.setPreferredSize(new Dimension(348, 323));
        ppcPanel.setLayout(xYLayout1);
        jPanel2.setLayout(boxLayout21);
        jLabel1.setText(" Data Type ");
        jPanel3.setLayout(boxLayout22);
        ppcNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        ppcNameTextField.setMargin(new Insets(2, 2, 0, 0));
        jLabel2.setText(" Name ");
        valPanel.setLayout(borderLayout1);
        jPanel5.setLayout(borderLayout10);
        valueTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        valueTextField.setMinimumSize(new Dimension(9, 20));
        valueTextField.setPreferredSize(new Dimension(22, 20));
        valueTextField.setMargin(new Insets(2, 2, 0, 0));
        // Key code 10 is KeyEvent.VK_ENTER: pressing Enter in the name field accepts the dialog
        // just like the Ok button, setting ok to true and hiding it.
        ppcNameTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int key = e.getKeyCode();
                if (key == 10) {
                    exit(true);
                }
            }
        });
        // Enter in the value field appends its text to the list and clears the field, the same as
        // the add button.
        valueTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int key = e.getKeyCode();
                if (key == 10) {
                    addValueToList();
                }
            }
        });
        // Enter while the value list has focus pastes clipboard values into the list; the second
        // key listener added at the end of jbInit also receives every key press on this list.
        ppcValueList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int key = e.getKeyCode();
                if (key == 10) {
                    System.out.println("paste");
                    pasteToList();
                }
            }
        });
        jLabel3.setPreferredSize(new Dimension(38, 14));
        jLabel3.setText("Value:");
        valPanel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        valPanel.setBorder(border6);
        jPanel3.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel5.setOpaque(false);
        addValueToListButton.setText("add");
        addValueToListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addValueToListButton_actionPerformed(e);
            }
        });
        // When the window first opens, focus goes to the name field so typing starts there.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }
        });
        btnPanel.setLayout(xYLayout4);
        setResizable(false);
        // This makes the dialog modal whatever modal flag the constructor passed to the
        // superclass.
        setModal(true);
        getContentPane().setLayout(borderLayout3);
        canHaveNullValueheckBox.setOpaque(false);
        canHaveNullValueheckBox.setMargin(new Insets(2, 4, 2, 2));
        canHaveNullValueheckBox.setText("Can have null value");
        absInfPanel.setLayout(verticalFlowLayout5);
        jPanel12.setLayout(borderLayout4);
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
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(Color.black));
        jScrollPane1.setPreferredSize(new Dimension(102, 200));
        jTabbedPane1.setMinimumSize(new Dimension(353, 400));
        jTabbedPane1.setPreferredSize(new Dimension(353, 400));
        absInfDescEditorPane.setText("text here");
        absInfDescEditorPane.setEditable(false);
        actFileNameTextField.setPreferredSize(new Dimension(163, 21));
        actFileNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel17.setBorder(titledBorder3);
        jPanel17.setOpaque(false);
        jPanel17.setBackground(Color.lightGray);
        jPanel17.setLayout(borderLayout6);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setBorder(BorderFactory.createLineBorder(Color.black));
        jScrollPane2.setMinimumSize(new Dimension(22, 126));
        jScrollPane2.setPreferredSize(new Dimension(628, 200));
        jPanel110.setOpaque(false);
        jPanel110.setRequestFocusEnabled(false);
        ActInfPanel.setLayout(verticalFlowLayout6);
        ActInfPanel.setMinimumSize(new Dimension(348, 400));
        ActInfPanel.setPreferredSize(new Dimension(348, 400));
        ActInfPanel.setToolTipText("");
        actFileChooseButton.setMargin(new Insets(1, 1, 1, 1));
        actFileChooseButton.setText("...");
        actFileChooseButton.addActionListener(new java.awt.event.ActionListener() {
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
        managePanel.setLayout(verticalFlowLayout7);
        managePanel.setMinimumSize(new Dimension(348, 400));
        managePanel.setPreferredSize(new Dimension(348, 400));
        managePanel.setToolTipText("");
        jPanel1.setLayout(borderLayout5);
        jLabel7.setText("Author's email address ");
        authorEmailField.setFont(new java.awt.Font("Dialog", 0, 12));
        authorEmailField.setMargin(new Insets(0, 2, 0, 0));
        authorEmailField.setText("author@mail.example");
        jPanel7.setLayout(borderLayout7);
        authorNameField.setFont(new java.awt.Font("Dialog", 0, 12));
        authorNameField.setMargin(new Insets(0, 2, 0, 0));
        authorNameField.setText("Jane Doe");
        jLabel9.setText("Author        ");
        jPanel10.setLayout(borderLayout9);
        ownerEmailField.setFont(new java.awt.Font("Dialog", 0, 12));
        ownerEmailField.setMargin(new Insets(0, 2, 0, 0));
        ownerEmailField.setText("author@mail.example");
        ownerNameField.setFont(new java.awt.Font("Dialog", 0, 12));
        ownerNameField.setMargin(new Insets(0, 2, 0, 0));
        ownerNameField.setText("Jane Doe");
        jLabel10.setText("Owner        ");
        jLabel11.setText("Owner's email address ");
        jPanel13.setLayout(borderLayout8);
        jPanel7.setOpaque(false);
        jPanel1.setOpaque(false);
        jPanel13.setOpaque(false);
        jPanel10.setOpaque(false);
        jPanel15.setOpaque(false);
        jPanel15.setLayout(borderLayout11);
        publishCheckBox.setOpaque(false);
        publishCheckBox.setMargin(new Insets(2, 8, 2, 2));
        publishCheckBox.setText("Publish");
        jLabel13.setText("Category ");
        jPanel18.setOpaque(false);
        jPanel18.setLayout(borderLayout12);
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
        jTextArea1.setLineWrap(true);
        jTextArea1.setOpaque(false);
        jTextArea1.setMinimumSize(new Dimension(290, 45));
        jTextArea1.setText("You are editing an Atomic KC. An AKC can represent a clinical event, a clinical action or a combination. Select the most suitable option.");
        jTextArea1.setEditable(false);
        jLabel16.setToolTipText("");
        jLabel16.setText("Term        ");
        jPanel112.setOpaque(false);
        jPanel112.setLayout(borderLayout14);
        termField.setMargin(new Insets(0, 2, 0, 0));
        termField.setFont(new java.awt.Font("Dialog", 0, 12));
        termField.setPreferredSize(new Dimension(124, 21));
        termField.setToolTipText("a controlled vocabulary term that is associated with this PPC and that best describes it");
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
        jPanel21.setLayout(borderLayout15);
        jPanel20.setOpaque(false);
        jPanel20.setPreferredSize(new Dimension(57, 22));
        jScrollPane3.getViewport().setBackground(new Color(230, 230, 230));
        jScrollPane3.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Information (shows as tooltip):"));
        jScrollPane3.setOpaque(false);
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
        protocolPanel.setLayout(borderLayout16);
        infoPanel.setToolTipText("additional information");
        infoPanel.setLayout(borderLayout2);
        ppcUrlField.setText("http://");
        ppcUrlField.setFont(new java.awt.Font("Dialog", 0, 12));
        jPanel19.setOpaque(false);
        jPanel19.setLayout(borderLayout13);
        jLabel14.setText("Web        ");
        jScrollPane4.setOpaque(false);
        jScrollPane4.setPreferredSize(new Dimension(326, 170));
        jScrollPane4.setBorder(titledBorder7);
        jScrollPane4.setMinimumSize(new Dimension(326, 170));
        informationEditorPane.setPreferredSize(new Dimension(326, 170));
        informationEditorPane.setFont(new java.awt.Font("Dialog", 0, 12));
        informationEditorPane.setBorder(BorderFactory.createLoweredBevelBorder());
        informationEditorPane.setMinimumSize(new Dimension(326, 170));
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
        // A combo box fires one item event for the deselected item and one for the newly selected
        // item, so the handler may run twice per change; it always reads the current selection, so
        // the repeat gives the same result.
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
        // Fires when the selection changes, including through setPpcDataType, and enables the
        // value editors only for the String type.
        ppcDataTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ppcDataTypeComboBox_actionPerformed(e);
            }
        });
        // Selection changes copy the chosen value into the value field and toggle the modify
        // button, which is what keeps modify disabled whenever nothing is selected.
        ppcValueList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                ppcValueList_valueChanged(e);
            }
        });
        // Starts disabled because no list item is selected yet; modifyValueButton_actionPerformed
        // depends on a selection existing.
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
        containPanel.setLayout(verticalFlowLayout2);
        jLabel4.setText("How Old a Value is Acceptable? ");
        howOldValueTextField.setPreferredSize(new Dimension(54, 20));
        howOldValueTextField.setText("");
        containmentCheckBox.setText("Apply Containment");
        flowLayout1.setHgap(1);
        flowLayout1.setVgap(1);
        getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jTabbedPane1, new XYConstraints(0, 0, -1, 463));
        ppcPanel.add(jPanel3, new XYConstraints(5, 5, 340, -1));
        jPanel3.add(jLabel2, null);
        jPanel3.add(ppcNameTextField, null);
        jPanel5.add(jLabel3, BorderLayout.WEST);
        jPanel5.add(valueTextField, BorderLayout.CENTER);
        toolPane.add(modifyValueButton, null);
        toolPane.add(addValueToListButton, null);
        toolPane.add(pasteButton, null);
        toolPane.add(copyBtn, null);
        toolPane.add(deleteAllBtn, null);
        jScrollPane3.getViewport().add(descriptEditorPane, null);
        valPanel.add(jScrollPane5, BorderLayout.CENTER);
        valPanel.add(jPanel5, BorderLayout.NORTH);
        ppcPanel.add(jPanel2, new XYConstraints(5, 31, 340, 26));
        jPanel2.add(jLabel1, null);
        jPanel2.add(ppcDataTypeComboBox, null);
        jTabbedPane1.addTab("Data", ppcicn, ppcPanel, "data definition and maintenance for the Proteus Primary Component (PPC)");
        jTabbedPane1.addTab("Knowledge", mngicn, managePanel, "knowledge maintenance");
        managePanel.add(component3, null);
        managePanel.add(jPanel7, null);
        jPanel7.add(jLabel9, BorderLayout.WEST);
        jPanel7.add(authorNameField, BorderLayout.CENTER);
        managePanel.add(jPanel1, null);
        jPanel1.add(jLabel7, BorderLayout.WEST);
        jPanel1.add(authorEmailField, BorderLayout.CENTER);
        managePanel.add(jPanel13, null);
        jPanel13.add(jLabel10, BorderLayout.WEST);
        jPanel13.add(ownerNameField, BorderLayout.CENTER);
        managePanel.add(jPanel10, null);
        jPanel10.add(jLabel11, BorderLayout.WEST);
        jPanel10.add(ownerEmailField, BorderLayout.CENTER);
        managePanel.add(jPanel18, null);
        jPanel18.add(jLabel13, BorderLayout.WEST);
        jPanel18.add(ppcCategoryCombo, BorderLayout.CENTER);
        managePanel.add(jPanel112, null);
        jPanel112.add(jPanel20, BorderLayout.EAST);
        jPanel20.add(conceptButton, null);
        jPanel20.add(narrowButton, null);
        jPanel112.add(jLabel16, BorderLayout.WEST);
        jPanel112.add(termField, BorderLayout.CENTER);
        managePanel.add(jPanel15, null);
        jPanel15.add(publishCheckBox, BorderLayout.SOUTH);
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
        lumeTypePanel.add(actionLumeTypeRadioButton, null);
        lumeTypePanel.add(eventLumeTypeRadioButton, null);
        lumeTypePanel.add(combinedLumeTypeRadioButton, null);
        lumeTypePanel.add(jTextArea1, null);
        ActInfPanel.add(component1, null);
        ActInfPanel.add(jPanel17, null);
        jPanel17.add(jPanel110, BorderLayout.SOUTH);
        jPanel110.add(jLabel8, null);
        jPanel110.add(actFileNameTextField, null);
        jPanel110.add(actFileChooseButton, null);
        jPanel110.add(actFileEditButton, null);
        jPanel17.add(actInfComboBox, BorderLayout.NORTH);
        ActInfPanel.add(component5, null);
        ActInfPanel.add(jScrollPane2, null);
        jScrollPane2.getViewport().add(actInfDescEditorPane);
        jScrollPane5.getViewport().add(ppcValueList, null);
        absInfPanel.add(component2, null);
        absInfPanel.add(jPanel12, null);
        jPanel12.add(jPanel9, BorderLayout.SOUTH);
        jPanel9.add(jLabel6, null);
        jPanel9.add(absFileNameTextField, null);
        jPanel9.add(absFileChooseButton, null);
        jPanel9.add(absFileEditButton, null);
        jPanel12.add(absInfComboBox, BorderLayout.NORTH);
        absInfPanel.add(component4, null);
        absInfPanel.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(absInfDescEditorPane);
        getContentPane().add(btnPanel, BorderLayout.EAST);
        // Ok sits at x 5, y 110 with size 67 by 59, so its bottom edge is at 169; Cancel starts at
        // y 178, nine pixels lower.
        btnPanel.add(okButton, new XYConstraints(5, 110, 67, 59));
        btnPanel.add(cancelButton, new XYConstraints(5, 178, -1, -1));
        // Codes 127, 38 and 40 are KeyEvent.VK_DELETE, VK_UP and VK_DOWN. The Ctrl test looks for
        // the text Ctrl in the modifier description, so Ctrl with an arrow reorders the selected
        // value, while Delete alone removes it.
        ppcValueList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int key = e.getKeyCode();
                String modi = KeyEvent.getKeyModifiersText(e.getModifiers());

                // Checking for a selection first keeps deleteItemFromList from being called with
                // index -1.
                if ((key == 127) && (ppcValueList.getSelectedIndex() > -1)) {
                    deleteItemFromList();
                }
                if ((key == 38) & (modi.indexOf("Ctrl") != -1)) { ///ctrl+up
                    moveUpInList();
                }
                if ((key == 40) & (modi.indexOf("Ctrl") != -1)) { ///ctrl+down
                    moveDownInList();
                }
            }
        });
        lumeTypebuttonGroup.add(actionLumeTypeRadioButton);
        lumeTypebuttonGroup.add(eventLumeTypeRadioButton);
        lumeTypebuttonGroup.add(combinedLumeTypeRadioButton);
        containPanel.add(jPanel4, null);
        jPanel4.add(jLabel4, null);
        jPanel4.add(howOldValueTextField, null);
        jPanel4.add(howOldTimeUnitComboBox, null);
        containPanel.add(jPanel6, null);
        jPanel6.add(containmentCheckBox, null);
        valPanel.add(toolPane, BorderLayout.SOUTH);
        // Together with the rows added earlier, ppcPanel stacks from the top: name at y 5, data
        // type at y 31, values panel from y 62 with height 209 so it ends at 271, the null
        // checkbox at 273, and the description from y 298 to 376.
        ppcPanel.add(jScrollPane3, new XYConstraints(5, 298, 340, 78));
        ppcPanel.add(canHaveNullValueheckBox, new XYConstraints(9, 273, 340, -1));
        ppcPanel.add(valPanel, new XYConstraints(9, 62, 336, 209));
        howOldTimeUnitComboBox.addItem("second(s)");
        howOldTimeUnitComboBox.addItem("minute(s)");
        howOldTimeUnitComboBox.addItem("hour(s)");
        howOldTimeUnitComboBox.addItem("day(s)");
        howOldTimeUnitComboBox.addItem("week(s)");
        howOldTimeUnitComboBox.addItem("month(s)");
        howOldTimeUnitComboBox.addItem("year(s)");
        howOldTimeUnitComboBox.addItem("decade(s)");
        // The eight units run from seconds to decades; hour(s) is the default, and
        // getHowOldIsValidUnit returns it unless setHowOldIsValidUnit or the user changes it.
        howOldTimeUnitComboBox.setSelectedItem("hour(s)");
        jScrollPane4.getViewport();
    }

    /**
     * Reads plain text from the system clipboard and appends one Value per token after the current
     * entries. If the clipboard holds no text or the read fails, the exception is printed and
     * clTxt stays empty, so nothing is added.
     */
    void pasteToList() {
        String clTxt = "";
        try {
            clTxt = (String)Toolkit.getDefaultToolkit().
                    getSystemClipboard().getContents(this).getTransferData(DataFlavor.
                    stringFlavor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        StringTokenizer stVal;
        // A single semicolon anywhere switches the separator to semicolons only: a;b\nc gives a
        // and b\nc, while a\nb gives a and b. StringTokenizer skips empty tokens, so blank lines
        // or doubled separators add nothing.
        if (clTxt.indexOf(";") > -1) {
            stVal = new StringTokenizer(clTxt, ";");
        } else {
            stVal = new StringTokenizer(clTxt, "\n");
        }

        while (stVal.hasMoreTokens()) {
            // trim strips spaces and line breaks at both ends of each token; a token of only
            // spaces still becomes an empty value, so a; ;b adds a, an empty string and b.
            String txt = stVal.nextToken().trim();
            valuesListModel.addElement(Value.TXT(txt));
        }
    }


    void okButton_actionPerformed(ActionEvent e) {
        exit(true);
    }

    /**
     * Hides the dialog and records the result; only this method writes ok, so closing the window
     * any other way leaves ok unchanged.
     */
    void exit(boolean aOk) {
        setVisible(false);
        ok = aOk;
    }


    void cancelButton_actionPerformed(ActionEvent e) {
        exit(false);
    }

    /**
     * Swaps the selected value with the one above it and keeps it selected. Does nothing without a
     * selection.
     */
    void moveUpInList() {
        int position = ppcValueList.getSelectedIndex();
        if (position < 0) {
            return;
        }
        Object item = valuesListModel.getElementAt(position);
        // firstElement is reached only with a non-negative selected index, so the model is not
        // empty here. At position 0 the item is the first element and the swap is skipped, which
        // keeps position - 1 from reaching -1; the test compares with equals rather than by index.
        if (!valuesListModel.firstElement().equals(item)) { ///move iff not for first elem
            Object itemAbove = valuesListModel.getElementAt(position - 1);
            valuesListModel.setElementAt(item, position - 1);
            valuesListModel.setElementAt(itemAbove, position);
            ppcValueList.setSelectedIndex(position - 1);
        }
    }

    /**
     * Swaps the selected value with the one below it and keeps it selected. Does nothing without a
     * selection.
     */
    void moveDownInList() {
        int position = ppcValueList.getSelectedIndex();
        if (position < 0) {
            return;
        }
        Object item = valuesListModel.getElementAt(position);
        // lastElement is reached only with a selection, so the model is not empty; at the last
        // position the swap is skipped, which keeps position + 1 inside the model. Like
        // moveUpInList, the test compares with equals.
        if (!valuesListModel.lastElement().equals(item)) {
            Object itemBelow = valuesListModel.getElementAt(position + 1);
            valuesListModel.setElementAt(item, position + 1);
            valuesListModel.setElementAt(itemBelow, position);
            ppcValueList.setSelectedIndex(position + 1);
        }
    }

    void addValueToListButton_actionPerformed(ActionEvent e) {
        addValueToList();
    }

    void this_windowOpened(WindowEvent e) {
        ppcNameTextField.requestFocus();
    }


    /**
     * Disables and greys the support-file name, choose and edit controls when the tool needs no
     * support file, and re-enables them otherwise; the description pane shows the tool's
     * description in both cases.
     */
    void absInfComboBox_itemStateChanged(ItemEvent e) {
        InfToolItem itm = (InfToolItem) absInfComboBox.getSelectedItem();
        if (!itm.isSupportFileNeeded()) {
            absFileNameTextField.setEnabled(false);
            absFileNameTextField.setBackground(Color.LIGHT_GRAY);
            absFileChooseButton.setEnabled(false);
            absFileEditButton.setEnabled(false);
        } else {
            absFileNameTextField.setEnabled(true);
            absFileNameTextField.setBackground(Color.WHITE);
            absFileChooseButton.setEnabled(true);
            absFileEditButton.setEnabled(true);
        }
        absInfDescEditorPane.setText(itm.getDescription());
    }

    void actInfComboBox_itemStateChanged(ItemEvent e) {
        InfToolItem itm = (InfToolItem) actInfComboBox.getSelectedItem();
        if (!itm.isSupportFileNeeded()) {
            actFileNameTextField.setEnabled(false);
            actFileNameTextField.setBackground(Color.LIGHT_GRAY);
            actFileChooseButton.setEnabled(false);
            actFileEditButton.setEnabled(false);
        } else {
            actFileNameTextField.setEnabled(true);
            actFileNameTextField.setBackground(Color.WHITE);
            actFileChooseButton.setEnabled(true);
            actFileEditButton.setEnabled(true);
        }
        actInfDescEditorPane.setText(itm.getDescription());
    }

    /**
     * Writes the chosen file's absolute path into the field; cancelling the chooser leaves the
     * text as it was. Because the path is absolute, the edit button opens it without adding the
     * user/ prefix.
     */
    void absFileChooseButton_actionPerformed(ActionEvent e) {
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            absFileNameTextField.setText(file.getAbsolutePath());
        }

    }

    void actFileChooseButton_actionPerformed(ActionEvent e) {
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            actFileNameTextField.setText(file.getAbsolutePath());
        }
    }

    void ppcPanel_focusGained(FocusEvent e) {
        ppcNameTextField.requestFocus();
    }

    void conceptButton_actionPerformed(ActionEvent e) {
        concept(termField);
    }

    /**
     * Shared by the term and disease rows. Shows a wait cursor, asks UMLSaccess for a concept
     * matching the field's text, and on a match replaces the text with the concept's string form;
     * with no match the text stays as typed. The cursor is reset only after the lookup returns.
     */
    private void concept(JTextField fld) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String searchStr = fld.getText();
        UMLSaccess um = new UMLSaccess();
        ConceptP cncpt = um.getConceptbyName(searchStr);
        if (cncpt != null) {
            fld.setText(cncpt + "");
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    void narrowButton_actionPerformed(ActionEvent e) {
        narrow(termField);
    }

    /**
     * Opens UmlsNarrowDialog on the field's text, reads getSpecificTerm once setVisible returns,
     * and writes it into the field only when it is non-null, so a null answer keeps the current
     * text. The local term shadows the term field, which stays as it was; getTerm reads termField
     * anyway. The narrowing dialog is disposed before the cursor is reset.
     */
    private void narrow(JTextField fld) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        String searchStr = fld.getText();
        UmlsNarrowDialog ud = new UmlsNarrowDialog(searchStr);
        ud.setVisible(true);
        String term = ud.getSpecificTerm();
        if (term != null) {
            fld.setText(term);
        }
        ud.dispose();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    void diseaseButton_actionPerformed(ActionEvent e) {
        concept(diseaseField);
    }

    void diseaseNarrowButton_actionPerformed(ActionEvent e) {
        narrow(diseaseField);
    }

    /**
     * Appends the field text as a Value at the end of the list, even when the text is empty, and
     * clears the field for the next entry.
     */
    void addValueToList() {
        valuesListModel.addElement(Value.TXT(valueTextField.getText()));
        valueTextField.setText("");
    }

    /**
     * Removes the element at the selected index; callers must ensure a selection exists, as the
     * Delete key handler does, because remove(-1) throws.
     */
    void deleteItemFromList() {
        valuesListModel.remove(ppcValueList.getSelectedIndex());
    }

    /**
     * The text is parsed as HTML because the pane's content type is text/html.
     */
    public void setPpcInformation(String newPpcInformation) {
        ppcInformation = newPpcInformation;
        informationEditorPane.setText(newPpcInformation);
    }

    /**
     * Only these exact lowercase tags are removed, so a tag carrying attributes, such as a body
     * tag with a style, stays in the result. For a pane holding one paragraph, the returned text
     * is that paragraph's markup, trimmed of the surrounding newlines. replaceAll reads its first
     * argument as a regular expression, and these tags contain no characters with special meaning
     * there.
     */
    public String getPpcInformation() {
        String txt = informationEditorPane.getText().replaceAll("<html>", "");
        txt = txt.replaceAll("</html>", "");
        txt = txt.replaceAll("<head>", "");
        txt = txt.replaceAll("</head>", "");
        txt = txt.replaceAll("<body>", "");
        txt = txt.replaceAll("</body>", "");
        txt = txt.trim();
        return txt;
    }

    /**
     * The editor command and path go to exec as one string. exec splits it on whitespace, so a
     * file name with spaces becomes several arguments. A relative path is prefixed with "user/".
     */
    void editActFileButton_actionPerformed(ActionEvent e) {
        try {
            Runtime.getRuntime().exec(PrGlobals.textEditorPath + " " + (new File(actFileNameTextField.getText()).isAbsolute() ? "" : "user/") + actFileNameTextField.getText());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    void editAbsFileButton_actionPerformed(ActionEvent e) {
        try {
            Runtime.getRuntime().exec(PrGlobals.textEditorPath + " " + (new File(absFileNameTextField.getText()).isAbsolute() ? "" : "user/") + absFileNameTextField.getText());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compares the label, not the index, so only String enables typing and the list; every other
     * type greys both out. Values already in the model stay there and are still returned by
     * getPpcVals.
     */
    void ppcDataTypeComboBox_actionPerformed(ActionEvent e) {
        if (ppcDataTypeComboBox.getSelectedItem().equals("String")) {
            valueTextField.setEnabled(true);
            ppcValueList.setEnabled(true);
            valueTextField.setBackground(Color.white);
            ppcValueList.setBackground(Color.white);
        } else {
            valueTextField.setEnabled(false);
            ppcValueList.setEnabled(false);
            valueTextField.setBackground(Color.lightGray);
            ppcValueList.setBackground(Color.lightGray);
        }
    }

    /**
     * With a selection, the value's string form is copied into valueTextField for editing; without
     * one, the field is cleared and modify disabled. Reordering with Ctrl and an arrow changes the
     * selection and so refreshes the field too.
     */
    void ppcValueList_valueChanged(ListSelectionEvent e) {
        if (ppcValueList.getSelectedIndex() > -1) {
            valueTextField.setText(ppcValueList.getSelectedValue().toString());
            modifyValueButton.setEnabled(true);
        } else {
            valueTextField.setText("");
            modifyValueButton.setEnabled(false);
        }
    }

    /**
     * Relies on a selection, which exists while the button is enabled. The stored Value is changed
     * in place through modify, then written back with setElementAt so the list repaints. Because
     * setPpcVals stores the caller's objects, this also changes the Value inside the vector the
     * caller passed.
     */
    void modifyValueButton_actionPerformed(ActionEvent e) {
        int index = ppcValueList.getSelectedIndex();
        Value val = (Value) valuesListModel.getElementAt(index);
        val.modify(valueTextField.getText());
        valuesListModel.setElementAt(val, index);
        valueTextField.setText("");
    }

    /**
     * Returns a new Vector holding the same Value references in list order; each element is cast
     * to Value, so anything else placed through setPpcVals throws ClassCastException here.
     */
    public Vector getPpcVals() {
        Vector vc = new Vector();
        Enumeration enm = valuesListModel.elements();
        while (enm.hasMoreElements()) {
            Value val = (Value) enm.nextElement();
            vc.add(val);
        }
        return vc;
    }

    /**
     * Appends to whatever the model already holds instead of replacing it, so calling this twice
     * lists every value twice. Null or an empty vector adds nothing, though the reference is still
     * stored.
     */
    public void setPpcVals(Vector ppcVals) {
        this.ppcVals = ppcVals;
        if ((ppcVals == null) || ppcVals.isEmpty()) {
            return;
        }
        Iterator iter = ppcVals.iterator();
        while (iter.hasNext()) {
            valuesListModel.addElement(iter.next());
        }
    }

    void pasteButton_actionPerformed(ActionEvent e) {
        pasteToList();
    }

    void copyBtn_actionPerformed(ActionEvent e) {
        copyFromList();
    }

    /**
     * Puts a newline before each value's string form, so a list of a and b becomes \na\nb,
     * starting with a line break. Pasting that back splits on newlines, skips the empty first
     * token and restores a and b, unless a value contains a semicolon, which switches the split.
     */
    private void copyFromList() {
        Enumeration enu = valuesListModel.elements();
        String vals = "";
        while (enu.hasMoreElements()) {
            vals += "\n" + enu.nextElement();
        }
        StringSelection select = new StringSelection(vals);
        try {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(select,
                    select);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void deleteAllBtn_actionPerformed(ActionEvent e) {
        deleteAllValues();
    }

    /**
     * Clears the model; the list loses its selection, so the selection listener clears the value
     * field and disables modify.
     */
    private void deleteAllValues() {
        valuesListModel.removeAllElements();
    }

    public boolean isContainmentSpecified() {
        return this.containmentCheckBox.isSelected();
    }

    public void setContainmentSpecified(boolean containmentSpecified) {
        this.containmentCheckBox.setSelected(containmentSpecified);
    }

    /**
     * Selects only one of the eight units listed in jbInit; an unknown unit string leaves the
     * current selection, hour(s) by default.
     */
    public void setHowOldIsValidUnit(String howOldIsValidUnit) {
        this.howOldTimeUnitComboBox.setSelectedItem(howOldIsValidUnit);
    }

    /**
     * Float.toString writes 2 as 2.0 and 1.5 as 1.5; getHowOldIsValid parses the same form back.
     */
    public void setHowOldIsValid(float howOldIsValid) {
        this.howOldValueTextField.setText(Float.toString(howOldIsValid));
    }

    /**
     * The field starts empty, so unless setHowOldIsValid ran or the user typed a number,
     * Float.parseFloat throws NumberFormatException; spaces around the number are accepted.
     */
    public float getHowOldIsValid() {
        return Float.parseFloat(this.howOldValueTextField.getText());
    }

    public String getHowOldIsValidUnit() {
        return this.howOldTimeUnitComboBox.getSelectedItem().toString();
    }
}
