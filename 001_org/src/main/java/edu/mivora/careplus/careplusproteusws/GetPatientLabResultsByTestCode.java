package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the order of the child elements on the wire and must name every bound field. A
 * missing or misspelled entry makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "patientID",
    "queryFromDate",
    "queryThruDate",
    "testCodes",
    "lastResultsOnly"
})
@XmlRootElement(name = "getPatientLabResultsByTestCode")
public class GetPatientLabResultsByTestCode {

    // These capitalized names are the XML element names. A null string leaves its element out.
    @XmlElement(name = "PatientID")
    protected String patientID;
    // The dates stay strings and are passed on unchanged, with no format or order check.
    @XmlElement(name = "QueryFromDate")
    protected String queryFromDate;
    @XmlElement(name = "QueryThruDate")
    protected String queryThruDate;
    // TestCodes is a single string passed through as is. Nothing here splits or validates it.
    @XmlElement(name = "TestCodes")
    protected String testCodes;
    // As a primitive, this is always sent. It is false when unset or absent.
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
     * Gets the value of the testCodes property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTestCodes() {
        return testCodes;
    }

    /**
     * Sets the value of the testCodes property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTestCodes(String value) {
        this.testCodes = value;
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
