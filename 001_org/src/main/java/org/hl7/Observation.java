/*
 * Act subtype that adds a value of type Any and three coded fields, none of which can be reached.
 */
package org.hl7;

import org.hl7.datatypes.Any;
import org.hl7.datatypes.Coded;

public class Observation
    extends Act {

	private Any value;
	private Coded interpretationCode;
	private Coded methodCode;
	private Coded targetSiteCode;

	public Observation()
	{
	}

}
