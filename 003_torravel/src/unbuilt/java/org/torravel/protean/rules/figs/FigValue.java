/*
 * Draws one value of a PPC as a gray box with a bullet-prefixed white label and a yellow
 * GreedPort, and tells the shared rule frame when it is selected. The constructor adds the box,
 * then the port, then the text, so the label is added last and draws over the box. FigPpc's
 * addValues builds these with rhs false and stacks them under the PPC label.
 */
package org.torravel.protean.rules.figs;

import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoText;

import java.awt.Color;

import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.proteus.Value;

/*
 *  value of a greed ppc
 */
public class FigValue extends InferFig {
	private Color color = Color.gray;
	JGoRectangle base = new JGoRectangle();
	private Value myValue;

	public FigValue(Control_PPC ownerPPC, Value myValue, boolean rhs) {
		super();
		setOwnerPPC(ownerPPC);
		setRhs(rhs);
		this.myValue = myValue;

		setGenericType(TYPE_VALUE);
		setResizable(false);

		setGrabChildSelection(true);

		JGoText textFig = new JGoText();

		// a string ppc without permissible values gets a blank label
		String valType = ownerPPC.getValueType();
		// When a string PPC has no permissible values, the label is only the bullet and padding,
		// not the value.
		if (valType.equals(Control_PPC.VALTYPE_STR)) {
			if (ownerPPC.getPermissibleValues().isEmpty())
				textFig.setText("\u2219         ");
			else
				textFig.setText("\u2219 " + myValue);

		} else {
			textFig.setText("\u2219 " + myValue);

		}

		textFig.setTextColor(Color.white);
		textFig.setFaceName("Helvetica");
		textFig.setFontSize(11);
		textFig.setResizable(false);
		textFig.setBold(true);
		textFig.setSelectable(false);
		textFig.setDraggable(false);
		textFig.setTransparent(true);
		textFig.setVisible(true);
		textFig.setAutoResize(true);

		base.setDraggable(false);
		base.setBrush(JGoBrush.make(65535, color));
		base.setPen(JGoPen.make(65535, 1, Color.BLACK));
		base.setResizable(false);

		if (rhs) {
			textFig.setSize(192, 14);
		} else {
			textFig.setSize(192, 14);
		}

		// The box copies the label's 192 by 14 size, so the gray fill spans the whole text.
		base.setSize(textFig.getSize());
		addObjectAtTail(base);

		GreedPort port = new GreedPort(ownerPPC, myValue, rhs);
		setPort(port);

		// On the right-hand side the figure can be dragged and selected and its port accepts
		// links; on the left-hand side the port sits on the other side of the box and only starts
		// links.
		if (rhs) {
			port.setSpotLocation(4, base, 8);
			setDraggable(true);
			setSelectable(true);

			addObjectAtTail(port);

		} else {
			port.setSpotLocation(8, base, 4);
			addObjectAtTail(port);
		}

		addObjectAtTail(textFig);
	}

	public void setColor(Color color) {
		this.color = color;
		base.setBrush(JGoBrush.make(65535, color));

	}

	public Value getMyValue() {
		return myValue;
	}

	protected void gainedSelection(JGoSelection selection) {
		super.gainedSelection(selection);
		PrGlobals.myRuleFrame.figSelected(this);

	}

	protected void lostSelection(JGoSelection selection) {
		super.lostSelection(selection);
		PrGlobals.myRuleFrame.figUnselected();

	}

	/**
	 * The tooltip is the wrapped value as text via String.valueOf, so a null inner value shows as
	 * "null".
	 */
	public String getToolTipText() {
		return String.valueOf(myValue.getValue());
	}
}
