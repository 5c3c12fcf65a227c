/*
 * A command-line probe that does all its work in the constructor. It opens a terminology server
 * connection and fetches the data elements returned for empty SearchCriteria. For each element's
 * value, it logs the preferred terms of matching concepts and the names of matching terms at debug
 * level. Nothing is stored or returned.
 */
package org.torravel.metadata.sat;

import com.apelon.dts.client.concept.DTSConcept;
import com.apelon.dts.client.term.Term;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.daltetec.cpng.CPNG;
import org.torravel.metadata.sat.db.CPNGDataElement;
import org.torravel.metadata.sat.db.DataBase;

public class SemanticAnnotator {
	
	private final CPNG cpng ;
	/**
	 * Stays null if the TerminologyServer constructor throws.
	 */
	private TerminologyServer termServer = null;
	private final DataBase db; 
	private static final Logger logger = Logger.getLogger(SemanticAnnotator.class);

	public SemanticAnnotator() {

		db = new DataBase();
		cpng = new CPNG();

		// One catch covers the whole loop. The first failing lookup ends processing of all
		// remaining elements; a value with no matching concept has none and does not.
		try {
			termServer = new TerminologyServer();
			
			//Testing terminology server methods
 			for (Iterator iter = cpng.searchDataElements(new SearchCriteria()).iterator() ; iter.hasNext() ;){
 				CPNGDataElement dataElement = (CPNGDataElement) iter.next();
 				// Makes two lookups per element. A null value makes toString throw, which ends the
 				// loop through the catch below.
 				DTSConcept [] someConcepts = termServer.findConcepts(dataElement.getValue().toString());
 				Term [] someTerms = termServer.findTerms(dataElement.getValue().toString());
 				
 				logger.debug("Concepts for " + dataElement.getValue().toString());
 				for (int j =0; j< someConcepts.length; j++){
 					logger.debug(someConcepts[j].getFetchedPreferredTerm().getValue());
 				}
 				logger.debug("Terms for " + dataElement.getValue().toString());
 				for (int j =0; j< someTerms.length; j++){
 					logger.debug(someTerms[j].getName());
 				}
 				
 				logger.debug("****************");

 			}
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main (String [] args){
		// The constructor does all the work, and the instance is then discarded.
		new SemanticAnnotator();
	}
	
}
