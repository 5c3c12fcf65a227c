package org.torravel.protean.rules;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoGridView;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoText;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Util;
import org.torravel.protean.rules.figs.FigPpc;
import org.torravel.protean.rules.figs.FigToAdd;
import org.torravel.protean.rules.figs.FigValue;
import org.torravel.protean.rules.figs.GenericFg;
import org.torravel.protean.rules.figs.GreedLink;
import org.torravel.protean.rules.figs.GreedPort;
import org.torravel.protean.rules.figs.InferFig;
import org.torravel.protean.rules.model.ActionRule;
import org.torravel.protean.rules.model.Atom;
import org.torravel.protean.rules.model.Constants;
import org.torravel.protean.rules.model.Expression;
import org.torravel.protean.rules.model.Inference;
import org.torravel.protean.rules.model.Rule;
import org.torravel.protean.rules.model.SaveableTreeNode;
import org.torravel.proteus.Value;

/**
 * GreedView GridView for display of objects representing rules and their components.
 * GreedFrame owns an instance of this class.
 * 
 */
public class GreedView extends JGoGridView {
	/**
	 * Rule frame associated with this view
	 */
	GreedFrame frame;

	/**
	 * @see com.nwoods.jgo.JGoView#getPrintPageRect(Graphics2D, PageFormat)
	 */
	public Rectangle2D.Double getPrintPageRect(Graphics2D g2, PageFormat pf) {
		// The 20 units taken off the height leave room for the page number that printDecoration
		// draws 10 units above the bottom of the imageable area.
		return new Rectangle2D.Double(
			pf.getImageableX(),
			pf.getImageableY(),
			pf.getImageableWidth(),
			pf.getImageableHeight() - 20);
	}

	/**
	 * @see com.nwoods.jgo.JGoView#getPrintScale(Graphics2D, PageFormat)
	 */
	public double getPrintScale(Graphics2D g2, PageFormat pf) {
		// Printing uses the current zoom of the view, so a page holds what fits at that scale.
		return getScale();
	}

	public boolean isDropFlavorAcceptable(DropTargetDragEvent e) {
		return true;
	}

	/**
	 * The KnowledgeComponent owning the port from which a link is being dragged
	 */
	private Control_PPC ownerPPCOfdraggingFromPort;

	/**
	 * Returns the KnowledgeComponent owning the port from which a link is being dragged
	 * @return Control_PPC
	 */
	public Control_PPC getOwnerKcOfdraggingFromPort() {
		return ownerPPCOfdraggingFromPort;
	}

	/**
	 * @see com.nwoods.jgo.JGoView#printDecoration(Graphics2D, PageFormat, int,
	 *      int)
	 */
	public void printDecoration(Graphics2D g2, PageFormat pf, int hpnum, int vpnum) {
		// The page label is column then row, e.g. hpnum 2 and vpnum 3 print as "2, 3".
		super.printDecoration(g2, pf, hpnum, vpnum);
		// draw a page number at the bottom center
		String msg = Integer.toString(hpnum);
		msg += ", ";
		msg += Integer.toString(vpnum);
		// Paint and font are saved here and restored at the end so later drawing on the same
		// Graphics2D is unaffected.
		Paint oldpaint = g2.getPaint();
		g2.setPaint(Color.black);
		Font oldfont = g2.getFont();
		g2.setFont(new Font(JGoText.getDefaultFontFaceName(), Font.PLAIN, 10));
		g2.drawString(msg, (int) (pf.getImageableX() + pf.getImageableWidth() / 2),
			(int) (pf.getImageableY() + pf.getImageableHeight() - 10));
		g2.setPaint(oldpaint);
		g2.setFont(oldfont);
	}

	/**
	 * @see com.nwoods.jgo.JGoView#newLink(JGoPort, JGoPort)
	 */
	public void newLink(JGoPort from, JGoPort to) {
		// The shift state is read before super.newLink, and it only marks a link negative when the
		// link starts on a FigValue.
		myShiftDown = isShiftPressed();
		boolean lastCreatedLinkisNegative;
		if (myShiftDown) {
			lastCreatedLinkisNegative = true;
		} else {
			lastCreatedLinkisNegative = false;
		}

		// an action rule cannot be created until a trigger has been identified
		if (frame.getRuleType() == Constants.RULE_TYPE_ACTION && Util.nullOrEmpty(frame.getTriggerKcId())) {
			System.err.println("must have a trigger kc identified for a rule to be created");
			return;
		}

		super.newLink(from, to);
		// we need to remove the link JGo created and replace it with
		//our own so we have consistant
		//link paths of GreedLinks
		//(JGo selects paths for links which are context dependent
		//and hence the path is inconsistant and not recreatable)

		JGoLink ourlnk = null;
		GreedLink theLink = null;
		JGoDocument doc = getDocument();
		// Finds the link JGo just made by matching its destination port; the first link from this
		// port to that port is the one replaced.
		for (JGoListPosition aPos = from.getFirstLinkPos(); aPos != null; aPos = from.getNextLinkPos(aPos)) {
			JGoLink lnk = from.getLinkAtPos(aPos);
			if (lnk.getToPort().equals(to)) {
				ourlnk = lnk;
				break;
			}
		}
		doc.removeObject(ourlnk);
		theLink = new GreedLink(from, to, false);
		//turn off the port so multiple links cannot be dropped into it
		if (to instanceof GreedPort) {
			// Only links into a GreedPort switch off the RHS inference figs, so one inference
			// stays the target of the rule; reLink turns them back on.
			portsConnectable(false);
		}

		doc.addObjectAtTail(theLink);

		// a link drawn from a value figure with shift held is a negative link

		JGoArea prnt = from.getParent();
		if (prnt instanceof FigValue && lastCreatedLinkisNegative) {
			theLink.setNegative(true);
		} else {
			theLink.setNegative(false);
		}
		//- create rule from the model
		this.ruleCreate();
		// The shift flags are cleared so the next link is not negative unless shift is held again.
		setShiftPressed(false);
		myShiftDown = false;
	}

	/**
	 *  Turns on or off the ports of the RHS Inference Figs.
	 * If portsConnectable = true then the ports to which the Inference Fig attaches are turned on
	 * and the ports can be connected to. If portsConnectable is false they are turned off, only 
	 * allowing one connection.
	 * @param portsConnectable (boolean)
	 */
	private void portsConnectable(boolean portsConnectable) {
		JGoDocument doc = getDocument();
		for (JGoListPosition aPos1 = getDocument().getFirstObjectPos();
			aPos1 != null;
			aPos1 = doc.getNextObjectPos(aPos1)) {
			JGoObject ob = getDocument().getObjectAtPos(aPos1);
			if (ob instanceof InferFig) {
				InferFig ifig = (InferFig) ob;
				if (ifig.isRhs()) {
					if (portsConnectable)
						ifig.turnOn();
					else
						ifig.turnOff();
				}
			}
		}
	}
	/**
	 * @see com.nwoods.jgo.JGoView#moveSelection(JGoSelection, int, int, int,
	 *      int)
	 */
	public void moveSelection(JGoSelection sel, int modifiers, int offsetx, int offsety, int event) {
		// A zero move returns early so figures are not marked dirty when nothing moved.
		if (offsetx == 0 && offsety == 0)
			return;
		JGoListPosition pos = sel.getFirstObjectPos();
		while (pos != null) {
			JGoObject obj = sel.getObjectAtPos(pos);
			// The position is advanced before the object is changed.
			pos = sel.getNextObjectPos(pos);
			if (obj.isDraggable() && (obj.getLayer() == null || obj.getLayer().isModifiable())) {
				int left = obj.getLeft();
				int top = obj.getTop();
				// Dirty figures are the ones dirtyFigs returns, so a moved figure has its new
				// location picked up there.
				obj.setBoundingRect(left + offsetx, top + offsety, obj.getWidth(), obj.getHeight());
				// if this is a figure that we have moved we need to set the dirty flag
				// (set the location of the object)
				if (obj instanceof GenericFg) {
					((GenericFg) obj).setDirty(true);
				}
			}
		}
	}

	/**
	 * Returns Vector of dirty figs
	 * @return Vector
	 */
	public Vector dirtyFigs() {
		Vector dirtyFgs = new Vector();
		JGoDocument doc = getDocument();
		for (JGoListPosition aPos = doc.getFirstObjectPos();
			aPos != null;
			aPos = doc.getNextObjectPos(aPos)) {
			JGoObject ob = doc.getObjectAtPos(aPos);
			if (ob instanceof GenericFg) {
				if (((GenericFg) ob).isDirty()) {
					dirtyFgs.add(ob);
				}
			}
		}
		return dirtyFgs;
	}

	/**
	 * Method completeDrop - called when a drop is completed, after a drop or when a 
	 * drag is stopped.
	 * @see com.nwoods.jgo.JGoView#completeDrop(DropTargetDropEvent, boolean)
	 */
	public void completeDrop(DropTargetDropEvent e, boolean success) {
		super.completeDrop(e, success);
		//tell the frame the drag has stopped
		frame.dragStopped(e);
	}

	/**
	 * @see JGoView#startNewLink(JGoPort, Point)
	 */
	public boolean startNewLink(JGoPort port, Point dc) {
		//-- we need to record the owner kc of the port from which
		//we started this link
		if (port instanceof GreedPort) {
			GreedPort prt = (GreedPort) port;
			// Only GreedPort drags record an owner; for other ports the field keeps its earlier
			// value.
			this.ownerPPCOfdraggingFromPort = prt.getOwner();
			//-- tell the frame a link is being dragged
			frame.setDraggingLink(true);
		}
		return super.startNewLink(port, dc);
	}

	/**
	 * Whether shift was held while the last link was created (flags a negative link)
	 */
	boolean myShiftDown = false;

	/**
	 * Arrow keys nudge a selected operator fig, delete removes it; a selected link is removed.
	 * @see com.nwoods.jgo.JGoView#onKeyEvent(java.awt.event.KeyEvent)
	 */
	public void onKeyEvent(KeyEvent evt) {
		// The default key handling runs first; arrow keys then move the operator fig by one unit.
		super.onKeyEvent(evt);
		int t = evt.getKeyCode();
		JGoObject obj = getSelection().getPrimarySelection();
		if (obj instanceof FigToAdd) {
			FigToAdd fg = (FigToAdd) getSelection().getPrimarySelection();
			if (t == KeyEvent.VK_DOWN) {
				fg.setLocation(fg.getLeft(), fg.getTop() + 1);
			} else if (t == KeyEvent.VK_UP) {
				fg.setLocation(fg.getLeft(), fg.getTop() - 1);
			} else if (t == KeyEvent.VK_LEFT) {
				fg.setLocation(fg.getLeft() - 1, fg.getTop());
			} else if (t == KeyEvent.VK_RIGHT) {
				fg.setLocation(fg.getLeft() + 1, fg.getTop());
			} else if (t == 127) {
				delete(fg);
			}
		} else if (getSelection().getPrimarySelection() instanceof GreedLink) {
			//we are dealing with an attempt to remove a link
			delete(obj);
		}
	}
	private void delete(JGoObject fg) {
		// remove it from the document, then rebuild the rule
		getDocument().removeObject(fg);
		// The rule is rebuilt after removal; translate is also called here because ruleCreate
		// returns without translating when no inference is linked.
		ruleCreate();
		frame.translate();
	}

	/**
	 * Constructor for GreedView.
	 */
	public GreedView(GreedFrame frame) {
		this.frame = frame;
		// Ports within 10 units of the pointer attract a dragged link end.
		setDefaultPortGravity(10);
		setPrimarySelectionColor(Color.gray);
	}

	/**
	 * Protean dragging (creation of links) is stricter than JGo. This function determines
	 * whether a link can exist between two ports.
	 * @see com.nwoods.jgo.JGoView#validLink(JGoPort, JGoPort)
	 */
	public boolean validLink(JGoPort from, JGoPort to) {
		{
			if (to.isValidDestination() && (!(to.equals(from)))) {
				// Ports that are not GreedPorts accept a link unless this source port already has
				// one to them, so two figures are joined at most once.
				if (!(to instanceof GreedPort)) {
					// we can have at most 1 link between two fig`s
					for (JGoListPosition aPos = from.getFirstLinkPos();
						aPos != null;
						aPos = from.getNextLinkPos(aPos)) {
						JGoLink lnk = from.getLinkAtPos(aPos);
						if (lnk.getToPort().equals(to)) {
							return false;
						}
					}
					return true;
				} else
					// a linked RHS port accepts no further links unless its owner is numeric
					if (!(((GreedPort) to).isRhs()) || (((GreedPort) to).getNumLinks() == 0)
						|| ((GreedPort) to).getOwner().isNumeric()) {
						return true;
					}
			}
		}
		return false;
	}

	private String createlhsOrPart(JGoArea aFig, boolean user) {
		String rulepartUser = "";
		String rulepart = "";
		if (!(aFig instanceof FigToAdd)) {
			// we have a link to a condition, or atom`
			// add the part as per normal to the rule
			rulepartUser = createConditionRulePart((FigValue) aFig, true);
			// Anything that is not a FigToAdd is cast to FigValue here.
			rulepart = createConditionRulePart((FigValue) aFig, false);
		} else {
			// we have a link to an operator
			// get the operator associated with the link - find the type of the operator
			FigToAdd oFig = (FigToAdd) aFig;
			rulepartUser = createOpeatorPart(oFig, true);
			rulepart = createOpeatorPart(oFig, false);
		}
		if (user)
			return rulepartUser;
		else
			return "(" + rulepart + ")";
	}

	private String createOpeatorPart(FigToAdd aFig, boolean user) {
		String rulepartUser = "";
		String rulepart = "";
		JGoPort lPort = aFig.getLeftPrt();
		// run through the links in this port looking for backward links (previous sections of the rule)
		// forget about forward links, we will get them when we reach them (as we recurse through backwards
		for (JGoListPosition lnkPos = lPort.getFirstLinkPos(); lnkPos != null;) {
			JGoLink lnk = lPort.getLinkAtPos(lnkPos);
			JGoPort frmPrt = lnk.getFromPort();
			JGoArea parent = frmPrt.getParent();
			if (parent instanceof FigToAdd) {
				// we have an operator to the left
				// 	add the operator connected to the left to the rule (recurse)
				//	bracketed in the code part only
				rulepartUser = rulepartUser + createOpeatorPart((FigToAdd) parent, true);
				// A nested operator is bracketed in the code form only, so precedence is kept in
				// code while the user text stays flat.
				rulepart = rulepart + "(" + createOpeatorPart((FigToAdd) parent, false) + ")";
			} else {
				// we have a link to a condition, or atom`
				// add the part as per normal to the rule
				rulepartUser = rulepartUser + createConditionRulePart((FigValue) parent, true);
				rulepart = rulepart + createConditionRulePart((FigValue) parent, false);
			}
			lnkPos = lPort.getNextLinkPos(lnkPos);

			//ensure the we do not perform operation if there are no more ops
			// - for example, we have an and to nowhere that has nothing to the left
			// of it. The above code has created the conditions and values to the left.
			String opUser = "";
			String op = "";
			if (aFig.getType() == Constants.OPERATOR_TYPE_AND) {
				opUser = "AND";
				op = " && ";
			} else if (aFig.getType() == Constants.OPERATOR_TYPE_OR) {
				opUser = "OR";
				op = " || ";
			}

			// fonts are adjusted for users view of the rule
			opUser = "<BR>\t<b><FONT color=#ffff00><FONT style=\"BACKGROUND-COLOR: #000000\"> " + opUser + " </FONT></b><br>";

			// only add the op if there are more conditions/values to the left are linked
			if (lnkPos != null) {
				rulepartUser = rulepartUser + opUser;
				rulepart = rulepart + op;
			}

		}
		if (user)
			return rulepartUser;
		else
			return rulepart;
	}

	private String createConditionRulePart(FigValue condition, boolean user) {
		String rulepartUser = "";
		String rulepart = "";
		// Every value fig used in the rule text is coloured blue as a side effect.
		condition.setColor(Color.BLUE);
		rulepartUser = "\t" + condition.getMyValue().getName() + " = " + condition.getMyValue().toString();
		// For a value fig whose value prints as red, the user form is a tab then the name, " =
		// red", and the code form is the stripped name followed by .equals("red"), all in
		// brackets.
		rulepart = 
			"(" + 
			Util.stripJunk(condition.getMyValue().getName())
			+ ".equals(\"" + condition.getMyValue()
			+ "\"))";
		if (user)
			return rulepartUser;
		else
			return rulepart;
	}
	/**
	 * @see com.nwoods.jgo.JGoView#reLink(JGoLink, JGoPort, JGoPort)
	 */
	public void reLink(JGoLink link, JGoPort from, JGoPort to) {
		super.reLink(link, from, to);
		JGoDocument doc = getDocument();
		for (JGoListPosition aPos = this.getDocument().getFirstObjectPos();
			aPos != null;
			aPos = doc.getNextObjectPos(aPos)) {
			JGoObject ob = doc.getObjectAtPos(aPos);
			// any RHS value fig that is still linked keeps the ports off
			if (ob instanceof FigValue) {
				FigValue vFig = (FigValue) ob;
				if (vFig.isRhs()) {
					GreedPort prt = vFig.getPort();
					// Any RHS value fig that still has a link ends the method with the ports left
					// as they are.
					if (!prt.hasNoLinks()) {
						return;
					}
				}
			}
		}
		// if we get here then we have no more linked RHS figure values
		portsConnectable(true);
	}
	/**
	 * @see com.nwoods.jgo.JGoView#doBackgroundClick(int, Point, Point)
	 */
	public void doBackgroundClick(int modifiers, Point dc, Point vc) {
		super.doBackgroundClick(modifiers, dc, vc);
		frame.backgroundClick(dc);
	}

	/**
	 * Creates the rule from the first linked RHS inference fig and hands it to the frame
	 */
	private void ruleCreate() {
		Rule rl = null;

		// we resolve two rules -- an abstraction rule inferring a value
		// or an action rule inferring a kc.
		InferFig inferFig = null;
		JGoArea lhsFig = null;
		JGoDocument doc = getDocument();
		// The first RHS inference fig in document order that has a link decides the rule, and the
		// source figure of its first link is the left-hand side.
		for (JGoListPosition aPos = doc.getFirstObjectPos(); aPos != null; aPos = doc.getNextObjectPos(aPos)) {
			JGoObject ob = doc.getObjectAtPos(aPos);
			if (ob instanceof InferFig) {
				InferFig infFig = (InferFig) ob;
				if (infFig.isRhs()) {
					GreedPort rhsPort = infFig.getPort();
					JGoListPosition lnkPos = rhsPort.getFirstLinkPos();
					if (lnkPos != null) {
						inferFig = infFig;
						JGoLink lnk = rhsPort.getLinkAtPos(lnkPos);
						lhsFig = lnk.getFromPort().getParent();
						break;
					}
				}
			}
		}

		Inference infr = null;
		if (inferFig == null) {
			System.err.println("The rule cannot be created until an Inference has been defined");
			return;
		}
		if (inferFig instanceof FigValue) {

			FigValue fv = (FigValue) inferFig;
			// For an owner named Pump and a value On the base name is "[Pump = On]", which the
			// frame then numbers.
			String ruleNm = "[" + fv.getOwnerPPC().getName() + " = " + fv.getMyValue() + "]";
			int type = Constants.RULE_TYPE_ABSTRACTION;
			ruleNm = frame.getNewRuleNameNumbered(ruleNm, type);
			rl = new Rule(ruleNm, type);
			rl.setType(type);
			infr = new Inference(fv.getMyValue());

		} else {

			FigPpc fp = (FigPpc) inferFig;
			String rlName = "[" + fp.getOwnerPPC().getName() + "]";
			int type = Constants.RULE_TYPE_ACTION;
			rlName = frame.getNewRuleNameNumbered(rlName, type);
			rl = new ActionRule(rlName, frame.getRuleType(), frame.getTriggerKcId());
			// The type set here replaces the rule type passed to the ActionRule constructor.
			rl.setType(type);
			infr = new Inference(fp.getOwnerPPC());
		}
		rl.setInference(infr);

		// add the components to the rule
		addExpression(rl, lhsFig, true);

		// put the new rule in view and translate
		frame.setRule(rl);
		frame.translate();

	}

	private void addExpression(DefaultMutableTreeNode parentNd, JGoArea lhsFig, boolean equalExprCreate) {
		if (lhsFig instanceof FigToAdd) {

			FigToAdd oFig = (FigToAdd) lhsFig;
			//It may not be an operator affecting the expression (or conjunction)
			// rather, it might just mean that we have an expression with a single entity
			if (oFig.getType() == 0 && parentNd instanceof Expression) {
				// a number fig becomes a float atom
				Value val = Value.NUM(new Long(0));
				val.setValue(new Float(oFig.number()));
				Atom atm = new Atom(val, frame.getKcId(), Control_PPC.VALTYPE_FLT);
				oFig.setOwnerNodeId(atm.getId());
				((Expression) parentNd).addAtom(atm);
			} else {
				// we have an operator to the left
				Expression exp = new Expression(oFig.getType(), "");
				// if this is a new operator add the new val to the op (
				//for creating fig locations after save! (or we would get a null exception (pointer)
				if (oFig.getOwnerNodeId().equals("*new*")) {
					oFig.setOwnerNodeId(exp.getId());
				}
				// The owner node id always ends as the new expression's id, which addFig later
				// uses to look up the figure's stored location.
				oFig.setOwnerNodeId(exp.getId());
				// add the components to the expression
				addExpressionComponents(oFig, exp, parentNd);
			}
		} else {
			// we have a link to a condition, or atom`

			FigValue fg = (FigValue) lhsFig;
			// if we are passed a rule to add to -- do not build an exp,
			// else we are adding a link op`s child node to the parent
			if (parentNd instanceof Rule || equalExprCreate) {
				// the fig at the end of the link needs to be created as an
				// equals expresion
				JGoListPosition pos = fg.getPort().getFirstLinkPos();
				boolean neg = false;
				// The first link on the value fig's port decides between a Not Equal and an Equal
				// expression; the fig is reached through a link, so that position exists.
				neg = ((GreedLink) fg.getPort().getLinkAtPos(pos)).isNegative();
				Expression exp;
				if (neg) {
					exp = new Expression(Constants.OPERATOR_TYPE_NE, "");
				} else {
					exp = new Expression(Constants.OPERATOR_TYPE_EQUAL, "");
				}
				// The atom order, PPC first and value second, is the order displayTerminal expects
				// when it looks for the value atom in the second child first.
				exp.addAtom(new Atom(fg.getOwnerPPC()));
				exp.addAtom(new Atom(fg.getMyValue(), fg.getOwnerPPC().getId(), fg.getOwnerPPC().getPPC_Type()));
				if (parentNd instanceof Rule) {
					((Rule) parentNd).addExpression(exp);
				} else {
					((Expression) parentNd).addExpression(exp);
				}
			} else {
				// we are adding a simple var
				Expression exp = (Expression) parentNd;
				exp.addAtom(new Atom(fg.getOwnerPPC()));
			}
		}
	}
	private void addExpressionComponents(FigToAdd oFig, Expression exp, DefaultMutableTreeNode item) {
		JGoPort port = oFig.getLeftPrt();
		for (JGoListPosition aPos = port.getFirstLinkPos(); aPos != null; aPos = port.getNextLinkPos(aPos)) {
			JGoLink lnk = port.getLinkAtPos(aPos);
			JGoArea lhsFig = lnk.getFromPort().getParent();
			// the operator fig tells whether the figs to its left are equal comparisons
			boolean equalExpr = oFig.isEqualExpressionShortCut();
			// The child expressions are built before exp is attached to its parent.
			addExpression(exp, lhsFig, equalExpr);
		}
		// add the Expression we created to our parent
		if (item instanceof Rule)
			((Rule) item).addExpression(exp);
		else
			((Expression) item).addExpression(exp);
	}
	private FigValue findFig(String ownerPpcId, String valId, boolean rhs) {
		JGoDocument doc = this.getDocument();
		for (JGoListPosition aPos = doc.getFirstObjectPos();
			aPos != null;
			aPos = doc.getNextObjectPos(aPos)) {
			JGoObject ob = doc.getObjectAtPos(aPos);
			if (ob instanceof FigPpc) {
				FigPpc fgc = (FigPpc) ob;
				if (fgc.getOwnerPPC().getId().equals(ownerPpcId)){
					for (Iterator iter = fgc.getValFigs().iterator(); iter.hasNext();) {
						FigValue vfg = (FigValue) iter.next();
						// Returns the first value fig of the matching owner whose value id
						// matches, or null when none does.
						if (vfg.getMyValue().getId().equals(valId))
							return vfg;
					}
				}
			}
		}
		return null;
	}
	private FigPpc findFig(String ppcId, boolean rhs) {
		JGoDocument doc = this.getDocument();
		for (JGoListPosition aPos = doc.getFirstObjectPos();
			aPos != null;
			aPos = doc.getNextObjectPos(aPos)) {
			JGoObject ob = doc.getObjectAtPos(aPos);
			if (ob instanceof FigPpc) {
				FigPpc fgc = (FigPpc) ob;
				String foundPpcId = fgc.getOwnerPPC().getId();
				// The fig must match on both the PPC id and its side.
				if (foundPpcId.equals(ppcId) && fgc.isRhs() == rhs)
					return fgc;
			}
		}
		return null;
	}
	public void displayRule(Rule rule) {
		try {
			if (rule.getType() == Constants.RULE_TYPE_ACTION) {
				// only attempt to highlight the trigger if we have loaded an action rule
				String ppcId = ((ActionRule) rule).getTriggerKcId();
				frame.setTrigger(findFig(ppcId, false));
			}
			// from the rule get the "origin" (as per a rule being created)
			JGoPort toPrt = getInferFigPort(rule);

			// dsplay the rules view of the "origin"
			// we could have two cases -- either just a value, or expression
			Expression exp = rule.getExpression();
			dsplayExpression(exp, toPrt);
			// After a rule is shown the RHS inference ports are turned off, as after creating a
			// link in newLink.
			portsConnectable(false);
		} catch (Exception ex) {
			// in case the original load of the rule failed, or we could not load correctly
			// always turn back on the inference ports
			portsConnectable(true);
			ex.printStackTrace();
		}
	}
	private void dsplayExpression(Expression exp, JGoPort toPort) {

		String exprId = exp.getId();
		int opType = exp.getOperator();
		// Terminal expressions are drawn as a single link; all others get an operator fig whose
		// left port collects the children.
		if (!displayTerminal(exp, toPort)) {
			//add in the operator fig -- doing this here is
			//convenient as we connect straight away and don't have to do the layout here
			FigToAdd opFg = new FigToAdd(opType, exp.getId());
			// connect our fig to the toPort
			JGoPort fromPort = opFg.getRightPort();
			addFig(exprId, opFg);
			GreedLink lnk = new GreedLink(fromPort, toPort, false);
			this.getDocument().addObjectAtTail(lnk);
			//our children need to be connected to the left "port" of the operator fig
			// expanding out the tree as we go ... placing figs as needed
			JGoPort toPort2 = opFg.getLeftPrt();
			Enumeration enumer = exp.children();
			while (enumer.hasMoreElements()) {
				Object elem = enumer.nextElement();
				if (elem instanceof Atom) {
					Atom at = (Atom) elem;
					// Float value atoms are redrawn as type 0 number figs holding the parsed
					// number.
					if (at.getType() == Constants.ATOM_TYPE_VALUE && at.getValueDataType().equals("float")) {
						FigToAdd atFg = new FigToAdd(0, exp.getId());
						float num = new Float(at.getObject().toString()).floatValue();
						atFg.numberSet(num);
						addFig(at.getId(), atFg);
						// connect up the float fig
						fromPort = atFg.getRightPort();
						GreedLink link = new GreedLink(fromPort, toPort2, false);
						this.getDocument().addObjectAtTail(link);
					} else {
						// find the fig matching the atoms entity id
						String valueId = at.getEntityId();
						// LHS is false, don't set to lhs by mistake
						FigPpc pFg = findFig(valueId, false);
						// A variable atom is linked from the first value fig of the matching
						// left-hand side PPC fig.
						FigValue vf = (FigValue) pFg.getValFigs().get(0);
						// connect our fig to the toPort2
						fromPort = vf.getPort();
						GreedLink alink = new GreedLink(fromPort, toPort2, false);
						this.getDocument().addObjectAtTail(alink);
					}
				} else if (elem instanceof Expression) {
					Expression e = (Expression) elem;
					if (!displayTerminal(e, toPort2)) {
						// recurse
						// this is the toPort of the GredFig -- we have just created 
						dsplayExpression((Expression) elem, toPort2);
					}
				}
			}
		}
	}

	private void addFig(String entityId, FigToAdd Fig) {
		Fig.setOwnerNodeId(entityId);
		JGoDocument doc = getDocument();
		RulesRepository rp = GreedFrame.getRepository();
		// give the fig a default value if we cannot find it`s location
		int x = 200, y = 200;
		// quotes are doubled so the id stays a single SQL literal
		String safeId = entityId == null ? null : entityId.replace("'", "''");
		String qry = "SELECT * FROM fglocation WHERE ownerNodeId = '" + safeId + "' LIMIT 1";
		ResultSet rs = rp.executeResultsetQry(qry);
		try {
			if (rs.next()) {
				x = rs.getInt("x");
				y = rs.getInt("y");
				// The dirty flag is cleared only when a stored location was found; a figure placed
				// at the default keeps its current dirty state.
				Fig.setDirty(false);
			} else {
				System.out.println("fig location not found");
			}
		} catch (SQLException ex) {
			// A failed query leaves the default location in place.
			ex.printStackTrace();
		} finally {
			try {
				rs.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}

		// add the operator fig
		Fig.setLocation(x, y);
		doc.addObjectAtTail(Fig);
	}

	/**
	 * This is our base case in the recursion. We have found a simple
	 * comparison. If we are deailing with terminal expressions we need only
	 * draw a link terminated in a FigValue for return true. return false
	 * otherwise
	 * @param exp
	 *        - the figs to draw
	 * @param toPort
	 *        - the port to draw the link to
	 * @return - true if a recursive call is not needed
	 */
	public boolean displayTerminal(Expression exp, JGoPort toPort) {
		boolean terminal = false;
		int opType = exp.getOperator();
		SaveableTreeNode nd = null;
		SaveableTreeNode nd2 = null;
		// Terminal means an Equal or Not Equal expression whose exactly two children are both
		// Atoms.
		if ((opType == Constants.OPERATOR_TYPE_EQUAL || opType == Constants.OPERATOR_TYPE_NE)
			&& exp.getChildCount() == 2) {
			// at this point we know we have an expression that has exactly two
			// children
			// in our terminal case we know they will be two Atom`s
			Enumeration enumer = exp.children();
			nd = (SaveableTreeNode) enumer.nextElement();
			nd2 = (SaveableTreeNode) enumer.nextElement();
			if (nd instanceof Atom && nd2 instanceof Atom) {
				terminal = true;
			}
		}
		//if we are dealing with the common (at this time) case of an
		// expression that is used as a shortcut for a single condition
		// then we connect the  LHS (left hand side) figures output port
		// to the RHS (right hand side) figures input port, drawing a link
		// to represent a condition relationship
		if (terminal) {
			// the value node should be used to find the source figure
			Atom at = (Atom) nd2;
			if (at.getType() != Constants.ATOM_TYPE_VALUE) {
				// The value atom is usually the second child; when it is not a value, the first
				// child is used.
				at = (Atom) nd;
			}
			// The source is searched among value figs; a missing fig makes findFig return null and
			// this call throw.
			JGoPort fromPort = findFig(at.getOwnerPpcId(), at.getEntityId(), true).getPort();
			// a Not Equal expression is drawn as a negative link
			GreedLink lnk;
			if (opType == Constants.OPERATOR_TYPE_NE) {
				lnk = new GreedLink(fromPort, toPort, true);
			} else {
				lnk = new GreedLink(fromPort, toPort, false);
			}
			// there is no more nesting possible from a figure
			this.getDocument().addObjectAtTail(lnk);
		}
		return terminal;
	}

	/**
	 * Finds the port of the RHS inference fig matching the rule's inference.
	 * 
	 * @param rule
	 *        - the rule we are interested in
	 * @return - the InferFigPort w. kcId == the infId
	 */
	private JGoPort getInferFigPort(Rule rule) {
		InferFig infFig = null;
		JGoDocument doc = getDocument();
		JGoListPosition aPos = doc.getFirstObjectPos();
		if (rule.getType() == Constants.RULE_TYPE_ACTION) {
			// Action rules infer a PPC, matched to an RHS FigPpc by id; other rules infer a value,
			// matched to an RHS FigValue by value id.
			Control_IPPC kc = (Control_IPPC) rule.getInference().getInference();
			String infId = kc.getId();
			while (aPos != null) {
				JGoObject ob = doc.getObjectAtPos(aPos);
				if (ob instanceof FigPpc) {
					FigPpc pfg = (FigPpc) ob;
					String ppcId = pfg.getOwnerPPC().getId();
					if (ppcId.equals(infId)) {
						if (pfg.isRhs()) {
							infFig = pfg;
							break;
						}
					}
				}
				aPos = doc.getNextObjectPos(aPos);
			}

		} else {
			Value val = (Value) rule.getInference().getInference();
			String infId = val.getId();
			while (aPos != null) {
				JGoObject ob = doc.getObjectAtPos(aPos);
				if (ob instanceof FigValue) {
					FigValue vfg = (FigValue) ob;
					if (vfg.isRhs()) {
						String vfValId = vfg.getMyValue().getId();
						if (vfValId.equals(infId)) {
							infFig = vfg;
							break;
						}
					}
				}
				aPos = doc.getNextObjectPos(aPos);
			}
		}
		// When nothing matches, infFig stays null and this line throws, which displayRule catches
		// and answers by turning the inference ports back on.
		GreedPort prt = infFig.getPort();
		return prt;
	}
	/**
	 * @see com.nwoods.jgo.JGoView#doMouseDblClick(int, java.awt.Point, java.awt.Point)
	 */
	public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
		// The picked object may be null on a background double click; the frame gets it before the
		// default handling runs.
		JGoObject obj = pickDocObject(dc, true);
		// now that we have the obj we can turn one trigger on and off
		frame.toggleTrigger(obj);
		return super.doMouseDblClick(modifiers, dc, vc);
	}
	public void actionRuleEnable(boolean b) {
		//we only require a trigger for action rules
		if (frame.getRuleType() != Constants.RULE_TYPE_ACTION) {
			return;
		}

		JGoDocument doc = this.getDocument();

		for (JGoListPosition aPos = doc.getFirstObjectPos();
			aPos != null;
			aPos = doc.getNextObjectPos(aPos)) {
			JGoObject ob = doc.getObjectAtPos(aPos);
			if (ob instanceof FigPpc) {
				FigPpc figPpc = (FigPpc) ob;
				// only RHS figs are turned on
				if ((b) && (figPpc.isRhs())) {
					figPpc.turnOn();
				} else {
					figPpc.turnOff();
				}
			}
		}
	}

	public void removeRule() {
		// turn all inference figs on
		// and remove the Op`s and links
		Vector removeObs = new Vector();
		JGoDocument doc = getDocument();
		for (JGoListPosition aPos = doc.getFirstObjectPos();
			aPos != null;
			aPos = doc.getNextObjectPosAtTop(aPos)) {
			JGoObject ob = doc.getObjectAtPos(aPos);
			if (ob instanceof FigToAdd || ob instanceof JGoLink) {
				removeObs.add(ob);
			} else if (ob instanceof InferFig) {
				((InferFig) ob).turnOn();
			}
		}
		// remove outside the iteration over the document
		for (Iterator iter = removeObs.iterator(); iter.hasNext();) {
			JGoObject ob = (JGoObject) iter.next();
			doc.removeObject(ob);
		}
	}
}
