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
 *         &lt;element name="getPatientProblemsByDateResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getPatientProblemsByDateResult" })
@XmlRootElement(name = "getPatientProblemsByDateResponse")
public class GetPatientProblemsByDateResponse {

	// With no @XmlElement, the element name defaults to the field name,
	// getPatientProblemsByDateResult, which the schema expects. A rename changes the wire name and
	// must match propOrder. The result is a single string, null when absent.
	protected String getPatientProblemsByDateResult;

	/**
	 * Gets the value of the getPatientProblemsByDateResult property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGetPatientProblemsByDateResult() {
		return getPatientProblemsByDateResult;
	}

	/**
	 * Sets the value of the getPatientProblemsByDateResult property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGetPatientProblemsByDateResult(String value) {
		this.getPatientProblemsByDateResult = value;
	}

}
