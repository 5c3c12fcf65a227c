/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.term;

public class TermSearchOptions {

	private int limit = Integer.MAX_VALUE;

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public void setAttributeSetDescriptor(TermAttributeSetDescriptor descriptor) {
	}
}
