/*
 * Abstract InferenceTool subtype that supplies default bodies. getInference returns a new
 * Inference with empty value and description, and loading a logic file and setting the owner have
 * empty bodies. It keeps its own private owner field, which its getOwnerKC override reads in place
 * of the base class's field.
 */
package org.torravel.proteus.inference;

import org.torravel.engine.Engine;
import org.torravel.protean.Control_IPPC;
import org.torravel.proteus.IPPC;

/**
 * This class defines the general structure of an abstract inference tool
 */
public abstract class UserInferenceTool extends InferenceTool {

	String LogicFileName;
	
	private Control_IPPC ownerKC;
	
	private Inference inference;



	public UserInferenceTool() {
		super();
	}

        /**
         * Sets the owner before loading logic, so a subclass override of loadLogicFile can already
         * use the owner.
         */
        public UserInferenceTool(Control_IPPC source, String Logic) {
    	this();
		this.setOwnerKC(source);
		this.loadLogicFile(Logic);

	}

	public UserInferenceTool(IPPC source) {
		
	}

	/**
	 * Builds a new Inference on each call. Since its description is "" rather than null,
	 * getValueDescription returns "" and not "Unknown".
	 */
	public Inference getInference(Engine e) {
		String value = "";
		String valueDescription = "";

		Inference inference = new Inference();
	
		inference.setValue(value);
		inference.setValueDescription(valueDescription);
		

		return inference;

	}

	public void loadLogicFile(String newLogicFile) {
		
		
	}

	public String toString() {
		return super.toString();
	}

        /**
         * Reads this class's private ownerKC, not the field declared in InferenceTool.
         */
        public Control_IPPC getOwnerKC() {
        return ownerKC;
    }

	public void setOwnerKC(Control_IPPC source) {
	
	}
}
