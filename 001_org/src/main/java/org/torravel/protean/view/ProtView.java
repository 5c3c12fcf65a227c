/*
 * Displays the part-whole graph of figs in a JGraph component and turns mouse, drag-and-drop and
 * model-change events into calls on the application frame held in PrGlobals.myFrame. Hover
 * tracking (processMoveAndDrag, evaluateGreenAreaFlag, setPCSize) keeps the fig under the pointer
 * in new_selected and shows a translucent band cell, glc, when the pointer is within 10 pixels
 * outside that fig's edges. The inner marquee handler starts a green preview edge from that band
 * and calls newLink when the mouse is released over another band. Control-drags and shift-drags
 * move or copy a fig's owner into the fig under the pointer, sharing initPoint, controlDragFig and
 * firstControlDrag between mouseDragged and mouseReleased. graphChanged pushes plain moves of a
 * selected fig onto the frame's stack, and mouseReleased then calls adjust on the dragged fig and
 * its ancestors.
 */
package org.torravel.protean.view;

import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.apache.log4j.Logger;
import org.jgraph.JGraph;
import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.ParentMap;
import org.torravel.engine.Engine;
import org.torravel.protean.AppAction;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.LinksEditor;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.protean.Util;
import org.torravel.view.jgraphx.ProteanCellViewFactory;
import org.torravel.view.jgraphx.ProteanGraphUI;
import org.torravel.view.jgraphx.ProteanSelectionModel;
import org.torravel.view.jgraphx.TimerCell;

/**
 * JGraph view for Protean.
 * <p>
 * View class derived from JGraph used for display of KC-PPC part-whole graphs.
 * </p>
 */
public class ProtView extends JGraph implements DropTargetListener, MouseMotionListener,
		MouseListener, GraphModelListener

{
	
	private static final Logger logger = Logger.getLogger(ProtView.class);

	// owner KC of the fig from which the user is dragging a link
	private Control_IPPC ownerKcOfdraggingFromPort;
	
	/**
	 * Object that paste and dropPpc insert; copy and cut set it, and so does the first event of a
	 * control- or shift-drag over a selected FgRoot.
	 */
	private Control_PPC copyPpc;

	// fig currently hovered by the mouse
	private FgRoot new_selected;

	/**
	 * Result of the last evaluateGreenAreaFlag call. The marquee handler reads it to decide
	 * whether a press starts a link instead of the normal JGraph press handling.
	 */
	boolean mouse_in_green_area = false;

	// cell drawn as the green area around the hovered fig
	DefaultGraphCell glc;

	/**
	 * Set by every mouse drag. graphChanged records dragFig only while this is true, and
	 * mouseReleased clears it after the adjust pass.
	 */
	private boolean manualAction = false;

	/**
	 * Parent fig of the selected cell, captured by graphChanged during a manual drag;
	 * mouseReleased calls adjust on it and on each ancestor, then clears it.
	 */
	private FgRoot dragFig = null;

	/**
	 * Set by the marquee handler's isForceMarqueeEvent to the top cell under the pointer, PAL
	 * edges included. The selection listener and graphChanged read it, not the event's own cells.
	 */
	private Object selectedFig;

	// Global variable for the source Cell from which a link is being drawn
	private Object sourceCellGlobal;

	// Valid green Action flag
	private boolean validGA = true;
	
	/**
	 * Guards most of the debug logging; with it false, only the unconditional log call in
	 * updateProtocolModel still builds its message.
	 */
	boolean DEBUG = false;
	/**
	 * Always this view, assigned in the constructor, so graph.x() and x() reach the same object.
	 */
	JGraph graph;

	/**
	 * True between gestures; the first drag event of a gesture captures copyPpc and initPoint, and
	 * mouseReleased sets it back to true.
	 */
	boolean firstControlDrag = true;
	/**
	 * Selection cell at the latest drag event; mouseReleased reads it to decide the control-drag
	 * move or the shift-drop, then clears it.
	 */
	DefaultGraphCell controlDragFig;
	/**
	 * Pointer position at the first drag event, in component coordinates. Release handlers
	 * subtract it to find how far the pointer moved from the dragged fig's corner.
	 */
	Point2D initPoint;
	/**
	 * Selected fig seen changing in graphChanged outside stack replay and control-drag;
	 * mouseReleased refreshes its view bounds and then clears it.
	 */
	FgRoot relocatedFig;
	Rectangle2D relocatedBounds;
	/**
	 * Set while a control-drag move or a shift-drop of a FgRoot is applied so that graphChanged
	 * skips recording. graphChanged clears it at the end of every event, so it filters only the
	 * next model change.
	 */
	boolean figControlDragged = false;

	/**
	 * Passed to each Control_PAL that newLink creates.
	 */
	private Engine engine;
	
	
	public ProtView(GraphLayoutCache cache, Engine engine) {
		super(cache);
		
		this.engine = engine;

		// Installs the custom UI before the listeners and the cell view factory are set up.
		setUI(new ProteanGraphUI());

		this.invalidate();
		this.graph = this;
		// Turn on Tooltips
		ToolTipManager.sharedInstance().registerComponent(this);

		this.setBackground(new Color(238, 238, 238));

		// The DropTarget constructor already registers this as its single allowed listener, so
		// adding it again throws TooManyListenersException. The catch ignores only that exception,
		// matched by its toString, which is the bare class name when there is no message.
		DropTarget dt = new DropTarget(this, this);
		try {
			dt.addDropTargetListener(this);
		} catch (Exception e) {
			if (!(e.toString().equals("java.util.TooManyListenersException"))) {
				e.printStackTrace();
			}
		}

		this.addMouseMotionListener(this);
		this.addMouseListener(this);
		this.getModel().addGraphModelListener(this);
		// createMarqueeHandler returns the inner MyMarqueeHandler, which handles link drawing and
		// right-button presses.
		this.setMarqueeHandler(createMarqueeHandler());
		// Stops cells from being dragged to negative coordinates.
		this.setMoveBelowZero(false);

		// Cell views for inserted cells, including the band cell and its optional PKC view class,
		// come from this factory.
		getGraphLayoutCache().setFactory(new ProteanCellViewFactory());

		this.setXorEnabled(false);
		this.setAntiAliased(true);

		ProteanSelectionModel selectionModel =  new ProteanSelectionModel(this);  
		setSelectionModel(selectionModel);

		// autosize figures on value change so that they don't overlap each
		// other like tiles
		this.graph.getGraphLayoutCache().setAutoSizeOnValueChange(true);

		this.setCloneable(true);
		// SELECTION_STROKE is a static field of GraphConstants, so the 2-pixel stroke applies to
		// every JGraph in the process, not just this one.
		GraphConstants.SELECTION_STROKE = new BasicStroke(2);
		this.setLockedHandleColor(Color.BLACK);
		this.setHighlightColor(Color.BLACK);

		 // On every selection change, refreshes the enabled state of all actions. If selectedFig,
		 // set by the marquee handler just before the change, is a FgRoot, that fig is told it
		 // gained selection; otherwise the frame is told that the root returned by getPrt is
		 // selected.
		 getSelectionModel().addGraphSelectionListener(new GraphSelectionListener() {

			public void valueChanged(GraphSelectionEvent arg0) {
				if (DEBUG)
					logger
							.debug("Proview.valueChanged...............Entering method..... manualaction="
									+ manualAction + " dragFig=" + dragFig);

				AppAction action = PrGlobals.myFrame.CutAction;
				AppAction.updateAllActions();

				if (selectedFig instanceof FgRoot) {
					if (DEBUG)
						logger
								.debug("Proview.valueChanged............FgRoot Selected = "
										+ selectedFig);

					((FgRoot) selectedFig).gainedSelection();

				} else {
					
					PrGlobals.myFrame.ppcSelected(PrGlobals.myFrame.getPrt());
				}
			}

		});

	}

	
	/**
	 * called when the graph model changes
	 */
	public void graphChanged(GraphModelEvent e) {

		// During a manual drag, the parent of the selected cell is the fig to adjust on release.
		// The cast requires that parent to be a FgRoot or null.
		if (selectedFig != null) {
			FgRoot fig = (FgRoot) getModel().getParent(selectedFig);
			if ((fig != null) && (manualAction == true))
				dragFig = fig;
		}

		// Only changed cells that are FgRoot are examined; edges, ports and the band cell pass
		// through untouched.
		Object[] changedObjects = (Object[]) e.getChange().getChanged();
		for (int i = 0; i < changedObjects.length; i++) {
			if (changedObjects[i] instanceof FgRoot) {
				FgRoot fig = (FgRoot) changedObjects[i];

				/***************************************************************************
				 * get the attributes of the fig from the model via the event
				 **************************************************************************/
				AttributeMap newFigAttributes;
				AttributeMap oldFigAttributes;
				Map attributesNew = e.getChange().getAttributes();
				Map attributesOld = e.getChange().getPreviousAttributes();

				// Both attribute maps must be present, so an event with no attribute edits (a
				// plain insert or remove) records nothing.
				if ((attributesNew != null) && (attributesOld != null)) {

					// Each map holds only the attributes that changed for this cell; if one side
					// has no bounds, its x, y, width and height all read as 0.
					newFigAttributes = (AttributeMap) attributesNew.get(changedObjects[i]);
					oldFigAttributes = (AttributeMap) attributesOld.get(changedObjects[i]);

					/*********************************************************************
					 * get the new coordinates of the figure from the event
					 ********************************************************************/
					int newX = (int) (GraphConstants.getBounds(newFigAttributes) == null ? 0
							: GraphConstants.getBounds(newFigAttributes).getX());
					int newY = (int) (GraphConstants.getBounds(newFigAttributes) == null ? 0
							: GraphConstants.getBounds(newFigAttributes).getY());

					/*********************************************************************
					 * get the old coordinates of the figure from the event
					 ********************************************************************/
					int oldX = (int) (GraphConstants.getBounds(oldFigAttributes) == null ? 0
							: GraphConstants.getBounds(oldFigAttributes).getX());
					int oldY = (int) (GraphConstants.getBounds(oldFigAttributes) == null ? 0
							: GraphConstants.getBounds(oldFigAttributes).getY());

					/************************************************************************
					 * get the new size of the fig
					 ***********************************************************************/
					int newHeight = (int) (GraphConstants.getBounds(newFigAttributes) == null ? 0
							: GraphConstants.getBounds(newFigAttributes).getHeight());
					int newWidth = (int) (GraphConstants.getBounds(newFigAttributes) == null ? 0
							: GraphConstants.getBounds(newFigAttributes).getWidth());

					/************************************************************************
					 * get the old size of the fig
					 ***********************************************************************/
					int oldHeight = (int) (GraphConstants.getBounds(oldFigAttributes) == null ? 0
							: GraphConstants.getBounds(oldFigAttributes).getHeight());
					int oldWidth = (int) (GraphConstants.getBounds(oldFigAttributes) == null ? 0
							: GraphConstants.getBounds(oldFigAttributes).getWidth());

					if (graph.isCellSelected(fig)) {
					}

					// Any change to a selected fig, moved or not, marks it for a view-bounds
					// refresh on release, unless the stack is replaying or a control-drag is in
					// progress.
					if (graph.isCellSelected(fig) && !PrGlobals.myFrame.stackActionFlag
							&& (!figControlDragged))
						relocatedFig = fig;

					// a selected fig was moved without being resized: record it on the stack
					if (((Math.abs(oldX - newX) != 0) || (Math.abs(oldY - newY) != 0))
							&& (Math.abs(newHeight - oldHeight) <= 1)
							&& (Math.abs(newWidth - oldWidth) <= 1) && graph.isCellSelected(fig)
							&& !PrGlobals.myFrame.stackActionFlag && (!figControlDragged)) {

						// Example: bounds changing from (40,60,100,50) to (55,60,100,51) count as
						// a move, since x changed by 15 and the height change of 1 is within
						// tolerance; a 2-pixel size change counts as a resize and is not recorded.
						HashMap param = new HashMap();

						param.put("Relocated Object bounds", GraphConstants.getBounds(newFigAttributes));

						// Snapshot of the fig's subtree and its parent link, so a later stack
						// action can restore the structure.
						param.put("PM", storeFigReference(fig));

						ArrayList parentList1 = new ArrayList();

						// Owner chain from the fig owner's KC up to the top, nearest first; the
						// loop ends when getOwnerKC returns null.
						Control_PPC parentPPC = fig.getOwner().getOwnerKC();
						while (parentPPC != null) {
							parentList1.add(parentPPC);

							parentPPC = parentPPC.getOwnerKC();
						}
						param.put("Parent Structure", parentList1);

						// Pushed with action code 5 on the owner; the owner is marked modified
						// only after the push.
						PrGlobals.myFrame.stack.doAction(5, fig.getOwner(), param);
						(fig.getOwner()).setModified(true);
					}

				}
			}
		}

		// Cleared here, so a control-drag or shift-drop suppresses recording for just one model
		// event.
		if (figControlDragged == true)
			figControlDragged = false;

	}

	public Control_IPPC getOwnerKcOfdraggingFromPort() {
		return ownerKcOfdraggingFromPort;
	}

	
	/**
	 * Called from the constructor to install the handler.
	 */
	protected BasicMarqueeHandler createMarqueeHandler() {

		return new MyMarqueeHandler();
	}

//////////////////////////////////////////
	
////DRAG-DROP INTERFACE////////////////

	
//////////////////////////////////////////
	
	public void drop(DropTargetDropEvent event) {

		if (DEBUG)
			logger
					.debug("Protview.drop................    dropped something on JGraph on coordinates="
							+ event.getLocation());

		// Tracks whether acceptDrop was called, so a failure after acceptance ends with
		// dropComplete(false) instead of rejectDrop.
		boolean accepted = false;
		try {
			DataFlavor stringFlavor = DataFlavor.stringFlavor;
			// Only string transfers are handled; any other flavor falls through to rejectDrop.
			if (event.isDataFlavorSupported(stringFlavor)) {
				Object o = event.getTransferable().getTransferData(stringFlavor);

				event.acceptDrop(event.getDropAction());
				accepted = true;
				Protean prot = (Protean) getFrame();

				// Dropped on an existing fig
				Point p = event.getLocation();

				// dnd=true lifts a DE fig to its parent, so a drop onto a DE lands on the fig that
				// contains it.
				DefaultGraphCell fig1 = (DefaultGraphCell) getTopFig(p, true, false);

				if (DEBUG)
					logger
							.debug("Protview.drop................. detected a drop on fig=" + fig1);

				// The drop point is passed in component coordinates, without fromScreen
				// conversion.
				prot.setDefaultLocation(p); // set this location where to add
											// the dropped fig
				prot.setDropTargetFig(fig1); // set the Figure on which the
												// object is to be dropped

				if (prot.isDraggingPreBuiltPpc() != true) {

					// The string is matched against the toString of each registered AppAction, and
					// the first match runs with a null event; with no match nothing is inserted,
					// but the drop is still reported as complete.
					String s = (String) o;
					Vector temp1 = AppAction.allActions();
					for (int i = 0; i < temp1.size(); i++) {
						AppAction action = (AppAction) temp1.elementAt(i);
						if (action.toString().equals(s)) {
							action.actionPerformed(null);
							break;
						}
					}
				} else {
					String s = (String) o;
					// For a pre-built PPC, the first four characters are the type and the rest is
					// passed as the identifier. A shorter string throws, and the exception handler
					// ends the accepted drop as failed.
					String ppcType = s.substring(0, 4);
					// Example: the string "ABCDxyz" gives the type "ABCD" and inserts with the
					// identifier "xyz".
					prot.insertPpc(s.substring(4), ppcType, null);
				}

				// Returning here skips the fallback below, which handles only unsupported flavors
				// and exceptions.
				event.dropComplete(true);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (accepted)
			event.dropComplete(false);
		else
			event.rejectDrop();
	}

	/**
	 * Drag enter, over, exit and action changes are ignored; only drop acts.
	 */
	public void dragEnter(DropTargetDragEvent event) {
	}

	public void dragExit(DropTargetEvent event) {
	}

	public void dragOver(DropTargetDragEvent event) {
	}

	public void dropActionChanged(DropTargetDragEvent event) {
	}

	public Frame getFrame() {
		Component c = getParent();
		// Walks up the parent chain until it finds an Applet or a Frame.
		while (c != null && !(c instanceof Applet)
				&& !(c instanceof Frame)) {
			c = c.getParent();
		}
		// Returns null when the chain runs out or stops at an Applet.
		if (c == null || !(c instanceof Frame)) {
			return null;
		}
		return (Frame) c;
	}
/////////////////////////////////////////////
	
/////////Link Creation code here/////
////////////////////////////////////////
	
	public void newLink(FgRoot f1, FgRoot f2) {
		// The source fig's owner must be a Control_IPPC; its owner KC becomes the owner of the
		// link.
		Control_IPPC ippc1 = (Control_IPPC) f1.getOwner();
		String f1id = f1.getOwner().getId();
		String f2id = f2.getOwner().getId();

		boolean disableWholeComponentName = false;

		// Equal owner ids mean a link from a fig to itself; the editor is then opened with
		// whole-component naming disabled.
		if (f1id.equals(f2id))
			disableWholeComponentName = true;
		LinksEditor le = new LinksEditor(getFrame(), "Editing Link",
				disableWholeComponentName);
		le.setVisible(true);
		// Nothing is created when the editor is not confirmed; the editor is disposed either way.
		if (le.isOk()) {
			Control_PAL lc = new Control_PAL(engine);
			lc.setNewlyCreated(true);
			lc.setStartIppcId(f1id);
			lc.setEndIppcId(f2id);
			lc.setPalType(le.getPalType());
			lc.setName(le.getPalName());
			lc.setDesc(le.getPalDesc());
			lc.setIterations(le.getPalIterations());
			// A delay that is not a number makes parseFloat throw NumberFormatException before the
			// link is attached to any owner.
			lc.setDelay(Float.parseFloat(le.getPalDelay()));
			lc.setDelayUnit(le.getPalDelayUnit());
			lc.setId("pal" + Util.getUniqueString());

			// The link is stored on the source's owner KC, which must be a Control_LUMP, and is
			// wired to figs through that KC.
			Control_LUMP kc1 = (Control_LUMP) ippc1.getOwnerKC();
			if (DEBUG)
				logger
						.debug("ProtView.newLInk............... (owners Lump for link (from) ="
								+ kc1);
			lc.setOwner(kc1);

			// Order: add to the KC's PAL list, connect the figs, reset the routing, mark the KC
			// modified, then push stack action code 1 with the KC under "Default".
			kc1.getPals().addElement(lc);

			lc.connectFigs(kc1);

			kc1.getFig().setPalRoutingAlgo();

			(kc1).setModified(true);
			HashMap param = new HashMap();
			param.put("Default", kc1);
			PrGlobals.myFrame.stack.doAction(1, (Object) lc, param);
		}
		le.dispose();
	}

	/**
	 * Checks whether the fig already has a looped PAL
	 */
	public boolean checkLoopPAL(FgRoot f) {
		GraphModel model = this.getModel();
		// Iterates the edges at the fig's default port; returns true at the first FigPal whose
		// source and target ports share a parent, meaning both ends sit on the same fig.
		Iterator iterator = model.edges(this.getDefaultPortForCell(f)
				.getCell());

		while (iterator.hasNext()) {

			DefaultEdge currentEdge = (DefaultEdge) iterator.next();
			if (currentEdge instanceof FigPal) {
				FigPal fig = (FigPal) currentEdge;
				
				if (model.getParent(fig.getTarget()).equals(
						model.getParent(fig.getSource())))
					return true;
			}

		}
		return false;
	}

	//////////////////////////////////////////////
	//////MOUSE Events//////////////////////////
	//////////////////////////////////////////
	
	public void mouseMoved(MouseEvent e) {

		// Plain moves only update the hover band.
		processMoveAndDrag(e);

	}	

	public void mouseDragged(MouseEvent e) {

		// Any drag, with or without modifiers, counts as a manual action for graphChanged and
		// mouseReleased.
		manualAction = true;

		// Only the first drag event of a gesture records the fig to copy and the press position;
		// control and shift capture the same owner.
		if (firstControlDrag) {
			if (e.isControlDown() && getSelectionCell() instanceof FgRoot)
				copyPpc = ((FgRoot) getSelectionCell()).getOwner();
			if (e.isShiftDown() && getSelectionCell() instanceof FgRoot)
				copyPpc = ((FgRoot) getSelectionCell()).getOwner();

			initPoint = e.getPoint();

		}
		firstControlDrag = false;

		// Updated on every drag event, so it holds the selection at the moment the mouse is
		// released; the cast requires the selection to be a DefaultGraphCell or null.
		controlDragFig = (DefaultGraphCell) getSelectionCell();
	}	
	
	public void mouseClicked(MouseEvent e) {
		// toggle the children of a KC when its zoom button is clicked

		ArrayList<Object> cellList = getLayeredCells(e.getPoint());

		// Every cell under the pointer is checked; a non-FgRoot cell whose icon description is
		// "zmbtn" toggles hiding of the children of its parent FgKc.
		for (int i = 0; i < cellList.size(); i++) {
			Object currentFigure = cellList.get(i);

			if (!(currentFigure instanceof FgRoot)) {

				ImageIcon image = (ImageIcon) (GraphConstants
						.getIcon(((DefaultGraphCell) currentFigure)
								.getAttributes()));

				// Check if the icon is zoomBtn
				if (image != null && image.getDescription() != null && image.getDescription().equals("zmbtn")) {
					FgKc parentIppc = (FgKc) getModel().getParent(currentFigure);
					if (parentIppc.childrenHidden) {
						parentIppc.revealChildren();
					}else{
						parentIppc.hideChildren();
					}
				}

			}
		}

		// The frame gets a background click when nothing is under the pointer, or when exactly two
		// cells are and the first is a FigGL.
		if ((cellList.size() == 0)
				|| ((cellList.size() == 2) && (cellList.get(0) instanceof FigGL)))
			PrGlobals.myFrame.backgroundClick(e.getPoint(), e.getModifiers());

	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {

		// Removes the band when the pointer leaves the component, so no highlight stays behind.
		if ((new_selected != null)) {
			if (new_selected.getSizePlus()) {
				setPCSize(new_selected, false);
			}
		}
	}

	public void mousePressed(MouseEvent e) {

		PrGlobals.myFrame.processViewChange(e);

	}

	public void mouseReleased(MouseEvent e) {

		if (DEBUG)
			logger
					.debug("ProtView.mouseRelased......entering method");

		// Control-release moves the dragged fig's owner into the compatible fig under the pointer,
		// or to the top level when there is none.
		if (e.isControlDown()) {
			Object f2 = getTopFig(e.getPoint(), true, false);

			// log1: the target is a FigPKC other than the dragged fig.
			boolean log1 = (f2 != null) && (f2 instanceof FigPKC)
					&& (!f2.equals(controlDragFig));
			// log2: nothing under the pointer, so the move goes to the root fig.
			boolean log2 = (f2 == null);
			// log3: only AKC and PKC figs move by container rules.
			boolean log3 = ((controlDragFig instanceof FigAKC) || (controlDragFig instanceof FigPKC));
			// log4: a DE dropped onto an AKC, which allows reordering within the same parent.
			boolean log4 = ((f2 instanceof FigAKC) && (controlDragFig instanceof FigDE));

			if (controlDragFig != null) {
				// A top-level fig released over empty space is already where it would go.
				if ((controlDragFig.getParent() == null) && (f2 == null)) {
					firstControlDrag = true;
					controlDragFig = null;
					return;
				}
				// Released over its own parent: no move, unless it is a DE being reordered inside
				// an AKC.
				if ((controlDragFig.getParent() != null)
						&& (controlDragFig.getParent().equals(f2)) && (!log4)) {
					firstControlDrag = true;
					controlDragFig = null;
					return;
				}
			}

			// return if no fig is being dragged
			if (controlDragFig == null)
				return;

			// //////////////FILTER STACK FOR SPURIOUS FLAG SETTINGS
			figControlDragged = true;

			// Kept true for the whole move, so graphChanged records none of the intermediate model
			// changes; it is reset right after.
			PrGlobals.myFrame.stackActionFlag = true;

			// now drop the PPC on the dropTarget only if the f1 is compatible
			// with f2
			if (((log1 || log2) && log3) || log4) {

				// A null target means the root fig returned by getPrt.
				if (f2 == null)
					f2 = PrGlobals.myFrame.getPrt().getFig();
				// -1 is passed for everything except a DE, which gets a position among its
				// siblings.
				Integer index = -1;

				Rectangle2D toment = ((FgRoot) controlDragFig)
						.getViewBounds((FgRoot) controlDragFig);

				if (controlDragFig instanceof FigDE) {
					// Top of the dragged fig at release. Example: pressed at y=210 on a fig whose
					// top was 150, released at y=230, gives 230-(210-150)=170.
					int calculatedIndexY = (int) (e.getY() - (initPoint.getY() - toment
							.getY()));
					index = getDEDropIndex((FgRoot) f2, calculatedIndexY);
				}
				// The new location keeps the pointer's offset inside the fig, computed the same
				// way for x and y.
				PrGlobals.myFrame
						.setDefaultLocation(new Point2D.Double(
								e.getX()
										- (-toment.getX() + initPoint.getX()),
								e.getY()
										- (-toment.getY() + initPoint.getY())));

				PrGlobals.myFrame.move(((FgRoot) controlDragFig)
						.getOwner(), (Control_IPPC) ((FgRoot) f2)
						.getOwner(), index.intValue());
			}

			// //////////////FILTER STACK FOR SPURIOUS FLAG SETTINGS------RESET TO
			// NORMAL
			PrGlobals.myFrame.stackActionFlag = false;
		}

		// Shift-release drops a copy of copyPpc; figControlDragged is set only when a FgRoot was
		// dragged.
		if (e.isShiftDown()) {
			figControlDragged = controlDragFig instanceof FgRoot;
			dropPpc(e);
		}

		// Resets for the next gesture. The early returns above also reset it, but they skip the
		// adjust and relocation steps below.
		firstControlDrag = true;

		// Ancestors are collected before any adjust call, then the dragged fig is adjusted first
		// and its ancestors innermost first; each ancestor is cast to FgKc.
		if ((manualAction == true) && (dragFig != null)) {

			if (DEBUG)
				logger
						.debug("Protview.mouseReleased................ now calling ADJUST for dragFig="
								+ dragFig);

			DefaultGraphModel dq = (DefaultGraphModel) this.getModel();

			Object parent = dq.getParent(dragFig);

			ArrayList list = new ArrayList();
			while (parent != null) {
				list.add(parent);
				parent = dq.getParent(parent);
			}
			if (DEBUG)
				logger.debug("Protview.mouseReleased....caling adust on ="
						+ dragFig);
			dragFig.adjust();

			for (int i = 0; i < list.size(); i++) {
				((FgKc) (list.get(i))).adjust();
			}

			manualAction = false;
			dragFig = null;

		}

		if (relocatedFig != null) {

			if (DEBUG)
				logger.debug("Protview.mouseReleased....caling adust on relocatedFig="
						+ relocatedFig);

			relocatedFig.updateViewBounds((FgRoot) relocatedFig);

			relocatedFig = null;

		}

		// A TimerCell never stays selected after a release.
		if (getSelectionCell() instanceof TimerCell) {
			this.clearSelection();

		}

		controlDragFig = null;

	}

	public Integer getDEDropIndex(FgRoot f2, int calculatedIndexY) {

		// Returns the index of the first child DE whose top lies below calculatedIndexY, or -1
		// when none does or there are no children. Example: tops 100, 140, 180 with y=150 give 2.
		// f2 must be a FigAKC whose children are all FigDE.
		Integer index = -1;
		// traverse the Fig children of the FIG (AKC) on which it is being
		// dropped
		// and return the index on the basis of where it is being hovered

		int figCounter = 0;
		Vector f2AKCFigChildren = (Vector) ((FigAKC) f2).children;

		for (Iterator iter = f2AKCFigChildren.iterator(); iter.hasNext();) {
			FigDE de = (FigDE) iter.next();

			Rectangle2D tempBounds = de.getViewBounds(de);

			if ((int) tempBounds.getY() > calculatedIndexY) {
				index = figCounter;
				break;
			} else {
				figCounter++;
			}

		}

		return index;
	}

	public void undoStackAction(Control_PPC ppc, Point2D cp) {

		// Pushes stack action code 4 with the subtree snapshot, current bounds, connected links
		// and the target point "DPt". Example: bounds x=100, cp.x=260 and initPoint.x=200 give
		// 160. initPoint must already be set.
		HashMap param = new HashMap();
		Collection linksConnectedTo = PrGlobals.myFrame
				.getLinksConnectedTo(ppc);

		Rectangle2D bnds = ppc.getFig().getViewBounds(ppc.getFig());
		param.put("PM", storeFigReference(ppc.getFig()));
		param.put("Relocated Object bounds", bnds);
		param.put("Links", linksConnectedTo);
		param.put("DPt", new Point2D.Double(bnds.getX() + cp.getX()
				- initPoint.getX(), bnds.getY() + cp.getY() - initPoint.getY()));

		PrGlobals.myFrame.stack.doAction(4, (Object) ppc, param);
		PrGlobals.myFrame.stack.printStack();

	}

	public void deletePals(FgRoot root) {

		GraphModel model = (GraphModel) this.getModel();
		// A fig with no default port has no links, so nothing is removed.
		Object port = null;
		if (this.getDefaultPortForCell(root) != null)
			port = this.getDefaultPortForCell(root).getCell();

		if (port != null) {
			Iterator iter = model.edges(port);

			// PAL edges are collected first and removed in one layout-cache call after the
			// iteration ends.
			Vector pals = new Vector();

			while (iter.hasNext()) {

				DefaultEdge curEdge = (DefaultEdge) iter.next();
				if (curEdge instanceof FigPal)
					pals.add(curEdge);
			}
			getGraphLayoutCache().remove(pals.toArray());

		}

	}

	private ParentMap storeFigReference(FgRoot fig) {
		// Reads the model of the frame's current view, not necessarily this one.
		DefaultGraphModel mo = (DefaultGraphModel) ((ProtView) PrGlobals.myFrame
				.getMyView()).getModel();
		List objs = DefaultGraphModel.getDescendants(mo, new Object[] { fig });

		// Records the parent links of the fig and all its descendants, then adds the fig's own
		// parent, so restoring the map reattaches the subtree where it was.
		ParentMap pm = ParentMap.create(mo, objs.toArray(), false, false);
		pm.addEntry(fig, fig.getParent());

		return pm;
	}

	/**
	 * Sets the green area flag when the mouse is within the band around the
	 * hovered fig
	 */
	public boolean evaluateGreenAreaFlag(MouseEvent e) {
		// fromScreen converts the pointer to graph coordinates so it can be compared with cell
		// bounds at any scale.
		Point2D p = fromScreen(e.getPoint());

		// With nothing hovered, the flag keeps its previous value.
		if (new_selected != null) {
			Rectangle2D r3 = getCellBounds(new_selected);
			if (r3 != null) {
				double mx = p.getX();
				double my = p.getY();
				double tolerance = 10;

				// The band is 10 pixels wide around the outside of the bounds, checked as top,
				// bottom, left and right strips. Example: bounds (100,100,50,40) with the point
				// (95,120) fall in the left strip; (120,120) is inside the fig and gives false.
				if ((mx >= r3.getX() - tolerance) && (my >= r3.getY() - tolerance)
						&& (mx <= r3.getX() + r3.getWidth() + tolerance)
						&& (my <= r3.getY()))
					mouse_in_green_area = true;
				else if ((mx >= r3.getX() - tolerance) && (my >= r3.getY() + r3.getHeight())
						&& (mx <= r3.getX() + r3.getWidth() + tolerance)
						&& (my <= r3.getY() + r3.getHeight() + tolerance))
					mouse_in_green_area = true;
				else if (((mx >= r3.getX() - tolerance) && (my >= r3.getY()))
						&& (mx <= r3.getX()) && (my <= r3.getY() + r3.getHeight()))
					mouse_in_green_area = true;
				else if (((mx >= r3.getX() + r3.getWidth()) && (my >= r3.getY()))
						&& (mx <= r3.getX() + r3.getWidth() + tolerance)
						&& (my <= r3.getY() + r3.getHeight()))
					mouse_in_green_area = true;
				else
					mouse_in_green_area = false;
				if (mouse_in_green_area)
					if (DEBUG)
						logger
								.debug("Yesss .. the mouse hovered in Green area...x,y="
										+ e.getX() + "," + e.getY());

			}
		}
		// A tolerance of 1 inside the band keeps hit-testing from jumping to neighbouring cells.
		if (mouse_in_green_area == true) {
			this.setTolerance(1);
		}

		return mouse_in_green_area;
	}
		
	
	public String getToolTipText(MouseEvent event) {
		Point p = event.getPoint();
		if (event != null) {
			// Passes the tooltip request to the renderer of the top cell, with the event moved
			// into the fig's local coordinates. Example: graph point (130,90) over a fig at
			// (100,80) becomes (30,10).
			Object topFig = getTopFig(event.getPoint(), false, false);
			CellView cv = getGraphLayoutCache().getMapping(topFig, false);
			if (cv != null) {
				Component c = cv.getRendererComponent(this, false, false, false);
				if (c instanceof JComponent) {
					Rectangle2D figBounds = getCellBounds(topFig);
					Point2D pt = fromScreen(event.getPoint());
										
					MouseEvent e = new MouseEvent(c, event.getID(),
							event.getWhen(), event.getModifiers(),
							(int)(pt.getX() - figBounds.getX()), (int)(pt.getY() - figBounds.getY()),
							event.getClickCount(), event.isPopupTrigger());
					
					return ((JComponent) c).getToolTipText(e);
				}
				
				
			}
		}
		// Used when there is no cell view or the renderer is not a JComponent.
		return super.getToolTipText(event);
		
	}

	private Object getTopFig(Point2D p, boolean dnd, boolean showPals) {
		ArrayList list = getLayeredCells(p);

		if (DEBUG)
			logger
					.debug("Protview.getTopFig........... list from getLayeredCell="
							+ list);

		// check for the toplevel figure--it is not a PAL
		Object f1 = null;
		// Scans from the end for the first AKC or PKC fig with no parent (a top-level fig) and
		// takes the cell found just before it, or the last cell when it is first. Example: [A, B]
		// with B top-level yields A. A single cell is taken as it is.
		if (list.size() != 1) {
			for (int x = list.size() - 1; x >= 0; x--) {
				if (checkFig(list.get(x))) {
					Object parent = getModel().getParent(list.get(x));
					if (parent == null) {
						if (x == 0)
							f1 = list.get(list.size() - 1);
						else
							f1 = list.get(x - 1);
						break;
					}
				}
			}
		} else
			f1 = list.get(0);

		if (DEBUG)
			logger
					.debug("Protview.getTopFig........... returning topmost layered Fig="
							+ f1);

		// A PAL is returned as it is only when showPals is true; any other non-FgRoot cell is
		// replaced by its model parent.
		if ((f1 instanceof FigPal) && (showPals))
			return f1;
		else if (!(f1 instanceof FgRoot))
			f1 = (Object) getModel().getParent(f1);

		if ((f1 instanceof FigDE) && (dnd))
			f1 = (Object) getModel().getParent(f1);

		if (DEBUG)
			logger
					.debug("Protview.getTopFig........... returning topFig=" + f1
							+ " draggable=" + dnd + ", is DE="
							+ (f1 instanceof FigDE) + " pal=" + showPals);

		return f1;

	}

	private ArrayList getLayeredCells(Point2D p) {

		// Hit-testing with tolerance 1 finds only cells under the exact point; the tolerance is
		// set back to 10 before returning.
		setTolerance(1);
		Object f1 = getFirstCellForLocation(p.getX(), p.getY());
		if (DEBUG)
			logger
					.debug("Protview.getLayeredCells......first cell found (adding to list) ="
							+ f1);

		ArrayList list = new ArrayList();
		if (f1 != null)
			list.add(f1);

		boolean finish = false;
		// getNextCellForLocation cycles through the cells at the point, so the loop stops at the
		// first cell already collected; the list keeps the order in which cells were found.
		while ((!finish) && (f1 != null)) {
			f1 = getNextCellForLocation(list.get(list.size() - 1), p.getX(), p
					.getY());

			if (DEBUG)
				logger.debug("Protview.getLayeredCells......next cell found ="
						+ f1);

			if (!checkFigList(f1, list)) {
				list.add(f1);
				if (DEBUG)
					logger
							.debug("Protview.getLayeredCells...... now adding to list cell="
									+ f1);
			} else {
				finish = true;
			}
		}
		if (DEBUG)
			logger.debug("Protview.getLayeredCells......XXXXXXXXXXXXXXX ........ cell list ends ");
		setTolerance(10);

		return list;

	}

	private void processMoveAndDrag(MouseEvent e) {

		Point2D p = e.getPoint();
		if(DEBUG)
		logger
				.debug("Protview.processMoveandDrag.Startof Method------------------------------------------------------------------ tolerance="
						+ this.getTolerance() + ", new_selected=" + new_selected);

		Object tempSelectedFig = null;

		// //////////////FIND THE INTERESTING FIG
		Object f1 = null;

		if (new_selected == null)
			setTolerance(10);

		// The scan runs only when the pointer is outside the band and no band cell is shown;
		// otherwise the hovered fig is kept, so the band stays attached while the pointer is on
		// it.
		if (!(evaluateGreenAreaFlag(e)) && glc == null) {
			// get the fig at this position
			f1 = getFirstCellForLocation(p.getX(), p.getY());

			if (DEBUG)
				logger
						.debug("Protview.processMoveDrag......first cell found (without Fig filter) ="
								+ f1
								+ " tolerance=" + getTolerance() + "x,y=" + e.getX() + "," + e.getY() + ", new_selected=" + new_selected);

			ArrayList list = new ArrayList();
			if (f1 != null)
				list.add(f1);

			Object previousFig = f1;
			boolean finish = false;
			while ((!finish) && (previousFig != null)) {
				if (DEBUG)
					logger
							.debug("Protview.processMoveDrag............... now getting next cell for location for cell="
									+ previousFig);
				f1 = getNextCellForLocation(list.get(list.size() - 1), p.getX(),
						p.getY());

				if (!checkFigList(f1, list)) {
					if (DEBUG)
						logger
								.debug("Protview.processMoveDrag....... found next valid Fig : adding to list fig="
										+ f1);

					list.add(f1);
				} else {
					finish = true;
				}
			}

			// The last AKC or PKC fig in the layered list becomes the hover candidate.
			for (int x = list.size() - 1; x >= 0; x--) {
				if (checkFig(list.get(x))) {
					tempSelectedFig = list.get(x);
					break;
				}
			}

			if (DEBUG)
				if (list != null)
					logger
							.debug("Protview.processMoveDrag........... cell list="
									+ list + " figCell=" + tempSelectedFig);

		} else
			tempSelectedFig = new_selected;

		// Here when mouse moves inside JGRaph
		if (tempSelectedFig != null) {
			// A FigGL never becomes the hovered fig; the previous fig's band is removed before
			// switching.
			if ((new_selected != tempSelectedFig)
					&& !(tempSelectedFig instanceof FigGL)) {
				if (DEBUG)
					logger
							.debug("Protview.processMoveandDrag...... now hovering on a new cell="
									+ tempSelectedFig);
				// Deflate the recently highlighted fig
				if (new_selected != null)
					if (new_selected.getSizePlus()) {
						setPCSize(new_selected, false);
					}
				new_selected = (FgRoot) tempSelectedFig;
			}
			// Leaving the band removes it and restores the wide hit tolerance.
			if (!(evaluateGreenAreaFlag(e))) {
				if (DEBUG)
					logger
							.debug("Protview.processMoveandDrag.....now collapsing cell:Mouse not in GREEN area for cell="
									+ new_selected);
				if (new_selected.getSizePlus())
					setPCSize(new_selected, false);
				setTolerance(10);
			} else {
				// Entering the band inflates it once; the band is shown only when validGA holds.
				if (!new_selected.getSizePlus()) {
					validGA = true;
					// links can only be drawn between figs sharing the same parent
					if ((sourceCellGlobal != null)) {
						if (!(getModel().getParent(new_selected) == getModel().getParent(
								sourceCellGlobal)))
							validGA = false;
					}
					if (DEBUG)
						logger
								.debug("Protview.processMoveandDrag.....now setting the size to PLUS cell="
										+ new_selected);
					if (validGA) {
						setPCSize(new_selected, true);
						setTolerance(1);
					}
				}
			}
		} else { 
			// Nothing under the pointer: any band is removed and the hover is cleared.
			setTolerance(10);
			if (new_selected != null) {
				if (new_selected.getSizePlus())
					setPCSize(new_selected, false);
				if (DEBUG)
					logger
							.debug("Protview.processMoveandDrag.....no cell found: deflating new_selected before setting to NULL for cell="
									+ new_selected);
				new_selected = null;
			}
		}

	}

	/**
	 * True for PKC and AKC figs except FigGL cells.
	 */
	private boolean checkFig(Object f) {
		if (((f instanceof FigPKC) || (f instanceof FigAKC))
				&& (!(f instanceof FigGL)))
			return true;
		else
			return false;

	}

	/**
	 * Membership test by equals; f must not be null.
	 */
	private boolean checkFigList(Object f, ArrayList list) {

		boolean figListContainsObject = false;

		for (int i = 0; i < list.size(); i++) {
			if (f.equals(list.get(i))) {
				figListContainsObject = true;
				break;
			}
		}
		return figListContainsObject;
	}

	/**
	 * Same as checkFig, but also accepts PAL edges.
	 */
	public boolean checkEditableFig(Object f) {
		if (((f instanceof FigPKC) || (f instanceof FigAKC) || (f instanceof FigPal))
				&& (!(f instanceof FigGL)))
			return true;
		else
			return false;
	}

	public Object getSelectedFig() {
		return selectedFig;
	}

/////////////////////////////////////////////
	
	/////REFINER UTILITY METHODS///////
	
////////////////////////////////////////

	private DefaultGraphCell createLinkingCell(Rectangle2D r) {

		// Reuses the current band cell if there is one, and otherwise creates a new one.
		DefaultGraphCell gc = glc;
		if (gc == null) {
			gc = new DefaultGraphCell();
		}
		// PKC figs get the PKC view class, so the band is drawn with the same shape as the fig.
		if (new_selected instanceof FigPKC) {
			ProteanCellViewFactory.setViewClass(gc.getAttributes(),
					"org.torravel.view.jgraphx.PKCView");
		}

		GraphConstants.setBounds(gc.getAttributes(), r);
		GraphConstants.setOpaque(gc.getAttributes(), true);

		// The border is half-transparent green and the fill fully transparent, so only an 11-pixel
		// ring shows around the fig; it cannot be selected.
		Color lineColor = new Color(200, 250, 100, 125);
		Color fillColor = new Color(200, 250, 100, 0);
		GraphConstants.setBackground(gc.getAttributes(), fillColor);
		GraphConstants.setBorderColor(gc.getAttributes(), lineColor);
		GraphConstants.setLineWidth(gc.getAttributes(), 11);
		GraphConstants.setSelectable(gc.getAttributes(), false);

		// Insert the cell and make it visible
		getGraphLayoutCache().insert(gc);
		getGraphLayoutCache().setVisible(gc, true);

		return gc;
	}

	/**
	 * Only one band exists at a time, held in glc. Example: PKC bounds (100,100,50,40) give the
	 * band (90,90,75,65); other figs get (90,90,69,59).
	 */
	public void setPCSize(FgRoot fig, boolean flag) {
		Rectangle2D bounds = getCellBounds(fig);
		int xInc = 10;
		int yInc = 10;
		int dwdInc = 9;
		int dhtInc = 9;
		if (fig instanceof FigPKC) {
			xInc = 10;
			yInc = 10;
			dwdInc = 12;
			dhtInc = 12;
		}

		// Inflating an already inflated fig does nothing; deflating removes glc from the layout
		// cache and clears it.
		if (flag) {
			if (fig.getSizePlus() == false) {
				 glc = createLinkingCell(new Rectangle2D.Double(
				 bounds.getX()-xInc,
				 bounds.getY()-yInc,
				 bounds.getWidth() + 2*dwdInc + 1,
				 bounds.getHeight() + 2*dhtInc + 1));

				fig.setSizePlus(true);
				if (DEBUG)
					logger.debug("Protview.setPCSize.... Showing GA.... cell ="
							+ fig + " bounds==" + bounds);
			}
		} else {
			if (fig.getSizePlus()) {
				getGraphLayoutCache().remove(new Object[] { glc });
				glc = null;
				fig.setSizePlus(false);
				if (DEBUG)
					logger.debug("Protview.setPCSize.... Clearing GA.... ");
			}
		}
	}

	public void adjustParents(FgRoot top) {
		DefaultGraphModel dq = (DefaultGraphModel) this.getModel();
		Object parent = dq.getParent(top);
		// A top-level fig adjusts itself; otherwise only its ancestors, each cast to FgKc, are
		// adjusted, innermost first.
		if (parent == null)
			top.adjust();
		while (parent != null) {
			((FgKc)parent).adjust();
			parent = dq.getParent(parent);
		}
	}

/*
 * copy,cut,paste,drop methods for copying KCs in the working
 * model
 */
	public void copy() {
		if (getSelectionCell() instanceof FgRoot) {
			copyPpc = ((FgRoot) getSelectionCell()).getOwner();
		}
	}

	public void cut() {
		// sets the copy ppc to the current selected one

		if (DEBUG)
			logger.debug("cutting");

		if (getSelectionCell() instanceof FgRoot) {

			// The owner is kept in copyPpc before deletion, so a later paste can insert it again.
			copyPpc = ((FgRoot) getSelectionCell()).getOwner();
			((Protean) getFrame()).deletePpc();
		}

	}

	public void paste() {

		if (DEBUG)
			logger.debug("pasting");
		// check the selected cell and set required parameters for the
		// corresponding dialog for PROTEAN.java
		Object target = getSelectionCell();
		// Pasting is done only onto a selected FgKc, which becomes the drop target; the inserted
		// object comes from copyPpc.
		if (target instanceof FgKc) {
			Protean prot = (Protean) getFrame();

			prot.setDropTargetFig((DefaultGraphCell) target);
			prot.insertPpc(copyPpc.getId(), copyPpc.getPPC_Type(), copyPpc);
		}
	}

	public void dropPpc(MouseEvent e) {
		// dnd=true makes a DE target resolve to its parent.
		Object target = getTopFig(e.getPoint(), true, false);

		if (e.isShiftDown()) {
			Protean prot = (Protean) getFrame();

			if (!(controlDragFig instanceof FgRoot))
				return;
			// Only a dragged FgRoot is copied. The location keeps the press offset: pressed at
			// (210,160) on a fig at (200,150) and released at (400,300) gives (390,290).
			Rectangle2D toment = getCellBounds(controlDragFig);

			Point2D.Double defaultLocation = new Point2D.Double(
					(e.getX() - (initPoint.getX() - toment.getX())),
					(e.getY() - (initPoint.getY() - toment.getY())));

			prot.setDropTargetFig((DefaultGraphCell) target);
			prot.setDefaultLocation(defaultLocation);
			prot.insertPpc(copyPpc.getId(), copyPpc.getPPC_Type(), copyPpc);
		}

		else if (target instanceof FgKc) {
			Protean prot = (Protean) getFrame();

			// Without shift, the copy goes only onto a FgKc, placed at the raw pointer position.
			prot.setDefaultLocation(e.getPoint());
			prot.setDropTargetFig((DefaultGraphCell) target);
			prot.insertPpc(copyPpc.getId(), copyPpc.getPPC_Type(), copyPpc);
		}

		
	}

	public void moveFig(FgRoot fig, FgRoot finalFig, Point dropPt) {

		
		Control_PPC movedPpc = fig.getOwner();
		movedPpc.getOwnerKC();


		if (DEBUG)
			logger.debug("Protview.movePpc.............fig="+fig+", moved fig owner="+movedPpc+", OwnerKC's owner="+movedPpc.getOwnerKC()+", finalfig="+finalFig+", finalFig's owner="+(finalFig!=null?finalFig.getOwner():"NULL"));

		
		
		Rectangle2D fmtBounds = fig.getViewBounds(fig);
		Rectangle2D insBounds = GraphConstants.getBounds(fig.getAttributes());

		// With no recorded press point, the origin is used, so the children shift by the full
		// dropPt.
		if (initPoint == null){
			initPoint =  new Point2D.Double(0,0);
		}

		 // Shifts the fig's children by the pointer travel before the fig is reparented.
		 fig.translateChildBounds(fig,dropPt.getX() - initPoint.getX(), dropPt.getY() - initPoint.getY());
		
		
		// ////////UPDATE THE VIEW
		ParentMap pm = null;
		
		// A null finalFig makes the fig top-level. The edit runs through the frame's view, whose
		// model listener then sees the change.
		if(finalFig!=null)
			pm = new ParentMap(new Object[]{fig},finalFig);
		else
			pm = new ParentMap(new Object[]{fig},null);

		 ((ProtView)PrGlobals.myFrame.getMyView()).getGraphLayoutCache().edit(null,null,pm,null);
		
	}

	public void updateProtocolModel(FgRoot fig, FgRoot finalFig, Integer finalIndex) {
		
		// move from one parent fig to another
		Control_PPC movedPpc = fig.getOwner();
		// Model-side counterpart of moveFig: moves the owner between KCs only when the new parent
		// differs; a null finalFig means the root returned by getPrt.
		Control_IPPC movedPpcKc = movedPpc.getOwnerKC();

		Control_IPPC newParentKC = null;
		if(finalFig==null)newParentKC=PrGlobals.myFrame.getPrt();
		else 
		newParentKC = (Control_IPPC) finalFig.getOwner();

		if (!movedPpcKc.equals(newParentKC)) {

			// convert the DE index into the root's child index
			if (fig instanceof FigDE) {
				// For a DE, the index is replaced by the DE's position among finalFig's children,
				// looked up before the owner is removed.
				finalIndex = new Integer(((FigAKC) finalFig).getChildIndex(fig));
			}
			if (DEBUG){
				logger.debug("Protview.updateProtocolModel..Before change...........fig="+fig+", moved fig owner="+movedPpc+" changed Index to ="+finalIndex); 
				logger.debug(", OwnerKC's owner="+(movedPpc!=null?movedPpc.getOwnerKC():"null")+", finalfig="+finalFig+", finalFig's owner="+(finalFig==null?"null":finalFig.getOwner()));
				logger.debug("Protview.updateProtocolModel..Before change..... owner kc part list="+movedPpcKc.getParts());          
			}
			
			movedPpcKc.removePPC(movedPpc);
		
			if (DEBUG)
				logger.debug("Protview.updateProtocolModel..after removing ..... owner kc part list="+movedPpcKc.getParts());

			
			// newParentKC is already getPrt when finalFig is null, so both branches add to the
			// same KC.
			if(finalFig==null)
				PrGlobals.myFrame.getPrt().addPart(movedPpc , finalIndex);
			else
				newParentKC.addPart(movedPpc, finalIndex);
			
			logger.debug("Protview.updateProtocolModel...... setting modified true for "+newParentKC+newParentKC+movedPpcKc+movedPpcKc+fig.getOwner()+fig.getOwner());
			
			// The new parent, the old parent and the moved object are all marked modified.
			newParentKC.setModified(true);
			movedPpcKc.setModified(true);
			fig.getOwner().setModified(true);
			
		}

		if (DEBUG) {
			

			logger.debug("Protview.updateProtocolModel..After Change ..... owner kc part list="+((Control_IPPC)finalFig.getOwner()).getParts());
			Control_PPC ppc=fig.getOwner();
			logger.debug("Protview.updateProtocolModel..After change...........fig="+fig+", moved fig owner="+ppc);
			logger.debug(", OwnerKC's owner="+(ppc!=null?ppc.getOwnerKC():"null")+", finalfig="+finalFig+", finalFig's owner="+(finalFig==null?"null":finalFig.getOwner())); 
			
		}


	}

	public void resetGlobals() {
		

		// Clears hover, band, drag and link-source state, and takes the band cell out of the
		// layout cache so no stale highlight remains.
		new_selected = null;
		mouse_in_green_area = false;
		if (glc != null) {
			graph.getGraphLayoutCache().remove(new Object[] { glc });
			glc = null;
		}
		dragFig = null;
		selectedFig = null;
		sourceCellGlobal = null;
	}

	
//	end Refiner utility methods
	
////////////////////////////////////////

	private class MyMarqueeHandler extends BasicMarqueeHandler {

		/**
		 * start is in component coordinates, while last is converted with fromScreen into graph
		 * coordinates.
		 */
		protected Point2D start, last;

		protected FgRoot sourceCell, targetCell;

		/**
		 * Minimum pointer travel, in pixels, before the preview line is redrawn.
		 */
		int minMove = 5;

		DefaultEdge tempEdge = null;

		/**
		 * Holds at most two points: the converted start and the latest point.
		 */
		List ptList = new ArrayList();

		
		/**
		 * True until the first drag of a link gesture creates the preview edge; mouseReleased sets
		 * it back.
		 */
		boolean firstDrag = true;

		// Override to Gain Control (for PopupMenu display)
		public boolean isForceMarqueeEvent(MouseEvent e) {

			// Selects the top cell under the pointer, PALs included, before JGraph decides how to
			// handle the event; both branches replace the selection.
			selectedFig = getTopFig(e.getPoint(), false, true);
			if (!isCellSelected(selectedFig))
			{
				if (e.isControlDown()) {
					// Add Cell to Selection (Control-Down)
					setSelectionCell(selectedFig);
				} else {
					// Add Cell to Selection (No Control-Down)
					setSelectionCell(selectedFig);
				}

			}

			// Shift returns false so JGraph's normal drag runs; mouseReleased later turns it into
			// a copy drop.
			if (e.isShiftDown())
				return false;

			// Right-button presses and presses in the band are taken by this handler instead of by
			// cell dragging.
			if (SwingUtilities.isRightMouseButton(e)) {
				return true;
			} else if (mouse_in_green_area) {
				return true;
			} else {
				return super.isForceMarqueeEvent(e);
			}
		}

		// Override to start drawing links from the green area
		public void mousePressed(MouseEvent e) {

			if (SwingUtilities.isRightMouseButton(e)) {
				Object cell = getFirstCellForLocation(e.getX(), e.getY());
			}

			else if (mouse_in_green_area) {

				// The source is remembered in sourceCellGlobal, so hovering shows bands only on
				// figs with the same parent.
				sourceCell = new_selected;
				sourceCellGlobal = sourceCell;
				if (sourceCell != null) {
					this.start = e.getPoint();
					ownerKcOfdraggingFromPort = (Control_IPPC) sourceCell.getOwner();

				}
			}

			else {
				super.mousePressed(e);
			}
		}

		// Display of construction line -------------------------------------------
		public void mouseDragged(MouseEvent e) {
			
			// Hover tracking continues during the drag, so the target's band appears under the
			// pointer.
			processMoveAndDrag(e);
			

			boolean draw = false;

			// The first drag event inserts a 3-pixel green edge and seeds the point list with the
			// start point in graph coordinates.
			if (firstDrag == true) {
				tempEdge = new DefaultEdge();

				GraphConstants.setLineWidth(tempEdge.getAttributes(), 3);
				GraphConstants.setLineColor(tempEdge.getAttributes(),
						Color.GREEN);

				graph.getGraphLayoutCache().insert(tempEdge);
				graph.getGraphLayoutCache().setVisible(tempEdge, true);

				ptList.add(fromScreen(start));
				firstDrag = false; 

			}

			// The preview is redrawn only after at least 5 pixels of travel in x or y. Example:
			// from (100,100), (103,104) is skipped and (106,101) redraws.
			if (last != null) {
				int dx = (int) Math.abs(e.getX() - last.getX());
				int dy = (int) Math.abs(e.getY() - last.getY());
				if (dx >= minMove || dy >= minMove) {
					draw = true;

				}
			} else
				draw = true;
			// Update the preview line
			if (start != null) {
				getGraphics();
				if (snap(e.getPoint()) != null) {
					if (draw) {
						last = fromScreen(e.getPoint());

						// The second point is appended once and then replaced, so the preview is a
						// straight line from the start.
						if (ptList.size() == 1) {
							ptList.add(last);
						} else if (ptList.size() == 2) {

							ptList.set(1, last);

						}
						AttributeMap tempMap = new AttributeMap();
						Map nested = new Hashtable();

						GraphConstants.setPoints(tempMap, ptList);

						nested.put(tempEdge, tempMap);

						PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nested,
								null, null, null);

					}

				}

			} else
				e.consume();

			super.mouseDragged(e);
		}

		// Override to create the new link when released over a green area
		public void mouseReleased(MouseEvent e) {

			// Rechecks the band at the release point, because the last move may have been
			// elsewhere.
			evaluateGreenAreaFlag(e);

			if (mouse_in_green_area) {
				DefaultGraphModel dq = (DefaultGraphModel) getModel();

				// A link is made only when source and target share a parent, a drag actually drew
				// a preview (last is set) and both figs exist; a link to the same fig needs no
				// existing loop PAL.
				if ((dq.getParent(sourceCell) == dq
						.getParent(new_selected))
						&& ((e != null) && (sourceCell != null)
								&& mouse_in_green_area
								&& (new_selected != null) && (last != null))) {
					if (!sourceCell.equals(new_selected))
						newLink(sourceCell, new_selected);
					else {
						if (!checkLoopPAL(sourceCell)) {
							newLink(sourceCell, new_selected);
							// Marks the bounds of all cell views dirty so the whole graph is
							// repainted.
							addOffscreenDirty(GraphLayoutCache
									.getBounds(getGraphLayoutCache()
											.getCellViews()));
						} else {
							// return an error msg
							displayPopup();
						}
					}
					setPCSize(new_selected, false);
					e.consume();

				}
			}

			// The preview edge and all link state are cleared whatever the outcome, so the next
			// press starts fresh.
			graph.getGraphLayoutCache().remove(new Object[] { tempEdge });
			repaint();

			start = null;
			last = null;
			sourceCell = null;
			tempEdge = null;
			firstDrag = true;
			ptList = new ArrayList();

			sourceCellGlobal = null;

			super.mouseReleased(e);

		}

		public void mouseMoved(MouseEvent e) {

			// Inside the band the cursor becomes a hand and the event is consumed, so the default
			// handler does not change the cursor back.
			evaluateGreenAreaFlag(e);

			if ((e != null) && mouse_in_green_area) {
				setCursor(new Cursor(Cursor.HAND_CURSOR));
				
				e.consume();
			} else
				super.mouseMoved(e);
		}
		
		private void displayPopup(){
			
			// Shown when a loop link is requested on a fig that already has one.
			JOptionPane.showMessageDialog(graph, "The KC already has a Looped PAL", "Loop PAL Error!!!",JOptionPane.PLAIN_MESSAGE);
			
			
		}

	}

}
