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
 *         &lt;element name="QueryFromDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="QueryThruDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "patientID", "queryFromDate", "queryThruDate" })
@XmlRootElement(name = "getPatientProblemsByDate")
public class GetPatientProblemsByDate {

	// This maps the capitalized PatientID element, and JAXB binds the field directly rather than
	// through the setter. The field is null when the element is absent.
	@XmlElement(name = "PatientID")
	protected String patientID;
	// Dates travel as plain strings. JAXB applies no date format or parsing, so the text is sent
	// exactly as set, and a malformed date is not caught here.
	@XmlElement(name = "QueryFromDate")
	protected String queryFromDate;
	// It comes last in propOrder, matching the schema sequence. Nothing here checks that it falls
	// on or after QueryFromDate. Either date may be null, which omits its element.
	@XmlElement(name = "QueryThruDate")
	protected String queryThruDate;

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
	 * Gets the value of the queryFromDate property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQueryFromDate() {
		return queryFromDate;
	}

	/**
	 * Sets the value of the queryFromDate property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQueryFromDate(String value) {
		this.queryFromDate = value;
	}

	/**
	 * Gets the value of the queryThruDate property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQueryThruDate() {
		return queryThruDate;
	}

	/**
	 * Sets the value of the queryThruDate property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQueryThruDate(String value) {
		this.queryThruDate = value;
	}

}
