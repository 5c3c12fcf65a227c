/*
 * Builds the main window of a graphical rule editor: it draws a chosen KC's parts, and either its
 * values or its inference targets, on a JGo diagram; it lists the KC's stored rules; and it loads,
 * edits, reorders, tests, copies, saves and deletes those rules. A KC is picked by id and type and
 * loaded into a controller. loadRules then fills the abstraction list or the action tree from the
 * database, and loadSelectedRule rebuilds the chosen rule as an element tree and a diagram.
 * ruleType switches the whole frame between abstraction and action views, swapping panels and
 * reloading everything. Action rules need a trigger part, set through toggleTrigger, and that
 * trigger also decides which targets are drawn. All storage goes through one static
 * RulesRepository, and each constructor publishes the frame and base URL in PrGlobals.
 */
package org.torravel.protean.rules;

import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoViewEvent;
import com.nwoods.jgo.JGoViewListener;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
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
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUME;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Control_Protocol;
import org.torravel.protean.PpcDb;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.protean.ToolTippedList;
import org.torravel.protean.Util;
import org.torravel.protean.rules.figs.FigPpc;
import org.torravel.protean.rules.figs.FigToAdd;
import org.torravel.protean.rules.figs.FigValue;
import org.torravel.protean.rules.model.ActionRule;
import org.torravel.protean.rules.model.Atom;
import org.torravel.protean.rules.model.Constants;
import org.torravel.protean.rules.model.Expression;
import org.torravel.protean.rules.model.Inference;
import org.torravel.protean.rules.model.Rule;
import org.torravel.protean.rules.model.Saveable;
import org.torravel.protean.rules.model.SaveableTreeNode;
import org.torravel.proteus.Value;
import org.torravel.proteus.inference.InferenceTool;

public class GreedFrame extends JFrame {
    private static final String version = "1.1";
    private static final String copyrightYears = "2003-2007";
    
    /**
     * waitCursor is shown on the view or the frame while a KC and its rules load. cursor puts the
     * normal pointer back afterwards, and it is also the fallback when a figure button's custom
     * cursor cannot be built.
     */
    private final Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private final Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);

    /**
     * Selected by default in jbInit. While selected, every save rewrites the KC's abstraction or
     * action inference tool class and id and marks the KC modified.
     */
    JCheckBox cangeKcToolsChkBx = new JCheckBox();
    /**
     * Decides whether Exit ends the JVM or only hides the frame, and whether saveRule also saves
     * the KC controller itself.
     */
    boolean standAlone = false;
    MyListRenderer lRndr=new MyListRenderer();
    
    /**
     * Static, so every frame and the static loadRule and loadContents share one repository
     * instance.
     */
    static final RulesRepository repository = new RulesRepository();
    FigToAdd exprFig;
    JMenuItem translateMenuItem = new JMenuItem();
    JButton ruleTypeToggleBtn = new JButton();
    /**
     * Holds the figure type of the armed toolbar button. OPERATOR_TYPE_NULL means no button is
     * armed. Every background click sets it back to that value, so each armed button places at
     * most one figure.
     */
    int figTypeButtonClicked = Constants.OPERATOR_TYPE_NULL;
    
    /**
     * The rule being edited, or null when none is loaded. setRule sets it and removeRule clears
     * it; saveRule, translate and the Test button read it.
     */
    Rule rule;
    /**
     * Tree model wrapped around rule. The element up and down moves go through it so that ruleTree
     * is told about each change.
     */
    DefaultTreeModel rlModel;
    /**
     * Rebuilt by each loadRules call in the action view. getNewRuleNameNumbered walks it to find
     * names already in use.
     */
    DefaultTreeModel actionRulesTreeMdl;
    boolean draggingLink;
    
    /**
     * The icons are resolved relative to the package of Protean through getResource, and all
     * frames share them.
     */
    static final ImageIcon pickIcn = new ImageIcon(
			Protean.class.getResource("../../../images/pick.gif"));
    static final ImageIcon newIcn = new ImageIcon(
			Protean.class.getResource("../../../images/new.gif"));
    static final ImageIcon saveicn = new ImageIcon(
			Protean.class.getResource("../../../images/save.gif"));
    static final ImageIcon testicn = new ImageIcon(
			Protean.class.getResource("../../../images/test2.gif"));
    static final ImageIcon toggleicn = new ImageIcon(
			Protean.class.getResource("../../../images/toggle.gif"));
    static final ImageIcon togglegreyicn = new ImageIcon(
			Protean.class.getResource("../../../images/toggleGrey.gif"));
    static final ImageIcon upicn = new ImageIcon(
			Protean.class.getResource("../../../images/up.gif"));
    static final ImageIcon downIcn = new ImageIcon(
			Protean.class.getResource("../../../images/down.gif"));    
    static final ImageIcon copyIcn = new ImageIcon(
			Protean.class.getResource("../../../images/Copy.gif"));

    /**
     * Controller of the loaded KC. loadKC replaces it, or the Control_IPPC constructor receives
     * it. Action-view paths cast it to Control_LUMP.
     */
    Control_IPPC myKc; 

	JPanel contentPane;
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	JToolBar toolBar = new JToolBar();
	JLabel statusBar = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	
	private Point myDefaultLocation = new Point(10,10);
	
	private boolean draggingPreBuiltPpc;
	GreedView myView;
	JSplitPane jSplitPane1 = new JSplitPane();
	
	/**
	 * kcType is expected to be "LUME", "Protocol" or "LUMP". loadKC picks the controller class
	 * from it, and loadRules uses it as a table name.
	 */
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
	JEditorPane rulePane = new JEditorPane(
			"text/html", "");
    JScrollPane jScrollPane3 = new JScrollPane();
    BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	JButton saveButton = new JButton();
    JSplitPane ltPanel = new JSplitPane();
	JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel2 = new JLabel();
    BorderLayout borderLayout11 = new BorderLayout();
    JLabel jLabel4 = new JLabel();
    BorderLayout borderLayout12 = new BorderLayout();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout13 = new BorderLayout();
    JButton testButton = new JButton();
    JEditorPane bshRulePane = new JEditorPane(
			"text/html", "");
    BorderLayout borderLayout14 = new BorderLayout();
    JScrollPane jScrollPane4 = new JScrollPane();
    JPanel bshViewPane = new JPanel();
    //rules figures buttons
    FigToggleBtn andButton = new FigToggleBtn(Constants.OPERATOR_TYPE_AND,this);
        FigToggleBtn orButton = new FigToggleBtn(Constants.OPERATOR_TYPE_OR,this);
        FigToggleBtn xorButton = new FigToggleBtn(Constants.OPERATOR_TYPE_XOR,this);
        FigToggleBtn plusButton = new FigToggleBtn(11,this);
        FigToggleBtn minusButton = new FigToggleBtn(12,this);
        FigToggleBtn multiplyButton = new FigToggleBtn(13,this);
        FigToggleBtn divideButton = new FigToggleBtn(14,this);
        FigToggleBtn greaterButton = new FigToggleBtn(Constants.OPERATOR_TYPE_GT,this);
        FigToggleBtn lesserButton = new FigToggleBtn(Constants.OPERATOR_TYPE_LT,this);
        FigToggleBtn greaterEqButton = new FigToggleBtn(Constants.OPERATOR_TYPE_GE,this);
        FigToggleBtn lesserEqButton = new FigToggleBtn(7,this);
        FigToggleBtn notEqButton = new FigToggleBtn(Constants.OPERATOR_TYPE_NE,this);
        FigToggleBtn moduloButton = new FigToggleBtn(Constants.OPERATOR_TYPE_MODULO,this);
        FigToggleBtn concatButton = new FigToggleBtn(Constants.OPERATOR_TYPE_CONCAT,this);
        FigToggleBtn numFigButton = new FigToggleBtn(0,this);
        //end
   JTree ruleTree;
    JButton pickButton = new JButton();
    /**
     * Either RULE_TYPE_ABSTRACTION or RULE_TYPE_ACTION. It starts as abstraction in the
     * constructor and is flipped by the toggle button; almost every load, save and delete path
     * branches on it.
     */
    private int ruleType;
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JScrollPane abstRulesScrollPane = new JScrollPane();
    /**
     * In the abstraction view this list holds one RuleInfo per stored rule, in database order. The
     * up and down buttons renumber each entry's order from its position.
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
    JTree actionRulesTree = new JTree();
	/**
	 * The node last selected in ruleTree, or null when nothing is selected. The copy button and
	 * the description field act on it.
	 */
	SaveableTreeNode selectedNode;

    /**
     * Reloads the KC named by kcId and kcType from scratch. It starts from an empty diagram,
     * builds a matching controller, fills it, then draws it, with the wait cursor shown meanwhile.
     */
    void loadKC() {
        myView.setCursorImmediately(waitCursor);
        myView.setDocument(new JGoDocument());
        // LUME KCs only have abstraction rules, so the view is forced to abstraction and
        // setRuleType greys out the toggle. The other types re-enable the toggle.
        if (kcType.equals("LUME")) {
            ruleType = Constants.RULE_TYPE_ABSTRACTION;
            setRuleType();
            myKc = new Control_LUME();
        } else {
            ruleTypeToggleBtn.setEnabled(true);
            if (kcType.equals("Protocol")) {
                myKc = new Control_Protocol();
            } else if (kcType.equals("LUMP")) {
                myKc = new Control_LUMP();
            } else {
                System.err.println("cannot load the type of entity '"+kcType+"', has to be'Protocol', 'LUMP', or 'LUME'.");

			}
        }
        // Fills the new controller with the stored data for kcId before displayKc reads its parts
        // and values.
        myKc.fillin(kcId, null);
        displayKc();
        myView.setCursor(cursor);
    }

    /**
     * Handles a click on empty diagram space.
     */
    protected void backgroundClick(Point pt) {
    	pt.translate(-10,-10);//to deal with width and height
    	// Only when a figure button is armed is a FigToAdd dropped at the shifted point. The shift
    	// of 10 matches the cursor hotspot of (10,10) in figBtnOrBackgroundClicked, so the
    	// figure's corner lands where the cursor image's corner was drawn.
    	if (figTypeButtonClicked != Constants.OPERATOR_TYPE_NULL) {
    		FigToAdd oFig = new FigToAdd(figTypeButtonClicked, "*new*");
    		oFig.setLocation(pt);
    		myView.getDocument().addObjectAtTail(oFig);
    		if (figTypeButtonClicked == 0) {
    			//edit number figs on interactive creation
    			oFig.startEdit(myView,pt);
			}
    	}
        // Disarms whether or not a figure was placed, and restores the default cursor through the
        // restore path.
        figTypeButtonClicked = Constants.OPERATOR_TYPE_NULL;
        figBtnOrBackgroundClicked(true, null);
    }
    /**
     * With restore true it only clears the armed state, and button may then be null. With restore
     * false it arms button: it records its figure type, marks it selected and builds a cursor from
     * its image.
     */
    void figBtnOrBackgroundClicked(boolean restore,FigToggleBtn button) {
       Cursor cur = cursor;
       // Every FigToggleBtn in toolBar is deselected first, so at most one figure button shows as
       // selected. Buttons placed outside toolBar are not reached.
       for (int i = 0; i < toolBar.getComponents().length; i++) {
            
            if (toolBar.getComponent(i) instanceof FigToggleBtn) {
                FigToggleBtn tbt2 = (FigToggleBtn) toolBar.getComponent(i);
                tbt2.setSelected(false);
       	    }
        }
        if (!restore) {
        	figTypeButtonClicked = button.getFigType();
        	String url = button.getImagePath();
        	button.setSelected(true);

        	// The image path is resolved against PrGlobals.baseUrl. On a MalformedURLException the
        	// trace is printed and cur stays the default cursor.
        	try {
				getToolkit();
				Image img = Toolkit.getDefaultToolkit().getImage(
						new java.net.URL(PrGlobals.baseUrl, url));

				getToolkit();
				cur = Toolkit.getDefaultToolkit().createCustomCursor(img,
						new Point(10, 10), "");



				} catch (MalformedURLException ex) {
					ex.printStackTrace();
				}

            }
        myView.setCursor(cur);
    }
    public void figSelected(JGoObject fig) {
    }

    public void figUnselected() {
        exprFig = null;
    }
    /**
     * Left edge and top of the right-hand column, where values or inference targets are drawn. The
     * KC's parts go in a left column starting at (8,14).
     */
    int horiGap = 600;
    int vertiGap = 20;

    /**
     * Draws the loaded KC: its parts go in a left column, and the right column gets either its
     * inference targets or its permissible values. It then shows the KC's name and id and clears
     * any previous rule tree and rule text. It returns at once when myKc is null.
     */
    private void displayKc() {
        JGoDocument doc= myView.getDocument();
        JGoObject prevObj = null;
        if (myKc == null)return;
        Iterator iter = myKc.getParts().iterator();

        while (iter.hasNext()) {
            Control_PPC ppc = (Control_PPC) iter.next();
            FigPpc fg = new FigPpc(ppc,false);
            // Each part after the first is pinned by a spot to the previous figure and then pushed
            // 14 pixels down, so the parts form a column in getParts order.
            if (prevObj!=null) {
                fg.setSpotLocation(1, prevObj, 7);
                fg.setLocationOffset(fg.getLocation(), new Point(0,14));
            } else {
                fg.setLocation(8,14);
            }
            doc.addObjectAtTail(fg);
            prevObj = fg;
		}

        //the action view of a LUMP or Protocol shows the inference targets, otherwise the values
        if ((kcType.equals("LUMP") || kcType.equals("Protocol")) && (ruleType == Constants.RULE_TYPE_ACTION)) {
            Iterator itr = ((Control_LUMP)myKc).getActionInfTargetKcs().iterator();
            displayInfFigs(itr);
        } else {
            FigValue prevVal = null;
            // Values are stacked 34 pixels apart starting at (600,20). A null or empty value list
            // draws nothing.
            if (myKc.isStr()) {
                //because this is a string kc they have coded some values
                Vector ppcValues = myKc.getPermissibleValues();
                if (ppcValues != null
                        && !ppcValues.isEmpty()) {
                    Iterator it = ppcValues.iterator();

                    while (it.hasNext()) {
                        Value aVal = (Value) it.next();
                        FigValue valF = new FigValue(myKc, aVal, true);

                        if (prevVal != null) {
                            valF.setSpotLocation(1, prevVal,
                                    7);
                            valF.setLocationOffset(valF.getLocation(),
                                    new Point(0, 34));
                        } else {
                            valF.setLocation(horiGap, vertiGap);
                        }

                        doc.addObjectAtTail(valF);
                        prevVal = valF;
                    }
                }
            			//it's a boolean
            } else if (myKc.isBool()) {
                FigValue valF = new FigValue(myKc, Value.BOOL_TRUE(), true);
                valF.setLocation(horiGap, vertiGap);
                doc.addObjectAtTail(valF);

                FigValue val2 = new FigValue(myKc, Value.BOOL_FALSE(), true);
                val2.setSpotLocation(1, valF, 7);
                val2.setLocationOffset(val2.getLocation(), new Point(0, 34));
                doc.addObjectAtTail(val2);
				//it's numeric              
            } else if (myKc.isNumeric()) {
                FigValue valF = new FigValue(myKc, Value.NUM(), true);
                valF.setLocation(horiGap, vertiGap);
                doc.addObjectAtTail(valF);
            }


		}
        // These labels are set after drawing. The rule tree and both text panes are emptied
        // because a KC change leaves no rule loaded.
        kcNameLabel.setText(myKc.getName());
        kcIDLabel.setText(myKc.getId());
        ruleTree.setModel(null);
        rulePane.setText("");
        bshRulePane.setText("");
    }
    /**
     * Swaps the right-hand target figures for the controllers in itr. Every existing FigPpc with
     * isRhs true is removed first, then one figure per controller is stacked from (horiGap,
     * vertiGap).
     */
    private void displayInfFigs(Iterator itr){
        JGoDocument doc = myView.getDocument();
        JGoListPosition aPos = doc.getFirstObjectPos();
        Vector removeFgs = new Vector();
        //remove existing target fgs
        for (;aPos!=null; aPos=doc.getNextObjectPos(aPos)) {
           	JGoObject ob = doc.getObjectAtPos(aPos);
            if ((ob instanceof FigPpc) && (((FigPpc) ob).isRhs())) {
                removeFgs.add(ob);
            }
		}
        Iterator iter = removeFgs.iterator();
       	while(iter.hasNext()) {
       		JGoObject ob = (JGoObject) iter.next();
        	doc.removeObject(ob);
		}
        FigPpc prevInfPpcFg = null;
        while (itr.hasNext()) {
            Control_IPPC kc = (Control_IPPC) itr.next();
            FigPpc infPpcFg = new FigPpc(kc,true);

            if (prevInfPpcFg != null) {
                infPpcFg.setSpotLocation(1, prevInfPpcFg,
                        7);
                infPpcFg.setLocationOffset(infPpcFg.getLocation(),
                        new Point(0, 28));
            } else {
                infPpcFg.setLocation(horiGap, vertiGap);
            }

            doc.addObjectAtTail(infPpcFg);
            prevInfPpcFg = infPpcFg;
        }

	}

    public void processViewChange(JGoViewEvent e) {
        e.getModifiers();
        switch(e.getHint())
        {
        case 1:
        case 3:
        case 5:
            e.getJGoObject();
            break;
        default:
            break;
        }
    }

    /**
     * Ends any link drag that was in progress by clearing the flag.
     */
    public void dragStopped(DropTargetDropEvent e) {
        if (draggingLink) {
            draggingLink = false;
		}
    }
    /**
     * Builds the empty frame through the no-argument constructor, records the KC type and id, then
     * loads the KC, its rules and the selected rule.
     */
    public GreedFrame(String kcID,String kcType) {
        this();
        setKcType(kcType);
        kcId = kcID;
        loadAll();
    }

	/**
	 * The order matters. loadKC sets up myKc and the diagram. loadRules fills and selects in the
	 * list or tree, which can already set off loadSelectedRule through the selection listeners.
	 * loadSelectedRule then shows the current selection, and setRuleType refreshes the toggle text
	 * and view label.
	 */
	private void loadAll() {
		loadKC();
        loadRules(kcId,null);
        loadSelectedRule();
        setRuleType();
	}
	/**
	 * Uses a controller that is already filled instead of loading one, so fillin is not called.
	 * The other steps match loadKC and loadAll, and the frame cursor shows waiting meanwhile.
	 */
	public GreedFrame(Control_IPPC kc) {
        this();
        
        setCursor(waitCursor);
        myKc = kc;
        setKcType(myKc.getPPC_Type());
        kcId = kc.getId();

        if (kcType.equals("LUME")) {
            ruleType = Constants.RULE_TYPE_ABSTRACTION;
            setRuleType();
        } else {
            ruleTypeToggleBtn.setEnabled(true);
        }

        myView.setDocument(new JGoDocument());
        displayKc();
        loadRules(kcId, null);
        loadSelectedRule();
        setRuleType();
        setCursor(cursor);
    }
    //Construct the frame
    public GreedFrame() {
        // Window events are enabled so that processWindowEvent sees closing. The view starts as
        // abstraction, which addRulesPanel relies on to show the list rather than the tree.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        ruleType = Constants.RULE_TYPE_ABSTRACTION;
        // These are shared globals: the most recently built frame replaces any earlier one in
        // PrGlobals.myRuleFrame, and baseUrl is what figure cursor images resolve against.
        PrGlobals.baseUrl = org.torravel.protean.Protean.class.getResource("");
        PrGlobals.myRuleFrame = this;

        // A failure while building the UI is only printed, so the frame can come up partly built.
        try {
            jbInit();
            addRulesPanel();
        } catch (Exception e) {
            e.printStackTrace();
		}
        myView.addViewListener( new JGoViewListener() {
         public void viewChanged(JGoViewEvent e) { processViewChange(e); }
        } );
    }

	/**
	 * Puts the scroll pane that matches ruleType, the list for abstraction or the tree for action,
	 * into the centre of rulesMainPanel. Container.remove does nothing when the other pane is not
	 * present, so this is safe to call on any switch.
	 */
	private void addRulesPanel() {
        if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
             rulesMainPanel.remove(actRulesScrollPane);
             rulesMainPanel.add(abstRulesScrollPane, BorderLayout.CENTER);

        } else {
        	rulesMainPanel.remove(abstRulesScrollPane);
            rulesMainPanel.add(actRulesScrollPane,BorderLayout.CENTER);
        }
	}
    public void setDraggingLink(boolean newDraggingLink) {
        draggingLink = newDraggingLink;
    }
    void setDefaultLocation(Point loc) {
        myDefaultLocation = loc;
    }
	Point getDefaultLocation() {
        return myDefaultLocation;
    }
    /**
     * Fills the rule browser for kcId and selects a rule: the one with ruleId when given,
     * otherwise the first. The action view builds a two-level tree, with trigger parts and their
     * rules under each; the abstraction view fills the flat list.
     */
    public void loadRules(String kcId, String ruleId) {
        if (ruleType == Constants.RULE_TYPE_ACTION) {
            DefaultMutableTreeNode nd = new DefaultMutableTreeNode();
            actionRulesTreeMdl = new DefaultTreeModel(nd);
            // The query returns one row for each inference link owned by the KC, sorted by start.
            // Rows with the same trigger part are therefore adjacent, and one tree node can be
            // made for each run of rows.
            String qry = "SELECT pal.start, pal.end_ FROM "+ kcType+" INNER JOIN pal ON"
						+ " ("+kcType+".ID = pal.owner_ID) WHERE ("+kcType+".ID = '"+ kcId+ "') "
    					+ "AND (pal.type LIKE 'inf%')"
    					+ " ORDER BY pal.start";

            PpcDb db = PrGlobals.getDb();
            ResultSet rs = db.executeQry(qry);
            // The sentinel makes the first row always open a new trigger node. Later rows open one
            // only when start changes.
            String prevStart = "something";
            String currStart = "";
			DefaultMutableTreeNode trigger = nd;
            try {
                while (rs.next()) {
                    currStart = rs.getString("start");
					if (!currStart.equals(prevStart)) {
                        String startNm = db.getContainedKcName(kcId ,currStart,(kcType.equals("Protocol")));
                        trigger = new DefaultMutableTreeNode(new RuleInfo(startNm,currStart,"kc",0));
                        nd.add(trigger);
                    }

                    // The action rules for the current trigger are queried again for each row.
                    // Repeats are then filtered out by name within the trigger's subtree, so a
                    // trigger with two inference links still lists each rule once.
                    qry = "SELECT * FROM actionrule WHERE triggerKcId ='"+currStart+"' ORDER BY order_" ;
					ResultSet rs2 = getRepository().executeResultsetQry(qry);
                    while(rs2.next()) {

                        String rlName = rs2.getString("name");
                        String rlId = rs2.getString("id");
						int rlorder = rs2.getInt("order_");
                        Enumeration enu = trigger.depthFirstEnumeration();

                        boolean exists = false;
                        while (enu.hasMoreElements()) {
                         DefaultMutableTreeNode aNd = (DefaultMutableTreeNode) enu.nextElement();
                            if(aNd.getUserObject().toString().equals(rlName)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            RuleInfo ri = new RuleInfo(rlName,rlId,"rl",rlorder);
                            DefaultMutableTreeNode rlNd = new DefaultMutableTreeNode(ri);
                            trigger.add(rlNd);
                        }
                    }
                    prevStart = currStart;
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            // The new model is installed and every row expanded before a selection is made,
            // because setSelectionInterval works on visible rows.
            actionRulesTree.setModel(actionRulesTreeMdl);
            expandTree(actionRulesTree);
            Enumeration enu = nd.depthFirstEnumeration();
            int count = 0;
            // Nodes are counted in depthFirstEnumeration order until the rule with ruleId is
            // reached, or, without an id, the first rule node. That count is then used as the row
            // to select.
            if (ruleId!=null) {
    		    while (enu.hasMoreElements()) {
                    DefaultMutableTreeNode item = (DefaultMutableTreeNode) enu.nextElement();
                    RuleInfo ri = (RuleInfo)item.getUserObject();
                    count++;
                    if (ri!=null) {
                        if (ri.getType().equals("rl")){
            				if (ri.getId().equals(ruleId))break;
                            }
					}
                }
            } else {
                while(enu.hasMoreElements()) {
                    DefaultMutableTreeNode item = (DefaultMutableTreeNode) enu.nextElement();
                    RuleInfo ri = (RuleInfo)item.getUserObject();
                    count++;
                    if (ri!=null) {
                        if (ri.getType().equals("rl")){
            				break;
                            }
					}

                }

			}
            actionRulesTree.setSelectionInterval(count,count);
        } else {
            // Each row of the rule query becomes a RuleInfo with type "rl", kept in the order the
            // repository returns.
            ruleListMdl.removeAllElements();
            RulesRepository rp = getRepository();
            ResultSet aResult = rp.loadEntities(kcId,"rule",true);
            try {
                while (aResult.next()) {
                    String name = aResult.getString("name");
                    String id = aResult.getString("id");
                	System.out.println(id);
                    int order = aResult.getInt("order_");
                    RuleInfo ri = new RuleInfo(name,id,"rl",order);
                    ruleListMdl.addElement(ri);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Selecting an index fires ruleList_valueChanged, which loads that rule while the load
            // flag is true. An empty list leaves nothing selected.
            if (!ruleListMdl.isEmpty()) {
                if (ruleId!=null) {
            	    //select desired rule
            		Enumeration enu = ruleListMdl.elements();
    		        int count = 0;
                    while (enu.hasMoreElements()) {
                        RuleInfo ri = (RuleInfo) enu.nextElement();
                        if (ri!=null) {
                            if (ri.getType().equals("rl")){
            					if (ri.getId().equals(ruleId))break;
                            }
    					}
                        count++;
                    }
    		        ruleList.setSelectedIndex(count);
				} else {
            	    ruleList.setSelectedIndex(0);

				}
            }
        }
        // Forces rulesMainPanel to repaint at once after the swap of list or tree contents.
        rulesMainPanel.paintAll(rulesMainPanel.getGraphics());
    }

	
	/**
	 * getRowCount is read again on every pass, and expanding a row adds its children as new rows.
	 * The loop therefore also reaches and expands nodes that only became visible during the loop.
	 */
	private void expandTree(JTree tree) {
		for (int row = 0; row < tree.getRowCount(); row++) {
		      tree.expandRow(row);
		 }
	}
    public boolean isDraggingPreBuiltPpc() {
        return draggingPreBuiltPpc;
    }

    public void setDraggingPreBuiltPpc(boolean draggingPreBuiltPpc) {
        this.draggingPreBuiltPpc = draggingPreBuiltPpc;
    }
    
    //Component initialization
    private void jbInit() throws Exception  {
        // Builds and wires every component. The diagram view is created first, with an empty
        // document, because later steps and the constructor's view listener depend on myView.
        myView = new GreedView(this);
        component1 = Box.createGlue();
        myView.setDocument(new JGoDocument());
        ruleTree = new JTree();
        ruleTree.setCellRenderer(new ruleTreeCellRenderer());
        ruleTree.putClientProperty("JTree.lineStyle", "Angled");
        BasicTreeUI basicTreeUI = (BasicTreeUI)ruleTree.getUI();
        basicTreeUI.setRightChildIndent(10);
        // Only one element at a time can be selected, so selectedNode and the up and down moves
        // each act on a single node.
        ruleTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		getToolkit();
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				new java.net.URL(PrGlobals.baseUrl,
						"../../../images/redball.gif")));
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        this.setTitle("Graphical Rule Elements EDitor "+GreedFrame.getVersion());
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
        jLabel4.setText("Description: ");
        jPanel8.setLayout(borderLayout12);
        jPanel8.setPreferredSize(new Dimension(137, 56));
        jPanel8.setRequestFocusEnabled(true);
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
        // A zero preferred size makes the enclosing scroll pane size the action tree rather than
        // the tree's own contents.
        actionRulesTree.setPreferredSize(new Dimension(0, 0));
        actionRulesTree.setModel(actionRulesTreeMdl);
        // The root node of the action tree has no RuleInfo. Hiding it keeps users from selecting
        // it, so each visible node carries a RuleInfo.
        actionRulesTree.setRootVisible(false);
        actionRulesTree.setShowsRootHandles(true);
        actionRulesTree.addTreeSelectionListener(new GreedFrame_actionRulesTree_treeSelectionAdapter(this));
        actionRulesTree.setCellRenderer(new actionRulesTreeCellRenderer());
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
        orderRulesButton.setText("Order change");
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
        descTextArea.setFont(new java.awt.Font("Arial", 0, 11));
        descTextArea.setLineWrap(true);
        descTextArea.setWrapStyleWord(true);
        descTextArea.addKeyListener(new GreedFrame_descTextArea_keyAdapter(this));
        jScrollPane1.setPreferredSize(new Dimension(66, 90));
        pickMenuItem.setText("Pick");
        pickMenuItem.addActionListener(new GreedFrame_jMenuItem2_actionAdapter(this));
        jPanel8.add(jLabel4, BorderLayout.CENTER);
        // jSplitPane1 uses the default horizontal split, so the "top" constraint places ltPanel on
        // the left and "bottom" places the diagram and text tabs on the right.
        contentPane.add(jSplitPane1, BorderLayout.CENTER);
        jSplitPane1.add(ltPanel,"top");
        jSplitPane1.add(spltPane5, "bottom");
        spltPane5.add(tpane, "bottom");
		
        tpane.add(bshViewPane, "BeanShell (Java) View");
        tpane.add(userViewPane, "User View");
        userViewPane.add(jScrollPane3, BorderLayout.CENTER);
        spltPane5.add(topPanel, "top");
        topPanel.add(myView, BorderLayout.CENTER);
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
        // The glue separates the command buttons from the figure buttons that follow.
        // figBtnOrBackgroundClicked scans toolBar for exactly those figure buttons.
        toolBar.add(component1, null);
        toolBar.add(orButton, null);
        toolBar.add(xorButton, null);
        toolBar.add(andButton, null);
        toolBar.add(plusButton, null);
        toolBar.add(minusButton, null);
        toolBar.add(multiplyButton, null);
        toolBar.add(divideButton, null);
        toolBar.add(greaterButton, null);
        toolBar.add(greaterEqButton, null);
        toolBar.add(lesserButton, null);
        toolBar.add(lesserEqButton, null);
        toolBar.add(notEqButton, null);
        toolBar.add(moduloButton, null);
        toolBar.add(concatButton, null);
        toolBar.add(numFigButton, null);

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
        abstRulesScrollPane.getViewport().add(ruleList);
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
        // ltPanel is a vertical split, so "left" puts the rule list or tree (jPanel1) on top and
        // "right" puts the element tree and description (jPanel11) below.
        ltPanel.add(jPanel11, "right");
        ltPanel.add(jPanel1, "left");
        jPanel11.add(jScrollPane2, BorderLayout.CENTER);
        ruleToolBar.add(tokenUpButton);
        ruleToolBar.add(tokenDownButton);
        jPanel11.add(ruleToolBar, BorderLayout.NORTH);
        jPanel11.add(jScrollPane1, BorderLayout.SOUTH);
        jScrollPane1.getViewport().add(descTextArea, null);
        // Resize weights share out extra space. For example, with 100 extra pixels, 80 go to the
        // diagram above the text tabs, and 20 of 100 extra width pixels go to the left rule panes.
        spltPane5.setResizeWeight(0.8);
        jSplitPane1.setResizeWeight(0.2);
    }
    public void jMenuFileExit_actionPerformed(ActionEvent e) {
        // A standalone frame ends the whole JVM. An embedded one is only hidden, so the host
        // application keeps running.
        if (standAlone) {
            System.exit(0);
        } else {
        	setVisible(false);
		}
    }

    /**
     * Centres the modal About box over the frame. For example, a 600 by 400 frame at (100,50) and
     * a 300 by 200 dialog give (100+150, 50+100), so the dialog goes to (250,150).
     */
    public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
        GreedFrame_AboutBox dlg = new GreedFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.setVisible(true);
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // A window close request takes the same path as File then Exit, so standAlone decides
        // between exiting and hiding.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            jMenuFileExit_actionPerformed(null);
        }
    }
    public String getKcType(){
    	return kcType;
    }
    /**
     * kcTypeLabel is kept in step, so every change of type shows up in the info bar.
     */
    private void setKcType(String type){
		kcType = type;
    	kcTypeLabel.setText(kcType);
    }
    public String getKcId() {
        return kcId;
    }
    public void setKcId(String kcId) {
        this.kcId = kcId;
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
    static public RulesRepository getRepository() {
        return repository;
    }
    /**
     * A Shift-click saves and then clears the editor so a new rule can be built. A plain click
     * saves and keeps the rule loaded.
     */
    void saveButton_actionPerformed(ActionEvent e) {
        boolean newRule = false;
        if ((e.getModifiers() & KeyEvent.SHIFT_MASK) != 0) {
	    	newRule = true;
	    }
        saveRule(rule,newRule);
    }

	/**
	 * Stores the rule and any changed figures, reloads the rule list with the saved rule selected,
	 * and, when the checkbox is on, points the KC at the BeanShellProteus tool. Nothing happens
	 * for a null rule.
	 */
	private void saveRule(Rule aRule, boolean newRule) {
		if (aRule == null) return;
		// An action rule with no trigger KC id is refused with a message to standard error, and
		// nothing is written.
		if ((ruleType == Constants.RULE_TYPE_ACTION) && (((ActionRule)aRule).getTriggerKcId() == null)) {
            System.err.println("GreedFrame.java.saveRule:978 Error saving aRule.getName() = "+aRule.getName());
            System.err.println("the Action rule must have a trigger kc. NOT SAVED.");
            return;
        }	
		// The rule is stored under kcId before the changed figures, and the reload that follows
		// reads the rule back by its id.
		repository.saveRule(aRule,kcId);
        Vector dirtyFgs = myView.dirtyFigs();
        if (!dirtyFgs.isEmpty()) {
         	repository.saveFigs(dirtyFgs);        
        }
        loadRules(kcId, aRule.getId());
        // In the action view the action tool fields are set on the controller cast to
        // Control_LUMP; otherwise the abstraction fields are set. The KC is saved here only in
        // standalone mode, and otherwise it is left marked modified for its owner.
        if (cangeKcToolsChkBx.isSelected()){
 
        		if (ruleType == Constants.RULE_TYPE_ACTION) {
	            ((Control_LUMP) myKc).setActInferenceToolClass("org.torravel.protean.rules.BeanShellProteus");
				((Control_LUMP) myKc).setActInfToolId(5);

			} else {

				myKc.setAbsInferenceToolClass("org.torravel.protean.rules.BeanShellProteus");
				myKc.setAbsInfToolId(5);

			}
        	myKc.setModified(true);
            if (standAlone)myKc.save();

        }
        // Runs after the reload, so the list is cleared of selection without reloading the rule
        // that was just saved.
        if (newRule)removeRule(true);
	}
    
	/**
	 * Writes each list entry's order to the rule table, but only when a move has set orderChanged.
	 * Running it again without a move writes nothing.
	 */
	private void orderRules() {
		if (orderChanged){
	    	Enumeration enumer = ruleListMdl.elements();
	        while (enumer.hasMoreElements()) {
	            RuleInfo ri = (RuleInfo) enumer.nextElement();
	            String reorderQry = "UPDATE rule SET order_ = "+ri.getOrder()+" where id = '"+ri.getId()+"'" ;
	            System.out.println("reorderQry="+reorderQry);
	            repository.executeResultsetQry(reorderQry);
	    	}
	        orderChanged = false;
		}
	}

    /**
     * Points the KC at the BeanShellProteus tool for the current view and loads that tool before
     * opening the test dialog. The last constructor argument tells the dialog whether action rules
     * are being tested.
     */
    void testButton_actionPerformed(ActionEvent e) {
    
    	RuleTestPPCDialog dlg;
        if (ruleType == Constants.RULE_TYPE_ABSTRACTION){
        	myKc.setAbsInferenceToolClass("org.torravel.protean.rules.BeanShellProteus");
            myKc.setAbsRulesFile("");
            myKc.loadAbstTool();
			dlg = new RuleTestPPCDialog(this, myKc, false);
		} else {
            Control_LUMP lmp = (Control_LUMP) myKc;
			lmp.setActInferenceToolClass("org.torravel.protean.rules.BeanShellProteus");
			lmp.setActRulesFile("dummy");
        	lmp.loadActTool();
			dlg = new RuleTestPPCDialog(this, myKc,true);
		}
        
        dlg.setVisible(true);
        // After setVisible returns, the action view prints the inferences the tool reports for the
        // current trigger, and the abstraction view calls changeAbstraction on the KC.
        if (ruleType != Constants.RULE_TYPE_ABSTRACTION){
            InferenceTool tool = ((Control_LUMP)myKc).getActInfTool();
            Iterator iter = tool.getInferences(triggerKcId).iterator();
            while(iter.hasNext()) {
                System.out.println("Inference  = "+ iter.next());
			}
    	} else {
            myKc.changeAbstraction();
        }
    }
    public JEditorPane getBshRulePane() {
        return bshRulePane;
    }
    public Rule getRule() {
        return rule;
    }

	void ruleTree_valueChanged(TreeSelectionEvent e) {
	    ruleTreeValChanged();
	}
	/**
	 * Keeps selectedNode and the description field in step with ruleTree. With nothing selected
	 * the field is cleared and disabled, so it cannot be edited without a target.
	 */
	private void ruleTreeValChanged() {

	    if (ruleTree.getLastSelectedPathComponent() != null){

			selectedNode = (SaveableTreeNode)ruleTree.getLastSelectedPathComponent();
	        descTextArea.setText(selectedNode.getDescription());
	        descTextArea.setEnabled(true);

	        // The root is the rule, inner nodes are handled as Expression and leaves as Atom. An
	        // expression with no children is a leaf, so it reaches the atom cast.
	        if (selectedNode.isRoot()) {
	            System.out.println("rule: ");
	            System.out.println("\t"+rule);
	            System.out.println("\tId: "+rule.getId());
	            System.out.println("\tInference: "+rule.getInference());

			} else if (!selectedNode.isLeaf()) {
	            //it's an expression
	            Expression exp = (Expression)selectedNode;
	            System.out.println("expression: ");
	            System.out.println("\t"+exp);
	            System.out.println("\tId:" + exp.getId());
	        } else if  (selectedNode.isLeaf()) {
	            //it's an atom
	            Atom at = (Atom)selectedNode;
	            System.out.println("atom: ");
	            System.out.println("\t"+at);
	            System.out.println("\tId:" + at.getId());
	        }
	    } else {
			selectedNode = null;
	        descTextArea.setText("");
	        descTextArea.setEnabled(false);
		}
	}
    /**
     * Wraps the rule in a fresh tree model, expands it, and regenerates both text forms. aRule
     * must not be null, because translate reads it.
     */
    public void setRule(Rule aRule) {
        rule = aRule;
        rlModel = new DefaultTreeModel(aRule);
        ruleTree.setModel(rlModel);
        expandTree(ruleTree);
        translate();
    }
    public void setStandAlone(boolean standAlone) {
        this.standAlone = standAlone;
    }
	/**
	 * Opens the KC selector centred on the frame. When it returns an id, the frame switches to
	 * that KC and reloads everything; when it returns null nothing changes.
	 */
	private void pickKc() {
		KcSelector dlg = new KcSelector(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setVisible(true);
        String id = dlg.selectedKCid();
        if (id!=null) {
        	kcId = id;
			setKcType(dlg.selectedKCType());
        	loadAll();
		}
	}
    

    public int getRuleType() {
        return ruleType;
    }
    /**
     * The toggle text names the view it switches to, and viewLabel names the current one. A LUME
     * KC in the abstraction view gets a disabled, empty toggle, since it has no action view.
     */
    private void setRuleType() {
        ruleTypeToggleBtn.setEnabled(true);
        if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
            //switch to action view
            if (kcType.equals("LUME")) {
                ruleTypeToggleBtn.setEnabled(false);
                ruleTypeToggleBtn.setText("");
            } else {
                ruleTypeToggleBtn.setText("<html><font size=2 face=Arial color=#009999>Switch to <font color=#ff3366 face=Tahoma><strong>Action View");
			}
            viewLabel.setText("Abstraction Rules");
        } else {
            ruleTypeToggleBtn.setText("<html><font size=2 face=Arial color=#009999>Switch to <font color=#ff3366 face=Tahoma><strong>Abstraction View");
            viewLabel.setText("Action Rules");
		}
    }
    /**
     * Reads one rule row and rebuilds the full rule with its contents. The action flag decides
     * whether an ActionRule carrying its trigger id is built, and which type is passed down for
     * inferences. It returns null when no row exists.
     */
    public static Rule loadRule(String ruleId, boolean action) {
      Rule aRule = null;
      RulesRepository rp = getRepository();
      ResultSet aResult = rp.loadRule(ruleId,action);
      try {
          if (aResult.next()) {
                  String name = aResult.getString("name");
                  String des = aResult.getString("description");
                  int type = aResult.getInt("type");
                  if (action) {
                      String kcId = aResult.getString("triggerKcId");
                      aRule = new ActionRule(name,type,kcId);
                  } else {
                      aRule = new Rule(name,type);
				  }
                  aRule.setId(ruleId);
                  aRule.setDescription(des);
                  int aRuleType;
                  if (action) {
                  		aRuleType = Constants.RULE_TYPE_ACTION;

 				} else {
                  		aRuleType = Constants.RULE_TYPE_ABSTRACTION;

 				}
                  loadContents(ruleId, aRule, aRuleType);
          }
      } catch (SQLException e) {
          e.printStackTrace();
      }
      return aRule;

  }

  /**
   * Rebuilds a container's children from its containment rows, recursing into each expression, so
   * the whole tree is loaded depth first. The containee id decides each child's kind, and the
   * checks run in order: an id containing "Rule" is skipped even if it also contains one of the
   * later words.
   */
  private static void loadContents(String containerId, Saveable entity, int aRuleType) {
      RulesRepository rp = getRepository();
      ResultSet rs = rp.loadAllEntities(containerId);
      try {
          while (rs.next()) {
              String containeeId = rs.getString("containeeId");
              if (containeeId.indexOf("Rule", 0) > -1) {
                  //nested rules are skipped
              } else if (containeeId.indexOf("Expression", 0) > -1) {
                  ResultSet rslt = rp.loadEntities(containerId, "expression",containeeId,false);
                  rslt.next();
                  int exType = rslt.getInt("operator");
                  String nm = rslt.getString("name");
                  Expression exp = new Expression(exType,nm);
                  exp.setId(rslt.getString("id"));
                  exp.setOperator(rslt.getInt("operator"));
                  exp.setDescription(rslt.getString("description"));

                  // The child expression is filled before it is attached, so each subtree is
                  // complete by the time its parent gets it.
                  loadContents(containeeId, exp,aRuleType);
                  if (entity instanceof Rule) {
                      ((Rule) entity).addExpression(exp);
                  } else {
                      ((Expression) entity).addExpression(exp);
                  }
              } else if (containeeId.indexOf("Inference", 0) > -1) {
                  ResultSet rslt = rp.loadEntities(containerId, "inference",containeeId,true);
                  rslt.next();
                  String nm = rslt.getString("name");
                  String entityId = rslt.getString("entityId");
                  Inference inf;
                  // In abstraction rules an inference targets a value. Three fixed entity ids map
                  // to the shared numeric, true and false values, and any other id becomes a named
                  // string value.
                  if (aRuleType == Constants.RULE_TYPE_ABSTRACTION) {
                  	if (entityId.equals("val_NUM")) {
					    inf = new Inference(new Value(new Long(0),entityId,false));
    				} else if (entityId.equals( "val_BOOLEAN_TRUE_0001")) {
                        inf = new Inference(Value.BOOL_TRUE());
                    } else if (entityId.equals( "val_BOOLEAN_FALSE_0002")) {
                        inf = new Inference(Value.BOOL_FALSE());
                    } else {
                    	inf = new Inference(new Value(nm,entityId,true));
					}

				} else {
            		Control_IPPC kc;
            		// In action rules an inference targets a KC, whose controller class is guessed
            		// from markers in the entity id; the LUME test runs before the LUMP test. The
            		// controller is filled from storage, so each inference loads its target KC.
            		if ((entityId.indexOf("lme", 0) > -1) || (entityId.indexOf("LUME", 0) > -1)){
            			kc = new Control_LUME();
             		} else if ((entityId.indexOf("lmp", 0) > -1) || (entityId.indexOf("LUMP", 0) > -1)) {
						kc = new Control_LUMP();
     				} else {
						kc = new Control_Protocol();
					}
            		kc.fillin(entityId,null);
                  	inf = new Inference(kc);
				}
                  inf.setId(rslt.getString("id"));
                  inf.setDescription(rslt.getString("description"));
                  inf.setType(rslt.getInt("type"));
                  ((Rule) entity).setInference(inf);
              } else if (containeeId.indexOf("Atom", 0) > -1) {
                  ResultSet rslt = rp.loadEntities(containerId, "atom",containeeId,false);
                  rslt.next();
                  String nm = rslt.getString("object");
                  int atType = rslt.getInt("type");
                  String atDataType = rslt.getString("valueDataType");
                  Atom at;
                  // A value atom keeps a Value built from the object name and entity id, plus its
                  // owning part and data type. Other atom types keep the name, entity id and type,
                  // and get the owner part id set afterwards.
                  if (atType == Constants.ATOM_TYPE_VALUE) {
                      String ppcId = rslt.getString("ownerPpcId");
                      String valueId = rslt.getString("entityId");
                      Value vl = new Value(nm,valueId,false);
                      at = new Atom(vl,ppcId,atDataType);
                  } else {
                      at = new Atom(nm,rslt.getString("entityId"),atType );
                      at.setOwnerPpcId(rslt.getString("ownerPpcId"));
				  }
                  at.setId(rslt.getString("id"));
                  at.setDescription(rslt.getString("description"));
                  ((Expression) entity).addAtom(at);

              }
          }
      } catch (SQLException ex) {
          ex.printStackTrace();
      }

  }
  void emptyButton_actionPerformed(ActionEvent e) {
      RulesRepository rp = getRepository();
      rp.emptyTables();
  }


	/**
	 * Clears the editor, then loads whichever rule the list or the action tree has selected. When
	 * that yields a rule it is drawn and its root row selected, which fills the description field.
	 * With no selection the editor stays empty.
	 */
	private void loadSelectedRule(){
		removeRule(false);

        DefaultMutableTreeNode node;
        if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
        	int index = ruleList.getSelectedIndex();
            if (index >= 0) {
                RuleInfo ri = (RuleInfo) ruleListMdl.getElementAt(index);
				setRule(loadRule(ri.id, false));
            }
    	} else if (ruleType == Constants.RULE_TYPE_ACTION) {
        	node = (DefaultMutableTreeNode)actionRulesTree.getLastSelectedPathComponent();
            if (node!=null) {
                Object obj = node.getUserObject();
                if (obj instanceof RuleInfo) {
                    //a rule
                        RuleInfo inf = (RuleInfo)obj;
                        if (inf!= null) {
                            setRule(loadRule(inf.id, true));
        	            }

    			}

    		}

        }
        // Selecting row 0, the root, runs ruleTreeValChanged, so selectedNode becomes the rule
        // itself.
        if (rule!=null) {
        	myView.displayRule(rule);
            ruleTree.setSelectionRow(0);
		}
            
	}

    /**
     * While false, ruleList_valueChanged does not load a rule. removeRule turns it off around
     * clearSelection so that clearing the list does not reload what it just removed.
     */
    boolean load = true;

	/**
	 * Drops the current rule from every view: the model, both text panes and the diagram. The
	 * description field is then refreshed, and the list selection is also cleared when asked, in
	 * the abstraction view.
	 */
	public void removeRule(boolean unSelectInList) {
		rule = null;
		ruleTree.setModel(null);
		rulePane.setText("");
		bshRulePane.setText("");
        myView.removeRule();
		ruleTreeValChanged();
		if (unSelectInList && (ruleType == Constants.RULE_TYPE_ABSTRACTION)){
			load = false;
			ruleList.clearSelection();
			load = true;
		}
	}
    /**
     * Adjusting events are ignored so a rule loads once per selection change, and only while load
     * is true.
     */
    public void ruleList_valueChanged(ListSelectionEvent e) {
		if (!ruleList.getValueIsAdjusting()) {        
        	   if (!ruleListMdl.isEmpty()) {
        	   	if (ruleList.getSelectedIndex() >= 0) {
                    RuleInfo ri = (RuleInfo) ruleListMdl.getElementAt(ruleList.getSelectedIndex());
                    System.out.println("ri.name="+ri.name);
                    System.out.println("ri.id="+ri.id);	
        	        System.out.println("ri.getOrder() = "+ri.getOrder());
					if (load) loadSelectedRule();
				}
           }
		}
    }
    public void showButton_actionPerformed(ActionEvent e) {
    	myView.displayRule(rule);
    }
    void jMenuItem1_actionPerformed(ActionEvent e) {
    	RulesRepository rp = getRepository();
        rp.emptyTables();
    }

	/**
	 * Only rule nodes ("rl") load a rule; selecting a trigger part node ("kc") changes nothing.
	 */
	public void actionRulesTree_valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node;
        node = (DefaultMutableTreeNode)actionRulesTree.getLastSelectedPathComponent();
        if (node!=null) {
            String inf = ((RuleInfo)node.getUserObject()).getType();
            if (inf.equals("rl")) {
        	    loadSelectedRule();
                System.out.println(" rule id = "+ inf);
            }
		}
	}
    /**
     * Id of the part chosen as trigger in the action view, or null. saveRule and the Test button
     * rely on it through the rule and the inference tool.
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
     * Set by the list up and down moves, and cleared once orderRules has written the new order.
     */
    private boolean orderChanged;
    JButton orderRulesButton = new JButton();
    JButton copyBtn = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea descTextArea = new JTextArea();
    JMenuItem pickMenuItem = new JMenuItem();

	/**
	 * In the action view, a click on a left-hand part figure makes it the trigger, or clears the
	 * trigger if it already was one. Clearing also disables building action rules. Target figures
	 * and the abstraction view are ignored.
	 */
	void toggleTrigger(JGoObject obj) {
        if (ruleType == Constants.RULE_TYPE_ABSTRACTION)return;
        if (obj instanceof FigPpc) {
            FigPpc fp = (FigPpc) obj;
        	
            if (!fp.isRhs()) {
                if (fp.isTrigger()) {
                    fp.setTrigger(false);
                    triggerKcId = null;
                    myView.actionRuleEnable(false);
                } else {
                setTrigger(fp);
                }
    			}
		}
	}
    /**
     * Makes ppcFig the only trigger by walking every part figure and resetting the others, records
     * its part's id, and then redraws the right column with that trigger's inference targets.
     */
    void setTrigger(FigPpc ppcFig) {
		JGoDocument doc = myView.getDocument();
		JGoListPosition aPos = doc.getFirstObjectPos();
		
		while (aPos != null) {
			
         	JGoObject ob = doc.getObjectAtPos(aPos);
            
			if (ob instanceof FigPpc) {
                FigPpc fpc = (FigPpc) ob;
                if (!fpc.equals(ppcFig))
                 {
                    fpc.setTrigger(false);
    			} else {
                    ppcFig.setTrigger(true);
                    triggerKcId = fpc.getOwnerPPC().getId();
                }


			}

			aPos= doc.getNextObjectPos(aPos);
		}
        //set rhs fgs

        HashSet targetKcs = ((Control_LUMP) myKc)
				.getActionInfTargetKcs(ppcFig.getOwnerPPC().getId());

        // The old target figures are replaced with this trigger's targets, and rule building is
        // enabled only once a trigger id is known.
        displayInfFigs(targetKcs.iterator());
        
        if (triggerKcId!=null) myView.actionRuleEnable(true);

	}
	public String getTriggerKcId() {
		return triggerKcId;
	}
    public void translateMenuItem_actionPerformed(ActionEvent e) {
        translate();
    }
	/**
	 * Regenerates both text forms of the current rule for the loaded KC. The form made with mode 1
	 * is stored on the rule as its text, and the form made with mode 2 is shown in the BeanShell
	 * pane. rule must not be null.
	 */
	public void translate() {
        Translator tran = new Translator(myKc);
        String jt = tran.translate(1,rule,myKc.getId(),myKc.getName());
        rule.setText(jt);
        bshRulePane.setText(tran.translate(2,rule,myKc.getId(),myKc.getName()));
    }
    /**
     * Flips between the abstraction and action views. The labels and rule panel are updated before
     * loadAll reloads the KC from storage, because loadRules and displayKc read ruleType.
     */
    public void ruleTypeToggleBtn_actionPerformed(ActionEvent e) {
		if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
            ruleType = Constants.RULE_TYPE_ACTION;
        } else {
            ruleType = Constants.RULE_TYPE_ABSTRACTION;
        }
        setRuleType();
        addRulesPanel();
        loadAll();
    }
    public void newRuleButton_actionPerformed(ActionEvent e) {
        removeRule(true);
    }
    /**
     * Finds the id of the selected rule in the list or tree for the current view and hands it to
     * deleteRule.
     */
    public void deleteRuleButton_actionPerformed(ActionEvent e) {
        String rlId = "";
        
        DefaultMutableTreeNode node;
        
        if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
        	int index = ruleList.getSelectedIndex();
            if (index >= 0) {
                RuleInfo ri = (RuleInfo) ruleListMdl.getElementAt(index);
                rlId = ri.id;
            }
    	} else if (ruleType == Constants.RULE_TYPE_ACTION) {
        	node = (DefaultMutableTreeNode)actionRulesTree.getLastSelectedPathComponent();
            if (node!=null) {
                Object obj = node.getUserObject();
                if (obj instanceof RuleInfo) {
                    //a rule
                        RuleInfo inf = (RuleInfo)obj;
                        if (inf!= null) {
                        	rlId = inf.id;
                        }

    			}

    		}

        }
		deleteRule(rlId);
    }
    
	/**
	 * Deletes the rule from the repository under the current KC, as an action rule when in the
	 * action view, then reloads the browser, selecting its first rule.
	 */
	private void deleteRule(String ruleId) {
		RulesRepository rp = getRepository();
        
        rp.deleteRule(kcId, ruleId,(ruleType == Constants.RULE_TYPE_ACTION));
        loadRules(kcId,null);
    }
    /**
     * Moves the selected element one place up among its siblings; the first child and the root
     * stay where they are. For example, the child at index 2 is removed and reinserted at 1, and
     * the text is regenerated.
     */
    public void tokenUpButton_actionPerformed(ActionEvent e) {
        

    	if (ruleTree.getLastSelectedPathComponent() != null){
            //its not null: it may or may not be a leaf
            DefaultMutableTreeNode nd = (DefaultMutableTreeNode)ruleTree.getLastSelectedPathComponent();
            if (!nd.isRoot()) {
                Expression parntExp = (Expression)nd.getParent();
                int currIndex = parntExp.getIndex(nd);

                if (currIndex > 0) {
                	int index = currIndex -1;
                    rlModel.removeNodeFromParent(nd);
                    rlModel.insertNodeInto(nd, parntExp,index);
                    translate();

                }
            }
        }

	}
    /**
     * Moves the selected element one place down. For example, with 4 children, index 2 goes to 3
     * while index 3 stays. Going through rlModel keeps ruleTree's display current.
     */
    public void tokenDownButton_actionPerformed(ActionEvent e) {
        if (ruleTree.getLastSelectedPathComponent() != null){
            //its not null: it may or may not be a leaf
            DefaultMutableTreeNode nd = (DefaultMutableTreeNode)ruleTree.getLastSelectedPathComponent();
            if (!nd.isRoot()) {
                Expression parntExp = (Expression)nd.getParent();
                int currIndex = parntExp.getIndex(nd);

                if (currIndex < (parntExp.getChildCount()-1)) {
                	int index = currIndex +1;
                	rlModel.removeNodeFromParent(nd);
        			rlModel.insertNodeInto(nd, parntExp,index);
                    translate();

                }
            }
        }
    }
    /**
     * Swaps the selected rule with the one below it in the list and moves the selection along.
     * Only the abstraction view can be reordered.
     */
    public void ruleDownBtn_actionPerformed(ActionEvent e) {
        
		if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
			int position=ruleList.getSelectedIndex();
			if (position < 0) return;

			Object item = ruleListMdl.getElementAt(position);

			if (!ruleListMdl.lastElement().equals(item))//item is not the last one
			 {
 
				Object itemBelow = ruleListMdl.getElementAt(position + 1);

				ruleListMdl.setElementAt(item, position + 1);

				ruleListMdl.setElementAt(itemBelow, position);

				ruleList.setSelectedIndex(position + 1);
				
				orderChanged = true;
			}

			// The orders are renumbered from the list positions, 0 to n-1. For example, moving the
			// second of three rules down gives orders 0, 1, 2 in the new positions. The database
			// is only updated when Order change is pressed.
			if (orderChanged) {
		    	Enumeration enumer = ruleListMdl.elements();
		        int order = 0;
		        while (enumer.hasMoreElements()) {
		            RuleInfo ri = (RuleInfo) enumer.nextElement();
		            ri.setOrder(order);
		            System.out.println("GreedFrame.java.ruleUpBtn_actionPerformed:1528 order = "+order);
		            order++;
		    	}
			}
		}

    }
	
	/**
	 * Swaps the selected rule with the one above it and moves the selection up. The first rule
	 * does not move, but the orders are still renumbered if an earlier move is still waiting to be
	 * saved.
	 */
	void ruleUpBtn_actionPerformed(ActionEvent e) {
        
		if (ruleType == Constants.RULE_TYPE_ABSTRACTION) {
			int position=ruleList.getSelectedIndex();
			if (position < 0) return;

			Object item = ruleListMdl.getElementAt(position);

			if (!ruleListMdl.firstElement().equals(item)) {
 
				Object itemAbove = ruleListMdl.getElementAt(position - 1);

				ruleListMdl.setElementAt(item, position - 1);

				ruleListMdl.setElementAt(itemAbove, position);

				ruleList.setSelectedIndex(position - 1);
				
				orderChanged = true;

		    	
			}

			if (orderChanged) {
				Enumeration enumer = ruleListMdl.elements();
		        int order = 0;
		        while (enumer.hasMoreElements()) {
		            RuleInfo ri = (RuleInfo) enumer.nextElement();
		            ri.setOrder(order);
		            System.out.println("GreedFrame.java.ruleUpBtn_actionPerformed:1528 order = "+order);
		            order++;
		    	}
			}
		}
	}
	/**
	 * Reloads the rule browser and keeps the current rule selected when one is loaded.
	 */
	void refreshRuleListBtn_actionPerformed(ActionEvent e) {
        loadRules(kcId, rule != null ? rule.getId() : null);
    }

	void orderRulesButton_actionPerformed(ActionEvent e) {
    	orderRules();
    }
	
	/**
	 * Returns ruleName followed by " - " and one more than the highest number found on existing
	 * rules that start with ruleName. The abstraction list is searched, or the action tree in the
	 * action view. Names that do not match count as 0, so the first copy is numbered 1.
	 */
	public String getNewRuleNameNumbered(String ruleName, int type){
		if (type == Constants.RULE_TYPE_ABSTRACTION) {
	    	
            
			Enumeration enu = ruleListMdl.elements();
            int maxDuplicateRuleNameNumber = 0;
            while (enu.hasMoreElements()) {
                RuleInfo ri = (RuleInfo) enu.nextElement();
                if (ri.name.startsWith(ruleName)) {
                    int len = ruleName.length();
                    // For example, for base "Alpha", the names "Alpha - 2" and "Alpha - 7" give
                    // the suffixes "2" and "7", so the result is "Alpha - 8". Three characters
                    // after the base are skipped without being checked, and suffixes that are not
                    // all digits are ignored.
                    String duplicateRuleNameNumber = ri.name.length() > len + 3 ? ri.name.substring(len + 3) : "";
                    if (duplicateRuleNameNumber.matches("\\d+")) {
                        int myNum = Integer.parseInt(duplicateRuleNameNumber);
                        if (myNum > maxDuplicateRuleNameNumber) {
                            maxDuplicateRuleNameNumber = myNum;
                        }
                    }
                }
            }
            maxDuplicateRuleNameNumber++;
            ruleName = ruleName + " - " + maxDuplicateRuleNameNumber;
		} else {
            Enumeration enumer = ((DefaultMutableTreeNode) actionRulesTreeMdl
                    .getRoot()).depthFirstEnumeration();
            int maxDuplicateRuleNameNumber = 0;

            while (enumer.hasMoreElements()) {
                Object item = ((DefaultMutableTreeNode) enumer.nextElement()).getUserObject();
                if (item instanceof RuleInfo) {
                    RuleInfo ri = (RuleInfo) item;
                    if (ri.name.startsWith(ruleName)) {
                        int len = ruleName.length();
                        String duplicateRuleNameNumber = ri.name.length() > len + 3 ? ri.name.substring(len + 3) : "";
                        if (duplicateRuleNameNumber.matches("\\d+")) {
                            int myNum = Integer.parseInt(duplicateRuleNameNumber);
                            if (myNum > maxDuplicateRuleNameNumber) {
                                maxDuplicateRuleNameNumber = myNum;
                            }
                        }
                    }
                }
            }
            maxDuplicateRuleNameNumber++;
            ruleName = ruleName + " - " + maxDuplicateRuleNameNumber;
        }
		return ruleName;
			
	}
	/**
	 * Copies the selected element and its subtree to the system clipboard as indented text. With
	 * nothing selected, the empty text is copied. Clipboard failures are only printed.
	 */
	void copyBtn_actionPerformed(ActionEvent e) {
		String indent = "";
		String clp = "";
		if (selectedNode!=null) {
			clp = clp + getText(selectedNode,indent);
		}
		StringSelection select = new StringSelection(clp);
		try{
		    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(select,select);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Writes one line per node, depth first, with each level indented by one more tab. An
	 * expression is shown by its operator and any other node by its toString. For example, an
	 * expression holding two atoms gives its operator line, then each atom on its own line one tab
	 * deeper.
	 */
	private String getText(SaveableTreeNode nd, String indent) {
		String str = "";
		if (nd instanceof Expression) {
			Expression expr = (Expression)nd;
            str = " "+Expression.operatorAsStr(expr.getOperator(),false)
							+" ";
		} else {
			str = nd+"";
		}
		String clp = indent + str+"\n";
		indent = indent +"\t";
		for (int i=0; i< nd.getChildCount(); i++) {
	        clp = clp + getText((SaveableTreeNode)nd.getChildAt(i),indent);
	    }
		return clp;
    }
	
	/**
	 * Copies the text into the selected node's description on each key release, so edits take
	 * effect without pressing a save button. The field is only enabled while a node is selected.
	 */
	public void descTextArea_keyReleased(KeyEvent e) {
        selectedNode.setDescription(descTextArea.getText());
	}
    public void pickButton_actionPerformed(ActionEvent e) {
		pickKc();
	}

    public void pickMenuItem_actionPerformed(ActionEvent e) {
        pickKc();
    }
    
    /**
     * Read by jbInit for the window title and by the About box.
     */
    public static String getVersion() {
		return version;
	}
    public static final String getCopyrightYears() {
		return copyrightYears;
	}
}
