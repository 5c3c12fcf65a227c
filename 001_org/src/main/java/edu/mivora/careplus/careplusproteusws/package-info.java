/**
 * Makes JAXB qualify every element of this package with the service namespace.
 */
@XmlSchema(namespace = "http://careplus.mivora.edu/CarePlusProteusWS/", elementFormDefault = XmlNsForm.QUALIFIED)
package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
