/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.concept;

import java.util.Collections;

import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.dts.client.DTSException;
import com.apelon.dts.client.LocalTerminology;

public class OntylogExtConceptQuery {

	public static OntylogExtConceptQuery createInstance(ServerConnection con) {
		return new OntylogExtConceptQuery();
	}

	/**
	 * Makes superConcept a defining concept of concept and adds concept to the terminology served,
	 * for the rest of the run. A missing super concept is an error.
	 */
	public void addDefiningConcept(OntylogConcept concept, OntylogConcept superConcept) throws DTSException {
		if (superConcept == null)
			throw new DTSException("No defining concept given for " + concept.getName());
		concept.definingConcepts.add(superConcept);
		LocalTerminology terminology = LocalTerminology.get();
		if (!terminology.concepts.contains(concept))
			terminology.add(concept, Collections.singletonList(concept.getName()));
	}
}
