package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the reply. The single string result is bound by field, so the accessors are
 * bypassed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPatientLabResultsAllResult"
})
@XmlRootElement(name = "getPatientLabResultsAllResponse")
public class GetPatientLabResultsAllResponse {

    // There is no @XmlElement, so the element is named after the field. Renaming it alters the XML
    // and must be matched in propOrder.
    protected String getPatientLabResultsAllResult;

    /**
     * Gets the value of the getPatientLabResultsAllResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientLabResultsAllResult() {
        return getPatientLabResultsAllResult;
    }

    /**
     * Sets the value of the getPatientLabResultsAllResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientLabResultsAllResult(String value) {
        this.getPatientLabResultsAllResult = value;
    }

}
