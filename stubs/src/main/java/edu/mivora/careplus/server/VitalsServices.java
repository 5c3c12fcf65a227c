/*
 * Stand-in for the EMR's SOAP web services, which cannot be reached from here: the endpoint of one
 * service of edu.mivora.careplus.careplusproteusws; EMRServer answers its operations from a local
 * patient file.
 */
package edu.mivora.careplus.server;

import javax.jws.WebService;

@WebService(endpointInterface = "edu.mivora.careplus.careplusproteusws.VitalsServicesSoap", serviceName = "VitalsServices",
		portName = "VitalsServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
public class VitalsServices {

	private final EMRServer server;

	VitalsServices(EMRServer server) {
		this.server = server;
	}

	public String getPatientVitalsAll(String patientID, String queryFromDate, String queryThruDate, boolean convertToEnglish, boolean lastResultsOnly) {
		return server.invoke("getPatientVitalsAll", patientID, queryFromDate, queryThruDate, convertToEnglish, lastResultsOnly);
	}

	public String getPatientPhysicalMeasurements(String patientID, String queryFromDate, String queryThruDate, boolean convertToEnglish, boolean lastResultsOnly) {
		return server.invoke("getPatientPhysicalMeasurements", patientID, queryFromDate, queryThruDate, convertToEnglish, lastResultsOnly);
	}

	public String getPatientBloodPressure(String patientID, String queryFromDate, String queryThruDate, boolean convertToEnglish, boolean lastResultsOnly) {
		return server.invoke("getPatientBloodPressure", patientID, queryFromDate, queryThruDate, convertToEnglish, lastResultsOnly);
	}

	public String helloWorld() {
		return server.invoke("helloWorld");
	}
}
