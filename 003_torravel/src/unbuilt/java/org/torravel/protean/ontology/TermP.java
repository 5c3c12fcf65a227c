/*
 * Pairs a term string with the ConceptP it belongs to, plus an optional id and a Vector of
 * variants. The constructor sets only the term and the concept, so id and variants are null until
 * their setters are called.
 */
package org.torravel.protean.ontology;

import java.util.Vector;

public class TermP {
    private String id;
    private String term;    
    private Vector variants;
    private ConceptP concept;
    public TermP(String trm, ConceptP concpt){
        term = trm;
        concept = concpt;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }
    /**
     * This returns the stored Vector itself, and it is null until setTermVariants has run.
     */
    public Vector getTermVariants() {
        return variants;
    }    
    public void setTermVariants(Vector vars) {
        variants = vars;
    }    
    public void setTerm(String term) {
        this.term = term;
    }
    public String getTerm() {
        return term;
    }
    public void setConcept(ConceptP concept) {
        this.concept = concept;
    }
    public ConceptP getConcept() {
        return concept;
    }
}
