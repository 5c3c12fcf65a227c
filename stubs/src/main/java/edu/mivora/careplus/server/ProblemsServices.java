/*
 * Stand-in for the EMR's SOAP web services, which cannot be reached from here: the endpoint of one
 * service of edu.mivora.careplus.careplusproteusws; EMRServer answers the operations the program
 * calls from a local patient file. The others are here only because JAX-WS publishes every
 * operation of the service's interface; they are not served.
 */
package edu.mivora.careplus.server;

import javax.jws.WebService;

@WebService(endpointInterface = "edu.mivora.careplus.careplusproteusws.ProblemsServicesSoap", serviceName = "ProblemsServices",
		portName = "ProblemsServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
public class ProblemsServices {

	private final EMRServer server;

	ProblemsServices(EMRServer server) {
		this.server = server;
	}

	public String getPatientProblemsAll(String patientID) {
		return server.invoke("getPatientProblemsAll", patientID);
	}

	public String getPatientProblemsByDate(String patientID, String queryFromDate, String queryThruDate) {
		throw new UnsupportedOperationException("getPatientProblemsByDate: the program does not call it");
	}

	public String getPatientProblemsByStatus(String patientID, String searchCriteria) {
		throw new UnsupportedOperationException("getPatientProblemsByStatus: the program does not call it");
	}

	public String getPatientProblemsByCode(String patientID, String searchCriteria) {
		throw new UnsupportedOperationException("getPatientProblemsByCode: the program does not call it");
	}

	public String getPatientProblemsByDescription(String patientID, String searchCriteria) {
		throw new UnsupportedOperationException("getPatientProblemsByDescription: the program does not call it");
	}

	public String getPatientAdverseReactions(String patientID) {
		throw new UnsupportedOperationException("getPatientAdverseReactions: the program does not call it");
	}

	public String helloWorld() {
		throw new UnsupportedOperationException("helloWorld: the program does not call it");
	}
}
