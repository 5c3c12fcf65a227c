/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.association;

public class AssociationType {

	private final String name;
	private int namespaceId;

	public AssociationType(String name, int namespaceId, ItemsConnected connects, String inverseName,
			String purpose) {
		this.name = name;
		this.namespaceId = namespaceId;
	}

	public String getName() {
		return name;
	}

	public void setNamespaceId(int namespaceId) {
		this.namespaceId = namespaceId;
	}
}
