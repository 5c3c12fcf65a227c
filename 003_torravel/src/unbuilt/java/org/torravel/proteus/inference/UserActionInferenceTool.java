/*
 * Lets the user pick action inferences for a knowledge component by ticking checkboxes in a modal
 * dialog. The constructor builds the dialog, with a title and instructions taken from the
 * component. getInferences fills the dialog's panel with one row per PAL that the owning LUMP
 * reports as triggered from its last IPPC, then shows the dialog. Each ticked row becomes an
 * Inference whose value is that PAL's name. The single-value accessors delegate to the inference
 * field, which must first be set through setInference or they throw NullPointerException.
 */
package org.torravel.proteus.inference;

import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;

public class UserActionInferenceTool extends UserInferenceTool {

	String LogicFileName;

	UserActionInferenceToolDialog dlg;

	/**
	 * This class's own field, separate from the base class's private ownerKC, which is the one
	 * getOwnerKC returns.
	 */
	private Control_IPPC ownerKC;

	private Inference inference;

	private Vector inferences;

	public UserActionInferenceTool() {
	}

	public UserActionInferenceTool(Control_IPPC kc, String logicFile){

	  ownerKC = kc;

		String title = "Action Inferences for " + kc.getName() + " " +
												kc.getPPC_TypeInEnglish();

		dlg = new UserActionInferenceToolDialog(PrGlobals.myFrame,
																						"User " + title, true);

		dlg.setInstructions(
																			 "You are creating<b> " + title +
																			 "</b>. The Actions have to be selected by checking" +
																			 " the desired actions from those that are" +
																			 " possible at this stage, listed below");

		loadLogicFile(logicFile);
	}


	public void setValueDescription(String newValueDescription) {

		inference.setValueDescription(newValueDescription);
	}


	public void setValue(Object newValue) {
		inference.setValue(newValue);
	}


	public void setInferenceID(String newInferenceID) {
		inference.setInferenceID(newInferenceID);
	}


	public void setInferences(Vector newInferences) {
		inferences = newInferences;
	}


	public void setInference(Inference newInference) {
		inference = newInference;
	}


	public String getInferenceID() {
		return inference.getInferenceID();
	}


	public String getValueDescription() {
		return inference.getValueDescription();
	}


	public Inference getInference() {

		return inference;
	}


	public Object getValue() {
		return inference.getValue();
	}

	/**
	 * Rebuilds the result on every call, and the panel is emptied first so rows from an earlier
	 * call do not remain. ownerKC must be a Control_LUMP, or the cast throws ClassCastException.
	 */
	public Vector getInferences(String triggerKcId) {

		inferences = new Vector();
		Vector chkBoxes = new Vector();

		JPanel pnl = dlg.getPpcPanel();
		pnl.removeAll();

		Control_LUMP lmp = (Control_LUMP) ownerKC;
		Control_IPPC lastKc = lmp.getLastIppc();

		Vector pals = lmp.getContainedKCsInferentialTriggeredPals(lastKc);

		Iterator iter = pals.iterator();
		Rectangle rect = null;

		while (iter.hasNext()) {

			JPanel chkPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

			Control_PAL aPal = (Control_PAL) iter.next();

			// A PAL named "null" gets no prefix. Otherwise a PAL named opens that ends at an IPPC
			// named Door gives the label "Link opens to  Door", with two spaces because of the
			// separate " " added below.
			String plNm = aPal.getName().equals("null") ? "" :
										"Link " + aPal.getName() + " to ";

			Control_PPC ippc = ownerKC.getPpc(aPal.getEndIppcId());

			JCheckBox chk = new JCheckBox(plNm + " " + ippc.getName());

			// The icon follows the end PPC's type: LUMP and LUME each have their own image, and
			// every other type gets the PIDE image.
			ImageIcon icn = null;
			if (ippc.getPPC_Type().equals("LUMP")) {
				icn = new ImageIcon(
						Protean.class.getResource("../../../images/LUMPsmall.gif"));
			} else if (ippc.getPPC_Type().equals("LUME")) {
				icn = new ImageIcon(
						Protean.class.getResource("../../../images/LUMEsmall.gif"));
			} else {
				icn = new ImageIcon(
						Protean.class.getResource("../../../images/PIDEsmall.gif"));
			}

			JButton btn = new JButton(icn);
			// Disabled so the button acts as a plain picture. setDisabledIcon keeps the image in
			// colour instead of the greyed version Swing would otherwise draw.
			btn.setEnabled(false);
			btn.setDisabledIcon(icn);
			btn.setBorder(null);

			chkPnl.add(btn);
			chkPnl.add(chk);

			pnl.add(chkPnl);
			chkBoxes.addElement(chk);

			if (rect == null){
				rect = new Rectangle();
			}else{
				rect.add(chkPnl.getBounds());
			}
		}
		if (rect != null) {
			pnl.setSize(rect.getSize());
		}
		// The dialog is modal, so this blocks until OK or Cancel hides it. Neither button records
		// which one was pressed, so the ticks are read after either.
		dlg.setVisible(true);

		// i tracks the position in pals. chkBoxes was filled in the same order, one box per PAL,
		// so box i belongs to pals.get(i).
		int i = 0;
		Iterator itr = chkBoxes.iterator();
		while ( itr.hasNext() ){
			JCheckBox jcb = (JCheckBox)itr.next();
			if (jcb.isSelected()){
				Inference inf = new Inference();
				inf.setValue( ( (Control_PAL) pals.get(i)).getName());
				inferences.addElement(inf);
			}
			i = i + 1;
		}
		return inferences;
	}


	/**
	 * Returns the Vector built by the last getInferences call, or whatever setInferences stored;
	 * it is null before either.
	 */
	public Vector getInferencesCreated() {
		return inferences;
	}

	public void loadLogicFile(String fileName) {
	}

}
