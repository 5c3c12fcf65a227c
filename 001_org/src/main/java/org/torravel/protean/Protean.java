/*
 * Protean is the main Swing window of a guideline editor. It shows a tree of PPC components as
 * JGraph figures and routes mouse, key, toolbar and menu events into methods that load, create,
 * edit, insert, move, promote, demote, reorder and delete those components. The protocol field
 * holds the open guideline and is null when none is open: close clears it, and loadPrt and
 * newProtcolAction set it again. Most edits push a map of restore data through stack.doAction.
 * undoMenuItem_actionPerformed and redoMenuItem_actionPerformed replay those maps by action code
 * with stackActionFlag set, and several recorders check that flag so a replay is not recorded
 * again. Import and export move components through .kct transfer files whose statements are run
 * against the database, and window bounds and tool paths are read from and written back to the
 * setup table.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;
import org.torravel.engine.Engine;
import org.torravel.protean.view.FigAKC;
import org.torravel.protean.view.FigDE;
import org.torravel.protean.view.FigPKC;
import org.torravel.protean.view.FigPal;
import org.torravel.protean.view.ProtView;
import org.torravel.proteus.Value;
import org.torravel.proteus.inference.Inference;
import org.torravel.util.ErrMessage;
import org.torravel.util.MyDialog;
import org.torravel.util.ToolTippedList;
import java.awt.Cursor;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreeNode;
import org.torravel.protean.view.FgKcPorts;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigGL;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.swing.event.MenuEvent;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphTransferHandler;
import org.torravel.protean.jit.JitDialog;
import org.torravel.protean.view.FgKc;
import java.util.Collection;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ParentMap;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import org.torravel.greed.greedapp.Greed;
import org.torravel.metadata.model.DataElement;
import org.torravel.metadata.model.ValueDomain;
import org.torravel.metadata.model.ValueItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.net.URI;

/**
 * Main editor window: hosts the graph view, PPC info panels, toolbar and menus, and builds a
 * tabular view of a figure hierarchy on request.
 * This application provides access to the major functions in the test and
 * development environment for protocol programming: creating protocols,
 * importing and exporting protocols and associated information, picking
 * existing protocols and running them.
 */
public class Protean extends JFrame {

	/**
	 * One cell of the tabular view: the figure type, the value shown and the cell's background
	 * colour.
	 * Holds a fig type, a value, a background colour and whether it is
	 * the first child item.
	 */
	class TableDS { //table datastructure
		/**
		 * Sets type, value and colour only; firstChild stays false until setFirstChild is called,
		 * and createTable never calls it.
		 */
		public TableDS(String type, Object value, Color bgColor) {
			this.type = type;
			this.Value = value;
			this.bgColor = bgColor;
		}

		/**
		 * createTable stores "PKC" here for PKC, AKC and DE figures alike, and "SPACE" for padding
		 * cells, so this does not tell the three figure kinds apart.
		 */
		String type;

		public boolean isFirstChild() {
			return firstChild;
		}

		public java.awt.Color getBgColor() {
			return bgColor;
		}

		// To store Value of the FigObject
		private Object Value = null;
		/**
		 * Background that createTabularView pushes onto this cell's renderer component while it
		 * fills the table.
		 */
		private java.awt.Color bgColor = null;
		private boolean firstChild = false;

		public Object getValue() {
			return Value;
		}

		public String getFigType() {
			return type;
		}

		public void setFigType(String type) {
			this.type = type;
		}

		public void setValue(Object value) {
			Value = value;
		}

		public void setBgColor(java.awt.Color bgColor) {
			this.bgColor = bgColor;
		}

		public void setFirstChild(boolean firstChild) {
			this.firstChild = firstChild;
		}

	}

	private static final Logger logger = Logger.getLogger(Protean.class);

	// Section: Fields

	private MyListRenderer lRender= new MyListRenderer();
	/**
	 * Backs valsList on the Values tab; updatePpcInfoPanel empties it and refills it with the
	 * permissible values of String-valued PPCs.
	 */
	private DefaultListModel valsListMdl= new DefaultListModel();
	/**
	 * Error popup, created as the last step of jbInit over myView; import, export, insert and rule
	 * editing report failures through it.
	 */
	private org.torravel.util.ErrMessage errwin;
	/**
	 * Last mouse position seen by processViewChange, in view coordinates; getTopParent starts from
	 * it for the tabular view, and insertPpc and adjustFigure fall back to it when no drop point
	 * is known.
	 */
	private java.awt.Point clickPoint;

	//to create table view
	private ArrayList childrenList = new ArrayList();
	/**
	 * Static, so it is shared by every frame; createTabularView uses it as the row count and
	 * createTable pads each column up to it. Within this class it keeps its initial value.
	 */
	static int rowCount = 0;
	/**
	 * Counts figures visited by getTable; createTabularView resets it before each tabular view.
	 */
	int colCnt = 0;

	/**
	 * One Boolean per visited figure, true for FigPKC and FigAKC and false otherwise, so index i
	 * matches column i of childrenList.
	 */
	public ArrayList colList = new ArrayList();

	//...............  stuff for the Menu  ..................................
	private final static ImageIcon reloadicn = new ImageIcon(Protean.class.getResource("/reload.png"));
	/**
	 * Toolbar and menu icons, loaded from the classpath root when the class is initialized and
	 * shared by all instances.
	 */
	private final static ImageIcon saveicn = new ImageIcon(Protean.class.getResource("/save.gif"));
	private final static ImageIcon runicn = new ImageIcon(Protean.class.getResource("/run.png"));
	private final static ImageIcon liticn = new ImageIcon(Protean.class.getResource("/literature.gif"));
	private final static ImageIcon newicn = new ImageIcon(Protean.class.getResource("/new.png"));
	private final static ImageIcon copyicn = new ImageIcon(Protean.class.getResource("/copy.gif"));
	private final static ImageIcon upicn = new ImageIcon(Protean.class.getResource("/up_1.gif"));
	private final static ImageIcon downicn = new ImageIcon(Protean.class.getResource("/down_1.gif"));
	private final static ImageIcon undoIcn = new ImageIcon(Protean.class.getResource("/undoMenu.gif"));
	private final static ImageIcon redoIcn = new ImageIcon(Protean.class.getResource("/redoMenu.gif"));

	/**
	 * The graph canvas, created by createGraph in jbInit; most actions find their target through
	 * its selection via getSelectedFigRootOwner and getSelectedFigKcOwner.
	 */
	private ProtView myView;
	/**
	 * Layout cache that myView and the overview graph share; cleanMyView removes cells through it,
	 * and the move to front and back actions reorder through it.
	 */
	private GraphLayoutCache myDoc;
	private JSplitPane splitPn;
	private JSplitPane splitPn2;
	private MyDialog myOverviewDialog;
	private JGraph myOverview;
	private JMenuBar mainMenuBar = new JMenuBar();
	private javax.swing.JMenu helpmenu = new JMenu();
	/**
	 * Drop point handed in through setDefaultLocation; insertPpc places new figures there and the
	 * public move records it as the moved point.
	 */
	private java.awt.geom.Point2D myDefaultLocation;
	/**
	 * When true, doEditPpc overwrites the edited component without a confirmation dialog; it
	 * starts true, matching the menu check box, which is also selected in jbInit.
	 */
	private boolean dontShowAskSaveDlg = true;

	//PPC tree Table
	private DefaultTableModel ppcTableModel = new DefaultTableModel();
	private JScrollPane treeScrollPane = new JScrollPane();
	private PpcTree ppcTree;
	private JToolBar toolBar = new JToolBar();
	private JButton pickButton = new JButton();
	private JButton importButton = new JButton();
	private JButton exportButton = new JButton();
	private JButton xmlButton = new JButton();
	private JButton pdf2Button = new JButton();
	private JButton pdfButton = new JButton();
	private JButton rttButton = new JButton(); /* run time text */
	private JButton patientButton = new JButton();
	private JButton closeButton = new JButton();
	private JButton helpButton = new JButton();
	private JButton runButton = new JButton();
	/**
	 * doEditPpc appends each PPC whose edit ended in an overwrite; repeats are not filtered, so a
	 * PPC edited twice appears twice.
	 */
	private java.util.Vector changedPPCs = new java.util.Vector();
	private JButton editRulesButton = new JButton();
	private JButton editPPCButton = new JButton();
	private JButton savePPCButton = new JButton();
	private JButton copyButton = new JButton();
	private JMenu viewMenu = new JMenu();
	private JMenu editMenu = new JMenu("Edit");
	private JButton jitton = new JButton();
	private JButton ReloadButton = new JButton();

	private JScrollPane ppcInfoTableScrollPane = new JScrollPane();

	private JTable ppcTable = new JTable(5,2);

	private JMenuItem jMenuItem1 = new JMenuItem();
	private JMenuItem jMenuItem2 = new JMenuItem();
	private JMenuItem jMenuItem3 = new JMenuItem();
	private JMenu toolsMenu = new JMenu();
	private JMenu jMenu2 = new JMenu();
	private JCheckBoxMenuItem playSoundsCheckBoxMenuItem = new JCheckBoxMenuItem();
	private JCheckBoxMenuItem dontAskJustSaveCheckBoxMenuItem = new JCheckBoxMenuItem();
	private JMenu jMenu1 = new JMenu();
	// These are mutable (changeable) Actions
	private JMenuItem runPpcMenuItem = new JMenuItem();
	private JMenuItem savePpcMenuItem = new JMenuItem();
	private JMenuItem refreshPpcTreeMenuItem = new JMenuItem();
	private JMenuItem promoteMenuItem = new JMenuItem();
	private JMenuItem demoteMenuItem = new JMenuItem();
	private JMenuItem undoMenuItem = new JMenuItem();
	private JMenuItem redoMenuItem = new JMenuItem();
	private JCheckBoxMenuItem fullScreenCheckBoxMenuItem = new JCheckBoxMenuItem();

	/**
	 * Base window title; setPatient appends the patient to it and close puts it back.
	 */
	private String title = "Protean " + Util.getFileRevision();

	// Section: Actions

	private AppAction EditPpcAction;
	private AppAction pickAction;
	private AppAction importAction;
	private AppAction exportAction;
	private AppAction xmlAction;
	private AppAction pdf2Action;
	private AppAction pdfAction;
	private AppAction rttAction;
	private AppAction EditRulesAction;
	private AppAction EditPalAction;
	private AppAction addPalConditionToOwnerPkcValueListAction;
	private AppAction addAllPalConditionsToOwnerPkcValueListAction;

	public AppAction CutAction;

	/**
	 * Open guideline, or null when none is open. Handlers such as savePPCButton_actionPerformed,
	 * ReloadButton_actionPerformed and jitton_actionPerformed dereference it directly and so need
	 * a guideline to be open.
	 */
	private Control_Protocol protocol;
	/**
	 * Cell under the last drop, set by the view; getDropTargetKCFig climbs from it to the
	 * enclosing KC figure, and null stands for the bare canvas.
	 */
	private DefaultGraphCell dropTargetFig;
	/**
	 * Set while a link is dragged from a port; dragStopped hides the owner KC's contained ports
	 * and clears it.
	 */
	private boolean draggingNewLink;
	/**
	 * Set by the view through setDraggingPreBuiltPpc and read back through isDraggingPreBuiltPpc.
	 */
	private boolean draggingPreBuiltPpc;
	private JButton literatureButton = new JButton();
	private JMenuItem jMenuItem4 = new JMenuItem();
	private JPanel jPanel1 = new JPanel();

	/**
	 * Both mirror toolbar and menu check boxes and are read from outside through isPlaySound and
	 * isSkipDelays.
	 */
	private boolean playSound;
	private boolean skipDelays;
	private JCheckBox skipDelaysCheckBox = new JCheckBox();
	private JMenuItem setupMenuItem = new JMenuItem();
	private JMenu debugMenu = new JMenu();
	private JMenuItem editActionFileMenuItem = new JMenuItem();
	private JMenuItem editAbstractionFileMenuItem = new JMenuItem();
	private JMenuItem makeVisibleMenuItem = new JMenuItem();
	private JMenuItem multiEditMenuItem = new JMenuItem();
	private JTabbedPane ppcInfoTabbedPane = new JTabbedPane();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private ToolTippedList valsList = new ToolTippedList(27);
	private JPanel jPanel6 = new JPanel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTextArea ppcDescTextArea = new JTextArea();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JButton newButton = new JButton();
	private JMenuItem jMenuItem5 = new JMenuItem();
	private Engine engine;
	/**
	 * stack records the promote / demote actions performed (the undo/redo stack)
	 */
	public Stack stack=new Stack();
	/**
	 * stackActionFlag is set while a stack action is being carried out, so an undo/redo being
	 * applied is not pushed again
	 */
	public boolean stackActionFlag = false;
	/**
	 * ReloadButton_actionPerformed clears this so that the close inside loadPrt keeps the open
	 * rule editors and parks them in reloadPrtList; close sets it back to true right away.
	 */
	private boolean isCloseRuleEditor = true;
	/**
	 * Rule editors kept open across a reload; closeOtherRuleEditors closes and empties the list at
	 * the next normal close or new guideline.
	 */
	private List reloadPrtList = new ArrayList();
	/**
	 * When true, loadFromFile runs statements one at a time instead of in batches.
	 */
	private boolean DEBUG = false;
	// variables and methods designed to print out the component hierarchy
	String componentHierarchy = "";

	/**
	 * Keys of the maps that collectDataSet, promoteComponent, demoteComponent and move build and
	 * that the undo stack keeps. The methods below write these keys as string literals, so a
	 * changed value must be changed there too.
	 */
	public static final java.lang.String	OWNER_KC				= "Owner KC";
	public static final java.lang.String	CONTAINED_COMPONENTS	= "Contained Components";
	public static final java.lang.String	CONTAINED_LINKS			= "Contained Links";
	public static final java.lang.String	CONNECTED_LINKS			= "Connected Links";
	public static final java.lang.String	PERMISSIBLE_VALUES		= "Permissible Values";
	public static final java.lang.String	PPC_INFO				= "PPC Info";
	public static final java.lang.String	PPC_LOCATION			= "PPC Location";
	public static final java.lang.String	PPC_NAME				= "PPC Name";
	public static final java.lang.String	PPC_ID					= "PPC id";
	public static final java.lang.String	PPC_TYPE				= "PPC Type";
	public static final java.lang.String	PPC_VALUE_TYPE			= "PPC Value Type";
	public static final java.lang.String	PPC_VALUE				= "PPC Value";
	public static final java.lang.String	PPC_DESCRIPTION			= "PPC Description";
	public static final java.lang.String	PPC_INFORMATION			= "PPC Information";
	public static final java.lang.String	PPC_ABS_TOOL			= "PPC Abstraction Tool";
	public static final java.lang.String	PPC_ACTION_TOOL			= "PPC Action Tool";
	public static final java.lang.String	NEW_PPC					= "New PPC";
	/**
	 * The spelling of this value is matched by literal lookups in demoteComponent, redoPromote and
	 * redoDemote, so all of them must keep the same text.
	 */
	public static final java.lang.String	CONTAINED_COMPONENTS_DETAILS	= "Conatined Component Details";
	public static final java.lang.String	PPC_OBJECT_CLASS	= "PPC Object Class";
	public static final java.lang.String	PPC_PROPERTY		= "PPC Property";
	public static final java.lang.String	PPC_REPRESENTATION	= "PPC Representation";
	public static final java.lang.String	PPC_VALUE_DOMAIN	= "PPC Value Domain";
	public static final java.lang.String	PPC_SOURCE_CONTAINER= "PPC Source Container";
	public static final java.lang.String	PPC_TARGET_CONTAINER= "PPC Target Container";
	public static final java.lang.String	PPC_SOURCE_INDEX= "PPC Source Index";
	public static final java.lang.String	PPC_TARGET_INDEX= "PPC Target Index";
	public static final java.lang.String    FIG_ATTRIBUTES  = "Fig Attributes";
	public static final java.lang.String    FIG_MOVED_POINT  = "Fig Moved Point";
	public static final java.lang.String    PPC  = "Ppc";
	public static final java.lang.String    LAST_POSITION  = "Last Position";

	/**
	 * Create Protean
	 */
	public Protean(Engine engine) {
		// An exception from jbInit is printed and not rethrown, so the constructor still returns
		// the frame.
		this.engine = engine;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the editor on a new engine, as main does.
	 */
	public Protean() {
		this(new Engine("org.torravel.engine.DummyEMRAdaptor"));
	}

	public Protean(String name, Engine engine) {
		// Replaces the title that jbInit set from the title field; close later puts the title
		// field back.
		this(engine);
		setTitle(name);
	}

	/**
	 * Wraps a layout cache in a new ProtView on this frame's engine; overviewAction passes myDoc,
	 * so the overview draws the same cells as the main view.
	 */
	private ProtView createGraph(GraphLayoutCache graph) {

		logger.debug("Now in Protean.createGraph ....");

		ProtView result = new ProtView(graph,engine);

		return result;
	}

    /**
     * Builds a fresh model and cache, keeps the cache in myDoc and returns a view over it; jbInit
     * calls this once, so myView and myDoc share one model.
     */
    private ProtView createGraph() {
		DefaultGraphModel model = new DefaultGraphModel();
		GraphLayoutCache graph = new GraphLayoutCache(model, new DefaultCellViewFactory(), true);
		this.myDoc = graph;

		return createGraph(graph);
	}


	/**
	 * Reads the first setup row for output destination, default guideline id and window bounds. If
	 * that read fails, including when there is no row, the defaults of 100,100 and 1000x800 stay
	 * and the stack trace is printed.
	 */
	public static void main(String[] args) {
	    String defaultGuideline = "";
        Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");

        PpcDb db =  engine.getDb(false);
        logger.debug("db ->"+ db );

        ResultSet rs=db.executeQry("Select * from setup;");
        String outputTo="";
        int proteanX = 100;
        int proteanY = 100;
        int proteanWidth = 1000;
        int proteanHeight = 800;
        try {
            rs.next();
            outputTo=rs.getString("outputTo");
            defaultGuideline=rs.getString("defaultGuidelineId");
            proteanX = rs.getInt("proteanX");
            proteanY = rs.getInt("proteanY");
            proteanWidth = rs.getInt("proteanWidth");
            proteanHeight = rs.getInt("proteanHeight");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Redirected before the frame is built, so that console output from construction already
        // goes to the chosen destination.
        outputDestination(outputTo);
		try {

			// System look and feel first; jbInit then switches to Metal and back to the system
			// look while it builds ppcTree.
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());

	    } catch (Exception e) {
	        e.printStackTrace();
		}

		Protean m = new Protean(engine);
        m.setSize(proteanWidth, proteanHeight);
        m.setLocation(proteanX, proteanY);

            // An empty or missing default id only logs an error, and the frame opens with no
            // guideline.
            if (defaultGuideline == null || defaultGuideline.equalsIgnoreCase("")) {
                logger.error("Error: No guideline found with the ID \"" + defaultGuideline
                    + "\" as specified in the Setup (Defaults)");

            } else {
            	m.loadPrt(defaultGuideline);
        	}

		m.setVisible(true);

	}

    /**
     * "file" sends stdout and stderr to out.io and err.io in the working directory, and "null"
     * discards both through the platform null device; any other value leaves the streams alone. A
     * null dest throws inside the try, so only the error is logged.
     */
    static void outputDestination(String dest){
        try{
            if (dest.equals("file")){
                File outputFile = new File("out.io");
                File errorFile = new File("err.io");
                System.setOut(new PrintStream(new FileOutputStream(outputFile)));
                System.setErr(new PrintStream(new FileOutputStream(errorFile)));
            }else if (dest.equals("null")){
                String _nullPath = "NUL:";
                // Any os.name containing "Win" keeps NUL:, and every other system uses /dev/null.
                if(System.getProperty("os.name").indexOf("Win")==-1) _nullPath = "/dev/null";
                PrintStream ps = new PrintStream(new FileOutputStream(_nullPath));
                System.setErr(ps);
                System.setOut(ps);
            }
        } catch(Throwable e)
        {
           logger.error("Error overriding standard output to file.");
           e.printStackTrace(System.err);
        }

    }

    /**
     * Delegates to AppAction.updateAllActions; the zoom methods call this after changing the
     * scale, which the zoom actions' isEnabled overrides read.
     */
    private static void updateActions() {

		AppAction.updateAllActions();

	}

	public void setPrt(Control_Protocol prt) {
		this.protocol = prt;
	}

	public void setDropTargetFig(DefaultGraphCell fig) {
		this.dropTargetFig = fig;
	}

	/**
	 * Read only by dragStopped, which chooses between the link-drag and component-drop branches by
	 * it.
	 */
	public void setDraggingNewLink(boolean b) {
		this.draggingNewLink = b;
	}

	public void setDraggingPreBuiltPpc(boolean b) {
		this.draggingPreBuiltPpc = b;
	}

	/**
	 * The patient chosen in the patient selector becomes the engine's patient, shown in the title.
	 */
	public void setPatient(String name, String id) {
		// The engine takes the id, while the title shows both name and id on top of the base
		// title, e.g. "[Jane Roe - 42]" after it.
		engine.setPatientIdentifier(id);
		setTitle(title + " [" + name + " - " + id + "]");
	}

	public Control_Protocol getPrt() {
		return this.protocol;
	}

	public DefaultGraphCell getDropTargetFig() {
		return this.dropTargetFig;
	}

	public boolean isDraggingPreBuiltPpc() {
		return this.draggingPreBuiltPpc;
	}

	/**
	 * Handles mouse events from the view. Each event first updates clickPoint; then a right click
	 * opens a context menu chosen from the selected figure, and a left double click opens the link
	 * or component editor.
	 */
	public void processViewChange(MouseEvent e) {
		clickPoint=new java.awt.Point(e.getX(),e.getY());
		// Modifiers are compared with ==, so a right click with Shift or Ctrl held opens no menu.
		if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
			JPopupMenu palRightClickPopupMenu = null;
			Object currFig = myView.getSelectedFig();
			// A selected link gets a menu for links; the owner PKC is looked up through the link
			// figure's owner figure.
			if (currFig instanceof org.torravel.protean.view.FigPal) {
				Control_PPC palConditionOwnerPkc =
					((org.torravel.protean.view.FigPal) currFig).getOwnerFig().getOwner();
				// link types 2 and 5 with a name get the inferred-value menu
				if( (getSelectedFigLinkOwner().getPalType()==2||
						getSelectedFigLinkOwner().getPalType()==5)&&
						!Util.nullOrEmpty(getSelectedFigLinkOwner().getName())){
					palRightClickPopupMenu = rightClickMenu(palConditionOwnerPkc, "INFPAL");
				}else{
				palRightClickPopupMenu = rightClickMenu(palConditionOwnerPkc, "PAL");
				}
				palRightClickPopupMenu.show(myView, e.getX(), e.getY());
			} else {
				// For anything else, including no selection (the guideline then comes back), a
				// data element resolves to its owning KC. A non-LUME gets the LUMP menu with the
				// add-all-conditions entry, and a LUME gets the plain PPC menu.
				Control_PPC ppc = getSelectedFigKcOwner();
				JPopupMenu kcRightClickMenu;
				if (!ppc.getPPC_Type().equals("LUME"))
					kcRightClickMenu = rightClickMenu(ppc, "LUMP");
				else
					kcRightClickMenu = rightClickMenu(ppc, "PPC");
				kcRightClickMenu.show(myView, e.getX(), e.getY());
			}
		} else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
			// On a double click, a link opens the link editor. Anything else opens the component
			// editor on the selected figure's owner, and Rules is enabled only if that dialog was
			// not confirmed, subject to the saved check in setRuleEdit.
			if (myView.getSelectedFig() instanceof FigPal) {
				editPalAction();
			} else {
				boolean doEditPpcResult = doEditPpc(getSelectedFigRootOwner());
				setRuleEdit(!doEditPpcResult);
			}
		}

	}

	/**
	 * Screen point that lies the frame's height minus 100 pixels below the top of the view's
	 * parent; e.g. a parent at (300,200) on screen in an 800-pixel-high frame gives (300,900).
	 */
	private java.awt.Point getErrorWindowLocation() {
		java.awt.Point result = myView.getParent().getLocationOnScreen();
		result.translate(0, getHeight()-100);
		return result;
	}

	/**
	 * An unsaved guideline disables Rules whatever value is, and the tooltip then asks for a save;
	 * a saved one follows value.
	 */
	private void setRuleEdit(boolean value) {
		if(!protocol.isSaved() ) {  //disable EditRules if it's not saved
			editRulesButton.setEnabled(false);
			editRulesButton.setToolTipText("Save the modifications to enable rules editing");
		} else {
			editRulesButton.setEnabled(value);
			if(value) editRulesButton.setToolTipText("edit the rules for the selected KC");
			else editRulesButton.setToolTipText("Save the modifications to enable rules editing");
		}

	}

	/**
	 * Debug output only: it prints the selected id and, for an IPPC with a last inference, that
	 * inference's explanation. The labelled block lets a null PPC skip all of it.
	 */
	private void testPpcInfo(Control_PPC selectedPpc) {
		test: {
			if (selectedPpc == null)
				break test;
			System.out.println("Selected:" + selectedPpc.getId());

			if (selectedPpc instanceof Control_IPPC) {
				Inference infr = ((Control_IPPC) selectedPpc).getLastInference();
				if (infr != null) {
					System.out.println("infr.getExplanation():" + infr.getExplanation());
				}

			} else if (selectedPpc instanceof Control_LUMP) {

				int depth = ((Control_LUMP) selectedPpc).getDepth();
				System.out.println("depth = " + depth);
			}
		}
	}

	  /**
	   * Starts at the first cell at p and climbs the model's parent links until a cell has no
	   * parent, then returns that root.
	   */
	  public Object getTopParent(java.awt.Point p){
		  Object result = null;
		  Object fig = null;
		  Object parent = null;
		  fig = myView.getFirstCellForLocation(p.getX(), p.getY());
		  boolean topFigFound = false;

		  while(!topFigFound){
			  parent = myView.getModel().getParent(fig);
			  if(parent==null) {
				  topFigFound = true;
				  result = fig;
			  } else {

				  fig = parent;
			  }
		  }
		  return result;
	  }


	  /**
	   * Builds a grid with one column per figure under the clicked root, in the depth-first order
	   * of getTable, and one row per figStateList entry. colList and colCnt are reset first
	   * because getTable appends to them.
	   */
	  public void createTabularView(){
		  colList.clear();
		  colCnt = 0;
		  getTable(getTopParent(clickPoint));

		  int parCount = childrenList.size();
		  javax.swing.JFrame tableViewFrame = new javax.swing.JFrame();
		  tableViewFrame.setSize(new Dimension(600,400));
		  tableViewFrame.setTitle("Tabular View");
		  javax.swing.JPanel jp = new JPanel();
		  // One grid row with a column slot per figure; only the table is added, so it fills the
		  // panel.
		  jp.setLayout(new GridLayout(1, parCount));
		  DefaultTableModel tabularView = new DefaultTableModel();
		  ProteanTable table = new ProteanTable(tabularView);
		  // Rows come from the static rowCount, so entries past rowCount are not shown, and
		  // shorter columns were padded by createTable.
		  tabularView.setColumnCount(childrenList.size());
		  tabularView.setRowCount(rowCount);

		  //set column width
		  for(int i=0; i<table.getColumnCount();i++){
			  table.getColumnModel().getColumn(i).setCellRenderer(new MyCellRenderer());
			  table.getColumnModel().getColumn(i).setPreferredWidth(100);

		  }

		  table.setRowHeight(30);

		  // Fills column by column; each cell's colour is pushed onto the component that the
		  // column's MyCellRenderer returns for it, while the table model holds only the value.
		  for(int j=0; j<table.getColumnCount(); j++){
			  for(int k=0; k<table.getRowCount(); k++ ){
				  TableDS tds = (TableDS)((ArrayList)childrenList.get(j)).get(k);
				  Object value = tds.getValue();
				  java.awt.Color cellColor = tds.getBgColor();
				  table.setValueAt(value, k,j);
				  ((MyCellRenderer)table.getColumnModel().getColumn(j).getCellRenderer()).getTableCellRendererComponent(table, value, false, false, k, j).setBackground(cellColor);

			  }
		  }
		  jp.add(table);
		  // Clear after filling the table so the next tabular view starts with no columns; colList
		  // and colCnt are reset when the next view is built.
		  childrenList.clear();
		  tableViewFrame.setContentPane(jp);
		  tableViewFrame.setVisible(true);
		  // pack runs after setVisible and resizes the frame to the table's preferred size,
		  // replacing the 600x400 set above.
		  tableViewFrame.pack();
	  }

	  /**
	   * Depth-first walk: each call appends one colList flag and one column for topParent, then
	   * recurses into children that are FigPKC, FigAKC or FigDE, in model order. Other child kinds
	   * and their subtrees are skipped; a PKC holding an AKC that holds two DEs gives columns PKC,
	   * AKC, DE, DE.
	   */
	  public void  getTable( Object topParent){
		  colCnt++;

		  // FigPKC and FigAKC are marked true in colList and every other type false; the figure's
		  // column is built whatever its type.
		  if(topParent instanceof FigPKC || topParent instanceof FigAKC){
			  boolean isChildPresent = true;
			  colList.add(Boolean.valueOf(isChildPresent));
			  logger.debug("Protean.getTable......Count = "+colCnt+" Value = "+isChildPresent);
		  } else{
			  if(topParent instanceof FigDE){ //if the topparent is FigDE
				  boolean isChildPresent = false;
				  colList.add(Boolean.valueOf(isChildPresent));
			  } else {
				  colList.add(Boolean.FALSE);
			  }
		  }

		  // The column is built after the flag is added, so flag i and column i always describe
		  // the same figure.
		  ArrayList columnList = createTable(topParent);
		  childrenList.add(columnList);

		  //find children , if any, of the figure
		  int numChildren = myView.getModel().getChildCount(topParent);
		  if(numChildren != 0){
			  for(int i=0; i<numChildren;i++){
				  if(myView.getModel().getChild(topParent, i) instanceof FigPKC||
						  myView.getModel().getChild(topParent, i) instanceof FigAKC||
						  myView.getModel().getChild(topParent, i) instanceof FigDE){
					  getTable(myView.getModel().getChild(topParent, i));

				  }
			  }
		  }
	  }

	/**
	 * Returns one TableDS per figStateList entry of the figure's owner. A PKC's first entry gets
	 * one fixed tint and an AKC's first entry another; all other entries, and every DE entry, are
	 * white. The cast to FgRoot throws for a cell of another class.
	 */
	public ArrayList createTable(Object currentFig) {

		ArrayList rowList = new ArrayList();

		// The three type checks are independent ifs, so a figure matching none of them adds no
		// state rows but is still padded below.
		for (int j = 0; j < ((FgRoot) currentFig).getOwner().figStateList
				.size(); j++) {

			if (currentFig instanceof FigPKC) {
				Object localObject = ((FgRoot) currentFig).getOwner().figStateList
						.get(j);
				String str1 = new String("PKC");
				Color color = (j == 0) ? new Color(252, 244, 196) : Color.WHITE;
				int k = 0;
				rowList.add(new TableDS(str1, localObject, color));
			}

			if (currentFig instanceof FigAKC) {
				Object localObject = ((FgRoot) currentFig).getOwner().figStateList
						.get(j);
				String str1 = new String("PKC");
				Color color = (j == 0) ? new Color(214, 214, 214) : Color.white;
				rowList.add(new TableDS(str1, localObject, color));
			}

			if (currentFig instanceof FigDE) {
				Object localObject = ((FgRoot) currentFig).getOwner().figStateList
						.get(j);
				String str1 = new String("PKC");
				Color color = Color.white;
				int k = 0;
				rowList.add(new TableDS(str1, localObject, color));
			}

		}
		// pad the table with empty rows up to rowCount
		if (((FgRoot) currentFig).getOwner().figStateList.size() < rowCount) {
			// Pads with empty-string SPACE cells; e.g. rowCount 5 and three states add two.
			for (int i1 = ((FgRoot) currentFig).getOwner().figStateList.size(); i1 < rowCount; i1++) {
				String str2 = "";
				String str1 = new String("SPACE");
				Color color = Color.white;
				rowList.add(new TableDS(str1, str2, color));
			}
		}
		logger.debug("Protean.createTable..//..// rowList.size = "
				+ rowList.size());

		return rowList;

	}

	/**
	 * True for FigPKC or FigAKC, except that a FigGL check runs last and forces false.
	 */
	public boolean checkFig(Object object) {
		boolean valid = false;
		if (object instanceof FigPKC) {
			valid = true;
		}
		if (object instanceof FigAKC) {
			valid = true;
		}

		if (object instanceof FigGL) {
			valid = false;
		}

		return valid;
	}

	/**
	 * Linear search with equals on object, so object must not be null.
	 */
	public boolean checkFigList(Object object, ArrayList validationList) {
		boolean valid = false;
		for (int i = 0; i < validationList.size(); i++) {
			if (object.equals(validationList.get(i))) {
				valid = true;
				break;
			}
		}

		return valid;
	}

	/**
	 * A click on empty canvas clears the selection and resets the info panel to the guideline. A
	 * right click whose mask is exactly BUTTON3_MASK opens the LUMP menu when the guideline has
	 * links of PAL type 2, and the PPC menu otherwise. Nothing happens when no guideline is open.
	 */
	public void backgroundClick(Point point, int mask) {
		if (protocol != null) {
			ppcUnselected(); // protocol == null means protocol unloaded
			myView.clearSelection();
			if (mask == InputEvent.BUTTON3_MASK) {
				JPopupMenu rightClickMenu;
				if (protocol.getPalCount(2) > 0) {
					rightClickMenu = rightClickMenu(protocol, "LUMP");
				} else {
					rightClickMenu = rightClickMenu(protocol, "PPC");
				}
				rightClickMenu.show(myView, (int) point.getX(),
						(int) point.getY());
			}
		}
	}

	/**
	 * After a link drag it only hides the owner KC's contained ports. After a component drop it
	 * works out the composite under the drop point and checks that the selected figures and links
	 * share one parent.
	 */
	public void dragStopped(DropTargetDropEvent e) {

		if (draggingNewLink) {
			FigPKC fig = (FigPKC) myView.getOwnerKcOfdraggingFromPort()
					.getOwnerKC().getFig();
			fig.hideContainedKcPorts();
			draggingNewLink = false;

		} else {
			Control_IPPC parentPPC = protocol;
			Point2D point = e.getLocation();
			Object obj = myView.getFirstCellForLocation(e.getLocation()
					.getX(), e.getLocation().getY());
			if (obj != null) { // could drop PPC on the bckgnd
				// determine parent composite
				DefaultGraphCell cell = (DefaultGraphCell) myView
						.getGraphLayoutCache().getModel().getParent(obj);
				// A drop inside a DE resolves to the AKC holding it, and a drop inside an AKC or
				// PKC to that figure's owner; elsewhere parentPPC stays the guideline.
				if (cell instanceof FigDE) {
					parentPPC = (Control_LUME) ((FigAKC) ((FigDE) cell)
							.getParent()).getOwner();
				} else if (cell instanceof FigAKC) {
					parentPPC = (Control_LUME) ((FigAKC) cell).getOwner();
				} else if (cell instanceof FigPKC) {
					parentPPC = (Control_LUMP) ((FigPKC) cell).getOwner();
				}
			}

			Object[] objects = myView.getSelectionCells();
			TreeNode currnode = null;

			int counter = 1;
			for (int i = 0; i < objects.length; i++) {
				DefaultGraphCell cell = (DefaultGraphCell) objects[i];
				// check if they have the same parent
				if (cell instanceof FgRoot || ((Object) cell) instanceof FigPal) {
					if (currnode == null) {
						currnode = cell.getParent();
					} else {
						if (cell.getParent() == currnode)
							continue;
						return;
					}
				}
			}

		}
	}

	/**
	 * Called after a ports figure moves: it lets the figure update, then, for anything but a data
	 * element whose owner KC is a LUMP, asks that LUMP's PKC figure to re-fit.
	 */
	public void moved(FgKcPorts ports) {

		ports.moved();
		Control_PPC owner = ports.getOwner();
		if (!owner.getPPC_Type().equals("PIDE")) {
			Control_IPPC ownerKC = owner.getOwnerKC();
			// if it is an emanent then owner is a lump
			if (ownerKC.getPPC_Type().equals("LUMP")) {
				FigPKC fig = (FigPKC) ownerKC.getFig();
				fig.moveAdjust();
			}
		}

	}

	public void setDefaultLocation(Point2D location) {
		myDefaultLocation = location;
	}

	public Point2D getDefaultLocation() {
		return myDefaultLocation;
	}

	/**
	 * Unpublishes a guideline by setting publish to 0; no rows are deleted. An open guideline is
	 * closed first, and a cancelled save prompt returns false. When the guideline isn't open, ret
	 * stays -999, which matches neither cancel code, so the update runs.
	 */
	public boolean deletePrt(String prtId) {
		int ret = -999;
		if (protocol != null && protocol.getId().equals(prtId)) {
			ret = close();
		}

		if (ret != JOptionPane.CANCEL_OPTION && ret != JOptionPane.CLOSED_OPTION) {
			// escape the id before putting it into the SQL literal
			String safeId = (prtId == null) ? null
					: prtId.replace("\\", "\\\\").replace("'", "''");
			engine.getDb(false).executeUpdateQry(
					"update proteus.protocol set publish = 0 where id = '"
							+ safeId + "'");
		} else {
			return false;
		}
		return true;
	}

	public void loadPrt(String newPrtId) {
		// Runs before close and so also when the user then cancels the load.
		PrGlobals.closeAll();
		logger.debug("Protean.loadPrt......................... "
				+ "Entering method");
		logger.debug("05/09 Checkpoint #1");
		// close runs first, so unsaved changes can be saved and the view is emptied; a cancelled
		// prompt returns here and leaves the current guideline open.
		int ret = close();
		if (ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION) {
			return;
		}
		stack.clear(); // stack cleaning should be after saving and closing
						// guideline

		myView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		myView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The engine loads by id and protocol takes the result; the guideline's root figure
		// colours, the buttons and the info panel are then set for it.
		engine.loadGuideline(newPrtId);
		logger.debug("05/09 Checkpoint #2");
		protocol = engine.getGuideline();
		myView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		((FigPKC) protocol.getFig()).changeColors(false);
		displayPrt();
		enableButtons();
		logger.debug("05/09 Checkpoint #3");
		ppcUnselected();
		myView.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		logger.debug("05/09 Checkpoint #4");
	}

	/**
	 * Bit 0 of the event modifiers opens the dialog view-only; ActionEvent.SHIFT_MASK is 1, so
	 * holding Shift on Pick does that.
	 */
	void pickPrt(int mode) {
		boolean viewonly = ((mode & 1) != 0);
		logger.debug("");
		OpenProtocolDialog jc = new OpenProtocolDialog(this,
				"Select a Guideline to Open", true, viewonly, engine);

		// center the dialog over the frame
		Dimension prefSize = jc.getPreferredSize();
		Dimension parSize = this.getSize();
		Point loc = this.getLocation();
		jc.setLocation(((parSize.width - prefSize.width) / 2) + loc.x,
				((parSize.height - prefSize.height) / 2) + loc.y);

		String newPrtId = jc.selectPrt();
		if (newPrtId != null) { // null means cancel button clicked
			logger.debug("05/09 Checkpoint #5");
			loadPrt(newPrtId);
			logger.debug("05/09 Checkpoint #6");
		}
	}

	/**
	 * Offers to save an unsaved guideline, then writes a transfer script for the selection's root
	 * owner, which is the guideline with nothing selected. Without Shift a chooser asks for the
	 * file, starting in the remembered export directory. With Shift a temp file is used and its
	 * statements are run at once through loadFromFile against engine.getDb(true).
	 */
	private void exportPPC(ActionEvent mouseevent) {
		int ret = -999;

		// Check if the Protocol needs saving
		if (protocol != null) {
			logger
					.debug("The protocol is saved -> "
							+ String.valueOf(protocol.isSaved()));
			if (!protocol.isSaved()) {
				ret = JOptionPane.showConfirmDialog(this,
						"Save changes to the guideline '"
								+ protocol.getName() + "' ?", "Protean",
						JOptionPane.YES_NO_CANCEL_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					protocol.save();
				} else if (ret == JOptionPane.CANCEL_OPTION
						|| ret == JOptionPane.CLOSED_OPTION) {
					return;
				}
			}
		}
		boolean directUpload = false;
		if ((mouseevent.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			directUpload = true;
			System.out.println("directUpload = " + directUpload);
		}

		PpcDb db;
		File file = null;
		Control_PPC selRoot = getSelectedFigRootOwner();

		String id = selRoot.getId();
		String name = selRoot.getName();
		String ppcType = selRoot.getPPC_Type();
		// TypeId of the remembered directory row; it stays 0 when there is no row, and the later
		// update then targets typeId 0.
		int refNo = 0;

		if (directUpload) {
			try {
				file = File.createTempFile(Util.legalFileName(name), ".kct");
			} catch (IOException ex) {
				ex.printStackTrace();
				java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
						null, ex);
			}
		} else {
			JFileChooser jc = new JFileChooser();
			db = engine.getDb(false);
			ResultSet result = db
					.executeQry("select * from recent, recentType where recentType.type='ExportDirectory' and recent.typeID=recentType.id;");
			String initialPath = "";
			try {
				if (result.next()) {
					initialPath = result.getString("value");
					refNo = result.getInt("TypeId");
				}
				result = null;

			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
						null, ex);
			}
			jc.setCurrentDirectory(new File(initialPath));
			// The suggested name is the legal form of the name plus "-", the type and ".kct"; e.g.
			// name Sepsis and type LUMP give Sepsis-LUMP.kct if legalFileName leaves the name as
			// it is.
			String exportname = Util.legalFileName(name);
			String suffix = "-" + ppcType + ".kct";
			jc.setSelectedFile(new File(exportname + suffix));
			jc.setMultiSelectionEnabled(false);
			ret = jc.showDialog(this, "Save Transfer Script File");
			if (JFileChooser.APPROVE_OPTION == ret) {

				file = jc.getSelectedFile();

				// remember the chosen directory
				String filePath = file.getAbsolutePath();
				// Only the directory is stored, with backslashes turned into forward slashes; e.g.
				// C:\exp\a.kct stores C:/exp.
				int lastSlash = filePath.lastIndexOf(File.separator);
				String frontPath = filePath.substring(0, lastSlash);
				frontPath = frontPath.replace("\\", "/");
				logger.debug(frontPath);

				db = engine.getDb(false);
				String updateTemp = "UPDATE `recent` SET `value`=\"" + frontPath
						+ "\" WHERE `typeId`=" + refNo + ";";
				db.executeUpdateQry(updateTemp);

			}
		}
		// file is null after a cancelled chooser or a failed temp file, and then nothing is
		// written.
		if (null != file) {
			System.out.println("file.getName() = " + file.getName());
			// Make the file writable, opening it for read only is not useful
			file.setWritable(true);
			try {
				TransferScript.createExportScript(id, ppcType, file);
			} catch (Exception ex) {
				java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
						null, ex);
				errwin.showError(new Point(getErrorWindowLocation()),
						"Error exporting the KC ..." + ex.getMessage(), true);
			}
			// The upload runs even if the script export above threw, after its error was shown.
			if (directUpload) {
				// Upload content of file to server
				System.out.println("write directly to the server");
				try {
					loadFromFile(file, true);
				} catch (Exception ex) {
					java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
							null, ex);
				}
			}
		}
	}

	/**
	 * Offers to save, lets the user pick one .kct file (directories stay visible so they can be
	 * browsed), and runs its statements through loadFromFile. When an id was found, that guideline
	 * is opened.
	 */
	private void importPPC() {
		int ret = -999;
		PpcDb db;
		if (protocol != null) {
			logger
					.debug("The protocol is saved -> "
							+ String.valueOf(protocol.isSaved()));
			if (!protocol.isSaved()) {
				ret = JOptionPane.showConfirmDialog(this,
						"Save changes to the guideline '"
								+ protocol.getName() + "' ?", "Protean",
						JOptionPane.YES_NO_CANCEL_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					protocol.save();
				} else if (ret == JOptionPane.CANCEL_OPTION
						|| ret == JOptionPane.CLOSED_OPTION) {
					return;
				}
			}
		}
		File[] ff = null;
		JFileChooser jc = new JFileChooser();
		jc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jc.setMultiSelectionEnabled(false);
		// The filter hides other files but the name check in loadFromFile still applies to
		// whatever is chosen.
		FileFilter filter = new FileFilter() {
			public boolean accept(File f) {
				return f.isDirectory()
						|| f.getName().toLowerCase().endsWith(".kct");
			}

			public String getDescription() {
				return "Proteus KC Transfer files";
			}
		};
		db = engine.getDb(false);

		ResultSet result = db
				.executeQry("select * from recent, recentType where recentType.type='ImportDirectory' and recent.typeID=recentType.id;");
		String initialPath = "";

		int refNo = 0;

		try {
			if (result.next()) {
				initialPath = result.getString("value");
				refNo = result.getInt("TypeId");
			}
			result = null;
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
					null, ex);

		}
		jc.setCurrentDirectory(new File(initialPath));
		jc.setFileFilter(filter);
		ret = jc.showDialog(this, "Import KC  from File");
		if (JFileChooser.APPROVE_OPTION == ret) {
			File f = jc.getSelectedFile();
			logger.info("The selected file is " + f.getName());
			try {
				String prtId = loadFromFile(f, false);
				if (prtId != null) {
					loadPrt(prtId);
				}
				// remember the chosen directory
				String filePath = f.getAbsolutePath();
				// The directory is remembered only after a successful load, since an exception
				// skips straight to the error report.
				int lastSlash = filePath.lastIndexOf(File.separator);
				String frontPath = filePath.substring(0, lastSlash);
				frontPath = frontPath.replace("\\", "/");

				db = engine.getDb(false);
				String updateTemp = "UPDATE `recent` SET `value`=\"" + frontPath
						+ "\" WHERE `typeId`=" + refNo + ";";
				db.executeUpdateQry(updateTemp);

			} catch (Exception ex) {
				logger
						.error("Error Importing the guideline..."
								+ ex.getMessage());
				errwin.showError(new Point(0, 0),
						"Error Importing the guideline..." + ex.getMessage(),
						true);
				ex.printStackTrace();
			}
		} else {
			logger.info("User cancelled import");
		}
	}

	/**
	 * Reads the whole file, turns each ^*^#^*^ separator into ^##@##^ and splits on that token;
	 * each non-blank piece is one statement. The id returned is the text between the first two
	 * single quotes of the first piece; e.g. INSERT INTO protocol VALUES ('prt0007', ...) gives
	 * prt0007. A name not ending in .kct returns null without touching the database.
	 */
	String loadFromFile(File f, boolean directUpload) throws Exception {
		String prtId = null;
		if (!f.getName().endsWith(".kct")) {
			logger.warn("The selected file is not a KC transfer file");
			prtId = null;
			return prtId;
		}
		// Read the file and submit it to the database for processing

		int n = 25;
		int itr = 1;
		int count = 1;

		String input;

		try {
			input = Util.fileToString(f.getAbsolutePath());
			// Replace the statement separator before tokenizing
			input = input.replaceAll("\\^\\*\\^#\\^\\*\\^", "^##@##^");

			// Split on literally through Pattern.quote, since ^ is regex syntax.
			String delimiters = "^##@##^";

			java.util.Scanner st = new java.util.Scanner(input).useDelimiter(java.util.regex.Pattern.quote(delimiters));
			// directUpload picks which database engine.getDb hands back; the same choice is passed
			// from exportPPC.
			PpcDb db = engine.getDb(directUpload);
			if (DEBUG) {
				while (st.hasNext()) {
					String cmd = st.next();
					// the guideline id is the first quoted value of the first statement
					if (count == 1) {
						// The id is taken from the first piece even when it is blank; a first
						// piece without quotes makes substring throw.
						int init = cmd.indexOf("'") + 1;
						int end = cmd.indexOf("'", init);
						prtId = cmd.substring(init, end);
						logger.debug("The start, end indices and the substring are "
										+ init + ", " + end + " to get guideline id: " + prtId);
					}
					if (!Util.nullOrEmpty(cmd)) {
						db.executeUpdateQry(cmd);
						count++;
					}
				}
			} else {
				// count starts at 1 and is reset to 1, so a batch runs after every 24 added
				// statements; e.g. 50 statements run as 24, 24 and a final 2.
				while (st.hasNext()) {
					String cmd = st.next();
					// the guideline id is the first quoted value of the first statement
					if (itr == 1 && count == 1) {
						int init = cmd.indexOf("'") + 1;
						int end = cmd.indexOf("'", init);
						prtId = cmd.substring(init, end);
						logger.debug("The start, end indices and the substring are "
										+ init + ", " + end + " to get guideline id: " + prtId);
					}
					if (!Util.nullOrEmpty(cmd)) {
						logger.debug("Adding command " + count
								+ " to batch:" + cmd);
						db.addToBatch(cmd);
						count++;
					}
					if (count == n) {
						logger.debug("Executing batch " + itr);
						db.executeBatch();
						db.clearBatch();
						count = 1;
						itr++;
					}
				}
				// Runs the remainder, which may be empty when the count was a multiple of 24.
				db.executeBatch();
				db.clearBatch();
			}
		} catch (IOException ex) {
			java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE, null,
					ex);
			throw ex;
		}
		return prtId;
	}

	/**
	 * Builds XML for the selection's root owner with XMLCreator.ALL and two fixed name strings.
	 */
	private void generatePPCXml() {
		Control_PPC selRoot = getSelectedFigRootOwner();
		XMLCreator pc = new XMLCreator(selRoot, "Homer Simpson",
				"Jordan Sample MD", XMLCreator.ALL);
		pc.generate();
	}

	/**
	 * Uses the selection's KC owner, so a selected data element reports its owning KC; null-valued
	 * data is left out, and client mode is set before the document is created and executed.
	 */
	private void generatePPCPdf2() {
		String usrDetails = "Alex Example";
		String docName = "Marge Simpson";
		Control_IPPC selRoot = getSelectedFigKcOwner();
		PdfCreator2 pc = new PdfCreator2(selRoot, usrDetails, docName);
		pc.setIncludeNullValueData(false);
		pc.setClientProtean(true);
		pc.createDocument();
		System.out.println("File Path:" + pc.getDocumentPath(false));
		pc.execute();
	}

	/**
	 * Same flow as generatePPCPdf2 but with PdfCreator.
	 */
	private void generatePPCPdf() {
		String usrDetails = "Alex Example";
		String docName = "Marge Simpson";
		Control_IPPC selRoot = getSelectedFigKcOwner();
		PdfCreator pc = new PdfCreator(selRoot, usrDetails, docName);
		pc.setIncludeNullValueData(false);
		pc.setClientProtean(true);
		pc.createDocument();
		System.out.println("File Path:" + pc.getDocumentPath(false));
		pc.execute();
	}

	/**
	 * Empties the canvas. Link edges listed in the guideline figure's lumpEdges are detached from
	 * both ports and removed one at a time, then every descendant of the roots is removed.
	 */
	private void cleanMyView() {
		ArrayList lumpEdges = null;
		// The list is fetched before resetGlobals runs and is cleared once its edges are gone.
		if (protocol != null) {
			lumpEdges = ((FigGL) protocol.getFig()).lumpEdges;
		}
		myView.resetGlobals();
		if (myDoc != null) {
			DefaultGraphModel model = (DefaultGraphModel) myDoc.getModel();
			if (lumpEdges != null) {
				for (int i = 0; i < lumpEdges.size(); i++) {
					FigPal edge = (FigPal) lumpEdges.get(i);
					DefaultGraphModel.setSourcePort(model, edge, null);
					DefaultGraphModel.setTargetPort(model, edge, null);
					logger.debug("Protean.close..................edge=" + edge
							+ " visible="
							+ myView.getGraphLayoutCache().isVisible(edge));
					myDoc.remove(new Object[] { edge });
				}
				((FigGL) protocol.getFig()).lumpEdges.clear();
			}
			myDoc.remove(myView.getDescendants(myView.getRoots()));
		}
	}

	/**
	 * Centres the modal box over the frame as pickPrt does; any exception is only logged.
	 */
	void aboutAction() {
		try {
			ProteanFrame_AboutBox dlg = new ProteanFrame_AboutBox(this);
			Dimension dlgSize = dlg.getPreferredSize();
			Dimension frmSize = getSize();
			Point loc = getLocation();
			dlg.setLocation(((frmSize.width - dlgSize.width) / 2) + loc.x,
					((frmSize.height - dlgSize.height) / 2) + loc.y);
			dlg.setModal(true);
			dlg.setVisible(true);
		} catch (Exception ex) {
			logger.error("Error Importing the guideline..." + ex.getMessage());
		}
	}

	/**
	 * Writes x, y, height and width into the first setup row through the returned ResultSet, then
	 * disposes the frame and exits the JVM; a failed update is logged and the exit still happens.
	 */
	void exitAction() {
		// write out the session params
		PpcDb db = engine.getDb(false);
		ResultSet result = db.executeQry("Select * from setup;");
		try {
			result.next();
			int x = getX();
			logger.debug("x " + x);
			result.updateInt("proteanX", x);
			result.updateInt("proteanY", getY());
			result.updateInt("proteanHeight", getHeight());
			result.updateInt("proteanWidth", getWidth());
			result.updateRow();
			result = null;
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		setVisible(false);
		dispose();
		System.exit(0);
	}

	/**
	 * After the save prompt, the current and the parked rule editors are closed and the undo stack
	 * and view are cleared. A new Control_Protocol then becomes protocol with a unique prt id, a
	 * boolean value type and the newly-created flag, and opens in the editor.
	 */
	void newProtcolAction() {
		int ret = -999;
		if (protocol != null) {
			if (!protocol.isSaved()) {

				ret = JOptionPane.showConfirmDialog(this,
						"Save changes to the guideline '"
								+ protocol.getName() + "' ?", "Protean",
						JOptionPane.YES_NO_CANCEL_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					protocol.save();
				} else if (ret == JOptionPane.CANCEL_OPTION
						|| ret == JOptionPane.CLOSED_OPTION) {
					return;
				}
			}
		}
		closeRuleEditors();
		closeOtherRuleEditors();
		stack.clear();
		cleanMyView();
		displayPrt();
		enableButtons();
		// The local shadows the field, and the field is set on the next line, so both refer to the
		// same new object.
		Control_Protocol protocol = new Control_Protocol(engine);
		this.protocol = protocol;
		protocol.getFig().setOwner(protocol);
		protocol.setName("New Guideline");
		protocol.setId("prt" + Util.getUniqueString());
		protocol.setNewlyCreated(true);

		protocol.setValueType("boolean");
		doEditPpc(protocol);
	}

	/**
	 * Inserts a PPC of type ppcType into the KC figure under the last drop: the external id is
	 * mapped to an internal id, Control_<type> is built by reflection, filled or given defaults,
	 * added to the owner, placed, selected and recorded for undo.
	 */
	public void insertPpc(String id, String ppcType, Control_PPC parentPpc) {

		// The location comes from setDefaultLocation and the KC figure from getDropTargetKCFig,
		// which gives the guideline figure when nothing was hit.
		Point2D location = getDefaultLocation(); // get the drop point

		FgKc fg = getDropTargetKCFig(); // get the drop FKc

		Control_PPC aPpc = null; // the new one

		boolean isValidPPC = true;

		logger.debug("Protean.insertPpc......................ENTERING METHOD........finalFg=" + fg + " location dropped=" + location);
		logger.debug("The id is " + id);
		try {

			logger.debug("Getting the Proteus id for the given external id");
			// A missing mapping row keeps the id as given, and so does a query failure, which is
			// printed; quotes are doubled inside the literal.
			ResultSet rset = engine.getDb(false)
					.executeQry("Select id from proteus.mapping where externalid = '" + String.valueOf(id).replace("'", "''") + "'");
			if (rset.next())
				id = rset.getString(1);
			else
				logger.debug("No record found for the external id " + id);
		}

		catch (Exception fe) {

			logger.debug("Error getting the id from Mapping table");
			fe.printStackTrace();
		}

		logger.debug("The proteus id is " + id);

		// Data elements may only go into an AKC figure, and every other type only outside one;
		// e.g. a PIDE dropped on a PKC, or a LUMP dropped on an AKC, is refused with an error.
		if (ppcType.equals("PIDE") && !(fg instanceof FigAKC) || (!ppcType.equals("PIDE")) && fg instanceof FigAKC)
			isValidPPC = false;

		if (isValidPPC) {
			Control_IPPC aihKc = (Control_IPPC) fg.getOwner();
			logger.debug("The owner is " + aihKc);
			// With no drop point, the last click is used, else the fixed point (40,140).
			if (location == null) {
				if (clickPoint != null) {
					location = clickPoint;
				} else {
					location = new Point(40, 140);
				}
			}

			// Instantiate the PPC class for the given type
			try {

				Class[] classParam = { Class.forName("org.torravel.engine.Engine") };
				// The class name is built from the type. For example "PIDE" gives
				// org.torravel.protean.Control_PIDE, which must declare a constructor taking
				// exactly one Engine.
				aPpc = (Control_PPC) Class.forName("org.torravel.protean.Control_" + ppcType).getDeclaredConstructor(classParam).newInstance(engine);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An existing id is checked against the owner's direct parts only; a repeat is still
			// inserted, marked duplicate and given the id <id>-DUP-<unique string>.
			if (!id.equals("###new###")) {

				boolean isDuplicate = false;

				Iterator it = (aihKc).getParts().iterator();
				while (it.hasNext()) {
					Control_PPC part = (Control_PPC) it.next();

					if (part.getId().equals(id)) {
						isDuplicate = true;
						break;
					}

				} // part iterator

				aPpc.fillin(id, null);

				if (isDuplicate) {
					aPpc.setDuplicate(true);
					aPpc.setId(id + "-DUP-" + Util.getUniqueString());
				}

			} else { // id=new
				// The id "###new###" makes a fresh PPC: id <type><unique string>, boolean values,
				// an empty value list, the drop KC as owner and the name "new " plus the English
				// type.
				logger.debug("Protean.isertppc...........ppcID is NEW...");
				aPpc.setId(ppcType + Util.getUniqueString());
				aPpc.setValueType("boolean");
				aPpc.setPermissibleValues(new Vector<>());
				aPpc.setNewlyCreated(true);

				aPpc.setOwnerKC(aihKc);
				aPpc.setName("new " + aPpc.getPPC_TypeInEnglish(false));

			}
			aPpc.setInserted(true);
			// -1 goes to addPPC for anything but a data element; a data element gets a 20x20 box
			// at the drop point and an index taken from the drop height inside its AKC.
			Integer destOfDE = new Integer(-1);
			if (aPpc.getFig() instanceof FigDE) {
				((FigDE) aPpc.getFig()).setViewBounds(aPpc.getFig(), new Rectangle2D.Double(location.getX(), location.getY(), 20, 20));
				destOfDE = myView.getDEDropIndex(fg, (int) location.getY()); // index

			}
			if (aPpc.getOwnerKC() == null)
				aPpc.setOwnerKC(aihKc);

			logger.debug("Protean.insertPpc............part Index=" + destOfDE + "ppc=" + aPpc.getFig());
			aihKc.addPPC(aPpc, destOfDE);

			logger.debug("The aPpc figure is " + aPpc.getFig());
			FgRoot fgTemp = aPpc.getFig();

			// Only on the canvas or in a PKC is the figure moved so its top-left lands on the drop
			// point; e.g. bounds at (10,10) and location (200,150) translate it by (190,140).
			if ((fg instanceof FigGL) || (fg instanceof FigPKC)) {
				Rectangle2D r = fgTemp.getViewBounds(fgTemp);
				logger.debug(
						"Protean.insertPpc..............now translating fg bounds fg=" + fgTemp + " offset=" + location.getX() + "," + location.getY());
				fgTemp.translateChildBounds(fgTemp, -r.getX() + (location.getX()), -r.getY() + (location.getY()));
				fgTemp.updateViewBounds(fgTemp);
			}
			logger.debug("The variable fg is " + fgTemp);

			// Adjusts the figure and then each ancestor up to the root so that enclosing KCs fit
			// it; this is done again below after the edit dialog has run.
			fgTemp.adjust();

			DefaultGraphModel model = (DefaultGraphModel) myView.getModel();
			Object modelAncestor = model.getParent(fgTemp);

			while (modelAncestor != null) {
				((FgKc) modelAncestor).adjust();
				modelAncestor = model.getParent(modelAncestor);
			}

			myView.setSelectionCell(fgTemp);

			ppcSelected(aPpc);

			// A cancelled editor on a new PPC deletes it again with stackActionFlag set, which
			// also skips the undo record below; the flag is cleared afterwards.
			if (aPpc.isNewlyCreated()) {
				if (!doEditPpc(aPpc)) {
					stackActionFlag = true;
					aihKc.deletePpc(aPpc);
				}
			} else {
				// An existing PKC asks its model parent to change colours when it has one, else
				// changes its own.
				if (aPpc.getFig() instanceof FigPKC)
					if (myView.getModel().getParent(aPpc.getFig()) != null)
						((FigPKC) myView.getModel().getParent(aPpc.getFig())).changeColors(true);
					else
						((FigPKC) aPpc.getFig()).changeColors(true);
			}

			fgTemp.adjust();
			modelAncestor = model.getParent(fgTemp);
			while (modelAncestor != null) {
				((FgKc) modelAncestor).adjust();
				modelAncestor = model.getParent(modelAncestor);
			}

			if (!stackActionFlag) { // only handle normal operation when stack is not active

				// The record holds the figure subtree's parent map under PM and, for a data
				// element, its index under Default; undo and redo of action 1 read these back.
				Map map = new HashMap();
				map.put("PM", storeFigReference(fgTemp, true));

				if (aPpc instanceof Control_PIDE) {
					Map mapDefault = new HashMap();
					mapDefault.put("PPC Target Index", destOfDE);
					map.put("Default", mapDefault);
				}

				stack.doAction(1, aPpc, map);

			}

			myView.setSelectionCell(fgTemp);
			stackActionFlag = false;
			aihKc.setModified(true);
			logger.debug("Protean.insertPPC............... fig=" + fgTemp + " bounds=" + fgTemp.getViewBounds(fgTemp));
			logger.debug("Protean.insertPPC............... fig=" + fgTemp + " Map bounds=" + GraphConstants.getBounds(fgTemp.getAttributes()));

		} else {

			// On refusal, ppcSelected below runs with aPpc still null, which only updates the
			// button states.
			errwin.showError(getErrorWindowLocation(),
					"Cannot Insert a " + Control_PPC.getPPC_TypeInEnglish(ppcType) + " in a " + fg.getOwner().getPPC_TypeInEnglish(false), true);
			logger.error("Cannot Insert a " + Control_PPC.getPPC_TypeInEnglish(ppcType) + " in a " + fg.getOwner().getPPC_TypeInEnglish(false));
		}

		ppcSelected(aPpc);
	}

	/**
	 * Re-adds aPpc to its owner KC; for a data element the AKC's children list is refreshed and
	 * its order set to 1 first. Contained links are then reconnected.
	 */
	private void addAction(Control_PPC aPpc) {

		Control_IPPC aIppcFig = (Control_IPPC) aPpc.getOwnerKC();

		logger.debug("Protean.addAction............ownerKC=" + aIppcFig + " ppc=" + aPpc);

		if (aPpc.getFig() instanceof FigDE) {
			int destOfDE = -1;
			destOfDE = ((FigAKC) (FgRoot) aPpc.getFig().getParent()).updateChildrenList().intValue();

			((FigDE) aPpc.getFig()).setOrder(1);
			aIppcFig.addPPC((Control_PPC) aPpc);
		} else {

			aIppcFig.addPPC((Control_PPC) aPpc);
		}
		restoreContainedLinks((Control_PPC) aPpc);

		logger.debug("End of addAction.................");
	}

	/**
	 * Reconnects every PAL held by a LUMP or by the guideline, adding it to the PAL list when
	 * missing, then recurses into the parts. Other types return at once, so the recursion does not
	 * enter a LUME's data elements.
	 */
	public void restoreContainedLinks(Control_PPC ippc) {
		PALs Pals = null;

		Control_PAL tempPal = null;

		if (ippc.getPPC_Type().equals("LUMP"))
			Pals = ((Control_LUMP) ippc).getPals();

		else if (ippc.getPPC_Type().equals("Protocol"))
			Pals = ((Control_LUMP) ippc).getPals();

		else
			return;

		Iterator connectPals = (Iterator) Pals.iterator();
		while (connectPals.hasNext()) {

			tempPal = (Control_PAL) connectPals.next();
			if (ippc instanceof Control_Protocol) {
				((Control_Protocol) ippc).connect(tempPal);

				if (!((Control_Protocol) ippc).getPals().contains(tempPal))
					((Control_Protocol) ippc).getPals().add(tempPal);
			}

			if (ippc instanceof Control_LUMP) {
				logger.debug("The pal name details... name -> " + tempPal.getName() + ", start id -> " + tempPal.getStartIppcId() + ", end id -> "
						+ tempPal.getEndIppcId());

				((Control_LUMP) ippc).connect(tempPal);

				if (!((Control_LUMP) ippc).getPals().contains(tempPal))
					((Control_LUMP) ippc).getPals().add(tempPal);

			}

		}

		// Parts are visited after the links of this level, so nested LUMPs reconnect their own
		// links in turn.
		Iterator parts = (Iterator) ((Control_IPPC) ippc).getParts().iterator();
		Control_PPC part;
		while (parts.hasNext()) {
			part = (Control_PPC) parts.next();
			restoreContainedLinks(part);
		}
	}

	/**
	 * Static helper without an undo record: removes from the source and adds to the destination
	 * through the one-argument addPPC.
	 */
	public static void moveComponent(Control_PPC ppc, Control_IPPC sourceIPPC, Control_IPPC destIPPC) {

		sourceIPPC.deletePpc(ppc);
		destIPPC.addPPC(ppc);
	}

	/**
	 * The overview is built once, on first use, as a second view of myDoc at 15% scale with drag
	 * enabled, in a non-modal dialog; later calls only pack and show it again.
	 */
	void overviewAction() {

		logger.debug("Protean: now again setting createGraph for my Overview");
		if (myOverview == null) {
			// Construct Model and Graph
			myOverview = createGraph(myDoc);
			myOverview.setScale(0.15);
			myOverview.setDragEnabled(true);
			myOverview.setTransferHandler(new GraphTransferHandler());

			// Show the overview
			myOverviewDialog = new MyDialog(this, "Overview", false);
			myOverviewDialog.getContentPane().setLayout(new BorderLayout());
			myOverviewDialog.getContentPane().add(myOverview, BorderLayout.CENTER);
		}
		myOverviewDialog.pack();
		myOverviewDialog.setVisible(true);
	}

	void moveToFrontAction() {

		// Reorders the selected cells in myDoc's view order.
		Object[] selected = myView.getSelectionCells();
		myDoc.toFront(selected);
	}

	void moveToBackAction() {

		Object[] selected = myView.getSelectionCells();
		myDoc.toBack(selected);
	}

	/**
	 * Each step divides the scale by 0.99, about 1% more: 1.0 becomes roughly 1.0101. The Zoom In
	 * action is disabled from scale 8 up.
	 */
	void zoomInAction() {

		myView.setScale(myView.getScale() / 0.99);
		updateActions();
	}

	/**
	 * Each step multiplies by 0.99; the Zoom Out action is disabled once the scale is at or below
	 * 0.13.
	 */
	void zoomOutAction() {

		myView.setScale(myView.getScale() * 0.99);
		updateActions();
	}

	void zoomNormalAction() {

		myView.setScale(1.0);
		updateActions();
	}

	void runButton_actionPerformed(ActionEvent e) {

		// Runs the whole guideline; with none open nothing happens.
		if (protocol != null) {
			protocol.execute();
		}
	}

	void myAction() {

	}

	void jButton6_actionPerformed(ActionEvent e) {

		if (!getSelectedFigKcOwner().getPPC_Type().equals("Protocol")) {
		}
	}

	void jButton7_actionPerformed(ActionEvent e) {

		if (!getSelectedFigKcOwner().getPPC_Type().equals("Protocol")) {
		}
	}

	void layoutButton_actionPerformed(ActionEvent e) {

		layoutPpc();
	}

	void helpButton_actionPerformed(ActionEvent e) {

		tutorial();
	}

	/**
	 * Starts the browser path from the setup table with the tutorial address after a space.
	 * exec(String) splits the command at whitespace, so the browser path must not contain spaces.
	 */
	private void tutorial() {

		// launch help tutorial in webbrowser

		try {
			Runtime.getRuntime().exec(PrGlobals.browserPath + " http://docs.example/tutorial/");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return;
	}

	/**
	 * Loads the guideline with the fixed id prt0005.
	 */
	void load_actionPerformed(ActionEvent e) {

		loadPrt("prt0005");
	}

	void editRulesButton_actionPerformed(ActionEvent e) {

		editRulesAction();
	}

	/**
	 * Saves the whole guideline when unsaved, otherwise only the selected component. Either way
	 * the undo stack is cleared, so nothing done before the save can be undone, and Rules is
	 * re-enabled.
	 */
	void savePPCButton_actionPerformed(ActionEvent e) {

		if (!protocol.isSaved())
			protocol.save();
		else
			savePpc();
		stack.clear();
		setRuleEdit(true);
	}

	void copyButton_actionPerformed(ActionEvent e) {

		boolean withLevel = false;
		boolean withValue = false;
		boolean withId = false;

		// Shift copies without hierarchy, Alt adds values, Ctrl adds ids.
		if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			withLevel = true;
		}
		if ((e.getModifiers() & ActionEvent.ALT_MASK) != 0) {
			withValue = true;
		}
		if ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
			withId = true;
		}

		// With nothing selected the whole guideline is copied; otherwise each selected component
		// figure, links skipped, is appended in selection order. A LUMP holding one data element
		// copies as two lines, the child indented by one tab.
		Object[] selection = myView.getSelectionCells();
		String level = "";
		String s = "";

		if (selection.length == 0)
			s = getText(getPrt(), level, withLevel, withValue, withId);
		else
			for (int i = 0; i < selection.length; i++) {
				Object cell = selection[i];

				if (cell instanceof FgRoot) {
					Control_PPC ppc = ((FgRoot) cell).getOwner();
					s += getText(ppc, level, withLevel, withValue, withId);
				}
			}

		StringSelection ss = new StringSelection(s);

		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Emits level, the bracketed English type, a tab and the name, then a tab-separated value
	 * description and id when asked, and a newline. Unless withLevel is set, it recurses into the
	 * ordered parts with one more tab; data elements end the recursion.
	 */
	String getText(Control_PPC myppc, String level, boolean withLevel, boolean withValue, boolean withId) {

		String s = level + "[" + myppc.getPPC_TypeInEnglish(true) + "]\t" + myppc.getName();

		if (withValue)
			s += "\t" + myppc.getValueDescription();

		if (withId)
			s += "\t" + myppc.getId();

		s += "\n";

		level += "\t";
		if (!withLevel) { // with hierarchy

			if (!(myppc instanceof Control_PIDE)) {
				Iterator it = ((Control_IPPC) myppc).getOrderedParts().iterator();
				while (it.hasNext()) {
					Control_PPC part = (Control_PPC) it.next();
					s += getText(part, level, withLevel, withValue, withId);
				}
			}
		}

		return s;

	}

	void makeVisibleMenuItem_actionPerformed(ActionEvent e) {

		// Works on the first selected cell only, and an empty selection makes the index throw.
		Object cell = myView.getSelectionCells()[0];
		if (cell instanceof DefaultGraphCell)
			myView.getGraphLayoutCache().setVisible(cell, true);
		else
			myView.getGraphLayoutCache().setVisible(cell, true);
	}

	void hideButton_actionPerformed(ActionEvent e) {

		// Toggles the children of the selection's KC figure; a selected data element toggles its
		// owning KC.
		Control_IPPC ippc = getSelectedFigKcOwner();
		FgKc ppcFig = (FgKc) ippc.getFig();

		if (ppcFig.isChildrenHidden())
			ppcFig.revealChildren();
		else
			ppcFig.hideChildren();

	}

	void closeButton_actionPerformed(ActionEvent e) {

		close();
	}

	void jitton_actionPerformed(ActionEvent e) {

		/* Use the selected ppc, or the last triggered one of the protocol if none is selected */
		Control_IPPC kcSelected = getSelectedFigKcOwner();
		// A selection that is not a LUME counts as none.
		Control_LUME akcSelected = (kcSelected instanceof Control_LUME) ? (Control_LUME) kcSelected : null;
		// With no LUME selected, the protocol's last triggered one is used instead.
		if(akcSelected == null)
		akcSelected = protocol.getLastAkcTriggered();

		/* Passing the akcSelected to the jitDialog */
		JitDialog dlg = new JitDialog(protocol, akcSelected, engine);
		dlg.setVisible(true);
		return;
	}

	public void setEnableExport(boolean enabled) {

		// Only the Export button changes; the action behind it is left as it is.
		exportButton.setEnabled(enabled);
		return;
	}

	public void trKcSelected() {

		// Called from outside when a triggered KC is selected or unselected; only JITton's enabled
		// state changes.
		jitton.setEnabled(true);
	}

	public void trKcUnselected() {

		jitton.setEnabled(false);
	}

	/*
	 * Update the info panel and enable/disable buttons and menu items depending on
	 * the selected ppc.
	 */
	public void ppcSelected(Control_PPC ppc) {

		// A null ppc skips the panel update but still goes through the button settings below.
		testPpcInfo(ppc);

		logger.debug("Protean.ppcSelected.................");
		if (ppc != null) {
			updatePpcInfoPanel(ppc);

			logger.debug("Protean.ppcSelected.................");

			litButtonSetting(ppc);

		}

		// Export is enabled for any selection, while the Run menu item is enabled only for an
		// IPPC, so data elements cannot be run from it.
		exportButton.setEnabled(true);
		if (ppc instanceof Control_IPPC) {
			Vector parts = ((Control_IPPC) ppc).getOrderedParts();
			runPpcMenuItem.setEnabled(true);
		} else {
			runPpcMenuItem.setEnabled(false);
		}

		if (ppc instanceof Control_LUMP) {

		}

	}

	/**
	 * With a guideline open the panel shows the guideline. Without one, the model is cut to nine
	 * rows, the first label is set to "PPC" and every value cell is blanked.
	 */
	public void ppcUnselected() {

		if (protocol != null) {
			runPpcMenuItem.setEnabled(true);
			exportButton.setEnabled(true);

			litButtonSetting(protocol);

			updatePpcInfoPanel(protocol);
		} else {
			exportButton.setEnabled(false);
			ppcTableModel.setRowCount(9);
			ppcTableModel.setValueAt("PPC", 0, 0);
			for (int i = 0; i < 9; i++) {
				ppcTableModel.setValueAt("", i, 1);
			}
		}

	}

	/**
	 * Literature is enabled only for a non-empty associated URL, which also becomes the tooltip.
	 */
	private void litButtonSetting(Control_PPC ppc) {

		// For associated web pages / literature
		String url = ppc.getAssoUrl();
		if (!Util.nullOrEmpty(url)) {
			literatureButton.setEnabled(true);
			literatureButton.setToolTipText("Open " + url);

		} else {
			literatureButton.setEnabled(false);
			literatureButton.setToolTipText("No web page or local file associated. Edit the PPC to add one, in the information section");
		}

	}

	void ReloadButton_actionPerformed(ActionEvent e) {

		// Clearing the flag makes the close inside loadPrt park the open rule editors instead of
		// closing them; a guideline must be open here.
		isCloseRuleEditor = false;
		loadPrt(protocol.getId());

	}

	void ToolsMenu_menuSelected(MenuEvent e) {

	}

	/**
	 * Switches the look and feel and refreshes this frame's component tree only; a class that is
	 * not available on the runtime throws and is printed.
	 */
	void jMenuItem1_actionPerformed(ActionEvent e) {

		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	void jMenuItem2_actionPerformed(ActionEvent e) {

		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	void jMenuItem3_actionPerformed(ActionEvent e) {

		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Mirrors the check box into dontShowAskSaveDlg, which doEditPpc reads before asking to
	 * confirm an overwrite.
	 */
	void dontAskJustSaveCheckBoxMenuItem_actionPerformed(ActionEvent e) {

		if (dontAskJustSaveCheckBoxMenuItem.isSelected())
			dontShowAskSaveDlg = true;
		else
			dontShowAskSaveDlg = false;
	}

	void runPpcMenuItem_actionPerformed(ActionEvent e) {

		logger.debug("Start executing the ppc");
		// Runs the selection's KC owner, so a selected data element runs its owning KC.
		getSelectedFigKcOwner().run();
		logger.debug("End executing the ppc");

	}

	void tabularViewPpcMenuItem_actionPerformed(ActionEvent e) {

		createTabularView();
	}

	void savePpcMenuItem_actionPerformed(ActionEvent e) {
		savePpc();
	}

	void promoteMenuItem_actionPerformed(ActionEvent e) {
		// Logs the KC owner but promotes the root owner of the selection.
		logger.debug("Promoting the component " + this.getSelectedFigKcOwner());
		this.promoteComponent(getSelectedFigRootOwner());
	}

	void demoteMenuItem_actionPerformed(ActionEvent e) {
		demoteComponent(getSelectedFigRootOwner());
	}

  /**
   * get collection of PALs connected to a procedure at the current level
   */
  public Collection getLinksConnectedTo(Control_PPC ppc) {
    Collection links = new ArrayList();
    Control_IPPC pr = ppc.getOwnerKC();

    Control_LUMP protocol = null;
    if (pr instanceof Control_LUMP)
      protocol = (Control_LUMP)pr;
    else
      return  links;

    for (Control_PAL pal : (Iterable<Control_PAL>) protocol.getPals()) {
      logger.debug("In getLinksConnectedTo(): " +
          "The start and end id of the link "+ pal.getName() +
          "are [" + pal.getStartIppcId() + ", " + pal.getEndIppcId() +"]");

      if (pal.getStartIppcId().equals(ppc.getId()) ||
          pal.getEndIppcId().equals(ppc.getId())
              ) {
        links.add(pal);
      }
    }
    return links;
  }

  /**
   * Appends one name, type and id line per PPC, depth first; only the top call, with scrub true,
   * clears the buffer and logs it, so nested calls pass false.
   */
  private void printComponentHierarchy(Control_PPC ppc, boolean scrub) {

    if (ppc == null) {
      logger.debug("Nothing to print. PPC is null");
      return;
    }

    if (scrub) {
      componentHierarchy = "";
    }

    componentHierarchy += ppc.getName() + ", " + ppc.getPPC_Type() + ", " +
        ppc.getId() + "\n";

    // Data elements have no parts, so the recursion stops there.
    if (!ppc.getPPC_Type().equals("PIDE")) {
      for (Control_PPC p : (Iterable<Control_PPC>) ((Control_IPPC)ppc).getParts()) {
        printComponentHierarchy(p, false);
      }
    }

    if (scrub)
      logger.debug("The component hierarchy is \n" + componentHierarchy);
  }

  /**************************************************************************
   *
   * Promote and Demote components
   *
   **************************************************************************/

  private Control_PPC promoteComponent(Control_PPC ppc){

    logger.warn("In promoteComponent -> " + ppc.getName());
    Map map = new HashMap();

    if (ppc instanceof Control_LUMP || ppc instanceof Control_PIDE) {
      return null;
    }

    stackActionFlag = true;

    Map map1 = promoteComponent(ppc, null);
    map.put("Default", map1);

    stackActionFlag = false;

    // The worker's map carries the new PPC under "New PPC" and each child's map under "Contained
    // Components", keyed by child id.
    Control_IPPC newPPC = (Control_IPPC)map1.get("New PPC");

    ((FigPKC)newPPC.getFig()).reLayout();

    Map containedMap = (Map) map1.get("Contained Components");
    if (containedMap != null) {
      for (Object o : containedMap.keySet()) {
        Map m = (Map) containedMap.get(o);
        m.put("Fig Attributes", (AttributeMap)((Control_PPC)m.get("New PPC")).
            getFig().getAttributes().clone());
      }
    }


    ((FigPKC)newPPC.getOwnerKC().getFig()).adjustLayout();
    myView.adjustParents(newPPC.getFig());

    myView.setSelectionCell(newPPC.getFig());
    ppcSelected(newPPC);

    stack.doAction(2, ppc, map);

    return null;
  }


  /**
   * Refuses LUMEs, data elements and any LUMP that contains another LUMP, so a demotion only
   * reaches LUMPs whose parts are LUMEs or data elements. The worker runs with stackActionFlag set
   * and the result is pushed as action -2.
   */
  private Control_PPC demoteComponent(Control_PPC ppc) {

    logger.warn("In demoteComponent -> " + ppc.getName());
    Map map = new HashMap();

    if (ppc instanceof Control_LUME || ppc instanceof Control_PIDE)
      return null;

    for (Object o : ((Control_LUMP) ppc).getParts()) {
      if (o instanceof Control_LUMP) {
        return null;
      }
    }

    stackActionFlag = true;

    Map  map1 = demoteComponent(ppc, null);
    map.put("Default", map1);
    
    stackActionFlag = false;

    Control_PPC newPPC = (Control_PPC) map1.get("New PPC");

    myView.setSelectionCell(newPPC.getFig());
    ppcSelected(newPPC);

    stack.doAction(-2, ppc, map);
    return null;
  }

  /**
   * find the ppc with the same id in the current protocol tree
   */
  public Control_PPC getCurrentEquivalent(Control_PPC ppc) {

    if (ppc instanceof Control_Protocol)
      return  ppc;

    String id = ppc.getId();
    Control_PPC prt = null;
    Collection collection = new ArrayList();

    // Collects the owner chain nearest first; for a data element D in LUME E in LUMP L in the
    // guideline G this gives [E, L, G].
    while (ppc.getOwnerKC() != null) {
      collection.add((Control_PPC) ppc.getOwnerKC());
      ppc = ppc.getOwnerKC();
    }

    prt = getPrt();
    // The last entry is the guideline, so the walk starts one below it: G gives L, L gives E, and
    // finally E is asked for D's id. A PPC directly under the guideline skips the loop.
    if (collection.size() > 1) {
      for (int j = collection.size() - 2; j >= 0; j--)
        prt = ((Control_IPPC) prt).getPpc(((Control_PPC)collection.toArray()[j]).getId());
    }
    return  ((Control_IPPC) prt).getPpc(id);
  }


  /**
   * Same lookup with the ancestor list supplied, as relocation records store it under "Parent
   * Structure"; the PPC's own owner chain is not read.
   */
  private Control_PPC getCurrentEquivalent(Control_PPC ppc, Collection collection) {
    if (ppc instanceof Control_Protocol)
      return  ppc;
    String id = ppc.getId();
    Control_PPC prt = null;

    prt = getPrt();
    if (collection.size() > 1) {
      for (int j = collection.size() - 2; j >= 0; j--)
        prt = ((Control_IPPC) prt).getPpc(((Control_PPC)collection.toArray()[j]).getId());
    }
    return  ((Control_IPPC) prt).getPpc(id);
  }

  /**
   * Get moved equivalent
   */
  Control_PPC getMovedEquivalent(Control_PPC ppc, Map map)
  {
    Control_IPPC targetContainer  = (Control_IPPC) map.get("PPC Target Container");
    Control_IPPC sourceContainer = (Control_IPPC) map.get("PPC Source Container");

    Control_PPC movedEquivalent = sourceContainer.getPpc(ppc.getId());
    Control_PPC newEquivalent = targetContainer.getPpc(ppc.getId());

    return  (movedEquivalent == null) ? newEquivalent : movedEquivalent;
  }
  /**************************************************************************
   *
   * Promotion / demotion initiators and worker methods
   *
   **************************************************************************/

  /**
   * promotes a component
   * To promote a component we do the following --
   * -- capture the entire data model for the component and all its children
   * -- create a new PPC of desired value
   * -- copy the data from the captured model to the desired value
   * -- restore all the links connected to the original ppc to the newly
   *    created ppc's owner KC.
   * -- remove the original ppc from its owner.
   * -- repeat this process for all PPC's immediate children.
   */
  public Map promoteComponent(Control_PPC ppc, Map mapIncoming) {

    Map map = new HashMap();
    ArrayList containers = new ArrayList();

    // Works on the equivalent in the current tree and snapshots its data into map before anything
    // changes.
    Control_PPC currentEquivalent = getCurrentEquivalent(ppc);

    collectDataSet(currentEquivalent, map);

    // A data element promoted while a record is replayed takes its figure attributes from the
    // record instead of its current figure.
    if (currentEquivalent instanceof Control_PIDE) {
      if (mapIncoming != null) 
        map.put("Fig Attributes", (AttributeMap) mapIncoming.get("Fig Attributes"));
    }
    
    Control_PPC p = null;

    Collection newChildren = new ArrayList();
    Map containedMap = new HashMap();
    if (currentEquivalent instanceof Control_IPPC) {
      // Parts are copied first because promoting a child removes it from this PPC's parts (through
      // restoreLinks) while the loop would still be iterating.
      Collection c= new ArrayList(); 
      for (Object p2: ((Control_IPPC)currentEquivalent).getParts()) 
        c.add(p2);

      for (Control_PPC p2: (Collection<Control_PPC>) c) {
          Map map2 = null;
        // Each child is promoted recursively with its own incoming record, found by the child's id
        // under Contained Components.
        if (mapIncoming != null) {
          Map orgChildrenMap = (Map) mapIncoming.get("Contained Components");
          if (orgChildrenMap != null) {
            map2 = (Map) orgChildrenMap.get(p2.getId());
          }
        }
        Map map3 = promoteComponent(p2, map2);
        Control_PPC p4 = (Control_PPC) map3.get("New PPC");
        containedMap.put(p2.getId(), map3);
        newChildren.add(p4);
        containers.add(map3);
      }
    }

    // A LUME becomes a LUMP that keeps its abstraction tool and takes the default action tool; a
    // data element becomes a LUME with the default abstraction tool.
    if (currentEquivalent instanceof Control_LUME) {
      p = new Control_LUMP(engine);
      ((Control_IPPC) p).setAbsInferenceToolClass(
          ((Control_IPPC) currentEquivalent).getAbsInferenceToolClass());
      ((Control_LUMP)p).setActInferenceToolClass(PrGlobals.getDefaultActionInfClass(engine));
    } else if (currentEquivalent instanceof Control_PIDE) {
      p = new Control_LUME(engine);
      ((Control_IPPC) p).setAbsInferenceToolClass(PrGlobals.getDefaultAbsInfClass(engine));
    }

    map.put("New PPC", p);
    map.put("Contained Components", containedMap);

    // The new PPC keeps the old id and value type, and its figure is flagged as positioned from
    // the database.
    p.setId(currentEquivalent.getId());
    p.setValueType(currentEquivalent.getValueType());
    p.getFig().setPositionAcquiredFromDatabase(true);

    Control_PPC pc;
    Iterator it = newChildren.iterator();
    while (it.hasNext()) {
      pc = (Control_PPC) it.next();
      pc.setOwnerKC((Control_IPPC) p);
      ((Control_IPPC) p).addPPC(pc);
    }

    // restore the contained links, or recreate the contained PIDEs
    if (mapIncoming != null) {
      // When a record is replayed, a former LUME reconnects its saved contained links on the new
      // LUMP, and a former data element gets data elements rebuilt from each saved child map.
      if (currentEquivalent instanceof Control_LUME) {
          Collection links = (Collection)mapIncoming.get("Contained Links");
          if (links != null) {
              for (Iterator i = links.iterator(); i.hasNext(); ) {
                  Control_PAL pal = (Control_PAL)i.next();
                  ((Control_LUMP)p).connect(pal);
                  if (!((Control_LUMP)p).getPals().contains(pal))
                      ((Control_LUMP)p).getPals().add(pal);
              }
        }
      }
      else {
        Map orgChildrenMap =   
              (Map) mapIncoming.get("Contained Components");
        if (orgChildrenMap != null) {
            for (Iterator cpmapper = orgChildrenMap.keySet().iterator();
                 cpmapper.hasNext(); ) {
                Control_PIDE child = new Control_PIDE(engine);
                copyPPCAttributes(
                    (Map)orgChildrenMap.get(cpmapper.next()),
                    child
                );
              child.setOwnerKC((Control_IPPC)p);
              ((Control_IPPC)p).addPPC(child);
            }
        }
      }
    }

    // copy the attributes
    copyPPCAttributes(map, p);

    // add the new PPC to the components parent
    currentEquivalent.getOwnerKC().addPPC(p);

    // move the new children's figures to their recorded positions
    Map mapx;
    // By now the snapshot's name, id, value type, values and tool classes have been copied into p,
    // and p has been added to the old PPC's owner. Each promoted child's figure is then shifted to
    // the position in its Fig Attributes; e.g. current (0,0) and stored (50,80) shift it by
    // (50,80).
    Iterator it1 = containers.iterator();
    while (it1.hasNext()) {
      mapx = (Map) it1.next();
      Control_PPC ppcx = (Control_PPC)mapx.get("New PPC");
      AttributeMap attributesX = (AttributeMap) mapx.get("Fig Attributes");

      Rectangle2D r1 = ppcx.getFig().getViewBounds();
      Rectangle2D r2 = GraphConstants.getBounds(attributesX);
      ppcx.getFig().translateChildBounds(
          -r1.getX()+r2.getX(), -r1.getY()+r2.getY()
      );
    }


    // mark the owner as modified
    currentEquivalent.getOwnerKC().setModified(true);

    // A new LUMP keeps the old name, and a new LUME is named after the data element's property.
    if (p instanceof Control_LUMP) {
      p.setName(currentEquivalent.getName());
    } else if (p instanceof Control_LUME) {
      p.setName(((Control_PIDE)currentEquivalent).getDataElement().
          getProperty().getPreferredName());
    }

    p.setInserted(true);
    p.setOwnerKC(currentEquivalent.getOwnerKC());

    // Removes the old PPC, connects the owner's remaining links again, and connects the old PPC's
    // links within the new PPC's owner, since setLocation is true here.
    restoreLinks(currentEquivalent, p, map, true);
    p.getFig().adjust();

    return  map;
  }

  /**
   * Snapshots ppc into map: a clone of its owner KC, the connected links and tool classes for an
   * IPPC (plus a copy of the contained link list for a LUMP), or the data element's names, plus
   * name, id, type and value type under PPC Info. Its view bounds, a clone of its figure
   * attributes and, for String values, its permissible values are added too.
   */
  private void collectDataSet(Control_PPC ppc, Map map) {
    map.put("Owner KC", clonePPC((ppc).getOwnerKC()));

    Map mapPPC = new HashMap();
    if (ppc instanceof Control_IPPC) {
      map.put("Connected Links", getLinksConnectedTo(ppc));
      mapPPC.put("PPC Abstraction Tool",
          ((Control_IPPC)ppc).getAbsInferenceToolClass());
      if (ppc instanceof Control_LUMP) {
        mapPPC.put("PPC Action Tool",
            ((Control_LUMP)ppc).getActInferenceToolClass());
          map.put("Contained Links",
            new ArrayList(((Control_LUMP)ppc).getPals()));
      }
    } else {
      mapPPC.put("PPC Object Class",
          ((Control_PIDE)ppc).getDataElement().getObjectClass().
          getPreferredName());
      mapPPC.put("PPC Property",
          ((Control_PIDE)ppc).getDataElement().getProperty().getPreferredName());
      mapPPC.put("PPC Representation",
          ((Control_PIDE)ppc).getDataElement().getRepresentation().
          getPreferredName());
      mapPPC.put("PPC Value Domain",
          ((Control_PIDE)ppc).getDataElement().getValueDomain().
          getPreferredName());
    }

    mapPPC.put("PPC Name", ppc.getName());
    mapPPC.put("PPC id", ppc.getId());
    mapPPC.put("PPC Type", ppc.getPPC_Type());
    mapPPC.put("PPC Value Type", ppc.getValueType());

    map.put("PPC Info", mapPPC);

    map.put("PPC Location", ppc.getFig().getViewBounds(ppc.getFig()));

    map.put("Fig Attributes",
        (AttributeMap) ppc.getFig().getAttributes().clone());

    if (ppc.getValueType().equals("String")) {
      map.put("Permissible Values", ppc.getPermissibleValues());
    }
  }

  private void restoreLinks(Control_PPC o, Control_PPC n,
                            Map map, boolean setLocation)
  {
    // o is the replaced PPC and n its replacement under the same owner; for a data element no
    // links were collected, so only the deletion below happens.
    Collection links = (Collection) map.get("Connected Links");
    Collection oLinks = null;
    if (o instanceof Control_IPPC)
      oLinks = ((Control_LUMP) o.getOwnerKC()).getPals();

    // Links attached to o are taken out of the owner's list before o is deleted.
    if (links != null) {
      for (Iterator it = links.iterator(); it.hasNext();) {
        Control_PAL pal = (Control_PAL) it.next();
        if (oLinks.contains(pal))
          oLinks.remove(pal);
      }
    }

    // remove the old PPC from parent
    o.getOwnerKC().deletePpc(o);
    // The owner's other links are connected again after the deletion.
    if (oLinks != null && o instanceof Control_IPPC) {
      for (Iterator itx = oLinks.iterator(); itx.hasNext(); ) {
        Control_PAL p = (Control_PAL) itx.next();
        ((Control_LUMP) o.getOwnerKC()).connect(p);
        if (!((Control_LUMP)o.getOwnerKC()).getPals().contains(p))
          ((Control_LUMP) o.getOwnerKC()).getPals().add(p);
      }
    }

    // With setLocation the links that touched o are connected again in n's owner; without it they
    // stay out of the owner's list.
    if (links != null && setLocation) {
      // reconnect the links within the new PPC's owner
      for (Iterator iter = links.iterator(); iter.hasNext(); ) {
        Control_PAL p = (Control_PAL) iter.next();
          ((Control_LUMP) n.getOwnerKC()).connect(p);
        if (!((Control_LUMP) n.getOwnerKC()).getPals().contains(p))
          ((Control_LUMP) n.getOwnerKC()).getPals().add(p);
      }
    }
  }

  /**
   * Mirror of the promote worker: a LUMP becomes a LUME that keeps its abstraction tool, and a
   * LUME becomes a data element. A LUMP's parts are demoted recursively, so its LUMEs become data
   * elements. A LUME's data elements are only snapshotted under Contained Components; they go away
   * with the old LUME and come back when a promote replays this record.
   */
  private Map demoteComponent(Control_PPC ppc, Map mapIncoming) {

    Map map = new HashMap();

    Control_PPC currentEquivalent = getCurrentEquivalent(ppc);
    collectDataSet(currentEquivalent, map);


    Control_PPC p = null;
    Collection newChildren = new ArrayList();
    Map children =  new HashMap();
    if (currentEquivalent instanceof Control_IPPC) {
      Collection c = new ArrayList();
      for (Object oo: ((Control_IPPC)currentEquivalent).getParts())
        c.add(oo);

      if (currentEquivalent instanceof Control_LUMP) {
          for (Control_PPC p2: (Collection<Control_PPC>) c) {
          Map map2 = null;
          if (mapIncoming != null) {
            Map orgMap2 = (Map) mapIncoming.get("Contained Components");
            if (orgMap2 != null) {
              map2 = (Map) orgMap2.get(p2.getId());
            }
          }
          Map map3 = demoteComponent(p2, map2);
          newChildren.add((Control_PPC)map3.get("New PPC"));
          children.put(p2.getId(), map3);
        }
      }
      else {
          for (Control_PPC p2: (Collection<Control_PPC>) c) {
          Map map2 = new HashMap();
          collectDataSet(p2, map2);
          children.put(p2.getId(), map2);
        }
      }
    }

    if (currentEquivalent instanceof Control_LUME) {
      p = new Control_PIDE(engine);
    } else if (currentEquivalent instanceof Control_LUMP) {
      p = new Control_LUME(engine);
      ((Control_IPPC) p).setAbsInferenceToolClass(
          ((Control_IPPC) currentEquivalent).getAbsInferenceToolClass());
    }

    map.put("New PPC", p);
    map.put("Contained Components", children);
    map.put("Fig Attributes",
        (AttributeMap) currentEquivalent.getFig().getAttributes().clone());

    // Applies the snapshot first. With a record, its own PPC Info overrides when the ids match,
    // else the entry for this id under the contained details, and the figure moves to the recorded
    // position.
    copyPPCAttributes(map, p);
    if (mapIncoming != null) {
      Map mapPPCX = (Map) mapIncoming.get("PPC Info");

      if (currentEquivalent.getId().equals(mapPPCX.get("PPC id")))
        copyPPCAttributes(mapPPCX, p);
      else {
        Map detailsMap = (Map) mapIncoming.get("Conatined Component Details");
        if (detailsMap != null)
          copyPPCAttributes(
            (Map) detailsMap.get(currentEquivalent.getId()),
            p
            );
      }
      updateFigView(p.getFig(), mapIncoming);
    } else {
      // Without a record the new figure is shifted by the old figure's top-left; e.g. old bounds
      // at (120,60) move it by (120,60).
      Rectangle2D r1 = currentEquivalent.getFig().getViewBounds();
      p.getFig().translateChildBounds(r1.getX(), r1.getY());
    }

    p.setId(currentEquivalent.getId());
    p.setValueType(currentEquivalent.getValueType());
    if (currentEquivalent.getValueType().equals("String"))
      p.setPermissibleValues(currentEquivalent.getPermissibleValues());

    for (Control_PPC pc: (Collection<Control_PPC>) newChildren) {
      pc.setOwnerKC((Control_IPPC) p);
      ((Control_IPPC) p).addPPC(pc);
    }

    currentEquivalent.getOwnerKC().addPPC(p);

    currentEquivalent.getOwnerKC().setModified(true);

    p.setInserted(true);
    p.setOwnerKC(currentEquivalent.getOwnerKC());
    p.getFig().setPositionAcquiredFromDatabase(true);

    // Links are reconnected in the owner only when a LUMP is demoted; a demoted LUME's links are
    // taken out of the owner's list.
    restoreLinks(currentEquivalent, p, map,
                 currentEquivalent instanceof Control_LUMP);

    p.getFig().adjust();
    return map;
  }

  /**********************************************************************
   * Move the given fig to the location stored in the "Fig Attributes"
   * of the given map.
   */
  public void updateFigView(FgRoot fig, Map map) {

    Point2D oldP = new Point2D.Double();
    Rectangle2D rx1 = fig.getViewBounds(fig);
    if (rx1 != null) 
      oldP.setLocation(rx1.getX(), rx1.getY());
      
    Rectangle2D rx2 = GraphConstants.getBounds((AttributeMap)map.get("Fig Attributes"));
    Point2D newP = new Point2D.Double(rx2.getX(), rx2.getY());

    fig.translateChildBounds(fig, newP.getX() - oldP.getX(),
                             newP.getY() - oldP.getY());
  }

  /**
   * clone a control ppc
   */
  private Control_PPC clonePPC(Control_PPC ppc) {
    if (ppc == null) return null;
    Control_PPC p = null;

    if (ppc instanceof  Control_IPPC) {
      if (ppc instanceof  Control_LUMP) {
        p = new Control_LUMP(engine);
      } else if (ppc instanceof Control_LUME) {
        p = new Control_LUME(engine);
      } else {
        p = new Control_Protocol(engine);
      }

    } else {
      p = new Control_PIDE(engine);
    }
     
    copyPPCAttributes(ppc, p);
    return  p;
  }

  /**
   * Copy ppc attributes from one ppc to another.
   * Tool classes missing in the source are set to the defaults.
   * @param   ppcCurrent  The control ppc from which data is to be copied
   * @param   ppcNew  The ppc to which to the data is copied
   */
  private void copyPPCAttributes(Control_PPC ppcCurrent, 
                                  Control_PPC ppcNew) 
  {
    if (ppcCurrent == null || ppcNew == null) return;

    // Values are passed as returned by the getters, so no copy of the permissible value collection
    // is made here.
    ppcNew.setName(ppcCurrent.getName());
    ppcNew.setId(ppcCurrent.getId());
    ppcNew.setDescription(ppcCurrent.getDescription());
    ppcNew.setInformation(ppcCurrent.getInformation());
    ppcNew.setValueDescription(ppcCurrent.getValueDescription());
    ppcNew.setValueType(ppcCurrent.getValueType());
    ppcNew.setPermissibleValues(ppcCurrent.getPermissibleValues());
      
    // Tool fields copy only between like kinds; a target IPPC copied from a data element gets the
    // default abstraction tool, and a target LUMP copied from a non-LUMP the default action tool.
    if (ppcNew instanceof Control_IPPC) {
      if (ppcCurrent instanceof Control_IPPC) {
        ((Control_IPPC)ppcNew).setAbsInfToolId(
            ((Control_IPPC)ppcCurrent).getAbsInfToolId()
            );

        ((Control_IPPC)ppcNew).setAbsInferenceToolClass(
            ((Control_IPPC)ppcCurrent).getAbsInferenceToolClass()
        );

        ((Control_IPPC)ppcNew).setAbstToolType(
            ((Control_IPPC)ppcCurrent).getAbstToolType()
            );

      } else {
        ((Control_IPPC)ppcNew).setAbsInferenceToolClass(
            PrGlobals.getDefaultAbsInfClass(engine)
        );
      }

    }

    if (ppcNew instanceof Control_LUMP) {
      if (ppcCurrent instanceof Control_LUMP) {

        ((Control_LUMP)ppcNew).setActInfTool(
            ((Control_LUMP)ppcCurrent).getActInfTool()
            );

        ((Control_LUMP)ppcNew).setActInfToolId(
            ((Control_LUMP)ppcCurrent).getActInfToolId()
            );

        ((Control_LUMP)ppcNew).setActInferenceToolClass(
           ((Control_LUMP)ppcCurrent).getActInferenceToolClass()
         );
        ((Control_LUMP)ppcNew).setActInfToolType(
             ((Control_LUMP)ppcCurrent).getActInfToolType()
             );
      
      } else {
        ((Control_LUMP)ppcNew).setActInferenceToolClass(
            PrGlobals.getDefaultActionInfClass(engine)
            );
      }
    }
  }
		
	/**
	 * Reads fields from the PPC Info sub-map, or from target itself when that key is missing, so
	 * both snapshot maps and bare PPC Info maps can be passed. Name, id and value type must be
	 * present, since toString is called on them.
	 */
	private void copyPPCAttributes(Map target, Control_PPC ppc) {
		if (target == null || ppc == null) return;
		
		Map attrs = (Map) target.get("PPC Info");
		if (attrs == null)
			attrs = target;

		ppc.setName(attrs.get("PPC Name").toString());
		ppc.setId(attrs.get("PPC id").toString());

		ppc.setValueType(attrs.get("PPC Value Type").toString());		
		// Permissible values are always read from target, never from the sub-map.
		ppc.setPermissibleValues((Vector) target.get("Permissible Values"));

		if( ppc instanceof Control_IPPC ) {
			if (attrs.get("PPC Abstraction Tool") != null) {
				((Control_IPPC) ppc).setAbsInferenceToolClass(attrs
						.get("PPC Abstraction Tool").toString());
			} else {
				((Control_IPPC) ppc).setAbsInferenceToolClass(PrGlobals
						.getDefaultAbsInfClass(engine));
			}
			if( ppc instanceof Control_LUMP ) {
				if (attrs.get("PPC Action Tool") != null) {
					((Control_LUMP) ppc).setActInferenceToolClass(attrs
							.get("PPC Action Tool").toString());
				} else {
					((Control_LUMP) ppc).setActInferenceToolClass(PrGlobals
							.getDefaultActionInfClass(engine));
				}
			               
			}                        
		} else {
			// The value type comes from the representation name, else from the PPC value type.
			if (attrs.get("PPC Representation") != null) {
				((Control_PIDE) ppc).getDataElement().setValueType(
						attrs.get("PPC Representation").toString());
			} else if (attrs.get("PPC Value Type") != null) {
				((Control_PIDE) ppc).getDataElement().setValueType(
						attrs.get("PPC Value Type").toString());
			}
			// Names built from an object class, "-" and a property start with "-" when the object
			// class is empty; leading hyphens are stripped, so "-Age" gives the property "Age".
			if (attrs.get("PPC Property") != null) {
				((Control_PIDE) ppc).getDataElement().setProperty(
						attrs.get("PPC Property").toString());
			} else if (attrs.get("PPC Name") != null) {
				String prop = attrs.get("PPC Name").toString();
				while (prop.indexOf("-") == 0)
					prop = prop.substring(1);
				((Control_PIDE) ppc).getDataElement().setProperty(
						prop);
			}
			if (attrs.get("PPC Object Class") != null) {
				((Control_PIDE) ppc).getDataElement().setObjectClass(
						attrs.get("PPC Object Class").toString());
			} else {
				((Control_PIDE) ppc).getDataElement().setObjectClass(
						"");
			}

			if ( target.get("Permissible Values") != null ) {
				((Control_PIDE) ppc).getDataElement()
						.setPermissibleValues((Collection) target
								.get("Permissible Values"));
			}	                
		}
	}

	/*
	 * Adjusts the fig of a PPC and then the layout of every enclosing KC fig.
	 */
	private void adjustFigure(Control_PPC ppc, Point2D point_) {
		DefaultGraphModel model;
		if (point_ == null) {
			if (clickPoint != null) {
				point_ = clickPoint;
			} else {
				point_ = new Point(140 - 100, 180 - 40);
			}
		}
		FgRoot fig = ppc.getFig();
		fig.adjust();

		model = (DefaultGraphModel) myView.getModel();
		Object parent = model.getParent(fig);
		while (parent != null) {
			((FgKc) parent).adjust();
			parent = model.getParent(parent);
		}
	}
    

    /**
     * Undoes a previous promote of a PPC by demoting it.
     */
    private void undoPromote(Object ppc_, Map hshParameters) {
        // Demotes the PPC the promote created, replaying the record so its stored figure position
        // and child details apply, then hands the demoted PPC to the stack entry through
        // updateStack.
        stackActionFlag = true;
        Map mapDetails = demoteComponent((Control_PPC) hshParameters.get("New PPC"),
                                         hshParameters);
        stack.updateStack(1, mapDetails.get("New PPC"));
        Control_PPC ppc = (Control_PPC) mapDetails.get("New PPC");
        // The owner PKC re-lays out its children and the view re-fits the ancestors of the demoted
        // figure.
        FigPKC currentFig = (FigPKC)ppc.getOwnerKC().getFig();
        currentFig.adjustLayout();
        myView.adjustParents((FgRoot)ppc.getFig());
        stackActionFlag = false;
    }

    /**
     * Builds a fresh snapshot of the PPC the last undo produced, carries over the stored child
     * details and components, and promotes the originally recorded PPC with it; stackActionFlag is
     * set by the redo switch around this call.
     */
    private void redoPromote(Object ppc_, Map hshParameters) {
         Map mapDetails  = new HashMap();
	 collectDataSet((Control_PPC) hshParameters.get("New PPC"), mapDetails);
	 mapDetails.put("Conatined Component Details", hshParameters.get("Conatined Component Details"));
	 mapDetails.put("Contained Components", hshParameters.get("Contained Components"));
	 mapDetails = promoteComponent((Control_PPC) ppc_, mapDetails);
         stack.updateStack(0, mapDetails.get("New PPC"));
         Control_PPC ppc =(Control_PPC) mapDetails.get("New PPC");
         FigPKC currentFig = (FigPKC)ppc.getOwnerKC().getFig();
         currentFig.adjustLayout();
        myView.adjustParents((FgRoot)ppc.getFig());
    }

    /**
     * Promotes the PPC the demote created, replaying the stored record, and hands the result to
     * the stack entry.
     */
    private void undoDemote (Object ppc_, Map map) {

        stackActionFlag = true;
        Map mapDetails = promoteComponent((Control_PPC)map.get("New PPC"),
	 						  (Map)map);

        stack.updateStack(1, mapDetails.get("New PPC"));
				Control_PPC ppc = (Control_PPC) mapDetails.get("New PPC");
				FigPKC currentFig = (FigPKC)ppc.getOwnerKC().getFig();
        currentFig.adjustLayout();
        myView.adjustParents((FgRoot)ppc.getFig());

        stackActionFlag = false;
    }

    /**
     * Snapshots the PPC the last undo produced, carries the stored child details over and demotes
     * the recorded PPC again.
     */
    private void redoDemote(Object ppc_, Map map) {
         Map mapDetails = new HashMap();
	 collectDataSet((Control_PPC) map.get("New PPC"), mapDetails);
	 mapDetails.put("Conatined Component Details", map.get("Conatined Component Details"));
	 mapDetails = demoteComponent((Control_PPC) ppc_, mapDetails);
         stack.updateStack(0, mapDetails.get("New PPC"));
         Control_PPC ppc =(Control_PPC) mapDetails.get("New PPC");
         FigPKC currentFig = (FigPKC)ppc.getOwnerKC().getFig();
         currentFig.adjustLayout();
        myView.adjustParents((FgRoot)ppc.getFig());
    }

    /**
     * A move inside the same owner does nothing and records nothing. Otherwise the returned
     * details plus the current default location, as the moved point, are pushed as action 4.
     */
    public void move(Control_PPC ppc, Control_IPPC targetKC, int targetIndex) {
        if( ppc.getOwnerKC() == targetKC ) return;
        Map mapDetails = new HashMap();
	Map bbCurrent = move(ppc, targetKC, targetIndex, null);

	Point2D rtBounds = getDefaultLocation();
	bbCurrent.put("Fig Moved Point", rtBounds);
	mapDetails.put("Default", bbCurrent);
	stack.doAction(4, ppc, mapDetails);
    }

    /**
     * The returned map describes the reverse move: the source and target containers, a clone of
     * the figure attributes, and the indexes for a data element or the connected links otherwise.
     */
    private Map move(Control_PPC ppc, Control_IPPC targetKC, int targetIndex, Map map) {
        Map stackObjects = new HashMap();
	Control_PPC ctlPpc;
	Collection conectedLinks = null;

	// With a record (undo or redo), ppc and targetKC are first resolved to their equivalents in
	// the current tree, and the stored connected links are reconnected after the move.
	if (map != null) {		
		ctlPpc = getCurrentEquivalent(ppc);
		if (ctlPpc == null)
			ppc = getMovedEquivalent(ppc, map);
		else
			ppc = ctlPpc;
		targetKC = (Control_IPPC) getCurrentEquivalent(targetKC);
		conectedLinks = (Collection) map.get("Connected Links");
	}
	
	Control_IPPC ctlSrcPpc = ppc.getOwnerKC();

	stackObjects.put("PPC Source Container", ctlSrcPpc);
	stackObjects.put("PPC Target Container", targetKC);
	stackObjects.put("Fig Attributes", ppc.getFig().getAttributes().clone());

	if( ppc instanceof Control_PIDE ) {
		stackObjects.put("PPC Source Index", ((Control_LUME)ctlSrcPpc).getIndex(ppc.getId()));
		stackObjects.put("PPC Target Index", targetIndex);
	} else {
		stackObjects.put("Connected Links", getLinksConnectedTo(ppc));
	}

	// Decided before the PPC leaves its container, while its owner is still the one the record
	// compares against.
	boolean moveAction = false;
	if (map != null)
		moveAction = getMoveAction(ppc, map);

	// The figure's descendants, without the figure, are saved as a parent map before the delete
	// and restored right after, so that its children keep their parents through deletePpc.
	ParentMap pm = storeFigReference(ppc.getFig(), false);
	ctlSrcPpc.deletePpc(ppc);
        restoreFig(pm);

	targetKC.addPPC(ppc, targetIndex);
	// The moved point records where the figure sits right after re-adding, before updateFigView
	// places it.
	if (map != null) {
		Rectangle2D rt = ppc.getFig().getViewBounds();
		Point2D pt = new Point2D.Double(rt.getX(), rt.getY());
		stackObjects.put("Fig Moved Point", pt);
		updateFigView(ppc.getFig(), map, moveAction);
	}
	myView.adjustParents((FgRoot)ppc.getFig());
	ctlSrcPpc.setModified(true);
	targetKC.setModified(true);
	
	if( conectedLinks != null ) {
		Iterator iter = conectedLinks.iterator();
		while( iter.hasNext() ) {
			Control_PAL ctlPal = (Control_PAL) iter.next();
			((Control_LUMP)ppc.getOwnerKC()).connect(ctlPal);
			if( ! ((Control_LUMP)ppc.getOwnerKC()).getPals().contains(ctlPal) ) {
				((Control_LUMP)ppc.getOwnerKC()).getPals().add(ctlPal);
			}
		 }
	 }
	// Links inside the moved PPC are connected again after the links that touch it.
	restoreContainedLinks(ppc);
	return stackObjects;
    }

    /**
     * Puts fig's top-left at the Fig Attributes position when moveAction is true, else at the Fig
     * Moved Point.
     */
    public void updateFigView(FgRoot fig, Map map, boolean moveAction) {
	Point2D pt = null;
	Rectangle2D rt = fig.getViewBounds(fig);
	if (moveAction) {
		Rectangle2D bounds = GraphConstants.getBounds((AttributeMap)map.get("Fig Attributes"));
		pt = new Point2D.Double(bounds.getX(), bounds.getY());
	} else
		pt = (Point2D) map.get("Fig Moved Point");
	fig.translateChildBounds(fig, pt.getX()-rt.getX(), 
			pt.getY()-rt.getY());
    }
	

    /**
     * False when ppc is still in the recorded source container, true when it is in the recorded
     * target, false otherwise. When a move is undone the PPC sits in the target, so the figure
     * goes back to the attributes cloned before the original move.
     */
    public boolean getMoveAction( Control_PPC ppc, Map param ) {
	boolean moveAction = false;
	    Control_IPPC currentKC = (Control_IPPC) param.get("PPC Source Container");
	    Control_IPPC targetKC = (Control_IPPC) param.get("PPC Target Container");
	    if( ppc.getOwnerKC().equals(currentKC)) {
		    moveAction = false;
	    } else if( ppc.getOwnerKC().equals(targetKC) ){
		    moveAction = true;
	    }	
	    return moveAction;	

    }


    /**
     *  Undo Last User Operation
     */
    void undoMenuItem_actionPerformed() {

        // Takes the object to undo from stack.undo; null means there is nothing to undo. Records
        // for related objects are read at index 1 here and at index 0 in redo.
        Object ease= stack.undo();
        if (ease == null) {
                return;
        }
	Point2D rtBounds = null;
	Object father = null;
        
        logger.debug("Undoing last action " + stack.getLastAction());

	// A stored PPC is swapped for the same-id PPC now under its owner when there is one.
	if(ease instanceof Control_PPC && (((Control_PPC)ease).getOwnerKC().getPpc(((Control_PPC)ease).getId()) != null)){
		ease = ((Control_PPC)ease).getOwnerKC().getPpc(((Control_PPC)ease).getId());
	}
	
	// Notes the PPC's current top-left for re-placing it.
	if (ease instanceof Control_PPC) {
		Rectangle2D rtFigure = ((Control_PPC)ease).getFig().getViewBounds((FgRoot)((Control_PPC)ease).getFig());
		rtBounds = new Point(); 
		rtBounds.setLocation(rtFigure.getX(), rtFigure.getY());
	}

        switch (stack.getLastAction()) {

            case -2: // Undo Demote
                undoDemote(ease, (Map) stack.getRelatedObject(1));
                break;

            // Undo of a delete: the PPC is re-added at its stored index (-1 unless it is a data
            // element), the saved parent map restores child figures, and contained links and the
            // links that touched it are reconnected. A deleted link is reconnected to its owner's
            // current equivalent.
            case -1: // Undo Removing A PPC or Link
                stackActionFlag = true;
                if (ease instanceof Control_PPC) {
                        Control_PPC delPpc = (Control_PPC) ease;
                        ppcSelected(delPpc);
                        Control_IPPC ownerKC = delPpc.getOwnerKC();
                        Integer index = -1;
                        if (delPpc instanceof Control_PIDE)
                                index = (Integer) ((Map) stack.getRelatedObject(1, "Default")).get("PPC Target Index");
                        ownerKC.addPPC(delPpc, index);
                        restoreFig((ParentMap) stack.getRelatedObject(1, "PM"));
                        restoreContainedLinks(delPpc);
                        Iterator links = ((Collection) stack.getRelatedObject(1, "Links")).iterator();
                        while (links.hasNext()) {
                                Control_PAL ctlPal = (Control_PAL) links.next();
                                if (delPpc.getOwnerKC() instanceof Control_LUMP) {
                                        ((Control_LUMP) delPpc.getOwnerKC()).connect(ctlPal);
                                        ((Control_LUMP) delPpc.getOwnerKC()).getPals().add(ctlPal);
                                }
                                if (delPpc.getOwnerKC() instanceof Control_Protocol) {
                                        ((Control_Protocol) delPpc.getOwnerKC()).connect(ctlPal);
                                        if (!((Control_Protocol) delPpc.getOwnerKC()).getPals().contains(ctlPal))
                                                ((Control_Protocol) delPpc.getOwnerKC()).getPals().add(ctlPal);
                                }
                        }
                        logger.debug("The restoration point is (" + rtBounds.getX() + ", " + rtBounds.getY() + ")");
                        adjustFigure(delPpc, rtBounds);
                } else if (ease instanceof Control_PAL) {
                        father = stack.getRelatedObject(1);
                        Control_PPC eqPpc = getCurrentEquivalent((Control_PPC) father);
                        if (eqPpc != null && !father.equals(eqPpc))
                                father = eqPpc;
                        if (father instanceof Control_Protocol) {
                                ((Control_Protocol) father).connect((Control_PAL) ease);
                                if (!((Control_Protocol) father).getPals().contains(ease))
                                        ((Control_Protocol) father).getPals().add(ease);
                        }
                        if (father instanceof Control_LUMP) {
                                ((Control_LUMP) father).connect((Control_PAL) ease);
                                if (!((Control_LUMP) father).getPals().contains(ease))
                                        ((Control_LUMP) father).getPals().add(ease);
                        }
                }
                stackActionFlag = false;
                break;

            // Undo of an add: a link is deleted from its owner's equivalent.
            case 1: // Undo Adding A PPC

                if (ease instanceof Control_PAL) { // Undo Link Add
                        father = stack.getRelatedObject(1);
			Control_PPC tmp = getCurrentEquivalent((Control_PPC)father);
			if (tmp != null && !father.equals(tmp))
				father = tmp;
                        if(father instanceof Control_Protocol)
                                ((Control_Protocol)father).deletePal( (Control_PAL)ease );
                        if(father instanceof Control_LUMP)
                                ((Control_LUMP)father).deletePal( (Control_PAL)ease );
                        break;
                }

                Control_PPC ppc = (Control_PPC) ease;
                father = ppc.getFig().getParent();
                ppcSelected(ppc);
                stackActionFlag = true;

                // The full figure subtree, figure included, is saved as a parent map before the
                // delete and stored back into the record under PM, so a redo can restore it.
                ParentMap pm = storeFigReference(ppc.getFig(), true);
								ppc.getOwnerKC().deletePpc(ppc);
								if( father != null ) {
											myView.adjustParents((FgRoot)father);
								}
                // A removed data element's order is reset to 0.
                if(ppc.getFig() instanceof FigDE)
                	((FigDE)ppc.getFig()).setOrder(0);
								stack.updateRelatedObject(1, "PM", pm);
                stackActionFlag = false;
                break;
            case 2: // Undo Promote
                        ppc = (Control_PPC) ease;
                logger.debug(
                             "Protean.undomenuactionperformed...................PROMOTE: ppc="
                             + ((Control_PPC) ease).getFig());
                undoPromote(ease, (Map) stack.getRelatedObject(1));
                break; // Undo Promote


	    // Undo of an edit swaps values: a dialog filled from the current values replaces the
	    // stored one on the stack, then the stored values are written into the PPC, so a redo can
	    // swap them back. Links do the same with the editor and the cell's view attributes.
	    case 3: // PPC / PAL / Component Edit
		if( ease instanceof EditPPCDialog ) {
			EditPPCDialog eppcd = (EditPPCDialog) ease;
			Control_PPC tppc = (Control_PPC) stack.getRelatedObject(1);
			Control_PPC tmp = getCurrentEquivalent(tppc);
			if (tmp != null && !tppc.equals(tmp))
				tppc = tmp;
			EditPPCDialog epDialog = fillEditPpcDialog(tppc);
			stack.updateStack(1, epDialog); // a bit round-about but ..
			putValuesfromEditPpcDialog(tppc, eppcd);
		} else if( ease instanceof LinksEditor ) {
			stackActionFlag = true;
			LinksEditor le = (LinksEditor)ease;
			Control_PAL ctlPal = (Control_PAL) stack.getRelatedObject(1);
			AttributeMap atMap = (AttributeMap) stack.getRelatedObject(1, "View Attributes of Cell");
			AttributeMap atMap1 = (AttributeMap) ctlPal.getFig().getAttributes().clone();
			LinksEditor currentDlg = fillLinkEditor(ctlPal);
			fillPal(ctlPal, le);
			myView.getGraphLayoutCache().editCell(ctlPal.getFig(), atMap);
			 stack.updateStack(1, currentDlg);
			 stack.updateRelatedObject(1, "View Attributes of Cell", atMap1);
			 stackActionFlag = false;
		}
		break; // Undo PPC Edit


            // Undo of a move runs the private move back to the stored source container and index
            // (-1 when none) and stores the reverse record it returns.
            case 4: // Undo Moving a PPC

                stackActionFlag = true;
                Map mpmParms = (Map) stack.getRelatedObject(1);
                logger.debug(
                             "Protean.undomenuactionperformed...................MOVE: ppc="
                             + ((Control_PPC) ease).getFig());
								int apmSourceIndex = (mpmParms.get("PPC Source Index") == null)?-1:Integer.parseInt(mpmParms.get("PPC Source Index").toString()); 
                Map bbCurrent = move((Control_PPC) ease, (Control_IPPC)mpmParms.get("PPC Source Container"), apmSourceIndex,
				mpmParms);
								stack.updateRelatedObject(1, "Default", bbCurrent);
                stackActionFlag = false;
                break;

          
             // Undo of a relocate: the figure, looked up through the stored parent structure, goes
             // back to its stored bounds' top-left when the drop target is the canvas or a PKC,
             // then it and its ancestors are adjusted; its bounds from before are stored for redo.
             case 5: // Undo Relocate
                logger.debug("Undo Relocate.......");
								stackActionFlag = true;
								Control_PPC figure = (Control_PPC) ease;
                Control_PPC selectedPPC = 
							getCurrentEquivalent(figure, (Collection) stack.getRelatedObject(1, "Parent Structure"));
								logger.debug("Protean.undomenuactionperformed...................RELOCATE: ppc="
								+ ((Control_PPC) figure).getFig() + " eqPPC=" + ((selectedPPC==null)?"NULL":selectedPPC.getFig()) );	
                if ( selectedPPC != null) {
                                figure = selectedPPC;	
						}
								Rectangle2D rtBoundsMoved = figure.getFig().getViewBounds((FgRoot)figure.getFig());
								Rectangle2D rtBoundsOld = (Rectangle2D) stack.getRelatedObject(1, "Relocated Object bounds");
								Point2D pntRelocate = new Point();
                pntRelocate.setLocation(rtBoundsOld.getX(), rtBoundsOld.getY()); 

								if (pntRelocate == null) {
									if(clickPoint != null)
											pntRelocate = clickPoint;
									else
										pntRelocate = new Point(140-100, 180-40);
								} 
 
								FgKc tofig = getDropTargetKCFig();
								FgRoot childFig = (FgRoot)figure.getFig();
								if( (tofig instanceof FigGL || tofig instanceof FigPKC) ) {
										Rectangle2D r2D = childFig.getViewBounds((FgRoot)childFig);
										childFig.translateChildBounds(childFig,-r2D.getX()+pntRelocate.getX(), -r2D.getY()+pntRelocate.getY());
										childFig.updateViewBounds(childFig);
								}
								((FgRoot)childFig).adjust();
									Object parent = ((DefaultGraphModel)myView.getModel()).getParent(childFig);
								while (parent != null) {
									((FgKc) parent).adjust();
									parent = ((DefaultGraphModel)myView.getModel()).getParent(parent);
								}					
								stack.updateRelatedObject(1, "Relocated Object bounds", rtBoundsMoved);
								stackActionFlag = false;

								
                                break;
			// Puts a reordered data element back at Last Position and stores the position it had
			// until now.
			case 6: // UP/DO - handler
			ppc = (Control_PPC)ease;
			Map mapParms = (Map) stack.getRelatedObject(1);
			int targetindex = ((Integer)mapParms.get("Last Position")).intValue();
			targetindex = reOrderDataelements(ppc, targetindex);
                        Map updateParms = new HashMap();
			updateParms.put("Last Position", targetindex);
			stack.updateRelatedObject(1, "Default", updateParms);
			
        }
    }

		/**
		 * Builds a hidden editor holding the link's current values; undo and redo keep it as a
		 * snapshot instead of showing it.
		 */
		private LinksEditor fillLinkEditor(Control_PAL ctlPal) {
			LinksEditor le = new LinksEditor(this, "Editing Link",
							ctlPal.isIterative());
				le.setPalName(ctlPal.getName());
				le.setPalDesc(ctlPal.getDesc());
				le.setPalType(ctlPal.getPalType());
				le.setPalDelay(ctlPal.getDelay());
				le.setPalDelayUnit(ctlPal.getDelayUnit());
				le.setPalIterations(ctlPal.getIterations());
				le.setVisible(false);
		return le;
		}
		/**
		 * Copies a snapshot editor back into the link; the delay text is parsed with
		 * Float.valueOf, so non-numeric text throws NumberFormatException.
		 */
		private void fillPal(Control_PAL ctlPal, LinksEditor lEdit) {

			ctlPal.setName(lEdit.getPalName());
			ctlPal.setDesc(lEdit.getPalDesc());
			ctlPal.setPalType(lEdit.getPalType());
			ctlPal.setDelay(Float.valueOf(lEdit.getPalDelay()));
			ctlPal.setDelayUnit(lEdit.getPalDelayUnit());
			ctlPal.setIterations(lEdit.getPalIterations());
		}

    /**
     * Moves the selected data element one place up or down within its owner.
     * @param keyevent KeyEvent.VK_UP or KeyEvent.VK_DOWN
     */
    private void reOrderDataelements(int keyevent) {

	// stackActionFlag is set only while the data element is removed and added again.
	
	Control_PPC ppc = getSelectedFigRootOwner();
	
	// Only data elements can be reordered.
	if (!(ppc instanceof Control_PIDE))
	    return;

	Control_IPPC ippc = ppc.getOwnerKC();

	int size =ippc.getParts().size();

	// Current index from the LUME's order map; e.g. with 4 parts, Down from index 2 re-adds at 3,
	// while Up at 0 or Down at 3 does nothing.
	int indexToRemove = Integer.parseInt((((Control_LUME)ippc).getOrderIndexMap().get(ppc.getId())).toString());

	if ((keyevent == KeyEvent.VK_UP) && indexToRemove == 0) { return;}
	if ((keyevent == KeyEvent.VK_DOWN) && indexToRemove == size -1) { return;}

	logger.debug("The current position is " + indexToRemove);
	// Set around the remove and re-add so that they are not recorded separately.
	stackActionFlag = true;
	ippc.deletePpc(ppc);

	if (keyevent == KeyEvent.VK_UP) {

	    ippc.addPPC(ppc, indexToRemove - 1);

	} else if (keyevent == KeyEvent.VK_DOWN) {

	    ippc.addPPC(ppc, indexToRemove + 1);
	}

	ippc.setModified(true);

	// The old position is saved to the stack
	Map map = new HashMap();
	Map oldPosition = new HashMap();
	oldPosition.put("Last Position", new Integer(indexToRemove));
	map.put("Default", oldPosition);
	stack.doAction(6, ppc, map);

	// Restore the stackActionFlag now
	stackActionFlag = false;
    }
    
    /**
     * Puts the data element ppc at the given position of its owner.
     * @return the previous position of ppc, or -1 if it is not a data element
     */
    private int  reOrderDataelements(Control_PPC ppc, int index) {

	// Only data elements can be reordered.
	if (!(ppc instanceof Control_PIDE))
	    return -1;

	Control_IPPC ippc = ppc.getOwnerKC();

	// Reads the current index before removing so it can be returned to the caller for the stack
	// record.
	int indexToRemove = Integer.parseInt((((Control_LUME)ippc).getOrderIndexMap().get(ppc.getId())).toString());

	logger.debug("The current position is " + indexToRemove);
	stackActionFlag = true;
	ippc.deletePpc(ppc);
	ippc.addPPC(ppc, index);
	ippc.setModified(true);
	stackActionFlag = false;
	return indexToRemove;
    }



    void redoMenuItem_actionPerformed() {

	Point2D p = null;
	// Takes the object to redo from stack.redo; null means nothing to redo.
	Object o = stack.redo();
	if (o == null) return;
	Object paFig = o;
	logger.debug("Redoing the last action " + stack.getLastAction());

	Collection structure =
	    (Collection)stack.getRelatedObject(0, "Parent Structure");

	// A relocate resolves the PPC through the stored parent structure; other PPCs through their
	// own owner chain, keeping the stored object when that lookup gives null.
	if (stack.getLastAction() == 5) {
	    o = getCurrentEquivalent((Control_PPC)o, structure);
	} else if (o instanceof Control_PPC)
	    o = getCurrentEquivalent((Control_PPC)o) == null?o:getCurrentEquivalent((Control_PPC)o);

	// When the relocate lookup failed, the stored object, or the same-id PPC under its owner, is
	// used.
	if (o == null) {
	    o = paFig;
	    if ((o instanceof Control_PPC) && (((Control_PPC)o).getOwnerKC().getPpc(((Control_PPC)o).getId()) != null))
		o = ((Control_PPC)o).getOwnerKC().getPpc(((Control_PPC)o).getId());
	}

	if (o instanceof Control_PPC) {
	    logger.debug("Protean.redoActionPerformed......" + "fig=" + ((Control_PPC)o).getFig()+" bounds="+GraphConstants.getBounds(((Control_PPC)o).getFig().getAttributes()));

	    Rectangle2D s = ((Control_PPC)o).getFig().getViewBounds(((Control_PPC)o).getFig());
	    p = new Point();
	    p.setLocation(s.getX(),s.getY());

	}

	switch (stack.getLastAction()) {
	    case -2:
	    stackActionFlag = true;
	    Control_PPC redoMpA = (Control_PPC)o;
	    redoDemote(o, (Map)stack.getRelatedObject(0));
	    stackActionFlag = false;
	    break;
	// Redo of a delete: the figure subtree is saved into the record as PM before the PPC is
	// deleted, so a later undo can restore it; a link is deleted from its owner's equivalent.
	case -1:
	    stackActionFlag = true;
	    // Now remove the figure and the ppc
	    Control_PPC ppc1 = null;

	    if (o instanceof Control_PPC)  {
		ppc1 = (Control_PPC)o;
		ppcSelected(ppc1);

		ParentMap parentMap = storeFigReference((ppc1.getFig()), true);
		stack.updateRelatedObject(0, "PM", parentMap);

		ppc1.getOwnerKC().deletePpc(ppc1);

	    }  else if (o instanceof Control_PAL) {

		// Remove the link from its owner
		Control_PAL ppa = (Control_PAL)o;
		Object obj = stack.getRelatedObject(0);
		Control_PPC owner = getCurrentEquivalent((Control_PPC)obj);
		if (!(owner == null || obj.equals(owner))) obj = owner;
		if (obj instanceof Control_Protocol) {
		    ((Control_Protocol)obj).deletePal(ppa);
		}
		if (obj instanceof Control_LUMP) {
		    ((Control_LUMP)obj).deletePal(ppa);
		}

	    }

	    if (o instanceof Control_PPC) {
		Rectangle2D q = ppc1.getFig().getViewBounds(ppc1.getFig());
		logger.debug("0. The ppc coordinates in adjustFigure method is ("+(q.getX())+ ", "+q.getY()+")");
		Rectangle2D r = ppc1.getFig().getViewBounds(ppc1.getFig());
		logger.debug("5. The ppc coordinates in adjustFigure method is ("+r.getX()+", "+r.getY()+")");
	    }
	    stackActionFlag = false;
	    break;
	// Redo of an add: the stored parent map restores the figures, contained links are reconnected,
	// and the PPC is re-added at its stored index (only data elements have one) and adjusted. Any
	// recorded links are reconnected in its owner.
	case 1:
	    if (o instanceof Control_PPC) {
		Control_PPC ppc2 = (Control_PPC)o;

		ParentMap pMap = (ParentMap)stack.getRelatedObject(0, "PM" );
		// Restore the Fig
		restoreFig(pMap);
		restoreContainedLinks(ppc2);

		Integer targetIndex = new Integer(-1);
		if (ppc2 instanceof Control_PIDE) {
		    Map parentInformation = (Map)stack.getRelatedObject( 0,  "Default");

		targetIndex = (Integer)parentInformation.get("PPC Target Index");
		}

		ppc2.getOwnerKC().addPPC(ppc2, targetIndex);
		adjustFigure(ppc2, p);

		Collection links = (Collection)stack.getRelatedObject(0, "Links");
		if (links != null) logger.debug("The collection of links are " +links);
		for (Iterator n=(links != null)?links.iterator():null;
			n != null && n.hasNext();) {
		    Control_PAL link = (Control_PAL)n.next();
		    ((Control_LUMP)ppc2.getOwnerKC()).connect((Control_PAL) link);
		    if (!((Control_LUMP)ppc2.getOwnerKC()).getPals().contains(link))
				((Control_LUMP)ppc2.getOwnerKC()).getPals().add(link);
		}

	    }
	    else if (o instanceof Control_PAL) {

		// Connect the link again to its owner
		Object obj = stack.getRelatedObject(0);
		Control_PPC owner = getCurrentEquivalent((Control_PPC)obj);
		if (!(owner == null || obj.equals(owner))) obj = owner;
		if (obj instanceof Control_Protocol) {
		    ((Control_Protocol)obj).connect((Control_PAL)o);
		    if (!((Control_Protocol)obj).getPals().contains(o))
			    ((Control_Protocol)obj).getPals().add((Control_PAL)o);
		}
		if (obj instanceof Control_LUMP) {
		    ((Control_LUMP)obj).connect((Control_PAL)o);
		    if (!((Control_LUMP)obj).getPals().contains(o))
				((Control_LUMP)obj).getPals().add((Control_PAL)o);
		}

	    }
	    break;

	// Redo of a promote replays redoPromote with the record at index 0.
	case 2:
	    stackActionFlag = true;
	    Control_PPC mpA = (Control_PPC)o;
	    logger.debug("Protean.REdomenuactionperformed...................PROMOTE: ppc=" + ((Control_PPC)o).getFig());
	    redoPromote(o, (Map)stack.getRelatedObject(0));
	    stackActionFlag = false;
	    break;

	case 3:
	    if (o instanceof EditPPCDialog) {
		EditPPCDialog editDialog = (EditPPCDialog)o;
		Control_PPC editedPpc = (Control_PPC)stack.getRelatedObject(0);
		Control_PPC owner = getCurrentEquivalent(editedPpc);
		if (!(owner == null || editedPpc.equals(owner))) editedPpc = owner;
		// Keep the current values on the stack before the stored ones are put back
		EditPPCDialog currentValues = fillEditPpcDialog(editedPpc);
		stack.updateStack(0, currentValues);
		logger.debug("The related object is " + editedPpc);
		putValuesfromEditPpcDialog(editedPpc, editDialog);
	    } else if (o instanceof LinksEditor) {
		LinksEditor editor = (LinksEditor)o;
		Control_PAL editedPal = (Control_PAL)stack.getRelatedObject(0);
		AttributeMap storedAttributes = (AttributeMap)stack.getRelatedObject(0, "View Attributes of Cell");
		AttributeMap currentAttributes = (AttributeMap)editedPal.getFig().getAttributes().clone();
		myView.getGraphLayoutCache().editCell(editedPal.getFig(), storedAttributes);
		// Keep the current values on the stack before the stored ones are put back
		LinksEditor currentEditor = fillLinkEditor(editedPal);
		stack.updateStack(0, currentEditor);
		stack.updateRelatedObject(0, "View Attributes of Cell", currentAttributes);
		fillPal(editedPal, editor);
	    }
	    break;

	// After an undo, the record here is the reverse one, whose source container is the original
	// target, so this repeats the original move.
	case 4:
	    stackActionFlag = true;
	    Map parentInformation = (Map)stack.getRelatedObject(0);

	    // Move the ppc back
	    logger.debug("Protean.REdomenuactionperformed...................MOVE: ppc=" + ((Control_PPC)o).getFig());
	    int targetIndex = parentInformation.get("PPC Source Index") == null ? -1 : Integer.parseInt(parentInformation.get("PPC Source Index").toString());
	    Map oldMoveInformation = move((Control_PPC)o,
		    (Control_IPPC)parentInformation.get("PPC Source Container"),targetIndex,
		    parentInformation);

	    stack.updateRelatedObject(0, "Default", oldMoveInformation);

	    stackActionFlag = false;

	    break;

	// Redo of a relocate puts the figure back at the stored bounds and stores its bounds from
	// before for the next undo.
	case 5:
	    logger.debug("Undo Relocate.......");

	    stackActionFlag = true;

	    // Restore the ppc back to its previous position

	    Control_PPC ppc3 = getCurrentEquivalent((Control_PPC)o);

	    logger.debug("Protean.Redomenuactionperformed...................RELOCATE: ppc=" + ppc3.getFig());

	    Rectangle2D position = ppc3.getFig().getViewBounds(ppc3.getFig());

	    Rectangle2D position0 = (Rectangle2D) stack.getRelatedObject(0, "Relocated Object bounds");
	    Point2D point = new Point();
	    point.setLocation(position0.getX(), position0.getY());
	    if (point == null) {
		if (this.clickPoint != null) {
		    point = this.clickPoint;
		} else {

		    point = new Point(40,140);
		}
	    }

	    FgKc dropFig = getDropTargetKCFig();
	    FgRoot nd = ppc3.getFig();

	    if (dropFig instanceof FigGL ||dropFig instanceof FigPKC) {
		Rectangle2D pos1 = nd.getViewBounds(nd);

	    // Translate the figure so that its view bounds start at the stored location
	    nd.translateChildBounds(nd, -pos1.getX() + point.getX(), -pos1.getY() + point.getY());
	    nd.updateViewBounds(nd);
	    }

	    nd.adjust();

	    DefaultGraphModel model = (DefaultGraphModel)myView.getModel();

	    Object parent = model.getParent(nd);
	    while (parent != null) {
		((FgKc)parent).adjust();
		parent = model.getParent(parent);
	    }

		stack.updateRelatedObject(0, "Relocated Object bounds", position);
		stackActionFlag = false;
	    break;
	case 6:
	    // Put the target back at the position stored in the stack and store its current position instead
	int indToAdd = reOrderDataelements((Control_PPC)o,((Integer) ((Map)stack.getRelatedObject(0)).get("Last Position")).intValue());
	Map oldDefaultValues = new HashMap();
	oldDefaultValues.put("Last Position", indToAdd);
	stack.updateRelatedObject(0, "Default", oldDefaultValues);
	break;
	}

    }

    /**
     * Applies a saved parent map through the frame held in PrGlobals, which jbInit sets to this
     * frame.
     */
    private void restoreFig(ParentMap oldPamap) {
	        PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(null, null, oldPamap, null);
    }
    /**
     * Records the current parent of each descendant of fg as a ParentMap, fg itself left out when
     * includeFig is false. A figure with no parent is then added with a null parent.
     */
    private ParentMap storeFigReference(FgRoot fg, boolean includeFig) {

	DefaultGraphModel model = (DefaultGraphModel)PrGlobals.myFrame.getMyView().getModel();
	List pa = DefaultGraphModel.getDescendants(model, new Object[] {fg});
	if (!includeFig) pa.remove(fg);
	ParentMap oldPamap = ParentMap.create(model,pa.toArray(), false,false);

	if (fg.getParent() == null) oldPamap.addEntry(fg, fg.getParent());

	return oldPamap;
    }

    /**
     * Full screen collapses the left pane to 0 and hides the toolbar; turning it off sets the
     * divider back to the split pane's preferred position (-1) and shows the toolbar.
     */
    void fullScreenCheckBoxMenuItem_actionPerformed(ActionEvent e) {
	if(fullScreenCheckBoxMenuItem.isSelected()) {
	    splitPn.setDividerLocation(0);
	    toolBar.setVisible(false);
	} else{
	    splitPn.setDividerLocation(-1);
	    toolBar.setVisible(true);
	}
    }



    /**
     * Owner link of the selected cell when that cell is a link figure, else null.
     */
    private Control_PAL getSelectedFigLinkOwner() {
        Control_PAL ppa = null;
        Object obj = null;
        if (myView.getSelectionCell() instanceof org.torravel.protean.view.FigPal) {
            obj = (org.torravel.protean.view.FigPal) (myView.getSelectionCell());
        }
        if (obj != null) {
            ppa = ((FigPal) obj).getOwner();
        }
        return ppa;
    }

    private Control_PAL getSelectedFigLinkOwner(Object selected) {
        Control_PAL ppa = null;
        Object obj = null;
        if (selected instanceof FigPal) {
        	obj = (FigPal) selected;
        }
        if (obj != null) {
            ppa = ((FigPal) obj).getOwner();
        }
        return ppa;
    }
    
    /**
     * A KC figure target is returned as it is. Any other target is climbed until a parent whose
     * direct superclass is FgKcPorts, compared by class name, and null comes back when none
     * matches; no target means the guideline figure.
     */
    private FgKc getDropTargetKCFig() {
    // this method returns the droptarget FG which is a kcPorts figure.
    
	FgKc destKCFig = null;
	DefaultGraphCell target = getDropTargetFig();
	
	if (target instanceof FgKc )
	    return (FgKc)target;
	
	else if (target != null) {
	
	    Object dropNODE = myView.getModel().getParent(target);
	    while (dropNODE != null) {
		    logger.debug("Protean:getDropTargetKcFig:while loop:" + dropNODE.getClass().getSuperclass().toString());
		    if (dropNODE.getClass().getSuperclass().toString().equals("class org.torravel.protean.view.FgKcPorts"))  {
			    return (FgKc)dropNODE;
		    }
		    dropNODE = myView.getModel().getParent(dropNODE);
	    }
	} else { //when the target is None (i.e. the canvas) i.e., the current Protocol
	    destKCFig = (FgKc) getPrt().getFig();
	}
	return destKCFig;
    }

    /**
     * Gets the selected ppc's owner IPPC.
     * @return IPPC
     */
    private Control_IPPC getSelectedFigKcOwner() {

	Control_PPC destKC = getSelectedFigRootOwner();
	Control_IPPC destLUME=null;
	// A data element resolves to its owning KC, and anything else is cast to an IPPC, so with no
	// selection the guideline comes back.
	if(destKC.getPPC_Type().equals("PIDE")){
             destLUME = destKC.getOwnerKC();
	}
	else{
	    destLUME = (Control_IPPC)destKC;
	}
	
	return destLUME;
    }

    /**
     * Gets the selected ppc's owner PPC.
     * @return PPC
     */
    private Control_PPC getSelectedFigRootOwner() {

	Object nd = myView.getSelectionCell();

	// A figure gives its owner and a link gives the KC that owns the link; anything else,
	// including no selection, gives the guideline.
	if (nd instanceof FgRoot) {
	    return getFigRootOwner((FgRoot)nd);
	}
	else if (nd instanceof FigPal){

	    return ((FigPal)nd).getOwner().getOwner();
	}
	return protocol;

    }
    private Control_PPC getFigRootOwner(FgRoot nd) {
	Control_PPC ppc = null;
	if (nd == null) {
	    ppc = protocol;
	} else {
	    ppc = ((Control_PPC) nd.getOwner());
	}
	return ppc;
    }

    /**
     * Turns on the guideline-level buttons after a load or a new guideline; Export and the info
     * panel are then set by ppcUnselected.
     */
    private void enableButtons() {
	savePPCButton.setEnabled(true);
	runButton.setEnabled(true);
	editPPCButton.setEnabled(true);
	editRulesButton.setEnabled(true);
	closeButton.setEnabled(true);
	ReloadButton.setEnabled(true);
	copyButton.setEnabled(true);
	ppcUnselected();
    }

    /**
     * Call the edit component dialog for the Control_PPC ppc.
     * @param ppc a ppc.
     * @return true if "OK" button is clicked.
     */
    private boolean doEditPpc(Control_PPC ppc) {
	boolean ok = true;

	// Set the wait cursor on the canvas
	myView.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));

	// d is shown and edited, while dialOld keeps the values from before for the undo record. The
	// first fill clears the newly-created flag, so dialOld is filled as for an existing PPC.
	EditPPCDialog d = fillEditPpcDialog(ppc);
	EditPPCDialog dialOld = fillEditPpcDialog(ppc);

	Point p;
	String type = ppc.getPPC_Type();
	// The guideline's dialog is centred over the frame; any other component's opens at the frame's
	// x and the figure's view y.
	if (type.equals("Protocol")) {
	    Dimension dim = d.getPreferredSize();
	    Dimension dim0 = getSize();
	    Point loc = getLocation();
	    p = new Point(			    (int)(dim0.width - dim.width) / 2 + loc.x,
	     (int)(dim0.height - dim.height) / 2 + loc.y);
	} else {
	    FgRoot fd = ppc.getFig();
	    Rectangle2D pos = fd.getViewBounds(fd);
	    p = new Point(getX(), ((int)pos.getY()));
	}

	d.setLocation(p);
	boolean shouldWriteOver = false;
	// The dialog is shown again while the user cancels the overwrite confirmation
	while (ok) {
	    // With OK and dontShowAskSaveDlg set it overwrites at once. Otherwise "yes" overwrites,
	    // "no" leaves without writing, and any other answer shows the editor again; Cancel leaves
	    // without writing.
	    d.setVisible(true);
	    if (d.isOk()) {
		if (dontShowAskSaveDlg) {
		    // Overwrite without asking
		    shouldWriteOver = true;
		    ok = false;
		} else {
	    ConfirmDialog confirmDialog = new ConfirmDialog(this, "Confirm", true,
							    "The Component: \""+ ppc.getName() +
			    "\" will be overwritten. \n Do you want to overwrite it?"+
							    "\n Selecting Cancel will take you back to the Edit Component Dialog.\n Overwrite?");
		    confirmDialog.setVisible(true);
	    if (confirmDialog.getReturnValue().equals("yes")) {
		ok = false;
		shouldWriteOver = true;
	    } else if  (confirmDialog.getReturnValue().equals("no")) {
		ok = false;
	    }
	    else {
		ok = true;
	    }
	    confirmDialog.dispose();
			}

	// Keep the old values of an edited component for the undo
	if (!ppc.getPPC_Type().equals("Protocol") && shouldWriteOver) {
	    Map map = new HashMap();
    map.put("Default", ppc);
		stack.doAction(3, dialOld, map);
	}

	    }  else {
		 //If Cancel is clicked
	    ok = false;
	}
	}

	// An overwrite writes the dialog's values into the PPC, adds it to changedPPCs and adjusts its
	// figure.
	if (shouldWriteOver) {
	changedPPCs.addElement(ppc);
	    putValuesfromEditPpcDialog(ppc, d);


	FgRoot fd = ppc.getFig();

	fd.adjust();
	// For anything but the guideline, the owner KC's ports figure fits the figure, and a LUME or
	// LUMP also reports that it moved.
	if (!type.equals("Protocol")) {
	    ((FgKcPorts)(fd.getOwner().getOwnerKC().getFig())).insertAdjust(fd);

	    if (type.equals("LUME") || type.equals("LUMP"))
	    	((FgKcPorts)fd).moved();
	}

	ppc.setModified(true);

	}
	d.dispose();
	// Set the cursor back to default on the canvas
	myView.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));

	// Returns the dialog's OK state, not whether values were written.
	return d.isOk();

    }

    private EditPPCDialog fillEditPpcDialog(Control_PPC aPpc){
        // Builds a PpcEditor for a data element and an EditPPCDialog otherwise, filled from the
        // PPC. New PPCs show "[new]" in the title and are published by default.
        EditPPCDialog ed = null;
        String ppcName = aPpc.getName();
        String ppcDisplayName = ppcName;
        if (aPpc.isNewlyCreated()){
            ppcDisplayName = "[new]";
        }
        if(aPpc.getPPC_Type().equals("PIDE") ){
            ed = new PpcEditor (this, "DE Editor - Editing "+ aPpc.getPPC_TypeInEnglish(false)+" - "+ppcDisplayName, false, aPpc, engine );
        } else {
            ed = new EditPPCDialog(this, "PPC Editor - Editing "+ aPpc.getPPC_TypeInEnglish(false)+" - "+ppcDisplayName, aPpc.getPPC_Type(), false, engine);
        }
        ed.setPpcDataType(aPpc.getValueType());
        ed.setPpcCanHaveNullValue(aPpc.isNullValuePossible());
        //newly created PPCs are published by default.
        if(aPpc.isNewlyCreated()){
            ed.setPublish(true);
        }else{
            ed.setPublish(aPpc.isPublish());
        }
        ed.setPpcAuthor(aPpc.getPpcAuthor());
        ed.setPpcAuthorEmail(aPpc.getPpcAuthorEmail());

        ed.setPpcOwner(aPpc.getPpcOwner());
        ed.setPpcOwnerEmail(aPpc.getPpcOwnerEmail());

        ed.setCategory(aPpc.getCategory());
        ed.setPpcAssoUrl(aPpc.getAssoUrl());
        ed.setTerm(aPpc.getTerm());
        ed.setPpcDescription(aPpc.getDescription());
        ed.setPpcInformation(aPpc.getInformation());

        ed.setPpcVals(aPpc.getPermissibleValues());
        // IPPCs fill their tool selections and rule files, LUMPs the action tool too, the
        // guideline the disease, and LUMEs their LUME type.
        if ((aPpc instanceof Control_IPPC)){
            logger.debug("Protean.fillEditPpcDialog........................in scope of (aPPC instance of COntrol_IPPC)");
            ed.setAbsInfToolSelected(((Control_IPPC) aPpc).getAbsInfToolId());
            logger.debug("Protean.fillEditPpcDialog..........((Control_IPPC) aPpc).getAbsInfToolId() = "+((Control_IPPC) aPpc).getAbsInfToolId());
            ed.setAbsInfFileName(((Control_IPPC) aPpc).getAbsRulesFile());
            logger.debug("Protean.fillEditPpcDialog..........((Control_IPPC) aPpc).getAbsRulesFile() = "+((Control_IPPC) aPpc).getAbsRulesFile());
            if ((aPpc instanceof Control_LUMP)){
                ed.setActInfToolSelected(((Control_LUMP) aPpc).getActInfToolId());
                logger.debug("Protean.fillEditPpcDialog..........((Control_LUMP) aPpc).getActInfToolId() = "+((Control_LUMP) aPpc).getActInfToolId());
                ed.setActInfFileName(((Control_LUMP) aPpc).getActRulesFile());
                logger.debug("Protean.fillEditPpcDialog..........((Control_LUMP) aPpc).getActRulesFile() = "+((Control_LUMP) aPpc).getActRulesFile());
                if ((aPpc instanceof Control_Protocol)){
                    ed.setDisease(((Control_Protocol) aPpc).getDisease());
                    logger.debug("Protean.fillEditPpcDialog..........( (Control_Protocol) aPpc).getDisease() = "+( (org.torravel.protean.Control_Protocol) aPpc).getDisease());
                }
            } else {
                ed.setLumeType(((Control_LUME) aPpc).getLumeType());
                logger.debug("Protean.fillEditPpcDialog..........((Control_LUME) aPpc).getLumeType() = "+((Control_LUME) aPpc).getLumeType());
            }
        } else if ((aPpc instanceof Control_PIDE )){
            logger.debug("fillEditPPCDialog.... PIDE... the Data Element is "+((Control_PIDE)aPpc).getDataElement());
            // A new data element without one gets a fresh DataElement whose property name is the
            // PPC name.
            if (aPpc.isNewlyCreated()){
                logger.debug("This is a new Data Element... Creating one....");
                //Getting the dataElement from the design
                DataElement de = ((Control_PIDE) aPpc).getDataElement();
                if(de==null){
                    de = new DataElement();
                    de.setEngine(engine);
                }
                //Now passing the dataElement to the design
                ((Control_PIDE) aPpc).setDataElement(de);
                de.getProperty().setPreferredName(ppcName);
                ((PpcEditor)ed).setProperty(ppcName);
                System.out.println(ppcName);
            } else{
                logger.debug("This is an existing Data Element... Using the existing one....");
            }
            // The editor is filled from the data element's names, null flag, unit, values and age
            // limits; a missing element only logs an error.
            if(((Control_PIDE)aPpc).getDataElement()!=null){
                logger.debug("The object class id is "+((Control_PIDE)aPpc).getDataElement().getObjectClass().getId());
                logger.debug("The property id is "+((Control_PIDE)aPpc).getDataElement().getProperty().getId());
                logger.debug("The representation id is "+((Control_PIDE)aPpc).getDataElement().getRepresentation().getId());
                logger.debug("The value domain id is "+((Control_PIDE)aPpc).getDataElement().getValueDomain().getId());
                ((PpcEditor)ed).setObjectClass(((Control_PIDE)aPpc).getDataElement().getObjectClass().getPreferredName());
                ((PpcEditor)ed).setProperty(((Control_PIDE)aPpc).getDataElement().getProperty().getPreferredName());
                ((PpcEditor)ed).setRepresentation(((Control_PIDE)aPpc).getDataElement().getRepresentation().getPreferredName());
                ((PpcEditor)ed).setNullAllowed(((Control_PIDE)aPpc).getDataElement().isCanHaveNullValue());
                ((PpcEditor)ed).setUnitOfMeasure(((Control_PIDE)aPpc).getDataElement().getValueDomain().getUnitOfMeasure());
                ((PpcEditor)ed).setPermissibleValues(stringCollection(((Control_PIDE)aPpc).getDataElement().getValueDomain().getPermissibleValues()));
                ((PpcEditor)ed).setHowOldIsValid(((Control_PIDE)aPpc).getDataElement().getHowOldIsValid());
                ((PpcEditor)ed).setHowOldIsValidUnit(((Control_PIDE)aPpc).getDataElement().getHowOldIsValidUnit());

            }else{
                logger.error("The Data Element is null");
            }
            ((PpcEditor)ed).setDatasource(aPpc.getDatasource());
            ((PpcEditor)ed).setMandatory(aPpc.isMandatory());
            ((PpcEditor)ed).setInformation(aPpc.getInformation());
            ((PpcEditor)ed).setDescription(aPpc.getDescription());
            ((PpcEditor)ed).setURL(aPpc.getAssoUrl());

            //Setting the publish value
            if(aPpc.isNewlyCreated()){
                ((PpcEditor)ed).setIsPublish(true);
            }else{
                ((PpcEditor)ed).setIsPublish(aPpc.isPublish());
            }
            ((PpcEditor)ed).setPpcEditor(aPpc.getPpcEditor());
            ((PpcEditor)ed).setPpcEditorEmail(aPpc.getPpcEditorEmail());
        }
        // Containment and its age limit are filled for anything but the guideline, and only when
        // specified.
        if (!(aPpc instanceof Control_Protocol)){
            if (aPpc.isContainmentSpecified()){
                ed.setContainmentSpecified(true);
                ed.setHowOldIsValid(aPpc.getHowOldIsValid());
                ed.setHowOldIsValidUnit(aPpc.getHowOldIsValidUnit());
            }
        }
        ed.setPpcName(ppcName);
        // Side effect: the newly-created flag is cleared here, so a second fill of the same PPC
        // treats it as existing.
        if(aPpc.isNewlyCreated()){
            aPpc.setNewlyCreated(false);
        }
        return ed;
    }

    /**
     * Maps a representation name to a value type: Integer to int, Boolean to boolean and Decimal
     * to float; any other name, e.g. String, passes through unchanged.
     */
    public static String getSelectedDataType(String r) {
        logger.debug("The variable representation is " + r);

        String retString = "boolean";

        if (r.equals("Integer")) {
            retString = "int";
        } else if (r.equals("Boolean")) {
            retString = "boolean";
        } else if (r.equals("Decimal")) {
            retString = "float";
        } else
            retString = r;

        logger.debug("The variable dataType is " + retString);
        return retString;
    }

    private void putValuesfromEditPpcDialog(Control_PPC aPpc, EditPPCDialog ed){
        // For a data element the names, null flag, unit, data type and values go into its
        // DataElement, and the value type is derived from the representation.
        if( (aPpc instanceof Control_PIDE)){
            logger.debug("New Data Element Template");
            ((Control_PIDE) aPpc).getDataElement().getObjectClass().setPreferredName(((PpcEditor)ed).getObjectClass());
            ((Control_PIDE) aPpc).getDataElement().getProperty().setPreferredName(((PpcEditor)ed).getProperty());
            ((Control_PIDE) aPpc).getDataElement().getRepresentation().setPreferredName(((PpcEditor)ed).getRepresentation());
            ((Control_PIDE) aPpc).getDataElement().setCanHaveNullValue(((PpcEditor)ed).isNullAllowed());
            logger.debug("Value Domain -----> " + ((PpcEditor)ed).getUnitOfMeasure() +", "+
                    ((PpcEditor)ed).getDataType() +", "+ ((PpcEditor)ed).getRepresentation());
            ((Control_PIDE) aPpc).getDataElement().getValueDomain().setUnitOfMeasure(((PpcEditor)ed).getUnitOfMeasure());
            ((Control_PIDE) aPpc).getDataElement().getValueDomain().setDataType(((PpcEditor)ed).getDataType());
            ((Control_PIDE) aPpc).getDataElement().getValueDomain().setName(((PpcEditor)ed).getRepresentation());
            logger.debug("Setting the value type to "+ getSelectedDataType(((PpcEditor)ed).getRepresentation()));
            ((Control_PIDE) aPpc).setValueType(getSelectedDataType(((PpcEditor)ed).getRepresentation()));
            logger.debug("The permissible Collection is "+((PpcEditor)ed).getPermissibleValues());
            ((Control_PIDE) aPpc).getDataElement().getValueDomain().setPermissibleValues(valueItemCollection(aPpc,((PpcEditor)ed).getPermissibleValues()));
            aPpc.setDatasource(((PpcEditor)ed).getDatasource());
            aPpc.setMandatory(((PpcEditor)ed).isMandatory());
            aPpc.setPpcEditor(((PpcEditor)ed).getPpcEditor());
            aPpc.setPpcEditorEmail(((PpcEditor)ed).getPpcEditorEmail());
            // The PPC name becomes object class, "-" and property; e.g. Patient and Age give
            // Patient-Age.
            aPpc.setName(((PpcEditor)ed).getObjectClass()+"-"+((PpcEditor)ed).getProperty());
            ((Control_PIDE) aPpc).getDataElement().setHowOldIsValid(((PpcEditor)ed).getHowOldIsValid());
            ((Control_PIDE) aPpc).getDataElement().setHowOldIsValidUnit(((PpcEditor)ed).getHowOldIsValidUnit());
            ((Control_PIDE) aPpc).getDataElement().setHowOldIsValidUnit(((PpcEditor)ed).getHowOldIsValidUnit());
        }else{
            // Other PPCs take name, values, value type, null flag and term straight from the
            // dialog.
            aPpc. setName(ed.getPpcName());
            aPpc. setPermissibleValues(ed.getPpcVals());
            aPpc. setValueType(ed.getPpcDataType());
            aPpc. setNullValuePossible(ed.isPpcCanHaveNullValue());
            aPpc.setTerm(ed.getTerm());
        }



        // Fields common to all types follow; the URL is stored with backslashes turned into
        // forward slashes.
        aPpc. setCategory(ed.getCategory());
        aPpc. setInformation(ed.getPpcInformation());
        //replacing back slashes with /
        aPpc.setAssoUrl(ed.getPpcAssoUrl().replace("\\","/"));
        aPpc. setDescription(ed.getPpcDescription());
        aPpc.setPublish(ed.isPublish());
        aPpc.setPpcAuthor(ed.getPpcAuthor());
        aPpc.setPpcAuthorEmail(ed.getPpcAuthorEmail());
        aPpc.setPpcOwner(ed.getPpcOwner());
        aPpc.setPpcOwnerEmail(ed.getPpcOwnerEmail());
        logger.debug("Protean.putValuesfromEditPpcDialog..........after aPpc set");
        // IPPCs take the class and id of the selected abstraction tool; LUMPs the action tool too,
        // the guideline the disease, and LUMEs the LUME type.
        if ((aPpc instanceof Control_IPPC)){
            ((Control_IPPC) aPpc).setAbsInferenceToolClass(ed.getAbsInfToolSelected().getClassName());
            ((Control_IPPC) aPpc).setAbsInfToolId(ed.getAbsInfToolSelected().getId());
            ((Control_IPPC) aPpc).setAbsRulesFile(ed.getAbsInfFileName());
            ((Control_IPPC) aPpc).setAbstToolType(ed.getAbsInfToolType());
            logger.debug("Protean.putValuesfromEditPpcDialog..........ed.getAbsInfToolType = "+ed.getAbsInfToolType());
            if ((aPpc instanceof Control_LUMP)){
                ((Control_LUMP) aPpc).setActInferenceToolClass(ed.getActInfToolSelected().getClassName());
                ((Control_LUMP) aPpc).setActInfToolId(ed.getActInfToolSelected().getId());
                ((Control_LUMP) aPpc).setActRulesFile(ed.getActInfFileName());

                ((Control_LUMP) aPpc).setActInfToolType(ed.getActInfToolType());
                logger.debug("Protean.putValuesfromEditPpcDialog..........ed.getActInfToolType() = "+ed.getActInfToolType());
                if ((aPpc instanceof Control_Protocol)){
                    ((Control_Protocol) aPpc).setDisease(ed.getDisease());
                    logger.debug("Protean.putValuesfromEditPpcDialog..........ed.getDisease() = "+ed.getDisease());
                }
            } else {
                ((Control_LUME) aPpc).setLumeType(ed.getLumeType());
                logger.debug("Protean.putValuesfromEditPpcDialog..........ed.getLumeType() = "+ed.getLumeType());
            }
        }
        // Containment is only switched on here, never off.
        if (ed.isContainmentSpecified()){
            aPpc.setContainmentSpecified(true);
            aPpc.setHowOldIsValid(ed.getHowOldIsValid());
            aPpc.setHowOldIsValidUnit(ed.getHowOldIsValidUnit());
            logger.debug("ed.getHowOldIsValidUnit()="+ed.getHowOldIsValidUnit());
        }
        // update display
        ppcSelected(aPpc);
    }


    /**
     * Turns each value's string into a ValueItem of the data element's value domain, storing its
     * bytes in the platform charset and numbering the order from 0; e.g. [low, high] gives orders
     * 0 and 1.
     */
    private Collection<ValueItem> valueItemCollection(Control_PPC aPpc, Collection permissibleValues){
        int i = 0;
        String s;
        ValueDomain vd = ((Control_PIDE)aPpc).getDataElement().getValueDomain();
        Collection<ValueItem> items = new ArrayList<ValueItem>();
        if(items == null){
            items = new ArrayList<ValueItem>();
        }
        ValueItem vi;

        for(Iterator e = permissibleValues.iterator(); e.hasNext();){
            vi = new ValueItem();
            vi.setEngine(engine);
            s = e.next().toString();
            vi.setValue(s.getBytes());
            vi.setName(s);
            vi.setValueDomain(vd);
            vi.setValueOrder(i++);
            items.add(vi);
        }
        return items;
    }

    /**
     * Compares val with the decoded strings of the domain's items; a domain without items gives
     * false.
     */
    private boolean isExistingValueItem(String val, Control_PPC aPpc){
        ValueDomain vd = ((Control_PIDE)aPpc).getDataElement().getValueDomain();
        logger.debug("The permissible value Collection is "+vd.getPermissibleValues());
        Collection permissibleValues = vd.getPermissibleValues();
        if (permissibleValues==null)
            return false;
        Iterator i = permissibleValues.iterator();
        while(i.hasNext()){
            logger.debug("The item in the permissibleValues collection is "+i.next().getClass().getName());
        }
        return  (stringCollection(permissibleValues)).contains(val);
    }

    /**
     * Decodes each item's bytes with the platform charset into a Vector, skipping null items; null
     * in gives null out.
     */
    private Collection stringCollection(Collection<ValueItem> valueItem){
        if (valueItem==null)
            return null;
        Vector retvalue = new Vector();
        for(ValueItem vi: valueItem){
            if (vi==null) continue;
            retvalue.add(new String(vi.getValue()));
        }
        return retvalue;
    }

    /**
     * Wraps each decoded string as a Value whose second argument is "VAL" plus the string; e.g.
     * high gives VALhigh.
     */
    private Vector valueCollection(Collection<ValueItem> valueItem){
        Collection strColl = stringCollection(valueItem);
        Vector retvalue = new Vector();
        for(Iterator e = strColl.iterator();e.hasNext();){
            String str = e.next().toString();
            Value tmpVal = new Value(str, "VAL" + str, false);
            tmpVal.setEngine(engine);
            retvalue.add(tmpVal);
        }
        return retvalue;
    }

    void editPpcAction() {
        // if true the root owner should be [if it is PPC] opened in the rule editor
        // to edit rules
        boolean doRules = !doEditPpc(getSelectedFigRootOwner());
        setRuleEdit(doRules); // if true, do the edit rules form
    }

    /**
     * Opens a rule editor for the selection's KC: the built-in Greed editor when the abstraction
     * tool class is null or contains "User", otherwise the editorClass from that tool's registry
     * row, built by reflection through an (IPPC, Engine) constructor. Each editor opened goes into
     * the guideline's list so close can shut it.
     */
    void editRulesAction() {
        Control_IPPC ippc = getSelectedFigKcOwner();
        Object args[] = new Object[]{ippc,ippc.getEngine()};
        String currentClass = ippc.getAbsInferenceToolClass();
        String className;
        if (currentClass == null || currentClass.indexOf("User")> -1){
            protocol.addRuleEditor(new Greed(ippc, engine));
        } else {
            ResultSet rs = engine.getDb(false).executeQry("Select editorClass from inferencetoolregistry where id ="+ippc.getAbsInfToolId()+";");
            className = "";
            try {
                if (rs.next()){
                    className = rs.getString("editorClass");
                }
                rs = null;
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            // A registry row without an editor class, or no row, shows an error instead.
            if (Util.nullOrEmpty(className)) {
                Point centre = getErrorWindowLocation();
                errwin.showError(centre, "No Abstraction Inference Tool Defined - Please edit the KC to specify one", true);
            } else {
                try {

                    Class []types = {Class.forName("org.torravel.protean.Control_IPPC"), Engine.class};
                    Object x = Class.forName(className).getDeclaredConstructor(types).newInstance(args);
                    protocol.addRuleEditor(x);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    void editPalAction(){
        doEditPal(getSelectedFigLinkOwner());
    }

    /**
     * Adds the selected link's name to the value list of the LUMP that owns the link, creating the
     * list when there is none; a name already present as text is skipped.
     */
    public void addPalConditionToOwnerPkcValueList(){
        Control_PAL link = getSelectedFigLinkOwner();

        Control_LUMP kc =  link.getOwner();
        Vector vals = kc.getPermissibleValues();
        if (vals == null){
            vals = new Vector();
            kc.setPermissibleValues(vals);
        }
        if (!containsValueText(vals, link.getName())){
            vals.add(Value.TXT(link.getName(), engine));
        }
        kc.setModified(true);
        updatePpcInfoPanel(kc);
    }

    /**
     * Gathers the names of the KC's links of type 2. For a new list every name is taken; for an
     * existing list blank names and names already present are skipped, though two links with the
     * same new name are both added.
     */
    public void addAllPalConditionsToOwnerPkcValueList(){
        Control_LUMP kc = (Control_LUMP)getSelectedFigKcOwner();
        Vector vals = kc.getPermissibleValues();
        Vector palValues = new Vector();
        if (vals == null){
            vals = new Vector();
            kc.setPermissibleValues(vals);
            for(Iterator i = kc.getPals(2);i.hasNext();){
                palValues.add(Value.TXT(((Control_PAL)i.next()).getName(), engine));
            }
        } else{
            for(Iterator i = kc.getPals(2);i.hasNext();){
                String value = ((Control_PAL)i.next()).getName();
                if (!Util.nullOrEmpty(value) && !containsValueText(vals, value)){
                    palValues.add(Value.TXT(value, engine));
                }
            }

        }
        if (!palValues.isEmpty()){
            vals.addAll(palValues);
        }
        kc.setModified(true);
        updatePpcInfoPanel(kc);
    }

    // whether a permissible value with this text is in the list
    private static boolean containsValueText(Vector vals, String text){
        for (Iterator i = vals.iterator(); i.hasNext();){
            if (String.valueOf(i.next()).equals(text)) return true;
        }
        return false;
    }

    private void doEditPal(Control_PAL theDualCon) {
        editPal(theDualCon);
    }
	
	// Edit Properties of the PAL dialog box is launched as PAL modifications are requested.
	LinksEditor editPal(Control_PAL pal) {
		logger.debug("Protean.editPal(): Begin............................................");
		LinksEditor editor = null;		
	
		//starting editor         
		String s = "Editing Link";
		boolean iterative = pal.isIterative();
		LinksEditor ed = new LinksEditor(this, s, iterative); // creates an editing dialog
		ed.setPalName(pal.getName());
		ed.setPalDesc(pal.getDesc());
		ed.setPalType(pal.getPalType());
		ed.setPalDelay(pal.getDelay());
		ed.setPalDelayUnit(pal.getDelayUnit());
		ed.setPalIterations(pal.getIterations());
		ed.setVisible(true);
		if(ed.isOk()) {
			//get attributes before change for undo
			editor = new LinksEditor(this, "Editing Link", iterative); // creates an editing dialog
			editor.setPalName(pal.getName());
			editor.setPalDesc(pal.getDesc());
			editor.setPalType(pal.getPalType());
			editor.setPalDelay(pal.getDelay());
			editor.setPalDelayUnit(pal.getDelayUnit());
			editor.setPalIterations(pal.getIterations());
			editor.setVisible(false);
			
			AttributeMap attrBefore = (AttributeMap) pal.getFig().getAttributes().clone();
		        
			// Now changing the properties of the actual graphic link (i.e. PAL).
			pal.changePalType(ed.getPalType());
			// The delay text is parsed with Float.parseFloat, so non-numeric text throws
			// NumberFormatException.
			pal.setDelay(Float.parseFloat(ed.getPalDelay()));					// Delay (float, just called "delay")
			pal.setDelayUnit(ed.getPalDelayUnit());								// The delay unit
			pal.setIterations(ed.getPalIterations());							// Iterations
			pal.setName(ed.getPalName());										// Name (a string)
			pal.setDesc(ed.getPalDesc());										// Description (string)
			pal.setModified(false);												// Set the Modified flag to false

			// Must call the graphlayoutcache here for the editing(changes) of the cell object to be shown and made active.
			myView.getGraphLayoutCache().editCell(pal.getFig(), pal.getFig().getAttributes());
			
			if(!stackActionFlag) {
				logger.debug("The ed before doAction is " + editor.getPalName());
				logger.debug("The aPal before doAction is " + pal);
				Map undoChangeMap = new HashMap();
				undoChangeMap.put("Default", pal);
				undoChangeMap.put("View Attributes of Cell", attrBefore);
				stack.doAction(3, editor, undoChangeMap);			
			}			
		}
		return editor;
	}
	
  
    // This is the right-click menu that pops (up, at the cursor location) when the 
    // mouse is right clicked over a PPC, PAL, or LUMP. The flag gives the type.
    private JPopupMenu rightClickMenu(Control_PPC selPPC, String flag) {
    	// "PPC" gives edit, rules, run, save, promote, demote, undo and redo; "PAL" gives Edit
    	// Link; "LUMP" is the PPC menu plus add-all-conditions; any other flag, such as "INFPAL",
    	// gives Edit Link plus add-this-condition. The same menu item objects go into every popup,
    	// and a Swing component sits in only one container, so a new popup takes them out of the
    	// previous one.
    	JPopupMenu popMenu = new JPopupMenu();
    	popMenu.setBorder(null);
	
		if (flag.equals("PPC")) {
			popMenu.addSeparator();	
			popMenu.add(EditPpcAction);
			popMenu.add(EditRulesAction);		
			popMenu.add(runPpcMenuItem);
			popMenu.add(savePpcMenuItem);
			popMenu.add(promoteMenuItem);
			popMenu.add(demoteMenuItem);
			popMenu.add(undoMenuItem);
			popMenu.add(redoMenuItem);
			logger.debug("Protean.rightClickMenu............PPC");
		}   
		else if (flag.equals("PAL"))  {	
			popMenu.add(EditPalAction);
			logger.debug("Protean.rightClickMenu............PAL");
		}
		else if (flag.equals("LUMP")) {
			popMenu = rightClickMenu(selPPC, "PPC");
			popMenu.add(addAllPalConditionsToOwnerPkcValueListAction);		
			logger.debug("Protean.rightClickMenu............LUMP");
		} 
	    else {
			popMenu.add(EditPalAction);
			popMenu.add(addPalConditionToOwnerPkcValueListAction);
			logger.debug("Protean.rightClickMenu............EditPalAction");
		}
			
      return popMenu;
    }
   
  
    /**
     * Re-fits the figure of the selection's KC owner.
     */
    private void layoutPpc() {
    	// Perform the adjust() on the parent (i.e. owner of this PPC)...rectangle, pentagon, etc.
		getSelectedFigKcOwner().getFig().adjust();
    }
    
    /**
     * Only logs.
     */
    private void displayPrt() {
    	logger.debug("Protean.displayPrt.............now setting graphlayoutcache of MyView");
   }

  /**
   * Establishes components and sets the Actions
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    logger.debug("Protean.jbinit..................................... entering method");

    // The Frame does not close by default; closing is handled by the window listener
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    // The list renderer is set before the model, which is attached further down.
    valsList.setCellRenderer(lRender);

    // PrGlobals.myFrame must be set before anything calls restoreFig or storeFigReference, which
    // reach the view through it.
    PrGlobals.myFrame = this;
    PrGlobals.baseUrl = Protean.class.getResource("");
    myView = createGraph();
    myView.setHandleSize(0);

    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

    ppcTree = new PpcTree(engine);

     // Every component created from here on picks up the system look and feel (Windows on
     // Windows), while ppcTree keeps the Metal delegates it was built with. A Swing component keeps
     // the UI delegate it was created with until updateUI is called, so moving this line changes
     // how the tree looks.
     UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());


     URL imageURL = Protean.class.getResource("/logo.png");
    Image image = Toolkit.getDefaultToolkit().getImage(imageURL);
    this.setIconImage(image);

    // Browser and editor paths and the default tool ids come from the first setup row; with no row
    // getString throws and jbInit stops, which the constructor prints.
    String sql = "Select * from setup;";
    ResultSet rs = engine.getDb(false).executeQry(sql);
    rs.next();
    PrGlobals.browserPath = rs.getString("browserpath");
    PrGlobals.textEditorPath = rs.getString("editorpath");
    PrGlobals.defaultAbsInfTool = rs.getInt("defaultAbsInfTool");
    logger.debug("Protean.jbInit()..........PrGlobals.defaultAbsInfTool = " +
                 PrGlobals.defaultAbsInfTool);
    PrGlobals.defaultActInfTool = rs.getInt("defaultActInfTool");
    logger.debug("Protean.jbInit()..........PrGlobals.defaultActInfTool = " +
                 PrGlobals.defaultActInfTool);


    Container pane = getContentPane();
    setTitle(title);

    // Delete removes the selection; Ctrl+Z and Ctrl+Y undo and redo, and Ctrl+Up or Ctrl+Down move
    // a data element. The modifiers must equal Ctrl exactly, so Ctrl+Shift+Z does nothing.
    myView.addKeyListener(new KeyAdapter() {
      //Listen for delete and the Ctrl shortcuts on the graph
      public void keyPressed(KeyEvent e) {

        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_DELETE)
          deleteSomething();

        int optKeyCode = e.getModifiers();
        if (keyCode == KeyEvent.VK_Z && optKeyCode == KeyEvent.CTRL_MASK)
          undoMenuItem_actionPerformed();
        if (keyCode == KeyEvent.VK_Y && optKeyCode == KeyEvent.CTRL_MASK)
          redoMenuItem_actionPerformed();

        if ( (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) &&
            optKeyCode == KeyEvent.CTRL_MASK)
          reOrderDataelements(keyCode);

      }

    });

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        if (we.getSource() == Protean.this) {
          int closeResult = close();
          // close returns CANCEL_OPTION (2) or CLOSED_OPTION (-1) when the save prompt is
          // cancelled or closed, and CANCEL_OPTION when a rule editor refuses; only other results
          // lead to exit.
          if (closeResult == 2 || closeResult == -1) { //cancelled
            // take no action
          }
          else
            exitAction(); // do whatever we need, then exit.
        }
      }
    });

    AppAction aboutMenuAction = new AppAction("About", myView) {
      public void actionPerformed(ActionEvent e) {
        aboutAction();
      }
    };

    AppAction exitMenuAction = new AppAction("Exit", myView) {
      public void actionPerformed(ActionEvent e) {
        exitAction();
      }
    };

    EditPalAction = new AppAction("Edit Link",
                                  new ImageIcon(Protean.class.getResource(
        "/edit.png")), myView) {
      public void actionPerformed(ActionEvent e) {
        editPalAction();
      }
    };

    addPalConditionToOwnerPkcValueListAction =
        new AppAction("Add PAL Condition to the Owner PKC's Value List",
                      new ImageIcon(Protean.class.getResource("/edit.png")), myView) {
      public void actionPerformed(ActionEvent e) {
        addPalConditionToOwnerPkcValueList();
      }
    };

    addAllPalConditionsToOwnerPkcValueListAction =
        new AppAction("Add All Condition to the Owner PKC's Value List",
                      new ImageIcon(Protean.class.getResource("/edit.png")), myView) {
      public void actionPerformed(ActionEvent e) {
        addAllPalConditionsToOwnerPkcValueList();
      }
    };

    EditPpcAction = new AppAction("Edit",
                                  new ImageIcon(Protean.class.getResource(
        "/edit.png")), myView) {
      public void actionPerformed(ActionEvent e) {
        editPpcAction();
      }
    };

    pickAction = new AppAction("Pick",
                               new ImageIcon(Protean.class.getResource(
        "/pick.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        pickPrt(e.getModifiers());
      }
    };

    importAction = new AppAction("Import", new ImageIcon(Protean.class.getResource("/import.png")), myView) {
      public void actionPerformed(ActionEvent e) {
        importPPC();
      }
    };
    exportAction = new AppAction("Export", new ImageIcon(Protean.class.getResource("/export.png")), myView) {
      public void actionPerformed(ActionEvent e) {
        exportPPC(e);
      }
    };
    xmlAction = new AppAction("get XML", new ImageIcon(Protean.class.getResource("/xml.png")), myView) {
      public void actionPerformed(ActionEvent e) {
        generatePPCXml();
      }
    };
    pdf2Action = new AppAction("get PDF2", new ImageIcon(Protean.class.getResource("/layout.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        generatePPCPdf2();
      }
    };
    pdfAction = new AppAction("get PDF", new ImageIcon(Protean.class.getResource("/pdf.png")), myView) {
      public void actionPerformed(ActionEvent e) {
        generatePPCPdf();
      }
    };

//---- Runtime Text Button
    rttAction = new AppAction("Comment", new ImageIcon(Protean.class.getResource("/test2.gif")),myView) {
    public void actionPerformed(ActionEvent e) {
      RunTimeTextDialog dlg = new RunTimeTextDialog(PrGlobals.myFrame,true, protocol, rttButton.getLocationOnScreen(),PrGlobals.myFrame);
      dlg.setVisible(true);
      protocol.setRuntimeNotes(dlg.getText());
      }
    };

    // Edit Rules is enabled only while the guideline is saved, so protocol must be set whenever
    // its state is queried.
    EditRulesAction = new AppAction("Edit Rules",
                    new ImageIcon(Protean.class.getResource("/editrules.png")),myView) {
      public boolean isEnabled() {
        return (super.isEnabled() && protocol.isSaved());
      }

      public void actionPerformed(ActionEvent e) {
        editRulesAction();
      }
    };

    // Cut, Copy and the front and back actions are enabled only with a selected cell.
    CutAction = new AppAction("Cut", new ImageIcon(Protean.class.getResource("/cut.gif")),myView) {
      public boolean isEnabled() {
        return (super.isEnabled() && getView().getSelectionCell()!= null);
      }

      public void actionPerformed(ActionEvent e) {
        myView.cut();
      }
    };

    AppAction CopyAction = new AppAction("Copy", new ImageIcon(Protean.class.getResource("/copy.gif")),myView) {
      public boolean isEnabled() {
        return (super.isEnabled() && getView().getSelectionCell() != null);
      }

      public void actionPerformed(ActionEvent e) {
        myView.copy();
      }
    };

    AppAction PasteAction = new AppAction("Paste", new ImageIcon(Protean.class.getResource("/Paste.gif")),myView) {
      public void actionPerformed(ActionEvent e) {
        myView.paste();
      }
    };

    AppAction selectAllAction = new AppAction("Select All", myView) {
      public void actionPerformed(ActionEvent e) {
        myView.setSelectionCells(myView.getDescendants(myView
            .getRoots()));
      }
    };

    AppAction ToFrontAction = new AppAction("Move to Front", myView) {
      public boolean isEnabled() {
        return (super.isEnabled() && getView().getSelectionCell()!= null);
      }

      public void actionPerformed(ActionEvent e) {
        moveToFrontAction();
      }
    };

    AppAction ToBackAction = new AppAction("Move to Back", myView) {
      public boolean isEnabled() {
        return (super.isEnabled() && getView().getSelectionCell() != null);
      }

      public void actionPerformed(ActionEvent e) {
        moveToBackAction();
      }
    };

    // Zoom In is enabled below scale 8.
    AppAction zoomInAction = new AppAction("Zoom In", myView) {
      public boolean isEnabled() {
        return (super.isEnabled() && getView().getScale() < 8);
      }

      public void actionPerformed(ActionEvent e) {
        zoomInAction();
      }
    };

    // Zoom Out is enabled above scale 0.13.
    AppAction zoomOutAction = new AppAction("Zoom Out", myView) {
      public boolean isEnabled() {
        return (super.isEnabled() && getView().getScale() > 0.13f);
      }

      public void actionPerformed(ActionEvent e) {
        zoomOutAction();
      }
    };

    AppAction zoomNormalAction = new AppAction("View 100%", myView) {
      public boolean isEnabled() {
        // View 100% has no scale limit, so it can reset the zoom below Zoom Out's lower bound.
        return super.isEnabled();
      }

      public void actionPerformed(ActionEvent e) {
        zoomNormalAction();
      }
    };

    AppAction printAction = new AppAction("Print", myView) {
      public void actionPerformed(ActionEvent e) {

      }
    };

    AppAction overviewAction = new AppAction("Overview", myView) {
      public void actionPerformed(ActionEvent e) {
        overviewAction();
      }
    };

    AppAction newProtocolAction = new AppAction("New", newicn,myView) {
      public void actionPerformed(ActionEvent e) {
        newProtcolAction();
      }
    };
    editPPCButton.setAction(EditPpcAction);
    editPPCButton.setMargin(new Insets(0, 0, 0, 0));
    editPPCButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editPPCButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    editPPCButton.setMnemonic('E');
    editPPCButton.setVerticalAlignment(SwingConstants.BOTTOM);
    editPPCButton.setText("Edit");
    editPPCButton.setBorder(null);
    editPPCButton.setPreferredSize(new Dimension(44, 46));
    editPPCButton.setFont(new java.awt.Font("Dialog", 0, 9));
    editPPCButton.setBackground(Color.white);
    editPPCButton.setEnabled(false);
    editPPCButton.setToolTipText("edit the selected Component");

    savePPCButton.setToolTipText("save the selected Component");
    savePPCButton.setBackground(Color.white);
    savePPCButton.setEnabled(false);
    savePPCButton.setFont(new java.awt.Font("Dialog", 0, 9));
    savePPCButton.setBorder(null);
    savePPCButton.setPreferredSize(new Dimension(44, 46));
    savePPCButton.setText("Save");
    copyButton.setToolTipText("Copy the PPC & Contents to clipboard, if KC. (Shift to copy only PPC)");
    savePPCButton.setVerticalAlignment(SwingConstants.BOTTOM);
    savePPCButton.setMnemonic('S');
    savePPCButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    savePPCButton.setHorizontalTextPosition(SwingConstants.CENTER);
    savePPCButton.setIcon(saveicn);
    savePPCButton.setMargin(new Insets(0, 0, 0, 0));
    // Save, copy, JITton, close and reload use listeners, while Edit, Pick, Import, Export, XML,
    // PDF and Comment get their text and icon from actions.
    savePPCButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        savePPCButton_actionPerformed(e);
      }
    });
    copyButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        copyButton_actionPerformed(e);
      }
    });
    copyButton.setIcon(copyicn);
    copyButton.setBackground(Color.white);
    copyButton.setOpaque(true);
    copyButton.setEnabled(false);

    viewMenu.setMnemonic('V');
    viewMenu.setText("View");
    jitton.setToolTipText("get Just in Time queries");
    jitton.setEnabled(false);
    jitton.setBackground(Color.white);
    jitton.setText("JITton");
    jitton.setMnemonic('J');
    jitton.setIcon(new ImageIcon(Protean.class.getResource("/jitton.png")));
    jitton.setDisabledIcon(new ImageIcon(Protean.class.getResource("/jittondisabled.png")));
    jitton.setVerticalTextPosition(SwingConstants.BOTTOM);
    jitton.setVerticalAlignment(SwingConstants.BOTTOM);
    jitton.setMargin(new Insets(0, 0, 0, 0));
    jitton.setHorizontalTextPosition(SwingConstants.CENTER);
    jitton.setBorder(null);
    jitton.setPreferredSize(new Dimension(44, 46));
    jitton.setFont(new java.awt.Font("Dialog", 0, 9));
    jitton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jitton_actionPerformed(e);
      }
    });
    closeButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        closeButton_actionPerformed(e);
      }
    });
    toolBar.setBackground(Color.white);
        toolBar.setBorderPainted(false);
    editRulesButton.setEnabled(false);
    editRulesButton.setPreferredSize(new Dimension(44, 46));

    closeButton.setEnabled(false);
    closeButton.setPreferredSize(new Dimension(44, 46));
    ReloadButton.setToolTipText("reload the Guideline");
    ReloadButton.setBackground(Color.white);
    ReloadButton.setText("Reload");
    ReloadButton.setMnemonic('D');
    ReloadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    ReloadButton.setVerticalAlignment(SwingConstants.BOTTOM);
    ReloadButton.setMargin(new Insets(0, 0, 0, 0));
    ReloadButton.setHorizontalTextPosition(SwingConstants.CENTER);
    ReloadButton.setIcon(reloadicn);
    ReloadButton.setBorder(null);
    ReloadButton.setPreferredSize(new Dimension(44, 46));
    ReloadButton.setFont(new java.awt.Font("Dialog", 0, 9));
    ReloadButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        ReloadButton_actionPerformed(e);
      }
    });

    ppcTable.setFont(new java.awt.Font("Dialog", 0, 11));
    ppcTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    ppcTable.setColumnSelectionAllowed(true);
    ppcTable.setIntercellSpacing(new Dimension(2, 1));
    ppcTable.setModel(ppcTableModel);
    ppcTable.setRowSelectionAllowed(false);

    ppcTableModel.setColumnCount(2);

    TableColumn ppcTableCol = ppcTable.getColumnModel().getColumn(0);
    ppcTableCol.setHeaderValue("");
    ppcTableCol.setMaxWidth(114);
    ppcTableCol.setPreferredWidth(114);
    // The label column is bold on grey; an empty label is drawn as a right-aligned dash, which is
    // how the value rows appended by updatePpcInfoPanel appear.
    ppcTableCol.setCellRenderer(new TableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {

        JLabel col1label;
        if (value.toString().equals("")) {
          col1label = new JLabel(" - ");
          col1label.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else {
          col1label = new JLabel(" " + value);
        }
        col1label.setFont(new java.awt.Font("Dialog", 1, 11));
        col1label.setBackground(new Color(238,238,238));
        col1label.setOpaque(true);
        return col1label;
      }
    });

    ppcTable.getColumnModel().getColumn(1).setHeaderValue("");

    ppcTable.setEnabled(false);

    // Nine label rows in this order; updatePpcInfoPanel writes values by row index 0 to 7 and
    // trims rows after index 8, so the order must stay. tempRow can be reused because addRow
    // copies it into a new row.
    String[] tempRow = new String[2];
    tempRow[0] = "Guideline";

    tempRow[1] = "";
    ppcTableModel.addRow(tempRow);
    tempRow[0] = "Data Type";

    ppcTableModel.addRow(tempRow);
    tempRow[0] = "Can Have Null Value";

    ppcTableModel.addRow(tempRow);
    tempRow[0] = "Abstraction Tool";

    ppcTableModel.addRow(tempRow);
    tempRow[0] = "Action Tool";
    ppcTableModel.addRow(tempRow);
    tempRow[0] = "Disease/Condtion";
    ppcTableModel.addRow(tempRow);
    tempRow[0] = "Category";
    ppcTableModel.addRow(tempRow);
    tempRow[0] = "Term";
    ppcTableModel.addRow(tempRow);
    tempRow[0] = "Values:";
    ppcTableModel.addRow(tempRow);
    ppcInfoTableScrollPane.getViewport().setBackground(Color.white);
    ppcInfoTableScrollPane.setBorder(null);

    jMenuItem1.setText("Motif Look & Feel");
    jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem1_actionPerformed(e);
      }
    });

    jMenuItem2.setText("Windows Look & Feel");
    jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem2_actionPerformed(e);
      }
    });

    jMenuItem3.setText("Metal Look & Feel");
    jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem3_actionPerformed(e);
      }
    });

    toolsMenu.setMnemonic('T');
    toolsMenu.setText("Tools");
    jMenu2.setText("Prefrences");

    playSoundsCheckBoxMenuItem.setText("play sounds");
    playSoundsCheckBoxMenuItem.setSelected(true);
    playSoundsCheckBoxMenuItem.addActionListener(new java.awt.event.
        ActionListener() {
      public void actionPerformed(ActionEvent e) {
        playSoundsCheckBoxMenuItem_actionPerformed(e);
      }
    });

    dontAskJustSaveCheckBoxMenuItem.setText("dont ask, just save");
    dontAskJustSaveCheckBoxMenuItem.setSelected(true);
    dontAskJustSaveCheckBoxMenuItem.addActionListener(new java.awt.event.
        ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dontAskJustSaveCheckBoxMenuItem_actionPerformed(e);
      }
    });

    jMenu1.setText("PPC");
    runPpcMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        runPpcMenuItem_actionPerformed(e);
      }
    });
    runPpcMenuItem.setActionCommand("RunAction");
    runPpcMenuItem.setIcon(runicn);
    runPpcMenuItem.setText("Run");
    promoteMenuItem.setIcon(upicn);
    promoteMenuItem.setText("Promote");
    promoteMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        promoteMenuItem_actionPerformed(e);
      }
    });

    demoteMenuItem.setIcon(downicn);
    demoteMenuItem.setText("Demote");
    demoteMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        demoteMenuItem_actionPerformed(e);
      }
    });
    // These menu items are placed in each popup built by rightClickMenu.
    undoMenuItem.setActionCommand("undoAction");
    undoMenuItem.setIcon(undoIcn);
    undoMenuItem.setText("Undo");
    undoMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        undoMenuItem_actionPerformed();
      }
    });
    redoMenuItem.setActionCommand("RedoAction");
    redoMenuItem.setIcon(redoIcn);
    redoMenuItem.setText("Redo");
    redoMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        redoMenuItem_actionPerformed();
      }
    });
    savePpcMenuItem.setActionCommand("SaveAction");
    savePpcMenuItem.setIcon(saveicn);
    savePpcMenuItem.setText("Save");
    savePpcMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        savePpcMenuItem_actionPerformed(e);
      }
    });

        // The refresh item takes its action from ppcTree and gets Ctrl+Shift+T.
        runButton.setPreferredSize(new Dimension(44, 46));
        runButton.setIcon(runicn);
        refreshPpcTreeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false));
        refreshPpcTreeMenuItem.setAction(ppcTree.getRefreshAction());

viewMenu.add(overviewAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));

viewMenu.addSeparator();
   viewMenu.add(zoomOutAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, ActionEvent.CTRL_MASK));
   viewMenu.add(zoomInAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, ActionEvent.CTRL_MASK));
   viewMenu.add(zoomNormalAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0, ActionEvent.CTRL_MASK));

   viewMenu.addSeparator();

   editMenu.add(CutAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,ActionEvent.CTRL_MASK));
   editMenu.add(CopyAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,ActionEvent.CTRL_MASK));
   editMenu.add(PasteAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,ActionEvent.CTRL_MASK));
   editMenu.add(selectAllAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,ActionEvent.CTRL_MASK));
   editMenu.addSeparator();
   editMenu.add(ToFrontAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,ActionEvent.CTRL_MASK));
   editMenu.add(ToBackAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,ActionEvent.CTRL_MASK));
   editMenu.addSeparator();
   // Group and Ungroup are shown but disabled and have no listeners.
   JMenuItem groupMenuItem = new JMenuItem("Group");
   JMenuItem ungroupMenuItem = new JMenuItem("Ungroup");
   groupMenuItem.setEnabled(false);
   ungroupMenuItem.setEnabled(false);
   editMenu.add(groupMenuItem);
   editMenu.add(ungroupMenuItem);


//==================================================================
// FULLSCREEN STUFF
//===================================================================
    fullScreenCheckBoxMenuItem.setText("Full Screen");

    fullScreenCheckBoxMenuItem.addActionListener(new java.awt.event.
                                          ActionListener() {
                                        public void actionPerformed(ActionEvent e) {
                                          fullScreenCheckBoxMenuItem_actionPerformed(e);
                                        }
                                      });

    helpmenu.setMnemonic('H');
    literatureButton.setBackground(Color.white);
    literatureButton.setEnabled(false);
    literatureButton.setText("Literature");
    literatureButton.setMnemonic('T');
    literatureButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    literatureButton.setVerticalAlignment(SwingConstants.BOTTOM);
    literatureButton.setMargin(new Insets(0, 0, 0, 0));
    literatureButton.setHorizontalTextPosition(SwingConstants.CENTER);
    literatureButton.setIcon(liticn);
    literatureButton.setBorder(null);
    literatureButton.setPreferredSize(new Dimension(44, 46));
    literatureButton.setFont(new java.awt.Font("Dialog", 0, 9));
    literatureButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        literatureButton_actionPerformed(e);
      }
    });
    jMenuItem4.setText("Show Permissible Values of PrKCs");
    jMenuItem4.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        showValuesButton_actionPerformed(e);
      }
    });
    jPanel1.setBackground(Color.white);
    skipDelaysCheckBox.setBackground(Color.white);
    skipDelaysCheckBox.setOpaque(true);
    skipDelaysCheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
    skipDelaysCheckBox.setMargin(new Insets(1, 1, 1, 1));
    skipDelaysCheckBox.setText("Skip Delays");
    skipDelaysCheckBox.setVerticalAlignment(SwingConstants.TOP);
    skipDelaysCheckBox.setVerticalTextPosition(SwingConstants.BOTTOM);
    skipDelaysCheckBox.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        skipDelaysCheckBox_actionPerformed(e);
      }
    });
    setupMenuItem.setText("Setup...");
    setupMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        setupMenuItem_actionPerformed(e);
      }
    });
    debugMenu.setText("Debug");
    makeVisibleMenuItem.setText("make visible");
    editActionFileMenuItem.setActionCommand("Edit Action File");
    editActionFileMenuItem.setText("Edit Action File");
    editActionFileMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        editActionFileMenuItem_actionPerformed(e);
      }
    });
    makeVisibleMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        makeVisibleMenuItem_actionPerformed(e);
      }
    });
    editAbstractionFileMenuItem.setText("Edit Abstraction File");
    editAbstractionFileMenuItem.addActionListener(new java.awt.event.
        ActionListener() {

      public void actionPerformed(ActionEvent e) {
        editAbstractionFileMenuItem_actionPerformed(e);
      }
    });
    multiEditMenuItem.setText("Multi-Edit");
    multiEditMenuItem.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        multiEditMenuItem_actionPerformed(e);
      }
    });
    jPanel4.setLayout(borderLayout3);
    jPanel5.setLayout(borderLayout4);

    {
        valsList.setModel(valsListMdl);
    }
    jPanel6.setLayout(borderLayout5);
    ppcDescTextArea.setFont(new java.awt.Font("Dialog", 0, 11));
    ppcDescTextArea.setEditable(false);
    ppcDescTextArea.setLineWrap(true);
    ppcDescTextArea.setWrapStyleWord(true);
    newButton.setPreferredSize(new Dimension(44, 46));
    pickButton.setPreferredSize(new Dimension(44, 46));
    importButton.setPreferredSize(new Dimension(44, 46));
    exportButton.setPreferredSize(new Dimension(44, 46));
    xmlButton.setPreferredSize(new Dimension(44, 46));
    pdf2Button.setPreferredSize(new Dimension(44, 46));
    pdfButton.setPreferredSize(new Dimension(44, 46));
    rttButton.setPreferredSize(new Dimension(44, 46));

    helpButton.setPreferredSize(new Dimension(44, 46));
    jMenuItem5.setToolTipText("access the tutorial on the web");
    jMenuItem5.setText("Tutorial");
    jMenuItem5.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jMenuItem5_actionPerformed(e);
      }
    });

    viewMenu.add(jMenuItem1);
    viewMenu.add(jMenuItem2);
    viewMenu.add(jMenuItem3);
    viewMenu.addSeparator();
    viewMenu.add(fullScreenCheckBoxMenuItem);

    viewMenu.addSeparator();
    viewMenu.add(jMenuItem4);
    viewMenu.add(refreshPpcTreeMenuItem);

    helpButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        helpButton_actionPerformed(e);
      }
    });
    helpButton.setFont(new java.awt.Font("Dialog", 0, 9));
    helpButton.setBorder(null);
    helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    helpButton.setMargin(new Insets(0, 0, 0, 0));
    helpButton.setVerticalAlignment(SwingConstants.BOTTOM);
    helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    closeButton.setFont(new java.awt.Font("Dialog", 0, 9));
    closeButton.setBorder(null);
    closeButton.setHorizontalTextPosition(SwingConstants.CENTER);
    closeButton.setMargin(new Insets(0, 0, 0, 0));
    closeButton.setVerticalAlignment(SwingConstants.BOTTOM);
    closeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    runButton.setFont(new java.awt.Font("Dialog", 0, 9));
    runButton.setBorder(null);
    runButton.setHorizontalTextPosition(SwingConstants.CENTER);
    runButton.setMargin(new Insets(0, 0, 0, 0));
    runButton.setVerticalAlignment(SwingConstants.BOTTOM);
    runButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    pickButton.setFont(new java.awt.Font("Dialog", 0, 9));
    pickButton.setBorder(null);
    pickButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pickButton.setMargin(new Insets(0, 0, 0, 0));
    pickButton.setVerticalAlignment(SwingConstants.BOTTOM);
    pickButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    pickButton.setMnemonic('K');
    pickButton.setText("Pick");
    pickButton.setBackground(Color.white);
    pickButton.setAction(pickAction);
    pickButton.setToolTipText("Import a PPC");

  //==== EXPORT IMPORT

    importButton.setFont(new java.awt.Font("Dialog", 0, 9));
    importButton.setBorder(null);
    importButton.setHorizontalTextPosition(SwingConstants.CENTER);
    importButton.setMargin(new Insets(0, 0, 0, 0));
    importButton.setVerticalAlignment(SwingConstants.BOTTOM);
    importButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    importButton.setMnemonic('K');
    importButton.setText("Import");
    importButton.setBackground(Color.white);
    importButton.setAction(importAction);
    importButton.setToolTipText("Load a KCT file into database and open if it is a guideline");

    exportButton.setFont(new java.awt.Font("Dialog", 0, 9));
    exportButton.setBorder(null);
    exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
    exportButton.setMargin(new Insets(0, 0, 0, 0));
    exportButton.setVerticalAlignment(SwingConstants.BOTTOM);
    exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    exportButton.setMnemonic('K');
    exportButton.setText("Export");
    exportButton.setBackground(Color.white);
    exportButton.setAction(exportAction);
    exportButton.setToolTipText("Create export file for the selected KC. (press shift to upload directly to the server)");

    exportButton.setEnabled(false);

    xmlButton.setFont(new java.awt.Font("Dialog", 0, 9));
    xmlButton.setBorder(null);
    xmlButton.setHorizontalTextPosition(SwingConstants.CENTER);
    xmlButton.setMargin(new Insets(0, 0, 0, 0));
    xmlButton.setVerticalAlignment(SwingConstants.BOTTOM);
    xmlButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    xmlButton.setMnemonic('X');
    xmlButton.setText("XML");
    xmlButton.setBackground(Color.white);

    pdf2Button.setFont(new java.awt.Font("Dialog", 0, 9));
    pdf2Button.setBorder(null);
    pdf2Button.setHorizontalTextPosition(SwingConstants.CENTER);
    pdf2Button.setMargin(new Insets(0, 0, 0, 0));
    pdf2Button.setVerticalAlignment(SwingConstants.BOTTOM);
    pdf2Button.setVerticalTextPosition(SwingConstants.BOTTOM);
    pdf2Button.setMnemonic('T');
    pdf2Button.setText("text");
    pdf2Button.setBackground(Color.white);


    xmlButton.setAction(xmlAction);
    pdf2Button.setAction(pdf2Action);

    xmlButton.setEnabled(true);
    pdf2Button.setEnabled(true);


    pdfButton.setFont(new java.awt.Font("Dialog", 0, 9));
    pdfButton.setBorder(null);
    pdfButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pdfButton.setMargin(new Insets(0, 0, 0, 0));
    pdfButton.setVerticalAlignment(SwingConstants.BOTTOM);
    pdfButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    pdfButton.setMnemonic('f');
    pdfButton.setText("pdf");
    pdfButton.setBackground(Color.white);
    pdfButton.setAction(pdfAction);
    pdfButton.setEnabled(true);
    rttButton.setFont(new java.awt.Font("Dialog", 0, 9));
    rttButton.setBorder(null);
    rttButton.setHorizontalTextPosition(SwingConstants.CENTER);
    rttButton.setMargin(new Insets(0, 0, 0, 0));
    rttButton.setVerticalAlignment(SwingConstants.BOTTOM);
    rttButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    rttButton.setMnemonic('r');
    rttButton.setBackground(Color.white);
    rttButton.setAction(rttAction);
    rttButton.setEnabled(true);
    rttButton.setToolTipText("Enter runtime comment for the Guideline");
    patientButton.setFont(new java.awt.Font("Dialog", 0, 9));
    patientButton.setBorder(null);
    patientButton.setIcon(new ImageIcon(Protean.class.getResource("/caducus.gif")));
    patientButton.setHorizontalTextPosition(SwingConstants.CENTER);
    patientButton.setMargin(new Insets(0, 0, 0, 0));
    patientButton.setVerticalAlignment(SwingConstants.BOTTOM);
    patientButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    patientButton.setMnemonic('P');
    patientButton.setText("Patient");
    patientButton.setBackground(Color.white);
    patientButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PatientSelector ptdlg = new PatientSelector(Protean.this, "Select Patient", true);
        ptdlg.setLocationRelativeTo(Protean.this);
        ptdlg.setVisible(true);
      }
    });
    pdf2Button.setToolTipText("experimental PDF output");

    newButton.setFont(new java.awt.Font("Dialog", 0, 9));
    newButton.setBorder(null);
    newButton.setHorizontalTextPosition(SwingConstants.CENTER);
    newButton.setMargin(new Insets(0, 0, 0, 0));
    newButton.setVerticalAlignment(SwingConstants.BOTTOM);
    newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    newButton.setMnemonic('K');
    newButton.setBackground(Color.white);
    newButton.setAction(newProtocolAction);
    newButton.setToolTipText("Create a Guideline");
    editRulesButton.setToolTipText("edit the rules for the selected KC");
    editRulesButton.setBackground(Color.white);
    editRulesButton.setFont(new java.awt.Font("Dialog", 0, 9));
    editRulesButton.setBorder(null);
    editRulesButton.setText("Rules");
    editRulesButton.setVerticalAlignment(SwingConstants.BOTTOM);
    editRulesButton.setMnemonic('U');
    editRulesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    editRulesButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editRulesButton.setMargin(new Insets(0, 0, 0, 0));
    editRulesButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        editRulesButton_actionPerformed(e);
      }
    });
    mainMenuBar.add(viewMenu);

    helpmenu.setText("Help");
    helpmenu.add(aboutMenuAction);

    mainMenuBar.add(editMenu);
    mainMenuBar.add(helpmenu);

    mainMenuBar.add(toolsMenu);
    mainMenuBar.add(debugMenu);
    setJMenuBar(mainMenuBar);
    // Left side: the PPC tree above the info tabs; right side: the scrolling graph view.
    splitPn = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    splitPn2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPn2.setDividerSize(4);
    splitPn.setDividerSize(8);
    splitPn.setOneTouchExpandable(true);
    splitPn2.setBorder(null);
    splitPn.setBorder(null);
    pane.setLayout(new BorderLayout());

    splitPn.add(splitPn2, JSplitPane.TOP);

    JScrollPane sp = new JScrollPane();
    sp.getViewport().add(myView);
    splitPn.add(sp, JSplitPane.BOTTOM);

    myView.setBorder(BorderFactory.createEtchedBorder());

    treeScrollPane = new JScrollPane();
    treeScrollPane.getViewport().add(ppcTree, null);
    splitPn2.setTopComponent(treeScrollPane);
    splitPn2.setBottomComponent(ppcInfoTabbedPane);

    splitPn2.setMinimumSize(new Dimension(120, 400));
    splitPn2.setPreferredSize(new Dimension(120, 400));

    pane.add(splitPn, BorderLayout.CENTER);

    splitPn.setContinuousLayout(true);

    closeButton.setIcon(new ImageIcon(Protean.class.getResource("/closeFile.gif")));
    closeButton.setMnemonic('C');
    closeButton.setText("Close");
    closeButton.setBackground(Color.white);

    closeButton.setToolTipText("Close current Guideline");

    helpButton.setIcon(new ImageIcon(Protean.class.getResource("/help.gif")));
    helpButton.setMnemonic('H');
    helpButton.setText("tutorial");
    helpButton.setBackground(Color.white);
    helpButton.setToolTipText("access the tutorial on the web");

    runButton.setToolTipText("run current Guideline");
    runButton.setActionCommand("Run");
    runButton.setBackground(Color.white);
    runButton.setText("Run");
    runButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        runButton_actionPerformed(e);
      }
    });
    runButton.setEnabled(false);
    runButton.setMnemonic('R');

    editRulesButton.setIcon(new ImageIcon(Protean.class.getResource("/editrules.png")));

    // Toolbar along the top, split panes in the centre.
    getContentPane().add(toolBar, BorderLayout.NORTH);

    toolBar.add(newButton);
    toolBar.add(pickButton);
    toolBar.add(runButton, null);
    toolBar.add(editPPCButton, null);
    toolBar.add(editRulesButton, null);
    toolBar.add(savePPCButton, null);
    toolBar.add(closeButton);
    toolBar.add(helpButton);
    toolBar.add(jitton, null);
    toolBar.add(ReloadButton, null);
    toolBar.add(literatureButton, null);
    toolBar.add(importButton, null);
    toolBar.add(exportButton, null);
    toolBar.add(xmlButton, null);
    toolBar.add(pdf2Button,null);
    toolBar.add(pdfButton,null);
    toolBar.add(rttButton);
    toolBar.add(patientButton);

    toolBar.add(jPanel1, null);
    toolBar.add(skipDelaysCheckBox, null);
    toolBar.add(copyButton, null);

    toolsMenu.add(jMenu2);
    toolsMenu.add(setupMenuItem);
    toolsMenu.add(multiEditMenuItem);

    jMenu2.add(dontAskJustSaveCheckBoxMenuItem);
    jMenu2.add(playSoundsCheckBoxMenuItem);
    jMenu1.add(runPpcMenuItem);
    jMenu1.add(savePpcMenuItem);
    debugMenu.add(editActionFileMenuItem);
    debugMenu.add(editAbstractionFileMenuItem);
    debugMenu.add(makeVisibleMenuItem);
    // Three tabs: the info table, the value list and the description text.
    ppcInfoTabbedPane.add(jPanel4, "Main");
    jPanel4.add(ppcInfoTableScrollPane, BorderLayout.CENTER);

    ppcInfoTabbedPane.add(jPanel5, "Values");
    jPanel5.add(jScrollPane1, BorderLayout.CENTER);

    ppcInfoTabbedPane.add(jPanel6, "Description");
    jScrollPane1.getViewport().add(valsList, null);
    ppcInfoTableScrollPane.getViewport().add(ppcTable, null);
    jPanel6.add(jScrollPane2, BorderLayout.CENTER);

    jScrollPane2.getViewport().add(ppcDescTextArea, null);
    helpmenu.add(jMenuItem5);
    pane.validate();
    // Divider positions are set after validate so that they apply to laid-out panes.
    splitPn2.setDividerLocation(164);
    splitPn.setDividerLocation(240);

    // Created last, over myView; anything that shows an error needs jbInit to have got this far.
    errwin = new ErrMessage(myView);
    
  }//end jbInit method
	
	/**
	 * Table for the tabular view that paints separators: a 4-pixel strip across the top of row 1
	 * and, for each column flagged true in colList, a 4-pixel strip just left of that column over
	 * all rows, each drawn and then cleared.
	 */
	class ProteanTable extends JTable
	{
		ProteanTable(){	}
		ProteanTable(DefaultTableModel defaultTableModel){
			super(defaultTableModel );
		}
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D)g;
			Point temp1 = null;
			Point temp2 = null;
			Rectangle r1 = this.getCellRect(1,0, false);
			// A column index one past the last gives a cell rect at the table's right edge, so the
			// strip spans all columns.
			Rectangle r2 = this.getCellRect(1,this.getColumnCount(), false);
			temp1 = new Point((int)r1.getX(),(int)r1.getY()-2);
			temp2 = new Point((int)r2.getX(),(int)r2.getY()-2);
			Rectangle2D rec1 = new Rectangle2D.Double(temp1.getX(),temp1.getY(),temp2.getX()-temp1.getX(),4);
			g2.drawRect((int)rec1.getX(),(int)rec1.getY(),(int)rec1.getWidth(),(int)rec1.getHeight());
			g2.clearRect((int)rec1.getX(),(int)rec1.getY(),(int)rec1.getWidth(),(int)rec1.getHeight());
			
			// colList index i matches table column i, because getTable added one flag per column.
			for(int i = 0;i<colList.size();i++)
			{
				if(colList.get(i).equals(true))
				{
					Rectangle r3 = this.getCellRect(0,i, false);
					Rectangle r4 = this.getCellRect(this.getRowCount()-1,i, false);
					Point temp3 = new Point((int)r3.getX(),(int)r3.getY());
					Point temp4 = new Point((int)r4.getX(),(int)r4.getY()+(int)r4.getHeight());
					Rectangle2D rec2 = new Rectangle2D.Double(temp3.getX()-4,temp3.getY(),4,temp4.getY()-temp3.getY());
					g2.drawRect((int)rec2.getX(),(int)rec2.getY(),(int)rec2.getWidth(),(int)rec2.getHeight());
					g2.clearRect((int)rec2.getX(),(int)rec2.getY(),(int)rec2.getWidth(),(int)rec2.getHeight());
				}					
			}
		}
	}	
	
	/**
	 * Deletes each selected cell. A link is removed from its owner and, outside an undo or redo,
	 * recorded as action -1 with that owner. For any other cell deletePpc runs, which works on the
	 * selection's root owner and not on the cell in hand.
	 */
	void deleteSomething()
	{
		Object obj = null;
		int num;
		
		Object[] obj2 = myView.getSelectionCells();
		num = myView.getSelectionCount();
		logger.debug("The selection count is "+ num);
		
		for (int i = 0; i < num; i++)
		{
			obj = (Object)obj2[i];
			logger.debug("The object to be deleted is "+obj);
			if (obj instanceof FigPal)
			{
				FigPal f = (FigPal)obj;
				f.getOwner().getOwner().deletePal(f.getOwner());
				f.getOwner().getOwner().setModified(true);
				logger.debug("Object is instanceof FgPal");
				if(!stackActionFlag)	{
					Map map	=	new HashMap();
					logger.debug("Putting "+f.getOwner().getOwner()+" in to the map with DEFAULT key");
					map.put("Default",f.getOwner().getOwner());
					stack.doAction(-1,f.getOwner(), map);
				}
			}
			else
			{
				deletePpc();
				logger.debug("Object is NOT an instanceof FgPal");
			}
		}
	}
	
	/**
	 * Records the connected links, the data element index and the parents of the figure's
	 * descendants before deleting. It pushes action -1 unless an undo or redo is running, then
	 * deletes the PPC and marks its owner modified.
	 */
	public void deletePpc()
	{
		Control_PPC ppc = getSelectedFigRootOwner();
		logger.debug("The ppc in deleteppc is "+ppc);
		Collection links = getLinksConnectedTo(ppc);
		Iterator iter =links.iterator();
		while(iter.hasNext())
			logger.debug("Protean.deletePPC........ppc="+ppc.getFig()+" link="
					+(iter.next()));
		
		// The items that need to stored to allow Undo of the delete operation
		
		int index = -1;
		Map map1 = new HashMap();
		Map map = new HashMap();	
		map.put("Links",links);
		// Only a data element stores an index, taken from its position in the owner's parts.
		if(ppc instanceof Control_PIDE)
		{
			index	=	ppc.getOwnerKC().getParts().indexOf(ppc);	
			map1.put("PPC Target Index",index);
			map.put("Default",map1);
		}
		
		
		// The figure itself is left out of the map, since undo re-adds the PPC before restoring
		// the map.
		ParentMap pm = storeFigReference(ppc.getFig(), false);
		map.put("PM",pm);
		
		if(!stackActionFlag)	{
			stack.doAction(-1,ppc,map);
		}		
		
		ppc.getOwnerKC().deletePpc(ppc);
		ppc.getOwnerKC().setModified(true);
		
	}	
	
	/**
	 * Returns the save prompt's answer, -999 when no prompt was needed, or CANCEL_OPTION when a
	 * rule editor refused to close; on a cancel nothing is torn down.
	 */
	private int close()
	{
		logger.debug("Protean.close......................... Entering method");
		int ret=-999;
		
		if (protocol != null)
		{
			logger.debug("The protocol is saved -> "+protocol.isSaved());
			if (!protocol.isSaved())
			{
				ret = JOptionPane.showConfirmDialog(this, "Save changes to the guideline '" + protocol.getName() + "' ?", "Protean", JOptionPane.YES_NO_CANCEL_OPTION);
				if (ret == JOptionPane.YES_OPTION)
				{
					protocol.save();
				}
				else
					if (ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION)
					{
						return ret;
					}
			}
		}
		
		
		
		// Normal path: the guideline's editors are closed (a refusal stops the close), then any
		// parked from a reload.
		if (isCloseRuleEditor){
			if(!closeRuleEditors())
				return JOptionPane.CANCEL_OPTION;
			
			closeOtherRuleEditors();
		}
		else{ // keep the open rule editors so they can be closed later
			// Reload path: the flag is reset for the next close and this guideline's editors are
			// parked, left open.
			isCloseRuleEditor = true;
			for(Object temp:protocol.getRuleEditors())
				reloadPrtList.add(temp);
		}
		
		// The view is emptied before protocol goes null, since cleanMyView reads the guideline's
		// figure.
		cleanMyView();
		
		protocol = null;
		
		
		
		// Close all windows except for the OpenProtocolDialog
		
		Window[] listonwindows = this.getOwnedWindows();
		
		// Disposes every window this frame owns except an open OpenProtocolDialog.
		for(int i = 0;i < listonwindows.length;i++){
			if( !(listonwindows[i] instanceof OpenProtocolDialog) ) {
				listonwindows[i].dispose();
			}
		}
		
		
		// Buttons are disabled and the panel is reset before the base title returns.
		myView.setBackground(new Color(238, 238, 238));
		
		savePPCButton.setEnabled(false);
		runButton.setEnabled(false);
		editPPCButton.setEnabled(false);
		
		editRulesButton.setEnabled(false);
		closeButton.setEnabled(false);
		copyButton.setEnabled(false);
		ReloadButton.setEnabled(false);
		literatureButton.setEnabled(false);
		exportButton.setEnabled(false);
		ppcUnselected();
		
		this.setTitle(title);
		
		return ret;
	}
	
	/**
	 * Closes editors parked by a reload: Greed editors through close, anything else is cast to
	 * JFrame, hidden and disposed; the list is then emptied.
	 */
	private void closeOtherRuleEditors(){
		
		if(!reloadPrtList.isEmpty()){
			for(Object each : reloadPrtList){
				if(each instanceof org.torravel.greed.greedapp.Greed)
					((Greed)each).close();
				else
					if(each != null){
						((JFrame)each).setVisible(false);
						((JFrame)each).dispose();
					}
			}
			reloadPrtList.clear();
		}
	}
	
	/**
	 * Closes every rule editor of the guideline. After one Greed editor's close returns false,
	 * later Greed editors are still closed but their answers are ignored, and false is returned.
	 * Other editors are cast to JFrame, hidden and disposed. With no guideline it returns true.
	 */
	private boolean closeRuleEditors()
	{
		logger.debug("Close Rule Editors method in Protean.java");
		boolean flag = true;
		if (protocol != null)
		{
			
			for(Object each : protocol.getRuleEditors())  {
				if(each != null && ((each instanceof Greed))  ) {
					if(flag)
						flag = ((org.torravel.greed.greedapp.Greed)each).close();
					else
						((Greed)each).close();
						
				}
				else
					if(each != null){
						((JFrame)each).setVisible(false);
						((JFrame)each).dispose();
					}
			}
			return flag;
		}
		else return true;
		
	}
	
	/**
	 * Writes type and name into row 0, value type and null flag into rows 1 and 2, and short tool
	 * class names into rows 3 and 4. The guideline's disease and the PPC's category and term go
	 * into rows 5 to 7. Rows after the nine labels are dropped, then a row and a list entry are
	 * added per permissible value of String-valued PPCs.
	 */
	private void updatePpcInfoPanel ( Control_PPC ppc )
	{
		String type;
		
		if (protocol == null)
		{
			logger.debug("Protean.updatePpcInfoPanel.................protocol found null");
			return;
		}
		
		logger.debug("Protean.updatePpcInfoPanel.................protocol not null");
		valsListMdl.removeAllElements();
		
		ppcTableModel.setValueAt(ppc.getPPC_TypeInEnglish(false), 0, 0);
		ppcTableModel.setValueAt(ppc.getName(), 0, 1);
		ppcTableModel.setValueAt(ppc.getValueType(), 1, 1);
		ppcTableModel.setValueAt(ppc.isNullValuePossible()+"", 2, 1);
		
		if (ppc instanceof Control_IPPC)
		{
			logger.debug("This is an IPPC");
			// The short name is the text after the last dot, e.g. a.b.Tool gives Tool; a null
			// class shows "null".
			type = ((Control_IPPC)ppc).getAbsInferenceToolClass();
			if (type == null)
				type = "null";
			else
				type = type.substring(type.lastIndexOf('.') + 1);
			
			ppcTableModel.setValueAt(type, 3, 1);
		}
		else
		{
			logger.debug("Checkpoint #1");
			ppcTableModel.setValueAt("", 3, 1);
		}
		
		if (ppc instanceof Control_LUMP)
		{
			logger.debug("This is an LUMP");
			type = ((Control_LUMP)ppc).getActInferenceToolClass();
			if (type == null)
				type = "null";
			else
				type = type.substring(type.lastIndexOf('.') + 1);
			
			ppcTableModel.setValueAt(type, 4, 1);
		}
		else
		{
			logger.debug("Checkpoint #2");
			ppcTableModel.setValueAt("", 4, 1);
		}
		ppcTableModel.setValueAt(protocol.getDisease(), 5, 1);
		ppcTableModel.setValueAt(ppc.getCategory(), 6, 1);
		ppcTableModel.setValueAt(ppc.getTerm(), 7, 1);
		
		for(int i = ppcTableModel.getRowCount()-1; i>8;i--)
			ppcTableModel.removeRow(i);
		
		// Data elements show the element's representation name and null flag instead of the PPC's
		// own.
		if(ppc.getPPC_Type().equals("PIDE")){
			logger.error("The data element is "+((Control_PIDE)ppc).getDataElement());
			ppcTableModel.setValueAt(((Control_PIDE)ppc).getDataElement().isCanHaveNullValue(), 2, 1);
			ppcTableModel.setValueAt(((Control_PIDE)ppc).getDataElement().getRepresentation().getPreferredName(), 1, 1);
		}
		// String values come from the PPC's value type, or for a data element from its
		// representation name.
		if(ppc.getValueType().equals("String") || ( ppc.getPPC_Type().equals("PIDE") && ((Control_PIDE)ppc).getDataElement().getRepresentation() != null 
	    		&& ((Control_PIDE)ppc).getDataElement().getRepresentation().getPreferredName() != null && ((Control_PIDE)ppc).getDataElement().getRepresentation().getPreferredName().equals("String"))){
			logger.debug("Checkpoint #3");
			Collection set;
			set = ppc.getPermissibleValues();
			// A data element's values are the decoded items of its value domain, not the PPC's own
			// list.
			if(ppc.getPPC_Type().equals("PIDE")){
				set = stringCollection(((Control_PIDE)ppc).getDataElement().getValueDomain().getPermissibleValues());
			}
			if(set!=null && !set.isEmpty()){
				for (Iterator setValues = set.iterator(); setValues.hasNext();)  {
					String val = (setValues.next()+"");
					
					Object[] columns = {"",val};
					valsListMdl.addElement(val);
					ppcTableModel.addRow(columns);
					
				}
			}
		}
		
		logger.debug("Checkpoint #");
		ppcDescTextArea.setText(ppc.getDescription());
		
	}
	
	private void savePpc()
	{
		// Saves the selection's root owner, which is the guideline with nothing selected.
		Control_PPC ppc = getSelectedFigRootOwner();
		logger.debug("Protean.savePpc..................now calling SAVE of Control_PPC="+ppc+" fig="
				+ppc.getFig());
		
		ppc.save();
		this.setRuleEdit(true);
		// The PPC tree is refreshed only for published PPCs.
		if(ppc.isPublish()){
			this.ppcTree.refreshAction(null);
			logger.error("refreshing PPC tree");
		}
	}
	
	private void tabularViewPpc()
	{
		getSelectedFigRootOwner();
	}
	
	void literatureButton_actionPerformed ( ActionEvent arg1 )
	{
		Control_PPC ppc = getSelectedFigRootOwner();
		
		// First tries the URL in the desktop browser. Any failure, e.g. a path with spaces, which
		// is not a valid URI, falls through to opening it as a local file; a failure there is only
		// logged.
		String url = ppc.getAssoUrl();
		
		try{
			Desktop.getDesktop().browse(new URI(url));
		}
		catch (Exception e){
			logger.error(url + " invalid as URL, will try to open as a local file");
			try{
				File file = new File(url);
				Desktop.getDesktop().open(file);
			}
			catch (Exception e2){
				logger.error("Can't open as file: " + url);
			}
		}
		
	}
	
	public Vector getChangedPPCs()
	{
		return changedPPCs;
	}
	
	public void setChangedPPCs(Vector changedPpcs)
	{
		changedPPCs = changedPpcs;
	}
	
	void jMenuItem4_actionPerformed ( ActionEvent arg1 )
	{
	}
	
	/**
	 * Toggles the KC figure's label. If it shows just the name, the permissible values are
	 * appended in brackets, joined by "; ", e.g. Risk [low; high]; otherwise the plain name is
	 * restored.
	 */
	void showValuesButton_actionPerformed ( ActionEvent arg1 )
	{
		String vals	= "";
		Control_PPC ppc	= getSelectedFigKcOwner();
		
		DefaultGraphCell label = ppc.getFig().getFigLabel();
		String name = ppc.getName();
		
		if (name.equals  (label.toString()))
		{
			Value val;
			for (Iterator iter = ppc.getPermissibleValues().iterator(); iter.hasNext();)
			{
				val	= (Value) iter.next();
				vals += "; " + val;
			}
			// drop the leading separator
			if (vals.length() >= 2)
				vals = vals.substring(2, vals.length());
			
			ppc.getFig().setName(name + " [" + vals + "]");
		}
		else	{
			ppc.getFig().setName(name);
		}
		
	}
	
	public boolean isPlaySound()
	{
		return playSound;
	}
	
	public void setPlaySound(boolean playSound)
	{
		this.playSound = playSound;
	}
	
	void playSoundsCheckBoxMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		// Mirrors the menu check box into playSound, which other classes read through isPlaySound.
		if (playSoundsCheckBoxMenuItem.isSelected())
		{
			playSound = true;
		}
		else
		{
			playSound = false;
		}
	}
	
	public ProtView getMyView()
	{
		return myView;
	}
	
	public boolean isSkipDelays()
	{
		return skipDelays;
	}
	
	void skipDelaysCheckBox_actionPerformed ( ActionEvent arg1 )
	{
		// Mirrors the toolbar check box into skipDelays, which other classes read through
		// isSkipDelays.
		if (skipDelaysCheckBox.isSelected())
		{
			skipDelays = true;
		}
		else
		{
			skipDelays = false;
		}
	}
	

	/**
	 * Centres the setup dialog over the frame as pickPrt does.
	 */
	public void setupMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		SetupDialog dialog = new SetupDialog ( this, engine );
		
		Dimension dim = dialog.getPreferredSize();
		
		Dimension frameSize = this.getSize();
		Point loc = this.getLocation();
		dialog.setLocation((frameSize.width - dim.width) / 2 + loc.x, (frameSize.height - dim.height) / 2 + loc.y);
		dialog.setVisible ( true );
	}
	
	/**
	 * Opens the selection KC's action rules file under user/ in the configured text editor; exec
	 * splits the command at whitespace, and a KC that is not a LUMP fails the cast.
	 */
	void editActionFileMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		try
		{
			Runtime.getRuntime().exec( PrGlobals.textEditorPath + " user/" + ((Control_LUMP) getSelectedFigKcOwner()).getActRulesFile()	);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as above for the abstraction rules file, which any IPPC has.
	 */
	void editAbstractionFileMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		try
		{
			Runtime.getRuntime().exec(PrGlobals.textEditorPath + " user/" + getSelectedFigKcOwner().getAbsRulesFile()	);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the multi-edit window on the selection's root owner.
	 */
	void multiEditMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		MultiEdit	me = new MultiEdit( engine	);
		
		me.setMyPpc( getSelectedFigRootOwner()	);
		me.setVisible(true );
	}
	
	void jMenuItem5_actionPerformed ( ActionEvent arg1 )
	{
		this.tutorial();
	}
	
	/**
	 * Lets other classes push undo records onto this frame's stack.
	 */
	public void doAction(int actionType, Object theAction, Map extraInfo)
	{
		(this.stack).doAction(actionType, theAction, extraInfo);
	}
	
	public Stack getStack()
	{
		return this.stack;
	}
	
	public void printStack()
	{
		
	}
}
