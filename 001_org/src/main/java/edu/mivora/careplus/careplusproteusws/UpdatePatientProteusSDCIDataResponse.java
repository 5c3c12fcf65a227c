package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB reads and writes the field directly and ignores this getter and setter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "updatePatientProteusSDCIDataResult"
})
@XmlRootElement(name = "updatePatientProteusSDCIDataResponse")
public class UpdatePatientProteusSDCIDataResponse {

    // This field has no @XmlElement name, so renaming it changes the expected XML element. It
    // stays null when the response omits the element.
    protected String updatePatientProteusSDCIDataResult;

    /**
     * Gets the value of the updatePatientProteusSDCIDataResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdatePatientProteusSDCIDataResult() {
        return updatePatientProteusSDCIDataResult;
    }

    /**
     * Sets the value of the updatePatientProteusSDCIDataResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdatePatientProteusSDCIDataResult(String value) {
        this.updatePatientProteusSDCIDataResult = value;
    }

}
