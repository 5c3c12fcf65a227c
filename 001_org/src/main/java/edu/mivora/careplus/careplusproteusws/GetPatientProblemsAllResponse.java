package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="getPatientProblemsAllResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getPatientProblemsAllResult" })
@XmlRootElement(name = "getPatientProblemsAllResponse")
public class GetPatientProblemsAllResponse {

	// There is no @XmlElement, so the element name is the field name, getPatientProblemsAllResult,
	// as the schema requires. Renaming the field changes the wire name and must be matched in
	// propOrder. The whole result is one string, null when the element is absent.
	protected String getPatientProblemsAllResult;

	/**
	 * Gets the value of the getPatientProblemsAllResult property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGetPatientProblemsAllResult() {
		return getPatientProblemsAllResult;
	}

	/**
	 * Sets the value of the getPatientProblemsAllResult property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGetPatientProblemsAllResult(String value) {
		this.getPatientProblemsAllResult = value;
	}

}
