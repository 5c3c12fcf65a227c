/*
 * Builds and runs the main window of a guideline editor: a diagram view of the loaded protocol, a
 * component tree and an info panel in split panes, plus a toolbar and menus. Loading goes through
 * loadPrt, which calls close, fills a new Control_Protocol from an id, puts its figure document
 * into the view with displayPrt, then enables the buttons and refreshes the info panel. The fields
 * protocol, myDoc and myView are shared by nearly every handler; selection helpers fall back to
 * the protocol when nothing is selected. View events, key presses and button or menu clicks all
 * end in methods here. The small adapter classes at the end forward each control's ActionEvent to
 * one handler on the frame.
 */
package org.torravel.protean;

import com.borland.dbswing.JdbTable;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.nwoods.jgo.JGo3DNoteRect;
import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoEllipse;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;
import com.nwoods.jgo.JGoViewEvent;
import com.nwoods.jgo.JGoViewListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.torravel.protean.rules.Greed;
import org.torravel.protean.view.FgKc;
import org.torravel.protean.view.FgKcPorts;
import org.torravel.protean.view.FgPal;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FgText;
import org.torravel.protean.view.FigLUME;
import org.torravel.protean.view.FigLUMP;
import org.torravel.protean.view.FigPIDE;
import org.torravel.protean.view.FigProtocol;
import org.torravel.protean.view.ProtView;
import org.torravel.proteus.Value;

public class Protean extends JFrame {
  private static final long serialVersionUID = 1L;

  // version
  private static final String version = "2.5";
  private static final String copyrightYears = "2000-2007";

  /**
   * Cell renderer for valsList, attached at the start of jbInit.
   */
  MyListRenderer lRender = new MyListRenderer();
  /**
   * Backing model of the Values tab list; updatePpcInfoPanel empties it and refills it with the
   * permissible values of String-typed components.
   */
  DefaultListModel valsListMdl = new DefaultListModel();

  /**
   * Class.getResource resolves a relative name against this class's package directory, so three
   * "../" steps from org/torravel/protean reach the directory that holds org.
   */
  static final ImageIcon reloadicn = new ImageIcon(Protean.class
      .getResource("../../../images/reload.gif"));

  /**
   * Shared by the Save toolbar button and the Save menu item, so both show the same image.
   */
  static final ImageIcon saveicn = new ImageIcon(Protean.class
      .getResource("../../../images/Save.gif"));

  /**
   * Used by both the Run toolbar button and the Run menu item.
   */
  static final ImageIcon runicn = new ImageIcon(Protean.class
      .getResource("../../../images/run.gif"));

  static final ImageIcon patienticn = new ImageIcon(Protean.class
      .getResource("../../../images/caducus.gif"));

  static final ImageIcon liticn = new ImageIcon(Protean.class
      .getResource("../../../images/literature.gif"));

  static final ImageIcon newicn = new ImageIcon(Protean.class
      .getResource("../../../images/new.gif"));

  static final ImageIcon copyicn = new ImageIcon(Protean.class
      .getResource("../../../images/copy.gif"));

  /**
   * Diagram view created in jbInit; it normally sits in the first tab of tabPane, and full-screen
   * mode moves it straight into the right side of splitPn.
   */
  protected ProtView myView;

  /**
   * Document of the current protocol's FigProtocol figure; displayPrt and newProtcolAction set it,
   * insert actions add objects to it and close deletes its contents.
   */
  protected JGoDocument myDoc;

  protected JSplitPane splitPn;

  protected JSplitPane splitPn2;

  /**
   * Created on first use by overviewAction together with myOverview and reused on later calls.
   */
  protected MyDialog myOverviewDialog;

  protected JGoView myOverview;

  protected JMenuBar mainMenuBar = new JMenuBar();

  protected JMenu editmenu = new JMenu();

  protected JMenu insertmenu = new JMenu();

  protected JMenu helpmenu = new JMenu();

  /**
   * Position given to objects made by the insert actions; each of those has its own fallback point
   * that applies only after setDefaultLocation(null).
   */
  protected Point myDefaultLocation = new Point(10, 10);

  /**
   * When true, doEditPpc saves on OK without asking; it starts true to match the preferences check
   * box, which jbInit sets selected.
   */
  boolean dontShowAskSaveDlg = true;

  /**
   * Two-column model of the Main info table: jbInit adds nine label rows (indices 0 to 8), and
   * updatePpcInfoPanel keeps those and rebuilds any "value" rows after them.
   */
  DefaultTableModel ppcTableModel = new DefaultTableModel();

  JTableHeader tblHdr = new JTableHeader();

  JScrollPane treeScrollPane = new JScrollPane();

  /**
   * Built in jbInit while the Metal look and feel is active; it supplies the refresh action of
   * refreshPpcTreeMenuItem and is refreshed after a newly created, published component is saved.
   */
  PpcTree ppcTree;

  JToolBar toolBar = new JToolBar();

  JButton pickButton = new JButton();
  JButton closeButton = new JButton();
  JButton helpButton = new JButton();
  JButton runButton = new JButton();
  /**
   * Every component saved through doEditPpc is appended here, once per save, so the same component
   * can appear several times.
   */
  private Vector changedPPCs = new Vector();
  JButton editRulesButton = new JButton();
  JButton editPPCButton = new JButton();
  JButton savePPCButton = new JButton();
  JButton copyButton = new JButton();

  JMenu viewMenu = new JMenu();
  JButton jitton = new JButton();
  JButton ReloadButton = new JButton();

  JScrollPane ppcInfoTableScrollPane = new JScrollPane();
  /**
   * Its model is replaced by ppcTableModel in jbInit, so the row and column counts given here do
   * not stay in effect.
   */
  JdbTable ppcTable = new JdbTable(5,2);
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem jMenuItem2 = new JMenuItem();
  JMenuItem jMenuItem3 = new JMenuItem();
  JMenu ToolsMenu = new JMenu();
  JMenu jMenu2 = new JMenu();
  JCheckBoxMenuItem editAidsOffCheckBoxMenuItem = new JCheckBoxMenuItem();
  JCheckBoxMenuItem playSoundsCheckBoxMenuItem = new JCheckBoxMenuItem();
  JCheckBoxMenuItem dontAskJustSaveCheckBoxMenuItem = new JCheckBoxMenuItem();
  JButton patientButton = new JButton();
  JMenu jMenu1 = new JMenu();
  JMenuItem runPpcMenuItem = new JMenuItem();
  JMenuItem savePpcMenuItem = new JMenuItem();
  /**
   * Created inside jbInit rather than here because its action comes from ppcTree, which does not
   * exist until jbInit builds it.
   */
  JMenuItem refreshPpcTreeMenuItem;

  JCheckBoxMenuItem fullScreenCheckBoxMenuItem = new JCheckBoxMenuItem();

  /**
   * Tab 0 holds myView; fullScreenCheckBoxMenuItem_actionPerformed takes the view out and puts it
   * back at index 0.
   */
  JTabbedPane tabPane = new JTabbedPane();
  JTabbedPane examPane = new JTabbedPane();
  JTabbedPane histPane = new JTabbedPane();
  JScrollPane demoPane = new JScrollPane();
  JTable jTable2 = new JTable();

  private String title = "Protean 2.5";

  /**
   * These AppAction fields are built in jbInit and reused by buttons and by every popup menu that
   * rightClickMenu creates.
   */
  private AppAction EditPpcAction;

  private AppAction pickAction;

  private AppAction EditRulesAction;

  private AppAction EditPalAction;

  private AppAction addPalConditionToOwnerPkcValueListAction;

  private AppAction addAllPalConditionsToOwnerPkcValueListAction;

  /**
   * The loaded guideline, or null when none is open; close sets it to null and updatePpcInfoPanel,
   * backgroundClick and ppcUnselected check for that.
   */
  private Control_Protocol protocol;

  /**
   * Set from outside through setDropTargetFig; getDropTargetKCFig treats null as a drop on the
   * empty canvas.
   */
  private JGoObject dropTargetFig;

  /**
   * Selects which branch dragStopped takes; that branch resets it to false.
   */
  private boolean draggingNewLink;

  private boolean draggingPreBuiltPpc;

  /**
   * Cleared when edit aids are switched off and set again when they are switched on; other code
   * reads it through isShowPorts.
   */
  private boolean showPorts = true;

  /**
   * setPatient also writes this to the toolbar label and title, whereas setPatientName only stores
   * it.
   */
  private String patientName;

  private String patientID;

  JButton literatureButton = new JButton();

  JMenuItem jMenuItem4 = new JMenuItem();

  JPanel jPanel1 = new JPanel();

  JLabel ptNameLabel = new JLabel();

  JLabel ptIDLabel = new JLabel();

  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

  JPanel jPanel2 = new JPanel();

  BorderLayout borderLayout1 = new BorderLayout();

  JLabel jLabel1 = new JLabel();

  JLabel jLabel2 = new JLabel();

  JPanel jPanel3 = new JPanel();

  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * Written only by the play-sounds menu handler and setPlaySound; read through isPlaySound.
   */
  private boolean playSound;

  /**
   * Mirrors the Skip Delays toolbar check box; read through isSkipDelays.
   */
  private boolean skipDelays;

  JCheckBox skipDelaysCheckBox = new JCheckBox();

  JMenuItem setupMenuItem = new JMenuItem();

  JMenu debugMenu = new JMenu();

  JMenuItem editActionFileMenuItem = new JMenuItem();

  JMenuItem editAbstractionFileMenuItem = new JMenuItem();

  JMenuItem makeVisibleMenuItem = new JMenuItem();

  JMenuItem multiEditMenuItem = new JMenuItem();

  JTabbedPane ppcInfoTabbedPane = new JTabbedPane();

  JPanel jPanel4 = new JPanel();

  BorderLayout borderLayout3 = new BorderLayout();

  JPanel jPanel5 = new JPanel();

  BorderLayout borderLayout4 = new BorderLayout();

  JScrollPane jScrollPane1 = new JScrollPane();

  ToolTippedList valsList = new ToolTippedList(27);

  JPanel jPanel6 = new JPanel();

  JScrollPane jScrollPane2 = new JScrollPane();

  JTextArea ppcDescTextArea = new JTextArea();

  BorderLayout borderLayout5 = new BorderLayout();

  /**
   * Holds whatever text the description area had when jbInit ran.
   */
  String ppcDescTextDefault;

  JButton newButton = new JButton();

  JMenuItem jMenuItem5 = new JMenuItem();

  /**
   * jbInit must run first because it creates myView; if it throws, the trace is printed, the frame
   * is still constructed, and the view listener below is never registered.
   */
  public Protean() {
    try {
      jbInit();
      // Every view change is routed to processViewChange, which refreshes actions and handles
      // clicks.
      myView.addViewListener(new JGoViewListener() {
        public void viewChanged(JGoViewEvent e) {
          processViewChange(e);
        } // viewChanged()
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Protean(String title) {
    // Runs the full no-argument setup before replacing the title that jbInit set.
    this();
    setTitle(title);
  }

  // ***************************************
  // The main entry point for the application.
  // ***************************************
  public static void main(String[] args) {
    String guideline = "";
    PpcDb db = PrGlobals.getDb();
    // Only the first row of the setup table is read; if the query yields no row, getString throws,
    // the SQLException is printed and outputTo stays empty, so outputDestination leaves the
    // streams as they are.
    ResultSet rslt = db.executeQry("Select * from setup;");
    String outputTo = "";
    try {
      rslt.next();
      outputTo = rslt.getString("outputTo");
    } catch (SQLException ex1) {
      ex1.printStackTrace();
    }
    // Redirection happens before the frame exists, so everything the frame prints during setup
    // already goes to the chosen destination.
    outputDestination(outputTo);

    try {
      // jbInit sets its own look and feel later, so the choice made here is replaced once the
      // frame is built.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    Protean prf = new Protean();
    // setVisible is overridden below to place the frame at (50, 50) whenever it is shown.
    prf.setSize(1000, 690);
    prf.setVisible(true);

    // optionally open the guideline given on the command line
    if (args.length >= 1) {
      // The first command-line argument is treated as a protocol id and loaded exactly as a pick
      // from the open dialog would be.
      guideline = args[0];
      prf.loadPrt(guideline);
    }

  } // main()

  /**
   * "file" sends output and errors to io/out.io and io/err.io, relative to the working directory;
   * "null" discards both; any other value leaves the streams unchanged.
   */
  static void outputDestination(String outputTo) {
    try {
      if (outputTo.equals("file")) {
        // redirect output and errors to files
        File outFile = new File("io/out.io");
        File errFile = new File("io/err.io");
        System.setOut(new PrintStream(new FileOutputStream(outFile)));
        System.setErr(new PrintStream(new FileOutputStream(errFile)));
      } else if (outputTo.equals("null")) {
        String nulStr = "NUL:";
        // The null device is chosen from os.name: a name containing "Win" keeps "NUL:", anything
        // else uses /dev/null.
        if (System.getProperty("os.name").indexOf("Win") == -1) {
          nulStr = "/dev/null";
        }
        PrintStream nps = new PrintStream(new FileOutputStream(nulStr));
        System.setErr(nps);
        System.setOut(nps);
      }

    } catch (Throwable t) {
      // Handle all exceptions, including programming errors, out of memory,
      // etc.
      System.err.println("Error overriding standard output to file.");
      // Any Throwable is caught, so a failed redirect never stops start-up; the message goes to
      // whatever System.err is at that moment.
      t.printStackTrace(System.err);
    }

  }

  /*
   * Forces all the actions to update their enabled/disabled states.
   */
  public static void updateActions() {
    // Makes every AppAction re-evaluate its isEnabled override, for example after the selection or
    // the zoom scale changes.
    AppAction.updateAllActions();
  } // updateActions()

  public void setVisible(boolean b) {
    if (b) {
      // Each time the frame is shown it is moved to (50, 50), so a location set before showing
      // does not last.
      setLocation(50, 50);
    }
    super.setVisible(b);
  }

  public void setPrt(Control_Protocol newPrt) {
    // Only swaps the reference; the view, buttons and info panel are not refreshed here.
    this.protocol = newPrt;
  }

  public void setDropTargetFig(JGoObject newDropTargetFig) {
    dropTargetFig = newDropTargetFig;
  }

  public void setDraggingNewLink(boolean dragging) {
    draggingNewLink = dragging;
  }

  public void setDraggingPreBuiltPpc(boolean newDraggingPreBuiltPpc) {
    draggingPreBuiltPpc = newDraggingPreBuiltPpc;
  }

  public void setPatientName(String newPatientName) {
    patientName = newPatientName;
  }

  public void setPatientID(String newPatientID) {
    patientID = newPatientID;
  }

  public void setPatient(String name, String id) {
    // The title is built from the title field, not the current title, so repeated calls replace
    // the patient suffix instead of stacking it.
    patientName = name;
    patientID = id;

    ptNameLabel.setText(name);
    ptIDLabel.setText(id);
    setTitle(title + " [" + name + " - " + id + "]");
  }

  public Control_Protocol getPrt() {
    return protocol;
  }

  public JGoObject getDropTargetFig() {
    return dropTargetFig;
  }

  public boolean isDraggingPreBuiltPpc() {
    return this.draggingPreBuiltPpc;
  }

  public boolean isShowPorts() {
    return showPorts;
  }

  public String getPatientName() {
    return patientName;
  }

  public String getPatientID() {
    return patientID;
  }

  /**
   * Processes view events: updates the actions, shows the right-click menus
   * and opens the edit dialogs on double click.
   * 
   * @param e The view event
   */
  public void processViewChange(JGoViewEvent e) {
    // Hint values 1, 5 and 6 only refresh the actions; the click and double-click cases drive the
    // popup menus and edit dialogs.
    switch (e.getHint()) {
    case 1: // fall through
    case 5: // fall through
    case 6:
      updateActions();
      break;
    case 10: { // mouse clicked
      // The modifiers must equal BUTTON3_MASK exactly, so a right click with a modifier key held
      // down shows no menu.
      if (e.getModifiers() == InputEvent.BUTTON3_MASK) { // right button
        JGoObject obj = e.getJGoObject();
        JPopupMenu clkMenu;
        if (obj instanceof JGoLink) {
          // A link whose PAL type is 2 or 5 and has a non-empty name gets the "INFPAL" menu, which
          // rightClickMenu handles in its final branch (Edit Link plus add-this-condition); every
          // other link gets the plain "PAL" menu.
          if ((getSelectedFigLinkOwner().getPalType() == 2 || getSelectedFigLinkOwner()
              .getPalType() == 5)
              && !Util.nullOrEmpty(getSelectedFigLinkOwner().getName())) {
            clkMenu = (rightClickMenu("INFPAL"));
          } else {
            clkMenu = (rightClickMenu("PAL"));
          }
        } else { // a KC
          // The cast to Control_LUMP is only evaluated when the type is not LUME, thanks to
          // short-circuit ||; a container with no type-2 PALs gets the plain component menu.
          if (getSelectedFigKcOwner().getPPC_Type().equals("LUME")
              || ((Control_LUMP) getSelectedFigKcOwner()).getPalCount(2) <= 0) {
            clkMenu = (rightClickMenu("PPC"));
          } else { // LUMP
            clkMenu = (rightClickMenu("LUMP"));
          }
        }
        // The popup is placed at the click point in view coordinates, relative to myView.
        clkMenu.show(myView, (int) e.getPointViewCoords().getX(), (int) e
            .getPointViewCoords().getY());
      }
      break;
    }
    case 11: { // mouse double clicked
      JGoObject obj = e.getJGoObject();
      // A double click on a link edits the link; anything else edits the selected component, which
      // is the protocol when nothing is selected.
      if (obj instanceof FgPal) {
        editPalAction();
      } else {
        // edit the selected ppc
        this.doEditPpc(getSelectedFigRootOwner());
      }
      break;
    }
    } // switch

  } // processViewChange()

  /**
   * Invoked when the user clicks on the background of the view.
   * 
   * @param pt Position of the mouse pointer, in view coordinates
   * @param modifiers Flags that indicate what modifier keys are being held
   *            down.
   */
  public void backgroundClick(Point pt, int modifiers) {
    // Does nothing while no protocol is loaded; otherwise the info panel shows the protocol
    // itself.
    if (protocol != null) {
      updatePpcInfoPanel(protocol);

      if ((modifiers == InputEvent.BUTTON3_MASK)) {
        JPopupMenu clkMenu;
        // Uses the same rule as a right click on a container: the add-all-conditions entry appears
        // only when the protocol has type-2 PALs.
        if (protocol.getPalCount(2) > 0) {
          clkMenu = (rightClickMenu("LUMP"));
        } else {
          clkMenu = (rightClickMenu("PPC"));
        }
        clkMenu.show(myView, (int) pt.getX(), (int) pt.getY());
      }
    }
  }

  /**
   * Invoked when the user drags and drops something on the view.
   */
  // ************** BIG DROP EVENT HANDLER *************
  public void dragStopped(DropTargetDropEvent e) {
    // With no new link in progress, the object under the drop point is found in document
    // coordinates and its parent chain is mapped to the owning container; a PIDE figure's parent
    // is taken one level further up to its FigLUME.
    if (!draggingNewLink) {
      Control_IPPC destKc = protocol;
      Point docloc = myView.viewToDocCoords(e.getLocation());
      JGoObject jgoOb = myView.getDocument().pickObject(docloc, false);
      if (jgoOb != null) {
        JGoArea parentArea = jgoOb.getParent();
        if (parentArea instanceof FigPIDE) {
          parentArea = parentArea.getParent();
          destKc = (Control_LUME) ((FigLUME) parentArea).getOwner();
        } else if (parentArea instanceof FigLUME) {
          destKc = (Control_LUME) ((FigLUME) parentArea).getOwner();
        } else if (parentArea instanceof FigLUMP) {
          // dest is a LUMP = many LUME
          destKc = (Control_LUMP) ((FigLUMP) parentArea).getOwner();
        }
      }
      // Walks the selection and compares the parents of its FgRoot and FgPal objects; the method
      // returns at the first pair that sits in different containers.
      JGoSelection sel = myView.getSelection();
      JGoListPosition pos = sel.getFirstObjectPos();
      JGoArea parent = null;
      boolean sameContainer = true;
      while (pos != null) {
        JGoObject obj = sel.getObjectAtPos(pos);
        if (obj instanceof FgRoot || obj instanceof FgPal) {
          if (parent == null) {
            parent = obj.getParent();
          } else if (obj.getParent() != parent) {
            // can't drag and drop involving different containers
            sameContainer = false;
            return;
          }
        }
        pos = sel.getNextObjectPos(pos);
      }

    } else { // a new link was being dragged
      ((FigLUMP) myView.getOwnerKcOfdraggingFromPort().getOwnerKC().getFig())
          .hideContainedKcPorts();
      draggingNewLink = false;
    }
  }

  //************** END BIG DROP EVENT HANDLER *************

  public void moved(FgKcPorts kcFig) {
    // The figure's own moved() runs first; after that, a non-PIDE component whose owner is a LUMP
    // has that LUMP figure resized around it through moveAdjust.
    kcFig.moved();
    Control_PPC selectedKc = kcFig.getOwner();
    String type = selectedKc.getPPC_Type();
    if (!type.equals("PIDE")) { // if the moved component is not a PIDE
      Control_IPPC ownerKc = selectedKc.getOwnerKC();
      if (ownerKc.getPPC_Type().equals("LUMP")) {
        // fig's owner resides in a LUMP + (the component has been moved)
        // adjust the LUMP
        ((FigLUMP) ownerKc.getFig()).moveAdjust();

      }
    }

  }

  public void setDefaultLocation(Point p) {
    myDefaultLocation = p;
  }

  Point getDefaultLocation() {
    return myDefaultLocation;
  }

  //Action Class methods start here
  void loadPrt(String id) {
    // Order matters: close first deletes the old document's contents, disposes owned dialogs and
    // clears protocol; only then is a new protocol filled from the id and displayed, buttons
    // enabled and the info panel refreshed.
    myView.setCursorImmediately(new Cursor(Cursor.WAIT_CURSOR));
    close(); // get rid of current prt, if any
    myView.setCursorImmediately(new Cursor(Cursor.WAIT_CURSOR));
    protocol = new Control_Protocol();
    protocol.fillin(id, null);
    myView.setCursorImmediately(new Cursor(Cursor.WAIT_CURSOR));

    ((FigLUMP) protocol.getFig()).changeColors(false);

    displayPrt();
    enableButtons();
    updatePpcInfoPanel(protocol);
    myView.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  void pickPrt(int modifiers) {
    // Bit 1 of the modifiers is the Shift flag for both InputEvent and ActionEvent, so a
    // shift-click on Pick passes true to the dialog.
    boolean shiftPressed = (modifiers & 1) != 0;
    OpenProtocolDialog dlg;
    dlg = new OpenProtocolDialog(this, "Select a Guideline to Open", true,
        shiftPressed);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // Centres the dialog on the frame: a 1000x690 frame at (50, 50) with a 400x300 dialog gives
    // (300 + 50, 195 + 50) = (350, 245).
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
        (frmSize.height - dlgSize.height) / 2 + loc.y);
    // A null id means the dialog was cancelled, and the current protocol stays open.
    String id = dlg.selectPrt();
    if (id != null) {
      loadPrt(id);
    }

  } // pickPrt()

  void aboutAction() {
    // Any exception while building or showing the about box is swallowed, so the menu item simply
    // does nothing on failure.
    try {
      ProteanFrame_AboutBox dlg = new ProteanFrame_AboutBox(this);
      Dimension dlgSize = dlg.getPreferredSize();
      Dimension frmSize = getSize();
      Point loc = getLocation();
      dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
          (frmSize.height - dlgSize.height) / 2 + loc.y);
      dlg.setModal(true);
      dlg.setVisible(true);
    } catch (Exception e) {
    }
  } // aboutAction()

  void exitAction() {
    this.setVisible(false);
    dispose();
    System.exit(0);
  } // exitAction()

  void ellipseAction() {
    Point loc = getDefaultLocation();
    if (loc == null)
      loc = new Point(100, 250);
    // Adds a fixed-size green ellipse at the default location directly to the current document.
    JGoEllipse ellipse = new JGoEllipse(loc, new Dimension(50, 75));
    ellipse.setBrush(JGoBrush.make(65535, Color.green));
    myDoc.addObjectAtTail(ellipse);
  } // ellipseAction()

  void newProtcolAction() {
    // Builds an empty protocol with a unique "prt" id, shows it and enables the buttons before
    // giving it a boolean value type with no permissible values, then opens the edit dialog for
    // it.
    protocol = new Control_Protocol();
    protocol.setId("prt" + Util.getUniqueString());
    protocol.setNewlyCreated(true);
    myDoc = ((FigProtocol) protocol.getFig()).getDoc();
    displayPrt();
    enableButtons();
    protocol.setValueType("boolean");
    protocol.setPermissibleValues(new Vector());
    protocol.setNewlyCreated(true);
    doEditPpc(protocol);
  } // newProtcolAction()

  /**
   * Inserts a component of ppcType into the container resolved from the current drop target,
   * either as a copy of a stored component or, when ppcId is "###new###", as a new one.
   */
  public void insertPpc(String ppcId, String ppcType, Control_PPC ppcCopy) {
    Point loc = getDefaultLocation();
    FgKc finalFg = getDropTargetKCFig();
    // CHECK that the ppc type can be inserted safely is this container
    boolean insertable = true;
    // Containment rule: a PIDE may go only into a FigLUME, and a FigLUME accepts nothing but
    // PIDEs; so PIDE into LUME and LUME into LUMP pass, while PIDE into LUMP and LUME into LUME
    // are refused.
    if ((ppcType.equals("PIDE") && (!(finalFg instanceof FigLUME)))
        || ((!ppcType.equals("PIDE")) && (finalFg instanceof FigLUME))) {
      insertable = false;
    }

    if (insertable) {

      // The target figure's owner is the container that receives the new part.
      Control_IPPC aKc = (Control_IPPC) finalFg.getOwner();
      if (loc == null)
        loc = new Point(40, 140);
      Control_PPC aPpc = null;

      try {
        // The class is found by name, so ppcType must match a Control_ class suffix in this
        // package. For example, "LUME" gives org.torravel.protean.Control_LUME.
        aPpc = (Control_PPC) Class.forName(
            "org.torravel.protean.Control_" + ppcType).newInstance();

      } catch (Exception ex) {
        ex.printStackTrace();
      }

      // Any id other than "###new###" names a stored component, which fillin loads by that id.
      if (!ppcId.equals("###new###")) { // ppc is prefabricated
        // Only the direct parts of the target container are compared; a match keeps the loaded
        // content but gives the copy a new id, so "lume12" becomes "lume12-DUP-" followed by a
        // unique string.
        Iterator iter = aKc.getParts().iterator();
        boolean duplicate = false;
        while (iter.hasNext()) {
          String id = ((Control_PPC) iter.next()).getId();
          if (id.equals(ppcId)) {
            duplicate = true;
            break;
          }
        }
        aPpc.fillin(ppcId, null);
        if (duplicate) {
          aPpc.setDuplicate(true);
          aPpc.setId(ppcId + "-DUP-" + Util.getUniqueString());
        }
      } else {
        // A new component's id is its type plus a unique string, such as "LUME" followed by that
        // string, with a boolean value type and an empty value list.
        aPpc.setId(ppcType + Util.getUniqueString());
        aPpc.setValueType("boolean");
        aPpc.setPermissibleValues(new Vector());
        aPpc.setNewlyCreated(true);

      }
      // After the part is added, its figure is placed at the default location, the container
      // refits around it with insertAdjust, and the figure lays itself out; a newly created
      // component then goes straight to the edit dialog.
      aPpc.setInserted(true);
      aKc.addPPC(aPpc);
      FgRoot fg = aPpc.getFig();
      fg.setLocation(loc);
      finalFg.insertAdjust(fg);
      fg.adjust();
      if (aPpc.isNewlyCreated()) {
        doEditPpc(aPpc);
      }
    } else {
      // Refused inserts only print a message naming both types in English; nothing is added.
      System.err.println("Cannot Insert a " + Control_PPC.getPPC_TypeInEnglish(ppcType) + " in a "
          + finalFg.getOwner().getPPC_TypeInEnglish());
    }
  } // insertPpc()

  void textAction() {
    Point loc = getDefaultLocation();
    if (loc == null)
      loc = new Point(150, 50);
    System.getProperty("user.dir");
    // Adds a coloured text block inside an area and a separate FgText object straight to the
    // current document.
    JGoArea area = new JGoArea();
    JGoRectangle rct = new JGoRectangle();
    rct.setBrush(JGoBrush.make(65535, Color.red));
    JGoText text = new JGoText(loc, 12, "This is a large peive of textks kskks ks", "TimesRoman",
        true, true, true, 1, false, true);
    text.setSelectable(true);
    text.setTransparent(true);
    text.setEditOnSingleClick(true);
    text.setTransparent(false);
    text.setBkColor(Color.cyan);
    area.addObjectAtTail(text);
    myDoc.addObjectAtTail(area);
    FgText a = new FgText();
    a.setText("hehhehe");
    myDoc.addObjectAtTail(a);

  } // textAction()

  void threeDNoteAction() {
    Point loc = getDefaultLocation();
    if (loc == null)
      loc = new Point(100, 200);
    // Adds a yellow 75x50 note at the default location to the current document.
    JGo3DNoteRect obj = new JGo3DNoteRect(loc, new Dimension(75, 50));
    obj.setBrush(JGoBrush.make(65535, Color.yellow));
    myDoc.addObjectAtTail(obj);
  } // threeDNoteAction()

  void overviewAction() {
    // The overview is a second view of myDoc at 15% scale with no scroll bars, keys or mouse, but
    // it stays a drop target; it and its dialog are made once, and later calls only repack and
    // show them.
    if (myOverview == null) {
      myOverview = new JGoView(myDoc);
      myOverview.setHorizontalScrollBar(null);
      myOverview.setVerticalScrollBar(null);
      myOverview.setCorner(null);
      myOverview.setScale(0.15);
      myOverview.setKeyEnabled(false);
      myOverview.setMouseEnabled(false);
      myOverview.setDragDropEnabled(true); // so that the Overview can be used
      // as a drop target!
      myOverviewDialog = new MyDialog(this, "Overview", false);
      myOverviewDialog.getContentPane().setLayout(new BorderLayout());
      myOverviewDialog.getContentPane().add(myOverview, BorderLayout.CENTER);
    }
    myOverviewDialog.pack();
    myOverviewDialog.setVisible(true);
  } // overviewAction()

  void moveToFrontAction() {
    JGoSelection selection = myView.getSelection();
    for (JGoListPosition pos = selection.getFirstObjectPos(); pos != null; pos = selection
        .getNextObjectPos(pos)) {
      JGoObject obj = selection.getObjectAtPos(pos);
      // Each selected object is raised in the document's z-order in selection order, so the last
      // one processed ends up on top.
      myDoc.bringObjectToFront(obj);
    }
  } // moveToFrontAction()

  void moveToBackAction() {
    JGoSelection selection = myView.getSelection();
    for (JGoListPosition pos = selection.getFirstObjectPos(); pos != null; pos = selection
        .getNextObjectPos(pos)) {
      JGoObject obj = selection.getObjectAtPos(pos);
      myDoc.sendObjectToBack(obj);
    }
  } // moveToBackAction()

  void zoomInAction() {
    // Dividing by 0.99 scales up by about 1.0101 per step, so 1.0 becomes about 1.0101 and then
    // 1.0203; ZoomInAction stays enabled only while the scale is below 8.
    myView.setScale(myView.getScale() / .99);
    updateActions();
  } // zoomInAction()

  void zoomOutAction() {
    // Each step multiplies the scale by 0.99, so 1.0 becomes 0.99 and then 0.9801; ZoomOutAction's
    // lower limit stops it.
    myView.setScale(myView.getScale() * .99);
    updateActions();
  } // zoomOutAction()

  void zoomNormalAction() {
    // Resets to 1 whatever the current scale is; updateActions then re-enables zoom in or out if
    // either had hit its limit.
    myView.setScale(1);
    updateActions();
  } // zoomNormalAction()

  // Graph Action
  //If user selects multiple objects, this method
  //creates a JGoArea object and moves the selected objects into this area,
  //so that all of them can be moved around together.
  void groupAction() {
    // Each selected object is taken out of the document, made unselectable and added to a new
    // area; because the area grabs child selection, clicking any member selects the group, and
    // nested areas stop grabbing so they do not compete with it.
    JGoSelection selection = myView.getSelection();
    JGoDocument doc = myView.getDocument();
    JGoArea area = new JGoArea();
    area.setSelectable(false);
    area.setGrabChildSelection(true);

    for (JGoListPosition pos = selection.getFirstObjectPos(); pos != null; pos = selection
        .getNextObjectPos(pos)) {
      JGoObject temp = selection.getObjectAtPos(pos);
      doc.removeObject(temp);
      temp.setSelectable(false);
      if (temp instanceof JGoArea) {
        ((JGoArea) temp).setGrabChildSelection(false);
      }
      area.addObjectAtTail(temp);
    }
    doc.addObjectAtTail(area);
    selection.extendSelection(area);
  } // groupAction()

  void ungroupAction() {
    JGoSelection selection = myView.getSelection();
    // Only a primary selection that is a JGoArea is split; its children go back to the document
    // top level as selectable, selected objects, and then the empty area is removed.
    JGoObject obj = selection.getPrimarySelection();
    if (obj != null && (obj instanceof JGoArea)) {
      JGoArea area = (JGoArea) obj;
      JGoDocument doc = area.getDocument();
      for (JGoListPosition pos = area.getFirstObjectPos(); pos != null; pos = area
          .getNextObjectPos(pos)) {
        JGoObject temp = area.getObjectAtPos(pos);
        doc.removeObject(temp);
        doc.addObjectAtTail(temp);
        temp.setSelectable(true);
        selection.extendSelection(temp);
      }
      doc.removeObject(area);
    }
  } // ungroupAction()

  void runButton_actionPerformed(ActionEvent e) {
    // Does nothing while no guideline is loaded.
    if (protocol != null) {
      protocol.execute();
    }
  }

  void myAction() {
  }

  void jButton6_actionPerformed(ActionEvent e) {
    Control_IPPC aKc = getSelectedFigKcOwner();
    // The protocol's figure is skipped, so only the ports of inner containers are hidden.
    if (!(aKc.getPPC_Type().equals("Protocol"))) {
      ((FgKcPorts) aKc.getFig()).hidePorts();
    }

  }

  void jButton7_actionPerformed(ActionEvent e) {
    Control_IPPC aKc = getSelectedFigKcOwner();
    // Same protocol exclusion as the hide-ports handler, here for showing ports.
    if (!(aKc.getPPC_Type().equals("Protocol"))) {
      ((FgKcPorts) aKc.getFig()).showPorts();
    }
  }

  void layoutButton_actionPerformed(ActionEvent e) {
    layoutPpc();
  }

  void helpButton_actionPerformed(ActionEvent e) {
    tutorial();
  }

  /**
   * Opens the tutorial in the configured browser.
   */
  private void tutorial() {
    try {
      // The browser path from the setup table and the tutorial address are joined into one command
      // string, which Runtime.exec splits on whitespace.
      Runtime.getRuntime().exec(PrGlobals.browserPath
          + " http://www.guidelines.example/tutorial/");

    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  void load_actionPerformed(ActionEvent e) {
    // Loads one fixed protocol id through the normal load path.
    loadPrt("prt0005");
  }

  void editRulesButton_actionPerformed(ActionEvent e) {
    editRulesAction();
  }

  void savePPCButton_actionPerformed(ActionEvent e) {
    savePpc();
  }

  void copyButton_actionPerformed(ActionEvent e) {
    boolean onlyContainer = false;
    //get text from graph; shift copies only the containers
    if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
      onlyContainer = true;
    }
    JGoSelection sel = myView.getSelection();
    String indent = "";
    String clp = "";
    // With a selection, each selected component's outline is appended in selection order and links
    // or plain shapes are skipped; with none, the whole protocol is outlined.
    if (!sel.isEmpty()) {
      for (JGoListPosition pos = sel.getFirstObjectPos(); pos != null; pos = sel
          .getNextObjectPos(pos)) {
        JGoObject obj = sel.getObjectAtPos(pos);
        if (obj instanceof FgRoot) {
          Control_PPC ppc = ((FgRoot) obj).getOwner();
          clp += getText(ppc, indent, onlyContainer);
        }
      }

    } else {
      Control_PPC ppc = getPrt();
      clp = getText(ppc, indent, onlyContainer);
    }
    StringSelection select = new StringSelection(clp);
    try {
      // The StringSelection is passed both as the contents and as the clipboard owner, and
      // clipboard errors are only printed.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(select,
          select);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds an indented outline of the ppc and, unless onlyContainer is set,
   * of its parts.
   * 
   * @param ppc
   * @param indent
   * @param onlyContainer
   * @return the outline text
   */
  private String getText(Control_PPC ppc, String indent, boolean onlyContainer) {
    // Emits one line per component: indent, English type name, the name in curly quotes, newline;
    // the recursion stops at PIDEs or when onlyContainer is set, and each level gets one more tab,
    // so a container "A" holding "b" yields a second line that begins with one tab.
    String clp = indent + ppc.getPPC_TypeInEnglish() + " \u201c" + ppc.getName()
    	+ "\u201d\n";
    // String concatenation makes a new value, so the extra tab reaches only this call's children
    // and siblings keep the same depth.
    indent += "\t";
    if (onlyContainer || ppc instanceof Control_PIDE) {
      return clp;
    }
    Control_IPPC kc = (Control_IPPC) ppc;
    for (Iterator iter = kc.getParts().iterator(); iter.hasNext();) {
      Control_PPC item = (Control_PPC) iter.next();
      clp += getText(item, indent, onlyContainer);
    }
    return clp;
  }

  void makeVisibleMenuItem_actionPerformed(ActionEvent e) {
    // Areas are revealed through the recursive makeVisible, so every nested member becomes
    // visible; any other object is shown directly.
    JGoObject obj = myView.getSelection().getPrimarySelection();
    if (obj instanceof JGoArea) {
      makeVisible((JGoArea) obj);
    } else {
      obj.setVisible(true);
    }
  }

  void hideButton_actionPerformed(ActionEvent e) {
    // Toggles between hiding and revealing the children of the selected container, or of the
    // container that holds a selected PIDE.
    FgKc fg = (FgKc) getSelectedFigKcOwner().getFig();
    if (fg.isChildrenHidden()) {
      fg.revealChildren();
    } else {
      fg.hideChildren();
    }
  }

  void closeButton_actionPerformed(ActionEvent e) {
    close();
  }

  void jitton_actionPerformed(ActionEvent e) {

    // The selected container must be a LUME for this cast; a null result falls back to the
    // protocol's last triggered component.
    Control_LUME kc = (Control_LUME) getSelectedFigKcOwner();
    if (kc == null) {
      kc = protocol.getLastTKcTriggered();
    }
    JitDialog jid = new JitDialog(protocol, kc);
    jid.setVisible(true);
  }

  public void trKcSelected() {
    // Paired with trKcUnselected so the JIT button is enabled only while such a component is
    // selected.
    jitton.setEnabled(true);
  }

  public void trKcUnselected() {
    jitton.setEnabled(false);

  }

  //this is where method dealing with a PPC being selected is called
  public void ppcSelected(Control_PPC ppc) {
    // The id, name and dates go to System.out, which outputDestination may have redirected to a
    // file or discarded.
    System.out.println("\tID: " + ppc.getId() + "\n\tName: " + ppc.getName()
        + "\n\tCreated: " + ppc.getMySqlCreationDate() + "\n\tModified: "
        + ppc.getMySqlModificationDate());
    if (ppc != null) {
      updatePpcInfoPanel(ppc);
      String urlstr = ppc.getAssoUrl();
      // The literature button is enabled only for a non-empty URL, and its tooltip names the URL
      // to be opened.
      if ((urlstr != null) && !urlstr.equals("")) {
        literatureButton.setEnabled(true);
        literatureButton.setToolTipText("Open " + urlstr);
      } else {
        literatureButton.setEnabled(false);
        literatureButton
            .setToolTipText("No web page associated. Edit the KC to add a web-page");
      }
    }
    // Only containers can be run, so the Run menu item follows the selected component's kind.
    if (ppc instanceof Control_IPPC) {
      runPpcMenuItem.setEnabled(true);
    } else {
      runPpcMenuItem.setEnabled(false);
    }
    boolean z = ppc instanceof Control_LUMP;
  }

  public void ppcUnselected() {
    // With no protocol the table is cut back to its nine label rows, the first label becomes "PPC"
    // and every value cell is cleared.
    if (protocol == null) {
      ppcTableModel.setRowCount(9);
      ppcTableModel.setValueAt("PPC", 0, 0);
      for (int i = 0; i < 9; i++) {
        ppcTableModel.setValueAt("", i, 1);
      }
    } else {
      // Otherwise the run item and literature button reflect the protocol itself, since nothing is
      // selected.
      runPpcMenuItem.setEnabled(true);
      String urlstr = protocol.getAssoUrl();
      if ((urlstr != null) && !urlstr.equals("")) {
        literatureButton.setEnabled(true);
        literatureButton.setToolTipText("Open " + urlstr);
      } else {
        literatureButton.setEnabled(false);
        literatureButton
            .setToolTipText("No web page associated. Edit the Guideline to add a web-page");
      }
    }
  }

  void ReloadButton_actionPerformed(ActionEvent e) {
    // Rebuilds the whole display from the current protocol id through loadPrt.
    loadPrt(protocol.getId());
  }

  void ToolsMenu_menuSelected(MenuEvent e) {

  }

  void jMenuItem1_actionPerformed(ActionEvent e) {
    try {
      // updateComponentTreeUI makes the components of this frame pick up the newly set look and
      // feel; the two handlers below do the same for other look-and-feel classes.
      UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
      SwingUtilities.updateComponentTreeUI(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jMenuItem2_actionPerformed(ActionEvent e) {
    try {
      UIManager
          .setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      SwingUtilities.updateComponentTreeUI(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jMenuItem3_actionPerformed(ActionEvent e) {
    try {
      UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      SwingUtilities.updateComponentTreeUI(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void editAidsOffCheckBoxMenuItem_actionPerformed(ActionEvent e) {
    // Turning aids off moves the divider to 0, hiding the tree and info panes, and hides ports;
    // turning them on resets the divider to the left pane's preferred size and only restores the
    // flag, without showing ports again.
    if (editAidsOffCheckBoxMenuItem.isSelected()) {
      splitPn.setDividerLocation(0);
      myView.hidePorts();
      showPorts = false;
    } else {
      splitPn.setDividerLocation(-1);
      showPorts = true;
    }
  }

  void dontAskJustSaveCheckBoxMenuItem_actionPerformed(ActionEvent e) {
    // Mirrors the preference check box into the flag that doEditPpc reads.
    if (dontAskJustSaveCheckBoxMenuItem.isSelected()) {
      dontShowAskSaveDlg = true;
    } else {
      dontShowAskSaveDlg = false;
    }
  }

  void patientButton_actionPerformed(ActionEvent e) {
    // A modal patient selector, centred on the frame in the same way as the pick dialog.
    PatientSelector ptdlg = new PatientSelector(this, "Select Patient", true);
    Dimension dlgSize = ptdlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    ptdlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
        (frmSize.height - dlgSize.height) / 2 + loc.y);
    ptdlg.setVisible(true);
  }

  void runPpcMenuItem_actionPerformed(ActionEvent e) {
    // Runs the selected container, the container of a selected PIDE, or the protocol when nothing
    // is selected.
    getSelectedFigKcOwner().run();
  }

  void savePpcMenuItem_actionPerformed(ActionEvent e) {
    savePpc();
  }



  void fullScreenCheckBoxMenuItem_actionPerformed(ActionEvent e) {
    // Full screen hides the toolbar and left panes and puts myView straight into the right side of
    // the split pane in place of the tab pane; unchecking puts the view back as tab 0 with its
    // "Guideline" title and restores the tab pane.
    if (fullScreenCheckBoxMenuItem.isSelected()) {
      splitPn.setDividerLocation(0);
      // replace the tab pane by the view itself
      toolBar.setVisible(false);
      splitPn.remove(tabPane);
      splitPn.add(myView, JSplitPane.BOTTOM);

    } else {
      splitPn.setDividerLocation(-1);
      toolBar.setVisible(true);
      splitPn.remove(myView);
      tabPane.add(myView, 0);
      tabPane.setTitleAt(0, "Guideline");
      splitPn.add(tabPane, JSplitPane.BOTTOM);
    }
  }

  // Action Class methods end here
  private Control_PAL getSelectedFigLinkOwner() {
    // Precondition: the primary selection must be an FgPal, or the cast throws ClassCastException;
    // callers use it only after a link was clicked or selected.
    FgPal fgpl = (FgPal) myView.getSelection().getPrimarySelection();
    return fgpl.getOwner();
  }

  private FgKc getDropTargetKCFig() {
    // Resolves the container figure for a drop: an FgKc is used directly, null means the protocol
    // figure, and any other object is traced up its parents.
    FgKc finalFg = null;
    JGoObject jgoob = getDropTargetFig();
    if (jgoob instanceof FgKc) { //bingo
      finalFg = (FgKc) jgoob;
    } else if (jgoob == null) { //empty canvas
      finalFg = (FgKc) getPrt().getFig();
    } else {
      // look for the nearest enclosing KC figure
      for (JGoObject parent = jgoob.getParent(); parent != null; parent = parent
          .getParent()) {
        // Matches a parent only when its class directly extends FgKcPorts, compared by class name
        // text; if no parent matches, the result stays null.
        String classnm = parent.getClass().getSuperclass().toString();
        if (classnm.equals("class org.torravel.protean.view.FgKcPorts")) {
          finalFg = (FgKc) parent;
          break;
        }
      }
    }
    return finalFg;
  }

  private Control_IPPC getSelectedFigKcOwner() {
    // A selected PIDE stands for the container that owns it; any other component is itself a
    // container and is cast to one.
    Control_PPC aPpc = getSelectedFigRootOwner();
    Control_IPPC aKc = null;
    if (aPpc.getPPC_Type().equals("PIDE")) { // a PIDE: use its owning
      // container
      aKc = aPpc.getOwnerKC();
    } else { // a regular container
      aKc = (Control_IPPC) aPpc;
    }
    return aKc;
  }

  private Control_PPC getSelectedFigRootOwner() {
    // An FgRoot gives its owner, an FgPal gives the LUMP that owns the link, and anything else,
    // including an empty selection, gives the protocol.
    JGoObject sel = (JGoObject) myView.getSelection().getPrimarySelection();
    if (sel instanceof FgRoot) {
      FgRoot fgppc = (FgRoot) sel;
      return getFigRootOwner(fgppc);
    } else if (sel instanceof FgPal) {
      FgPal fpl = (FgPal) sel;
      return fpl.getOwner().getOwner();
    }
    return protocol;
  }

  private Control_PPC getFigRootOwner(FgRoot fgppc) {
    // A null figure maps to the protocol, matching the fallback of getSelectedFigRootOwner.
    Control_PPC aPpc = null;
    if (fgppc == null) {
      aPpc = protocol;
    } else {
      aPpc = (Control_PPC) fgppc.getOwner();
    }
    return aPpc;
  }

  private void enableButtons() {
    // Enables the buttons that need a loaded guideline, then calls ppcUnselected so the run item
    // and literature button reflect the protocol.
    savePPCButton.setEnabled(true);
    runButton.setEnabled(true);
    editPPCButton.setEnabled(true);
    editRulesButton.setEnabled(true);
    closeButton.setEnabled(true);
    ReloadButton.setEnabled(true);
    copyButton.setEnabled(true);
    ppcUnselected();
  }

  private void makeVisible(JGoArea bunch) {
    // Recurses into nested areas so that leaves at any depth become visible.
    for (JGoListPosition pos = bunch.getFirstObjectPos(); pos != null; pos = bunch
        .getNextObjectPos(pos)) {
      JGoObject obj = bunch.getObjectAtPos(pos);
      if (obj instanceof JGoArea) {
        makeVisible((JGoArea) obj);
      } else {
        obj.setVisible(true);
      }
    }
  }

  private void doEditPpc(Control_PPC aPpc) {
    // Builds the dialog from the component's current values, places it, shows it until a decision
    // is reached, and applies the values only when a save is chosen.
    EditPPCDialog ed = fillEditPpcDialog(aPpc);
    String type = aPpc.getPPC_Type();

    if (type.equals("Protocol")) {
      //Set the edit dialog to show up in the mid of the window
      Dimension dlgSize = ed.getPreferredSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      // The protocol's dialog is centred on the frame with the same arithmetic as pickPrt.
      ed.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
          (frmSize.height - dlgSize.height) / 2 + loc.y);
    } else {
      JGoObject fg = aPpc.getFig();
      // Other components open at the frame's x and at the figure's top edge, which is a document
      // coordinate used here as a screen y.
      Point pt = new Point(this.getX(), (int) fg.getTop());
      ed.setLocation(pt);
    }

    boolean dosave = false;
    // show the dialog again until the user saves, discards or closes it
    boolean repeat = true;
    // OK with dontShowAskSaveDlg saves at once; otherwise "yes" saves, "no" discards, and any
    // other answer shows the edit dialog again with the user's edits still in it; closing or
    // cancelling the edit dialog ends the loop without saving.
    while (repeat) {
      ed.setVisible(true);
      if (ed.isOk()) {
        if (dontShowAskSaveDlg) {
          dosave = true;
          repeat = false;
          continue;
        }
        ConfirmDialog cdlg = new ConfirmDialog(this, "Confirm", true,
            "The Component: \"" + aPpc.getName() + "\" will be overwritten. "
                + "\n Do you want to overwrite it?"
                + "\n Selecting Cancel will take you back to the Edit Component Dialog."
                + "\n Overwrite?");

        cdlg.setVisible(true);
        if (cdlg.getReturnValue().equals("yes")) {
          dosave = true;
          repeat = false;
        } else if (cdlg.getReturnValue().equals("no")) {
          dosave = false;
          repeat = false;
        } else { // Cancel
          repeat = true;
        }
        cdlg.dispose();
      } else { // not ok, but cancel or close
        repeat = false;
      }
    }
    if (dosave) {
      // The component is logged as changed before its values are copied from the dialog.
      changedPPCs.addElement(aPpc);
      putValuesfromEditPpcDialog(aPpc, ed);
      FgRoot fig = aPpc.getFig();

      // After the copy the figure re-lays itself; a non-protocol figure is refitted into its
      // owner's figure, and LUME or LUMP figures also run moved() so their surroundings follow.
      fig.adjust();
      if (!type.equals("Protocol")) {
        ((FgKcPorts) fig.getOwner().getOwnerKC().getFig()).insertAdjust(fig);

        if (type.equals("LUME")
            || type.equals("LUMP")) {
          FgKcPorts kcFg = (FgKcPorts) fig;
          kcFg.moved();
        }
      }
      // Marks the component modified; the edit itself does not write it to storage, which savePpc
      // does.
      aPpc.setModified(true);
    }

    // The dialog is disposed on every path, saved or not.
    ed.dispose();

  }

  private EditPPCDialog fillEditPpcDialog(Control_PPC aPpc) {
    // A newly created component is titled "[new]" instead of its name.
    String aName = aPpc.getName();
    String titleNm = aName;
    if (aPpc.isNewlyCreated()) {
      titleNm = "[new]";
    }
    EditPPCDialog ed = new EditPPCDialog(this, "Editing "
        + aPpc.getPPC_TypeInEnglish() + " - " + titleNm, aPpc
        .getPPC_Type(), false);
    ed.setPpcName(aName);
    ed.setPpcDataType(aPpc.getValueType());
    ed.setPpcCanHaveNullValue(aPpc.isNullValuePossible());
    ed.setPublish(aPpc.isPublish());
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

    // Fields depend on the kind: containers get the abstraction tool and rules file, LUMPs the
    // action tool as well, the protocol also its disease, and other containers are treated as
    // LUMEs for their LUME type.
    if (aPpc instanceof Control_IPPC) {
      ed.setAbsInfToolSelected(((Control_IPPC) aPpc).getAbsInfToolId());
      ed.setAbsInfFileName(((Control_IPPC) aPpc).getAbsRulesFile());
      if (aPpc instanceof Control_LUMP) {
        ed.setActInfToolSelected(((Control_LUMP) aPpc).getActInfToolId());
        ed.setActInfFileName(((Control_LUMP) aPpc).getActRulesFile());
        if (aPpc instanceof Control_Protocol) {
          ed.setDisease(((Control_Protocol) aPpc).getDisease());
        }
      } else { // LUME
        ed.setLumeType(((Control_LUME) aPpc).getLumeType());
      }
    }
    // Containment validity is loaded only for non-protocol components that already have it
    // specified.
    if (!(aPpc instanceof Control_Protocol)) {
      if (aPpc.isContainmentSpecified()) {
        ed.setContainmentSpecified(true);
        ed.setHowOldIsValid(aPpc.getHowOldIsValid());
        ed.setHowOldIsValidUnit(aPpc.getHowOldIsValidUnit());
      }
    }

    return ed;

  }

  private void putValuesfromEditPpcDialog(Control_PPC aPpc, EditPPCDialog ed) {
    // Mirrors fillEditPpcDialog, copying each dialog value back onto the component in the same
    // groups.
    aPpc.setName(ed.getPpcName());
    aPpc.setPermissibleValues(ed.getPpcVals());
    aPpc.setValueType(ed.getPpcDataType());
    aPpc.setNullValuePossible(ed.isPpcCanHaveNullValue());
    aPpc.setPpcAuthor(ed.getPpcAuthor());
    aPpc.setPpcAuthorEmail(ed.getPpcAuthorEmail());
    aPpc.setPpcOwner(ed.getPpcOwner());
    aPpc.setPpcOwnerEmail(ed.getPpcOwnerEmail());
    aPpc.setCategory(ed.getCategory());
    aPpc.setPublish(ed.isPublish());
    aPpc.setAssoUrl(ed.getPpcAssoUrl());
    aPpc.setTerm(ed.getTerm());
    aPpc.setDescription(ed.getPpcDescription());
    aPpc.setInformation(ed.getPpcInformation());

    // Both the inference tool class name and its id come from the single tool entry selected in
    // the dialog.
    if (aPpc instanceof Control_IPPC) {
      ((Control_IPPC) aPpc).setAbsInferenceToolClass(ed
          .getAbsInfToolSelected().getClassName());
      ((Control_IPPC) aPpc)
          .setAbsInfToolId(ed.getAbsInfToolSelected().getId());
      ((Control_IPPC) aPpc).setAbsRulesFile(ed.getAbsInfFileName());
      ((Control_IPPC) aPpc).setAbstToolType(ed.getAbsInfToolType());
      if (aPpc instanceof Control_LUMP) {
        ((Control_LUMP) aPpc).setActInferenceToolClass(ed
            .getActInfToolSelected().getClassName());
        ((Control_LUMP) aPpc).setActInfToolId(ed
            .getActInfToolSelected().getId());
        ((Control_LUMP) aPpc).setActRulesFile(ed.getActInfFileName());
        ((Control_LUMP) aPpc).setActInfToolType(ed.getActInfToolType());

        if (aPpc instanceof Control_Protocol) {
          ((Control_Protocol) aPpc).setDisease(ed.getDisease());
        }
      } else { // LUME
        ((Control_LUME) aPpc).setLumeType(ed.getLumeType());
      }
    }
    // Only a checked box is copied; an unchecked box leaves the component's existing containment
    // settings as they were.
    if (ed.isContainmentSpecified()) {
      aPpc.setContainmentSpecified(true);
      aPpc.setHowOldIsValid(ed.getHowOldIsValid());
      aPpc.setHowOldIsValidUnit(ed.getHowOldIsValidUnit());
      System.out.println("ed.getHowOldIsValidUnit()="
          + ed.getHowOldIsValidUnit());
    }
    updatePpcInfoPanel(aPpc);
    // The component tree is refreshed only when a newly created component is published.
    if (aPpc.isNewlyCreated() && ed.isPublish()) {
      ppcTree.refreshAction(null);
    }

  }

  void editPpcAction() {
    Control_PPC aPpc = getSelectedFigRootOwner();
    doEditPpc(aPpc);
  }

  void editRulesAction() {
    // Chooses the rules editor for the selected container's abstraction tool.
    Control_IPPC aKc = getSelectedFigKcOwner();
    Object[] args = new Object[] { aKc };

    String absClass = aKc.getAbsInferenceToolClass();
    // A missing tool class, or one whose name contains "User", opens the built-in Greed editor on
    // the container; any other class is looked up in the registry.
    if (absClass == null || (absClass.indexOf("User") > -1)) {
      Greed greedy = new Greed(aKc);
    } else {
      newFunction(args, absClass);
    }
  }

  /**
   * Opens the rules editor registered for the selected KC's abstraction tool.
   * 
   * @param args
   * @param absClass
   */
  private void newFunction(Object[] args, String absClass) {
    // Finds the editor class registered for the container's abstraction tool and constructs it
    // with the container as its only argument.
    Class cls;
    Class[] parameters;
    Constructor ctor;
    PpcDb db = PrGlobals.getDb();
    // Reads editorClass for the selected container's abstraction tool id; when no row comes back,
    // ed stays "" and the class lookup below fails with ClassNotFoundException.
    ResultSet rslt = db
        .executeQry("Select editorClass from inferencetoolregistry where id ="
            + ((Control_IPPC) getSelectedFigKcOwner()).getAbsInfToolId() + ";");
    String ed = "";
    try {
      rslt.next();
      ed = rslt.getString("editorClass");
    } catch (SQLException ex1) {
      ex1.printStackTrace();
    }
    try {
      // get ctor of ed
      parameters = new Class[] { Class
          .forName("org.torravel.protean.Control_IPPC") };
      // The editor class must declare a constructor taking exactly a Control_IPPC; for example an
      // editorClass of "x.y.Editor" needs Editor(Control_IPPC).
      cls = Class.forName(ed);
      ctor = cls.getDeclaredConstructor(parameters);

      //and invoke it
      ctor.newInstance(args);
    } catch (ClassNotFoundException ex) {
      ex.printStackTrace();
    } catch (SecurityException ex) {
      ex.printStackTrace();
    } catch (NoSuchMethodException ex) {
      ex.printStackTrace();
    } catch (InvocationTargetException ex) {
      ex.printStackTrace();
    } catch (IllegalArgumentException ex) {
      ex.printStackTrace();
    } catch (IllegalAccessException ex) {
      ex.printStackTrace();
    } catch (InstantiationException ex) {
      ex.printStackTrace();
    }
  }

  void editPalAction() {
    Control_PAL aPal;
    aPal = getSelectedFigLinkOwner();
    doEditPal(aPal);
  }

  public void addPalConditionToOwnerPkcValueList() {
    // Adds this link's name to the permissible values of the LUMP that owns it, creating the list
    // when there is none; a name already present is not added twice.
    Control_PAL aPal = getSelectedFigLinkOwner();
    Control_LUMP lmp = aPal.getOwner();
    Vector vals = lmp.getPermissibleValues();
    if (vals == null) {
      vals = new Vector();
      lmp.setPermissibleValues(vals);
    }
    if (!vals.contains(aPal.getName())) {
      vals.add(aPal.getName());
    }
    // The owner is marked modified and redisplayed even when the name was already in the list.
    lmp.setModified(true);
    updatePpcInfoPanel(lmp);

  }
  
  public void addAllPalConditionsToOwnerPkcValueList() {
    // The selected container must be a LUMP for this cast; the names of its type-2 PALs are
    // gathered into addValList and then appended in one step.
    Control_LUMP lmp = (Control_LUMP) getSelectedFigKcOwner();
    Vector valList = lmp.getPermissibleValues();
    Vector addValList=new Vector();
    if (valList == null) {
      valList = new Vector();
      lmp.setPermissibleValues(valList);
      // A fresh list takes every type-2 PAL name as it is, empty names included.
      Iterator iter = lmp.getPals(2);
      while(iter.hasNext()){
        Control_PAL pl=(Control_PAL)iter.next();
        String condition=pl.getName();
        addValList.add(condition);
      }
    } else {
      Iterator iter = lmp.getPals(2);
      while(iter.hasNext()){
        Control_PAL pl=(Control_PAL)iter.next();
        String condition=pl.getName();
        // An existing list gets only non-empty names it lacks: values [a] with PALs named a, b and
        // "" gain just b.
        if(!Util.nullOrEmpty(condition)&& !valList.contains(condition)){
          addValList.add(condition);
        }
      }
    }
    if(!addValList.isEmpty()){
      valList.addAll(addValList);
    }
    lmp.setModified(true);
    updatePpcInfoPanel(lmp);
  }

  private void doEditPal(Control_PAL aPal) {
    // The dialog is modal and starts with the link's current name, description, type, delay, delay
    // unit and iterations.
    String titleString = "Editing Link";
    boolean iterative = aPal.isIterative();
    EditLinkPropertiesDialog edl = new EditLinkPropertiesDialog(this,
        titleString, true, iterative);
    edl.setPalName(aPal.getName());
    edl.setPalDesc(aPal.getDesc());
    edl.setPalType(aPal.getPalType());
    edl.setPalDelay(aPal.getDelay());
    edl.setPalDelayUnit(aPal.getDelayUnit());
    edl.setPalIterations(aPal.getIterations());

    edl.setVisible(true);
    if (edl.isOk()) {
      // The type change is applied first, before the delay text is parsed as a float; text that is
      // not a number throws NumberFormatException, and the later fields are left unchanged.
      aPal.changePalType(edl.getPalType());
      aPal.setDelay(Float.parseFloat(edl.getPalDelay()));
      aPal.setDelayUnit(edl.getPalDelayUnit());
      aPal.setIterations(edl.getPalIterations());
      aPal.setName(edl.getPalName());
      aPal.setDesc(edl.getPalDesc());
      aPal.setModified(true);

    }

  }

  private JPopupMenu rightClickMenu(String item) {
    // "PPC" gives Edit, Edit Rules, Run and Save; "PAL" gives Edit Link; "LUMP" is the "PPC" menu
    // plus add-all-conditions; any other key, such as "INFPAL", gives Edit Link plus
    // add-this-condition.
    JPopupMenu aMenu = new JPopupMenu();
    aMenu.setBorder(null);
    if (item.equals("PPC")) {
      aMenu.addSeparator();
      aMenu.add(EditPpcAction);
      aMenu.add(EditRulesAction);

      // The same two JMenuItem objects go into every popup, and a Swing component has one parent,
      // so each new menu takes them over from the previous one.
      aMenu.add(runPpcMenuItem);
      aMenu.add(savePpcMenuItem);
    } else if (item.equals("PAL")) {
      aMenu.add(EditPalAction);
    } else if (item.equals("LUMP")) {
      aMenu = rightClickMenu("PPC");
      aMenu.add(addAllPalConditionsToOwnerPkcValueListAction);
    } else {
      aMenu.add(EditPalAction);
      aMenu.add(addPalConditionToOwnerPkcValueListAction);
    }
    return aMenu;
  }

  private void layoutPpc() {
    // Re-lays out the selected container's figure, or that of the container holding a selected
    // PIDE.
    Control_IPPC aKc = getSelectedFigKcOwner();
    aKc.getFig().adjust();
  }

  private void displayPrt() {
    // Updates are suspended while the document is put into the view, then resumed so the view
    // repaints once with the new content.
    myDoc = ((FigProtocol) protocol.getFig()).getDoc();
    myDoc.setSuspendUpdates(true);
    myView.setDocument(myDoc);
    myDoc.setSuspendUpdates(false);
  }

  private void jbInit() throws Exception {

    // Builds every control, reads the setup row, creates the actions, wires menus and toolbar, and
    // lays out the split panes; any exception propagates to the constructor.
    valsList.setCellRenderer(lRender);
    // The frame is published through PrGlobals before the view, tree and dialogs are created.
    PrGlobals.myFrame = this;
    // getResource("") gives the URL of this class's package directory, and each new URL(baseUrl,
    // ...) below resolves its relative image path against that directory.
    URL baseUrl = Protean.class.getResource("");

    PrGlobals.baseUrl = baseUrl;
    myView = new ProtView();
    ppcDescTextDefault = ppcDescTextArea.getText();
    // The tree is created while Metal is active, so its UI delegates come from Metal; the look and
    // feel is then switched for the rest of the frame.
    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    ppcTree = new PpcTree();
    UIManager
        .setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

    getToolkit();
    setIconImage(Toolkit.getDefaultToolkit().getImage(
        new URL(baseUrl, "../../../../images/redball.gif")));

    // Only the first setup row is read; it supplies the browser and editor paths and the default
    // abstraction and action tool ids, and a missing row makes getString throw out of jbInit.
    PpcDb db = PrGlobals.getDb();
    ResultSet aResult = db.executeQry("Select * from setup;");

    aResult.next();

    PrGlobals.browserPath = aResult.getString("browserpath");
    PrGlobals.textEditorPath = aResult.getString("editorpath");

    PrGlobals.defaultAbsInfTool = aResult.getInt("defaultAbsInfTool");
    PrGlobals.defaultActInfTool = aResult.getInt("defaultActInfTool");

    Container contentPane = getContentPane();
    setTitle(title);

    myView.setPrimarySelectionColor(Color.GRAY);
    myView.setSecondarySelectionColor(Color.LIGHT_GRAY);

    // Sets a default port gravity of 30 for all ProtView instances, since it is a static call.
    ProtView.setDefaultPortGravity(30);
    myView.getDocument().setPaperColor(new Color(238, 238, 238));

    // the delete key removes the selected link or component
    myView.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        int t = evt.getKeyCode();
        if (t == KeyEvent.VK_DELETE) {
          deleteSomething();
        }
        return;
      }
    });

    this.addWindowListener(new WindowAdapter() {
      // Exits the whole program when the source of the closing event is this frame.
      public void windowClosing(WindowEvent event) {
        Object object = event.getSource();
        if (object == Protean.this)
          System.exit(0);
      }
    });

    // begin actions
    AppAction AboutAction = new AppAction("About", myView) {
      public void actionPerformed(ActionEvent e) {
        aboutAction();
      }
    };

    AppAction ExitAction = new AppAction("Exit", myView) {
      public void actionPerformed(ActionEvent e) {
        exitAction();
      }
    };

    EditPalAction = new AppAction("Edit Link", new ImageIcon(new URL(baseUrl,
        "../../../../images/edit.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        editPalAction();
      }
    };

    addPalConditionToOwnerPkcValueListAction = new AppAction(
        "Add PAL Condition to the Owner PKC's Value List", new ImageIcon(
            new URL(baseUrl, "../../../../images/edit.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        addPalConditionToOwnerPkcValueList();
      }
    };
    
    addAllPalConditionsToOwnerPkcValueListAction = new AppAction(
        "Add All Condition to the Owner PKC's Value List", new ImageIcon(
            new URL(baseUrl, "../../../../images/edit.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        addAllPalConditionsToOwnerPkcValueList();
      }
    };

    EditPpcAction = new AppAction("Edit", new ImageIcon(new URL(baseUrl,
        "../../../../images/edit.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        editPpcAction();
      }
    };

    pickAction = new AppAction("Pick", new ImageIcon(new URL(baseUrl,
        "../../../../images/pick.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        pickPrt(e.getModifiers());
      }
    };

    EditRulesAction = new AppAction("Edit Rules", new ImageIcon(new URL(
        baseUrl, "../../../../images/editrules.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        editRulesAction();
      }
    };

    AppAction InsertTextAction = new AppAction("Text", myView) {
      public void actionPerformed(ActionEvent e) {
        textAction();
      }
    };

    AppAction Insert3DNoteAction = new AppAction("3D Note", myView) {
      public void actionPerformed(ActionEvent e) {
        threeDNoteAction();
      }
    };

    AppAction CutAction = new AppAction("Cut", new ImageIcon(new URL(baseUrl,
        "../../../../images/Cut.gif")), myView) {
      // Enabled only when the base action is enabled and the view has a selection; Copy, Move to
      // Front and Move to Back use the same test.
      public boolean isEnabled() {
        if (super.isEnabled() && !getView().getSelection().isEmpty()) {
          return true;
        }
        return false;
      }

      public void actionPerformed(ActionEvent e) {
        myView.cut();
      }
    }; // CutAction

    AppAction CopyAction = new AppAction("Copy", new ImageIcon(new URL(
        baseUrl, "../../../../images/Copy.gif")), myView) {
      public boolean isEnabled() {
        if (super.isEnabled() && !getView().getSelection().isEmpty()) {
          return true;
        }

        return false;
      }

      public void actionPerformed(ActionEvent e) {
        myView.copy();
      }
    }; // CopyAction

    AppAction PasteAction = new AppAction("Paste", new ImageIcon(new URL(
        baseUrl, "../../../../images/Paste.gif")), myView) {
      public void actionPerformed(ActionEvent e) {
        myView.paste();
      }
    }; // PasteAction

    AppAction SelectAllAction = new AppAction("Select All", myView) {
      public void actionPerformed(ActionEvent e) {
        myView.selectAll();
      }
    };

    AppAction MoveToFrontAction = new AppAction("Move to Front", myView) {
      public boolean isEnabled() {
        if (super.isEnabled() && !getView().getSelection().isEmpty()) {
          return true;
        }
        return false;
      }

      public void actionPerformed(ActionEvent e) {
        moveToFrontAction();
      }
    };

    AppAction MoveToBackAction = new AppAction("Move to Back", myView) {
      public boolean isEnabled() {
        if (super.isEnabled() && !getView().getSelection().isEmpty()) {
          return true;
        }
        return false;
      }

      public void actionPerformed(ActionEvent e) {
        moveToBackAction();
      }
    };

    AppAction GroupAction = new AppAction("Group", myView) {
      public boolean isEnabled() {
        // Grouping needs at least two selected objects.
        if (super.isEnabled() && getView().getSelection().getNumObjects() >= 2) {
          return true;
        }
        return false;
      }

      public void actionPerformed(ActionEvent e) {
        groupAction();
      }
    };

    AppAction UngroupAction = new AppAction("Ungroup", myView) {
      public boolean isEnabled() {
        // Ungrouping needs a primary selection that is a JGoArea, the same condition ungroupAction
        // checks.
        if (super.isEnabled() && !getView().getSelection().isEmpty()
            && (getView().getSelection().getPrimarySelection() instanceof JGoArea)) {
          return true;
        }
        return false;
      }

      public void actionPerformed(ActionEvent e) {
        ungroupAction();
      }
    };

    AppAction ZoomInAction = new AppAction("Zoom In", myView) {
      public boolean isEnabled() {
        // Upper zoom limit: zoom in is enabled only while the scale is below 8.
        if (super.isEnabled() && getView().getScale() < 8) {
          return true;
        }
        return false;
      }

      public void actionPerformed(ActionEvent e) {
        zoomInAction();
      }
    };

    AppAction ZoomOutAction = new AppAction("Zoom Out", myView) {
      public boolean isEnabled() {
        // Lower zoom limit. With steps of 0.99 it is reached from scale 1 after about 203 steps.
        // View 100% below has no scale limit.
        if (super.isEnabled() && getView().getScale() > .13f) {
          return true;
        }
        return false;
      }

      public void actionPerformed(ActionEvent e) {
        zoomOutAction();
      }
    };

    AppAction ZoomNormalAction = new AppAction("View 100%", myView) {
      public boolean isEnabled() {
        if (super.isEnabled()) {
          return true;
        }
        return false;
      }

      public void actionPerformed(ActionEvent e) {
        zoomNormalAction();
      }
    };

    AppAction PrintAction = new AppAction("Print", myView) {
      public void actionPerformed(ActionEvent e) {
        myView.print();
      }
    };

    AppAction OverviewAction = new AppAction("Overview", myView) {
      public void actionPerformed(ActionEvent e) {
        overviewAction();
      }
    };

    AppAction NewProtocolAction = new AppAction("New", newicn, myView) {
      public void actionPerformed(ActionEvent e) {
        newProtcolAction();
      }
    };

    // setAction copies the action's text, icon and enabled state onto the button, so properties
    // meant to differ, such as the text "Edit" here, are set after it.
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
    // Starts disabled; enableButtons turns it on once a guideline is loaded or created.
    editPPCButton.setEnabled(false);
    editPPCButton.setToolTipText("edit the selected Component");
    savePPCButton.setToolTipText("save the selected Component");
    savePPCButton.setBackground(Color.white);
    savePPCButton.setEnabled(false);
    savePPCButton.setFont(new java.awt.Font("Dialog", 0, 9));
    savePPCButton.setBorder(null);
    savePPCButton.setPreferredSize(new Dimension(44, 46));
    savePPCButton.setText("Save");
    copyButton
        .setToolTipText("Copy the PPC & Contents to clipboard, if KC. (Shift to copy only PPC)");
    savePPCButton.setVerticalAlignment(SwingConstants.BOTTOM);
    savePPCButton.setMnemonic('S');
    savePPCButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    savePPCButton.setHorizontalTextPosition(SwingConstants.CENTER);
    savePPCButton.setIcon(saveicn);
    savePPCButton.setMargin(new Insets(0, 0, 0, 0));
    savePPCButton.addActionListener(new Protean_saveButton_actionAdapter(this));
    copyButton.addActionListener(new Protean_copyButton_actionAdapter(this));
    copyButton.setIcon(copyicn);
    copyButton.setBackground(Color.white);
    copyButton.setOpaque(true);
    copyButton.setEnabled(false);
    viewMenu.setBackground(Color.white);
    viewMenu.setOpaque(true);
    viewMenu.setMnemonic('V');
    viewMenu.setText("View");
    jitton.setToolTipText("get Just in Time queries");
    jitton.setEnabled(false);
    jitton.setBackground(Color.white);
    jitton.setText("JITton");
    jitton.setMnemonic('J');
    jitton.setIcon(new ImageIcon(new URL(baseUrl, "../../../../images/jit2.gif")));
    jitton.setDisabledIcon(new ImageIcon(new URL(baseUrl,
        "../../../../images/jit3.gif")));
    jitton.setVerticalTextPosition(SwingConstants.BOTTOM);
    jitton.setVerticalAlignment(SwingConstants.BOTTOM);
    jitton.setMargin(new Insets(0, 0, 0, 0));
    jitton.setHorizontalTextPosition(SwingConstants.CENTER);
    jitton.setBorder(null);
    jitton.setPreferredSize(new Dimension(44, 46));
    jitton.setFont(new java.awt.Font("Dialog", 0, 9));
    jitton.addActionListener(new Protean_jitton_actionAdapter(this));
    closeButton.addActionListener(new Protean_closeButton_actionAdapter(this));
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
    ReloadButton
        .addActionListener(new Protean_ReloadButton_actionAdapter(this));
    ppcTable.setFont(new java.awt.Font("Dialog", 0, 11));
    ppcTable.setAutoCreateColumnsFromModel(false);
    ppcTable.setSmartColumnWidths(true);
    ppcTable.setAutoSelection(false);
    ppcTable.setEditable(false);
    ppcTable.setEditableFocusedCellForeground(Color.red);
    ppcTable.setEditableFocusedCellBackground(Color.pink);
    ppcTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    ppcTable.setColumnSelectionAllowed(true);
    ppcTable.setIntercellSpacing(new Dimension(2, 1));
    ppcTable.setModel(ppcTableModel);
    ppcTable.setRowSelectionAllowed(false);
    ppcTable.setSelectionBackground(Color.white);
    ppcTable.setSelectionForeground(Color.black);
    ppcTable.setTableHeader(tblHdr);
    ppcTable.setRowHeaderVisible(false);

    // addRow copies the array into its own row vector, so reusing tvals for each label does not
    // change earlier rows; the nine labels fill rows 0 to 8, which updatePpcInfoPanel writes into
    // by index.
    ppcTableModel.setColumnCount(2);
    String[] tvals = new String[] { "Guideline", "" };

    ppcTableModel.addRow(tvals);
    tvals[0] = "Data Type";
    ppcTableModel.addRow(tvals);
    tvals[0] = "Can Have Null Value";
    ppcTableModel.addRow(tvals);
    tvals[0] = "Abstraction Tool";
    ppcTableModel.addRow(tvals);
    tvals[0] = "Action Tool";
    ppcTableModel.addRow(tvals);
    tvals[0] = "Disease/Condtion";
    ppcTableModel.addRow(tvals);
    tvals[0] = "Category";
    ppcTableModel.addRow(tvals);
    tvals[0] = "Term";
    ppcTableModel.addRow(tvals);
    tvals[0] = "Value Options";
    ppcTableModel.addRow(tvals);

    tblHdr.setPreferredSize(new Dimension(150, 7));
    tblHdr.setBorder(BorderFactory.createRaisedBevelBorder());
    tblHdr.setForeground(Color.lightGray);
    tblHdr.setTable(ppcTable);
    ppcInfoTableScrollPane.getViewport().setBackground(Color.white);
    ppcInfoTableScrollPane.setBorder(null);

    jMenuItem1.setText("Motif Look & Feel");
    jMenuItem1
        .addActionListener(new Protean_jMenuItem1_actionAdapter(this));
    jMenuItem2.setText("Windows Look & Feel");
    jMenuItem2
        .addActionListener(new Protean_jMenuItem2_actionAdapter(this));
    jMenuItem3.setText("Metal Look & Feel");
    jMenuItem3
        .addActionListener(new Protean_jMenuItem3_actionAdapter(this));
    ToolsMenu.setBackground(Color.white);
    ToolsMenu.setOpaque(true);
    ToolsMenu.setMnemonic('T');
    ToolsMenu.setText("Tools");
    jMenu2.setText("Prefrences");
    playSoundsCheckBoxMenuItem.setText("play sounds");
    // The menu item starts checked, while playSound is changed only when the item is clicked or
    // setPlaySound is called.
    playSoundsCheckBoxMenuItem.setSelected(true);
    playSoundsCheckBoxMenuItem
        .addActionListener(new Protean_playSoundsCheckBoxMenuItem_actionAdapter(
            this));
    editAidsOffCheckBoxMenuItem.setText("edit aids off");
    editAidsOffCheckBoxMenuItem
        .addActionListener(new Protean_editAidsOffCheckBoxMenuItem_actionAdapter(
            this));
    dontAskJustSaveCheckBoxMenuItem.setText("dont ask, just save");
    // Checked to match the initial true value of dontShowAskSaveDlg.
    dontAskJustSaveCheckBoxMenuItem.setSelected(true);
    dontAskJustSaveCheckBoxMenuItem
        .addActionListener(new Protean_dontAskJustSaveCheckBoxMenuItem_actionAdapter(
            this));
    patientButton
        .addActionListener(new Protean_patientButton_actionAdapter(this));
    patientButton.setFont(new java.awt.Font("Dialog", 0, 9));
    patientButton.setBorder(null);
    patientButton.setPreferredSize(new Dimension(44, 46));
    patientButton.setIcon(patienticn);
    patientButton.setHorizontalTextPosition(SwingConstants.CENTER);
    patientButton.setMargin(new Insets(0, 0, 0, 0));
    patientButton.setVerticalAlignment(SwingConstants.BOTTOM);
    patientButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    patientButton.setMnemonic('P');
    patientButton.setText("Patient");
    patientButton.setBackground(Color.white);
    patientButton.setToolTipText("Select a patient");
    jMenu1.setText("PPC");
    runPpcMenuItem.addActionListener(new Protean_runPpcMenuItem_actionAdapter(
        this));
    runPpcMenuItem.setActionCommand("RunAction");
    runPpcMenuItem.setIcon(runicn);
    runPpcMenuItem.setText("Run");
    // Ctrl+R runs and Ctrl+S saves the selected component, through these two items.
    runPpcMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
        KeyEvent.VK_R, java.awt.Event.CTRL_MASK, false));
    savePpcMenuItem.setActionCommand("SaveAction");
    savePpcMenuItem.setIcon(saveicn);
    savePpcMenuItem.setText("Save");
    savePpcMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
        KeyEvent.VK_S, java.awt.Event.CTRL_MASK, false));
    savePpcMenuItem
        .addActionListener(new Protean_savePpcMenuItem_actionAdapter(
            this));
    runButton.setPreferredSize(new Dimension(44, 46));
    runButton.setIcon(runicn);

    refreshPpcTreeMenuItem = new JMenuItem();
    // Ctrl+Shift+T runs the tree's own refresh action.
    refreshPpcTreeMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
        KeyEvent.VK_T, java.awt.Event.CTRL_MASK | java.awt.Event.SHIFT_MASK,
        false));
    refreshPpcTreeMenuItem.setAction(ppcTree.getRefreshAction());

    // View accelerators: Ctrl+Q for the overview, Ctrl with keypad minus and plus to zoom, and
    // Ctrl+keypad 0 for 100%.
    viewMenu.add(OverviewAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_Q,
            KeyEvent.CTRL_MASK));
    viewMenu.addSeparator();
    viewMenu.add(ZoomOutAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT,
            KeyEvent.CTRL_MASK));
    viewMenu.add(ZoomInAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_ADD,
            KeyEvent.CTRL_MASK));
    viewMenu.add(ZoomNormalAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_NUMPAD0,
            KeyEvent.CTRL_MASK));
    viewMenu.addSeparator();
    fullScreenCheckBoxMenuItem.setText("Full Screen");
    fullScreenCheckBoxMenuItem
        .addActionListener(new Protean_fullScreenCheckBoxMenuItem_actionAdapter(
            this));
    editmenu.setBackground(Color.white);
    editmenu.setOpaque(true);
    editmenu.setMnemonic('E');
    insertmenu.setBackground(Color.white);
    insertmenu.setOpaque(true);
    insertmenu.setMnemonic('I');
    helpmenu.setBackground(Color.white);
    helpmenu.setOpaque(true);
    helpmenu.setMnemonic('H');
    tabPane.setBackground(SystemColor.control);
    tabPane.setOpaque(true);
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
    literatureButton
        .addActionListener(new Protean_literatureButton_actionAdapter(this));
    mainMenuBar.setBackground(Color.white);
    mainMenuBar.setBorder(null);
    myView.setBorder(null);
    jMenuItem4.setText("Show Permissible Values of PrKCs");
    jMenuItem4
        .addActionListener(new Protean_jMenuItem4_actionAdapter(this));
    jPanel1.setLayout(verticalFlowLayout1);
    ptNameLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    ptNameLabel.setText("");
    ptIDLabel.setFont(new java.awt.Font("Dialog", 1, 12));
    ptIDLabel.setText("");
    jPanel1.setBackground(Color.white);
    jPanel2.setLayout(borderLayout1);
    jLabel1.setText("Name:");
    jLabel2.setText("ID:");
    jPanel3.setLayout(borderLayout2);
    jPanel3.setBorder(null);
    jPanel3.setOpaque(false);
    jPanel2.setBorder(null);
    jPanel2.setOpaque(false);
    skipDelaysCheckBox.setBackground(Color.white);
    skipDelaysCheckBox.setOpaque(true);
    skipDelaysCheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
    skipDelaysCheckBox.setMargin(new Insets(1, 1, 1, 1));
    skipDelaysCheckBox.setText("Skip Delays");
    skipDelaysCheckBox.setVerticalAlignment(SwingConstants.TOP);
    skipDelaysCheckBox.setVerticalTextPosition(SwingConstants.BOTTOM);
    skipDelaysCheckBox
        .addActionListener(new Protean_skipDelaysCheckBox_actionAdapter(this));
    setupMenuItem.setText("Setup...");
    setupMenuItem
        .addActionListener(new Protean_setupMenuItem_actionAdapter(this));
    debugMenu.setText("Debug");
    debugMenu.setOpaque(true);
    debugMenu.setBackground(Color.white);
    makeVisibleMenuItem.setText("make visible");
    editActionFileMenuItem.setActionCommand("Edit Action File");
    editActionFileMenuItem.setText("Edit Action File");
    editActionFileMenuItem
        .addActionListener(new Protean_editActionFileMenuItem_actionAdapter(
            this));
    makeVisibleMenuItem
        .addActionListener(new Protean_makeVisibleMenuItem_actionAdapter(
            this));
    editAbstractionFileMenuItem
        .setText("Edit Abstraction File");
    editAbstractionFileMenuItem
        .addActionListener(new Protean_editAbstractionFileMenuItem_actionAdapte(
            this));
    multiEditMenuItem.setText("Multi-Edit");
    multiEditMenuItem
        .addActionListener(new Protean_multiEditMenuItem_actionAdapter(
            this));
    jPanel4.setLayout(borderLayout3);
    jPanel5.setLayout(borderLayout4);
    valsList.setModel(valsListMdl);
    jPanel6.setLayout(borderLayout5);
    ppcDescTextArea.setFont(new java.awt.Font("Dialog", 0, 11));
    ppcDescTextArea.setEditable(false);
    ppcDescTextArea.setLineWrap(true);
    ppcDescTextArea.setWrapStyleWord(true);
    newButton.setPreferredSize(new Dimension(44, 46));
    pickButton.setPreferredSize(new Dimension(44, 46));
    helpButton.setPreferredSize(new Dimension(44, 46));
    jMenuItem5.setToolTipText("access the tutorial on the web");
    jMenuItem5.setText("Tutorial");
    jMenuItem5
        .addActionListener(new Protean_jMenuItem5_actionAdapter(this));
    viewMenu.add(jMenuItem1);
    viewMenu.add(jMenuItem2);
    viewMenu.add(jMenuItem3);
    viewMenu.addSeparator();
    viewMenu.add(fullScreenCheckBoxMenuItem);
    viewMenu.addSeparator();
    viewMenu.add(jMenuItem4);
    viewMenu.add(refreshPpcTreeMenuItem);
    helpButton.addActionListener(new Protean_helpButton_actionAdapter(this));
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
    // setAction comes after setText, so the action's own name and icon replace what was set above,
    // while the tooltip set on the next line still applies.
    pickButton.setAction(pickAction);
    pickButton.setToolTipText("Select a Guideline");
    newButton.setFont(new java.awt.Font("Dialog", 0, 9));
    newButton.setBorder(null);
    newButton.setHorizontalTextPosition(SwingConstants.CENTER);
    newButton.setMargin(new Insets(0, 0, 0, 0));
    newButton.setVerticalAlignment(SwingConstants.BOTTOM);
    newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    newButton.setMnemonic('K');
    newButton.setBackground(Color.white);
    newButton.setAction(NewProtocolAction);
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
    editRulesButton
        .addActionListener(new Protean_editRulesButton_actionAdapter(
            this));
    mainMenuBar.add(viewMenu);
    mainMenuBar.add(editmenu);
    editmenu.setText("Edit");
    editmenu.add(CutAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_X,
            KeyEvent.CTRL_MASK));
    editmenu.add(CopyAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_C,
            KeyEvent.CTRL_MASK));
    editmenu.add(PasteAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_V,
            KeyEvent.CTRL_MASK));
    editmenu.add(SelectAllAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_A,
            KeyEvent.CTRL_MASK));
    editmenu.addSeparator();
    editmenu.add(MoveToFrontAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_F,
            KeyEvent.CTRL_MASK));
    editmenu.add(MoveToBackAction).setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_B,
            KeyEvent.CTRL_MASK));
    editmenu.addSeparator();
    editmenu.add(GroupAction);
    editmenu.add(UngroupAction);
    mainMenuBar.add(editmenu);
    insertmenu.setText("Insert");
    insertmenu.add(Insert3DNoteAction);
    insertmenu.add(InsertTextAction);
    helpmenu.setText("Help");
    helpmenu.add(AboutAction);
    mainMenuBar.add(helpmenu);
    mainMenuBar.add(ToolsMenu);
    mainMenuBar.add(debugMenu);
    setJMenuBar(mainMenuBar);
    // The left side of splitPn holds splitPn2 (tree above, info tabs below) and the right side
    // holds tabPane, whose first tab is the diagram view.
    splitPn = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    splitPn2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    splitPn2.setDividerSize(5);
    splitPn.setDividerSize(6);
    splitPn.setOneTouchExpandable(true);
    splitPn2.setBorder(null);
    splitPn.setBorder(null);
    contentPane.setLayout(new BorderLayout());
    // In a horizontal split, JSplitPane.TOP places the component on the left, the same as LEFT.
    splitPn.add(splitPn2, JSplitPane.TOP);
    splitPn.add(tabPane, JSplitPane.BOTTOM);
    tabPane.addTab("Guideline", myView);
    tabPane.addTab("Demographics", demoPane);
    tabPane.addTab("Encounters", new JPanel());

    tabPane.addTab("History", histPane);
    histPane.setTabPlacement(SwingConstants.BOTTOM);
    histPane.addTab("Past History", new JPanel());
    histPane.addTab("Family History", new JPanel());
    histPane.addTab("Personal History", new JPanel());
    histPane.addTab("Present Illness History", new JPanel());

    tabPane.addTab("Examination", examPane);
    examPane.setTabPlacement(SwingConstants.BOTTOM);
    examPane.addTab("General Exam", new JPanel());
    examPane.addTab("CVS Exam", new JPanel());
    examPane.addTab("Resp. Exam", new JPanel());
    examPane.addTab("Neuro. Exam", new JPanel());
    examPane.addTab("Abdom. Exam", new JPanel());
    

    tabPane.addTab("Drugs", new JPanel());
    tabPane.addTab("Surgery", new JPanel());
    tabPane.addTab("Laboratory", new JPanel());
    tabPane.addTab("Radiology", new JPanel());
    tabPane.addTab("Other Diagnostic", new JPanel());
    tabPane.addTab("Other Treatment", new JPanel());

    // A fresh scroll pane replaces the one made at field initialisation before the tree goes into
    // it.
    treeScrollPane = new JScrollPane();
    treeScrollPane.getViewport().add(ppcTree, null);
    splitPn2.setTopComponent(treeScrollPane);
    splitPn2.setBottomComponent(ppcInfoTabbedPane);
    splitPn2.setMinimumSize(new Dimension(120, 400));
    splitPn2.setPreferredSize(new Dimension(120, 400));
    contentPane.add(splitPn, BorderLayout.CENTER);
    splitPn.setContinuousLayout(true);

    closeButton.setIcon(new ImageIcon(new URL(baseUrl,
        "../../../../images/closeFile.gif")));
    closeButton.setMnemonic('C');
    closeButton.setText("Close");
    closeButton.setBackground(Color.white);
    closeButton.setToolTipText("Close current Guideline");
    helpButton.setIcon(new ImageIcon(new URL(baseUrl,
        "../../../../images/help.gif")));

    helpButton.setMnemonic('H');
    helpButton.setText("tutorial");
    helpButton.setBackground(Color.white);
    helpButton.setToolTipText("access the tutorial on the web");
    runButton.setToolTipText("run current Guideline");
    runButton.setActionCommand("Run");
    runButton.setBackground(Color.white);
    runButton.setText("Run");
    runButton.addActionListener(new Protean_runButton_actionAdapter(this));
    runButton.setEnabled(false);
    runButton.setMnemonic('R');
    editRulesButton.setIcon(new ImageIcon(new URL(baseUrl,
        "../../../images/editrules.gif")));

    // Toolbar order: New, Pick, Run, Edit, Rules, Save, Close, tutorial, JITton, Reload, Patient,
    // Literature, the patient panel, Skip Delays, Copy.
    this.getContentPane().add(toolBar, BorderLayout.NORTH);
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

    toolBar.add(patientButton, null);
    toolBar.add(literatureButton, null);

    toolBar.add(jPanel1, null);
    toolBar.add(skipDelaysCheckBox, null);
    toolBar.add(copyButton, null);

    jPanel3.add(jLabel2, BorderLayout.WEST);
    jPanel3.add(ptIDLabel, BorderLayout.CENTER);
    jPanel1.add(jPanel2, null);
    jPanel2.add(ptNameLabel, BorderLayout.CENTER);
    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel1.add(jPanel3, null);

    ToolsMenu.add(jMenu2);
    ToolsMenu.add(setupMenuItem);
    ToolsMenu.add(multiEditMenuItem);
    jMenu2.add(dontAskJustSaveCheckBoxMenuItem);
    jMenu2.add(editAidsOffCheckBoxMenuItem);
    jMenu2.add(playSoundsCheckBoxMenuItem);
    jMenu1.add(runPpcMenuItem);
    jMenu1.add(savePpcMenuItem);
    demoPane.getViewport().add(jTable2, null);
    debugMenu.add(editActionFileMenuItem);
    debugMenu.add(editAbstractionFileMenuItem);
    debugMenu.add(makeVisibleMenuItem);
    // The info tabs are Main (the property table), Values (the permissible values list) and
    // Description.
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
    contentPane.validate();

    // Divider positions are set after validate, in pixels: 164 for the tree and 240 for the left
    // pane.
    splitPn2.setDividerLocation(164);
    splitPn.setDividerLocation(240);
  }

  // deletes the selected link, or else the selected component
  void deleteSomething() {
    // A selected link is deleted by the LUMP that owns it; anything else goes through deletePpc.
    JGoObject obj = (JGoObject) myView.getSelection().getPrimarySelection();
    if (obj instanceof FgPal) {
      FgPal palfg = (FgPal) obj;
      palfg.getOwner().getOwner().deletePal(palfg.getOwner());
    } else {
      deletePpc();
    }
  }

  public void deletePpc() {
    // The protocol itself is never deleted, and that includes the case where nothing is selected;
    // other components are removed by their owning container.
    Control_PPC ppc = (Control_PPC) getSelectedFigRootOwner();
    if (ppc != protocol) {
      ppc.getOwnerKC().deletePpc(ppc);
    }
  }

  private void close() {
    // Order matters: the database is closed and protocol cleared first, so that ppcUnselected
    // later takes its no-protocol branch and resets the table; owned windows, including the
    // overview and edit dialogs, are disposed and the document emptied.
    PrGlobals.dbClose();
    // clean out protocol tree
    protocol = null;
    Window[] wins = getOwnedWindows();
    for (int i = 0; i < wins.length; i++) {
      wins[i].dispose();
    }

    if (myDoc != null) {
      myDoc.deleteContents();
    }

    myView.getDocument().setPaperColor(new Color(238, 238, 238));

    savePPCButton.setEnabled(false);
    runButton.setEnabled(false);
    editPPCButton.setEnabled(false);
    editRulesButton.setEnabled(false);
    closeButton.setEnabled(false);
    copyButton.setEnabled(false);
    ReloadButton.setEnabled(false);
    literatureButton.setEnabled(false);
    ppcUnselected();

    setTitle(title);

  }

  private void updatePpcInfoPanel(Control_PPC ppc) {

    // Returns at once when no guideline is open, so nothing here runs against a closed protocol.
    if (protocol == null) { // prt can be closed

      return;
    }
    this.valsListMdl.removeAllElements();

    // Rows 0 to 7 are written by index: type and name, value type, the null flag as text,
    // abstraction tool, action tool, disease, category and term.
    ppcTableModel.setValueAt(ppc.getPPC_TypeInEnglish(), 0, 0);
    ppcTableModel.setValueAt(ppc.getName(), 0, 1);
    ppcTableModel.setValueAt(ppc.getValueType(), 1, 1);
    ppcTableModel.setValueAt(ppc.isNullValuePossible() + "", 2, 1);
    
    if (ppc instanceof Control_IPPC) {
      String classname = ((Control_IPPC) ppc).getAbsInferenceToolClass();
      if (classname == null) {
        classname = "null";
      } else {
        // Only the simple class name is shown: "org.x.RuleTool" becomes "RuleTool", and a name
        // without a dot stays whole, since lastIndexOf returns -1 and the substring starts at 0.
        classname = classname.substring(classname.lastIndexOf('.') + 1);
      }
      ppcTableModel.setValueAt(classname, 3, 1);
    } else {
      ppcTableModel.setValueAt("", 3, 1);
    }
    if (ppc instanceof Control_LUMP) {
      String classname = ((Control_LUMP) ppc).getActInferenceToolClass();
      if (classname == null) {
        classname = "null";
      } else {
        classname = classname.substring(classname.lastIndexOf('.') + 1);
      }
      ppcTableModel.setValueAt(classname, 4, 1);
    } else {
      ppcTableModel.setValueAt("", 4, 1);
    }
    // The disease row always shows the protocol's disease, whichever component is displayed.
    ppcTableModel.setValueAt(protocol.getDisease(), 5, 1);
    ppcTableModel.setValueAt(ppc.getCategory(), 6, 1);

    ppcTableModel.setValueAt(ppc.getTerm(), 7, 1);
    
    // remove the value rows of the previous ppc
    int x = ppcTableModel.getRowCount();
    // Removes rows from the end down to index 9, so a 12-row table loses rows 11, 10 and 9 and
    // keeps the nine label rows.
    for (int i = x - 1; i > 8; i--) {
      ppcTableModel.removeRow(i);
    }

    // Only String-typed components list their values, each both as a Values tab item and as a
    // "value" row in the table.
    if (ppc.getValueType().equals("String")) {
      Vector values = ppc.getPermissibleValues();
      if (values != null && !values.isEmpty()) {
        Iterator iter = values.iterator();
        while (iter.hasNext()) {
          String aVal = iter.next() + "";
          Object[] v = new Object[] { "value",aVal };
          this.valsListMdl.addElement(aVal);
          ppcTableModel.addRow(v);
        }
      }
    }
    ppcDescTextArea.setText(ppc.getDescription());

  }

  private void savePpc() {
    // Saves the selected component, or the protocol when nothing is selected.
    Control_PPC aPpc = getSelectedFigRootOwner();
    aPpc.save();
  }

  void literatureButton_actionPerformed(ActionEvent e) {
    // Opens the selected component's URL, or the protocol's when nothing is selected, with the
    // configured browser command.
    try {
      Runtime.getRuntime().exec(
          commandLine(PrGlobals.browserPath, getSelectedFigRootOwner().getAssoUrl()));
    } catch (Exception exc) {
      exc.printStackTrace();
    }

  }

  /**
   * Splits the configured program line into its words and appends the given
   * argument as one single word.
   */
  private static String[] commandLine(String program, String argument) {
    // Splits the program text on whitespace and adds the argument as one last element: "browser
    // -new" with "a b" gives ["browser", "-new", "a b"]; a program path that contains spaces is
    // split too, and String.valueOf turns a null program or argument into the text "null".
    StringTokenizer st = new StringTokenizer(String.valueOf(program));
    String[] cmd = new String[st.countTokens() + 1];
    for (int i = 0; st.hasMoreTokens(); i++) {
      cmd[i] = st.nextToken();
    }
    cmd[cmd.length - 1] = String.valueOf(argument);
    return cmd;
  }

  public Vector getChangedPPCs() {
    return changedPPCs;
  }

  public void setChangedPPCs(Vector changedPPCs) {
    this.changedPPCs = changedPPCs;
  }

  void jMenuItem4_actionPerformed(ActionEvent e) {

  }

  void showValuesButton_actionPerformed(ActionEvent e) {
    // toggles the permissible values in the label of the selected KC
    Control_PPC appc = getSelectedFigKcOwner();
    JGoText label = appc.getFig().getFigLabel();
    String name = appc.getName();
    if (name.equals(label.getText())) {
      String vals = "";
      for (Iterator iter = appc.getPermissibleValues().iterator(); iter
          .hasNext();) {
        Object val = iter.next();
        vals += "; " + val;
      }
      // Each value is added with a "; " prefix and the first two characters are then dropped:
      // values a and b give "; a; b" and then "a; b"; an empty list gives an empty string, and the
      // label becomes the name followed by " []".
      vals = vals.length() < 2 ? vals : vals.substring(2, vals.length());
      label.setText(name + " [" + vals + "]");
    } else {
      label.setText(name);
    }
  }

  public boolean isPlaySound() {
    return this.playSound;
  }

  public void setPlaySound(boolean playSound) {
    this.playSound = playSound;
  }

  void playSoundsCheckBoxMenuItem_actionPerformed(ActionEvent e) {
    // Keeps playSound in step with the menu check box.
    if (playSoundsCheckBoxMenuItem.isSelected()) {
      playSound = true;
    } else {
      playSound = false;
    }
  }

  public ProtView getMyView() {
    return myView;
  }

  public boolean isSkipDelays() {
    return skipDelays;
  }

  void skipDelaysCheckBox_actionPerformed(ActionEvent e) {
    // Keeps skipDelays in step with the toolbar check box.
    if (skipDelaysCheckBox.isSelected()) {
      skipDelays = true;
    } else {
      skipDelays = false;
    }
  }

  public void setupMenuItem_actionPerformed(ActionEvent e) {
    // The setup dialog is centred on the frame with the same arithmetic as the other dialogs.
    SetupDialog dlg = new SetupDialog(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
        (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setVisible(true);
  }

  void editActionFileMenuItem_actionPerformed(ActionEvent e) {
    try {
      // Opens the action rules file under "user/" in the configured text editor; the selection
      // must resolve to a LUMP for the cast to hold.
      Runtime.getRuntime().exec(
          commandLine(PrGlobals.textEditorPath, "user/"
              + ((Control_LUMP) getSelectedFigKcOwner()).getActRulesFile()));
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  void editAbstractionFileMenuItem_actionPerformed(ActionEvent e) {

    try {
      // Same as the action-file handler, but for the abstraction rules file, which every container
      // type has.
      Runtime.getRuntime().exec(
          commandLine(PrGlobals.textEditorPath, "user/"
              + (getSelectedFigKcOwner()).getAbsRulesFile()));
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
  
  void multiEditMenuItem_actionPerformed(ActionEvent e) {
    // Opens the multi-edit window on the selected component, or on the protocol when nothing is
    // selected.
    MultiEdit me=new MultiEdit();
    me.setMyPpc(getSelectedFigRootOwner());
    me.setVisible(true);
    
  }

  void jMenuItem5_actionPerformed(ActionEvent e) {
    tutorial();
    
  }

  /**
   * getter method for version
   * @return String version
   */
  public static String getVersion() {
    return version;
  }

  /**
   * getter method for dates of copyrights
   * @return String - copyrightyears
   */
  public static final String getCopyrightYears() {
    return copyrightYears;
  }

}

/**
 * Forwards the Save button's events to savePPCButton_actionPerformed; every adapter below follows
 * this pattern, keeping the frame it was built with and calling one package-private handler on it.
 */
class Protean_saveButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_saveButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.savePPCButton_actionPerformed(e);
  }
}

/**
 * Routes the Rules button to editRulesButton_actionPerformed, which opens the editor chosen by the
 * container's abstraction tool.
 */
class Protean_editRulesButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_editRulesButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editRulesButton_actionPerformed(e);
  }
}

class Protean_runButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_runButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.runButton_actionPerformed(e);
  }
}

class Protean_helpButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_helpButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.helpButton_actionPerformed(e);
  }
}

/**
 * Routes the Copy button, Shift modifier included, to copyButton_actionPerformed.
 */
class Protean_copyButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_copyButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.copyButton_actionPerformed(e);
  }
}

class Protean_closeButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_closeButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.closeButton_actionPerformed(e);
  }
}

/**
 * Routes the JITton button to jitton_actionPerformed.
 */
class Protean_jitton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_jitton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jitton_actionPerformed(e);
  }
}

class Protean_ReloadButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_ReloadButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.ReloadButton_actionPerformed(e);
  }
}

/**
 * These three adapters route the look-and-feel menu items to their three handlers.
 */
class Protean_jMenuItem1_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_jMenuItem1_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}

class Protean_jMenuItem2_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_jMenuItem2_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}

class Protean_jMenuItem3_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_jMenuItem3_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem3_actionPerformed(e);
  }
}

/**
 * Routes the edit-aids check box item to the handler that hides or restores the left panes.
 */
class Protean_editAidsOffCheckBoxMenuItem_actionAdapter implements
    java.awt.event.ActionListener {

  Protean adaptee;

  Protean_editAidsOffCheckBoxMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editAidsOffCheckBoxMenuItem_actionPerformed(e);
  }
}

class Protean_playSoundsCheckBoxMenuItem_actionAdapter implements
    java.awt.event.ActionListener {

  Protean adaptee;

  Protean_playSoundsCheckBoxMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.playSoundsCheckBoxMenuItem_actionPerformed(e);
  }
}

class Protean_dontAskJustSaveCheckBoxMenuItem_actionAdapter implements
    java.awt.event.ActionListener {

  Protean adaptee;

  Protean_dontAskJustSaveCheckBoxMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.dontAskJustSaveCheckBoxMenuItem_actionPerformed(e);
  }
}

class Protean_patientButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_patientButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.patientButton_actionPerformed(e);
  }
}

class Protean_runPpcMenuItem_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_runPpcMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.runPpcMenuItem_actionPerformed(e);
  }
}

class Protean_savePpcMenuItem_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_savePpcMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.savePpcMenuItem_actionPerformed(e);
  }
}

/**
 * Routes the Full Screen check box item to the handler that swaps the view in and out of the tab
 * pane.
 */
class Protean_fullScreenCheckBoxMenuItem_actionAdapter implements
    ActionListener {

  Protean adaptee;

  Protean_fullScreenCheckBoxMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.fullScreenCheckBoxMenuItem_actionPerformed(e);
  }
}

/**
 * Routes the Literature button to the handler that opens the associated URL in the browser.
 */
class Protean_literatureButton_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_literatureButton_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.literatureButton_actionPerformed(e);
  }
}

class Protean_jMenuItem4_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_jMenuItem4_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem4_actionPerformed(e);
  }
}

class Protean_skipDelaysCheckBox_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_skipDelaysCheckBox_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.skipDelaysCheckBox_actionPerformed(e);
  }
}

class Protean_setupMenuItem_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_setupMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.setupMenuItem_actionPerformed(e);
  }
}

/**
 * Routes the Edit Action File debug item to its handler.
 */
class Protean_editActionFileMenuItem_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_editActionFileMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editActionFileMenuItem_actionPerformed(e);
  }
}

class Protean_makeVisibleMenuItem_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_makeVisibleMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.makeVisibleMenuItem_actionPerformed(e);
  }
}

/**
 * Routes the Edit Abstraction File debug item to its handler.
 */
class Protean_editAbstractionFileMenuItem_actionAdapte implements
    ActionListener {

  Protean adaptee;

  Protean_editAbstractionFileMenuItem_actionAdapte(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editAbstractionFileMenuItem_actionPerformed(e);
  }
}

class Protean_multiEditMenuItem_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_multiEditMenuItem_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.multiEditMenuItem_actionPerformed(e);
  }
}

/**
 * Routes the Tutorial help item to the same tutorial launcher the toolbar help button uses.
 */
class Protean_jMenuItem5_actionAdapter implements ActionListener {

  Protean adaptee;

  Protean_jMenuItem5_actionAdapter(Protean adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem5_actionPerformed(e);
  }
}
