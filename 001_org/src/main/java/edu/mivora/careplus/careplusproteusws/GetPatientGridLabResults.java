package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The order in propOrder is the order the elements are written. It must name every bound field; a
 * missing or misspelled entry makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "patientID",
    "queryFromDate",
    "queryThruDate",
    "testCodes",
    "lastResultsOnly",
    "maxCols"
})
@XmlRootElement(name = "getPatientGridLabResults")
public class GetPatientGridLabResults {

    // Null string fields are omitted from the XML rather than sent as empty elements.
    @XmlElement(name = "PatientID")
    protected String patientID;
    @XmlElement(name = "QueryFromDate")
    protected String queryFromDate;
    // The dates stay strings and are passed on unchanged; no format or range check happens here.
    @XmlElement(name = "QueryThruDate")
    protected String queryThruDate;
    // TestCodes is one string and is passed through unchanged. Nothing here splits, trims or
    // validates it.
    @XmlElement(name = "TestCodes")
    protected String testCodes;
    // As a primitive, this flag is always sent. It is false when unset or when the element is
    // absent.
    @XmlElement(name = "LastResultsOnly")
    protected boolean lastResultsOnly;
    // As an int, this is always sent. Leaving it unset sends 0, and a missing element reads back
    // as 0, so 0 cannot be told apart from "not given".
    @XmlElement(name = "MaxCols")
    protected int maxCols;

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

    /**
     * Gets the value of the maxCols property.
     * 
     */
    public int getMaxCols() {
        return maxCols;
    }

    /**
     * Sets the value of the maxCols property.
     * 
     */
    public void setMaxCols(int value) {
        this.maxCols = value;
    }

}
