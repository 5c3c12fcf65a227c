package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.ResultSet;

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
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;
import org.torravel.protean.view.ProtView;
import org.torravel.util.ErrMessage;

/**
 * This application provides access to the major functions in the test and
 * development environment for protocol programming: creating protocols,
 * importing and exporting protocols and associated information, picking
 * existing protocols and running them.
 */
public class Protean extends JFrame {
  private static final Logger logger = Logger.getLogger(Protean.class);

  // Section: Fields

  private MyListRenderer lRender = new MyListRenderer();
  /**
   * Backs valsList once jbInit attaches it.
   */
  private DefaultListModel valsListMdl = new DefaultListModel();

  /**
   * Assigned as the last step of jbInit.
   */
  private ErrMessage errwin;

  //...............  stuff for the Menu  ..................................
  private static final ImageIcon reloadicn = new ImageIcon(Protean.class.
      getResource("/reload.png"));
  private static final ImageIcon saveicn = new ImageIcon(Protean.class.getResource(
      "/save.gif"));
  private static final ImageIcon runicn = new ImageIcon(Protean.class.getResource(
      "/run.png"));
  private static final ImageIcon liticn = new ImageIcon(Protean.class.getResource(
      "/literature.gif"));
  private static final ImageIcon newicn = new ImageIcon(Protean.class.getResource(
      "/new.png"));
  private static final ImageIcon copyicn = new ImageIcon(Protean.class.
      getResource("/copy.gif"));
  private static final ImageIcon upicn = new ImageIcon(Protean.class.getResource(
      "/up_1.gif"));
  private static final ImageIcon downicn = new ImageIcon(Protean.class.
      getResource("/down_1.gif"));
  private static final ImageIcon undoIcn = new ImageIcon(Protean.class.
      getResource("/undoMenu.gif"));
  private static final ImageIcon redoIcn = new ImageIcon(Protean.class.
      getResource("/redoMenu.gif"));

  private ProtView myView;
  private JSplitPane splitPn;
  private JSplitPane splitPn2;

  private JMenuBar mainMenuBar = new JMenuBar();

  private JMenu helpmenu = new JMenu();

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
  private JButton closeButton = new JButton();
  private JButton helpButton = new JButton();
  private JButton runButton = new JButton();
  private JButton editRulesButton = new JButton();
  private JButton editPPCButton = new JButton();
  private JButton savePPCButton = new JButton();
  private JButton copyButton = new JButton();
  private JMenu viewMenu = new JMenu();
  private JMenu editMenu = new JMenu("Edit");
  private JButton jitton = new JButton();
  private JButton ReloadButton = new JButton();

  private JScrollPane ppcInfoTableScrollPane = new JScrollPane();
  /**
   * The 5 by 2 model created here is replaced by ppcTableModel in jbInit.
   */
  private JTable ppcTable = new JTable(5, 2);

  private JMenuItem jMenuItem1 = new JMenuItem();
  private JMenuItem jMenuItem2 = new JMenuItem();
  private JMenuItem jMenuItem3 = new JMenuItem();

  private JMenu toolsMenu = new JMenu();

  private JMenu jMenu2 = new JMenu();
  private JCheckBoxMenuItem playSoundsCheckBoxMenuItem = new JCheckBoxMenuItem();
  private JCheckBoxMenuItem dontAskJustSaveCheckBoxMenuItem = new
      JCheckBoxMenuItem();

  private JMenu jMenu1 = new JMenu();
  private JMenuItem runPpcMenuItem = new JMenuItem();
  private JMenuItem savePpcMenuItem = new JMenuItem();
  private JMenuItem refreshPpcTreeMenuItem = new JMenuItem();
  private JMenuItem promoteMenuItem = new JMenuItem();
  private JMenuItem demoteMenuItem = new JMenuItem();
  private JMenuItem undoMenuItem = new JMenuItem();
  private JMenuItem redoMenuItem = new JMenuItem();
  private JCheckBoxMenuItem fullScreenCheckBoxMenuItem = new JCheckBoxMenuItem();

  /**
   * Applied to the frame by setTitle in jbInit.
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

  private Control_Protocol protocol;
  private JButton literatureButton = new JButton();
  private JMenuItem jMenuItem4 = new JMenuItem();
  private JPanel jPanel1 = new JPanel();
  private JCheckBox skipDelaysCheckBox = new JCheckBox();
  private JMenuItem setupMenuItem = new JMenuItem();
  private JMenu debugMenu = new JMenu();
  private JMenuItem editActionFileMenuItem = new JMenuItem();
  private JMenuItem editAbstractionFileMenuItem = new JMenuItem();
  private JMenuItem makeVisibleMenuItem = new JMenuItem();
  private JPanel jPanel4 = new JPanel();

  /**
   * Establishes components and sets the Actions
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    logger.debug("Protean.jbinit..................................... entering method");

    // The Frame does not close by default; closing is handled by the window listener
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    valsList.setCellRenderer(lRender);

    // The frame is published before any action is built because the Comment action opens its
    // dialog on PrGlobals.myFrame.
    PrGlobals.myFrame = this;
    // getResource("") resolves to the directory of Protean's own package, not the classpath root.
    PrGlobals.baseUrl = Protean.class.getResource("");
    myView = createGraph();
    myView.setHandleSize(0);

    // Metal is the active look and feel only while ppcTree is constructed. The look and feel is
    // switched again right after that.
    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

    ppcTree = new PpcTree(engine);

     // Every component created from here on picks up the Windows look and feel, while ppcTree
     // keeps the Metal delegates it was built with. A Swing component keeps the UI delegate it was
     // created with until updateUI is called, so moving this line changes how the tree looks.
     // Where the Windows look and feel is unsupported, setLookAndFeel throws and jbInit ends here.
     UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");


     URL imageURL = Protean.class.getResource("/logo.png");
    Image image = Toolkit.getDefaultToolkit().getImage(imageURL);
    this.setIconImage(image);

    // Only the first row of setup is read. jbInit relies on that row existing, since the getters
    // read the current row.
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

    PpcNode rootNode = null;

    Container pane = getContentPane();
    setTitle(title);

    // These shortcuts work only while myView has keyboard focus. The listener is not registered on
    // the frame.
    myView.addKeyListener(new KeyAdapter() {
      //Listen for delete and the Ctrl shortcuts on the graph
      public void keyPressed(KeyEvent e) {

        int keyCode = e.getKeyCode();
        // Delete acts whatever modifier keys are held.
        if (keyCode == KeyEvent.VK_DELETE)
          deleteSomething();

        // getModifiers() must equal CTRL_MASK exactly, so Ctrl combined with Shift or Alt does not
        // trigger undo, redo or reordering.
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

    // Needed because DO_NOTHING_ON_CLOSE leaves all closing to this listener.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        if (we.getSource() == Protean.this) {
          int closeResult = close();
          // A close() result of 2 or -1 leaves the frame open. With DO_NOTHING_ON_CLOSE the window
          // stays up unless exitAction runs, and any other result reaches it.
          if (closeResult == 2 || closeResult == -1) { //cancelled
            // take no action
          }
          else
            exitAction(); // do whatever we need, then exit.
        }
      }
    });

    // Built without an icon; it is added to the Help menu.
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
      // The dialog is placed at the Comment button's screen position, which exists only while that
      // button is showing.
      RunTimeTextDialog dlg = new RunTimeTextDialog(PrGlobals.myFrame,true, protocol, rttButton.getLocationOnScreen(),PrGlobals.myFrame);
      // The dialog is modal (second constructor argument true), so setVisible blocks until it
      // closes and getText then reads the final text.
      dlg.setVisible(true);
      protocol.setRuntimeNotes(dlg.getText());
      }
    };

    EditRulesAction = new AppAction("Edit Rules",
                    new ImageIcon(Protean.class.getResource("/editrules.png")),myView) {
      // The rules action counts as enabled only while the current protocol is saved. Components
      // bound to an action read isEnabled() when setAction binds them and when the action fires an
      // "enabled" property change.
      public boolean isEnabled() {
        return (super.isEnabled() && protocol.isSaved());
      }

      public void actionPerformed(ActionEvent e) {
        editRulesAction();
      }
    };

    CutAction = new AppAction("Cut", new ImageIcon(Protean.class.getResource("/cut.gif")),myView) {
      // Cut, Copy, Move to Front and Move to Back are enabled only while the view has a selected
      // cell.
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
        // Selects every descendant of every root cell in the view.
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

    AppAction zoomInAction = new AppAction("Zoom In", myView) {
      public boolean isEnabled() {
        // Zoom In is allowed while the scale is below 8. Zoom Out requires a scale above 0.13.
        return (super.isEnabled() && getView().getScale() < 8);
      }

      public void actionPerformed(ActionEvent e) {
        zoomInAction();
      }
    };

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
        // View 100% shares Zoom Out's lower bound, so it is disabled once the scale is 0.13 or
        // less.
        return (super.isEnabled() && getView().getScale() > 0.13f);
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
    // The action is bound first, so the text, enabled state and tooltip set below override what
    // setAction copies from EditPpcAction. The button starts disabled whatever the action reports.
    editPPCButton.setAction(EditPpcAction);
    editPPCButton.setMargin(new Insets(0, 0, 0, 0));
    editPPCButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editPPCButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    editPPCButton.setMnemonic('E');
    editPPCButton.setVerticalAlignment(SwingConstants.BOTTOM);
    editPPCButton.setText("Edit");
    editPPCButton.setBorder(null);
    // Toolbar buttons share a 44 by 46 pixel preferred size. Style 0 is Font.PLAIN, giving 9-point
    // plain Dialog text under the icon.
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
    // Cells are spaced 2 pixels apart horizontally and 1 pixel vertically.
    ppcTable.setIntercellSpacing(new Dimension(2, 1));
    ppcTable.setModel(ppcTableModel);
    ppcTable.setRowSelectionAllowed(false);

    // The table's original 5 by 2 model was replaced by ppcTableModel, so the two columns are
    // first created here.
    ppcTableModel.setColumnCount(2);

    // The renderer and widths go on the TableColumn that setColumnCount created. Any later change
    // to the model's column structure rebuilds the columns and drops these settings, so this block
    // must stay after that call.
    TableColumn ppcTableCol = ppcTable.getColumnModel().getColumn(0);
    ppcTableCol.setHeaderValue("");
    // Column 0 is capped at 114 pixels. With AUTO_RESIZE_SUBSEQUENT_COLUMNS the value column takes
    // the remaining width.
    ppcTableCol.setMaxWidth(114);
    ppcTableCol.setPreferredWidth(114);
    ppcTableCol.setCellRenderer(new TableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {

        JLabel col1label;
        // Values in column 0 must be non-null because toString() is called on them. An empty label
        // is drawn as a right-aligned " - ". A new JLabel is built every time a cell is painted.
        if (value.toString().equals("")) {
          col1label = new JLabel(" - ");
          col1label.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else {
          col1label = new JLabel(" " + value);
        }
        // Style 1 is Font.BOLD, so column 0 reads as 11-point bold Dialog. The grey background is
        // painted only because the label is made opaque.
        col1label.setFont(new java.awt.Font("Dialog", 1, 11));
        col1label.setBackground(new Color(238,238,238));
        col1label.setOpaque(true);
        return col1label;
      }
    });

    ppcTable.getColumnModel().getColumn(1).setHeaderValue("");

    // A disabled table ignores mouse input, so it serves only as a display of the labels and
    // values.
    ppcTable.setEnabled(false);

    // DefaultTableModel.addRow copies the array into a new Vector, so later writes to tempRow do
    // not change rows already added. Column 1 stays "" in every row. The order of these calls
    // fixes each label's row index, from 0 for "Guideline" to 8 for "Values:".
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
    // The white viewport fills the space below the nine rows.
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
    // Both preferences start selected.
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

        runButton.setPreferredSize(new Dimension(44, 46));
        runButton.setIcon(runicn);
        refreshPpcTreeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
                                InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false));
        refreshPpcTreeMenuItem.setAction(ppcTree.getRefreshAction());

// add(Action) returns the JMenuItem it creates, so the accelerator is set on that item, not on the
// action.
viewMenu.add(overviewAction).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));

viewMenu.addSeparator();
   // VK_SUBTRACT, VK_ADD and VK_NUMPAD0 are numeric keypad keys. The main-row minus, plus and 0
   // keys do not zoom.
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
        jMenuItem4_actionPerformed(e);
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


    // setAction copies the action's name, icon, tooltip and enabled state onto the button,
    // replacing values set on it earlier. Anything meant to override the action, such as the
    // enabled flags and tooltips below, must be set after this call.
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
    // Menu bar order follows the add calls: View, Edit, Help, Tools, Debug.
    mainMenuBar.add(viewMenu);

    helpmenu.setText("Help");
    helpmenu.add(aboutMenuAction);

    mainMenuBar.add(editMenu);
    mainMenuBar.add(helpmenu);

    mainMenuBar.add(toolsMenu);
    mainMenuBar.add(debugMenu);
    setJMenuBar(mainMenuBar);
    // splitPn places the left column beside the graph. splitPn2 stacks the tree above the info
    // tabs.
    splitPn = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    splitPn2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    // The inner divider is 4 pixels thick and the outer one 8.
    splitPn2.setDividerSize(4);
    splitPn.setDividerSize(8);
    // One-touch arrows collapse or restore the left column with a single click.
    splitPn.setOneTouchExpandable(true);
    splitPn2.setBorder(null);
    splitPn.setBorder(null);
    pane.setLayout(new BorderLayout());

    // In a horizontal split, TOP counts as the left side and BOTTOM as the right. This puts the
    // tree and info tabs to the left of the graph.
    splitPn.add(splitPn2, JSplitPane.TOP);

    // The graph gets its own scroll pane, so it scrolls independently of the tree.
    JScrollPane sp = new JScrollPane();
    sp.getViewport().add(myView);
    splitPn.add(sp, JSplitPane.BOTTOM);

    myView.setBorder(BorderFactory.createEtchedBorder());

    // This replaces the scroll pane created at field initialization, which is never shown.
    treeScrollPane = new JScrollPane();
    treeScrollPane.getViewport().add(ppcTree, null);
    splitPn2.setTopComponent(treeScrollPane);
    splitPn2.setBottomComponent(ppcInfoTabbedPane);

    // The outer divider cannot make the left column narrower than 120 pixels.
    splitPn2.setMinimumSize(new Dimension(120, 400));
    splitPn2.setPreferredSize(new Dimension(120, 400));

    pane.add(splitPn, BorderLayout.CENTER);

    // The panes are laid out again while the divider is dragged, not only when it is released.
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

    getContentPane().add(toolBar, BorderLayout.NORTH);

    // Toolbar order, left to right, follows these add calls.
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

    // jPanel1 has no maximum size set, so in the toolbar's box layout it absorbs spare width and
    // pushes the checkbox and copy button to the right end.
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
    // The info pane's tabs appear as Main, Values, Description.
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
    // Positions are in pixels. The tree gets the top 164 pixels of the left column, and the left
    // column starts 240 pixels wide.
    splitPn2.setDividerLocation(164);
    splitPn.setDividerLocation(240);

    // errwin stays null until this point. Nothing earlier in jbInit uses it.
    errwin = new ErrMessage(myView);
    
  }//end jbInit method


}
