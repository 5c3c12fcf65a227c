package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the order of the five child elements on the wire and must list every bound field.
 * Fields are bound directly, so the accessors are bypassed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "patientID",
    "queryFromDate",
    "queryThruDate",
    "groupCode",
    "lastResultsOnly"
})
@XmlRootElement(name = "getPatientLabResultsByGroupCode")
public class GetPatientLabResultsByGroupCode {

    // These capitalized names are the XML element names. A null string leaves its element out.
    @XmlElement(name = "PatientID")
    protected String patientID;
    // The dates are strings passed on as set; nothing here checks their format or that from
    // precedes thru.
    @XmlElement(name = "QueryFromDate")
    protected String queryFromDate;
    @XmlElement(name = "QueryThruDate")
    protected String queryThruDate;
    // GroupCode is one string and is passed through unchanged, with no check on its content.
    @XmlElement(name = "GroupCode")
    protected String groupCode;
    // As a primitive, this is always written. It reads back as false when the element is missing.
    @XmlElement(name = "LastResultsOnly")
    protected boolean lastResultsOnly;

    /**
     * Gets the value of the patientID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatientID() {
        return patientID;
    }

    /**
     * Sets the value of the patientID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatientID(String value) {
        this.patientID = value;
    }

    /**
     * Gets the value of the queryFromDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueryFromDate() {
        return queryFromDate;
    }

    /**
     * Sets the value of the queryFromDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueryFromDate(String value) {
        this.queryFromDate = value;
    }

    /**
     * Gets the value of the queryThruDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQueryThruDate() {
        return queryThruDate;
    }

    /**
     * Sets the value of the queryThruDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQueryThruDate(String value) {
        this.queryThruDate = value;
    }

    /**
     * Gets the value of the groupCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupCode() {
        return groupCode;
    }

    /**
     * Sets the value of the groupCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupCode(String value) {
        this.groupCode = value;
    }

    /**
     * Gets the value of the lastResultsOnly property.
     * 
     */
    public boolean isLastResultsOnly() {
        return lastResultsOnly;
    }

    /**
     * Sets the value of the lastResultsOnly property.
     * 
     */
    public void setLastResultsOnly(boolean value) {
        this.lastResultsOnly = value;
    }

}
