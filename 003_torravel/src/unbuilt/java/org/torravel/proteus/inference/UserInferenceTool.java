/*
 * Base for user-driven inference tools, holding an owner component and a logic file name for
 * subclasses. The two-argument constructor passes the owner to setOwnerKC and then calls
 * loadLogicFile, which subclasses may override. getInference builds and returns a new Inference on
 * every call, with an empty value and description.
 */
package org.torravel.proteus.inference;

import org.torravel.protean.Control_IPPC;
import org.torravel.proteus.IPPC;

public abstract class UserInferenceTool extends InferenceTool {

	String LogicFileName;

	private Control_IPPC ownerKC;

	private Inference inference;


	public UserInferenceTool() {
	}

	public UserInferenceTool(Control_IPPC kc, String logicFile){

		this();
		setOwnerKC(kc);

		loadLogicFile(logicFile);
	}

	public UserInferenceTool(IPPC kc){
	}

	public Inference getInference(){
		String infr = "";
		String infrdesc = "";

		Inference inference = new Inference();
		inference.setValue(infr);
		inference.setValueDescription(infrdesc);
		return inference;
	}

	public String toString() {
		return super.toString();
	}

	public Control_IPPC getOwnerKC(){
		return ownerKC;
	}


	public void setOwnerKC(Control_IPPC newOwnerKC){
	}


	public void loadLogicFile(String fileName) {
	}

}
