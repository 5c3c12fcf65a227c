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

/**
 * Main editor window: hosts the graph view, PPC info panels, toolbar and menus, and builds a
 * tabular view of a figure hierarchy on request.
 */
public class Protean extends JFrame {

	/**
	 * One cell of the tabular view: the figure type, the value shown and the cell's background
	 * colour.
	 */
	class TableDS { //table datastructure
		public TableDS(String type, Object value, Color bgColor) {
			this.type = type;
			this.Value = value;
			this.bgColor = bgColor;
		}

		String type;

		public boolean isFirstChild() {
			return firstChild;
		}

		public java.awt.Color getBgColor() {
			return bgColor;
		}

		private Object Value = null;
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
	private MyListRenderer lRender= new MyListRenderer();
	private DefaultListModel valsListMdl= new DefaultListModel();
	private org.torravel.util.ErrMessage errwin;
	private java.awt.Point clickPoint;

	//to create table view
	private ArrayList childrenList = new ArrayList();
	/**
	 * Static, so every Protean instance shares this row count; createTabularView sizes every
	 * tabular view from it.
	 */
	static int rowCount = 0;
	/**
	 * Counts figures visited by getTable; nothing shown here resets it between tabular views.
	 */
	int colCnt = 0;

	/**
	 * One Boolean per visited FigPKC, FigAKC or FigDE; other figure types add no entry, so this
	 * list can be shorter than childrenList.
	 */
	public ArrayList colList = new ArrayList();

	private final static ImageIcon reloadicn = new ImageIcon(Protean.class.getResource("/reload.png"));
	private final static ImageIcon saveicn = new ImageIcon(Protean.class.getResource("/save.gif"));
	private final static ImageIcon runicn = new ImageIcon(Protean.class.getResource("/run.png"));
	private final static ImageIcon liticn = new ImageIcon(Protean.class.getResource("/literature.gif"));
	private final static ImageIcon newicn = new ImageIcon(Protean.class.getResource("/new.png"));
	private final static ImageIcon copyicn = new ImageIcon(Protean.class.getResource("/copy.gif"));
	private final static ImageIcon upicn = new ImageIcon(Protean.class.getResource("/up_1.gif"));
	private final static ImageIcon downicn = new ImageIcon(Protean.class.getResource("/down_1.gif"));
	private final static ImageIcon undoIcn = new ImageIcon(Protean.class.getResource("/undoMenu.gif"));
	private final static ImageIcon redoIcn = new ImageIcon(Protean.class.getResource("/redoMenu.gif"));

	private ProtView myView;
	private GraphLayoutCache myDoc;
	private JSplitPane splitPn;
	private JSplitPane splitPn2;
	private MyDialog myOverviewDialog;
	private JGraph myOverview;
	private JMenuBar mainMenuBar = new JMenuBar();
	private javax.swing.JMenu helpmenu = new JMenu();
	private java.awt.geom.Point2D myDefaultLocation;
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
	private JButton rttButton = new JButton();
	private JButton closeButton = new JButton();
	private JButton helpButton = new JButton();
	private JButton runButton = new JButton();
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
	private JMenuItem runPpcMenuItem = new JMenuItem();
	private JMenuItem savePpcMenuItem = new JMenuItem();
	private JMenuItem refreshPpcTreeMenuItem = new JMenuItem();
	private JMenuItem promoteMenuItem = new JMenuItem();
	private JMenuItem demoteMenuItem = new JMenuItem();
	private JMenuItem undoMenuItem = new JMenuItem();
	private JMenuItem redoMenuItem = new JMenuItem();
	private JCheckBoxMenuItem fullScreenCheckBoxMenuItem = new JCheckBoxMenuItem();

	private String title = "Protean " + Util.getFileRevision();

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

	private Control_Protocol protocol;
	private DefaultGraphCell dropTargetFig;
	private boolean draggingNewLink;
	private boolean draggingPreBuiltPpc;
	private JButton literatureButton = new JButton();
	private JMenuItem jMenuItem4 = new JMenuItem();
	private JPanel jPanel1 = new JPanel();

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
	public Stack stack=new Stack();
	public boolean stackActionFlag = false;
	private boolean isCloseRuleEditor = true;
	private List reloadPrtList = new ArrayList();
	private boolean DEBUG = false;
	String componentHierarchy = "";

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
		this.engine = engine;
		// A failure while building the UI is only printed; the frame is still constructed and
		// returned.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Protean(String name, Engine engine) {
		this(engine);
		setTitle(name);
	}

	private ProtView createGraph(GraphLayoutCache graph) {

		logger.debug("Now in Protean.createGraph ....");

		ProtView result = new ProtView(graph,engine);

		return result;
	}

    /**
     * Besides building the view, this replaces myDoc with the new layout cache, so callers holding
     * the old cache no longer match the view.
     */
    private ProtView createGraph() {
		DefaultGraphModel model = new DefaultGraphModel();
		GraphLayoutCache graph = new GraphLayoutCache(model, new DefaultCellViewFactory(), true);
		this.myDoc = graph;

		return createGraph(graph);
	}


	public static void main(String[] args) {
	    String defaultGuideline = "";
        Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");

        PpcDb db =  engine.getDb(false);
        logger.debug("db ->"+ db );

        // Only the first row of the setup table is read. If it has no row, rs.next() returns false
        // and the getters throw SQLException, which is caught, so the defaults below stay
        // (outputTo "" redirects nothing).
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
        // Redirect output before the frame is built so UI startup messages go to the chosen
        // destination.
        outputDestination(outputTo);
		try {

			// Set the look and feel before creating the frame so its components are built with it.
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());

	    } catch (Exception e) {
	        e.printStackTrace();
		}

		Protean m = new Protean(engine);
        m.setSize(proteanWidth, proteanHeight);
        m.setLocation(proteanX, proteanY);

            // A null or empty guideline id only logs an error; the window still opens with nothing
            // loaded.
            if (defaultGuideline == null || defaultGuideline.equalsIgnoreCase("")) {
                logger.error("Error: No guideline found with the ID \"" + defaultGuideline
                    + "\" as specified in the Setup (Defaults)");

            } else {
            	m.loadPrt(defaultGuideline);
        	}

		m.setVisible(true);

	}

    /**
     * "file" redirects stdout and stderr to out.io and err.io in the working directory, truncating
     * them; "null" discards both; any other value leaves the streams unchanged. A null dest throws
     * inside the try and is only logged.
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
                // Any os.name containing "Win" uses the Windows null device; everything else uses
                // /dev/null.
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

    private static void updateActions() {

		AppAction.updateAllActions();

	}

	public void setPrt(Control_Protocol prt) {
		this.protocol = prt;
	}

	public void setDropTargetFig(DefaultGraphCell fig) {
		this.dropTargetFig = fig;
	}

	public void setDraggingNewLink(boolean b) {
		this.draggingNewLink = b;
	}

	public void setDraggingPreBuiltPpc(boolean b) {
		this.draggingPreBuiltPpc = b;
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

	public void processViewChange(MouseEvent e) {
		clickPoint=new java.awt.Point(e.getX(),e.getY());
		// Exact equality, so a right click with Shift, Ctrl or another modifier held does not open
		// a menu.
		if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
			JPopupMenu palRightClickPopupMenu = null;
			Object currFig = myView.getSelectedFig();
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
				Control_PPC ppc = getSelectedFigKcOwner();
				JPopupMenu kcRightClickMenu;
				// Every type except "LUME" gets the "LUMP" menu; only "LUME" gets the "PPC" menu.
				if (!ppc.getPPC_Type().equals("LUME"))
					kcRightClickMenu = rightClickMenu(ppc, "LUMP");
				else
					kcRightClickMenu = rightClickMenu(ppc, "PPC");
				kcRightClickMenu.show(myView, e.getX(), e.getY());
			}
		} else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
			if (myView.getSelectedFig() instanceof FigPal) {
				editPalAction();
			} else {
				boolean doEditPpcResult = doEditPpc(getSelectedFigRootOwner());
				// Rule editing is offered only when doEditPpc returns false.
				setRuleEdit(!doEditPpcResult);
			}
		}

	}

	private java.awt.Point getErrorWindowLocation() {
		// Throws IllegalComponentStateException if the view's parent is not showing on screen.
		java.awt.Point result = myView.getParent().getLocationOnScreen();
		// Places the point 100 pixels above the frame's height, measured from the view parent's
		// top-left corner on screen.
		result.translate(0, getHeight()-100);
		return result;
	}

	private void setRuleEdit(boolean value) {
		// An unsaved protocol always disables rule editing, whatever value is passed.
		if(!protocol.isSaved() ) {  //disable EditRules if it's not saved
			editRulesButton.setEnabled(false);
			editRulesButton.setToolTipText("Save the modifications to enable rules editing");
		} else {
			editRulesButton.setEnabled(value);
			if(value) editRulesButton.setToolTipText("edit the rules for the selected KC");
			else editRulesButton.setToolTipText("Save the modifications to enable rules editing");
		}

	}

	private void testPpcInfo(Control_PPC selectedPpc) {
		// The labelled block lets a null selection exit early with break instead of nesting the
		// rest.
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
	   * Walks up the model from the cell under p until a cell has no parent, and returns that
	   * outermost cell.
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
	   * Builds a separate window with one column per figure collected by getTable, starting from
	   * the outermost figure under the last click point.
	   */
	  public void createTabularView(){
		  getTable(getTopParent(clickPoint));

		  int parCount = childrenList.size();
		  javax.swing.JFrame tableViewFrame = new javax.swing.JFrame();
		  tableViewFrame.setSize(new Dimension(600,400));
		  tableViewFrame.setTitle("Tabular View");
		  javax.swing.JPanel jp = new JPanel();
		  // One grid row holding parCount columns; only the table is added to it.
		  jp.setLayout(new GridLayout(1, parCount));
		  DefaultTableModel tabularView = new DefaultTableModel();
		  ProteanTable table = new ProteanTable(tabularView);
		  tabularView.setColumnCount(childrenList.size());
		  // Rows come from the shared static rowCount, so every column list in childrenList needs
		  // at least rowCount entries or the get(k) below throws IndexOutOfBoundsException.
		  tabularView.setRowCount(rowCount);

		  //set column width
		  for(int i=0; i<table.getColumnCount();i++){
			  table.getColumnModel().getColumn(i).setCellRenderer(new MyCellRenderer());
			  table.getColumnModel().getColumn(i).setPreferredWidth(100);

		  }

		  table.setRowHeight(30);

		  for(int j=0; j<table.getColumnCount(); j++){
			  for(int k=0; k<table.getRowCount(); k++ ){
				  // Column j is the j-th figure in getTable's depth-first order; row k is the k-th
				  // entry createTable built for it.
				  TableDS tds = (TableDS)((ArrayList)childrenList.get(j)).get(k);
				  Object value = tds.getValue();
				  java.awt.Color cellColor = tds.getBgColor();
				  table.setValueAt(value, k,j);
				  ((MyCellRenderer)table.getColumnModel().getColumn(j).getCellRenderer()).getTableCellRendererComponent(table, value, false, false, k, j).setBackground(cellColor);

			  }
		  }
		  jp.add(table);
		  // Clear after filling the table so the next tabular view starts with no columns; colList
		  // and colCnt are left as they are.
		  childrenList.clear();
		  tableViewFrame.setContentPane(jp);
		  tableViewFrame.setVisible(true);
		  tableViewFrame.pack();
	  }

	  /**
	   * Depth-first, parent before children: each visited figure appends one column list to
	   * childrenList, and only FigPKC, FigAKC and FigDE children are descended into. For a FigPKC
	   * holding two FigDE children, childrenList ends as [PKC, DE1, DE2].
	   */
	  public void  getTable( Object topParent){
		  colCnt++;

		  // FigPKC and FigAKC are marked true in colList and FigDE false; the figure's column is
		  // built whatever its type.
		  if(topParent instanceof FigPKC || topParent instanceof FigAKC){
			  boolean isChildPresent = true;
			  colList.add(Boolean.valueOf(isChildPresent));
			  logger.debug("Protean.getTable......Count = "+colCnt+" Value = "+isChildPresent);
		  } else{
			  if(topParent instanceof FigDE){ //if the topparent is FigDE
				  boolean isChildPresent = false;
				  colList.add(Boolean.valueOf(isChildPresent));
			  }
		  }

		  ArrayList columnList = createTable(topParent);
		  childrenList.add(columnList);

		  //find children , if any, of the figure
		  int numChildren = myView.getModel().getChildCount(topParent);
		  // A figure with no children ends the recursion here.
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


}
