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
 *         &lt;element name="getPatientProblemsByStatusResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getPatientProblemsByStatusResult" })
@XmlRootElement(name = "getPatientProblemsByStatusResponse")
public class GetPatientProblemsByStatusResponse {

	// With no annotation, the element name equals the field name,
	// getPatientProblemsByStatusResult, as the schema requires. A rename changes the wire name and
	// must be mirrored in propOrder. The field is null when the response has no result.
	protected String getPatientProblemsByStatusResult;

	/**
	 * Gets the value of the getPatientProblemsByStatusResult property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGetPatientProblemsByStatusResult() {
		return getPatientProblemsByStatusResult;
	}

	/**
	 * Sets the value of the getPatientProblemsByStatusResult property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGetPatientProblemsByStatusResult(String value) {
		this.getPatientProblemsByStatusResult = value;
	}

}
