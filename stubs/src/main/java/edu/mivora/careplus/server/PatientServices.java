/*
 * Stand-in for the EMR's SOAP web services, which cannot be reached from here: the endpoint of one
 * service of edu.mivora.careplus.careplusproteusws; EMRServer answers the operations the program
 * calls from a local patient file. The others are here only because JAX-WS publishes every
 * operation of the service's interface; they are not served.
 */
package edu.mivora.careplus.server;

import javax.jws.WebService;

@WebService(endpointInterface = "edu.mivora.careplus.careplusproteusws.PatientServicesSoap", serviceName = "PatientServices",
		portName = "PatientServicesSoap", targetNamespace = "http://careplus.mivora.edu/CarePlusProteusWS/")
public class PatientServices {

	private final EMRServer server;

	PatientServices(EMRServer server) {
		this.server = server;
	}

	public String helloWorld() {
		throw new UnsupportedOperationException("helloWorld: the program does not call it");
	}

	public String getPatientInformation(String facilityCode, String patientID) {
		return server.invoke("getPatientInformation", facilityCode, patientID);
	}
}
