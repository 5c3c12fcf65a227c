/*
 * Directed edge between two ports whose drawing style records a sign and an order. The constructor
 * asks the view whether the two ports may be joined; only then does it attach the ports and set
 * routing, arrow and colour. setNegative and setOrdinality then restyle the edge, and
 * setOrdinality pushes its changes through the layout cache.
 */
package org.torravel.greed.greedapp.view;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.torravel.greed.greedapp.GreedView;
import org.torravel.protean.PrGlobals;
import org.torravel.view.jgraphx.ProteanRouter;

public class GreedLink extends DefaultEdge {

	private int ordinality; // ORDINALITY_FIRST (solid green) or ORDINALITY_SECOND (dashed gray)
	private boolean negative;

	public static int
	ORDINALITY_FIRST = 0,
					ORDINALITY_SECOND = 1;

    /**
     * Alternating on and off stroke lengths: 8 drawn, 2 gap, 2 drawn, 2 gap.
     */
    final static float dashpattern[] = {8, 2, 2, 2};
    public GreedLink(	DefaultPort	source,
						DefaultPort	sink,
						boolean isNegative) {
		
		GreedView myView = (GreedView) PrGlobals.myRuleFrame.getMyView();
		
		// If validLink refuses, the edge is left with no ports and no styling at all.
		if (myView.validLink(source, sink)) {

			DefaultGraphModel.setSourcePort(myView.getModel(), this, source);
			DefaultGraphModel.setTargetPort(myView.getModel(), this, sink);

			GraphConstants.setRouting(getAttributes(), ProteanRouter.getSharedInstance());

			GraphConstants.setLineEnd(getAttributes(), GraphConstants.ARROW_TECHNICAL);
			GraphConstants.setEndSize(getAttributes(), 4);
			GraphConstants.setLineEnd(getAttributes(), GraphConstants.ARROW_TECHNICAL);
			// Applies the starting colour and width through the same code used for later changes.
			setNegative(isNegative);
			
		}
	}
	
	
	public int getOrdinality() {
		return ordinality;
	}

	
	
	public void setNegative(boolean neg) {

		this.negative = neg;
		// Red marks a negative link and green a positive one; the width is 2 either way.
		if (negative) {
			GraphConstants.setLineColor(getAttributes(), Color.red);
		}else {
			GraphConstants.setLineColor(getAttributes(), Color.green);
 
		}

		GraphConstants.setLineWidth(getAttributes(), 2.0f);

	}
	
	
	public boolean isNegative() {
		return negative;
	}

	
	
	/* ___________________________________
			setOrdinality()
	   ___________________________________ */
	
	public void setOrdinality(int ordinality) {

		this.ordinality = ordinality;
		
		AttributeMap attributeMap;

		attributeMap = getAttributes();
		
		// The colour set here replaces the one chosen by setNegative, while the negative flag
		// itself keeps its value.
		if (ordinality == ORDINALITY_FIRST) {
			GraphConstants.setLineColor(attributeMap, Color.green);
			// Removing the dash key makes a second-order link that becomes first-order draw solid
			// again.
			attributeMap.remove(GraphConstants.DASHPATTERN);

		} else {

			GraphConstants.setDashPattern(attributeMap, dashpattern);
			GraphConstants.setLineColor(attributeMap, Color.gray);
		}

		Map nestedMap = new HashMap();
		
		// add the cell, and its attributeMap to the nestedMap
		nestedMap.put(this, attributeMap);
		// The edge's own attribute map is sent through the layout cache edit so the view picks up
		// the new style.
		PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().edit(nestedMap, null, null, null);
	}
}
