package org.torravel.view.jgraphx;

import java.util.Map;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.PortView;
import org.jgraph.graph.VertexView;

/**
 * Factory to create any type of JGraph cell view.
 */
public class ProteanCellViewFactory extends DefaultCellViewFactory
{
	/** The map key for the class that should be used to create the view of a cell */
	public static final String VIEW_CLASS_KEY = "viewClassKey";
			

/**
 * Set the view class to be used for a given attribute map.
 *
 */
public static final void setViewClass(Map attributeMap, String viewClassName)
{
	// The value must be a fully qualified class name that the context class loader can load, with
	// a public no-argument constructor.
	attributeMap.put(VIEW_CLASS_KEY, viewClassName);
	
}

/**
 * @see org.jgraph.graph.DefaultCellViewFactory#createVertexView(Object)
 */
protected VertexView createVertexView(Object cell)
{
	// Any failure falls back to the default view without notice: a cell that is not a
	// DefaultGraphCell, a missing or unknown class name, a class that is not a VertexView, or no
	// usable constructor.
	try
	{
		String className = (String)((DefaultGraphCell)cell).getAttributes().get(VIEW_CLASS_KEY);
		// The view is built empty and only then given its cell, which is why view classes need a
		// no-argument constructor.
		VertexView result = (VertexView)Thread.currentThread().getContextClassLoader().loadClass(className).newInstance();
		result.setCell(cell);
        return result; 
	}
	catch(Exception e)
	{
		return super.createVertexView(cell);
	}
}

/**
 * @see org.jgraph.graph.DefaultCellViewFactory#createEdgeView(Object)
 */
protected EdgeView createEdgeView(Object cell)
{
	try
	{
		// Same fallback rules as for vertices, applied to DefaultEdge cells and EdgeView classes.
		String className = (String)((DefaultEdge)cell).getAttributes().get(VIEW_CLASS_KEY);
		EdgeView result = (EdgeView)Thread.currentThread().getContextClassLoader().loadClass(className).newInstance();
		result.setCell(cell);
        return result; 
	}
	catch(Exception e)
	{
		return super.createEdgeView(cell);
	}
}

/**
 * @see org.jgraph.graph.DefaultCellViewFactory#createPortView(Object)
 */
protected PortView createPortView(Object cell)
{
	try
	{
		// Same fallback rules, applied to DefaultPort cells and PortView classes.
		String className = (String)((DefaultPort)cell).getAttributes().get(VIEW_CLASS_KEY);
		PortView result = (PortView)Thread.currentThread().getContextClassLoader().loadClass(className).newInstance();
		result.setCell(cell);
        return result; 
	}
	catch(Exception e)
	{
		return super.createPortView(cell);
	}
}
}
