/*
 * Hosts a Swing editor in which the rules attached to one KC are drawn, listed, reordered, tested
 * and stored. The KC's parts are laid out as figures in a GreedView, with the possible outcomes in
 * a second column: value figures in the abstraction view, and inference target KCs in the action
 * view. Rules come from the shared rules repository as a flat list (abstraction) or as a tree
 * grouped by trigger KC (action). The selected rule is rebuilt recursively by loadRule and
 * loadContents, shown as a graph, as a tree and as translated text, and written back by deleting
 * the stored copy and saving again. The engine-only constructor must run first, since it builds
 * every widget; then the KC is loaded, then the rule list, then the selected rule. All of this
 * reads shared state: ruleType, kcId/kcType/myKc, the current rule, the default-inference fields
 * and the programmaticSelection and isInitialLoading guards.
 */
package org.torravel.greed.greedapp;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.torravel.engine.Engine;
import org.torravel.greed.greedapp.view.FigPpc;
import org.torravel.greed.greedapp.view.FigToAdd;
import org.torravel.greed.greedapp.view.FigValue;
import org.torravel.greed.greedapp.view.GenericFg;
import org.torravel.greed.greedapp.view.GreedLink;
import org.torravel.greed.model.ActionRule;
import org.torravel.greed.model.Atom;
import org.torravel.greed.model.Constants;
import org.torravel.greed.model.Expression;
import org.torravel.greed.model.Inference;
import org.torravel.greed.model.Rule;
import org.torravel.greed.model.Saveable;
import org.torravel.greed.model.SaveableTreeNode;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUME;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Control_Protocol;
import org.torravel.protean.PpcDb;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.protean.Util;
import org.torravel.protean.MyListRenderer;
import org.torravel.protean.rules.KcSelector;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigPKC;
import org.torravel.proteus.Value;
import org.torravel.util.ToolTippedList;

/**
 * Holds exactly one KC and at most one loaded rule at a time, and switches between the abstraction
 * and action views through ruleType.
 */
public class GreedFrame extends JFrame {
	private static final Logger logger = Logger.getLogger(GreedFrame.class);
	
	
	/**
	 * The wait cursor is shown while a KC or a constructor load runs, and cursor restores the
	 * default afterwards.
	 */
	private final Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private final Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
	
	/**
	 * When ticked (the default set in jbInit), saveRule also points the KC's inference tool at the
	 * BeanShell class after every save.
	 */
	JCheckBox cangeKcToolsChkBx = new JCheckBox();
	/**
	 * When true, the exit action ends the JVM without asking, and saveRule persists the KC change
	 * at once.
	 */
	boolean standAlone = false;
	MyListRenderer lRndr = new MyListRenderer();
	FigToAdd exprFig;
	
	JMenuItem translateMenuItem = new JMenuItem();
	
	JButton ruleTypeToggleBtn = new JButton();
	/**
	 * Value 15 means no figure type is armed; backgroundClick inserts a figure only when this
	 * differs from 15 and then resets it to 15.
	 */
	int figTypeButtonClicked = 15;
	Rule rule;
	boolean isDefaultValueChanged = false;
	/**
	 * Holds the keys written by setDefaultInferenceValue; an empty table means no default
	 * inference is chosen, and it is what saveDefaultInference writes to the repository.
	 */
	Hashtable defaultRuleTable = new Hashtable();
	/**
	 * List returned by the repository; positions 0 to 3 are read as container id, inference id,
	 * rule type (an Integer) and trigger KC id.
	 */
	List defaultInfList = new ArrayList();
	boolean isDeleteDefaultInfFlag = false;
	Hashtable defaultInfValuesTbl = new Hashtable();
	/**
	 * Id of the current default inference. Null makes the next display look the default up in the
	 * repository again; a non-null value is only mapped to a value id.
	 */
	String defaultInfValue = null;
	/**
	 * When true, the display methods skip the default lookup and paint every outcome figure with a
	 * plain border instead of highlighting the default.
	 */
	boolean tempDefaultFlag = false;
	String booleanValueSet = "";
	DefaultTreeModel rlModel;	
	DefaultTreeModel actionRulesTreeMdl;
	
	/**
	 * Set while a link is being dragged in the view and cleared by dragStopped.
	 */
	boolean draggingLink;
	
	static final ImageIcon pickIcn = new ImageIcon(Protean.class.getResource("/pick.gif"));
	static final ImageIcon newIcn = new ImageIcon(Protean.class.getResource("/new.png"));
	static final ImageIcon saveicn = new ImageIcon(Protean.class.getResource("/save.gif"));
	static final ImageIcon testicn = new ImageIcon(Protean.class.getResource("/test2.gif"));
	static final ImageIcon toggleicn = new ImageIcon(Protean.class.getResource("/toggle.gif"));
	static final ImageIcon togglegreyicn = new ImageIcon(Protean.class.getResource("/toggleGrey.gif"));
	static final ImageIcon upicn = new ImageIcon(Protean.class.getResource("/up.gif"));
	static final ImageIcon downIcn = new ImageIcon(Protean.class.getResource("/down.gif"));
	static final ImageIcon copyIcn = new ImageIcon(Protean.class.getResource("/copy.gif"));
	
	
	public Control_IPPC myKc;
	
	JPanel contentPane;
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	JToolBar toolBar = new JToolBar();
	JLabel statusBar = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	private Point myDefaultLocation = new Point(10, 10);
	private boolean draggingPreBuiltPpc;
	GreedView myView;
	JSplitPane jSplitPane1 = new JSplitPane();
	private String kcType;
	private String kcId;
	
	JToolBar bar = new JToolBar();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel kcNameLabel = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel kcIDLabel = new JLabel();
	JSplitPane spltPane5 = new JSplitPane();
	BorderLayout borderLayout5 = new BorderLayout();
	JButton newRuleButton = new JButton();
	JPanel userViewPane = new JPanel();
	JTabbedPane tpane = new JTabbedPane();
	JEditorPane rulePane = new JEditorPane("text/html", "");
	JScrollPane jScrollPane3 = new JScrollPane();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	JButton saveButton = new JButton();
	JSplitPane ltPanel = new JSplitPane();
	JScrollPane jScrollPane2 = new JScrollPane();
	JLabel jLabel2 = new JLabel();
	BorderLayout borderLayout11 = new BorderLayout();
	BorderLayout borderLayout12 = new BorderLayout();
	BorderLayout borderLayout13 = new BorderLayout();
	JButton testButton = new JButton();
	JEditorPane bshRulePane = new JEditorPane("text/html", "");
	BorderLayout borderLayout14 = new BorderLayout();
	JScrollPane jScrollPane4 = new JScrollPane();
	JPanel bshViewPane = new JPanel();
	/**
	 * Each button carries the figure type code that figBtnOrBackgroundClicked copies into
	 * figTypeButtonClicked for the next background click.
	 */
	FigToggleBtn andButton = new FigToggleBtn(2, this);
	FigToggleBtn orButton= new FigToggleBtn(1, this);
	FigToggleBtn plusButton = new FigToggleBtn(11, this);
	FigToggleBtn minusButton = new FigToggleBtn(12, this);
	FigToggleBtn multiplyButton = new FigToggleBtn(13, this);
	FigToggleBtn divideButton = new FigToggleBtn(14, this);
	FigToggleBtn nofmButton = new FigToggleBtn(21, this);
	FigToggleBtn betweenButton = new FigToggleBtn(22, this);
	FigToggleBtn expressionButton = new FigToggleBtn(23, this);
	FigToggleBtn greaterButton = new FigToggleBtn(4, this);
	
	FigToggleBtn lesserButton = new FigToggleBtn(6, this);
	FigToggleBtn greaterEqButton = new FigToggleBtn(5, this);
	FigToggleBtn lesserEqButton = new FigToggleBtn(7, this);
	FigToggleBtn eqButton = new FigToggleBtn(3, this);
	FigToggleBtn notEqButton = new FigToggleBtn(17, this);
	FigToggleBtn numFigButton = new FigToggleBtn(0, this);
	FigToggleBtn dateFigButton = new FigToggleBtn(-1, this);
	JTree ruleTree;
	JButton pickButton = new JButton();
	private int ruleType;
	JPanel jPanel1 = new JPanel();
	public Point clickPoint;
	BorderLayout borderLayout8 = new BorderLayout();
	JScrollPane abstRulesScrollPane = new JScrollPane();
	/**
	 * List of abstraction rules; its model holds RuleInfo entries, including an unsaved
	 * placeholder entry of type "New Rule".
	 */
	ToolTippedList ruleList = new ToolTippedList(25);
	DefaultListModel ruleListMdl = new DefaultListModel();
	JPanel rulesMainPanel = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JToolBar rulesToolBar = new JToolBar();
	JPanel topPanel = new JPanel();
	BorderLayout borderLayout15 = new BorderLayout();
	JMenu debugMenu = new JMenu();
	JMenuItem jMenuItem1 = new JMenuItem();
	JButton refreshRuleListBtn = new JButton();
	JScrollPane actRulesScrollPane = new JScrollPane();
	/**
	 * Action-rule tree with a hidden root: its first level holds trigger KC nodes (type "kc") and
	 * its second level holds rule nodes (type "rl").
	 */
	JTree actionRulesTree = new JTree();
	/**
	 * Node last selected in the rule tree; copyBtn_actionPerformed copies its text.
	 */
	SaveableTreeNode selectedNode;
	/**
	 * Set while this class changes a list or tree selection itself, so that the selection
	 * listeners skip the save prompt.
	 */
	boolean programmaticSelection = false;
	/**
	 * x position of the outcome column, and y position of the first inference figure in the action
	 * view.
	 */
	int horiGap = 600;
	int vertiGap = 20;
	/**
	 * True during construction and while a rule is drawn, so that code reacting to the drawing can
	 * tell a load apart from an edit.
	 */
	boolean isInitialLoading = true;
	/**
	 * Cleared only while removeRule clears the list selection, so that ruleList_valueChanged does
	 * not load a rule during that clear.
	 */
	boolean load = true;
	/**
	 * Id of the KC whose LHS part is marked as trigger; it selects which action rules and
	 * inference targets apply.
	 */
	String triggerKcId = null;
	Component component1;
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout16 = new BorderLayout();
	JLabel viewLabel = new JLabel();
	JLabel jLabel5 = new JLabel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout17 = new BorderLayout();
	JLabel kcTypeLabel = new JLabel();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout18 = new BorderLayout();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout19 = new BorderLayout();
	JLabel jLabel6 = new JLabel();
	JButton deleteRuleButton = new JButton();
	JPanel jPanel11 = new JPanel();
	BorderLayout borderLayout20 = new BorderLayout();
	JToolBar ruleToolBar = new JToolBar();
	JButton tokenDownButton = new JButton();
	JButton tokenUpButton = new JButton();
	JButton ruleUpBtn = new JButton();
	JButton ruleDownBtn = new JButton();
	/**
	 * Set by the rule up/down buttons; orderRules writes the orders to the database only while it
	 * is set.
	 */
	private boolean orderChanged;
	JButton orderRulesButton = new JButton();
	JButton copyBtn = new JButton();
	JMenuItem pickMenuItem = new JMenuItem();
	
	/**
	 * Set after a delete, so that the next list selection event shifts the index it computes by
	 * -1.
	 */
	boolean ruleDeletedFlag = false;
	
	private RuleMetadataForm mdf;
	
	private Engine engine;
	
	public Engine getEngine(){
		return engine;
	}
	
	public void setEngine (Engine engine){
		this.engine = engine;
	}
	
	/**
	 * Builds the widgets through the engine-only constructor, then picks the KC object. If the
	 * main window exists, that object is the owner of the cell selected there or its protocol;
	 * otherwise it is a new empty object. loadAll may still replace it (see loadKC). A kcType
	 * other than LUME, LUMP or Protocol leaves myKc unset.
	 */
	public GreedFrame(String kcId, String kcType, Engine engine) {
		this(engine);
		this.engine=engine;
		logger.debug("GreedFrame.init....... two params kcID="+this.kcId+" kctype="+kcType);
				
		if (kcType.equals("LUME")) {
			if (PrGlobals.myFrame != null) {
				myKc = (Control_LUME) ((FgRoot) PrGlobals.myFrame.getMyView().getSelectionCell()).getOwner();
			} else {
				myKc = new Control_LUME(this.engine);
			}
		} else if (kcType.equals("LUMP")) {
			if (PrGlobals.myFrame != null) {
				myKc = (Control_LUMP)((FgRoot) PrGlobals.myFrame.getMyView().getSelectionCell()).getOwner();
			} else {
				myKc = new Control_LUMP(this.engine);
			}
		} else if (kcType.equals("Protocol")) {
			if (PrGlobals.myFrame != null) {
				myKc = PrGlobals.myFrame.getPrt();
			} else {
				myKc = new Control_Protocol(this.engine);
			}
		}
		setKcType(kcType);
		this.kcId = kcId;
		// The status line reports outcomes and values that no stored rule covers yet; both counts
		// are clamped at zero.
		setNotificationMessage("There are " + getInferencePendingCount(myKc) + " inferences pending. " + "There are " + getValuesPendingCount(this.kcId) + " values pending. ");
		loadAll();	
		// Adds a placeholder entry when the abstraction view ends up with no rule loaded.
		offerNewRule();
		isInitialLoading = false;
	}
	
	/**
	 * Opens the editor on a KC object that is already filled in. loadKC is not called, so the
	 * object is drawn as given and is not read again from the database.
	 */
	public GreedFrame(Control_IPPC ippc, Engine engine) {
		this(engine);
		this.engine=engine;
		setCursor(waitCursor);
		this.myKc = ippc;
		setKcType(this.myKc.getPPC_Type());
		this.kcId = ippc.getId();
		
		// A LUME only has abstraction rules, so setRuleType disables the view toggle for it.
		if(kcType.equals("LUME")){
			ruleType = Constants.RULE_TYPE_ABSTRACTION;
			setRuleType();
		}
		else{
			ruleTypeToggleBtn.setEnabled(true);
		}
		
		
		setNotificationMessage("There are " + getInferencePendingCount(myKc) + " inferences pending. " + "There are " + getValuesPendingCount(kcId) + " values pending. ");
		displayKc();
		loadRules(this.kcId, null);
		loadSelectedRule();
		setRuleType();
		
		setCursor(cursor);
		// With no stored rule, a placeholder with type "New Rule" and id "(1)" is appended and
		// entry 0 is selected, so the user can draw a rule at once.
		if(rule == null && ruleType == Constants.RULE_TYPE_ABSTRACTION){
			RuleInfo ri = new RuleInfo("New Rule", "(1)", "New Rule", ruleList.getSelectedIndex());
			ruleListMdl.addElement(ri);
			ruleList.setSelectedIndex(0);
		}
		isInitialLoading = false;
		// Save stays off until an edit makes the rule complete (see checkForEnablingSave).
		saveButton.setEnabled(false);
	}
		

	/**
	 * Every other constructor starts here. The window-event mask lets processWindowEvent see close
	 * requests. jbInit builds all widgets, including myView and the metadata form that later loads
	 * use. If it throws, the trace is printed and the frame is left half built.
	 */
	public GreedFrame(Engine engine) {
		this.engine=engine;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		ruleType = Constants.RULE_TYPE_ABSTRACTION;
		PrGlobals.baseUrl = Protean.class.getResource("");
		// Registers this frame as the current rule frame; the private setBorderColor writes
		// through this reference, so the latest frame built receives those edits.
		PrGlobals.myRuleFrame = this;
		try {
			jbInit();
			
			addRulesPanel();
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the view and the default-inference state, reloads the KC object when needed, then
	 * draws its figures.
	 */
	public void loadKC() {
		myView.setCursor(waitCursor);
		cleanMyView();
		
		if(kcType.equals("LUME")){
			ruleType = Constants.RULE_TYPE_ABSTRACTION;
			setRuleType();
		}
		else{
			ruleTypeToggleBtn.setEnabled(true);
		}
		
		// In standalone use, or when another KC was picked, a fresh object of the matching type is
		// filled from kcId, so no parts of the earlier KC stay. Any type other than LUME or LUMP
		// is read as a protocol.
		if(PrGlobals.myFrame == null || !kcId.equals(myKc.getId())){
			// a picked KC is read into a new object of its type, so nothing of the last one stays;
			// in the main window the KC it was opened on is kept
			myKc = kcType.equals("LUME") ? new Control_LUME(engine) : kcType.equals("LUMP") ? new Control_LUMP(engine) : new Control_Protocol(engine);
			myKc.fillin(kcId, null);
			
		}
		
		displayKc();
		myView.setCursor(cursor);
	}
	
	/**
	 * The order matters: loadKC sets myKc and its figures, loadRules fills and selects in the list
	 * or tree, and loadSelectedRule then draws that rule over the KC figures.
	 */
	public void loadAll() {
		loadKC();
		loadRules(kcId, null);
		loadSelectedRule();
		
		// The stored default inference for this container is fetched only after the rule is drawn.
		defaultInfList = PrGlobals.getRulesRepository().findbyContainerId(kcId, ruleType) ; 
		setRuleType();
	}

	
	
	/**
	 * Fills the rule list (abstraction) or the trigger/rule tree (action) for containerId, then
	 * selects the rule with currentRuleId, or the first rule when that id is null.
	 */
	public void loadRules(String containerId, String currentRuleId) {
		if(ruleType == Constants.RULE_TYPE_ACTION){
			DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			actionRulesTreeMdl = new DefaultTreeModel(root);
			// Selects the start and end of every pal row of an "inf..." type owned by the
			// container, ordered by start, so rows with the same trigger KC arrive next to each
			// other. The grouping below relies on that order.
			String sql = "SELECT `pal`.`start`, `pal`.`end` FROM `" + kcType + "` INNER JOIN" +
					" `pal` ON (`" + kcType + "`.`ID` = `pal`.`owner_ID`) WHERE" +
					" (`" + kcType + "`.`ID` = '" + containerId + "') AND (`pal`.`type` LIKE 'inf%')" +
					" ORDER BY `pal`.`start`";
			
			
			// This query goes through a separate engine built with the dummy adaptor, not through
			// the frame's engine.
			Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
			PpcDb db =engine.getDb(false);
			ResultSet trigRset = db.executeQry(sql);
	
			// Any id other than this start value makes the first row open a trigger node.
			String previousKcId = "something";
			String kcName = "";
			DefaultMutableTreeNode trigNode = root;
			
			
			try {
				while(trigRset.next()){
					
					String kcId = trigRset.getString("start");
					if(!kcId.equals(previousKcId)){
						// The contained-name lookup is told true only for Protocol containers.
						boolean isLumpOrProtocol = kcType.equals("Protocol");
						kcName = db.getContainedKcName(containerId, kcId, isLumpOrProtocol);
						trigNode = new DefaultMutableTreeNode(new RuleInfo(kcName, kcId, "kc", 0));
						root.add(trigNode);
					}
					// Fetches the action rules stored under the container for this trigger KC,
					// ordered by their order column. A trigger KC with several pal rows runs this
					// query once per row.
					String sql2 = "SELECT * FROM actionrule a, contain b WHERE" +
							" b.containerId = '" + containerId + "' and" +
							" b.containeeId = a.id and " +
							"triggerKcId ='" + kcId + "'" +
							" ORDER BY a.order"; 
					ResultSet ruleSet = getRepository().executeResultsetQry(sql2);
	
					while (ruleSet.next()) {
						String ruleName =  ruleSet.getString("name");
						String ruleId  = ruleSet.getString("id");
						int order = ruleSet.getInt("order");
						
						boolean ruleExists = false;
						// Because the same rules come back for each pal row of a trigger, any rule
						// whose name is already under the trigger node is skipped.
						Enumeration en = trigNode.depthFirstEnumeration();
						while(en.hasMoreElements()){
							if(((DefaultMutableTreeNode)en.nextElement()).getUserObject().toString().equals(ruleName)){
								ruleExists = true;
								break;
							}
						}
						if(!ruleExists){
							RuleInfo ri = new RuleInfo(ruleName, ruleId, "rl", order);
							DefaultMutableTreeNode rlNode = new DefaultMutableTreeNode(ri);
							trigNode.add(rlNode);
						}
					}
					ruleSet = null;
					previousKcId = kcId;
				}
				trigRset = null;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// The tree is fully expanded before rows are counted, because the row search below
			// assumes every node is visible.
			actionRulesTree.setModel(actionRulesTreeMdl);
			expandTree(actionRulesTree);
			// The post-order count of a rule node equals its row once the tree is expanded and the
			// root hidden. For example, with two rules under the first trigger, the first rule of
			// the second trigger is the 4th node visited and sits at row 4 (rows: 0 trigger, 1
			// rule, 2 rule, 3 trigger, 4 rule).
			Enumeration en = root.depthFirstEnumeration();
			int rowIdx = 0;
			if(currentRuleId != null){
				while(en.hasMoreElements()){
					Object obj = en.nextElement();
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
					RuleInfo ri = (RuleInfo) node.getUserObject();
					rowIdx++;
					// The root has no user object and is visited last, so it is never matched. An
					// unknown id leaves rowIdx at the total number of nodes.
					if(ri != null){
						if(ri.getType().equals("rl")){
							if(ri.getId().equals(currentRuleId)){
								break;
							}
						}
					}
				}
			}
			else{
				while(en.hasMoreElements()){
					Object obj = en.nextElement();
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
					RuleInfo ri = (RuleInfo) node.getUserObject();
					rowIdx++;
					if(ri != null){
						if(ri.getType().equals("rl")){
							break;
						}
					}
				}
			}
			actionRulesTree.setSelectionInterval(rowIdx, rowIdx);
		}
		else{
			ruleListMdl.removeAllElements();
			
			// Reads the name, rule.id and order columns of every rule row stored under the
			// container.
			ResultSet rulesRset = getRepository().loadEntities(containerId, "rule", true);
			try {
				while (rulesRset.next()) {
					String name = rulesRset.getString("name");
					String id = rulesRset.getString("rule.id");
					int order = rulesRset.getInt("order");
					RuleInfo ri = new RuleInfo(name, id, "rl", order);
					ruleListMdl.addElement(ri);
				}
				rulesRset = null;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// If currentRuleId is not in the list, index ends equal to the list size; JList
			// ignores that index, so the previous selection stays.
			if(!ruleListMdl.isEmpty()){
				if(currentRuleId != null){
					int index = 0;
					Enumeration en = ruleListMdl.elements();
					while(en.hasMoreElements()){
						RuleInfo ri = (RuleInfo) en.nextElement();
						if(ri != null){
							if(ri.getType().equals("rl")){
								if(ri.getId().equals(currentRuleId)){
									break;
								}
							}
						}
						index++;
					}
					ruleList.setSelectedIndex(index);
				}
				else{
					ruleList.setSelectedIndex(0);
				}
			}
			
		}
		// Forces the rules panel to paint at once, not on the next repaint cycle.
		rulesMainPanel.paintAll(rulesMainPanel.getGraphics());
	}
	
	/**
	 * Loads the rule picked in the list or tree and draws it; with nothing picked, the editor is
	 * left empty.
	 */
	public void loadSelectedRule() {
		
		
		// The current rule and its figures are cleared first, so a failed lookup leaves an empty
		// editor and not a stale one.
		removeRule(false);
		
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			int selectedRuleIndex = ruleList.getSelectedIndex();
			if(selectedRuleIndex >= 0){
				RuleInfo ri = (RuleInfo) ruleListMdl.getElementAt(selectedRuleIndex);
				setRule(loadRule(ri.id, false, engine));
			}
		}
		else if (ruleType == Constants.RULE_TYPE_ACTION){
			DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent();
			if (rlNode != null) {
				Object obj = (Object) rlNode.getUserObject();
				if (obj instanceof RuleInfo) {
					RuleInfo ri = (RuleInfo) obj;
					if(ri != null){
						setRule(loadRule(ri.id, true, engine));
					}
					
					// A rule node has a grandparent, the hidden root; a trigger node's parent is
					// the root, whose parent is null. Stepping up once from a rule node therefore
					// yields the trigger node in both cases.
					TreePath path = actionRulesTree.getSelectionPath();
					DefaultMutableTreeNode kcNode = (DefaultMutableTreeNode)path.getLastPathComponent();
					if(((DefaultMutableTreeNode)kcNode.getParent()).getParent() != null){
						kcNode = (DefaultMutableTreeNode)kcNode.getParent();
					}
					
					triggerKcId = ((RuleInfo)kcNode.getUserObject()).getId();
					
					// mark the LHS part of the trigger KC as the trigger
					GraphModel model = myView.getModel();
					for (int i = 0; i < model.getRootCount(); i++) {
						Object obj2 = model.getRootAt(i);
						// Only the LHS figure of the trigger KC is marked; setTrigger then shows
						// that trigger's inference targets on the right.
						if (obj2 instanceof FigPpc) {
							FigPpc ppcFig = (FigPpc) obj2;
							if (!ppcFig.isRhs()) { //Only for LHS parts
								if(((FigPpc)obj2).getOwnerPPC().getId().equals(getTriggerKcId())){
									setTrigger((FigPpc)obj2, false);
									break;
								}
							}
						}
					}
				}
			}
		}
		if (rule != null) {
			// The flag stays true only while the rule figures and metadata are filled in, so
			// listeners fired by that fill-in see a load.
			isInitialLoading = true;
			logger.debug("The rule id is " + rule.getId());
			myView.displayRule(rule);
			mdf.setRule(rule);
			// Selecting row 0 puts the rule root in selectedNode through the tree listener.
			ruleTree.setSelectionRow(0);
			isInitialLoading = false;
		}
	}
	
	
	/**
	 * Removes every cell and its descendants from the view, and resets the default-inference cache
	 * so that the next display reads the stored default again.
	 */
	private void cleanMyView() {
		myView.getGraphLayoutCache().remove(myView.getDescendants(myView.getRoots()));
		defaultInfList.clear();
	    defaultRuleTable.clear();
		defaultInfValue = null;
	    defaultInfValuesTbl.clear();
	}

	
	/**
	 * True when at least one FigToAdd root reports itself dangling. Such a figure also raises the
	 * counter, so the final count test holds whenever value is true.
	 */
	private boolean isDangling(){
		int totFigs = 0;
    	int danglingFigCount = 0;
    	boolean value = false;
        List rootFigs = ((DefaultGraphModel)this.myView.getGraphLayoutCache().getModel()).getRoots();
	    for(int i = 0; i < rootFigs.size(); i++){
	    		if(rootFigs.get(i) instanceof FigToAdd ){	
	    			FigToAdd temp = (FigToAdd)rootFigs.get(i);
	    		}
	    		if(rootFigs.get(i) instanceof FigToAdd && ((FigToAdd) rootFigs.get(i)).isDangling()){
	    			value = true;
	    			danglingFigCount++;
	    		}
	    		else if(rootFigs.get(i) instanceof GreedLink){
	    			danglingFigCount++;
	    		}
	    	
	    }
	    return value && (danglingFigCount > 0);
	}
	
	
	/**
	 * Three cases. If no rule was built and a figure dangles, Save is disabled and the method
	 * returns false. If a rule was built and nothing dangles, Save is enabled exactly when the
	 * rule is complete, and that is also the return value. In every other case Save is disabled
	 * and the method returns true only when no rule was built.
	 */
	public boolean checkForEnablingSave(Rule wipRule) {
    	boolean dangling = isDangling();
		if((wipRule == null) && dangling) {
			saveButton.setEnabled(false);
    		return false;
		}
		else if(wipRule != null && !dangling){
			if(dangling || (wipRule != null && !wipRule.isComplete())){
				saveButton.setEnabled(false);
				return false;
			}
			else{
				saveButton.setEnabled(true);
				return true;
			}
		}
		else{
			saveButton.setEnabled(false);
			if(wipRule == null) return true;
			else return false;
		}		
	}
	
	/**
	 * Inserts a figure of the armed type at the click, records it on the view's stack, marks the
	 * rule unsaved, then disarms the type.
	 */
	protected void backgroundClick(Point clickPoint) {
		
		// The custom cursor's hotspot is at (10, 10), so shifting the point by -10 places the
		// figure's corner where the cursor image's corner was.
		clickPoint.translate(-10, -10);
		if(figTypeButtonClicked != 15){
			FigToAdd fig = new FigToAdd(figTypeButtonClicked, "*new*");
			Rectangle2D bounds3 = GraphConstants.getBounds(fig.getAttributes());
			// The figure keeps its own width and height and only its position changes; for
			// example, a click at (110, 60) puts its corner at (100, 50).
			GraphConstants.setBounds(fig.getAttributes(), new Rectangle2D.Double(clickPoint.getX(), clickPoint.getY(),
						bounds3.getWidth(), bounds3.getHeight()));
			myView.getGraphLayoutCache().insert(fig);
			logger.debug("figTypeButtonClicked-"+figTypeButtonClicked );
			// For these four figure types, the new figure opens for editing as soon as it is
			// placed.
			if (figTypeButtonClicked == 0 || figTypeButtonClicked == -1 || figTypeButtonClicked == 22 || figTypeButtonClicked == 21) {
				fig.startEdit(myView);
			}
			
			// Entries on the view's stack name an event and its figure; saveRule clears the stack
			// after a save.
			Map map = new HashMap();
			map.put("Event", "1");
			map.put("User Object", fig);
			myView.getStack().push(map);
	
			// A new figure always leaves the rule unsaved, with Save off until
			// checkForEnablingSave enables it again.
			getSelectedRuleInfo().setSaved(false);
			saveButton.setEnabled(false);
			
		}
		figTypeButtonClicked = 15;
		figBtnOrBackgroundClicked(true, null);
	}
	
	
	/**
	 * Keeps at most one figure toggle selected. A button click arms its type and swaps the cursor;
	 * a background click resets the cursor.
	 */
	void figBtnOrBackgroundClicked(boolean clickedOnBackground, FigToggleBtn figButton) {
		
		Cursor newCursor = cursor;
		
		for(int i = 0; i < toolBar.getComponents().length; i++){
			if(toolBar.getComponent(i) instanceof FigToggleBtn){
				((JToggleButton)toolBar.getComponent(i)).setSelected(false);
			}
		}
		
		if (!clickedOnBackground) {
			
			figTypeButtonClicked = figButton.getFigType();
			
			// The cursor image is the gif named after the lower-cased operator string for the
			// armed type.
			String figIconName = Expression.operatorAsStr(figTypeButtonClicked, true).toLowerCase();
			figButton.setSelected(true);
			ImageIcon cursorImageIcn = new ImageIcon(Protean.class.getResource("/"+figIconName+".gif"));
			newCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImageIcn.getImage(), new Point(10, 10), "");
		}
		myView.setCursor(newCursor);
	}
	
	
		
	/**
	 * Draws the KC as a column of part figures, then the outcome column: inference target figures
	 * for LUMP or Protocol in the action view, otherwise value figures that match the KC's value
	 * type. The default outcome gets a magenta border. It returns at once when no KC is set.
	 */
	public void displayKc() {
		GraphLayoutCache cache = myView.getGraphLayoutCache();
		FigPpc prevPpcFig = null;
		FigPpc ppcFig;
		FigValue valFig;
		Rectangle2D bounds;
		double indent = 5.0;
		String defaultValueId = null;
		if (myKc == null) {
			return;
		}
		
		
		for(Iterator iter = myKc.getParts().iterator(); iter.hasNext();) {
			int maxWidth = 0;
			Control_PPC temp = (Control_PPC) iter.next();
			ppcFig = new FigPpc(temp, false);
	
			// The first part starts at (5, 14). Each later part is placed at the earlier part's x
			// plus the inset, and at its bottom plus 19.
			if (prevPpcFig != null) {
				bounds = ppcFig.getViewBounds(ppcFig);
				Rectangle2D prevBounds = ppcFig.getViewBounds(prevPpcFig);
				int insets = GraphConstants.getInset(ppcFig.getAttributes());
				ppcFig.translateChildBounds(ppcFig, -bounds.getX() + prevBounds.getX() + insets, -bounds.getY() + prevBounds.getY() + prevBounds.getHeight() + 19.0);
			} else {
				bounds = ppcFig.getViewBounds(ppcFig);
				ppcFig.translateChildBounds(ppcFig, -bounds.getX() + indent, -bounds.getY() + 14.0);
			}
			cache.insert(ppcFig);
			prevPpcFig = ppcFig;
			
		}
		if ((kcType.equals("LUMP") || (kcType.equals("Protocol"))) && ruleType == Constants.RULE_TYPE_ACTION) {
			displayInfFigs(((Control_LUMP) myKc).getActionInfTargetKcs().iterator());
		}
		else{
			//display value figs
			int vGap = 20;
			int hGap = horiGap;
			
			FigValue prevFig = null;
			
			// Resolves the default outcome. With no default in memory, the stored one is read and
			// cached. Its inference id is mapped to a value id, and an empty mapping falls back to
			// the inference id itself.
			if (!tempDefaultFlag) {
				if (defaultRuleTable != null && defaultRuleTable.isEmpty() && defaultInfValue == null) {
					defaultInfList = PrGlobals.getRulesRepository().findbyContainerId(this.kcId, ruleType);
			    	if (!defaultInfList.isEmpty()) {
			    		defaultValueId =  PrGlobals.getRulesRepository().findByValueId((String)defaultInfList.get(1));
			    		if(defaultValueId != null && defaultValueId.isEmpty())
			    			defaultValueId = (String)defaultInfList.get(1);
			    		setDefaultInferenceValue((String)defaultInfList.get(0), (String)defaultInfList.get(1), (Integer)defaultInfList.get(2), (String)defaultInfList.get(3));
			    		defaultInfValue = (String)defaultInfList.get(1);
			    	}
			    }
			    else if(defaultInfValue != null){
			    	defaultValueId =  PrGlobals.getRulesRepository().findByValueId(defaultInfValue);
			    	if(defaultValueId != null && defaultValueId.isEmpty())
			    		defaultValueId = defaultInfValue;
			    }
			}
			
			// A string KC gets one figure per permissible value, all equally wide.
			if (myKc.isStr()) {
				
				Vector vals = myKc.getPermissibleValues();
				if(vals != null && !vals.isEmpty()){
					Iterator iter = vals.iterator();
					// A sample figure in bold 11-point Helvetica measures the text of each value
					// with its bullet prefix; the widest result is given to every value figure.
					FgRoot sampleFig = new FigPKC(myKc.getEngine());
					Font f = new Font("Helvetica", Font.BOLD, 11);
					GraphConstants.setFont(sampleFig.getAttributes(), f);
					
					int maxWidth = 0;
					int picWidth;
					while(iter.hasNext()) {
						Value val = (Value)iter.next();
						sampleFig.setTextValue(sampleFig, "\u2219 " +val);
						picWidth = (int)GraphConstants.getBounds(sampleFig.getAttributes()).getWidth();
						if(picWidth > maxWidth)
							maxWidth = picWidth;
					}
					Value nextValue;
					for(Iterator iterator = vals.iterator(); iterator.hasNext();){
						nextValue = (Value)iterator.next();
						valFig = new FigValue(myKc, nextValue, true,  maxWidth);
						if(!tempDefaultFlag && defaultValueId != null && valFig != null){
					    	if (defaultValueId.equals(valFig.getMyValue().getId())) {
					    		setBorderColor(Constants.RULE_TYPE_ABSTRACTION, valFig.getAttributes(), Color.MAGENTA);
					    	}
					    	else {
					    		setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.white);
					    	}
					    }
					    else if(tempDefaultFlag){
					    	setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.white);
					    }
						
						// The first value sits at (horiGap, 20), which is (600, 20) by default.
						// Each later value sits below the previous one with a gap of 20*2-6 = 34,
						// so after a 20-high figure at y 20 the next is at y 74.
						if (prevFig != null) {
							bounds = GraphConstants.getBounds(valFig.getAttributes());
							Rectangle2D prevBounds = GraphConstants.getBounds(prevFig.getAttributes());
							valFig.translateChildBounds(valFig, -bounds.getX() + prevBounds.getX(), -bounds.getY() + prevBounds.getY() + prevBounds.getHeight() + vGap * 2 - 6);
						} else {
							bounds = GraphConstants.getBounds(valFig.getAttributes());
							valFig.translateChildBounds(valFig, -bounds.getX() + hGap, -bounds.getY() + vGap);
						}
						cache.insert(valFig);
						prevFig = valFig;
					}
				}
			}
			else if (myKc.isBool()) {
				valFig = new FigValue(myKc, Value.BOOL_TRUE(myKc.getEngine()), true);
				FigValue valFig2 = new FigValue(myKc, Value.BOOL_FALSE(myKc.getEngine()), true);
					bounds = GraphConstants.getBounds(valFig.getAttributes());
					valFig.translateChildBounds(valFig, -bounds.getX() + hGap, -bounds.getY() + vGap);
				if(!tempDefaultFlag && defaultValueId != null && valFig != null && valFig2 != null){
					if (defaultValueId.equals(valFig.getMyValue().getId())) {
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.MAGENTA);
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig2).getAttributes(), Color.WHITE);
					}
					else if (defaultValueId.equals(valFig2.getMyValue().getId())) {
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig2).getAttributes(), Color.MAGENTA);
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
					}
				}
				else if(tempDefaultFlag){
					setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
					setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig2).getAttributes(), Color.WHITE);
				}
				cache.insert(valFig);
				Rectangle2D prevBounds2 = GraphConstants.getBounds(valFig2.getAttributes());
				Rectangle2D prevBounds1 = GraphConstants.getBounds(valFig.getAttributes());
				valFig2.translateChildBounds(valFig2, -prevBounds2.getX() + prevBounds1.getX(), -prevBounds2.getY() + prevBounds1.getY() + prevBounds1.getHeight() + vGap * 2 - 6);
				cache.insert(valFig2);
			}
			else if (myKc.isNumeric()) {
				valFig = new FigValue(myKc, Value.NUM(myKc.getEngine()), true);
				bounds = GraphConstants.getBounds(valFig.getAttributes());
				if(!tempDefaultFlag && defaultValueId != null && valFig != null){
					if (defaultValueId.equals(valFig.getMyValue().getId())) {
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.MAGENTA);
					}
					else{
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
					}
				}
		    	else if(tempDefaultFlag){
		    		setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
		    	}
				valFig.translateChildBounds(valFig, -bounds.getX() + hGap, -bounds.getY() + vGap);
				cache.insert(valFig);
			}
			else if (myKc.isDate()) {
				valFig = new FigValue(myKc, Value.DATE(myKc.getEngine()), true);
				bounds = GraphConstants.getBounds(valFig.getAttributes());
				if(!tempDefaultFlag && defaultValueId != null && valFig != null){
					if (defaultValueId.equals(valFig.getMyValue().getId())) {
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.MAGENTA);
					}
					else{
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
					}
				}
		    	else if(tempDefaultFlag){
		    		setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
		    	}
				valFig.translateChildBounds(valFig, -bounds.getX() + hGap, -bounds.getY() + vGap);
				cache.insert(valFig);
			}
		}
		// The rule tree and both text panes are emptied; loadSelectedRule fills them again when a
		// rule is chosen.
		kcNameLabel.setText(myKc.getName());
		kcIDLabel.setText(myKc.getId());
		ruleTree.setModel(null);
		rulePane.setText("");
		bshRulePane.setText("");
	}
	
	/**
	 * Lays out the same figures as displayKc, but inserts them without removing any figures
	 * already present. In the action view it uses refreshInfFigs, which also keeps the existing
	 * RHS figures.
	 */
	public void refreshKc() {
		GraphLayoutCache cache = myView.getGraphLayoutCache();
		FigPpc prevPpcFig = null;
		FigPpc ppcFig;
		FigValue valFig;
		Rectangle2D bounds;
		double indent = 5.0;
		String defaultValueId = null;
		if (myKc == null) {
			return;
		}
		
		
		for(Iterator iter = myKc.getParts().iterator(); iter.hasNext();) {
			int maxWidth = 0;
			Control_PPC temp = (Control_PPC) iter.next();
			ppcFig = new FigPpc(temp, false);
	
			if (prevPpcFig != null) {
				bounds = ppcFig.getViewBounds(ppcFig);
				Rectangle2D prevBounds = ppcFig.getViewBounds(prevPpcFig);
				int insets = GraphConstants.getInset(ppcFig.getAttributes());
				ppcFig.translateChildBounds(ppcFig, -bounds.getX() + prevBounds.getX() + insets, -bounds.getY() + prevBounds.getY() + prevBounds.getHeight() + 19.0);
			} else {
				bounds = ppcFig.getViewBounds(ppcFig);
				ppcFig.translateChildBounds(ppcFig, -bounds.getX() + indent, -bounds.getY() + 14.0);
			}
			cache.insert(ppcFig);
			prevPpcFig = ppcFig;
			
		}
		if ((kcType.equals("LUMP") || (kcType.equals("Protocol"))) && ruleType == Constants.RULE_TYPE_ACTION) {
			refreshInfFigs(((Control_LUMP) myKc).getActionInfTargetKcs().iterator());
		}
		else{
			//display value figs
			int vGap = 20;
			int hGap = horiGap;
			
			FigValue prevFig = null;
			
			if (!tempDefaultFlag) {
				if (defaultRuleTable != null && defaultRuleTable.isEmpty() && defaultInfValue == null) {
					defaultInfList = PrGlobals.getRulesRepository().findbyContainerId(this.kcId, ruleType);
			    	if (!defaultInfList.isEmpty()) {
			    		defaultValueId =  PrGlobals.getRulesRepository().findByValueId((String)defaultInfList.get(1));
			    		if(defaultValueId != null && defaultValueId.isEmpty())
			    			defaultValueId = (String)defaultInfList.get(1);
			    		setDefaultInferenceValue((String)defaultInfList.get(0), (String)defaultInfList.get(1), (Integer)defaultInfList.get(2), (String)defaultInfList.get(3));
			    		defaultInfValue = (String)defaultInfList.get(1);
			    	}
			    }
			    else if(defaultInfValue != null){
			    	defaultValueId =  PrGlobals.getRulesRepository().findByValueId(defaultInfValue);
			    	if(defaultValueId != null && defaultValueId.isEmpty())
			    		defaultValueId = defaultInfValue;
			    }
			}
			
			if (myKc.isStr()) {
				
				Vector vals = myKc.getPermissibleValues();
				if(vals != null && !vals.isEmpty()){
					Iterator iter = vals.iterator();
					FgRoot sampleFig = new FigPKC(myKc.getEngine());
					Font f = new Font("Helvetica", Font.BOLD, 11);
					GraphConstants.setFont(sampleFig.getAttributes(), f);
					
					int maxWidth = 0;
					int picWidth;
					while(iter.hasNext()) {
						Value val = (Value)iter.next();
						sampleFig.setTextValue(sampleFig, "\u2219 " +val);
						picWidth = (int)GraphConstants.getBounds(sampleFig.getAttributes()).getWidth();
						if(picWidth > maxWidth)
							maxWidth = picWidth;
					}
					Value nextValue;
					for(Iterator iterator = vals.iterator(); iterator.hasNext();){
						nextValue = (Value)iterator.next();
						valFig = new FigValue(myKc, nextValue, true,  maxWidth);
						if(!tempDefaultFlag && defaultValueId != null && valFig != null){
					    	if (defaultValueId.equals(valFig.getMyValue().getId())) {
					    		setBorderColor(Constants.RULE_TYPE_ABSTRACTION, valFig.getAttributes(), Color.MAGENTA);
					    	}
					    	else {
					    		setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.white);
					    	}
					    }
					    else if(tempDefaultFlag){
					    	setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.white);
					    }
						
						if (prevFig != null) {
							bounds = GraphConstants.getBounds(valFig.getAttributes());
							Rectangle2D prevBounds = GraphConstants.getBounds(prevFig.getAttributes());
							valFig.translateChildBounds(valFig, -bounds.getX() + prevBounds.getX(), -bounds.getY() + prevBounds.getY() + prevBounds.getHeight() + vGap * 2 - 6);
						} else {
							bounds = GraphConstants.getBounds(valFig.getAttributes());
							valFig.translateChildBounds(valFig, -bounds.getX() + hGap, -bounds.getY() + vGap);
						}
						cache.insert(valFig);
						prevFig = valFig;
					}
				}
			}
			else if (myKc.isBool()) {
				valFig = new FigValue(myKc, Value.BOOL_TRUE(myKc.getEngine()), true);
				FigValue valFig2 = new FigValue(myKc, Value.BOOL_FALSE(myKc.getEngine()), true);
					bounds = GraphConstants.getBounds(valFig.getAttributes());
					valFig.translateChildBounds(valFig, -bounds.getX() + hGap, -bounds.getY() + vGap);
				if(!tempDefaultFlag && defaultValueId != null && valFig != null && valFig2 != null){
					if (defaultValueId.equals(valFig.getMyValue().getId())) {
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.MAGENTA);
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig2).getAttributes(), Color.WHITE);
					}
					else if (defaultValueId.equals(valFig2.getMyValue().getId())) {
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig2).getAttributes(), Color.MAGENTA);
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
					}
				}
				else if(tempDefaultFlag){
					setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
					setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig2).getAttributes(), Color.WHITE);
				}
				cache.insert(valFig);
				Rectangle2D prevBounds2 = GraphConstants.getBounds(valFig2.getAttributes());
				Rectangle2D prevBounds1 = GraphConstants.getBounds(valFig.getAttributes());
				valFig2.translateChildBounds(valFig2, -prevBounds2.getX() + prevBounds1.getX(), -prevBounds2.getY() + prevBounds1.getY() + prevBounds1.getHeight() + vGap * 2 - 6);
				cache.insert(valFig2);
			}
			else if (myKc.isNumeric()) {
				valFig = new FigValue(myKc, Value.NUM(myKc.getEngine()), true);
				bounds = GraphConstants.getBounds(valFig.getAttributes());
				if(!tempDefaultFlag && defaultValueId != null && valFig != null){
					if (defaultValueId.equals(valFig.getMyValue().getId())) {
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.MAGENTA);
					}
					else{
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
					}
				}
		    	else if(tempDefaultFlag){
		    		setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
		    	}
				valFig.translateChildBounds(valFig, -bounds.getX() + hGap, -bounds.getY() + vGap);
				cache.insert(valFig);
			}
			else if (myKc.isDate()) {
				valFig = new FigValue(myKc, Value.DATE(myKc.getEngine()), true);
				bounds = GraphConstants.getBounds(valFig.getAttributes());
				if(!tempDefaultFlag && defaultValueId != null && valFig != null){
					if (defaultValueId.equals(valFig.getMyValue().getId())) {
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.MAGENTA);
					}
					else{
						setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
					}
				}
		    	else if(tempDefaultFlag){
		    		setBorderColor(Constants.RULE_TYPE_ABSTRACTION, (valFig).getAttributes(), Color.WHITE);
		    	}
				valFig.translateChildBounds(valFig, -bounds.getX() + hGap, -bounds.getY() + vGap);
				cache.insert(valFig);
			}
		}
		kcNameLabel.setText(myKc.getName());
		kcIDLabel.setText(myKc.getId());
		ruleTree.setModel(null);
		rulePane.setText("");
		bshRulePane.setText("");
	}
	
	
	/**
	 * Applies a border colour in the style of the given rule type. In the action style, magenta
	 * and white give a 5-wide border and inset while other colours give 1. The abstraction style
	 * always gives 4. The change is pushed through the layout cache of the frame registered in
	 * PrGlobals.
	 */
	private void setBorderColor(int ruleType, AttributeMap attributes, Color val){
		Map oldValue = new Hashtable();
		
        GraphConstants.setBorderColor(attributes, val);
        if(ruleType == Constants.RULE_TYPE_ACTION){
        	if(val.equals(Color.MAGENTA) || val.equals(Color.magenta) || val.equals(Color.WHITE)){
        		GraphConstants.setLineWidth(attributes, 5f);
        		GraphConstants.setInset(attributes, 5);
        	}
        	else{
        		GraphConstants.setLineWidth(attributes, 1f);
        		GraphConstants.setInset(attributes, 1);
        	}
        }
        else if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
        	GraphConstants.setLineWidth(attributes, 4f);
        	GraphConstants.setInset(attributes, 4);
        }
        oldValue.put(this, attributes);
        PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().edit(oldValue, null, null, null);
	}
	
	
	/**
	 * Replaces the right-hand column with one figure per inference target KC, after resolving the
	 * default target for the current trigger in the same way as displayKc.
	 */
	public void displayInfFigs(Iterator ippcIter) {
		
		String defaultValueId = "";
		
		FigPpc figPpc;
		FigPpc prevFigPpc = null;
		Rectangle2D bounds;
		
		if (!tempDefaultFlag) {
			
				// Unlike displayKc, the default lookup here is keyed on the trigger KC as well,
				// and depends only on whether defaultInfValue is null.
				if (defaultInfValue == null) {
					defaultInfList = PrGlobals.getRulesRepository().findbyContainerIdAndTriggerKcId(this.kcId, ruleType, triggerKcId);
			    	if (!defaultInfList.isEmpty()) {
			    		defaultValueId =  PrGlobals.getRulesRepository().findByValueId((String)defaultInfList.get(1));
			    		if(defaultValueId != null && defaultValueId.isEmpty())
			    			defaultValueId = (String)defaultInfList.get(1);
			    		setDefaultInferenceValue((String)defaultInfList.get(0), (String)defaultInfList.get(1), (Integer)defaultInfList.get(2), (String)defaultInfList.get(3));
			    		defaultInfValue = (String)defaultInfList.get(1);
			    	}
			    } 
			    else {
			    	defaultValueId =  PrGlobals.getRulesRepository().findByValueId(defaultInfValue);
			    	if (defaultValueId != null && defaultValueId.isEmpty()) {
			    		defaultValueId = defaultInfValue;
			    	}
				}
			
		} 
		
		GraphLayoutCache cache = myView.getGraphLayoutCache();
		List rootFigs = ((DefaultGraphModel) cache.getModel()).getRoots();
		int rootFigsSize = rootFigs.size();
		Vector rhsFigs = new Vector();
		// Existing RHS figures are collected first and then removed, so a trigger change never
		// leaves targets from the previous trigger on screen.
		for (int i = 0; i < rootFigsSize; i++) {
			Object ob = rootFigs.get(i);
			if (ob instanceof FigPpc) {
				FigPpc ppcFig = (FigPpc) ob;
				if (ppcFig.isRhs()) {
					rhsFigs.add(ob);
				}
			}
		}
		
		FigPpc value;
		for (Iterator iter = rhsFigs.iterator(); iter.hasNext();) {
			value = (FigPpc) iter.next();
			cache.remove(new Object[] { value }, true, true);
		}
		
		while (ippcIter.hasNext()) {
			Control_IPPC ippc = (Control_IPPC) ippcIter.next();
			figPpc = new FigPpc(ippc, true);
			
			// Only the default target is given a border here. With tempDefaultFlag set, every
			// target gets a thin black border.
			if(!tempDefaultFlag ){
				if (defaultValueId != null && figPpc != null) {
					if (defaultValueId.equals(figPpc.getOwnerPPC().getId())) {
						setBorderColor(Constants.RULE_TYPE_ACTION, figPpc.getAttributes(), Color.MAGENTA);
					}
				}
			}
			else{
				setBorderColor(Constants.RULE_TYPE_ACTION, figPpc.getAttributes(), Color.BLACK);
			}
			
			// The first target sits at (horiGap, vertiGap); each later target sits 28 below the
			// bottom of the previous one.
			if (prevFigPpc != null) {
				bounds = GraphConstants.getBounds(figPpc.getAttributes());
				Rectangle2D prevBounds = GraphConstants.getBounds(prevFigPpc.getAttributes());
				figPpc.translateChildBounds(figPpc, prevBounds.getX() - bounds.getX(), prevBounds.getY() - bounds.getY() + prevBounds.getHeight() + 2 * 14);
			} else {
				bounds = GraphConstants.getBounds(figPpc.getAttributes());
				figPpc.translateChildBounds(figPpc, horiGap - bounds.getX(), vertiGap - bounds.getY());
			}
			myView.getGraphLayoutCache().insert(figPpc);
			prevFigPpc = figPpc;
		}
	}
	
	/**
	 * Borders one target figure in the action style and repaints the frame.
	 */
	public void setBorderColor(FigPpc figPpc, Color val){
		setBorderColor(Constants.RULE_TYPE_ACTION, figPpc.getAttributes(), val);
		repaint();
	}
	
	/**
	 * Resets every RHS figure in the view to a thin black border; the collection passed in is not
	 * read.
	 */
	public void clearBorderColor(Collection infPpcs) {
		List rootFigs = ((DefaultGraphModel) myView.getModel()).getRoots();
		int rootFigsSize = rootFigs.size();
		for (int i = 0; i < rootFigsSize; i++) {
			Object ob = rootFigs.get(i);
			if (ob instanceof FigPpc) {
				FigPpc ppcFig = (FigPpc) ob;
				if (ppcFig.isRhs()) {
					setBorderColor(Constants.RULE_TYPE_ACTION, ((FigPpc)ob).getAttributes(), Color.BLACK);
				}
			}
		}
	}
	
	
	/**
	 * Adds inference target figures in the same layout as displayInfFigs. The RHS figures already
	 * there are collected but stay in the view, and the frame is repainted at the end.
	 */
	public void refreshInfFigs(Iterator ippcIter){
		
		String defaultValueId = "";
		
		FigPpc figPpc;
		FigPpc prevFigPpc = null;
		Rectangle2D bounds;
		
		if (!tempDefaultFlag) {
			
				if (defaultInfValue == null) {
					defaultInfList = PrGlobals.getRulesRepository().findbyContainerIdAndTriggerKcId(this.kcId, ruleType, triggerKcId);
			    	if (!defaultInfList.isEmpty()) {
			    		defaultValueId =  PrGlobals.getRulesRepository().findByValueId((String)defaultInfList.get(1));
			    		if(defaultValueId != null && defaultValueId.isEmpty())
			    			defaultValueId = (String)defaultInfList.get(1);
			    		setDefaultInferenceValue((String)defaultInfList.get(0), (String)defaultInfList.get(1), (Integer)defaultInfList.get(2), (String)defaultInfList.get(3));
			    		defaultInfValue = (String)defaultInfList.get(1);
			    	}
			    } 
			    else {
			    	defaultValueId =  PrGlobals.getRulesRepository().findByValueId(defaultInfValue);
			    	if (defaultValueId != null && defaultValueId.isEmpty()) {
			    		defaultValueId = defaultInfValue;
			    	}
				}
			
		} 
		
		List rootFigs = ((DefaultGraphModel)myView.getGraphLayoutCache().getModel()).getRoots();
		int rootFigsSize = rootFigs.size();
		Vector rhsFigs = new Vector();
		for (int i = 0; i < rootFigsSize; i++) {
			Object ob = rootFigs.get(i);
			if (ob instanceof FigPpc) {
				FigPpc ppcFig = (FigPpc)ob;
				if (ppcFig.isRhs()) {
					rhsFigs.add(ob);
				}
			}
		}
		
		while (ippcIter.hasNext()) {
			Control_IPPC ippc = (Control_IPPC) ippcIter.next();
			figPpc = new FigPpc(ippc, true);
			
			if(!tempDefaultFlag ){
				if (defaultValueId != null && figPpc != null) {
					if (defaultValueId.equals(figPpc.getOwnerPPC().getId())) {
						setBorderColor(Constants.RULE_TYPE_ACTION, figPpc.getAttributes(), Color.MAGENTA);
					}
				}
			}
			else{
				setBorderColor(Constants.RULE_TYPE_ACTION, figPpc.getAttributes(), Color.WHITE);
				setBorderColor(Constants.RULE_TYPE_ACTION, figPpc.getAttributes(), Color.BLACK);
			}
			
			if (prevFigPpc != null) {
				bounds = GraphConstants.getBounds(figPpc.getAttributes());
				Rectangle2D prevBounds = GraphConstants.getBounds(prevFigPpc.getAttributes());
				figPpc.translateChildBounds(figPpc, prevBounds.getX() - bounds.getX(), prevBounds.getY() - bounds.getY() + prevBounds.getHeight() + 2 * 14);
			} else {
				bounds = GraphConstants.getBounds(figPpc.getAttributes());
				figPpc.translateChildBounds(figPpc, horiGap - bounds.getX(), vertiGap - bounds.getY());
			}
			myView.getGraphLayoutCache().insert(figPpc);
			prevFigPpc = figPpc;
		}
		repaint();
		
	}
	
	public List getDefaultInfList() {
		return defaultInfList;
	}

	/**
	 * Ends a link drag when a drop completes.
	 */
	public void dragStopped(DropTargetDropEvent dtde) {
		if (draggingLink) {
			draggingLink = false;
		
		}
	}
	
	
	public boolean isInitialLoading(){
		return isInitialLoading;
	}
	
	/**
	 * Swaps the rules panel between the abstraction list and the action tree; removing a pane that
	 * is not in the panel has no effect.
	 */
	private void addRulesPanel() {
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			rulesMainPanel.remove(actRulesScrollPane);
			rulesMainPanel.add(abstRulesScrollPane, BorderLayout.CENTER);
		}
		else{
			rulesMainPanel.remove(abstRulesScrollPane);
			rulesMainPanel.add(actRulesScrollPane, BorderLayout.CENTER);
		}
	}

	public void setDraggingLink(boolean draggingLink) {
		this.draggingLink = draggingLink;
	}
	
	void setDefaultLocation(Point gluLocation) {
		myDefaultLocation = gluLocation;
	}
	
	Point getDefaultLocation() {
		return myDefaultLocation;
	}
	
	/**
	 * getRowCount is read on every pass, and it grows as rows open, so rows exposed by expanding
	 * earlier rows are also expanded.
	 */
	private void expandTree(JTree tree) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
    }
	
	
	public boolean isDraggingPreBuiltPpc() {
		return draggingPreBuiltPpc;
	}

	public void setDraggingPreBuiltPpc(boolean draggingPreBuiltPpc) {
		this.draggingPreBuiltPpc = draggingPreBuiltPpc;
	}

	/**
	 * Builds and wires every widget. myView must exist before the Design tab wraps it, and mdf is
	 * created here because setRule and loadSelectedRule use it.
	 */
	private void jbInit() throws Exception {
		myView = new GreedView(this);
		component1 = Box.createGlue();
		ruleTree = new JTree(); 
        ruleTree.setCellRenderer(new ruleTreeCellRenderer());
        
        ruleTree.putClientProperty("JTree.lineStyle", "Angled");
        ((BasicTreeUI) ruleTree.getUI()).setRightChildIndent(10);
        ruleTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
		setIconImage(Toolkit.getDefaultToolkit().getImage(Protean.class.getResource("/logo.png")));
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		this.setTitle("Graphical Rule Elements EDitor");
		jLabel1.setFont(new java.awt.Font("Tahoma", 1, 12));
		jLabel1.setText("KC: ");
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(borderLayout4);
		jLabel3.setFont(new java.awt.Font("Tahoma", 1, 12));
		jLabel3.setText("ID: ");
		kcNameLabel.setText("                              ");
		kcIDLabel.setText("");
		spltPane5.setOrientation(JSplitPane.VERTICAL_SPLIT);
		spltPane5.setLastDividerLocation(100);
		newRuleButton.setText("New");
		newRuleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newRuleButton.addActionListener(new GreedFrame_loadKCButton_actionAdapter(this));
		newRuleButton.setFont(new java.awt.Font("Dialog", 0, 9));
		newRuleButton.setOpaque(false);
		newRuleButton.setToolTipText("create a new rule (save changes to loaded rule before creating new rule)");
		newRuleButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newRuleButton.setIcon(newIcn);
		newRuleButton.setMargin(new Insets(2, 2, 2, 2));
		bar.setBackground(Color.white);
		bar.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setOpaque(false);
		toolBar.setBackground(Color.white);
		rulePane.setEditable(false);
		userViewPane.setPreferredSize(new Dimension(407, 102));
		userViewPane.setLayout(borderLayout7);
		jScrollPane3.setPreferredSize(new Dimension(300, 100));
		saveButton.setFont(new java.awt.Font("Dialog", 0, 9));
		saveButton.setOpaque(false);
		saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveButton.setText("Save");
		saveButton.setToolTipText("Save the rule. (Shift to save and create new rule)");
		saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		saveButton.setIcon(saveicn);
		saveButton.setMargin(new Insets(2, 2, 2, 2));
		saveButton.addActionListener(new GreedFrame_saveButton_actionAdapter(this));
		jScrollPane2.setPreferredSize(new Dimension(100, 100));
		jLabel2.setText("Name: ");
		testButton.setOpaque(false);
		testButton.setHorizontalTextPosition(SwingConstants.CENTER);
		testButton.setText("Test");
		testButton.setFont(new java.awt.Font("Dialog", 0, 9));
		testButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		testButton.setIcon(testicn);
		testButton.setMargin(new Insets(1, 1, 1, 1));
		testButton.addActionListener(new GreedFrame_testButton_actionAdapter(this));
		bshRulePane.setEditable(false);
		jScrollPane4.setPreferredSize(new Dimension(300, 100));
		bshViewPane.setPreferredSize(new Dimension(407, 102));
		bshViewPane.setLayout(borderLayout14);
		ruleTree.setFont(new java.awt.Font("Tahoma", 0, 11));
		ruleTree.setModel(null);
		ruleTree.addTreeSelectionListener(new GreedFrame_ruleTree_treeSelectionAdapter(this));
		pickButton.setMargin(new Insets(2, 2, 2, 2));
		pickButton.setMnemonic('P');
		pickButton.setText("Pick");
		pickButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		pickButton.setIcon(pickIcn);
		pickButton.addActionListener(new GreedFrame_pickButton_actionAdapter(this));
		pickButton.setHorizontalTextPosition(SwingConstants.CENTER);
		pickButton.setOpaque(false);
		pickButton.setFont(new java.awt.Font("Dialog", 0, 9));
		jPanel1.setLayout(borderLayout8);
		ruleList.setModel(ruleListMdl);
		
		
		ruleList.setCellRenderer(lRndr);
		ruleList.addListSelectionListener(new GreedFrame_ruleList_listSelectionAdapter(this));
		// Double-clicking a list entry renames the rule at that index.
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
		        JList list = (JList) evt.getSource();
		        
		        if (evt.getClickCount() == 2) {
		            // Double-click detected
		            int index = list.locationToIndex(evt.getPoint());
		            renameRule(index);
		        } 
		    }
		};
		ruleList.addMouseListener(mouseListener);
		
		rulesMainPanel.setLayout(borderLayout9);
		
		rulesToolBar.setBackground(Color.white);
		topPanel.setLayout(borderLayout15);
		jPanel3.setOpaque(false);
		debugMenu.setText("Debug");
		jMenuItem1.setText("Empty Tables");
		jMenuItem1.addActionListener(new GreedFrame_jMenuItem1_actionAdapter(this));
		refreshRuleListBtn.setText("Refresh");
		refreshRuleListBtn.addActionListener(new GreedFrame_refreshRuleListBtn_actionAdapter(this));
		refreshRuleListBtn.setFont(new java.awt.Font("Tahoma", 0, 9));
		refreshRuleListBtn.setOpaque(false);
		refreshRuleListBtn.setToolTipText("Refresh the list of rules");
		refreshRuleListBtn.setMargin(new Insets(1, 1, 1, 1));
		actRulesScrollPane.setPreferredSize(new Dimension(100, 120));
		actionRulesTree.setPreferredSize(new Dimension(0, 0));
		actionRulesTree.setModel(actionRulesTreeMdl);
		actionRulesTree.setRootVisible(false);
		
		actionRulesTree.setShowsRootHandles(true);
		
		actionRulesTree.addTreeSelectionListener(new GreedFrame_actionRulesTree_treeSelectionAdapter(this));
		actionRulesTree.setCellRenderer(new actionRulesTreeCellRenderer());
		// Double-clicking the action tree renames the rule at the clicked row. getRowForLocation
		// gives -1 off any row, which getRuleInfoForRow maps to null.
		MouseListener mouseListener2 = new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
		        JTree tree = (JTree)evt.getSource();
		        DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent();
		        
		        if (evt.getClickCount() == 2) {
		            // Double-click detected
		            int row = tree.getRowForLocation(evt.getX(), evt.getY());
		            renameRule(row);
		        } 
		    }
		};
		
		actionRulesTree.addMouseListener(mouseListener2);
		
		translateMenuItem.setText("Translate");
		translateMenuItem.addActionListener(new GreedFrame_translateMenuItem_actionAdapter(this));
		ruleTypeToggleBtn.setMaximumSize(new Dimension(108, 54));
		ruleTypeToggleBtn.setMinimumSize(new Dimension(88, 40));
		ruleTypeToggleBtn.setPreferredSize(new Dimension(94, 40));
		ruleTypeToggleBtn.setDisabledIcon(togglegreyicn);
		ruleTypeToggleBtn.setOpaque(false);
		ruleTypeToggleBtn.setMargin(new Insets(2, 2, 2, 2));
		ruleTypeToggleBtn.setIcon(toggleicn);
		
		ruleTypeToggleBtn.addActionListener(new GreedFrame_ruleTypeToggleBtn_actionAdapter(this));
		jPanel4.setLayout(borderLayout16);
		jPanel4.setOpaque(false);
		viewLabel.setFont(new java.awt.Font("Dialog", 1, 11));
		viewLabel.setForeground(Color.red);
		jLabel5.setText("KC Type: ");
		jLabel5.setFont(new java.awt.Font("Tahoma", 1, 12));
		jPanel5.setOpaque(false);
		jPanel5.setLayout(borderLayout17);
		kcTypeLabel.setToolTipText("");
		kcTypeLabel.setText("");
		jPanel9.setLayout(borderLayout18);
		jPanel10.setLayout(borderLayout19);
		jLabel6.setText("View: ");
		jLabel6.setFont(new java.awt.Font("Tahoma", 1, 12));
		jPanel9.setOpaque(false);
		jPanel10.setOpaque(false);
		deleteRuleButton.setFont(new java.awt.Font("Tahoma", 0, 9));
		deleteRuleButton.setOpaque(false);
		deleteRuleButton.setToolTipText("delete the selected rule");
		deleteRuleButton.setText("Delete");
		deleteRuleButton.addActionListener(new GreedFrame_deleteRuleButton_actionAdapter(this));
		jPanel11.setLayout(borderLayout20);
		tokenDownButton.setOpaque(false);
		tokenDownButton.setIcon(downIcn);
		tokenDownButton.setMargin(new Insets(2, 2, 2, 2));
		tokenDownButton.addActionListener(new GreedFrame_tokenDownButton_actionAdapter(this));
		tokenUpButton.setOpaque(false);
		tokenUpButton.setToolTipText("move the selected rule element up");
		tokenUpButton.setIcon(upicn);
		tokenUpButton.setMargin(new Insets(2, 2, 2, 2));
		tokenUpButton.addActionListener(new GreedFrame_tokenUpButton_actionAdapter(this));
		ruleToolBar.setBackground(Color.white);
		jPanel11.setBorder(BorderFactory.createEtchedBorder());
		ruleDownBtn.setOpaque(false);
		ruleDownBtn.addActionListener(new GreedFrame_ruleDownBtn_actionAdapter(this));
		ruleUpBtn.setOpaque(false);
		ruleUpBtn.addActionListener(new GreedFrame_ruleUpBtn_actionAdapter(this));
		orderRulesButton.setFont(new java.awt.Font("Tahoma", 0, 9));
		orderRulesButton.setOpaque(false);
		orderRulesButton.setText("Fix Order");
		orderRulesButton.addActionListener(new GreedFrame_orderRulesButton_actionAdapter(this));
		copyBtn.setOpaque(false);
		copyBtn.setText("Copy");
		copyBtn.addActionListener(new GreedFrame_copyBtn_actionAdapter(this));
		copyBtn.setIcon(copyIcn);
		copyBtn.setToolTipText("Copy the rule or selected rule element to clipboard");
		copyBtn.setMargin(new Insets(1, 1, 1, 1));
		copyBtn.setFont(new java.awt.Font("Dialog", 0, 9));
		copyBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
		copyBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		ltPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
		pickMenuItem.setText("Pick");
		pickMenuItem.addActionListener(new GreedFrame_jMenuItem2_actionAdapter(this));
		contentPane.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(ltPanel, JSplitPane.TOP);
		jSplitPane1.add(spltPane5, JSplitPane.BOTTOM);
		spltPane5.add(tpane, JSplitPane.BOTTOM);
		tpane.add(bshViewPane, "BeanShell (Java) View");
		tpane.add(userViewPane, "User View");
		userViewPane.add(jScrollPane3, BorderLayout.CENTER);
		spltPane5.add(topPanel, JSplitPane.TOP);
		
		// The Design tab shows the graph view in a scroll pane; the Metadata tab holds the form
		// whose explanation and description saveRule copies into the rule.
		JTabbedPane tab = new JTabbedPane();
		tab.addTab("Design", new JScrollPane(myView));
		mdf = new RuleMetadataForm();
		tab.addTab("Metadata", mdf);
		topPanel.add(tab, BorderLayout.CENTER);
		
		topPanel.add(bar, BorderLayout.NORTH);
		bshViewPane.add(jScrollPane4, BorderLayout.CENTER);
		jScrollPane4.getViewport().add(bshRulePane, null);
		jScrollPane3.getViewport().add(rulePane, null);
		statusBar.setText(" ");
		jMenuFile.setText("File");
		jMenuFileExit.setText("Exit");
		jMenuFileExit.addActionListener(new GreedFrame_jMenuFileExit_ActionAdapter(this));
		jMenuHelp.setText("Help");
		jMenuHelpAbout.setText("About");
		jMenuHelpAbout.addActionListener(new GreedFrame_jMenuHelpAbout_ActionAdapter(this));
		toolBar.add(pickButton, null);
		toolBar.add(testButton, null);
		toolBar.add(saveButton, null);
		toolBar.add(newRuleButton, null);
		toolBar.add(copyBtn, null);
		toolBar.add(component1, null);
		toolBar.add(orButton, null);
		toolBar.add(andButton, null);
		toolBar.add(plusButton, null);
		toolBar.add(minusButton, null);
		toolBar.add(multiplyButton, null);
		toolBar.add(divideButton, null);
		toolBar.add(nofmButton, null);
		toolBar.add(betweenButton, null);
		toolBar.add(greaterButton, null);
		toolBar.add(greaterEqButton, null);
		toolBar.add(lesserButton, null);
		toolBar.add(lesserEqButton, null);
		toolBar.add(eqButton, null);
		toolBar.add(notEqButton, null);
		toolBar.add(numFigButton, null);
			
		toolBar.add(dateFigButton, null);
		toolBar.add(expressionButton, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(kcNameLabel, BorderLayout.CENTER);
		jPanel4.add(jPanel3, BorderLayout.CENTER);
		jPanel5.add(jLabel5, BorderLayout.WEST);
		jPanel5.add(kcTypeLabel, BorderLayout.CENTER);
		jPanel9.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(jLabel6, BorderLayout.WEST);
		jPanel10.add(viewLabel, BorderLayout.CENTER);
		jPanel9.add(jPanel5, BorderLayout.NORTH);
		bar.add(jPanel4, null);
		bar.add(jPanel9, null);
		jPanel4.add(jPanel2, BorderLayout.NORTH);
		
		bar.add(ruleTypeToggleBtn);
		jPanel3.add(kcIDLabel, BorderLayout.CENTER);
		jPanel3.add(jLabel3, BorderLayout.WEST);
		jMenuFile.addSeparator();
		jMenuFile.add(pickMenuItem);
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(jMenuHelpAbout);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenuHelp);
		jMenuBar1.add(debugMenu);
		this.setJMenuBar(jMenuBar1);
		contentPane.add(toolBar, BorderLayout.NORTH);
		contentPane.add(statusBar, BorderLayout.SOUTH);
		
		abstRulesScrollPane.getViewport().add(ruleList, null);
		
		jPanel1.add(rulesMainPanel, BorderLayout.CENTER);
		ruleDownBtn.setIcon(downIcn);
		ruleUpBtn.setIcon(upicn);
		rulesToolBar.add(ruleDownBtn);
		rulesToolBar.add(ruleUpBtn);
		rulesToolBar.add(orderRulesButton, null);
		
		rulesToolBar.add(deleteRuleButton);
		rulesToolBar.add(refreshRuleListBtn, null);
		
		jScrollPane2.getViewport().add(ruleTree, null);
		actRulesScrollPane.getViewport().add(actionRulesTree, null);
		
		debugMenu.add(jMenuItem1);
		debugMenu.add(translateMenuItem);
		debugMenu.add(cangeKcToolsChkBx);
		cangeKcToolsChkBx.setText("Change KC's Inference Tools");
		cangeKcToolsChkBx.setBackground(Color.white);
		cangeKcToolsChkBx.setOpaque(true);
		cangeKcToolsChkBx.setSelected(true);
		
		rulesMainPanel.add(rulesToolBar, BorderLayout.NORTH);
		ltPanel.add(jPanel11, JSplitPane.RIGHT);
		ltPanel.add(jPanel1, JSplitPane.LEFT);
		jPanel11.add(jScrollPane2, BorderLayout.CENTER);
		
		ruleToolBar.add(tokenUpButton);
		ruleToolBar.add(tokenDownButton);
		jPanel11.add(ruleToolBar, BorderLayout.NORTH);
		spltPane5.setResizeWeight(0.8);
		jSplitPane1.setResizeWeight(0.2);
		// Closing is left to processWindowEvent, so the window stays open when the user cancels
		// the save prompt.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
	
	/**
	 * Maps a visible row of the fully expanded action tree to the RuleInfo of a rule, or to null
	 * for a trigger row. After the loop, iterator is the last row covered by trgNode. For triggers
	 * with 2 and 1 rules, row 4 gives iterator 4, which drops back to trigger row 3, and child
	 * index 4-3-1 = 0. Row 3 gives child index -1, so the result is null. Row -1 skips the loop
	 * and also gives null.
	 */
	private RuleInfo getRuleInfoForRow(int row){
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) actionRulesTreeMdl.getRoot();
		int iterator = -1;
		int childIndex = 0;
		
		DefaultMutableTreeNode trgNode = null;
		while(iterator < row){
			iterator++;
			trgNode = (DefaultMutableTreeNode)rootNode.getChildAt(childIndex++);
			iterator += trgNode.getChildCount();
		}
		if(trgNode != null){
			iterator -= trgNode.getChildCount();
			if(row - iterator - 1 < 0){
				return null;
			}
			DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode)actionRulesTreeMdl.getChild(trgNode, row - iterator - 1);
			RuleInfo rlInfo = (RuleInfo)rlNode.getUserObject();
			return rlInfo;
		}
		
		return null;
	}
	
	/**
	 * Asks for a new name for the rule at the given row. A cancel, an empty name or a blank name
	 * changes nothing. A new name marks the entry unsaved, and it is copied to the loaded rule
	 * when that entry is the selected one.
	 */
	private void renameRule(int row){
		String ruleName = null;
		RuleInfo rlInfo = null;
		
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			rlInfo = (RuleInfo) ruleListMdl.elementAt(row);
		}
		else{
			rlInfo = getRuleInfoForRow(row);
		}
		
	    if(rlInfo != null){
	    	JOptionPane pane = new JOptionPane("Save the rule as...", JOptionPane.WARNING_MESSAGE);
			pane.setMessageType(JOptionPane.PLAIN_MESSAGE);
			ruleName = JOptionPane.showInputDialog(this, "Save the rule as...", rlInfo.toString());
			
	    }
	    if(ruleName != null && !ruleName.trim().equals("")){
	    	rlInfo.name  = ruleName;
	    	if(ruleList.getSelectedValue() == rlInfo || ((DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent()).getUserObject() == rlInfo){
				rule.setName(rlInfo.toString());
			}
			rlInfo.setSaved(false);
	    }
	}

	/**
	 * A standalone editor ends the JVM. Otherwise the window closes only if checkAndSaveRule lets
	 * the user leave the current rule.
	 */
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		logger.debug("Exit Method ");
		if(standAlone) System.exit(0);
		else if(checkAndSaveRule()) {
			logger.debug("Exit Method !");
			dispose();
		}
	}

	/**
	 * Centres the modal about box on the frame. For example, an 800-wide frame at x 100 with a
	 * 300-wide box puts the box at x (800-300)/2+100 = 350.
	 */
	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
		GreedFrame_AboutBox dlg = new GreedFrame_AboutBox(this, "");
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.pack();
		dlg.setVisible(true);
	}
	
	/**
	 * Routes the window's close request through the exit action, which decides whether to dispose.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			jMenuFileExit_actionPerformed(null);
		}
	}

	public String getKcType() {
		return kcType;
	}

	/**
	 * Keeps the KC-type label in step with the field.
	 */
	private void setKcType(String kcType) {
		this.kcType = kcType;
		kcTypeLabel.setText(this.kcType);
	}

	public String getKcId() {
		return kcId;
	}

	public void setKcId(String kcId) {
		this.kcId = kcId;
	}
	

	public void figUnselected() {
		exprFig = null;
	
	}

	public JLabel getStatusBar() {
		return statusBar; 
	}
	
	public JEditorPane getRuleTextPane() {
		return rulePane;
	}

	public GreedView getMyView() {
		return myView;
	}
	
	/**
	 * Every read and write of rules in this class goes through this shared repository.
	 */
	public static RulesRepository getRepository() {
		return PrGlobals.getRulesRepository();
	} 	
	
	/**
	 * Holding Shift while saving clears the editor after the save, ready for a new rule.
	 */
	void saveButton_actionPerformed(ActionEvent e) {
		
		boolean flag = false;
		if((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0){
			flag = true;
		}
		if (rule != null) {
						
			// For an abstraction rule that is already stored, the old copy is deleted and its list
			// order carried over to the rule about to be saved.
			if (ruleType != Constants.RULE_TYPE_ACTION) {
				RuleInfo ri = (RuleInfo) ruleList.getSelectedValue();
				if (!ri.getType().equals("New Rule")) {
					getRepository().deleteRule(this.kcId, ri.getId(), ruleType == Constants.RULE_TYPE_ACTION);
					rule.setOrder(ri.getOrder());
				}
			}
			
			// The default inference is saved before the rule, and whether or not it changed.
			PrGlobals.getRulesRepository().saveDefaultInference(this.kcId, defaultRuleTable, ruleType);
			this.saveRule(rule,flag);
			saveButton.setEnabled(false);
		}	
		setNotificationMessage("There are " + getInferencePendingCount(myKc) + " inferences pending. " + "There are " + getValuesPendingCount(kcId) + " values pending. ");
	}
	
	/**
	 * Counts outcomes of the KC that no stored rule infers yet. In the action view the total is
	 * the number of pals from getPals(2) that start at the trigger KC, or 0 with no trigger. In
	 * the abstraction view it is the number of permissible values for a String KC, 2 for a Boolean
	 * KC and 1 otherwise. The number of rules stored under the KC is subtracted, and the result is
	 * clamped at 0; for example, a Boolean KC with one rule gives 2-1 = 1.
	 */
	private int getInferencePendingCount(Control_IPPC kc){
		int totalPendingCount = 0;
		int selectedCount = 0;
		ResultSet rs = null;
		if(kc == null){
			return 0;
		}
		boolean isLUMP = ruleType == Constants.RULE_TYPE_ACTION;
		if(isLUMP){
			if(triggerKcId == null){
				totalPendingCount = 0;
			}
			else{
				Iterator iter = ((Control_LUMP)kc).getPals(2);
				while(iter.hasNext()){
					Control_PAL pal = (Control_PAL) iter.next();
					if(pal.getStartIppcId().equals(triggerKcId)){
						totalPendingCount++;
					}
				}
			}
		}
		else{
			if(kc.getValueType().equalsIgnoreCase("String")){
				totalPendingCount = kc.getPermissibleValues().size();
			}
			else if(kc.getValueType().equalsIgnoreCase("Boolean")){
				totalPendingCount = 2;
			}
			else{
				totalPendingCount = 1;
			}
		}
		String sql = null;
		if(!isLUMP){
			sql = "select count(*) from rules.contain a, rules.rule b where a.containeeId = b.id and a.containerId = '" + kc.getId() + "'";
		}
		else{
			sql = "select count(*) from rules.contain a, rules.actionrule b where a.containeeId = b.id and a.containerId = '" + kc.getId() + "'";
		}
		
		
		rs = getRepository().executeResultsetQry(sql);
		try {
			// If the count query fails, the exception is printed and selectedCount stays 0, so the
			// full total is reported.
			rs.next();
			selectedCount = rs.getInt(1);
			rs = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.debug("The total count is " + totalPendingCount);
		logger.debug("The selected count is " + selectedCount);
		int pendingCount = totalPendingCount - selectedCount; 
		return pendingCount >= 0 ? pendingCount : 0;
	}
	
	
	
	/**
	 * Counts part values that no stored rule refers to yet. Each part adds 2 for Boolean, 1 for
	 * int, Integer, Date, Decimal or float, the number of its permissible values for String, and 0
	 * for any other type. For example, a Boolean part and a String part with 3 values give 5;
	 * atoms naming 2 distinct entities leave 3 pending.
	 */
	private int getValuesPendingCount(String kcId){
		
		int totalPendingCount = 0;
		ResultSet rs = null;
		if(myKc == null){
			return 0;
		}
		// A set drops repeats of the same atom object; atoms that name the same entity are merged
		// later by removeDuplicateValues.
		Collection usedAtoms = new HashSet();
		Iterator kcIter = myKc.getParts().iterator();
		Control_PPC part;
		while(kcIter.hasNext()){
			part = (Control_PPC) kcIter.next();
			logger.debug("The part value type is " +  part.getValueType());
			if(part.getValueType().equalsIgnoreCase("Boolean")){
				totalPendingCount += 2;
			}
			else if(part.getValueType().equalsIgnoreCase("int") || part.getValueType().equalsIgnoreCase("Integer")){
				totalPendingCount++;
			}
			else if(part.getValueType().equalsIgnoreCase("Date")){
				totalPendingCount++;
			}
			else if(part.getValueType().equalsIgnoreCase("Decimal") || part.getValueType().equalsIgnoreCase("float")){
				totalPendingCount++;
			}
			else if(part.getValueType().equalsIgnoreCase("String")){
				totalPendingCount += part.getPermissibleValues().size();
			}
		}
		logger.debug("The total value count is " +  totalPendingCount );
		String sql = "";
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			sql = "select b.id from rules.contain a, rules.rule b where a.containerId = '" +  kcId + "' and a.containeeId = b.id";
		}
		else{
			sql = "select b.id from rules.contain a, rules.actionrule b where a.containerId = '" +  kcId + "' and a.containeeId = b.id";
		}
		rs = getRepository().executeResultsetQry(sql);
		try {
			while(rs.next()){
				
				logger.debug("Getting the atoms collection for the expression "+ rs.getString(1));
				
				// Every stored rule of the container is fully loaded just to read its atoms.
				Rule targetRule=loadRule(rs.getString(1),  ruleType == Constants.RULE_TYPE_ACTION, engine);
				
				Expression expr =  targetRule.getExpression();
				// When the top expression has no sub-expressions, its own atoms with an owning
				// part are taken. Otherwise only atoms found by getAtomsCollection in the
				// sub-expressions are counted.
				if(expr.getExpressions().isEmpty() ){
					Iterator en = expr.getAtoms().iterator();
					Atom atom;
					
					while(en.hasNext()){
						atom =(Atom) en.next();
						if(atom.getOwnerPpcId() != null){
							usedAtoms.add(atom);
						}
					}
					
					
				}
				else{
					Iterator iter = expr.getExpressions().iterator();
					while(iter.hasNext()){
						expr = (Expression)iter.next();
						usedAtoms.addAll(getAtomsCollection(expr));
					}
				}
				
			}
			rs = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		removeDuplicateValues(usedAtoms);
		logger.debug("The used values Count is " + usedAtoms.size());
		int pendingCount = totalPendingCount -  usedAtoms.size(); 
		return pendingCount >= 0 ? pendingCount : 0;
	}
	
	/**
	 * Keeps one atom per entity id. The pairs are compared over a snapshot while the live
	 * collection shrinks, and removing an atom that is already gone has no effect. For ids a, a,
	 * b, one a and the b remain; with a hash set, which of two equal atoms stays follows hash
	 * order.
	 */
	private void removeDuplicateValues(Collection atomsCollection){
		Object[] objects = atomsCollection.toArray();
		Atom atom1, atom2;
		for (int i = 0; i < objects.length; i++) {
			atom1 = (Atom) objects[i];
			for (int j = i + 1; j < objects.length; j++) {
				atom2 = (Atom) objects[j];
				if (atom1.getEntityId().equals(atom2.getEntityId())){
					atomsCollection.remove(atom2);
				}	
			}
		}
		
	}
	
	/**
	 * Walks down to the innermost expressions and gathers their atoms that have an owning part.
	 * Atoms that sit on an expression which also has sub-expressions are not gathered.
	 */
	private Collection getAtomsCollection(Expression parent){
		Collection atomsCollection = new ArrayList();
		if(parent.getExpressions().isEmpty() ){
			Iterator en = parent.getAtoms().iterator();
			Atom atom;
			
			while(en.hasNext()){
				atom =(Atom) en.next();
				if(atom.getOwnerPpcId() != null){
					atomsCollection.add(atom);
				}
			}
		}
		else{
			Iterator iter = parent.getExpressions().iterator();
			Expression expr;
			Collection atomsColl;
			while(iter.hasNext()){
				expr = (Expression)iter.next();
				atomsColl = getAtomsCollection(expr);
				if(!atomsColl.isEmpty()){
					atomsCollection.addAll(atomsColl);
				}
				
			}
					
		}
		return atomsCollection;
	}
		
	
	
	/**
	 * Writes the rule in progress. The metadata form is copied in, the stored copy is deleted, the
	 * rule is saved, figure layouts are stored, the list is reloaded, and optionally the KC's
	 * inference tool is switched.
	 */
	private void saveRule(Rule wipRule, boolean flag) {
		
			
		wipRule.setExplanation(mdf.getExplanation());
		wipRule.setDescription(mdf.getDescription());
			Vector rootFigs = new Vector();
			if (ruleType == Constants.RULE_TYPE_ACTION) {
				// An action rule with no trigger KC is logged and nothing is deleted or written.
				if (((ActionRule) wipRule).getTriggerKcId() == null) {
					logger.error("GreedFrame.java.saveRule:978 Error saving aRule.getName() = " + wipRule.getName());
					logger.error("the Action rule must have a trigger kc. NOT SAVED.");
					return;
				}
			}
			else{
				// A placeholder rule is given the current list size as its order, and that size
				// includes the placeholder itself: 3 stored rules plus the placeholder give order
				// 4.
				if(ruleList.getSelectedValue() != null && ((RuleInfo) ruleList.getSelectedValue()).getType().equals("New Rule")){//abstraction rule
					wipRule.setOrder(this.ruleListMdl.getSize());	
				}
			}
			
			// Saving is a delete followed by an insert under the selected entry's id, so a stored
			// rule is replaced, not duplicated.
			getRepository().deleteRule(this.kcId, getSelectedRuleInfo().getId(), ruleType == Constants.RULE_TYPE_ACTION);
			
			getRepository().saveRule(wipRule, this.kcId);
			myView.getStack().clear();
			getSelectedRuleInfo().setSaved(true);
			isDefaultValueChanged = false;
			// The selected entry takes the id that the repository assigned, so later saves and
			// reloads find the stored rule.
			getSelectedRuleInfo().id = wipRule.getId();
			
			List ruleFigs = ((DefaultGraphModel)myView.getModel()).getRoots();
			
			// Every GenericFg root figure is written, so the stored layout matches what is on
			// screen.
			for (int i = 0; i < ruleFigs.size(); i++) {
		    	if (ruleFigs.get(i) instanceof GenericFg) {
		    		rootFigs.add(ruleFigs.get(i));
		    	}
		    }
				
			if(!rootFigs.isEmpty())	
				getRepository().saveFigs(rootFigs);
			
			if(wipRule != null){
				// Reloading with the new id reselects the saved rule in the list or tree.
				this.loadRules(this.kcId, wipRule.getId());
			}
				
			if(cangeKcToolsChkBx.isSelected()){
				if(ruleType == Constants.RULE_TYPE_ACTION){
					((Control_LUMP)myKc).setActInferenceToolClass("org.torravel.inferenceTools.BeanShellProteus");
					((Control_LUMP)myKc).setActInfToolId(5);
				}
				else{
					myKc.setAbsInferenceToolClass("org.torravel.inferenceTools.BeanShellProteus");
					myKc.setAbsInfToolId(5);
				}
				// Only a standalone editor stores the KC change at once.
				if(standAlone){
					myKc.setModified(true);
					myKc.save();
				}
				
			}
			
			if(flag){
				this.removeRule(true);
			}
			
	}
		
	/**
	 * Copies each list entry's order into its rule row through an updatable result set. A row that
	 * fails is printed and skipped, and the flag is cleared afterwards either way.
	 */
	private void orderRules() {
		
		if (orderChanged) {
			Enumeration en = ruleListMdl.elements();
			while(en.hasMoreElements()){
				RuleInfo ri = (RuleInfo) en.nextElement();
	 			String sql = "SELECT * FROM `rule` where `id` = '" + ri.getId() + "' LIMIT 1";
				ResultSet ruleRset = PrGlobals.getRulesRepository().executeResultsetQry(sql);
				
				try {
					if(ruleRset.next()){
						ruleRset.updateInt("order", ri.getOrder());
						ruleRset.updateRow();
						logger.debug("GreedFrame.java.orderRules:988 ri.getId() = " + ri.getId());
						logger.debug("GreedFrame.java.orderRules:989 ri.getOrder() = " + ri.getOrder());
					}
					ruleRset = null;
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			orderChanged = false;
		}
	}
	
	/**
	 * Loads the BeanShell inference tool onto the KC, without a rules file for an abstraction and
	 * with the file name "dummy" for an action, then opens the test dialog. After the dialog's
	 * setVisible returns, an abstraction re-runs the KC's abstraction; an action logs the
	 * inferences for the trigger KC.
	 */
	void testButton_actionPerformed(ActionEvent e) {
		RuleTestPPCDialog ruleTestPPCDialog;
		if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
			
			myKc.setAbsInferenceToolClass("org.torravel.inferenceTools.BeanShellProteus");
			myKc.setAbsRulesFile("");
			myKc.loadAbstTool();
			ruleTestPPCDialog = new RuleTestPPCDialog(this, myKc, false);
		}
		else {	
			
			Control_LUMP lump=(Control_LUMP)myKc;
			lump.setActInferenceToolClass("org.torravel.inferenceTools.BeanShellProteus");
			lump.setActRulesFile("dummy");
			lump.loadActTool();
			ruleTestPPCDialog = new RuleTestPPCDialog(this, myKc, true);
		}
		ruleTestPPCDialog.setVisible(true);
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			myKc.changeAbstraction();
		}
		else{
			Iterator infiter= ((Control_LUMP)myKc).getActInfTool().getInferences(triggerKcId, engine).iterator();
			while (infiter.hasNext()){
				logger.debug("Inference  = "+infiter.next());
			}
		}
	}
	
	public JEditorPane getBshRulePane(){
		return bshRulePane;
	}
	
	public Rule getRule(){
		return rule;
	}


	public void setSaved(boolean saved) {
		getSelectedRuleInfo().setSaved(saved);
	}
	
	
	/**
	 * In the action view the selected node may be a trigger node, so the entry returned can have
	 * type "kc"; with nothing selected, the result is null.
	 */
	private RuleInfo getSelectedRuleInfo(){
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			return (RuleInfo)ruleList.getSelectedValue();
		}
		else if(actionRulesTree.getLastSelectedPathComponent() != null){
			RuleInfo rlInfo = (RuleInfo)( (DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent()).getUserObject();
			
			return (RuleInfo)( (DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent()).getUserObject(); 
		}
		else return null;
	}

	void ruleTree_valueChanged(TreeSelectionEvent e) {
		this.ruleTreeValChanged();
	}
	
	/**
	 * Keeps selectedNode in step with the rule tree and logs what was picked. An inner node is
	 * cast to Expression and a leaf atom to Atom, and an empty selection sets selectedNode to
	 * null.
	 */
	private void ruleTreeValChanged(){
		if (ruleTree.getLastSelectedPathComponent() != null) {
			this.selectedNode = (SaveableTreeNode) ruleTree.getLastSelectedPathComponent();
			if (selectedNode.isRoot()) {
				logger.debug("rule: ");
				logger.debug("\t" + this.rule);
				logger.debug("\tId: " + this.rule.getId());
				logger.debug("\tInference: " + this.rule.getInference());
			} else if (! selectedNode.isLeaf()) {
				Expression expr = (Expression) selectedNode;
				logger.debug("expression: ");
				logger.debug("\t" + expr);
				logger.debug("\tId:" + expr.getId());
			} else if (selectedNode.isLeaf() && selectedNode instanceof Atom) {
				Atom atom =(Atom) selectedNode;
				logger.debug("atom: ");
				logger.debug("\t" + atom);
				logger.debug("\tId:" + atom.getId());
			}
		} else {
			this.selectedNode = null;
		}
	}

	/**
	 * The tree model is rebuilt even for a null rule. Only a non-null rule is expanded and
	 * translated, because translate reads the rule.
	 */
	public void setRule(Rule rule) {
		this.rule = rule;
		mdf.setRule(rule);
		rlModel = new DefaultTreeModel(rule);
		if (this.rule != null) {
			ruleTree.setModel(rlModel);
			expandTree(ruleTree);
			translate();
		}
	}
	
	/**
	 * True only when a default is stored and both its inference id and its container id match the
	 * arguments.
	 */
	public boolean isDefaultInferencePresent(String containerId, String infId){
		boolean presentFlag = false;
		if(defaultRuleTable != null && defaultRuleTable.size() > 0){
			String infIdHash = (String)defaultRuleTable.get("defaultInferenceId");
			String containerIdHash = (String)defaultRuleTable.get("defaultContainerId");
			if(infIdHash.equals(infId) && containerIdHash.equals(containerId)){
				presentFlag = true;
			}
			else{
				presentFlag = false;
			}
		}
		
		return presentFlag;
	}
	
	
	public void clearDefaultInf(){
		defaultRuleTable.clear();
		defaultInfValue = null;
	}

	
	/**
	 * Hashtable rejects null keys and values, so every argument here must be non-null.
	 */
	public void setDefaultInferenceValue(String containerId, String inferenceId, int ruleType, String triggerKcId) {
		
		defaultRuleTable.put("defaultContainerId", containerId);
		defaultRuleTable.put("defaultInferenceId", inferenceId);
		defaultRuleTable.put("defaultRuleType", ruleType);
		defaultRuleTable.put("defaultTriggerKcId", triggerKcId);
	}
	
	
	public void setStandAlone(boolean value){
		standAlone = value;
	}
	
	
	/**
	 * Centres a KC selector on the frame and reads its choice after setVisible returns. A chosen
	 * KC is loaded in full and offered a placeholder rule; a null id leaves the editor unchanged.
	 */
	private void pickKc(){
		KcSelector kcSelectFrame = new KcSelector(this);
		Dimension dlgSize = kcSelectFrame.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		kcSelectFrame.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		kcSelectFrame.setVisible(true);
		
		String kcId = kcSelectFrame.selectedKCid();
		if (kcId != null) {
			this.kcId = kcId;
			setKcType(kcSelectFrame.selectedKCType());
			loadAll(); 
			offerNewRule();
			
		} 
	}
	
	
	public int getRuleType(){
		return ruleType;
	}
	
	/**
	 * Sets the toggle's label to name the other view, and the view label to name this one. The
	 * toggle is disabled only for a LUME in the abstraction view.
	 */
	private void setRuleType(){
		ruleTypeToggleBtn.setEnabled(true);
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			if(kcType.equals("LUME")){
				ruleTypeToggleBtn.setEnabled(false);
				ruleTypeToggleBtn.setText("");
			}
			else{
				ruleTypeToggleBtn.setText("<html><font size=2 face=Arial color=#009999>Switch to <font color=#ff3366 face=Tahoma><strong>Action View");
			}
			viewLabel.setText("Abstraction-Rules");
		}
		else{
			ruleTypeToggleBtn.setText("<html><font size=2 face=Arial color=#009999>Switch to <font color=#ff3366 face=Tahoma><strong>Abstraction View");
			viewLabel.setText("Action-Rules");
		}
	}
	

	/**
	 * Creates a Rule instance filled with data from DB.
	 */
	public static Rule loadRule(String ruleId, boolean actionRule, Engine engine) {
		Rule rule = null;
		ResultSet rs = getRepository().loadRule(ruleId, actionRule);
		
		try {
			if (rs.next()) {
				String ruleName = rs.getString("name");
				String ruleDescription = rs.getString("description");
				String ruleExplanation = rs.getString("explanation");
				int valueType = rs.getInt("type");
				if (actionRule) {
					String triggerKcId = rs.getString("triggerKcId");
					rule = new ActionRule(ruleName, valueType, triggerKcId);
				} else {
					rule = new Rule(ruleName, valueType);
				}
				rule.setId(ruleId);
				rule.setDescription(ruleDescription);
				rule.setExplanation(ruleExplanation);
				loadContents(ruleId, rule, actionRule ? Constants.RULE_TYPE_ACTION : Constants.RULE_TYPE_ABSTRACTION, engine);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		rs = null;
		return rule;
	}
	
	/**
	 * Loads contents one level in, recursively.
	 * This method is used by the loadRule method.
	 * @param container Rule, Expression (in practice) or Saveable (any container).
	 */
	private static void loadContents(String containerId, Saveable container,
			int ruleType, Engine engine) {
		ResultSet rs;
		RulesRepository repository = getRepository();

		rs = repository.loadAllEntities(containerId);
		
		try {
			while (rs.next()) {				
				String containeeId = rs.getString("containeeId");
				// The kind of each containee is chosen by a substring of its id, tested in this
				// order: "Rule" (skipped), "Expression", "Inference", "Atom". An id matching none
				// of them is ignored.
				if (containeeId.indexOf("Rule", 0) > -1) {
					continue;
				} else if (containeeId.indexOf("Expression", 0) > -1) {
					ResultSet expressionsRset = repository.loadEntities(containerId, "expression", containeeId, false);					
					// If a detail query returns no row, the reads after next throw SQLException;
					// the outer catch prints it and the remaining containees of this container are
					// not loaded.
					expressionsRset.next();
					int operator = expressionsRset.getInt("operator");
					String brief = expressionsRset.getString("name");
					Expression expr = new Expression(operator, brief, false);
					expr.setId(expressionsRset.getString("expression.id"));
					expr.setOperator(expressionsRset.getInt("operator"));
					expr.setDescription(expressionsRset.getString("description"));
					expr.setOrder(expressionsRset.getInt("order"));					
					// Sub-expressions are read depth first before being attached, so each
					// expression is complete when its parent receives it.
					loadContents(containeeId, expr, ruleType, engine);
					if (container instanceof Rule) {
						((Rule) container).addExpression(expr);
					} else {
						((Expression) container).addExpression(expr);
					}
					expressionsRset = null;
				} else if (containeeId.indexOf("Inference", 0) > -1) {
					ResultSet inferencesRset = repository.loadEntities(containerId, "inference", containeeId, true);					
					inferencesRset.next();
					String name = inferencesRset.getString("name");
					String entityId = inferencesRset.getString("entityId");
					String external = inferencesRset.getString("entityType");
					Inference inf;
					// In the abstraction view the inference is a value. A numeric or date
					// placeholder id gets a zero or the current date, the two boolean ids get the
					// shared true or false values, and any other id becomes a string value named
					// by the row.
					if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
						if (entityId.equals("val_NUM")) {
							Value val = new Value(new Long(0), entityId, false);
							val.setEngine(engine);
							inf = new Inference(val);
						} else if (entityId.equals("val_DATE")) {
							Value val = new Value(new Date(), entityId, false);
							val.setEngine(engine);
							inf = new Inference(val);
						} else if (entityId.equals("val_BOOLEAN_TRUE_0001")) {
							inf = new Inference(Value.BOOL_TRUE(engine));
						} else if (entityId.equals("val_BOOLEAN_FALSE_0002")) {
							inf = new Inference(Value.BOOL_FALSE(engine));
						} else {
							Value val = new Value(name, entityId, true);
							val.setEngine(engine);
							inf = new Inference(val);
						}
					} else {
						// In the action view the inference is a KC object of the row's entity
						// type, filled from the database; any type other than LUME or LUMP is read
						// as a protocol.
						Control_IPPC ippc;
						if (external.equals("LUME")) {
							ippc = new Control_LUME(engine);
						} else if (external.equals("LUMP")) {
							ippc = new Control_LUMP(engine);
						} else {
							ippc = new Control_Protocol(engine);
						}
						ippc.fillin(entityId, null);						 
						inf = new Inference(ippc);
					}
					inf.setId(inferencesRset.getString("inference.id"));
					inf.setDescription(inferencesRset.getString("description"));
					inf.setType(inferencesRset.getInt("type"));
					((Rule) container).setInference(inf);
					inferencesRset = null;
				} else if (containeeId.indexOf("Atom", 0) > -1) {
					ResultSet atomsRset = repository.loadEntities(containerId, "atom", containeeId, false);					
					atomsRset.next();
					String object = atomsRset.getString("object");
					int type = atomsRset.getInt("type");					
					String valueDataType = atomsRset.getString("valueDataType");
					Atom atm;
					if (type == Constants.ATOM_TYPE_VALUE) {
						String ownerPpcId = atomsRset.getString("ownerPpcId");
						String valueId = atomsRset.getString("entityId");
						logger.debug("The valueId is " + valueId);
						//check if the value is in the dataelements
						String sql = "select e.id as valueId from proteus.value a, proteus.valuecontain b, proteus.mapping c, dataelements.dataelement d, dataelements.valueitem e where a.id = b.valueId and b.containerId = c.id and c.ExternalId = d.id and d.valueDomain = e.valuedomain and a.value = e.value and a.id = '" + atomsRset.getString("entityId") + "'"; 
						ResultSet rs2 = getRepository().executeResultsetQry(sql);
						if(rs2.next()){
							logger.debug("Found matching id from value for id in valueItem");
							valueId = rs2.getString("valueId");
								
						}
						rs2 = null;
						Value val = new Value(object, valueId, false);
						val.setEngine(engine);
						atm = new Atom(val, ownerPpcId, valueDataType);
					} else {
						atm = new Atom(object, atomsRset.getString("entityId"), type, valueDataType);
						atm.setOwnerPpcId(atomsRset.getString("ownerPpcId"));
					}
					atm.setId(atomsRset.getString("atom.id"));
					atm.setDescription(atomsRset.getString("description"));
					atm.setOrder(atomsRset.getInt("order"));
					atomsRset = null;
					((Expression) container).addAtom(atm);
					}
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		}
		rs = null;
		repository = null;
	}

	/**
	 * Empties the repository tables.
	 */
	void emptyButton_actionPerformed(ActionEvent e) {
		getRepository().emptyTables();
	}

	/**
	 * Reloads the selected rule if the repository still has it; otherwise the rule in memory is
	 * bound again, which refreshes the tree and the translation. The graph is not redrawn.
	 */
	public void refreshRule() {
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			int selectedRuleIndex = ruleList.getSelectedIndex();
			if(selectedRuleIndex >= 0){
				RuleInfo ri = (RuleInfo) ruleListMdl.getElementAt(selectedRuleIndex);
				if(PrGlobals.getRulesRepository().findByRuleId(ri.id))
					setRule(loadRule(ri.id, false, engine));
				else
					setRule(getRule());	
			}
		}
		else if (ruleType == Constants.RULE_TYPE_ACTION){
			DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent();
			if (rlNode != null) {
				Object obj = (Object) rlNode.getUserObject();
				if (obj instanceof RuleInfo) {
					RuleInfo ri = (RuleInfo) obj;
					if(ri != null){
						if(PrGlobals.getRulesRepository().findByRuleId(ri.id))
							setRule(loadRule(ri.id, true, engine));
						else
							setRule(getRule());
					}
				}
			}
		}
		if (rule != null) {
			logger.debug("The rule id is " + rule.getId());
			ruleTree.setSelectionRow(0);
		}
		
	}
	
	
	/**
	 * Clears the loaded rule, its tree, text and figures. With deleteRules set in the abstraction
	 * view, the list selection is also cleared while load is false, so the listener does not
	 * reload a rule.
	 */
	public void removeRule(boolean deleteRules) {
		rule = null;
		ruleTree.setModel(null);
		rulePane.setText("");
		bshRulePane.setText("");
		myView.removeRule();
		ruleTreeValChanged();
		
		if(deleteRules && ruleType == Constants.RULE_TYPE_ABSTRACTION)
		{
			
			load = false;
			ruleList.clearSelection();
			load = true;
			
		}
	}
	
	/**
	 * Handles a list selection change. The event spans the old and new indexes, and the end that
	 * is not the new entry is the one being left. Moving from 2 to 5 leaves entry 2; moving from 5
	 * to 2 leaves entry 5. If that entry is unsaved, the user is asked to save; a refusal
	 * reselects it. A single-index event, or one caused by the code itself, only clears
	 * programmaticSelection and loads nothing.
	 */
	public void ruleList_valueChanged(ListSelectionEvent e) {
		if ((!ruleList.getValueIsAdjusting()) && (!ruleListMdl.isEmpty()) && ruleList.getSelectedIndex() >= 0) {
		
			int selectedRuleIdx = ruleList.getSelectedIndex();
			int clickedIdx = -1;
			RuleInfo rlInfo = (RuleInfo) ruleListMdl.getElementAt(selectedRuleIdx);
			logger.debug("ri.name=" + rlInfo.name);
			logger.debug("ri.id=" + rlInfo.id);
			logger.debug("ri.getOrder() = " + rlInfo.getOrder());
			RuleInfo riClk = null;
			int addProvisor = 0;
			if (ruleDeletedFlag) {
				addProvisor = -1;
				ruleDeletedFlag = false;
			}
			if (e.getFirstIndex() == e.getLastIndex() || programmaticSelection) {
				programmaticSelection = false;
			}
			else{
				
				if(ruleListMdl.getElementAt(e.getFirstIndex()) == rlInfo){
					clickedIdx = e.getLastIndex() + addProvisor;
				}
				else{
					clickedIdx = e.getFirstIndex() + addProvisor;
				}
				
				if (clickedIdx < ruleListMdl.getSize() && clickedIdx >= 0) {
					riClk = (RuleInfo) ruleListMdl.get(clickedIdx);
				}
				
				if (riClk != null && (!riClk.isSaved())) {
					if(checkAndSaveRule(riClk, clickedIdx)){
						riClk.setSaved(true);
						logger.debug("The selected index is " + ruleList.getSelectedIndex());
						if(load) loadSelectedRule();
						programmaticSelection = false;
					}
					else{				
						programmaticSelection = true;
						ruleList.setSelectedIndex(clickedIdx);
					}
				} else {
					if(load) loadSelectedRule();
				}
			}
		}
	}
	
	
	/**
	 * Returns the visible row of a node in the fully expanded action tree. For triggers with 2
	 * rules and 1 rule, the second trigger is row 3. A node that is not found returns the last
	 * row, or -1 for an empty tree.
	 */
	private int getRowForNode(DefaultMutableTreeNode lookupNode){
		int count = -1;
		DefaultMutableTreeNode rootTmp = (DefaultMutableTreeNode) actionRulesTreeMdl.getRoot();
		
		for(int i = 0; i < rootTmp.getChildCount(); i++){
			DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode) rootTmp.getChildAt(i);
			count++;
			if(rlNode == lookupNode){
				return count;
			}
			else{
				for(int j = 0; j < rlNode.getChildCount(); j++){
					count++;
					if(rlNode.getChildAt(j) == lookupNode){
						return count;
					}
				}
			}
		}
		
		return count;
	}

	/**
	 * With nothing selected there is nothing to lose, so leaving is allowed.
	 */
	public boolean checkAndSaveRule() {

	
		RuleInfo rlInfo = getSelectedRuleInfo();
		if(rlInfo == null){
			return true;
		}
		int clickedIdx = -1; 
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			clickedIdx = ruleList.getSelectedIndex();
		}
		else{
			
			clickedIdx = getRowForNode((DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent());
		}
		
		return checkAndSaveRule(rlInfo, clickedIdx);
		
	}
	
	public void changeSaveButtonState(boolean state){
		saveButton.setEnabled(state);
	}
	
	/**
	 * Decides whether the user may leave riClk, which sits at clickedIdx. It returns true at once
	 * when the entry is saved and the default is unchanged. When the rule can be saved, or the
	 * default changed, it asks save/discard/cancel; otherwise it warns that changes will be lost
	 * and asks yes/no.
	 */
	private boolean checkAndSaveRule(RuleInfo riClk, int clickedIdx){
		boolean canSwitch = true;
		int selectedIdx = -1;
		Rule wipRule = myView.ruleCreate();
		
		if (riClk.isSaved() && !isDefaultValueChanged) {
			return canSwitch;
		}
		
		// Placeholder and trigger entries have no stored name, so only real rule entries lend
		// their name to the rule being built.
		if(wipRule != null && !(riClk.getType().equals("New Rule")) && !(riClk.getType().equalsIgnoreCase("kc"))){
		 	wipRule.setName(riClk.toString());
		}
		if (isDefaultValueChanged || checkForEnablingSave(wipRule)) {
				
			if (riClk.isSaved() && !isDefaultValueChanged) {
				canSwitch = true;
				
				
			} else {
				
				// The entry being left is selected while it is saved, so saveRule deletes and
				// stores under its id; the earlier selection is restored afterwards.
				programmaticSelection = true;
				if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
					selectedIdx = ruleList.getSelectedIndex();
					ruleList.setSelectedIndex(clickedIdx);
				}
				
				canSwitch = saveRule(wipRule);
				isDefaultValueChanged = false;
				riClk.setSaved(canSwitch);	
				ruleList.setSelectedIndex(selectedIdx);
				programmaticSelection = false;
			}
		}
		else{
			int answer = -9999;
			answer = JOptionPane.showConfirmDialog(this, "The changes made will be lost. Do you want to continue?", "Greed", JOptionPane.YES_NO_OPTION);
			// OK_OPTION has the same value as YES_OPTION, so "yes" discards the changes and allows
			// leaving.
			if(answer == JOptionPane.OK_OPTION){
				canSwitch = true;
			}
			else{
				canSwitch  = false;
			}
		}
		return canSwitch;
	}
	
	
	/**
	 * Yes stores the default inference and, when present, the rule, then allows leaving. No
	 * discards and allows leaving. Cancel, or closing the dialog (-1), keeps the user on the rule.
	 * Save is disabled in all three cases.
	 */
	private boolean saveRule(Rule wipRule) {

		boolean canSwitch = true;
		int answer = -9999;
		answer = JOptionPane.showConfirmDialog(this, "Do you want to save the changes?", "Greed", JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.YES_OPTION) {
			PrGlobals.getRulesRepository().saveDefaultInference(this.kcId, defaultRuleTable, ruleType);
			if (wipRule != null) {
				saveRule(wipRule, false);
			}
		} 
		else if (answer == JOptionPane.CANCEL_OPTION || answer == -1) {
			canSwitch = false;
		}
		saveButton.setEnabled(false);
		return canSwitch;
	}

	public void showButton_actionPerformed(ActionEvent e) {
		myView.displayRule(rule);
	}

	void jMenuItem1_actionPerformed(ActionEvent e) {
		getRepository().emptyTables();
	}

	/**
	 * Handles an action tree selection. If the node being left is unsaved, the old node is
	 * reselected while the user is asked, and the new node is selected and loaded only if leaving
	 * is allowed.
	 */
	public void actionRulesTree_valueChanged(TreeSelectionEvent e) {
		if (programmaticSelection) return;
		DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent();
		DefaultMutableTreeNode oldSelectionNode = null;
		TreePath oldPath = e.getOldLeadSelectionPath();
		TreePath newPath = e.getNewLeadSelectionPath();
		if (oldPath != null)
			oldSelectionNode = (DefaultMutableTreeNode) oldPath.getLastPathComponent();
		if (oldSelectionNode != null && !((RuleInfo) oldSelectionNode.getUserObject()).isSaved()){
			
			programmaticSelection = true;
			actionRulesTree.setSelectionPath(oldPath);
			if(rlNode != null && checkAndSaveRule((RuleInfo)oldSelectionNode.getUserObject(), getRowForNode(oldSelectionNode))){
				actionRulesTree.setSelectionPath(newPath);
				loadSelectedRule();
			}
			else{
				actionRulesTree.setSelectionPath(oldPath);                                                            
			}	
			programmaticSelection = false;
		} 
		else {
			loadSelectedRule();
		}
	}
	
	/**
	 * In the action view only, clicking an LHS part that is not yet the trigger and has at least
	 * one inference target makes it the trigger, and the pending counts are refreshed.
	 */
	void toggleTrigger(Object obj, boolean newRule) {
		
		if (ruleType == Constants.RULE_TYPE_ABSTRACTION) return;
		if (obj instanceof FigPpc) {
			FigPpc ppcFig = (FigPpc) obj;
			if (!ppcFig.isRhs()) { //Only for LHS parts
				if(!ppcFig.isTrigger()){
					if (!((Control_LUMP) ((FigPpc) obj).getOwnerPPC().getOwnerKC()).getActionInfTargetKcs(((FigPpc) obj).getOwnerPPC().getId()).isEmpty()) {
						setTrigger(ppcFig, newRule);
						setNotificationMessage("There are " + getInferencePendingCount(myKc) + " inferences pending. " + "There are " + getValuesPendingCount(kcId) + " values pending. ");
					}
				}
			}
		}
	}
	
	/**
	 * Clears the trigger mark on every other part figure and sets it on this one, then replaces
	 * the right-hand column with this part's inference targets. With newRule set, a placeholder
	 * action rule is created for the new trigger.
	 */
	void setTrigger(FigPpc ppcFig, boolean newRule){
		List rootFigs = ((DefaultGraphModel) myView.getGraphLayoutCache().getModel()).getRoots();
		int rootFigsSize = rootFigs.size();
		for (int i = 0; i < rootFigsSize; i++) {
			Object ob = rootFigs.get(i);
			if (ob instanceof FigPpc) {
				if(!((FigPpc) ob).equals(ppcFig))
				{
					((FigPpc) ob).setTrigger(false);
				}
				else
				{
					logger.debug("the ppcFig is " + ppcFig);
					ppcFig.setTrigger(true);
					triggerKcId =  ((FigPpc)ob).getOwnerPPC().getId();
					if (newRule) {
						newActionRule();
					}
				}
			}
		}
	
		displayInfFigs(((Control_LUMP) myKc).getActionInfTargetKcs(ppcFig.getOwnerPPC().getId()).iterator());
		if (triggerKcId != null) {
			myView.actionRuleEnable(true);
		}
	}
	
	
	/**
	 * Returns the first placeholder node under any trigger, or null when there is none.
	 */
	private Object getNewRule(){
		Object newRuleNode = null;
		Object rootTmp = (Object) actionRulesTreeMdl.getRoot();
		for(int i = 0; i < actionRulesTreeMdl.getChildCount(rootTmp); i++){
			DefaultMutableTreeNode kcNode = (DefaultMutableTreeNode) actionRulesTreeMdl.getChild(rootTmp, i);
			for (int j = 0; j < actionRulesTreeMdl.getChildCount(kcNode); j++){
				DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode)actionRulesTreeMdl.getChild(kcNode, j);
				RuleInfo rlInfo = (RuleInfo)rlNode.getUserObject();
				if(rlInfo.toString().equals("New Rule")){
					newRuleNode = actionRulesTreeMdl.getChild(kcNode, j);
					return newRuleNode;
				}
			}
			
		}
		
		return newRuleNode;
	}
	

	public String getTriggerKcId() {
		return triggerKcId;
	}

	public void translateMenuItem_actionPerformed(ActionEvent e) {		
		translate();
	}
	
	
	/**
	 * Translates the current rule twice: the first result becomes the rule's text, the second
	 * fills the BeanShell pane, which is scrolled back to the top. The rule must not be null.
	 */
	public void translate(){
		Translator t = new Translator(myKc);
	 	
	 	String translatedText;
		
		translatedText = t.translate(1, rule, myKc.getId(), myKc.getName(), ruleType);
		rule.setText(translatedText); 
		
		translatedText = t.translate(2, rule, myKc.getId(), myKc.getName(), ruleType);
		bshRulePane.setText(translatedText); 
		
		
		bshRulePane.setCaretPosition(0);
		
	}

	/**
	 * Switches between the abstraction and action views after checkAndSaveRule allows leaving. The
	 * default cache is reset, the panels are swapped and everything is reloaded. The pending
	 * counts in the message are computed with the new rule type.
	 */
	public void ruleTypeToggleBtn_actionPerformed(ActionEvent e) {
		
		if (!checkAndSaveRule()) return;
		GraphModel graphModel = myView.getModel();
		if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
			ruleType = Constants.RULE_TYPE_ACTION;
			tempDefaultFlag = false;
			defaultInfValue = null;
			if (rule == null) {
				setNotificationMessage("No Rule selected.");
			} else {
				setNotificationMessage("There are " + getInferencePendingCount(myKc) + " inferences pending. " + "There are " + getValuesPendingCount(kcId) + " values pending. ");
			}
		}
		else{
			ruleType = Constants.RULE_TYPE_ABSTRACTION;
			tempDefaultFlag = false;
			defaultInfValue = null;
			setNotificationMessage("There are " + getInferencePendingCount(myKc) + " inferences pending. " + "There are " + getValuesPendingCount(kcId) + " values pending. ");
		}
		setRuleType();
		addRulesPanel();
		
		loadAll();
		
		
		// With no rule loaded in the action view, the first LHS part that has inference targets
		// becomes the trigger. A placeholder is inserted first under the trigger node with the
		// same name and selected.
		if(ruleType == Constants.RULE_TYPE_ACTION && rule == null){
			for (int i = 0; i < graphModel.getRootCount(); i++) {
				Object ob = graphModel.getRootAt(i);
					if (ob instanceof FigPpc) {
						if (!((FigPpc) ob).isRhs()) { //Only for LHS parts
							if (!((Control_LUMP) ((FigPpc) ob).getOwnerPPC().getOwnerKC()).getActionInfTargetKcs(((FigPpc) ob).getOwnerPPC().getId()).isEmpty()) {
								setTrigger(((FigPpc) ob), false);
								DefaultMutableTreeNode rootTmp = (DefaultMutableTreeNode) actionRulesTreeMdl.getRoot();
								for(int j = 0; j < actionRulesTreeMdl.getChildCount(rootTmp); j++){
									DefaultMutableTreeNode kcNode = (DefaultMutableTreeNode) actionRulesTreeMdl.getChild(rootTmp, j);
									
									if(((RuleInfo)(((DefaultMutableTreeNode)actionRulesTreeMdl.getChild(rootTmp, j)).getUserObject())).toString().equals(((FigPpc)ob).getOwnerPPC().getName())){
										RuleInfo ri = new RuleInfo("New Rule", "(1)", "New Rule", 0);
										DefaultMutableTreeNode rlNode = new DefaultMutableTreeNode(ri);
										((DefaultMutableTreeNode)actionRulesTreeMdl.getChild(rootTmp, j)).insert(rlNode, 0);
										this.expandTree(actionRulesTree);
										actionRulesTree.setSelectionPath(new TreePath(rlNode.getPath()));
									}
								}
								
								break;
							}
						}
					}
			}
		}
		else if(ruleType == Constants.RULE_TYPE_ABSTRACTION && rule == null){	
			// In the abstraction view a placeholder is appended and entry 0 is selected, which is
			// the placeholder only when the list was empty.
			RuleInfo ri = new RuleInfo("New Rule", "(1)", "New Rule", ruleList.getSelectedIndex());
			ruleListMdl.addElement(ri);
			ruleList.setSelectedIndex(0);
		}
	}
	
	/**
	 * Starts a new rule after checkAndSaveRule allows leaving the current one.
	 */
	public void newRuleButton_actionPerformed(ActionEvent e) {
		if (!checkAndSaveRule()) return;
		removeRule(true);
		if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
			int dupRuleIdx = -1;
			RuleInfo ri = null;
			
			// An existing placeholder is reused. Otherwise one is appended, and count, now the old
			// size, is its index: with 3 rules and no placeholder, entry 3 is added and selected.
			// An empty list gets no placeholder here.
			if (!ruleListMdl.isEmpty()) {
				int count = 0;
				Enumeration en = ruleListMdl.elements();
				while(en.hasMoreElements()){
					ri = (RuleInfo) en.nextElement();
					if(ri != null){
						if(ri.getType().equals("New Rule")){
							dupRuleIdx = count;
							break;
						}
					}
					count++;
				}
				if(dupRuleIdx < 0){
					ri = new RuleInfo("New Rule", "(1)", "New Rule", ruleList.getSelectedIndex());
					ruleListMdl.addElement(ri);
				}
				ruleList.setSelectedIndex(count);
			}
		}
		else{
			// The trigger is taken from the selected node, stepping from a rule node up to its
			// trigger node.
			TreePath path = actionRulesTree.getSelectionPath();
			DefaultMutableTreeNode kcNode = (DefaultMutableTreeNode)path.getLastPathComponent();
			
			
			if(((DefaultMutableTreeNode)kcNode.getParent()).getParent() != null){
				kcNode = (DefaultMutableTreeNode)kcNode.getParent();
			}
			triggerKcId = ((RuleInfo)kcNode.getUserObject()).getId();
			this.newActionRule();
			// mark the LHS part of the trigger KC as the trigger
			GraphModel model = myView.getModel();
			for (int i = 0; i < model.getRootCount(); i++) {
				Object obj = model.getRootAt(i);
				if (obj instanceof FigPpc) {
					FigPpc ppcFig = (FigPpc) obj;
					if (!ppcFig.isRhs()) { //Only for LHS parts
						if(((FigPpc)obj).getOwnerPPC().getId().equals(getTriggerKcId())){
							setTrigger((FigPpc)obj, false);
							break;
						}
					}
				}
			}
		}
		saveButton.setEnabled(false);
	}
	
	
	/**
	 * Keeps at most one placeholder in the action tree. A placeholder under a different trigger is
	 * removed and one is created under the current trigger; one already under the current trigger
	 * is kept.
	 */
	private void newActionRule(){
		Object newRuleNode = this.getNewRule();
		DefaultMutableTreeNode rlNode = null;
		if(newRuleNode != null){
			RuleInfo rlInfo = (RuleInfo)((DefaultMutableTreeNode) newRuleNode).getUserObject();
			
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)((DefaultMutableTreeNode) newRuleNode).getParent();
			
			RuleInfo parentInfo = null;
			if(parent != null){
				parentInfo = (RuleInfo)(parent).getUserObject();
			}
			if(rlInfo.toString().equals("New Rule") && !parentInfo.getId().equals(triggerKcId)){
				actionRulesTreeMdl.removeNodeFromParent((DefaultMutableTreeNode)newRuleNode);
				this.createNewActionRule();
			}
		}
		else{
			this.createNewActionRule();
		}
	}
	
	
	
	/**
	 * Adds a placeholder as the last child of the current trigger node, unless one is already
	 * there, and selects it. nodesTraversed counts the rows before that node. With triggers
	 * holding 2 rules and 1 rule, adding to the second gives 3 + (1+1) = 5, the new child's row.
	 */
	private void createNewActionRule(){
		boolean ruleCreated = false;
		int nodesTraversed = 0;
		Object rootTmp = (Object) actionRulesTreeMdl.getRoot();
		for(int i = 0; i < actionRulesTreeMdl.getChildCount(rootTmp); i++){
			if(((RuleInfo) ((DefaultMutableTreeNode) actionRulesTreeMdl.getChild(rootTmp, i)).getUserObject()).getId().equals(getTriggerKcId())){
				DefaultMutableTreeNode kcNode = (DefaultMutableTreeNode) actionRulesTreeMdl.getChild(rootTmp, i);
				
				for (int j = 0; j < actionRulesTreeMdl.getChildCount(kcNode); j++){
					DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode)actionRulesTreeMdl.getChild(kcNode, j);
					RuleInfo rlInfo = (RuleInfo)rlNode.getUserObject();
					if(rlInfo.toString().equals("New Rule")){
						ruleCreated = true;
						break;
					}
				}
				if(!ruleCreated){
					RuleInfo rlInfo = new RuleInfo("New Rule", "(1)", "New Rule", 0);
					DefaultMutableTreeNode rlNode = new DefaultMutableTreeNode(rlInfo);
					int count = nodesTraversed + (actionRulesTreeMdl.getChildCount(kcNode) + 1);
					actionRulesTreeMdl.insertNodeInto(rlNode, kcNode, actionRulesTreeMdl.getChildCount(kcNode));
					
					this.expandTree(actionRulesTree);
					actionRulesTree.setSelectionInterval(count, count);
				}
				break;
			}
			else{
				DefaultMutableTreeNode kcNode = (DefaultMutableTreeNode) actionRulesTreeMdl.getChild(rootTmp, i);
				nodesTraversed += (actionRulesTreeMdl.getChildCount(kcNode) + 1);
			}
		}
	}
	

	/**
	 * Deletes the selected rule and reloads. With nothing selected, an empty id is passed to the
	 * repository.
	 */
	public void deleteRuleButton_actionPerformed(ActionEvent e) {
		String ruleId = "";
		int ruleIndex = -1;
		RuleInfo rlInfo = null;
		if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
			ruleIndex = ruleList.getSelectedIndex();
			if(ruleIndex >= 0){
				rlInfo = (RuleInfo) ruleListMdl.getElementAt(ruleIndex);
			}
		}
		else if(ruleType == Constants.RULE_TYPE_ACTION){
			DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent();
			if (rlNode != null) {
				Object obj = (Object) rlNode.getUserObject();
				if (obj instanceof RuleInfo) {
					rlInfo = (RuleInfo) obj;
				}
			}
		}
		
		if(rlInfo != null){
			ruleId = rlInfo.id;
		}
		deleteRule(ruleId);
		
		// When the action tree is left with no selection, the first LHS part that has targets
		// becomes the trigger, a placeholder goes first under its node, and row 1 is selected.
		if(getSelectedRuleInfo() == null && ruleType == Constants.RULE_TYPE_ACTION){
			GraphModel model = myView.getModel();
			if(ruleType == Constants.RULE_TYPE_ACTION && rule == null){
				for (int i = 0; i < model.getRootCount(); i++) {
					Object obj = model.getRootAt(i);
						if (obj instanceof FigPpc) {
							if (!((FigPpc) obj).isRhs()) { //Only for LHS parts
								if (!((Control_LUMP) ((FigPpc) obj).getOwnerPPC().getOwnerKC()).getActionInfTargetKcs(((FigPpc) obj).getOwnerPPC().getId()).isEmpty()) {
									setTrigger(((FigPpc) obj), false);
									DefaultMutableTreeNode rootTmp = (DefaultMutableTreeNode) actionRulesTreeMdl.getRoot();
									for(int j = 0; j < actionRulesTreeMdl.getChildCount(rootTmp); j++){
										DefaultMutableTreeNode kcNode = (DefaultMutableTreeNode) actionRulesTreeMdl.getChild(rootTmp, j);
										
										if(((RuleInfo)(((DefaultMutableTreeNode)actionRulesTreeMdl.getChild(rootTmp, j)).getUserObject())).toString().equals(((FigPpc)obj).getOwnerPPC().getName())){
											RuleInfo ri = new RuleInfo("New Rule", "(1)", "New Rule", 0);
											DefaultMutableTreeNode rlNode = new DefaultMutableTreeNode(ri);
											((DefaultMutableTreeNode)actionRulesTreeMdl.getChild(rootTmp, j)).insert(rlNode, 0);
											this.expandTree(actionRulesTree);
											actionRulesTree.setSelectionInterval(1, 1);
										}
									}
									
									break;
								}
							}
						}
				}
			}
		}
		ruleDeletedFlag = true;
		setNotificationMessage("There are " + getInferencePendingCount(myKc) + " inferences pending. " + "There are " + getValuesPendingCount(kcId) + " values pending. ");
	}
	
	/**
	 * Deletes every abstraction rule stored under the container.
	 */
	public static void deleteRules(String containerId){
		String sql = "SELECT rule.id FROM rules.contain INNER JOIN  rules.rule ON (contain.containeeId =  rule.id) WHERE (contain.containerId = '" +containerId + "')";
		ResultSet rs = getRepository().executeResultsetQry(sql);
		RulesRepository repository = getRepository();
		try {
			while(rs.next()){
				repository.deleteRule(containerId, rs.getString(1), false);
			}
			rs = null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// A KC without abstraction rules offers a new rule entry, as the editor does when it opens on one
	private void offerNewRule(){
		if(rule == null && ruleType == Constants.RULE_TYPE_ABSTRACTION){
			ruleListMdl.addElement(new RuleInfo("New Rule", "(1)", "New Rule", ruleList.getSelectedIndex()));
			ruleList.setSelectedIndex(0);
		}
	}

	private void deleteRule(String ruleId){
		getRepository().deleteRule(this.kcId, ruleId, ruleType == Constants.RULE_TYPE_ACTION);
		loadAll();
		// No rule is loaded in the abstraction view,
		// so a new rule entry is offered instead
		if(rule == null && ruleType == Constants.RULE_TYPE_ABSTRACTION){
			RuleInfo ri = new RuleInfo("New Rule", "(1)", "New Rule", ruleList.getSelectedIndex());
			ruleListMdl.addElement(ri);
			ruleList.setSelectedIndex(0);
		}
	}

	/**
	 * Returns the stored order of an expression or atom, or -1 for any other node.
	 */
	public int getOrder(Object userObj) {
		
		if (userObj instanceof Expression) {
			return ((Expression) userObj).getOrder();
		} else if (userObj instanceof Atom) {
			return ((Atom) userObj).getOrder();
		} else {
			return -1;
		}
	}
	
	private void setOrder(Object userObj, int order) {
		if (userObj instanceof Expression) {
			((Expression) userObj).setOrder(order);
		} else if (userObj instanceof Atom) {
			((Atom) userObj).setOrder(order);
		} 
	}

	/**
	 * Moves the selected rule-tree node one place up. It swaps order values with the previous
	 * sibling and moves the node in the model. If target at index 2 has order 7 and the sibling at
	 * index 1 has order 4, target gets 4 and index 1, and the sibling gets 7.
	 */
	public void tokenUpButton_actionPerformed(ActionEvent e) {
		if (ruleTree.getLastSelectedPathComponent() != null) {
			DefaultMutableTreeNode target = (DefaultMutableTreeNode) ruleTree.getLastSelectedPathComponent();
			int targetOrder = getOrder(target);
			if (!target.isRoot()) {
				Expression parent =  (Expression) target.getParent();
				int targetIndex = parent.getIndex(target);
				if (targetIndex > 0) {
					int previousIndex = targetIndex - 1;
					Object previousSibling = rlModel.getChild(parent, previousIndex);
					int previousSiblingOrder = getOrder(previousSibling);
					setOrder(target, previousSiblingOrder);
					setOrder(previousSibling, targetOrder);
					// For operators in the ordered group, the figures in the view are told of the
					// new order as well.
					if (GreedView.doesBelongToOperatorGroup(parent.getOperator(), Constants.OPERATOR_GROUP_ORDERED)) {
						myView.changeOrderForExpression(parent);
					}
					rlModel.removeNodeFromParent(target);
					rlModel.insertNodeInto(target, parent, previousIndex);
					translate();
					saveButton.setEnabled(true);
					getSelectedRuleInfo().setSaved(false);
				}
			}
		}
	}

	/**
	 * Mirror of tokenUp: swaps order values with the next sibling and moves the node one place
	 * down.
	 */
	public void tokenDownButton_actionPerformed(ActionEvent e) {
		if (ruleTree.getLastSelectedPathComponent() != null) {
			DefaultMutableTreeNode target = (DefaultMutableTreeNode) ruleTree.getLastSelectedPathComponent();
			int targetOrder = getOrder(target);
			if (!target.isRoot()) {
				Expression parent =  (Expression) target.getParent();
				int targetIndex = parent.getIndex(target);
				if (targetIndex < parent.getChildCount() - 1) {
					int nextIndex = targetIndex + 1;
					Object nextSibling = rlModel.getChild(parent, nextIndex);
					int nextSiblingOrder = getOrder(nextSibling);
					setOrder(target, nextSiblingOrder);
					setOrder(nextSibling, targetOrder);
					if (GreedView.doesBelongToOperatorGroup(parent.getOperator(), Constants.OPERATOR_GROUP_ORDERED)) {
						myView.changeOrderForExpression(parent);
					}
					rlModel.removeNodeFromParent(target);
					rlModel.insertNodeInto(target, parent, nextIndex);
					translate();
					saveButton.setEnabled(true);
					getSelectedRuleInfo().setSaved(false);
				}
			}
		}
	}

	/**
	 * Swaps the selected rule with the next one and renumbers every entry from 0. For example,
	 * moving A down in [A, B, C] gives [B, A, C] with orders 0, 1, 2. The orders reach the
	 * database only through Fix Order.
	 */
	public void ruleDownBtn_actionPerformed(ActionEvent e) {
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			int ruleIndex = ruleList.getSelectedIndex();
			if (ruleIndex < 0)
				return;
			Object ob = ruleListMdl.getElementAt(ruleIndex);
			if (!ruleListMdl.lastElement().equals(ob)) {
				Object obj2 = ruleListMdl.getElementAt(ruleIndex + 1);
				ruleListMdl.setElementAt(ob, ruleIndex + 1);
				ruleListMdl.setElementAt(obj2, ruleIndex);
				ruleList.setSelectedIndex(ruleIndex + 1);
				this.orderChanged = true;
			}
			
			if (orderChanged) {
				int order = 0;
				Enumeration en = ruleListMdl.elements();
				while(en.hasMoreElements()){
					RuleInfo ri = (RuleInfo) en.nextElement();
					ri.setOrder(order);
					logger.debug("GreedFrame.java.ruleUpBtn_actionPerformed:1528 order = " + order);
					order++;
				}
			}
		}
	}
	
	/**
	 * Swaps the selected rule with the previous one and renumbers every entry from 0; the first
	 * entry cannot move up.
	 */
	void ruleUpBtn_actionPerformed(ActionEvent e) {
		
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			
			int ruleIndex = ruleList.getSelectedIndex();
			if (ruleIndex < 0)
				return;
			Object ob = ruleListMdl.getElementAt(ruleIndex);
			if (!ruleListMdl.firstElement().equals(ob)) {
				Object obj2 = ruleListMdl.getElementAt(ruleIndex - 1);
				ruleListMdl.setElementAt(ob, ruleIndex - 1);
				ruleListMdl.setElementAt(obj2, ruleIndex);
				ruleList.setSelectedIndex(ruleIndex - 1);
				this.orderChanged = true;
			}
			
			if (orderChanged) {
				int order = 0;
				Enumeration en = ruleListMdl.elements();
				while(en.hasMoreElements()){
					RuleInfo ri = (RuleInfo) en.nextElement();
					ri.setOrder(order);
					logger.debug("GreedFrame.java.ruleUpBtn_actionPerformed:1528 order = " + order);
					order++;
				}
			}
		}
	}
	

	/**
	 * Reloads the rule list and keeps the current rule selected, but only when the selected entry
	 * is saved. A placeholder is skipped in the action view.
	 */
	void refreshRuleListBtn_actionPerformed(ActionEvent e) {
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			if(((RuleInfo)ruleList.getSelectedValue()).isSaved())
				loadRules(kcId, rule.getId());
		}
		else if(ruleType == Constants.RULE_TYPE_ACTION && !(((RuleInfo)((DefaultMutableTreeNode)actionRulesTree.getLastSelectedPathComponent()).getUserObject()).toString().equals("New Rule"))){
			if(getSelectedRuleInfo().isSaved())
				loadRules(kcId, rule.getId());
		}
		
	}
	
	void orderRulesButton_actionPerformed(ActionEvent e) {
		orderRules();
	}
	
	/**
	 * A rule that is already stored keeps its name. A placeholder gets orig plus " - N", where N
	 * is one more than the largest all-digit suffix found. For example, "Rule - 2", "Rule - 10"
	 * and "Rule - x" give "Rule - 11". The action view scans every node in the tree.
	 */
	public String getNewRuleNameNumbered(String orig, int ruleType){
		RuleInfo ri = null;
		String sval = "";
		if(ruleType == Constants.RULE_TYPE_ABSTRACTION){
			ri = (RuleInfo)ruleList.getSelectedValue();
			if(!(ri.getType().equals("New Rule"))){
				sval = ri.name;
			}
			else{
				Enumeration en = ruleListMdl.elements();
				int num = 0;
				while(en.hasMoreElements()){
					ri = (RuleInfo) en.nextElement();
					if(ri.name.startsWith(orig + " - ")){
						int k = orig.length();
						String sn = ri.name.substring(k + 3);
						if(!Util.nullOrEmpty(sn) && sn.matches("\\d+")){
							int j = Integer.parseInt(sn);
							if(j > num)
								num = j;
						}
					}
				}
				num = num + 1;
				sval = orig + " - " + num;
			}
		}
		else{
			if(actionRulesTree.getSelectionCount() > 0){
				DefaultMutableTreeNode rlNode = (DefaultMutableTreeNode) actionRulesTree.getLastSelectedPathComponent();
				if (rlNode != null){
					
					if(!((RuleInfo)(rlNode.getUserObject())).name.equals("New Rule")){
						return ((RuleInfo)(rlNode.getUserObject())).name;
					}
				}
			}
			Enumeration en = ((DefaultMutableTreeNode)((DefaultMutableTreeNode)actionRulesTreeMdl.getRoot())).depthFirstEnumeration();
			
			int num = 0;
			while(en.hasMoreElements()){
				
				Object obj = ((DefaultMutableTreeNode)en.nextElement()).getUserObject();
				if (obj instanceof RuleInfo) {
					ri = (RuleInfo)obj;
					if(ri.name.startsWith(orig + " - ")){
						int k = orig.length();
						String sn = ri.name.substring(k + 3);
						if(!Util.nullOrEmpty(sn) && sn.matches("\\d+")){
							int j = Integer.parseInt(sn);
							if(j > num)
								num = j;
						}
					}
				}
			}
			num = num + 1;
			sval = orig + " - " + num;
		}
		return sval; 
		
	}

	/**
	 * Copies the indented text of the selected rule-tree node to the system clipboard; with no
	 * selection, an empty string is copied.
	 */
	void copyBtn_actionPerformed(ActionEvent e) {
		String pad = "";
		String text = "";
		if (selectedNode != null) {
			text += getText(selectedNode, pad);
		}
		StringSelection stringSelection = new StringSelection(text);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		try {
			Clipboard clipboard = toolkit.getSystemClipboard();
			clipboard.setContents(stringSelection, stringSelection);
		} catch(Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * gets the textual representation of this part of the rule
	 * @param node the rule part to describe
	 * @param pad indentation prefix for this level
	 * @return the indented text of the node and its children
	 */
	private String getText(SaveableTreeNode node, String pad) {
		String result = "";
		String nodeToStringRepresentation;
		if (node instanceof Expression) {
			Expression expr = (Expression) node;
			// An expression is shown by its operator string, with a space on each side; any other
			// node by its own string. Each level of children is indented by one more tab.
			nodeToStringRepresentation = " " + Expression.operatorAsStr(expr.getOperator(), false) + " ";
		} else {
			nodeToStringRepresentation = "" + node;
		}
		result += pad + nodeToStringRepresentation + "\n";
		pad += "\t";
		for (int i = 0; i < node.getChildCount(); i++) {
			result += getText((SaveableTreeNode)node.getChildAt(i), pad);
		}
		return result;
	}

	public void pickButton_actionPerformed(ActionEvent e) {		
		pickKc();
	}
	
	public void pickMenuItem_actionPerformed(ActionEvent e) {		
		pickKc();
	}
	
	public void setNotificationMessage(String message){
		statusBar.setText(message);		
	}
	
	/**
	 * Selects the first visible row whose node id matches; nodes inside collapsed rows are not
	 * searched.
	 */
	void selectInRuleTree(String ruleId) {
		for (int i = 0; i < ruleTree.getRowCount(); i++) {
			TreePath tmpPath = ruleTree.getPathForRow(i);
			SaveableTreeNode ruleNode = (SaveableTreeNode) tmpPath.getLastPathComponent();
			if (ruleNode.getId().equals(ruleId)) {
				ruleTree.setSelectionPath(tmpPath);
				break;
			}
		}
	}
	
	
}
