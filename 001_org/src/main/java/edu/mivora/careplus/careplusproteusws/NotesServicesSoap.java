/*
 * Declares the client-side JAX-WS contract for a notes SOAP service. NotesServices hands out
 * proxies of this one interface from both its NotesServicesSoap and NotesServicesSoap12 ports, so
 * callers see the same operations whichever port they choose. NotesServices builds the WSDL
 * location from the emrServicesUrl setting followed by NotesServices?wsdl, and proxy calls go to
 * the endpoint that WSDL describes. One operation sends a transcribed note identified by facility
 * ID, license number, file name and file time. Two others send a note, or an XML data string,
 * tagged with patient, user and provider details. HelloWorld takes no arguments, and each
 * operation returns one String.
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
 * Binds the interface to the NotesServicesSoap portType in the same target namespace used by every
 * action URI, wrapper and parameter element below. The namespace and WebParam names such as
 * SendingFacilityID, NoteData and DataXml must therefore match the service schema exactly, while
 * the Java parameter names are free to change. Note bytes passed as byte[] travel as base64 text
 * inside NoteData. The dataXML String is sent as element text, so its markup is escaped rather
 * than embedded as child elements. The primitive long userNum and providerCode values are always
 * sent.
 */
@WebService(name = "NotesServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
@XmlSeeAlso({
    // Adds ObjectFactory to this proxy's JAXB context, so classes reachable through its factory
    // methods are bound along with the wrapper classes named in the RequestWrapper and
    // ResponseWrapper annotations below. The runtime copies each call's arguments into the request
    // wrapper's fields and reads the String result back from the response wrapper. Every className
    // given there must name a class with matching fields. HelloWorld here uses the same HelloWorld
    // and HelloWorldResponse classes and action URI as the lab interface, so changing those
    // classes affects both interfaces.
    ObjectFactory.class
})
public interface NotesServicesSoap {


    /**
     * 
     * @param docFileName
     * @param sendingFacilityId
     * @param licenseNumber
     * @param docFileDateTime
     * @param notes
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "updatePatientTranscribedNote", action = "http://careplus.mivora.edu/CarePlusProteusWS/updatePatientTranscribedNote")
    @WebResult(name = "updatePatientTranscribedNoteResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "updatePatientTranscribedNote", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientTranscribedNote")
    @ResponseWrapper(localName = "updatePatientTranscribedNoteResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientTranscribedNoteResponse")
    public String updatePatientTranscribedNote(
        @WebParam(name = "SendingFacilityID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String sendingFacilityId,
        @WebParam(name = "LicenseNumber", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String licenseNumber,
        @WebParam(name = "DocFileName", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String docFileName,
        @WebParam(name = "DocFileDateTime", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String docFileDateTime,
        @WebParam(name = "NoteData", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        byte[] notes);

    /**
     * 
     * @param userName
     * @param providerName
     * @param providerCode
     * @param patientName
     * @param patientId
     * @param noteDateTime
     * @param userNum
     * @param notes
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "updatePatientProteusWorkflowNote", action = "http://careplus.mivora.edu/CarePlusProteusWS/updatePatientProteusWorkflowNote")
    @WebResult(name = "updatePatientProteusWorkflowNoteResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "updatePatientProteusWorkflowNote", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientProteusWorkflowNote")
    @ResponseWrapper(localName = "updatePatientProteusWorkflowNoteResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientProteusWorkflowNoteResponse")
    public String updatePatientProteusWorkflowNote(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "PatientName", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientName,
        @WebParam(name = "NoteDateTime", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String noteDateTime,
        @WebParam(name = "UserNum", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        long userNum,
        @WebParam(name = "UserName", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String userName,
        @WebParam(name = "ProviderCode", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        long providerCode,
        @WebParam(name = "ProviderName", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String providerName,
        @WebParam(name = "NoteData", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        byte[] notes);

    /**
     * 
     * @param userName
     * @param providerName
     * @param providerCode
     * @param patientName
     * @param patientId
     * @param noteDateTime
     * @param dataXML
     * @param userNum
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "updatePatientProteusSDCIData", action = "http://careplus.mivora.edu/CarePlusProteusWS/updatePatientProteusSDCIData")
    @WebResult(name = "updatePatientProteusSDCIDataResult", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
    @RequestWrapper(localName = "updatePatientProteusSDCIData", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientProteusSDCIData")
    @ResponseWrapper(localName = "updatePatientProteusSDCIDataResponse", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientProteusSDCIDataResponse")
    public String updatePatientProteusSDCIData(
        @WebParam(name = "PatientID", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "PatientName", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String patientName,
        @WebParam(name = "NoteDateTime", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String noteDateTime,
        @WebParam(name = "UserNum", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        long userNum,
        @WebParam(name = "UserName", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String userName,
        @WebParam(name = "ProviderCode", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        long providerCode,
        @WebParam(name = "ProviderName", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String providerName,
        @WebParam(name = "DataXml", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
        String dataXML);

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
