/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.apelonserver.client;

import java.util.HashMap;
import java.util.Map;

/**
 * A connection to a DTS server; here every connection reads the local terminology.
 */
public abstract class ServerConnection {

	private final Map<String, Class> queryServers = new HashMap<String, Class>();

	public void setQueryServer(Class serverClass, String key) {
		queryServers.put(key, serverClass);
	}
}
