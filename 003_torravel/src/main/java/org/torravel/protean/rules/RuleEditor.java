/*
 * Swing editor window for building Jess rules for one knowledge component (editKC) from that
 * component's parts. It keeps the rules in an HSQLDB file database and writes them out as a .clp
 * rule file. loadKC builds one elemPanel row per part, plus one row for the KC itself. Checking
 * rows and pressing Add collects them as a ListItemConditionSet in conditionSetListModel; the rule
 * section's Add then bundles every pending set with the chosen inference into a ListItemRule in
 * ruleListModel. Save first replaces the stored rows for the KC and the selected inference type
 * (Abstraction or Action) with the rule list, then writes the file from what was committed. The
 * radio buttons switch the type and reload the list. conditionSetsSaved guards against silently
 * dropping pending sets.
 */
package org.torravel.protean.rules;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.torravel.engine.Engine;
import org.torravel.protean.ConfirmDialog;
import org.torravel.protean.Contained_Components;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.protean.Util;

/**
 * All widgets are fields so the handlers can reach them; the state the handlers really share is
 * editKC, elementPanels, the three list models, conditionSetsSaved and the database connection
 * con.
 */
public class RuleEditor extends LogicEditor
{
  /**
   * Set only on the owner row's name label; doAddCondition tells the owner row apart from part
   * rows by checking whether the label has an icon, so part rows must stay icon-less.
   */
  static final ImageIcon ownerIcn = new ImageIcon(Protean.class.getResource("../../../images/ppc.gif"));
	/**
	 * Set by loadKC and read by nearly every handler; whenever Action inference is involved it is
	 * cast to Control_LUMP.
	 */
	Control_IPPC editKC;
	/**
	 * Holds the elemPanel rows in the order they were added to setPanel: the parts first, then the
	 * owner row last. doAddCondition, conditionList_valueChanged, the check/uncheck handler and
	 * the colouring code all walk this vector.
	 */
	Vector elementPanels = new Vector();
	Iterator partsItr;
	/**
	 * Pending condition sets shown in conditionList. It is emptied when a rule is added, when a
	 * rule is loaded into the editor, and when the condition section is reset.
	 */
	DefaultListModel conditionSetListModel = new DefaultListModel();
	/**
	 * The rules of editKC for the radio-selected inference type. doSaveToDb writes this list to
	 * the database, and loadValuesFromDb rebuilds it from the database.
	 */
	DefaultListModel ruleListModel = new DefaultListModel();
	/**
	 * Names of the Action trigger KCs, filled by loadKC and shown in triggerKCsList.
	 */
	DefaultListModel actionKCListModel = new DefaultListModel();
	/**
	 * Becomes false once a condition set is added and true again once the pending sets are taken
	 * into a rule or discarded. While it is false and the list is not empty, moving in the rule
	 * list and resetting both ask for confirmation.
	 */
	boolean conditionSetsSaved = true;
	JPanel contentPane;
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	JToolBar jToolBar = new JToolBar();
	JButton jButton2 = new JButton();
	JButton jButton3 = new JButton();
	JLabel statusBar = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	ButtonGroup InfbuttonGroup = new ButtonGroup();
	JComboBox InfCombo = new JComboBox();
	JRadioButton abstractionInfRadioButton = new JRadioButton();
	JRadioButton actionInfRadioButton = new JRadioButton();
	JPanel ajPanel3 = new JPanel();
	JPanel jPanel13 = new JPanel();
	Border border1;
	TitledBorder titledBorder1;
	Border border2;
	TitledBorder titledBorder2;
	JPanel rulePanel = new JPanel();
	JButton addRuleButton = new JButton();
	JTextField ruleCommentTextFld = new JTextField();
	JPanel jPanel14 = new JPanel();
	JTextField ruleNameTextFld = new JTextField();
	JPanel jPanel18 = new JPanel();
	Border border3;
	TitledBorder titledBorder3;
	Border border4;
	TitledBorder titledBorder4;
	JPanel inferencePanel = new JPanel();
	VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
	Border border5;
	TitledBorder titledBorder5;
	Border border6;
	TitledBorder titledBorder6;
	JButton saveButton = new JButton();
	JTextField FileNameTextField = new JTextField();
	JPanel savePanel = new JPanel();
	JPanel jPanel20 = new JPanel();
	JButton fileChooserButton = new JButton();
	JScrollPane jScrollPane2 = new JScrollPane();
	JList triggerKCsList = new JList();
	Border border7;
	Border border8;
	TitledBorder titledBorder7;
	JTextField infDescriptionTextField = new JTextField();
	JPanel jPanel23 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border9;
	TitledBorder titledBorder8;
	Border border10;
	TitledBorder titledBorder9;
	Border border11;
	TitledBorder titledBorder10;
	/**
	 * Opened in the constructor and stays null when connecting fails, in which case
	 * loadValuesFromDb returns without reading anything.
	 */
	Connection con;
	Statement stmt;
	ResultSet rs;
	JButton lazyButton = new JButton();
	JButton resetRuleButton = new JButton();
	BorderLayout borderLayout4 = new BorderLayout();
	Border border12;
	TitledBorder titledBorder11;
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	/**
	 * Starts in the user directory (set in jbInit), the same directory that createFileFromDbValues
	 * resolves relative rule file names against.
	 */
	JFileChooser jFileChooser1 = new JFileChooser();
	JPanel leftPanel = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	/**
	 * Checked by default; when checked, writing the file also records the file and the Jess
	 * inference tool on editKC.
	 */
	JCheckBox linktoKCCheckBox = new JCheckBox();
	JButton editFileButton = new JButton();
	JPanel jPanel1 = new JPanel();
	Border border13;
	TitledBorder titledBorder12;
	JPanel jPanel9 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JTextField ConditionSetNameTextFld = new JTextField();
	JButton resetCondtionButton = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	JButton moveUpCondtionButton = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel ConditionButtonPanel = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	GridLayout gridLayout3 = new GridLayout();
	VerticalFlowLayout verticalFlowLayout10 = new VerticalFlowLayout();
	JButton uncheckAllCondtionButton = new JButton();
	JButton moveDownCondtionButton = new JButton();
	JButton addCondtionButton = new JButton();
	JLabel jLabel2 = new JLabel();
	VerticalFlowLayout verticalFlowLayout6 = new VerticalFlowLayout();
	JLabel jLabel1 = new JLabel();
	JTextField ConditionSetCommentTextFld = new JTextField();
	JPanel setPanel = new JPanel();
	JButton deleteCondtionButton = new JButton();
	JScrollPane jScrollPane5 = new JScrollPane();
	/**
	 * Constructed on ruleListModel, but jbInit later replaces its model with
	 * conditionSetListModel.
	 */
	JList conditionList = new JList(ruleListModel);
	JButton superlazyButton = new JButton();
	JPanel jPanel6 = new JPanel();
	/**
	 * Checked by default; when checked, an existing rule file is deleted without a confirmation
	 * dialog.
	 */
	JCheckBox dontAskSaveCheckBox = new JCheckBox();
	BorderLayout borderLayout11 = new BorderLayout();
	JScrollPane jScrollPane6 = new JScrollPane();
	JPanel jPanel16 = new JPanel();
	JPanel jPanel15 = new JPanel();
	JList ruleList = new JList(ruleListModel);
	VerticalFlowLayout verticalFlowLayout13 = new VerticalFlowLayout();
	JButton moveDownButton = new JButton();
	JButton moveUpButton = new JButton();
	JButton jButton110 = new JButton();
	JLabel jLabel3 = new JLabel();
	/**
	 * Consulted only when an Abstraction file is linked, where it decides whether editKC.save()
	 * runs.
	 */
	JCheckBox saveKCCheckBox = new JCheckBox();
	JSplitPane jSplitPane1 = new JSplitPane();
	JSplitPane jSplitPane2 = new JSplitPane();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	BorderLayout borderLayout9 = new BorderLayout();
	BorderLayout borderLayout13 = new BorderLayout();
	BorderLayout borderLayout14 = new BorderLayout();
	BorderLayout borderLayout15 = new BorderLayout();

	/**
	 * The constructor the main window calls for the editor class named in the tool registry.
	 */
	public RuleEditor(Control_IPPC aKc, Engine engine)
	{
		this(aKc);
	}

	/**
	 * Builds the UI first, then opens the database. A failed connection is only logged and leaves
	 * con null, so the window still opens but shows no stored rules. The window is made visible
	 * only after loadKC has filled it.
	 */
	public RuleEditor(Control_IPPC aKc)
	{
		// Makes window events reach processWindowEvent even before any listener exists, so a close
		// request gets to this_windowClosing.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
      jbInit();
			String URL = "jdbc:hsqldb:file:db/jessrules";
			try {
			// Kept open for the life of the editor; every later query and transaction goes through
			// this one connection.
			this.con = DriverManager.getConnection(URL, "protean_user", "");
			this.stmt = con.createStatement();
			}
			catch(Exception e)
			{
				System.err.println("problems connecting to "+URL);
				e.printStackTrace();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// Runs even when jbInit threw, because the outer catch only logs the exception.
		this.loadKC(aKc);

		this.setVisible(true);
	}

	public void jMenuHelpAbout_actionPerformed(ActionEvent e)
	{
	}
  
    /**
     * Binds the editor to kc and fills every widget that depends on it: the file name, the title,
     * the trigger-KC list, the inference combo, the condition rows, and finally the stored rules.
     * Those rules are for the Abstraction type, because jbInit preselects that radio button and
     * loadValuesFromDb reads the radio state.
     */
    public void loadKC(Control_IPPC kc) 
    {
      this.editKC = kc;
      String kcId = this.editKC.getId();
	  if (Util.nullOrEmpty(this.editKC.getAbsRulesFile()))
	  {
       // Default abstraction file name when the KC has none; for id "K7" this gives
       // "K7absrles.clp".
       this.FileNameTextField.setText(kcId + "absrles.clp");
	  }
	  else
	  {
	   this.FileNameTextField.setText(this.editKC.getAbsRulesFile());
	  }
      this.setTitle("Jess Rule editor - Editing Rules for " + kc.getPPC_TypeInEnglish(false) +": "+kc.getName());
      // Fill the triggerkclist with the action-inference trigger kcs
      this.triggerKCsList.setVisible(false);
      // The trigger list starts hidden, and a LUME KC gets no Action inference at all. Every other
      // KC is cast to Control_LUMP, and its Action button is disabled when it has no trigger KCs.
      // The Action handlers later rely on both of these cases.
      if (kc.getPPC_Type().equals("LUME")) {
        this.actionInfRadioButton.setEnabled(false);
      }
      else {
        Control_LUMP aLmp = (Control_LUMP)kc;
        // Only the names are listed; populateTriggerKCsList later turns the selected name back
        // into a KC through getPpcByName.
        Vector triggerkcs = aLmp.getActionInfTriggerKCs();
        Iterator iter = triggerkcs.iterator();
        if(!triggerkcs.isEmpty()) {
          while(iter.hasNext()) {
            actionKCListModel.addElement(((Control_IPPC)iter.next()).getName());
          }
        }
        else {
           this.actionInfRadioButton.setEnabled(false);
        }
      }
      // Fill the InfCombo with possible values
      if (!(this.editKC.getValueType().equals("boolean"))) {
        // Abstraction inferences are chosen from the KC's permissible values, except that a
        // boolean KC always offers "true" and "false" instead.
        Iterator iter = kc.getPermissibleValues().iterator();
        while(iter.hasNext()) {
          InfCombo.addItem(iter.next());
        }
      }
      else {
        // set True and False
        InfCombo.addItem("true");
        InfCombo.addItem("false");
      }
     
      // Fill the elements panel
      Contained_Components parts = kc.getParts();
      partsItr = parts.iterator();
      int i = 0;
      // for every part of kc ...
      while(partsItr.hasNext()) {
        Control_PPC aPpc = (Control_PPC)partsItr.next();
        // Each part gets a row with isOwner false, in the order the parts iterator yields them.
        this.addPpctoConditionsPanel(aPpc, false);
      }
      // The owner row goes last and carries the owner icon that doAddCondition checks for.
      this.addPpctoConditionsPanel(kc, true);
	  
	  
	  // Loading the stored rules also resets both editing sections, which can show a confirmation
	  // dialog if condition sets are pending.
	  loadValuesFromDb(kcId);
    }

  	/**
  	 * Adds one row for aPpc to setPanel and records it in elementPanels. The add order fixes the
  	 * child indexes the readers use: 0 is the select checkbox, 1 the subpanel holding the value
  	 * widgets, and 2 the name label. Inside the subpanel, the operator combo is child 0 and the
  	 * value widget is child 1. The PPC type label and the bracketed value-type label are always
  	 * the last two children, so a value type other than boolean, int, String or float yields a
  	 * subpanel with just those two labels.
  	 */
  	private void addPpctoConditionsPanel(Control_PPC aPpc , boolean isOwner) {
    String ppcType = aPpc.getValueType();
		
    elemPanel elementPanel = new elemPanel();
			
			// conditionList_valueChanged matches each stored condition's ppcId against this id to
			// find the row to check.
			elementPanel.setId(aPpc.getId());
			this.elementPanels.addElement(elementPanel);
			elementPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
			elementPanel.setBackground(Color.lightGray);
			BorderLayout bordLayout = new BorderLayout();
			
			elementPanel.setLayout(bordLayout);
			setPanel.add(elementPanel);
			
			JPanel subPanel = new JPanel();
			subPanel.setLayout(new FlowLayout());
			
			// Starts unchecked; doAddCondition turns only checked rows into full conditions, and
			// unchecks them as it reads them.
			JCheckBox selectChkBox = new JCheckBox("",false);
			selectChkBox.setBackground(Color.white);
			elementPanel.add(selectChkBox,BorderLayout.EAST);
	  		
			elementPanel.add(subPanel, BorderLayout.SOUTH);
      JLabel nmLbl = new JLabel(aPpc.getName(),SwingConstants.TRAILING);
      elementPanel.add(nmLbl,BorderLayout.WEST);
      if (isOwner) {
        nmLbl.setIcon(this.ownerIcn);
        nmLbl.setHorizontalTextPosition(SwingConstants.LEFT);
      }
      
			// Boolean rows offer equal/not equal and a fixed true/false/null choice;
			// doAddCondition reads them back as "eq" or "neq" and the chosen text.
			if(ppcType.equals("boolean"))
			{
				subPanel.add((new JComboBox(Util.strToArr("equal; not equal"))));
				subPanel.add((new JComboBox(Util.strToArr("true; false; null"))));
				
			}
			
			// Numeric rows offer six comparison words, which doAddCondition maps to Jess
			// operators, and a four-column text field for the value.
			if(ppcType.equals("int"))
			{
				subPanel.add((new JComboBox(Util.strToArr("equal;not equal;more than;less than;more than or equal;less than or equal"))));
				JTextField x = new JTextField(4);
				subPanel.add(x);
                
			}
			
			if(ppcType.equals("String"))
			{
				
				subPanel.add((new JComboBox(Util.strToArr("equal; not equal"))));
				// did we retrieve a permissible value
				Vector permiValues = aPpc.getPermissibleValues();
				// With permissible values the value is picked from a combo; otherwise it is typed.
				// The readers tell the two cases apart by the widget's class.
				if(!permiValues.isEmpty())
				{
					subPanel.add(new JComboBox(permiValues));
				}
				else
				{
				JTextField x = new JTextField(14);
				subPanel.add(x);
				}
			}
			
			if(ppcType.equals("float"))
			{
				subPanel.add((new JComboBox(Util.strToArr("equal;not equal;more than;less than;more than or equal;less than or equal"))));
				JTextField x = new JTextField(4);
				subPanel.add(x);
			}
		
			if(ppcType.equals("int")){}
			if(ppcType.equals("String")){}
			if(ppcType.equals("boolean")){}
			
			// These two labels are always the last children: the type label at count-2 and the
			// value type in brackets at count-1, e.g. "[int]". That bracketed text is the exact
			// string the readers compare against.
			JLabel typeLabel = new JLabel(aPpc.getPPC_Type());
			subPanel.add(typeLabel);
			subPanel.add(new JLabel("[" + aPpc.getValueType() + "]"));
    }

    /**
     * super dispatches the event to the window listener added in jbInit, and that listener also
     * calls this_windowClosing, so a close request reaches it twice: once here with null and once
     * with the event.
     */
    protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			this_windowClosing(null);
		}
	}
	
	/**
	 * Reads every row and turns it into a Condition when the row is checked, or when it is the
	 * unchecked owner row, then stores the results as one ListItemConditionSet. When the set ends
	 * up empty, the status bar flashes a warning instead. In Modify mode the selected set is
	 * removed and the new one appended, so an edited set moves to the end of the list.
	 */
	private void doAddCondition()
	{
		ListItemConditionSet aListItemConditionSet = new ListItemConditionSet();
		Iterator itr = this.elementPanels.iterator();
    
		while (itr.hasNext()) {
			JPanel elemp = (JPanel)itr.next();
			String operatr = null;
			String ppcName = null;
			boolean isOwner = false;
      String val = null;
			
			// Child 1 of the row is the subpanel; addPpctoConditionsPanel defines the full index
			// layout.
			JPanel subPnl = (JPanel)elemp.getComponent(1);
			int cnt = subPnl.getComponentCount();
			// Bracketed value type such as "[float]", which selects the branch below.
			String ppcDataType = ((JLabel)subPnl.getComponent(cnt -1)).getText();
			JLabel typeLbl = (JLabel)subPnl.getComponent(cnt - 2);
			String ppctype = typeLbl.getText();
			
			JLabel nmLbl = (JLabel)elemp.getComponent(2);
			ppcName = nmLbl.getText();
			// Only the owner row's name label has an icon.
			if (nmLbl.getIcon() != null) {
        isOwner = true;
      }
			// For boolean rows, any operator other than "equal" becomes "neq"; the value is the
			// combo text, for example "true" or "null".
			if (ppcDataType.equals("[boolean]")) {
        operatr = (String)((JComboBox)subPnl.getComponent(0)).getSelectedItem();
				System.out.println(operatr);
        if (operatr.equals("equal"))
				{
					operatr = "eq";
				}
				else
				{
				operatr = "neq";
				}
        String cls = subPnl.getComponent(1).getClass().toString();
				boolean x = cls.equals("class javax.swing.JTextField");
        val = (String)((JComboBox)subPnl.getComponent(1)).getSelectedItem();
			}
			else {
        // Numeric rows: "more than or equal", for example, becomes ">=". The value is the raw text
        // of the field and is neither parsed nor checked here, so an empty field gives an empty
        // value.
        if (ppcDataType.equals("[int]") || ppcDataType.equals("[float]")) {
          operatr = (String)((JComboBox)subPnl.getComponent(0)).getSelectedItem();
				  System.out.println(operatr);
				  if (operatr.equals("equal"))
				  {
            operatr = "=";
          }
          else if (operatr.equals("not equal"))
          {
            operatr = "<>";
          }
          else if (operatr.equals("more than"))
          {
            operatr = ">";
          }
          else if (operatr.equals("less than"))
          {
            operatr = "<";
          }
          else if (operatr.equals("more than or equal"))
          {
            operatr = ">=";
          }
          else if (operatr.equals("less than or equal"))
          {
            operatr = "<=";
          }
          val = ((JTextField)subPnl.getComponent(1)).getText();
        }
        // String rows take the value from the text field, or from the combo's selection joined
        // with "" so that a null selection becomes the text "null".
        if (ppcDataType.equals("[String]")) {
				  operatr = (String)((JComboBox)subPnl.getComponent(0)).getSelectedItem();
				  System.out.println(operatr);
				  if (operatr.equals("equal"))
				  {
					operatr = "eq";
				  }
				  else
				  {
					operatr = "neq";
				  }
				  String cls = subPnl.getComponent(1).getClass().toString();
				  boolean x = cls.equals("class javax.swing.JTextField");
				  if (x) {
          val = ((JTextField)subPnl.getComponent(1)).getText();
				  }
				  else {
          val = ((JComboBox)subPnl.getComponent(1)).getSelectedItem() + "";
          }
        }
      }
		 	
			// now get the PPC
			String ppcId = "";
      // The owner row is matched by its name against editKC; every other row's id is looked up by
      // its name label through getPpcByName.
      if (editKC.getName().equals(ppcName)) {
        ppcId = editKC.getId();
      }
      else {
        ppcId = editKC.getPpcByName(ppcName).getId();
      }
      JCheckBox jcb = (JCheckBox)elemp.getComponent(0);
      Condition aCondition = null;
			// A checked row becomes a full condition and is unchecked again. The unchecked owner
			// row contributes the three-argument Condition instead, which createFileFromDbValues
			// writes as a bare ppc pattern when it is stored as owner and not real.
			if(jcb.isSelected()) {
				aCondition = new Condition(ppcDataType, ppctype, ppcName, ppcId, val, operatr, isOwner);
				jcb.setSelected(false);
			}
			else if(isOwner) {
        aCondition = new Condition(ppctype, ppcName, ppcId);
      }
      if (aCondition != null) {
				aListItemConditionSet.addCondition(aCondition);
      }
		}
		// Add the conditionset when not empty
		
		if(aListItemConditionSet.getConditions().size() != 0) {

      // If we are modifyng a conditionset, delete the older version
      if (addCondtionButton.getText().equals("Modify")) {
        // Modify mode was entered by selecting a set in conditionList; the old version at that
        // index is removed before the new one is appended.
        conditionSetListModel.remove(conditionList.getSelectedIndex());
        addCondtionButton.setText("Add");
        addCondtionButton.setBackground(new Color(204,204,204));
      }
      // The set name and comment are copied into the set, then both fields are cleared for the
      // next set.
      aListItemConditionSet.setConditionSetName(ConditionSetNameTextFld.getText());
			aListItemConditionSet.setConditionSetDescription(ConditionSetCommentTextFld.getText());
			conditionSetListModel.addElement(aListItemConditionSet);
			ConditionSetNameTextFld.setText("");
			ConditionSetCommentTextFld.setText("");
      // The new set is not yet part of any rule, so leaving the section now asks for confirmation.
      this.conditionSetsSaved = false;
		}
		else
		{
			// Restores the gray background 1000 ms later without blocking the calling thread.
			statusBar.setBackground(Color.yellow);
			statusBar.setText("Select At least one Condition");
      statusBar.repaint();
			javax.swing.Timer resetTimer = new javax.swing.Timer(1000, new ActionListener()
			{public void actionPerformed(ActionEvent ev)
				{statusBar.setBackground(Color.lightGray);}
			});
			// Fires once, on the event thread, so the colour change is safe to make from the
			// listener.
			resetTimer.setRepeats(false);
			resetTimer.start();
		}
	}
	void addCondtionButton_actionPerformed(ActionEvent e)
	{
    doAddCondition();
	}

	/**
	 * Builds a ListItemRule from the rule fields, the inference combo and the radio-selected type,
	 * takes every pending condition set from conditionSetListModel, and appends the rule to
	 * ruleListModel. In Modify mode the selected rule is removed first, so an edited rule moves to
	 * the end of the list. An empty name or an empty set list is accepted as is. Nothing reaches
	 * the database until Save.
	 */
	private void doAddRule()
	{
		String ruleName = ruleNameTextFld.getText();
		ListItemRule aRule = new ListItemRule();
    aRule.setRuleName(ruleName);
    // A failing addConditionSet is logged, and the loop goes on with the remaining sets.
    for (int i = 0; i < conditionSetListModel.getSize(); i++) {
		  ListItemConditionSet aConditionSet = (ListItemConditionSet)conditionSetListModel.get(i);
      try{
        aRule.addConditionSet(aConditionSet);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
		}
		String inference = InfCombo.getSelectedItem().toString();
		String inferDesc = infDescriptionTextField.getText();
		aRule.setInference(inference);
    aRule.setInferenceDescription(inferDesc);
		// Comes from the radio buttons, the same value doSaveToDb uses to decide which stored rows
		// it deletes.
		aRule.setInferenceType(this.getInferenceType());
		aRule.setRuleName(ruleNameTextFld.getText());
		aRule.setRuleDescription(ruleCommentTextFld.getText());
		aRule.setKcId(editKC.getId());
		aRule.setKcType(editKC.getPPC_Type());
    if (addRuleButton.getText().equals("Modify")) {
      ruleListModel.remove(ruleList.getSelectedIndex());
      addRuleButton.setText("Add");
      addRuleButton.setBackground(new Color(204,204,204));

	  
	  }
    ruleListModel.addElement(aRule);
    
		this.infDescriptionTextField.setText("");
		this.ruleNameTextFld.setText("");
		this.ruleCommentTextFld.setText("");
    
    // The sets are copied into a fresh Vector before removeAllElements empties the model, so the
    // rule keeps its own references to them.
    Vector condSets = new Vector();
    for (int k = 0; k < conditionSetListModel.getSize(); k++) {
      ListItemConditionSet aCondSet = (ListItemConditionSet)conditionSetListModel.get(k);
      condSets.addElement(aCondSet);
    }
    // Every pending set now belongs to the new rule, so moving in the rule list no longer needs
    // confirmation.
    this.conditionSetsSaved = true;
    this.conditionSetListModel.removeAllElements();
    aRule.setConditionSets(condSets);
	}
	
	void addRuleButton_actionPerformed(ActionEvent e) {
    doAddRule();
  }
	/**
	 * Returns "Action" when the Action button is selected and "Abstraction" otherwise; these exact
	 * strings go into the inferenceType column and are compared in createFileFromDbValues.
	 */
	private String getInferenceType()
	{
		String infType = "Abstraction";
		if(actionInfRadioButton.isSelected())
		{
			infType = "Action";
		}
		return infType;

	}

	/**
	 * Prepares qry and binds values[i] as a string to parameter i+1. For the delete keys {kcId,
	 * type}, kcId goes to parameter 1 and type to parameter 2. The statement is closed in finally
	 * even when execution throws, and the update count is returned.
	 */
	private int executeUpdate(String qry, String[] values) throws SQLException
	{
		PreparedStatement pstmt = this.con.prepareStatement(qry);
		try {
			for (int i = 0; i < values.length; i++) {
				pstmt.setString(i + 1, values[i]);
			}
			return pstmt.executeUpdate();
		}
		finally {
			pstmt.close();
		}
	}

	/**
	 * Advances aRs; when no row is left, closes aRs and aStmt and returns false.
	 */
	private boolean nextOrClose(ResultSet aRs, Statement aStmt) throws SQLException
	{
		if (aRs.next()) {
			return true;
		}
		// Closing on exhaustion lets each reading loop release its statement just by running to
		// its end.
		aRs.close();
		aStmt.close();
		return false;
	}

	/**
	 * Replaces every stored rule, condition set and condition for the edited KC and the
	 * radio-selected inference type with the contents of the rule list. Rows of the other
	 * inference type are left alone. Statements run in one transaction. An SQLException stops the
	 * loop, is logged, and rolls back whatever already ran.
	 */
	private void doSaveToDb()
	{
		String qry = "";
    try
		{
			// The shared statement is closed and recreated before the transaction starts.
			if (this.stmt != null) {
				this.stmt.close();
			}
			this.stmt = this.con.createStatement();
			// With auto-commit off, the three deletes and all inserts take effect together at the
			// commit after the loops.
			this.con.setAutoCommit(false);
      // The deletes use the radio-selected type, so rows stored under the other inference type
      // stay in the database.
      String[] deleteKeys = new String[] {this.editKC.getId(), this.getInferenceType()};
      qry = "DELETE FROM Rule WHERE kcId = ? AND inferenceType = ?";
      System.out.println("Executing :" + qry);
      // Rule, ConditionSet and Condition rows are each deleted by kcId and inferenceType directly,
      // not through the rule ids.
      this.executeUpdate(qry, deleteKeys);
      qry = "DELETE FROM ConditionSet WHERE kcId = ? AND inferenceType = ?";
      this.executeUpdate(qry, deleteKeys);
      qry = "DELETE FROM Condition WHERE kcId = ? AND inferenceType = ?";
      this.executeUpdate(qry, deleteKeys);
		
			// Walks the rule list in display order. Each rule's row is inserted before its
			// condition sets, and each set's row before its conditions; all ids come from the list
			// items.
			for (int i = 0; i < ruleListModel.getSize() ; i++ ) {
			    ListItemRule aRule = (ListItemRule)ruleListModel.getElementAt(i);
          String ruleId= aRule.getRuleId();
          String kcId = aRule.getKcId();
          // The KC name comes from editKC rather than from the rule.
          String kcName = this.editKC.getName();
          String kcType = aRule.getKcType();
          String inferenceType = aRule.getInferenceType();
          String ruleName = aRule.getRuleName();
          String ruleDescription = aRule.getRuleDescription();
          String inference = aRule.getInference();
          String inferenceDescription = aRule.getInferenceDescription();
			    System.out.println("Rule: "+ruleName );
          qry = "INSERT INTO  Rule (ruleId, ruleFile, kcId, kcName, kcType, inferenceType,"
		   +" ruleName, ruleDescription, inference, inferenceDescription) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				System.out.println("executing query :" + qry);
				// The ruleFile column records the file name field as it reads at save time.
				this.executeUpdate(qry, new String[] {ruleId, this.FileNameTextField.getText(), kcId, kcName,
				    kcType, inferenceType, ruleName, ruleDescription, inference, inferenceDescription});
				Vector condSets = aRule.getConditionSets();
				Iterator iter = condSets.iterator();
        
				while(iter.hasNext()) {
				  ListItemConditionSet condSet = (ListItemConditionSet)iter.next();
          String conditionSetId = condSet.getConditionSetId();
          String conditionSetName = condSet.getConditionSetName();
          String condtionSetDescription = condSet.getConditionSetDescription();
					System.out.println("Condition Set: "+conditionSetName );
          // condtionSetDescription is the column's own spelling; loadValuesFromDb and
          // createFileFromDbValues read it back under the same name.
          qry = "INSERT INTO  ConditionSet (conditionSetId, conditionSetName, condtionSetDescription"
          +", ruleId, kcId, inferenceType) VALUES (?, ?, ?, ?, ?, ?)";
					System.out.println("executing query :" + qry);
					this.executeUpdate(qry, new String[] {conditionSetId, conditionSetName, condtionSetDescription,
					    ruleId, kcId, inferenceType});
					
					Vector conds = condSet.getConditions();
					for (int k =0; k< conds.size(); k++)
					{
						Condition aCond = (Condition)conds.elementAt(k);
            String conditionId = aCond.getConditionId();
            String ppcType = aCond.getPpcType();
            String ppcDataType = aCond.getPpcDataType();
						String ppcId = aCond.getPpcId();
            String ppcName = aCond.getPpcName();
						String valueHolderName = aCond.getValueHolderName();
						String valueComparator = aCond.getValueComparator();
						String ppcValue = aCond.getValue();
            // Booleans are stored through Util.booleanAsIntString and read back with getBoolean in
            // the two readers.
            String isreal = Util.booleanAsIntString(aCond.isReal()); 
						String isOwner = Util.booleanAsIntString(aCond.isOwner());
						System.out.println("Condition concerning PPC: "+ppcName + " With id: "+ppcId);
						qry = "INSERT INTO  Condition (conditionId, ppcType, ppcDataType, ppcId, ppcName, "
              +"valueHolderName, valueComparator, ppcValue, "
              +"conditionSetId, kcId, inferenceType, isReal, owner) " +
              " Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            
						System.out.println("executing query :" + qry);
						this.executeUpdate(qry, new String[] {conditionId, ppcType, ppcDataType, ppcId, ppcName,
						    valueHolderName, valueComparator, ppcValue, conditionSetId, kcId, inferenceType, isreal, isOwner});
						System.out.println("000000000000000 success insert");
					}
				}
			}
			// Reached only when every delete and insert succeeded.
			this.con.commit();
		}
		catch(SQLException sqex)
		{
			// Any failure rolls back the deletes as well, so the stored rules stay as they were
			// before Save; the on-screen list is unchanged either way.
			sqex.printStackTrace();
			System.out.println("sqex.getSQLState():" + sqex.getSQLState());
			System.out.println("sqex.getErrorCode(): " + sqex.getErrorCode());
			System.out.println("sqex.getLocalizedMessage(): " + sqex.getLocalizedMessage());
            System.out.println("$$$$$$$$$$$$$$$$$$$$$$ FAILURE  insert, Query: "+qry);
			try {
				this.con.rollback();
			}
			catch(SQLException rbex) {
				rbex.printStackTrace();
			}
		}
		finally
		{
			try {
				// Auto-commit is restored whatever happened, because the readers query con without
				// managing transactions.
				this.con.setAutoCommit(true);
			}
			catch(SQLException acex) {
				acex.printStackTrace();
			}
		}
	}
	
	
	/**
	 * The database is written first and the file is then built from the database. If the save
	 * rolled back, the file is generated from the rows that were stored before.
	 */
	void saveButton_actionPerformed(ActionEvent e)
	{
    this.doSaveToDb();
    this.createFileFromDbValues();
	}
	
	
	/**
	 * Only puts the chosen absolute path in the name field; nothing is read or written until Save.
	 */
	void fileChooserButton_actionPerformed(ActionEvent e)
	{
  int returnVal = jFileChooser1.showOpenDialog(this);
	if(returnVal == JFileChooser.APPROVE_OPTION) {
		File file = jFileChooser1.getSelectedFile();
		FileNameTextField.setText(file.getAbsolutePath());
	}
	}
	
	
	/**
	 * Closing the window triggers no save and no cleanup here; it only logs.
	 */
	void this_windowClosing(WindowEvent e)
	{
		
		System.out.println("do nothing");
	}
	
	/**
	 * Switches to Abstraction inference. It refills the combo with the KC's permissible values,
	 * resets every row from pink back to light gray, and sets the abstraction file name. It then
	 * reloads the Abstraction rules, which also resets both editing sections.
	 */
	void abstractionInfRadioButton_actionPerformed(ActionEvent e)
	{
	this.InfCombo.removeAllItems();
	this.triggerKCsList.setVisible(false);
	editKC.getPermissibleValues().toArray();
	Iterator ite = editKC.getPermissibleValues().iterator();
	while (ite.hasNext())
	{
		this.InfCombo.addItem(ite.next());
	}

	Iterator iter = elementPanels.iterator();
		while(iter.hasNext())
		{
			JPanel item = (JPanel)iter.next();
			item.setBackground(Color.lightGray);
		}
		if (Util.nullOrEmpty(this.editKC.getAbsRulesFile()))
		{
		  this.FileNameTextField.setText(this.editKC.getId() + "absrles.clp");
		}
		else
		{
		  this.FileNameTextField.setText(this.editKC.getAbsRulesFile());
		}
		loadValuesFromDb(this.editKC.getId());
	}
	
	/**
	 * Switches to Action inference and casts editKC to Control_LUMP. That cast holds because
	 * loadKC disables this button for LUME KCs and for KCs without trigger KCs.
	 */
	void actionInfRadioButton_actionPerformed(ActionEvent e)
	{
		this.triggerKCsList.setVisible(true);
    // When this changes the selection it fires triggerKCsList_valueChanged, so the combo and the
    // colours can be rebuilt twice in a row.
    this.triggerKCsList.setSelectedIndex(0);
    this.populateTriggerKCsList();
	if (Util.nullOrEmpty(((Control_LUMP)editKC).getActRulesFile()))
	{
	// The default action file name; for example, id "K7" gives "K7actrles.clp".
	this.FileNameTextField.setText(editKC.getId()+ "actrles.clp");
	}
	else
	{
	 this.FileNameTextField.setText(((Control_LUMP)editKC).getActRulesFile());
	}
	
	// The radio state is already Action here, so the Action rules are the ones loaded.
	loadValuesFromDb(this.editKC.getId());
	}
	

	
	/**
	 * Runs for every selection event, including adjusting ones, and rebuilds the combo and colours
	 * each time.
	 */
	void triggerKCsList_valueChanged(ListSelectionEvent e)
	{
    populateTriggerKCsList();
	}
	
	
	void deleteCondtionButton_actionPerformed(ActionEvent e)
	{
		// Removes the selected pending set without confirmation.
		this.conditionSetListModel.remove(this.conditionList.getSelectedIndex());
	}
	
	
	void jButton110_actionPerformed(ActionEvent e)
	{
		// Removes the rule from the list only; the database keeps it until the next Save replaces
		// the rows.
		this.ruleListModel.remove(this.ruleList.getSelectedIndex());
	}
	
	
	
	void lazyButton_actionPerformed(ActionEvent e)
	{
		this.lazy();
	}

	
	/**
	 * Loads the selected rule into the editing sections and switches the rule button to Modify, so
	 * the next Add replaces this rule. Its condition sets replace conditionSetListModel, after a
	 * confirmation when pending sets were never added to a rule. Declining leaves the list
	 * selection on the new rule while the fields still show the old state.
	 */
	void ruleList_valueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			JList theList = (JList) e.getSource();
        if (!theList.isSelectionEmpty())
        {  
			ListItemRule rle = (ListItemRule) ruleListModel.elementAt(theList.getSelectedIndex());
			// Fill the fields of rulepanel
      // Ask for confirmation when condtion-sets items will be lost
      if (!this.conditionSetListModel.isEmpty() && this.conditionSetsSaved == false) {
        ConfirmDialog cd =new ConfirmDialog(this, "Condition-sets will be overwritten", true
        , "There appear to be Condition-set[s] which you have not added to any rule?" +
          "\nBy moving in the rule list the condition-sets would be overwritten!" +
          " \nOverwrite?");
        cd.setVisible(true);
        String answer = cd.getReturnValue();
        cd.dispose();
        // Any answer other than "yes" cancels the load.
        if (!answer.equals("yes")) {
          return;
        }
      }
      
      //// add condition sets
      this.conditionSetsSaved = true;
      // The loaded sets already belong to the rule, which is why conditionSetsSaved was set to
      // true just before this.
      conditionSetListModel.removeAllElements();
			Vector condSets = rle.getConditionSets();
      Iterator iter = condSets.iterator();
      while (iter.hasNext()) {
        ListItemConditionSet cs = (ListItemConditionSet)iter.next();
        conditionSetListModel.addElement(cs);
			}
      
			this.ruleNameTextFld.setText(rle.getRuleName());
			this.ruleCommentTextFld.setText(rle.getRuleDescription());
			// A non-editable JComboBox ignores items it does not contain, so a stored inference
			// missing from the combo leaves the current choice.
			this.InfCombo.setSelectedItem(rle.getInference());
			this.infDescriptionTextField.setText(rle.getInferenceDescription());
      // Selecting the first set fires conditionList_valueChanged, which shows it in the rows and
      // puts the condition button into Modify. An empty set list leaves nothing selected.
      this.conditionList.setSelectedIndex(0);
      addRuleButton.setText("Modify");
      addRuleButton.setBackground(new Color(255,248,100));
        }
		}
	}
	
	/**
	 * Shows the selected pending set in the element rows. All checkboxes are cleared first. Each
	 * real condition then checks the row whose id equals its ppcId and restores the comparator and
	 * value, turning stored operators back into combo words, e.g. ">=" into "more than or equal".
	 * Non-real conditions, such as the bare owner entry, leave their row unchecked.
	 */
	void conditionList_valueChanged(ListSelectionEvent e)
	{
    if (!e.getValueIsAdjusting())
		{
			JList theList = (JList) e.getSource();
      if (!theList.isSelectionEmpty())
      {  
				// Deselect all checkboxes
        Iterator panelsItr = this.elementPanels.iterator();
        while (panelsItr.hasNext()) {
          // Clears every row first, so rows from a previously shown set do not stay checked.
          elemPanel ep = (elemPanel)panelsItr.next();
          ((JCheckBox)ep.getComponent(0)).setSelected(false);
        }
        
				// The condition button switches to Modify, so the next Add replaces this set at
				// its index.
				ListItemConditionSet cs = (ListItemConditionSet) conditionSetListModel.elementAt(theList.getSelectedIndex());
				ConditionSetNameTextFld.setText(cs.getConditionSetName());
				ConditionSetCommentTextFld.setText(cs.getConditionSetDescription());
				// Select checkboxes and set values
        addCondtionButton.setText("Modify");
        addCondtionButton.setBackground(new Color(255,248,100));
				Iterator condsItr = (cs.getConditions()).iterator();
				while (condsItr.hasNext())
				{
					// Only real conditions are mapped back onto rows.
					Condition cond = (Condition)condsItr.next();
          if(cond.isReal())
          {
					panelsItr = this.elementPanels.iterator();
					while (panelsItr.hasNext()) {
						elemPanel ep = (elemPanel)panelsItr.next();
						JCheckBox jcb = (JCheckBox)ep.getComponent(0);
						
						// Rows are matched by PPC id, not by name.
						if (cond.getPpcId().equals(ep.getId())) {
							jcb.setSelected(true);
							JPanel subPnl = (JPanel)ep.getComponent(1);
							String ppcDataType = ((JLabel)subPnl.getComponent(subPnl.getComponentCount() - 1)).getText();
							if (ppcDataType.equals("[boolean]")) {
								// Anything other than "eq" shows as "not equal". setSelectedItem
								// ignores a value the combo does not hold, which leaves the
								// previous choice.
								String comparatr = cond.getValueComparator();
								if (comparatr.equals("eq"))
								{
								  comparatr = "equal";
								}
								else {
								  comparatr = "not equal";
								}
                ((JComboBox)subPnl.getComponent(0)).setSelectedItem(comparatr);
								((JComboBox)subPnl.getComponent(1)).setSelectedItem(cond.getValue());
								
							}
							// Stored operators are translated back in the reverse order of
							// doAddCondition's mapping; an operator not in the list keeps its raw
							// text, which the combo then ignores.
							if (ppcDataType.equals("[int]") || ppcDataType.equals("[float]")) {
								String comparatr = cond.getValueComparator();
                if (comparatr.equals("="))
                {
                comparatr = "equal";
                }
                else
                 if (comparatr.equals("<>"))
                 {
                  comparatr = "not equal";
                 }
				else
				 if (comparatr.equals(">"))
				 {
				  comparatr = "more than";
				 }
				 else
				 if (comparatr.equals("<"))
				 {
				  comparatr = "less than";
				 }
				else
				 if (comparatr.equals(">="))
				 {
				  comparatr = "more than or equal";
				 }
				 else
				 if (comparatr.equals("<="))
				 {
				  comparatr = "less than or equal";
				 }
								((JComboBox)subPnl.getComponent(0)).setSelectedItem(comparatr);
								((JTextField)subPnl.getComponent(1)).setText(cond.getValue());
							}
							// The value widget's type is checked again here, because String rows
							// use a combo when permissible values exist.
							if (ppcDataType.equals("[String]")) {
								String comparatr = cond.getValueComparator();
								if (comparatr.equals("eq"))
								{
								  comparatr = "equal";
								}
								else {
								  comparatr = "not equal";
								}
                ((JComboBox)subPnl.getComponent(0)).setSelectedItem(comparatr);
								// String values are entered in a text field when no permissible values exist
								if (subPnl.getComponent(1) instanceof JTextField) {
								  ((JTextField)subPnl.getComponent(1)).setText(cond.getValue());
								}
								else {
								  ((JComboBox)subPnl.getComponent(1)).setSelectedItem(cond.getValue());
								}
							}
						}
					}
				
          }
				}
      }
    }
	}
  
  /**
   * Clears the pending set list, its name and comment fields and every row checkbox, and returns
   * the condition button from Modify to Add. Pending sets not in any rule are discarded only after
   * a "yes"; otherwise nothing changes. loadValuesFromDb calls this too, and there a "no" keeps
   * the pending sets while the rule list is still reloaded.
   */
  private void resetConditionSection() {
    if (!this.conditionSetListModel.isEmpty() && this.conditionSetsSaved == false) {
        ConfirmDialog cd =new ConfirmDialog(this, "Condition-sets will be overwritten", true
        , "There appear to be Condition-set[s] which you have not added to any rule?" +
          "\nResetting would delete the condition-sets!" +
          " \nDelete?");
        cd.setVisible(true);
        String answer = cd.getReturnValue();
        cd.dispose();
        if (!answer.equals("yes")) {
          return;
        }
    }
    this.addCondtionButton.setText("Add");
    this.addCondtionButton.setBackground(new Color(204,204,204));
    this.conditionSetsSaved = true;
    this.conditionSetListModel.removeAllElements();
    this.ConditionSetNameTextFld.setText("");
		this.ConditionSetCommentTextFld.setText("");
		conditionList.clearSelection();
		Iterator iter = this.elementPanels.iterator();
		while(iter.hasNext()) {
			elemPanel elemp = (elemPanel)iter.next();
			((JCheckBox)elemp.getComponent(0)).setSelected(false); 
		}

  }
	
	void resetCondtionButton_actionPerformed(ActionEvent e)
	{
    this.resetConditionSection();
	}
	
	
	/**
	 * Checks or unchecks all rows together, based on the first row: if it is checked every row is
	 * unchecked, otherwise every row is checked. With the first row unchecked and the second
	 * checked, for example, all rows end up checked. At least one row must exist.
	 */
	void uncheckAllCondtionButton_actionPerformed(ActionEvent e)
	{
	boolean check = true;
	Iterator iter = this.elementPanels.iterator();
	// Only the first row decides the direction of the toggle.
	elemPanel elemp = (elemPanel)this.elementPanels.get(0);
	JCheckBox jcb = (JCheckBox)elemp.getComponent(0);
	if (jcb.isSelected())
	{
		check = false;
	}
	
	 iter = this.elementPanels.iterator();
	while(iter.hasNext()) {
	
	
		elemp = (elemPanel)iter.next();
		((JCheckBox)elemp.getComponent(0)).setSelected(check); 
	}
	}
	
	
	
	void resetRuleButton_actionPerformed(ActionEvent e)
	{
    this.resetRuleSection();
	}
  
  /**
   * Clears the rule name and comment and leaves Modify mode; the inference combo, its description
   * and the rule list contents are kept.
   */
  private void resetRuleSection() {
    this.addRuleButton.setText("Add");
    this.addRuleButton.setBackground(new Color(204,204,204));
		this.ruleNameTextFld.setText("");
		this.ruleCommentTextFld.setText("");
		// Clearing the selection fires ruleList_valueChanged, which ignores an empty selection.
		ruleList.clearSelection();
  }
	
	/**
	 * Writes the Jess rule file for editKC and the radio-selected type from the database rows, not
	 * from the on-screen list, then optionally links the file to the KC. A blank file name stops
	 * with a status message and focuses the field. An existing file is deleted first, silently
	 * when overwrite is checked, otherwise only after a "yes".
	 */
	private void createFileFromDbValues()
	{
		String ruleString = "";
		String ruleFile = this.FileNameTextField.getText();
        if(ruleFile.trim().equals(""))
        {
            this.statusBar.setText("We need a file name for creating a file");
            this.FileNameTextField.requestFocus();
            return;
        }
		File file=new File(ruleFile);
		if (!file.isAbsolute())
		{
		  // A relative name is resolved against the user directory, e.g. "K7absrles.clp" becomes
		  // user/K7absrles.clp.
		  file = new File("user", ruleFile);
		}
		if (file.exists())
		{
			if(this.dontAskSaveCheckBox.isSelected())
			{
			  file.delete();
			}
			else
			{
		      ConfirmDialog cdlg  = new ConfirmDialog(this, "Confirm", true, "The file: " +ruleFile+ " exists. \n " +
			      "Do you want to overwrite it?");
		   
		      cdlg.setVisible(true);
		      System.out.println(cdlg.getReturnValue());
			   // Any answer other than "yes" returns before anything is written, leaving the old
			   // file in place.
			   if(cdlg.getReturnValue().equals("yes"))
			   {
              file.delete();
			   }
			  else
			   {
					return ;
			  }
  
			}
		}
		// Derived from the Abstraction button alone; any other state counts as Action.
		String inftype = "";
		if (this.abstractionInfRadioButton.isSelected())
		{
		  inftype = "Abstraction";
		}
		else
		{
		 inftype = "Action";
		}
		try
		{
            String qry = "Select * from Rule where kcId = ? AND inferenceType = ?";
                System.out.println(qry);
    		PreparedStatement ruleStmt = this.con.prepareStatement(qry);
    		ruleStmt.setString(1, this.editKC.getId());
    		ruleStmt.setString(2, inftype);
    		ResultSet rs = ruleStmt.executeQuery();

            // Each rule opens a defrule preceded by ;@ lines carrying its name and description,
            // which Jess reads as comments.
            while(nextOrClose(rs, ruleStmt))
            {
                String ruleName = rs.getString("ruleName");
                String rleId = rs.getString("ruleId");
                    ruleString += "\n\n;@Name: " + ruleName + "\n" +
	                                  ";@Description: " +rs.getString("ruleDescription") + "\n" +
	                                  ";@Content: \n" +
                                    "(defrule " + ruleName + "\n";
                //get conditionset
                PreparedStatement stmte =  this.con.prepareStatement("Select * from ConditionSet where ruleId = ?");
                // Condition sets are found by rule id and their conditions by set id. The patterns
                // of all sets of one rule end up together in that rule's single defrule.
                stmte.setString(1, rleId);
                ResultSet conditionsetResultSet = stmte.executeQuery();
                while(nextOrClose(conditionsetResultSet, stmte))
                {
                    ruleString += ";@Name: "+conditionsetResultSet.getString("conditionSetName") +"\n" +
                                              ";@Description: "+conditionsetResultSet.getString("condtionSetDescription") +"\n" +
                                              ";@Content: \n";
                    String csId = conditionsetResultSet.getString("conditionSetId");
                    PreparedStatement astmt =  this.con.prepareStatement("Select * from Condition where conditionSetId = ?");
                    astmt.setString(1, csId);
                    ResultSet conditionResultSet = astmt.executeQuery();
                    while(nextOrClose(conditionResultSet, astmt))
                    {
                        String ppcType = conditionResultSet.getString("ppcType");
                        String ppcName = conditionResultSet.getString("ppcName");
                        // A real condition binds the PPC's avalue and tests it. For holder x,
                        // comparator eq and value red this writes (ppc (ppctype "T") (name
                        // "Color") (avalue ?x)) followed by (test(eq ?x "red")). The value is
                        // always quoted, numeric comparators included.
                        if(conditionResultSet.getBoolean("isReal"))
                        {                            
                            String ppcValue = conditionResultSet.getString("ppcValue");
                            String valueHolderName = conditionResultSet.getString("valueHolderName");
                            String valueComparator = conditionResultSet.getString("valueComparator");
                            ruleString += "(ppc (ppctype \"" + ppcType+ "\") (name \""+ppcName+"\") (avalue ?"+valueHolderName+")) \n" +
                                                " (test("+valueComparator+" ?"+valueHolderName+" \""+ppcValue+"\"))";
						}
                        else
                        {
                          // A non-real owner condition only requires that the owner's ppc fact
                          // exists; a non-real non-owner condition adds just a line break.
                          if(conditionResultSet.getBoolean("owner"))
                          {
                            ruleString += "(ppc (ppctype \"" + ppcType+ "\") (name \""+ppcName+"\"))";
                          }
                        }
                        ruleString += "\n";
                    }                                  
                }
                //inference part
				if(rs.getString("inferenceType").equals("Action"))
				{
                  // Action rules append a new Inference object built from the stored inference and
                  // description to the list fetched as actionsList; the closing parenthesis ends
                  // the call.
                  ruleString += "\n\t => \n" +
                  "\t\t(call (fetch actionsList) addElement (new org.torravel.proteus.inference.Inference" + " \"" +
                  rs.getString("inference") + "\" \"" + rs.getString("inferenceDescription")+ "\")\n" + ")" ;
				}
				else
				{
                // Abstraction rules store the inference and its description under infr and
                // infrdesc.
                ruleString += "\n\t => \n" +
                "\t\t(store infr \"" + rs.getString("inference") + "\")\n"+
                "\t\t(store infrdesc \"" + rs.getString("inferenceDescription") + "\")\n";
				}
                // Every rule prints its name and type when it fires; the final parenthesis closes
                // the defrule.
                ruleString += "(printout t \" Fired rule: " + ruleName + " " + inftype+ "\" crlf)\n)";
            }
      // The whole text is wrapped in load-start and load-end printouts naming the KC and the type.
      // With no stored rows the file holds only these two lines.
      ruleString = "(printout t \" loading rule file for " + this.editKC.getName() + " " + inftype
      + "\" crlf)\n" + ruleString + "\n" + "(printout t \" loaded rule file for " 
      + this.editKC.getName() + " " + inftype + "\" crlf)\n";    
      // The text is written in one print through a PrintStream over aFileStream on the resolved
      // path.
      PrintStream out = new PrintStream(new aFileStream(file.getPath()));
      out.print(ruleString);
      out.close();

      // Linking records the Jess tool class, this file name and tool id 3 for the current type,
      // marks the KC modified and queues it in the main frame's changed list. Only the Abstraction
      // branch consults the Save KC checkbox.
      if (this.linktoKCCheckBox.isSelected()) {
        if (inftype.equals("Abstraction")) {
          this.editKC.setAbsInferenceToolClass("org.torravel.proteus.inference.JessProteus");
		  this.editKC.setAbsRulesFile(this.FileNameTextField.getText());
		  this.editKC.setAbsInfToolId(3);
		  if (this.saveKCCheckBox.isSelected())
		  {
		    this.editKC.save();
		  }
        }
        else {
          ((Control_LUMP)this.editKC).setActInferenceToolClass("org.torravel.proteus.inference.JessProteus");
		  ((Control_LUMP)this.editKC).setActRulesFile(this.FileNameTextField.getText());
		  ((Control_LUMP)this.editKC).setActInfToolId(3);
		  
        }
        this.editKC.setModified(true);
        PrGlobals.myFrame.getChangedPPCs().addElement(this.editKC);
      }
 
		}
		catch(SQLException ex)
		{
			// Database and file errors are only logged; the status bar shows nothing.
			ex.printStackTrace();
		}
		catch(Exception ge)
		{
			ge.printStackTrace();
		}
	}
	
	
	/**
	 * Creates the borders, wires every listener and assembles the layout. The left side of
	 * jSplitPane1 holds the rule list, the rule fields and the file controls; the right side holds
	 * jSplitPane2, with the condition section above and the inference section below.
	 */
	private void jbInit() throws Exception {

        
		// The same directory that relative rule file names resolve to.
		this.jFileChooser1.setCurrentDirectory(new File("user"));
		
		
		this.border12 = BorderFactory.createLineBorder(SystemColor.controlText,1);
		this.titledBorder11 = new TitledBorder(border12,"File");
		this.border13 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		this.titledBorder12 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Condition elements to be put in set");
		
    	URL aUrl;
    	// Icons are loaded relative to PrGlobals.baseUrl, or to the directory of the Protean class
    	// when that is null.
    	if (PrGlobals.baseUrl == null) {
    	  aUrl = Protean.class.getResource("");
    	}
    	else {
    	  aUrl = PrGlobals.baseUrl;
    	}
    	this.getToolkit();
    	Toolkit kit = Toolkit.getDefaultToolkit();
    	Image icn = kit.getImage(new URL(aUrl, "../../../../images/eatenapple.gif"));
    	this.setIconImage(icn);
    	
		this.border1 = BorderFactory.createLineBorder(Color.black,2);
		this.titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(178, 178, 178)),"Contained Elements to be Put in the Set");
		this.border2 = BorderFactory.createLineBorder(Color.black,2);
		this.titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(Color.black,2),"Conditions");
		this.border3 = BorderFactory.createLineBorder(Color.black,2);
		this.titledBorder3 = new TitledBorder(BorderFactory.createEmptyBorder(),"Comment");
		this.border4 = BorderFactory.createEmptyBorder();
		this.titledBorder4 = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(173, 165, 162),new Color(121, 115, 113)),"Rules");
		this.border5 = BorderFactory.createEmptyBorder();
		this.titledBorder5 = new TitledBorder(BorderFactory.createLineBorder(Color.darkGray,2),"Inferences");
		this.border6 = BorderFactory.createEmptyBorder();
		this.titledBorder6 = new TitledBorder(this.border6,"Stored Condition Sets");
		this.border7 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(142, 142, 142),new Color(99, 99, 99));
		this.border8 = BorderFactory.createEmptyBorder();
		this.titledBorder7 = new TitledBorder(this.border8,"Rules Created");
		this.border9 = BorderFactory.createLineBorder(SystemColor.controlText,1);
		this.titledBorder8 = new TitledBorder(this.border9,"Description");
		this.border10 = BorderFactory.createEmptyBorder();
		this.titledBorder9 = new TitledBorder(BorderFactory.createLineBorder(Color.black,2),"Rules");
		this.border11 = BorderFactory.createEmptyBorder();
		this.titledBorder10 = new TitledBorder(this.border11,"Rules Created");
		this.ajPanel3.setLayout(this.borderLayout7);
		actionInfRadioButton.setOpaque(false);
		actionInfRadioButton.setText("Action");
		actionInfRadioButton.setMnemonic('C');
		actionInfRadioButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{actionInfRadioButton_actionPerformed(e);}
        });
		this.abstractionInfRadioButton.setText("Abstraction");
		this.abstractionInfRadioButton.setMnemonic('B');
		this.abstractionInfRadioButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{abstractionInfRadioButton_actionPerformed(e);}
        });
		this.abstractionInfRadioButton.setOpaque(false);
		// Abstraction is preselected, which the first loadKC and loadValuesFromDb rely on.
		this.abstractionInfRadioButton.setSelected(true);
		ListsRenderer renderer = new ListsRenderer();
		ListsRenderer renderer1 = new ListsRenderer();
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		this.setSize(new Dimension(876, 750));
		this.addWindowListener(new WindowAdapter()
		{public void windowClosing(WindowEvent e)
		{this_windowClosing(e);}
		});
		this.statusBar.setBackground(Color.lightGray);
		this.statusBar.setBorder(BorderFactory.createEtchedBorder());
		this.statusBar.setOpaque(true);
		this.statusBar.setText(" ");
		this.jMenuFile.setText("File");
		this.jMenuFileExit.setText("Exit");
		this.jMenuFileExit.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{}
		});
		this.jMenuHelp.setText("Help");
		this.jMenuHelpAbout.setText("About");
		this.jMenuHelpAbout.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{jMenuHelpAbout_actionPerformed(e);}
		});
		this.jButton2.setIcon(new ImageIcon(new URL(aUrl, "../../../../images/closeFile.gif")));
		// The first toolbar button runs the same handler as the Save button.
		this.jButton2.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{saveButton_actionPerformed(e);}
		});
		this.jButton2.setToolTipText("Close File");
		this.jButton3.setToolTipText("Help");
		this.jButton3.setIcon(new ImageIcon(new URL(aUrl, "../../../../images/openFile.gif")));
		this.rulePanel.setLayout(this.borderLayout13);
		this.addRuleButton.setText("Add");
		this.addRuleButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{addRuleButton_actionPerformed(e);}
		});
		this.ruleCommentTextFld.setMargin(new Insets(4, 3, 0, 0));
		this.jPanel14.setLayout(this.borderLayout4);
		this.ruleNameTextFld.setFocusAccelerator('a');
		this.ruleNameTextFld.setMargin(new Insets(4, 3, 0, 0));
		this.jPanel18.setBorder(this.titledBorder3);
		this.jPanel18.setOpaque(false);
		this.jPanel18.setLayout(this.borderLayout9);
		this.rulePanel.setBackground(new Color(230, 255, 210));
		this.rulePanel.setFont(new Font("Dialog", Font.BOLD, 14));
		this.rulePanel.setBorder(this.titledBorder9);
		this.inferencePanel.setLayout(this.verticalFlowLayout3);
		this.inferencePanel.setBackground(new Color(248, 237, 232));
		this.inferencePanel.setBorder(this.titledBorder5);
		this.inferencePanel.setMinimumSize(new Dimension(190, 200));
		this.saveButton.setMargin(new Insets(0, 0, 0, 0));
		this.saveButton.setMnemonic('S');
		this.saveButton.setText("Save");
		this.saveButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{saveButton_actionPerformed(e);}
		});
		this.savePanel.setLayout(this.borderLayout5);
		this.jPanel20.setLayout(this.borderLayout3);
		this.fileChooserButton.setMargin(new Insets(0, 0, 0, 0));
		this.fileChooserButton.setText("...");
		this.fileChooserButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{fileChooserButton_actionPerformed(e);}
		});
		// The trigger list shows actionKCListModel and allows a single selection, which
		// populateTriggerKCsList reads.
		this.triggerKCsList.setModel(this.actionKCListModel);
		this.triggerKCsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.triggerKCsList.setVisibleRowCount(4);
		this.triggerKCsList.addListSelectionListener(new ListSelectionListener()
		{public void valueChanged(ListSelectionEvent e)
			{triggerKCsList_valueChanged(e);}
		});
		this.contentPane.setBorder(this.border6);
		this.contentPane.setMinimumSize(new Dimension(907, 620));
		this.contentPane.setPreferredSize(new Dimension(907, 620));
		this.jScrollPane2.setPreferredSize(new Dimension(150, 67));
		this.InfCombo.setPreferredSize(new Dimension(290, 26));
		this.FileNameTextField.setMargin(new Insets(2, 2, 2, 0));
		this.infDescriptionTextField.setMargin(new Insets(4, 3, 0, 0));
		this.jPanel23.setLayout(this.borderLayout2);
		this.jPanel23.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Description"));
		this.jPanel23.setOpaque(false);
		this.jPanel23.setPreferredSize(new Dimension(130, 49));
		this.jPanel14.setOpaque(false);
		this.jPanel20.setOpaque(false);
		this.lazyButton.setMnemonic('L');
		this.lazyButton.setText("Lazy");
		this.lazyButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{lazyButton_actionPerformed(e);}
		});
		this.savePanel.setBorder(this.titledBorder11);
		this.savePanel.setOpaque(false);
		this.resetRuleButton.setText("Reset");
		this.resetRuleButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{resetRuleButton_actionPerformed(e);}
		});
		this.jPanel5.setLayout(this.borderLayout6);
		this.leftPanel.setBorder(this.titledBorder2);
		this.leftPanel.setMaximumSize(new Dimension(475, 513));
		this.leftPanel.setMinimumSize(new Dimension(375, 313));
		this.leftPanel.setBackground(new Color(223, 223, 255));
		this.leftPanel.setLayout(this.borderLayout8);
		this.linktoKCCheckBox.setSelected(true);
		this.linktoKCCheckBox.setText("link to KC");
		this.linktoKCCheckBox.setToolTipText("this file will be linked to the KC and JessProteus will be defined as the tool for this inferencing");
		this.editFileButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{editFileButton_actionPerformed(e);}
		});
		this.editFileButton.setText("^");
		this.editFileButton.setToolTipText("edit file");
		this.editFileButton.setMargin(new Insets(0, 2, 0, 2));
		this.jPanel9.setBackground(Color.lightGray);
		this.jPanel9.setMinimumSize(new Dimension(101, 34));
		this.jPanel9.setOpaque(false);
		this.jPanel9.setPreferredSize(new Dimension(84, 34));
		this.jPanel9.setLayout(this.verticalFlowLayout6);
		this.jPanel4.setBackground(Color.lightGray);
		this.jPanel4.setAlignmentY(0.5F);
		this.jPanel4.setBorder(this.titledBorder6);
		this.jPanel4.setMinimumSize(new Dimension(139, 60));
		this.jPanel4.setOpaque(false);
		this.jPanel4.setPreferredSize(new Dimension(255, 100));
		this.jPanel4.setLayout(this.borderLayout15);
		this.jPanel3.setLayout(this.borderLayout10);
		this.jPanel3.setMinimumSize(new Dimension(30, 30));
		this.jPanel3.setOpaque(false);
		this.jPanel3.setPreferredSize(new Dimension(30, 30));
		this.jPanel2.setBackground(Color.white);
		this.jPanel2.setOpaque(false);
		this.jPanel2.setLayout(this.gridLayout3);
		this.ConditionSetNameTextFld.setMargin(new Insets(2, 2, 0, 0));
		this.ConditionSetNameTextFld.setSelectionEnd(1);
		this.resetCondtionButton.setPreferredSize(new Dimension(47, 23));
		this.resetCondtionButton.setMargin(new Insets(2, 2, 2, 2));
		this.resetCondtionButton.setText("Reset");
		this.resetCondtionButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{resetCondtionButton_actionPerformed(e);}
		});
		this.jScrollPane1.setBorder(this.titledBorder12);
		this.jScrollPane1.setMaximumSize(new Dimension(355, 258));
		this.jScrollPane1.setOpaque(false);
		this.moveUpCondtionButton.setMargin(new Insets(2, 2, 2, 2));
		this.moveUpCondtionButton.setText("Move Up");
		this.ConditionButtonPanel.setLayout(this.flowLayout1);
		this.ConditionButtonPanel.setBackground(Color.lightGray);
		this.ConditionButtonPanel.setOpaque(false);
		this.gridLayout3.setRows(2);
		this.gridLayout3.setColumns(2);
		this.gridLayout3.setHgap(2);
		this.gridLayout3.setVgap(2);
		this.uncheckAllCondtionButton.setMargin(new Insets(2, 2, 2, 2));
		this.uncheckAllCondtionButton.setText("Check/Uncheck");
		this.uncheckAllCondtionButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{uncheckAllCondtionButton_actionPerformed(e);}
		});
		this.moveDownCondtionButton.setMargin(new Insets(2, 2, 2, 2));
		this.moveDownCondtionButton.setText("Move Down");
		this.addCondtionButton.setMargin(new Insets(2, 2, 2, 2));
		this.addCondtionButton.setText("Add");
		this.addCondtionButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{addCondtionButton_actionPerformed(e);}
		});
		this.jLabel2.setAlignmentX(1.0F);
		this.jLabel2.setAlignmentY(1.0F);
		this.jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel2.setText("Comment");
		this.jLabel1.setAlignmentX(1.0F);
		this.jLabel1.setAlignmentY(1.0F);
		this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		this.jLabel1.setText("Condition Set Name (no spaces)");
		this.ConditionSetCommentTextFld.setMargin(new Insets(2, 2, 0, 0));
		this.setPanel.setBackground(new Color(223, 223, 250));
		this.setPanel.setMaximumSize(new Dimension(100, 100));
		this.setPanel.setMinimumSize(new Dimension(30, 30));
		this.setPanel.setLayout(this.verticalFlowLayout10);
		this.deleteCondtionButton.setMargin(new Insets(2, 2, 2, 2));
		this.deleteCondtionButton.setText("Delete");
		this.deleteCondtionButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{deleteCondtionButton_actionPerformed(e);}
		});
		this.jScrollPane5.setPreferredSize(new Dimension(269, 55));
		this.conditionList.setPreferredSize(new Dimension(200, 100));
		this.conditionList.setCellRenderer(renderer);
		// Replaces the model given at construction; from here on conditionList shows the pending
		// condition sets.
		this.conditionList.setModel(this.conditionSetListModel);
		this.conditionList.setSelectionBackground(Color.gray);
		this.conditionList.addListSelectionListener(new ListSelectionListener()
		{public void valueChanged(ListSelectionEvent e)
			{conditionList_valueChanged(e);}
		});
		this.jPanel13.setOpaque(false);
		this.superlazyButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{superlazyButton_actionPerformed(e);}
		});
		this.superlazyButton.setText("Lazy2");
		this.superlazyButton.setMnemonic('Z');
		this.dontAskSaveCheckBox.setToolTipText("overwrite rule file without asking ");
		this.dontAskSaveCheckBox.setText("overwrite");
		this.dontAskSaveCheckBox.setSelected(true);
		this.jPanel1.setLayout(this.borderLayout11);
		this.jScrollPane6.setPreferredSize(new Dimension(298, 163));
		this.jPanel16.setBackground(Color.lightGray);
		this.jPanel16.setBorder(this.titledBorder10);
		this.jPanel16.setOpaque(false);
		this.jPanel16.setLayout(this.borderLayout14);
		this.jPanel15.setLayout(this.verticalFlowLayout13);
		this.jPanel15.setBackground(Color.lightGray);
		this.jPanel15.setOpaque(false);
		this.ruleList.setPreferredSize(new Dimension(200, 198));
		this.ruleList.setCellRenderer(renderer1);
		this.ruleList.setSelectionBackground(Color.gray);
		this.ruleList.setVisibleRowCount(12);
		this.ruleList.addListSelectionListener(new ListSelectionListener()
		{public void valueChanged(ListSelectionEvent e)
			{ruleList_valueChanged(e);}
		});
		this.moveDownButton.setText("Move Down");
		this.moveDownButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{moveDownButton_actionPerformed(e);}
		});
		this.moveUpButton.setText("Move Up");
		this.moveUpButton.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{moveUpButton_actionPerformed(e);}
		});
		this.jButton110.setText("Delete");
		this.jButton110.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{jButton110_actionPerformed(e);}
		});
		this.jLabel3.setFont(new Font("Dialog", Font.PLAIN, 9));
		this.jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		this.jLabel3.setText("(no spaces in the rule names, please)");
		this.saveKCCheckBox.setSelected(true);
		this.saveKCCheckBox.setText("Save KC");
		this.jPanel7.setLayout(this.borderLayout12);
		// In a vertical split the component added as LEFT sits on top and RIGHT below.
		this.jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.jSplitPane2.setMinimumSize(new Dimension(200, 519));
		this.jSplitPane2.setDividerSize(4);
		this.jSplitPane2.setLastDividerLocation(450);
		this.verticalFlowLayout6.setVgap(2);
		this.jMenuFile.add(this.jMenuFileExit);
		this.jMenuHelp.add(this.jMenuHelpAbout);
		this.jMenuBar1.add(this.jMenuFile);
		this.jMenuBar1.add(this.jMenuHelp);
		this.setJMenuBar(this.jMenuBar1);
		this.contentPane.add(this.ajPanel3, BorderLayout.CENTER);
		this.jPanel2.add(this.jLabel1, null);
		this.jPanel2.add(this.ConditionSetNameTextFld, null);
		this.jPanel2.add(this.jLabel2, null);
		this.jPanel2.add(this.ConditionSetCommentTextFld, null);
		this.leftPanel.add(this.jPanel4, BorderLayout.NORTH);
		this.leftPanel.add(this.jPanel2, BorderLayout.SOUTH);
		this.jPanel4.add(this.jScrollPane5, BorderLayout.CENTER);
		this.jPanel4.add(this.jPanel9, BorderLayout.EAST);
		this.jScrollPane5.getViewport().add(this.conditionList, null);
		this.jPanel9.add(this.moveUpCondtionButton, null);
		this.jPanel9.add(this.moveDownCondtionButton, null);
		this.jPanel9.add(this.deleteCondtionButton, null);
		this.leftPanel.add(this.jPanel3, BorderLayout.CENTER);
		this.jPanel3.add(this.jScrollPane1, BorderLayout.CENTER);
		this.jPanel3.add(this.ConditionButtonPanel, BorderLayout.SOUTH);
		this.jScrollPane1.getViewport().add(this.setPanel, null);
		this.ConditionButtonPanel.add(this.resetCondtionButton, null);
		this.ConditionButtonPanel.add(this.addCondtionButton, null);
		this.ConditionButtonPanel.add(this.uncheckAllCondtionButton, null);
		this.jSplitPane2.add(this.inferencePanel, JSplitPane.RIGHT);
		this.jPanel13.add(this.abstractionInfRadioButton, null);
		this.jPanel13.add(this.actionInfRadioButton, null);
		this.inferencePanel.add(this.jScrollPane2, null);
		this.jScrollPane2.getViewport().add(this.triggerKCsList, null);
		this.inferencePanel.add(this.InfCombo, null);
		this.inferencePanel.add(this.jPanel23, null);
		this.jPanel23.add(this.infDescriptionTextField, BorderLayout.CENTER);
		this.jPanel14.add(this.addRuleButton, BorderLayout.WEST);
		this.jPanel14.add(this.ruleNameTextFld, BorderLayout.CENTER);
		this.jPanel14.add(this.resetRuleButton, BorderLayout.EAST);
		this.jPanel14.add(this.jLabel3, BorderLayout.SOUTH);
		this.rulePanel.add(this.jPanel13, BorderLayout.NORTH);
		this.rulePanel.add(this.jPanel16, BorderLayout.CENTER);
		this.rulePanel.add(this.jPanel18, BorderLayout.SOUTH);
		this.jPanel18.add(this.ruleCommentTextFld, BorderLayout.CENTER);
		this.jPanel18.add(this.jPanel14, BorderLayout.NORTH);
		this.jPanel16.add(this.jScrollPane6, BorderLayout.CENTER);
		this.jPanel16.add(this.jPanel15, BorderLayout.EAST);
		this.jScrollPane6.getViewport().add(this.ruleList, null);
		this.jPanel15.add(this.moveUpButton, null);
		this.jPanel15.add(this.moveDownButton, null);
		this.jPanel15.add(this.jButton110, null);
		this.jPanel7.add(this.savePanel, BorderLayout.SOUTH);
		this.jPanel20.add(this.FileNameTextField, BorderLayout.CENTER);
		this.jPanel20.add(this.jPanel5, BorderLayout.WEST);
		this.jPanel5.add(this.saveButton, BorderLayout.WEST);
		this.savePanel.add(this.jPanel1, BorderLayout.EAST);
		this.savePanel.add(this.jPanel20, BorderLayout.CENTER);
		this.jPanel1.add(this.fileChooserButton, BorderLayout.CENTER);
		this.jPanel1.add(this.editFileButton, BorderLayout.EAST);
		this.savePanel.add(this.jPanel6, BorderLayout.SOUTH);
		this.jPanel6.add(this.linktoKCCheckBox, null);
		this.jPanel6.add(this.dontAskSaveCheckBox, null);
		this.jPanel6.add(this.saveKCCheckBox, null);
		this.ajPanel3.add(this.jSplitPane1, BorderLayout.CENTER);
		this.jSplitPane1.add(this.jSplitPane2, JSplitPane.RIGHT);
		this.jSplitPane2.add(this.leftPanel, JSplitPane.LEFT);
		this.jSplitPane1.add(this.jPanel7, JSplitPane.LEFT);
		this.jPanel7.add(this.rulePanel, BorderLayout.CENTER);
		this.contentPane.add(this.jToolBar, BorderLayout.NORTH);
		this.jToolBar.add(this.jButton2);
		this.jToolBar.add(this.jButton3);
		this.jToolBar.add(this.lazyButton, null);
		this.jToolBar.add(this.superlazyButton, null);
		this.contentPane.add(this.statusBar, BorderLayout.SOUTH);
		// The group makes the two inference buttons exclusive, so with Abstraction preselected
		// exactly one type is always selected.
		this.InfbuttonGroup.add(this.actionInfRadioButton);
		this.InfbuttonGroup.add(this.abstractionInfRadioButton);
		this.jSplitPane1.setDividerLocation(440);
		this.jSplitPane2.setDividerLocation(435);
	}
  
  /**
   * Fills the condition-set and rule fields with placeholder text. The base text is the typed set
   * name if there is one, else the clipboard text, or "trialstring" when reading the clipboard
   * throws. For base "Hot", the set name becomes "ConditionSetName Hot" and the rule name
   * "RuleNameHot". The inference description copies the combo's current selection.
   */
  private void lazy()
  {
    String clTxt = "trialstring";
    
    if(this.ConditionSetNameTextFld.getText().trim().length()>0)
    {
      clTxt = this.ConditionSetNameTextFld.getText();
    }
    else
    {
      try{clTxt=(String)Toolkit.getDefaultToolkit().getSystemClipboard()
    .getContents(this).getTransferData(DataFlavor.stringFlavor);} catch(Exception ex){ex.printStackTrace();} 
    }
    this.ConditionSetNameTextFld.setText("ConditionSetName "+clTxt);
    this.ConditionSetCommentTextFld.setText("ConditionSetComment "+clTxt);
    this.infDescriptionTextField.setText(this.InfCombo.getSelectedItem()+"");
    this.ruleNameTextFld.setText("RuleName"+ clTxt);
    this.ruleCommentTextFld.setText("RuleComment "+clTxt); 
  }
  
  /**
   * Rebuilds ruleListModel from the database for editKC and the radio-selected type, attaching
   * condition sets to each rule and conditions to each set as they are read. Both editing sections
   * are reset first.
   */
  private void loadValuesFromDb(String kcId) {
  // Parse rules, conditionsets and conditions,
  // create corresponding RuleItems
  // and fill the list
	  
	  this.resetConditionSection();
	  this.resetRuleSection();
	  //empty rulelist
	  this.ruleListModel.removeAllElements();
	  // The rule list is already emptied at this point, so a missing connection leaves an empty
	  // list.
	  if (this.con == null)
	  {
	    return;
	  }
	  
      String inftype = "";
	  if (this.abstractionInfRadioButton.isSelected())
	  {
	    inftype = "Abstraction";
	  }
	  else
	  {
	  	inftype = "Action";
	  }
	  try
		{
              String qry = "Select * from Rule where kcId = ?"
              + " AND inferenceType = ?";
                System.out.println(qry);
    		PreparedStatement ruleStmt = this.con.prepareStatement(qry);
    		ruleStmt.setString(1, this.editKC.getId());
    		ruleStmt.setString(2, inftype);
    		ResultSet rs = ruleStmt.executeQuery();
			  // Each nested query runs while the outer result set is still open, and nextOrClose
			  // closes each statement when its rows run out. None of the queries has ORDER BY, so
			  // rules, sets and conditions appear in whatever order the database returns them.
			  while(nextOrClose(rs, ruleStmt))
        {
          //get rule
          String rleId = rs.getString("ruleId");
          ListItemRule rle = new ListItemRule(rleId);
          rle.setRuleName(rs.getString("ruleName"));
          rle.setRuleDescription(rs.getString("ruleDescription"));
          rle.setInference(rs.getString("inference"));
          rle.setInferenceDescription(rs.getString("inferenceDescription"));
          rle.setKcId(rs.getString("kcId"));
          rle.setInferenceType(rs.getString("inferenceType"));
          rle.setKcType(rs.getString("kcType"));
          rle.setRuleFile(rs.getString("ruleFile"));
          //add rule to list
          this.ruleListModel.addElement(rle);
          // Condition sets are looked up by rule id alone.
          PreparedStatement stmte =  this.con.prepareStatement("Select * from ConditionSet where ruleId = ?");
          stmte.setString(1, rleId);
          ResultSet csrs = stmte.executeQuery();
              
          while(nextOrClose(csrs, stmte)) {
            //get conditionset and add it to the rule
            String csId = csrs.getString("conditionSetId");
            ListItemConditionSet cs = new ListItemConditionSet(csId);
            cs.setConditionSetName(csrs.getString("conditionSetName"));
            cs.setConditionSetDescription(csrs.getString("condtionSetDescription"));
            cs.setRuleId(csrs.getString("ruleId"));
            rle.addConditionSet(cs);
          
            // get corresponding condition and add it to the conditionset
            PreparedStatement astmt =  this.con.prepareStatement("Select * from Condition where conditionSetId = ?");
            astmt.setString(1, csId);
            ResultSet conditionResultSet = astmt.executeQuery();
            while(nextOrClose(conditionResultSet, astmt))
            {
              String cId = conditionResultSet.getString("conditionId");
              Condition cond = new Condition(cId);
              cond.setPpcType(conditionResultSet.getString("ppcType"));
              cond.setPpcDataType(conditionResultSet.getString("ppcDataType"));
              cond.setPpcName(conditionResultSet.getString("ppcName"));
              cond.setValue(conditionResultSet.getString("ppcValue"));
              cond.setValueHolderName(conditionResultSet.getString("valueHolderName"));
              cond.setValueComparator(conditionResultSet.getString("valueComparator"));
              cond.setConditionSetId(conditionResultSet.getString("conditionSetId"));
              cond.setPpcId(conditionResultSet.getString("ppcId"));
              // isReal and owner decide whether the condition is shown in its row and how
              // createFileFromDbValues writes it.
              boolean real = conditionResultSet.getBoolean("isReal");
              cond.setReal(real);
              System.out.println("real? = " + real);
              cond.setOwner(conditionResultSet.getBoolean("owner"));
              cs.addCondition(cond);
            }
          }
        }
		}
		catch(SQLException sqex)
		{
			// An error stops loading partway, leaving the rules read so far in the list.
			sqex.printStackTrace();
		}

  }
  
  /**
   * For Action inference. It looks up the trigger KC named by the list selection and fills the
   * inference combo with the names of the PALs that getContainedKCsInferentialTriggeredPals
   * returns for it. The row whose name label equals that KC name turns pink, and every other row
   * goes back to light gray. A selection must exist, since its value is turned into a string.
   */
  private void populateTriggerKCsList() {
    // look at the preselected fields
    String kcname = this.triggerKCsList.getSelectedValue().toString();
    // The list holds only names, so the KC is recovered through getPpcByName.
    Control_LUMP aLmp = (Control_LUMP)this.editKC;
    Vector triggeredInfPals = aLmp.getContainedKCsInferentialTriggeredPals((Control_IPPC)aLmp.getPpcByName(kcname));
    Iterator itr = triggeredInfPals.iterator();
    //		fill the Infcombo box
    this.InfCombo.removeAllItems();
    while(itr.hasNext()) {
      this.InfCombo.addItem(((Control_PAL)itr.next()).getName());
    }
    
    // Pink for the  Pals of the selected KC
    itr = this.elementPanels.iterator();
    // Rows are matched by their name label; only a row named exactly like the selected trigger KC
    // turns pink.
    while (itr.hasNext()) {
      JPanel elemp = (JPanel)itr.next();
      JPanel subPnl = (JPanel)elemp.getComponent(1);
      boolean changecolors = false;
      int cnt = subPnl.getComponentCount();
      String ppcDataType = ((JLabel)subPnl.getComponent(cnt -1)).getText();
      // Is this part of the selected KC?
      if(((JLabel)elemp.getComponent(2)).getText().equals(kcname))
      {
        changecolors = true;
      }
      
      if (changecolors) {
        elemp.setBackground(Color.pink);
      }
      else {
        elemp.setBackground(Color.lightGray);
      }
    }
  }



	/**
	 * Writes the file from the stored rows without saving the on-screen list first.
	 */
	void createFileButton_actionPerformed(ActionEvent e) {
	this.createFileFromDbValues();
	}

	/**
	 * Swaps the selected rule with the one above and keeps it selected; the first rule stays where
	 * it is. Save inserts rules in list order.
	 */
	void moveUpButton_actionPerformed(ActionEvent e) {
    // Change position in rule-arraylist
    int position = this.ruleList.getSelectedIndex();
    Object item = this.ruleListModel.getElementAt(position);
		// if not first element
    if (! (this.ruleListModel.firstElement().equals(item))) {
			Object itemAbove = this.ruleListModel.getElementAt(position-1);
      this.ruleListModel.setElementAt(item, position-1);
      this.ruleListModel.setElementAt(itemAbove,position);
      this.ruleList.setSelectedIndex(position-1);
    }
	}

	/**
	 * Swaps the selected rule with the one below and keeps it selected; the last rule stays where
	 * it is.
	 */
	void moveDownButton_actionPerformed(ActionEvent e) {
    // Change position in rule-arraylist
    int position = this.ruleList.getSelectedIndex();
    Object item = this.ruleListModel.getElementAt(position);
    if (! (this.ruleListModel.lastElement().equals(item))) {
      Object itemBelow = this.ruleListModel.getElementAt(position+1);
      this.ruleListModel.setElementAt(item, position+1);
      this.ruleListModel.setElementAt(itemBelow,position);
      this.ruleList.setSelectedIndex(position+1);
    }
	}

	/**
	 * Starts the configured text editor on user/ plus the file name field, passed as one command
	 * string. Runtime.exec splits that string on whitespace, so a name with spaces becomes several
	 * arguments. The editor process is not waited for.
	 */
	void editFileButton_actionPerformed(ActionEvent e) {
    try {
      Runtime.getRuntime().exec(PrGlobals.textEditorPath + " user/" + this.FileNameTextField.getText());
    } catch (IOException ex) {
      ex.printStackTrace();
    }
	}

	/**
	 * Runs the three steps in this order so the placeholder-named set is built from the checked
	 * rows and then included in the new rule.
	 */
	void superlazyButton_actionPerformed(ActionEvent e) {
    this.lazy();
    this.doAddCondition();
    this.doAddRule();
	}
}
