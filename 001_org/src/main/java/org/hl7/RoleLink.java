/*
 * Connects two Role references with a type code and an effective start and end time, all held in
 * private fields without accessors.
 */
package org.hl7;

import org.hl7.datatypes.Coded;
import org.hl7.datatypes.DateTime;

public class RoleLink {

	private Role lnkRole;
	private Role lnkRole1;
	private Coded typeCode;
	private DateTime effectiveTimeStart;
	private DateTime effectiveTimeEnd;

	public RoleLink()
	{
	}
}
