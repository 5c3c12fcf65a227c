/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.term;

import java.util.ArrayList;
import java.util.List;

import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.dts.client.DTSException;
import com.apelon.dts.client.LocalTerminology;

public class TermSearchQuery {

	public static TermSearchQuery createInstance(ServerConnection con) {
		return new TermSearchQuery();
	}

	/**
	 * The terms whose name matches the pattern ('*' matches any text, case is ignored), at most the
	 * options' limit.
	 */
	public Term[] findTermsWithNameMatching(String pattern, TermSearchOptions options) throws DTSException {
		List<Term> found = new ArrayList<Term>();
		for (Term t : LocalTerminology.get().terms.values())
			if (found.size() < options.getLimit() && LocalTerminology.matches(pattern, t.getName()))
				found.add(t);
		return found.toArray(new Term[0]);
	}
}
