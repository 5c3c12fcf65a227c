/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client.concept;

import java.util.ArrayList;
import java.util.List;

import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.dts.client.DTSException;
import com.apelon.dts.client.LocalTerminology;
import com.apelon.dts.client.association.AssociationType;
import com.apelon.dts.client.association.Synonym;

public class SearchQuery {

	public static SearchQuery createInstance(ServerConnection con) {
		return new SearchQuery();
	}

	/**
	 * The concepts with a synonym whose name matches the pattern ('*' matches any text, case is
	 * ignored), at most the options' limit.
	 */
	public OntylogConcept[] findConceptsWithSynonymMatching(AssociationType type, String pattern,
			DTSSearchOptions options) throws DTSException {
		List<OntylogConcept> found = new ArrayList<OntylogConcept>();
		for (OntylogConcept c : LocalTerminology.get().concepts) {
			if (found.size() >= options.getLimit())
				break;
			for (Synonym s : c.synonyms) {
				if (LocalTerminology.matches(pattern, s.getTerm().getName())) {
					found.add(c);
					break;
				}
			}
		}
		return found.toArray(new OntylogConcept[0]);
	}
}
