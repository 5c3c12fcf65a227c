package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the reply. JAXB reads and writes the field directly, not through the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPatientInformationResult"
})
@XmlRootElement(name = "getPatientInformationResponse")
public class GetPatientInformationResponse {

    // With no @XmlElement, the element name is the field name. Renaming the field changes the XML,
    // and propOrder must be kept in step.
    protected String getPatientInformationResult;

    /**
     * Gets the value of the getPatientInformationResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientInformationResult() {
        return getPatientInformationResult;
    }

    /**
     * Sets the value of the getPatientInformationResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientInformationResult(String value) {
        this.getPatientInformationResult = value;
    }

}
