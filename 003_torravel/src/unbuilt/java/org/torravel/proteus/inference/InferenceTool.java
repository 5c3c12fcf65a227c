package org.torravel.proteus.inference;

import java.util.Vector;

import org.torravel.protean.Control_IPPC;
import org.torravel.proteus.IPPC;

/**
 * Abstract base class containing methods for Inference
 *
 */
public abstract class InferenceTool {

	/**
	 * The constructors ignore their arguments. Subclasses keep their own owner and state.
	 */
	public InferenceTool(IPPC kc, String logicFile, String editorClass) {
	}

	public InferenceTool() {
	}

	public InferenceTool(IPPC kc, String editorClass) {
	}

	/**
	 * Sets the control knowledge component
	 */
	public abstract void setOwnerKC(Control_IPPC kc);

	/**
	 * Returns this class's private field, which is never assigned here. JessProteus overrides this
	 * getter to return its own field.
	 */
	public Control_IPPC getOwnerKC() {
		return ownerKC;
	}

	/**
	 * Returns the inference
	 *
	 * @return Inference aInference
	 */
	public abstract Inference getInference();

	/**
	 * Returns all the inferences. Each implementation decides how triggerKcId is used.
	 */
	public abstract Vector getInferences(String triggerKcId);

	/**
	 * Loads the logic file
	 */
	public abstract void loadLogicFile(String logicFile);

	/****
	 * Instance Fields
	 */
	private Control_IPPC ownerKC;
	private Vector inferences;
	private Inference inference;

}
