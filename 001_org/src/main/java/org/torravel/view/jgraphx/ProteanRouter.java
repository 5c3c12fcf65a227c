/*
 * Computes the routing points JGraph uses to draw each edge between vertex views, so that several
 * edges leaving one side of a vertex are spread evenly along that side instead of overlapping.
 * routeEdge is the entry point: GreedLink cells go to routeGreedLink, and every other edge gets a
 * side code for each end from getSide, a 1-based slot on that side from the grouping helpers, and
 * then either a straight two-point segment from setStraightPoints or a path with three bend
 * points. The static edgeSeparation and the toAdjusted and fromAdjusted flags of the shared
 * instance are rewritten while each edge is routed, so they only reflect the most recent edge.
 * routeLoop draws a fixed hook for an edge whose two ends sit on one vertex, and setPortImage puts
 * an icon on the edge chosen from its FigPal cell's type and state.
 */
package org.torravel.view.jgraphx;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.jgraph.graph.AbstractCellView;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.PortView;
import org.jgraph.graph.VertexView;
import org.torravel.greed.greedapp.view.GreedLink;
import org.torravel.greed.greedapp.view.GreedPort;
import org.torravel.protean.Protean;
import org.torravel.protean.view.FigPal;

public class ProteanRouter extends DefaultEdge.DefaultRouting {
	/**
	 * Shared instance. 
	 */
	private static final ProteanRouter sharedInstance = new ProteanRouter();
	static final Logger logger = Logger.getLogger(ProteanRouter.class);
	/**
	 * Starts at 10, but routeEdge overwrites it with the source-side spacing of each edge it
	 * routes, so the no-argument getEdgeSeparation returns the spacing of the last edge routed.
	 */
	private static double edgeSeparation = 10;
	ArrayList groupList;
	
	/**
	 * Returns the sharedInstance.
	 */
	public static ProteanRouter getSharedInstance() {
		return sharedInstance;
	}
	/**
	 * Gates most of the debug logging; the logging in getSide for side 0 and in routeGreedLink for
	 * a null port runs whatever this flag holds.
	 */
	boolean DEBUG = false;
	/**
	 * Cleared at the start of routeEdge and set to true by getStraightPoint when it builds a
	 * straightened point for the target end or the source end.
	 */
	boolean toAdjusted = false;
	boolean fromAdjusted = false;
	
	/**
	 * Side codes: the first word is the side of the vertex the edge leaves from, the second tells
	 * where the other vertex lies along that side's axis (RIGHTBOT leaves the right side toward a
	 * vertex that is not higher). getSide returns 0 when none applies, and some code below tests
	 * the literal values 5 to 10 directly.
	 */
	public static final int RIGHTTOP = 5;
    public static final int RIGHTBOT = 6;
    public static final int LEFTTOP = 7;
    public static final int LEFTBOT = 8;
    public static final int TOPLEFT = 9;
    public static final int TOPRIGHT = 10;
    public static final int BOTLEFT = 11;
    public static final int BOTRIGHT = 12;    
	
	/**
	 * Returns the source port view, then Point2D bend points, then the target port view; the
	 * middle holds either two straight points or three orthogonal bends. Returns null when either
	 * port or either port's parent view is missing.
	 */
	public List routeEdge(GraphLayoutCache cache, EdgeView edge)
	{
		// GreedLink cells are routed before setPortImage runs, so they never get the FigPal cast
		// that every other edge routed here relies on.
		if(edge.getCell() instanceof GreedLink) return routeGreedLink(cache,edge);
		List newPoints = new ArrayList();
		
		Object portView = edge.getSource();
		
		// getSide, getGroupList and the centre points below all dereference both ports and their
		// parent views, so routing stops here if any is null.
		if((null != edge.getSource()) && (null != edge.getTarget()) && (null != edge.getSource().getParentView()) && (null != edge.getTarget().getParentView())) 
		{	
			// The list starts with the port view object itself rather than a point, and the target
			// port view is appended last on every path that returns a list.
			newPoints.add(portView);

			
			toAdjusted = false;
			fromAdjusted = false;

			int fromPos;

			Object[] parallelEdges;

			Object[] sameSideEdges;

			ArrayList groupList;
			
			//get the definitive side for this edge		
			parallelEdges = getSameSidedEdges(edge,cache,true);
			
			// Distinct vertices at the far end of the source vertex's same-side edges; sorting
			// them along the side makes slot order follow the neighbours' positions, which keeps
			// the fanned-out edges from crossing each other.
			groupList = getGroupList(edge,cache,true);
			int fromEdgeSide = getSide(edge,true);

			
			if(groupList.size() > 1) 
				groupList = sortGroupList(groupList,fromEdgeSide);

			// Casts the cell to FigPal, so any non-GreedLink edge routed here must carry a FigPal
			// cell.
			setPortImage(edge,fromEdgeSide);

			// One array per group, in sorted group order, holding the same-side edges that touch
			// that group vertex.
			ArrayList eogList = new ArrayList();

			for (int i = 0; i < groupList.size(); i++) {
				eogList.add(getEdgesOfGroup(cache,groupList.get(i),parallelEdges));
			}

			//now that we have each edge positioned in the group, set its position on the port
			fromPos = 0;
			int start = 0;

			for (int i = 0; i < groupList.size();i++) {
				Object[] temp = (Object[])(Object[])eogList.get(i);

				for (int ix = 0; ix < temp.length; ix++) {
					if (temp[ix] == edge.getCell())
						fromPos = start + ix + 1;
				}

				start += temp.length;
			}

						
			VertexView parentFrom = (VertexView)edge.getSource().getParentView();
			VertexView parentTo = (VertexView)edge.getTarget().getParentView();
	
			Point2D ptFrom = AbstractCellView.getCenterPoint(parentFrom);
			Point2D ptTo = AbstractCellView.getCenterPoint(parentTo);

			// Without both centre points no offsets can be computed, so the edge is drawn straight
			// from port to port.
			if ((ptFrom == null) || (ptTo == null)) {
				newPoints.add(edge.getTarget());
				return newPoints;
			}

			double aBy = Math.abs(ptFrom.getY() - ptTo.getY());
			double aBx = Math.abs(ptFrom.getX() - ptTo.getX());

			Point2D tempF = ptFrom;
			Point2D tempT = ptTo;

			// An empty same-side list is treated as this edge alone, so the spacing becomes half
			// the side length and the centring offset below comes out as 0.
			if (parallelEdges.length == 0) {
				parallelEdges = new Object[1];
				parallelEdges[0] = edge.getCell();
			}

			// 0 means the edge was found in no group; it then takes the first slot.
			if (fromPos == 0)
				fromPos = 1;

			// Spacing is the side length divided by the edge count plus one; a source height of 60
			// with 2 edges gives 20.
			edgeSeparation = getEdgeSeparation(edge, fromEdgeSide, parallelEdges.length, true);

			//need both press and release values to compute odd/even here
			double fromReleaseValue = (edgeSeparation * (fromPos - 1));
			double tempReleaseValue = -1;
			if ((parallelEdges.length % 2) == 0)
				tempReleaseValue = ((edgeSeparation / 2) + (edgeSeparation * ((double)parallelEdges.length / 2 - 1)));
			else
				tempReleaseValue = (((double)Math.ceil((double)parallelEdges.length / 2) - 1) * edgeSeparation);

			// Records the chosen source side on the view for code that reads it later.
			if(edge instanceof PALView)
			{
				((PALView)edge).setSide(fromEdgeSide);
			}
			
			
			//now set the target port stuff
			sameSideEdges = getSameSidedEdges(edge,cache,false);
						
			groupList = getGroupList(edge,cache,false);	
			
			int toEdgeSide = getSide(edge,false);

			
			if(groupList.size() > 1) 
				groupList = sortGroupList(groupList,toEdgeSide);

			eogList = new ArrayList();

			for (int i = 0; i < groupList.size(); i++) {
				eogList.add(getEdgesOfGroup(cache,groupList.get(i),sameSideEdges));
			}			

			//now that we have each edge positioned in the group, set its position on the port
			fromPos = 0;
			start = 0;

			for (int i = 0; i < groupList.size();i++) {
				Object[] temp = (Object[])(Object[])eogList.get(i);

				for (int ix = 0; ix < temp.length; ix++) {
					if (temp[ix] == edge.getCell())
						fromPos = start + ix + 1;
				}

				start += temp.length;
			}
 			
			if (sameSideEdges.length == 0) {
				sameSideEdges = new Object[1];
				sameSideEdges[0] = edge.getCell();
			}

			if (fromPos == 0)
				fromPos = 1;

			
			// Target-side spacing uses the target vertex's bounds and the target-side edge count.
			double toEdgeSeparation = getEdgeSeparation(edge, toEdgeSide,sameSideEdges.length,false);

			// toPressValue plays the part of fromReleaseValue for the target slot, and
			// toReleaseValue that of tempReleaseValue.
			double toPressValue = (toEdgeSeparation * (fromPos - 1));
			double toReleaseValue = -1;

			//recompute these depending on whether from or to
			if ((sameSideEdges.length % 2) == 0)
				toReleaseValue = ((toEdgeSeparation / 2) + (toEdgeSeparation * ((double)sameSideEdges.length / 2 - 1)));
			else
				toReleaseValue = (((double)Math.ceil((double)sameSideEdges.length / 2) - 1) * toEdgeSeparation);

				
			
			Point2D newStart = null;
			Point2D newEnd = null;

			Point2D.Double newFrom;

			// Slot point on the source vertex: the midpoint of the chosen side moved along the
			// side to the slot, with both coordinates truncated to int; side 0 leaves it null.
			switch (fromEdgeSide) {
				case RIGHTTOP :
				case RIGHTBOT :
					newFrom = new Point2D.Double((int)(tempF.getX() + (parentFrom.getBounds().getWidth()/2)),(int)((tempF.getY() - tempReleaseValue) + fromReleaseValue));
					break;
				case LEFTTOP :
				case LEFTBOT :
					newFrom = new Point2D.Double((int)(tempF.getX() - (parentFrom.getBounds().getWidth()/2)),(int)(tempF.getY() - tempReleaseValue + fromReleaseValue));
					break;
				case TOPLEFT :
				case TOPRIGHT :
					newFrom = new Point2D.Double((int)(tempF.getX() - tempReleaseValue + fromReleaseValue),(int)(tempF.getY() - (parentFrom.getBounds().getHeight()/2)));
					break;
				case BOTLEFT :
				case BOTRIGHT :
					newFrom = new Point2D.Double((int)(tempF.getX() - tempReleaseValue + fromReleaseValue),(int)(tempF.getY() + (parentFrom.getBounds().getHeight()/2)));
					break;
				default:
					newFrom = null;
					break;
			}


			Point2D.Double newTo;

			// Slot point on the target vertex, built the same way from the target centre, bounds
			// and offsets.
			switch (toEdgeSide) {
				case RIGHTTOP :
				case RIGHTBOT :
					newTo = new Point2D.Double((int)(tempT.getX() + (parentTo.getBounds().getWidth()/2)),(int)((tempT.getY() - toReleaseValue) + toPressValue));
					break;
				case LEFTTOP :
				case LEFTBOT :
					newTo = new Point2D.Double((int)(tempT.getX() - (parentTo.getBounds().getWidth()/2)),(int)(tempT.getY() - toReleaseValue + toPressValue));
					break;
				case TOPLEFT :
				case TOPRIGHT :
					newTo = new Point2D.Double((int)(tempT.getX() - toReleaseValue + toPressValue),(int)(tempT.getY() - (parentTo.getBounds().getHeight()/2)));
					break;
				case BOTLEFT :
				case BOTRIGHT :
					newTo = new Point2D.Double((int)(tempT.getX() - toReleaseValue + toPressValue),(int)(tempT.getY() + (parentTo.getBounds().getHeight()/2)));
					break;
				default:
					newTo = null;
					break;
			}

			Point2D newFrom2;
			Point2D newTo2;

					
			// A non-null result is a straight two-point segment, which replaces the bent path;
			// only when it is null does the code below build the three bends.
			Point2D[] temp = setStraightPoints(cache,parallelEdges.length,sameSideEdges.length,edge,fromEdgeSide,toEdgeSide,edgeSeparation,toEdgeSeparation,newFrom,newTo,false);
			
			if(temp != null)
			{
				newPoints.add(temp[0]);
				newPoints.add(temp[1]);
				return newPoints;
				
			}
			newFrom2 = null;
			newTo2 = null;



			// Both stay 1, so the multiplications by them below leave the offsets unchanged.
			int fromIx = 1;
			int toIx = 1;

			//transform using the side PLUS the position on that side
			switch (fromEdgeSide) {
				case RIGHTTOP :
				case RIGHTBOT :
					newFrom2 = edge.getAttributes().createPoint(tempF.getX(),tempF.getY() - (tempReleaseValue * fromIx));
					newStart = edge.getAttributes().createPoint(newFrom2.getX(),newFrom2.getY() + (fromReleaseValue * fromIx));
					newFrom2 = new Point2D.Double(newStart.getX() + (parentFrom.getBounds().getWidth()/2),newStart.getY());
					break;
				case LEFTTOP :
				case LEFTBOT :
					newFrom2 = edge.getAttributes().createPoint(tempF.getX(),tempF.getY() - (tempReleaseValue));
					newStart = edge.getAttributes().createPoint(newFrom2.getX(),newFrom2.getY() + (fromReleaseValue));
					newFrom2 = new Point2D.Double(newStart.getX() - (parentFrom.getBounds().getWidth()/2),newStart.getY());
					break;
				case TOPLEFT :
				case TOPRIGHT :
					newFrom2 = edge.getAttributes().createPoint(tempF.getX() - (tempReleaseValue),tempF.getY());
					newStart = edge.getAttributes().createPoint(newFrom2.getX() + (fromReleaseValue),newFrom2.getY());
					newFrom2 = new Point2D.Double(newStart.getX(),newStart.getY() - (parentFrom.getBounds().getHeight()/2));
					break;
				case BOTLEFT :
				case BOTRIGHT :
					newFrom2 = edge.getAttributes().createPoint(tempF.getX() - (tempReleaseValue),tempF.getY());
					newStart = edge.getAttributes().createPoint(newFrom2.getX() + (fromReleaseValue),newFrom2.getY());
					newFrom2 = new Point2D.Double(newStart.getX(),newStart.getY() + (parentFrom.getBounds().getHeight()/2));
					break;
			}


			//Note that start has now been transformed to be the true start position and the newFrom2 is the
			//adjusted position one away from fork

			switch (toEdgeSide) {
				case RIGHTTOP :
				case RIGHTBOT :
					newTo2 = edge.getAttributes().createPoint(tempT.getX(),tempT.getY() - (toReleaseValue * toIx));
					newEnd = edge.getAttributes().createPoint(newTo2.getX(),newTo2.getY() + (toPressValue * toIx));
					newTo2 = new Point2D.Double(newEnd.getX() + (parentTo.getBounds().getWidth()/2),newEnd.getY());
					break;
				case LEFTTOP :
				case LEFTBOT :
					newTo2 = edge.getAttributes().createPoint(tempT.getX(),tempT.getY() - (toReleaseValue * toIx));
					newEnd = edge.getAttributes().createPoint(newTo2.getX(),newTo2.getY() + (toPressValue * toIx));
					newTo2 = new Point2D.Double(newEnd.getX() - (parentTo.getBounds().getWidth()/2),newEnd.getY());
					break;
				case TOPLEFT :
				case TOPRIGHT :
					newTo2 = edge.getAttributes().createPoint(tempT.getX() - (toReleaseValue * toIx),tempT.getY());
					newEnd = edge.getAttributes().createPoint(newTo2.getX() + (toPressValue * toIx),newTo2.getY());
					newTo2 = new Point2D.Double(newEnd.getX(),newEnd.getY() - (parentTo.getBounds().getHeight()/2));
					break;
				case BOTLEFT :
				case BOTRIGHT :
					newTo2 = edge.getAttributes().createPoint(tempT.getX() - (toReleaseValue * toIx),tempT.getY());
					newEnd = edge.getAttributes().createPoint(newTo2.getX() + (toPressValue * toIx),newTo2.getY());
					newTo2 = new Point2D.Double(newEnd.getX(),newEnd.getY() + (parentTo.getBounds().getHeight()/2));
					break;
			}

			Point2D disp;
			Point2D approachTwo;

			// disp becomes the left-hand of the two side points and approachTwo the right-hand
			// one, so the midpoint below is taken between them whatever the edge's direction.
			if (newFrom2.getX() > newTo2.getX()) {
				disp = newTo2;
				approachTwo = newFrom2;
			} else {
				disp = newFrom2;
				approachTwo = newTo2;
			}

			// maxRadius is half the smaller of the two slot offsets, further limited to half the
			// smaller of the horizontal and vertical gaps between the side points; smallRadius is
			// half of that.
			double maxRadius = fromReleaseValue / 2;

			if (toPressValue < fromReleaseValue)
				maxRadius = toPressValue / 2;

			maxRadius = Math.min(maxRadius,Math.min(Math.abs(approachTwo.getY() - disp.getY()),Math.abs(approachTwo.getX() - disp.getX())) / 2);

			double smallRadius = maxRadius / 2;

			// With swap 1, maxRadius - smallRadius equals smallRadius, so the bend column or row
			// moves by +smallRadius in x and -smallRadius in y from the midpoint; with swap 0 the
			// signs flip.
			int swap = 1;

			switch(fromEdgeSide)
			{
			case TOPRIGHT :
			case RIGHTBOT :
			case BOTLEFT :
			case LEFTTOP :
				swap = 0;
				break;
			default :
				break;
			}

			double nt1x,nt1y,nt2x,nt2y;

			double aBxTarget = newStart.getX() + ((newEnd.getX() - newStart.getX()) / 2);
			double aByTarget = newStart.getY() + ((newEnd.getY() - newStart.getY()) / 2);

			nt1x = disp.getX() + (approachTwo.getX() - disp.getX()) / 2 + (maxRadius * swap) - (smallRadius * (1));
			nt1y = disp.getY() + (approachTwo.getY() - disp.getY()) / 2 - (maxRadius * swap) + (smallRadius * (1));

			// gathering intermediate points
			Point2D[] intermediatePoints = new Point2D[3];

			// The first bend stands 5 pixels outside the side: positive for right and bottom
			// sides, negative for LEFTTOP, LEFTBOT, TOPRIGHT and TOPLEFT.
			int offSet = 5;

			if (fromEdgeSide == 7 || fromEdgeSide == 8 || fromEdgeSide == 10 || fromEdgeSide == 9) {
				offSet = -5;
			}

			// Codes 5 to 8 are the left and right sides: the path leaves horizontally, turns at
			// column nt1x, runs to the target slot's y and then to the target port. Other sides
			// leave vertically and turn at row nt1y; a right-side source slot at (100, 50) with a
			// target slot at y 120 gives (105, 50), (nt1x, 50), (nt1x, 120).
			if (fromEdgeSide == 5 || fromEdgeSide == 6 || fromEdgeSide == 7 || fromEdgeSide == 8) {
				intermediatePoints[0] = edge.getAttributes().createPoint((int)newFrom2.getX() + offSet,(int)newStart.getY());
				intermediatePoints[1] = edge.getAttributes().createPoint((int)(nt1x),(int)newStart.getY());
				intermediatePoints[2] = edge.getAttributes().createPoint((int)(nt1x),(int)newEnd.getY());
			} else {
				intermediatePoints[0] = edge.getAttributes().createPoint((int)(newStart.getX()),(int)newFrom2.getY() + offSet);
				intermediatePoints[1] = edge.getAttributes().createPoint((int)newStart.getX(),(int)nt1y);
				intermediatePoints[2] = edge.getAttributes().createPoint((int)newEnd.getX(),(int)nt1y);
			}

			for (int i = 0; i < intermediatePoints.length;i++)
				{
					newPoints.add((Point2D)intermediatePoints[i]);

				}

			// The target port view closes the path so the edge ends on the port itself.
			newPoints.add(edge.getTarget());
			
			return newPoints;
		}
		
		// Reached only when a port or a port's parent view is missing.
		return null;
	}
	 
	public static double getEdgeSeparation() {
		return edgeSeparation;
	}

	/**
	 * Divides the vertex height (left and right sides) or width (top and bottom sides) by total
	 * plus one; a vertex 80 wide with 3 edges on its top gives 20. Side 0 falls through every case
	 * and returns 0.
	 */
	public static double getEdgeSeparation(EdgeView edge, int currentSide, int total, boolean source) {
		double ret = 0;
		VertexView temp = null;
		
		if(source == true)
			temp = ((VertexView)edge.getSource().getParentView());
		else
			temp = ((VertexView)edge.getTarget().getParentView());
	
		switch(currentSide)
		{
			case RIGHTTOP :
			case RIGHTBOT :
			case LEFTTOP :
			case LEFTBOT : ret = temp.getBounds().getHeight() / (double)(total + 1);
			break;
			case TOPLEFT :
			case TOPRIGHT :
			case BOTLEFT :
			case BOTRIGHT : ret = temp.getBounds().getWidth() / (double)(total + 1);
			break;
		}
		
		return ret;
	}
	
	
	public static void setEdgeSeparation(double aEdgeSeparation) {
		edgeSeparation = aEdgeSeparation;
	}

		/**
		 * getEdgesBetween with directed false returns edges in both directions between the two
		 * vertex cells.
		 */
		private Object[] getParallelEdges(GraphLayoutCache cache,EdgeView edge)
		{
				return DefaultGraphModel.getEdgesBetween((DefaultGraphModel)cache.getModel(),edge.getSource().getParentView().getCell(),edge.getTarget().getParentView().getCell(),false);
		}
		
		/**
		 * Every edge between the two vertices is added without a side test; incident edges of the
		 * chosen vertex are added only when their end at that vertex uses the same side, and
		 * duplicates are skipped through contains.
		 */
		private Object[] getSameSidedEdges(EdgeView edge, GraphLayoutCache cache, boolean source)
		{
			ArrayList results = new ArrayList();
			
			double toX,fromX;
			
			toX = edge.getSource().getParentView().getBounds().getX();
			fromX = edge.getTarget().getParentView().getBounds().getX();
			 
			Object[] parallelEdges = getParallelEdges(cache, edge);

			if(DEBUG)logger.debug("ProteanRouter.getSameSideEdges........ parallel edges="+parallelEdges.length);
			
			Object[] incomingEdges = new Object[0];
			Object[] outgoingEdges = new Object[0];
			
			EdgeView thisEdge;
			DefaultGraphModel model = (DefaultGraphModel)cache.getModel();
			int thisEdgeSide;
			
			if(source)
			{
				 thisEdgeSide = getSide(edge,true);
				incomingEdges = DefaultGraphModel.getIncomingEdges(model,edge.getSource().getParentView().getCell());
				outgoingEdges = DefaultGraphModel.getOutgoingEdges(model,edge.getSource().getParentView().getCell());
			}
			else
			{
				 thisEdgeSide = getSide(edge,false);
				incomingEdges = DefaultGraphModel.getIncomingEdges(model,edge.getTarget().getParentView().getCell());
				outgoingEdges = DefaultGraphModel.getOutgoingEdges(model,edge.getTarget().getParentView().getCell());
			
			}
			
			
			for(int i=0;i<parallelEdges.length;i++)
			{
				results.add((DefaultEdge)parallelEdges[i]);
			}
			
			// The chosen vertex is the target of its incoming edges, so their side is computed
			// from the target end; outgoing edges below use the source end.
			for(int i=0;i<incomingEdges.length;i++)
			{
				thisEdge = (EdgeView)cache.getMapping((DefaultEdge)incomingEdges[i],false);
				if(thisEdge != null && checkEdge(thisEdge) && isSameSide(getSide(thisEdge,false),thisEdgeSide) && (!results.contains((DefaultEdge)incomingEdges[i]))) results.add((DefaultEdge)incomingEdges[i]);
			}
			for(int i=0;i<outgoingEdges.length;i++)
			{
				thisEdge = (EdgeView)cache.getMapping((DefaultEdge)outgoingEdges[i],false);
				if(thisEdge != null && checkEdge(thisEdge) && isSameSide(getSide(thisEdge,true),thisEdgeSide) && (!results.contains((DefaultEdge)outgoingEdges[i]))) results.add((DefaultEdge)outgoingEdges[i]);
			}
				
			return results.toArray();
		}
		
	/**
	 * True only when both ports and both port parents exist, which getSide needs before it reads
	 * bounds and centres.
	 */
	private boolean checkEdge(EdgeView edge) {
		if((null != edge.getSource()) && (null != edge.getTarget()) && (null != edge.getSource().getParentView()) && (null != edge.getTarget().getParentView())) 
			return true;
		else
			return false;
	} 

		/**
		 * Collects the far-end vertex views of the chosen vertex's non-loop edges that share this
		 * edge's side, each once, incoming edges first; the edge being routed contributes its own
		 * opposite vertex.
		 */
		private ArrayList getGroupList(EdgeView edge, GraphLayoutCache cache, boolean source) {
			ArrayList groupList = new ArrayList();

			EdgeView temp;
			
			GraphModel model = (GraphModel)cache.getModel();
			
			int thisEdgeSide;
			Object[] incomingEdges;
			Object[] outgoingEdges;
			
			if(source)
			{
				 thisEdgeSide = getSide(edge,true);
				
				incomingEdges = DefaultGraphModel.getIncomingEdges(model,edge.getSource().getParentView().getCell());
				outgoingEdges = DefaultGraphModel.getOutgoingEdges(model,edge.getSource().getParentView().getCell());
					
			}

			else
			{
				 thisEdgeSide = getSide(edge,false);
				incomingEdges = DefaultGraphModel.getIncomingEdges(model,edge.getTarget().getParentView().getCell());
				outgoingEdges = DefaultGraphModel.getOutgoingEdges(model,edge.getTarget().getParentView().getCell());
				
			}
			
			for (int i = 0; i < incomingEdges.length;i++)
			{
				temp = (EdgeView)cache.getMapping((DefaultEdge)incomingEdges[i],false);

				if ((temp != null) && (!temp.isLoop()) && checkEdge(temp) && isSameSide(getSide(temp,false),thisEdgeSide)) {
					if (!groupList.contains(((PortView)temp.getSource()).getParentView())) {
						groupList.add(((PortView)temp.getSource()).getParentView());
					}
				}
			}

			for (int i = 0; i < outgoingEdges.length;i++){
				temp =(EdgeView)cache.getMapping((DefaultEdge)outgoingEdges[i],false);

				if ((temp != null) && (!temp.isLoop()) && checkEdge(temp) && isSameSide(getSide(temp,true),thisEdgeSide)) {
					if (!groupList.contains(((PortView)temp.getTarget()).getParentView())) {
						groupList.add(((PortView)temp.getTarget()).getParentView());
					}
				}

			}

			return groupList;
		}

		/**
		 * Picks a quadrant from the two centres, preferring the horizontal sides when dx >= dy
		 * (ties go to the first branch that matches), then checks that the facing sides are more
		 * than 20 pixels apart and switches to the perpendicular side if not. For the target end
		 * the two vertices swap roles. Example: source centre (100, 100), target centre (200,
		 * 130), both 40 wide: RIGHTBOT, since 120 + 20 < 180; with the target centre at (150, 110)
		 * the check 140 < 130 fails and the result is BOTRIGHT.
		 */
		private int getSide(EdgeView edge, boolean source) {
			int currentSide = 0;
			Point2D fromPoint; 
			Point2D toPoint; 
			Rectangle2D fromBounds; 
			Rectangle2D toBounds; 
			double currentYDiff; 
			double currentXDiff;
			int loopEdgeBuffer = 20;

			// loops leave on the right and come back on the top
			if (edge.isLoop()) {
				if (source)
					return RIGHTTOP;
				else
					return TOPRIGHT;
			}

			if(source)
			{
				
				if(edge==null)
				{if(DEBUG)logger.debug("JPORouter.getSide........ edge  returned NULLLLLLLLLLLLLLL");
				return 0;
				}
				
				fromBounds =  edge.getSource().getParentView().getBounds();

				toBounds = edge.getTarget().getParentView().getBounds(); 
			
				fromPoint = AbstractCellView.getCenterPoint(edge.getSource().getParentView()); 

				toPoint = AbstractCellView.getCenterPoint(edge.getTarget().getParentView()); 

			}
			
			else
			{
				toBounds = edge.getSource().getParentView().getBounds();

				fromBounds = edge.getTarget().getParentView().getBounds(); 
			
				toPoint = AbstractCellView.getCenterPoint(edge.getSource().getParentView()); 

				fromPoint = AbstractCellView.getCenterPoint(edge.getTarget().getParentView()); 

			}
	
			currentYDiff = Math.abs(fromPoint.getY() - toPoint.getY()); 
			currentXDiff = Math.abs(fromPoint.getX() - toPoint.getX()); 

			//doing these check so that if target is crossed straight line is converted
			if ((fromPoint.getY() <= toPoint.getY()) && (fromPoint.getX() <= toPoint.getX()) && (currentXDiff >= currentYDiff)) {
				currentSide = RIGHTBOT;
				Point2D.Double tempFromPort = new Point2D.Double(fromPoint.getX() + fromBounds.getWidth()/2,fromPoint.getY());
				Point2D.Double tempToPort = new Point2D.Double(toPoint.getX() - toBounds.getWidth()/2, toPoint.getY());

				if ((tempFromPort.getX() + loopEdgeBuffer) < tempToPort.getX())
					currentSide = RIGHTBOT;
				else
					currentSide = BOTRIGHT;
			} else if ((fromPoint.getY() > toPoint.getY()) && (fromPoint.getX() <= toPoint.getX()) && (currentXDiff >= currentYDiff)) {
				currentSide = RIGHTTOP;

				Point2D.Double tempFromPort = new Point2D.Double(fromPoint.getX() + fromBounds.getWidth()/2,fromPoint.getY());
				Point2D.Double tempToPort = new Point2D.Double(toPoint.getX() - toBounds.getWidth()/2, toPoint.getY());
				if ((tempFromPort.getX() + loopEdgeBuffer) < tempToPort.getX())
					currentSide = RIGHTTOP;
				else
					currentSide = TOPRIGHT;
			} else if ((fromPoint.getY() <= toPoint.getY()) && (fromPoint.getX() > toPoint.getX()) && (currentXDiff >= currentYDiff)) {
				currentSide = LEFTBOT; 

				Point2D.Double tempFromPort = new Point2D.Double(fromPoint.getX() - fromBounds.getWidth()/2,fromPoint.getY());
				Point2D.Double tempToPort = new Point2D.Double(toPoint.getX() + toBounds.getWidth()/2, toPoint.getY());

				if ((tempFromPort.getX() > tempToPort.getX() + loopEdgeBuffer))
					currentSide = LEFTBOT;
				else
					currentSide = BOTLEFT;
			} else if ((fromPoint.getY() > toPoint.getY()) && (fromPoint.getX() > toPoint.getX()) && (currentXDiff >= currentYDiff)) {
				currentSide = LEFTTOP; 
				Point2D.Double tempFromPort = new Point2D.Double(fromPoint.getX() - fromBounds.getWidth()/2,fromPoint.getY());
				Point2D.Double tempToPort = new Point2D.Double(toPoint.getX() + toBounds.getWidth()/2, toPoint.getY());

				if ((tempFromPort.getX() > tempToPort.getX() + loopEdgeBuffer))
					currentSide = LEFTTOP;
				else
					currentSide = TOPLEFT;

			} else if ((fromPoint.getY() > toPoint.getY()) && (fromPoint.getX() <= toPoint.getX()) && (currentXDiff <= currentYDiff)) {
				currentSide = TOPRIGHT;

				Point2D.Double tempFromPort = new Point2D.Double(fromPoint.getX(),fromPoint.getY() - fromBounds.getHeight()/2);
				Point2D.Double tempToPort = new Point2D.Double(toPoint.getX(), toPoint.getY() + toBounds.getHeight()/2);

				if ((tempFromPort.getY() > tempToPort.getY() + loopEdgeBuffer))
					currentSide = TOPRIGHT;
				else
					currentSide = RIGHTTOP;
			} else if ((fromPoint.getY() > toPoint.getY()) && (fromPoint.getX() > toPoint.getX()) && (currentXDiff <= currentYDiff)) {
				currentSide = TOPLEFT;

				Point2D.Double tempFromPort = new Point2D.Double(fromPoint.getX(),fromPoint.getY() - fromBounds.getHeight()/2);
				Point2D.Double tempToPort = new Point2D.Double(toPoint.getX(), toPoint.getY() + toBounds.getHeight()/2);

				if ((tempFromPort.getY() > tempToPort.getY() + loopEdgeBuffer))
					currentSide = TOPLEFT;
				else
					currentSide = LEFTTOP;
			} else if ((fromPoint.getY() <= toPoint.getY()) && (fromPoint.getX() <= toPoint.getX()) && (currentXDiff <= currentYDiff)) {
				currentSide = BOTRIGHT;

				Point2D.Double tempFromPort = new Point2D.Double(fromPoint.getX(),fromPoint.getY() + fromBounds.getHeight()/2);
				Point2D.Double tempToPort = new Point2D.Double(toPoint.getX(), toPoint.getY() - toBounds.getHeight()/2);

				if (((tempFromPort.getY() + loopEdgeBuffer) < tempToPort.getY()))
					currentSide = BOTRIGHT;
				else
					currentSide = RIGHTBOT;
			} else if ((fromPoint.getY() <= toPoint.getY()) && (fromPoint.getX() > toPoint.getX()) && (currentXDiff <= currentYDiff)) {
				currentSide = BOTLEFT;

				Point2D.Double tempFromPort = new Point2D.Double(fromPoint.getX(),fromPoint.getY() + fromBounds.getHeight()/2);
				Point2D.Double tempToPort = new Point2D.Double(toPoint.getX(), toPoint.getY() - toBounds.getHeight()/2);

				if (((tempFromPort.getY() + loopEdgeBuffer) < tempToPort.getY()))
					currentSide = BOTLEFT;
				else
					currentSide = LEFTBOT;
			}
			
			// 0 means no branch matched; it is logged here and returned, and callers then treat it
			// as matching no side.
			if(currentSide == 0)
			{
				logger.debug("XXXXXXXXXXXXXXXX ProteanRouter.getSide......... from port="+fromPoint+" to port="+toPoint+" source flag ="+source);
				logger.debug("XXXXXXXXXXXXXXXXX ProteanRouter.getSide......... from bounds="+fromBounds+" to bounds="+toBounds);
				
			}

			return currentSide;
		}

		/**
		 * Pal types 1 and 6 choose between the seqhori images scaled to 12x10 for top and bottom
		 * sides and the seqvert images scaled to 10x12 for left and right sides; types 2 and 5 use
		 * the inf images and type 3 the syn images, both 12x12. The red variant is used when the
		 * cell's state is STATE_STARTED, and any other type leaves the edge's icon as it was.
		 */
		private void setPortImage(EdgeView edge, int edgeSide) {
			FigPal tempEdge = ((FigPal)edge.getCell());
			int state = tempEdge.getState();
			int palType = tempEdge.getOwner().getPalType();
			
			ImageIcon finalIcon = null;
			

			// seq port image
			if ((((palType == 1) || (palType == 6)) && ((edgeSide == TOPRIGHT) || (edgeSide == TOPLEFT) || (edgeSide == BOTLEFT) || (edgeSide == BOTRIGHT)))) {
				ImageIcon icon = null;
				if(state == FigPal.STATE_STARTED)
					icon = new ImageIcon(Protean.class.getResource("/seqhorired.gif"));
				else
					icon = new ImageIcon(Protean.class.getResource("/seqhori.gif"));
			    finalIcon = new ImageIcon(icon.getImage().getScaledInstance(12,10, Image.SCALE_DEFAULT));
		    } 
		     else if ((((palType == 1) || (palType == 6)) && ((edgeSide == RIGHTBOT) || (edgeSide == RIGHTTOP) || (edgeSide == LEFTTOP) || (edgeSide == LEFTBOT)))) {
				ImageIcon icon = null;
				if(state == FigPal.STATE_STARTED)
					icon = new ImageIcon(Protean.class.getResource("/seqvertred.gif"));
				else
					icon = new ImageIcon(Protean.class.getResource("/seqvert.gif"));
			    finalIcon = new ImageIcon(icon.getImage().getScaledInstance(10,12, Image.SCALE_DEFAULT));
		    } 		
			 else if ((palType == 2) || (palType == 5)) {
				ImageIcon icon;
				if(state == FigPal.STATE_STARTED)
					icon = new ImageIcon(Protean.class.getResource("/infred.gif"));
				else
					icon = new ImageIcon(Protean.class.getResource("/inf.gif"));

			    finalIcon = new ImageIcon(icon.getImage().getScaledInstance(12,12, Image.SCALE_DEFAULT));
		    }        
		
				else if (palType == 3) {
				ImageIcon icon = null;
				if(state == FigPal.STATE_STARTED)
					icon = new ImageIcon(Protean.class.getResource("/synred.gif"));
				else
					icon = new ImageIcon(Protean.class.getResource("/syn.gif"));

			    finalIcon = new ImageIcon(icon.getImage().getScaledInstance(12,12, Image.SCALE_DEFAULT));

			    }
			    
			    // Images are loaded and scaled on each call, and the icon goes into the edge
			    // view's attribute map.
			    if(finalIcon != null)
			    {
			    AttributeMap attrs = edge.getAllAttributes();
			    GraphConstants.setIcon(attrs,finalIcon);
			    }
		    	
		}

		/**
		 * Exchange sort: each later element that isBefore the current one swaps into its place,
		 * giving ascending order by the side's axis. It runs in quadratic time, and equal centres
		 * can come out in a different order than they went in.
		 */
		private ArrayList sortGroupList(ArrayList groupList, int edgeSide) {
			Object[] arrayRet = groupList.toArray();

			for (int i = 0; i < arrayRet.length; i++)
				{
				if(DEBUG)logger.debug("ProteanRouter.sortGroupList............. before sorting group list: element #="+i+" group="+((VertexView)arrayRet[i]).getCell());
				}
			for (int i = 0; i < arrayRet.length - 1; i++) {
				for (int ii = i + 1; ii < arrayRet.length; ii++) {
					if (isBefore(arrayRet[ii],arrayRet[i],edgeSide)) {
						Object tempObj = arrayRet[ii];
						arrayRet[ii] = arrayRet[i];
						arrayRet[i] = tempObj;
					}
				}

			}
			
			ArrayList ret = new ArrayList();
			for (int i = 0; i < arrayRet.length; i++)
			{
				if(DEBUG)logger.debug("ProteanRouter.sortGroupList............. after sorting group list element #="+i+" group="+((VertexView)arrayRet[i]).getCell());
				ret.add(arrayRet[i]);
			}
				
			return ret;
	}

		/**
		 * Left and right sides compare centre y, top and bottom sides compare centre x; the test
		 * is strictly less, so equal centres and side 0 give false.
		 */
		private boolean isBefore(Object groupA, Object groupB, int edgeSide) {
			Point2D pt1 = AbstractCellView.getCenterPoint((VertexView)groupA);
			Point2D pt2 = AbstractCellView.getCenterPoint((VertexView)groupB);
			boolean before = false;

			switch (edgeSide) {
				case LEFTTOP :
				case LEFTBOT :
				case RIGHTTOP :
				case RIGHTBOT :

					if (pt1.getY() < pt2.getY())
						before = true;
					break;
				case TOPLEFT :
				case TOPRIGHT :
				case BOTLEFT :
				case BOTRIGHT :

					if (pt1.getX() < pt2.getX())
						before = true;
			}


			return before;
		}

		/**
		 * Keeps, in fullEdgeList order, the edges whose source or target parent view is the group
		 * vertex; edges with no view in the cache are left out.
		 */
		private Object[] getEdgesOfGroup(GraphLayoutCache cache, Object group, Object[] fullEdgeList) {
			ArrayList ret = new ArrayList();
			EdgeView temp;
			for (int i = 0; i < fullEdgeList.length; i++)
			{
				temp = (EdgeView)cache.getMapping((DefaultEdge)fullEdgeList[i],false);

				if (temp!=null && ((((PortView)temp.getSource()).getParentView() == group) || (((PortView)temp.getTarget()).getParentView() == group))) {
					if(DEBUG)logger.debug("ProteanRouter.getEdgesofGroup..........found edge & adding to edge list="+temp+" group ="+((VertexView)group).getCell());
					ret.add((DefaultEdge)fullEdgeList[i]);
				}
			}

			return ret.toArray();
		}

	/**
	 * Compares only the physical side, ignoring the second word: RIGHTTOP matches RIGHTBOT, and 0
	 * matches nothing.
	 */
	private boolean isSameSide(int edge1, int edge2) 
	{
		boolean isSide = false;

		switch (edge1) {
			case RIGHTBOT :
			case RIGHTTOP :
				if ((edge2 == RIGHTBOT) || (edge2 == RIGHTTOP))
					isSide = true;
				break;

			case LEFTBOT :
			case LEFTTOP :
				if ((edge2 == LEFTBOT) || (edge2 == LEFTTOP))
					isSide = true;
				break;


			case BOTLEFT :
			case BOTRIGHT :
				if ((edge2 == BOTLEFT) || (edge2 == BOTRIGHT))
					isSide = true;
				break;

			case TOPLEFT :
			case TOPRIGHT :
				if ((edge2 == TOPLEFT) || (edge2 == TOPRIGHT))
					isSide = true;
				break;
		}

		return isSide;
	}
	
	/**
	 * routeEdge passes splineFlag false, so the slot points newFrom and newTo stand in for the
	 * perimeter points computed first. Returns null when a slot point lies outside its vertex or
	 * the points cannot be straightened; otherwise returns the two end points of a horizontal or
	 * vertical segment.
	 */
	private Point2D[] setStraightPoints(GraphLayoutCache cache,int outbound,int inbound,EdgeView edge, int fromSide, int toSide, double fOs, double tOs,Point2D newFrom, Point2D newTo, boolean splineFlag) {
		if(DEBUG)logger.debug("ProteanRouter.setStraightPoints......edge="+edge);

		Point2D[] newPoints = new Point2D[2];

		boolean bypass = false;
		 
		Point2D fromPt = ((PortView)edge.getSource()).getLocation();
		Point2D toPt = ((PortView)edge.getTarget()).getLocation();
		
		Point2D fromPerimeter = ((PortView)edge.getSource()).getParentView().getPerimeterPoint(edge,fromPt,toPt);
		Point2D toPerimeter = ((PortView)edge.getTarget()).getParentView().getPerimeterPoint(edge,toPt,fromPt);
		
		// without the spline flag the precomputed port points are used
		if(splineFlag==false)
		{
			fromPerimeter = newFrom;
			toPerimeter = newTo;
		}
		
		//both points must lie on their vertices

		VertexView vertFrom = (VertexView)edge.getSource().getParentView();
		VertexView vertTo =  (VertexView)edge.getTarget().getParentView();
		
		// A slot point outside its own vertex means the spacing pushed it off the side, and the
		// caller then falls back to the bent path.
		if((checkPerimeterPoint(vertFrom,fromPerimeter) == false) || (checkPerimeterPoint(vertTo,toPerimeter) == false))
			return null;
		
		//this is an attempt to get diagonal edges to point "straight"
		if ((Math.abs(fromPt.getY()-toPt.getY()) != 0) && (Math.abs(fromPt.getX()-toPt.getX()) != 0)) {
				//try targets side first
				if (outbound >= inbound) {			
					// When outbound >= inbound the target end is moved first, and the source end
					// only if that fails; the target call passes its spacing as both threshold
					// values.
					Point2D temp = getStraightPoint(fromPerimeter,toPerimeter,vertTo,false,tOs,tOs,outbound,inbound,newFrom,newTo);
					if (temp != null) {
						toPerimeter = temp;
					}
					else
					{
						if(DEBUG)logger.debug("ProteanRouter.setStraightPoints..... to point returned null");
						
						temp = getStraightPoint(fromPerimeter,toPerimeter,vertFrom,true,fOs,tOs,outbound,inbound,newFrom,newTo);
						
						if (temp != null) {
							fromPerimeter = temp;
						}
						else
							bypass = true;							
					}
		
				}
				else {
					//try from side first
					Point2D temp = getStraightPoint(fromPerimeter,toPerimeter,vertFrom,true,fOs,tOs,outbound,inbound,newFrom,newTo);
					if (temp != null) {
						fromPerimeter = temp;
					}
					else
					{
					temp = getStraightPoint(fromPerimeter,toPerimeter,vertTo,false,tOs,tOs,outbound,inbound,newFrom,newTo);
						if (temp != null) {
							toPerimeter = temp;
						}
						else
							bypass = true;
					}
							
				}
		}
	
		if ((bypass == false)) {
			if(DEBUG)logger.debug("ProteanRouter.setStraightPoints.......... .... returning points="+fromPerimeter+" "+toPerimeter);

			// The start point is pushed 5 pixels from its vertex toward the other end, and gap
			// keeps the end point on its slot.
			int offSet = 5;

			int differenceX = (int)(fromPerimeter.getX() - toPerimeter.getX());
			int differenceY = (int)(fromPerimeter.getY() - toPerimeter.getY());

			int gap = 0;
			
			// Equal x gives a vertical segment whose end takes the start's x. Every other pair
			// becomes horizontal: moving left, the start takes the end's y; moving right, the end
			// takes the start's y. From (120, 50) to (180, 50) gives (125, 50) and (180, 50).
			if (differenceX == 0) {
				if (differenceY > 0) {
					fromPerimeter = edge.getAttributes().createPoint(fromPerimeter.getX(),fromPerimeter.getY() - offSet);
					toPerimeter = edge.getAttributes().createPoint(fromPerimeter.getX(),toPerimeter.getY() + gap);
				} else {
					fromPerimeter = edge.getAttributes().createPoint(fromPerimeter.getX(),fromPerimeter.getY() + offSet);
					toPerimeter = edge.getAttributes().createPoint(fromPerimeter.getX(),toPerimeter.getY() - gap);
				}
			} else { //destination is not under actual target with straightened segment

				if (differenceX > 0) {
					fromPerimeter = edge.getAttributes().createPoint(fromPerimeter.getX() - offSet,toPerimeter.getY());
					toPerimeter = edge.getAttributes().createPoint(toPerimeter.getX() + gap,toPerimeter.getY());
				} else {
					fromPerimeter = edge.getAttributes().createPoint(fromPerimeter.getX() + offSet,fromPerimeter.getY());
					toPerimeter = edge.getAttributes().createPoint(toPerimeter.getX() - gap,fromPerimeter.getY());
				}
			}

		  
			newPoints[0] = fromPerimeter;
			newPoints[1] = toPerimeter;

			return newPoints;
		} else {
			if(DEBUG)logger.debug("ProteanRouter.setStraightPoints.......... .... returning null");

			return null;
		}
	}

	/**
	 * Builds the midpoint of the given side of the vertex and measures the point's truncated
	 * distance from it along that side's normal axis; returns null when that distance is 0 and the
	 * midpoint otherwise.
	 */
	private Point2D pointAndSideValidation(Point2D pt, CellView vert, int side) {
		Point2D ret = null;
		Point2D vertCenter;

		vertCenter = AbstractCellView.getCenterPoint(vert);

		int flag = 0;
		switch (side) {
			case RIGHTTOP :
			case RIGHTBOT :

				ret = new Point2D.Double(vertCenter.getX() + (vert.getBounds().getWidth()/2), vertCenter.getY());
				flag = (int)(pt.getX() - ret.getX());
				break;
			case LEFTTOP :
			case LEFTBOT :

				ret = new Point2D.Double(vertCenter.getX() - (vert.getBounds().getWidth()/2), vertCenter.getY());	
				flag = (int)(pt.getX() - ret.getX());
				break;
			case TOPLEFT :
			case TOPRIGHT :

				ret = new Point2D.Double(vertCenter.getX(),vertCenter.getY() - (vert.getBounds().getHeight()/2));
				flag = (int)(pt.getY() - ret.getY());
				break;
			case BOTLEFT : 
			case BOTRIGHT : 

				ret = new Point2D.Double(vertCenter.getX(),vertCenter.getY() + (vert.getBounds().getHeight()/2));
				flag = (int)(pt.getY() - ret.getY());
				break;
		}
		
		if(DEBUG)logger.debug("ProteanRouter.pointAndSideValidation.......point passed="+pt+" test point="+ret+" delta="+flag+" side="+side);
		
		if(flag ==0)
			return null;
		
		else
			return ret;
	}
	
	/**
	 * checks the perimeter point to see if it lies within the vertex bounds
	 * @param vert the vertex
	 * @param pt the point to check
	 * @return true if the point is inside the bounds
	 */
	private boolean checkPerimeterPoint(VertexView vert, Point2D pt)
	{
		boolean flag = false;
		
		Rectangle2D bounds = vert.getBounds();
		
		// The test includes the edges, so a slot point lying exactly on a side passes.
		if(pt.getX() >= bounds.getX() && pt.getY() >= bounds.getY() && pt.getX() <= bounds.getX() + bounds.getWidth() && pt.getY() <= bounds.getY() + bounds.getHeight())
			flag = true;
		
		if(DEBUG){
			logger.debug("ProteanRouter.setStraightPoints......fig bounds="+bounds+" point to check="+pt+" flag returning="+flag);
			
	}
		return flag;
	}

	
	/**
	 * Moves one end so the segment runs along its longer axis: the new point keeps its own
	 * coordinate on that axis and takes the other end's coordinate on the shorter one. It is
	 * accepted only if it stays inside vert and lies within the spacing minus 10 of the original
	 * slot, or the side has a single edge. Example for the target end: from (120, 50) to (180, 70)
	 * gives (180, 50), accepted when inbound is 1 and (180, 50) is inside the target vertex.
	 */
	private Point2D getStraightPoint(Point2D ptFrom,Point2D ptTo,VertexView vert,boolean adjustFrom,double fromReleaseValue,double toReleaseValue,int outbound,int inbound,Point2D newFrom,Point2D newTo)
	{
		int xVal=0;
		int yVal=0;
	
		boolean traverseFlag=false;
		boolean match=false;
		int delta=10;
		boolean vertFlag=false;
		boolean horizFlag=false;
		Point2D temp = null;
		
		xVal = Math.abs((int)(ptFrom.getX() - ptTo.getX()));
		yVal = Math.abs((int)(ptFrom.getY() - ptTo.getY()));
		
		if(DEBUG){logger.debug("ProteanRouter.setStraightPoints.....abx & aby="+xVal+","+yVal);
		logger.debug("ProteanRouter.setStraightPoints......f="+newFrom+" and t="+newTo);}
	
		// When the shorter-axis difference is 0 the points already line up, neither branch below
		// runs, and the method returns null.
		if(xVal >= yVal)		
			horizFlag=true;
		else if(yVal > xVal)
			vertFlag=true;
		
		if((horizFlag == true) && (yVal != 0))
		{
			if(adjustFrom == false)
			{
			 temp = new Point2D.Double(ptTo.getX(),ptFrom.getY());
			 toAdjusted = true;
			 
			 if((Math.abs(temp.getY() - newTo.getY()) <= toReleaseValue - delta) || (inbound == 1))
			 {
			 match = true;				
			}
			}
			else
			{
			temp = new Point2D.Double(ptFrom.getX(),ptTo.getY());
			fromAdjusted = true;
			
			 if(DEBUG)logger.debug("ProteanRouter.getStraightPoints.....delta="+Math.abs(temp.getY()-ptFrom.getY())+" Pos="+fromReleaseValue);
			 if((Math.abs(temp.getY() - newFrom.getY()) <= fromReleaseValue - delta) || (outbound == 1))
			 {
				 match = true;
			}
			}
			
			if(checkPerimeterPoint(vert,temp)==false)
			{
				traverseFlag=true;		
			}
		}
		else if((vertFlag == true) && (xVal != 0))
		{
			
			if(adjustFrom == false)
			{
				temp = new Point2D.Double(ptFrom.getX(),ptTo.getY());
				toAdjusted = true;
				
				
				if((Math.abs(temp.getX() - newTo.getX()) <= toReleaseValue - delta) || (inbound == 1))
				 {
				 match = true;				
				}
			}
			else
			{
				temp = new Point2D.Double(ptTo.getX(),ptFrom.getY());
				fromAdjusted = true;
				
				if(DEBUG)logger.debug("ProteanRouter.getStraightPoints.....delta="+Math.abs(temp.getX()-ptFrom.getX())+" Pos="+fromReleaseValue);
			
				if((Math.abs(temp.getX() - newFrom.getX()) <= fromReleaseValue - delta) || (outbound == 1))
				 {
					 match = true;
				}
				}
	
			if(checkPerimeterPoint(vert,temp)==false)
			{
				traverseFlag=true;		
			}
		}
		
		// A point outside the vertex is refused even when it matched the slot test.
		if(traverseFlag == true)
			return null;
		
		if(match == true)
			return temp;
		else
			return null;
	}
	
	
	/**
	 * Draws a fixed hook from the right side, 1/6 of the height down, to the top side, 5/6 of the
	 * width across, rising 15 pixels above the top. For bounds (0, 0, 60, 60) the points after the
	 * source port are (65, 10), (68, 10), (68, -15), (50, -15) and (50, 0); no target port view is
	 * appended. Returns null when no source vertex can be found.
	 */
	protected List routeLoop(GraphLayoutCache cache,
			EdgeView edge) {
		List newPoints = new ArrayList();
		CellView fromVert;
		int deltaX = +8, deltaY = +15;
		
		newPoints.add(edge.getSource());
		
		// Falls back to the edge's stored source parent view when the source port is missing.
		fromVert = ((edge.getSource() != null) ? edge.getSource().getParentView():edge.getSourceParentView());
		
		if (fromVert != null)
		{
			Point2D center;
			Rectangle2D fBds;
			
			center = AbstractCellView.getCenterPoint(fromVert);
			fBds = fromVert.getBounds();
			PortView boundsPort =((PortView)edge.getSource());
			Point2D fromPt = new Point2D.Double(fBds.getX()+fBds.getWidth(),fBds.getY()+fBds.getHeight()/6);
			Point2D toPt = new Point2D.Double(fBds.getX()+fBds.getWidth()*5/6,fBds.getY());
			
			if(DEBUG)logger.debug("DefaultEdge.routeLoop........from="+center.getX()+","+center.getY());
			if(DEBUG)logger.debug("DefaultEdge.routeLoop........source port center point="+fromPt.getX()+","+fromPt.getY());
			if(DEBUG)logger.debug("DefaultEdge.routeLoop........target port center point="+toPt.getX()+","+toPt.getY());
			
			// 5 is RIGHTTOP, the same side getSide gives the source end of a loop.
			if(edge instanceof PALView)
				((PALView)edge).setSide(5);
			double boundsWidth = fBds.getWidth();
			double boundsHeight = fBds.getHeight() / 2;
			double widthCheck = Math.min(20,Math.max(10,boundsWidth/8));
			double heightCheck = Math.max(widthCheck+4,boundsHeight/2);
			double boundsCheck = Math.min(30,Math.max(12,heightCheck));
			
			newPoints.add(edge.getAttributes().createPoint(fromPt.getX()+5,fromPt.getY()));
			newPoints.add(edge.getAttributes().createPoint(fromPt.getX()+deltaX,fromPt.getY()));
			newPoints.add(edge.getAttributes().createPoint(fromPt.getX()+deltaX,toPt.getY()-deltaY));
			newPoints.add(edge.getAttributes().createPoint(toPt.getX(),toPt.getY()-deltaY));
			newPoints.add(edge.getAttributes().createPoint(toPt.getX(),toPt.getY()));
			
			
			
		}
		else
		{
			return null;
		}
		
		return newPoints;
	}
	
	protected int getLoopStyle() {
		return 11;
	}

/**
 * Emits the source port, one point beside each vertex, and the target port: each point keeps its
 * vertex's centre y and lies 10 pixels outside the left side (factor -1) or the right side (factor
 * 1). Returns null when either vertex view cannot be found.
 */
public List routeGreedLink(GraphLayoutCache cache, EdgeView view)
{
	List newPoints = new ArrayList();
	
	CellView fromVert, toVert;
	
	newPoints.add(view.getSource());
	
	fromVert = ((view.getSource() != null) ? view.getSource().getParentView():view.getSourceParentView());
	toVert =  ((view.getTarget() != null) ? view.getTarget().getParentView():view.getTargetParentView());
	
	if (fromVert != null && toVert!=null)
	{
		Rectangle2D fBds, tBds;
		int extender = 1;
		
		int portWidth = 10;
		int toFactor = 1;
		int fromFactor = 1;
		fBds = fromVert.getBounds();
		tBds = toVert.getBounds();
		Point2D fromPt, toPt;
		fromPt = AbstractCellView.getCenterPoint(fromVert);
		toPt = AbstractCellView.getCenterPoint(toVert);
		
		//set the orientation for the source end of the link

		if(((GreedLink)view.getCell()).getSource() instanceof GreedPort)
		{
			if(((GreedPort)((GreedLink)view.getCell()).getSource()).isRhs())
				fromFactor = -1;
		}
		else
		{
		 DefaultPort greedPort = (DefaultPort)((GreedLink)view.getCell()).getSource();
		
		 // A null source port is only logged and keeps the default factor of 1.
		 if(greedPort == null)
		 {
			 logger.debug("ProteanRouter.routeGreedLink........sourceParent="+fromVert.getCell()+", targetParent="+toVert.getCell());
			logger.debug("ProteanRouter.routeGreedLink........from="+fromPt.getX()+","+fromPt.getY());
			logger.debug("ProteanRouter.routeGreedLink........to="+toPt.getX()+","+toPt.getY());
			logger.debug("ProteanRouter.routeGreedLink........source bounds="+fBds.getX()+","+fBds.getY()+","+fBds.getWidth()+","+fBds.getHeight());
			logger.debug("ProteanRouter.routeGreedLink........target bounds="+tBds.getX()+","+tBds.getY()+","+tBds.getWidth()+","+tBds.getHeight());
		
			 logger.debug("ProteanRouter.routeGreedLink NULL Port found............edge Source="+greedPort);
			 logger.debug("ProteanRouter.routeGreedLink NULL Port found............edge target="+((DefaultPort)((GreedLink)view.getCell()).getTarget()).getParent());			 
		 }
		
		 if(greedPort != null && GraphConstants.getOffset(greedPort.getAttributes()).getX() == 0)
			 fromFactor = -1;
		}
	
		//set the orientation for the target end of the link

		if(((GreedLink)view.getCell()).getTarget() instanceof GreedPort)
		{

			if(((GreedPort)((GreedLink)view.getCell()).getTarget()).isRhs())
				toFactor = -1;
		}
		else
		{
		 DefaultPort greedPort = (DefaultPort)((GreedLink)view.getCell()).getTarget();
		 
		 if(greedPort == null)
		 {
			 logger.debug("ProteanRouter.routeGreedLink NULL Port found............edge target="+greedPort+" source="+((GreedLink)view.getCell()).getSource());			 
		 }

		 if(greedPort != null && GraphConstants.getOffset(greedPort.getAttributes()).getX() == 0)
			 toFactor = -1;
		}
		
		if(DEBUG)logger.debug("ProteanRouter.routeGreedLink........from="+fromPt.getX()+","+fromPt.getY());
		if(DEBUG)logger.debug("ProteanRouter.routeGreedLink........to="+toPt.getX()+","+toPt.getY());
		if(DEBUG)logger.debug("ProteanRouter.routeGreedLink........source bounds="+fBds.getX()+","+fBds.getY()+","+fBds.getWidth()+","+fBds.getHeight());
		if(DEBUG)logger.debug("ProteanRouter.routeGreedLink........target bounds="+tBds.getX()+","+tBds.getY()+","+tBds.getWidth()+","+tBds.getHeight());
		
		// The source point and the target point are each centre + factor*(w/2 + 10). With
		// width 40 and factor -1, a source centre of 100 gives 70 and a target centre of 300
		// gives 270.
		newPoints.add(view.getAttributes().createPoint((fromPt.getX()+fromFactor*(fBds.getWidth()/2+portWidth)),fromPt.getY()));
		newPoints.add(view.getAttributes().createPoint((toPt.getX()+toFactor*(tBds.getWidth()/2+portWidth)),toPt.getY()));
		
			newPoints.add(view.getTarget());
	}
	else
	{
		return null;
	}
	
	return newPoints;
}

/**
 * Debug helper: port views are printed by location, and every other element is cast to Point2D.
 * The label goes to standard output while the point goes to the logger.
 */
private void printPoints(List list)
{
	for(int i=0;i<list.size();i++)
	{
		Point2D p = null;
		Object o = list.get(i);
		
		if(o instanceof PortView)
		{
			p = ((PortView)o).getLocation();
			System.out.print("ProteanRouter.printPoints.............port loc:");
		}	
		else
		{
			p = (Point2D)o;
			System.out.print("ProteanRouter.printPoints......................");
		}
		logger.debug(" newPoints point #"+i+"= "+p);
	}
}

	
}
