/*
 * Lays out a composite JGraph cell made of a label, a value description, a zoom button, two small
 * marker cells and a vertical stack of child figures. Child figures arrive through addFg, which
 * records them in the children vector and calls adjust. adjust places the label first, then the
 * description below it, then the children below that, then the markers beside the children and the
 * zoom button beside the label. started and finished restyle the zoom button and base through the
 * graph layout cache. updateChildrenList keeps children in step with the model's FigDE children,
 * and updateOwnersOwnerKC reorders the owner's parts list to follow the same order.
 */
package org.torravel.protean.view;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.view.jgraphx.ProteanCellViewFactory;

public class FigAKC extends FgKcPorts {

    /**
     * Marker cells added in the constructor. adjust places dVL as a 10x10 box just left of the
     * child area and dVR as a 5x5 box at its right edge, both level with its top.
     */
    DefaultGraphCell dVL,dVR;

    public FigAKC() {
	if (DEBUG) {
	  logger.debug("FigAKC.constructor... "+this);
	  Rectangle2D bounds = getViewBounds(this);
	  if(bounds != null) logger.debug("FgAKC.init: this Bounds at start of init="
						+bounds.getX()+","+bounds.getY()+","+bounds.getWidth()
						+","+bounds.getHeight()+" this="+this);
	  else logger.debug("FgAKC.init: this Bounds at start of init is found NULL, this="+this);
	}

	dVL = new DefaultGraphCell();
        dVR = new DefaultGraphCell();
                
        // Both markers become children of this cell; their red borders are only set when DEBUG is
        // on.
        add(dVR);
        add(dVL);

        if (DEBUG) {
          GraphConstants.setBorderColor(dVR.getAttributes(), Color.red);
          GraphConstants.setBorderColor(dVL.getAttributes(), Color.red);
        }

    }

    /**
     * Sets the view class attribute on every call, but applies the default 40x30 bounds and the
     * black, white and opaque styling only while the cell has no view bounds yet. Returns this
     * cell, so the local figBase in adjust is the cell itself.
     */
    public FgRoot getFigBase() {
	if (DEBUG) logger.debug("FigAKC.getFigBase............. "+this);
      ProteanCellViewFactory.setViewClass(getAttributes(), "org.torravel.view.jgraphx.AKCView");      
      if(getViewBounds(this) == null) {                                                                                                                                
          GraphConstants.setBounds(getAttributes(), new Rectangle(0,0,40,30));        
	  GraphConstants.setBorderColor(getAttributes(), Color.BLACK);
	  GraphConstants.setOpaque(getAttributes(), true);
	  GraphConstants.setBackground(getAttributes(), Color.white);	
       }
       return this;

    }
    /**
     * Each element must be an FgRoot or the cast throws; each one is appended through addFg(fig),
     * which re-runs adjust per element.
     */
    public void put(Vector fgs) {
     FgRoot fig;
     Enumeration e = fgs.elements();
	while (e.hasMoreElements()) {        
            fig = (FgRoot) e.nextElement();
            if (DEBUG) logger.debug("FigAKC.put Vector fgs............. fig="+fig+",this="+this);
            addFg(fig);
	}
    }

  /**
   * Marks the cell running and shows an hourglass icon scaled to 17 pixels wide; the -1 height
   * keeps the aspect ratio. The base turns yellow with a 2-pixel red border.
   */
  public synchronized void started() {
   if (DEBUG) logger.debug("FigAKC.started........"+this);
    setRunning(true);
    final Map attrib = new AttributeMap();
    final Map attrib2 = new AttributeMap();
    final Map nested = new Hashtable();
    ImageIcon imgicon1= new ImageIcon(Protean.class.getResource("/hourglass.gif"));
    ImageIcon imgicon2 = new ImageIcon(imgicon1.getImage().getScaledInstance(17,-1,Image.SCALE_DEFAULT));
    imgicon2.setDescription("zmbtn");
    GraphConstants.setIcon(attrib, imgicon2);
    GraphConstants.setBorderColor(attrib2, Color.red);
    GraphConstants.setLineWidth(attrib2, 2);
    GraphConstants.setBackground(attrib2, new Color(255, 255, 0));
    nested.put(zmbtn, attrib);
    nested.put(figBase, attrib2);
    // The edit is deferred to the Swing event thread, which is why the maps are final locals
    // captured by the Runnable. Nothing is applied if no frame exists.
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
        if(PrGlobals.myFrame != null) PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nested, null, null, null);
        }});

  }

  /**
   * Clears running and restores the gray background. The zoom icon depends on childrenHidden:
   * restore.gif while children are hidden, minimize.gif otherwise. Only the background is reset
   * here; the border set by started is not in the map.
   */
  public void finished() {
    if (DEBUG) logger.debug("FigAKC.finished........"+this);
    setRunning(false);

    final Map attrib = new AttributeMap();
    final Map attrib2 = new AttributeMap();
    final Map nested = new Hashtable();

    ImageIcon imgicon1 = null;
    ImageIcon imgicon2 = null;
    if (childrenHidden) {
	imgicon1 = new ImageIcon(Protean.class.getResource("/restore.gif"));
        imgicon2 = new ImageIcon(imgicon1.getImage().getScaledInstance(17,-1,Image.SCALE_DEFAULT));
	imgicon2.setDescription("zmbtn");
        GraphConstants.setIcon(attrib, imgicon2);
       } else {
	imgicon1 = new ImageIcon(Protean.class.getResource("/minimize.gif"));
	imgicon2 = new ImageIcon(imgicon1.getImage().getScaledInstance(17,-1,Image.SCALE_DEFAULT));
	imgicon2.setDescription("zmbtn");
      	GraphConstants.setIcon(attrib, imgicon2);
    }
    GraphConstants.setBackground(attrib2, new Color(214, 214, 214));
    nested.put(figBase, attrib2);
    nested.put(zmbtn, attrib);
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
        if(PrGlobals.myFrame != null) PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nested, null, null, null);
	}});

    // Runs after the deferred edit has only been queued, so moved() sees the bounds before the
    // restyle lands.
    moved();
  }

  public void addFg(FgRoot fg) {
    addFg(fg, Integer.valueOf(-1), false);
  }

  /**
   * Shifts fg so that its top-left lands on the frame's location before adding it. For example, fg
   * at (100,50) and the frame at (10,20) give a translation of (-90,-30). Requires
   * PrGlobals.myFrame to be non-null.
   */
  public void addFg(FgRoot fg, Integer insertAt) {
      Point2D cv = PrGlobals.myFrame.getLocation();
        Rectangle2D fgb = fg.getViewBounds(fg);
	fg.translateChildBounds(fg,-fgb.getX()+cv.getX(), -fgb.getY()+cv.getY());
    addFg(fg, insertAt, false);
  }

  public void addFg(FgRoot fg, Integer insertAt, boolean newFig) {
    if (DEBUG) {
	logger.debug("FigAKC.addFg(FgRoot)........fg= "+fg+",this="+this);
	Rectangle2D thisbounds = getViewBounds(this);
	logger.debug("FigAKC.addFg(FgRoot)........... this bounds Before adding fg is="
	    +thisbounds.getX()+","+thisbounds.getY()+","+thisbounds.getWidth()+","+thisbounds.getHeight()+" this="+this);	
    }
    // Parent bounds are recomputed and stored before the new figure is attached.
    Rectangle2D bounds = calculateParentBounds(this);
    setViewBounds(this, bounds);

    addFig(fg);
    if(DEBUG) {
	Rectangle2D thisbounds1 = getViewBounds(this);
	logger.debug("FigAKC.addFg(FgRoot)........... this bounds After adding fg is="
	    +thisbounds1.getX()+","+thisbounds1.getY()+","+thisbounds1.getWidth()+","+thisbounds1.getHeight()+" this="+this);	
    }

    CellView c0 = null;
    // A view that already exists for fg but is hidden is made visible again.
    if(PrGlobals.myFrame != null) c0 = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(fg, false);
    if(c0 != null && !PrGlobals.myFrame.getMyView().getGraphLayoutCache().isVisible(fg))
      PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(fg, true);
    if(DEBUG) {
    	Rectangle2D thisbounds2 = GraphConstants.getBounds(this.getAttributes());
    	logger.debug("FigAKC.addFg(FgRoot)........... this bounds after adding fg is="+thisbounds2);	
    }
    // -1 means append. Any other index must be between 0 and children.size(), or
    // Vector.insertElementAt throws.
    if(insertAt.intValue() == -1) children.addElement(fg);
    else children.insertElementAt(fg, insertAt.intValue());
        
    adjust();
  }


/**
 * The order of steps matters: the description hangs off the label, the children off the
 * description, the markers off the child area, and the zoom button off the label. Each step reads
 * bounds that the earlier step wrote.
 */
public void adjust() {
    if (DEBUG) {
	logger.debug("FigAKC.adjust... "+this);
		
        Rectangle2D bounds = getViewBounds(this);
	if(bounds != null) logger.debug("FgAKC.adjust: this Bounds at start of adjust="
						+bounds.getX()+","+bounds.getY()+","+bounds.getWidth()
						+","+bounds.getHeight()+" this="+this);
	else logger.debug("FgAKC.adjust: this Bounds at start of adjust is found NULL, this="+this);
	
    }

    FgRoot figBase = getFigBase();
    DefaultGraphCell figValueDesc = getFigValueDesc();
    DefaultGraphCell figLabel = getFigLabel();


    if(DEBUG) {
        Rectangle rect = GraphConstants.getBounds(this.figBase.getAttributes()).getBounds();
        logger.debug("FigAKC.adjust...figbase bounds at start of adjust="+rect.getX()+","+rect.getY()+","+rect.getWidth()
            +","+rect.getHeight() + "...base="+figBase);
        Rectangle rect1 = GraphConstants.getBounds(this.figValueDesc.getAttributes()).getBounds();
        logger.debug("FigAKC.adjust...figValuedesc bounds at start of adjust="+rect1.getX()+","+rect1.getY()+","+rect1.getWidth()
            +","+rect1.getHeight() + "...figValueDesc="+figValueDesc.getAttributes());
        Rectangle rect2 = GraphConstants.getBounds(this.figLabel.getAttributes()).getBounds();
        logger.debug("FigAKC.adjust...figLabel bounds at start of adjust="+rect2.getX()+","+rect2.getY()+","+rect2.getWidth()
            +","+rect2.getHeight() + "...figLabel="+figLabel);
    }

    Rectangle2D rect1 = null;
    // The label's bounds are copied into a new rectangle and written back unchanged, so the label
    // stays where it is and anchors the rest.
    Rectangle2D labelBounds = getViewBounds(figLabel);
    rect1 = new Rectangle2D.Double(labelBounds.getX(),labelBounds.getY(),
        labelBounds.getWidth(),labelBounds.getHeight());
    setViewBounds(figLabel, rect1);
    Rectangle2D rect2 = null;
    rect2 = getViewBounds(figValueDesc);
    Rectangle2D labelBounds2 = getViewBounds(figLabel);
    // Value description sits just below the label
    rect2 = new Rectangle2D.Double(labelBounds2.getX(),labelBounds2.getY()+labelBounds2.getHeight()-2,
                                    rect2.getWidth(),rect2.getHeight());
    setViewBounds(figValueDesc, rect2);

    int tempWidth = 0;
    // childrenAdjust returns null when there are no children. In that case the child area becomes
    // a zero-height strip at the description's bottom, maxWidth() wide. Otherwise the returned
    // width is widened to maxWidth() if that is larger.
    Rectangle rectCA = childrenAdjust(figValueDesc);
    if(DEBUG && rectCA != null) logger.debug("FigAKC.adjust.....Rect bounds from childrenAdjust="+rectCA.getX()+","+rectCA.getY()+","+rectCA.getWidth()+","+rectCA.getHeight() + " this="+this);
    tempWidth = maxWidth();
    if(rectCA == null) {
      rect2 = getViewBounds(figValueDesc);
      rectCA = new Rectangle((int)rect2.getX(), (int)rect2.getY()+(int)rect2.getHeight(),tempWidth, 0);
    } else {
        rectCA.setBounds((int)rectCA.getX(),(int)rectCA.getY(),Math.max((int)rectCA.getWidth(),tempWidth),
        (int)rectCA.getHeight());
	if(DEBUG) logger.debug("FigAKC.adjust...rect not found null, rect set bounds ="+rectCA.getX()+","+rectCA.getY()+"," + 
	rectCA.getWidth()+","+rectCA.getHeight());
    }
    rect1 = rectCA.getBounds2D();

    // For example, a child area of (50,48,120,60) puts dVL at (40,48) and dVR at (170,48).
    setViewBounds(dVL, new Rectangle2D.Double(rect1.getX()-10, rect1.getY(), 10, 10));
    setViewBounds(dVR, new Rectangle2D.Double(rect1.getX()+rect1.getWidth(), rect1.getY(), 5, 5));

    // Zoom button is centred vertically to the left of the label
    Rectangle2D zmBounds = getViewBounds(zmbtn);
    Rectangle2D labelBounds3 = getViewBounds(figLabel);
    // For example, a label at (50,10,80,20) and a 17x17 button give x=33 and y=10+10-8.5=11.5.
    rect2 = new Rectangle2D.Double(labelBounds3.getX()-zmBounds.getWidth(), labelBounds3.getY()+labelBounds3.getHeight()/2-zmBounds.getHeight()/2,
                                      zmBounds.getWidth(), zmBounds.getHeight());
    setViewBounds(zmbtn, rect2);

    // Runs last, so this cell's bounds take in every part that was moved above.
    updateViewBounds(this);

    if (DEBUG) {
      logger.debug("FigAKC.adjust: After adjust..............."+this);
    Rectangle2D baserect = GraphConstants.getBounds(figBase.getAttributes());
        logger.debug("Base bounds="+baserect.getX()+","+baserect.getY()+","+baserect.getWidth()+","+baserect.getHeight());
    Rectangle2D descrect = GraphConstants.getBounds(figValueDesc.getAttributes());
        logger.debug("Desc bounds="+descrect.getX()+","+descrect.getY()+","+descrect.getWidth()+","+descrect.getHeight());
    Rectangle2D labelrect = GraphConstants.getBounds(figLabel.getAttributes());
        logger.debug("label bounds="+labelrect.getX()+","+labelrect.getY()+","+labelrect.getWidth()+","+labelrect.getHeight());
        logger.debug("Rect bounds="+rectCA.getX()+","+rectCA.getY()+","+rectCA.getWidth()+","+rectCA.getHeight());
    
    Rectangle2D thisrectViewBounds = getViewBounds(this);
	logger.debug("this bounds viewBounds="+thisrectViewBounds.getX()+","
		+thisrectViewBounds.getY()+","+thisrectViewBounds.getWidth()+","+thisrectViewBounds.getHeight());

    Rectangle2D thisrectMB = GraphConstants.getBounds(getAttributes());
	logger.debug("this bounds MAP Bounds="+thisrectMB.getX()+","
		+thisrectMB.getY()+","+thisrectMB.getWidth()+","+thisrectMB.getHeight());
    }
}

  // Stacks the children vertically below the context cell
  Rectangle childrenAdjust(DefaultGraphCell contextFig) {

      // Moves the first child to the description's left edge, 2 pixels above its bottom. Each
      // later child goes directly below the previous one, aligned to its x. Returns the first
      // child's bounds after the move; the later children do not enlarge it. For example, a
      // context cell at (50,28,80,20) puts the first child's top at y=46.
      Rectangle r1 = null;
      if (!children.isEmpty()) {
        Iterator i = children.iterator();
        FgRoot oldPar = (FgRoot)i.next();
        Rectangle2D fbounds = getViewBounds(oldPar);
        Rectangle2D abounds = getViewBounds(contextFig);
        translateChildBounds(oldPar,-fbounds.getX()+abounds.getX(), -fbounds.getY()+abounds.getY()+abounds.getHeight()-2);
        if(r1 == null) { 
            r1 = new Rectangle(getViewBounds(oldPar).getBounds());
          } else {
            translateChildBounds(oldPar, 0, -7);
            r1.add(getViewBounds(oldPar).getBounds());
          }

        while (i.hasNext()) {
          FgRoot fig = (FgRoot)i.next();
          Rectangle2D b1 = getViewBounds(fig);
          Rectangle2D b2 = getViewBounds(oldPar);
          translateChildBounds(fig,-b1.getX()+b2.getX(), -b1.getY()+b2.getY()+b2.getHeight());

          oldPar = fig;
          if(r1 == null) { 
            r1 = new Rectangle((Rectangle)getViewBounds(fig));
          } 
        }

      }
      return r1; 
    }


  /**
   * Collects only the FigDE children of the model, read from the last index down. If the counts
   * differ, it handles one element of the difference; HashSet order decides which one when several
   * differ. With more model children, the figure is inserted at its index in the y-sorted model
   * list, and that index is returned. With fewer, the figure is removed. With equal counts, the
   * sorted list replaces children only when the order differs and the dragged figure is among
   * them. The method returns -1 unless it inserted.
   */
  public Integer updateChildrenList() { 
    Integer insertAt = Integer.valueOf(-1);
    DefaultGraphModel m = (DefaultGraphModel)PrGlobals.myFrame.getMyView().getModel();
    int nchildren = m.getChildCount(this);
    Object temp;
    Vector gChildren = new Vector(); // Vector of children from GraphModel
    if(nchildren > 0) {
      for(int i = nchildren-1; i >= 0 ; i--) {
        temp = m.getChild(this, i);
        if(temp instanceof FigDE) gChildren.addElement(temp);
      }
    }
	    
    Set difference = differenceOf(gChildren, children);
    if(difference.size() > 0) {
      Iterator itr = difference.iterator();	   
      Object object = itr.next();
      if(gChildren.size() > children.size()) {
        insertAt = Integer.valueOf(getChildIndex(sortChildrenList(gChildren), object));
        children.insertElementAt(object,insertAt.intValue());
      } else {
        children.remove(object);
      }
    } else {
      Vector sortedList = sortChildrenList(gChildren);
      if(!areOrderedSame(sortedList, children) && isSelectedFrom(sortedList)) {
        children = sortedList;
      }
    }
    return insertAt;
  }

  /**
   * Returns an empty set whenever the sizes are equal, even if the contents differ. Otherwise it
   * returns the elements of the longer vector that have no equals match in the shorter, checking
   * each pair.
   */
  private Set differenceOf(Vector v1, Vector v2) {
    Set result = new HashSet();
    if(v1.size() == v2.size()) return result;
    Object[] r1 = (v1.size() > v2.size()) ? v1.toArray() : v2.toArray();
    Object[] r2 = (v1.size() > v2.size()) ? v2.toArray() : v1.toArray();
    for(int i = 0, j = r1.length; i < j; i++) {
      Object o = r1[i];
      boolean match = false;
      for(int m = 0, n = r2.length; m < n; m++) {
        if(o.equals(r2[m])) {
          match = true;
          break;
        }
      }
      if(!match) result.add(o);
    }
    return result;
  }

  /**
   * Compares the vectors position by position with equals; different lengths are never the same.
   */
  public boolean areOrderedSame(Vector v1, Vector v2) {
    if(v1.size() != v2.size()) return false;
    boolean result = true;
    Object[] r1 = v1.toArray();
    Object[] r2 = v2.toArray();
    for(int i = 0, j = r1.length; i < j; i++) {
      if(!r1[i].equals(r2[i])) {
        result = false;
        break;
      }
    }
    return result;
  }

  /**
   * True when any child reports an order of exactly 1; each element must be a FigDE.
   */
  private boolean hasSetOrder(Vector childList) {
    Enumeration e = childList.elements();
    boolean orderSet = false;
    FigDE tiggins = null;
    while(e.hasMoreElements()) {
      tiggins = (FigDE)e.nextElement();
      if(tiggins.getOrder() == 1) orderSet = true;
    }
    return orderSet;
  }

  /**
   * True when the view's current controlDragFig equals some element of the list; false when no
   * drag figure is set.
   */
  private boolean isSelectedFrom(Vector childList) {
    Enumeration e = childList.elements();
    boolean orderSet = false;
    FigDE tiggins = null;
    while(e.hasMoreElements()) {
      tiggins = (FigDE)e.nextElement();
      if (PrGlobals.myFrame.getMyView().controlDragFig != null &&
	    PrGlobals.myFrame.getMyView().controlDragFig.equals(tiggins)) orderSet = true;
    }
    return orderSet;
  }

  /**
   * Uses exchange sorting on a copy of the list, in ascending y order. On equal y with different
   * orders, the pair swaps when the second is the drag figure, moving it earlier. On equal orders,
   * the pair swaps when the first is the drag figure, moving it later. Returns a new Vector and
   * leaves the input unchanged. Tied elements must be FigDE.
   */
  public Vector sortChildrenList(Vector childList) {
    Object[] r1 = childList.toArray();
    Object temp;
    for(int i = 0, j = r1.length-1; i < j; i++) {
      for(int n = i+1, m = r1.length; n < m; n++) {
        Rectangle2D R1 = ((FgRoot)r1[i]).getViewBounds((FgRoot)r1[i]);
        Rectangle2D R2 = ((FgRoot)r1[n]).getViewBounds((FgRoot)r1[n]);
        if(R1.getY() > R2.getY()) {
          temp = r1[i];
          r1[i] = r1[n];
          r1[n] = temp;
        } else if(R1.getY() == R2.getY()) {
          FigDE fde1 = (FigDE) r1[i];
          FigDE fde2 = (FigDE) r1[n];
          if(fde1.getOrder() != fde2.getOrder()) { 
            if(PrGlobals.myFrame.getMyView().controlDragFig != null &&
		  PrGlobals.myFrame.getMyView().controlDragFig.equals(fde2)) {
              temp = r1[i];
              r1[i] = r1[n];
              r1[n] = temp;
            }
          } else if (fde1.getOrder() == fde2.getOrder()) {
            if(PrGlobals.myFrame.getMyView().controlDragFig != null) 
	      if(PrGlobals.myFrame.getMyView().controlDragFig.equals(fde1)) {
                temp = r1[i];
                r1[i] = r1[n];
                r1[n] = temp;
              } 
          }
        }
      }
    }
    return new Vector(Arrays.asList(r1));
  }

  /**
   * Returns the position of the first element equal to key, or -1 when none matches.
   */
  public int getChildIndex(Vector v, Object key) {
    boolean found = false;
    int i = 0;
    for(Enumeration e = v.elements(); e.hasMoreElements();) {
      Object o = e.nextElement();
      if(o.equals(key)) {
        found = true;
        break;
      }
      i++;
    }
    if(found)
      return i;
    else return -1;
  }


  /**
   * Works the same way as the other getChildIndex, but searches this cell's own children vector.
   */
  public int getChildIndex(Object key) {
    boolean found = false;
    int i = 0;
    for(Iterator itr = children.iterator(); itr.hasNext();) {
      Object o = itr.next();
      if(o.equals(key)) {
        found = true;
        break;
      }
      i++;
    }
    if(found)
      return i;
    else return -1;
  }

  /**
   * Reorders the owner's parts list in place, using exchange sorting, so that the parts follow the
   * order of their figures in children. The loop bounds come from children.size(), so the parts
   * list must be at least that long. The owner must be a Control_IPPC.
   */
  public void updateOwnersOwnerKC() {
    Control_IPPC ownersOwnerKC = (Control_IPPC) getOwner(); 
    Vector partWiseList = ownersOwnerKC.getParts();
    logger.debug("FigAKC.updateOwnersOwnerKC..................children list="+children);
    logger.debug("FigAKC.updateOwnersOwnerKC..................owner parts list="+partWiseList);
    int p_size = children.size()-1;
    for(int i = 0; i < p_size; i++) {
      for(int j = i+1; j < children.size(); j++) {
        // Each pair (i, j) with i<j is swapped when part i's figure sits after part j's figure in
        // children.
        if(!partsOrdered(partWiseList.get(i), partWiseList.get(j))) {
          Object temp = partWiseList.get(i);
          Object temp1 = partWiseList.get(j);
          partWiseList.setElementAt(temp,j);
          partWiseList.setElementAt(temp1,i);
        }
      }
    }
    logger.debug("FigAKC.updateOwnersOwnerKC..................After sorting owner parts list="+ownersOwnerKC.getParts());
  }

  /**
   * False only when part1's figure sits at a later index than part2's. A figure missing from
   * children yields -1, which ranks it first.
   */
  public boolean partsOrdered(Object part1, Object part2) {
    boolean result = true;
    Control_PPC ppc1 = (Control_PPC) part1;
    Control_PPC ppc2 = (Control_PPC) part2;
    FgRoot fig1 = ppc1.getFig();
    FgRoot fig2 = ppc2.getFig();
    if(getChildIndex(children, fig1) > getChildIndex(children, fig2)) result = false;
    return result;
    
  }


  /**
   * Logs regardless of DEBUG. With debug true, it writes one line per child, numbered from 1, with
   * its bounds. With debug false, it writes the whole list in one line.
   */
  public void printChildren(Vector v, boolean debug) {
    if(!debug) { logger.debug("Children List for fig="+this+"="+v);
    } else {
        int i = 1;
        for(Iterator itr = v.iterator(); itr.hasNext();) {
            Object o = itr.next();
            logger.debug(" AKC="+this+" child #"+(i)+" ="+o+", bounds="+((FgRoot)o).getViewBounds((FgRoot)o));
            i++;
        }
    }
  }

  public void printChildren() {
    printChildren(this.children,false);
  }


  /**
   * Re-runs the layout and then passes the size change up to the owning figure.
   */
  public void insertAdjust(FigDE child) {
    if (DEBUG) logger.debug("FigAKC.insertAdjust .................................... "+this);

    adjust();
    sizeChanged();
  }

  /**
   * Adds the child, then stacks all model children in index order, each at the previous one's x
   * and directly below it. It then widens every child to the widest width, before running the
   * normal adjust and sizeChanged.
   */
  public void oldinsertAdjust(FgRoot child) {
    logger.debug("FigAKC.oldinsertAdjust............ "+this);
    add(child);
    int nchildren = PrGlobals.myFrame.getMyView().getModel().getChildCount(this);

	    if(nchildren > 0) {
	      FgRoot oldchild=(FgRoot)PrGlobals.myFrame.getMyView().getModel().getChild(this, 0);
		for(int i = 1; i < nchildren; i++) {
		   FgRoot fg = (FgRoot)PrGlobals.myFrame.getMyView().getModel().getChild(this, i);
		   Rectangle2D st = GraphConstants.getBounds(fg.getAttributes());
 		   Rectangle2D os = GraphConstants.getBounds(oldchild.getAttributes());
		   GraphConstants.setBounds(fg.getAttributes(), new Rectangle2D.Double(os.getX(), os.getY()+os.getHeight(), st.getWidth(),st.getHeight()));
		   oldchild = fg;
		}
		int maxWd = 0;
		int temp;
		for(int i = 0; i < nchildren; i++) {
		    Rectangle2D nb = GraphConstants.getBounds(((FgRoot)PrGlobals.myFrame.getMyView().getModel().getChild(this, i)).getAttributes());
		    temp = (int)nb.getWidth();
		    if(temp > maxWd) maxWd = temp;
		}

		for(int i = 0; i < nchildren; i++) {
		    FgRoot fg = (FgRoot)PrGlobals.myFrame.getMyView().getModel().getChild(this, i);
		    Rectangle2D st = GraphConstants.getBounds(fg.getAttributes());
		    GraphConstants.setBounds(fg.getAttributes(), new Rectangle2D.Double(st.getX(), st.getY(), maxWd, st.getHeight()));
		}

	    }

    adjust();
    sizeChanged();
  }

  /**
   * Tells the owner's owner figure, which must be a FigPKC, to re-lay itself out after this cell's
   * size changed.
   */
  void sizeChanged() {
      if (DEBUG) logger.debug("FigAKC.sizeChanged............ "+this);
    ((FigPKC)getOwner().getOwnerKC().getFig()).moveAdjust();
  }

  /**
   * Detaches the figure from both the cell and the children vector before re-running adjust, so
   * the stack closes the gap.
   */
  public void deleteChildFg(Control_PPC cppc) {
    FgRoot child = cppc.getFig();
    remove(child);
    children.remove(child);
    adjust();
  }

  /**
   * Unlike started and finished, this edit is applied at once instead of through invokeLater. It
   * gives the base a pale green background after the superclass sets the value.
   */
  public void setValueDirect(String name) {
     logger.debug("FigAKC.setValueDirect............. val="+name+",this"+this);
     super.setValueDirect(name);
     final Map map1 = new AttributeMap();
     final Map nested = new Hashtable();
     GraphConstants.setBackground(map1, new Color(238, 245, 201));
	nested.put(figBase, map1);
     if(PrGlobals.myFrame != null) PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nested, null, null, null);

  }

  /**
   * After the superclass handles selection, the frame is notified; PrGlobals.myFrame must be
   * non-null here.
   */
  public void gainedSelection() {
        super.gainedSelection();
	PrGlobals.myFrame.trKcSelected();
  }


}
