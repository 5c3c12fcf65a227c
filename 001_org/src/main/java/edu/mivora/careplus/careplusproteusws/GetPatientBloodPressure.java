package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child element order on the wire and must list every bound field. Renaming a
 * field without updating this list makes JAXB reject the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "patientID",
    "queryFromDate",
    "queryThruDate",
    "convertToEnglish",
    "lastResultsOnly"
})
@XmlRootElement(name = "getPatientBloodPressure")
public class GetPatientBloodPressure {

    // These capitalized names are what appear in the XML; the Java field names do not.
    @XmlElement(name = "PatientID")
    protected String patientID;
    // Both dates are plain strings and are passed through exactly as set. Nothing here checks
    // their format, or that the from date precedes the thru date.
    @XmlElement(name = "QueryFromDate")
    protected String queryFromDate;
    @XmlElement(name = "QueryThruDate")
    protected String queryThruDate;
    // These are primitives, so they are always written out. An unset flag sends false, and a
    // missing element reads back as false.
    @XmlElement(name = "ConvertToEnglish")
    protected boolean convertToEnglish;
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
     * Gets the value of the convertToEnglish property.
     * 
     */
    public boolean isConvertToEnglish() {
        return convertToEnglish;
    }

    /**
     * Sets the value of the convertToEnglish property.
     * 
     */
    public void setConvertToEnglish(boolean value) {
        this.convertToEnglish = value;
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
