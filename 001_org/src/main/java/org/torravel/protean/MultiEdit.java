/*
 * Builds a Swing window that changes chosen properties on a Control_PPC and, for composite ones,
 * on the parts beneath it in one action. Each editable widget is paired with a MultiCheckBox, and
 * initValues copies only the widgets whose box is ticked into staging string fields, where null
 * means leave the property as it is. changeValues then writes the non-null values onto the target
 * given to setMyPpc and recurses through the parts of every Control_IPPC. It sets action-tool
 * values only on Control_LUMP objects, and marks each object it visits as modified. The
 * abstraction and action tool combos are filled from the inferenceToolRegistry table while the
 * window is built.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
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

import org.torravel.engine.Engine;

public class MultiEdit extends JFrame {
  /**
   * Object that Change Values edits. It is set through setMyPpc and must be set before that button
   * is used, because changeValues calls methods on it.
   */
  Control_PPC myPpc;  
  /**
   * Holds the rows of the abstraction-tool query in the order they were added to absInfComboBox.
   * acttools holds the action-tool rows the same way for actInfComboBox.
   */
  Vector abstools = new Vector();
  Vector acttools = new Vector();
  
  /**
   * Choices for the data type combo. The selected entry is copied as text into ppcDataType when
   * its box is ticked.
   */
  String unitItems[] = {"boolean", "String", "int", "float", "image", "other"};
  javax.swing.DefaultListModel valuesListModel = new DefaultListModel();
  JTextField termField = new JTextField();
  JComboBox ppcCategoryCombo = new JComboBox();

  JPanel urlPanel = new JPanel();
  JPanel ppcPanel = new JPanel();
  JPanel ownerPnl = new JPanel();
  JTextField ownerNameField = new JTextField();

  BorderLayout borderLayout14 = new BorderLayout();
  JTextField ppcUrlField = new JTextField();
  JPanel ownerEmlPnl = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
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
  JPanel ppcPanel1 = new JPanel();
  JButton narrowButton = new JButton();
  JPanel infoPanel = new JPanel();
  JLabel jLabel11 = new JLabel();
  BorderLayout borderLayout11 = new BorderLayout();
  JLabel jLabel7 = new JLabel();
  JTextField authorEmailField = new JTextField();
  JPanel categoryPnl = new JPanel();
  JButton conceptButton = new JButton();
  BorderLayout borderLayout9 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel ppcPanel10 = new JPanel();
  JPanel publishPnl = new JPanel();
  JLabel jLabel10 = new JLabel();
  JTextField absFileNameTextField = new JTextField();
  JPanel absInfPanel2 = new JPanel();
  JPanel absInfPanel = new JPanel();
  JLabel jLabel6 = new JLabel();
  JButton absFileChooseButton = new JButton();
  BorderLayout borderLayout4 = new BorderLayout();
  JButton editAbsFileButton = new JButton();
  JComboBox absInfComboBox = new JComboBox();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel110 = new JPanel();
  JLabel jLabel8 = new JLabel();
  JButton actFileChooseButton = new JButton();
  JTextField actFileNameTextField = new JTextField();
  JButton editActFileButton = new JButton();
  JPanel actInfPanel = new JPanel();
  JPanel jPanel4 = new JPanel();
  JButton changeButton = new JButton();
  JButton closeButton = new JButton();
  JPanel absInfPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JComboBox actInfComboBox = new JComboBox();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  /**
   * Each box is created in the constructor together with the input widget it controls. A ticked
   * box means that widget's value is staged by initValues and applied by Change Values.
   */
  JCheckBox actFlNmChBx  ;
  JCheckBox authNmChBx  ;
  JCheckBox  authEmlChBx  ;
  JCheckBox ownrNmChBx  ;
   JCheckBox ownrEmlChBx  ;
  JCheckBox categChBx  ;
  JCheckBox trmChBx  ;
  JCheckBox publChBx  ;
  JCheckBox ppcUrlChBx  ;
  JCheckBox ppcDataTypeChBx   ;
  JCheckBox canHaveNullChBx ;
  JCheckBox  absInfChBx ;
  JCheckBox absInfFlNmChBx   ;
  JCheckBox actInfChBx    ;
  
  /**
   * The same vector is handed to every MultiCheckBox built in the constructor.
   */
  Vector valObjects = new Vector();

  /**
   * Staged values filled by initValues. A null value leaves the matching property untouched in
   * changeValues. Any other value is written, and that includes an empty string from a cleared
   * text field.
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
   * Read only when absInf is non-null. initValues sets the two together from one selected tool.
   */
  int absInfId;
  
  String absInfFlNm;
  String actInf;
  /**
   * Read only when actInf is non-null. It is paired with actInf the same way absInfId is paired
   * with absInf.
   */
  int actInfId;
  String actFlNm;
  
  
  
  JButton unselectButton = new JButton();
  JButton defaultSelectButton = new JButton();
 
  /**
   * Creates the check boxes first, because jbInit places them in panels and defaultSelect ticks
   * some of them. It then fills the category list, builds the layout, picks the initial tools and
   * packs the frame. Any exception from jbInit is printed, and the tool selection and pack are
   * then skipped.
   */
  public MultiEdit(Engine engine)
   {
    super("Multi Edit");
    authNmChBx   =  new MultiCheckBox(valObjects,authorNameField );
    authEmlChBx  = new MultiCheckBox(valObjects,authorEmailField);
    ownrNmChBx  = new MultiCheckBox(valObjects,ownerNameField);
    ownrEmlChBx= new MultiCheckBox(valObjects, ownerEmailField );
    categChBx=  new MultiCheckBox(valObjects,ppcCategoryCombo);
    trmChBx  =  new MultiCheckBox(valObjects,termField);
    publChBx   =  new MultiCheckBox(valObjects,publishCheckBox);
    ppcUrlChBx  =  new MultiCheckBox(valObjects,ppcUrlField);
    ppcDataTypeChBx = new MultiCheckBox(valObjects,ppcDataTypeComboBox);
    canHaveNullChBx  = new MultiCheckBox(valObjects,canHaveNullValueheckBox);
    absInfChBx = new MultiCheckBox(valObjects,absInfComboBox);
    absInfFlNmChBx  = new MultiCheckBox(valObjects,absFileNameTextField);
    actInfChBx =  new MultiCheckBox(valObjects,actInfComboBox) ;
    actFlNmChBx  = new MultiCheckBox(valObjects,actFileNameTextField);
    try
          {
          // Fixed category choices. The first entry, etiology, stays selected until the user picks
          // another, and its text becomes categ when the category box is ticked.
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
          
            jbInit(engine);
            // Selects the fourth tool returned by each registry query, or the last one when there
            // are fewer.
            absInfComboBox.setSelectedIndex(Math.min(3, absInfComboBox.getItemCount() - 1));
            // For example, two action tools give min(3, 1) = 1, the second tool. No tools give -1,
            // which clears the selection so that initValues stages no action tool.
            actInfComboBox.setSelectedIndex(Math.min(3, actInfComboBox.getItemCount() - 1));
            
            // Sizes the frame from the preferred sizes set in jbInit.
            pack();
          }
        catch (Exception e)
          {
            e.printStackTrace();
        }
   
 }
  /**
   * Loads the tool registry into both combos, configures every widget, wires listeners to the
   * handler methods and assembles the five tab panels plus the button bar. A SQLException while
   * reading the registry is printed, and layout continues with whatever tools were loaded. Other
   * exceptions propagate to the constructor.
   */
  private void jbInit(Engine engine) throws Exception
   {
     PpcDb db = engine.getDb(false);
     // Rows flagged as abstraction tools. A tool flagged for both roles is returned by both
     // queries and so appears in both combos.
     ResultSet r = db.executeQry("Select * from inferenceToolRegistry WHERE abstractionTool = 1;");
     try
             {
     // Each row becomes one InfToolItem. It is added to the combo and to abstools in the same
     // order, so the same index refers to the same tool in both.
     while (r.next()) {
       InfToolItem it = new InfToolItem();
       // get Abstraction, action, canWorKwithoutSupportFile,
       // className, description, id, location, Name,
       // SupportFileEditorClass, SupportFileEditorName,
       // SupportFileNeeded, toolType,UserFriendlyName
       it.setAbstractionTool(r.getBoolean("AbstractionTool"));
       it.setActionTool(r.getBoolean("ActionTool"));
       it.setCanWorkWithoutSupportFile(r.getBoolean(
               "CanWorkWithoutSupportFile"));
       it.setClassName(r.getString("ClassName"));
       it.setDescription(r.getString("Description"));
       it.setId(r.getInt("Id"));
       it.setLocation(r.getString("Location"));
       it.setName(r.getString("Name"));
       // The support file editor values come from the editorClass and editorName columns.
       it.setSupportFileEditorClass(r.getString("editorClass"));
       it.setSupportFileEditorName(r.getString("editorName"));
       it.setSupportFileNeeded(r.getBoolean("SupportFileNeeded"));
       it.setToolType(r.getString("ToolType"));
       it.setUserFriendlyName(r.getString("UserFriendlyName"));
       absInfComboBox.addItem(it);
       abstools.addElement(it);
     }
     // Reuses r for the second query. It runs inside the same try, so a failure in the first loop
     // skips it and leaves actInfComboBox empty.
     r = db.executeQry(
             "Select * from inferenceToolRegistry WHERE actionTool = 1;");
     while (r.next()) {
       InfToolItem it = new InfToolItem();
       // get Abstraction, action, canWorKwithoutSupportFile,
       // className, description, id, location, Name,
       // SupportFileEditorClass, SupportFileEditorName,
       // SupportFileNeeded, toolType,UserFriendlyName
       it.setAbstractionTool(r.getBoolean("AbstractionTool"));
       it.setActionTool(r.getBoolean("ActionTool"));
       it.setCanWorkWithoutSupportFile(r.getBoolean(
               "CanWorkWithoutSupportFile"));
       it.setClassName(r.getString("ClassName"));
       it.setDescription(r.getString("Description"));
       it.setId(r.getInt("Id"));
       it.setLocation(r.getString("Location"));
       it.setName(r.getString("Name"));
       it.setSupportFileEditorClass(r.getString("editorClass"));
       it.setSupportFileEditorName(r.getString("editorName"));
       it.setSupportFileNeeded(r.getBoolean("SupportFileNeeded"));
       it.setToolType(r.getString("ToolType"));
       it.setUserFriendlyName(r.getString("UserFriendlyName"));
       actInfComboBox.addItem(it);
       acttools.addElement(it);
     }
   }
   catch (SQLException e)
               {
     e.printStackTrace();
   }
    
    termField.setMargin(new Insets(0, 2, 0, 0));
    termField.setFont(new java.awt.Font("Dialog", 0, 12));
    termField.setPreferredSize(new Dimension(124, 21));
    termField.setToolTipText(
            "a controlled vocabulary term that is associated with this PPC and that best describes it");
    urlPanel.setOpaque(false);
    ppcPanel.setBackground(new Color(230, 230, 230));
    ppcPanel.setPreferredSize(new Dimension(348, 323));
    // Two rows: ppcPanel1 holds the data type controls and ppcPanel2 holds the null-value
    // controls, both added at the end of jbInit.
    ppcPanel.setLayout(new GridLayout(2, 1));
    ownerPnl.setLayout(borderLayout8);
    ownerPnl.setOpaque(false);
    ownerNameField.setFont(new java.awt.Font("Dialog", 0, 12));
    ownerNameField.setMargin(new Insets(0, 2, 0, 0));
    // Default author and owner texts. They are applied only when their box is ticked, which
    // defaultSelect does for both names and both emails.
    ownerNameField.setText("Alex Sample");
    ppcUrlField.setText("http://");
    ppcUrlField.setFont(new java.awt.Font("Dialog", 0, 12));
    ownerEmlPnl.setLayout(borderLayout9);
    ownerEmlPnl.setOpaque(false);
    jLabel9.setText("Author        ");
    authorNameField.setFont(new java.awt.Font("Dialog", 0, 12));
    authorNameField.setMargin(new Insets(0, 2, 0, 0));
    authorNameField.setText("Alex Sample");
    // The data type handler has an empty body. The chosen type matters only when Change Values
    // reads the combo.
    ppcDataTypeComboBox.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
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
    managePanel.setBackground(new Color(230, 230, 230));
    managePanel.setMinimumSize(new Dimension(348, 400));
    managePanel.setPreferredSize(new Dimension(348, 400));
    managePanel.setToolTipText("");
    // Seven rows, one for each panel added below: author, author email, owner, owner email,
    // category, term and publish. Rows are 15 pixels apart.
    managePanel.setLayout(new GridLayout(7, 1, 1, 15));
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
    ownerEmailField.setText("alex@mail.example");
    narrowButton.setEnabled(true);
    narrowButton.setMinimumSize(new Dimension(27, 27));
    narrowButton.setPreferredSize(new Dimension(22, 16));
    narrowButton.setToolTipText(
            "get more specific MESH term from the UMLS knowledge source server");
    narrowButton.setMargin(new Insets(1, 1, 1, 1));
    narrowButton.setText("><");
    // Routes clicks to narrowButton_actionPerformed, whose body is empty.
    narrowButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
        narrowButton_actionPerformed(e);
      }
    });
    
    infoPanel.setBackground(new Color(230, 230, 230));
    infoPanel.setToolTipText("additional information");
    jLabel11.setText("Owner's email address ");
    jLabel7.setText("Author's email address ");
    authorEmailField.setFont(new java.awt.Font("Dialog", 0, 12));
    authorEmailField.setMargin(new Insets(0, 2, 0, 0));
    authorEmailField.setText("alex@mail.example");
    categoryPnl.setOpaque(false);
    categoryPnl.setLayout(borderLayout12);
    // Routes clicks to conceptButton_actionPerformed, whose body is empty.
    conceptButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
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
    ppcPanel10.setOpaque(false);
    ppcPanel10.setPreferredSize(new Dimension(57, 22));
    publishPnl.setOpaque(false);
    publishPnl.setLayout(borderLayout11);
    jLabel10.setText("Owner        ");
    absFileNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
    absFileNameTextField.setPreferredSize(new Dimension(163, 21));
    absInfPanel2.setLayout(borderLayout4);
    absInfPanel2.setBackground(Color.lightGray);
    absInfPanel2.setOpaque(false);
    absInfPanel2.setRequestFocusEnabled(false);
    absInfPanel.setBackground(new Color(230, 230, 230));
    jLabel6.setText("Support File");
    absFileChooseButton.setMargin(new Insets(1, 1, 1, 1));
    absFileChooseButton.setText("...");
    absFileChooseButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
        absFileChooseButton_actionPerformed(e);
      }
    });
    editAbsFileButton.setMargin(new Insets(0, 2, 0, 2));
    editAbsFileButton.setToolTipText("edit file");
    editAbsFileButton.setText("^");
    editAbsFileButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
        editAbsFileButton_actionPerformed(e);
      }
    });
    // The item handler has an empty body. Choosing a tool has an effect only when Change Values
    // reads the selected InfToolItem.
    absInfComboBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(ItemEvent e)
       {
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

      public void actionPerformed(ActionEvent e)
       {
        actFileChooseButton_actionPerformed(e);
      }
    });
    
    actFileNameTextField.setPreferredSize(new Dimension(163, 21));
    actFileNameTextField.setBorder(BorderFactory.createLoweredBevelBorder());
    editActFileButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
        editActFileButton_actionPerformed(e);
      }
    });
    editActFileButton.setText("^");
    editActFileButton.setToolTipText("edit file");
    editActFileButton.setMargin(new Insets(0, 2, 0, 2));
    actInfPanel.setBackground(new Color(230, 230, 230));
    actInfPanel.setMinimumSize(new Dimension(348, 400));
    actInfPanel.setPreferredSize(new Dimension(348, 400));
    actInfPanel.setToolTipText("");
    // Two rows: jPanel5 holds the action tool combo and jPanel110 holds the action support file
    // controls.
    actInfPanel.setLayout(new GridLayout(2, 1));
    changeButton.setText("Change Values");
    // Change Values stages the ticked fields and applies them to myPpc and its parts.
    changeButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
        changeButton_actionPerformed(e);
      }
    });
    closeButton.setText("Close");
    closeButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
        closeButton_actionPerformed(e);
      }
    });
    
    absInfPanel1.setLayout(borderLayout1);
    jPanel5.setLayout(borderLayout3);
    // Runs after the check boxes exist, since the constructor builds them before calling jbInit.
    // It ticks the default set before the window is first shown.
    defaultSelect();
    unselectButton.setText("Unselect All");
    unselectButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
        unselectButton_actionPerformed(e);
      }
    });
    defaultSelectButton.setText("Select Default");
    defaultSelectButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
       {
        defaultSelectButton_actionPerformed(e);
      }
    });
    ppcUrlField.setPreferredSize(new Dimension(250, 20));
    ppcUrlChBx.setMinimumSize(new Dimension(20, 20));
    infoPanel.setLayout(new BorderLayout());
    urlPanel.add(new JLabel("Web"), BorderLayout.WEST);
    urlPanel.add(ppcUrlChBx,BorderLayout.CENTER);
    urlPanel.add(ppcUrlField, BorderLayout.EAST);
    ownerPnl.add(ownerNameField, BorderLayout.CENTER);
    ownerPnl.add(ownrNmChBx,BorderLayout.WEST);    
    ownerPnl.add(jLabel10, BorderLayout.NORTH);
    ownerEmlPnl.add(ownerEmailField, BorderLayout.CENTER);
    ownerEmlPnl.add(ownrEmlChBx,BorderLayout.WEST);        
    ownerEmlPnl.add(jLabel11, BorderLayout.NORTH);
    authorPnl.add(authorNameField, BorderLayout.CENTER);
    authorPnl.add(authNmChBx,BorderLayout.WEST);    
    authorPnl.add(jLabel9, BorderLayout.NORTH);
    authorEmlPnl.add(authorEmailField, BorderLayout.CENTER);
    authorEmlPnl.add(authEmlChBx,BorderLayout.WEST);
    authorEmlPnl.add(jLabel7, BorderLayout.NORTH);
    // Tabs are titled with the panel names. unselect reaches their contents through the tabbed
    // pane, including tabs that are not on screen.
    jTabbedPane1.add(ppcPanel, "ppcPanel");
    jTabbedPane1.add(infoPanel, "infoPanel");
    jTabbedPane1.add(managePanel, "managePanel");
    jTabbedPane1.add(absInfPanel, "absInfPanel");
    jTabbedPane1.add(actInfPanel, "ActInfPanel");
    categoryPnl.add(ppcCategoryCombo, BorderLayout.CENTER);
    categoryPnl.add(categChBx,BorderLayout.WEST);    
    categoryPnl.add(jLabel13, BorderLayout.NORTH);
    ppcPanel10.add(conceptButton, null);
    ppcPanel10.add(narrowButton, null);
    termPnl.add(trmChBx,BorderLayout.WEST);    
    termPnl.add(termField, BorderLayout.CENTER);
    publishPnl.add(publChBx,BorderLayout.WEST);    
    managePanel.add(authorPnl, null);
    managePanel.add(authorEmlPnl, null);
    managePanel.add(ownerPnl, null);
    managePanel.add(ownerEmlPnl, null);
    managePanel.add(categoryPnl, null);
    managePanel.add(termPnl, null);
    managePanel.add(publishPnl, null);
    // Completes the term row: the check box sits west, the field in the centre, the concept and
    // narrow buttons east and the label north.
    termPnl.add(ppcPanel10, BorderLayout.EAST);
    // Tabs go north and the button bar goes south in the content pane.
    getContentPane().add(jTabbedPane1, BorderLayout.NORTH);
    absInfPanel.add(absInfPanel1);
    jPanel3.add(absFileChooseButton);
    jPanel3.add(editAbsFileButton);
    jPanel9.add(jLabel6, BorderLayout. NORTH);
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
    
    termPnl.add(jLabel16, BorderLayout.NORTH);
    publishPnl.add(publishCheckBox, BorderLayout.CENTER);
    // ppcPanel2 is a field declared after jbInit. Field initializers run before the constructor
    // body, so it already exists here.
    ppcPanel2.add(canHaveNullValueheckBox);
    ppcPanel2.add(canHaveNullChBx);
    absInfPanel1.add(absInfComboBox, BorderLayout.CENTER);
    absInfPanel1.add(absInfChBx, BorderLayout.WEST);
    absInfPanel.add(absInfPanel2, null);
    absInfPanel2.add(jPanel9, BorderLayout.SOUTH);
    jPanel9.add(absInfFlNmChBx, BorderLayout.WEST);    
    jPanel9.add(absFileNameTextField, BorderLayout.CENTER);
    jPanel9.add(jPanel3, BorderLayout.EAST);
    jPanel5.add(actInfChBx, BorderLayout.WEST);    
    jPanel110.add(actFileNameTextField, BorderLayout.CENTER);
    jPanel110.add(jPanel6, BorderLayout.EAST);
    jPanel110.add(jLabel8, BorderLayout.NORTH);
    ppcPanel1.setOpaque(false);
    ppcPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
    ppcPanel1.add(ppcDataTypeChBx,null);
    ppcPanel1.add(jLabel1, null);
    ppcPanel1.add(ppcDataTypeComboBox, null);
    infoPanel.add(urlPanel,BorderLayout.NORTH);
    jPanel5.add(actInfComboBox, BorderLayout.CENTER);
    ppcPanel.add(ppcPanel1);
    ppcPanel.add(ppcPanel2);
   
  }
/**
 * Declared below jbInit, but it is still initialized before the constructor body runs, as every
 * instance field initializer is.
 */
private JPanel ppcPanel2 = new JPanel();    
  /**
   * Ticks the author and owner name and email boxes and both tool boxes. It never clears a box, so
   * any other ticked box stays ticked.
   */
  private void defaultSelect()
   {
    authEmlChBx.setSelected(true);
    authNmChBx.setSelected(true);
    ownrNmChBx.setSelected(true);
    ownrEmlChBx.setSelected(true);
    absInfChBx.setSelected(true);
    actInfChBx.setSelected(true);
    }
  /**
   * Hooked to the data type combo. The body is empty.
   */
  void ppcDataTypeComboBox_actionPerformed(ActionEvent e)
   {
  }

  void valueTextField_keyPressed(KeyEvent e)
   {
   
  }

  void valueTextField_keyReleased(KeyEvent e)
   {
   
  }

  void valueTextField_keyTyped(KeyEvent e)
   {
  
  }

  void ppcValueList_keyPressed(KeyEvent e)
   {
  
  }

  void ppcValueList_keyReleased(KeyEvent e)
   {
 
  }

  void ppcValueList_keyTyped(KeyEvent e)
   {

  }

  /**
   * Target of the narrow button's listener. The body is empty.
   */
  void narrowButton_actionPerformed(ActionEvent e)
   {
    
  }

  /**
   * Target of the concept button's listener. The body is empty.
   */
  void conceptButton_actionPerformed(ActionEvent e)
   {
  }

  /**
   * Target of the abstraction support file "..." button. The body is empty, so the file name is
   * only typed into absFileNameTextField.
   */
  void absFileChooseButton_actionPerformed(ActionEvent e)
   {
    
  }

  /**
   * Target of the abstraction "^" edit button. The body is empty.
   */
  void editAbsFileButton_actionPerformed(ActionEvent e)
   {
   }

   /**
    * Target of the abstraction combo's item listener. The body is empty.
    */
   void absInfComboBox_itemStateChanged(ItemEvent e)
   {
   
  }
  
  /**
   * Target of the action support file "..." button. The body is empty, so the file name is only
   * typed into actFileNameTextField.
   */
  void actFileChooseButton_actionPerformed(ActionEvent e)
   {
    
  }

  /**
   * Target of the action "^" edit button. The body is empty.
   */
  void editActFileButton_actionPerformed(ActionEvent e)
   {
   }
  
  /**
   * Builds an Engine from the adaptor class name given as a string and shows the window.
   */
  public static void main(String args[])
   {
    new MultiEdit(new Engine("org.torravel.engine.DummyEMRAdaptor"))
              .setVisible(true);
  }

  /**
   * Writes each non-null staged value onto ppc, parsing publ and canHaveNull back into booleans. A
   * Control_IPPC also receives the abstraction tool and file. A Control_LUMP additionally receives
   * the action tool and file, and then the same values are pushed into every part at any depth.
   * Each object visited is marked modified, even one where no staged value applied.
   */
  private void changeValues(Control_PPC ppc)
           {
    if (authNm != null)
               {
      ppc.setPpcAuthor(authNm);
    }
    if (authEml != null)
               {
      ppc.setPpcAuthorEmail(authEml);
    }
    if (ownrNm != null)
               {
      ppc.setPpcOwner(ownrNm);
    }
    if (ownrEml != null)
               {
      ppc.setPpcOwnerEmail(ownrEml);
    }
    if (categ != null)
               {
      ppc.setCategory(categ);
    }
    if (trm != null)
               {
      ppc.setTerm(trm);
    }
    if (publ != null)
               {
      // publ holds "true" or "false" from initValues, so parseBoolean restores the publish check
      // box state.
      ppc.setPublish(Boolean.parseBoolean(publ));
    }
    if (ppcUrl != null)
               {
      ppc.setAssoUrl(ppcUrl);
    }
    if (ppcDataType != null)
               {
      ppc.setValueType(ppcDataType);
    }
    if (canHaveNull != null)
               {
      // canHaveNull is staged the same way as publ, from the state of the null-value check box.
      ppc.setNullValuePossible(Boolean.parseBoolean(canHaveNull));
    }
    if (ppc instanceof Control_IPPC) {
      Control_IPPC ippc = (Control_IPPC) ppc;
      if (absInf != null)
                   {
        ippc.setAbsInferenceToolClass(absInf);
        // Class name and id come from one InfToolItem, so they are set as a pair.
        ippc.setAbsInfToolId(absInfId);
      }
      if (absInfFlNm != null)
                   {
        ippc.setAbsRulesFile(absInfFlNm);
      }
      if (ppc instanceof Control_LUMP) {
        // The instanceof test on ppc guards this cast of the same object.
        Control_LUMP lump = (Control_LUMP) ippc;
        if (actInf != null)
                     {
          lump.setActInferenceToolClass(actInf);
          lump.setActInfToolId(actInfId);
        }
        if (actFlNm != null)
                     {
          lump.setActRulesFile(actFlNm);
        }
      }
      // apply the same changes to every part
      for (Control_PPC part : (Iterable<Control_PPC>) ippc.getParts()) {
        // A part that is itself a Control_IPPC passes the values on to its own parts. A plain part
        // gets only the common fields and setModified.
        changeValues(part);
      }
    }
    // Runs after the parts loop, so every part is flagged before its container is.
    ppc.setModified(true);
  }

  /**
   * Clears all staged strings, then copies the value of each widget whose box is ticked, turning
   * combo selections and check box states into text. It returns whether anything was staged. For
   * example, with only the author name box ticked and "Alex Sample" in the field, authNm becomes
   * "Alex Sample", every other string stays null and the result is true.
   */
  private boolean initValues()
           {
    // Reset first, so a box that was unticked since the last click no longer applies its old
    // value.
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
    if (authNmChBx.isSelected())
               {
      authNm = authorNameField.getText();
      changed = true;
    }
    if (authEmlChBx.isSelected())
               {
      authEml = authorEmailField.getText();
      changed = true;
    }
    if (ownrNmChBx.isSelected())
               {
      ownrNm = ownerNameField.getText();
      changed = true;
    }
    if (ownrEmlChBx.isSelected())
               {
      ownrEml = ownerEmailField.getText();
      changed = true;
    }
    if (categChBx.isSelected())
               {
      // Concatenating with "" turns the selected item into its text.
      categ = ppcCategoryCombo.getSelectedItem() + "";
      changed = true;
    }
    if (trmChBx.isSelected())
               {
      trm = termField.getText();
      changed = true;
    }
    if (publChBx.isSelected())
               {
      // The outer test is on publChBx, which decides whether to apply the value. The value itself
      // is the state of publishCheckBox, stored as "true" or "false".
      publ = publishCheckBox.isSelected() + "";
      changed = true;
    }
    if (ppcUrlChBx.isSelected())
               {
      ppcUrl = ppcUrlField.getText();
      changed = true;
    }
    if (ppcDataTypeChBx.isSelected())
               {
      ppcDataType = ppcDataTypeComboBox.getSelectedItem() + "";
      changed = true;
    }
    if (canHaveNullChBx.isSelected())
               {
      canHaveNull = canHaveNullValueheckBox.isSelected() + "";
      changed = true;
    }
    // With an empty combo there is no tool to set.
    if (absInfChBx.isSelected() && absInfComboBox.getSelectedItem() != null)
               {
      // The combo holds only the InfToolItem objects added in jbInit.
      InfToolItem it = (InfToolItem)absInfComboBox.getSelectedItem();
      absInf = it.getClassName();
      absInfId = it.getId();
      changed = true;
    }
    if (absInfFlNmChBx.isSelected())
               {
      absInfFlNm = absFileNameTextField.getText();
      changed = true;
    }
    if (actInfChBx.isSelected() && actInfComboBox.getSelectedItem() != null)
               {
      InfToolItem it = (InfToolItem)actInfComboBox.getSelectedItem();
      actInf = it.getClassName();
      actInfId = it.getId();
      changed = true;
    }
    if (actFlNmChBx.isSelected())
               {
      actFlNm = actFileNameTextField.getText();
      changed = true;
    }
    // False only when no box is ticked, or when the only ticked ones are tool boxes whose combos
    // have no selection.
    return changed;
  }

  /**
   * Sets the object Change Values edits. Call it before that button is pressed, because
   * changeValues invokes methods on the target.
   */
  public void setMyPpc(Control_PPC myPpc)
           {
    this.myPpc = myPpc;
  }

  /**
   * Applies changes only when at least one value was staged. With no box ticked, myPpc is left
   * untouched and is not marked modified.
   */
  public void changeButton_actionPerformed(ActionEvent e)
           {
    if(initValues()){
      changeValues(myPpc);
    }
  }

  /**
   * Hides the frame without disposing it, so ticked boxes and typed values remain if it is shown
   * again.
   */
  public void closeButton_actionPerformed(ActionEvent e)
           {
    setVisible(false);
  }

  /**
   * Clears every MultiCheckBox in the content pane tree, across all tabs.
   */
  public void unselectButton_actionPerformed(ActionEvent e)
           {
    unselect(getContentPane());
  }
  /**
   * Depth-first walk of the component tree. The MultiCheckBox test must come before the Container
   * test, because a check box is itself a Container. With the order swapped, the walk would
   * descend into the box instead of clearing it.
   */
  private void unselect(Container c)
           {
    Component comps[] = c.getComponents();
    for(int i=0;i<comps.length;i++){
      Component comp = c.getComponent(i);
      if(comp instanceof MultiCheckBox){
        ((MultiCheckBox)comp).setSelected(false);
      } else if(comp instanceof Container)
               {
        unselect((Container)comp);
      }
    }
  }

  /**
   * Re-ticks the default boxes without clearing the others. Press Unselect All first to get
   * exactly the default set.
   */
  public void defaultSelectButton_actionPerformed(ActionEvent e)
           {
    defaultSelect();
  }




  }
