package edu.mivora.careplus.careplusproteusws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "NotesServicesSoap", targetNamespace = "http://services.example/CarePlusProteusWS/")
@XmlSeeAlso({
    // The same ObjectFactory serves both interfaces in this package. HelloWorld reuses the wrapper
    // classes also named by LabsServicesSoap.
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
    @WebMethod(operationName = "updatePatientTranscribedNote", action = "http://services.example/CarePlusProteusWS/updatePatientTranscribedNote")
    @WebResult(name = "updatePatientTranscribedNoteResult", targetNamespace = "http://services.example/CarePlusProteusWS/")
    @RequestWrapper(localName = "updatePatientTranscribedNote", targetNamespace = "http://services.example/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientTranscribedNote")
    @ResponseWrapper(localName = "updatePatientTranscribedNoteResponse", targetNamespace = "http://services.example/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientTranscribedNoteResponse")
    public String updatePatientTranscribedNote(
        @WebParam(name = "SendingFacilityID", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String sendingFacilityId,
        @WebParam(name = "LicenseNumber", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String licenseNumber,
        @WebParam(name = "DocFileName", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String docFileName,
        @WebParam(name = "DocFileDateTime", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String docFileDateTime,
        @WebParam(name = "NoteData", targetNamespace = "http://services.example/CarePlusProteusWS/")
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
    @WebMethod(operationName = "updatePatientProteusWorkflowNote", action = "http://services.example/CarePlusProteusWS/updatePatientProteusWorkflowNote")
    @WebResult(name = "updatePatientProteusWorkflowNoteResult", targetNamespace = "http://services.example/CarePlusProteusWS/")
    @RequestWrapper(localName = "updatePatientProteusWorkflowNote", targetNamespace = "http://services.example/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientProteusWorkflowNote")
    @ResponseWrapper(localName = "updatePatientProteusWorkflowNoteResponse", targetNamespace = "http://services.example/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientProteusWorkflowNoteResponse")
    public String updatePatientProteusWorkflowNote(
        @WebParam(name = "PatientID", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "PatientName", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String patientName,
        @WebParam(name = "NoteDateTime", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String noteDateTime,
        @WebParam(name = "UserNum", targetNamespace = "http://services.example/CarePlusProteusWS/")
        long userNum,
        @WebParam(name = "UserName", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String userName,
        @WebParam(name = "ProviderCode", targetNamespace = "http://services.example/CarePlusProteusWS/")
        long providerCode,
        @WebParam(name = "ProviderName", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String providerName,
        @WebParam(name = "NoteData", targetNamespace = "http://services.example/CarePlusProteusWS/")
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
    @WebMethod(operationName = "updatePatientProteusSDCIData", action = "http://services.example/CarePlusProteusWS/updatePatientProteusSDCIData")
    @WebResult(name = "updatePatientProteusSDCIDataResult", targetNamespace = "http://services.example/CarePlusProteusWS/")
    @RequestWrapper(localName = "updatePatientProteusSDCIData", targetNamespace = "http://services.example/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientProteusSDCIData")
    @ResponseWrapper(localName = "updatePatientProteusSDCIDataResponse", targetNamespace = "http://services.example/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.UpdatePatientProteusSDCIDataResponse")
    public String updatePatientProteusSDCIData(
        @WebParam(name = "PatientID", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String patientId,
        @WebParam(name = "PatientName", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String patientName,
        @WebParam(name = "NoteDateTime", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String noteDateTime,
        @WebParam(name = "UserNum", targetNamespace = "http://services.example/CarePlusProteusWS/")
        long userNum,
        @WebParam(name = "UserName", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String userName,
        @WebParam(name = "ProviderCode", targetNamespace = "http://services.example/CarePlusProteusWS/")
        long providerCode,
        @WebParam(name = "ProviderName", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String providerName,
        @WebParam(name = "DataXml", targetNamespace = "http://services.example/CarePlusProteusWS/")
        String dataXML);

    /**
     * 
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "HelloWorld", action = "http://services.example/CarePlusProteusWS/HelloWorld")
    @WebResult(name = "HelloWorldResult", targetNamespace = "http://services.example/CarePlusProteusWS/")
    @RequestWrapper(localName = "HelloWorld", targetNamespace = "http://services.example/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.HelloWorld")
    @ResponseWrapper(localName = "HelloWorldResponse", targetNamespace = "http://services.example/CarePlusProteusWS/", className = "edu.mivora.careplus.careplusproteusws.HelloWorldResponse")
    public String helloWorld();

}
