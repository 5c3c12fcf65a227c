package org.torravel.proteus;

/**
 * Common type for the innate and user-defined contexts. It has no members of its own.
 */
public class Context {

	/**
	 * This is how the object is currently being used. This is intimately tied to
	 * the question "How? On what?", and is used to answer that question when it
	 * is asked. This can be used to provide a "scope" for to the execution of a
	 * number of PPCs.
	 * 
	 * This is a view of the parent AL
	 * 
	 */

}
