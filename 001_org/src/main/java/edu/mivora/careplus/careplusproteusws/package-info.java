@XmlSchema(namespace = "http://service.example/VitalsWS/", elementFormDefault = XmlNsForm.QUALIFIED)
package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
