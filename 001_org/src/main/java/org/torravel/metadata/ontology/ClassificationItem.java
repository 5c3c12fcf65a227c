/*
 * Links a classifiable entity to an ontology concept within a classification, and records which
 * term of the concept and, optionally, which variant of that term is meant. The constructors take
 * the classification from a steward's default and cast the classifiable to the administrable
 * entity type. The steward forms also create an empty concept and a generated id, which the
 * four-argument form then replaces with the given classification and concept. Validity is worked
 * out from the concept's terms. Getters that reach through the concept or the classification need
 * those set first.
 */
package org.torravel.metadata.ontology;

import java.io.Serializable;

import org.torravel.metadata.model.AdministrableClassifiableAbstractEntity;
import org.torravel.metadata.model.Classifiable;
import org.torravel.metadata.model.StewardAuthority;
import org.torravel.util.Util;

public class ClassificationItem {

	private Classification classification; 
	private Concept concept; //Associating ontological concept
	private int termIndex; // The index of the Term ontological concept to which this ClassificationItem associates the Concept
	/**
	 * Starts at 0, the first variant of the chosen term.
	 */
	private int termVariantIndex=0;
	private boolean termVariantToBeUsed;
	private String classificationSchemeItemType;
	private boolean valid;
	private AdministrableClassifiableAbstractEntity entity;
	/**
	 * Created up front, so getItemId returns null only after setItemId(null).
	 */
	private Id itemId = new Id();
	private String id;

	

	public ClassificationItem()	{  }
	
	
	/**
	 * Leaves concept and id unset, so isValid returns false and getConceptId throws. The cast
	 * throws ClassCastException if classifiable is not an AdministrableClassifiableAbstractEntity.
	 * A new StewardAuthority supplies the default classification.
	 */
	public ClassificationItem(Classifiable classifiable, String label) {
		setClassification( new StewardAuthority().getDefaultClassification());
		setEntity((AdministrableClassifiableAbstractEntity) classifiable);
		setValid(true);
	}
		

	/**
	 * Starts with a new concept that has no terms, so isValid stays false until terms are added.
	 * The id is "CI" followed by Util.getUniqueString().
	 */
	public ClassificationItem( StewardAuthority steward, Classifiable classifiable) {
			setConcept( new Concept(steward));
			setClassification( steward.getDefaultClassification());
			setEntity((AdministrableClassifiableAbstractEntity) classifiable);
			setId("CI"+Util.getUniqueString());
	}
	
	public ClassificationItem(StewardAuthority steward, Classifiable classifiable, Classification classification, Concept concept ){
		// Runs the steward constructor first, so its placeholder concept and default
		// classification exist briefly before the given ones replace them. The generated id is
		// kept.
		this(steward, classifiable);
		setClassification(classification);
		setConcept(concept);			
	}
	
	
	public Classification getClassification() {
		return classification;
	}

	public void setClassification(Classification classification) {
		this.classification = classification;
	}

	
	public Concept getConcept()
	{
		return this.concept;
	}
	
	/**
	 * Throws NullPointerException when no concept is set, as after the no-argument or label
	 * constructor.
	 */
	public String getConceptId(){
		return this.concept.getId();
	}

	public void setConcept( Concept concept)
	{
		this.concept = concept;
		
	}
	
	public int getTermIndex()
	{
		return this.termIndex;
	}
	
	public void setTermIndex(int termIndex) {
		this.termIndex=termIndex;
	}
	
	public int getTermVariantIndex(){
		return this.termVariantIndex;
	}
	
	public void setTermVariantIndex(int termVariantIndex){
		this.termVariantIndex = termVariantIndex;
	}
	
	/**
	 * Reads the same field as isTermVariantToBeUsed; the two accessor pairs differ only in the
	 * case of one letter.
	 */
	public boolean isTermVariantTobeUsed(){
		return this.termVariantToBeUsed;
	}
	
	public void setTermVariantTobeUsed(boolean termVariantToBeUsed){
		this.termVariantToBeUsed = termVariantToBeUsed;
	}
	
	public String getClassificationSchemeItemType() {
		return classificationSchemeItemType;
	}

	public void setClassificationSchemeItemType(String classificationSchemeItemType) {
		this.classificationSchemeItemType = classificationSchemeItemType;
	}

	/**
	 * Returns the classification's id, not this item's, and throws NullPointerException when
	 * classification is null.
	 */
	public String getClassificationSystemId() {
		return getClassification().getId();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Id getItemId() {
		return itemId;
	}

	public void setItemId(Id itemId) {
		this.itemId = itemId;
	}

	public AdministrableClassifiableAbstractEntity getEntity() {
		return entity;
	}

	public void setEntity(AdministrableClassifiableAbstractEntity entity) {
		this.entity = entity;
	}
	
	/**
	 * Depends only on the concept: it is false for a null concept or one with no terms, and true
	 * otherwise. The flag set by setValid is not read here.
	 */
	public boolean isValid(){
		boolean result = true;
		if (concept == null || concept.getTerms().size() == 0)
			result = false;
		return result;
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isTermVariantToBeUsed() {
		return termVariantToBeUsed;
	}

	public void setTermVariantToBeUsed(boolean termVariantToBeUsed) {
		this.termVariantToBeUsed = termVariantToBeUsed;
	}

	public String saveCommand(){
		return "";
	}
	
	/**
	 * Serializable pair of public entity and concept id strings.
	 */
	static public class Id implements Serializable{
		public String entityId;
		public String conceptId;
	}


	
}
