/*
 * Declares the SOAP operations for a patient's problem list and adverse reactions. A caller can
 * fetch all problems or filter them by a date range, by status, by code or by description, and
 * there is also a HelloWorld call. Every argument and every result is a plain string, so the
 * interface checks no date format or search value and passes the text through as given.
 * ProblemsServices hands this interface to Service.getPort for both the ProblemsServicesSoap and
 * ProblemsServicesSoap12 ports, so one proxy type serves both bindings. It loads the WSDL from the
 * emrServicesUrl setting followed by "ProblemsServices?wsdl".
 */
package edu.mivora.careplus.careplusproteusws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "ProblemsServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
@XmlSeeAlso({
    // Listing ObjectFactory adds it to the JAXB context the runtime builds for this interface, so
    // classes reachable from it can be bound even when no method signature names them. The request
    // and response wrapper classes used below appear only as class-name strings inside the
    // @RequestWrapper and @ResponseWrapper annotations.
    ObjectFactory.class
})
public interface ProblemsServicesSoap {


    /**
     * 
     * @param patientID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientProblemsAll")
    @WebResult(name = "getPatientProblemsAllResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientProblemsAll", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsAll")
    @ResponseWrapper(localName = "getPatientProblemsAllResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsAllResponse")
    public String getPatientProblemsAll(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID);

    /**
     * 
     * @param queryThruDate
     * @param patientID
     * @param queryFromDate
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientProblemsByDate")
    @WebResult(name = "getPatientProblemsByDateResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientProblemsByDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsByDate")
    @ResponseWrapper(localName = "getPatientProblemsByDateResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsByDateResponse")
    public String getPatientProblemsByDate(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String queryThruDate);

    /**
     * 
     * @param searchCriteria
     * @param patientID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientProblemsByStatus")
    @WebResult(name = "getPatientProblemsByStatusResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientProblemsByStatus", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsByStatus")
    @ResponseWrapper(localName = "getPatientProblemsByStatusResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsByStatusResponse")
    public String getPatientProblemsByStatus(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID,
        @WebParam(name = "SearchCriteria", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String searchCriteria);

    /**
     * 
     * @param searchCriteria
     * @param patientID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientProblemsByCode")
    @WebResult(name = "getPatientProblemsByCodeResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientProblemsByCode", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsByCode")
    @ResponseWrapper(localName = "getPatientProblemsByCodeResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsByCodeResponse")
    public String getPatientProblemsByCode(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID,
        @WebParam(name = "SearchCriteria", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String searchCriteria);

    /**
     * 
     * @param searchCriteria
     * @param patientID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientProblemsByDescription")
    @WebResult(name = "getPatientProblemsByDescriptionResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientProblemsByDescription", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsByDescription")
    @ResponseWrapper(localName = "getPatientProblemsByDescriptionResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientProblemsByDescriptionResponse")
    public String getPatientProblemsByDescription(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID,
        @WebParam(name = "SearchCriteria", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String searchCriteria);

    /**
     * 
     * @param patientID
     * @return
     *     returns java.lang.String
     */
    @WebMethod(action = "http://careplus.mivora.edu/CarePlusProteusWS/getPatientAdverseReactions")
    @WebResult(name = "getPatientAdverseReactionsResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "getPatientAdverseReactions", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientAdverseReactions")
    @ResponseWrapper(localName = "getPatientAdverseReactionsResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientAdverseReactionsResponse")
    public String getPatientAdverseReactions(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientID);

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

}
