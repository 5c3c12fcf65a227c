/*
 * Empty base class for DataSource, holding no state of its own.
 */
package org.hl7;

public class Resource {

	public Resource()
	{
	}

}
