package org.torravel.protean.rules.figs;

import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import org.torravel.protean.PrGlobals;
import org.torravel.protean.rules.GreedView;
import org.torravel.protean.rules.model.Constants;
import org.torravel.protean.rules.model.Expression;

/*
 * Class denoting an operator image to add to a greed graph
 */

public class FigToAdd extends GenericFg {

	private int type; // the type of operator represented by this image
	JGoPort leftPrt = new JGoPort(new Rectangle(8, 34));
	JGoPort rightPort = new JGoPort(new Rectangle(8, 34));
	private JGoObject displayObj; // either a JGoImage (for +,-,etc) or a JGoText (for numerical values); determined
								  // by the type param
	private boolean equalExpressionShortCut; // true if this operator is AND, OR or XOR
	private JGoText numFig; // the text object in case this is a numerical node
	private String ownerNodeId; // the id of the expression node that this operator represents in the rule tree

	/**
	 * ownerNodeId can be replaced later through setOwnerId or setOwnerNodeId, which both write the
	 * same field.
	 */
	public FigToAdd(int type, String ownerNodeId) {
		super();
		this.ownerNodeId = ownerNodeId;
		setDirty(true);
		setDraggable(true);
		setSelectable(true);
		setResizable(false);
		setGrabChildSelection(true);
		setGenericType(GenericFg.TYPE_OPERATOR);
		leftPrt.setStyle(0);
		rightPort.setStyle(0);

		leftPrt.setDraggable(false);
		leftPrt.setSelectable(false);
		leftPrt.setResizable(false);

		rightPort.setDraggable(false);
		rightPort.setSelectable(false);
		rightPort.setResizable(false);

		this.type = type;
		// Computed once from type, which has no setter, so it cannot go stale.
		equalExpressionShortCut = equalExprShortCut();

		// type 0 is a numerical node, shown as editable text; any other type is shown as an image
		if (type != 0) {
			displayObj = new JGoImage(new Rectangle(30, 30));
			try {
				// The image is a ".gif" named after the operator's string form, resolved against
				// PrGlobals.baseUrl. A malformed URL is only printed, and the image stays empty.
				String name = Expression.operatorAsStr(type, true);
				String imagePath = "../../../images/" + name + ".gif";

				((JGoImage) displayObj).loadImage(new URL(PrGlobals.baseUrl, imagePath), true);
			} catch (MalformedURLException ex) {
				ex.printStackTrace();
			}
		} else {
			// Eight spaces give the empty number box its width. The box must hold a numeral before
			// number() is read.
			numFig = new JGoText("        ");
			numFig.setSize(16, 12);
			numFig.setEditable(true);
			numFig.setBold(true);
			numFig.setResizable(false);
			numFig.setAlignment(1);
			numFig.setEditOnSingleClick(true);
			numFig.setBkColor(new Color(45, 169, 231));
			numFig.setTextColor(Color.white);
			numFig.setSelectable(false);
			numFig.setClipping(true);
			numFig.set2DScale(true);
			numFig.setEditOnSingleClick(true);
			displayObj = numFig;
		}

		displayObj.setDraggable(false);
		displayObj.setSelectable(false);
		displayObj.setResizable(false);
		addObjectAtTail(displayObj);

		leftPrt.setSpotLocation(8, displayObj, 8);
		rightPort.setSpotLocation(4, displayObj, 4);

		addObjectAtTail(leftPrt);
		addObjectAtTail(rightPort);
		// The right port may only start links and the left port may only end them.
		rightPort.setFromSpot(4);
		rightPort.setValidDestination(false);
		leftPrt.setToSpot(8);
		leftPrt.setValidSource(false);

	}

	public int getType() {
		return type;
	}

	/**
	 * Selection changes are reported to the rule frame so it can track the selected figure.
	 */
	protected void gainedSelection(JGoSelection selection) {
		super.gainedSelection(selection);
		PrGlobals.myRuleFrame.figSelected(this);
	}

	protected void lostSelection(JGoSelection selection) {
		super.lostSelection(selection);
		PrGlobals.myRuleFrame.figUnselected();
	}

	public JGoObject getDisplayObj() {
		return displayObj;
	}

	public JGoPort getLeftPrt() {
		return leftPrt;
	}

	public JGoPort getRightPort() {
		return rightPort;
	}

	public void removePorts() {
		removeObject(rightPort);
		removeObject(leftPrt);
	}

	public boolean equalExprShortCut() {
		if (type == Constants.OPERATOR_TYPE_AND || type == Constants.OPERATOR_TYPE_OR || type == Constants.OPERATOR_TYPE_XOR)
			return true;
		else
			return false;
	}

	public boolean isEqualExpressionShortCut() {
		return equalExpressionShortCut;
	}

	public String getOwnerNodeId() {
		return ownerNodeId;
	}

	public void setOwnerId(String ownerKcId) {
		ownerNodeId = ownerKcId;
	}

	public String getOwnerId() {
		return ownerNodeId;
	}

	// if this is a number node, return its value; otherwise return 0
	public float number() {

		if (numFig != null) // means that this is a number node
		{
			// Non-numeric text, including the initial blank text, makes the Float constructor
			// throw NumberFormatException.
			return new Float(numFig.getText()).floatValue();
		} else
			return 0;
	}

	public void numberSet(float aNumber) {
		// Only valid on number nodes, because numFig is null on operator nodes.
		numFig.setText(new Float(aNumber).toString());
	}

	public void startEdit(GreedView view, Point clickPoint) {
		if (numFig != null) {
			numFig.doStartEdit(view, clickPoint);
		}
	}

	public boolean doMouseDblClick(int modifiers, Point dc, Point vc, JGoView view) {
		if (numFig != null) {
			// Editing starts first, and the click still goes on to the default handling.
			numFig.doStartEdit(view, vc);
		}

		return super.doMouseDblClick(modifiers, dc, vc, view);
	}

	public void setOwnerNodeId(String ownerNodeId) {
		this.ownerNodeId = ownerNodeId;
	}

}
