package org.torravel.view.jgraphx;

import java.awt.event.MouseEvent;

import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

/**
 * Vertex view that draws every cell through the single static DERenderer below.
 */
public class DEView extends VertexView
{
    /**
     * Global reference to the renderer that is responsible for displaying all
     * DEView views.
     */
    public static transient DERenderer renderer = new DERenderer();

    /**
     * Constructs a DEView object. Uses the reference of the
     * renderer object to display the cells.
     */
    public DEView()
    {
        super();
    }

    /**
     * Constructs a VertexView object that represents a model by associating a
     * reference of that model with the one of the renderer object.
     * 
     * @param cell the reference of the model.
     */
    public DEView(Object cell)
    {
        super(cell);
        
    }

    /**
     * Returns the renderer for this object.
     * 
     * @return renderer for this object.
     */
    public CellViewRenderer getRenderer()
    {
        return renderer;
    }

    /**
     * Vertex renderer that shows the tooltip stored in the cell's attributes.
     */
    public static class DERenderer extends VertexRenderer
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

        /**
         * The renderer is shared by all DEView cells, so this must run for a cell before its
         * tooltip is read. A cell without the tooltip attribute sets the tooltip back to null.
         */
        protected void installAttributes(CellView view)
        {
            super.installAttributes(view);
         
            tooltip = ProteanGraphConstants.getTooltip(view.getAllAttributes());
        }

    }

}
