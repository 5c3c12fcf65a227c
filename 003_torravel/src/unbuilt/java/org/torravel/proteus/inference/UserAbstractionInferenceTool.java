/*
 * Lets a user pick an abstraction by hand instead of from rules. The two-argument constructor
 * builds a dialog titled with the component's name and type. `getInference` fills that dialog with
 * one label per part of the owner component and adds an input widget chosen by the owner's value
 * type. It then shows the dialog and, if the dialog reports OK after `setVisible` returns, builds
 * a valid Inference from the chosen item or typed text. The remaining accessors delegate to a
 * separately set Inference.
 */
package org.torravel.proteus.inference;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.proteus.Value;

/**
 * Implementation of user specified inference for abstraction
 *
 *
 */
public class UserAbstractionInferenceTool extends	 UserInferenceTool {
	/**
	 * Leaves `ownerKC` and `dlg` null, so `getInference` needs the two-argument constructor.
	 */
	public UserAbstractionInferenceTool() {
	}

	/**
	 *
	 * @param kc
	 * @param logicFile
	 */
	public UserAbstractionInferenceTool(Control_IPPC kc, String logicFile) {

		ownerKC = kc;
		String title = "Abstraction Inference for "
				+ kc.getName() + " " + kc.getPPC_TypeInEnglish();
		dlg = new UserAbstractionInferenceToolDialog(PrGlobals.myFrame,"User "+title);
		dlg.setInstructions("You are creating an <b>"+title+"</b>. " +
				"The abstraction has to be selected from the" +
				" combo box above and it has to be "+
				" based on the values of elements given below.");

	}

	@Override
	public Inference getInference() {
		JPanel pnl = dlg.getPpcPanel();
		// Clearing first stops labels from an earlier call from piling up when the dialog is
		// reused.
		pnl.removeAll();
		if(ownerKC.getParts().isEmpty())
			dlg.setPpcValuePanelTitle("No PPCs in this KC");
		else{
			dlg.setPpcValuePanelTitle("Values of PPCs ["+ownerKC.getParts().size()+"] in this KC");
			Iterator iter = ownerKC.getParts().iterator();
			while (iter.hasNext()) {
				Control_PPC aPpc = (Control_PPC) iter.next();
				JLabel alabel = new JLabel(aPpc.getName()+": "+aPpc.getValue());
				// The icon depends on the part type: LUMP, LUME, or the PIDE icon for any other
				// type. Paths resolve relative to the Protean class.
				if(aPpc.getPPC_Type().equals("LUMP"))
					alabel.setIcon(new ImageIcon(Protean.class.getResource("../../../images/LUMPsmall.gif")));
				else if(aPpc.getPPC_Type().equals("LUME"))
					alabel.setIcon(new ImageIcon(Protean.class.getResource("../../../images/LUMEsmall.gif")));
				else
					alabel.setIcon(new ImageIcon(Protean.class.getResource("../../../images/PIDEsmall.gif")));
				
				pnl.add(alabel);
			}
	}
		
		pnl = dlg.getValuePanel();
		
		JComboBox infCombo = dlg.getInfCombo();
		// The combo is emptied and refilled on each call, so choices always reflect the current
		// permissible values.
		infCombo.removeAllItems();
		// The value type selects the input: "String" uses the permissible values, "boolean" uses
		// true/false, and any other type gets a text field. These compares are case-sensitive,
		// unlike in InfTool.
		if (ownerKC.getValueType().equals("String")) {

			// Fill the combo with the permissible values
			Iterator iter = ownerKC.getPermissibleValues().iterator();
			while (iter.hasNext()) {
				Value val = (Value) iter.next();

				infCombo.addItem(val);
			}
			pnl.add(infCombo, null);

		} else if (ownerKC.getValueType().equals("boolean")) {
			infCombo.addItem(Value.BOOL_TRUE());
			infCombo.addItem(Value.BOOL_FALSE());
			pnl.add(infCombo, BorderLayout.EAST);

		} else {
			pnl.add(dlg.getInfTextField(), null);
		}



		Value val = null;
		Inference inference = new Inference();
		dlg.setVisible(true);

		// If the dialog is not confirmed, the returned Inference stays invalid.
		if (dlg.isOk()) {
			if (ownerKC.getValueType().equals("String")) {
				// With nothing selected, both value and description are null, yet the Inference is
				// still marked valid; its `getValueDescription` then yields "Unknown".
				if ((Value) infCombo.getSelectedItem() != null) {
					val = (Value) infCombo.getSelectedItem();
				} else {
					val = null;
				}
				inference.setValue(val);
				inference.setValueDescription(val != null ? val.toString() : null);

			} else if (ownerKC.getValueType().equals("boolean")) {
				// Matches on the selected item's text, so anything other than "true" is recorded
				// as false.
				if (infCombo.getSelectedItem().toString().equals("true")) {
					inference.setValue(Value.BOOL_TRUE());
					inference.setValueDescription("true");

				} else {
					inference.setValue(Value.BOOL_FALSE());
					inference.setValueDescription("false");
				}
			} else {
				// Other types keep the typed text as a String, without parsing.
				inference.setValue(dlg.getInfTextField().getText());
				inference.setValueDescription(dlg.getInfTextField().getText());

			}
			inference.setValid(true);

		}

		return inference;
	}




	/**
	 * These delegate to the `inference` field, which only `setInference` assigns; it must be
	 * called first. The object returned by `getInference` is not stored there.
	 */
	public void setValueDescription(String newValueDescription) {
		inference.setValueDescription(newValueDescription);
	}

	public void setValue(Object newValue) {
		inference.setValue(newValue);
	}

	public void setInferenceID(String newInferenceID) {
		inference.setInferenceID(newInferenceID);

	}

	@Override
	public Vector getInferences(String triggerKcId) {
		return inferences;
	}

	/**
	 * Does nothing, since the value comes from the user rather than from a logic file.
	 */
	@Override
	public void loadLogicFile(String logicFile) {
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

	public Object getValue() {
		return inference.getValue();
	}

	public String getInferenceDescription() {
		return inferenceDescription;
	}

	/** ** The Control Knowledge component * */
	private Control_IPPC ownerKC;

	private Inference inference;

	private Vector inferences;

	 UserAbstractionInferenceToolDialog dlg;

	private String inferenceDescription;


	/***
	 * Fields
	 */
	String LogicFileName;

}
