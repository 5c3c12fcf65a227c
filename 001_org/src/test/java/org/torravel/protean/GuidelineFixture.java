package org.torravel.protean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Vector;

import org.torravel.engine.Engine;
import org.torravel.util.Util;

/**
 * A guideline built and saved through the program's own classes, on the main window that creates
 * their figures: protocol "Fever guideline" holding the process KC "Treat fever" and the atomic KC
 * "Has fever" (rules of the rule editor), which holds the data element
 * "Patient-Temperature" (a decimal). Needs the databases of db/setup.sh and a display (Xvfb).
 */
public class GuidelineFixture {

	public static final Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");

	private static Protean frame;

	public Control_Protocol protocol;
	public Control_LUMP treat;
	public Control_LUME fever;
	public Control_PIDE temperature;

	/** The main window, which makes the figures the guideline is saved with. */
	public static synchronized Protean frame() {
		if (frame == null)
			frame = new Protean(engine);
		PrGlobals.myFrame = frame;
		return frame;
	}

	public GuidelineFixture() {
		frame();
		protocol = new Control_Protocol(engine);
		protocol.getFig().setOwner(protocol);
		setUp(protocol, "prt", "Fever guideline", "org.torravel.inferenceTools.UserAbstractionInferenceTool", 1);
		protocol.setActInferenceToolClass("org.torravel.inferenceTools.UserActionInferenceTool");
		protocol.setActInfToolId(2);
		protocol.setPublish(true);

		treat = new Control_LUMP(engine);
		setUp(treat, "LUMP", "Treat fever", "org.torravel.inferenceTools.UserAbstractionInferenceTool", 1);
		treat.setActInferenceToolClass("org.torravel.inferenceTools.BeanShellProteus");
		treat.setActInfToolId(5);

		fever = new Control_LUME(engine);
		setUp(fever, "LUME", "Has fever", "org.torravel.inferenceTools.BeanShellProteus", 5);

		temperature = new Control_PIDE(engine);
		temperature.setId("PIDE" + Util.getUniqueString());
		temperature.setNewlyCreated(true);
		temperature.getDataElement().getObjectClass().setPreferredName("Patient");
		temperature.getDataElement().getProperty().setPreferredName("Temperature");
		temperature.getDataElement().getRepresentation().setPreferredName("Decimal");
		temperature.setName("Patient-Temperature");
		temperature.setValueType("float");
		temperature.setPermissibleValues(new Vector());

		fever.addPPC(temperature);
		protocol.addPPC(treat);
		protocol.addPPC(fever);
		protocol.save();
	}

	/** A connection to the proteus database, with the program's empty login. */
	public static Connection proteus() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1/proteus?useSSL=false", "", "");
	}

	/** Runs an update on the proteus database with its values as parameters. */
	public static void update(String sql, String... values) throws Exception {
		Connection con = proteus();
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			ps.setString(i + 1, values[i]);
		ps.executeUpdate();
		con.close();
	}

	static void setUp(Control_IPPC kc, String type, String name, String absTool, int absToolId) {
		kc.setId(type + Util.getUniqueString());
		kc.setName(name);
		kc.setValueType("boolean");
		kc.setNewlyCreated(true);
		kc.setAbsInferenceToolClass(absTool);
		kc.setAbsInfToolId(absToolId);
		kc.setPermissibleValues(new Vector());
	}
}
