/*
 * Acts as the top-level canvas figure: it inserts itself into the frame's graph layout cache,
 * tints that view, and holds the child figures and link edges placed on it. Child figures arrive
 * through put or addFg, which insert them into the shared cache and record them in children. Edges
 * go through addFg(FigPal) into the modelEdges and lumpEdges lists. radjust asks reOrderPpcs for a
 * display order per child, computed from link counts, then walks the children, putting each one
 * below the previous figure when their whole orders match and 70 pixels to its right otherwise.
 */
package org.torravel.protean.view;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.torravel.engine.Engine;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Control_Protocol;
import org.torravel.protean.PrGlobals;

public class FigGL extends FigPKC {
	/**
	 * Read once when the figure is created, so PrGlobals.myFrame and its view must exist before
	 * any FigGL is constructed; every insert and remove in this class goes to this cache.
	 */
	GraphLayoutCache doc = PrGlobals.myFrame.getMyView().getGraphLayoutCache();
	private  Control_Protocol owner;
	public FigGL(Engine eng) {
		super(eng);
	  	GraphConstants.setBackground(this.getAttributes(), new Color(255, 255, 222));
		// The view's own background gets the same pale colour as the figure.
		PrGlobals.myFrame.getMyView().setBackground(new Color(255, 255, 222));
	  	PrGlobals.myFrame.getMyView().setPortsVisible(false);
	  	GraphConstants.setSelectable(this.getAttributes(), false);
	  	logger.debug("FigGL.init............................. now adding FigGL to graphlayoutCache. this=" + this);
        // The figure inserts itself, so callers receive a canvas that is already in the cache, and
        // children added later join the same cache.
        doc.insert(this);
	  	
	  	if (DEBUG) {
   	    	Rectangle2D rb3 = GraphConstants.getBounds(this.figLabel.getAttributes());
	 		logger.debug("FigGL.init....................... GL inserted in DOC....figLabel bounds=" + rb3);
	    }
	}

	public void setOwner(Control_Protocol owner) {	
	    this.owner = owner;
	}	
	
    public GraphLayoutCache getDoc() {
		return doc;
	}	

    // no-ops for FigGL
    public void started() {}
    public void finished() {}

    /**
     * Each element must be an FgRoot, or the cast throws ClassCastException; figures are added in
     * the vector's order.
     */
    public void put(Vector portfigs) {
    	logger.debug("FigGL:put.......................... this=" + this);
    	Iterator portnodes = portfigs.iterator();
    	while (portnodes.hasNext()) {
    		FgRoot fPort = (FgRoot)portnodes.next();
    		addFg(fPort);
    	}
    }
    
    public void radjust() {
		// With no children there is nothing to place, and the first iter.next below needs at least
		// one key.
		if (children.isEmpty()) return;
		
		logger.debug("before reorderPpcs");
		// The keys are the figures themselves and the map has no comparator, so iteration follows
		// the figures' own compareTo and not the stored order values.
		TreeMap iOrderTreeMap = reOrderPpcs();
		logger.debug("KEYS: " + iOrderTreeMap.keySet());
		
		Iterator iter = iOrderTreeMap.keySet().iterator();
		
		FgRoot kCf = (FgRoot)iter.next();
    	Rectangle2D kCbounds = GraphConstants.getBounds(kCf.getAttributes());
    	// The first figure anchors the layout at (34,34) and keeps its size.
    	GraphConstants.setBounds(kCf.getAttributes(), new Rectangle2D.Double(34, 34, kCbounds.getWidth(), kCbounds.getHeight()));
	    // The first figure's order is recorded, so a second figure with the same order goes under it.
	    int previousOrder = (int)Math.floor(kCf.getDisplayOrder());
	    int modul = 0;
        while (iter.hasNext()) {	        
        	FgRoot nCf = (FgRoot)iter.next();
        	logger.debug("KC name : " + nCf.getOwner().getName());
        	logger.debug("Display Order : " + nCf.getDisplayOrder());
        	// Only the whole part of the display order decides stacking, so orders 2.1 and 2 count
        	// as the same.
        	int iOrder = (int)Math.floor(nCf.getDisplayOrder());
        	int  aNum = (int)(nCf.getDisplayOrder() - iOrder);
        	if (iOrder==previousOrder) { // same order: placed below the previous one
        		Rectangle2D rb5 = GraphConstants.getBounds(nCf.getAttributes());
        		Rectangle2D kCbounds1 = GraphConstants.getBounds(kCf.getAttributes());
    	    	// Example: a previous figure at (34,34) with height 40 puts this one at y
    	    	// 34+40+70=144; the second setBounds replaces the first.
    	    	GraphConstants.setBounds(nCf.getAttributes(), new Rectangle2D.Double(kCbounds1.getX(), (kCbounds1.getY()+kCbounds1.getHeight()), rb5.getWidth(), rb5.getHeight()));
        		GraphConstants.setBounds(nCf.getAttributes(), new Rectangle2D.Double((kCbounds1.getX()), (kCbounds1.getY()+kCbounds1.getHeight() + 70), rb5.getWidth(), rb5.getHeight()));
        	} else {
        		 Rectangle2D rb5 = GraphConstants.getBounds(nCf.getAttributes());
        		 Rectangle2D kCbounds1 = GraphConstants.getBounds(kCf.getAttributes());
        		 // A different order places the figure 70 pixels right of the previous one at the
        		 // same top; a previous x of 34 and width of 100 give x 204.
        		 GraphConstants.setBounds(nCf.getAttributes(), new Rectangle2D.Double((kCbounds1.getX()+kCbounds1.getWidth()+70), kCbounds1.getY(), rb5.getWidth(), rb5.getHeight()));
        	}
        	// Each figure is placed against the one just placed, not the first, so a run of equal
        	// orders stacks downwards.
        	kCf = nCf;
        	previousOrder = iOrder;
        	modul = aNum;

        }

	    
	    
	}
  	
    public void insertAdjust(FgRoot nFig) {
    	
    }	
  

	/**
	 * Inserts the figure into the cache before recording it in children, and makes the canvas
	 * label visible after each addition if it is hidden.
	 */
	public void addFg(FgRoot fig) {
		logger.debug("FigGL:addFg.(FgRoot).........................adding fg=" + fig + " to this=" + this);
		doc.insert(fig);
		children.addElement(fig);
		if (DEBUG) {
	       	Rectangle2D rb = (Rectangle2D) getViewBounds(this);
	    		logger.debug("FigGL:addFg.(FgRoot).. this bounds after inserting in doc Fig=" + fig + ", bounds" + rb.getX() + "," + rb.getY() + "," + rb.getWidth() + "," + rb.getHeight()); 
	 		logger.debug("FigGL.addFg.... figLabel visible=" + PrGlobals.myFrame.getMyView().getGraphLayoutCache().isVisible(this.figLabel));
	    	Rectangle2D rb3 = GraphConstants.getBounds(this.figLabel.getAttributes());
	    		logger.debug("FigGL.addFg.FgRoot...................... ....figLabel bounds after FgRoots insertion=" + rb3);
	    	
	 	}
	 	if (!PrGlobals.myFrame.getMyView().getGraphLayoutCache().isVisible(this.figLabel)) {
    		PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(this.figLabel, true);
    	}		
	}

	public void addFg(FigPal fPal) {
		logger.debug("FigGL:addFg.(FgPal).........................adding fg=" + fPal + " to this=" + this);
		// The edge is recorded in both edge lists, then inserted into the cache and shown.
		modelEdges.add(fPal);
		lumpEdges.add(fPal);
		doc.insert(fPal);
		logger.debug("FigGL.addFg PAL.................. after adding fg=" + fPal + " to this=" + this + " EdgeList size=" + lumpEdges.size());
        PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(fPal, true);  
        
	} 
	
    /**
     * Scans the children's view bounds for the smallest x, starting from 0, so 0 is passed on when
     * no child lies left of the origin. Example: children at x -20 and 15 pass 20 to
     * childrenAdjust, and adjustLayout runs afterwards.
     */
    public void adjust() {
    	((Control_IPPC)this.getOwner()).getParts();
		double xmin = 0;
		Iterator citer = children.iterator();
     	while (citer.hasNext()) {
    		FgRoot nFig = (FgRoot)citer.next();
    		Rectangle2D rb = (Rectangle2D)getViewBounds(nFig);
    		if (rb.getX()<xmin) {
    			xmin = rb.getX();
    		}
    	}
    	childrenAdjust(Math.abs(xmin));
    	
    	adjustLayout();
	}
    

/**
 * Each child must be an FgKcPorts whose owner is a Control_IPPC with a Control_LUMP as its owner
 * KC, as the casts require.
 */
private TreeMap reOrderPpcs() {
	
	TreeMap iOrderTreeMap = new TreeMap();
	Iterator iter = children.iterator();
	logger.debug(" in reorderPpcs before iteration");
	while (iter.hasNext()) {
		logger.debug(" in reorderPpcs in the  OUTER iteration");

		FgKcPorts nFig = (FgKcPorts)iter.next();
		Control_IPPC usPpc  = (Control_IPPC) nFig.getOwner();
		int incTarg  = ((Control_LUMP)usPpc.getOwnerKC()).getContainedKCsNumSourceLinks(usPpc);
		int outTarg =  ((Control_LUMP)usPpc.getOwnerKC()).getContainedKCsNumTargetLinks(usPpc);
		// Integer division: 3 target links and 1 source link give (3+1)/(1+1)=2, while 0 target
		// and 2 source links give 1/3=0. Adding 1 to each count keeps the divisor above zero.
		int order = (outTarg+1) / (incTarg+1) ;
		logger.debug("Order of kc;;;;;;;;;;;;;;;;" + usPpc.getName() + " - " + order);
		nFig.setDisplayOrder(order);
		double aNum = order;		
		// While the map already holds a key that compares equal to this figure, its display order
		// rises by 0.1 on each pass, for example 2, then 2.1, then 2.2.
		while (iOrderTreeMap.containsKey(nFig)) {
			logger.debug(" in reorderPpcs in the  INNER iteration");
			aNum = aNum + 0.1;
			logger.debug("aNum is " + aNum);
			nFig.setDisplayOrder(aNum);
			
			
		}
		// The stored value is the whole order, even when the display order was raised above it.
		iOrderTreeMap.put(nFig, new Double(order));
		
	}
	return iOrderTreeMap;
	
}	

    /**
     * An enlarged figure is first set back through setPCSize(fig, false) and then dropped from
     * children.
     */
    public void deleteChildFg(Control_PPC ppc) {
		logger.debug("FigGL.deleteChildFig...............fig=" + ppc.getFig());
		FgRoot fig = ppc.getFig();
		if (fig.getSizePlus()) {
			PrGlobals.myFrame.getMyView().setPCSize(fig, false);
		}
		children.remove(fig);
		// Descendants are collected from the model so nested cells are removed together with the
		// figure in one call, after which resetGlobals runs on the view.
		Object [] cellsToDelete = (DefaultGraphModel.getDescendants(doc.getModel(), new Object[] {fig}).toArray());
	    doc.remove(cellsToDelete
	    		);
	    PrGlobals.myFrame.getMyView().resetGlobals();
	} 
	    
	/**
	 * Removes only the edge cell from the cache; this method does not change modelEdges or
	 * lumpEdges, which addFg(FigPal) filled.
	 */
	public void deletePalFg(FigPal edge) {
		doc.remove(new Object [] {edge});

	}
   
}
