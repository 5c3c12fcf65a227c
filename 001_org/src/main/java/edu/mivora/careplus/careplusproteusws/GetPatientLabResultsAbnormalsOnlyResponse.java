package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the reply. The string result is bound by field, and JAXB never calls the
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPatientLabResultsAbnormalsOnlyResult"
})
@XmlRootElement(name = "getPatientLabResultsAbnormalsOnlyResponse")
public class GetPatientLabResultsAbnormalsOnlyResponse {

    // No @XmlElement is present, so the element name equals this field name. Renaming the field
    // changes the XML and requires a matching propOrder update.
    protected String getPatientLabResultsAbnormalsOnlyResult;

    /**
     * Gets the value of the getPatientLabResultsAbnormalsOnlyResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientLabResultsAbnormalsOnlyResult() {
        return getPatientLabResultsAbnormalsOnlyResult;
    }

    /**
     * Sets the value of the getPatientLabResultsAbnormalsOnlyResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientLabResultsAbnormalsOnlyResult(String value) {
        this.getPatientLabResultsAbnormalsOnlyResult = value;
    }

}
