package edu.mivora.careplus.careplusproteusws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "VitalsServicesSoap", targetNamespace = "http://service.example/VitalsWS/")
@XmlSeeAlso({
    ObjectFactory.class
})
public interface VitalsServicesSoap {


    @WebMethod(action = "http://service.example/VitalsWS/getPatientVitalsAll")
    @WebResult(name = "getPatientVitalsAllResult", targetNamespace = "http://service.example/VitalsWS/")
    @RequestWrapper(localName = "getPatientVitalsAll", targetNamespace = "http://service.example/VitalsWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientVitalsAll")
    @ResponseWrapper(localName = "getPatientVitalsAllResponse", targetNamespace = "http://service.example/VitalsWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientVitalsAllResponse")
    public String getPatientVitalsAll(
        @WebParam(name = "PatientID", targetNamespace = "http://service.example/VitalsWS/")
        String patientID,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://service.example/VitalsWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://service.example/VitalsWS/")
        String queryThruDate,
        @WebParam(name = "ConvertToEnglish", targetNamespace = "http://service.example/VitalsWS/")
        boolean convertToEnglish,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://service.example/VitalsWS/")
        boolean lastResultsOnly);

    @WebMethod(action = "http://service.example/VitalsWS/getPatientPhysicalMeasurements")
    @WebResult(name = "getPatientPhysicalMeasurementsResult", targetNamespace = "http://service.example/VitalsWS/")
    @RequestWrapper(localName = "getPatientPhysicalMeasurements", targetNamespace = "http://service.example/VitalsWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientPhysicalMeasurements")
    @ResponseWrapper(localName = "getPatientPhysicalMeasurementsResponse", targetNamespace = "http://service.example/VitalsWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientPhysicalMeasurementsResponse")
    public String getPatientPhysicalMeasurements(
        @WebParam(name = "PatientID", targetNamespace = "http://service.example/VitalsWS/")
        String patientID,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://service.example/VitalsWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://service.example/VitalsWS/")
        String queryThruDate,
        @WebParam(name = "ConvertToEnglish", targetNamespace = "http://service.example/VitalsWS/")
        boolean convertToEnglish,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://service.example/VitalsWS/")
        boolean lastResultsOnly);

    @WebMethod(action = "http://service.example/VitalsWS/getPatientBloodPressure")
    @WebResult(name = "getPatientBloodPressureResult", targetNamespace = "http://service.example/VitalsWS/")
    @RequestWrapper(localName = "getPatientBloodPressure", targetNamespace = "http://service.example/VitalsWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientBloodPressure")
    @ResponseWrapper(localName = "getPatientBloodPressureResponse", targetNamespace = "http://service.example/VitalsWS/", className = "edu.mivora.careplus.careplusproteusws.GetPatientBloodPressureResponse")
    public String getPatientBloodPressure(
        @WebParam(name = "PatientID", targetNamespace = "http://service.example/VitalsWS/")
        String patientID,
        @WebParam(name = "QueryFromDate", targetNamespace = "http://service.example/VitalsWS/")
        String queryFromDate,
        @WebParam(name = "QueryThruDate", targetNamespace = "http://service.example/VitalsWS/")
        String queryThruDate,
        @WebParam(name = "ConvertToEnglish", targetNamespace = "http://service.example/VitalsWS/")
        boolean convertToEnglish,
        @WebParam(name = "LastResultsOnly", targetNamespace = "http://service.example/VitalsWS/")
        boolean lastResultsOnly);

    @WebMethod(operationName = "HelloWorld", action = "http://service.example/VitalsWS/HelloWorld")
    @WebResult(name = "HelloWorldResult", targetNamespace = "http://service.example/VitalsWS/")
    @RequestWrapper(localName = "HelloWorld", targetNamespace = "http://service.example/VitalsWS/", className = "edu.mivora.careplus.careplusproteusws.HelloWorld")
    @ResponseWrapper(localName = "HelloWorldResponse", targetNamespace = "http://service.example/VitalsWS/", className = "edu.mivora.careplus.careplusproteusws.HelloWorldResponse")
    public String helloWorld();

}
