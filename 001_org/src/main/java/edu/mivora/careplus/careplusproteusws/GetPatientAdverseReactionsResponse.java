package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for the reply. JAXB binds the field directly and never calls the accessors below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getPatientAdverseReactionsResult"
})
@XmlRootElement(name = "getPatientAdverseReactionsResponse")
public class GetPatientAdverseReactionsResponse {

    // There is no @XmlElement here, so the element takes the field name itself. Renaming the field
    // changes the XML, and propOrder must be updated to match.
    protected String getPatientAdverseReactionsResult;

    /**
     * Gets the value of the getPatientAdverseReactionsResult property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGetPatientAdverseReactionsResult() {
        return getPatientAdverseReactionsResult;
    }

    /**
     * Sets the value of the getPatientAdverseReactionsResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGetPatientAdverseReactionsResult(String value) {
        this.getPatientAdverseReactionsResult = value;
    }

}
