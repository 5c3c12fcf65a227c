/*
 * Builds a grouped JGraph cell out of a base figure, a name label and a red value-description
 * cell, and keeps their text and bounds in step whether or not the cell is on screen. Most
 * operations first ask the frame's GraphLayoutCache for a view of the target cell. When
 * PrGlobals.myFrame is set and a view exists, they edit through the cache so the display follows.
 * Otherwise they write straight into the cell's own attribute map. Text changes resize the cell,
 * adjust() stacks the value description under the label at the base's corner, and the bounds,
 * translate and add methods walk the group tree so nested figures move and appear together.
 */
package org.torravel.protean.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.ParentMap;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.proteus.Value;
import org.torravel.view.jgraphx.ProteanGraphConstants;
import org.torravel.view.jgraphx.ProteanRouter;

/**
 * Group cell whose children include figLabel and figValueDesc; figBase comes from the getFigBase()
 * override and is not added to the group here.
 */
public abstract class FgRoot extends DefaultGraphCell {
	final static Logger logger = Logger.getLogger(FgRoot.class);
	/**
	 * Static counter shared by all figures; each constructor copies it into myCount before
	 * incrementing, so figures are numbered 0, 1, 2 in creation order.
	 */
	private static int count = 0;
	private int myCount;
	protected Control_PPC owner;
    protected DefaultGraphCell figValueDesc;
    protected DefaultGraphCell figBase;
    protected String ToolTipText;
	
	protected DefaultGraphCell figLabel;
	private double displayOrder;
    private boolean positionAcquiredFromDatabase;
    boolean DEBUG = false;
    boolean DEBUG2 = false;
    /**
     * Queue shared by every figure and drained by setPalRoutingAlgo, which casts each entry to
     * FigPal, so only FigPal cells may be put here.
     */
    static ArrayList modelEdges = new ArrayList();
    public ArrayList lumpEdges=new ArrayList();
    static Map nestedForColors = new Hashtable();

    /**
     * Only stored and returned in this class; nothing here reads it to change sizing.
     */
    boolean sizePlus = false;

     boolean running = false;
	
	public FgRoot(){
		super();
		// The first figure built gets myCount 0 and leaves count at 1.
		myCount = count++;
		logger.debug("FgRoot.constructor..........." + this);
		Rectangle2D rect;
		
		// getFigBase() is overridable and the field is still null at this point, so a subclass
		// override must return a cell that already has bounds; the next line reads them.
		figBase = getFigBase();
		rect =GraphConstants.getBounds(figBase.getAttributes());
		logger.debug("FgRoot. init.. figBase =" + rect.getX()+ "," + rect.getY()+ "," + 
				rect.getWidth() + "," + rect.getHeight());
      logger.debug("FgRoot.init, this instanceof FigAKC" + (this instanceof FigAKC)
                     + "this instanceof FigPKC" + (this instanceof FigPKC)
                     + "this instanceof FigGL" + (this instanceof FigGL));

//Create Txt label
		figLabel = new DefaultGraphCell("");
        GraphConstants.setResize(figLabel.getAttributes(), true);
		
		Font font = new Font("Helvetica", Font.BOLD, 11);
		// Initial label box: x 4, y 0, 27 wide and 15 high; adjust() later moves it onto the
		// base's top-left corner.
		rect = new Rectangle2D.Double(4,0, 27, 15);
		
		GraphConstants.setBounds(figLabel.getAttributes(), rect);
		GraphConstants.setFont(figLabel.getAttributes(), font);
		GraphConstants.setSelectable(figLabel.getAttributes(), false);
		
		figValueDesc = new DefaultGraphCell("  ");
		// The value attribute is set to empty text even though the user object is two spaces,
		// because descMaxWidth reads the attribute value with toString() and needs it present.
		GraphConstants.setValue(figValueDesc.getAttributes(), "");
        GraphConstants.setResize(figValueDesc.getAttributes(), true);
		
		GraphConstants.setFont(figValueDesc.getAttributes(), font);
		// Starts 2 px inside the bottom of the 15-high label; adjust() replaces this with the
		// label bottom minus 5.
		rect = new Rectangle2D.Double(0 ,13, 10, 15);
		GraphConstants.setBounds(figValueDesc.getAttributes(), rect);
		GraphConstants.setForeground(figValueDesc.getAttributes(), new Color(224,0, 0));
		GraphConstants.setSelectable(figValueDesc.getAttributes(), false);
	
		 // Only the base is made selectable, while the label and description were marked
		 // unselectable above.
		 GraphConstants.setSelectable(figBase.getAttributes(), true);
         add(figLabel);
		 add(figValueDesc);

         // These attributes go on the group cell itself, not on its children.
         GraphConstants.setVerticalAlignment(getAttributes(), SwingConstants.BOTTOM);
         GraphConstants.setGroupOpaque(getAttributes(), true);
	}
	
	/**
	 * Puts the label at the base's top-left corner, keeping the label's size, then places the
	 * value description 5 px above the label's bottom edge at the same x. For example, with the
	 * base at (40,60) and a 27x15 label, the label goes to (40,60) and the description to (40,70).
	 */
	public void adjust() {
		Rectangle2D rect1;
		Point lc = null;


		rect1 =  getViewBounds(figBase);
		lc = new Point ((int)rect1.getX(), (int)rect1.getY());
		
		logger.debug("FgRoot.adjust.........................................." + this);
		logger.debug("FgRoot.adjust...figbase bounds got=" + rect1.getX()+ "," + rect1.getY()+ "," + 
                     rect1.getWidth() + "," + rect1.getHeight() +  "...base=" + figBase); 
		rect1 = getViewBounds(figLabel);
		setViewBounds (figLabel, new Rectangle2D.Double (lc.getX(), lc.getY(), rect1.getWidth(), rect1.getHeight()));
		// The label bounds are read again after the move, so the description is placed against the
		// label's new position rather than its old one.
		rect1 = getViewBounds(figLabel);
		Rectangle2D rect2 = getViewBounds(figValueDesc);
		setViewBounds (figValueDesc, new Rectangle2D.Double (rect1.getX(), rect1.getY() + rect1.getHeight()-5,
				 rect2.getWidth(), rect2.getHeight()));
		logger.debug("FgRoot.adjust...after adjust figLabel bounds =" + rect1.getX()+ "," + rect1.getY()+ "," + 
				rect1.getWidth() + "," + rect1.getHeight());
		logger.debug("FgRoot.adjust...after adjust figvalueDesc bounds =" + rect2.getX()+ "," + rect2.getY()+ "," + 
				rect2.getWidth() + "," + rect2.getHeight());

		rect2 =  getViewBounds(this);
		logger.debug("FgRoot.adjust: after adjust this  Bounds=" + rect2.getX()+ "," + rect2.getY()+ "," + 
				rect2.getWidth() + "," + rect2.getHeight() + " this=" + this);
	}

	public String toString(){
		String str  = myCount+ ""; 
		return null;
		
	}
	
	 public void setToolTipText(String str) {
		  ProteanGraphConstants.setTooltip(getAttributes(), str);

	  }
	 /**
	  * Reads the tooltip from this cell's attributes and mirrors it into PrGlobals' text, clearing
	  * that text and returning null when there is no tooltip or it is empty.
	  */
	 public String getToolTipText() {
        ToolTipText = ProteanGraphConstants.getTooltip(getAttributes());
         if (ToolTipText == null || ToolTipText.equals("") || ToolTipText.equals(null)) {        
	          PrGlobals.setText("");
	          return null;
         }
         PrGlobals.setText(ToolTipText);
         return ToolTipText;
	  }
	
	/**
	 * For owners whose value type is "String", writes each permissible value into figValueDesc in
	 * turn, measures the resulting width and keeps the largest. Other value types get a fixed 24.
	 * For example, values measuring 14 and 17 give 17, and an empty list gives 0. The measuring
	 * works only because setTextValue resizes the cell, so the displayed text changes during the
	 * loop. The owner must be set before this is called.
	 */
	private int descMaxWidth(){
		String originalTxt = GraphConstants.getValue(figValueDesc.getAttributes()).toString();
		logger.debug("FgRoot.descMaxWidth... origTxt =" + originalTxt   + " in this=" + this);
		
		int maxW =0;
		int width = 0;
		if(getOwner().getValueType().equals("String")){
			Vector v = owner.getPermissibleValues();
			if(!v.isEmpty()){
				Iterator itr = v.iterator();
				while(itr.hasNext()){
					Value vu = (Value) itr.next();
					setTextValue(figValueDesc, vu + "");
					width = (int) getViewBounds(figValueDesc).getWidth();
					if (maxW < width)
						maxW = width;
				} // while
			} // if
				// The original text is restored even when the list was empty, so the cell ends up
				// showing what it showed before the call.
				setTextValue(figValueDesc, originalTxt);
		}else{
			maxW = 24;

		}
		logger.debug("FgRoot.descMaxWidth... returnign width =" + maxW   + " in this=" + this);
		return maxW;
	}
	/**
	 * Takes the wider of the widest possible description and the current label width; a 17-wide
	 * description and a 27-wide label give 27.
	 */
	public int maxWidth(){
		int max;
		max = Math.max(descMaxWidth(), (int) getViewBounds(figLabel).getWidth());
		logger.debug("FgRoot.maxWidth... returnign Maxwidth =" + max   + " in this=" + this);
       return max;
	}
	
	public void setValueDesc(String str){
		logger.debug("FgRoot.setValueDesc...........newvalue=" + str + " this=" + this);
		setTextValue(figValueDesc, str);
	}
	
	public void setName(String name){
		logger.debug("FgRoot.setName...........name=" + name + " this=" + this);
		logger.debug("FgRoot.setName---------------------------------------------------------------------------------------->  " + name);
		setTextValue(figLabel, name);
	}
	
	
	/**
	 * Sets the text of dg in one of two ways. If dg has a view, the value and resize flag are
	 * edited through the layout cache so JGraph recomputes the size. The value is also written
	 * into dg's own attributes, so later reads that bypass the cache see the same text. Without a
	 * view, the string is measured with dg's font, and dg gets that width and a fixed height of
	 * 15.
	 */
	public void setTextValue(DefaultGraphCell dg, String str){ 
		Rectangle2D rect, rect1;
		
		CellView cellV = null;
		if (PrGlobals.myFrame != null) {
            cellV = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(dg, false);
        }
		if (cellV != null) {
			logger.debug("FgRoot.setTextValue. CellView FOUNDDDDD, cell=" + dg + ": text to set=" + str );
			AttributeMap attMap = new AttributeMap();
			Map map = new Hashtable();
			 GraphConstants.setValue(attMap, str);
			 GraphConstants.setResize(attMap, true);
			 map.put(dg, attMap);
	
			 PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(map, null, null, null);
			 
			 // Keeps the cell's own attribute map in line with the view edit above.
			 GraphConstants.setValue(dg.getAttributes(), str);
		} else {
			logger.debug("FgRoot.setTextValue. CellView NOTTTTT FOUND, cell=" + dg + ": text to set=" + str);
			
			// Measure the text with an off-screen graphics context
				  BufferedImage img =
			                new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			          // A 1x1 off-screen image exists only to supply a FontRenderContext for
			          // measuring; it is disposed right after.
			          Graphics2D g2 = img.createGraphics();
			          g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			                           RenderingHints.VALUE_ANTIALIAS_ON);
			          FontRenderContext frc = g2.getFontRenderContext();
			          
			          rect =
			        		 GraphConstants.getFont(dg.getAttributes()).getStringBounds(str, frc);
			          g2.dispose();
			 
				rect1 = getViewBounds(dg);
				logger.debug("FgRoot.setTextValue dg =" + dg + ": text to set=" + str + ": bounds before settting text="  + 
						rect1 +  " text=" + str +  
				 " this=" + this );
				dg.setUserObject(str);
				GraphConstants.setValue(dg.getAttributes(), str);
			  if (rect1 != null) {
				// Keeps the existing position and replaces only the size; a cell with no stored
				// bounds is placed at the origin instead.
				GraphConstants.setBounds(dg.getAttributes(), new Rectangle2D.Double(rect1.getX(),rect1.getY(), rect.getWidth(), 15) );
				
			  } else {
				  GraphConstants.setBounds(dg.getAttributes(), new Rectangle2D.Double(0,0, rect.getWidth(), 15) ); 
				  
			  }
				rect1 = getViewBounds(dg);
				logger.debug("FgRoot.setTextValue NEW dg =" + dg + ": text to set=" + str + ": text setted =" + GraphConstants.getValue(dg.getAttributes())
						+ ": bounds after setting=" + rect1.getX()+ "," + rect1.getY()+ "," + 
				                rect1.getWidth() + "," + rect1.getHeight() +   
						 " this=" + this );
		}
	
	}
	/**
	 * Sets the text of the group cell itself rather than of its label.
	 */
	public void setTextValue(String str) {
		setTextValue (this, str);
		
	}
	
	public DefaultGraphCell getFigLabel(){
		return figLabel;
	}
	public DefaultGraphCell getFigValueDesc(){
		return figValueDesc;
	}
	public DefaultGraphCell getFigBase(){
		return figBase;
	}
	public void setFigBase(DefaultGraphCell figBase) {
		this.figBase = figBase;
	}
	public void setFigLabel(DefaultGraphCell figLabel) {
		this.figLabel = figLabel;
	}
	
	public void setOwner(Control_PPC ppc){
		owner = ppc;
	}

    public abstract void started();
    public abstract void finished();
			
	public Control_PPC getOwner(){
		return owner;
	}
	public void setDisplayOrder(double position) {
		this.displayOrder = position;
		
	}
	
	public double getDisplayOrder() {
		return displayOrder;
	}
	
	/**
	 * Orders figures by displayOrder, smallest first; for example 1.5 against 2.0 gives -1 and
	 * equal orders give 0. The argument must be an FgRoot, because it is cast without a check.
	 */
	public int compareTo(Object obj){
		logger.debug("FgRoot.compareTo...........object=" + obj + " this=" + this);
		double thisDisplayOrder = this.getDisplayOrder();
		double thatDisplayOrder = ((FgRoot)obj).getDisplayOrder();
		if(thisDisplayOrder  == thatDisplayOrder )
		  return 0;
		else if( thisDisplayOrder < thatDisplayOrder )
		  return -1;
		else 
		  return 1;
	}
	public void setPositionAcquiredFromDatabase(boolean positionAcquiredFromDatabase) {
		this.positionAcquiredFromDatabase = positionAcquiredFromDatabase;
	}
	
	public boolean isPositionAcquiredFromDatabase() {
		return positionAcquiredFromDatabase;
	}
	
	
	public Object clone(){
		return super.clone();
	}
	
	/**
	 * Tells the frame that this figure's owner was selected; PrGlobals.myFrame must be set.
	 */
	public void gainedSelection(){
		logger.debug("FgRoot.gainedSelection.............");
		PrGlobals.myFrame.ppcSelected(getOwner());
	}
	
	/**
	 * With underLine true, copies the label's current font attributes and adds an underline. With
	 * false, it resets the label to plain Helvetica bold 11 instead of removing only the
	 * underline. The change always goes through the layout cache, so PrGlobals.myFrame must be
	 * set.
	 */
	public void setContainmentSpecified(boolean underLine) {
		logger.debug("FgRoot.setContainmentSpecified..........." + this);
		// The attributes are copied into a new Hashtable so that UNDERLINE can be added before a
		// new Font is built from them.
		Map fontAttrib = new Hashtable(GraphConstants.getFont(getFigLabel().getAttributes()).getAttributes());
		AttributeMap attMap = new AttributeMap();
		Map map = new Hashtable();
		if (underLine) {
			fontAttrib.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
			GraphConstants.setFont(attMap, new Font(fontAttrib) );
		} else {
			GraphConstants.setFont(attMap, new Font("Helvetica", Font.BOLD, 11));
		}
		map.put(figLabel, attMap);
		PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(map, null, null, null);
		
		
	}
	
	/**
	 * Writes straight into the attribute maps and skips the layout cache and the text measuring
	 * that setTextValue does. It also resets the label's stored font to plain Helvetica bold 11.
	 */
	public void setValueDirect(String value) {
		logger.debug("FgRoot.setValueDirect..........val=" + value + ",this=" + this);
		Font font = new Font("Helvetica", Font.BOLD, 11);
		GraphConstants.setFont(getFigLabel().getAttributes(), font);
		GraphConstants.setValue(figValueDesc.getAttributes(),  value);
        GraphConstants.setResize(figValueDesc.getAttributes(), true);
	}


	public DefaultGraphCell copyObject() {
		return new DefaultGraphCell();
	}
	
	// Deliberately throws an ArrayIndexOutOfBoundsException
	public void coreDump(){
		Integer[] arr = new Integer[2] ;
		arr[2]=7;
	}


	
    public void setSizePlus(boolean plus){
         this.sizePlus = plus;
     }

     public boolean getSizePlus(){
         return this.sizePlus;
     }

     public boolean isRunning() {
         return running;
     }

     public void setRunning(boolean running) {
         this.running = running;
     }

     /**
      * Collects root's full descendant list, then checks root's direct children only: ports and
      * children that are already visible are dropped from the list. Everything left is made
      * visible in one call. Direct children that are FigPKC or FigAKC are then adjusted so their
      * labels sit on their bases. Ports or visible cells deeper than the first level stay in the
      * list.
      */
     public void revealInsertedChildren(FgRoot root){
         ArrayList akcsToAdjust = new ArrayList();
         
         DefaultGraphModel model = (DefaultGraphModel) PrGlobals.myFrame.getMyView().getModel();
		 List childrenList = DefaultGraphModel.getDescendants(model, new Object[] {root});
		 
         int count = model.getChildCount(root);
         if(count > 0){
             for (int i =0; i<count; i++){
                 Object cObj = model.getChild(root, i);
                 if (model.isPort(cObj)) //If it is a port ignore
                   childrenList.remove(cObj);
                 else if(PrGlobals.myFrame != null
                           && PrGlobals.myFrame.getMyView().getGraphLayoutCache().isVisible(cObj))   //If it is already visible ignore
                     childrenList.remove(cObj);
                 // Whether a child is queued for adjusting does not depend on whether it was
                 // dropped from the reveal list above.
                 if (cObj instanceof FigPKC || cObj instanceof FigAKC)
                	 akcsToAdjust.add(cObj);
             }
         }
         
         // This line uses PrGlobals.myFrame without a null check, so the frame must exist when
         // this is called.
         PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(childrenList.toArray(), true);
         for (int j =0; j < akcsToAdjust.size(); j++)
        	 ((FgRoot) akcsToAdjust.get(j)).adjust();
		
         
     }
	 public void revealInsertedChildren() {
		 revealInsertedChildren(this);
	 }
	 /**
	  * When the cell has a view, returns the frame's current cell bounds; otherwise returns the
	  * stored bounds attribute, which is null for a cell that never had bounds set.
	  */
	 public Rectangle2D getViewBounds(DefaultGraphCell dg) {
		 CellView view  = null;
		 Rectangle2D bounds = null;
		 if (PrGlobals.myFrame != null) {
			 	
			 	view = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(dg, false);
		 }
		 if (view != null) {
			 
			 bounds = PrGlobals.myFrame.getMyView().getCellBounds(dg);
		 } else {
			 bounds = GraphConstants.getBounds(dg.getAttributes());
			 
		 }
			 
		 
		 return bounds;
		 
	 }
	 public Rectangle2D getViewBounds() {
		 return getViewBounds(this);
		 
	 }
	 /**
	  * With a view, the new bounds go through a cache edit so the display changes. Without one,
	  * they are written into the cell's attributes. They are read back afterwards only for the
	  * log.
	  */
	 public void setViewBounds(DefaultGraphCell dg, Rectangle2D rect ) {
		 logger.debug("FgRoot.setViewBounds()................... entering : cell=" + dg + " bounds to set=" + rect);
		 CellView view  = null;
		 if (PrGlobals.myFrame != null) {
			 	
			 	view = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(dg, false);
		 }
		 if (view != null) {
			 AttributeMap attMap = new AttributeMap();
			 Map map = new Hashtable();
			 GraphConstants.setBounds(attMap, rect);
			 map.put(dg, attMap);
			 PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(map, null, null, null);
		 } else {
			 GraphConstants.setBounds(dg.getAttributes(), rect);
			 
		 }
		 
		 Rectangle2D newRect = getViewBounds(dg);
		 logger.debug("FgRoot.setViewBounds()................... Exiting : cell=" + dg + " bounds =" + newRect);
		 
		 
	 }
	 public void setViewBounds(Rectangle2D rect ) {
		 setViewBounds(this, rect);
		 
	 }
	 /**
	  * Chooses among three cases: no frame, a frame but no view for the cell, or a view, in which
	  * case the frame's cell bounds are returned directly. The first two build the union of the
	  * children's bounds. The no-frame case walks the cell's own child list, while the frame case
	  * asks the graph model for children.
	  */
	 public Rectangle2D calculateParentBounds(DefaultGraphCell newDg ) {
		 logger.debug("FgRoot.calculateParentBounds: Entering method: cell=" + newDg);
		 CellView view = null;
		 if (PrGlobals.myFrame != null) {
			 	
			 view = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(newDg, false);
		 }
		 if (view == null && PrGlobals.myFrame == null) {
			 // The minimum starts at 1000 and takes the first child's bounds. With no child
			 // bounds at all the result is (1000,1000,-1000,-1000). Coordinates are truncated to
			 // int.
			 int minX = 1000, minY=1000, minWidth = 0, maxWidth = 0, heightPlus = 0, widthMinus = 0, maxX = 0, maxY = 0;
			 boolean anyBounds = false;
			 logger.debug("FgRoot.calculateParentBounds:...myFrame is NULL.... cell count=" + newDg.getChildCount());
			 List childrenList = newDg.getChildren();
			 for(int i=0; i < newDg.getChildCount();i++){
				 DefaultGraphCell cell = (DefaultGraphCell) childrenList.get(i);
				 Rectangle2D rect1;
				 rect1 = getViewBounds(cell);		 
				 logger.debug("FgRoot.calculateParentBounds:...myFrame is NULL.......cell child=" + i + "=" + cell + " Bounds=" + rect1);
				 
				 if (rect1 != null) {
					 int x =(int) rect1.getX();
					 int y = (int)rect1.getY();
					 int maxX1 = (int)(rect1.getX()+ rect1.getWidth()), 
					 	 maxY1 = (int)(rect1.getY()+ rect1.getHeight());
					 // The anyBounds test makes the first child with bounds set the minimum
					 // whatever its position. Children (1200,50,30,15) and (1100,80,20,10) give
					 // (1100,50,130,40).
					 if (x <= minX || !anyBounds)
						 minX = x;
					 if (y<=minY || !anyBounds)
						 minY = y;
					 anyBounds = true;
					 if (maxX1 >= maxX)
						 maxX = maxX1;
					 if (maxY1>= maxY)
						 maxY = maxY1;
				 }
			 }
			 
			 int width = maxX - minX;
			 int height = maxY - minY;
			 logger.debug("FgRoot.calculateParentBounds:.....Frame NULL. exiting method with cell=" + newDg  + " bounds=" + minX + "," +
                     minY + "," +
                     width  + "," +
                    height);
			 return new Rectangle2D.Double(minX, minY,
                     width, height);
			 
		 } else if (view == null && PrGlobals.myFrame != null) {
			 // Unlike the no-frame case, the minimum here only drops below its starting 1000.
			 // Children (10,20,30,15) and (50,5,20,10) give minimum (10,5) and maximum (70,35), so
			 // the result is (10,5,60,30).
			 int minX = 1000, minY=1000, width, height, minWidth = 0, maxWidth = 0, heightPlus = 0, widthMinus = 0, maxX = 0, maxY = 0;
			 DefaultGraphModel model = (DefaultGraphModel) PrGlobals.myFrame.getMyView().getModel();
			 for(int i=0; i < model.getChildCount(newDg);i++){
				 Rectangle2D rect = getViewBounds((DefaultGraphCell) model.getChild(newDg, i));
				
				 if (rect != null) {
					 int x =(int) rect.getX();
					 int y = (int)rect.getY();
					 int maxX1 = (int)(rect.getX() + rect.getWidth()), 
					 	 maxY1 = (int)(rect.getY() + rect.getHeight());
					 if (x <= minX)
						 minX = x;
					 if (y<=minY)
						 minY = y;
					 if (maxX1 >= maxX)
						 maxX = maxX1;
					 if (maxY1 >= maxY)
						 maxY = maxY1;
				 } 
			 }
			 
			 width = maxX - minX;
			 height = maxY - minY;
			 logger.debug("FgRoot.calculateParentBounds:.....exiting method with cell=" + newDg  + " bounds=" + minX + "," +
                     minY + "," +
                     width  + "," +
                    height);
			 return new Rectangle2D.Double(minX, minY,
                     width, height);
			 
		 } else {
			 Rectangle2D rect = PrGlobals.myFrame.getMyView().getCellBounds(newDg);
			 return rect;
		 }
		 
	}
	 public Rectangle2D calculateParentBounds() {
		 return calculateParentBounds(this);
	 }
	 /**
	  * Moves newDg and its subtree by dx, dy. It moves views directly when the cell is a root or
	  * its topmost ancestor has a view. With no frame, it shifts the stored bounds of each child
	  * and recurses into groups. Otherwise it shifts children and then newDg through
	  * setViewBounds.
	  */
	 public void translateChildBounds(DefaultGraphCell newDg, double dx, double dy) {
		 
		 Rectangle2D rect1 =  getViewBounds(newDg);
		 
		 logger.debug("FgRoot.translateChildBounds2: before translate: cell=" + newDg + 
				 " bounds=" + rect1.getX()+ "," + rect1.getY()+ "," + 
                 rect1.getWidth() + "," + rect1.getHeight());
		 boolean CellEditor = false;
		 CellView cellV = null;
		 DefaultGraphModel model =  null;
		 Object topParent = null;
		 if (PrGlobals.myFrame != null) {
			 model= (DefaultGraphModel) PrGlobals.myFrame.getMyView().getModel();
			 
			 cellV = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(newDg, false);
		 }
		 // A view can be translated directly when the cell is a root or its top ancestor has a view
		 if ( cellV != null ) {
			 // model is set here, because cellV can only be non-null when the frame exists.
			 Object parent = model.getParent(newDg);
			 if (parent == null) {
				 CellEditor = true;
			 } else {
				 // Climbs to the outermost ancestor, whose view decides whether the direct view
				 // translation can be used.
				 while (parent != null) {
					 topParent = parent;
					 parent = model.getParent(parent);
				 }
				 if (topParent != null) {
					 CellView cellV2 = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(topParent, false);
					 if ( cellV2 != null)
						 CellEditor = true;
				 }
			 }
		 }
		 
		 if (CellEditor) {
			 logger.debug("FgRoot.translateChildBounds2:.... cell view Found for Xlate cell=" + newDg + 
    				" offset=" + dx +","+dy);
			 // Descendants are gathered before the move. After translateViews moves the views,
			 // their attributes are turned into one map and committed with a single edit, so the
			 // model follows the moved views.
			 CellView[] views = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getAllDescendants(new CellView[] {cellV});
			 GraphLayoutCache.translateViews(new CellView[] {cellV}, dx, dy);
			 Map map = GraphConstants.createAttributes(views, null);
			 
			 PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(map, null, null, null);
			 
		 } else if (PrGlobals.myFrame == null) {
			// In this case newDg's own bounds are not shifted; only its children are. A non-leaf
			// child has its children moved by recursion and is then shifted itself by the code
			// below.
			for(int i=0; i < newDg.getChildCount();i++){
				 DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) newDg.getChildAt(i);
				 
				 if (childNode instanceof DefaultGraphCell && (!childNode.isLeaf()))   
					 translateChildBounds( (DefaultGraphCell) childNode, dx, dy);
				 if (childNode instanceof DefaultGraphCell) {
						
						Rectangle2D rect = getViewBounds((DefaultGraphCell) childNode);
						
						if (rect != null) {
							
							if (DEBUG2)
								logger.debug("FgRoot.translateChildBounds:myFrame NULL:Before translate: child#=" + i +  " child=" + childNode + 
								  ", bounds=" + 
								  rect.getX()+ "," + rect.getY()+ 
								  ","	+ rect.getWidth() + "," + rect.getHeight() +
								  " parent=" + newDg + " offset=" + dx +","+dy);
								
							// Keeps the size and only shifts the origin; dx 5 and dy -3 move a
							// child at (10,10) to (15,7).
							setViewBounds((DefaultGraphCell) childNode, new Rectangle2D.Double(((rect.getX()) + 
												(dx)), 
								 					  ((rect.getY()) + (dy)), 
								 				rect.getWidth(), rect.getHeight()));  
							
							if (DEBUG2) {
								rect = getViewBounds((DefaultGraphCell) childNode);
								 logger.debug("FgRoot.translateChildBounds:myFrame NULL: After Translate : child#=" + i +  " child=" + childNode + 
								  ", bounds=" + 
								  rect.getX()+ "," + rect.getY()+ 
								  ","	+ rect.getWidth() + "," + rect.getHeight() +
								  " parent=" + newDg );
								}
							
						}
					} else {
						if (DEBUG2)
						  logger.debug("FgRoot.translateChildBounds:myFrame NULL: Bounds Found NULL child#=" + i +  " isEdge=" + model.isEdge(childNode)
						  + ", is port=" + model.isPort(childNode));
					}
			 }
		 } else {
			 model = (DefaultGraphModel) PrGlobals.myFrame.getMyView().getModel();
			 // Edges and ports are not recursed into. Nested groups shift themselves, every other
			 // child that is not a port is shifted here, and newDg itself is shifted after the loop.
			 for(int i=0; i < newDg.getChildCount();i++){
				 TreeNode child = (TreeNode)newDg.getChildAt(i);
				if ( !model.isLeaf(child) && !model.isEdge(child) && !model.isPort(child))
					 translateChildBounds( (DefaultGraphCell) child, dx, dy);
				 else if (!model.isPort(child)) {
					
						Rectangle2D rect = getViewBounds((DefaultGraphCell) child);
						
						if (rect != null) {
							
							
								 logger.debug("FgRoot.translateChildBounds:Before translate: child#=" + i +  " child=" + child + 
								  ", bounds=" + 
								  rect.getX()+ "," + rect.getY()+ 
								  ","	+ rect.getWidth() + "," + rect.getHeight() +
								  " parent=" + newDg + " offset=" + dx +","+dy);
								
							setViewBounds((DefaultGraphCell) child, new Rectangle2D.Double(((rect.getX()) + 
												(dx)), 
								 					  ((rect.getY()) + (dy)), 
								 				rect.getWidth(), rect.getHeight()));  
							
							if (DEBUG2) {
								rect = getViewBounds((DefaultGraphCell) child);
								 logger.debug("FgRoot.translateChildBounds: After Translate : child#=" + i +  " child=" + child + 
								  ", bounds=" + 
								  rect.getX()+ "," + rect.getY()+ 
								  ","	+ rect.getWidth() + "," + rect.getHeight() +
								  " parent=" + newDg );
							}
							
						}
					} else {
						if (DEBUG2)
						  logger.debug("FgRoot.translateChildBounds: Bounds Found NULL child#=" + i +  " isEdge=" + model.isEdge(child) + 
								  ", is port=" + model.isPort(child));
					}
			 }//endfor
			
			// The group is shifted after its children, so each child is moved once by its own
			// bounds rather than through the parent.
			rect1 = getViewBounds(newDg);
			setViewBounds((DefaultGraphCell) newDg, new Rectangle2D.Double(((rect1.getX()+dx)), 
     					  ((rect1.getY()+dy)), 
   					      rect1.getWidth(), rect1.getHeight()));
		 } // end else
		 
		 rect1 = getViewBounds(newDg);
		 logger.debug("FgRoot.translateChildBounds: exiting cell=" + newDg + 
				 " bounds=" + rect1.getX()+ "," + rect1.getY()+ "," + 
                 rect1.getWidth() + "," + rect1.getHeight());
		 
	 }
	 public void translateChildBounds(double dx, double dy) {
		 translateChildBounds(this, dx, dy);
		 
	 }
	 /**
	  * With a view, takes the frame's current bounds for every FgRoot cell among the view's
	  * descendants and commits them as bounds attributes in one edit, so the stored bounds match
	  * the display. Without a view, sets the cell's bounds to the union of its children from
	  * calculateParentBounds.
	  */
	 public void updateViewBounds(FgRoot newDg) {		 
		 CellView view = null;
		 if (PrGlobals.myFrame != null) {

		 view=PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(newDg, false) ; 
		 }
		 if (view != null) {
			 CellView[]views = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getAllDescendants(new CellView[] {view});
			 Map map = new Hashtable();
			 for (int i=0; i < views.length; i++) {
				 if (views[i].getCell() instanceof FgRoot ) {
					 Rectangle2D newBounds = PrGlobals.myFrame.getMyView().getCellBounds(views[i].getCell());
					 AttributeMap attribs = new AttributeMap();
					 GraphConstants.setBounds(attribs, newBounds );
					 map.put(views[i].getCell(), attribs);
				 }
			 }
			 PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(map, null, null, null);
			

		 } else {
			
			 setViewBounds(newDg,calculateParentBounds(newDg)) ;
		 }
		
	 }
	 public void updateViewBounds() {
		 updateViewBounds(this);
	 }
	 /**
	  * If this group has a view, the child is moved under it through a ParentMap edit on the
	  * layout cache. The child's own children are then revealed and the child is adjusted so its
	  * label sits on its base. If there is no view, the child is just added as a plain tree child.
	  */
	 public void addFig(FgRoot child){
		 Rectangle2D rect;
		 CellView cellV = null;
		 if (PrGlobals.myFrame != null) {
			 	
			 cellV = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(this, false);
		 }
		 
		 if (cellV != null) {
			 logger.debug("FgRoot.addFig..............View EXISTS parent =" + this + " cell=" + child );
			 if (DEBUG) {
				 rect = getViewBounds(this);
			 	logger.debug("FgRoot.addFig.............. parent =" + this + 
			 			" bounds=" + rect.getX() + "," + rect.getY() + "," + rect.getWidth() + "," + rect.getHeight()  );
			 	rect = getViewBounds(child);
			 	logger.debug("FgRoot.addFig.............. child (to be added) =" + child + 
			 			" bounds=" + rect.getX() + "," + rect.getY() + "," + rect.getWidth() + "," + rect.getHeight()  );
			 }
		 	ParentMap parentMap = new ParentMap();
		 	
		 	DefaultGraphModel model = (DefaultGraphModel)PrGlobals.myFrame.getMyView().getModel();
		 	List childrenList = DefaultGraphModel.getDescendants(model, new Object[] {child});
			
			Iterator itr = ParentMap.create(model, 
					childrenList.toArray(), false, false)
					.entries();
	
			while (itr.hasNext()) {
				ParentMap.Entry entry = (ParentMap.Entry) itr.next();
			}
	
			// This single entry, child to this, is what the edit below applies to regroup the
			// child.
			parentMap.addEntry(child, this);
	
			PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(null, null, parentMap, null);
			
			if (child instanceof FgRoot) {
				logger.debug("FgRoot.addFig.............. child instanceof FgRoot.. revealing children now");
				revealInsertedChildren(child);
				((FgRoot)child).adjust();
			}
		 } else {
			 logger.debug("FgRoot.addFig.......................View DOESN't exist simple add of " + child +
					 " to parent=" + this);
			 add(child);
			 
		 }
		 
	 }
	 
	 /**
	  * Gives each queued edge the shared ProteanRouter routing in one cache edit, then empties the
	  * shared queue so the same edges are not routed again by the next call from any figure.
	  * PrGlobals.myFrame must be set.
	  */
	 public void setPalRoutingAlgo(){
		 logger.debug("FgRoot.setPalRoutingAlgo.............................this=" + this);
		
		
		 Map map = new Hashtable();
		 for(Iterator it=modelEdges.iterator();it.hasNext();){
			 AttributeMap attribs = new AttributeMap();
			 FigPal pal = (FigPal) it.next();
			 GraphConstants.setRouting(attribs, ProteanRouter.getSharedInstance());
			 map.put(pal, attribs);
			 
			 
		 }
		 PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(map, null, null, null);
		 modelEdges.clear();
		  
	 }
}
