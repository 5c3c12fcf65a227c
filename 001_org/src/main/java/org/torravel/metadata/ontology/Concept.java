/*
 * An ontology concept owned by a steward. It holds a set of Terms plus a definition, source
 * system, semantic type and a back link to a ClassificationItem. Terms live in a HashSet, so
 * duplicates collapse and order is not kept; addTerm and setTerms both point each term back at
 * this concept.
 */
package org.torravel.metadata.ontology;

import java.util.Collection;
import java.util.HashSet;

import org.apache.log4j.Logger;
import org.torravel.metadata.model.AdministrableAbstractEntity;
import org.torravel.metadata.model.StewardAuthority;

/**
 * An ontological concept
 * 
 */
@SuppressWarnings("serial")
public class Concept extends AdministrableAbstractEntity {

	private final static Logger logger = Logger.getLogger(Concept.class);

	private Collection<Term> terms; // List of terms
	
	private String definition; 
	private String sourceSystem;
	private ClassificationItem classificationItem; 
	private String name ;
	private String semanticType;

	public Concept() {
		terms = new HashSet<Term>();
	}

	public Concept(StewardAuthority steward) {
		this("", steward);
	}

	public Concept(String name, StewardAuthority steward) {

		terms = new HashSet<Term>();

		// A null steward only prints a stack trace; construction goes on and setSteward receives
		// null.
		if (steward == null) {
			try {
				throw new Exception("Steward can not be null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		setSteward(steward);
		setName(name);

	}

	public void addTerm(Term term) {
		// The logged value is the size before adding; in a set it is a count, not a position.
		logger.debug("Concept.addTerm(): Adding term at the index" + (terms.size()));
		// The back link is set even when an equal term is already present and add leaves the set
		// unchanged.
		term.setConcept(this);
		terms.add(term);
	}

	public Collection<Term> getTerms (){
		logger.debug("Concept.getTerms(): The term is " + terms);
		// Returns a new empty set when setTerms was given null, so ClassificationItem.isValid
		// never sees null. Otherwise the live set is returned, and changes to it affect this
		// concept.
		if (terms==null)
			return new HashSet<Term>();
		else 
		return terms;
	}
	
	public void setTerms (Collection<Term> terms){
		// Keeps the caller's own collection and relinks each term to this concept.
		this.terms = terms;
		if(terms!=null){
			for(Term term: terms)
				term.setConcept(this);
		}
	}
	
	public void setName(String _name) {
		name = _name;
	}

 	public String getName() {
		 return name;
	}
 	
 	public ClassificationItem getClassificationItem() {
		return classificationItem;
	}

	public void setClassificationItem(ClassificationItem classificationItem) {
		this.classificationItem = classificationItem;
		logger.debug("The classification Item in setClassificationItem is " + getClassificationItem());
	}
	
	

 	/**
 	 * Delegates to the inherited getPreferredName.
 	 */
 	public String toString(){ return getPreferredName();}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}
	
	public String getSemanticType() {
		return semanticType;
	}

	public void setSemanticType(String semanticType) {
		this.semanticType = semanticType;
	}

	
	public String saveCommand() {
		return "";
	}


	
}
