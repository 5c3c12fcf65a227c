/*
 * Supplies one shared edge router whose route runs from the edge's source, through the last point
 * of the view mapped for a statically held pal, to its target; setTargetPal changes that pal for
 * every edge this class routes.
 */
package org.torravel.view.jgraphx;

import java.util.ArrayList;
import java.util.List;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphLayoutCache;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.view.FigPal;

public class TimerLinkRouter extends DefaultEdge.DefaultRouting {
	private static final TimerLinkRouter timerRouter = new TimerLinkRouter();
	static FigPal pl;

	public static TimerLinkRouter getSharedInstance() {
		return timerRouter;
	}

	public static void setTargetPal(FigPal pl) {
		TimerLinkRouter.pl = pl;
	}

	// Routes the edge through the last point of the target pal's view, if it has one
	@SuppressWarnings("rawtypes")
	public List routeEdge(GraphLayoutCache cache, EdgeView view) {
		List list = new ArrayList();
		list.add(view.getSource());
		// Looks the pal up in the main frame's layout cache rather than the cache passed in.
		EdgeView mapping = (EdgeView) PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(pl, false);
		if (mapping != null) {
			// With three points, index 2 is taken.
			list.add(mapping.getPoint(mapping.getPointCount() - 1));
		}
		list.add(view.getTarget());
		return list;
	}
}
