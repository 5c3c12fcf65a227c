/*
 * Answers the engine's requests for patient data by calling the EMR's SOAP services and reading
 * their XML answers. getDataFor looks up, in the engine's database, the property name and value
 * type of the data element mapped to a component id. Numeric types are read from the patient's
 * vitals, then labs; any other type becomes a Boolean for whether a problem of that description is
 * active. Demographics come from the first Patient element, and both save methods send a report
 * file with patient, user and provider fields. Each call builds a new service client, and
 * unreadable answers are logged and give null.
 */
package edu.mivora.emradaptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.torravel.engine.EMRAdaptor;
import org.torravel.engine.Engine;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import edu.mivora.careplus.careplusproteusws.LabsServices;
import edu.mivora.careplus.careplusproteusws.NotesServices;
import edu.mivora.careplus.careplusproteusws.PatientServices;
import edu.mivora.careplus.careplusproteusws.ProblemsServices;
import edu.mivora.careplus.careplusproteusws.VitalsServices;

/**
 * The EMR adaptor of the CarePlus web services: a data element's value comes from the patient's
 * latest vital or lab result of the element's name, or, for an element that is not a number, from
 * whether the patient has an active problem of that name.
 */
public class HenryFordEMRAdapter implements EMRAdaptor {

	private static final Logger logger = Logger.getLogger(HenryFordEMRAdapter.class);

	/**
	 * Returns null when the params lack a patient id or the component has no mapped data element.
	 * Otherwise it returns a String for numeric types (null if neither vitals nor labs name it) or
	 * a Boolean for any other type.
	 */
	public Object getDataFor(Map params, Engine engine) {
		String patientId = (String) params.get(PATIENT_ID);
		String[] element = element((String) params.get(ELEMENT_ID), engine);
		if (element == null || patientId == null)
			return null;
		String name = element[0];
		String type = element[1];
		// The type comparison is exact: only "int" and "float" go to vitals and labs, so "boolean"
		// or any other text goes to problems.
		if (type.equals("int") || type.equals("float")) {
			String vital = attribute(new VitalsServices().getVitalsServicesSoap()
					.getPatientVitalsAll(patientId, "", "", false, true), "vital", "name", name, "value");
			// Vitals win over labs: a lab of the same name is read only when no vital matched.
			if (vital != null)
				return vital;
			return attribute(new LabsServices().getLabsServicesSoap()
					.getPatientLabResultsAll(patientId, "", "", true), "lab", "name", name, "value");
		}
		String status = attribute(new ProblemsServices().getProblemsServicesSoap().getPatientProblemsAll(patientId),
				"problem", "description", name, "status");
		// A missing problem or an unparsable answer leaves status null, so the result is
		// Boolean.FALSE, never null.
		return Boolean.valueOf("active".equals(status));
	}

	public Map getDemographicDetails(String patientId) {
		Map details = new HashMap();
		// An answer with no Patient element, or one that cannot be parsed, leaves the returned map
		// empty.
		Element patient = first(new PatientServices().getPatientServicesSoap().getPatientInformation("", patientId), "Patient");
		if (patient != null) {
			details.put(PATIENT_ID, patient.getAttribute("id"));
			details.put(PATIENT_NAME, patient.getAttribute("name"));
			details.put(PATIENT_DOB, patient.getAttribute("dob"));
			details.put(PATIENT_GENDER, patient.getAttribute("gender"));
		}
		return details;
	}

	/**
	 * Missing user or provider numbers are sent as 0, and the report's raw bytes go as they are.
	 * An unreadable file throws IllegalArgumentException before the update is sent.
	 */
	public void saveWorkflowNote(File pdfReport, Map params) {
		String answer = new NotesServices().getNotesServicesSoap().updatePatientProteusWorkflowNote(
				(String) params.get(PATIENT_ID), (String) params.get(PATIENT_NAME), now(), number(params.get(USER_NO)),
				(String) params.get(USER_NAME), number(params.get(PROVIDER_NO)), (String) params.get(PROVIDER_NAME),
				read(pdfReport));
		logger.debug("Workflow note sent: " + answer);
	}

	/**
	 * Sends the same fields as the workflow note, but the report goes as text, decoded with the
	 * platform's default charset.
	 */
	public void saveDiscreteData(File pdfReport, Map params) {
		String answer = new NotesServices().getNotesServicesSoap().updatePatientProteusSDCIData(
				(String) params.get(PATIENT_ID), (String) params.get(PATIENT_NAME), now(), number(params.get(USER_NO)),
				(String) params.get(USER_NAME), number(params.get(PROVIDER_NO)), (String) params.get(PROVIDER_NAME),
				new String(read(pdfReport)));
		logger.debug("Discrete data sent: " + answer);
	}

	/** The name of the data element behind the component (its property), and its value type. */
	private static String[] element(String componentId, Engine engine) {
		// Joins the component's pide row and its mapping to the data element, then to the
		// administrable that is its property. Only the first row is used, and any failure, such as
		// no connection, is logged and gives null.
		try (Connection con = engine.getDb(false).getConnection();
				PreparedStatement ps = con.prepareStatement("select a.preferredName, p.value_type from proteus.pide p, "
					+ "proteus.mapping m, dataelements.dataelement d, dataelements.administrable a "
					+ "where p.id = ? and m.Id = p.id and d.id = m.ExternalId and a.id = d.property")) {
			ps.setString(1, componentId);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? new String[] { rs.getString(1), rs.getString(2) } : null;
			}
		} catch (Exception e) {
			logger.error("No data element for " + componentId, e);
			return null;
		}
	}

	/** The attribute of the first element of that tag whose key attribute equals the name (case ignored). */
	private static String attribute(String xml, String tag, String key, String name, String attribute) {
		// Returns the first match in document order. A parse failure is logged and, like finding
		// no match, gives null.
		try {
			NodeList nodes = parse(xml).getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				if (e.getAttribute(key).equalsIgnoreCase(name))
					return e.getAttribute(attribute);
			}
		} catch (Exception e) {
			logger.error("Cannot read the EMR's answer " + xml, e);
		}
		return null;
	}

	private static Element first(String xml, String tag) {
		try {
			NodeList nodes = parse(xml).getElementsByTagName(tag);
			return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
		} catch (Exception e) {
			logger.error("Cannot read the EMR's answer " + xml, e);
			return null;
		}
	}

	/**
	 * Encodes the answer as UTF-8 before parsing and returns the root element. A null answer
	 * throws, which both callers catch.
	 */
	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	/**
	 * Null gives 0, and "7" gives 7. Text that is not a whole number throws NumberFormatException.
	 */
	private static long number(Object o) {
		return o == null ? 0 : Long.parseLong(o.toString());
	}

	/**
	 * The current local time, to the second, in 24-hour form.
	 */
	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static byte[] read(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read " + file, e);
		}
	}
}
