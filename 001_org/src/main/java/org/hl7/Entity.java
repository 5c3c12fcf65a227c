/*
 * Data holder for entity attributes such as codes, name, quantity with its unit, and existence
 * start and end times. All fields are private and have no accessors, so they stay at their
 * defaults.
 */
package org.hl7;

import org.hl7.datatypes.Alphanumeric;
import org.hl7.datatypes.BinaryObject;
import org.hl7.datatypes.Coded;
import org.hl7.datatypes.DateTime;

public class Entity {

	private Coded classCode;
	private Coded determinerCode;
	private Alphanumeric id;
	private Coded code;
	private int quantity;
	private Alphanumeric quantityUnit;
	private Alphanumeric name;
	private BinaryObject desc;
	private Coded statusCode;
	private DateTime existenceTimeStart;
	private DateTime existenceTimeEnd;
	private Alphanumeric telecom;
	private Coded riskCode;
	private Coded handlingCode;

	public Entity()
	{
	}
}
