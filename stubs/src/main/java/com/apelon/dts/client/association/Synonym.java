/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.association;

import com.apelon.dts.client.term.Term;

/**
 * A term that is a synonym of a concept.
 */
public class Synonym {

	private final Term term;

	public Synonym(Term term) {
		this.term = term;
	}

	public Term getTerm() {
		return term;
	}
}
