/*
 * Stand-in for the EMR's SOAP web services, which cannot be reached from here: the endpoint of one
 * service of edu.mivora.careplus.careplusproteusws; EMRServer answers the operations the program
 * calls from a local patient file. The others are here only because JAX-WS publishes every
 * operation of the service's interface; they are not served.
 */
package edu.mivora.careplus.server;

import javax.jws.WebService;

@WebService(endpointInterface = "edu.mivora.careplus.careplusproteusws.NotesServicesSoap", serviceName = "NotesServices",
		portName = "NotesServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
public class NotesServices {

	private final EMRServer server;

	NotesServices(EMRServer server) {
		this.server = server;
	}

	public String updatePatientTranscribedNote(String sendingFacilityId, String licenseNumber, String docFileName, String docFileDateTime, byte[] notes) {
		throw new UnsupportedOperationException("updatePatientTranscribedNote: the program does not call it");
	}

	public String updatePatientProteusWorkflowNote(String patientId, String patientName, String noteDateTime, long userNum, String userName, long providerCode, String providerName, byte[] notes) {
		return server.invoke("updatePatientProteusWorkflowNote", patientId, patientName, noteDateTime, userNum, userName, providerCode, providerName, notes);
	}

	public String updatePatientProteusSDCIData(String patientId, String patientName, String noteDateTime, long userNum, String userName, long providerCode, String providerName, String dataXML) {
		return server.invoke("updatePatientProteusSDCIData", patientId, patientName, noteDateTime, userNum, userName, providerCode, providerName, dataXML);
	}

	public String helloWorld() {
		throw new UnsupportedOperationException("helloWorld: the program does not call it");
	}
}
