package org.torravel.metadata.model;

import java.util.Vector;

import org.torravel.metadata.ontology.Classification;
import org.torravel.metadata.ontology.ClassificationSystemRegistry;

public  class StewardAuthority extends  SaveableAbstractEntity
{
	/**
	 * This holds a single StewardAuthority, not a collection, so sub-stewards form a chain of one
	 * link per level.
	 */
	private StewardAuthority subStewards;
	private boolean isRegAuthority;	
	private Classification manadatoryClassifications;
	
	private Vector dataElementsOwned;
	private Vector dataElementsAccessible;
	private String delimiter;
	
	
	private ClassificationSystemRegistry classificationSystemRegistry;
	
	private String contextName;
	private String contextShortName;
	private String id;
	private ClassificationSystemRegistry AClassificationSystemRegistry;
	private Vector systems;
	/**
	 * @return Returns the contextName.
	 */
	public String getContextName() {
		return contextName;
	}
	/**
	 * @param contextName The contextName to set.
	 */
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}
	/**
	 * @return Returns the contextShortName.
	 */
	public String getContextShortName() {
		return contextShortName;
	}
	/**
	 * @param contextShortName The contextShortName to set.
	 */
	public void setContextShortName(String contextShortName) {
		this.contextShortName = contextShortName;
	}
	/**
	 * @return Returns the delimiter.
	 */
	public String getDelimiter() {
		return delimiter;
	}
	/**
	 * @param delimiter The delimiter to set.
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }
    /**
     * @param aId The id to set.
     */
    public void setId(String aId) {
        id = aId;
    }
	/**
	 * @return Returns the classificationSystemRegistry.
	 */
	public  ClassificationSystemRegistry getClassificationSystemRegistry() {
		return classificationSystemRegistry;
	}
	/**
	 * @param classificationSystemRegistry The classificationSystemRegistry to set.
	 */
	public void setClassificationSystemRegistry(ClassificationSystemRegistry classificationSystemRegistry) {
		this.classificationSystemRegistry = classificationSystemRegistry;
	}
	/**
	 * @return Returns the dataElementsAccessible.
	 */
	public Vector getDataElementsAccessible() {
		// Returns the stored Vector itself. Changes made by the caller alter this authority's
		// list.
		return dataElementsAccessible;
	}
	/**
	 * @param dataElementsAccessible The dataElementsAccessible to set.
	 */
	public void setDataElementsAccessible(Vector dataElementsAccessible) {
		this.dataElementsAccessible = dataElementsAccessible;
	}
	/**
	 * @return Returns the dataElementsOwned.
	 */
	public Vector getDataElementsOwned() {
		// Returns the stored Vector itself. Changes made by the caller alter this authority's
		// list.
		return dataElementsOwned;
	}
	/**
	 * @param dataElementsOwned The dataElementsOwned to set.
	 */
	public void setDataElementsOwned(Vector dataElementsOwned) {
		this.dataElementsOwned = dataElementsOwned;
	}
	/**
	 * @return Returns the isRegAuthority.
	 */
	public boolean isIsRegAuthority() {
		return isRegAuthority;
	}
	/**
	 * @param isRegAuthority The isRegAuthority to set.
	 */
	public void setIsRegAuthority(boolean isRegAuthority) {
		this.isRegAuthority = isRegAuthority;
	}
	/**
	 * @return Returns the manadatoryClassifications.
	 */
	public Classification getManadatoryClassifications() {
		return manadatoryClassifications;
	}
	/**
	 * @param manadatoryClassifications The manadatoryClassifications to set.
	 */
	public void setManadatoryClassifications(
			Classification manadatoryClassifications) {
		this.manadatoryClassifications = manadatoryClassifications;
	}
	/**
	 * @return Returns the subStewards.
	 */
	public StewardAuthority getSubStewards() {
		return subStewards;
	}
	/**
	 * @param subStewards The subStewards to set.
	 */
	public void setSubStewards(StewardAuthority subStewards) {
		this.subStewards = subStewards;
	}
    /**
     * get the classification to default to
     */
    public  Classification getDefaultClassification()
    {
        // Always returns null. It does not read back what setDefaultClassification stored.
        return null;
    }
    /**
     * set the classification to default to
     */
    public void setDefaultClassification(Classification c)
    {
        // The registry must be set first. With no registry this throws NullPointerException.
        getClassificationSystemRegistry().setClassification(c);
    }
    /**
     * @return Returns the systems.
     */
    public Vector getSystems() {
        // Null until assigned. Only this class can assign it, because setSystems is private.
        return systems;
    }
    /**
     * @param systems The systems to set.
     */
    private void setSystems(Vector systems) {
        this.systems = systems;
    }
}
