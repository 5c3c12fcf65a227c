/*
 * Person subtype that adds no fields or behaviour of its own.
 */
package org.hl7;

public class Patient
    extends Person {

	public Patient()
	{
	}

}
