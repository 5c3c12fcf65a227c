/*
 * Controls an IPPC whose parts are Control_PIDE components. When run, it builds a LumePanel from
 * each part's panel and shows it in a LumeDialog placed level with its figure. With no parts it
 * finishes at once. finished pulls data back from every part, marks the state done, updates the
 * FigLUME figure and then reports to the owning container through subThreadFinished. fillin loads
 * the lume type and parts from the database row, places their figures and closes the connection.
 */
package org.torravel.protean;

import java.awt.Component;
import java.awt.Cursor;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigLUME;

/**
 *     Atomic (Make) processing component Controller
 **/
public class Control_LUME extends Control_IPPC implements Serializable {
	private int property;
	private String lumeType;
	LumePanel mainPanel;
	FigLUME fgLME = new FigLUME();
	LumeDialog dlg;

	public Control_LUME() {
		fgLME.setOwner(this);
	}

	public void setProperty(int p) {
		property = p;
	}

	// Returns a pde from this lume with a given name
	public Control_PIDE getPde(String pdeNm) {
		// Names are compared in upper case, so the lookup ignores case; the first match is
		// returned, or null if none matches.
		Control_PIDE aPde;
		Iterator itr = parts.iterator();
		while (itr.hasNext()) {
			aPde = (Control_PIDE) itr.next();
			if (aPde.getName().toUpperCase().equals(pdeNm.toUpperCase())) {
				return aPde;
			}
		}
		return null;
	}

	public FgRoot getFig() {
		return fgLME;
	}

	public Vector getItems() {
		Vector items = new Vector();
		// mainPanel is only assigned in createPanel, so this lists panel components only after run
		// has built the dialog for a non-empty lume.
		Component cmpAr[] = mainPanel.getComponents();
		for (int i = 0; i < cmpAr.length; i++) {
			items.add(cmpAr[i]);
		}
		return items;
	}

	public int getProperty() {
		return property;
	}

	public boolean addPIDE(Control_PIDE aPde) {
		return true;
	}

	public void addPIDEset(Contained_Components Pides) {

	}

	public void run() {
		super.run();
		// A stop request during the delay has already stopped this lume; no dialog is shown.
		if (stopRunning)
			return;
		PrGlobals.myFrame.getPrt().setLastTKcTriggered(this);
		PrGlobals.myFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (!isEmpty()) {
			createPanel();
			dlg = new LumeDialog(this.getName(), mainPanel, this);
			dlg.setLocation(40, fgLME.getTop());
			dlg.setVisible(true);
		} else {
			// An empty lume skips the dialog and finishes straight away, so its owner is still
			// notified.
			finished();
		}
		PrGlobals.myFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void finished() {
		// Retreive data
		Iterator itr = parts.iterator();
		while (itr.hasNext()) {
			Control_PIDE aPde = (Control_PIDE) itr.next();
			aPde.retreiveData();
		}
		changeAbstraction();
		setState("done");
		fgLME.finished();
		if (ownerLmp != null) {
			ownerLmp.subThreadFinished(this);
		}
	}

	public void save() {
		super.save();
		noNeedToSave();
	}

	void show() {
		super.show();
	}

	public void fillin(String ID, String duplicateId) {
		super.fillin(ID, duplicateId);
		try {
			setLumeType(aResult.getString("lumeType"));
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		parts.fillin_Components("Control_PIDE");

		if (duplicateId != null) {
			setId(duplicateId);
			setDuplicate(true);
		}
		fgLME.put(parts.getFgs());
		fgLME.adjust();
		db.close();
	}

	private void createPanel() {
		mainPanel = new LumePanel();
		Control_PIDE aPde;
		Iterator itr = parts.iterator();
		while (itr.hasNext()) {
			aPde = (Control_PIDE) itr.next();
			mainPanel.add(aPde.givePanel());
		}

	}

	public String getLumeType() {
		return lumeType;
	}

	public void setLumeType(String newLumeType) {
		lumeType = newLumeType;
	}

	protected void stopRunning() {
		// Stopping closes the dialog if one was shown and marks the lume done. Unlike finished, it
		// retrieves no part data and does not notify the owner.
		if(dlg != null) {
			dlg.dispose();
		}
		fgLME.finished();
		setState("done");
	}

}
