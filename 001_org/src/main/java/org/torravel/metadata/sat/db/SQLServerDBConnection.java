package org.torravel.metadata.sat.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * All state is static, so every caller shares one connection and one statement.
 */
public class SQLServerDBConnection {

	private static final Logger logger = Logger
			.getLogger(SQLServerDBConnection.class);

	private static String url = "jdbc:mysql://127.0.0.1/proteus";
	
	private static String password = "DB_PASSWORD_PLACEHOLDER";

	private static String username = "root";

	private static String driver = "com.mysql.jdbc.Driver";

	private static Connection con;

	private static Statement aStmt;

	/**
	 * Creates and opens a connection to a database using the stored
	 * parameters
	 * 
	 * @return a Connection object
	 */
	public static Connection openConnection() {
		
		// Uses the stored parameters, which the four-argument overload may have replaced.
		return openDBConnection(driver, url, username, password);
	}

	public static Connection openConnection(String driver, String url,
			String username, String password) {
		// Stored so that executeQry reuses them when it reopens the connection.
		SQLServerDBConnection.driver = driver;
		SQLServerDBConnection.username = username;
		SQLServerDBConnection.password = password;
		SQLServerDBConnection.url = url;

		return openDBConnection(driver, url, username, password);
	}

	/**
	 * Closes the database connection
	 * 
	 */
	public void closeFinal() {

		try {
			con.close();

		} catch (SQLException e) {
			logger
					.error("problems closing " + "\n\t Error Message: "
							+ e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Executes an SQL query
	 * 
	 * @param query
	 *            the query string
	 * @return an SQL ResultSet object
	 */
	public static ResultSet executeQry(String query) {

		// Stays null when execution fails, and the error is only logged.
		ResultSet rs = null;

		// If there is no connection to a database then reopen it.
		if (con == null) {
			openDBConnection(driver, url, username, password);
			if (con == null) {
				return (rs);
			}
		}
		try {
			// Scrollable and read-only so callers can move both ways through the rows. The
			// statement stays in aStmt until the next query or close(), which close it and its rows.
			if (aStmt != null)
				aStmt.close();
			aStmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = aStmt.executeQuery(query);
		} catch (SQLException e) {
			logger
					.error("problems with SQL execution:" + "\n\t Sent to url: "
							+ url + "\n\t Query: " + query
							+ "\n\t Error Message: " + e.getMessage());
		}
		return (rs);
	}

	/**
	 * Executes an SQL update like the INSERT INTO or UPDATE queries.
	 * 
	 * @param query
	 *            the query string
	 */
	public static int executeUpdateQry(String query) {

		int result = 0;
		try {
			// Needs an already opened connection, since this method never reopens one.
			aStmt = con.createStatement();
			try {
				result = aStmt.executeUpdate(query);
			} finally {
				aStmt.close();
			}
		} catch (SQLException e) {
			// A failure with exactly this message is not logged, and the method still returns 0.
			if (!e.getMessage().equals("No ResultSet was produced")) {
				logger.error("problems with SQL execution:"
						+ "\n\t Sent to url: " + url + "\n\t Query: " + query
						+ "\n\t Error Trace: \n");
				e.printStackTrace();
			}
		}
		return result;
	}

	public void close() {
		try {
			aStmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * private method to open a database connection given necessary parameters
	 */
	private static Connection openDBConnection(String driverClassName,
			String url, String username, String password) {

		// Load jdbc Driver
		try {
			// Loading the driver class registers it with DriverManager. Failures here are only
			// logged, and the connection attempt still goes ahead.
			Class.forName(driverClassName).newInstance();
		}
		catch (ClassNotFoundException e) {
			logger.error("class not found - in loading JDBC driver.");
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			logger.error("illegal access - in loading JDBC driver.");
			e.printStackTrace();
		} catch (InstantiationException e) {
			logger.error("instantiation problem - in loading JDBC driver.");
			e.printStackTrace();
		}

		try {

			// establish connection to database
			con = DriverManager.getConnection(url, username, password);

			return (con);

		}
		catch (SQLException e) {
			logger.error("problems connecting to " + url);
			e.printStackTrace();
		}
		// After a failed connect, this returns the previous connection, or null if none was ever
		// made.
		return (con);

	}
}
