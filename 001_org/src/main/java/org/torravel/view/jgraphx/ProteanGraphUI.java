package org.torravel.view.jgraphx;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JViewport;
import javax.swing.TransferHandler;

import org.jgraph.graph.AbstractCellView;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellHandle;
import org.jgraph.graph.CellView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphContext;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.ParentMap;
import org.jgraph.graph.PortView;
import org.jgraph.plaf.basic.BasicGraphUI;
import org.torravel.protean.view.FigDE;

/**
 * Graph UI with ppc-specific drag, copy and constrained-move handling.
 * Control marks a ppc drag, shift a ppc copy, and both together a
 * constrained move.
 */
public class ProteanGraphUI extends BasicGraphUI
{
    /**
     * Views of the context cells, collected on the first drag step when XOR painting is off and
     * refreshed after each original drag; cleared on every release.
     */
    ArrayList<CellView> origPals = new ArrayList<CellView>();
	boolean DEBUG = false;
	
	/**
	 * Creates the UI with a raised limit for visible context views.
	 */
	public ProteanGraphUI()
	{
		super();
		// The context is shown during a move only while it has fewer than this many views.
		MAXCELLS = 300;
	}
	
	/**
	 * Returns null for a null or empty context or a disabled graph, and also when building the
	 * root handle throws a NullPointerException, so callers must accept having no handle.
	 */
	public CellHandle createHandle(GraphContext newContext)
	{
		if (newContext != null && !newContext.isEmpty() && graph.isEnabled())
		{
			try
			{
				return new MyRootHandle(newContext);
			}
			catch (NullPointerException e)
			{
				return null;
			}
		}
		return null;
	}
	
	public boolean isDragPpcEvent(MouseEvent e)
	{
		return e.isControlDown();
	}
	
	public boolean isCopyPpcEvent(MouseEvent e)
	{
		return e.isShiftDown();
	}
	
	/**
	 * A null event is never a constrained move. With both modifiers down, isDragPpcEvent and
	 * isCopyPpcEvent also return true.
	 */
	public boolean isConstrainedMoveEvent(MouseEvent e)
	{
		if (e != null)
		{
			return e.isShiftDown() && e.isControlDown();
		}
		else
		{
			return false;
		}
	}
	
	protected MouseListener createMouseListener()
	{
		return new MyMouseHandler();
	}
	
	/**
	 * Mouse handler that leaves the selection unchanged after a press and starts the cell handle
	 * on the first drag.
	 */
	public class MyMouseHandler extends MouseHandler
	{
		public MyMouseHandler()
		{
			ProteanGraphUI.this.super();
		}
		
		protected void postProcessSelection(
				MouseEvent e, Object cell, boolean isCellSelected)
		{
	        // Intentionally empty: the selection is not changed after the press
		}
		
		public void mouseDragged(MouseEvent event)
		{
			// Autoscrolls to the current location
			autoscroll(graph, event.getPoint());

			if (graph.isEnabled())
			{
				if (handler != null && handler == marquee)
				{
					marquee.mouseDragged(event);
				}

				else if (handler == null && !isEditing(graph) && focus != null)
				{
					// With nothing selected, the focus cell is selected here; clearing cell stops
					// mouseReleased from making it the new focus.
					if (graph.getSelectionCell() == null
							&& !graph.isCellSelected(focus.getCell()))
					{
						selectCellForEvent(focus.getCell(), event);
						cell = null;
					}
					if (handle != null)
					{
						// The handle gets a press from the drag event, so it has a start point
						// before its first drag.
						handle.mousePressed(event);
					}
					// From here on, drags and the release go to the handle.
					handler = handle;
				}
				
				if (handle != null && handler == handle)
				{
					handle.mouseDragged(event);
				}

			}
		}
	
		public void mouseReleased(MouseEvent event)
		{
			try
			{
				if (event != null && !event.isConsumed() && graph != null
						&& graph.isEnabled())
				{
					if (handler == marquee && marquee != null)
					{
						marquee.mouseReleased(event);
					}
					else if (handler == handle && handle != null)
					{
						handle.mouseReleased(event);
					}

					// With any modifier held and isDescendant(cell, focus) true, the focus is kept
					// as the cell.
					if (isDescendant(cell, focus)
							&& event.getModifiers() != 0)
					{
						cell = focus;
					}

					if (!event.isConsumed() && cell != null)
					{
						focus = cell;
					}
				}
			}
			finally
			{
				// Cleared even if a handle throws, so the next gesture starts with no handler.
				handler = null;
				cell = null;
			}
		}
	
	}
	/**
	 * RootHandle - Multiple selected handle..
	 *
	 */
	public class MyRootHandle extends RootHandle
	{
		
		public MyRootHandle(GraphContext ctx)
		{
			ProteanGraphUI.this.super(ctx);
		}
		
		protected void startDragging(MouseEvent e)
		{
			// Set even when drag is disabled, so mouseDragged calls startDragging at most once per
			// gesture.
			isDragging = true;
			if (graph.isDragEnabled())
			{
				int dragMode = TransferHandler.MOVE;
				if ((isCopyPpcEvent(e) || isDragPpcEvent(e)) && graph.isCloneable())
				{
					// if the transfer handler does not allow the COPY action, then
					// the COPY flagwill be ignored (other than affecting the
					// appearance of the drag icon)
					dragMode = TransferHandler.COPY;
				}
				TransferHandler th = graph.getTransferHandler();
				setInsertionLocation(e.getPoint());
				try
				{
					// If the export throws, isDragging stays true until the release.
					th.exportAsDrag(graph, e, dragMode);
				}
				catch (Exception ex)
				{
					// Failed drag exports are ignored
				}
			}
		}
		/**
		 * Moves only views and previews; the model is changed in mouseReleased.
		 */
		public void mouseDragged(MouseEvent e)
		{
			// Shift and control together constrain the move
			boolean noMove = isConstrainedMoveEvent(e);
			
            boolean parentGrew = false;
            Rectangle2D dirty = null;

			// Prepares the first drag step
			if (firstDrag && graph.isDoubleBuffered() && cachedBounds == null)
			{
				// Plain drags of FigDE cells move their parent instead
				Object[] sm = graphSelectionModel.getSelectionCells();
				for (int imo = 0; imo < sm.length; imo++)
				{
					// Without modifiers, a selected FigDE is swapped for its model parent, so the
					// parent is dragged. The loop walks a copy of the selection.
					if ((sm[imo] instanceof FigDE) && (!e.isControlDown()) && (!e.isShiftDown()))
					{
						graphSelectionModel.removeSelectionCell(sm[imo]);
						graphSelectionModel.addSelectionCell(graph.getModel().getParent(sm[imo]));
					}
				}
				initOffscreen();

				// Keeps the context mappings so dragOriginal can update them after each step.
				if ((contextViews != null) && (!graph.isXorEnabled()))
				{					
					for (int tmo = 0; tmo < contextViews.length; tmo++)
					{
						Object nco = contextViews[tmo].getCell();
						if (nco != null)
						{
							CellView cvnco = graphLayoutCache.getMapping(nco, false);
							origPals.add(cvnco);
						}
					}
					
				}
				firstDrag = false;
			}
			if (e != null && !e.isConsumed())
			{
				if (activeHandle != null)
				{
					activeHandle.mouseDragged(e);
				}
				else if (start != null)
				{
					// Draws into the offscreen buffer when there is one, else straight onto the
					// component.
					Graphics g = (offgraphics != null) ? offgraphics : graph
							.getGraphics();
					Point loc = e.getPoint();
					Point2D unsnapped = new Point2D.Double(
							loc.getX() - _mouseToViewDelta_x, loc.getY()
									- _mouseToViewDelta_y);
					// Snaps the location to the grid if snap-to-grid is enabled
					current = graph.snap(unsnapped);

					int tol = graph.getMinimumMove();

					// Starts moving only once the distance traveled
					// exceeds the minimum move
					double deltaX = current.getX() - start.getX();
					double deltaY = current.getY() - start.getY();
					// Once isMoving is set it stays set for the gesture. For example, with a
					// minimum move of 4, a delta of (3, 5) starts the move.
					if (isMoving
							|| ((Math.abs(deltaX) > tol) || (Math.abs(deltaY) > tol)))
					{
						boolean vbRepaint = false;
						isMoving = true;

						// implement smart disconnection with context if enabled.
						if (disconnect == null
								&& graph.isDisconnectOnMove())
						{
							// Computed once per gesture; mouseReleased clears it.
							disconnect = context
									.disconnect(graphLayoutCache
											.getAllDescendants(views));
						}

						double dx = current.getX() - start.getX();
						double dy = current.getY() - start.getY();

						// The step since the last event, unlike dx and dy, which count from the
						// start.
						double dxLast = (current.getX() - last.getX());
						double dyLast = (current.getY() - last.getY());

						Point2D currentAdjust = constrainDrag(
								e, dx, dy, dxLast, dyLast);
						
						if (currentAdjust != null)
						{
							dxLast = currentAdjust.getX();
							dyLast = currentAdjust.getY();
						}
						
						// The step in model units: at scale 2, a 10-pixel step moves cells by 5.
						double scale = graph.getScale();
						dxLast = dxLast / scale;
						dyLast = dyLast / scale;

						if (graph.isDragEnabled() && !isDragging)
						{
							startDragging(e);
						}
						
						// A zero step skips moving and painting.
						if (!(dxLast == 0 && dyLast == 0))
						{

							if (offgraphics != null
									|| !graph.isXorEnabled())
							{
								// Adds the bounds of the views and the context
								// to the dirty region
								dirty = graph.toScreen(AbstractCellView
										.getBounds(views));
								Rectangle2D tmp = graph
										.toScreen(AbstractCellView
												.getBounds(contextViews));

								if (tmp != null)
								{
									dirty.add(tmp);
								}
							}
							
							// Sets up XOR painting
							if (graph.isXorEnabled())
							{
								g.setColor(graph.getForeground());
								g.setXORMode(graph.getBackground().darker());
							}
							// Checks if location is different than previous location
							if (!snapLast.equals(snapStart)
									&& (offgraphics != null || !blockPaint))
							{
								if (graph.isXorEnabled())
								{
									overlay(g);
								}
								vbRepaint = true;
							}

							// Shows the context only for plain moves of small contexts
							isContextVisible = (!(e.isControlDown() || e.isShiftDown()) || !graph
									.isCloneable())
									&& contextViews != null
									&& contextViews.length < MAXCELLS;

							// Resets the block paint flag if set to true
							blockPaint = false;

							// For a constrained move, resets the previews
							// from the cached views
							if (noMove && cachedBounds == null)
							{
								CellView[] vis = graphLayoutCache
										.getAllDescendants(views);

								for (int i = 0; i < vis.length; i++)
								{
									CellView ovw = graphLayoutCache
											.getMapping(vis[i].getCell(),
													false);
									AttributeMap attr = ovw
											.getAllAttributes();
									vis[i].changeAttributes(
											graph.getGraphLayoutCache(),
											(AttributeMap) attr.clone());
									vis[i].refresh(graph
											.getGraphLayoutCache(),
											context, false);
								}
							}

							// Moves only the cached bounds if present, else
							// the actual cell views (including the children) are
							// moved
							if (cachedBounds != null)
							{
								// Moves the preview (fast)
								if (dirty != null)
								{
									dirty.add(cachedBounds);
								}

								// cachedBounds is in screen units, so the model step is scaled
								// back.
								cachedBounds.setFrame(cachedBounds.getX()
										+ dxLast * scale,
										cachedBounds.getY() + dyLast
												* scale, cachedBounds
												.getWidth(),
										cachedBounds.getHeight());

								if (dirty != null)
								{
									dirty.add(cachedBounds);
								}
							}
							else
							{
								// With a ppc modifier, only the previews move; the selected cells
								// stay put.
								if (isDragPpcEvent(e) || isCopyPpcEvent(e))
								{
									// nothing to do.
								}
								else
								{
									if (dirty == null)
									{
										dirty = new Rectangle2D.Double();
									}
									dragOriginal(dirty, dxLast, dyLast);
								}
								
								// Translates and updates the group in the model layer
								GraphLayoutCache.translateViews(
										views, dxLast, dyLast);

								// Updates the cells to update the
								// connected edges in the cache
								if (views != null)
								{
									graphLayoutCache.update(views);
								}

								if (contextViews != null)
								{
									graphLayoutCache.update(contextViews);
								}

							}

							// Automatically resize the graph if enabled.
							if (graph.isAutoResizeGraph()
									&& ((e.getX() > graph.getWidth()
											- SCROLLBORDER || e.getY() > graph
											.getHeight()
											- SCROLLBORDER)))
							{
								int RESIZEBORDER = 25;
								Rectangle visibleRect = null;
								if (graph.getParent() instanceof JViewport)
								{
									visibleRect = ((JViewport) graph
											.getParent()).getViewRect();
								}

								if (visibleRect != null
										&& visibleRect.contains(e.getPoint())
										)
								{
									if ((visibleRect.x + visibleRect.width)
											- (e.getPoint().x) < SCROLLBORDER)
									{

										preferredSize.width = Math.max(
												preferredSize.width,
												(int) visibleRect
														.getWidth())
												+ RESIZEBORDER;

										parentGrew = true;
									}

									if ((visibleRect.y + visibleRect.height)
											- (e.getPoint().y) < SCROLLBORDER)
									{
										preferredSize.height = Math.max(
												preferredSize.height,
												(int) visibleRect
														.getHeight())
												+ RESIZEBORDER;
										parentGrew = true;
									}

									if (parentGrew)
									{
										// After growing, the graph is laid out and scrolled, and
										// the offscreen buffer is set up again.
										graph.revalidate();
										autoscroll(graph, e.getPoint());

										if (graph.isDoubleBuffered())
										{
											initOffscreen();
										}
									}
								}
							}

							// Bounds of the group the cells came from; a new target is looked for
							// only once the views no longer overlap it.
							Rectangle2D lastTarget = (ignoreTargetGroup != null) ? (Rectangle2D) ignoreTargetGroup
									.getBounds().clone()
									: null;

							// Adds the previous drop target to the dirty region
							if (targetGroup != null)
							{
								Rectangle2D dirtyTarget = graph.toScreen(
										(Rectangle2D) targetGroup.getBounds()
												.clone());
								if (dirty != null)
								{
									dirty.add(dirtyTarget);
								}
								else
								{
									dirty = dirtyTarget;
								}
							}
							targetGroup = null;

							// Finds the group for the current cell under the cursor
							if (graph.isMoveIntoGroups()
									&& (lastTarget == null || !lastTarget
											.intersects(AbstractCellView
													.getBounds(views))))
							{

								// Uses the scaled location
								targetGroup = (e.isControlDown()) ? null
										: findUnselectedInnermostGroup(
												current.getX() / scale,
												current.getY() / scale);
								if (targetGroup == ignoreTargetGroup)
								{
									targetGroup = null;
								}
							}

							// Marks a repaint if the snapped location changed
							if (!current.equals(snapStart)
									&& (offgraphics != null || !blockPaint)
									&& !parentGrew)
							{
								if (graph.isXorEnabled())
								{
									overlay(g);
								}
								vbRepaint = true;
							}

							if (noMove)
							{
								// A constrained move measures the next step from start again.
								last = (Point2D) start.clone();
							}

							// Updates the previous mouse position
							last.setLocation(last.getX() + dxLast
									* scale, last.getY() + dyLast
									* scale);

							snapLast = current;

							// Repairs the dirty region
							if (vbRepaint
									&& (offgraphics != null || !graph
											.isXorEnabled()))
							{
								if (dirty == null)
								{
									dirty = new Rectangle2D.Double();
								}

								// Adds the former and current cell views bounds
								// to the dirty region
								dirty.add(graph.toScreen(AbstractCellView
										.getBounds(views)));

								if (isDragPpcEvent(e)
										|| isCopyPpcEvent(e))
								{
									// ignore focus / temp particle
								}
								else
								{
								dirty.add(graph.toScreen(AbstractCellView
											.getBounds(new CellView[] { focus })));
								}
						
								Rectangle2D tmp = graph.toScreen(AbstractCellView
										.getBounds(contextViews));

								if (tmp != null)
								{
									dirty.add(tmp);
								}

								// Double the dirty region to account for port
								// painting
								int portSize = PortView.SIZE + 4;

								if (graph.isPortsScaled())
								{
									portSize = (int) (graph.getScale() * portSize);
								}

								int tmpSize = (int) portSize / 2;
								dirty.setFrame(dirty.getX() - tmpSize, dirty
										.getY()
										- tmpSize, dirty.getWidth()
										+ portSize, dirty.getHeight()
										+ portSize);

								// Adds the dirty region to either repaint the
								// graph or to repaint the offscreen buffer
								double x = Math.max(0, dirty.getX());
								double y = Math.max(0, dirty.getY());
								double w = x + dirty.getWidth();
								double h = y + dirty.getHeight();

								// While a drag-and-drop export runs without DNDPREVIEW, nothing is
								// repainted.
								if (isDragging && !DNDPREVIEW)
								{
									// No repaint while dragging without DnD preview
								}
								else if (offgraphics != null)
								{
	                    			 graph.drawImage(
											(int) (x), (int) (y), (int) (w),
											(int) (h), (int) (x), (int) (y),
											(int) (w), (int) (h));
								}

								else
								{
									graph.repaint((int) (dirty.getX()),
											(int) (dirty.getY()),
											(int) (dirty.getWidth() + 1),
											(int) (dirty.getHeight() + 1));
								}
							}
						}
					}
				}
			}
			else if (e == null)
			{
				// A null event repaints the whole graph.
				graph.repaint();
			}
		}
		
		/**
		 * Moves the selected views themselves by one step, updates their ancestors and the saved
		 * context views, and adds the affected bounds to dirty, which must not be null.
		 */
		public void dragOriginal(Rectangle2D dirty, double dxLast, double dyLast)
		{
			Object[] sm = graphSelectionModel.getSelectionCells();
			CellView[] smv =  graphLayoutCache.getMapping(sm, false);

			Set<CellView> toUpdate = new HashSet<CellView>();
			CellView topLevel = null;
			
			// topLevel ends as the outermost ancestor of the last selected view that has a parent;
			// null when no selected view has one.
			for (int iso = 0; iso < smv.length; iso++)
			{
				CellView p = smv[iso].getParentView();
				while (p != null)
				{
					toUpdate.add(p);
					if (p != null)
					{
						topLevel = p;
						p = p.getParentView();
					}
					
				}
			}
			
			CellView[] svmv = graphLayoutCache.getAllDescendants(smv);
			// Edges at ports below the selection are marked dirty before the move, so their old
			// paths are repainted.
			for (int ipo = 0; ipo < svmv.length; ipo++)
			{
				if (svmv[ipo] instanceof PortView)
				{
					Object ipc = svmv[ipo].getCell();
					for (Iterator<?> ite = graph.getModel().edges(ipc); ite.hasNext();)
					{
						CellView edgeView =  graphLayoutCache.getMapping(ite.next(), false);
				    	graph.addOffscreenDirty(edgeView.getBounds());
					}
				}
			}
			
			
			// Marks the old bounds of the selected views before they are moved.
			for (int tmo = 0; tmo < smv.length; tmo++)
			{
	    	graph.addOffscreenDirty(smv[tmo].getBounds());
			}

			// Translates and updates the group in the model layer
			GraphLayoutCache.translateViews(
					smv, dxLast, dyLast);
			graphLayoutCache.update(smv);

			graph.addOffscreenDirty(GraphLayoutCache.getBounds(graph.getGraphLayoutCache().getCellViews()));
			if (topLevel != null)
			{
				dirty.add(topLevel.getBounds());
				
			}
			else
			{
				// With no ancestor, the bounds of the selection cell are used instead.
				CellView single = graphLayoutCache.getMapping(graphSelectionModel.getSelectionCell(), false);
				
				Rectangle2D dirtyTarget = single.getBounds();
				dirty.add(graphLayoutCache.getMapping(graphSelectionModel.getSelectionCell(), false).getBounds());
			}
			
			// Ancestors are updated after their children have moved.
			Iterator it = toUpdate.iterator();
			while (it.hasNext())
			{
				graphLayoutCache.update((CellView)it.next());
			}
			if (origPals != null)
			{
				for (int ivd = 0; ivd < origPals.size(); ivd++)
				{
					graphLayoutCache.update((CellView)origPals.get(ivd));
				}
			}
		}
		
		public void paint(Graphics graphics)
		{
	        Graphics2D g2 = (Graphics2D) graphics;
	        // Antialiasing is turned on before the handle paints; the cast assumes a Graphics2D.
	        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	        super.paint(graphics);
		}
		
		
		public void mouseReleased(MouseEvent e)
		{
            graph.addOffscreenDirty(GraphLayoutCache.getBounds(graph.getGraphLayoutCache().getCellViews()));
			try {
				if(e != null && !e.isConsumed())
			    {
			         if(activeHandle != null) {
			            activeHandle.mouseReleased(e);
				   activeHandle = null;
			         }
				else if (isMoving && !e.getPoint().equals(start))
				{
					                           // Change cell views as a single undoable edit
					if (cachedBounds != null)
					{
						// Resets the preview of the group
						Point loc = e.getPoint();
						Point2D unsnapped = new Point2D.Double(loc.getX()
								- _mouseToViewDelta_x, loc.getY()
								- _mouseToViewDelta_y);
						Point2D end = graph.snap(unsnapped);

						double dx = end.getX() - start.getX();
						double dy = end.getY() - start.getY();

						// Fixes infinitely move into negative space
						// bug
						if (!graph.isMoveBelowZero()
								&& (initialLocation.getX() + dx) < 0)
						{
							// Moving below zero is not allowed, so the step is clamped to land on
							// 0. From x = 30, a dx of -50 becomes -30.
							dx = (-1 * initialLocation.getX());
						}

						// Fixes infinitely move into negative space
						// bug
						if (!graph.isMoveBelowZero()
								&& (initialLocation.getY() + dy) < 0)
						{
							dy = (-1 * initialLocation.getY());
						}

						// Calls the translation method and resets
						// the previous location member
						Point2D delta = graph.fromScreen(new Point2D.Double(dx, dy));
						GraphLayoutCache.translateViews(
								views, delta.getX(), delta
										.getY());
					}

					// Gets the cells from the top-level
					Map cellAttributes = GraphConstants
							.createAttributes(graphLayoutCache.getAllDescendants(views), null);

					// Control or shift on a cloneable graph takes the else branch, and no move is
					// committed.
					if (!e.isControlDown() && !e.isShiftDown() || !graph.isCloneable())
					{
						if (graph.isMoveable())
						{
							ParentMap pm = null;

							// Reparents into the target group, or to the top level when the views
							// no longer overlap their original group.
							if (targetGroup != null)
							{
								// Moves the cells into the target group
								pm = new ParentMap(context.getCells(), targetGroup.getCell());
							}
							else if (graph.isMoveOutOfGroups()
									&& ignoreTargetGroup != null
									&& !ignoreTargetGroup
											.getBounds()
											.intersects(
													AbstractCellView
															.getBounds(views)))
							{
								// Moves the cells out of their group
								pm = new ParentMap(context.getCells(), null);
							}

							// Applies the move as a single edit
							graph.getGraphLayoutCache().edit(cellAttributes, disconnect, pm,
							null);
						}
					}
					else
					{
						// removes the selected objects
						graph.getGraphLayoutCache().remove(views);
					}

					// Consumed, so MyMouseHandler.mouseReleased does not pass it to the handle
					// again or move the focus.
					e.consume();
				}
			    }// if e
			 }
			catch (Exception ex)
			{
				// Exceptions are printed; the gesture state is still reset below.
				ex.printStackTrace();
			}
			finally
			{
				ignoreTargetGroup = null;
				targetGroup = null;

				// Cleans up the cell bounds and disconnection information
				isDragging = false;
				disconnect = null;
			    // Makes the next gesture rerun the first-step setup.
			    firstDrag = true;
				current = null;
				start = null;
			}
			origPals.clear();
		}
	}

}
