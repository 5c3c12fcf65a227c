package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child element order and must name every bound field. A mismatch makes JAXB
 * reject the class when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "patientID",
    "queryFromDate",
    "queryThruDate",
    "lastResultsOnly"
})
@XmlRootElement(name = "getPatientLabResultsAll")
public class GetPatientLabResultsAll {

    // Null strings are omitted from the XML rather than sent as empty elements.
    @XmlElement(name = "PatientID")
    protected String patientID;
    // The dates are carried as strings, unchanged and unchecked, so any format issue surfaces only
    // at the receiver.
    @XmlElement(name = "QueryFromDate")
    protected String queryFromDate;
    @XmlElement(name = "QueryThruDate")
    protected String queryThruDate;
    // As a primitive, this is always sent. It defaults to false when unset or absent.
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
