/*
 * Base graph cell that reads, writes and shifts cell bounds and label text, deciding on each call
 * whether to work through the live view or directly on the cell's own attribute map. Each method
 * first asks the rule frame view's layout cache for an existing view of the cell. If one exists,
 * changes go through the cache's edit call. Otherwise they are written into the cell's attributes,
 * where they wait until the cell is shown. calculateParentBounds and translateChildBounds are
 * built on getViewBounds and setViewBounds, so all of them follow the same view-or-attributes
 * rule.
 */
package org.torravel.greed.greedapp.view;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.torravel.protean.PrGlobals;

public class GenericFg extends DefaultGraphCell {

	static final Logger logger = Logger.getLogger(GenericFg.class);
	
	/**
	 * Shared instance counter: each constructor copies the current value into myCount before
	 * incrementing, so the first cell gets 0, the next 1, and so on.
	 */
	static int count = 0;
	private int myCount = 0;
	
	/**
	 * Starts false and changes only through setDirty; nothing in this class sets it.
	 */
	private boolean		dirty;			// false = if not touched after created, otherwise true

	/**
	 * Values a cell can be tagged with through setGenericType; genericType starts at 0, which
	 * matches none of them until it is set.
	 */
	public static int

				//	Fg types we use 
				//
				TYPE_VALUE		= 22, 
				TYPE_PPC		= 11, 
				TYPE_OPERATOR	= 33;

	private
			int		genericType;
			
			
	
	/**
	 * Guards every debug log call except the one in setTextValue2, which logs regardless.
	 */
	boolean DEBUG = false;
			
	//===========================================================
	GenericFg() {
	//===========================================================

		GraphConstants.setVerticalAlignment(getAttributes(), 3);		// set text alignment within a form field
		GraphConstants.setOpaque(getAttributes(), true);
		GraphConstants.setGroupOpaque(getAttributes(), true);
		// Reads count before incrementing it, so myCount is this cell's zero-based creation index.
		myCount = count;
		count++;
	}
	
	
	
	/* ___________________________________
	 			isDirty()
	   ___________________________________ */
	public boolean isDirty() {return dirty;}
	/* ___________________________________
		 		getGenericType()
	   ___________________________________ */
	public int getGenericType() {return genericType;}
	/* ___________________________________
			setDirty()
	   ___________________________________ */
	public void setDirty( boolean dirty) { this.dirty = dirty;}
	/* ___________________________________
			setGenericType()
   	   ___________________________________ */
	public void setGenericType(int genericType) { this.genericType = genericType; }
	


	// Bounds enclosing all children when the cell is not in the view, otherwise the view's bounds
	public Rectangle2D calculateParentBounds(DefaultGraphCell dParent) {

		Rectangle2D rec;
		if(DEBUG) logger.debug("GenericFg.calculateParentBounds: Entering method: cell=" + dParent);
		// Passing false only looks up an existing view and does not create one; a null result
		// means the parent is not shown, so its box is computed from its children instead.
		if (PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().getMapping(dParent, false) == null) {
			
			// The minimum starts at 1000 and the maximum at 0, so with no children, or none with
			// bounds, the result is (1000,1000,-1000,-1000).
			int minX = 1000;
			int minY = 1000;
			int maxX = 0;
			int maxY = 0;
			int minXDest = 0;
			int minYDest = 0;
			int maxXDest = 0;
			int maxYDest = 0; 
	
			DefaultGraphModel aModel = (DefaultGraphModel) PrGlobals.myRuleFrame.getMyView().getModel();

			// Only direct children are visited, and a child whose bounds are null is skipped;
			// children at (10,20,30,40) and (50,5,10,10) give min (10,5), max (60,60) and a box of
			// (10,5,50,55).
			for (int i = 0; i < aModel.getChildCount(dParent); i++) {

				rec = getViewBounds( (DefaultGraphCell) aModel.getChild(dParent, i));
				if (rec != null) {
					// Coordinates are truncated to int, so fractional bounds lose their fraction
					// in the union.
					minXDest = (int)rec.getX();
					minYDest = (int) rec.getY();
					maxXDest = (int)(rec.getX() + rec.getWidth());
					maxYDest = (int)(rec.getY() + rec.getHeight());
					if (minXDest <= minX)
						minX = minXDest;
					if (minYDest <= minY)
						minY = minYDest;
					if (maxXDest >= maxX)
						maxX = maxXDest;
					if (maxYDest >= maxY)
						maxY = maxYDest;
				}
			}
			if (DEBUG) logger.debug("GenericFg.calculateParentBounds:.....exiting method with cell=" + dParent + " bounds=" + minX + "," + minY + "," + (maxX-minX) + "," + (maxY-minY));
			rec = new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
		}else {
			rec = (Rectangle2D)PrGlobals.myRuleFrame.getMyView().getCellBounds(dParent);
		}
		return rec;
	}


	/* ___________________________________
		 				getViewBounds()
	   ___________________________________ */
	   public Rectangle2D getViewBounds(DefaultGraphCell dCell) {

			Rectangle2D bounds;	
			// A cell with a view reports its rendered bounds; one without reports the bounds
			// stored in its attribute map, which may be null if none were ever set.
			if (PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().getMapping(dCell, false) != null) {
				bounds =  (Rectangle2D)PrGlobals.myRuleFrame.getMyView().getCellBounds(dCell);
			}else {
				bounds =  GraphConstants.getBounds(dCell.getAttributes());
			}
			
			if (bounds == null && DEBUG) logger.debug("GenericFg.getViewBounds()......... bounds found NULL for cell="+dCell+", is port="+PrGlobals.myRuleFrame.getMyView().getModel().isPort(dCell));
			return bounds;
		}
		
		/* ___________________________________
				 				setViewBounds()
			   ___________________________________ */
		public void setViewBounds(DefaultGraphCell dCell, Rectangle2D rec) {

			if(DEBUG) logger.debug("GenericFg.setViewBounds()................... entering : cell="+dCell+" bounds to set="+rec);
			// A shown cell gets a nested map of cell to attribute map sent through the layout
			// cache's edit, so the change is applied through the graph rather than only on the
			// cell.
			if (PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().getMapping(dCell, false) != null) {

				AttributeMap attrbsMap = new AttributeMap();
				Map     nestedMap = new Hashtable();	  // create map containing attribute maps
		
				GraphConstants.setBounds(attrbsMap, rec);			// set attributes
				
				nestedMap.put(dCell, attrbsMap);		
				PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().edit(nestedMap, null, null, null);
			}else {
				// A cell without a view just has its stored bounds overwritten, ready for when it
				// is inserted.
				GraphConstants.setBounds(dCell.getAttributes(), rec);
		
			}

				if (DEBUG) {
					rec = (Rectangle2D)getViewBounds(dCell);
					logger.debug("GenericFg.setViewBounds()................... Exiting : cell="+dCell+" bounds ="+rec);		
				}	
		}
	
	
		
		
	/* ___________________________________
			   translateChildBounds()
	   ___________________________________ */
	public void translateChildBounds(DefaultGraphCell dParent, double x, double y) {


		DefaultGraphModel		aModel;
		TreeNode				tnChild;
		Rectangle2D	rect;
		
		aModel = (DefaultGraphModel)PrGlobals.myRuleFrame.getMyView().getModel();  
		// Walks the cell's own children rather than the model's child list, but asks the model
		// what kind each child is.
		for (int i = 0; i < dParent.getChildCount(); i++) {

			tnChild = (TreeNode)dParent.getChildAt(i);	

			//	recurse to deeper layers if an internal node is encountered
			//
			if 	(aModel.isLeaf(tnChild) == false &&
				 aModel.isEdge(tnChild) == false  &&
				 aModel.isPort(tnChild) == false )  {

				 // A group child is shifted by the recursive call, which moves its own children
				 // and then the group itself, so the loop skips the leaf handling below.
				 translateChildBounds( (DefaultGraphCell)tnChild, x, y);
				 continue;}

				 
			rect = getViewBounds((DefaultGraphCell)tnChild);
			if (rect != null) {
				
				if(DEBUG) { logger.debug("GenericFg.translateChildBounds:Before translate: child#="+i+" child=" + tnChild + ", bounds=" + rect.getX() + "," + rect.getY() + "," + rect.getWidth() + "," + rect.getHeight() + " parent=" + dParent + " offset=" + x + "," + y);
				}
				// Moves the child by the offset and keeps its size: (10,10,20,15) shifted by
				// (5,-3) becomes (15,7,20,15).
				setViewBounds( (DefaultGraphCell) tnChild, new Rectangle2D.Double(rect.getX() + x, rect.getY() + y, rect.getWidth(), rect.getHeight()));
				rect = getViewBounds((DefaultGraphCell)tnChild);
				if(DEBUG) logger.debug("GenericFg.translateChildBounds: After Translate : child#="+i+" child=" + tnChild + ", bounds=" + rect.getX() + "," + rect.getY() + "," + rect.getWidth() + "," + rect.getHeight()+ " parent=" + dParent);
			} else {
				if (DEBUG) logger.debug("GenericFg.translateChildBounds: Bounds Found NULL child#="+i+" isEdge="+aModel.isEdge(tnChild)+", is port="+aModel.isPort(tnChild));
			}
		}// end for loop
		// The parent is moved last, after all its children, using the same offset.
		rect = getViewBounds(dParent);
		setViewBounds(dParent, new Rectangle2D.Double(rect.getX() + x, rect.getY() + y, rect.getWidth(), rect.getHeight()));
		rect = getViewBounds(dParent);
		if(DEBUG) logger.debug("GenericFg.translateChildBounds: exiting cell=" + dParent + " bounds=" + rect.getX() + "," + rect.getY() + "," + rect.getWidth() + "," + rect.getHeight());
	}


	
	/* ___________________________________
			   setTextValue2()
	   ___________________________________ */
	public void setTextValue2(DefaultGraphCell child, String strText) {

		DefaultGraphCell parentCell;
		Rectangle2D rect;
		boolean exists = false;

			// A shown cell gets its value and resize flag through a layout cache edit; for a cell
			// that is not shown, the steps below obtain bounds from the graph itself.
			if (PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().getMapping(child, false) != null) {
				AttributeMap attrbsMap = new AttributeMap();	
				Map nestedMap = new Hashtable();	  // create map containing attribute maps
		
				GraphConstants.setValue(attrbsMap, strText);	
				GraphConstants.setResize(attrbsMap,true);
				nestedMap.put(child, attrbsMap);
				PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().edit(nestedMap, null, null, null);
			}else {

				GraphConstants.setValue(child.getAttributes(), strText);
				GraphConstants.setResize(child.getAttributes(), true);
				
				// Records the parent in the model before the temporary insert and remove, so the
				// child can be re-added to it afterwards.
				parentCell = (DefaultGraphCell)PrGlobals.myRuleFrame.getMyView().getModel().getParent(child);
				if (parentCell != null) {
					exists = true;
				}else {
					if (DEBUG)logger.debug("GenericFg.setTextValue.......................... child not found to be of this=" + this);

				}
				// Inserts the cell so the graph computes bounds sized to the new text, then reads
				// those bounds before removing the cell again.
				PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().insert(child);		//	create form field cell in graph
				rect	=	(Rectangle2D)PrGlobals.myRuleFrame.getMyView().getCellBounds(child);
				logger.debug("GenericFg.setTextValue dg =" + child + " text=" + strText + " Rectangle (Jgraph bounds) =" + rect.getX() + "," + rect.getY() + "," + rect.getWidth() + "," + rect.getHeight()  + " this="+this);
			
				PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().remove( new Object[]{child});							//	delete cell temporarily
		
				// Measured bounds are stored only when the cell had none, so bounds that already
				// exist are not replaced.
				if (GraphConstants.getBounds(child.getAttributes()) == null) {
					GraphConstants.setBounds(child.getAttributes(), rect);
				}
				if(exists) parentCell.add(child);
			}
	}


	/* ___________________________________
			   setTextValue()
	   ___________________________________ */
	public void setTextValue(DefaultGraphCell dCell, String strText) {

		
		if (PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().getMapping(dCell, false) != null) {
			AttributeMap attrbsMap = new AttributeMap();	
			Map nestedMap = new Hashtable();	  // create map containing attribute maps
	
			GraphConstants.setValue(attrbsMap, strText);	
			GraphConstants.setResize(attrbsMap,true);
			nestedMap.put(dCell, attrbsMap);
			PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().edit(nestedMap, null, null, null);
		
		}else {
		

			// A 1x1 image gives a Graphics2D whose font render context, with antialiasing on, is
			// used to measure the text width; it is disposed right after measuring.
			java.awt.Graphics2D graphics =
				new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
			graphics.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		
			FontRenderContext frc = graphics.getFontRenderContext();
			// The font must already be set in the cell's attributes, because its getStringBounds
			// supplies the width.
			Rectangle2D r = (Rectangle2D)GraphConstants.getFont(dCell.getAttributes()).getStringBounds(strText, frc);
			graphics.dispose();
			
			Rectangle2D original;
			original = (Rectangle2D)getViewBounds(dCell);
			
			if(DEBUG) logger.debug("FgRoot.setTextValue dg =" + dCell + ": text to set=" + strText + ": bounds before settting text=" + original.getX() + "," + original.getY() + "," + original.getWidth() + "," + original.getHeight() + " text=" + strText + " this=" + this);
			// Sets both the user object and the value attribute, so both hold the new text.
			dCell.setUserObject(strText);
			GraphConstants.setValue(dCell.getAttributes(), strText);
			
				// Keeps the old position, takes its width from the measured text and fixes the
				// height at 15: original (100,200,...) with a text width of 42.3 becomes
				// (100,200,42.3,15); a cell with no bounds is placed at the origin.
				if (original != null) {
					GraphConstants.setBounds(dCell.getAttributes(), new Rectangle2D.Double(original.getX(), original.getY(), r.getWidth(), 15));
				} else {
					GraphConstants.setBounds(dCell.getAttributes(), new Rectangle2D.Double(0, 0, r.getWidth(), 15));
				}
				if(DEBUG) {
					original = (Rectangle2D)getViewBounds(dCell);
					logger.debug("FgRoot.setTextValue NEW dg =" + dCell + ": text to set=" + strText + ": text setted =" + GraphConstants.getValue(dCell.getAttributes()) +": bounds after setting=" + original.getX() + "," + original.getY() + "," + original.getWidth() + "," + original.getHeight() + " this=" + this);
				}		
			}
		}

}
