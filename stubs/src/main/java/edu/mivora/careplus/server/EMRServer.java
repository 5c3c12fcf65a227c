/*
 * Stand-in for the EMR's SOAP web services (Labs, Vitals, Problems, Patient and Notes services of
 * edu.mivora.careplus.careplusproteusws), which cannot be reached from here. A small JAX-WS server
 * on 127.0.0.1 that answers the six operations the program calls (getPatientVitalsAll,
 * getPatientLabResultsAll, getPatientProblemsAll, getPatientInformation,
 * updatePatientProteusWorkflowNote, updatePatientProteusSDCIData) from a local patient file
 * (emr-patients.xml on the class path, or the file named as the second argument) and keeps the
 * notes it receives. The services' other operations are not served.
 *
 *   java edu.mivora.careplus.server.EMRServer [port (8095)] [patient file]
 *
 * The services are published at http://127.0.0.1:<port>/<ServiceName>, their WSDL at ...?wsdl.
 */
package edu.mivora.careplus.server;

import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.Endpoint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EMRServer {

	private final Element file;

	/** The notes received, newest last, each as the XML of a note element. */
	private final List<String> notes = Collections.synchronizedList(new ArrayList<String>());

	private final List<Endpoint> endpoints = new ArrayList<Endpoint>();

	public EMRServer(InputStream patients) throws Exception {
		file = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(patients).getDocumentElement();
	}

	/** Publishes the five services on 127.0.0.1 at that port. */
	public void start(int port) {
		for (Object service : new Object[] { new LabsServices(this), new VitalsServices(this),
				new ProblemsServices(this), new PatientServices(this), new NotesServices(this) })
			endpoints.add(Endpoint.publish("http://127.0.0.1:" + port + "/" + service.getClass().getSimpleName(), service));
	}

	public void stop() {
		for (Endpoint e : endpoints)
			e.stop();
	}

	public List<String> getNotes() {
		return new ArrayList<String>(notes);
	}

	/**
	 * Answers an operation of one of the services by its name, from the arguments and the file: the
	 * six the program calls (vitals, lab results and problems of a patient, the patient's details,
	 * and the workflow note and discrete data it sends).
	 */
	String invoke(String op, Object... args) {
		if (op.equals("getPatientInformation"))
			return patientInformation((String) args[1]);
		if (op.startsWith("update"))
			return keepNote(op, args);
		Element patient = patient((String) args[0]);
		if (patient == null)
			return "";
		if (op.equals("getPatientLabResultsAll")) {
			List<Element> labs = inPeriod(children(patient, "lab"), (String) args[1], (String) args[2]);
			return xml((Boolean) args[3] ? latest(labs, "name") : labs, "LabResults");
		}
		if (op.equals("getPatientVitalsAll"))
			return vitals(patient, (String) args[1], (String) args[2], (Boolean) args[3], (Boolean) args[4]);
		if (op.equals("getPatientProblemsAll"))
			return xml(children(patient, "problem"), "Problems");
		throw new UnsupportedOperationException(op);
	}

	private Element patient(String id) {
		for (Element p : children(file, "patient"))
			if (p.getAttribute("id").equals(id))
				return p;
		return null;
	}

	private String patientInformation(String id) {
		Element p = patient(id);
		if (p == null)
			return "";
		Document d = p.getOwnerDocument();
		Element info = d.createElement("Patient");
		for (String a : new String[] { "id", "name", "dob", "gender" })
			info.setAttribute(a, p.getAttribute(a));
		return xml(Collections.singletonList(info), "PatientInformation");
	}

	private String vitals(Element patient, String from, String thru, boolean english, boolean lastOnly) {
		List<Element> found = new ArrayList<Element>();
		for (Element v : inPeriod(children(patient, "vital"), from, thru))
			found.add(english ? toEnglish(v) : v);
		return xml(lastOnly ? latest(found, "name") : found, "Vitals");
	}

	/** A copy of the vital in Fahrenheit, pounds or inches when it is in Celsius, kilograms or centimetres. */
	private static Element toEnglish(Element v) {
		Element e = (Element) v.cloneNode(true);
		double value = Double.parseDouble(v.getAttribute("value"));
		String unit = v.getAttribute("unit");
		if (unit.equals("C")) {
			value = value * 9 / 5 + 32;
			unit = "F";
		} else if (unit.equals("kg")) {
			value = value / 0.45359237;
			unit = "lb";
		} else if (unit.equals("cm")) {
			value = value / 2.54;
			unit = "in";
		} else {
			return e;
		}
		e.setAttribute("value", String.format(Locale.ROOT, "%.1f", value));
		e.setAttribute("unit", unit);
		return e;
	}

	/** Keeps a workflow note or discrete data sent for a patient. */
	private String keepNote(String op, Object[] a) {
		Element note = file.getOwnerDocument().createElement("note");
		note.setAttribute("operation", op);
		note.setAttribute("patientId", (String) a[0]);
		note.setAttribute("patientName", (String) a[1]);
		note.setAttribute("date", (String) a[2]);
		note.setAttribute("userName", (String) a[4]);
		note.setAttribute("providerName", (String) a[6]);
		note.setTextContent(a[7] instanceof byte[] ? new String((byte[]) a[7]) : String.valueOf(a[7]));
		String text = xml(Collections.singletonList(note), "Notes");
		notes.add(text);
		System.out.println("EMR note kept: " + text);
		return "Saved note " + notes.size();
	}

	/** The elements dated from..thru (yyyy-mm-dd, either may be empty), in file order. */
	private static List<Element> inPeriod(List<Element> elements, String from, String thru) {
		List<Element> found = new ArrayList<Element>();
		for (Element e : elements) {
			String date = e.getAttribute("date");
			if ((from == null || from.isEmpty() || date.compareTo(from) >= 0)
					&& (thru == null || thru.isEmpty() || date.compareTo(thru) <= 0))
				found.add(e);
		}
		return found;
	}

	/** For each value of the attribute, the element with the latest date. */
	private static List<Element> latest(List<Element> elements, String key) {
		List<Element> found = new ArrayList<Element>();
		for (Element e : elements) {
			Element kept = null;
			for (Element f : found)
				if (f.getAttribute(key).equals(e.getAttribute(key)))
					kept = f;
			if (kept == null)
				found.add(e);
			else if (e.getAttribute("date").compareTo(kept.getAttribute("date")) > 0)
				found.set(found.indexOf(kept), e);
		}
		return found;
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> l = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++)
			l.add((Element) nodes.item(i));
		return l;
	}

	private static String xml(List<Element> elements, String root) {
		try {
			StringWriter out = new StringWriter();
			out.write("<" + root + ">");
			javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			for (Element e : elements)
				t.transform(new DOMSource(e), new StreamResult(out));
			out.write("</" + root + ">");
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8095;
		InputStream in = args.length > 1 ? new java.io.FileInputStream(new File(args[1]))
				: EMRServer.class.getResourceAsStream("/emr-patients.xml");
		new EMRServer(in).start(port);
		System.out.println("EMR services on http://127.0.0.1:" + port + "/");
	}
}
