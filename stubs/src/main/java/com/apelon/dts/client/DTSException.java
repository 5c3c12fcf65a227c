/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client;

import com.apelon.apelonserver.client.ApelonException;

public class DTSException extends ApelonException {

	public DTSException(String message) {
		super(message);
	}
}
