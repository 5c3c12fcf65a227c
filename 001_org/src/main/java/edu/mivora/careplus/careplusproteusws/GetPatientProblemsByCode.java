package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PatientID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SearchCriteria" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "patientID", "searchCriteria" })
@XmlRootElement(name = "getPatientProblemsByCode")
public class GetPatientProblemsByCode {

	// This maps the schema's capitalized PatientID element. Under field access JAXB binds this
	// field directly and bypasses the accessors. The field is null when the request has no
	// PatientID.
	@XmlElement(name = "PatientID")
	protected String patientID;
	// It is marshalled after PatientID because propOrder lists the fields in that order, matching
	// the schema sequence. The criterion goes out as given, with no checking here, and null leaves
	// the element out.
	@XmlElement(name = "SearchCriteria")
	protected String searchCriteria;

	/**
	 * Gets the value of the patientID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPatientID() {
		return patientID;
	}

	/**
	 * Sets the value of the patientID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPatientID(String value) {
		this.patientID = value;
	}

	/**
	 * Gets the value of the searchCriteria property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSearchCriteria() {
		return searchCriteria;
	}

	/**
	 * Sets the value of the searchCriteria property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSearchCriteria(String value) {
		this.searchCriteria = value;
	}

}
