/*
 * Data holder describing how acts relate, with private fields only and no accessors. It keeps two
 * Act references, lnkAct and lnkAct1, and both stay null because nothing assigns them.
 */
package org.hl7;

import org.hl7.datatypes.Alphanumeric;
import org.hl7.datatypes.Coded;

public class ActRelationship {

	private Coded typeCode;
	private boolean inversionInd;
	private Coded contextControlCode;
	private boolean contextConductionInd;
	private int sequenceNumber;
	private int priorityNumber;
	private int pauseQuantity;
	private Alphanumeric pauseQuantityUnit;
	private Coded checkpointCode;
	private Coded splitCode;
	private Coded joinCode;
	private boolean negationInd;
	private Coded conjunctionCode;
	private Alphanumeric localVariableName;
	private boolean seperatableInd;
	private Act lnkAct;
	private Act lnkAct1;

	public ActRelationship()
	{
	}
}
