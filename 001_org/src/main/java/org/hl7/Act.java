/*
 * Plain data holder for act attributes of mixed Coded, Alphanumeric and DateTime types. It has
 * only private fields and no accessors or assigning constructor, so every instance keeps default
 * values: null references, false flags and a repeatNumber of zero.
 */
package org.hl7;

import org.hl7.datatypes.Alphanumeric;
import org.hl7.datatypes.Coded;
import org.hl7.datatypes.DateTime;

public class Act {

	private Coded classCode;
	private Coded moodCode;
	private Alphanumeric id;
	private boolean negationInd;
	private Alphanumeric derivationExpr;
	private Alphanumeric title;
	private Alphanumeric text;
	private DateTime effectiveTime;
	private Alphanumeric activityTime;
	private DateTime availabilityTime;
	private Coded priorityCode;
	private Coded confidentialityCode;
	private int repeatNumber;
	private Coded interruptible;
	private Coded levelCode;
	private boolean independentInd;
	private Coded uncertaintyCode;
	private Coded reasonCode;
	private Coded languageCode;
	private Coded state;

	public Act()
	{
	}

}
