package org.torravel.view.jgraphx;

import java.awt.event.MouseEvent;

import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

/**
 * Vertex view whose cells all share one static renderer, so the tooltip shown is the one installed
 * for the cell rendered last.
 */
class AKCView extends VertexView {
	
	/**
	    * Global reference to the renderer that is responsible for displaying all
	    * AKCView views.
	    */
	public static transient AKCRenderer renderer = new AKCRenderer();
	
	public AKCView()
	{
		super();
	}
	
	/**
	 * Constructor for AKCView.
	 * 
	 * @param cell the reference of the model.
	 */
	public AKCView(Object cell) {
		super(cell);
		
	}

	/**
	 * @see org.jgraph.graph.VertexView#getRenderer()
	 */
	public CellViewRenderer getRenderer() {
		return renderer;
	}

	
    public static class AKCRenderer extends VertexRenderer
    {

    	protected String tooltip = null;

    	// Returns the tooltip installed from the cell's attributes
        public String getToolTipText(MouseEvent event)
        {
            return tooltip;
        }

        /**
         * Runs before each cell is rendered and replaces the tooltip with that cell's value, which
         * is null when the attribute is absent.
         */
        protected void installAttributes(CellView view)
        {
            super.installAttributes(view);
         
            tooltip = ProteanGraphConstants.getTooltip(view.getAllAttributes());
        }

    }
}
