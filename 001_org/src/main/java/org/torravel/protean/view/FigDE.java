/*
 * Builds a small fixed figure from the inherited label and value-description cells plus a green
 * square bullet, and keeps them laid out around the label. The constructor styles the cells, adds
 * the bullet as a child and calls adjust. adjust first forces the bullet to 6 by 6 through
 * bulletSize, then moves the bullet and the description relative to the label's current bounds.
 * Children added later through addFig are reparented with a layout-cache edit when this figure
 * already has a view, and attached directly to the cell tree when it has none.
 */
package org.torravel.protean.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.ParentMap;
import org.torravel.protean.PrGlobals;
import org.torravel.view.jgraphx.ProteanCellViewFactory;

public class FigDE extends FgRoot {
	/**
	 * Created once in the constructor and repositioned on every call to adjust.
	 */
	private DefaultGraphCell bullet;
	/**
	 * Read and written only through setOrder and getOrder in this class, and starts at 0.
	 */
	private int order = 0;
	

	public FigDE () {
		super();
		if (DEBUG) logger.debug("FigDE.constructor ....................................." + this);
		ProteanCellViewFactory.setViewClass(this.getAttributes(), "org.torravel.view.jgraphx.DEView");
		
	    // Position and size are set only in code, by adjust and getFigBase, and not by dragging.
	    GraphConstants.setMoveable(this.getAttributes(), false);
	    GraphConstants.setSizeable(this.getAttributes(), false); 
	    
	    // The font has an empty family name, and the same 11-point plain font object is shared by
	    // the label and the description.
	    Font font = new Font("", Font.PLAIN, 11);
	    GraphConstants.setFont (figLabel.getAttributes(), font);	
	    GraphConstants.setForeground(figLabel.getAttributes(), new Color(7, 137, 7));
	    
	    GraphConstants.setFont (figValueDesc.getAttributes(), font);
	    
	    
	    bullet = new DefaultGraphCell();
	    ProteanCellViewFactory.setViewClass(bullet.getAttributes(), "org.torravel.view.jgraphx.PKCView");
	    Color col = new Color(22, 196, 45);
	    GraphConstants.setBackground(bullet.getAttributes(), col);
	    GraphConstants.setOpaque(bullet.getAttributes(), true);
	    GraphConstants.setSelectable(bullet.getAttributes(), false);
	    GraphConstants.setSizeable(bullet.getAttributes(), false);
	    // Added before adjust runs, so the bullet is already part of this figure when its bounds
	    // are first set.
	    this.add(bullet);
	    
	  	this.adjust();

		
	}

	public void setOrder(int ord) {
		order = ord;
	}
	
	public int getOrder() {
		return order;
	}
	
	/**
	 * Forces the bullet to 6 by 6, keeping its top-left corner when it already has bounds and
	 * starting it at (0,0) when it has none.
	 */
	private void bulletSize() {
		if (DEBUG) logger.debug("FigDE.bulletSize() ....................................." + this);
		Rectangle2D rbounds = (Rectangle2D)getViewBounds(bullet);
		int size = 6;
		if (rbounds==null) {
			if (DEBUG) logger.debug("FigDE.bulletSize() ...........................bullet viewbounds found NULLLLLL");
			setViewBounds(bullet, new Rectangle2D.Double(0, 0, size, size));
		} else {
			setViewBounds(bullet, new Rectangle2D.Double(rbounds.getX(), rbounds.getY(), size, size));
		}
		
	}
	
    /**
     * Gives the figure a default 30 by 20 rectangle at the origin when it has no view bounds yet,
     * and leaves existing bounds unchanged.
     */
    public DefaultGraphCell getFigBase() {
    	if (DEBUG) logger.debug("FigDE.getFigBase() ....................................." + this);
    	Rectangle2D ar = getViewBounds(this);
    	if (ar==null) {
    		setViewBounds(this, new Rectangle(0, 0, 30, 20));
    	}
		return this;
	}	
    public void started() {}
    public void finished() {}
    public void adjust() {
    	if (DEBUG) {
    		Rectangle2D rb = (Rectangle2D) getViewBounds(this);
    		 logger.debug("FigDE.adjust() Before adjust...this bounds=" + rb.getX() + "," + rb.getY() + "," + rb.getWidth() + "," + rb.getHeight() +  " this=" + this);
    	}
    	// Sizing comes first so the centring below uses the bullet's final 6-pixel height.
    	// Example: a label at (20,10) with height 14 puts the bullet at x 20-5-3=12 and y
    	// 10+(14-6)/2+1=15.
    	bulletSize();
    	// Both rectangles are used directly below, so the label must already have view bounds when
    	// adjust is called.
    	Rectangle2D rb1 = (Rectangle2D) getViewBounds(figLabel);
    	Rectangle2D rb2 = (Rectangle2D) getViewBounds(bullet);
    	if (DEBUG) {
    		if (rb1 == null) logger.debug("FigDE.adjust... figlabel att found null");
    		if (rb2 == null) logger.debug("FigDE.adjust... bullet found null");

    	}
    	// bullet sits left of the label, vertically centred
    	setViewBounds(bullet, new Rectangle2D.Double( (
    			rb1.getX()-5-3), (rb1.getY()+(rb1.getHeight()-rb2.getHeight())/2 +1), rb2.getWidth(), rb2.getHeight()));
	  	Rectangle2D rb3 = (Rectangle2D) getViewBounds(figLabel);
	  	Rectangle2D rb4 = (Rectangle2D) getViewBounds(figValueDesc);
	  	// The description starts at the label's x and 4 pixels above the label's bottom edge, so
	  	// the two overlap slightly; a label at y 10 with height 14 puts the description at y 20.
	  	setViewBounds(figValueDesc, new Rectangle2D.Double(rb3.getX(), (rb3.getY()+rb3.getHeight()-4) , rb4.getWidth(), rb4.getHeight()));
	  	updateViewBounds(this);
    	if (DEBUG) {
    		Rectangle2D rb6 = (Rectangle2D) getViewBounds(bullet);
    		 logger.debug("FigDE.adjust() after adjust...bullet bounds=" + rb6.getX() + "," + rb6.getY() + "," + rb6.getWidth() + "," + rb6.getHeight()); 
    		Rectangle2D rb5 = (Rectangle2D) getViewBounds(this);
    		 logger.debug("FigDE.adjust() after adjust...this bounds=" + rb5.getX() + "," + rb5.getY() + "," + rb5.getWidth() + "," + rb5.getHeight() +  " this=" + this);
    	}

    }

    /**
     * Runs the inherited selection handling before notifying the frame through trKcUnselected.
     */
    public void gainedSelection () {
    	super.gainedSelection();
    	PrGlobals.myFrame.trKcUnselected();
    }
    public void addFig(DefaultGraphCell child) {
        // A view mapping exists only once this figure is in the layout cache, so the parent change
        // then goes through a ParentMap edit on the cache.
        if (PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(this, false) != null) {
        	logger.debug("FgRoot.addFig..............View EXISTS parent =" + this + " cell=" + child);
        	if (DEBUG) {
           	Rectangle2D rb = (Rectangle2D) getViewBounds(this);
           	 	logger.debug("FgRoot.addFig.............. parent =" + this + " bounds=" + rb.getX() + "," + rb.getY() + "," + rb.getWidth() + "," + rb.getHeight()); 
	    		Rectangle2D rc = (Rectangle2D) getViewBounds(child);
	    			logger.debug("FgRoot.addFig.............. child (to be added) =" + child + " bounds=" + rc.getX() + "," + rc.getY() + "," + rc.getWidth() + "," + rc.getHeight());
    		}
	        ParentMap pm = new ParentMap();	        
	        pm.addEntry(child, this);
	        PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(null, null, pm, null);
	        // For a nested FgRoot, its inserted children are revealed before the child lays itself
	        // out with adjust.
	        if (child instanceof FgRoot) {
	        	logger.debug("FgRoot.addFig.............. child instanceof FgRoot.. revealing children now");
	        	revealInsertedChildren((FgRoot)child);
	        	( (FgRoot)child).adjust();
	        }
        } else {
        	// Without a view there is nothing to update, so the child is simply attached to this
        	// cell.
        	logger.debug("FgRoot.addFig.......................View DOESN't exist simple add of " + child + " to parent=" + this);
	        add(child);
        }
        
    }
}
