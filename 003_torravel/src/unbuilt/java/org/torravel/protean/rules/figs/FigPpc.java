package org.torravel.protean.rules.figs;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoDrawable;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoRoundRect;
import com.nwoods.jgo.JGoText;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.proteus.Value;

/**
 * A class that represents the image for input PPCs to the rules system
 *
 */
public class FigPpc extends InferFig {

	Vector ports = new Vector();
	JGoArea valGrp;
	protected JGoDrawable figBase; // either a rectangle or a roundrect
	protected String ToolTipText;
	protected JGoText figLabel; // text figure of the name of the PPC, as seen by the user
	private double displayOrder; // the order in which the image of this PPC is displayed on the screen
	private boolean positionAcquiredFromDatabase; // true if the position of the image was acquired from the database
	private Vector valFigs = new Vector(); // the images of the permissible values
	private boolean trigger; //indicates whether this ppc is a trigger or not. triggering ppcs are outlined in a thick red line

	// initializes a FigPpc with the given ppc
	// if rhs is true, the ppc has a port beside it (since it's on the right-hand-side).
	// otherwise, it displays the values of the ppc underneath it, since it is on the left-hand-side
	public FigPpc(Control_PPC ppc, boolean rhs) {
		// rhs is set first because turnOff, called later, only disables the port when rhs is true.
		setRhs(rhs);
		// The owner must be set before setName below, which reads the owner's name.
		setOwnerPPC(ppc);
		setGenericType(TYPE_PPC);
		setGrabChildSelection(true);

		// A null PPC type makes the equals checks below throw NullPointerException.
		String ppcType = ppc.getPPC_Type();
		// create the label for the figure
		figLabel = new JGoText();
		figLabel.setFaceName("Helvetica");
		figLabel.setFontSize(12);
		figLabel.setResizable(false);
		figLabel.setBold(true);
		figLabel.setSelectable(false);
		figLabel.setTransparent(true);
		figLabel.setEditOnSingleClick(true);

		// figLabel must already exist here, since setName writes its text.
		setName(getOwnerPPC().getName());

		// a LUMP gets a rounded rectangle, a LUME a white rectangle, anything else a green rectangle
		if (ppcType.equals("LUMP")) {
			figBase = new JGoRoundRect(myRect(), new Dimension(25, 25));
			figBase.setBrush(JGoBrush.make(65535, new Color(252, 228, 176)));
		} else if (ppcType.equals("LUME")) {
			figBase = new JGoRectangle(myRect());
			figBase.setBrush(JGoBrush.make(65535, Color.WHITE));
		} else {
			figBase = new JGoRectangle(myRect());
			figBase.setBrush(JGoBrush.make(65535, new Color(214, 244, 216)));
			figLabel.setTextColor(new Color(64, 114, 10));
		}

		figBase.setSelectable(false);
		setResizable(false);

		// figBase is added before figLabel so the label draws over the base.
		addObjectAtTail(figBase);
		addObjectAtTail(figLabel);

		// if not rhs, add the permissible values
		if (!rhs) {
			// addValues reads figBase's location, so figBase must be created first.
			addValues();
			
		} else {
			// Only rhs figures get a port on the PPC itself. Its value is null because it stands
			// for the whole PPC, not one value.
			GreedPort port = new GreedPort(ppc, null, rhs);
			setPort(port);
			port.setSpotLocation(4, figBase, 8);
			setDraggable(true);
			setSelectable(true);

			addObjectAtTail(port);
			
			// turnOff needs the port set above. The rhs figure starts out refusing incoming links
			// until turnOn is called.
			turnOff();
		}

		// Stretches the base to the area's final bounds, so it also covers any value list added
		// below it.
		figBase.setSize(getSize());
		figBase.setBoundingRect(getBoundingRect());
	}

	// adds the image for the permissible values
	public void addValues() {

		// The label is pinned to the base's location before the values are stacked beneath it.
		Point pt = figBase.getLocation();
		figLabel.setLocation(pt);
		valGrp = new JGoArea();
		valGrp.setSelectable(false);

		JGoRectangle valBase = new JGoRectangle();
		valBase.setBrush(JGoBrush.make(65535, Color.lightGray));
		valBase.setSelectable(false);

		// valBase is added before valGrp so it sits behind the values.
		addObjectAtTail(valBase);

		FigValue val;
		FigValue prevVal = null;

		Control_PPC ownerPPC = getOwnerPPC();
		if (ownerPPC.getValueType().equals("String")) {

			Vector ppcValues = ownerPPC.getPermissibleValues();
			// A null or empty list adds no value figures.
			if (ppcValues != null && !ppcValues.isEmpty()) {

				Iterator itr = ppcValues.iterator();
				while (itr.hasNext()) {
					Value aVal = (Value) itr.next();
					val = new FigValue(ownerPPC, aVal, false);

					// Each value is anchored to the previous one and then shifted 14 down. The
					// first sits at (2, 14), just under the label row.
					if (prevVal != null) {
						val.setSpotLocation(1, prevVal, 7);
						val.setLocationOffset(val.getLocation(), new Point(0, 14));
					} else {
						val.setLocation(2, 14);
					}
					valGrp.addObjectAtTail(val);
					// Only String values' ports are collected in ports. Boolean and numeric values
					// add none.
					ports.addElement(val.getPort());
					val.setSelectable(false);
					val.setDraggable(false);
					valFigs.add(val);
					prevVal = val;

				}
			}
		} else if (ownerPPC.getValueType().equals("boolean")) {
			// A boolean PPC always shows exactly two values, true above false.
			val = new FigValue(ownerPPC, Value.BOOL_TRUE(), false);
			
			val.setLocation(2, 14);
			valGrp.addObjectAtTail(val);
			valFigs.add(val);
			FigValue val2 = new FigValue(ownerPPC, Value.BOOL_FALSE(), false);
			val2.setSpotLocation(1, val, 7);
			val2.setLocationOffset(val2.getLocation(), new Point(0, 14));
			valGrp.addObjectAtTail(val2);
			valFigs.add(val2);

		} else {

			// Any other value type shows a single placeholder value of 0.
			val = new FigValue(ownerPPC, Value.NUM(new Long(0)), false);
			val.setLocation(2, 14);
			valGrp.addObjectAtTail(val);
			valFigs.add(val);

		}

		valBase.setBoundingRect(valGrp.getBoundingRect());
		// Widens the band by 4 and shifts it 2 left, for a 2-pixel margin on each side. A group
		// 192 wide gives a band 196 wide.
		valBase.setWidth(valBase.getWidth() + 4);
		valBase.setLocationOffset(valBase.getLocation(), new Point(-2, 0));

		addObjectAtTail(valGrp);

	}

	public void setToolTipText(String tip) {
		ToolTipText = tip;
	}

	public String getToolTipText() {
		// Null, an empty tip or the literal text "null" count as no tip: the status bar is cleared
		// and null is returned. Any other tip is also passed to PrGlobals.setText.
		if (ToolTipText == null || ToolTipText.equals("") || ToolTipText.equals("null")) {
			PrGlobals.myRuleFrame.getStatusBar().setText("");
			return null;
		}

		PrGlobals.setText(ToolTipText);
		return ToolTipText;
	}

	public void setName(String name) {
		// The two leading spaces pad the name away from the base's left edge.
		figLabel.setText("  " + name);
	}

	public JGoText getFigLabel() {
		return figLabel;
	}

	public JGoDrawable getFigBase() {
		return figBase;
	}

	public void setFigBase(JGoDrawable newFigBase) {
		figBase = newFigBase;
	}

	public void setFigLabel(JGoText newFigLabel) {
		figLabel = newFigLabel;
	}

	public void started() {
	}

	public void finished() {
	}

	public void put(Vector parts) {
	}

	/**
	 * Method to set the display order
	 * 
	 * @param newDisplayOrder
	 *            displayOrder field is set to newDisplayOrder.
	 */
	public void setDisplayOrder(double newDisplayOrder) {
		displayOrder = newDisplayOrder;
	}

	/**
	 * Method to get display order
	 * 
	 * @return displayOrder field
	 */
	public double getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * Compares two ppc figures according to their display orders
	 */
	public int compareTo(Object o) {
		// Sorts ascending by display order. A NaN on either side yields 1, and a non-FigPpc
		// argument throws ClassCastException.
		double thisOrder = getDisplayOrder();
		double otherOrder = ((FigPpc) o).getDisplayOrder();
		if (thisOrder == otherOrder)
			return 0;
		if (thisOrder < otherOrder)
			return -1;
		return 1;
	}

	/**
	 * Method to set whether the position of this FigPpc was acquired from the database
	 * 
	 * @param newPositionAcquiredFromDatabase
	 *            positionAcquiredFromDatabase field is set to newPositionAcquiredFromDatabase.
	 */
	public void setPositionAcquiredFromDatabase(boolean newPositionAcquiredFromDatabase) {
		positionAcquiredFromDatabase = newPositionAcquiredFromDatabase;
	}

	/**
	 * Method to get whether the position of this FigPpc was acquired from the database
	 * 
	 * @return positionAcquiredFromDatabase field
	 */
	public boolean isPositionAcquiredFromDatabase() {
		return positionAcquiredFromDatabase;
	}

	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	Vector getPorts() {
		return ports;
	}

	public Vector getValFigs() {
		return valFigs;
	}

	private Rectangle myRect() {
		// Builds a new rectangle on each call, so figures never share one instance.
		Rectangle rect = new Rectangle(0, 0, 170, 22);

		return rect;
	}

	public boolean isTrigger() {
		return trigger;
	}

	public void toggleTrigger() {
		// Trigger state applies only to lhs figures. On rhs figures this does nothing.
		if (isRhs())
			return;

		setTrigger( !trigger);
	}

	public void setTrigger(boolean trigger) {

		if (isRhs())
			return;
		
		this.trigger = trigger;
		
		// Triggers get a 5-pixel red outline, all others a 1-pixel black one.
		if (trigger)
			figBase.setPen(new JGoPen(65535, 5, Color.red));
		else
			figBase.setPen(new JGoPen(65535, 1, Color.black));

	}

}
