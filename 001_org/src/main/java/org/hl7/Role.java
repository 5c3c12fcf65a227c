/*
 * Data holder for role attributes, including a quantity kept as separate int numerator and
 * denominator fields. It links to one Participation and two Entity references, and with no
 * accessors all of them stay at their defaults.
 */
package org.hl7;

import org.hl7.datatypes.Alphanumeric;
import org.hl7.datatypes.BinaryObject;
import org.hl7.datatypes.Coded;
import org.hl7.datatypes.DateTime;

public class Role {

	private Coded classCode;
	private Alphanumeric id;
	private Coded code;
	private boolean negationInd;
	private Alphanumeric addr;
	private Alphanumeric telecom;
	private Coded statusCode;
	private DateTime effectiveTimeStart;
	private DateTime effectiveTimeEnd;
	private BinaryObject certificateText;
	private int quantityNumerator;
	private int quantityDenominator;
	private int positionNumber;
	private Participation lnkParticipation;
	private Entity lnkRole;
	private Entity lnkRole1;

	public Role()
	{
	}

}
