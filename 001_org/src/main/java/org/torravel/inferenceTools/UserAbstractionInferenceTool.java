/*
 * Lets a user supply the abstraction value of a knowledge chunk by hand through a dialog. Each
 * getInference call refills the dialog with the chunk's parts and their current values, offers an
 * input that suits the chunk's value type, shows the dialog and builds an Inference from what the
 * user entered. The remaining accessors work on an Inference and a list held in fields, which must
 * first be given through setInference and setInferences.
 */
package org.torravel.inferenceTools;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.torravel.engine.Engine;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.proteus.Value;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.UserInferenceTool;

public class UserAbstractionInferenceTool extends UserInferenceTool {

    String LogicFileName;
    UserAbstractionInferenceToolDialog dlg;
    /**
     * Chunk whose parts are listed and whose value type picks the input control.
     */
    private Control_IPPC ownerKC;
    /**
     * Target of the value, description and ID accessors; set only through setInference.
     */
    private Inference inference;
    private Vector inferences;
    private String inferenceDescription;

    /**
     * The dialog is built once here and reused by every getInference call, whose title joins the
     * chunk's name and its type in English.
     */
    public UserAbstractionInferenceTool(Control_IPPC ownerKC,
                                        String inferenceLogFilePath) {
		this.ownerKC = ownerKC;
		String title = "Abstraction Inference for " + ownerKC.getName() + " " + ownerKC.getPPC_TypeInEnglish(false);
		this.dlg = new UserAbstractionInferenceToolDialog(PrGlobals.myFrame,
		                "User " + title);

		this.dlg.setInstructions("You are creating an <b>" + title + "</b>."
			+ " The abstraction has to be selected from the" + " combo box above and it has to be "
			+ " based on the values of elements given below."
		);
	}

	@Override
	public Inference getInference(Engine eng) {
		JPanel p = dlg.getPpcPanel();

		// Clearing first keeps labels from a previous call from piling up in the panel.
		p.removeAll();
		if (ownerKC.getParts().isEmpty()) {
			dlg.setPpcValuePanelTitle("No PPCs in this KC");
		}else{
		dlg.setPpcValuePanelTitle(
			"Values of PPCs [" + ownerKC.getParts().size()
			+ "] in this KC"
		);

        for(Control_PPC control_PPC:(Iterable<Control_PPC>)ownerKC.getParts()) {

				JLabel l = new JLabel(control_PPC.getName() + ": " + control_PPC.getValue());

				// The icon follows the part's type: LUMP and LUME get their own icons, and any
				// other type gets the PIDE icon.
				if (control_PPC.getPPC_Type().equals("LUMP")) {
					l.setIcon(new ImageIcon(Protean.class.getResource("/LUMPsmall.gif")));
				}else if(control_PPC.getPPC_Type().equals("LUME")){
					l.setIcon(new ImageIcon(Protean.class.getResource("/LUMEsmall.gif")));
				} else {
					l.setIcon(new ImageIcon(Protean.class.getResource("/PIDEsmall.gif")));
				}
				p.add(l);
			
		}
		}

		p = dlg.getValuePanel();
		JComboBox jCombo = dlg.getInfCombo();

		// Stale choices from an earlier call are dropped before the type-specific items are added.
		jCombo.removeAllItems();
		// String chunks pick from their permissible values, boolean chunks from the two boolean
		// Values, and all other types type free text.
		if (ownerKC.getValueType().equals("String")) {
        for(Value value:(Vector<Value>)ownerKC.getPermissibleValues()) {
				jCombo.addItem(value);
			}

			p.add(jCombo, null);

		}else if (ownerKC.getValueType().equals("boolean")) {
			 jCombo.addItem(Value.BOOL_TRUE(ownerKC.getEngine()));
			 jCombo.addItem(Value.BOOL_FALSE(ownerKC.getEngine()));
			 p.add(jCombo, BorderLayout.EAST);

		} else {
			p.add(dlg.getInfTextField(), null);
		
		}

		// When the user does not confirm, this Inference is returned without being marked valid.
		Inference infer = new Inference();

		dlg.setVisible(true);

		// isOk is read as soon as setVisible returns.
		if (dlg.isOk()) {
			if (ownerKC.getValueType().equals("String")) {
					Value tmpVal;
					// No selection, for example when there are no permissible values, gives a null
					// value and an empty description.
					if(jCombo.getSelectedItem()!=null)
						tmpVal =  (Value)jCombo.getSelectedItem();
					else
						tmpVal=null;
					infer.setValue(tmpVal);
				infer.setValueDescription(tmpVal == null ? "" : tmpVal.toString());
			}
			else if (ownerKC.getValueType().equals("boolean")) {
				// Only an item whose text is exactly "true" counts as true; any other item becomes
				// the false Value.
				if (jCombo.getSelectedItem().toString().equals("true")){
					infer.setValue(Value.BOOL_TRUE(ownerKC.getEngine()));
					infer.setValueDescription("true");
				}else{
					infer.setValue(Value.BOOL_FALSE(ownerKC.getEngine()));
					infer.setValueDescription("false");
				}

			}
			else {
				infer.setValue(dlg.getInfTextField().getText());
				infer.setValueDescription(dlg.getInfTextField().getText());
			}
			infer.setValid(true);

		}
		return infer;

	}

	/**
	 * sets the textual description of the inferred value.
	 */
	public void setValueDescription(String valueDesc) {
		// Delegates to the stored Inference, so setInference must be called first.
		inference.setValueDescription(valueDesc);
	}
	/**
	 * sets the value for inference on this element.
	 *
	 * @param value
	 *            the inferred value.
	 */
	public void setValue(Object value) {
		inference.setValue(value);
	}

	/**
	 * sets the ID for inference on this element.
	 *
	 * @param inferenceID
	 *            the ID for inference .
	 */
	public void setInferenceID(String inferenceID) {
		inference.setInferenceID(inferenceID);
	}

	/**
	 * sets the list of inferences for this element.
	 *
	 * @param infList
	 *            the inferred values.
	 */
	public void setInferences(Vector infList) {
		this.inferences = infList;
	}

	/**
	 * Supplies the Inference that the delegating setters and getters read and write.
	 */
	public void setInference(Inference inference) {
		this.inference = inference;
	}
	/**
	 * returns the ID for inference on this element.
	 *
	 * @return the ID of  inference.
	 */
	public String getInferenceID() {

		return inference.getInferenceID();
	}

	/**
	 * returns the textual description of the inferred value.
	 *
	 * @return the textual description of the inferred value.
	 */


	public String getValueDescription()
	{

		return inference.getValueDescription();
	}
	/**
	 * returns the inferred value.
	 *
	 * @return the inferred value.
	 */
	public Object getValue() {

		return	inference.getValue();
	}


	/**
	 * returns the list of inferences.
	 *
	 * @return the vector that contains the inferred values.
	 */
	@Override
	public Vector getInferences(String containerID, Engine eng) {

		// Returns the list given to setInferences, ignoring both arguments; it stays null until
		// that call.
		return inferences;
	}


	@Override
	public void loadLogicFile(String inferenceLogFilePath) {
	}
	public String getInferenceDescription(){
		return inferenceDescription;
	}

}
