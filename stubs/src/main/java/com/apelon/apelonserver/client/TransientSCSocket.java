/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.apelonserver.client;

public class TransientSCSocket extends ServerConnection {

	public TransientSCSocket(String host, int port) throws ApelonException {
	}
}
