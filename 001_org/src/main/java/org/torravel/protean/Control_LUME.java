/*
 * Runs a dialog-driven step over a list of child Control_PIDE parts. run lets the superclass run
 * first. With a frame, it then shows a LumeDialog built from each part's panel; headless, it
 * records itself on the top protocol and finishes unless it holds parts and is not resuming.
 * finished pulls data back from every part, moves to state 3, and reports to ownerLmp unless an
 * ancestor is in state 8. orderIndexMap, filled by both addPPC overloads, maps each added id to
 * its position as a decimal string for getIndex.
 */
package org.torravel.protean;

import java.awt.Component;
import java.awt.Cursor;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.jgraph.graph.GraphConstants;
import org.torravel.engine.Engine;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigAKC;

public class Control_LUME extends Control_IPPC{

	public final long serialVersionUID = 4545335567746874543L;

 

	LumeDialog dlg;

	FigAKC aFigAkc;
	LumePanel mainPanel;

	private String lumeType;

	final Map orderIndexMap = new HashMap();


	/**
	 * Names match ignoring case, so "Age" finds a part named "AGE"; the first match wins and null
	 * comes back when none matches.
	 */
	public Control_PIDE getPde(String name){

		Control_PIDE aPide = null;

		for (Control_PIDE aControl_PIDE : (Iterable<Control_PIDE>) parts) {
			if (aControl_PIDE.getName().toUpperCase().equals(name.toUpperCase())) {
				aPide = aControl_PIDE;
				break;
			}
		}

		return aPide;

	 
	}
	/**
	 * The figure is built only when a frame exists, so aFigAkc stays null in headless runs and
	 * getFig then returns null.
	 */
	public Control_LUME(Engine eng) {
		super(eng);
		if(PrGlobals.myFrame != null){
			aFigAkc = new FigAKC();
			aFigAkc.setOwner(this);
		}
	}



	public FgRoot getFig(){
		return aFigAkc;
	}


	private Vector getItems(){

		Vector items = new Vector();

		Component[]  comps = mainPanel.getComponents();
		int i = 0;
		for(i = 0; i < comps.length; i++){

			items.add(comps[i]);

		}

		return items;
	}


	public void run(){

		super.run();
		// A stop request during the delay has already stopped this control; no dialog is shown,
		// and a later run starts afresh.
		if (stopRunning) {
			stopRunning = false;
			return;
		}

		if(PrGlobals.myFrame != null) {
			PrGlobals.myFrame.getPrt().setLastAkcTriggered(this);
			PrGlobals.myFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}

		if (PrGlobals.myFrame != null) {
			if (!isEmpty()) {

				createPanel();
				// The dialog is placed at x 40 and at the vertical position of this step's figure.
				dlg = new LumeDialog(this.getName(), mainPanel, this);
				dlg.setLocation(40, (int) GraphConstants.getBounds(this.aFigAkc
						.getAttributes()).getY());

				dlg.setVisible(true);

			} else {
				finished();
			}
			PrGlobals.myFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		}else{
			// Execution state 6 goes to finished(false), which skips the move to state 3.
			if (getExecutionState() != 6) {
				Control_PPC ctrlPPC = this;

				// walk up to the top-level protocol
				while (ctrlPPC.getOwnerKC() != null){
					ctrlPPC = ctrlPPC.getOwnerKC();
				}

				((Control_Protocol) ctrlPPC).setLastAkcTriggered(this);
				if(!isEmpty()){
					logger.debug("Getting data");
					// With parts and not resuming, the method returns without calling finished,
					// leaving the step open; a resuming run falls through to finished.
					if (!isResuming()) {
						return;
					}
				}

				finished();
				return;

			}else{
				finished(false);

			}
		}
	}

	 

	/**
	 * Success is the inverse of isSkip, so a skipped step finishes without the state change.
	 */
	public void finished() {
		finished(!isSkip());
	}

	public void finished(boolean success) {
		Control_PIDE aPide = null;
		boolean parentAbstractionFailed = false;


		for (Control_PIDE aControl_PIDE : (Iterable<Control_PIDE>) parts) {
			 aPide = aControl_PIDE;
			 aPide.retreiveData();
		}

		int prevState = getExecutionState();
 


		if(success) {



			boolean changeAbOk = true;

			// changeAbstraction runs only when the step was not already in state 3; its result is
			// acted on only headless.
			if(prevState != 3) {
				changeAbOk = changeAbstraction();
 
			}
				setState(3);
				setExecutionState(3);
 


				parentAbstractionFailed = isParentAbstractionFailed(this);
				// Headless, a failed changeAbstraction under healthy ancestors sets state 8 and
				// returns before ownerLmp is told.
				if(!parentAbstractionFailed && PrGlobals.myFrame == null) {

 
					if(!changeAbOk){
						setState(8);
						setExecutionState(8);
						return;
					}


				}
		}

		if(!parentAbstractionFailed){
			if(ownerLmp != null){
				ownerLmp.subThreadFinished(this);
 
			}
		}

		if(PrGlobals.myFrame != null){
			this.aFigAkc.finished();
		}
	}

	/**
	 * A Control_Protocol yields false; otherwise each ancestor up the owner chain is checked, the
	 * step itself excluded.
	 */
	private boolean isParentAbstractionFailed(Control_IPPC ctrlPPC) {

		boolean returnVal = false;
		if(ctrlPPC instanceof Control_Protocol){

		}else{
			while(ctrlPPC.getOwnerKC() != null){
				ctrlPPC = ctrlPPC.getOwnerKC();
				if(ctrlPPC.getExecutionState() == 8){
					returnVal = true;
					break;
				}
			}
		}
		return returnVal;
	}



	public void save(){
 
		logger.debug("Saving the LUME " + getName());
		super.save();

		noNeedToSave();
 
		
	}

	void show(){

		super.show();


	}


	/**
	 * A failure reading lumeType is printed and leaves the field unchanged; a non-empty
	 * preferredId replaces the loaded id and marks this step as a duplicate.
	 */
	public void fillin(String cvControl_PIDE_id, String preferredId){

		super.fillin(cvControl_PIDE_id, preferredId);

		try{
		this.setLumeType(aResult.getString("lumeType"));
		}catch(Exception e){
			e.printStackTrace();
		}

		parts.fillin_Components("Control_PIDE");

		if(!Util.nullOrEmpty(preferredId)){

			this.setId(preferredId);

			this.setDuplicate(true);

		}
		

		if(PrGlobals.myFrame != null){

			aFigAkc.put(parts.getFgs());

			aFigAkc.adjust();

		}

		db.close();

		 
		 

		}


	/**
	 * Builds a new panel on each call, with each part's panel added in the order of parts.
	 */
	private void createPanel(){
		mainPanel = new LumePanel();



		for (Control_PIDE aControl_PIDE : (Iterable<Control_PIDE>) parts) {
 
			mainPanel.add(aControl_PIDE.givePanel());

		}
 	}



	public String getLumeType() {
		return lumeType;
	}

	public void setLumeType(String lumeType) {
		this.lumeType = lumeType;
	}
	/**
	 * Forces state 3 like a successful finish, but without pulling part data or notifying the
	 * owner.
	 */
	protected void stopRunning(){
		if(dlg != null ) dlg.dispose();
		if(this.aFigAkc != null) this.aFigAkc.finished();
		setState(3);
		setExecutionState(3);
	}


	/**
	 * True only when every part is saved and this step is unmodified; the loop stops at the first
	 * unsaved part.
	 */
	public boolean isSaved(){
		boolean returnVal = true;


		for (Control_PIDE aControl_PIDE : (Iterable<Control_PIDE>) parts) {
 
			if(!aControl_PIDE.isSaved()) {
				returnVal = false;
				break;
			}

		}



		if(returnVal)
			returnVal = !isModified();
		return returnVal;
	}


	/**
	 * Returns -1 for ids never added; stored values are decimal strings, so they are parsed back.
	 */
	public int getIndex(String id){
		return orderIndexMap.get(id) == null ? -1 : Integer.parseInt(orderIndexMap.get(id).toString());
	}


	public void addPPC(Control_PPC ctrlPPC){

		super.addPPC(ctrlPPC);
		// The index is taken after the superclass call as parts.size() - 1; with three parts
		// present it is stored as "2".
		orderIndexMap.put(ctrlPPC.getId(), new String(""+ (parts.size() - 1)));
	}

	public void addPPC(Control_PPC ctrlPPC, int index){

		super.addPPC(ctrlPPC, index);
		orderIndexMap.put(ctrlPPC.getId(), new String(""+ index));
	}

	public Map getOrderIndexMap() {
		return orderIndexMap;
	}

}
