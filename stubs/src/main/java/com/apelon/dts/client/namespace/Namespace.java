/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.namespace;

public class Namespace {

	private final int id;
	private final String name;
	private final String namespaceType;

	public Namespace(int id, String name, String namespaceType) {
		this.id = id;
		this.name = name;
		this.namespaceType = namespaceType;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNamespaceType() {
		return namespaceType;
	}
}
