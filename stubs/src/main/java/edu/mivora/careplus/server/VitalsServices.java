/*
 * Stand-in for the EMR's SOAP web services, which cannot be reached from here: the endpoint of one
 * service of edu.mivora.careplus.careplusproteusws; EMRServer answers the operations the program
 * calls from a local patient file. The others are here only because JAX-WS publishes every
 * operation of the service's interface; they are not served.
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
		throw new UnsupportedOperationException("getPatientPhysicalMeasurements: the program does not call it");
	}

	public String getPatientBloodPressure(String patientID, String queryFromDate, String queryThruDate, boolean convertToEnglish, boolean lastResultsOnly) {
		throw new UnsupportedOperationException("getPatientBloodPressure: the program does not call it");
	}

	public String helloWorld() {
		throw new UnsupportedOperationException("helloWorld: the program does not call it");
	}
}
