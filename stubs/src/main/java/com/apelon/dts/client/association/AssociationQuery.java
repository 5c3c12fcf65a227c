/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.association;

import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.dts.client.DTSException;
import com.apelon.dts.client.LocalTerminology;

public class AssociationQuery {

	public static AssociationQuery createInstance(ServerConnection con) {
		return new AssociationQuery();
	}

	public AssociationType[] getAllAssociationTypes() throws DTSException {
		return LocalTerminology.get().associationTypes.toArray(new AssociationType[0]);
	}
}
