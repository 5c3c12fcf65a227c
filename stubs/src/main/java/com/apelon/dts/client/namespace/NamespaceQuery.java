/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.namespace;

import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.dts.client.DTSException;
import com.apelon.dts.client.LocalTerminology;

public class NamespaceQuery {

	public static NamespaceQuery createInstance(ServerConnection con) {
		return new NamespaceQuery();
	}

	public Namespace[] getNamespaces() throws DTSException {
		return LocalTerminology.get().namespaces.toArray(new Namespace[0]);
	}
}
