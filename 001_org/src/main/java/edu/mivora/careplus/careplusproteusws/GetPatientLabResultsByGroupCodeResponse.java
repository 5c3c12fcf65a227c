package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the reply. JAXB binds the string result by field and does not use the
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPatientLabResultsByGroupCodeResult"
})
@XmlRootElement(name = "getPatientLabResultsByGroupCodeResponse")
public class GetPatientLabResultsByGroupCodeResponse {

    // With no @XmlElement, the element name is this field name. Renaming the field changes the XML
    // and requires the same change in propOrder.
    protected String getPatientLabResultsByGroupCodeResult;

    /**
     * Gets the value of the getPatientLabResultsByGroupCodeResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientLabResultsByGroupCodeResult() {
        return getPatientLabResultsByGroupCodeResult;
    }

    /**
     * Sets the value of the getPatientLabResultsByGroupCodeResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientLabResultsByGroupCodeResult(String value) {
        this.getPatientLabResultsByGroupCodeResult = value;
    }

}
