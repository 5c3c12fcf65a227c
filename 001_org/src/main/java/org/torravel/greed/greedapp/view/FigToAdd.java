package org.torravel.greed.greedapp.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.torravel.greed.greedapp.GreedView;
import org.torravel.greed.model.Expression;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;

/**
 * A symbol in an expression, either an operator icon or an editable value, with a left and a right
 * port.
 */
public class FigToAdd extends GenericFg {
	private int type;

	DefaultPort leftPrt = new DefaultPort();

	DefaultPort rightPort = new DefaultPort();

	/**
	 * Some of the symbols serve as short-cuts for expressions
	 */
	private boolean equalExpressionShortCut; 

	/**
	 * Whether this figure holds an editable value (number, date, ...) rather than an operator
	 */
	private boolean numFig;

	/**
	 * The id of the owner figure (operator, number, expression)
	 * 
	 */
	private String ownerNodeId;

	boolean validDestination = true;

	boolean validSource = true;

	/**
	 * the type will be assigned and the given value set
	 */
	public FigToAdd(int type, String ownerNodeId, String numberValue) {
		this(type, ownerNodeId);
		// Runs after the full setup, so this value is written into the attribute map last.
		GraphConstants.setValue(this.getAttributes(),numberValue);
	}

	/**
	 * the type (operators, numbers) will be assigned
	 */
	public FigToAdd(int type, String ownerNodeId) {

		this.ownerNodeId = ownerNodeId;
		setDirty(true);
		AttributeMap map2 = this.getAttributes();
		setGenericType(GenericFg.TYPE_OPERATOR);
		this.type = type;

		// type must already be assigned, since equalExprShortCut reads it.
		equalExpressionShortCut = equalExprShortCut();

		if (type > 0) // not number symbol
		{
			initAttribs(map2, false);
			// TODO decide appropriate width and heigth for images
			GraphConstants.setBounds(map2, new Rectangle2D.Double(0, 0, 30, 30));
			String key = Expression.operatorAsStr(type, true).toLowerCase();
			try {
				// Looks for "/<lowercase operator name>.gif" beside Protean. If the resource is
				// missing, the null URL makes ImageIcon throw; this is caught and the figure has
				// no icon.
				ImageIcon icon = new ImageIcon(Protean.class.getResource("/" + key + ".gif"));
				icon.setDescription("FigToAdd Image");
				GraphConstants.setIcon(map2,icon);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// operators 21 and 22 carry an editable value
			if ((type == 21) || (type == 22)) {
				// Called again after the icon is set: it makes the figure blue, white-texted and
				// editable, and resets bounds, which the next line overrides to 30x50.
				initAttribs(map2, true);
				GraphConstants.setBounds(map2, new Rectangle2D.Double(0.0, 0, 30, 50));
				AttributeMap map1 = new AttributeMap();
				Map viewMap = new Hashtable();
				if (type == 21){ 
					
					// Type 21 starts at "1" and type 22 at "00.0|00.0". These defaults go through
					// the layout cache edit, so the frame's view must already exist.
					GraphConstants.setValue(map1, "1");
				}
				  else{
				      GraphConstants.setValue(map1, "00.0|00.0");
				  }
				  viewMap.put(this, map1);
			        PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().edit(viewMap, null, null, null);

			} 
		} else if (type == -1) // "0: number" type
		{
			numFig = true;
			initAttribs(map2, true);
		} else //regular numbers or bool constants
		{
			numFig = true;
			initAttribs(map2, true);
		}

		// Left port at the middle of the left edge, right port at the middle of the right edge, on
		// JGraph's 0..1000 offset scale.
		GraphConstants.setOffset(leftPrt.getAttributes(),new Point2D.Double(0,500));
		GraphConstants.setOffset(rightPort.getAttributes(),new Point2D.Double(1000,500));
		add(leftPrt);
		add(rightPort);
	}

	/**
	 * Initialise the attributes that are common to all the numbers or
	 * operators used in expressions
	 *
	 */
	private void initAttribs(AttributeMap cell, boolean opt) {
//		 Initialize typical attributes
		GraphConstants.setMoveable(cell,true);
		GraphConstants.setSelectable(cell,true);
		GraphConstants.setOpaque(cell,true);
		GraphConstants.setSizeable(cell,false);
		GraphConstants.setChildrenSelectable(cell,true);
		// A starting size only; autosize lets the cell grow to its text.
		GraphConstants.setBounds(cell,new Rectangle2D.Double(0,0,24,14));
		GraphConstants.setInset(cell,5);
		GraphConstants.setAutoSize(cell,true);
		GraphConstants.setFont(cell, new Font(Font.SANS_SERIF,Font.BOLD,12));
		GraphConstants.setSizeable(cell, false);
		GraphConstants.setHorizontalAlignment(cell, SwingConstants.CENTER);
		GraphConstants.setVerticalAlignment(cell, SwingConstants.CENTER);
		if (opt) {				//editable value figure
			GraphConstants.setBackground(cell, new Color(45, 169, 231));
			GraphConstants.setEditable(cell, true);
			GraphConstants.setForeground(cell, Color.white);
		} else {
			GraphConstants.setEditable(cell, false);
		}
	}

	/**
	 *
	 * @return symbol id
	 */
	public int getType() {
		return type;
	}

	public DefaultPort getLeftPrt() {
		return leftPrt;
	}

	public DefaultPort getRightPort() {
		return rightPort;
	}

	/**
	 * remove the ports from the symbol when done with it
	 *
	 */
	public void removePorts() {
		if (DEBUG)
			logger.debug("FigtoAdd.removePorts....");
		remove(rightPort);
		remove(leftPrt);
	}

	/**
	 * Set the property equalExpressionShortCut to true for those symbols
	 * representing short-cut expressions
	 *
	 */
	public boolean equalExprShortCut() {
		boolean flag = false;

		if ((type == 2) || (type == 1) || (type == 8)
				|| (type == 21)) {
			flag = true;
		}

		return flag;
	}

	public boolean isEqualExpressionShortCut() {
		return equalExpressionShortCut;
	}

	/**
	 *
	 * @return owner id
	 */
	public String getOwnerNodeId() {
		return ownerNodeId;
	}

	/**
	 * Set the owner ID
	 *
	 * @param ownerid
	 */
	public void setOwnerId(String ownerid) {
		this.ownerNodeId = ownerid;
	}

	public String getOwnerId() {
		return ownerNodeId;
	}

	public float number()
	{
		// Throws NumberFormatException when the text is not a number.
		return new Float(this.toString()).floatValue();
	}

	/**
	 * Value figures return a Date when the text parses as MM/dd/yyyy and the raw text otherwise;
	 * operator figures return the current time.
	 */
	public Object date() {
		if (numFig) //"0: number" type
		{
			try {
				SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yyyy");
				// Out-of-range months or days are rejected instead of rolled over.
				ft.setLenient(false);
				
				return ft.parse(this.toString());
			} catch (Exception e) {
				return this.toString();
			}
		} else {
			return new Date();
		}

	}

	public void numberSet(float newNumber) {
		// Stored as the float's text, so 3 becomes "3.0".
		GraphConstants.setValue(this.getAttributes(),newNumber+"");
	}

	public void dateSet(Object d) {
		SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yyyy");
		// Uses the pattern that date() parses, so the value reads back. d must be a Date or a
		// Number, or format throws.
		GraphConstants.setValue(this.getAttributes(),ft.format(d));
	}

	public void stringSet(String newValue) {
		GraphConstants.setValue(this.getAttributes(),newValue);
	}

	/**
	 * Prepare the figure for edit
	 *
	 */
	public void startEdit(GreedView view) {
		view.startEditingAtCell(this);

	}


	/**
	 * Set the owner node ID
	 *
	 * @param ownerNodeId
	 */
	public void setOwnerNodeId(String ownerNodeId) {
		this.ownerNodeId = ownerNodeId;
	}

	public void setValidDestination(boolean validDestination) {
		this.validDestination = validDestination;
	}

	public boolean isValidDestination() {
		return validDestination;
	}

	public void setValidSource(boolean validSource) {
		this.validSource = validSource;
	}

	public boolean isValidSource() {
		return validSource;
	}

	public boolean isDangling() {
		// A value figure with exactly one edge on its right port counts as connected. Otherwise
		// type 22 needs a right edge and one left edge, and the rest need a right edge and two
		// left edges.
		if (((type == 0) || (type == -1)) && (rightPort.getEdges().size() == 1)) {
			return false;
		}

		boolean isDangling = false;
		if (type == 22) {
			isDangling = !rightPort.edges().hasNext() || (leftPrt.getEdges().size() < 1);
		} else {
			isDangling = !rightPort.edges().hasNext() || (leftPrt.getEdges().size() < 2);
		}
		return isDangling;
	}

	@Override
	public void setUserObject(Object o) {
		String string = o.toString();
		
		// type 0 values are padded with spaces
		if(type==0){
			// "5" becomes "  5  ". o must not be null, since toString is called on it above.
			string = "  "+o+"  ";
		}
		
		super.setUserObject(string);
	}
}
