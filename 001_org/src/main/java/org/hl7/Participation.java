/*
 * Data holder for a participation record: codes, sequence number, note and signature text, start
 * and end times, and one Act link. There are no accessors, so every field keeps its default.
 */
package org.hl7;

import org.hl7.datatypes.BinaryObject;
import org.hl7.datatypes.Coded;
import org.hl7.datatypes.DateTime;

public class Participation {

	private Coded typeCode;
	private Coded functionCode;
	private Coded contextControlCode;
	private int sequenceNumber;
	private boolean negationInd;
	private BinaryObject noteText;
	private DateTime timeStart;
	private DateTime timeEnd;
	private Coded modeCode;
	private Coded awarenessCode;
	private Coded signatureCode;
	private BinaryObject signatureText;
	private boolean performInd;
	private Coded substitutionConditionCode;
	private Act lnkAct;

	public Participation()
	{
	}
}
