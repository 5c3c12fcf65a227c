package org.torravel.greed.greedapp.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigPKC;
import org.torravel.proteus.Value;
import org.torravel.view.jgraphx.ProteanCellViewFactory;

/**
 * also the figure for the value (elements of permissible values set) as a sub group of the ppc 
 *
 */
public class FigPpc extends InferFig  {
	/**
	 * Holds the port of each String value figure, in display order; the boolean, Date and other
	 * branches of addValues add none here.
	 */
	Vector ports = new Vector();
	DefaultGraphCell valGrp;
	/**
	 * The rectangular rect around the cell text
	 */
	protected DefaultGraphCell figBase;
	/**
	 * The tool tip text for the PI-PPC figure
	 */
	protected String ToolTipText;
	/**
	 * The cell for the ppc figs (attributeFig or valueFig) label: The cells but has to be a child of the figbase
	 */
	protected DefaultGraphCell figLabel;
	private double displayOrder;
	private boolean positionAcquiredFromDatabase;
	/**
	 * Every value figure made by addValues, top to bottom; stays empty for rhs figures, which
	 * never call addValues.
	 */
	private Vector valFigs = new Vector();
	/**
	 * Stays false for rhs figures because toggleTrigger and setTrigger return early for them.
	 */
	private boolean trigger;
	public static Logger logger = Logger.getLogger(FigPpc.class);
	
	/**
	 * An rhs figure gets one port and a yellow marker but no value list; an lhs figure gets a grey
	 * group of value figures instead.
	 */
	public FigPpc(Control_PPC ppc, boolean rhs) {
		super();
		setRhs(rhs);
		setOwnerPPC(ppc);
		setGenericType(GenericFg.TYPE_PPC);
		GraphConstants.setChildrenSelectable(getAttributes(),true);
		GraphConstants.setOpaque(getAttributes(),true);
		String ppc_Type = ppc.getPPC_Type();
		// Must exist before setName below, which writes the text into this cell.
		this.figLabel = new DefaultGraphCell("figLabel");
		Font font = new Font("Helvetica", Font.BOLD, 12);
		GraphConstants.setFont(figLabel.getAttributes(), font);
		GraphConstants.setSelectable(figLabel.getAttributes(), false);
		
		if(rhs) GraphConstants.setInset(figLabel.getAttributes(), 3);
		
		if (rhs) {
			setName(getOwnerPPC().getName());
		} else {
			// long names on the lhs are shortened
			if (getOwnerPPC().getName() != null) {
				// Names over 35 characters keep their first 32 plus "...": a 40-character name
				// shows as 35 characters after the leading space.
				setName(" " + ((getOwnerPPC().getName().length() > 35) ? getOwnerPPC().getName().substring(0, 32)
						+ "..." : getOwnerPPC().getName()));
			} else {
				setName(" " + getOwnerPPC().getName());
			}
		}
		
		// The figure is its own base, so bounds and colours set on figBase style the whole figure.
		this.figBase = this;
		
		// getPPC_Type() must not return null, or equals throws.
		if (ppc_Type.equals("LUMP")) {
			ProteanCellViewFactory.setViewClass(getAttributes(), "org.torravel.view.jgraphx.PKCView");
			// Starts at 5,5,170,22; addValues later resizes it to fit its children.
			GraphConstants.setBounds(figBase.getAttributes(), myRect());
			GraphConstants.setBackground(figBase.getAttributes(), new Color(252, 228, 176));
			GraphConstants.setBorderColor(figBase.getAttributes(), Color.BLACK);
			GraphConstants.setInset(figBase.getAttributes(), 5);
			
		} else if (ppc_Type.equals("LUME")) {
			
			GraphConstants.setBounds(figBase.getAttributes(), myRect());
			GraphConstants.setBackground(figBase.getAttributes(), Color.WHITE);
			GraphConstants.setBorderColor(figBase.getAttributes(), Color.BLACK);
		} else //either attribute or rhs
		{
			GraphConstants.setBounds(figBase.getAttributes(), myRect());
			GraphConstants.setBackground(figBase.getAttributes(), new Color(214, 244, 216));
			
			GraphConstants.setForeground(figLabel.getAttributes(), new Color(64, 114, 10));
		}
		
		add(figLabel);
		if (!rhs) {
			addValues();
		} else {
			GreedPort port = (GreedPort) new GreedPort(ppc, null, rhs);
			setPort(port);
			Rectangle2D textBounds = GraphConstants.getBounds(figLabel.getAttributes());
			DefaultGraphCell pcGreedPPC = new DefaultGraphCell();
			
			GraphConstants.setBackground(pcGreedPPC.getAttributes(), Color.yellow);
			GraphConstants.setOpaque(pcGreedPPC.getAttributes(), true);
			GraphConstants.setBorderColor(pcGreedPPC.getAttributes(), Color.black);
			// The marker is 6 wide at x -6, so it sits just left of the figure. Its top is textY +
			// height - 12 and it is 16 high: a label at y 0, height 20 gives y 8 to 24.
			GraphConstants.setBounds(pcGreedPPC.getAttributes(), new Rectangle2D.Double(-6,
					textBounds.getY() + (textBounds.getHeight() - 12.0 - 3.0) + 3.0, 6, 12.0 + 4.0));
			// JGraph offsets run from 0 to 1000 across the cell, so (0,500) is the middle of the
			// left edge.
			GraphConstants.setOffset(port.getAttributes(), new Point(0, 500));
			GraphConstants.setMoveable(getAttributes(), true);
			GraphConstants.setSelectable(getAttributes(), true);
			
			add(port);
			add(pcGreedPPC);
			turnOff();
			
		}
	}

	/**
	 * under work where it is made dependent from boolean or string or other could lead to different extents
	 * TODO the size & location should come from FgPiPPC?
	 **/
	public void addValues() {
		
		// The constructor sets these bounds before calling this; without them getX throws.
		Rectangle2D rect_ppc = (Rectangle2D) GraphConstants.getBounds(figBase.getAttributes());
		
		if (DEBUG) {
			logger.debug("FigPpc.addValues...........figBase bounds found=" + rect_ppc.getX() + ","
					+ rect_ppc.getY() + "," + rect_ppc.getWidth() + "," + rect_ppc.getHeight() + " this="
					+ this);
		}
		
		Point2D pttmp = new Point2D.Double(0, 0);
		pttmp.setLocation(rect_ppc.getX(), rect_ppc.getY());
		
		Rectangle2D rect_txt = GraphConstants.getBounds(figLabel.getAttributes());
		// Moves the label to the figure's top-left corner and keeps its size, e.g. to 5,5 with the
		// initial rectangle.
		GraphConstants.setBounds(figLabel.getAttributes(), new Rectangle2D.Double(pttmp.getX(), pttmp.getY(),
				rect_txt.getWidth(), rect_txt.getHeight()));
		
		this.valGrp = new DefaultGraphCell();
		
		GraphConstants.setSelectable(valGrp.getAttributes(), false);
		GraphConstants.setBackground(valGrp.getAttributes(), Color.lightGray);
		GraphConstants.setOpaque(valGrp.getAttributes(), true);
		GraphConstants.setGroupOpaque(valGrp.getAttributes(), true);
		GraphConstants.setBorderColor(valGrp.getAttributes(), Color.BLACK);
		
		FigValue fg = null;
		
		Control_PPC ppc = getOwnerPPC();
		logger.debug("addValues(): The value Type is " + ppc.getValueType() );
		// getValueType() must not return null.
		if (ppc.getValueType().equals("String")) {
			Vector possibles = ppc.getPermissibleValues();
			logger.debug("addValues(): The permissible values are " + possibles );
			// A null or empty list leaves the group without value figures.
			if ((possibles != null) && !possibles.isEmpty()) {
				Iterator i = possibles.iterator();
				// measures the widest value label so that all value figures get the same extent
				FgRoot fgPts = new FigPKC(ppc.getEngine());
				Font font = new Font("Helvetica", Font.BOLD, 11);
				GraphConstants.setFont(fgPts.getAttributes(), font);
				Value tmpValue = null;
				// 205 is the minimum extent. FigValue puts its marker at the larger of its own
				// text width and this value, so all markers line up with the widest label.
				int maxXext = 205;
				while (i.hasNext()) {
					tmpValue = (Value) i.next();
					// Uses the same bullet prefix and 11-point bold font as FigValue, so the
					// measured widths match the drawn ones.
					fgPts.setTextValue(fgPts, "\u2219 " + tmpValue);
					Rectangle2D valBounds = GraphConstants.getBounds(fgPts.getAttributes());
					int tempXExt = (int)valBounds.getWidth();
					if (tempXExt > maxXext) {
						maxXext = tempXExt;
					}
				}
				FigValue last_fg = null;
				Iterator it = possibles.iterator();
				while (it.hasNext()) {
					tmpValue = (Value) it.next();
					fg = new FigValue(ppc, tmpValue, false, maxXext);
					Rectangle2D pBounds = GraphConstants.getBounds(fg.getAttributes());
					// Each figure keeps the previous one's x and starts 14 below its bottom:
					// previous at y 19, height 16 gives y 49.
					if (last_fg != null) {
						Rectangle2D fgbounds1 = (Rectangle2D) GraphConstants.getBounds(fg.getAttributes());
						Rectangle2D fgbounds2 = (Rectangle2D) GraphConstants.getBounds(last_fg.getAttributes());
						
						double disx = -fgbounds1.getX() + fgbounds2.getX();
						double disy = -fgbounds1.getY() + fgbounds2.getY() + fgbounds2.getHeight() + 14.0;
						
						translateChildBounds(fg,disx,disy);
					} else {
						Rectangle2D fgbounds1 = (Rectangle2D) GraphConstants.getBounds(fg.getAttributes());
						// The first figure goes to 7,19 inside the group.
						double disx = -fgbounds1.getX() + 7.0;
						double disy = -fgbounds1.getY() + 19.0;
						translateChildBounds(fg,disx,disy);
					}
					valGrp.add(fg);
					
					Rectangle2D fgbounds1 = (Rectangle2D) GraphConstants.getBounds(fg.getAttributes());
					
					this.ports.addElement(fg.getPort());
					this.valFigs.add(fg);
					last_fg = fg;
				}
			}
		} else if (ppc.getValueType().equals("boolean") || ppc.getValueType().equals("Boolean")) {
			if (DEBUG) logger.debug("FigPpc.addValues.................. ownnerPPC.value is boolean");
				// True goes to 7,20 and false 18 below true's bottom; neither port is added to
				// ports.
				Value tmpValue = Value.BOOL_TRUE(ppc.getEngine());
				fg = new FigValue(ppc, tmpValue, false);
				Rectangle2D trueBounds = GraphConstants.getBounds(fg.getAttributes());
				double disx = -trueBounds.getX() + 7.0;
				double disy = -trueBounds.getY() + 20.0;
				translateChildBounds(fg, disx, disy);
				
				valGrp.add(fg);
				
				valFigs.add(fg);
				trueBounds = GraphConstants.getBounds(fg.getAttributes());
				
				tmpValue = Value.BOOL_FALSE(ppc.getEngine());
				fg = new FigValue(ppc, tmpValue, false);
				Rectangle2D falseBounds = GraphConstants.getBounds(fg.getAttributes());
				
				double disx2 = -falseBounds.getX() + trueBounds.getX();
				double disy2 = -falseBounds.getY() + trueBounds.getY() + trueBounds.getHeight() + 18.0;
				translateChildBounds(fg, disx2, disy2);
				
				
				valGrp.add(fg);
				
				valFigs.add(fg);
		}
		else if (ppc.getValueType().equals("Date")) {
			fg = new FigValue(ppc, Value.DATE(ppc.getEngine()), false);
			Rectangle2D dateBounds = GraphConstants.getBounds(fg.getAttributes());
			double disx = -dateBounds.getX() + 7.0;
			double disy = -dateBounds.getY() + 20.0;
			translateChildBounds(fg, disx, disy);
			
			valGrp.add(fg);
			
			valFigs.add(fg);
		} else {
			if (DEBUG) logger.debug("FigPpc.addValues.................. ownnerPPC.value is NO string NO boolean (else)");
			// Any type not matched above, numeric or not, gets one placeholder value of 0.
			fg = new FigValue(ppc, Value.NUM(new Long(0), ppc.getEngine()), false);
			Rectangle2D numBounds = GraphConstants.getBounds(fg.getAttributes());
			double disx = -numBounds.getX() + 7.0;
			double disy = -numBounds.getY() + 20.0;
			translateChildBounds(fg, disx, disy);
			
			valGrp.add(fg);
			
			valFigs.add(fg);
		}
		
		//resize group
		
		this.setViewBounds(valGrp, calculateParentBounds(valGrp));
		add(valGrp);
		
		//resize ppc
		this.setViewBounds(figBase, calculateParentBounds(figBase));
		
		return;
	}
	
	/**
	 * Sets the tool tip text (the text that displayed when the mouse is pointed at 
	 * some figure)
	 */
	public void setToolTipText(String tipText) {
		ToolTipText = tipText;
	}
	
	/**
	 *
	 * @return the current tooltiptext
	 */
	public String getToolTipText() {
		// Empty text and the literal "null" count as no tip: the status bar is cleared and null
		// returned. Otherwise each call also pushes the text through PrGlobals.setText.
		if ((ToolTipText != null) && (!(ToolTipText.equals("")) && (!(ToolTipText.equals("null"))))) {
			PrGlobals.setText(ToolTipText);
			return ToolTipText;
		} else {
			PrGlobals.myRuleFrame.getStatusBar().setText("");
			return null;
		}
	}
	
	/**
	 * 
	 * @return tool tip string
	 */
	public String getToolTipString() {
		return getOwnerPPC().getName();
	}
	
	/**
	 * sets value to figLabel; to be used - in case of value change;
	 *                                    - in case of constructor;
	 *                                    - particularly here
	 * @param fl
	 */
	public void setName(String fl) {
		setTextValue(figLabel, fl);
		GraphConstants.setResize(figLabel.getAttributes(), true);
	}
	
	/**
	 * 
	 * @return figLabel
	 */
	public DefaultGraphCell getFigLabel() {
		return figLabel;
	}
	
	/**
	 * 
	 * @return figBase
	 */
	public DefaultGraphCell getFigBase() {
		return figBase;
	}
	
	public void setFigBase(DefaultGraphCell base) {
		figBase = base;
	}
	
	public void setFigLabel(DefaultGraphCell fl) {
		figLabel = fl;
	}
	
	public void put(Vector vct) {
		
	}
	
	public void setDisplayOrder( double val) {
		this.displayOrder = val;
	}
	/**
	 * <p>
	 * Returns the display order indicating the place in relation to the x axis of this
	 * protoype primitive relative to any other protoype primitives associated with the current diagram/module.
	 * </p>
     *
	 * @return a double corresponding to the display order indicating the place in relation to the x axis of this
     * protoype primitive relative to any other protoype primitives associated with the current diagram/module.
	 */
	public double getDisplayOrder() {
		return this.displayOrder;
	}
		/**
		 * Orders by displayOrder, ascending; o must be a FigPpc or the cast throws.
		 */
		public int compareTo(Object o)
    {
        double x1 = getDisplayOrder();
        double x2 = ((FigPpc)o).getDisplayOrder();
        if (x1 == x2)
        {
            return 0;
        }
        if (x1 < x2)
        {
            return -1;
        }
        return 1;
    }
	
	/**
	 * This is the setter for the {@link #positionAcquiredFromDatabase} variable.
	 * <p/>
	 * @param positionAcquiredFromDatabase the boolean to set
	 */
	public void setPositionAcquiredFromDatabase(boolean positionAcquiredFromDatabase) {
		this.positionAcquiredFromDatabase = positionAcquiredFromDatabase;
	}
	
	/**
	 * Indicates that this protoype primitive has acquired its display position from the database
	 * (i.e. as opposed to having been dragged and dropped by the user onto the canvas or arrived at a position
	 * via one of the line up actions)
	 * @return true if the position was acquired from the database
	 */
	public boolean isPositionAcquiredFromDatabase() {
		return this.positionAcquiredFromDatabase;
	}
	
	/**
	 *
	 * @return vector of ports
	 */
	Vector getPorts() {
		return ports;
	}
	
	/**
	 *
	 * @return vector of ValFig
	 */
	public Vector getValFigs() {
		return valFigs;
	}
	
	/**
	 * 
	 * @return the initial rectangle appeared in canvas
	 */
	private Rectangle myRect() {
		// Returns a new rectangle each call, so callers may change it.
		return new Rectangle(5, 5, 170, 22);
	}
	
	/**
	 * 
	 * @return true (if optional attribute) false (if mandatory)
	 */
	public boolean isTrigger() {
		return trigger;
	}
	
	/**
	 * Toggles the trigger unless this is a rhs figure
	 */
	public void toggleTrigger() {
		if(isRhs()) return;
		setTrigger(!trigger);
	}
	
	/**
	 * 
	 *@param trigger (if optional attribute) false (if mandatory)
	 */
	public void setTrigger(boolean trigger) {
		if(isRhs()) return;
		this.trigger = trigger;
		// The new style is applied through the layout cache edit so the shown view updates: red, 5
		// wide, inset 5 when on; black, 1 wide, inset 1 when off.
		AttributeMap map1 = new AttributeMap();
		Map viewMap = new Hashtable();
		if (trigger) {
			GraphConstants.setBorderColor(map1, Color.red);
			GraphConstants.setLineWidth(map1,5.0f);
			GraphConstants.setInset(map1,5);
			
			viewMap.put(this, map1);
		} else {
			GraphConstants.setBorderColor(map1, Color.black);
			GraphConstants.setLineWidth(map1,1.0f);
			GraphConstants.setInset(map1, 1);
			
			viewMap.put(this, map1);
		}
		PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().edit(viewMap);
	}
}
