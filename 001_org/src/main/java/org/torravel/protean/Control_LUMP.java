/*
 * Runs a container part that holds child parts and the typed links between them, and decides after
 * each child finishes which links fire next. run() loads the optional inference tool, starts every
 * executable child that no counting link points at, and hands these to executeAllItems(), which
 * starts each child on its own thread. A finishing child calls back subThreadFinished(), which
 * picks outgoing links (by default type or by inference), marks unchosen targets, launches the
 * chosen ones and calls finished(). The synchronized set activeIppcs is shared by these threads;
 * finished() completes the container only once it is empty. fillin() and save() load and store the
 * container, its children and its links.
 */
package org.torravel.protean;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.engine.Engine;
import org.torravel.protean.view.FgKc;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigPKC;
import org.torravel.proteus.MethodTypeKnowledge;
import org.torravel.proteus.MethodTypePatientData;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.InferenceTool;

public class Control_LUMP extends Control_IPPC {

	public final long serialVersionUID = 46546545445545434L;
	/**
	 * Tool class swapped in for a moment in inferentialActions() when the user chooses to decide
	 * the action.
	 */
	final String userActionClass = "org.torravel.inferenceTools.UserActionInferenceTool";

	protected Vector subActionTool;
	protected InferenceTool actInfTool;
	/**
	 * Links among the children, each holding a start and an end part id; every link query below
	 * scans this whole list.
	 */
	private PALs pals = new PALs();
	protected String actInferenceToolClass;
	protected String actInfToolType;
	protected String actInfRulesFile;
	/**
	 * Created only when PrGlobals.myFrame is non-null, and every use below sits behind the same
	 * check.
	 */
	FgRoot fgPPC;
	/**
	 * Synchronized because children on their own threads call back into subThreadFinished();
	 * execute() adds a child, and subThreadFinished() and stopKc() remove it.
	 */
	private Collection activeIppcs = Collections.synchronizedSet(new HashSet());
	private boolean hasActionTool;
	/**
	 * Child whose finish was handled last; executeAllItems() treats a link ending here as a loop
	 * back.
	 */
	private Control_IPPC lastKc;
	private int actInfToolId;
	private Engine engine;
	private String actInfToolName;

	/**
	 * The default tool id is set before any fillin() overwrites it; the figure exists only when a
	 * frame is present.
	 */
	public Control_LUMP(Engine engine) {
		super(engine);
		this.engine = engine;

		setActInfToolId(PrGlobals.defaultActInfTool);

		if (PrGlobals.myFrame != null) {
			FigPKC figPKC = new FigPKC(engine);
			figPKC.setOwner(this);
			fgPPC = figPKC;
		}

	}

	public void setActInferenceToolClass(String actInferenceToolClass) {
		this.actInferenceToolClass = actInferenceToolClass;
	}

	public void setActInfToolType(String actInfToolType) {
		this.actInfToolType = actInfToolType;
	}

	public void setActRulesFile(String actInfRulesFile) {
		this.actInfRulesFile = actInfRulesFile;
	}

	public void setLastKc(Control_IPPC lastKc) {
		this.lastKc = lastKc;
	}

	/**
	 * Matches ids case-insensitively and returns the first hit, or null when none matches.
	 */
	public Control_PAL getPal(String id) {
		Iterator e = pals.iterator();
		while (e.hasNext()) {
			Control_PAL p = (Control_PAL) e.next();
			if ((p.getId().toUpperCase()).equals(id.toUpperCase())) {
				return p;
			}
		}
		return null;
	}

	public FgRoot getFig() {
		return (FgRoot) fgPPC;
	}

	/**
	 * A child counts as a target only if some link that is not type 5 or 6 ends at it and does not
	 * start at it. For links A->B type 1, B->B type 1 and C->A type 5: B is a target, while A and
	 * C are not, so run() may start them.
	 */
	public boolean isTarget(String id) {
		Iterator e = pals.iterator();
		boolean flag = false;
		while (e.hasNext()) {
			Control_PAL p = (Control_PAL) e.next();
			// links of type 5 and 6 and self links do not make a target
			if (!(p.getPalType() == 6 || p.getPalType() == 5)) {
				if (p.getEndIppcId().equals(id) & (!p.getStartIppcId().equals(id))) {
					flag = true;
					break;
				}
			}

		}
		return flag;
	}

	@MethodTypeKnowledge
	public String getActInferenceToolClass() {
		return actInferenceToolClass;
	}

	@MethodTypeKnowledge
	public String getActInfToolType() {
		return actInfToolType;
	}

	@MethodTypeKnowledge
	public String getActRulesFile() {
		return actInfRulesFile;
	}

	/**
	 * Each child that starts at least one type-2 link, listed once in parts order; the cost is
	 * parts times links.
	 */
	public Vector getActionInfTriggerKCs() {
		Vector v = new Vector();
		Iterator ee = parts.iterator();
		while (ee.hasNext()) {
			Control_IPPC ipp = (Control_IPPC) ee.next();
			Iterator e = pals.iterator();
			while (e.hasNext()) {
				Control_PAL p = (Control_PAL) e.next();
				if ((p.getStartIppcId().equals(ipp.getId())) & p.getPalType() == 2 && (!v.contains(ipp))) {
					v.addElement(ipp);
				}
			}
		}
		return v;
	}

	/**
	 * Only type-2 and type-5 links that start at the given child are returned.
	 */
	public Vector getContainedKCsInferentialTriggeredPals(Control_IPPC ipp) {
		Vector v = new Vector();
		Iterator e = pals.iterator();
		while (e.hasNext()) {
			Control_PAL p = (Control_PAL) e.next();
			if (p.getPalType() != 2 && p.getPalType() != 5) {
				continue;
			}
			if (ipp.getId().equals(p.getStartIppcId())) {
				v.addElement(p);
			}
		}
		return v;
	}

	@MethodTypeKnowledge
	public boolean isHasActionTool() {
		return hasActionTool;
	}

	/**
	 * Counts links of every type; a self link counts here and also in
	 * getContainedKCsNumTargetLinks().
	 */
	public int getContainedKCsNumSourceLinks(Control_IPPC k) {
		Iterator e = pals.iterator();
		int num = 0;
		while (e.hasNext()) {
			Control_PAL palObj = (Control_PAL) e.next();
			if (k.getId().equals(palObj.getStartIppcId())) {
				num++;
			}
		}
		return num;
	}

	public int getContainedKCsNumTargetLinks(Control_IPPC k) {
		Iterator e = pals.iterator();
		int num = 0;
		while (e.hasNext()) {
			Control_PAL palObj = (Control_PAL) e.next();
			if (k.getId().equals(palObj.getEndIppcId())) {
				num++;
			}
		}

		return num;
	}

	@MethodTypePatientData
	public Control_IPPC getLastKc() {
		return lastKc;
	}

	/**
	 * Either finishes at once (skip, empty container) or starts the entry children; their
	 * completion then drives the rest through subThreadFinished().
	 */
	public void run() {
		logger.info("Starting to execute LUMP...");
		super.run();

		// A skipped container or one in state 6 launches nothing.
		if (isSkip() || getExecutionState() == 6) {
			if (getExecutionState() != 10 || getExecutionState() == 6) {
				finished(false);
			}

			logger.info("Completing execution of LUMP...");
			return;
		}

		// A protocol in state 8 is reset to 1 without abstractionChanged(), so the next check no
		// longer matches it.
		if (this instanceof Control_Protocol) {
			if (getExecutionState() == 8) {
				setExecutionState(1);
			}
		}

		if (getExecutionState() == 8) {
			abstractionChanged();
			setExecutionState(1);
			setState(1);
		}
		// Loaded before links are chosen, so hasActionTool and actInfTool follow the current tool
		// settings.
		loadActTool();

		if (!(isEmpty())) {
			// Holds parts and links mixed; executeAllItems() runs a part directly and runs a
			// link's end part.
			Vector v = new Vector();

			Iterator e1 = parts.iterator();
			while (e1.hasNext()) {
				Control_IPPC ipp = (Control_IPPC) e1.next();
				boolean nonTarget = (!(isTarget(ipp.getId())));
				boolean executable = ipp.isExecutable();
				if (nonTarget && executable) {
					v.add(ipp);
					// Type-3 links chained from the entry child are started together with it.
					v.addAll(getSynPals(ipp));
				}
			}

			// The first element is always a part, since each part is added before its chained
			// links; in override mode a fresh first part makes every collected item state 9 and
			// nothing is launched.
			if (PrGlobals.isOverrideAction() && !v.isEmpty() && ((Control_IPPC) v.toArray()[0]).getExecutionState() == 0) {
				Iterator e = v.iterator();
				Control_IPPC cppc;
				while (e.hasNext()) {
					cppc = (Control_IPPC) e.next();
					cppc.setExecutionState(9);
				}
				return;
			} else {
				executeAllItems(v);
			}
		} else {
			// An empty container goes straight to finished(true), after changeAbstraction() unless
			// already in state 8 or 3.
			boolean toEnd = true;

			int parentState = getExecutionState();
			if (parentState != 8 && parentState != 3) {
				toEnd = changeAbstraction();
			}

			// With no frame, a false result from changeAbstraction() leaves both states at 8.
			if (PrGlobals.myFrame == null && !toEnd) {
				setState(8);
				setExecutionState(8);
			}
			finished(true);
		}
		logger.info("Completing execution of LUMP...");
	}

	/**
	 * Does nothing while children are still active; the last subThreadFinished() calls it again.
	 */
	void finished(boolean refresh) {
		boolean parentAbstractionFailed = false;
		// With no frame and state 8, abstractionChanged() runs once unless an ancestor is already
		// in state 8; if an ancestor reaches 8 through that call, the owner is not told this
		// container finished.
		if (PrGlobals.myFrame == null) {
			if (getExecutionState() == 8) {
				if (isParentAbstractionFailed(this) == false) {
					abstractionChanged();
					parentAbstractionFailed = isParentAbstractionFailed(this);
				}
			}
		}
		if (activeIppcs.isEmpty() || getExecutionState() == 3) {

			setState(3);

			// only mark as blocked when every part is uninvoked, blocked or unreachable
			boolean start = true;
			Iterator parts_iterator = this.getParts().iterator();
			while (parts_iterator.hasNext()) {
				Control_IPPC currentPpc = (Control_IPPC) parts_iterator.next();
				// Any child outside states 0, 3 and 6 keeps the execution state unchanged.
				if (currentPpc.getExecutionState() != 0 && currentPpc.getExecutionState() != 3
						&& currentPpc.getExecutionState() != 6) {
					start = false;
					break;
				}
			}

			if (start) {
				setExecutionState(3);
			}

			// A protocol has no owner to notify.
			if (!PPC_Type.equals("Protocol")) {
				if (parentAbstractionFailed == false) {
					if (ownerLmp != null) {
						ownerLmp.subThreadFinished(this);
					}
				}
			}

			if (refresh) {
				if (PrGlobals.myFrame != null) {
					fgPPC.finished();
				}
			}
		}
	}

	/**
	 * Walks the owner chain upward, not counting ppc itself, and returns true at the first
	 * ancestor in state 8; a protocol always gives false.
	 */
	private boolean isParentAbstractionFailed(Control_IPPC ppc) {
		if (ppc instanceof Control_Protocol) {
			return false;
		} else {
			Control_IPPC parent = ppc;
			while (parent.getOwnerKC() != null) {
				parent = parent.getOwnerKC();
				if (parent.getExecutionState() == 8) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Callback from a finished child: chooses the links to fire, launches them, then finishes this
	 * container unless a decision is pending.
	 */
	public void subThreadFinished(Control_IPPC ipp) {
		Iterator e;
		Vector execPals = new Vector();

		activeIppcs.remove(ipp);
		boolean liberal = false;
		String ippId = ipp.getId();

		// Also moves state-9 targets of ipp's links to state 1 before any filtering.
		Collection nextInvokedLinks = getNextInvokedLinks(ipp);

		// No frame and outgoing links: start from all of ipp's links and narrow the inferential
		// ones.
		if (PrGlobals.myFrame == null && !nextInvokedLinks.isEmpty()) {
			lastKc = ipp;
			Vector nextActionInfTriggerLinks = new Vector();
			Iterator e1 = nextInvokedLinks.iterator();
			while (e1.hasNext()) {
				Control_PAL linkPal = (Control_PAL) e1.next();
				if (linkPal.getPalType() == 2 || linkPal.getPalType() == 5) {
					nextActionInfTriggerLinks.add(linkPal);
				}
			}
			if (actInfTool != null) {
				execPals = inferentialActions(nextActionInfTriggerLinks, ipp);
			}
			// With no tool or no rules, a type-2/5 link stays only if its target has a pending
			// action or is no longer in state 0. For A->B type 1 and A->C type 2 with C in state 0
			// and not pending, only A->B remains.
			if (actInfTool == null || actInfTool.isEmptyRuleSet()) {
				// drop the links whose target neither waits for a decision nor has been invoked
				Iterator nextActionInfTriggerLinksIter = nextActionInfTriggerLinks.iterator();
				while (nextActionInfTriggerLinksIter.hasNext()) {
					Control_PAL linkPal = (Control_PAL) nextActionInfTriggerLinksIter.next();
					Control_IPPC ippcPointedByLink = (Control_IPPC) this.getPpc(linkPal.getEndIppcId());
					if (!ippcPointedByLink.getActionPending() && ippcPointedByLink.getExecutionState() == 0) {
						nextInvokedLinks.remove(linkPal);
					}

				}
			} else { // the inference tool decides these links, so remove them
				Iterator nextActionInfTriggerLinksIter = nextActionInfTriggerLinks.iterator();
				while (nextActionInfTriggerLinksIter.hasNext()) {
					Control_PAL linkPal = (Control_PAL) nextActionInfTriggerLinksIter.next();
					nextInvokedLinks.remove(linkPal);
				}
			}
			// The inferred links come first, then the remaining default links.
			execPals.addAll(nextInvokedLinks);
		} else {
			lastKc = ipp;
			Vector nextActionInfTriggerLinks = new Vector();
			Iterator palsIter = pals.iterator();
			while (palsIter.hasNext()) {
				Control_PAL linkPal = (Control_PAL) palsIter.next();
				// Only type-2/5 links from ipp to executable children are offered to the inference
				// tool.
				boolean condition1 = linkPal.getStartIppcId().equals(ippId);
				boolean condition2 = linkPal.getPalType() == 2 || linkPal.getPalType() == 5;
				Control_IPPC ippcPointedByLink = (Control_IPPC) getPpc(linkPal.getEndIppcId());
				boolean existence = ippcPointedByLink.isExecutable();
				if (condition1 && condition2 && existence) {
					nextActionInfTriggerLinks.add(linkPal);
				}
			}
			// Inference is skipped while a type-2 target of ipp is waiting in state 9.
			if (hasActionTool && !isPendingAction(ippId)) {
				execPals = inferentialActions(nextActionInfTriggerLinks, ipp);
			}

			logger.debug("The execPals are " + execPals);
			// remove pals starting at other parts from execPals
			for (Iterator iter = execPals.iterator(); iter.hasNext();) {
				Control_PAL linkPal = (Control_PAL) iter.next();
				if (!linkPal.getStartIppcId().equals(ippId)) {
					iter.remove();
				}
			}
			e = pals.iterator();
			while (e.hasNext()) {
				Control_PAL p = (Control_PAL) e.next();
				String sIppcId = p.getStartIppcId();
				String eIppcId = p.getEndIppcId();

				boolean b = sIppcId.equals(ippId);
				boolean c = (p.getPalType() == 1) || (p.getPalType() == 6);
				// A type-1/6 link is dropped only when its end is not executable and it is not a
				// self link, so self links always stay.
				boolean g = (!((Control_IPPC) getPpc(eIppcId)).isExecutable()) && (!(sIppcId.equals(eIppcId)));
				if ((b) && c && !g) {
					execPals.add(p);
				}
			}
			// Chained type-3 links are gathered into v1 first, since adding to execPals while
			// iterating over it would throw ConcurrentModificationException.
			Vector v1 = new Vector();
			Iterator it = execPals.iterator();
			while (it.hasNext()) {
				Control_PAL p = (Control_PAL) it.next();
				v1.addAll(getSynPals((Control_IPPC) getPpc(p.getEndIppcId())));
			}
			execPals.addAll(v1);
		}

		// In override mode, when the first chosen target is still in state 0, every target of
		// lastKc's links is set to state 9 and the method returns without launching or finishing.
		if (PrGlobals.isOverrideAction() || lastKc.isSkip()) {

			if (PrGlobals.isOverrideAction() && execPals.size() > 0
					&& getPpc(((Control_PAL) execPals.toArray()[0]).getEndIppcId()).getExecutionState() == 0) {

				PALs oPals = getPals(lastKc.getId());
				Control_IPPC cppc = null;
				Iterator e4 = oPals.iterator();
				while (e4.hasNext()) {
					Control_PAL outPal = (Control_PAL) e4.next();
					cppc = (Control_IPPC) getPpc(outPal.getEndIppcId());
					cppc.setExecutionState(9);
				}
				return;
			}
		} else {
			Collection activeTempIPPPAlContainer = new ArrayList();
			Iterator execPalsIter = execPals.iterator();
			while (execPalsIter.hasNext()) {
				Control_PAL tempPal = (Control_PAL) execPalsIter.next();
				activeTempIPPPAlContainer.add((Control_IPPC) getPpc(tempPal.getEndIppcId()));
			}

			// Each link of lastKc whose target was not chosen makes that target and its nested
			// parts state 6, except self links; chosen targets left in state 6 go back to 0 so
			// they can run again.
			Iterator lastKCDefaultPalsIter = getPals(lastKc.getId()).iterator();
			while (lastKCDefaultPalsIter.hasNext()) {
				Control_PAL pal = (Control_PAL) lastKCDefaultPalsIter.next();
				Control_IPPC tempPpc = (Control_IPPC) getPpc(pal.getEndIppcId());
				if (!(activeTempIPPPAlContainer.contains(tempPpc))) {
					if (!pal.getStartIppcId().equals(pal.getEndIppcId())) {
						setStateToUnreachable(tempPpc);
					} else if (tempPpc.getExecutionState() == 6) {
						setStateToUninvoked(tempPpc);
					} else {
						// the target of a self-looped pal is not made unreachable
					}
				} else { // it has an active pal in the link list of the last kc.
					if (tempPpc.getExecutionState() == 6) {
						setStateToUninvoked(tempPpc);
					}
				}
			}
		}

		// With no frame each launch joins its thread, so later children run nested inside this
		// call.
		executeAllItems(execPals);

		if (!(isPendingAction(ippId))) {
			finished(true);
		}
	}

	/**
	 * Recurses through nested containers so every descendant is marked too.
	 */
	private void setStateToUnreachable(Control_IPPC ialrakaParent) {
		ialrakaParent.setExecutionState(6);
		if (ialrakaParent instanceof Control_LUMP) {
			Iterator childrenParts = ialrakaParent.getParts().iterator();
			while (childrenParts.hasNext()) {
				Control_IPPC tempIppc = (Control_IPPC) childrenParts.next();
				setStateToUnreachable(tempIppc);
			}
		}
	}

	/**
	 * Also clears resuming on every part it resets.
	 */
	private void setStateToUninvoked(Control_IPPC ialrakaParent) {
		ialrakaParent.setExecutionState(0);
		ialrakaParent.setResuming(false);
		if (ialrakaParent instanceof Control_LUMP) {
			Iterator childrenParts = ialrakaParent.getParts().iterator();
			while (childrenParts.hasNext()) {
				Control_IPPC tempIppc = (Control_IPPC) childrenParts.next();
				setStateToUninvoked(tempIppc);
			}
		}
	}

	/**
	 * Reads the links of ippc's owner, which must be a non-null Control_LUMP or the cast fails;
	 * state-9 targets are moved to state 1 as a side effect.
	 */
	private Collection getNextInvokedLinks(Control_IPPC ippc) {
		Collection _vector = new Vector();
		Control_LUMP ownerLump = (Control_LUMP) ippc.getOwnerKC();
		PALs ownerLumpPals = ownerLump.getPals();
		Iterator ownerPalsIter = ownerLumpPals.iterator();
		while (ownerPalsIter.hasNext()) {
			Control_PAL pal = (Control_PAL) ownerPalsIter.next();
			if (pal.getStartIppcId().equals(ippc.getId())) {
				if (ownerLump.getPpc(pal.getEndIppcId()).getExecutionState() == 9) {
					ownerLump.getPpc(pal.getEndIppcId()).setExecutionState(1);
				}
				_vector.add(pal);
			}
		}
		return _vector;
	}

	/**
	 * True when a type-2 link from id ends at a child in state 9, meaning a decision is still
	 * awaited.
	 */
	private boolean isPendingAction(String id) {
		Iterator e2 = getPals(2);
		while (e2.hasNext()) {
			Control_PAL p = (Control_PAL) e2.next();
			if (p.getStartIppcId().equals(id)) {
				if (this.getPpc(p.getEndIppcId()).getExecutionState() == 9) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * ans is set before the registry lookup, so children and links still load if that lookup
	 * throws.
	 */
	public void fillin(String id, String newId) {
		super.fillin(id, newId);

		boolean ans = false;
		try {
			if (aResult != null) {
				ans = true;
				actInfToolId = aResult.getInt("actInfToolId");
				String sql = "Select * from inferenceToolRegistry WHERE id ='" + actInfToolId + "' LIMIT 1;";
				ResultSet r1 = db.executeQry(sql);
				if (r1.next()) {

					// Class, type and name come from the registry row; the rules file comes from
					// this container's own row.
					actInferenceToolClass = r1.getString("className");
					actInfToolType = r1.getString("toolType");
					actInfToolName = r1.getString("userFriendlyName");

					actInfRulesFile = aResult.getString("act_rules_file");
				}
				r1 = null;
			} else {
				ans = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		logger.debug("fillin(): The parts are " + parts);

		if (ans) {
			// Both child kinds are loaded before the links, and figures are added before adjust()
			// and connect().
			parts.fillin_Components("Control_LUME");
			parts.fillin_Components("Control_LUMP");

			// A non-empty newId gives the loaded copy that id and marks it as a duplicate.
			if (!Util.nullOrEmpty(newId)) {
				setId(newId);
				setDuplicate(true);
			}
			if (PrGlobals.myFrame != null) {
				((FgKc) fgPPC).put(parts.getFgs());
			}

			logger.debug("fillin(): The links are " + pals);
			pals.fillin_Pals(this);
			if (PrGlobals.myFrame != null) {
				fgPPC.adjust();
				pals.connect();
			}
			db.close();
		}
	}

	public void connect(Control_PAL p) {
		p.connectFigs(this);
	}

	/**
	 * The container row is saved first, then its links, then the modified flag is cleared.
	 */
	public void save() {
		logger.debug("Saving the LUMP " + getName());
		super.save();
		logger.debug("Also saving the links " + pals + " in the ppc " + getName());
		pals.save();
		noNeedToSave();
		if (PrGlobals.myFrame != null) ((FigPKC) getFig()).save();
	}

	/**
	 * No class means no tool, and that one class checked by name also needs a rules file. On a
	 * load exception hasActionTool and actInfTool keep their earlier values.
	 */
	public void loadActTool() {

		if (Util.nullOrEmpty(actInferenceToolClass)) {
			hasActionTool = false;
			return;
		} else if (actInferenceToolClass.equals("org.torravel.proteus.inference.JessProteus")
				&& Util.nullOrEmpty(actInfRulesFile)) {
			hasActionTool = false;
			return;
		}

		try {

			// this is for loading the rule file
			String ruleFile = "user/" + actInfRulesFile;
			if (Util.nullOrEmpty(actInfRulesFile)) {
				ruleFile = "";
			}
			actInfTool = ToolLoader.load(actInferenceToolClass, ruleFile, this);
			hasActionTool = true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void unLoadActTool() {
		actInfTool = null;
	}

	/**
	 * Follows type-3 links to executable children depth-first. For A->B and B->C of type 3 it
	 * returns [A->B, B->C]; such links must not form a cycle among executable children, or the
	 * recursion never ends.
	 */
	Vector getSynPals(Control_IPPC k) {
		Iterator e = pals.iterator();
		Vector v = new Vector();
		while (e.hasNext()) {
			Control_PAL p = (Control_PAL) e.next();
			if (p.getStartIppcId().equals(k.getId()) & p.getPalType() == 3
					& ((Control_IPPC) getPpc(p.getEndIppcId())).isExecutable()

			) {
				v.add(p);
				v.addAll(getSynPals((Control_IPPC) getPpc(p.getEndIppcId())));
			}
		}
		return v;
	}

	/**
	 * End parts of all type-2/5 links, each once.
	 */
	public HashSet getActionInfTargetKcs() {
		Iterator e = pals.iterator();
		HashSet targetKcs = new HashSet();
		while (e.hasNext()) {
			Control_PAL p = (Control_PAL) e.next();
			if (p.getPalType() != 2 && p.getPalType() != 5) {
				continue;
			}
			Control_IPPC ke = (Control_IPPC) getPpc(p.getEndIppcId());
			targetKcs.add(ke);
		}
		return targetKcs;
	}

	public HashSet getActionInfTargetKcs(String id) {
		Iterator e = pals.iterator();
		HashSet targetKcs = new HashSet();
		while (e.hasNext()) {
			Control_PAL p = (Control_PAL) e.next();
			// && binds tighter than ||, so a link is skipped if it is neither type 2 nor 5, or if
			// it starts elsewhere.
			if (p.getPalType() != 2 && p.getPalType() != 5 || !p.getStartIppcId().equals(id)) {
				continue;
			}
			Control_IPPC ke = (Control_IPPC) getPpc(p.getEndIppcId());
			targetKcs.add(ke);
		}
		return targetKcs;
	}

	/**
	 * Registered as active before the thread starts, so a fast finish still finds it to remove;
	 * without a frame the join makes launches sequential.
	 */
	private void execute(Control_IPPC ippc) {
		logger.debug(
				"############################## [" + ippc.getName() + "] Launched by Container [" + this.getName() + "]");
		activeIppcs.add(ippc);
		ippc.setOwnerThread(this);
		Thread t = new Thread(ippc, ippc.getName());
		ippc.setMyThread(t);
		t.start();
		if (PrGlobals.myFrame == null) {

			try {
				t.join();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * First pass: each type-5/6 link stops its target and is removed from v. Second pass: launches
	 * the remaining links and parts.
	 */
	private void executeAllItems(Vector v) {
		Iterator e;
		Control_IPPC cppc;
		Control_PAL p;
		int count = 0;
		int ticks = 0;

		e = v.iterator();
		while (e.hasNext()) {
			count++;
			Object obj = e.next();
			if (obj instanceof Control_PAL) {

				p = (Control_PAL) obj;
				if (p.getPalType() == 5 || p.getPalType() == 6) {
					cppc = (Control_IPPC) getPpc(p.getEndIppcId());
					p.started();
					stopKc(cppc);
					e.remove();
					ticks++;
					continue;
				}

			}
		}
		int i = 0;
		e = v.iterator();
		while (e.hasNext()) {
			i++;
			Object obj = e.next();
			if (obj instanceof Control_PAL) {

				p = (Control_PAL) obj;

				cppc = (Control_IPPC) getPpc(p.getEndIppcId());
				// Targets already stopped are not launched.
				if ((cppc).stopRunning) {
					continue;
				}
				// Loop back to lastKc: a type-1 link with iterations left, or any type-2 link,
				// runs a fresh copy. For id "K" at iteration 0, the old part becomes "K-Iter-0", a
				// new "K" runs with iteration 1, and the link's done count becomes 1.
				if (cppc.equals(lastKc)) {
					int iterationsDone = p.getIterationsDone();
					// a link back to the last part runs a fresh copy of it while iterations remain
					if ((p.getPalType() == 1 && p.getIterations() > iterationsDone)
							|| p.getPalType() == 2) {

						try {
							Class[] classArgs = new Class[1];
							classArgs[0] = Class.forName("org.torravel.engine.Engine");
							Constructor constr = cppc.getClass().getDeclaredConstructor(classArgs);
							Control_IPPC newIppc = (Control_IPPC) constr.newInstance(engine);

							String ippcId = cppc.getId();
							newIppc.fillin(ippcId, null);

							// The copy is added before the old part is renamed.
							addPPC(newIppc);
							newIppc.setOwnerKC(this);
							newIppc.setInsertedProgrammatically(true);
							newIppc.setOwnerThread(this);

							newIppc.setIteration(cppc.getIteration() + 1);

							newIppc.setExecutionState(1);
							cppc.setId(ippcId + "-Iter-" + cppc.getIteration());
							if (PrGlobals.myFrame != null) {
								this.getFig().adjust();
								reConnect(ippcId);
							}
							Control_PAL duplicatePal = new Control_PAL(engine);
							duplicatePal.setPalType(p.getPalType());
							duplicatePal.setStartIppcId(ippcId + "-Iter-" + cppc.getIteration());
							duplicatePal.setEndIppcId(newIppc.getId());
							duplicatePal.setDesc(p.getDesc());
							duplicatePal.setDelay(p.getDelay());
							duplicatePal.setDelayUnit(p.getDelayUnit());
							duplicatePal.setIterations(p.getIterations());

							p.setIterationsDone(p.getIterationsDone() + 1);

							duplicatePal.setIterationsDone(p.getIterationsDone());
							duplicatePal
									.setName(p.getName() + " Iter -" + duplicatePal.getIterationsDone());
							if (PrGlobals.myFrame != null) {
								this.connect(duplicatePal);
							}
							// Later steps use the copy; if reflection throws, both assignments are
							// skipped and the original link and part run.
							p = duplicatePal;
							cppc = newIppc;
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					} else {
						continue;
					}
				}
				cppc.setTriggerPal(p);
				p.started();
				this.execute(cppc);

			} else {
				cppc = (Control_IPPC) obj;
				this.execute(cppc);
			}
		}
	}

	private void stopKc(Control_IPPC c) {
		c.stopRunning();
		activeIppcs.remove(c);
		c.getMyThread().interrupt();
	}

	/**
	 * Redraws the unfinished links that touch id after a part is renamed.
	 */
	private void reConnect(String id) {
		Iterator e = pals.iterator();
		while (e.hasNext()) {
			Control_PAL p = (Control_PAL) e.next();
			if (p.getEndIppcId().equals(id) || p.getStartIppcId().equals(id)) {
				if (!p.isDone()) {
					this.connect(p);
				}
			}
		}
	}

	/**
	 * An empty link set returns an empty result without asking the tool. Each inference value is
	 * either a link or a link name looked up in pals.
	 */
	private Vector inferentialActions(Vector linksSet, Control_IPPC source) {
		Vector inferentialActionPals = new Vector();
		Vector inferences;

		if (linksSet.isEmpty()) {
			return inferentialActionPals;
		} else {
			inferences = actInfTool.getInferences(source.getId(), engine);
		}

		if (actInfTool.isEmptyRuleSet()) {
			// Without a frame, state-0 targets and this container go to state 9 and nothing fires
			// until later.
			if (PrGlobals.myFrame == null) {
				Iterator linksIter = linksSet.iterator();
				while (linksIter.hasNext()) {
					Control_PAL linkPal = (Control_PAL) linksIter.next();
					Control_PPC control_PPC = this.getPpc(linkPal.getEndIppcId());
					if (((Control_PPC) control_PPC).getExecutionState() == 0) {
						((Control_PPC) control_PPC).setExecutionState(9);
						setState(9);
					}
				}

				return new Vector();
			} else {

				String userInputRequiredMsgBoldLine = "";
				// Backslashes and single quotes in the class name are doubled before the name goes
				// into the SQL string.
				String sql = "Select * from inferenceToolRegistry WHERE className = '"
						+ String.valueOf(actInferenceToolClass).replace("\\", "\\\\").replace("'", "''")
						+ "' ORDER BY `order`;";

				ResultSet rs = db.executeQry(sql);
				try {
					rs.next();

					userInputRequiredMsgBoldLine = rs.getString("userFriendlyName");

					rs.close();
					rs = null;
				} catch (SQLException ex) {
					ex.printStackTrace();
				} finally {
					if (rs != null) {
						try {
							rs.close();
						} catch (SQLException ex) {
							ex.printStackTrace();
						}
					}
				}

				String message = "<html>The Inference Tool, <b>\"" + userInputRequiredMsgBoldLine + "\"</b> was unable to make an inference.<br><br> Do you want to Decide the Action for " + getPPC_TypeInEnglish(false) + ", <b><i>\""
						+ getName() + "\"</i></b>?</html>";
				ConfirmDialog cdlg = new ConfirmDialog(PrGlobals.myFrame, "Confirm", true, message);
				cdlg.setVisible(true);
				logger.debug("The cdlg return value is " + cdlg.getReturnValue());

				if (cdlg.getReturnValue().equals("yes")) {

					// The user tool is used for one call; the earlier settings are then restored
					// and a fresh instance of the original tool is loaded.
					String BACKUP_CLASSNAME = actInferenceToolClass;
					String BACKUP_RULESFILE = actInfRulesFile;
					String BACKUP_PPCTYPE = actInfToolType;

					setActInferenceToolClass(userActionClass);
					setActInfToolType("User");
					setActRulesFile("Dummy");
					loadActTool();
					inferences = actInfTool.getInferences(source.getId(), engine);

					// reset everything
					setActInferenceToolClass(BACKUP_CLASSNAME);
					setActRulesFile(BACKUP_RULESFILE);
					setActInfToolType(BACKUP_PPCTYPE);

					loadActTool();
				}
			}
		}

		Iterator it = inferences.iterator();
		while (it.hasNext()) {
			Inference inference = (Inference) it.next();
			Object o = inference.getValue();

			if (o instanceof Control_PAL) {
				inferentialActionPals.addElement(o);
			} else {
				String palName = o.toString();
				inferentialActionPals.addElement(pals.getPalByName(palName));
			}
		}
		return inferentialActionPals;
	}

	/**
	 * Removing a part also removes its links.
	 */
	void deletePpc(Control_PPC item) {
		logger.debug("Deleting PPC in PKC" + item);
		parts.deletePpc(item);
		pals.deletePals(item);
	}

	void deletePal(Control_PAL p) {
		pals.deletePal(p);
	}

	@MethodTypeKnowledge
	public int getActInfToolId() {
		return actInfToolId;
	}

	public void setActInfToolId(int actInfToolId) {
		this.actInfToolId = actInfToolId;
	}

	/**
	 * Stops every child; with a frame the figure is refreshed after each one.
	 */
	protected void stopRunning() {
		Iterator e = getParts().iterator();
		while (e.hasNext()) {
			Control_IPPC cppc = (Control_IPPC) e.next();
			cppc.stopRunning();
			if (PrGlobals.myFrame != null) {
				fgPPC.finished();
			}
		}
	}

	public PALs getPals() {
		return pals;
	}

	/**
	 * A new list holding only the links that start at id; the shared list is not changed.
	 */
	public PALs getPals(String id) {
		PALs palList = new PALs();
		Iterator it = pals.iterator();
		while (it.hasNext()) {
			Control_PAL p = (Control_PAL) it.next();
			if (p.getStartIppcId().equals(id)) {
				palList.add(p);
			}
		}
		return palList;
	}

	public void setPals(PALs pals) {
		this.pals = pals;
	}

	public int getPalCount(int palType) {
		Iterator it = pals.iterator();
		int count = 0;
		while (it.hasNext()) {
			Control_PAL p = (Control_PAL) it.next();
			if (p.getPalType() == palType) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Iterates over a snapshot, so later changes to pals do not affect it.
	 */
	public Iterator getPals(int palType) {
		Iterator it = pals.iterator();
		Vector vector = new Vector();

		while (it.hasNext()) {
			Control_PAL p = (Control_PAL) it.next();
			if (p.getPalType() == palType) {
				vector.add(p);
			}
		}
		return vector.iterator();
	}

	@MethodTypeKnowledge
	public InferenceTool getActInfTool() {
		return actInfTool;
	}

	public Control_PAL getPal(String startIppcId, String endIppcId) {
		Iterator e = pals.iterator();
		while (e.hasNext()) {
			Control_PAL p = (Control_PAL) e.next();
			if ((p.getStartIppcId().toUpperCase()).equals(startIppcId.toUpperCase())
					&& (p.getEndIppcId().toUpperCase()).equals(endIppcId.toUpperCase())) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Matching links are collected first and redrawn afterwards.
	 */
	public void reconnectPalsConnecting(Control_IPPC ippc) {
		String id = ippc.getId();
		Iterator e = pals.iterator();
		Vector vector = new Vector();
		while (e.hasNext()) {
			Control_PAL palObj = (Control_PAL) e.next();
			if (palObj.getStartIppcId().equals(id) || palObj.getEndIppcId().equals(id)) {
				vector.add(palObj);
			}
		}

		Iterator it = vector.iterator();
		while (it.hasNext()) {
			Control_PAL palObj = (Control_PAL) it.next();
			palObj.connectFigs(this);
		}
	}

	public void setHasActionTool(boolean hasActionTool) {
		this.hasActionTool = hasActionTool;
	}

	/**
	 * Sets hasActionTool to true even when the tool passed is null.
	 */
	public void setActInfTool(InferenceTool actInfTool) {
		this.actInfTool = actInfTool;
		this.hasActionTool = true;
	}

	/**
	 * Saved only when every child is saved and this container is unmodified.
	 */
	public boolean isSaved() {
		Iterator e = parts.iterator();
		while (e.hasNext()) {
			Control_IPPC ki = (Control_IPPC) e.next();
			if (!(ki.isSaved())) {
				return false;
			}
		}
		return !isModified();
	}

	/**
	 * Always descends into nested containers; "LUMP" collects containers, "LUME" collects
	 * elements, "PIDE" collects the parts of elements, and any other type gives an empty result.
	 */
	public Vector getPpcsOfType(String type) {
		Vector v = new Vector();
		Collection c = getOrderedParts();
		Iterator e = c.iterator();
		while (e.hasNext()) {
			Object test = e.next();
			if (test instanceof Control_LUMP) {
				if (type.equals("LUMP")) {
					v.add(test);
				}
				v.addAll(((Control_LUMP) test).getPpcsOfType(type));
			} else if (test instanceof Control_LUME) {
				if (type.equals("LUME")) {
					v.add(test);
				} else if (type.equals("PIDE")) {
					v.addAll(((Control_LUME) test).getParts());
				}
			}
		}
		return v;
	}

	public String getActInfToolName() {
		return actInfToolName;
	}

	public void setActInfToolName(String actInfToolName) {
		this.actInfToolName = actInfToolName;
	}

	/**
	 * Deepest getLevel() over all nested elements, or 0 when there are none.
	 */
	int getDepth() {
		int max = 0;
		Vector allLumes = getPpcsOfType("LUME");
		Iterator e = allLumes.iterator();
		while (e.hasNext()) {
			Control_LUME cl = (Control_LUME) e.next();
			int kk = cl.getLevel(this);
			if (kk > max) {
				max = kk;
			}
		}
		return max;
	}

}
