/*
 * Connects to the local MySQL server with the credentials from MySQLCredentialsPanel and builds
 * four databases from packaged SQL scripts. For each name, createDb drops the database and runs
 * the name's _base.sql script; once all four exist, populateDb runs each _data.sql script.
 * Anonymous accounts are then created if missing, and user.sql is run. SqlScript reads a script
 * line by line, adds each complete statement to one Statement's batch, and executes the batch at
 * the end. On success the panel calls skipPanel; on any caught failure it shows an error and
 * navigates to the previous panel.
 */
package com.izforge.izpack.panels;

import com.izforge.izpack.installer.InstallData;
import com.izforge.izpack.installer.InstallerFrame;
import com.izforge.izpack.installer.IzPanel;
import com.izforge.izpack.installer.ResourceManager;
import com.izforge.izpack.installer.ResourceNotFoundException;
import com.mysql.jdbc.exceptions.jdbc4.CommunicationsException;
import com.mysql.jdbc.Driver;

import java.awt.LayoutManager2;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MySQLImportPanel extends IzPanel {

	private final static String CONNECTION_STRING = "jdbc:mysql://localhost:3306/";
	
	/**
	 * Wraps a single Statement created from the given connection; execScript reads the input
	 * stream once and closes it.
	 */
	public class SqlScript {
		public static final char QUERY_ENDS = ';';
		
		private Connection conn;
		private InputStream inputStream;
		private Statement stat;

		public SqlScript(Connection conn, InputStream inputStream) throws SQLException {
			this.inputStream = inputStream;
			this.conn = conn;
			stat = conn.createStatement();
		}
		
		/**
		 * The loop skips comment lines and appends every other line, with a newline, to the query
		 * buffer. When a line ends a statement, the whole buffer becomes one batch entry. For
		 * example, "CREATE TABLE t (" followed by "id INT);" yields the single entry "CREATE TABLE
		 * t (\nid INT);\n". Text left after the last terminated line is never batched.
		 */
		protected void execScript() throws IOException, SQLException {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			StringBuffer query = new StringBuffer();
			boolean queryEnds = false;
			try {
				while((line = reader.readLine()) != null) {
					if (isComment(line)) continue;
					queryEnds = checkStatementEnds(line);
					
					query.append(line).append('\n');
					if (queryEnds) {
						stat.addBatch(query.toString());
						query.setLength(0);
					}
					
				}
			} finally {
				reader.close();
			}
			
			//execute the batched queries
			execute();
		}
		
		/**
		 * Only lines that start with "--" in the first column count as comments; an indented "--"
		 * line is treated as SQL.
		 */
		private boolean isComment(String line) {
			if (line != null && line.length() > 0)
				return line.indexOf("--") == 0;
			else 
				return false;
		}

		public void execute() throws IOException, SQLException {
			stat.executeBatch();
		}
		
		/**
		 * Unlike execScript, these two methods run a query immediately instead of adding it to the
		 * batch.
		 */
		public ResultSet execute(String query) throws IOException, SQLException {
			return stat.executeQuery(query);
		}

		public void executeUpdate(String query) throws IOException, SQLException {
			stat.executeUpdate(query);
		}

		/**
		 * The method finds the last ';' and accepts only spaces after it. "INSERT ...;  " returns
		 * true. "a; b" returns false because 'b' follows the ';'. A tab after the ';' also gives
		 * false.
		 */
		private boolean checkStatementEnds(String s) {
			int i = 0;
			if ((i = s.lastIndexOf(';')) != -1) {
				//look if after ';' there are only spaces
				i++;
				while(i < s.length() ) {
					if (s.charAt(i++) != ' ') return false;
				}
				return true;
			}
			
			return false;
		}
		
	
	}
	
	/**
	 * Only this constructor marks the panel hidden.
	 */
	public MySQLImportPanel(InstallerFrame parent, InstallData idata) {
		super(parent, idata);
		setHidden(true);
	}

	public MySQLImportPanel(InstallerFrame parent, InstallData idata,
			LayoutManager2 lm) {
		super(parent, idata, lm);
	}

	public MySQLImportPanel(InstallerFrame parent, InstallData idata,
			String iconName) {
		super(parent, idata, iconName);
	}

	public MySQLImportPanel(InstallerFrame parent, InstallData idata, String iconName,
			int instance) {
		super(parent, idata, iconName, instance);
	}


	@Override
	public void panelActivate() {
		parent.blockGUI();
        Connection conn = null;
        
        try {
			DriverManager.registerDriver(new Driver());
			// The login and password are the static values that
			// MySQLCredentialsPanel.panelDeactivate stored.
			conn = DriverManager.getConnection(CONNECTION_STRING, MySQLCredentialsPanel.login, 
					MySQLCredentialsPanel.password);
			//start install 

			System.out.println("<<<<<<<<<<<<<<<Creating Databases>>>>>>>>>>>>>>>>>");
			createDb("proteus", conn);
			createDb("dataelements", conn);	
			createDb("jessrules", conn);
			createDb("rules", conn);
			
			System.out.println("<<<<<<<<<<<<<<<Populating Databases with Sample Data>>>>>>>>>>>>>>>>>");
			populateDb("proteus", conn);
			populateDb("dataelements", conn);	
			populateDb("jessrules", conn);
			populateDb("rules", conn);
			
			System.out.println("<<<<<<<<<<<<<<<Creating Anonymous User and Granting Access to Proteus databases>>>>>>>>>>>>>>>>>");
			
			SqlScript script = new SqlScript(conn, ResourceManager.getInstance().getInputStream("user.sql"));
			// The query looks for an existing account with an empty user name. Only if none exists
			// are the 'localhost' and '%' anonymous users created, so a rerun skips CREATE USER.
			ResultSet rs = script.execute("select * from mysql.user where user='';");
			if (!rs.next()) {
				script.executeUpdate("CREATE USER ''@'localhost';");
				script.executeUpdate("CREATE USER ''@'%';");		
			}
			// user.sql then runs through the same Statement.
			script.execScript();

			//end install 
			parent.releaseGUI();
			parent.skipPanel();
		} catch (CommunicationsException e) {
			// This catch must stay above the SQLException catch, because CommunicationsException
			// is a subclass of SQLException.
			e.printStackTrace();
			emitError("MySQL connection error", "Please check your MySQL server is running");
			parent.navigatePrevious();
		} catch (SQLException e) {
			emitError("MySQL error", e.getLocalizedMessage());
			parent.releaseGUI();
			parent.navigatePrevious();
		} catch (ResourceNotFoundException e) {
			emitError("Internal error", e.getLocalizedMessage());
			e.printStackTrace();
			parent.navigatePrevious();
		} catch (IOException e) {
			e.printStackTrace();
			emitError("Internal error", e.getLocalizedMessage());
			parent.navigatePrevious();
		} finally {
			if (conn != null)
				try {
					conn.close();
				}catch (SQLException e) {
					e.printStackTrace();
				}
		}
        
	    // This release runs after the finally block on every path, including the catches that do
	    // not release the GUI themselves.
	    parent.releaseGUI();
		super.panelActivate();
	}

	@Override
	public void panelDeactivate() {
		super.panelDeactivate();
	}
	
	/**
	 * Dropping first means the base script runs on an empty database. For example, "proteus" runs
	 * proteus_base.sql.
	 */
	private void createDb(String dbName, Connection conn) throws SQLException, ResourceNotFoundException, IOException {
		System.out.println("@@@@@ Creating " + dbName);
		dropDb(dbName, conn);
		SqlScript script = new SqlScript(conn, ResourceManager.getInstance().getInputStream(dbName + "_base.sql"));
		script.execScript();
	}
	
	/**
	 * An SQLException whose text contains "Error dropping database (can't rmdir" is logged and
	 * ignored, so creation continues. Any other SQLException is rethrown to panelActivate.
	 */
	private void dropDb(String dbName, Connection conn) throws SQLException {
		try {
			Statement stmt = conn.createStatement();
			stmt.execute("DROP DATABASE IF EXISTS " + dbName + ";");
		} catch (SQLException ex) {
			if (!ex.toString().contains("Error dropping database (can't rmdir")) {
				System.out.println("-----------------throwing back the error in creating db: " + dbName);
				throw ex;
			} else {
				System.out.println(">>>>>>>>>>>>>>>>>>ignoring an error in creating db: " + dbName);
			}
		}
	}
	
	/**
	 * Loads the sample data script for the name, so "rules" runs rules_data.sql.
	 */
	private void populateDb(String dbName, Connection conn) throws SQLException, ResourceNotFoundException, IOException {
		System.out.println("@@@@@ Populating " + dbName);
		SqlScript script = new SqlScript(conn, ResourceManager.getInstance().getInputStream(dbName + "_data.sql"));
		script.execScript();
	}
	
	
}
