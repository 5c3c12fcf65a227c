/*
 * An ontology term: a string with an id, language, status and source system, owned by a parent
 * Concept and holding an ordered Vector of TermVariants. The two-argument constructor gives it a
 * "TRM"-prefixed generated id and the parent link; Concept.addTerm and setTerms reset that link.
 * Reading a variant by position needs a non-empty vector and an index in range.
 */
package org.torravel.metadata.ontology;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.torravel.metadata.model.SaveableAbstractEntity;
import org.torravel.util.Util;

@SuppressWarnings("unchecked")
public class Term extends SaveableAbstractEntity {

	final static Logger logger = Logger.getLogger(Term.class);

	private String term; // the actual term
	private String id;
	private Vector<TermVariant> termVariants;
	private String language; // language(English, French, German, ...)
	private String status; // active or retired, meaning defunct
	private String sourceSystem;
	private Concept concept; // the parent Concept
	
	/**
	 * Sets only an empty term and an empty variant vector; id, concept and the other fields stay
	 * null.
	 */
	public Term() {
		this.term = "";
		this.termVariants = new Vector<TermVariant>();
	}

	public Term(String term, Concept concept) {

		this.termVariants = new Vector<TermVariant>();
		this.setId("TRM" + Util.getUniqueString());
		this.setTerm(term);
		// A null concept only prints a stack trace; the term is still built, with a null parent.
		if (concept == null) {
			try {	
				logger.debug("Concept not defined :");
				throw new Exception("Concept not defined");

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		this.concept = concept;

	}
	

	/**
	 * Each element that is not a TermVariant prints a stack trace, but the vector is still stored
	 * as given. A null argument throws NullPointerException in the loop.
	 */
	public void setTermVariants(Vector termVariants) {

		for (Object o : termVariants) {
			if (!(o instanceof TermVariant)) {
				try {
					throw new Exception(
							"only a vector containing TermVariant instances allowed");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		this.termVariants = termVariants;
	}

	public void addTermVariant(TermVariant termVariant) {
		termVariants.addElement(termVariant);
	}

	public void addTermVariant(String termVariant) {
		// Wraps the string in a new TermVariant with its own generated id.
		termVariants.addElement(new TermVariant(termVariant, this));
	}
	
	/**
	 * A term "aspirin" built by the two-argument constructor gives "aspirin:TRM" plus the unique
	 * string; one from the no-argument constructor gives ":null".
	 */
	public String toString(){return term+":"+id ;}


	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public Vector getTermVariants() {
		return termVariants;
	}

	public TermVariant getTermVariant() {
		// Throws NoSuchElementException when there are no variants.
		return (TermVariant) termVariants.firstElement();

	}

	public TermVariant getTermVariant(int index) {
		// Throws ArrayIndexOutOfBoundsException unless 0 <= index < size.
		return (TermVariant) termVariants.elementAt(index);
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}

	public Concept getConcept() {
		return concept;
	}

	public void setConcept(Concept concept) {
		this.concept = concept;
	}

	public String getConceptId() {
		// Throws NullPointerException when no parent concept is set.
		return getConcept().getId();
	}

}
