/*
 * Stand-in for the EMR's SOAP web services, which cannot be reached from here: the endpoint of one
 * service of edu.mivora.careplus.careplusproteusws; EMRServer answers its operations from a local
 * patient file.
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
		return server.invoke("getPatientLabResultsByTestCode", patientId, queryFromDate, queryThruDate, testCodes, lastResultsOnly);
	}

	public String getPatientGridLabResults(String patientId, String queryFromDate, String queryThruDate, String testCodes, boolean lastResultsOnly, int maxCols) {
		return server.invoke("getPatientGridLabResults", patientId, queryFromDate, queryThruDate, testCodes, lastResultsOnly, maxCols);
	}

	public String getPatientLabResultsByGroupCode(String patientId, String queryFromDate, String queryThruDate, String groupCode, boolean lastResultsOnly) {
		return server.invoke("getPatientLabResultsByGroupCode", patientId, queryFromDate, queryThruDate, groupCode, lastResultsOnly);
	}

	public String getPatientLabResultsAll(String patientId, String queryFromDate, String queryThruDate, boolean lastResultsOnly) {
		return server.invoke("getPatientLabResultsAll", patientId, queryFromDate, queryThruDate, lastResultsOnly);
	}

	public String getPatientLabResultsAbnormalsOnly(String patientId, String queryFromDate, String queryThruDate, boolean lastResultsOnly) {
		return server.invoke("getPatientLabResultsAbnormalsOnly", patientId, queryFromDate, queryThruDate, lastResultsOnly);
	}

	public String helloWorld() {
		return server.invoke("helloWorld");
	}
}
