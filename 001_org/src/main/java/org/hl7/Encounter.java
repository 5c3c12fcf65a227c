/*
 * Empty class that holds no state and defines only a no-argument constructor.
 */
package org.hl7;

public class Encounter {

	public Encounter()
	{
	}

}
