package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the reply. The result is a single string bound by field, so the accessors are
 * bypassed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPatientGridLabResultsResult"
})
@XmlRootElement(name = "getPatientGridLabResultsResponse")
public class GetPatientGridLabResultsResponse {

    // There is no @XmlElement, so the element is named after this field. Renaming it changes the
    // XML and must be reflected in propOrder.
    protected String getPatientGridLabResultsResult;

    /**
     * Gets the value of the getPatientGridLabResultsResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientGridLabResultsResult() {
        return getPatientGridLabResultsResult;
    }

    /**
     * Sets the value of the getPatientGridLabResultsResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientGridLabResultsResult(String value) {
        this.getPatientGridLabResultsResult = value;
    }

}
