/*
 * Checks how the panel's SqlScript splits a script into batched statements. It uses proxy
 * Connection and Statement objects, so no database is needed.
 */
package com.izforge.izpack.panels;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SqlScriptTest {

	/** Runs a script through the panel's SqlScript against a connection that records each batched statement. */
	static List<String> batched(String script) throws Exception {
		final List<String> batch = new ArrayList<String>();
		// addBatch records its SQL, executeBatch returns an empty count array, and every other
		// Statement method returns null.
		Statement stat = (Statement) Proxy.newProxyInstance(Statement.class.getClassLoader(),
				new Class[] { Statement.class }, (p, m, a) -> {
					if (m.getName().equals("addBatch")) batch.add((String) a[0]);
					return m.getName().equals("executeBatch") ? new int[0] : null;
				});
		Connection conn = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class[] { Connection.class }, (p, m, a) -> m.getName().equals("createStatement") ? stat : null);
		Constructor<MySQLImportPanel.SqlScript> c = MySQLImportPanel.SqlScript.class.getDeclaredConstructor(
				MySQLImportPanel.class, Connection.class, InputStream.class);
		c.newInstance(null, conn, new ByteArrayInputStream(script.getBytes("UTF-8"))).execScript();
		return batch;
	}

	@Test
	public void statementsEndAtASemicolonFollowedBySpacesOnly() throws Exception {
		// The comment line is not batched. "); " followed by a newline ends the first statement.
		// After "(1);" a tab follows, which does not end a statement, so both INSERTs join into
		// one batch that ends at "(2);\n".
		List<String> batch = batched("-- a comment\nCREATE TABLE t (\n id INT\n); \nINSERT INTO t VALUES (1);\t\nINSERT INTO t VALUES (2);\n");
		assertEquals(2, batch.size());
		assertEquals("CREATE TABLE t (\n id INT\n); \n", batch.get(0));
		assertEquals("INSERT INTO t VALUES (1);\t\nINSERT INTO t VALUES (2);\n", batch.get(1));
	}
}
