package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the reply. The string result is bound by field, so JAXB never calls the
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPatientLabResultsByTestCodeResult"
})
@XmlRootElement(name = "getPatientLabResultsByTestCodeResponse")
public class GetPatientLabResultsByTestCodeResponse {

    // No @XmlElement is present, so the element name is the field name. Renaming the field changes
    // the XML and must be reflected in propOrder.
    protected String getPatientLabResultsByTestCodeResult;

    /**
     * Gets the value of the getPatientLabResultsByTestCodeResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientLabResultsByTestCodeResult() {
        return getPatientLabResultsByTestCodeResult;
    }

    /**
     * Sets the value of the getPatientLabResultsByTestCodeResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientLabResultsByTestCodeResult(String value) {
        this.getPatientLabResultsByTestCodeResult = value;
    }

}
