/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.concept;

import java.util.ArrayList;
import java.util.List;

/**
 * A concept of a description-logic namespace, which may have defining (super) concepts.
 */
public class OntylogConcept extends DTSConcept {

	final List<OntylogConcept> definingConcepts = new ArrayList<OntylogConcept>();

	public OntylogConcept(String name, int id, String code, int namespaceId) {
		super(name, id, code, namespaceId);
	}
}
