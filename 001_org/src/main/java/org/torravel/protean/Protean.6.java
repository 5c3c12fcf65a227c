package org.torravel.protean;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.ParentMap;
import org.torravel.protean.view.FgKc;
import org.torravel.protean.view.FgKcPorts;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigGL;
import org.torravel.protean.view.FigPKC;
import org.torravel.protean.view.FigPal;
import org.torravel.protean.view.ProtView;

public class Protean extends JFrame {

    private static final Logger logger = Logger.getLogger(Protean.class);

    private Point clickPoint;

    private ProtView myView;

    private JSplitPane splitPn;


    /**
     * While true, OK in the edit dialog overwrites without asking.
     */
    private boolean dontShowAskSaveDlg = true;

    private JToolBar toolBar = new JToolBar();
    private JButton closeButton = new JButton();
    private JButton runButton = new JButton();

    private Vector changedPPCs = new Vector();
    private JButton editRulesButton = new JButton();
    private JButton editPPCButton = new JButton();
    private JButton savePPCButton = new JButton();

    private JButton copyButton = new JButton();
    private JButton ReloadButton = new JButton();
    private JCheckBoxMenuItem fullScreenCheckBoxMenuItem = new JCheckBoxMenuItem();
    private Control_Protocol protocol;

    public Stack stack = new Stack();
    public boolean stackActionFlag = false;

    /**
     * Moves the selected data element one place up or down within its owner.
     * @param keyevent KeyEvent.VK_UP or KeyEvent.VK_DOWN
     */
    private void reOrderDataelements(int keyevent) {

	// stackActionFlag stays set while the data element is removed and added again.
	stackActionFlag = true;
	
	Control_PPC ppc = getSelectedFigRootOwner();
	
	// Only data elements can be reordered.
	if (!(ppc instanceof Control_PIDE))
	    return;

	Control_IPPC ippc = ppc.getOwnerKC();

	int size =ippc.getParts().size();

	// The owner is cast to Control_LUME, whose order index map gives the element's current
	// position; the stored value is parsed from its string form.
	int indexToRemove = Integer.parseInt((((Control_LUME)ippc).getOrderIndexMap().get(ppc.getId())).toString());

	// The first element cannot move up and the last cannot move down.
	if ((keyevent == KeyEvent.VK_UP) && indexToRemove == 0) { return;}
	if ((keyevent == KeyEvent.VK_DOWN) && indexToRemove == size -1) { return;}

	logger.debug("The current position is " + indexToRemove);
	// The element is removed before it is inserted, so the insert index counts positions without
	// it. From index 2 of 4, moving down inserts at 3, which is the end of the three-element list.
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
	// Action code 6 stores the old position under "Default" / "Last Position"; case 6 of the redo
	// reads the same keys.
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

	int indexToRemove = Integer.parseInt((((Control_LUME)ippc).getOrderIndexMap().get(ppc.getId())).toString());

	logger.debug("The current position is " + indexToRemove);
	stackActionFlag = true;
	ippc.deletePpc(ppc);
	ippc.addPPC(ppc, index);
	ippc.setModified(true);
	stackActionFlag = false;
	// The old position is returned so the caller can store it for the reverse step.
	return indexToRemove;
    }



    /**
     * Replays the top stack entry by action code: -2 demote, -1 delete, 1 re-add, 2 promote, 3
     * edit, 4 move, 5 relocate, 6 reorder. The stored object may have been replaced since, so its
     * current equivalent is looked up first.
     */
    void redoMenuItem_actionPerformed() {

	Point2D p = null;
	Object o = stack.redo();
	if (o == null) return;
	Object paFig = o;
	logger.debug("Redoing the last action " + stack.getLastAction());

	Collection structure =
	    (Collection)stack.getRelatedObject(0, "Parent Structure");

	// For a relocation the equivalent is looked up in the stored "Parent Structure"; a null result
	// is handled below.
	if (stack.getLastAction() == 5) {
	    o = getCurrentEquivalent((Control_PPC)o, structure);
	} else if (o instanceof Control_PPC)
	    o = getCurrentEquivalent((Control_PPC)o) == null?o:getCurrentEquivalent((Control_PPC)o);

	// With no equivalent, the stored object is used, or the ppc its owner now holds under the same
	// id.
	if (o == null) {
	    o = paFig;
	    if ((o instanceof Control_PPC) && (((Control_PPC)o).getOwnerKC().getPpc(((Control_PPC)o).getId()) != null))
		o = ((Control_PPC)o).getOwnerKC().getPpc(((Control_PPC)o).getId());
	}

	// p is the top-left of the figure's view bounds; case 1 uses it to place the restored figure.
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
	case -1:
	    stackActionFlag = true;
	    // Now remove the figure and the ppc
	    Control_PPC ppc1 = null;

	    if (o instanceof Control_PPC)  {
		ppc1 = (Control_PPC)o;
		ppcSelected(ppc1);

		// The parent map is stored under "PM" before deleting, so case 1 can rebuild the figure
		// hierarchy with restoreFig.
		ParentMap parentMap = storeFigReference((ppc1.getFig()), true);
		stack.updateRelatedObject(0, "PM", parentMap);

		ppc1.getOwnerKC().deletePpc(ppc1);

	    }  else if (o instanceof Control_PAL) {

		// Remove the link from its owner
		Control_PAL ppa = (Control_PAL)o;
		Object obj = stack.getRelatedObject(0);
		Control_PPC owner = getCurrentEquivalent((Control_PPC)obj);
		// A current equivalent of the stored owner replaces it when one exists and differs.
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
	case 1:
	    if (o instanceof Control_PPC) {
		Control_PPC ppc2 = (Control_PPC)o;

		ParentMap pMap = (ParentMap)stack.getRelatedObject(0, "PM" );
		// Restore the Fig
		restoreFig(pMap);
		restoreContainedLinks(ppc2);

		// Only data elements get a stored target index; other ppcs are added with -1.
		Integer targetIndex = new Integer(-1);
		if (ppc2 instanceof Control_PIDE) {
		    Map parentInformation = (Map)stack.getRelatedObject( 0,  "Default");

		targetIndex = (Integer)parentInformation.get("PPC Target Index");
		}

		ppc2.getOwnerKC().addPPC(ppc2, targetIndex);
		adjustFigure(ppc2, p);

		Collection links = (Collection)stack.getRelatedObject(0, "Links");
		if (links != null) logger.debug("The collection of links are " +links);
		// A null link collection leaves the loop without iterations.
		for (Iterator n=(links != null)?links.iterator():null;
			n != null && n.hasNext();) {
		    Control_PAL link = (Control_PAL)n.next();
		    ((Control_LUMP)ppc2.getOwnerKC()).connect((Control_PAL) link);
		    // A link is added to the pals only when absent, so it is never listed twice.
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
		// The current attributes are cloned before editCell replaces them, so they can be stored
		// for the reverse step.
		AttributeMap currentAttributes = (AttributeMap)editedPal.getFig().getAttributes().clone();
		myView.getGraphLayoutCache().editCell(editedPal.getFig(), storedAttributes);
		// Keep the current values on the stack before the stored ones are put back
		LinksEditor currentEditor = fillLinkEditor(editedPal);
		stack.updateStack(0, currentEditor);
		stack.updateRelatedObject(0, "View Attributes of Cell", currentAttributes);
		fillPal(editedPal, editor);
	    }
	    break;

	case 4:
	    stackActionFlag = true;
	    Map parentInformation = (Map)stack.getRelatedObject(0);

	    // Move the ppc back
	    logger.debug("Protean.REdomenuactionperformed...................MOVE: ppc=" + ((Control_PPC)o).getFig());
	    // A missing source index becomes -1.
	    int targetIndex = parentInformation.get("PPC Source Index") == null ? -1 : Integer.parseInt(parentInformation.get("PPC Source Index").toString());
	    Map oldMoveInformation = move((Control_PPC)o,
		    (Control_IPPC)parentInformation.get("PPC Source Container"),targetIndex,
		    parentInformation);

	    // The information returned by move replaces the stored entry, so the next step can reverse
	    // this move.
	    stack.updateRelatedObject(0, "Default", oldMoveInformation);

	    stackActionFlag = false;

	    break;

	case 5:
	    logger.debug("Undo Relocate.......");

	    stackActionFlag = true;

	    // Restore the ppc back to its previous position

	    Control_PPC ppc3 = getCurrentEquivalent((Control_PPC)o);

	    logger.debug("Protean.Redomenuactionperformed...................RELOCATE: ppc=" + ppc3.getFig());

	    // The bounds are taken before the figure moves; they are stored at the end for the reverse
	    // step.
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

	    // The figure is only translated when the drop target is a FigGL or FigPKC.
	    if (dropFig instanceof FigGL ||dropFig instanceof FigPKC) {
		Rectangle2D pos1 = nd.getViewBounds(nd);

	    // Translate the figure so that its view bounds start at the stored location
	    nd.translateChildBounds(nd, -pos1.getX() + point.getX(), -pos1.getY() + point.getY());
	    nd.updateViewBounds(nd);
	    }

	    nd.adjust();

	    DefaultGraphModel model = (DefaultGraphModel)myView.getModel();

	    // After the figure is adjusted, each ancestor is adjusted in turn, innermost first.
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

    private void restoreFig(ParentMap oldPamap) {
	        // Only the parent map is passed, so the edit restores the stored parent links.
	        PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(null, null, oldPamap, null);
    }
    private ParentMap storeFigReference(FgRoot fg, boolean includeFig) {

	DefaultGraphModel model = (DefaultGraphModel)PrGlobals.myFrame.getMyView().getModel();
	// The descendants include fg itself; it is removed when includeFig is false.
	List pa = DefaultGraphModel.getDescendants(model, new Object[] {fg});
	if (!includeFig) pa.remove(fg);
	ParentMap oldPamap = ParentMap.create(model,pa.toArray(), false,false);

	// A top-level fig also gets an entry in the map, with a null parent.
	if (fg.getParent() == null) oldPamap.addEntry(fg, fg.getParent());

	return oldPamap;
    }

    void fullScreenCheckBoxMenuItem_actionPerformed(ActionEvent e) {
	if(fullScreenCheckBoxMenuItem.isSelected()) {
	    // Divider location 0 collapses the left pane; -1 resets the divider toward the preferred
	    // sizes.
	    splitPn.setDividerLocation(0);
	    toolBar.setVisible(false);
	} else{
	    splitPn.setDividerLocation(-1);
	    toolBar.setVisible(true);
	}
    }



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
		    // Only the class name of the direct superclass is compared. A figure matches only if
		    // its immediate superclass is FgKcPorts.
		    if (dropNODE.getClass().getSuperclass().toString().equals("class org.torravel.protean.view.FgKcPorts"))  {
			    return (FgKc)dropNODE;
		    }
		    dropNODE = myView.getModel().getParent(dropNODE);
	    }
	} else { //when the target is None (i.e. the canvas) i.e., the current Protocol
	    // Without a target the drop lands on the canvas, so the current protocol's figure is used.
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
	// A data element's container is its owner; any other ppc is taken as the container itself.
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

	if (nd instanceof FgRoot) {
	    return getFigRootOwner((FgRoot)nd);
	}
	else if (nd instanceof FigPal){

	    // For a selected link, the owner of the link's owner is returned.
	    return ((FigPal)nd).getOwner().getOwner();
	}
	// With no selection, or another kind of cell, the protocol is used.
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

	EditPPCDialog d = fillEditPpcDialog(ppc);
	// A second copy is filled from the same ppc and left unchanged as the undo snapshot, while d
	// takes the user's edits.
	EditPPCDialog dialOld = fillEditPpcDialog(ppc);

	Point p;
	String type = ppc.getPPC_Type();
	if (type.equals("Protocol")) {
	    Dimension dim = d.getPreferredSize();
	    Dimension dim0 = getSize();
	    Point loc = getLocation();
	    // Centres the dialog over the frame. A frame of 800x600 at (100,50) with a 400x300 dialog
	    // gives (300,200).
	    p = new Point(			    (int)(dim0.width - dim.width) / 2 + loc.x,
	     (int)(dim0.height - dim.height) / 2 + loc.y);
	} else {
	    FgRoot fd = ppc.getFig();
	    Rectangle2D pos = fd.getViewBounds(fd);
	    // Other components open at the frame's x and the figure's y.
	    p = new Point(getX(), ((int)pos.getY()));
	}

	d.setLocation(p);
	boolean shouldWriteOver = false;
	// The dialog is shown again while the user cancels the overwrite confirmation
	while (ok) {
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
	if (!ppc.getPPC_Type().equals("Protocol") && ppc.isModified()) {
	    Map map = new HashMap();
    map.put("Default", ppc);
		stack.doAction(3, dialOld, map);
	}

	    }  else {
		 //If Cancel is clicked
	    ok = false;
	}
	}

	if (shouldWriteOver) {
	changedPPCs.addElement(ppc);
	    putValuesfromEditPpcDialog(ppc, d);


	FgRoot fd = ppc.getFig();

	fd.adjust();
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

	return d.isOk();

    }
}
