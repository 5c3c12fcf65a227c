/*
 * Stand-in for the EMR's SOAP web services, which cannot be reached from here: the endpoint of one
 * service of edu.mivora.careplus.careplusproteusws; EMRServer answers the operations the program
 * calls from a local patient file. The others are here only because JAX-WS publishes every
 * operation of the service's interface; they are not served.
 */
package edu.mivora.careplus.server;

import javax.jws.WebService;

@WebService(endpointInterface = "edu.mivora.careplus.careplusproteusws.LabsServicesSoap", serviceName = "LabsServices",
		portName = "LabsServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
public class LabsServices {

	private final EMRServer server;

	LabsServices(EMRServer server) {
		this.server = server;
	}

	public String getPatientLabResultsByTestCode(String patientId, String queryFromDate, String queryThruDate, String testCodes, boolean lastResultsOnly) {
		throw new UnsupportedOperationException("getPatientLabResultsByTestCode: the program does not call it");
	}

	public String getPatientGridLabResults(String patientId, String queryFromDate, String queryThruDate, String testCodes, boolean lastResultsOnly, int maxCols) {
		throw new UnsupportedOperationException("getPatientGridLabResults: the program does not call it");
	}

	public String getPatientLabResultsByGroupCode(String patientId, String queryFromDate, String queryThruDate, String groupCode, boolean lastResultsOnly) {
		throw new UnsupportedOperationException("getPatientLabResultsByGroupCode: the program does not call it");
	}

	public String getPatientLabResultsAll(String patientId, String queryFromDate, String queryThruDate, boolean lastResultsOnly) {
		return server.invoke("getPatientLabResultsAll", patientId, queryFromDate, queryThruDate, lastResultsOnly);
	}

	public String getPatientLabResultsAbnormalsOnly(String patientId, String queryFromDate, String queryThruDate, boolean lastResultsOnly) {
		throw new UnsupportedOperationException("getPatientLabResultsAbnormalsOnly: the program does not call it");
	}

	public String helloWorld() {
		throw new UnsupportedOperationException("helloWorld: the program does not call it");
	}
}
