/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.attribute;

public class DTSRoleType {

	public DTSRoleType(String name, int id, String code, int namespaceId) {
	}
}
