/*
 * Integration tests that run the engine against a local EMRServer on port 8095. The server is fed
 * from the emr-patients.xml resource, and the tests check the execution rows written to the
 * proteusweb MySQL database. Setup builds and saves a blood pressure protocol only when loading
 * its fixed id fails, so later runs reuse the saved guideline. The tests then execute, resume and
 * abort it for patient 90000197, run Engine.main, list guidelines and demographics, send notes,
 * and try unknown guidelines, patients and adaptors.
 */
package org.torravel.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUME;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PIDE;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Control_Protocol;
import org.torravel.protean.GuidelineFixture;
import org.torravel.protean.PrGlobals;
import org.torravel.util.Util;

import edu.mivora.careplus.server.EMRServer;

/**
 * The engine on the guideline Engine.main runs, for patients of the EMR stand-in's file; needs the
 * databases and a display (to save the guideline).
 */
public class EngineTest {

	/**
	 * Fixed protocol id, so every run looks for the same saved guideline;
	 * buildBloodPressureGuideline gives it to the new protocol.
	 */
	static final String GUIDELINE = "prt1010111200024940.8183718756401819";

	static EMRServer emr;

	@BeforeClass
	public static void startTheEmrAndBuildTheGuideline() throws Exception {
		// The server answers the EMR service calls from the patients in this resource. The tests
		// rely on its patient 90000197 and on its list of received notes.
		emr = new EMRServer(EMRServer.class.getResourceAsStream("/emr-patients.xml"));
		emr.start(8095);
		// The guideline is built only when loading it fails, for example on a fresh database.
		if (!new Engine("").loadGuideline(GUIDELINE))
			buildBloodPressureGuideline();
		PrGlobals.myFrame = null; // the engine runs without the editor's window, as for a web caller
	}

	@AfterClass
	public static void stopTheEmr() {
		emr.stop();
	}

	/** The blood pressure guideline whose components Engine.main names. */
	static void buildBloodPressureGuideline() {
		GuidelineFixture.frame();
		Engine engine = GuidelineFixture.engine;
		Control_Protocol prt = new Control_Protocol(engine);
		prt.getFig().setOwner(prt);
		prt.setId(GUIDELINE);
		prt.setName("Blood pressure");
		prt.setValueType("boolean");
		prt.setNewlyCreated(true);
		prt.setPublish(true);
		// Builds this tree: Recommendation holds Assessment and Physician Advice. Assessment holds
		// Signs and Symptoms, BP in relation to goal (which holds Current Systolic BP) and the
		// re-check. Each LUME holds its PIDEs.
		Control_LUMP recommendation = lump(engine, "Recommendation");
		Control_LUMP assessment = lump(engine, "Assessment");
		Control_LUMP goal = lump(engine, "BP in relation to goal");
		assessment.addPPC(lume(engine, "Signs and Symptoms - BP", pide(engine, "-Vision changes", "Vision changes", "boolean")));
		goal.addPPC(lume(engine, "Current Systolic BP", pide(engine, "-Systolic BP", "Systolic BP", "int"),
				pide(engine, "-Diastolic BP", "Diastolic BP", "int")));
		assessment.addPPC(goal);
		assessment.addPPC(lume(engine, "Systolic BP - re-check", pide(engine, "-Systolic BP 2", "Systolic BP 2", "int"),
				pide(engine, "-Diastolic BP 2", "Diastolic BP 2", "int")));
		recommendation.addPPC(assessment);
		recommendation.addPPC(lume(engine, "Physician Advice", pide(engine, "-Physician consulted", "Physician consulted", "boolean")));
		prt.addPPC(recommendation);
		prt.save();
	}

	/**
	 * A process KC with the user abstraction tool set by user() and the user action tool, id 2.
	 */
	static Control_LUMP lump(Engine engine, String name) {
		Control_LUMP kc = new Control_LUMP(engine);
		user(kc, "LUMP", name);
		kc.setActInferenceToolClass("org.torravel.inferenceTools.UserActionInferenceTool");
		kc.setActInfToolId(2);
		return kc;
	}

	static Control_LUME lume(Engine engine, String name, Control_PIDE... parts) {
		Control_LUME kc = new Control_LUME(engine);
		user(kc, "LUME", name);
		for (Control_PIDE part : parts)
			kc.addPPC(part);
		return kc;
	}

	static void user(Control_IPPC kc, String type, String name) {
		// The id is the type name followed by a unique string, so each build gets new component
		// ids.
		kc.setId(type + Util.getUniqueString());
		kc.setName(name);
		kc.setValueType("boolean");
		kc.setNewlyCreated(true);
		kc.setAbsInferenceToolClass("org.torravel.inferenceTools.UserAbstractionInferenceTool");
		kc.setAbsInfToolId(1);
	}

	/**
	 * name is the component's own name. property becomes the data element's property name, which
	 * is what the adaptor's query returns, and type becomes both the representation and the value
	 * type.
	 */
	static Control_PIDE pide(Engine engine, String name, String property, String type) {
		Control_PIDE pide = new Control_PIDE(engine);
		pide.setId("PIDE" + Util.getUniqueString());
		pide.setNewlyCreated(true);
		// A data element loaded back is named "<object class>-<property>"; Engine.main names them "-<property>".
		pide.getDataElement().getObjectClass().setPreferredName("");
		pide.getDataElement().getProperty().setPreferredName(property);
		pide.getDataElement().getRepresentation().setPreferredName(type);
		pide.setName(name);
		pide.setValueType(type);
		return pide;
	}

	/**
	 * Walks down the guideline by component names: Recommendation, Assessment, BP in relation to
	 * goal, Current Systolic BP reaches -Systolic BP. Every step but the last must be a container,
	 * or the cast fails.
	 */
	static Control_PPC part(Engine engine, String... path) {
		Control_PPC ppc = engine.getGuideline();
		for (String name : path)
			ppc = ((Control_IPPC) ppc).getPpcByName(name);
		return ppc;
	}

	/**
	 * Runs a count or single-value query with string parameters and returns the first column of
	 * the first row, closing the connection after reading.
	 */
	static int rows(String sql, String... values) throws Exception {
		Connection con = DriverManager.getConnection("jdbc:mysql://127.0.0.1/proteusweb?useSSL=false", "", "");
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			ps.setString(i + 1, values[i]);
		ResultSet rs = ps.executeQuery();
		rs.next();
		int n = rs.getInt(1);
		con.close();
		return n;
	}

	@Test
	public void aGuidelineRunsForAPatientWithItsDataFromTheEmrAndIsResumedAndAborted() throws Exception {
		Engine engine = new Engine("");
		assertTrue(engine.loadGuideline(GUIDELINE));
		engine.setPatientIdentifier("90000197");
		// Executing fetches each PIDE's value through the adaptor, so the systolic part should
		// hold 150 from the server's data for this patient.
		String execution = engine.executeGuideline();

		assertEquals("150", String.valueOf(part(engine, "Recommendation", "Assessment", "BP in relation to goal",
				"Current Systolic BP", "-Systolic BP").getValue()));
		String executionId = engine.getGuideline().getExecutionId();
		// Version 0 rows hold the first run's saved states; a resume writes the next version.
		assertTrue(rows("select count(*) from executionstatuses where executionid = ? and version = 0", executionId) > 0);
		Control_PPC systolic = part(engine, "Recommendation", "Assessment", "BP in relation to goal", "Current Systolic BP", "-Systolic BP");
		// The PIDE's stored state must equal its in-memory execution state.
		assertEquals("a data element's row holds its own state", systolic.getExecutionState(), rows(
				"select state from executionstatuses where executionid = ? and version = 0 and id = ?", executionId, systolic.getId()));

		// Resuming returns false here, yet it still writes version 1 rows for the same execution.
		assertFalse(engine.resumeExecution(executionId, GUIDELINE, null));
		assertTrue(rows("select count(*) from executionstatuses where executionid = ? and version = 1", executionId) > 0);

		engine.abortGuideline(executionId);
		// After the abort, exactly one Protocol row of this execution has state 4.
		assertEquals(1, rows("select count(*) from executionstatuses where executionid = ? and state = 4 and componenttype = 'Protocol'", executionId));
		assertTrue(execution != null);
	}

	@Test
	public void theMainRunsItsStepsAgainstTheEmr() throws Exception {
		String executions = "select count(distinct executionid) from executionstatuses where patientid = ?";
		int before = rows(executions, "90000197");
		// Engine.main must start exactly one new execution for this patient and resume it up to at
		// least version 4.
		Engine.main(new String[0]);
		assertEquals(before + 1, rows(executions, "90000197"));
		assertTrue("resumed four times", rows("select count(*) from executionstatuses where patientid = ? and version = 4", "90000197") > 0);
	}

	@Test
	public void guidelinesAndDemographicsAreListed() {
		Engine engine = new Engine("");
		// The list maps guideline ids to their names.
		assertEquals("Blood pressure", engine.getGuidelineList().get(GUIDELINE));
		Map patient = engine.getDemographicDetails("90000197");
		assertEquals("Doe, Jane", patient.get(EMRAdaptor.PATIENT_NAME));
		assertEquals("F", patient.get(EMRAdaptor.PATIENT_GENDER));
		// An id the server does not know yields an empty map, not null.
		assertTrue("an unknown patient has no details", engine.getDemographicDetails("no such patient").isEmpty());
	}

	@Test
	public void notesAndDiscreteDataReachTheEmr() throws Exception {
		File report = File.createTempFile("report", ".txt");
		FileWriter w = new FileWriter(report);
		// The report holds XML text, so the discrete data call, which sends it as text, can be
		// checked for this content.
		w.write("<data>BP 150/95</data>");
		w.close();
		Map content = new HashMap();
		content.put(EMRAdaptor.PATIENT_ID, "90000198");
		content.put(EMRAdaptor.PATIENT_NAME, "Roe, Richard");
		// Only the user number and name are set; the provider fields stay absent.
		content.put(EMRAdaptor.USER_NO, "7");
		content.put(EMRAdaptor.USER_NAME, "nurse");
		Engine engine = new Engine("");
		int before = emr.getNotes().size();
		assertTrue(engine.saveWorkflowNote(report, content));
		assertTrue(engine.saveDiscreteData(report, content));
		// Each save adds one entry to the server's notes in order, so the second new entry is the
		// discrete data call.
		assertEquals(before + 2, emr.getNotes().size());
		String last = emr.getNotes().get(before + 1);
		assertTrue(last, last.contains("updatePatientProteusSDCIData") && last.contains("90000198") && last.contains("BP 150/95"));
	}

	@Test
	public void anUnknownGuidelinePatientOrAdaptorGivesNothing() {
		Engine engine = new Engine("");
		assertFalse(engine.loadGuideline("no such guideline"));
		assertNull("an unknown guideline runs nothing", engine.executeGuideline("no such guideline"));
		// An adaptor class that cannot be loaded leaves the engine with no adaptor.
		assertNull(new Engine("no.such.Adaptor").getAdapter());

		Map data = new HashMap();
		data.put(EMRAdaptor.PATIENT_ID, "no such patient");
		data.put(EMRAdaptor.ELEMENT_ID, "no such element");
		// With an unknown element, no data element is found, so the adaptor returns null.
		assertNull(engine.getAdapter().getDataFor(data, engine));
	}
}
