/*
 * Shows a tabbed window that writes chosen property values onto a PPC and onto every part nested
 * beneath it in one action. Each editable field is paired with a MultiCheckBox, and only fields
 * whose box is ticked take part. jbInit loads abstraction and action tools from the
 * inferenceToolRegistry table into two combos and builds the tabs. Change Values runs initValues,
 * which copies ticked fields into pending String fields where null means leave unchanged, and then
 * changeValues walks the PPC tree applying them. setMyPpc must be called before Change Values,
 * because changeValues dereferences the PPC it is given on every call.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Multiple value editor for a PPC.
 */

public class MultiEdit extends JFrame {
    /**
     * Root of the tree that Change Values edits; it stays null until setMyPpc is called.
     */
    Control_PPC myPpc;
    /**
     * Filled in jbInit in step with the two tool combos, holding the same InfToolItem objects in
     * the same order.
     */
    Vector abstools = new Vector();
    Vector acttools = new Vector();

    /**
     * Choices for the data type combo; the selected entry is stored as its plain text, for example
     * "float", in ppcDataType.
     */
    String[] unitItems = {"boolean", "String", "int", "float", "image", "other" };
    DefaultListModel valuesListModel = new DefaultListModel();
    JTextField termField = new JTextField();
    JComboBox ppcCategoryCombo = new JComboBox();
    JPanel jPanel19 = new JPanel();
    JPanel ppcPanel = new JPanel();
    JPanel ownerPnl = new JPanel();
    JTextField ownerNameField = new JTextField();
    BorderLayout borderLayout14 = new BorderLayout();
    JTextField ppcUrlField = new JTextField();

    JPanel ownerEmlPnl = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JLabel jLabel14 = new JLabel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    BorderLayout borderLayout7 = new BorderLayout();

    JLabel jLabel9 = new JLabel();
    JTextField authorNameField = new JTextField();
    JComboBox ppcDataTypeComboBox = new JComboBox(unitItems);
    JLabel jLabel16 = new JLabel();
    JCheckBox canHaveNullValueheckBox = new JCheckBox();
    JPanel authorPnl = new JPanel();

    JPanel managePanel = new JPanel();
    JPanel authorEmlPnl = new JPanel();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel termPnl = new JPanel();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel13 = new JLabel();
    JCheckBox publishCheckBox = new JCheckBox();
    JTextField ownerEmailField = new JTextField();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout13 = new BorderLayout();
    JButton narrowButton = new JButton();

    JPanel infoPanel = new JPanel();
    JLabel jLabel11 = new JLabel();
    BorderLayout borderLayout11 = new BorderLayout();
    JLabel jLabel7 = new JLabel();
    VerticalFlowLayout verticalFlowLayout7 = new VerticalFlowLayout();

    JTextField authorEmailField = new JTextField();
    JPanel categoryPnl = new JPanel();
    JButton conceptButton = new JButton();
    BorderLayout borderLayout9 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel20 = new JPanel();
    JPanel publishPnl = new JPanel();
    BoxLayout2 boxLayout21 = new BoxLayout2();
    JLabel jLabel10 = new JLabel();
    JTextField absFileNameTextField = new JTextField();

    JPanel jPanel12 = new JPanel();

    JPanel absInfPanel = new JPanel();
    JLabel jLabel6 = new JLabel();
    JButton absFileChooseButton = new JButton();
    BorderLayout borderLayout4 = new BorderLayout();
    JButton editAbsFileButton = new JButton();
    VerticalFlowLayout verticalFlowLayout5 = new VerticalFlowLayout();
    JComboBox absInfComboBox = new JComboBox();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel110 = new JPanel();
    JLabel jLabel8 = new JLabel();
    VerticalFlowLayout verticalFlowLayout6 = new VerticalFlowLayout();
    JButton actFileChooseButton = new JButton();
    JTextField actFileNameTextField = new JTextField();
    JButton editActFileButton = new JButton();

    JPanel actInfPanel = new JPanel();

    JPanel jPanel4 = new JPanel();

    JButton changeButton = new JButton();
    JButton closeButton = new JButton();

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    JComboBox actInfComboBox = new JComboBox();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();

    /**
     * Ticking boxes that decide which fields are applied; each of the 14 is built in the
     * constructor around exactly one field or combo.
     */
    JCheckBox actFlNmChBx;
    JCheckBox authNmChBx;
    JCheckBox authEmlChBx;
    JCheckBox ownrNmChBx;
    JCheckBox ownrEmlChBx;
    JCheckBox categChBx;
    JCheckBox trmChBx;
    JCheckBox publChBx;
    JCheckBox ppcUrlChBx;
    JCheckBox ppcDataTypeChBx;
    JCheckBox canHaveNullChBx;
    JCheckBox absInfChBx;
    JCheckBox absInfFlNmChBx;
    JCheckBox actInfChBx;

    /**
     * One Vector instance handed to every MultiCheckBox constructor, so all 14 boxes share it.
     */
    Vector valObjects = new Vector();
    /**
     * Pending values filled by initValues from the ticked fields; null means the matching PPC
     * property is left as it is.
     */
    String authNm;
    String authEml;
    String ownrNm;
    String ownrEml;
    String categ;
    String trm;
    String publ;
    String ppcUrl;
    String ppcDataType;
    String canHaveNull;
    String absInf;
    /**
     * Not reset by initValues; it is read only when absInf is non-null, and both are set together
     * from the same tool. actInfId follows the same rule with actInf.
     */
    int absInfId;
    String absInfFlNm;
    String actInf;
    int actInfId;
    String actFlNm;
    JButton unselectButton = new JButton();
    JButton defaultSelectButton = new JButton();

    public MultiEdit() {
        super("Multi Edit");
        // The checkboxes are created before jbInit runs, since jbInit adds them to panels and
        // defaultSelect ticks them; creating them later would make those calls fail on null
        // fields.
        authNmChBx = new MultiCheckBox(valObjects, authorNameField);
        authEmlChBx = new MultiCheckBox(valObjects, authorEmailField);
        ownrNmChBx = new MultiCheckBox(valObjects, ownerNameField);
        ownrEmlChBx = new MultiCheckBox(valObjects, ownerEmailField);
        categChBx = new MultiCheckBox(valObjects, ppcCategoryCombo);
        trmChBx = new MultiCheckBox(valObjects, termField);
        publChBx = new MultiCheckBox(valObjects, publishCheckBox);
        ppcUrlChBx = new MultiCheckBox(valObjects, ppcUrlField);
        ppcDataTypeChBx = new MultiCheckBox(valObjects, ppcDataTypeComboBox);
        canHaveNullChBx = new MultiCheckBox(valObjects, canHaveNullValueheckBox);
        absInfChBx = new MultiCheckBox(valObjects, absInfComboBox);
        absInfFlNmChBx = new MultiCheckBox(valObjects, absFileNameTextField);
        actInfChBx = new MultiCheckBox(valObjects, actInfComboBox);
        actFlNmChBx = new MultiCheckBox(valObjects, actFileNameTextField);
        try {
            // JComboBox selects the first item added, so the category combo always has a selection
            // and initValues never turns a missing item into the text "null".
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
            // Any exception from jbInit, including a database failure, jumps to the catch below
            // and skips both the initial tool selection and pack.
            jbInit();
            // Selects the fourth tool loaded from the registry, or the last one when there are
            // fewer.
            absInfComboBox.setSelectedIndex(Math.min(3, absInfComboBox.getItemCount() - 1));
            // With an empty combo, Math.min gives -1, which clears the selection; with two tools
            // it picks index 1. Setting the index here, after the listener exists, fires
            // absInfComboBox_itemStateChanged.
            actInfComboBox.setSelectedIndex(Math.min(3, actInfComboBox.getItemCount() - 1));

            pack();
            
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    private void jbInit() throws Exception {
        // The registry is read twice: first the rows flagged as abstraction tools, then those
        // flagged as action tools.
        PpcDb db = PrGlobals.getDb();
        ResultSet aResult = db.executeQry(
                "Select * from inferenceToolRegistry WHERE abstractionTool = 1;");
        try {
            // Each row is copied column by column into a new InfToolItem; the editor class and
            // editor name come from columns named editorClass and editorName.
            while (aResult.next()) {
                InfToolItem itool = new InfToolItem();
                itool.setAbstractionTool(aResult.getBoolean(
                        "AbstractionTool"));
                itool.setActionTool(aResult.getBoolean("ActionTool"));
                itool.setCanWorkWithoutSupportFile(aResult.
                        getBoolean(
                                "CanWorkWithoutSupportFile"));
                itool.setClassName(aResult.getString("ClassName"));
                itool.
                        setDescription(aResult.getString("Description"));
                itool.setId(aResult.getInt("Id"));
                itool.setLocation(aResult.getString("Location"));
                itool.setName(aResult.getString("Name"));
                itool.setSupportFileEditorClass(aResult.
                        getString("editorClass"));
                itool.setSupportFileEditorName(aResult.
                        getString("editorName"));
                itool.setSupportFileNeeded(aResult.
                        getBoolean("SupportFileNeeded"));
                itool.setToolType(aResult.getString("ToolType"));
                itool.setUserFriendlyName(aResult.
                        getString("UserFriendlyName"));
                // Items are added before the item listener is attached further down, so loading
                // fires no absInfComboBox_itemStateChanged events.
                absInfComboBox.addItem(itool);
                abstools.addElement(itool);
            }
            // A tool flagged as both abstraction and action tool appears in both combos as two
            // separate InfToolItem objects.
            ResultSet rslt = db.executeQry(
                    "Select * from inferenceToolRegistry WHERE actionTool = 1;");
            while (rslt.next()) {
                InfToolItem itool = new InfToolItem();
                itool.setAbstractionTool(rslt.getBoolean("AbstractionTool"));
                itool.setActionTool(rslt.getBoolean("ActionTool"));

                itool.
                        setCanWorkWithoutSupportFile(rslt.
                                                     getBoolean(
                                                             "CanWorkWithoutSupportFile"));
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
        } catch (SQLException e) {
            e.printStackTrace();
        }

        termField.setMargin(new Insets(0, 2, 0, 0));
        termField.setFont(new java.awt.Font("Dialog", 0, 12));
        termField.setPreferredSize(new Dimension(124, 21));
        termField.setToolTipText(
                "a controlled vocabulary term that is associated with this PPC and that best describes it");
        jPanel19.setOpaque(false);
        jPanel19.setLayout(borderLayout13);
        ppcPanel.setBackground(new Color(230, 230, 230));
        ppcPanel.setPreferredSize(new Dimension(348, 323));
        ppcPanel.setLayout(xYLayout1);
        ownerPnl.setLayout(borderLayout8);
        ownerPnl.setOpaque(false);
        ownerNameField.setFont(new java.awt.Font("Dialog", 0, 12));
        ownerNameField.setMargin(new Insets(0, 2, 0, 0));
        ownerNameField.setText("Alex Sample");
        ppcUrlField.setText("http://");
        ppcUrlField.setFont(new java.awt.Font("Dialog", 0, 12));
        ownerEmlPnl.setLayout(borderLayout9);
        ownerEmlPnl.setOpaque(false);
        jLabel14.setText("Web        ");
        jLabel9.setText("Author        ");
        authorNameField.setFont(new java.awt.Font("Dialog", 0, 12));
        authorNameField.setMargin(new Insets(0, 2, 0, 0));
        authorNameField.setText("Alex Sample");
        // Each control's event is routed to a matching handler method on this class, so behaviour
        // is changed in those methods and not here.
        ppcDataTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ppcDataTypeComboBox_actionPerformed(e);
            }
        });
        jLabel16.setToolTipText("");
        jLabel16.setText("Term        ");
        canHaveNullValueheckBox.setOpaque(false);
        canHaveNullValueheckBox.setMargin(new Insets(2, 4, 2, 2));
        canHaveNullValueheckBox.setText("Can have null value");
        authorPnl.setLayout(borderLayout7);
        authorPnl.setOpaque(false);
        managePanel.setLayout(verticalFlowLayout7);
        managePanel.setBackground(new Color(230, 230, 230));
        managePanel.setMinimumSize(new Dimension(348, 400));
        managePanel.setPreferredSize(new Dimension(348, 400));
        managePanel.setToolTipText("");
        authorEmlPnl.setLayout(borderLayout5);
        authorEmlPnl.setOpaque(false);
        termPnl.setOpaque(false);
        termPnl.setLayout(borderLayout14);
        jTabbedPane1.setBackground(new Color(230, 230, 230));
        jTabbedPane1.setMinimumSize(new Dimension(353, 400));
        jTabbedPane1.setPreferredSize(new Dimension(353, 400));
        jLabel1.setText(" Data Type ");
        jLabel13.setText("Category ");
        publishCheckBox.setOpaque(false);
        publishCheckBox.setMargin(new Insets(2, 8, 2, 2));
        publishCheckBox.setText("Publish");
        ownerEmailField.setFont(new java.awt.Font("Dialog", 0, 12));
        ownerEmailField.setMargin(new Insets(0, 2, 0, 0));
        ownerEmailField.setText("user@mail.example");
        jPanel2.setLayout(boxLayout21);
        jPanel2.setOpaque(false);
        narrowButton.setEnabled(true);
        narrowButton.setMinimumSize(new Dimension(27, 27));
        narrowButton.setPreferredSize(new Dimension(22, 16));
        narrowButton.setToolTipText(
                "get more specific MESH term from the UMLS knowledge source server");
        narrowButton.setMargin(new Insets(1, 1, 1, 1));
        narrowButton.setText("><");
        narrowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                narrowButton_actionPerformed(e);
            }
        });

        infoPanel.setBackground(new Color(230, 230, 230));
        infoPanel.setToolTipText("additional information");
        infoPanel.setLayout(verticalFlowLayout1);
        jLabel11.setText("Owner's email address ");
        jLabel7.setText("Author's email address ");
        authorEmailField.setFont(new java.awt.Font("Dialog", 0, 12));
        authorEmailField.setMargin(new Insets(0, 2, 0, 0));
        authorEmailField.setText("user@mail.example");
        categoryPnl.setOpaque(false);
        categoryPnl.setLayout(borderLayout12);
        conceptButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                conceptButton_actionPerformed(e);
            }
        });
        conceptButton.setEnabled(true);
        conceptButton.setMinimumSize(new Dimension(27, 27));
        conceptButton.setPreferredSize(new Dimension(22, 16));
        conceptButton.setToolTipText(
                "get the Concept Name from UMLS knowledge source server");
        conceptButton.setMargin(new Insets(1, 1, 1, 1));
        conceptButton.setText("=");
        jPanel20.setOpaque(false);
        jPanel20.setPreferredSize(new Dimension(57, 22));
        publishPnl.setOpaque(false);
        publishPnl.setLayout(borderLayout11);
        jLabel10.setText("Owner        ");
        // Fixed size for the absolute layout of ppcPanel; the children there are placed by
        // XYConstraints coordinates.
        xYLayout1.setWidth(400);
        xYLayout1.setHeight(415);
        absFileNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        absFileNameTextField.setPreferredSize(new Dimension(163, 21));

        jPanel12.setLayout(borderLayout4);
        jPanel12.setBackground(Color.lightGray);
        jPanel12.setOpaque(false);
        jPanel12.setRequestFocusEnabled(false);
        absInfPanel.setLayout(verticalFlowLayout5);
        absInfPanel.setBackground(new Color(230, 230, 230));
        absInfPanel.setMinimumSize(new Dimension(348, 400));
        absInfPanel.setPreferredSize(new Dimension(348, 400));
        absInfPanel.setToolTipText("");
        jLabel6.setText("Support File");
        absFileChooseButton.setMargin(new Insets(1, 1, 1, 1));
        absFileChooseButton.setText("...");
        absFileChooseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                absFileChooseButton_actionPerformed(e);
            }
        });
        editAbsFileButton.setMargin(new Insets(0, 2, 0, 2));
        editAbsFileButton.setToolTipText("edit file");
        editAbsFileButton.setText("^");
        editAbsFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editAbsFileButton_actionPerformed(e);
            }
        });
        absInfComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                absInfComboBox_itemStateChanged(e);
            }
        });

        jPanel9.setOpaque(false);
        jPanel9.setLayout(borderLayout2);
        jPanel110.setOpaque(false);
        jPanel110.setRequestFocusEnabled(false);
        jPanel110.setLayout(borderLayout6);
        jLabel8.setText("Support File");
        actFileChooseButton.setMargin(new Insets(1, 1, 1, 1));
        actFileChooseButton.setText("...");
        actFileChooseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actFileChooseButton_actionPerformed(e);
            }
        });
        actFileNameTextField.setPreferredSize(new Dimension(163, 21));
        actFileNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
        editActFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editActFileButton_actionPerformed(e);
            }
        });
        editActFileButton.setText("^");
        editActFileButton.setToolTipText("edit file");
        editActFileButton.setMargin(new Insets(0, 2, 0, 2));
        actInfPanel.setLayout(verticalFlowLayout6);
        actInfPanel.setBackground(new Color(230, 230, 230));
        actInfPanel.setMinimumSize(new Dimension(348, 400));
        actInfPanel.setPreferredSize(new Dimension(348, 400));
        actInfPanel.setToolTipText("");

        changeButton.setText("Change Values");
        changeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeButton_actionPerformed(e);
            }
        });
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeButton_actionPerformed(e);
            }
        });
        jPanel1.setLayout(borderLayout1);
        jPanel5.setLayout(borderLayout3);
        // Called while jbInit runs so the window opens with the default boxes already ticked; the
        // boxes exist because the constructor created them first.
        defaultSelect();
        unselectButton.setText("Unselect All");
        unselectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                unselectButton_actionPerformed(e);
            }
        });
        defaultSelectButton.setText("Select Default");
        defaultSelectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                defaultSelectButton_actionPerformed(e);
            }
        });
        // Each row follows one pattern: the field in CENTER, its ticking box to the WEST and the
        // caption label to the NORTH, so the box sits left of the value it controls.
        jPanel19.add(ppcUrlField, BorderLayout.CENTER);
        jPanel19.add(ppcUrlChBx, BorderLayout.WEST);
        infoPanel.add(jPanel19, null);
        ownerPnl.add(ownerNameField, BorderLayout.CENTER);
        ownerPnl.add(ownrNmChBx, BorderLayout.WEST);
        ownerEmlPnl.add(ownerEmailField, BorderLayout.CENTER);
        ownerEmlPnl.add(ownrEmlChBx, BorderLayout.WEST);
        authorPnl.add(authorNameField, BorderLayout.CENTER);
        authorPnl.add(authNmChBx, BorderLayout.WEST);
        authorEmlPnl.add(authorEmailField, BorderLayout.CENTER);
        authorEmlPnl.add(authEmlChBx, BorderLayout.WEST);

        // Absolute placement on ppcPanel: the data type row sits at y 31 and the null-value row at
        // y 62, with the ticking box at x 6 and the value checkbox at x 30 beside it.
        ppcPanel.add(jPanel2, new XYConstraints(5, 31, 340, 26));
        jPanel2.add(ppcDataTypeChBx);
        jPanel2.add(jLabel1, null);
        jPanel2.add(ppcDataTypeComboBox, null);
        ppcPanel.add(canHaveNullChBx, new XYConstraints(6, 62, -1, -1));
        // The tab titles shown to the user are the plain panel names passed here.
        jTabbedPane1.add(ppcPanel, "ppcPanel");
        jTabbedPane1.add(infoPanel, "infoPanel");
        jTabbedPane1.add(managePanel, "managePanel");
        jTabbedPane1.add(absInfPanel, "absInfPanel");
        jTabbedPane1.add(actInfPanel, "ActInfPanel");
        categoryPnl.add(ppcCategoryCombo, BorderLayout.CENTER);
        categoryPnl.add(categChBx, BorderLayout.WEST);
        jPanel20.add(conceptButton, null);
        jPanel20.add(narrowButton, null);

        termPnl.add(trmChBx, BorderLayout.WEST);
        termPnl.add(termField, BorderLayout.CENTER);
        publishPnl.add(publChBx, BorderLayout.WEST);
        managePanel.add(authorPnl, null);
        managePanel.add(authorEmlPnl, null);
        managePanel.add(ownerPnl, null);
        managePanel.add(ownerEmlPnl, null);
        managePanel.add(categoryPnl, null);
        managePanel.add(termPnl, null);

        managePanel.add(publishPnl, null);

        termPnl.add(jPanel20, BorderLayout.EAST);
        // Tabs fill the top of the window and the four action buttons sit in a row along the
        // bottom.
        getContentPane().add(jTabbedPane1, BorderLayout.NORTH);
        absInfPanel.add(jPanel1);
        absInfPanel.add(jPanel12, null);
        jPanel3.add(absFileChooseButton);
        jPanel3.add(editAbsFileButton);
        jPanel9.add(absInfFlNmChBx, BorderLayout.WEST);
        jPanel12.add(jPanel9, BorderLayout.SOUTH);
        actInfPanel.add(jPanel5);
        actInfPanel.add(jPanel110);
        jPanel6.add(actFileChooseButton);
        jPanel6.add(editActFileButton);
        jPanel110.add(actFlNmChBx, BorderLayout.WEST);
        getContentPane().add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(defaultSelectButton);
        jPanel4.add(unselectButton);
        jPanel4.add(changeButton, null);
        jPanel4.add(closeButton, null);

        authorPnl.add(jLabel9, BorderLayout.NORTH);
        authorEmlPnl.add(jLabel7, BorderLayout.NORTH);
        ownerPnl.add(jLabel10, BorderLayout.NORTH);
        ownerEmlPnl.add(jLabel11, BorderLayout.NORTH);
        categoryPnl.add(jLabel13, BorderLayout.NORTH);
        termPnl.add(jLabel16, BorderLayout.NORTH);
        publishPnl.add(publishCheckBox, BorderLayout.CENTER);
        jPanel19.add(jLabel14, BorderLayout.NORTH);

        ppcPanel.add(canHaveNullValueheckBox, new XYConstraints(30, 62, 314, -1));
        jPanel1.add(absInfComboBox, BorderLayout.CENTER);
        jPanel1.add(absInfChBx, BorderLayout.WEST);

        jPanel9.add(absFileNameTextField, BorderLayout.CENTER);
        jPanel9.add(jPanel3, BorderLayout.EAST);
        jPanel9.add(jLabel6, BorderLayout.NORTH);
        jPanel5.add(actInfComboBox, BorderLayout.CENTER);
        jPanel5.add(actInfChBx, BorderLayout.WEST);
        jPanel110.add(actFileNameTextField, BorderLayout.CENTER);
        jPanel110.add(jPanel6, BorderLayout.EAST);
        jPanel110.add(jLabel8, BorderLayout.NORTH);

    }

    /**
     * Ticks the author and owner name and email boxes and both tool boxes. It never clears other
     * boxes, so Select Default after manual ticking adds these six to the existing selection.
     */
    private void defaultSelect() {
        authEmlChBx.setSelected(true);
        authNmChBx.setSelected(true);
        ownrNmChBx.setSelected(true);
        ownrEmlChBx.setSelected(true);
        absInfChBx.setSelected(true);
        actInfChBx.setSelected(true);
    }
    void ppcDataTypeComboBox_actionPerformed(ActionEvent e) {
       
    }
    void valueTextField_keyPressed(KeyEvent e) {
        
    }
    void valueTextField_keyReleased(KeyEvent e) {
        
    }
    void valueTextField_keyTyped(KeyEvent e) {
       
    }
    void ppcValueList_keyPressed(KeyEvent e) {}
    void ppcValueList_keyReleased(KeyEvent e) {}
    void ppcValueList_keyTyped(KeyEvent e) {}

    void narrowButton_actionPerformed(ActionEvent e) {
      
    }
    void conceptButton_actionPerformed(ActionEvent e) {
       
    }


    void absFileChooseButton_actionPerformed(ActionEvent e) {
       
    }
    void editAbsFileButton_actionPerformed(ActionEvent e) {
        
    }

    void absInfComboBox_itemStateChanged(ItemEvent e) {
       
    }

    void actFileChooseButton_actionPerformed(ActionEvent e) {
       
    }
    void editActFileButton_actionPerformed(ActionEvent e) {
        
    }

    /**
     * Opens the window with no PPC assigned; Change Values needs setMyPpc first.
     */
    public static void main(String[] args) {
        MultiEdit m = new MultiEdit();
        m.setVisible(true);
    }
    /**
     * Applies the selected values to the given PPC and, recursively, to its parts.
     */
    private void changeValues(Control_PPC ppc) {
        // Each property is written only when its pending value is non-null, so unticked fields
        // keep whatever value each PPC already has.
        if (authNm !=null)
            ppc.setPpcAuthor(authNm);
        if (authEml !=null)
            ppc.setPpcAuthorEmail(authEml);
        if (ownrNm !=null)
           ppc.setPpcOwner(ownrNm);
        if (ownrEml !=null)
           ppc.setPpcOwnerEmail(ownrEml);
        if (categ !=null)
           ppc.setCategory(categ);
        if (trm !=null)
           ppc.setTerm(trm);
        // publ holds "true" or "false" made by initValues; turning it into a String only lets null
        // stand for "not ticked", and parseBoolean restores the flag.
        if (publ !=null)
           ppc.setPublish(Boolean.parseBoolean(publ));
        if (ppcUrl !=null)
           ppc.setAssoUrl(ppcUrl);
        if (ppcDataType !=null)
           ppc.setValueType(ppcDataType);
        if (canHaveNull != null)
           ppc.setNullValuePossible(Boolean.parseBoolean(canHaveNull));
        // Tool and support-file settings apply only to Control_IPPC nodes, and action settings
        // only to Control_LUMP nodes inside that branch; other PPC kinds receive just the common
        // properties above.
        if (ppc instanceof Control_IPPC) {
            Control_IPPC kc = (Control_IPPC)ppc;
            if (absInf != null) {
                kc.setAbsInferenceToolClass(absInf);
                // Class name and id are written together, both copied in initValues from the same
                // selected InfToolItem.
                kc.setAbsInfToolId(absInfId);
            }
            if (absInfFlNm != null)
                kc.setAbsRulesFile(absInfFlNm);
            if (ppc instanceof Control_LUMP) {
                Control_LUMP lmp = (Control_LUMP)kc;
                if (actInf != null) {
                    lmp.setActInferenceToolClass(actInf);
                    lmp.setActInfToolId(actInfId);
                }
                if (actFlNm !=null) lmp.setActRulesFile(actFlNm);
            }
            // Recurses into every part, casting each to Control_PPC, so the same pending values
            // reach all depths below an IPPC. Parts of a part are reached through its own call.
            Iterator iter = kc.getParts().iterator();
            while (iter.hasNext()){
                Control_PPC containedPpc = (Control_PPC) iter.next();
                changeValues(containedPpc);
            }
            
        }
        // Every node visited by the walk is flagged as modified, including nested parts, whether
        // or not any of its values actually differed.
        ppc.setModified(true);
    }
    /**
     * Initialize values to change from change box checkbox values
     * @return boolean whether any value access needs to be made  
     */
    private boolean initValues(){
        // All pending values are cleared first so that a box unticked since the last press is not
        // applied again with its old value.
        authNm = null;
        authEml = null;
        ownrNm = null;
        ownrEml = null;
        categ = null;
        trm = null;
        publ = null;
        ppcUrl = null;
        ppcDataType = null;
        canHaveNull = null;
        absInf = null;
        absInfFlNm = null;
        actInf = null;
        actFlNm = null;
        boolean changed = false;
        if (authNmChBx.isSelected()) {
            authNm =  authorNameField.getText();
            changed = true;
        }   
        if (authEmlChBx.isSelected()) {
            authEml =  authorEmailField.getText();
            changed = true;
        }   
        if (ownrNmChBx.isSelected()) {
            ownrNm =  ownerNameField.getText();
            changed = true;
        }   
        if (ownrEmlChBx.isSelected()) {
            ownrEml =  ownerEmailField.getText();
            changed = true;
        }   
        if (categChBx.isSelected()) {
            // String concatenation converts the selected item to its text, for example "drug"; the
            // data type combo below is read the same way.
            categ =  ppcCategoryCombo.getSelectedItem() + "";
            changed = true;
        }   
        if (trmChBx.isSelected()) {
            trm =  termField.getText();
            changed = true;
        }   
        if (publChBx.isSelected()) {
            // Only the ticked state of the publish box is captured, as "true" or "false"; the
            // null-value checkbox below is read the same way.
            publ =  publishCheckBox.isSelected() +"";
            changed = true;
        }   
        if (ppcUrlChBx.isSelected()) {
            ppcUrl =  ppcUrlField.getText();
            changed = true;
        }   
        if (ppcDataTypeChBx.isSelected()) {
            ppcDataType = ppcDataTypeComboBox.getSelectedItem() + "";
            changed = true;
        }   
        if (canHaveNullChBx.isSelected()) {
            canHaveNull =  canHaveNullValueheckBox.isSelected() + "";
            changed = true;
        }   
        // With an empty combo there is no tool to set. The action combo below is the same.
        if (absInfChBx.isSelected() && absInfComboBox.getSelectedItem() != null) {
            // The cast relies on jbInit putting only InfToolItem objects into this combo; the
            // class name and id are captured for changeValues.
            InfToolItem tool = (InfToolItem)absInfComboBox.getSelectedItem();
            absInf = tool.getClassName();
            absInfId = tool.getId();
            changed = true;
        }   
        if (absInfFlNmChBx.isSelected()) {
            absInfFlNm = absFileNameTextField.getText();
            changed = true;
        }   
        if (actInfChBx.isSelected() && actInfComboBox.getSelectedItem() != null) {
            InfToolItem actTool = (InfToolItem)actInfComboBox.getSelectedItem();
            actInf = actTool.getClassName();
            actInfId = actTool.getId();
            changed = true;
        }   
        if (actFlNmChBx.isSelected()) {
            actFlNm =actFileNameTextField.getText();
            changed = true;
        }  
        // False when no box is ticked, which lets the caller skip the tree walk so that no PPC is
        // marked modified.
        return changed; 
    }
    public void setMyPpc(Control_PPC myPpc) {
        this.myPpc = myPpc;
    }

    public void changeButton_actionPerformed(ActionEvent e) {
        // The PPC tree is walked only when at least one ticked field produced a pending value.
        if (initValues())
            changeValues(myPpc);
        
    }

    public void closeButton_actionPerformed(ActionEvent e) {
        // Hides the window without disposing it, so fields, ticks and loaded tools remain when it
        // is shown again.
        this.setVisible(false);
    }

    public void unselectButton_actionPerformed(ActionEvent e) {
        unselect(this.getContentPane());
    }
    /**
     * Walks the whole component tree below the content pane, across every tab, clearing each
     * MultiCheckBox it meets; all 14 are reached because each was added to a panel in jbInit.
     */
    private void unselect(Container container) {
        Component[] cmps = container.getComponents();
        for (int i = 0; i < cmps.length; i++) {
            // Reads by index from the same container, so it returns the same component as cmps[i].
            Component comp = container.getComponent(i);
            // A MultiCheckBox is cleared and not descended into; any other Container, including
            // the tabbed pane, panels and the plain value checkboxes, is searched recursively, so
            // the publish and null-value boxes keep their state.
            if (comp instanceof MultiCheckBox){
                MultiCheckBox mchbx = (MultiCheckBox) comp;
                mchbx.setSelected(false);
            }else if (comp instanceof Container){
                unselect((Container) comp);
            }
        }
    }

    public void defaultSelectButton_actionPerformed(ActionEvent e) {
        this.defaultSelect();
    }
}
