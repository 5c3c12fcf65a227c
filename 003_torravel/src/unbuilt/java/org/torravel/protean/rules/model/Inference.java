package org.torravel.protean.rules.model;

import java.net.URL;

import org.torravel.protean.Control_PPC;
import org.torravel.proteus.Value;

/**
 * Inference is the result of firing the rule. For example for the rule :<br><br>
 * "If Hemoglobin < 100 then OverallSeverity is moderate"<br>
 * Inference will be an attribute of Type "OverallSeverity". An Inference can 
 * hold one of the following:<br>
 * <ul>
 * <li>Control_PPC - this means that the Inference will be "assigned" value</li>
 * <li>Value - the Inference is result (value) of calculations or the classification.</li>
 * </ul>
 * 
 * Inference objects can be assigned a Strength of Recommendation and/or an integer Degree of Certainty,
 * as well as an explanation and an external resource link.
 */
public class Inference extends SaveableTreeNode {
	/**
	 * Stays 0 until set.
	 */
	private double strengthOfRecommendation;

	private int degreeOfCertainty;

	/**
	 * Either a Control_PPC or a Value, as the one-argument constructor assumes.
	 */
	private Object inference;
	
	private String explanation;
	
	private URL externalResource;
	
	private String entityId;
	private String calculatedValueType;

	public Inference() {
		
	}
	
	/**
	 * The entity id comes from the object. Any argument that is not a Control_PPC is cast to
	 * Value, so other types throw ClassCastException, and null throws NullPointerException on
	 * getId.
	 */
	public Inference(Object anObject) {
		super(anObject);
		inference = anObject;
		if (anObject instanceof Control_PPC){
			entityId = ((Control_PPC)anObject).getId();
		}
		else {
			entityId = ((Value)anObject).getId();
		}
	}

	public double getStrengthOfRecommendation() {
		return strengthOfRecommendation;
	}

	public void setStrengthOfRecommendation(double strengthOfRecommendation) {
		this.strengthOfRecommendation = strengthOfRecommendation;
	}

	public int getDegreeOfCertainty() {
		return degreeOfCertainty;
	}

	public void setDegreeOfCertainty(int degreeOfCertainty) {
		this.degreeOfCertainty = degreeOfCertainty;
	}

	public Object getInference() {
		return inference;
	}

	/**
	 * Concatenating with "" yields "null" instead of throwing when no inference object is set.
	 */
	public String toString(){
		return ""+inference; 
	}
	
	/**
	 * @return Returns the explanation.
	 */
	public String getExplanation() {
		return explanation;
	}

	/**
	 * @param explanation The explanation to set.
	 */
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	/**
	 * @return Returns the externalResource.
	 */
	public URL getExternalResource() {
		return externalResource;
	}
	
	/**
	 * @return Returns the entityId.
	 */
	public String getEntityId() {
		return entityId;
	}

	/**
	 * @return Returns the calculatedValueType.
	 */
	public String getCalculatedValueType() {
		return calculatedValueType;
	}

	/**
	 * @param externalResource The externalResource to set.
	 */
	public void setExternalResource(URL externalResource) {
		this.externalResource = externalResource;
	}
	
	/**
	 * @param entityId The entityId to set.
	 */
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * @param calculatedValueType The calculatedValueType to set.
	 */
	public void setCalculatedValueType(String calculatedValueType) {
		this.calculatedValueType = calculatedValueType;
	}
}
