/*
 * Opens each program's database through its own connection class, PpcDb and RulesDb, and reads one
 * shipped property, to check that the default settings reach real data.
 */
package org.torravel.protean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;

import org.junit.Test;
import org.torravel.greed.greedapp.RulesDb;

/** Needs the databases of db/setup.sh. */
public class DatabaseSettingsTest {

	@Test
	public void theProgramsLoginsReachTheirDatabasesWithTheShippedSettings() throws Exception {
		// The first row of setup must exist and send output to standard.
		ResultSet setup = new PpcDb(false).executeQry("Select * from setup;");
		assertTrue(setup.next());
		assertEquals("standard", setup.getString("outputTo"));

		ResultSet operators = new RulesDb().executeQry("Select operator,cardinality from operatorlookup");
		assertTrue(operators.next());

		// The property file must name this adaptor class.
		assertEquals("edu.mivora.emradaptor.HenryFordEMRAdapter", Util.getPropertyValue("emrAdaptorClass"));
	}
}
