/*
 * Writes an SQL script that rebuilds one component and everything attached to it. Each copy method
 * reads rows from the source database over the shared connection and writes delete statements for
 * the old rows to the shared writer. It then has prepareStmt turn each row it read into an insert
 * statement. createExportScript sets the output file before getMyConnection opens the writer, and
 * closeConnection flushes and closes it. Contained components, rule expressions and data elements
 * are followed recursively, so one call walks the whole tree; a separate group of methods reached
 * from main deletes a component's context directly in the database instead.
 */
package org.torravel.protean;

import com.mysql.jdbc.exceptions.jdbc4.MySQLIntegrityConstraintViolationException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;

public class TransferScript {

	private static final Logger logger = Logger.getLogger(TransferScript.class);
	/**
	 * Source connection used by every query; opened by getMyConnection or openConnection and
	 * closed by closeConnection.
	 */
	static Connection sourceCon;
	/**
	 * Plain statement on sourceCon, used only by copyTable; the id-based queries each prepare
	 * their own statement.
	 */
	static Statement sourceStmt;
	/**
	 * Action codes passed to prepareStmt to choose which kind of statement it builds for each row.
	 */
	static final int INSERT = 1;
	static final int UPDATE = 2;
	/**
	 * Replaced by a fresh list on every prepareStmt call and filled with that call's statements
	 * only when process is true.
	 */
	static Collection<String> batchStatements;
	/**
	 * Script target; it must be assigned before the writer is opened, which is why
	 * createExportScript sets it first.
	 */
	static File file;
	/**
	 * Writer that every copy method appends to; it buffers, so the end of the script reaches the
	 * file when closeConnection closes it.
	 */
	static BufferedWriter out;

	/**
	 * The finally block closes the connection and writer even when the walk throws, so everything
	 * written up to the failure is flushed to the file.
	 */
	static void createExportScript(String id, String type, File file)
			throws Exception {
		TransferScript.file = file;
		getMyConnection();
		try {
			transferPPC(id, type);
		} finally {
			closeConnection();
		}
	}

	/**
	 * Exports one component, reading its row from the table named by the type, and writes only the
	 * first matching row because process is false. The order of the copy calls fixes the order of
	 * statements in the script. Mapping rows are copied only when the type equals PIDE, ignoring
	 * case.
	 */
	private static void transferPPC(String id, String clazz) throws Exception {
		ResultSet rset = null;

		logger.debug("Transfering component " + id + " and the type is "
				+ clazz);
		// The type becomes a table name, so it is backtick-quoted; the id goes in as a bound
		// parameter.
		rset = queryById("select * from proteus." + quoteName(clazz)
				+ " where id = ?", id);
		try {

			if (!isEmpty(rset)) {
				// The delete is written ahead of the insert, so replaying the script replaces a
				// row with the same id rather than adding beside it.
				out.write("delete from proteus." + clazz + " where id = '" + id + "'" + ";^##@##^\n");
				prepareStmt(rset, INSERT, "proteus", clazz, false);
				copyContain(id);
				copyPal(id);
				copyFiglocation(id);
				copyValues(id);
				copyRules(id);

				if (clazz.equalsIgnoreCase("PIDE")) {
					logger.debug("Copying mapping data...");
					copyMapping(id);
				}

				copyDefaultInferences(id);
			} else {
				logger.error("Nothing to copy for the component " + id
						+ " of type " + clazz);
			}
		} catch (MySQLIntegrityConstraintViolationException e) {
			e.printStackTrace();
		} finally {
			closeQuery(rset);
		}

	}

	static void copyDefaultInferences(String id) throws Exception {
		ResultSet rset;
		rset = queryById(
				"select * from rules.defaultinference where containerid = ?", id);
		// The delete is written whether or not the source has rows, so replaying the script clears
		// stale target rows even when nothing is inserted.
		out.write("delete from rules.defaultinference where containerid = '" + id + "'" + ";^##@##^\n");
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "rules", "defaultinference", true);
		closeQuery(rset);
	}

	static void copyContain(String id) throws Exception {
		ResultSet rset = null;

		rset = queryById(
				"select * from proteus.contain where containerId = ?", id);
		out.write("delete from proteus.contain where containerId = '" + id + "'" + ";^##@##^\n");
		if (!isEmpty(rset)) {
			prepareStmt(rset, INSERT, "proteus", "contain", true);
			// prepareStmt leaves the cursor after the last row; rewinding lets the same rows be
			// read again to follow each contained component.
			rset.beforeFirst();
			while (rset.next()) {
				logger.debug("About to transfer the contained component "
						+ rset.getString("ppcId"));
				// transferPPC calls copyContain again for the child, so the walk goes depth first
				// and each child's statements follow its parent's contain rows.
				transferPPC(rset.getString("ppcId"), rset.getString("ppcType"));
			}
		}
		closeQuery(rset);
	}

	static void copyPal(String id) throws Exception {

		ResultSet rset = null;

		rset = queryById("select * from proteus.pal where owner_id = ?", id);
		out.write("delete from proteus.pal where owner_id = '" + id + "'" + ";^##@##^\n");
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "proteus", "pal", true);
		closeQuery(rset);

	}

	static void copyFiglocation(String id) throws Exception {

		ResultSet rset = null;

		rset = queryById(
				"select * from proteus.figlocation where containerfigownerid = ?", id);
		out.write("delete from proteus.figlocation where containerfigownerId = '" + id + "'" + ";^##@##^\n");
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "proteus", "figlocation", true);
		closeQuery(rset);

	}

	static void copyValues(String id) throws Exception {
		ResultSet rset;

		logger.debug("The container id in copValues is " + id);
		rset = queryById(
				"select * from proteus.valueContain where containerId = ?", id);

		// The value rows are deleted before the valuecontain rows because the subquery finds the
		// value ids through valuecontain; in the other order it would match nothing.
		out.write("delete from proteus.value where id in (select valueid from proteus.valuecontain where containerId = '" + id + "')" + ";^##@##^\n");
		out.write("delete from proteus.valuecontain where containerId = '" + id + "'" + ";^##@##^\n");
		
		if (!isEmpty(rset)) {
			prepareStmt(rset, INSERT, "proteus", "valueContain", true);
		}
		closeQuery(rset);

		// Values are reached by joining through valuecontain, so only values linked to this
		// container are exported.
		rset = queryById(
				"select b.* from proteus.valuecontain a, proteus.value b where a.valueId = b.id and a.containerid = ?", id);
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "proteus", "value", true);
		closeQuery(rset);
	}

	static void copyMapping(String id) throws Exception {
		ResultSet rset;

		// The join with dataelement keeps only mappings whose externalid names an existing data
		// element.
		rset = queryById(
				"select a.* from proteus.mapping a, dataelements.dataelement b where a.externalid = b.id and a.id = ?", id);
		
		out.write("delete from proteus.mapping where id = '" + id + "'" + ";^##@##^\n");
		if (!isEmpty(rset)) {
			prepareStmt(rset, INSERT, "proteus", "mapping", true);
			rset.beforeFirst();
			while (rset.next()) {
				logger.debug("Copying standard DE data...");
				copyStandardDE(rset.getString("ExternalId"));
			}
		}
		closeQuery(rset);
	}

	static void copyStandardDE(String id) throws Exception {
		copyDataElement(id);
	}

	/**
	 * When the data element is absent, nothing is written, not even a delete. From the first row
	 * only, the object class, property and representation core parts and the value domain are
	 * copied, each by the id stored in that column.
	 */
	static void copyDataElement(String id) throws Exception {
		ResultSet rset = null;

		rset = queryById(
				"select * from dataelements.dataelement where id = ?", id);

		if (!isEmpty(rset)) {

			out.write("delete from dataelements.dataelement where id = '" + id + "'" + ";^##@##^\n");
			prepareStmt(rset, INSERT, "dataelements", "dataelement", true);

			rset.beforeFirst();
			if (rset.next()) {
				out.write("delete from dataelements.valuedomain where id = '" +
						rset.getString("valuedomain") + "'" + ";^##@##^\n");
				copyDECorePart(rset.getString("objectClass"));
				copyDECorePart(rset.getString("property"));
				copyDECorePart(rset.getString("representation"));
				copyValueDomain(rset.getString("valuedomain"));
			}
		}
		closeQuery(rset);
	}

	/**
	 * One id is looked up in three tables; all three deletes are written first, then each table
	 * that has rows for the id gets its inserts.
	 */
	static void copyDECorePart(String id) throws Exception {
		ResultSet rset = null;

		rset = queryById(
				"select * from dataelements.dataelementcorepart where id = ?", id);
		out.write("delete from dataelements.dataelementcorepart where id = '" + id + "'" + ";^##@##^\n");
		out.write("delete from dataelements.administrable where id = '" + id + "'" + ";^##@##^\n");
		out.write("delete from dataelements.administrableclassifiable where id = '" + id + "'" + ";^##@##^\n");

		
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "dataelements", "dataelementcorepart",
					true);
		closeQuery(rset);

		rset = queryById(
				"select * from dataelements.administrable where id = ?", id);
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "dataelements", "administrable", true);
		closeQuery(rset);

		rset = queryById(
				"select * from dataelements.administrableclassifiable where id = ?", id);
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "dataelements",
					"administrableclassifiable", true);
		closeQuery(rset);
	}

	static void copyValueDomain(String id) throws Exception {
		ResultSet rset = null;

		rset = queryById(
				"select * from dataelements.valuedomain where id = ?", id);

		out.write("delete from dataelements.valuedomain where id = '" + id + "'" + ";^##@##^\n");
		out.write("delete from dataelements.administrable where id = '" + id + "'" + ";^##@##^\n");
		out.write("delete from dataelements.administrableclassifiable where id = '" + id + "'" + ";^##@##^\n");

		
		if (!isEmpty(rset)) {
			prepareStmt(rset, INSERT, "dataelements", "valuedomain", true);
			rset.beforeFirst();
			// The body runs once: it replaces rset with the administrableclassifiable result,
			// whose cursor is past its last row after prepareStmt or which has no rows, so the
			// next call to next() ends the loop.
			while (rset.next()) {

				closeQuery(rset);
				rset = queryById(
						"select * from dataelements.administrable where id = ?", id);
				if (!isEmpty(rset))
					prepareStmt(rset, INSERT, "dataelements", "administrable",
							true);
				closeQuery(rset);

				rset = queryById(
						"select * from dataelements.administrableclassifiable where id = ?", id);
				if (!isEmpty(rset))
					prepareStmt(rset, INSERT, "dataelements",
							"administrableclassifiable", true);

			}
		}
		closeQuery(rset);
		// Value items are selected by their valuedomain column, so every item of the domain is
		// exported.
		rset = queryById(
				"select * from dataelements.valueitem where valuedomain = ?", id);
		
		out.write("delete from dataelements.valueitem where valuedomain = '" + id + "'" + ";^##@##^\n");
		
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "dataelements", "valueitem", true);
		closeQuery(rset);
	}

	/**
	 * Exports a container's rules: its rules.contain links, the expression tree under each linked
	 * id, and the rule and actionrule rows those links point to.
	 */
	static void copyRules(String containerId) throws Exception {
		ResultSet rset;
		logger.debug("copyRules(): About to copy Id " + containerId);
		rset = queryById(
				"select * from rules.contain where containerId = ?", containerId);

		// Both deletes find their ids through rules.contain, so they must be written before the
		// contain rows are deleted.
		out.write("delete from rules.rule where id in (select containeeId from rules.contain where containerId = '" + containerId + "')" + ";^##@##^\n");
		out.write("delete from rules.actionrule where id in (select containeeId from rules.contain where containerId = '" + containerId + "')" + ";^##@##^\n");
		out.write("delete from rules.contain where containerId = '" + containerId + "'" + ";^##@##^\n");
		
		if (!isEmpty(rset)) {
			prepareStmt(rset, INSERT, "rules", "contain", true);
			rset.beforeFirst();
			while (rset.next()) {

				// For each containee, the deletes for its whole subtree are written before its
				// inserts, so replaying the script clears the old expression tree before
				// rebuilding it.
				cleanRuleExpression(rset.getString("containeeId"));
				copyRuleExpression(rset.getString("containeeId"));

			}
		}
		closeQuery(rset);

		rset = queryById(
				"select b.* from rules.contain a, rules.rule b where a.containeeId = b.id and a.containerid = ?", containerId);
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "rules", "rule", true);
		closeQuery(rset);

		rset = queryById(
				"select b.* from rules.contain a, rules.actionrule b where a.containeeId = b.id and a.containerid = ?", containerId);
		if (!isEmpty(rset))
			prepareStmt(rset, INSERT, "rules", "actionrule", true);
		closeQuery(rset);

	}

	/**
	 * Writes deletes for every node below expressionId, following rules.contain depth first; each
	 * child id is removed from the expression, atom, inference and fglocation tables before its
	 * own children are visited. A node with no contain rows skips the loop, which ends the
	 * recursion at the leaves.
	 */
	static void cleanRuleExpression(String expressionId) throws Exception {
		logger.debug("copyRules(): expressionId -> " + expressionId);
		ResultSet rset = null;

		rset = queryById(
				"select * from rules.contain where containerId = ?", expressionId);

		
		while (rset.next()) {
			String id = rset.getString("containeeId");

			out.write("delete from rules.expression where id = '" + id + "'" + ";^##@##^\n");
			out.write("delete from rules.atom where id = '" + id + "'" + ";^##@##^\n");
			out.write("delete from rules.inference where id = '" + id + "'" + ";^##@##^\n");
			out.write("delete from rules.fglocation where ownerNodeId = '" + id + "'" + ";^##@##^\n");
			out.write("delete from rules.contain where containerId = '" + expressionId + "'" + ";^##@##^\n");

			
			cleanRuleExpression(id);
		}
		closeQuery(rset);
	}

	/**
	 * Counterpart of cleanRuleExpression: writes inserts for the contain rows under expressionId,
	 * then for each child the rows with its id in expression, atom, inference and fglocation, then
	 * recurses into the child. prepareStmt writes nothing for a set with no rows, so the first
	 * call needs no emptiness check.
	 */
	static void copyRuleExpression(String expressionId) throws Exception {
		
		logger.debug("copyExpression(): expressionid -> " + expressionId);

		ResultSet rset = null;

		rset = queryById("select * from rules.contain where containerid = ?", expressionId);

		prepareStmt(rset, INSERT, "rules", "contain", true);

		rset.beforeFirst();
		while (rset.next()) {

			String id = rset.getString("containeeId");

			ResultSet childSet = queryById(
					"select * from rules.expression where id = ?", id);
			if (!isEmpty(childSet))
				prepareStmt(childSet, INSERT, "rules", "expression", true);
			closeQuery(childSet);

			childSet = queryById(
					"select * from rules.atom where id = ?", id);
			if (!isEmpty(childSet))
				prepareStmt(childSet, INSERT, "rules", "atom", true);
			closeQuery(childSet);

			childSet = queryById(
					"select * from rules.inference where id = ?", id);
			if (!isEmpty(childSet))
				prepareStmt(childSet, INSERT, "rules", "inference", true);
			closeQuery(childSet);

			childSet = queryById(
					"select * from rules.fglocation where ownerNodeId = ?", id);
			if (!isEmpty(childSet))
				prepareStmt(childSet, INSERT, "rules", "fglocation", true);
			closeQuery(childSet);

			if (!isEmpty(rset))
				prepareStmt(rset, INSERT, "rules", "contain", true);

			copyRuleExpression(id);
		}
		closeQuery(rset);

	}

	/**
	 * Dumps every row of a whole table, since process is true; the names are quoted only in the
	 * select.
	 */
	static void copyTable(String schema, String table) throws Exception {
		prepareStmt(sourceStmt.executeQuery("select * from " + quoteName(schema) + "." + quoteName(table)), 
				INSERT, schema, table, true);
	}

	/**
	 * Binds the id as the single parameter; the caller must pass the result to closeQuery to
	 * release the statement.
	 */
	private static ResultSet queryById(String sql, String id) throws SQLException {
		PreparedStatement ps = sourceCon.prepareStatement(sql);
		ps.setString(1, id);
		return ps.executeQuery();
	}

	/**
	 * Under JDBC, closing the statement that produced the set also closes the set.
	 */
	private static void closeQuery(ResultSet rset) throws SQLException {
		rset.getStatement().close();
	}

	/**
	 * Renders bytes as a hex literal with two uppercase digits per byte; masking with 0xff maps a
	 * negative byte into 0 to 255, so the bytes 0x0A and -1 become X'0AFF'.
	 */
	private static String hexLiteral(byte[] bytes) {
		StringBuilder hex = new StringBuilder("X'");
		for (byte b : bytes)
			hex.append(String.format("%02X", b & 0xff));
		return hex.append("'").toString();
	}

	/**
	 * Doubles any backtick inside the name before wrapping it, so a`b becomes `a``b`.
	 */
	private static String quoteName(String name) {
		return "`" + name.replace("`", "``") + "`";
	}
	
	/**
	 * Writes one statement per row to the script, rewinding first so callers may pass a set they
	 * have already read. Each column becomes a literal chosen by its JDBC type. With process
	 * false, only the first row is written and its text is returned; with process true, every row
	 * is written and collected, and an empty string is returned.
	 */
	static String prepareStmt(ResultSet rset, int action, String schema,
			String table, boolean process) throws Exception {

		batchStatements = new ArrayList<String>();

		String table1 = schema + "." + table;
		StringBuffer sb = new StringBuffer("");
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		rset.beforeFirst();
		
		while (rset.next()) {

			if (action == INSERT) {
				sb.append("insert into " + table1 + " values (");
			} else if (action == UPDATE) {
				sb.append("update " + table1 + " set ");
			}

			
			ResultSetMetaData md = rset.getMetaData();
			int colCount = md.getColumnCount();
			
			// Collects column = value pairs alongside the values list; it is appended only for
			// proteus.value, where it turns the insert into an upsert.
			StringBuffer update = new StringBuffer("on duplicate key update ");
			
			for (int i = 1; i <= colCount; i++) {
				logger.debug("The column " + md.getColumnName(i) + " (" + i
						+ ", " + md.getColumnTypeName(i) + ","
						+ md.getColumnType(i) + ") has a value        ->      "
						+ rset.getString(i));

				// A null is written as null when the column may hold nulls or its nullability is
				// unknown; a null in a column reported as not nullable falls through to the type
				// switch, where for example getInt yields 0.
				if (rset.getString(i) == null
						&& md.isNullable(i) != ResultSetMetaData.columnNoNulls) {
					logger.debug("Skipping the column " + md.getColumnName(i)
							+ " (" + i + ", " + md.getColumnTypeName(i)
							+ ") has a value        ->      "
							+ rset.getString(i));
					sb.append("null");
					update.append(md.getColumnName(i) + " = null");
				} else if (md.getColumnName(i)
						.equalsIgnoreCase("ID")
						&& (table1.equalsIgnoreCase("proteus.valueContain")
								|| table1.equalsIgnoreCase("rules.contain")
								|| table1.equalsIgnoreCase("proteus.contain")
								|| table1
										.equalsIgnoreCase("proteus.figlocation") || table1
								.equalsIgnoreCase("rules.fglocation"))) {
					// auto-increment ids are left for the target database to assign
					sb.append("null");
					logger.debug("The column is "
							+ md.getColumnName(i)
							+ " and table is "
							+ table1
							+ " and schema is "
							+ schema
							+ ". Hence skipping for auto imcrement...");
				} else {

					int colType = md.getColumnType(i);

					// Column names go into the update pairs only for proteus.value, the one table
					// whose update clause is appended.
					if (schema.equals("proteus")
							&& table1.equals("proteus.value")) {
						update.append(md.getColumnName(i) + " = ");
					}

					switch (colType) {

					case java.sql.Types.BIGINT:
						sb.append(rset.getLong(i));
						update.append(rset.getLong(i));
						break;
					case java.sql.Types.TINYINT:
						sb.append(rset.getByte(i));
						update.append(rset.getByte(i));
						break;
					case java.sql.Types.SMALLINT:
					case java.sql.Types.INTEGER:
						sb.append(rset.getInt(i));
						update.append(rset.getInt(i));
						break;

					// The pattern stops at seconds, so fractional seconds are not carried into the
					// script.
					case java.sql.Types.TIMESTAMP:
						sb.append("'"
								+ df.format(rset.getTimestamp(i))
								+ "'");
						update.append("'"
								+ df.format(rset.getTimestamp(i))
								+ "'");
						break;
					// A BIT is read as a byte, so it is written as a number.
					case java.sql.Types.BIT:
						sb.append(rset.getByte(i));
						update.append(rset.getByte(i));
						break;
					case java.sql.Types.BOOLEAN:
						sb.append(rset.getBoolean(i));
						update.append(rset.getBoolean(i));
						break;

					case java.sql.Types.DOUBLE:
						sb.append(rset.getDouble(i));
						update.append(rset.getDouble(i));
						break;

					// Text is passed through Util.sqlSafeString before being wrapped in single
					// quotes.
					case java.sql.Types.LONGVARCHAR:
					case java.sql.Types.CHAR:
					case java.sql.Types.VARCHAR:
						sb.append("'" + Util.sqlSafeString(rset
								.getString(i)) + "'");
						update.append("'" +  Util.sqlSafeString(rset
								.getString(i)) + "'");
						break;

					case java.sql.Types.BINARY:
					case java.sql.Types.VARBINARY:
					case java.sql.Types.LONGVARBINARY:
					case java.sql.Types.BLOB:
						sb.append(hexLiteral(rset.getBytes(i)));
						update.append(hexLiteral(rset.getBytes(i)));
						break;

					case java.sql.Types.REAL:
					case java.sql.Types.FLOAT:
						sb.append(rset.getDouble(i));
						update.append(rset.getDouble(i));
						break;
					case java.sql.Types.DECIMAL:
					case java.sql.Types.NUMERIC:
						// toPlainString avoids exponent notation, so a value of 1E+3 is written as
						// 1000.
						sb.append(rset.getBigDecimal(i).toPlainString());
						update.append(rset.getBigDecimal(i).toPlainString());
						break;
					case java.sql.Types.DATE:
						sb.append("'" + rset.getDate(i) + "'");
						update.append("'" + rset.getDate(i) + "'");
						break;
					// An unmapped type appends nothing, which leaves that column's place in the
					// values list empty between its separators.
					default:
						logger.error("Unhandled data type " + colType
								+ " for the column " + i);
					}
				}

				// Every column but the last adds a separator to both buffers, including columns
				// that added no update pair.
				if (i != colCount) {
					sb.append(", ");
					update.append(", ");
				}
			}

			// The separator added after the last value is stripped so the update clause ends on a
			// value.
			StringBuffer cleanUpdate = new StringBuffer(
					removeTrailingCommas(update.toString()));
			if (action == INSERT) {
				sb.append(")");
				// The clause follows the closing parenthesis, giving insert into proteus.value
				// values (...)on duplicate key update col = v, ...
				if (schema.equals("proteus") && table1.equals("proteus.value")) {
					sb.append(cleanUpdate);
				}
			} else if (action == UPDATE) {
				sb.append(" where 1 = 1");
			}

			logger.debug("The prepared statement is " + sb.toString()
					+ "^##@##^");
			out.write(sb.toString() + ";^##@##^\n");
			
			// Breaking without clearing sb leaves the one written statement in it as the return
			// value.
			if (!process) {
				break;
			} else {
				batchStatements.add(sb.toString());
				sb = new StringBuffer("");
			}

		}
		logger.debug("Returning empty string");
		return sb.toString();

	}

	/**
	 * Drops two characters per pass while the trimmed text ends in a comma, matching the ", "
	 * separators: "x = 1, , " loses ", " twice and becomes "x = 1".
	 */
	static String removeTrailingCommas(String string) {
		logger.debug("The string before removing commas is " + string);
		while (string.trim().endsWith(",")) {
			string = string.substring(0, string.length() - 2);
		}
		logger.debug("The string after removing commas is " + string);
		return string;
	}

	// true when the set has no rows, or when its cursor is on a row
	static boolean isEmpty(ResultSet rset) throws Exception {
		// A fresh set with rows sits before its first row, while for a set with no rows both
		// checks are false, so call this before moving the cursor.
		return !rset.isBeforeFirst() && !rset.isAfterLast();
	}

	/**
	 * Deletes the context of one fixed component id directly in the database; any exception is
	 * printed.
	 */
	public static void main(String[] args) {
		try {
			String componentId = "prt0001";
			deleteComponentContext(componentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The contain rows go last because each of the other deletes rebuilds the id tree from
	 * proteus.contain; removing them first would leave the later calls with only the root id.
	 */
	static void deleteComponentContext(String componentId) {
		deleteFromFigLocation(componentId); deleteFromPal(componentId);
		deleteFromValueContain(componentId); deleteFromContain(componentId);
	}

	/**
	 * Collects the component and all its descendants, then deletes each id's rows, with a new
	 * Engine for each delete.
	 */
	static void deleteFromContain(String componentId) {
		Collection components = new ArrayList();
		components = getAllContainedIds(components, componentId);
		for (Object obj : components) {
			String id = obj.toString();
			Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
			engine.getDb(false).executeUpdateQry("delete from proteus.contain where containerId = '" + Util.sqlSafeString(id) + "'");
		}

	}

	static void deleteFromFigLocation(String componentId) {
		Collection components;
		components = new ArrayList();
		components = getAllContainedIds(components, componentId);
		for (Object obj : components) {
			String id = obj.toString();
			Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
			engine.getDb(false).executeUpdateQry("delete from proteus.figlocation where figOwnerId = '" + Util.sqlSafeString(id) + "'");
		}

	}

	static void deleteFromPal(String componentId) {
		Collection components;
		components = new ArrayList();
		components = getAllContainedIds(components, componentId);
		for (Object obj : components) {
			String id = obj.toString();

			Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
			engine.getDb(false).executeUpdateQry("delete from proteus.pal where owner_ID = '" + Util.sqlSafeString(id) + "'");

		}

	}

	static void deleteFromValueContain(String componentId) {
		Collection components;
		components = new ArrayList();
		components = getAllContainedIds(components, componentId);
		for (Object obj : components) {
			String id = obj.toString();

			Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
			engine.getDb(false).executeUpdateQry("delete from proteus.valueContain where containerId = '" + Util.sqlSafeString(id) + "'");

		}
	}

	/**
	 * Adds id and then, depth first, every ppcId reachable from it through proteus.contain to the
	 * given collection and returns it; a null collection or id returns null. A component reachable
	 * by two paths is added once per path, because the list does not check for duplicates. SQL
	 * errors are rethrown as unchecked exceptions.
	 */
	static Collection getAllContainedIds(Collection containedIds, String id) {
		if (containedIds == null || id == null)
			return null;
		containedIds.add(id);

		Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
		ResultSet rset = engine.getDb(false).executeQry("select * from proteus.contain where containerId = '" + Util.sqlSafeString(id) + "'");
		try {
			while (rset.next()) {
				getAllContainedIds(containedIds, rset.getString("ppcId"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		logger.debug("The collection of Ids are " + containedIds);
		return containedIds;
	}

	/**
	 * Opens the connection, statement and writer only when no open connection exists, so file must
	 * already be set; while a connection is open, the existing writer is kept. Failures are
	 * printed, not thrown.
	 */
	static void getMyConnection() {
		try {
			if (sourceCon == null || sourceCon.isClosed()) {
				Class.forName("com.mysql.jdbc.Driver");
				Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
				sourceCon = engine.getDb(false).getConnection();
				logger.debug("The source connection is " + sourceCon);
				sourceStmt = sourceCon.createStatement();
				out = new BufferedWriter(new FileWriter(file));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as getMyConnection but unconditional, so it replaces any existing connection and
	 * writer.
	 */
	static void openConnection() {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
			sourceCon = engine.getDb(false).getConnection();
			logger.debug("The source connection is " + sourceCon);
			sourceStmt = sourceCon.createStatement();
			out = new BufferedWriter(new FileWriter(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing out flushes the buffered script to the file; the null checks let this run after a
	 * failed open.
	 */
	static void closeConnection() {
		try {
			logger.debug("closing connection");
			if (sourceStmt != null)
				sourceStmt.close();
			if (sourceCon != null)
				sourceCon.close();
			if (out != null)
				out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
