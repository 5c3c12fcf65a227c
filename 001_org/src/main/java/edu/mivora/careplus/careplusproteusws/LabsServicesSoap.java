/*
 * Declares the client-side JAX-WS contract for a lab-results SOAP service. A proxy implementing it
 * comes from javax.xml.ws.Service.getPort. Each call marshals its arguments into a request wrapper
 * element, sends it with the given action URI, and unmarshals the single String result from the
 * response wrapper. Five query operations each take a patient ID, a from date and a thru date
 * passed as plain strings, and a last-results flag. The by-test-code and grid calls also take test
 * codes, the grid call takes a max column count, and the group call takes a group code. The client
 * never parses the dates, so their format is whatever the service accepts.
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
 * Binds the interface to the LabsServicesSoap portType in the target namespace. Every operation
 * below repeats this namespace for its action, its wrapper elements and its parameter elements, so
 * changing it here alone would send elements that no longer match the service schema. The WebParam
 * names, such as PatientID and LastResultsOnly, become the XML element names; the Java parameter
 * names do not. Java parameters can therefore be renamed freely, but the annotation names must
 * stay as they are. The primitive boolean and int parameters can never be null, so those elements
 * are always sent.
 */
@WebService(name = "LabsServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
@XmlSeeAlso({
    // Lists ObjectFactory so that the JAXB context built for this proxy also binds the classes
    // ObjectFactory creates. These include request wrappers such as GetPatientLabResultsByTestCode
    // and the matching response wrappers named in the RequestWrapper and ResponseWrapper
    // annotations below. Each className there must name such a class, because the runtime copies
    // the method arguments into the request wrapper's fields and reads the String result out of
    // the response wrapper. Renaming a wrapper class without updating both the annotation and
    // ObjectFactory would break marshalling for that operation.
    ObjectFactory.class
})
public interface LabsServicesSoap {


    /**
     * 
     * @param testCodes
     * @param patientId
     * @param lastResultsOnly
     * @param queryFromDate
     * @param queryThruDate
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "getPatientLabResultsByTestCode", action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientLabResultsByTestCode")
    @WebResult(name = "getPatientLabResultsByTestCodeResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientLabResultsByTestCode", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientLabResultsByTestCode")
    @ResponseWrapper(localName = "getPatientLabResultsByTestCodeResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientLabResultsByTestCodeResponse")
    public String getPatientLabResultsByTestCode(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate,
        @WebParam(name = "TestCodes", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String testCodes,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean lastResultsOnly);

    /**
     * 
     * @param maxCols
     * @param testCodes
     * @param patientId
     * @param lastResultsOnly
     * @param queryFromDate
     * @param queryThruDate
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "getPatientGridLabResults", action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientGridLabResults")
    @WebResult(name = "getPatientGridLabResultsResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientGridLabResults", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientGridLabResults")
    @ResponseWrapper(localName = "getPatientGridLabResultsResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientGridLabResultsResponse")
    public String getPatientGridLabResults(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate,
        @WebParam(name = "TestCodes", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String testCodes,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean lastResultsOnly,
        @WebParam(name = "MaxCols", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        int maxCols);

    /**
     * 
     * @param groupCode
     * @param patientId
     * @param lastResultsOnly
     * @param queryFromDate
     * @param queryThruDate
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "getPatientLabResultsByGroupCode", action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientLabResultsByGroupCode")
    @WebResult(name = "getPatientLabResultsByGroupCodeResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientLabResultsByGroupCode", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientLabResultsByGroupCode")
    @ResponseWrapper(localName = "getPatientLabResultsByGroupCodeResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientLabResultsByGroupCodeResponse")
    public String getPatientLabResultsByGroupCode(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate,
        @WebParam(name = "GroupCode", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String groupCode,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean lastResultsOnly);

    /**
     * 
     * @param patientId
     * @param lastResultsOnly
     * @param queryFromDate
     * @param queryThruDate
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "getPatientLabResultsAll", action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientLabResultsAll")
    @WebResult(name = "getPatientLabResultsAllResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientLabResultsAll", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientLabResultsAll")
    @ResponseWrapper(localName = "getPatientLabResultsAllResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientLabResultsAllResponse")
    public String getPatientLabResultsAll(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean lastResultsOnly);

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
     * @param patientId
     * @param lastResultsOnly
     * @param queryFromDate
     * @param queryThruDate
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "getPatientLabResultsAbnormalsOnly", action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientLabResultsAbnormalsOnly")
    @WebResult(name = "getPatientLabResultsAbnormalsOnlyResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientLabResultsAbnormalsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientLabResultsAbnormalsOnly")
    @ResponseWrapper(localName = "getPatientLabResultsAbnormalsOnlyResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientLabResultsAbnormalsOnlyResponse")
    public String getPatientLabResultsAbnormalsOnly(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        boolean lastResultsOnly);

}
