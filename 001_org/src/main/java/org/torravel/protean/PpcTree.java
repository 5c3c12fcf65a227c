/*
 * Shows the available PPCs as a Swing tree with a hidden root. The root holds three "new" template
 * leaves, then Process KC, Atomic KC and Data Element branches filled from the database through
 * the engine's PpcDb. Dragging a selected leaf starts a copy drag whose text payload is the type
 * followed by the ID, and the main frame is told that a prebuilt PPC is being dragged. A
 * right-click popup with a Ctrl+Shift+T item rebuilds the whole model, adding unpublished rows
 * when Shift is held. Building the tree runs one query per branch plus one lookup per row.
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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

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

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;

// a tree to display the PPCs in the DB. This is on top left corner and the
// PPCs can be dragged from it.
public class PpcTree extends JTree implements
    DragGestureListener, DragSourceListener, DropTargetListener {
    static final Logger logger = Logger.getLogger(PpcTree.class);    
    private DragSource myDragSource;
    /**
     * Turns mouse drags on this tree into copy-or-move gestures reported to dragGestureRecognized.
     */
    private DragGestureRecognizer myRecognizer;
    /**
     * Right-click popup; it holds only the refresh item added in jbInit.
     */
    JPopupMenu clkMenu = new JPopupMenu();
    JMenuItem refreshPpcTreeMenuItem = new JMenuItem();
    /**
     * Exposed through getRefreshAction so other controls can share the same refresh behaviour.
     */
    AppAction refreshAction;
    private Engine engine;

    /**
     * Starts with published rows only. Selection may span several paths, but dragging and
     * selection handling use only the last selected node. jbInit needs PrGlobals.myFrame already
     * set; if it throws, the error is printed and the find action is not installed.
     */
    public PpcTree(Engine engine) {
        this.engine = engine;
           setModel(new DefaultTreeModel(createNodes(false)));
           setCellRenderer(new MyTreeCellRenderer());
        setRootVisible(false);
        setShowsRootHandles(true);
        getSelectionModel().setSelectionMode(
            TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        myDragSource = new DragSource();
        myRecognizer = myDragSource.createDefaultDragGestureRecognizer(
            this, DnDConstants.ACTION_COPY_OR_MOVE, this);
        try {
            jbInit();
            new TreeFindAction().install(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Creates the set of PPC nodes and returns the root node
    private DefaultMutableTreeNode createNodes(boolean showUnpublished) {
        DefaultMutableTreeNode rt = new DefaultMutableTreeNode("");
        DefaultMutableTreeNode process = null;
        DefaultMutableTreeNode atomic = null;

        // Start with new units node
        rt.add(new DefaultMutableTreeNode(
            new ppcInfo("New Process KC", "A new process KC", "###new###",  "LUMP")));
        rt.add(new DefaultMutableTreeNode(
               new ppcInfo("New Atomic KC", "A new Atomic KC", "###new###", "LUME")));
        rt.add(new DefaultMutableTreeNode(
               new ppcInfo("New Data Element", "A new Data Element", "###new###", "PIDE")));

        process = new DefaultMutableTreeNode("Process KCs");
        rt.add(process);
        populateBranch(showUnpublished, process, "LUMP");

        atomic = new DefaultMutableTreeNode("Atomic KCs");
        rt.add(atomic);
        populateBranch(showUnpublished, atomic, "LUME");

        DefaultMutableTreeNode dataelements = new DefaultMutableTreeNode("Data Elements");
                rt.add(dataelements);
                populateBranch(showUnpublished, dataelements, "PIDE");

        return rt;
    }

    /**
     * Reads name, ID and Description from the table named by ppcType, restricted to published rows
     * unless showUnpublished is true. For PIDE the query is replaced by a join across the
     * dataelements schema, so the publish filter does not apply there. Each row becomes a leaf
     * through addLeaf.
     */
    private void populateBranch(boolean showUnpublished, DefaultMutableTreeNode branch, String ppcType) {
        logger.debug("ppcType -> " + ppcType);
            PpcDb dbCon = engine.getDb(false);

        String sql = "Select name, ID, Description from " + ppcType;
        if (!showUnpublished) {
            sql += " where `publish` = 1;";
        }

        if(ppcType.equals("PIDE")){
        	logger.debug("Setting query for Data Elements");
        	sql = "select c.preferredname as name, a.ID, a.description " +
        			"from dataelements.DataElement a, dataelements.dataelementcorepart b, dataelements.administrable c " +
        			"where a.property = b.id and b.id = c.id" ;
        }


        ResultSet r = dbCon.executeQry(sql);

        try {
            while (r.next()) {
                addLeaf(branch, r, ppcType);
            }
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
    }

    /**
     * Labels each leaf "objectclass-name". It looks up the preferred name of the data element's
     * object class by the row's ID, using the PpcDb's separate connection and opening it when
     * needed. The lookup runs for every type, not only PIDE. With no match, or a failed lookup,
     * dim stays empty: name "Dose" then gives "-Dose", while a match "Drug" gives "Drug-Dose".
     */
    private void addLeaf(DefaultMutableTreeNode branch,
        ResultSet r,
        String type) throws SQLException {

        String name = r.getString("name");
        String id = r.getString("ID");

        String sql = "select c.preferredname as name " +
    			"from dataelements.DataElement a, dataelements.dataelementcorepart b, dataelements.administrable c " +
    			"where a.objectclass = b.id and b.id = c.id and a.id = ?" ;

    	String dim = "";
    	PpcDb db = engine.getDb(false);
    	if (db.connection == null) {
    		db.getConnection();
    	}
    	if (db.connection != null) {
    		PreparedStatement ps = null;
    		try {
    			ps = db.connection.prepareStatement(sql);
    			ps.setString(1, id);
    			ResultSet r1 = ps.executeQuery();
    			if(r1.next()){
    				dim = r1.getString("name");
    			}
    		} catch (SQLException se) {
    			logger.error("problems with SQL execution: " + "\n\t Query: " + sql
    					+ "\n\t Error Message: " + se.getMessage());
    		} finally {
    			// Closing the prepared statement also closes r1 under JDBC.
    			if (ps != null) {
    				try {
    					ps.close();
    				} catch (SQLException se) {
    					logger.error(se.getMessage());
    				}
    			}
    		}
    	}

        // The hyphen is always present, so theName is never empty here.
        String theName = dim+"-"+name;

        if (!Util.nullOrEmpty(theName) && !Util.nullOrEmpty(id)) {
            branch.add(new DefaultMutableTreeNode(
               new ppcInfo(theName, r.getString("description"), id, type)));
        }
    }

    // DragGestureListener.dragGestureRecognized
    public void dragGestureRecognized(DragGestureEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.
            getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        Object nodeInfo = node.getUserObject();

        if (node.isLeaf()) {
            PrGlobals.myFrame.setDraggingPreBuiltPpc(true);
            ppcInfo ppc = (ppcInfo)nodeInfo;

            myDragSource.startDrag(e, DragSource.DefaultCopyDrop,
                                   new StringSelection(ppc.getType() +
                ppc.getId()), this);
        }
    } // end of dragGestureRecognized method

    // null DragSourceListener methods
    public void dragEnter(DragSourceDragEvent e) {}

    public void dragOver(DragSourceDragEvent e) {}

    public void dropActionChanged(DragSourceDragEvent e) {}

    public void dragExit(DragSourceEvent e) {}

    public void dragDropEnd(DragSourceDropEvent e) {}

    // null DropTargetListener methods
    public void dragEnter(DropTargetDragEvent e) {}

    public void dragOver(DropTargetDragEvent e) {}

    public void dropActionChanged(DropTargetDragEvent e) {}

    public void dragExit(DropTargetEvent e) {}

    // DropTargetListener.drop
    public void drop(DropTargetDropEvent e) {
        PrGlobals.myFrame.dragStopped(e);
    }

    /**
     * The refresh action is built with PrGlobals.myFrame.getMyView(), so the main frame must exist
     * before this tree is constructed.
     */
    private void jbInit() throws Exception {
        this.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    this_mouseClicked(e);
                }
            });

        // Create reload action
        ImageIcon reload = new ImageIcon(Protean.class.getResource("/reload.png"));
        refreshAction = new AppAction("Refresh PPC Tree", reload,
            PrGlobals.myFrame.getMyView()) {
                public void actionPerformed(ActionEvent e) {
                    PpcTree.this.refreshAction(e);
                }
            };

        // Create refresh PPC menu item
        refreshPpcTreeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
            VK_T, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false));
        refreshPpcTreeMenuItem.setAction(refreshAction);
        refreshPpcTreeMenuItem.setToolTipText(
            "Load the PPC tree again. Shift" +
            " to also load the hidden (unpublished) PPCs availble on your system");
        addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    this_valueChanged(e);
                }
            });
        clkMenu.add(refreshPpcTreeMenuItem);
    }

    void this_mouseClicked(MouseEvent e) {
        // Exact equality with BUTTON3_MASK means the popup opens only for a right click made with
        // no modifier keys held.
        if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
            clkMenu.show(this, e.getX(), e.getY());
        }
    } // end of mouseClicked method

    /**
     * A null event counts as no Shift. Replacing the model discards the current expansion and
     * selection, so the tree reappears collapsed.
     */
    void refreshAction(ActionEvent e) {
        logger.debug("Actionevent e -> " +e);
        boolean showUnpublished = false;
        if (e != null && (e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            showUnpublished = true;
        }


        // rebuild the tree with a new model
        this.setModel(
            new DefaultTreeModel(createNodes(showUnpublished)));
    }
    public AppAction getRefreshAction() {
        return refreshAction;
    }
    /**
     * Selecting a leaf sets the frame's dragging flag just as a drag start does, then logs the
     * node's ppcInfo; clearing the selection returns early.
     */
    void this_valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)this.
            getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        Object nodeInfo = node.getUserObject();

        if (node.isLeaf()) {
            PrGlobals.myFrame.setDraggingPreBuiltPpc(true);
            ppcInfo ppc = (ppcInfo)nodeInfo;
            logger.debug("ppc : " +ppc);
        }
    }


}
