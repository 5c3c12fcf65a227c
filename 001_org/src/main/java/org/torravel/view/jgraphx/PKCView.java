package org.torravel.view.jgraphx;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

/**
 * Vertex view that paints cells as rounded boxes through one static PKCRenderer shared by all
 * PKCView cells.
 */
public class PKCView extends VertexView
{
    /**
     * Global reference to the renderer that is responsible for displaying all
     * PKCView views.
     */
    public static transient PKCRenderer pkcRenderer = new PKCRenderer();
	/**
	 * Constructor for PKCView.
	 */
	public PKCView() {
		super();
	}

	/**
	  * Constructs a VertexView object that represents a model by associating a
	  * reference of that model with the one of the renderer object.
	  * 
	  * @param cell the reference of the model.
	  */
	 public PKCView(Object cell)
	 {
		 super(cell);
	 }

	 /**
	  * Returns the arc size used for the rounded corners of a box.
	  * @return the width of the arc used for the vertical sides.
	  */
	 public static int getArcSize(int widthOfBox, int heightOfBox)
	 {
	 	int round = 25;
	 	if (widthOfBox <= heightOfBox)
	 	{
	 		if ((heightOfBox / 10) > (widthOfBox / 2))
	 			round = widthOfBox / 2;
	 	} 
	 	else
	 	{
	 		if ((widthOfBox / 10) > (heightOfBox / 2))
	 			round = heightOfBox / 2;
	 	}
	 	return round;
	 }
	 
	 /**
	  * Returns the renderer for this object.
	  * 
	  * @return renderer for this object.
	  */
	 public CellViewRenderer getRenderer()
	 {
	     return pkcRenderer;
	 }

	 /**
	  * This renderer class draws a rounded rectangle using the fill color and
	  * a rounded border in the border color.
	  */
	 public static class PKCRenderer extends VertexRenderer
	 {

	     /**
	      * Tooltip text installed from the cell's attributes.
	      */
	     protected String tooltip = null;

	     // Returns the tooltip installed from the cell's attributes
	     public String getToolTipText(MouseEvent event)
	     {
	         return tooltip;
	     }

	     protected void installAttributes(CellView view)
	     {
	         super.installAttributes(view);
	      
	         tooltip = ProteanGraphConstants.getTooltip(view.getAllAttributes());
	     }

	     /**
	      * Returns the preferred size of this renderer.
	      * 
	      * @return the preferred size
	      */
	     public Dimension getPreferredSize()
	     {
	         // Widens by a fifth of the height to make room for the rounded border; 100x30 becomes
	         // 106x30.
	         Dimension d = super.getPreferredSize();
	         // Add extra space for border
	         d.width += d.height / 5;
	         return d;
	     }

	     /**
	      * Renders this renderer with a possible border.
	      */
	     public void paint(Graphics g)
	     {
	         int tmp = borderWidth;
	         Graphics2D g2d = (Graphics2D) g;
	         Dimension size = getSize();
	         boolean tmpSelected = selected;
	         int round = getArcSize(size.width - tmp, size.height - tmp);
	       
	         if (super.isOpaque())
	         {
	             g.setColor(super.getBackground());
	             if (gradientColor != null && !preview)
	             {
	                 setOpaque(false);
	                 g2d.setPaint(new GradientPaint(0, 0, getBackground(), getWidth(), getHeight(), gradientColor, true));
	             }
	             // The rounded fill is inset by half the border width and shrunk by 1.5 times it,
	             // so border 2 on 60x30 fills (1,1,57,27). The border and selection outlines below
	             // use the same box.
	             g.fillRoundRect(tmp / 2, tmp / 2, size.width - (int) (tmp * 1.5), size.height
	                     - (int) (tmp * 1.5), round, round);
	         }
	         // The superclass paints only text and icon here, since its border, background and
	         // selection would draw a square box over the rounded one. selected is restored in
	         // finally even if painting throws.
	         try
	         {
	             setBorder(null);
	             setOpaque(false);
	             selected = false;
	             super.paint(g);
	         }
	         finally
	         {
	             selected = tmpSelected;
	         }
	         // The plain border is drawn only when the cell is not selected; the selection outline
	         // takes its place.
	         if (bordercolor != null && !selected )
	         {
	             g.setColor(bordercolor);
	             g2d.setStroke(new BasicStroke(tmp));
	             g.drawRoundRect(tmp / 2, tmp / 2, size.width - (int) (tmp * 1.5),
	                     size.height - (int) (tmp * 1.5), round, round);
	         }
	         if (selected)
	         {
	        	 // The selection outline uses arcs 6 pixels larger than those of the fill.
	        	 int difference = 6;
	        	 g2d.setStroke(GraphConstants.SELECTION_STROKE);
	        	 g.setColor(highlightColor);
	        	 g.drawRoundRect((tmp) / 2, (tmp) / 2, size.width
	        			 - (int) (tmp * 1.5), size.height - (int) (tmp * 1.5), round + difference, round + difference);	
	         }
	     }

	 }

	}
