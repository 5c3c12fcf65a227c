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
 *         &lt;element name="ConvertToEnglish" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="LastResultsOnly" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "patientID", "queryFromDate", "queryThruDate", "convertToEnglish",
		"lastResultsOnly" })
@XmlRootElement(name = "getPatientVitalsAll")
public class GetPatientVitalsAll {

	// This maps the capitalized PatientID element. The class propOrder fixes all five elements in
	// schema order and names fields, not elements, so a renamed field must be renamed there too.
	@XmlElement(name = "PatientID")
	protected String patientID;
	// Both query dates are unformatted strings. JAXB passes them through without parsing, and null
	// omits the element.
	@XmlElement(name = "QueryFromDate")
	protected String queryFromDate;
	@XmlElement(name = "QueryThruDate")
	protected String queryThruDate;
	// This is a primitive boolean, matching a schema element without minOccurs="0", so the element
	// is required. It is always marshalled, and a missing element unmarshals to false, so absence
	// and false cannot be told apart.
	@XmlElement(name = "ConvertToEnglish")
	protected boolean convertToEnglish;
	// The same rules apply as for ConvertToEnglish. The element is always sent and stays false
	// unless the setter is called.
	@XmlElement(name = "LastResultsOnly")
	protected boolean lastResultsOnly;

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

	/**
	 * Gets the value of the convertToEnglish property.
	 * 
	 */
	public boolean isConvertToEnglish() {
		return convertToEnglish;
	}

	/**
	 * Sets the value of the convertToEnglish property.
	 * 
	 */
	public void setConvertToEnglish(boolean value) {
		this.convertToEnglish = value;
	}

	/**
	 * Gets the value of the lastResultsOnly property.
	 * 
	 */
	public boolean isLastResultsOnly() {
		return lastResultsOnly;
	}

	/**
	 * Sets the value of the lastResultsOnly property.
	 * 
	 */
	public void setLastResultsOnly(boolean value) {
		this.lastResultsOnly = value;
	}

}
