/*
 * Covers the export and import of a guideline as a transfer script, the XML and PDF reports and
 * the text outline, the age calculation, DataCleaner's confirmation, the try-out main methods of
 * several windows, and RemoveHTMLReader. Most tests build their own GuidelineFixture. count reads
 * one integer through the engine's database connection.
 */
package org.torravel.protean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.ResultSet;

import javax.swing.JDialog;

import org.junit.Test;
import org.torravel.greed.greedapp.GreedFrame_AboutBox;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** Transfer scripts, reports, the data cleaner and the try-out mains; needs the databases and a display. */
public class ReportsTest {

	/**
	 * Returns the first column of the first row, for count queries.
	 */
	static int count(String sql) throws Exception {
		ResultSet rs = GuidelineFixture.engine.getDb(false).executeQry(sql);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void anExportedGuidelineIsImportedBackWithItsParts() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		// The owner email is set and the protocol is marked modified before saving, so the round
		// trip can be checked against a stored value.
		g.protocol.setPpcOwnerEmail("d@example.org");
		g.protocol.setModified(true);
		g.protocol.save();
		File script = File.createTempFile("fever", ".kct");
		TransferScript.createExportScript(g.protocol.getId(), "protocol", script);
		String text = new String(Files.readAllBytes(script.toPath()));
		assertTrue(text, text.contains("Fever guideline"));

		// The protocol row is deleted and deleteComponentContext clears its contain rows, so the
		// import below has to recreate both.
		GuidelineFixture.update("delete from protocol where id = ?", g.protocol.getId());
		TransferScript.deleteComponentContext(g.protocol.getId());
		assertEquals("0", MainWindowTest.value("select count(*) from contain where containerId = ?", g.protocol.getId()));

		// loadFromFile returns the imported protocol's id. A file that is not a transfer script
		// gives null.
		assertEquals(g.protocol.getId(), GuidelineFixture.frame().loadFromFile(script, false));
		Control_Protocol back = new Control_Protocol(GuidelineFixture.engine);
		back.fillin(g.protocol.getId(), null);
		assertEquals("Fever guideline", back.getName());
		assertEquals(2, back.getParts().size());
		assertEquals("d@example.org", MainWindowTest.value("select ownerEmailAddress from protocol where id = ?", g.protocol.getId()));
		assertEquals(null, GuidelineFixture.frame().loadFromFile(new File("not a transfer script.txt"), false));
	}

	@Test
	public void theXmlAndPdfReportsHoldTheGuideline() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		// The XML report with patient name, author and XMLCreator.ALL must mention the guideline,
		// its KC and the patient line.
		File xml = new XMLCreator(g.protocol, "Jane Doe", "Dr Who", XMLCreator.ALL).generateFile();
		String text = new String(Files.readAllBytes(xml.toPath()));
		assertTrue(text, text.contains("Fever guideline") && text.contains("Has fever") && text.contains("Patient: Jane Doe"));

		PdfCreator pdf = new PdfCreator(g.protocol, "Jane Doe", "Dr Who");
		pdf.createDocument();
		// iText extracts the text of page 1 of the written PDF.
		String page = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getDocumentPath(false)), 1);
		assertTrue(page, page.contains("Fever guideline"));

		PdfCreator2 pdf2 = new PdfCreator2(g.protocol, "Jane Doe", "Dr Who");
		pdf2.createDocument();
		assertTrue(new File(pdf2.getDocumentPath(false)).length() > 0);

		// The text outline of the protocol must list its atomic KC.
		String outline = GuidelineFixture.frame().getText(g.protocol, "", false, true, false);
		assertTrue(outline, outline.contains("Has fever"));
	}

	@Test
	public void theAgeCountsTheMonthOfBirth() {
		// The birth date is the first of the month 48 years ago, passed as month/1/year. The
		// birthday month has always begun by today, so the age must be 48 on any day of the month.
		java.time.LocalDate birth = java.time.LocalDate.now().minusYears(48).withDayOfMonth(1);
		assertEquals(48, Util.ageInYears(birth.getMonthValue() + "/1/" + birth.getYear()));
	}

	@Test
	public void theCleanerEmptiesTheTablesOnlyAfterYes() throws Exception {
		new GuidelineFixture();
		// With No queued, the protocol rows remain. With Yes queued, both protocol and the rule
		// table in the rules database are emptied.
		Windows.answer(JDialog.class, "No");
		new DataCleaner().empty();
		assertTrue(count("select count(*) from protocol") > 0);
		Windows.answer(JDialog.class, "Yes");
		new DataCleaner().empty();
		assertEquals(0, count("select count(*) from protocol"));
		assertEquals(0, count("select count(*) from rules.rule"));
	}

	@Test
	public void theTryOutMainsOpenTheirWindows() throws Exception {
		// Each main must bring up its window, waited for by class. All dialogs are disposed at the
		// end, so later Windows lookups do not find them.
		LinksEditor.main(new String[0]);
		assertNotNull(Windows.waitFor(LinksEditor.class));
		BasePpcEditor.main(new String[0]);
		assertNotNull(Windows.waitFor(BasePpcEditor.class));
		PpcEditor.main(new String[0]);
		assertNotNull(Windows.waitFor(PpcEditor.class));
		EditPPCDialog.main(new String[0]);
		assertNotNull(Windows.waitFor(EditPPCDialog.class));
		GreedFrame_AboutBox.main(new String[0]);
		assertNotNull(Windows.waitFor(GreedFrame_AboutBox.class));
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof JDialog)
				w.dispose();
	}

	@Test
	public void htmlTagsAreRemovedAcrossReads() throws Exception {
		// An 8-character buffer forces tags to be split across several reads. Removing them leaves
		// the two text lines, and then end of input.
		BufferedReader in = new BufferedReader(new RemoveHTMLReader(
				new StringReader("<html><body><h1>Fever</h1>\n<p>Above <b>38</b> C</p></body></html>")), 8);
		assertEquals("Fever", in.readLine());
		assertEquals("Above 38 C", in.readLine());
		assertEquals(null, in.readLine());
	}
}
