/*
 * Declares the JAX-WS contract for a SOAP vitals service: three query operations that take the
 * same five arguments and return a single String, plus a HelloWorld operation with no parameters.
 * For each operation JAX-WS marshals the arguments into the named request wrapper class, sends it
 * with the given SOAPAction, and reads the result element out of the response wrapper. Every
 * element uses one target namespace, the same one package-info sets as the JAXB schema namespace.
 * The interface holds no state, so its calls need no particular order.
 */
package edu.mivora.careplus.careplusproteusws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name attribute sets the WSDL port type. XmlSeeAlso makes JAXB load ObjectFactory, so the
 * classes it refers to join the binding context alongside the wrappers.
 */
@WebService(name = "VitalsServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
@XmlSeeAlso({
    ObjectFactory.class
})
public interface VitalsServicesSoap {


    // Vitals query keyed by patient ID. The from and thru dates travel as plain strings, so
    // nothing here checks their format. The two flags are primitive booleans, so they are always
    // sent, and a flag the caller leaves unset goes out as false.
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientVitalsAll")
    @WebResult(name = "getPatientVitalsAllResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientVitalsAll", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientVitalsAll")
    @ResponseWrapper(localName = "getPatientVitalsAllResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientVitalsAllResponse")
    public String getPatientVitalsAll(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate,
        @WebParam(name = "ConvertToEnglish", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean convertToEnglish,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean lastResultsOnly);

    // Same signature and argument meanings as getPatientVitalsAll. Only the SOAPAction, the
    // wrapper classes and the result element name differ, so a caller can switch between the three
    // queries by changing just the method.
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientPhysicalMeasurements")
    @WebResult(name = "getPatientPhysicalMeasurementsResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientPhysicalMeasurements", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientPhysicalMeasurements")
    @ResponseWrapper(localName = "getPatientPhysicalMeasurementsResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientPhysicalMeasurementsResponse")
    public String getPatientPhysicalMeasurements(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate,
        @WebParam(name = "ConvertToEnglish", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean convertToEnglish,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean lastResultsOnly);

    // Third query with the same five-argument shape. The action URI, the result name and both
    // wrapper class names each repeat the operation name, so renaming the operation means changing
    // all four.
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientBloodPressure")
    @WebResult(name = "getPatientBloodPressureResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientBloodPressure", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientBloodPressure")
    @ResponseWrapper(localName = "getPatientBloodPressureResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientBloodPressureResponse")
    public String getPatientBloodPressure(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate,
        @WebParam(name = "ConvertToEnglish", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean convertToEnglish,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean lastResultsOnly);

    // operationName maps the Java name helloWorld to the wire name HelloWorld; without it JAX-WS
    // would use the method name. It takes no arguments and returns a String.
    @WebMethod(operationName = "HelloWorld", action = "http://careplus.mivora.edu/CarePlusProteusWS/HelloWorld")
    @WebResult(name = "HelloWorldResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "HelloWorld", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.HelloWorld")
    @ResponseWrapper(localName = "HelloWorldResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.HelloWorldResponse")
    public String helloWorld();

}
