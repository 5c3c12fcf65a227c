/*
 * PALView is a JGraph edge view whose shared renderer draws the edge, an icon beside its first
 * point, and labels split on line breaks. The side code stored in each view ties the parts
 * together: getPoint pushes the first point 5 pixels outward from its port, paint places the icon
 * around that point, and getPaintBounds grows the repaint rectangle to cover the icon. A side of 0
 * leaves the point unshifted and draws no icon, so setSide has to be called before rendering for
 * the icon to show. All PALView instances share one static renderer, and getBounds stores the view
 * it is given in that renderer, where later calls read it.
 */
package org.torravel.view.jgraphx;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.EdgeRenderer;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.PortView;

/**
 * View subclass to create PAL edges
 */
public class PALView extends EdgeView {
    /**
     * Shared by the view and its renderer for debug traces and for errors from createShape.
     */
    static final Logger logger = Logger.getLogger(PALView.class);
    /**
     * Global reference to the renderer that is responsible for displaying all
     * PALView edges.
     */
    public static transient EdgeImageRenderer renderer = new EdgeImageRenderer();
    private int side = 0; // keep track of which side the icon is being drawn on, 0 for none
    /**
     * Turns on debug logging in getPoint only; the renderer has its own flag.
     */
    boolean DEBUG = false;
    
    /**
     * Side codes 5 to 12 are stored through setSide. getPoint and paint treat each pair with the
     * same first word (LEFT, RIGHT, TOP, BOT) alike, and only getPaintBounds tells the halves
     * apart: the two BOT codes of LEFT/RIGHT and the two RIGHT codes of TOP/BOT move the bounds by
     * half the icon width.
     */
    public final static int RIGHTTOP = 5;
    public final static int RIGHTBOT = 6;
    public final static int LEFTTOP = 7;
    public final static int LEFTBOT = 8;
    public final static int TOPLEFT =9;
    public final static int TOPRIGHT=10;
    public final static int BOTLEFT=11;
    public final static int BOTRIGHT=12;
    /**
     * Constructs a PALView object. Uses the reference of the renderer
     * object to display the edges.
     */
    public PALView() {
        super();
    }

    /**
     * Constructs a PALView object that represents a model by associating
     * a reference of that model with the one of the renderer object.
     * 
     * @param o
     *            the reference of the model.
     */
    public PALView(Object o) {
        super(o);
    }

    /**
     * Returns the renderer for this object.
     * 
     * @return renderer for this object.
     */
    public CellViewRenderer getRenderer() {
        return renderer;
    }
    
    /**
     * The value is not checked; a nonzero value outside 5 to 12 gives no port shift in getPoint
     * and no icon in paint.
     */
    public void setSide(int side)
    {
        this.side = side;
    }
    
    public int getSide() {
        return side;
    }
    
    /**
    * Returns the point at the given index.
    */
   public Point2D getPoint(int index)
   {
	       // With no point list the method returns null for any index.
	       if (points != null)
	       {
	               // Throws IndexOutOfBoundsException when index is outside the point list.
	               Object obj = points.get(index);
                
	               // Fast paths for only start and/or end points
	               if (getPointCount()==2 && obj instanceof Point2D)
	               {
	                       // A plain two-point edge with stored coordinates skips every port and
	                       // perimeter step, so the side shift below does not apply to it.
	                       return (Point2D) obj;
	               }

	               // When the source is attached through a parent vertex view, the first point is
	               // where the line from that vertex's centre toward the nearest neighbouring
	               // point crosses the vertex outline.
	               if (index==0 && sourceParentView!=null)
	               {
	                       return sourceParentView.getPerimeterPoint(this, getCenterPoint(sourceParentView), getNearestPoint(index==0));
	               }

	               // The last point is found the same way on the target vertex, with the nearest
	               // point taken from the source-side flag being false.
	               if (index==getPointCount()-1 && targetParentView!=null)
	               {
	                       return targetParentView.getPerimeterPoint(this, getCenterPoint(targetParentView), getNearestPoint(index==0));
	               }

	               if (obj instanceof PortView)
	               {
	                       // Asks the port for its location, given the neighbouring point, before
	                       // any side offset is applied.
	                       Point2D portPt = ((PortView) obj).getLocation(this,getNearestPoint(index==0));
	                      
		                   
	                       // if the edge is source from a pal, its cell uses the port object to identify its side.
	                       // note this routine makes the assumption that getParent returns a PAL cell here
	                       if (DEBUG)
	                       {
	                               if(sourceParentView != null)
	                                       logger.debug("PALView.getPoint().......... obj instanceof Portview point="+portPt+"index="+index+" side="+side+" Edge source="+
	                                          getSourceParentView().getCell());
	                               else if(getSource() !=null)     
	                                       logger.debug("PALView.getPoint().......... obj instanceof Portview point="+portPt+"index="+index+" side="+side+" Edge source="+
	                                          ((DefaultPort)getSource().getCell()).getParent());
	                       }
	                       // Only the source end (index 0) is moved, and only when a side has been
	                       // set.
	                       if(side != 0 && index == 0)
	                       {
	                           int imageWidth = ((ImageIcon)GraphConstants.getIcon(this.getAllAttributes())).getIconWidth();
	                           int imageHeight = 0;
	                           if(side == TOPLEFT || side == TOPRIGHT || side == BOTLEFT || side == BOTRIGHT)
	                                   imageHeight = ((ImageIcon)GraphConstants.getIcon(this.getAllAttributes())).getIconHeight();
	                           
	                           // For example, a port at (100, 40) with a LEFT side gives (95, 40),
	                           // and with a BOT side gives (100, 45).
	                           int lineWidth = 5;  // offset from the port so that the arrowhead displays without extending the line
	                           
	                           if (side == LEFTTOP || side == LEFTBOT)
	                           {
	                                  portPt = new Point2D.Double(portPt.getX()- lineWidth, portPt.getY());               
	                           }
                               else if(side == RIGHTTOP || side == RIGHTBOT)
                               {
                                   portPt = new Point2D.Double(portPt.getX()+ lineWidth, portPt.getY());   
                               }
                               else if(side == TOPLEFT || side == TOPRIGHT)
                               {
                                   portPt = new Point2D.Double(portPt.getX(), portPt.getY()- lineWidth);   
                               }
                               else if(side == BOTLEFT || side == BOTRIGHT)
                               {
                                   portPt = new Point2D.Double(portPt.getX(), portPt.getY()+ lineWidth);   
                               }
	                       }
	                       return portPt;
	               }
	               else if (obj instanceof CellView)
	               {
	                       // A control point held as a cell view stands for the top-left corner of
	                       // that view's bounds.
	                       Rectangle2D bounds = ((CellView) obj).getBounds();
	                       obj = new Point2D.Double(bounds.getX(), bounds.getY());
	                       return (Point2D) obj;
	               }
	               else if (obj instanceof Point2D)
	               {
	                       return (Point2D) obj;
	               }
	       }
	       // Reached for a point object of any other type.
	       return null;
   }

    
    /**
     * Renders the edge and draws its icon next to the port on the side
     * stored in the PALView.
     */ 
    public static class EdgeImageRenderer extends EdgeRenderer {
    	/**
    	 * Holds no state of its own here; paint and getPaintBounds read the side from the view
    	 * being rendered.
    	 */
    	boolean repeat=true;
    	boolean DEBUG = false;
        public void paint(Graphics g)
        {
            if (DEBUG)
                logger.debug("EdgeImageRenderer.paint.........entering");
            // Only leaf edge views are painted in full; other views get just a selection border.
            if (view.isLeaf()) {
                if (view.getShape() != null)
                {
                	Graphics2D g2 = (Graphics2D) g;
                	// Pure stroke control keeps the stroke geometry unadjusted rather than snapped
                	// to pixels.
                	g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
                    // Cap 0 and join 0 are BasicStroke.CAP_BUTT and BasicStroke.JOIN_MITER.
                    int defaultCapStyle = 0;
                    int defaultJoinStyle =0;
                    setOpaque(false);
                    translateGraphics(g);
                    g.setColor(getForeground());
                    if (lineWidth > 0) {
                    	g2.setStroke(new BasicStroke(
                    			lineWidth, defaultCapStyle, defaultJoinStyle));
                    	if (gradientColor != null && !preview) {
                    		g2.setPaint(new GradientPaint(0, 0, getBackground(),
                                getWidth(), getHeight(), gradientColor, true));
                    	}
                    	if (view.beginShape!=null) {
                    		if (beginFill)
                    			g2.fill(view.beginShape);
                    		g2.draw(view.beginShape);
                    	}
                    	synchronized (this) {
                    		if (view.endShape!=null) {
                    			if (endFill)
                    				g2.fill(view.endShape);
                    			g2.draw(view.endShape);
                    		}
                    	}
                    	// The dash pattern is set only after both arrow shapes are drawn, so the
                    	// ends stay solid and only the line itself is dashed.
                    	if (lineDash != null)
                    		g2.setStroke(new BasicStroke(lineWidth,
                                                defaultCapStyle,
                                                defaultJoinStyle, 10.0F,
                                                lineDash, dashOffset));
                    	if (view.lineShape != null)
                    		g2.draw(view.lineShape);
                    }
                    // Draw Selection Border (since we draw no
                    // subviews, the shape is part of the edge shape)
                    if (selected) {
                    	g2.setStroke(GraphConstants.SELECTION_STROKE);
                    	g2.setColor(highlightColor);
                    	if (view.beginShape!=null)
                    		g2.draw(view.beginShape);
                    	if (view.lineShape!=null)
                    		g2.draw(view.lineShape);
                    	if (view.endShape!=null)
                    		g2.draw(view.endShape);
                    }
                    // The icon comes from the edge's attribute map; an edge without one draws no
                    // image.
                    ImageIcon icon = (ImageIcon) GraphConstants.getIcon(view.getAllAttributes());
                  
                    if (icon!=null)
                    {

                        // The cast assumes every view handed to this renderer is a PALView; any
                        // other edge view would throw ClassCastException here.
                        int side = ((PALView)view).getSide(); // place the image near the port to which this edge is connected
                        // The icon needs at least two points so that point 0 can serve as its
                        // anchor.
                        if (view.getPointCount() > 1)                           
                        {
                          // draw the label according to the side of the edge
                         
                            Point2D labelPt = view.getPoint(0);

                            if (DEBUG)
                            {
                                    logger.debug("PalView.EdgeImageRenderer.paint........0th point="+labelPt+" image width="+icon.getIconWidth());

                                    if(view.getSource() != null)
                                      logger.debug("PalView.EdgeImageRenderer.paint..........  side="+side+" Edge source="+ ((DefaultPort)view.getSource().getCell()).getParent());
                            }
                            
                            int imageWidth =icon.getIconWidth();
                            // The icon is placed as if half as tall as it is wide, whatever its
                            // real height.
                            int imageHeight = imageWidth / 2;

                            // calculate where to draw the image
                            
                            int shift = 3;  // move the image at an offset so port boxes are completely included inside the area

                            // create an new point on the edge and use it as the desired drawing position of the image

                            if(side != 0)
                            {
                                // Worked example with icon width 20 (so imageHeight 10) and first
                                // point (px, py): LEFT draws at (px - 7, py - 10), RIGHT at (px -
                                // 13, py - 10), TOP at (px - 10, py - 6), BOT at (px - 10, py -
                                // 12).
                                if(side == LEFTTOP || side == LEFTBOT)
                                {
                                      g2.drawImage(icon.getImage(),(int) (labelPt.getX() -  imageWidth + imageHeight + shift),(int) (labelPt.getY() - imageWidth/2),null);
                                }
                                else if(side == RIGHTTOP || side == RIGHTBOT)
                                {
                                       g2.drawImage(icon.getImage(),(int) (labelPt.getX() -  imageHeight - shift),(int) (labelPt.getY() - imageWidth/2),null);
                                }
                                else if(side == TOPLEFT || side == TOPRIGHT)
                                {
                                       g2.drawImage(icon.getImage(),(int) (labelPt.getX() -  imageWidth/2),(int) (labelPt.getY() - imageWidth + imageHeight) + shift +1,null);
                                }
                                else if(side == BOTLEFT || side == BOTRIGHT)
                                {
                                       g2.drawImage(icon.getImage(),(int) (labelPt.getX() -  imageWidth/2),(int) (labelPt.getY() - imageHeight) - shift +1,null);
                                }
                            }
                            // below here is debugging code
                            if (side != 0 && DEBUG)
                            {
                                    // Logging only; it uses shift 5 for the coordinates it prints.
                                    shift = 5;
                                    if (side == LEFTTOP || side == LEFTBOT)
                                    {
                                                   logger.debug("PALView.EdgeImageRenderer.paint.. side=LEFT Drawing image at="+(labelPt.getX() -  imageWidth + imageHeight+shift)+","+(labelPt.getY() -  imageWidth/2));
                                    }
                                    else if(side == RIGHTTOP || side == RIGHTBOT)
                                    {
                                                    logger.debug("PALView.EdgeImageRenderer.paint  side=RIGHT Drawing image at="+(labelPt.getX() -  imageHeight -shift)+","+(labelPt.getY() -  imageWidth/2));
                                    }
                                    else if(side == TOPLEFT || side == TOPRIGHT)
                                    {
                                                    logger.debug("PALView.EdgeImageRenderer.paint side=TOP Drawing image at="+(labelPt.getX() -  imageWidth/2)+","+(labelPt.getY() - imageWidth + imageHeight) + shift + 1);
                                    }
                                    else if(side == BOTLEFT || side == BOTRIGHT)
                                    {
                                                    logger.debug("PALView.EdgeImageRenderer.paint side=BOT Drawing image at="+(labelPt.getX() -  imageWidth/2)+","+(labelPt.getY() - imageHeight - shift + 1.0));
                                    }
                           }
                        }
                    }
                    // Labels are drawn with a 1-pixel stroke, whatever the edge's width or dash.
                    g2.setStroke(new BasicStroke(1));
                    g
                        .setFont(extraLabelFont != null
                                                ? extraLabelFont
                                : getFont());
                    Object[] el = GraphConstants.getExtraLabels(view
                            .getAllAttributes());
                    // Throws NullPointerException if the renderer holds no live graph reference.
                    JGraph graph = (JGraph) this.graph.get();
                    
                    if (el != null)
                        for (int i = 0; i < el.length; i++)
                        {
                            // Extra labels use the extra-label font set above, when present, and
                            // are drawn without a background unless simple extra labels are
                            // enabled.
                            paintLabel(g, graph.convertValueToString(el[i]),getExtraLabelPosition(view, i),!simpleExtraLabels);
                        }
                    // The main label is skipped while this cell is being edited.
                    if (graph.getEditingCell() != view.getCell())
                    {
                        g.setFont(getFont());
                    	String label = graph.convertValueToString(view);
                    	if (label != null)
                    	{
                    		boolean done=false;
                    		Point2D p = getLabelPosition(view);
                    		// Example: with font height 16 and max descent 4, offset and
                    		// lineHeight start at 12, so the first line is drawn at p.y - 18 + 12
                    		// = p.y - 6 and the second at p.y + 10.
                    		int offset=g2.getFontMetrics().getHeight()-g2.getFontMetrics().getMaxDescent();
                    		int lineHeight = offset;
                    		int index = -1;
                    		int newIndex = 0;
                    		// paint each line of the label separately
                    		while (!done)
                    		{
                    			// Each pass takes the text from newIndex up to the next newline,
                    			// or to the end of the string when no newline is left.
                    			index = label.toString().indexOf('\n', newIndex);
                    			if (index == -1)
                    			{
                    				done = true;
                    				index = label.toString().length();
                   				}
                    			// Clearing this flag makes isLabelTransform return false, so
                    			// getLabelBounds keeps each line at its plain size.
                    			labelTransformEnabled=false;
                    			if (newIndex < index)
                    				paintLabel(g,label.toString().substring(newIndex,index),new Point2D.Double(p.getX(),p.getY()-1.5*lineHeight+offset), true);
                    			else
                    				if (index == -1 && newIndex == 0)
                    					paintLabel(g,label.toString(),getLabelPosition(view), true);
                    			// Moves past the newline; offset grows by a full font height even
                    			// when the line was empty and nothing was drawn.
                    			newIndex = index +1;
                    			offset += g2.getFontMetrics().getHeight();
                    		}
                    	}
                 	}
                }
            } else {
                // A non-leaf view draws only its selection border.
                paintSelectionBorder(g);
            }
        }
        
        /**
         * Returns the bounds for the specified EdgeView.
         */
        public Rectangle2D getPaintBounds(EdgeView edge)
        {
        	super.getPaintBounds(edge);
        	Rectangle2D bounds= null;
        	if (edge.getShape()!=null)
        	{
        		
        		// Starts from the whole integer bounds of the edge shape, then widens them on the
        		// icon's side.
        		bounds = edge.getShape().getBounds();
        	
        		int imageOffsetX=0;
        		int imageOffsetY = 0;
        		ImageIcon icon = (ImageIcon) GraphConstants.getIcon(edge.getAllAttributes());
        		if (icon!=null)
        		{
        			int imageWidth=icon.getIconWidth();
        			int imageHeight=imageWidth/2;
        			// Uses a margin of 5 pixels beyond the icon.
        			int shift=5;  // shift same as in paint
        			
                    int side = ((PALView)edge).getSide(); // place the image near the port to which this edge is connected
                    if (DEBUG && edge.getSource() != null)
                              logger.debug("PalView.EdgeImageRenderer.getPaintBounds..........  side="+side+" Edge source="+ ((DefaultPort)edge.getSource().getCell()).getParent());
                      
                    // Example with icon width 20 (imageHeight 10) and shape bounds (0, 0, 100,
                    // 50): LEFTTOP gives (0, 0, 115, 60), LEFTBOT gives (0, -10, 115, 60), and
                    // RIGHTTOP gives (-15, 0, 115, 60).
                    if (side != 0)
                    {
                    	if (side==LEFTBOT || side ==RIGHTBOT)
                    	{
                    		imageOffsetY=-imageWidth/2;
                    	}	
                    	if (side==TOPRIGHT || side ==BOTRIGHT)
                    	{
                    		imageOffsetX=-imageWidth/2;
                    	}	               
                    	if(side == LEFTTOP || side == LEFTBOT)
                    	{
                    		bounds.setFrame(bounds.getX(), bounds.getY() +imageOffsetY, bounds.getWidth()+imageHeight +shift, bounds.getHeight()+ imageWidth/2);
                    	}
                    	else if(side == RIGHTTOP || side == RIGHTBOT)
                    	{
                    		bounds.setFrame(bounds.getX() -imageHeight -shift, bounds.getY() +imageOffsetY, bounds.getWidth()+imageHeight +shift, bounds.getHeight()+ imageWidth/2);
                    	}
                    	else if(side == TOPLEFT || side == TOPRIGHT)
                    	{
                    		// Example with icon width 20 and bounds (0, 0, 100, 50): TOPRIGHT
                    		// gives (-10, 0, 110, 65), and BOTLEFT gives (0, -15, 110, 65).
                    		bounds.setFrame(bounds.getX() +imageOffsetX, bounds.getY(), bounds.getWidth() + imageWidth/2, bounds.getHeight()+imageHeight+shift);
                    	}
                    	else if(side == BOTLEFT || side == BOTRIGHT)
                    	{
                    		bounds.setFrame(bounds.getX() +imageOffsetX, bounds.getY() -imageHeight -shift, bounds.getWidth() + imageWidth/2, bounds.getHeight()+imageHeight +shift);	
                    	}
                    }	
                }
        	}
        	else
        	{
				// An edge with no shape reports an empty rectangle at the origin, so callers never
				// receive null from this method.
				bounds = new Rectangle2D.Double(0,0,0,0);
                
        	}
        	if (DEBUG)
        		logger.debug("PalView.EdgeImageRenderer.getPaintBounds.......returning bounds="+bounds.getX()+","+bounds.getY()+","+bounds.getWidth()+","+bounds.getHeight()+" pal="+edge.getCell());
        	return bounds;
        }
        
        
        /**
         * Creates a new shape for this renderer Caller must ensure that the
         * attributes are installed
         */
        protected Shape createShape()
        {
            // Builds the shape with the superclass. A Throwable is logged and the shape is left
            // null, which paint already treats as nothing to draw.
            boolean done = false;
            Shape result = null;
            // try this once
            while (!done)
            {
            	try {
            		// The superclass builds the line and arrow shapes from the attributes
            		// installed on the current view.
            		result=super.createShape();
            		done=true;
            	} 
                catch (Throwable e) {
                	logger.error("PALView.EdgeImageRenderer.createShape failed", e);
                	done=true;
                }
            }
            
            return result;
        }
        
        public Rectangle2D getBounds(CellView view) {
            // Any view that is not an edge view, null included, gets no bounds.
            if (!(view instanceof EdgeView) || view == null)
                return null;
            // The view is stored in the shared renderer field, so later calls such as
            // getPaintBounds and isLabelTransform work on this view until another one is set.
            this.view = (EdgeView)view;
            // An edge missing its source or its target has no bounds.
            if ((this.view.getSource() == null || this.view.getTarget() == null))
                return null;
            // If the source and target port are the same, then return larger
            // bounding box for self pointer.
            if (this.view.getSource().equals(this.view.getTarget())) {
                // For a loop on one port, the paint bounds including the icon are taken and then
                // grown: 5 pixels up, 10 wider and 15 taller, so (0, 0, 100, 50) becomes (0, -5,
                // 110, 65).
                Rectangle2D bounds = getPaintBounds(this.view);
                JGraph graph = null;
                if (this.graph != null)
                    graph = (JGraph) this.graph.get();
                // The graph may be null here if the renderer holds no graph reference.
                super.getLabelBounds(graph, this.view);
                bounds.setFrame(bounds.getX(),bounds.getY() - 5,bounds.getWidth() + 10,bounds.getHeight() + 15);
                return bounds;
            }
            // Edges between two different ports use the superclass bounds, which do not include
            // the icon area.
            return super.getBounds(view);
        }
       
        
        /**
         * Create a padded bounding rectangle around <code>p</code>. This
         * implementation takes the label position and returns a rectangle that is
         * centered to this point.
         * 
         * @param p
         *            Point to align the Rectangle at.
         * @param s
         *            Size of the label in Graphics2D coordinates.
         * @param txt
         *            Label for which the padded bounds should be returned.
         * @return Returns a rectangle of size <code>s</code> that is aligned
         *         at <code>p</code>.
         */
        public Rectangle2D getLabelBounds(Point2D p, Dimension s,
                                                                                String txt) {
            // With teta fixed at 0, cos is 1 and sin is 0, so the width grows by the height and
            // the height doubles: a 100 x 14 label becomes 114 x 28. The passed Dimension is
            // changed in place.
            if (txt != null && isLabelTransform(txt)) {
                double teta = 0;
                double w = Math.abs(Math.cos(teta) * s.height+ Math.sin(teta)*s.width);
                s.width=(int)Math.abs(s.width*Math.cos(teta)+s.height*Math.sin(teta))+s.height;
                s.height = (int)w + s.height;
                
            }
            if (p == null || s == null) {
                return null;
            }
            // The rectangle is centred on p but clamped at 0 on each axis, and one pixel is added
            // to each side: p = (50, 10) with 114 x 28 gives (0, 0, 115, 29).
            double x=Math.max(0,p.getX()-s.width / 2);
            double y=Math.max(0,p.getY()-s.height / 2);
            return new Rectangle2D.Double(x,y,s.width+1,s.height+1);
        }
        private boolean isLabelTransform(String txt)
        {
            // paint clears this flag for each label line, so after painting this returns false
            // until the flag is set again.
            if (!this.labelTransformEnabled)
                return false;
            Point2D p1 = null;
            if (view != null)
                p1 = getLabelPosition(view);
            // Needs a label position from the current view and non-empty text.
            if (p1 == null || txt == null || txt.length() <= 0)
                return false;
            // Uses the metrics installed by the superclass to measure the text in pixels.
            int strW = metrics.stringWidth(txt);
            Point2D pt0 = view.getPoint(0);
            Point2D pt1 = view.getPoint(view.getPointCount()-1);
            // Measures only the straight distance between the first and last points, ignoring
            // bends: points (0, 0) and (30, 40) give 50.
            double delta = Math.sqrt((pt1.getX() - pt0.getX())*(pt1.getX() - pt0.getX())+(pt1.getY() - pt0.getY())*(pt1.getY() - pt0.getY()));
            // A text wider than that distance returns false, so 60 pixels of text on a 50-pixel
            // edge is not transformed.
            if (delta <= Double.NaN || delta < strW) // its too short to draw text
                return false;
            
            return true;
        }
    }
}
