/*
 * Empty class used as the type of Person's identifier field, holding no state of its own.
 */
package org.hl7;

public class ID {

	public ID()
	{
	}

}
