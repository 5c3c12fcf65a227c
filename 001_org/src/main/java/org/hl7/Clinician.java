/*
 * Person subtype that adds a Resources link, which no code here sets.
 */
package org.hl7;

public class Clinician
    extends Person {

	private Resources lnkResources;

	public Clinician()
	{
	}

}
