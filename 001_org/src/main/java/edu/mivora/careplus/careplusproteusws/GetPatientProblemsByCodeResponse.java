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
 *         &lt;element name="getPatientProblemsByCodeResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getPatientProblemsByCodeResult" })
@XmlRootElement(name = "getPatientProblemsByCodeResponse")
public class GetPatientProblemsByCodeResponse {

	// It is unannotated, so JAXB takes the element name from the field name, which matches
	// getPatientProblemsByCodeResult in the schema. A rename would break that mapping and must
	// also be made in propOrder. Null means no result element arrived.
	protected String getPatientProblemsByCodeResult;

	/**
	 * Gets the value of the getPatientProblemsByCodeResult property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGetPatientProblemsByCodeResult() {
		return getPatientProblemsByCodeResult;
	}

	/**
	 * Sets the value of the getPatientProblemsByCodeResult property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGetPatientProblemsByCodeResult(String value) {
		this.getPatientProblemsByCodeResult = value;
	}

}
