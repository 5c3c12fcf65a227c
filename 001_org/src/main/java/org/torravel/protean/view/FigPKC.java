/*
 * Keeps a container figure on a JGraph canvas whose child figures are placed, grid-arranged,
 * pushed apart when they overlap and saved to a FigLocation table as offsets from the container's
 * top-left corner. adjust is the central pass. It rebuilds the children vector from the graph
 * model, lets childrenAdjust place each child from a stored row, a cascade or a programmatic slot,
 * and then fits the description, label, zoom button and three small marker cells around the union
 * of the children. reLayout grids the children, calls adjustLayout to separate overlaps and then
 * calls adjust. Colour and running-state changes are collected in attribute maps and applied
 * through the layout cache's edit. started and finished defer that edit to the Swing event thread.
 */
package org.torravel.protean.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.torravel.engine.Engine;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PpcDb;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.view.jgraphx.ProteanCellViewFactory;

/**
 * The container is itself its own base cell, because getFigBase returns this, and its children are
 * held in the inherited children vector.
 */
public class FigPKC extends FgKcPorts {

	/**
	 * Set by changeColors and read by insertAdjust, which gives a newly inserted FigPKC child the
	 * opposite value so that shading keeps alternating by depth.
	 */
	private boolean myColor; // true = dark
	
	/**
	 * These three marker cells are created only for non-FigGL instances. adjust sizes and places
	 * them against the children's union bounds: dVL is 5x10 just left of it, dVR is 10x5 at its
	 * top-right, and dH is 5x10 at its bottom centre.
	 */
	DefaultGraphCell dVL; // vertical on left
	DefaultGraphCell dVR; // on right
	DefaultGraphCell dH; // bottom centre
	
	/**
	 * Extra horizontal shift added to stored left positions so a child restored from the database
	 * does not end up left of x = 0. It is grown inside childrenAdjust and can be seeded through
	 * childrenAdjust(double).
	 */
	double negOffset = 0.0;
	
	/**
	 * Explicit grid as columns by rows, set through setLayout. While it is null, getLayout
	 * computes a near-square grid from the child count.
	 */
	Dimension figLayout;

	private Engine engine;

	/**
	 * Only read in childrenAdjust, where it enables realigning children that already have a
	 * database position.
	 */
	boolean revealing = false;
	
	/**
	 * The engine supplies the database connection that childrenAdjust and save use, so it must be
	 * non-null before either runs.
	 */
	public FigPKC(Engine engine) {
		super();
		this.engine = engine;

		Rectangle2D tipRect = getViewBounds(this);
		logger.debug("FigPKC.constructor..........." + this);
		if (DEBUG)
			if (tipRect != null)
				logger.debug("FgPKC.init: this Bounds at start of init=" + tipRect.getX() + "," + tipRect.getY() + ","
						+ tipRect.getWidth() + "," + tipRect.getHeight() + " this=" + this);
			else
				logger.debug("FgPKC.init: this Bounds at start of init is found NULL, this=" + this);

		// The runtime type is tested, so a FigGL subclass instance skips the marker cells here and
		// in getFigBase.
		if (!(this instanceof FigGL)) {
			dVL = new DefaultGraphCell();
			dVR = new DefaultGraphCell();
			dH = new DefaultGraphCell();

			add(dVR);
			add(dH);
			add(dVL);
			if (DEBUG) {
				GraphConstants.setBorderColor(dVR.getAttributes(), Color.GREEN);
				GraphConstants.setBorderColor(dVL.getAttributes(), Color.GREEN);
				GraphConstants.setBorderColor(dH.getAttributes(), Color.GREEN);
			}

		}
		if (DEBUG) {
			Rectangle2D rect = GraphConstants.getBounds(getAttributes());
			if (rect != null)
				logger.debug("FgPKC.init: this Bounds at end of init=" + rect.getX() + "," + rect.getY() + ","
						+ rect.getWidth() + "," + rect.getHeight() + " this=" + this);
			else
				logger.debug("FgPKC.init: this Bounds at end of init is found NULL, this=" + this);
		}
	}

	/**
	 * Tags non-FigGL cells with the PKC view class. Only when no bounds exist yet does it give a
	 * default 50x60 box at the origin with border, background and opaque attributes, so existing
	 * bounds and colours are never overwritten.
	 */
	@Override
	public FgRoot getFigBase() {
		if (!(this instanceof FigGL)) {
			ProteanCellViewFactory.setViewClass(getAttributes(), "org.torravel.view.jgraphx.PKCView");
		}
		Rectangle2D rectNow = getViewBounds(this);
		if (rectNow == null) {
			GraphConstants.setBounds(getAttributes(), new Rectangle(0, 0, 50, 60));
			if (!(this instanceof FigGL)) {
				GraphConstants.setBorderColor(getAttributes(), new Color(198, 67, 0));
			}
			GraphConstants.setBackground(getAttributes(), new Color(252, 244, 196));
			GraphConstants.setOpaque(getAttributes(), true);
		}
		if (rectNow != null)
			logger.debug("FigPKC.getFigBase .........figBase returning=" + rectNow.getX() + "," + rectNow.getY() + ","
					+ rectNow.getWidth() + "," + rectNow.getHeight());
		return this;
	}

	/**
	 * During a control drag, fr is first translated so its top-left lands on the frame's default
	 * location. For example, fr at (120,80) with a default of (30,40) is translated by (-90,-40).
	 */
	@Override
	public void addFg(FgRoot fr, Integer index) {
		logger.debug("FigPKC.addFg..................controlDragFig=" + PrGlobals.myFrame.getMyView().controlDragFig);
		if (PrGlobals.myFrame.getMyView().controlDragFig != null) {

			Point2D pt = PrGlobals.myFrame.getDefaultLocation();

			Rectangle2D rect1 = fr.getViewBounds(fr);

			fr.translateChildBounds(fr, -rect1.getX() + pt.getX(), -rect1.getY() + pt.getY());
		}
		addFg(fr, index, false);
	}

	/**
	 * Appends fr without any drag relocation.
	 */
	@Override
	public void addFg(FgRoot fr) {
		addFg(fr, Integer.valueOf(-1), false);
	}

	@Override
	public void addFg(FgRoot fr, Integer index, boolean bool) {
		logger.debug("FiGPKC.addFg..adding element fg (children:Vector)=" + fr + " to " + this);
		children.addElement(fr);

		if (this instanceof FigGL) {
			logger.debug("FigPKC: addFg...inserting in FigGL: fig =" + fr + " this=" + this);
			PrGlobals.myFrame.getMyView().getGraphLayoutCache().insert(fr);
		} else {
			addFig(fr);
			if (DEBUG) {

				logger.debug("FigPKC: addFg...adding child =" + fr + " to this = " + this);
				logger.debug("FigPKC: addFg...this visible =" + PrGlobals.myFrame.getMyView().getGraphLayoutCache().isVisible(this));
				logger.debug("FigPKC: addFg...afg (fig to be added visible="	+ PrGlobals.myFrame.getMyView().getGraphLayoutCache().isVisible(fr));
				CellView thisView = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(this, false);
				CellView frView = PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(fr, false);
				if (thisView == null)
					logger.debug("FigPKC: addFg.................. this fig's CellView is NULL");
				if (frView == null)
					logger.debug("FigPKC: addFg.................. fg to be added's CellView is NULL");

			}
		}
	}

	
	/**
	 * Changes the colour of this fig and is invoked recursively on its FigPKC
	 * children with the parameter dark toggled, so that nested figs alternate
	 * between colours.
	 */

	public void changeColors(boolean dark) {

		logger.debug("FigPKC.changeColors...........dark=" + dark + ",this=" + this);

		// Remembered so that a later insertAdjust can colour a new child with the opposite shade.
		myColor = dark;
		if (dark) { // only create visual effect if dark is toggled to true.
			logger.debug("FigPKC.changeColors.....now changing the color to dark for this=" + this);
			// Only dark levels get an explicit background, while light levels keep the colour they
			// have. The map is only queued here, keyed by this cell, and nothing changes on screen
			// until executeColors runs.
			AttributeMap colorMap = new AttributeMap();
			GraphConstants.setBackground(colorMap, new Color(252, 228, 176));
			nestedForColors.put(this, colorMap);
		}

		// Only FigPKC children recurse, each with the flag flipped. A dark top level therefore
		// gives light children and dark grandchildren.
		Iterator iter = children.iterator();
		while (iter.hasNext()) {
			Object fr = iter.next();
			if (fr instanceof FigPKC)
				((FigPKC) fr).changeColors(!dark);
		}

		// refresh the routing and apply the collected colours
		if ((this instanceof FigGL) || PrGlobals.myFrame.isDraggingPreBuiltPpc()) {
			logger.debug("FigPKC.changeColors...... now calling setPalRoutingAlgo and executeColors");
			// Routing is refreshed before the queued colour maps are applied.
			setPalRoutingAlgo();
			executeColors();
		}
	}

	/**
	 * Applies every queued attribute map in a single layout-cache edit, then clears the map so the
	 * same maps are not applied again on the next call.
	 */
	public void executeColors() {
		PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nestedForColors, null, null, null);
		nestedForColors.clear();
	}

	/**
	 * Logging aid only: it lists the children, with their view bounds when withBounds is true.
	 */
	public void printChildren(Vector children, boolean withBounds) {
		if (!withBounds)
			logger.debug("Children List for PKC fig=" + this + "=" + children);
		else {
			Iterator iter = children.iterator();
			int counter = 1;
			while (iter.hasNext()) {
				FgRoot fg = (FgRoot) iter.next();
				logger.debug(" PKC=" + this + " child #" + counter + " =" + fg + ", bounds="
						+ fg.getViewBounds((FgRoot) fg));
				counter++;
			}
		}
	}

	public void printChildren() {
		printChildren(children, true);
	}

	/**
	 * Marks the figure as running and gives it a busy look. The zoom button gets an hourglass icon
	 * scaled to 17 px wide, where the height of -1 keeps the aspect ratio. The base gets an orange
	 * background, a red border and a line width of 2.
	 */
	@Override
	public synchronized void started() {
		logger.debug("FigPKC.started........" + this);
		setRunning(true);
		ImageIcon icon1 = new ImageIcon(Protean.class.getResource("/hourglass.gif"));
		ImageIcon icon2 = new ImageIcon(icon1.getImage().getScaledInstance(17, -1, java.awt.Image.SCALE_DEFAULT));
		icon2.setDescription("zmbtn");

		// force appearance to red Status
		final AttributeMap amap = new AttributeMap();
		final AttributeMap bmap = new AttributeMap();
		final Map nestedForStart = new Hashtable();

		GraphConstants.setIcon(amap, icon2);
		GraphConstants.setBackground(bmap, (Color.orange));
		GraphConstants.setBorderColor(bmap, Color.red);
		GraphConstants.setLineWidth(bmap, 2f);

		// Two maps go into one nested map so the base and the zoom button change in the same edit.
		nestedForStart.put(figBase, bmap);
		nestedForStart.put(zmbtn, amap);

		// invokeLater makes the edit run on the Swing event dispatch thread, after started has
		// returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (PrGlobals.myFrame != null) {
					PrGlobals.myFrame.getMyView().getGraphLayoutCache()
							.edit(nestedForStart, null, null, null);
				}

			}
		});
	}

	/**
	 * Marks the figure as stopped, restores the minimize icon on the zoom button and gives the
	 * base a light grey background. The edit is queued with invokeLater, while moved() is called
	 * directly, so moved() is not ordered after the new attributes.
	 */
	@Override
	public void finished() {
		logger.debug("FigPKC.finished........" + this);
		setRunning(false);
		final AttributeMap amap = new AttributeMap();
		final AttributeMap bmap = new AttributeMap();
		final Map nestedForFinish = new Hashtable();

		ImageIcon icon1 = new ImageIcon(Protean.class.getResource("/minimize.gif"));
		ImageIcon icon2 = new ImageIcon(icon1.getImage().getScaledInstance(17, -1, java.awt.Image.SCALE_DEFAULT));
		icon2.setDescription("zmbtn");
		GraphConstants.setIcon(amap, icon2);
		GraphConstants.setBackground(bmap, new Color(235, 230, 230));
		nestedForFinish.put(figBase, bmap);
		nestedForFinish.put(zmbtn, amap);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nestedForFinish, null, null, null);
			}
		});
		moved();

	}

	/**
	 * Refits the whole container. Children are placed first, then the union of their bounds,
	 * widened to maxWidth(), anchors the marker cells, description, label and zoom button. Those
	 * parts are stacked upward in that order, each read back after being placed.
	 */
	@Override
	public void adjust() {
		getViewBounds(this);
		// Rebuilding from the model first makes childrenAdjust work on the cells the model
		// currently holds, not on a stale vector.
		updateChildrenList();
		FgRoot figBase = getFigBase();
		DefaultGraphCell figValueDesc = getFigValueDesc();
		DefaultGraphCell figLabel = getFigLabel();

		Rectangle rect = childrenAdjust();
		if (DEBUG) {
			Rectangle2D rectDesc = getViewBounds(this.figValueDesc);
			Rectangle r = rectDesc.getBounds();
			logger.debug("FigPKC.adjust...figValuedesc bounds at start=" + r.getX() + "," + r.getY() + ","
					+ r.getWidth() + "," + r.getHeight() + "...figValueDesc=" + figValueDesc);
			Rectangle2D rectLabel = getViewBounds(this.figLabel);
			Rectangle r1 = rectLabel.getBounds();
			logger.debug("FigPKC.adjust...figLabel bounds at start=" + r1.getX() + "," + r1.getY() + ","
					+ r1.getWidth() + "," + r1.getHeight() + "...figLabel=" + figLabel);
			if (rect != null)
				logger.debug("FigPKC.adjust...rect bounds from childrenadjust=" + rect.getX() + "," + rect.getY() + ","
						+ rect.getWidth() + "," + rect.getHeight());

		}

		int maxWidth = maxWidth();
		// With no children, the content area becomes a zero-height strip maxWidth() wide, starting
		// at the description's bottom-left, so the parts stacked above it keep their place.
		if (rect == null) {
			Rectangle2D rectd = getViewBounds(figValueDesc);
			rect = new Rectangle((int) rectd.getX(), (int) rectd.getY() + (int) rectd.getHeight(), maxWidth, 0);
			logger.debug("FigPKC.adjust...rect initialised f(desc) after found null; bounds =" + rect.getX() + ","
					+ rect.getY() + "," + rect.getWidth() + "," + rect.getHeight());
		} else {
			// The children's union is only ever widened, never narrowed. For example, a width of
			// 80 with maxWidth() of 120 becomes 120, and a width of 150 stays 150.
			rect.setBounds((int) rect.getX(), (int) rect.getY(), (int) Math.max(rect.getWidth(), maxWidth),
					(int) rect.getHeight());
			logger.debug("FigPKC.adjust...rect not found null rect set bounds =" + rect.getX() + "," + rect.getY() + ","
					+ rect.getWidth() + "," + rect.getHeight());
		}

		Rectangle2D boundsRect = rect.getBounds2D();
		if (DEBUG) {
			logger.debug("FgPKC.adjust: Rect  bounds after maxWidth=" + boundsRect.getX() + "," + boundsRect.getY()
					+ "," + boundsRect.getWidth() + "," + boundsRect.getHeight());
			setViewBounds(this, rect);
			Rectangle2D thisRect = getViewBounds(this);
			logger.debug("this bounds after setBounds  of rect=" + thisRect.getX() + "," + thisRect.getY() + ","
					+ thisRect.getWidth() + "," + thisRect.getHeight());
		}
		// With a content rectangle of (100,200,120,60), dVL goes to (90,200,5,10), dVR to
		// (220,200,10,5) and dH to (160,260,5,10).
		setViewBounds(dVL,
				new Rectangle2D.Double(boundsRect.getX() - 10, (boundsRect.getY()), 5, 10));
		setViewBounds(dVR, new Rectangle2D.Double(boundsRect.getX()
				+ (boundsRect.getWidth()), (boundsRect.getY()), 10, 5));
		setViewBounds(dH, new Rectangle2D.Double(boundsRect.getX()
				+ (boundsRect.getWidth() / 2), (boundsRect.getY() + boundsRect.getHeight()), 5, 10));

		Rectangle2D desc = getViewBounds(figValueDesc);
		// The description keeps its size and is moved so its bottom edge touches the content's top
		// edge.
		setViewBounds(figValueDesc, new Rectangle2D.Double(boundsRect.getX(),
				(boundsRect.getY() - desc.getHeight()), desc.getWidth(), desc.getHeight()));

		desc = getViewBounds(figValueDesc);
		Rectangle2D lbl = getViewBounds(figLabel);

		// The label sits above the description and overlaps it by 4 px, since its y is the
		// description's y minus the label height plus 4.
		setViewBounds(figLabel, new Rectangle2D.Double(desc.getX(), (desc.getY() - lbl.getHeight() + 4),
				lbl.getWidth(), lbl.getHeight()));

		Rectangle2D zm = getViewBounds(zmbtn);
		lbl = (Rectangle2D) getViewBounds(figLabel);

		// The zoom button goes just left of the label and is centred on it vertically. For
		// example, a label at (100,150,60,20) and a 16x16 button put the button at (84,152).
		setViewBounds(zmbtn,
				new Rectangle2D.Double(lbl.getX() - zm.getWidth(), (lbl.getY() + ((lbl.getHeight() / 2) - (zm
								.getHeight() / 2))), zm.getWidth(), zm.getHeight()));

		// Runs only after all parts have been placed.
		updateViewBounds(this);
		Rectangle2D postAdjustThisRect = getViewBounds(this);

		if (DEBUG) {
			logger.debug("FgPKC.adjust: After adjust..............." + this);
			logger.debug("this bounds after Adjust=" + postAdjustThisRect.getX() + "," + postAdjustThisRect.getY()
					+ "," + postAdjustThisRect.getWidth() + "," + postAdjustThisRect.getHeight());

			Rectangle2D rectaBase = getViewBounds(figBase);
			logger.debug("Base  bounds=" + rectaBase.getX() + "," + rectaBase.getY() + "," + rectaBase.getWidth() + ","
					+ rectaBase.getHeight());

			Rectangle2D rectaDesc = getViewBounds(figValueDesc);
			logger.debug("Desc bounds=" + rectaDesc.getX() + "," + rectaDesc.getY() + "," + rectaDesc.getWidth() + ","
					+ rectaDesc.getHeight());

			rectaBase = getViewBounds(figLabel);
			logger.debug("label bounds=" + rectaBase.getX() + "," + rectaBase.getY() + "," + rectaBase.getWidth() + ","
					+ rectaBase.getHeight());

			rectaBase = getViewBounds(zmbtn);
			logger.debug("ZMBTN.......... bounds=" + rectaBase.getX() + "," + rectaBase.getY() + ","
					+ rectaBase.getWidth() + "," + rectaBase.getHeight());

			ImageIcon icon = (ImageIcon) GraphConstants.getIcon(zmbtn.getAttributes());

			if (icon != null)
				logger.debug("ZMBTN image.......... bounds=" + icon.getIconWidth() + "," + icon.getIconHeight());

		}
	}

	/**
	 * Bounds are read once into rectangles before any move, so the intersection tests below
	 * compare positions as they were when the pass began.
	 */
	public void adjustLayout() {
		// bounds of the sorted children are compared pairwise and layoutFigs
		// is used to move overlapping elements apart
		Vector sorted = sortChildren();

		Iterator iter = sorted.iterator();
		Rectangle2D[] rectangles = new Rectangle2D[sorted.size()];
		int recCounter = 0;
		while (iter.hasNext()) {
			rectangles[recCounter] = ((FgRoot) iter.next()).getViewBounds();
			recCounter++;
		}

		Point2D offset = null;
		Point2D ptRetract = null;
		FgRoot fgToTranslate = null;
		// Every unordered pair is tested. When layoutFigs actually moves the later figure of a
		// pair, the same offset is offered to every other child through shiftAdjust.
		for (int x = 0; x < rectangles.length - 1; x++) {
			for (int y = x + 1; y < rectangles.length; y++) {
				if (rectangles[x].intersects(rectangles[y])) {
					ptRetract = offset = layoutFigs((FgRoot) sorted.elementAt(x), (FgRoot) sorted.elementAt(y));
					if (offset.getX() != 0 || offset.getY() != 0) {
						fgToTranslate = (FgRoot) sorted.elementAt(y);
						for (int a = 0; a < sorted.size(); a++) {
							FgRoot fr = (FgRoot) sorted.elementAt(a);
							if (!(fgToTranslate.equals(fr))) {
								ptRetract = shiftAdjust(offset, fgToTranslate, fr);
								if (ptRetract.getX() != 0 && ptRetract.getY() != 0) {
									offset = ptRetract;
									fgToTranslate = (FgRoot) sorted.elementAt(a);
								}
							}
						}
					}
				}
			}
		}
	}

	// moves b clear of a if they overlap and returns the offset applied
	public Point2D layoutFigs(FgRoot a, FgRoot b)
	{
		// b is moved right when the overlap begins in the right half of a, and down when it begins
		// in the left half. For example, with a at (0,0,100,50) and b at (70,10,60,40), the
		// overlap starts at x = 70, in the right half, so b moves by 30 + 40 to x = 140.
		Rectangle2D f1 = a.getViewBounds();
		Rectangle2D f2 = b.getViewBounds();
		Rectangle2D inRect = f1.createIntersection(f2);
		// the following finds overlaps as long as a is left of b, which is the
		// normal configuration after sorting
		boolean mayNOTBeLeft = false;
		boolean mayNOTBeAbove = false;
		// The overlap's x exactly at a's midpoint sets both flags, and the horizontal push then
		// wins because it is tested first.
		if (inRect.getX() >= (f1.getX() + f1.getWidth() / 2) && inRect.getX() <= (f1.getX() + f1.getWidth())
				&& inRect.getY() >= f1.getY() && inRect.getY() <= (f1.getY() + f1.getHeight()))
			mayNOTBeLeft = true;

		if (inRect.getX() >= (f1.getX()) && inRect.getX() <= (f1.getX() + f1.getWidth() / 2)
				&& inRect.getY() >= (f1.getY()) && inRect.getY() <= (f1.getY() + f1.getHeight()))
			mayNOTBeAbove = true;

		// A b lying left of (or above) a in the matching case is left alone and yields a zero
		// offset.
		if (f2.getX() < f1.getX() && mayNOTBeLeft)
			return new Point2D.Double(0, 0);

		if (f2.getY() < f1.getY() && mayNOTBeAbove)
			return new Point2D.Double(0, 0);

		int overlapX = (int) ((f1.getX() + f1.getWidth()) - f2.getX());
		int overlapY = (int) ((f1.getY() + f1.getHeight()) - f2.getY());
		double xOffset = 0;
		double yOffset = 0;

		if (mayNOTBeLeft) {
			xOffset = overlapX + getXgap();
		} else if (mayNOTBeAbove)
			yOffset = overlapY + getYgap();

		// When neither flag is set, both offsets stay 0 and the translation is a no-op.
		b.translateChildBounds(xOffset, yOffset);
		Point2D offset = new Point2D.Double(xOffset, yOffset);
		return offset;
	}

	/**
	 * Pushes y by the same offset as x when y lies in x's path, and returns the offset truncated
	 * to int. A horizontal offset moves y only if its vertical span touches x's and y is right of
	 * x. A vertical offset moves y only if its horizontal span touches x's and y is below x.
	 */
	private Point2D shiftAdjust(Point2D pt, FgRoot x, FgRoot y) {
		int xOffset = (int) pt.getX();
		int yOffset = (int) pt.getY();

		Rectangle2D rx = x.getViewBounds();
		Rectangle2D ry = y.getViewBounds();
		if (yOffset == 0) // xOffset was set (where inRect intersected afg1)
		{
			// y in range
			if ((((ry.getY() >= rx.getY()) && ry.getY() <= (rx.getY() + rx.getHeight()))
					|| ((ry.getY() + ry.getHeight() >= rx.getY()) && (ry.getY() + ry.getHeight() <= (rx.getY() + rx
							.getHeight()))) || ((ry.getY() < rx.getY()) && ((ry.getY() + ry.getHeight()) > (rx.getY() + rx
					.getHeight())))) && ((ry.getX() > rx.getX())))
				y.translateChildBounds(xOffset, yOffset);
		} else if (xOffset == 0)// yOffset was set
		{
			if ((((ry.getX() >= rx.getX()) && ry.getX() <= (rx.getX() + rx.getWidth()))
					|| ((ry.getX() + ry.getWidth() >= rx.getX()) && (ry.getX() + ry.getWidth() <= (rx.getX()
							+ rx.getWidth()))) || ((ry.getX() < rx.getX()) && ((ry.getX() + ry.getWidth()) > (rx.getX() + rx
					.getWidth())))) && ((ry.getY() > rx.getY())))
				y.translateChildBounds(xOffset, yOffset);
		}
		Point2D offset = new Point2D.Double(xOffset, yOffset);
		return offset;
	}

	/**
	 * Horizontal spacing in pixels, used both as the extra push in layoutFigs and as the column
	 * gap in reLayout.
	 */
	private double getXgap() {
		return 40;
	}

	/**
	 * Vertical counterpart of getXgap, used as the extra downward push and the row gap.
	 */
	private double getYgap() {
		return 20;
	}

	public void reLayout() {
		// re-arrange all children into an evenly spaced grid using the grid
		// parameters from getLayout()
		Dimension gridDim = getLayout();
		if (gridDim != null) {
			int columns = (int) gridDim.getWidth();
			int rows = (int) gridDim.getHeight();

			// When the grid has fewer cells than children, columns are added one at a time. For
			// example, a 2x2 grid with 5 children becomes 3 columns.
			while (children.size() > (columns * rows)) // like when one is
														// inserted
			{
				columns++;
			}

			int xPos, yPos;
			xPos = yPos = 0;
			int colPos, rowPos;

			Iterator iter = children.iterator();
			Rectangle2D[] rectangles = new Rectangle2D[children.size()];
			int recCounter = 0;
			// the biggest w,h of the children sets the spacing between the
			// grid cells
			int maxW = 0;
			int maxH = 0;
			Point2D topLeft = null; //where to start (top left)
			// The largest width and height among the children set the grid pitch, so every cell is
			// as big as the biggest child.
			while (iter.hasNext()) {
				rectangles[recCounter] = ((FgRoot) iter.next()).getViewBounds();
				if (recCounter == 0) // the 0th child determines top,left our origin
					topLeft = new Point2D.Double(rectangles[recCounter].getX(), rectangles[recCounter].getY());
				if (maxW < rectangles[recCounter].getWidth())
					maxW = (int) rectangles[recCounter].getWidth();
				if (maxH < rectangles[recCounter].getHeight())
					maxH = (int) rectangles[recCounter].getHeight();

				recCounter++;
			}

			// Child 0 stays where it is and fixes the origin. Child x goes to row x / columns and
			// column x mod columns, both zero-based. For example, with 3 columns, child 4 lands in
			// row 1 and column 1, at left + (maxW + 40) and top + (maxH + 20).
			for (int x = 1; x < children.size(); x++) //start with 1st child, 0th stays at the origin
			{

				rowPos = (x / columns) + 1;
				colPos = (x + 1) - ((rowPos - 1) * columns); // we reset the
																// column
																// counter after
																// each row

				Rectangle2D childRect = ((FgRoot) children.elementAt(x)).getViewBounds();

				xPos = (int) (topLeft.getX() + ((colPos - 1) * (maxW + getXgap()))); // subtract 1 as we need 0,1,2,3... not 1,2,3,4...
				yPos = (int) (topLeft.getY() + ((rowPos - 1) * (maxH + getYgap())));

				((FgRoot) children.elementAt(x)).translateChildBounds(-childRect.getX() + xPos, -childRect.getY()
						+ yPos);

			}
			// resolve remaining overlaps and refit this fig
			adjustLayout();
			// The container is refitted only after grid placement and overlap removal are
			// complete.
			adjust();
		}

	}

	/**
	 * An explicit figLayout takes precedence over the computed grid.
	 */
	public Dimension getLayout() {
		if (figLayout != null) {
			return figLayout;
		}

		return getLayoutDimension();
	}

	public void setLayout(Dimension d) {
		figLayout = d;
	}

	/**
	 * Returns columns by rows for a near-square grid. w is the rounded square root of the child
	 * count. When rounding went up and w*(w-1) still covers the children, one row fewer is used.
	 * Zero or one child gives 1x1. For example, 7 children give 3x3 and 5 children give 2x2, which
	 * reLayout then widens to 3 columns.
	 */
	private Dimension getLayoutDimension() {
		int w, h;
		w = h = 1;
		if (children.size() > 1) {

			double q = Math.sqrt((double) children.size());
			w = (int) Math.round(q);
			if (w > q) {
				if (w * (w - 1) >= children.size())
					h = w - 1;
				else
					h = w;
			} else
				h = w;
		}
		return new Dimension(w, h);
	}

	/**
	 * Works on a clone, so the order of the children vector itself is untouched. For each pair, a
	 * later figure that lies further left is swapped forward, provided its top is at or below the
	 * earlier one's top or its bottom reaches that top. Bounds are reread on every comparison, so
	 * swaps made earlier count.
	 */
	public Vector sortChildren() {
		Vector tempFgVector;
		tempFgVector = (Vector) children.clone();
		for (int x = 0; x < tempFgVector.size() - 1; x++) {
			for (int y = x + 1; y < tempFgVector.size(); y++) {
				Rectangle2D fgAbounds = ((FgRoot) tempFgVector.elementAt(x)).getViewBounds();
				Rectangle2D fgBbounds = ((FgRoot) tempFgVector.elementAt(y)).getViewBounds();
				if (fgBbounds.getX() < fgAbounds.getX()) {
					if ((fgBbounds.getY() >= fgAbounds.getY())
							|| ((fgBbounds.getY() + fgBbounds.getHeight()) >= fgAbounds.getY())) {
						Object tmp = tempFgVector.elementAt(x);
						tempFgVector.setElementAt(tempFgVector.elementAt(y), x);
						tempFgVector.setElementAt(tmp, y);

					}
				}
			}
		}
		return tempFgVector;
	}

	public boolean isAtSameHorizontalAxis(FgRoot afg1, FgRoot afg2) {
		return false;
	}

	public boolean isAtSameVerticalAxis(FgRoot afg1, FgRoot afg2) {
		return false;
	}

	// rebuilds the children Vector from the FgRoot cells the graph model
	// holds as children of this fig
	public void updateChildrenList() {
		// The model is the source of truth. Cells that are not FgRoot are skipped, and the order
		// follows the model's child order.
		children.clear();
		DefaultGraphModel model = (DefaultGraphModel) PrGlobals.myFrame.getMyView().getModel();
		int count = model.getChildCount(this);
		if (count > 0) {
			for (int x = 0; x < count; x++) {
				Object fig = model.getChild(this, x);
				if (fig instanceof FgRoot)
					children.addElement(fig);
			}
		}

	}

	// positions the children (from the database where available) and
	// returns the bounds enclosing them, or null when there are none
	Rectangle childrenAdjust() {
		// Each child is handled by the first matching case, in this order: a first programmatic
		// insertion, then a first database placement, then realignment while revealing. Every
		// child, whatever its case, is added to the union that is returned.
		Rectangle2D rect = null;
		Rectangle2D rectLabel = getViewBounds(figLabel);
		logger.debug("FigPKC:childrenadjust.....................lable bounds upon entering childAdjust=" + rectLabel
				+ " this=" + this);
		if (!children.isEmpty()) {
			Iterator iterator = children.iterator();
			// Before the loop, the reference for a programmatic insertion is the last child in the
			// vector. After that it is the previously processed child.
			FgRoot lastChild = (FgRoot) children.lastElement();

			int dx = 0;
			int dy = 0;
			while (iterator.hasNext()) {
				FgRoot afg = (FgRoot) iterator.next();
				// A programmatic insertion is placed once, top-aligned and 35 px to the right of
				// the reference child. For example, a reference at (200,50,80,40) puts the child
				// at (315,50), and the inserted flag stops this from repeating.
				if (afg.getOwner().isInsertedProgrammatically() && !afg.getOwner().isInserted()) {
					Rectangle2D tipRect = getViewBounds(lastChild);
					Rectangle2D prevRect = getViewBounds(afg);
					afg.getOwner().setInserted(true);
					translateChildBounds(afg, -prevRect.getX() + tipRect.getX() + tipRect.getWidth() + 35, -prevRect
							.getY()
							+ tipRect.getY());
				} else if (!afg.isPositionAcquiredFromDatabase()) {
					// Each child needing a position opens its own database handle, which is closed
					// after the query whatever the query returned.
					PpcDb db = engine.getDb(false);
					ResultSet rs = db.executeQry("select * from `FigLocation` where `figOwnerID` = '"
							+ afg.getOwner().getId() + "' AND `containerFigOwnerId` = '" + this.getOwner().getId()
							+ "' LIMIT 1;");
					try {
						if (rs.next()) {
							int x = rs.getInt("leftpos");
							int y = rs.getInt("toppos");
							Rectangle2D rectTemp = getViewBounds(afg);
							// For example, a stored leftpos of -30 with the child at x = 10 gives
							// -20, so negOffset becomes 20. The translation is then 20 - 30 = -10
							// and the child ends at x = 0.
							if (negOffset + (x + rectTemp.getX()) < 0)
								negOffset = -(x + rectTemp.getX());
							if (DEBUG) {
								rectTemp = getViewBounds(afg);
								logger.debug("FigPKC: childrenadjust2 afg points acquired from database points=" + x
										+ "," + y + " afg=" + afg);
								logger.debug("FigPKC: childrenadjust2 afg bounds BEFORE translating database points="
										+ rectTemp.getX() + "," + rectTemp.getY() + "," + rectTemp.getWidth() + ","
										+ rectTemp.getHeight() + " afg=" + afg);
							}
							translateChildBounds(afg, negOffset + x, y);
							if (DEBUG) {
								rectTemp = getViewBounds(afg);
								logger.debug("FigPKC: childrenadjust2 afg bounds AFTERr translating="
										+ rectTemp.getX() + "," + rectTemp.getY() + "," + rectTemp.getWidth() + ","
										+ rectTemp.getHeight() + " afg=" + afg);
							}
							afg.setPositionAcquiredFromDatabase(true);
						} else {
							// A child with no stored row is shifted by the previous such child's
							// size plus 10 px in both directions, and the first is not moved. This
							// produces a diagonal cascade: after a 60x30 child, the next one is
							// shifted by (70,40).
							translateChildBounds(afg, dx, dy);
							Rectangle2D rectTemp = getViewBounds(afg);
							afg.setPositionAcquiredFromDatabase(true);
							// offset the next child without a stored position
							// by the size of this one

							dx = (int) rectTemp.getWidth() + 10;
							dy = (int) rectTemp.getHeight() + 10;
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
					rs = null;
					db.close();
					db = null;
				} else if (revealing) // toggled elsewhere
				{
					// line the child up with the top left of this fig when
					// the view bounds differ from the stored bounds
					logger.debug("FigPKC:childrenadjust2 ........................hidden case hit: revealing true: this="
							+ this);
					// Compares this cell's view bounds with the bounds in its model attributes.
					// Only when their top-left corners differ is the child moved to the view's
					// top-left, keeping its own size.
					Rectangle2D thisRect = getViewBounds(this);
					Point topLeftPt = new Point((int) thisRect.getX(), (int) thisRect.getY());
					Rectangle2D rectangle = GraphConstants.getBounds(super.getAttributes());
					if (!topLeftPt.equals(new Point((int) rectangle.getX(), (int) rectangle.getY()))) {
						Rectangle2D afgRect = getViewBounds(afg);
						setViewBounds(afg, new Rectangle2D.Double(topLeftPt.getX(), topLeftPt.getY(),
								afgRect.getWidth(), afgRect.getHeight()));
					}

				}

				lastChild = afg;
				if (rect == null) {
					rect = getViewBounds(afg).getBounds();
				} else {
					rect.add(getViewBounds(afg).getBounds());
				}
				// in case of std FigGL: needed to force updates
				if (this instanceof FigGL) {
					logger
							.debug("FigPKC.childrenadjust2---XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX--------blank tranlation of cell="
									+ afg);
					updateViewBounds((FgRoot) afg);
				}

			}
		}
		if (rect != null) {
			if (DEBUG)
				logger.debug("FigPKC.childrenadjust2...returning rect bounds=" + rect.getX() + "," + rect.getY() + ","
						+ rect.getWidth() + "," + rect.getHeight());
			// A fresh Rectangle is returned, so callers may resize it without touching the union
			// kept here.
			return rect.getBounds();
		}
		return null;
	}

	/**
	 * Seeds negOffset before placing the children and discards the union that childrenAdjust
	 * returns.
	 */
	public void childrenAdjust(double n) {
		negOffset = n;
		childrenAdjust();
	}

	@Override
	public void insertAdjust(FgRoot rc) {
		logger.debug("FigPKC.insertAdjust..........." + this);
		adjust();

		if (rc instanceof FigPKC)
			((FigPKC) rc).changeColors(!myColor);
	}

	/**
	 * Writes each child's position as an offset from this container's top-left, truncated to int.
	 * For example, a child at (130,90) in a container at (100,60) is saved as leftpos 30 and
	 * toppos 30. Nothing is written when there is no frame or no child.
	 */
	public void save() {
		logger.debug("FigPKC.save..........." + this);
		if (PrGlobals.myFrame == null)
			return;
		if (!children.isEmpty()) {
			String parentID = ((FgRoot) this).getOwner().getId();
			PpcDb db = engine.getDb(false);

			Iterator iterator = children.iterator();
			String sql = null;
			try {
				while (iterator.hasNext()) {
					FgRoot afg = (FgRoot) iterator.next();
					ResultSet rs = null;
					// Each child has its own try, so one failed select or write does not stop the
					// remaining children from being saved.
					try {

					String afgOwnerID = afg.getOwner().getId();
					boolean insert = false;
					sql = "SELECT * FROM `FigLocation` WHERE `containerFigOwnerId` = '" + parentID
							+ "' AND `figOwnerID` = '" + afgOwnerID + "'";
					rs = db.executeQry(sql);
					// An existing row for this container and child pair is updated, and a missing
					// one is inserted.
					if (!rs.next()) {
						insert = true;
					}

					Rectangle2D tipRect = getViewBounds(afg);
					Point tipPoint = new Point((int) tipRect.getX(), (int) tipRect.getY());
					Rectangle2D rect = getViewBounds(this);
					tipPoint.translate(-(int) rect.getX(), -(int) rect.getY());
					logger.debug("FigPKC.save..........afg=" + afg + " this=" + this + " point that will be save="
							+ tipPoint);
					int x = (int) tipPoint.x;
					int y = (int) tipPoint.y;

					if (!insert) {
						sql = "UPDATE `FigLocation` SET `toppos` = " + y + ", `leftpos` = " + x
								+ " WHERE `figOwnerID` = '" + afgOwnerID + "' "
								+ "AND `containerFigOwnerId` = '" + parentID + "'";
					} else {
						// The values follow the column list order, which puts y before x.
						String values = "'" + afgOwnerID + "'";
						values = values + ", '" + parentID + "'";
						values = values + ", '" + y + "'";
						values = values + ", '" + x + "'";
						sql = "INSERT INTO  FigLocation (figOwnerID, containerFigOwnerId, toppos, leftpos)"
								+ " VALUES (" + values + ")";
					}
					db.executeUpdateQry(sql);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (rs != null) {
							try {
								rs.close();
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}
					rs = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The single handle used for all children is closed here even when the loop fails.
				db.close();
			}

		}
	}

	@Override
	public void put(Vector v) {
		logger.debug("FigPKC.put Vector fgs..........." + this);
		Iterator iterator = v.iterator();
		while (iterator.hasNext()) {
			FgRoot afg = (FgRoot) iterator.next();
			logger.debug("FigPKC.put Vector fgs...........Fig=" + afg + ",this=" + this);
			addFg(afg);
		}
	}

	// a pal is an edge that connects Fig elements
	public void addFg(FigPal pal) {

		// The edge becomes a child cell, is recorded in both inherited edge collections and is
		// made visible before routing is reset.
		logger.debug("FigPKC.addFg(Fgpal).......adding pal Fig=" + pal + " to " + this);
		add(pal);
		modelEdges.add(pal);
		lumpEdges.add(pal);
		PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(pal, true);
		setPalRoutingAlgo();

	}

	public void moveAdjust() {
		// The container is refitted before the change is passed up to any owning LUMP.
		adjust(); // updates figbase etc to suit children extents that may have
					// changed
		sizeChanged();
	}

	// lets an owning LUMP fig refit itself and reconnect its pals
	public void sizeChanged() {
		// The owner's owning control is cast to Control_LUMP. When its type is "LUMP", that
		// owner's figure runs moveAdjust, which calls its own sizeChanged, so the refit climbs
		// level by level until an owner is null or not a LUMP.
		logger.debug("FigPKC.sizeChanged..........." + this);
		Control_LUMP ctrlLump = (Control_LUMP) getOwner().getOwnerKC();
		if (ctrlLump != null) {
			if (ctrlLump.getPPC_Type().equals("LUMP")) {
				((FigPKC) ((FigPKC) ctrlLump.getFig())).moveAdjust();
				ctrlLump.reconnectPalsConnecting((Control_LUMP) getOwner());
			}

		}
	}

	@Override
	public void deleteChildFg(Control_PPC ctrlKC) {
		logger.debug("FigPKC.deleteChildFig...............fig=" + ctrlKC.getFig());

		// remove this fg from user board
		FgRoot fg = ctrlKC.getFig();
		if (fg.getSizePlus()) {
			PrGlobals.myFrame.getMyView().setPCSize(fg, false);
		}
		logger.debug("FigPKC.deleteChildFig........... fg = " + fg);
		children.remove(fg);
		// remove this node and all its SUB-children

		PrGlobals.myFrame.getMyView().getGraphLayoutCache().remove(
				DefaultGraphModel.getDescendants(PrGlobals.myFrame.getMyView().getGraphLayoutCache().getModel(),
						new Object[] { fg }).toArray());

		PrGlobals.myFrame.getMyView().resetGlobals();
		// recalculate our size etc suited maybe to the delete of this fg
		moveAdjust();
		sizeChanged();
	}

	/**
	 * Removes only the edge cell from the layout cache.
	 */
	public void deletePalFg(FigPal pal) {
		PrGlobals.myFrame.getMyView().getGraphLayoutCache().remove(new Object[] { pal });
	}

	public void hideContainedKcPorts() {
		logger.debug("FigPKC.hideContainedKcPorts..........." + this);
		for (FgKcPorts kcPorts : (Vector<FgKcPorts>) children) {
		}

	}

	@Override
	public void setValueDirect(String val) {
		super.setValueDirect(val);

		GraphConstants.setBackground(figBase.getAttributes(), new Color(236, 245, 156));

	}

	@Override
	public void gainedSelection() {
		super.gainedSelection();
		PrGlobals.myFrame.trKcUnselected();
	}

}
