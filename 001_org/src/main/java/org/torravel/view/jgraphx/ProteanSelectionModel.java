package org.torravel.view.jgraphx;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultGraphSelectionModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;

/**
 * Selection model that drops the selected descendants of a cell
 * from the selection when the cell itself is selected.
 */
public class ProteanSelectionModel extends DefaultGraphSelectionModel
{
	/**
	 * Creates a selection model for the given graph.
	 */
	public ProteanSelectionModel(JGraph graph)
	{
		super(graph);
	}
	
	/**
	 * Adds the cell to the given set.
	 */
	protected boolean select(Set set, Object cell)
	{
		// A cell is added only if it is not yet selected, is visible, and has no attributes or is
		// selectable.
		AttributeMap attr = graph.getAttributes(cell);
		if (!isCellSelected(cell)
				&& graph.getGraphLayoutCache().isVisible(cell)
				&& (attr == null || GraphConstants.isSelectable(attr)))
		{
			// Fetches all descendants
			GraphModel model = graph.getModel();
            List l = DefaultGraphModel.getDescendants(model, new Object[] { cell });
            l.remove(cell); // the default result includes the starting cell
			Iterator it = l.iterator();
			Object child;

			// Removes all selected children from current selection
			while (it.hasNext())
			{
				child = it.next();
				if (child != null)
				{
					// Ignore ports because intersection of different sets
					if (!model.isPort(child))
					{
					// Selected descendants leave both the selection and cellStates. Ports are
					// skipped.
					selection.remove(child);
					// Work around for cell state not being removed in updates
					cellStates.remove(child);
					}
				}
			}

			// Resets the cached count of selected children for the cell
			setSelectedChildCount(cell, -1);
			// True only if the cell was newly added to the given set.
			return set.add(cell);
		}

		return false;
	}

	/**
	 * removes the cell from the model.
	 */
	protected boolean deselect(Object cell)
	{
		// Returns false without changes for a cell that is not selected.
		if (isCellSelected(cell))
		{
			// Work around for cell state not being removed in updates
			cellStates.remove(cell);
			return selection.remove(cell);
		}

		return false;
	}
}
