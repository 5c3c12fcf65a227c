package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element sequence in the request. Each entry must name an existing field, or
 * creating the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sendingFacilityID",
    "licenseNumber",
    "docFileName",
    "docFileDateTime",
    "noteData"
})
@XmlRootElement(name = "updatePatientTranscribedNote")
public class UpdatePatientTranscribedNote {

    // The XML element names are capitalised and differ from the field names, so renaming a field
    // is safe but changing the name attribute is not.
    @XmlElement(name = "SendingFacilityID")
    protected String sendingFacilityID;
    @XmlElement(name = "LicenseNumber")
    protected String licenseNumber;
    @XmlElement(name = "DocFileName")
    protected String docFileName;
    // This is a free-form string, and no date format is enforced here.
    @XmlElement(name = "DocFileDateTime")
    protected String docFileDateTime;
    // A byte[] is marshalled as base64 text by JAXB's default mapping.
    @XmlElement(name = "NoteData")
    protected byte[] noteData;

    /**
     * Gets the value of the sendingFacilityID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSendingFacilityID() {
        return sendingFacilityID;
    }

    /**
     * Sets the value of the sendingFacilityID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSendingFacilityID(String value) {
        this.sendingFacilityID = value;
    }

    /**
     * Gets the value of the licenseNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLicenseNumber() {
        return licenseNumber;
    }

    /**
     * Sets the value of the licenseNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLicenseNumber(String value) {
        this.licenseNumber = value;
    }

    /**
     * Gets the value of the docFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocFileName() {
        return docFileName;
    }

    /**
     * Sets the value of the docFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocFileName(String value) {
        this.docFileName = value;
    }

    /**
     * Gets the value of the docFileDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocFileDateTime() {
        return docFileDateTime;
    }

    /**
     * Sets the value of the docFileDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocFileDateTime(String value) {
        this.docFileDateTime = value;
    }

    /**
     * Gets the value of the noteData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getNoteData() {
        // This returns the stored array itself, so any change the caller makes alters this
        // request.
        return noteData;
    }

    /**
     * Sets the value of the noteData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setNoteData(byte[] value) {
        // The array is stored without copying, and the cast has no effect. Later changes to the
        // caller's array appear in the marshalled note.
        this.noteData = ((byte[]) value);
    }

}
