package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds the field itself, not the getter and setter below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "updatePatientProteusWorkflowNoteResult"
})
@XmlRootElement(name = "updatePatientProteusWorkflowNoteResponse")
public class UpdatePatientProteusWorkflowNoteResponse {

    // The element name comes from the field name, so renaming the field breaks the binding. It is
    // null if the response has no result element.
    protected String updatePatientProteusWorkflowNoteResult;

    /**
     * Gets the value of the updatePatientProteusWorkflowNoteResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdatePatientProteusWorkflowNoteResult() {
        return updatePatientProteusWorkflowNoteResult;
    }

    /**
     * Sets the value of the updatePatientProteusWorkflowNoteResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdatePatientProteusWorkflowNoteResult(String value) {
        this.updatePatientProteusWorkflowNoteResult = value;
    }

}
