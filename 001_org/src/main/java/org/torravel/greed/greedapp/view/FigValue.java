/*
 * Builds the figure for one value of a PPC from three children: a text cell holding a bullet and
 * the value, a small yellow marker cell, and a GreedPort. The rhs flag decides the side. On the
 * right-hand side the port and marker sit at the left edge. Otherwise they sit at the right, and
 * the marker is pushed out to at least the panel extension. The figure is its own base cell, so
 * setColor repaints the whole box.
 */
package org.torravel.greed.greedapp.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import org.apache.log4j.Logger;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.torravel.protean.Control_PPC;
import org.torravel.proteus.Value;

public class FigValue extends InferFig {
	
	private static final Logger logger = Logger.getLogger(FigValue.class);
	
	private Color color = new Color(10, 110, 220);
	
	DefaultGraphCell base;
	
	/**
	 * The value represented
	 */
	private Value myValue;
	
	
	public FigValue(Control_PPC ppc, Value p, boolean rhs) {
		// Default extension of 205 matches the minimum width FigPpc starts from when measuring
		// string values, so default-sized figures line up with measured ones.
		this(ppc, p, rhs, 205);
	}
	
	public FigValue(Control_PPC ppc, Value p, boolean rhs, int panel_extension) {
		
		setOwnerPPC(ppc);
		setRhs(rhs);
		myValue = p;
		setGenericType(GenericFg.TYPE_VALUE);
		base = this;
		GraphConstants.setOpaque(getAttributes(), true);
		// TODO ?make it more accurate
		GraphConstants.setSizeable(getAttributes(), false);
		
		DefaultGraphCell textFig = new DefaultGraphCell("textFig");
		Font font = new Font("Helvetica", Font.BOLD, 11);
		GraphConstants.setFont(textFig.getAttributes(), font);
		
		if (ppc.getValueType().equals(Control_PPC.VALTYPE_STR)) {
			// With no permissible values the label is a bullet followed by blanks, so the box
			// still has visible width.
			if (ppc.getPermissibleValues().isEmpty()) //Empty strings
			{
				setTextValue(textFig, "\u2219         ");
			} else {
				setTextValue(textFig, "\u2219 " + p);
			}
		} else {
			setTextValue(textFig, "\u2219 " + p);
		}
		
		Rectangle2D textBounds = GraphConstants.getBounds(textFig.getAttributes());
		
		GraphConstants.setResize(textFig.getAttributes(), true);
		
		GraphConstants.setForeground(textFig.getAttributes(), Color.white);
		
		GraphConstants.setSelectable(textFig.getAttributes(), true);
		GraphConstants.setSizeable(textFig.getAttributes(), false);
		GraphConstants.setBackground(base.getAttributes(), color);
		GraphConstants.setBorderColor(base.getAttributes(), Color.BLACK);
		// The figure takes the text cell's bounds, so its initial size follows the measured label.
		GraphConstants.setBounds(base.getAttributes(), textBounds);
		
		// the small yellow connector marker beside the value
		DefaultGraphCell pcGreedAttr = new DefaultGraphCell();
		
		GraphConstants.setBackground(pcGreedAttr.getAttributes(), Color.yellow);
		GraphConstants.setOpaque(pcGreedAttr.getAttributes(), true);
		GraphConstants.setBorderColor(pcGreedAttr.getAttributes(), Color.black);
		
		GreedPort own_prt = new GreedPort(ppc, p, rhs);
		setPort(own_prt);
		if (rhs) {
			GraphConstants.setBounds(pcGreedAttr.getAttributes(), new Rectangle2D.Double(-6,
					textBounds.getY(), 6, 12.0 + 3.0));
			
			GraphConstants.setOffset(own_prt.getAttributes(), new Point(0,500));
			
			
			add(own_prt);
		} else {
			// The marker's x is the larger of text width and panel extension: text 120 wide with
			// extension 205 puts it at x=205, aligning the markers of all values in one group.
			GraphConstants.setBounds(
					pcGreedAttr.getAttributes(),
					new Rectangle2D.Double(Math.max(textBounds.getWidth(), panel_extension), textBounds
					.getY(), 6D,15D));
			
			// JGraph port offsets count in thousandths of the cell size, so (1000,500) is
			// mid-height on the right edge and (0,500) is mid-height on the left.
			GraphConstants.setOffset(own_prt.getAttributes(), new Point(1000,500));
			
			add(own_prt);
			
		}
		
		if (DEBUG) {
			Rectangle2D figvalbounds = (Rectangle2D) GraphConstants.getBounds(getAttributes());
			logger.debug("Figvalue.init..........textfig bounds =" + textBounds.getX() + ","
					+ textBounds.getY() + "," + textBounds.getWidth() + ","
					+ textBounds.getHeight() + " this=" + this);
			logger.debug("Figvalue.init..........this (FigValue) bounds =" + figvalbounds.getX()
					+ "," + figvalbounds.getY() + "," + figvalbounds.getWidth() + ","
					+ figvalbounds.getHeight() + " this=" + this);
		}
		
		add(textFig);
		add(pcGreedAttr);
	}
	
	/**
	 * set the color explicitly
	 */
	public void setColor(Color col) {
		if (DEBUG)
			logger.debug("Figvalue.setColor.........now called to set color =" + col);
		this.color = col;
		GraphConstants.setBackground(base.getAttributes(), col);
	}
	
	public Value getMyValue() {
		return myValue;
	}
	
	public String getToolTipText() {
		// Shows the raw value followed by a space, without the bullet prefix used in the label.
		return myValue.getValue() + " ";
	}
}
