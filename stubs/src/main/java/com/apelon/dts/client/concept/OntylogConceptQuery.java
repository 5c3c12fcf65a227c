/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.concept;

import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.dts.client.DTSException;
import com.apelon.dts.client.LocalTerminology;

public class OntylogConceptQuery {

	public static OntylogConceptQuery createInstance(ServerConnection con) {
		return new OntylogConceptQuery();
	}

	/**
	 * The concept of that namespace with that name (case ignored), or null.
	 */
	public DTSConcept findConceptByName(String name, int namespaceId,
			ConceptAttributeSetDescriptor descriptor) throws DTSException {
		for (OntylogConcept c : LocalTerminology.get().concepts)
			if (c.getNamespaceId() == namespaceId && c.getName().equalsIgnoreCase(name))
				return c;
		return null;
	}
}
