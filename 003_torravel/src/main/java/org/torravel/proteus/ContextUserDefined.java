package org.torravel.proteus;

/**
 * Adds nothing to Context. It differs from ContextInnate only by type, so code can tell the two
 * apart.
 */
public class ContextUserDefined extends Context{



	
} /*
		 All of the context (both Innate and User Defined) must be represented in a well defined data structures, which are sensitive to change.
	Any change must result in an re-evaluation of the Protset as well as triggering runs of PIDE elements that possess synchronization features (thereby allowing the latter to satisfy their activity requirement). The idea is that runs of tasks should be sensitive to the context such that a run should contain only one activity for one user.
	 */
