/*
 * Drives the shared main window on a GuidelineFixture guideline as a user would: creating,
 * opening, defaulting and deleting guidelines, editing a KC and linking two, promotion with undo
 * and redo, zoom, look and feel, permissible-value labels, the browser setting with the help
 * tutorial, and MultiEdit. Dialogs opened by an action are answered in advance through
 * Windows.answer, which clicks the named button from its own thread once that dialog shows. Each
 * answer therefore has to be registered before the call that opens the dialog. Results are checked
 * by reading the proteus database directly through value. The frame comes from
 * GuidelineFixture.frame and is shared, so a test starts with whatever guideline the previous test
 * left open.
 */
package org.torravel.protean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.UIManager;

import org.junit.Test;
import org.torravel.engine.Engine;

/** The main window's jobs on the fixture guideline; needs the databases and a display. */
public class MainWindowTest {

	/**
	 * Runs a query with at most one string parameter and returns the first column of the first
	 * row, or null when no row matches. A null id means the query has no placeholder. Each call
	 * opens and closes its own connection.
	 */
	static String value(String sql, String id) throws Exception {
		Connection con = GuidelineFixture.proteus();
		PreparedStatement ps = con.prepareStatement(sql);
		if (id != null)
			ps.setString(1, id);
		ResultSet rs = ps.executeQuery();
		String v = rs.next() ? rs.getString(1) : null;
		con.close();
		return v;
	}

	static Protean openFixture(GuidelineFixture g) {
		Protean frame = GuidelineFixture.frame();
		// If the open guideline is unsaved, loading another asks whether to save it. No is queued
		// so the old one is dropped and loadPrt can continue.
		if (frame.getPrt() != null && !frame.getPrt().isSaved())
			Windows.answer(javax.swing.JDialog.class, "No");
		frame.loadPrt(g.protocol.getId());
		return frame;
	}

	/** The open dialog with a guideline selected in its list. */
	static OpenProtocolDialog openDialogOn(Protean frame, String name) throws Exception {
		// prtList is private, so reflection selects the guideline by name as a click would. The
		// dialog's buttons then act on that selection.
		OpenProtocolDialog open = new OpenProtocolDialog(frame, "Open", false, false, GuidelineFixture.engine);
		java.lang.reflect.Field list = OpenProtocolDialog.class.getDeclaredField("prtList");
		list.setAccessible(true);
		((javax.swing.JList) list.get(open)).setSelectedValue(name, false);
		return open;
	}

	@Test
	public void aNewGuidelineIsSavedOpenedMadeTheDefaultAndDeleted() throws Exception {
		Protean frame = GuidelineFixture.frame();
		if (frame.getPrt() != null && !frame.getPrt().isSaved())
			Windows.answer(javax.swing.JDialog.class, "No");
		// newProtcolAction shows an EditPPCDialog, so Ok is queued first and the new guideline
		// keeps its default name.
		Windows.answer(EditPPCDialog.class, "Ok");
		frame.newProtcolAction();
		Control_Protocol made = frame.getPrt();
		assertEquals("New Guideline", made.getName());
		frame.savePPCButton_actionPerformed(null);
		assertEquals("New Guideline", value("select name from protocol where id = ?", made.getId()));

		GuidelineFixture g = new GuidelineFixture();
		frame = openFixture(g);
		assertEquals("Fever guideline", frame.getPrt().getName());
		// The protocol's two parts are the process and the atomic KC. The temperature element sits
		// inside Has fever and is not counted.
		assertEquals(2, frame.getPrt().getParts().size());
		assertNotNull(frame.getPrt().getPpcByName("Treat fever"));
		assertNotNull(frame.getPrt().getPpcByName("Has fever"));

		// Each button gets a new dialog with the selection made again, because each action works
		// on the list's selected name.
		OpenProtocolDialog open = openDialogOn(frame, "New Guideline");
		open.defaultButton_actionPerformed(null);
		assertEquals(made.getId(), value("select defaultGuidelineId from setup", null));

		open = openDialogOn(frame, "New Guideline");
		open.deleteButton_actionPerformed(null);
		// Deleting leaves the row in place and only sets publish to 0.
		assertEquals("0", value("select publish from protocol where id = ?", made.getId()));
		open.dispose();
	}

	@Test
	public void aKcIsEditedAndALinkDrawnBetweenTwoKcs() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		Protean frame = openFixture(g);
		Control_PPC fever = frame.getPrt().getPpcByName("Has fever");
		Control_PPC treat = frame.getPrt().getPpcByName("Treat fever");

		// editPpcAction edits the KC of the selected figure, so the selection comes first. The
		// queued answer renames the KC and ticks the null box before pressing Ok.
		frame.getMyView().setSelectionCell(fever.getFig());
		Windows.answer(EditPPCDialog.class, "Ok", d -> {
			((EditPPCDialog) d).ppcNameTextField.setText("Has high fever");
			((EditPPCDialog) d).canHaveNullValueheckBox.setSelected(true);
		});
		frame.editPpcAction();
		frame.savePPCButton_actionPerformed(null);
		assertEquals("Has high fever", value("select name from lume where id = ?", fever.getId()));
		// A new Control_LUME filled from the database shows that the null flag was stored, not
		// only set in memory.
		Control_LUME reopened = new Control_LUME(GuidelineFixture.engine);
		reopened.fillin(fever.getId(), null);
		assertTrue("can have a null value", reopened.isNullValuePossible());

		// newLink opens a LinksEditor. The answer names the link before ok.
		Windows.answer(LinksEditor.class, "ok", d -> ((LinksEditor) d).setPalName("if febrile"));
		frame.getMyView().newLink(treat.getFig(), fever.getFig());
		// The fixture's protocol has no links, so its first pal is the one just drawn.
		Control_PAL link = (Control_PAL) frame.getPrt().getPals().iterator().next();
		frame.getMyView().setSelectionCell(link.getFig());
		// The action runs twice, yet the count below expects a single if febrile value under the
		// protocol, so a repeat must not add a duplicate.
		frame.addPalConditionToOwnerPkcValueList();
		frame.addPalConditionToOwnerPkcValueList();
		frame.savePPCButton_actionPerformed(null);
		assertEquals(fever.getId(), value("select end from pal where start = ?", treat.getId()));
		assertEquals("1", value("select count(*) from valuecontain c, `value` v where v.id = c.valueId and v.value = 'if febrile' and c.containerId = ?", g.protocol.getId()));
	}

	@Test
	public void aKcIsPromotedAndTheUndoAndRedoFollow() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		Protean frame = openFixture(g);
		// Promotion turns the selected atomic KC into a process KC. Undo restores the LUME, and
		// redo promotes it again.
		frame.getMyView().setSelectionCell(frame.getPrt().getPpcByName("Has fever").getFig());
		frame.promoteMenuItem_actionPerformed(null);
		assertTrue(frame.getPrt().getPpcByName("Has fever") instanceof Control_LUMP);
		frame.undoMenuItem_actionPerformed();
		assertTrue(frame.getPrt().getPpcByName("Has fever") instanceof Control_LUME);
		frame.redoMenuItem_actionPerformed();
		assertTrue(frame.getPrt().getPpcByName("Has fever") instanceof Control_LUMP);
	}

	@Test
	public void theViewZoomsChangesItsLookAndShowsPermissibleValues() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		Protean frame = openFixture(g);
		// Zooming in must raise the scale. Normal zoom resets it to exactly 1.0, with a delta of
		// 0.
		double scale = frame.getMyView().getScale();
		frame.zoomInAction();
		assertTrue(frame.getMyView().getScale() > scale);
		frame.zoomNormalAction();
		assertEquals(1.0, frame.getMyView().getScale(), 0.0);

		// The first item switches to the Motif look and the third to Metal, checked by the
		// class-name suffix.
		frame.jMenuItem1_actionPerformed(null);
		assertTrue(UIManager.getLookAndFeel().getClass().getName().endsWith("MotifLookAndFeel"));
		frame.jMenuItem3_actionPerformed(null);
		assertTrue(UIManager.getLookAndFeel().getClass().getName().endsWith("MetalLookAndFeel"));

		Control_PPC fever = frame.getPrt().getPpcByName("Has fever");
		fever.setPermissibleValues(new java.util.Vector(java.util.Arrays.asList(
				org.torravel.proteus.Value.TXT("high", GuidelineFixture.engine), org.torravel.proteus.Value.TXT("low", GuidelineFixture.engine))));
		frame.getMyView().setSelectionCell(fever.getFig());
		// The item is found by its text in the first menu, not by position. Each click toggles the
		// label between the name alone and the name followed by its values in brackets, joined
		// with "; ".
		javax.swing.JMenu view = frame.getJMenuBar().getMenu(0);
		javax.swing.JMenuItem show = null;
		for (int i = 0; i < view.getItemCount(); i++)
			if (view.getItem(i) != null && "Show Permissible Values of PrKCs".equals(view.getItem(i).getText()))
				show = view.getItem(i);
		show.doClick();
		assertEquals("Has fever [high; low]", fever.getFig().getFigLabel().toString());
		show.doClick();
		assertEquals("Has fever", fever.getFig().getFigLabel().toString());
	}

	@Test
	public void setupChangesTheBrowserAndTheTutorialStartsIt() throws Exception {
		Protean frame = GuidelineFixture.frame();
		// The shell script acts as the browser and writes its arguments to the file opened, so the
		// test can read the URL that help launched.
		File dir = Files.createTempDirectory("browser").toFile();
		File browser = new File(dir, "browser.sh");
		File opened = new File(dir, "opened");
		Files.write(browser.toPath(), ("#!/bin/sh\necho \"$@\" > " + opened + "\n").getBytes());
		browser.setExecutable(true);

		SetupDialog setup = new SetupDialog(frame, GuidelineFixture.engine);
		setup.browserPathField.setText(browser.getPath());
		// Ok stores the new path in setup's browserpath column.
		setup.okButton_actionPerformed(null);
		assertEquals(browser.getPath(), value("select browserpath from setup", null));

		// The global path is also set directly before help runs.
		PrGlobals.browserPath = browser.getPath();
		frame.helpButton_actionPerformed(null);
		// The script runs in another process, so the test polls for its file up to 50 times at 100
		// ms, about five seconds in all.
		for (int i = 0; i < 50 && !opened.exists(); i++)
			Thread.sleep(100);
		assertEquals("http://docs.example/tutorial/", new String(Files.readAllBytes(opened.toPath())).trim());
	}

	@Test
	public void multiEditChangesAKcAndAllItsParts() {
		GuidelineFixture g = new GuidelineFixture();
		// Each field changed below is paired with its own tick box. Change is expected to write
		// the author and the null flag to the protocol and to its nested parts, down to the
		// temperature element.
		MultiEdit edit = new MultiEdit(GuidelineFixture.engine);
		assertTrue("laid out: the registry offers the fourth tool it selects", edit.getWidth() > 0);
		edit.setMyPpc(g.protocol);
		edit.authorNameField.setText("Dr Who");
		edit.authNmChBx.setSelected(true);
		// Publish is set on the protocol directly and must stay true after the change.
		g.protocol.setPublish(true);
		edit.canHaveNullValueheckBox.setSelected(true);
		edit.canHaveNullChBx.setSelected(true);
		edit.actFileNameTextField.setText("act.bsh");
		edit.actFlNmChBx.setSelected(true);
		edit.changeButton_actionPerformed(null);
		assertEquals("Dr Who", g.protocol.getPpcAuthor());
		assertEquals("Dr Who", g.temperature.getPpcAuthor());
		assertTrue(g.temperature.isNullValuePossible());
		assertTrue("publish is its own field", g.protocol.isPublish());
		// The action file name goes to the action rules file only. The abstraction rules file
		// keeps its old name.
		assertEquals("act.bsh", g.treat.getActRulesFile());
		assertFalse("act.bsh".equals(g.treat.getAbsRulesFile()));
		edit.dispose();
	}
}
