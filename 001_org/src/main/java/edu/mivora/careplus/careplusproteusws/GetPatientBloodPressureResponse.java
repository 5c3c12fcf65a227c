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
    "getPatientBloodPressureResult"
})
@XmlRootElement(name = "getPatientBloodPressureResponse")
public class GetPatientBloodPressureResponse {

    // With no @XmlElement, the element name is this field name. Renaming the field changes the XML
    // and requires the same change in propOrder.
    protected String getPatientBloodPressureResult;

    /**
     * Gets the value of the getPatientBloodPressureResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientBloodPressureResult() {
        return getPatientBloodPressureResult;
    }

    /**
     * Sets the value of the getPatientBloodPressureResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientBloodPressureResult(String value) {
        this.getPatientBloodPressureResult = value;
    }

}
