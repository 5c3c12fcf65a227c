/*
 * Shows a tree of PPC entries read from the database and lets the user drag a leaf out of it to
 * the main frame. The hidden root holds three fixed new-entry leaves, followed by one branch each
 * filled from the LUMP, LUME and PIDE tables; by default only rows with publish = 1 are loaded.
 * Dragging a ppcInfo leaf starts a copy drag whose text is its type followed by its id. Drop
 * events this listener receives are passed to PrGlobals.myFrame.dragStopped. A popup menu item
 * rebuilds the model, and with Shift held it also loads unpublished rows.
 */
package org.torravel.protean;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class PpcTree
    extends JTree
    implements DragGestureListener, DragSourceListener,
        DropTargetListener {

    //a drg src to initiate a drag
    private DragSource myDragSource;
    //a drg gesture recgnzr to trigger a drag upon a gesture (mouse drg etc).
    private DragGestureRecognizer myRecognizer;

    /**
     * The popup menu holds only the refresh item, added at the end of jbInit.
     */
    JPopupMenu clkMenu = new JPopupMenu();
    JMenuItem refreshPpcTreeMenuItem = new JMenuItem();
    AppAction refreshAction;

  /**
   * jbInit reads PrGlobals.myFrame.myView, so the main frame must exist first; if jbInit throws,
   * the error is printed and the refresh action, menu item and selection listener are not set up,
   * though the mouse listener already is.
   */
  public PpcTree() {
    this.setModel(new DefaultTreeModel(
        createNodes(false)));
    this.setCellRenderer(new MyTreeCellRenderer());
    // The root is hidden and handles are shown, so the three new-entry leaves and the three
    // branches appear as top-level rows.
    this.setRootVisible(false);
    this.setShowsRootHandles(true);
    this.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);

    myDragSource = new DragSource();
    myRecognizer = myDragSource.
                   createDefaultDragGestureRecognizer(this, DnDConstants.
                   ACTION_COPY_OR_MOVE, this);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * All three new-entry leaves share the id ###new###, so dragging the first one carries the text
   * LUMP###new###.
   */
  private DefaultMutableTreeNode createNodes(boolean all) {
    DefaultMutableTreeNode top = new DefaultMutableTreeNode("");
    DefaultMutableTreeNode branch = null;
    DefaultMutableTreeNode leaf = null;
    //Add Empty LUMP,LUME and PIDE
    leaf = new DefaultMutableTreeNode(new ppcInfo(
	    "New Process KC", "A new process KC", "###new###", "LUMP"));
    top.add(leaf);
    leaf = new DefaultMutableTreeNode(new ppcInfo(
	    "New Atomic KC", "A new Atomic KC", "###new###", "LUME"));
    top.add(leaf);
    leaf = new DefaultMutableTreeNode(new ppcInfo(
	    "New Data Element", "A new Data Element", "###new###", "PIDE"));
    top.add(leaf);


    branch = new DefaultMutableTreeNode("Process KCs");
    top.add(branch);
    populateBranch(all, branch, "LUMP");

    branch = new DefaultMutableTreeNode("Atomic KCs");
    top.add(branch);
    populateBranch(all, branch, "LUME");

    branch = new DefaultMutableTreeNode("Data Elements");
    top.add(branch);
    populateBranch(all, branch, "PIDE");

    return top;
  }

    /**
     * The table name comes from ppcType, one of the three fixed names passed by createNodes; with
     * all false the query for LUMP is Select name, ID, Description from LUMP where publish = 1;
     */
    private void populateBranch(boolean all,
                                DefaultMutableTreeNode branch, String ppcType) {
        PpcDb db = PrGlobals.getDb();
        String qry = "Select name, ID, Description from " + ppcType;
        if (!all)
        {
            qry += " where publish = 1;";
        }
        ResultSet aResult = db.executeQry(qry);

        try
        {
            while (aResult.next()) {
                addLeaf(branch, aResult, ppcType);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // executeQry leaves its statement open, so both the result set and the statement
                // that made it are closed here.
                Statement st = aResult.getStatement();
                aResult.close();
                if (st != null)
                    st.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

    }

    private void addLeaf(DefaultMutableTreeNode branch, ResultSet aResult,
                         String type) throws SQLException {
        String ppcNm = aResult.getString("name");
        String ppcId = aResult.getString("ID");
        // Rows with a null or empty name or ID are skipped, so a branch can have fewer leaves than
        // its table has rows.
        if (!Util.nullOrEmpty(ppcNm) && !Util.nullOrEmpty(ppcId))
        {
            DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(new ppcInfo(
                ppcNm,aResult.getString("description"), ppcId,type));
            branch.add(leaf);
        }
    }
	public void dragGestureRecognized(DragGestureEvent dge) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                      getLastSelectedPathComponent();

        if (node == null)
          return;

        Object nodeInfo = node.getUserObject();
        // A branch with no children is also a leaf, but its user object is a String, so the
        // instanceof test keeps it from starting a drag.
        if (node.isLeaf() && nodeInfo instanceof ppcInfo) {
            PrGlobals.myFrame.setDraggingPreBuiltPpc(true);

            ppcInfo ppc = (ppcInfo) nodeInfo;
            // Type and id are joined with no separator: type PIDE with id 42 gives PIDE42.
            myDragSource. startDrag(dge, DragSource.DefaultCopyDrop,
									new StringSelection((ppc.getType() + ppc.getId())),
									this);
        }
    }

	/**
	 * All drag source and drop target callbacks except drop are empty.
	 */
	public void dragEnter(DragSourceDragEvent dsde) {
	  }

	public void dragOver(DragSourceDragEvent dsde) {
	  }

	public void dropActionChanged(DragSourceDragEvent dsde) {
	  }

	public void dragExit(DragSourceEvent dse) {
	  }

	public void dragDropEnd(DragSourceDropEvent dsde) {
	  }

	public void dragEnter(DropTargetDragEvent dtde) {
	  }

	public void dragOver(DropTargetDragEvent dtde) {
	  }

	public void dropActionChanged(DropTargetDragEvent dtde) {
	  }

	public void dragExit(DropTargetEvent dte) {
	  }

	public void drop(DropTargetDropEvent dtde)  {
		// The whole drop is handed to the main frame, which receives the raw event.
		PrGlobals.myFrame.dragStopped(dtde);
	  }

    private void jbInit() throws Exception {
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                this_mouseClicked(e);
            }
        });

         // The icon path is resolved relative to the Protean class's package, unlike the absolute
         // /images/ paths used for the dialog icons.
         refreshAction = new AppAction("Refresh PPC Tree", new ImageIcon(Protean.class.getResource("../../../images/reload.gif")), PrGlobals.myFrame.myView)
         {
             public void actionPerformed(ActionEvent e) {
                 refreshAction(e);
             }
         };

        refreshPpcTreeMenuItem.setAccelerator(KeyStroke.
                                              getKeyStroke(KeyEvent.VK_T, 3, false));
        refreshPpcTreeMenuItem.setAction(refreshAction);
        refreshPpcTreeMenuItem.setToolTipText("Load the PPC tree again. Shift to also load the hidden (unpublished) PPCs availble on your system");
        // Selection changes go to this_valueChanged.
        this.addTreeSelectionListener(new TreeSelectionListener(){
            public void valueChanged(TreeSelectionEvent e) {
                this_valueChanged(e);
            }
        });

        clkMenu.add(refreshPpcTreeMenuItem);
    }

    void this_mouseClicked(MouseEvent e) {
        // The popup shows only when the event's modifier mask equals 4 exactly, so holding any
        // extra modifier during the click stops it.
        if (e.getModifiers() == 4)
            clkMenu.show(this, e.getX(), e.getY());
    }

    // with Shift held, unpublished PPCs are loaded too
    void refreshAction(ActionEvent e) {
        boolean all = false;
        // Only bit 1 of the action's modifiers is tested; the tree is then rebuilt from the
        // database and replaces the current model.
        if( (e.getModifiers() & 1) != 0 )
            all = true;
        this.setModel(new DefaultTreeModel(createNodes(all)));
    }

    public AppAction getRefreshAction(){
        return refreshAction;
    }

    void this_valueChanged(TreeSelectionEvent e) {
        // Selecting a ppcInfo leaf sets the same frame flag that dragGestureRecognized sets and
        // prints the entry to standard output.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                      getLastSelectedPathComponent();

        if (node == null)
          return;

        Object nodeInfo = node.getUserObject();
        if (node.isLeaf() && nodeInfo instanceof ppcInfo) {
            PrGlobals.myFrame.setDraggingPreBuiltPpc(true);

            ppcInfo ppc = (ppcInfo) nodeInfo;
            System.out.println("ppc : " + ppc  );
        }
    }
}
