/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.concept;

import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.dts.client.DTSException;

public class OntylogExtConceptQuery {

	public static OntylogExtConceptQuery createInstance(ServerConnection con) {
		return new OntylogExtConceptQuery();
	}

	/**
	 * Makes superConcept a defining concept of concept. A missing super concept is an error.
	 */
	public void addDefiningConcept(OntylogConcept concept, OntylogConcept superConcept) throws DTSException {
		if (superConcept == null)
			throw new DTSException("No defining concept given for " + concept.getName());
		concept.definingConcepts.add(superConcept);
	}
}
