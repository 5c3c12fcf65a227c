/*
 * Declares an abstract entity that holds the attributes of an observation as private fields, typed
 * with coded, alphanumeric, date-time and generic value types. It declares no constructors or
 * methods of its own.
 */
package org.torravel.metadata.model;

import org.hl7.datatypes.Alphanumeric;
import org.hl7.datatypes.Any;
import org.hl7.datatypes.Coded;
import org.hl7.datatypes.DateTime;

/**
 * Observation objects are the rational outcome from all acts of observation.
 */
public abstract class Observation extends AdministrableClassifiableAbstractEntity
{
	private Coded classCode ;
	
	private Coded moodCode;
	private Alphanumeric id;
	
	/**
	 * Defaults to false until it is assigned.
	 */
	private boolean negationInd ;
	
	private Alphanumeric derivationExpr ;
	
	private Alphanumeric title;
	
	private Alphanumeric text ;
	
	private DateTime effectiveTime;

	private Alphanumeric activityTime  ;
	private DateTime  availabilityTime;
	
	private Coded priorityCode ;
	private Coded confidentialityCode ;

	/**
	 * Starts at 0 until it is assigned.
	 */
	private int repeatNumber ;
	private Coded interruptible ;
	private Coded levelCode ;
	private boolean  independentInd ;
	private Coded uncertaintyCode ;
	private Coded reasonCode ;
	private Coded languageCode ;
	
	
	private Coded state;
	/**
	 * Typed as Any, so this field can hold any of the value types.
	 */
	private Any value ;
	
	private Coded interpretationCode ;
	private Coded methodCode ;
	private Coded targetSiteCode ;	

}
