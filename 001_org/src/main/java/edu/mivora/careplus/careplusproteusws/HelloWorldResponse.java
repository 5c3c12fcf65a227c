/*
 * JAXB binding of the HelloWorldResponse root element. Its only child, HelloWorldResult, maps to
 * one field.
 */
package edu.mivora.careplus.careplusproteusws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The response wrapper of the HelloWorld operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "helloWorldResult"
})
@XmlRootElement(name = "HelloWorldResponse")
public class HelloWorldResponse {

    // With FIELD access, JAXB fills and reads this field directly, without accessors.
    @javax.xml.bind.annotation.XmlElement(name = "HelloWorldResult")
    protected String helloWorldResult;

}
