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
 *         &lt;element name="getPatientProblemsByDescriptionResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getPatientProblemsByDescriptionResult" })
@XmlRootElement(name = "getPatientProblemsByDescriptionResponse")
public class GetPatientProblemsByDescriptionResponse {

	// The default element name comes from this field, getPatientProblemsByDescriptionResult, which
	// matches the schema. Renaming the field alters the XML name and must also be done in
	// propOrder. The result is one string, null when the element is missing.
	protected String getPatientProblemsByDescriptionResult;

	/**
	 * Gets the value of the getPatientProblemsByDescriptionResult property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGetPatientProblemsByDescriptionResult() {
		return getPatientProblemsByDescriptionResult;
	}

	/**
	 * Sets the value of the getPatientProblemsByDescriptionResult property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGetPatientProblemsByDescriptionResult(String value) {
		this.getPatientProblemsByDescriptionResult = value;
	}

}
