/*
 * Checks the metadata layer against live databases: data elements stored and reloaded with
 * Util.save and Util.load, pide rows turned into data elements by org.torravel.protean.Test.main,
 * terminology lookups through TerminologyServer and Util, and UMLS access before and after a KSS
 * server starts. Tests share one static Engine built on the dummy EMR adaptor. Rows inserted here
 * carry unique ids and are not removed afterwards, so the tests can run again on the same
 * databases.
 */
package org.torravel.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.torravel.engine.Engine;
import org.torravel.metadata.model.DataElement;
import org.torravel.metadata.model.StewardAuthority;
import org.torravel.metadata.model.ValueItem;
import org.torravel.metadata.ontology.ClassificationItem;
import org.torravel.metadata.ontology.Term;
import org.torravel.metadata.sat.TerminologyServer;
import org.torravel.metadata.sat.client.Util;
import org.torravel.protean.ontology.ConceptP;
import org.torravel.protean.umlsaccess.UMLSaccess;

/** Needs the databases of db/setup.sh. */
public class MetadataTest {

	/**
	 * One engine for the whole class, handed to the data elements the tests build.
	 */
	static final Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");

	@Test
	public void aDataElementIsSavedAndLoadedThroughHibernate() {
		// The data element is filled in memory through its object class, property and
		// representation, then each part is saved.
		DataElement de = new DataElement();
		de.setEngine(engine);
		de.getObjectClass().setPreferredName("Patient");
		de.getProperty().setPreferredName("Temperature");
		de.getRepresentation().setPreferredName("NUMBER");
		de.setPermissibleValues(Arrays.asList("37", "39"));
		de.setCanHaveNullValue(true);
		// The four parts are saved one by one and the element last, so the test does not depend on
		// save reaching the parts through the element.
		Util.save(de.getObjectClass());
		Util.save(de.getProperty());
		Util.save(de.getRepresentation());
		Util.save(de.getValueDomain());
		Util.save(de);

		DataElement back = (DataElement) Util.load(DataElement.class, de.getId());
		assertEquals("Temperature", back.getProperty().getPreferredName());
		assertEquals("NUMBER", back.getRepresentation().getPreferredName());
		assertTrue(back.isCanHaveNullValue());
		// Permissible values come back as objects in no fixed order. They are turned into strings
		// and sorted, so a reload giving 39 before 37 still equals the list 37, 39.
		List<String> values = new ArrayList<String>();
		for (Object v : back.getValueDomain().getPermissibleValues())
			values.add(v.toString());
		Collections.sort(values);
		assertEquals(Arrays.asList("37", "39"), values);
		// An id with no row loads as null rather than throwing.
		assertNull(Util.load(DataElement.class, "no such id"));
		// A ValueItem made from that id, with an empty steward authority, must print as true.
		assertEquals("true", new ValueItem(new StewardAuthority(), "val_BOOLEAN_TRUE_0001").toString());
	}

	@Test
	public void testMainTurnsPideRowsIntoMappedDataElements() throws Exception {
		// nanoTime makes the id unique on each run, because the rows inserted below stay in the
		// database.
		String id = "PIDE_MIGRATE_" + System.nanoTime();
		Connection con = org.torravel.protean.GuidelineFixture.proteus();
		// One pide row that allows a null value, then its value 72 under id plus _V in the
		// backtick-quoted value table, joined to it through valuecontain.
		PreparedStatement pide = con.prepareStatement("insert into pide (id, name, value_type, canHaveNullValue) values (?, 'Heart rate', 'NUMBER', 1)");
		pide.setString(1, id);
		pide.executeUpdate();
		PreparedStatement value = con.prepareStatement("insert into `value` (id, value) values (?, '72')");
		value.setString(1, id + "_V");
		value.executeUpdate();
		PreparedStatement contain = con.prepareStatement("insert into valuecontain (containerId, valueId) values (?, ?)");
		contain.setString(1, id);
		contain.setString(2, id + "_V");
		contain.executeUpdate();

		// The migration runs over the pide table. The test expects it to record, in mapping under
		// the pide id, the id of the new data element as ExternalId.
		org.torravel.protean.Test.main(new String[0]);

		PreparedStatement mapped = con.prepareStatement("select ExternalId from mapping where Id = ?");
		mapped.setString(1, id);
		ResultSet rs = mapped.executeQuery();
		assertTrue(rs.next());
		// The mapped element's property name must come from the pide name, and its first
		// permissible value from the linked value row.
		DataElement de = (DataElement) Util.load(DataElement.class, rs.getString(1));
		assertEquals("Heart rate", de.getProperty().getPreferredName());
		assertEquals("72", de.getValueDomain().getPermissibleValues().iterator().next().toString());
		con.close();
	}

	@Test
	public void everyCpngValueIsAnnotatedAndAValueWithoutConceptHasNone() throws Exception {
		// Each of the ten values must yield at least one concept and one term. The value is the
		// assertion message, so a failure names it.
		TerminologyServer server = new TerminologyServer();
		for (String value : new String[] { "Age", "Gender", "Acute Rheumatic Fever", "Person", "Thyroid",
				"Cancer", "Fever", "Pain", "Disease", "Heart" }) {
			assertTrue(value, server.findConcepts(value).length > 0);
			assertTrue(value, server.findTerms(value).length > 0);
		}
		// An unmatched value gives an empty array, not null.
		assertEquals("a value with no concept has none", 0, server.findConcepts("Unknown value").length);
	}

	@Test
	public void addConceptPutsTheNewConceptInTheTerminology() throws Exception {
		// Running the server's main is expected to add CALCIUM_TEST. A fresh server instance then
		// returns it first when searched by that name.
		TerminologyServer.main(new String[0]);
		assertEquals("CALCIUM_TEST", new TerminologyServer().findConcepts("CALCIUM_TEST")[0].getName());
	}

	@Test
	public void conceptsTermsAndDataElementsAreLookedUp() throws Exception {
		// The map's entry under Util.TERMS lists Fever and then its synonyms in that order. For an
		// unknown text it holds an empty list.
		Map found = Util.getConceptsAndTerms("Fever");
		assertEquals(Arrays.asList("Fever", "Pyrexia", "Febrile"), found.get(Util.TERMS));
		assertEquals(Collections.emptyList(), Util.getConceptsAndTerms("no such term").get(Util.TERMS));
		// A search by name returns a Vector of names. SEARCH_ALL with null text returns every data
		// element, ten in the prepared database.
		assertEquals(new Vector<String>(Arrays.asList("Age")), Util.searchForDataElements(Util.SEARCH_BY_NAME, "Age"));
		assertEquals(10, Util.searchForDataElements(Util.SEARCH_ALL, null).size());
		// SQLServerDBConnection works through static calls on one shared connection, opened here
		// on proteus with the empty login. Running a second query is expected to close the
		// ResultSet of the first.
		org.torravel.metadata.sat.db.SQLServerDBConnection.openConnection("com.mysql.jdbc.Driver", "jdbc:mysql://127.0.0.1/proteus?useSSL=false", "", "");
		ResultSet first = org.torravel.metadata.sat.db.SQLServerDBConnection.executeQry("select 1");
		org.torravel.metadata.sat.db.SQLServerDBConnection.executeQry("select 2");
		assertTrue("a query closes the statement of the one before", first.isClosed());

		// The map ties the text Fever to Util.TERMS. With no existing element,
		// createConceptAndTerm builds a data element whose property has a classification item,
		// whose concept holds the term Fever.
		Map semantics = new HashMap(Collections.singletonMap("Fever", Util.TERMS));
		DataElement de = (DataElement) Util.createConceptAndTerm(null, "Fever", semantics, 2, new HashMap(), engine);
		ClassificationItem item = de.getProperty().getClassificationItems().iterator().next();
		assertEquals("Fever", ((Term) item.getConcept().getTerms().iterator().next()).getTerm());
		// A search on Term for term equal to Fever must find the stored term.
		List again = Util.search(Term.class, Collections.singletonMap("term", "Fever"));
		assertTrue(again.size() > 0);
	}

	@Test
	public void umlsConceptsAreFoundThroughTheKssServer() throws Exception {
		// Before any KSS server runs, an instance finds no MeSH concepts and no concept by name,
		// yet a lookup by that CUI still returns an object.
		UMLSaccess none = new UMLSaccess();
		assertTrue("no server: nothing found", none.meshConcepts("Diabetes").isEmpty());
		assertNull(none.getConceptbyName("fever"));
		assertNotNull(none.getConceptByCUI("C0015967"));
		// After the server's main starts it, a new UMLSaccess is created instead of reusing the
		// first, and name and MeSH lookups now succeed.
		gov.nih.nlm.kss.server.KSSRetrieverServer.main(new String[0]);
		UMLSaccess umls = new UMLSaccess();
		ConceptP fever = umls.getConceptbyName("fever");
		assertNotNull(fever);
		assertEquals("Fever", fever.toString());
		assertNull(umls.getConceptbyName("no such concept"));
		assertTrue(umls.meshConcepts("Diabetes").toString().contains("Diabetes Mellitus"));
	}
}
