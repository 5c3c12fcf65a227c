/*
 * Records one variant spelling of a TermP, with an optional id and a growing Vector of source
 * strings. Because sources starts out as an empty Vector, addSource works right after
 * construction.
 */
package org.torravel.protean.ontology;

import java.util.Vector;

public class TermVariantP {    
    private String id;
    private String variant;  
    private TermP term;  
    public TermVariantP(String varnt, TermP trm){
        variant = varnt;
        term = trm;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }
    public String getVariant() {
        return variant;
    }
    public void setVariant(String variant) {
        this.variant = variant;
    }
    
    /**
     * This appends to the current sources Vector. If setSources was given null, this call throws a
     * NullPointerException.
     */
    public void addSource(String source){
        sources.add(source);
    }
    
    public TermP getTerm() {
        return term;
    }
    public void setTerm(TermP term) {
        this.term = term;
    }
    public Vector getSources() {
        return sources;
    }
    /**
     * This replaces the whole list, so sources added earlier are no longer reachable through this
     * object.
     */
    public void setSources(Vector sources) {
        this.sources = sources;
    }
    /**
     * Field initializers run before the constructor body wherever they appear in the class, so
     * this Vector exists as soon as the object does.
     */
    private Vector sources = new Vector(); 
}
