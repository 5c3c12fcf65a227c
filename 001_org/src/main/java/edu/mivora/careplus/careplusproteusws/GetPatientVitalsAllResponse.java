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
 *         &lt;element name="getPatientVitalsAllResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getPatientVitalsAllResult" })
@XmlRootElement(name = "getPatientVitalsAllResponse")
public class GetPatientVitalsAllResponse {

	// Without @XmlElement the element name defaults to the field name, getPatientVitalsAllResult,
	// matching the schema. A rename changes the wire name and must also be made in propOrder. The
	// result is a single string, null when absent.
	protected String getPatientVitalsAllResult;

	/**
	 * Gets the value of the getPatientVitalsAllResult property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGetPatientVitalsAllResult() {
		return getPatientVitalsAllResult;
	}

	/**
	 * Sets the value of the getPatientVitalsAllResult property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGetPatientVitalsAllResult(String value) {
		this.getPatientVitalsAllResult = value;
	}

}
