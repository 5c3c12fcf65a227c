/*
 * Small runnable checks against Util and the PPC database. main prints two age calculations and a
 * debug line. doStuff2 updates or inserts a single value row and links it in the contain table.
 * doStuff splits each lump's semicolon-separated value_list into separate value rows and links
 * each one to its lump through contain. Each database helper gets its PpcDb from an Engine built
 * on the dummy EMR adaptor.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.proteus.Value;

public class temp {

	static final Logger logger = Logger.getLogger(temp.class);

	public static void main(String args[]) {
		// The first call takes numeric date parts, the second a month/day/year string.
		System.out.println("age " + Util.age(12, 12, 1978));
		System.out.println("Age in years with string 12/12/56 " + Util.ageInYears("12/30/1956"));
	
		logger.debug("05/09 Checkpoint #2");
	}

	private static void doStuff3() {
		String aQuery = "hell ' try";

		logger.debug("aQuery=" + aQuery);
	}

	private static void doStuff2() {
		String forName = "l1000";
		String value = "halwa";
		String range = "";

		Value aValueControl = new Value(value, range, true);
		aValueControl.setId("val0508081251548980.35695556810320524");

		Engine anEngine = new Engine("org.torravel.engine.DummyEMRAdaptor");
		PpcDb aDb = anEngine.getDb(false);
		String id = aValueControl.getId();
		String query, qry;
		query	= qry	 = "SELECT `value`.`id`, `value`.`value` FROM `value` WHERE `value`.`id` ='" + id + "';";

		
		ResultSet rs = aDb.executeQry(query);
		logger.debug(query);
		try {			
			// A found row is changed in place through the result set, which needs the ResultSet
			// from executeQry to be updatable. Otherwise a fresh id is minted, and two inserts add
			// the value and its contain link to forName.
			if (rs.next()) {
				// if found, then update
				rs.updateString("value", aValueControl.getValueString());
				rs.updateRow();
				return;
			}
			else // if not found, then insert value
			{
				// create a unique id
				String aNewID = "val" + Util.getUniqueString();
				query = "INSERT INTO `value` (`id`, `value`) VALUES ('" + aNewID + "', '" + aValueControl.getValueString() + "');";
				
				aDb.executeUpdateQry(query);
	
				// connect to the master table ...through the value_id
				query = "INSERT INTO `contain` (`containerId`, `ppcType`, `ppcId`) VALUES ('" + forName + "', 'value', '" + aNewID + "');";
				aDb.executeUpdateQry(query);
			}
		} catch (SQLException se) {
			se.printStackTrace(); }
	}

	private static void doStuff() {
		String query;

		Engine anEngine = new Engine("org.torravel.engine.DummyEMRAdaptor");
		PpcDb aDb = anEngine.getDb(false);
		int valueRowNum = 1;

		String formerTableName = "lump";

		query = "SELECT id, value_list, name FROM `" + formerTableName + "` WHERE (`" + formerTableName + "`.`value_list` != Null) OR (`" + formerTableName
				+ "`.`value_list` !='')";
		logger.debug("ppc query");
		logger.debug(query);
		ResultSet rs = aDb.executeQry(query);

		String token;
		try {
			while (rs.next()) {
				logger.debug("for " + formerTableName + "" + " row: " + valueRowNum);
				logger.debug("Name: " + rs.getString("id"));
				String valueList = rs.getString("value_list");
				String valueRowId = rs.getString("id");
				int containValuesRow = 0;
				logger.debug(valueList);
				StringTokenizer st;

				// Example: a value_list of "a; b" gives the tokens "a" and "b" after trim. That
				// writes two value rows and two contain rows, with containValuesRow going 0 then
				// 1.
				st = new StringTokenizer(valueList, ";");

				while (st.hasMoreElements()) {
					String aNewID = "val" + Util.getUniqueString();
					token = st.nextToken().trim();
					logger.debug("derived from row: " + valueRowNum + " inserting value number:" + containValuesRow + " ---- " + token);

					String queryS = "INSERT INTO  `value` (value, id) VALUES (\"" + token + "\", '" + aNewID + "')";
					aDb.executeUpdateQry(queryS);

					// The row is read back by both the new id and the token, with single quotes
					// doubled for this query, and the id it returns is what goes into contain.
					query = "Select id from `value`  where `id`='" + aNewID + "' and `value`.`value` ='" + token.replace("'", "''") + "';";
					ResultSet rs2 = aDb.executeQry(query);
					// If no row matches, getString has no current row and throws SQLException,
					// which ends the whole loop.
					rs2.next(); // hopefully only 1, however we'll have to
								// loop through once.
					String tempID = rs2.getString("id");

					queryS = "INSERT INTO  contain (containerId, ppcId, ppcType) VALUES ('" + valueRowId + "', '" + tempID + "', '" + "value" + "'" + ")";
					aDb.executeUpdateQry(queryS);

					containValuesRow++;

				}
				// Counts lump rows only for the log messages.
				valueRowNum++;
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
	}
}
