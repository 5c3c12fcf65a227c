/*
 * Runs a flow of contained IPPC children linked by Control_PAL links whose numeric type decides
 * how they fire. run loads the action inference tool, then launches every executable child that no
 * counted link points to, together with its chain of type 3 links; each child runs on its own
 * thread. When a child ends it calls subThreadFinished, which gathers its outgoing type 1 and 6
 * links, the type 2 and 5 links the inference tool picks, and the type 3 chains from their
 * targets, then hands them to executeAllItems. activeIppcs tracks running children, and the
 * container completes only once it is empty.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.view.FgKc;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigLUMP;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.InferenceTool;

/**
 * Multiple (Flow) Processing Component Controller
 */
public class Control_LUMP extends Control_IPPC {

	protected Vector subActionTool;

	/**
	 * Set by loadActTool and queried in inferentialActions, which only runs when hasActionTool is
	 * true.
	 */
	protected InferenceTool actInfTool;

	private PALs pals = new PALs();

	protected String actInferenceToolClass;
	protected String actInfToolType;
	protected String actInfRulesFile;
	FgRoot fgPPC;
	/**
	 * Children started by execute that have neither reported back through subThreadFinished nor
	 * been stopped by stopKc; finished(boolean) completes only when this is empty.
	 */
	private Vector activeIppcs = new Vector();
	private boolean hasActionTool;
	/**
	 * The child whose completion is being handled; executeAllItems compares link targets against
	 * it to spot a link leading back to that child.
	 */
	private Control_IPPC lastIppc;
	private int actInfToolId;

	public Control_LUMP() {
		// Starts with the default tool id, which fillin replaces with the stored one.
		setActInfToolId(PrGlobals.defaultActInfTool);
		FigLUMP fg = new FigLUMP();
		fg.setOwner(this);
		fgPPC = fg;
	}

	// Mutators
	public void setActInferenceToolClass(String actInferenceToolClass) {
		this.actInferenceToolClass = actInferenceToolClass;
	}

	public void setActInfToolType(String actInfToolType) {
		this.actInfToolType = actInfToolType;
	}

	public void setActRulesFile(String actInfRulesFile) {
		this.actInfRulesFile = actInfRulesFile;
	}

	public void setLastIppc(Control_IPPC lastIppc) {
		this.lastIppc = lastIppc;
	}

	// Data Retrievers
	public Control_PAL getPal(String id) {
		Control_PAL aPal;
		Iterator itr = pals.iterator();
		while (itr.hasNext()) {
			aPal = (Control_PAL) itr.next();
			// Ids are compared in upper case, so the match ignores case; returns the first match
			// or null.
			if (aPal.getId().toUpperCase().equals(id.toUpperCase())) {
				return aPal;
			}
		}

		return null;
	}

	public FgRoot getFig() {
		return fgPPC;
	}

	/**
	 * True when some link of a type other than 5 or 6 ends at the given id and does not also start
	 * there. For example, a type 1 link A to B makes B a target, while a type 1 self-link B to B
	 * does not.
	 */
	public boolean isTarget(String aIppcId) {
		Iterator iter = pals.iterator();

		while (iter.hasNext()) {
			Control_PAL pal = (Control_PAL) iter.next();
			if (pal.getPalType() != 6 && pal.getPalType() != 5) {
				if ((pal.getEndIppcId().equals(aIppcId))
						& !pal.getStartIppcId().equals(aIppcId)) {
					return true;
				}
			}
		}
		return false;
	}

	public String getActInferenceToolClass() {
		return actInferenceToolClass;
	}

	public String getActInfToolType() {
		return actInfToolType;
	}

	public String getActRulesFile() {
		return actInfRulesFile;
	}


	/**
	 * Collects, in parts order and without repeats, each child that starts at least one type 2
	 * link; type 5 links are not counted here.
	 */
	public Vector getActionInfTriggerKCs() {
		Vector triggerKCs = new Vector();
		Control_IPPC kc;
		Control_PAL pal;
		Iterator kciter = parts.iterator();
		while (kciter.hasNext()) {
			kc = (Control_IPPC) kciter.next();
			Iterator plIter = pals.iterator();
			while (plIter.hasNext()) {
				pal = (Control_PAL) plIter.next();
				if (pal.getStartIppcId().equals(kc.getId())) {
					if (pal.getPalType() == 2) {
						if (!triggerKCs.contains(kc)) {
							triggerKCs.addElement(kc);
						}
					}
				}
			}
		}
		return triggerKCs;
	}

	/**
	 * Returns the type 2 and type 5 links that start at the given child, in link order.
	 */
	public Vector getContainedKCsInferentialTriggeredPals(Control_IPPC aKc) {
		Vector triggeredInfPals = new Vector();

		Control_PAL aPl;
		Iterator itr = pals.iterator();
		while (itr.hasNext()) {
			aPl = (Control_PAL) itr.next();
			if (aPl.getPalType() != 2 && aPl.getPalType() != 5) {
				continue;
			}
			if (aKc.getId().equals(aPl.getStartIppcId())) {
				triggeredInfPals.addElement(aPl);
			}
		}
		return triggeredInfPals;
	}

	public boolean isHasActionTool() {
		return hasActionTool;
	}

	/**
	 * Counts links of every type that start at the child; a self-link counts here and also in the
	 * target count below.
	 */
	public int getContainedKCsNumSourceLinks(Control_IPPC kc) {
		int num = 0;
		Control_PAL aPl;
		Iterator itr = pals.iterator();
		while (itr.hasNext()) {
			aPl = (Control_PAL) itr.next();
			if (kc.getId().equals(aPl.getStartIppcId())) {
				num++;
			}
		}
		return num;
	}

	public int getContainedKCsNumTargetLinks(Control_IPPC kc) {
		int num = 0;
		Control_PAL aPl;
		Iterator itr = pals.iterator();
		while (itr.hasNext()) {
			aPl = (Control_PAL) itr.next();
			if (kc.getId().equals(aPl.getEndIppcId())) {
				num++;
			}
		}
		return num;
	}

	public Control_IPPC getLastIppc() {
		return lastIppc;
	}

	public void run() {
		super.run();
		// A skipped container finishes without touching its figure.
		if (isSkip()) {
			finished(false);
		} else {
			// The tool is loaded fresh on each run so subThreadFinished can consult it for every
			// child that ends.
			loadActTool();
			if (!isEmpty()) {
				Vector synItems = new Vector();

				Iterator itr = parts.iterator();
				while (itr.hasNext()) {
					Control_IPPC aIppc = (Control_IPPC) itr.next();
					String aIppcId = aIppc.getId();
					boolean target = isTarget(aIppcId);
					boolean executable = aIppc.isExecutable();

					// A child is a start point only if it is executable and isTarget finds no
					// counted link into it; its type 3 chain is launched with it.
					if (!target & executable) {
						synItems.add(aIppc);
						synItems.addAll(getSynPals(aIppc));
					}
				}
				executeAllItems(synItems);
				// Completion of a non-empty container comes later through subThreadFinished, so
				// nothing is marked done here.
				return;
			}
			changeAbstraction();
			finished(true);
		}
	}

	/**
	 * Does nothing while any child is still active, so it is safe to call after each child ends;
	 * only the call that finds activeIppcs empty completes the container. A Protocol container
	 * marks itself done without notifying an owner, and withExecution false leaves the figure
	 * untouched.
	 */
	void finished(boolean withExecution) {
		if (activeIppcs.isEmpty()) {
			if (!PPC_Type.equals("Protocol")) {
				if (ownerLmp != null) {
					ownerLmp.subThreadFinished(this);
				}
			}
			setState("done");
			if (withExecution) {
				fgPPC.finished();
			}
		}
	}

	// Redirects the pals attached to orig onto copy and reconnects them.
	public void connectIppc(Control_IPPC orig, Control_IPPC copy) {
		Control_PAL aPl;
		Iterator itr = pals.iterator();
		while (itr.hasNext()) {
			aPl = (Control_PAL) itr.next();
			boolean toConnect = false;
			if (aPl.getEndIppcId().equals(orig.getId())) {
				aPl.setEndIppcId(copy.getId());
				toConnect = true;
			}
			if (aPl.getStartIppcId().equals(orig.getId())) {
				aPl.setStartIppcId(copy.getId());
				toConnect = true;
			}
			if (toConnect) {
				connect(aPl);
			}
		}
	}

	/**
	 * Synchronized because children call back from their own threads; each completion updates
	 * activeIppcs and lastIppc and launches successors one at a time.
	 */
	public synchronized void subThreadFinished(Control_IPPC Ippc) {
		Vector execPals = new Vector();
		activeIppcs.remove(Ippc);
		lastIppc = Ippc;
		Vector infPals = new Vector();
		// 1. (1) All inferential pals leading from this kc
		// 2. (2) Check with inference Tool which ones are
		//	    inferentially triggered ... This should return a vector of pals
		String aIppcId = Ippc.getId();

		Iterator itera = pals.iterator();
		while (itera.hasNext()) {
			Control_PAL pal = (Control_PAL) itera.next();

			boolean isStart = pal.getStartIppcId().equals(aIppcId);
			boolean isInf = (pal.getPalType() == 2 || pal.getPalType() == 5);
			boolean canExecute = ((Control_IPPC) getPpc(pal
					.getEndIppcId())).isExecutable();

			// A type 2 or 5 link from this child is offered to the tool only if its target is
			// executable.
			if (isStart && isInf && canExecute) {
				infPals.add(pal);
			}

		}
		// Without a tool no inferential link fires, and execPals starts empty.
		if (hasActionTool) {
			execPals = inferentialActions(infPals, Ippc);
		}

		// Tool results that do not start at the finished child are dropped, since the tool may
		// name links from elsewhere.
		Iterator iter = execPals.iterator();
		while (iter.hasNext()) {
			Control_PAL pal = (Control_PAL) iter.next();
			boolean isStart = pal.getStartIppcId().equals(aIppcId);
			if (!isStart) {
				iter.remove();
			}
		}

		// 2. (1) All sequenced leading from this KC
		itera = pals.iterator();
		while (itera.hasNext()) {
			Control_PAL pal = (Control_PAL) itera.next();
			String startPpcId = pal.getStartIppcId();
			String endPpcId = pal.getEndIppcId();

			boolean isStart = startPpcId.equals(aIppcId);
			boolean isSeq = pal.getPalType() == 1 || pal.getPalType() == 6;
			// A self-link counts as executable even if its child is not, which lets a child be
			// re-run through its own loop link.
			boolean canExecute = ((Control_IPPC) getPpc(endPpcId))
					.isExecutable() || startPpcId.equals(endPpcId);

			if (isStart && isSeq && canExecute) {
				execPals.add(pal);
			}
		}
		// 3. (3) All synchronous pals launching from the targets of these pals
		Vector synPals = new Vector();
		Iterator itr = execPals.iterator();
		while (itr.hasNext()) {
			Control_PAL aPal = (Control_PAL) itr.next();
			String ippcId = aPal.getEndIppcId();
			// Type 3 chains are gathered from the target of each chosen link and added after all
			// chosen links.
			synPals.addAll(getSynPals((Control_IPPC) getPpc(ippcId)));
		}

		execPals.addAll(synPals);

		executeAllItems(execPals);
		// Runs after launching, so it completes the container only when nothing new was started
		// and no other child is still active.
		finished(true);
	}

	public void fillin(String ID, String duplicateId) {
		super.fillin(ID, duplicateId);
		try {
			// For example, an actInfToolId of 4 gives the query Select * from
			// inferenceToolRegistry WHERE id ='4' LIMIT 1;. The rules file is read from this
			// container's own row, not from the registry row.
			actInfToolId = aResult.getInt("actInfToolId");
			String qry = "Select * from inferenceToolRegistry WHERE id ='"
					+ actInfToolId + "' LIMIT 1;";
			ResultSet rslt = db.executeQry(qry);
			if (rslt.next()) {
				actInferenceToolClass = rslt.getString("className");
				actInfToolType = rslt.getString("toolType");
				actInfRulesFile = aResult.getString("act_rules_file");
			}
		} catch (Exception exc) {
			// A failed tool lookup is printed and loading continues with the parts and links.
			exc.printStackTrace();
		}
		// Both lume and lump children are loaded as parts, so a flow can nest other flows.
		parts.fillin_Components("Control_LUME");
		parts.fillin_Components("Control_LUMP");

		// A duplicate takes the given id only after its parts have been loaded under the stored
		// id.
		if (duplicateId != null) {
			setId(duplicateId);
			setDuplicate(true);
		}
		fgPPC.put(parts.getFgs());

		// Getting PALs
		pals.fillin_Pals(this);

		fgPPC.adjust();
		// Link figures are connected after the part figures are placed and adjusted.
		pals.connect();

		db.close();
	}

	public void connect(Control_PAL pl) {
		pl.connectFigs(this);
	}

	public void save() {
		super.save();
		pals.save();
		noNeedToSave();
		((FgKc) getFig()).save();
	}

	// Loads action inference tool ...
	public void loadActTool() {
		// No tool is used when no class is set, or when the JessProteus class has no rules file.
		// Otherwise the rules path is prefixed with user/. If loading throws, the error is printed
		// and hasActionTool keeps its previous value.
		if(Util.nullOrEmpty(actInferenceToolClass)){
			hasActionTool  =false;
		}else if (actInferenceToolClass .equals("org.torravel.proteus.inference.JessProteus")
				&& Util.nullOrEmpty(actInfRulesFile)){
			hasActionTool = false;
		} else {
			try {
				actInfTool = ToolLoader.load(actInferenceToolClass,
						"user/" + actInfRulesFile, this);
				hasActionTool = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void unLoadActTool() {
		actInfTool = null;
	}

	/**
	 * Depth-first walk of type 3 links to executable targets. Each link is followed at once by the
	 * chain from its own target, so A to B to C gives the list A-B, B-C.
	 */
	Vector getSynPals(Control_IPPC aIppc) {
		Vector synPals = new Vector();

		Iterator itera = pals.iterator();
		while (itera.hasNext()) {
			Control_PAL pal = (Control_PAL) itera.next();
			if (pal.getStartIppcId().equals(aIppc.getId())
					& (pal.getPalType() == 3 & ((Control_IPPC) getPpc(pal
							.getEndIppcId())).isExecutable())) {
				synPals.add(pal);
				synPals.addAll(getSynPals((Control_IPPC) getPpc(pal
						.getEndIppcId())));
			}
		}
		return synPals;
	}

	/**
	 * Targets of all type 2 and 5 links; the set collapses a child reached by several links into
	 * one entry.
	 */
	public HashSet getActionInfTargetKcs() {
		HashSet kcs = new HashSet();
		Iterator itera = pals.iterator();
		while (itera.hasNext()) {
			Control_PAL pal = (Control_PAL) itera.next();
			if (pal.getPalType() != 2 && pal.getPalType() != 5) {
				continue;
			}
			kcs.add((Control_IPPC) getPpc(pal.getEndIppcId()));
		}
		return kcs;
	}

	/**
	 * Same as above, but limited to links that start at triggerKcId.
	 */
	public HashSet getActionInfTargetKcs(String triggerKcId) {
		HashSet kcs = new HashSet();
		Iterator itera = pals.iterator();
		while (itera.hasNext()) {
			Control_PAL pal = (Control_PAL) itera.next();
			if ((pal.getPalType() != 2 && pal.getPalType() != 5)
					|| !pal.getStartIppcId().equals(triggerKcId)) {
				continue;
			}
			kcs.add((Control_IPPC) getPpc(pal.getEndIppcId()));
					
		}
		return kcs;
	}

	private void execute(Control_IPPC execIppc) {
		System.out
				.println("############################## ["
						+ execIppc.getName() + "] " + "Launched by Container ["
						+ this.getName() + "]");
		// The child is registered as active before its thread starts, so even a child that ends at
		// once finds itself there when subThreadFinished removes it.
		activeIppcs.add(execIppc);
		(execIppc).setOwnerThread(this);
		Thread t = new Thread(execIppc);

		execIppc.setMyThread(t);
		t.start();
	}

	/**
	 * In the first pass, each type 5 or 6 link stops its target, is marked started and is removed,
	 * so those targets are never launched here. The second pass launches the target of each
	 * remaining link, or a bare child item directly. Targets already stopped are skipped.
	 */
	private void executeAllItems(Vector items) {
		int acount = 0;
		int remcount = 0;
		Control_IPPC aIppc;
		Iterator iterat = items.iterator();
		while (iterat.hasNext()) {
			acount++;
			Object obj = iterat.next();
			Control_PAL aPal;
			if (obj instanceof Control_PAL) {
				aPal = (Control_PAL) obj;
				if ((aPal.getPalType() == 5 || aPal.getPalType() == 6)) {
					aIppc = (Control_IPPC) getPpc(aPal.getEndIppcId());
					aPal.started();
					stopKc(aIppc);
					iterat.remove();
					
					remcount++;
				}
			}
		}
		acount = 0;
		iterat = items.iterator();
		while (iterat.hasNext()) {

			acount++;
			Object obj = iterat.next();
			if (obj instanceof Control_PAL) {
				Control_PAL aPal = (Control_PAL) obj;
				aIppc = (Control_IPPC) getPpc(aPal.getEndIppcId());
				if (aIppc.stopRunning) {
					continue;
				}
				// A link whose target is the child that just ended re-runs it on a fresh clone.
				// This happens for type 2 links always, and for type 1 links while iterations done
				// are below the iteration limit.
				if (aIppc.equals(lastIppc)) {
					int itrdone = aPal.getIterationsDone();
					boolean loop = (aPal.getPalType() == 1)
							& (aPal.getIterations() > itrdone);
					if (loop || aPal.getPalType() == 2) {
						try {
							// For a self-link on X with iteration 0, the clone loads X and gets
							// iteration 1, the old child is renamed X-Iter-0, and a new link from
							// X-Iter-0 to X with iterations done 1 replaces the old link for this
							// launch. If cloning fails, the error is printed and this link is
							// skipped.
							Control_IPPC cloneIppc = aIppc.getClass().newInstance();
							String anId = aIppc.getId();
							cloneIppc.fillin(anId, null);
							addPPC(cloneIppc);
							cloneIppc.setOwnerKC(this);
							cloneIppc.setInsertedProgrammatically(true);
							cloneIppc.setOwnerThread(this);
							cloneIppc.setIteration(aIppc.getIteration() + 1);
							aIppc.setId(anId + "-Iter-" + aIppc.getIteration());
							this.getFig().adjust();
							reConnect(anId);

							// Creating new PAL
							Control_PAL newPl = new Control_PAL();
							newPl.setPalType(aPal.getPalType());
							newPl.setStartIppcId(anId + "-Iter-"
									+ aIppc.getIteration());
							newPl.setEndIppcId(cloneIppc.getId());
							newPl.setDesc(aPal.getDesc());
							newPl.setDelay(aPal.getDelay());
							newPl.setDelayUnit(aPal.getDelayUnit());

							newPl.setIterations(aPal.getIterations());

							aPal.setIterationsDone(aPal.getIterationsDone()
									+ 1);

							newPl.setIterationsDone(aPal.getIterationsDone());
							newPl.setName(aPal.getName() + " Iter -"
									+ newPl.getIterationsDone());

							connect(newPl);
							aPal = newPl;
							removePPC(aIppc);
							aIppc = cloneIppc;
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
					}
				}
				aIppc.setTriggerPal(aPal);
				aPal.started();
			} else {
				aIppc = (Control_IPPC) obj;
			}
			execute(aIppc);
		}
	}

	private void stopKc(Control_IPPC aIppc) {
		// The child's thread comes from execute, so this expects a child that was launched before.
		aIppc.stopRunning();
		activeIppcs.remove(aIppc);
		aIppc.getMyThread().interrupt();
	}

	/**
	 * Reconnects the figures of links touching the given id that are not yet done.
	 */
	private void reConnect(String anId) {
		Control_PAL aPl;
		Iterator itr = pals.iterator();
		while (itr.hasNext()) {
			aPl = (Control_PAL) itr.next();
			if (aPl.getEndIppcId().equals(anId)
					|| aPl.getStartIppcId().equals(anId)) {
				if (!aPl.isDone()) {
					connect(aPl);
				}
			}
		}
	}

	private Vector inferentialActions(Vector inferpals,
			Control_IPPC aIppc) {
		Vector acts = new Vector();
		// With no eligible inferential link the tool is not consulted at all. Otherwise each
		// inference value is used directly if it is a link, and any other value is looked up as a
		// link name.
		if (!inferpals.isEmpty()) {

			Vector palNames = actInfTool.getInferences(aIppc.getId());
			Iterator itr = palNames.iterator();
			while (itr.hasNext()) {
				Inference inf = (Inference) itr.next();
				Object val = inf.getValue();
				if (val instanceof Control_PAL) {
					acts.addElement(val);
				} else {
					String valStr = val.toString();
					acts.addElement(pals.getPalByName(valStr));
				}
			}
			return acts;
		} else
			return acts;
	}

	/**
	 * Removing a part also removes its links.
	 */
	void deletePpc(Control_PPC appc) {
		parts.deletePpc(appc);
		pals.deletePals(appc);
	}

	void deletePal(Control_PAL pal) {
		pals.deletePal(pal);
	}

	public int getActInfToolId() {
		return actInfToolId;
	}

	public void setActInfToolId(int newActInfToolId) {
		actInfToolId = newActInfToolId;
	}

	/**
	 * Asks every part to stop; this container's own state is not changed here.
	 */
	protected void stopRunning() {
		Control_IPPC ippc;
		Iterator iter = getParts().iterator();
		while (iter.hasNext()) {
			ippc = (Control_IPPC) iter.next();
			ippc.stopRunning();
			fgPPC.finished();
		}
	}

	public PALs getPals() {
		return pals;
	}

	public void setPals(PALs pal) {
		pals = pal;
	}

	public int getPalCount(int type) {
		int count = 0;
		Iterator iter = pals.iterator();
		Control_PAL pl;
		while (iter.hasNext()) {
			pl = (Control_PAL) iter.next();
			if (pl.getPalType() == type) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns an iterator over a new Vector, so removing through it does not change the
	 * container's links.
	 */
	public Iterator getPals(int type) {
		Vector typePls = new Vector();
		Iterator iter = pals.iterator();
		Control_PAL pl;
		while (iter.hasNext()) {
			pl = (Control_PAL) iter.next();
			if (pl.getPalType() == type) {
				typePls.add(pl);
			}
		}
		return typePls.iterator();
	}

	public InferenceTool getActInfTool() {
		return actInfTool;
	}

	public Control_PAL getPal(String triggerId, String targetId) {
		Control_PAL aPal;
		Iterator itr = pals.iterator();
		while (itr.hasNext()) {
			aPal = (Control_PAL) itr.next();
			// First link whose start and end ids both match, ignoring case; returns null if there
			// is none.
			if (aPal.getStartIppcId().toUpperCase()
					.equals(triggerId.toUpperCase())
					&& aPal.getEndIppcId().toUpperCase()
							.equals(targetId.toUpperCase())) {
				return aPal;
			}
		}
		return null;
	}
	
	/**
	 * Unlinks and reconnects the figures of all pals starting or ending at
	 * the given ippc.
	 * 
	 * @param myKc
	 *            - The affected ippc.
	 */
	public void reconnectPalsConnecting(Control_IPPC myKc) {
		String kcId = myKc.getId();
		Control_PAL pal;
		Iterator iter = pals.iterator();
		Vector connectPals = new Vector();
		// Every affected link figure is unlinked before any of them is reconnected.
		while (iter.hasNext()) {
			pal = (Control_PAL) iter.next();
			if (pal.getStartIppcId().equals(kcId)
					|| pal.getEndIppcId().equals(kcId)) {
				pal.getFig().unlink();
				
				connectPals.add(pal);
			}
		}
		Iterator itr = connectPals.iterator();
		while (itr.hasNext()) {
			Control_PAL pl = (Control_PAL) itr.next();
			pl.connectFigs(this);
		}
	}
}
