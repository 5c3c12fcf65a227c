package org.torravel.misc;

/**
 * Holds shared label strings, action-state codes 0 to 10 and data-source choices.
 */
public class Constants {

	/**
	 * The exact text, including spaces and capitals, is the value.
	 */
	public static final String NAME = "Name";

	public static final String COLLECTION_DIRECTIVE = "Collection Directive";

	public static final String ENTRY_DIRECTIVE = "Entry Directive";

	public static final String CLASSIFIABLE = "Classifiable";

	public static final String DATA_TYPE = "Data Type";

	public static final String DEFAULT_VALUE = "Default Value";

	public static final String VALUE = "Value";

	public static final String MIN_VALUE = "Minimum Value";

	public static final String MAX_VALUE = "Maximum Value";

	public static final String MIN_LENGTH = "Minimum Length";

	public static final String MAX_LENGTH = "Maximum Length";

	public static final String UNIT_OF_MEASURE = "Unit Of Measure";

	public static final String PERMISSIBLE_VALUES = "Permissible Values";

	public static final String VALUE_DOMAIN = "Value Domain";

	/**
	 * A constant representing an un-invoked state of an action
	 */
	public static final int UNINVOKED = 0;

	
	/**
	 * A constant representing an active state of an action
	 */

	public static final int ACTIVE = 1;
	/**
	 * A constant representing a suspended state of an action
	 */
	public static final int SUSPENDED = 2;
	/**
	 * A constant representing a done state of an action
	 */
	public static final int DONE = 3;
	/**
	 * A constant representing a terminated state of an action
	 */
	public static final int TERMINATED = 4;
	/**
	 * A constant representing an expired state of an action
	 */
	public static final int EXPIRED = 5;
	/**
	 * A constant representing an unreachable state of an action.
	 */
	public static final int UNREACHABLE = 6;
	/**
	 * A constant representing a disabled state of an action.
	 */
	public static final int DISABLED = 7;
	/**
	 * A constant representing a state of an action that is pending abstraction
	 */
	public static final int PENDING_ABSTRACTION = 8;
	/**
	 * A constant representing a state of an action that is pending other
	 * activity
	 */
	public static final int PENDING_ACTION = 9;
	/**
	 * A constant representing a state of an action that is a pending delay
	 */
	public static final int PENDING_DELAY = 10;
	
	/**
	 * Data-source options are plain text with spaces, so matching needs the exact strings.
	 */
	public static final String DATASOURCE_ANY = "ANY";
	
	public static final String DATASOURCE_USER_ONLY = "USER ONLY";

	public static final String DATASOURCE_EMR_ONLY = "EMR ONLY";
	
	public static final String DATASOURCE_ABSTRACTION_ONLY = "ABSTRACTION ONLY";

	/**
	 * Text used when a value is not known.
	 */
	public static final String UNKNOWN_VALUE = "Unknown";

}
