/*
 * Stand-in for the EMR's SOAP web services, which cannot be reached from here: the endpoint of one
 * service of edu.mivora.careplus.careplusproteusws; EMRServer answers its operations from a local
 * patient file.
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
		return server.invoke("getPatientProblemsByDate", patientID, queryFromDate, queryThruDate);
	}

	public String getPatientProblemsByStatus(String patientID, String searchCriteria) {
		return server.invoke("getPatientProblemsByStatus", patientID, searchCriteria);
	}

	public String getPatientProblemsByCode(String patientID, String searchCriteria) {
		return server.invoke("getPatientProblemsByCode", patientID, searchCriteria);
	}

	public String getPatientProblemsByDescription(String patientID, String searchCriteria) {
		return server.invoke("getPatientProblemsByDescription", patientID, searchCriteria);
	}

	public String getPatientAdverseReactions(String patientID) {
		return server.invoke("getPatientAdverseReactions", patientID);
	}

	public String helloWorld() {
		return server.invoke("helloWorld");
	}
}
