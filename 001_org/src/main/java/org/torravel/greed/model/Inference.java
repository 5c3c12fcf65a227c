package org.torravel.greed.model;

import java.net.URL;

import org.torravel.protean.Control_LUME;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Control_Protocol;
import org.torravel.proteus.Value;

/**
 * The conclusion of a rule, wrapping either a Control_PPC or a Value.
 */
public class Inference extends SaveableTreeNode {
	private double strengthOfRecommendation;

	private int degreeOfCertainty;

	private Object inference;

	private String explanation;

	private URL externalResource;

	private String entityId;

	private String entityType;

	private String calculatedValueType;// for those value is getting calculated
										// from combination of two or more value.

	public Inference() {
		// Leaves inference null, so toString returns the text "null".
		super();
	}

	/**
	 * Any argument that is not a Control_PPC must be a Value, or the cast throws
	 * ClassCastException.
	 */
	public Inference(Object infer) {
		super(infer);
		this.inference = infer;
		if (infer instanceof Control_PPC) {
			entityId = ((Control_PPC) infer).getId();
			// Subtypes are tested in this order, and any other Control_PPC is labelled "PIDE"; for
			// a Value, entityType stays null.
			if (infer instanceof Control_Protocol) {
				entityType = "Protocol";
			} else if (infer instanceof Control_LUMP) {
				entityType = "LUMP";
			} else if (infer instanceof Control_LUME) {
				entityType = "LUME";
			} else {
				entityType = "PIDE";
			}
		} else {
			entityId = ((Value) infer).getId();
		}
		this.entityId = entityId;
	}

	/**
	 * @return the strengthOfRecommendation
	 */
	public double getStrengthOfRecommendation() {
		return strengthOfRecommendation;
	}

	/**
	 * @param strengthOfRecommendation
	 *            the strengthOfRecommendation to set
	 */
	public void setStrengthOfRecommendation(double strengthOfRecommendation) {
		this.strengthOfRecommendation = strengthOfRecommendation;
	}

	/**
	 * @return the degreeOfCertainty
	 */
	public int getDegreeOfCertainty() {
		return degreeOfCertainty;
	}

	/**
	 * @param degreeOfCertainty
	 *            the degreeOfCertainty to set
	 */
	public void setDegreeOfCertainty(int degreeOfCertainty) {
		this.degreeOfCertainty = degreeOfCertainty;
	}

	/**
	 * @return the inference
	 */
	public Object getInference() {
		return inference;
	}

	/**
	 * String concatenation turns a null inference into "null" instead of throwing.
	 */
	public String toString() {
		return inference + "";
	}

	/**
	 * @return the explanation
	 */
	public String getExplanation() {
		return explanation;
	}

	/**
	 * @param explanation
	 *            the explanation to set
	 */
	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	/**
	 * @return the externalResource
	 */
	public URL getExternalResource() {
		return externalResource;
	}

	/**
	 * @return the entityId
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
	 * @param externalResource
	 *            the externalResource to set
	 */
	public void setExternalResource(URL externalResource) {
		this.externalResource = externalResource;
	}

	/**
	 * @param entityId
	 *            the entityId to set
	 */
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * @return the type of inference atom.
	 */
	public String getEntityType() {
		return entityType;
	}

	/**
	 * Sets the type of inference atom, for example, Protocol, LUME..etc
	 * 
	 * @param entityType
	 */
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	/**
	 * @param calculatedValueType
	 *            The calculatedValueType to set.
	 */
	public void setCalculatedValueType(String calculatedValueType) {
		this.calculatedValueType = calculatedValueType;
	}
}
