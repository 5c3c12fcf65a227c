/*
 * Raw Vector subclass with one private Resource field that nothing reads or sets.
 */
package org.hl7;

import java.util.Vector;

public class Resources
    extends Vector {

	private Resource aResource;

	public Resources()
	{
	}

}
