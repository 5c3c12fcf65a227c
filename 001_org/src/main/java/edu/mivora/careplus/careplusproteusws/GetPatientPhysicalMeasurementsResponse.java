package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the reply. JAXB binds the string result by field, and the accessors are not
 * used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPatientPhysicalMeasurementsResult"
})
@XmlRootElement(name = "getPatientPhysicalMeasurementsResponse")
public class GetPatientPhysicalMeasurementsResponse {

    // There is no @XmlElement, so the element is named after this field. Renaming it changes the
    // XML and needs a matching propOrder update.
    protected String getPatientPhysicalMeasurementsResult;

    /**
     * Gets the value of the getPatientPhysicalMeasurementsResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientPhysicalMeasurementsResult() {
        return getPatientPhysicalMeasurementsResult;
    }

    /**
     * Sets the value of the getPatientPhysicalMeasurementsResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientPhysicalMeasurementsResult(String value) {
        this.getPatientPhysicalMeasurementsResult = value;
    }

}
