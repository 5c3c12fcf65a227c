/*
 * Declares the SOAP operations a JAX-WS client can call on the patient services endpoint. There
 * are two: a HelloWorld call with no arguments, and getPatientInformation, which sends a facility
 * code and a patient ID and returns the service's answer as one string. The runtime wraps each
 * call in the request element named by @RequestWrapper and reads the string back from the
 * @ResponseWrapper element.
 */
package edu.mivora.careplus.careplusproteusws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "PatientServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
@XmlSeeAlso({
    // Listing ObjectFactory adds it to the JAXB context built for this interface, so classes
    // reachable from it can be bound too.
    ObjectFactory.class
})
public interface PatientServicesSoap {


    /**
     * 
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "HelloWorld", action = "http://careplus.mivora.edu/CarePlusProteusWS/HelloWorld")
    @WebResult(name = "HelloWorldResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "HelloWorld", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.HelloWorld")
    @ResponseWrapper(localName = "HelloWorldResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.HelloWorldResponse")
    public String helloWorld();

    /**
     * 
     * @param patientID
     * @param facilityCode
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientInformation")
    @WebResult(name = "getPatientInformationResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientInformation", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientInformation")
    @ResponseWrapper(localName = "getPatientInformationResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientInformationResponse")
    public String getPatientInformation(
        @WebParam(name = "FacilityCode", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String facilityCode,
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID);

}
