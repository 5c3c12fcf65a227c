/*
 * Runs the installer panel's SqlScript over the bundled database scripts and then checks sample
 * rows, tables and a login, all against a live server. It also activates the panel against a frame
 * that records its calls, with a wrong root password. Its SqlScript is reached through reflection
 * because the class is nested inside MySQLImportPanel.
 */
package com.izforge.izpack.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.izforge.izpack.installer.InstallerFrame;

/** Needs the MariaDB server of db/setup.sh on localhost:3306, root login root/root. */
public class MySQLImportPanelTest {

	static final String URL = "jdbc:mysql://localhost:3306/?useSSL=false";

	static void run(Connection conn, String resource) throws Exception {
		InputStream in = MySQLImportPanelTest.class.getResourceAsStream("/" + resource);
		// SqlScript is an inner class, so its constructor takes the enclosing MySQLImportPanel
		// first; null is passed in that slot.
		Constructor<MySQLImportPanel.SqlScript> c = MySQLImportPanel.SqlScript.class.getDeclaredConstructor(
				MySQLImportPanel.class, Connection.class, InputStream.class);
		c.newInstance(null, conn, in).execScript();
	}

	static String first(Connection conn, String sql) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery(sql);
		// A query with no rows fails here, with the SQL text as the message.
		assertTrue(sql, rs.next());
		return rs.getString(1);
	}

	@Test
	public void scriptsCreateAndFillTheFourDatabasesAndTheLogins() throws Exception {
		String[] dbs = { "proteus", "dataelements", "jessrules", "rules" };
		Connection conn = DriverManager.getConnection(URL, "root", "root");
		try {
			// Each database is dropped and rebuilt from its base script. All four base scripts
			// finish before any data script runs.
			for (String db : dbs) {
				conn.createStatement().execute("DROP DATABASE IF EXISTS " + db);
				run(conn, db + "_base.sql");
			}
			for (String db : dbs) {
				run(conn, db + "_data.sql");
			}
			run(conn, "user.sql");
			assertEquals("standard", first(conn, "select outputTo from proteus.setup"));
			assertEquals("org.torravel.inferenceTools.BeanShellProteus",
					first(conn, "select ClassName from proteus.inferencetoolregistry where Id = 5"));
			assertEquals("3", first(conn, "select cardinality from rules.operatorlookup where operator = 3"));
			assertEquals("administrable", first(conn, "show tables from dataelements"));
			assertEquals("condition", first(conn, "show tables from jessrules"));
			assertEquals("executionstatuses", first(conn, "show tables from proteusweb"));
			assertEquals("false", first(conn, "select value from proteus.value where id = 'val_BOOLEAN_FALSE_0002'"));
		} finally {
			conn.close();
		}
		// A new connection checks the login as GreedUser with an empty password. A count of 1
		// means proteus.setup holds exactly one row.
		Connection greed = DriverManager.getConnection("jdbc:mysql://127.0.0.1/rules?useSSL=false", "GreedUser", "");
		assertEquals("1", first(greed, "select count(*) from proteus.setup"));
		greed.close();
	}

	/** The panel under test, with its error window and wizard frame recorded instead of shown. */
	static class RecordingPanel extends MySQLImportPanel {
		List<String> calls;

		RecordingPanel() {
			super(null, null, (java.awt.LayoutManager2) null);
		}

		@Override
		public void emitError(String title, String message) {
			calls.add("error " + title);
		}
	}

	static class RecordingFrame extends InstallerFrame {
		List<String> calls;

		RecordingFrame() throws Exception {
			super(null, null, null);
		}

		public void blockGUI() { calls.add("block"); }
		public void releaseGUI() { calls.add("release"); }
		public void skipPanel() { calls.add("skip"); }
		public void navigatePrevious() { calls.add("previous"); }
	}

	/**
	 * allocateInstance creates the object without running any constructor or field initializer. So
	 * the null-argument constructors above never run, and calls must be assigned by hand.
	 */
	static Object allocate(Class<?> c) throws Exception {
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return ((sun.misc.Unsafe) f.get(null)).allocateInstance(c);
	}

	@Test
	public void aWrongRootPasswordShowsTheErrorAndGoesBack() throws Exception {
		List<String> calls = new ArrayList<String>();
		RecordingPanel panel = (RecordingPanel) allocate(RecordingPanel.class);
		RecordingFrame frame = (RecordingFrame) allocate(RecordingFrame.class);
		panel.calls = calls;
		frame.calls = calls;
		// The panel's parent frame is set through IzPanel's field, so the panel's frame calls
		// reach RecordingFrame.
		Field parent = com.izforge.izpack.installer.IzPanel.class.getDeclaredField("parent");
		parent.setAccessible(true);
		parent.set(panel, frame);
		// The credentials are static fields, set here before activation.
		MySQLCredentialsPanel.login = "root";
		MySQLCredentialsPanel.password = "not the password";
		panel.panelActivate();
		// Blocking the GUI must be the first recorded call.
		assertEquals("block", calls.get(0));
		assertTrue(calls.toString(), calls.contains("error MySQL error"));
		assertTrue(calls.toString(), calls.contains("previous"));
		assertTrue(calls.toString(), !calls.contains("skip"));
	}
}
