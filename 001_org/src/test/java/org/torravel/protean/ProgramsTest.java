/*
 * Runs the programs around the editor: PatientSelector on the shared frame, ProtocolGeneratorFrame
 * with its objective list, the button that opens the editor, and its About box, and Migrate, which
 * copies MySQL rows into HSQLDB files. Windows these calls open are found among showing windows
 * with Windows.waitFor, or answered in advance with Windows.answer.
 */
package org.torravel.protean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/** The 003_torravel programs: patient selection, the trial protocol generator and Migrate; runs in target/run. */
public class ProgramsTest {

	@Test
	public void theSelectedPatientBecomesTheEnginesPatient() {
		Protean frame = GuidelineFixture.frame();
		PatientSelector selector = new PatientSelector(frame, "Select Patient", false);
		// The prepared data has three patients. Selecting row index 1, the second row, and
		// pressing ok must make that patient the engine's patient and end the frame title with
		// name - id in brackets.
		assertEquals(3, selector.jdbTable1.getRowCount());
		selector.jdbTable1.setRowSelectionInterval(1, 1);
		selector.okButton_actionPerformed(null);
		assertEquals("90000198", GuidelineFixture.engine.getPatientIdentifier());
		assertTrue(frame.getTitle(), frame.getTitle().endsWith("[Roe, Richard - 90000198]"));
	}

	@Test
	public void theGeneratorOpensTheEditorAndItsAboutBox() throws Exception {
		ProtocolGeneratorFrame generator = new ProtocolGeneratorFrame();
		generator.objectiveNameTextField.setText("Safety");
		generator.objectiveTypeCombo.setSelectedItem("Primary");
		generator.objectiveDurationValueSpinField.setValue(4);
		generator.objectiveDurationUnitComboField.setSelectedItem("Weeks");
		generator.objectiveEndPointTextField.setText("ALT");
		generator.addObjectiveButton_actionPerformed(null);
		// The list entry joins the fields as name (type) duration unit endpoint.
		assertEquals("Safety (Primary) 4 Weeks ALT", generator.objectiveList.getModel().getElementAt(0));
		generator.proteanButton_actionPerformed(null);
		// The editor window is found by class among showing windows, waiting up to ten seconds.
		Protean editor = Windows.waitFor(Protean.class);
		assertNotNull(editor);
		editor.dispose();
		// A one-element array lets the lambda record that the box appeared. The answer is
		// registered before the menu call that shows the box.
		final boolean[] shown = { false };
		Windows.answer(ProtocolGeneratorFrame_AboutBox.class, "OK", w -> shown[0] = true);
		generator.jMenuHelpAbout_actionPerformed(null);
		assertTrue("the About box showed and OK closed it", shown[0]);
		generator.dispose();
	}

	@Test
	public void migrateCopiesTheMySqlRowsIntoTheHsqldbFiles() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		Migrate.main(new String[0]);
		// The HSQLDB file path is relative to the working directory. With shutdown=true the
		// database closes when this last connection closes.
		Connection hsql = DriverManager.getConnection("jdbc:hsqldb:file:db/proteus;shutdown=true", "protean_user", "");
		PreparedStatement ps = hsql.prepareStatement("select name from protocol where id = ?");
		ps.setString(1, g.protocol.getId());
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals("Fever guideline", rs.getString(1));
		hsql.close();
	}
}
