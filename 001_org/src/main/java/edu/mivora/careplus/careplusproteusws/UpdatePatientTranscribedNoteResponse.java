package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB reads the field directly and bypasses the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "updatePatientTranscribedNoteResult"
})
@XmlRootElement(name = "updatePatientTranscribedNoteResponse")
public class UpdatePatientTranscribedNoteResponse {

    // The element name is taken from the field name. The value is null when the response carries
    // no result element.
    protected String updatePatientTranscribedNoteResult;

    /**
     * Gets the value of the updatePatientTranscribedNoteResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdatePatientTranscribedNoteResult() {
        return updatePatientTranscribedNoteResult;
    }

    /**
     * Sets the value of the updatePatientTranscribedNoteResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdatePatientTranscribedNoteResult(String value) {
        this.updatePatientTranscribedNoteResult = value;
    }

}
