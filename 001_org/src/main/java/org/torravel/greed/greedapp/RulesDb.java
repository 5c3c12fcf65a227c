package org.torravel.greed.greedapp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 *Utility class that provides the ability to connect to a database via a JDBC connection
 *It can execute queries and updates against the database.
 */
public class RulesDb {
	/** Logger for this class*/
	private static final Logger logger=Logger.getLogger(RulesDb.class);   
	
	/**URL of the database*/
	String URL = "jdbc:mysql://127.0.0.1/rules";

	/**password*/
	private String password="";
	
	/**SQL login*/
	private String username="GreedUser";
	
	/**Connection to database*/
	private Connection con;
	
	/**Databasse Statement*/
	private Statement aStmt;
	
	/**Result Set from a query*/
	private ResultSet rslt;
	
	/**true if db open, otherwise false*/
	private boolean dbOpen=false;    
	
	/**constructor*/
	public RulesDb(){					
		// Connects at construction. Driver and connection failures are only logged, so the object
		// is built even without a connection.
		openDB();
	}
	
	/**closes db connection*/
	public void closeFinal(){
		// Closes the connection itself. close() only closes the last statement.
		try {
			if (con != null)
				con.close();
		} catch (SQLException e) {
			logger.error("problems closing \n\t Error Message: " + e.getMessage());
			e.printStackTrace();
		}
		dbOpen=false;
	}
	
	/**Execute Query to query DB
	 * @param query (sql text - not manipulation statement)
	 * @return result set that results from executing query parameter
	 */
	public ResultSet executeQry(String query) {
		try {
			// A timeout of 0 means no time limit on the check. A dropped connection is reopened
			// with the current URL and login.
			if (con == null || con.isValid(0)==false)
				connect();
			if (con == null)
				throw new SQLException("No connection to " + URL);
			// Each call replaces aStmt without closing the earlier one. Closing a statement also
			// closes its ResultSet, so callers finish reading before calling close().
			aStmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			rslt = aStmt.executeQuery(query);
		} catch (SQLException  e) {
			rslt = null;
			// This exact driver message is not logged; other SQL errors are.
			if (!e.getMessage().equals("No ResultSet was produced")) {
				logger.error("problems with SQL execution: " + "\n\t Sent to URL: "+URL+"\n\t Query: "
						+ query + "\n\t Error Trace: " + "\n");
				e.printStackTrace();
			}
		} 
		// On failure this returns null.
		return rslt;
	}
	

	/**Execute Query that changes the database (ie: Update, create, drop, alter, etc...)
	 * @param query sql (update)
	 */
	public void executeUpdateQry(String query) {
		try {
			// Turns a quoted 'Null' into SQL NULL, e.g. "SET a='Null'" becomes "SET a=Null".
			query=query.replaceAll("'Null'", "Null");
			if (con == null)
				connect();
			if (con == null)
				throw new SQLException("No connection to " + URL);
			aStmt=con.createStatement();
			try {
				aStmt.executeUpdate(query);
			} finally {
				aStmt.close();
			}
		} catch (SQLException  e) {
			logger.error("Problems with Query:");
			logger.error(query);
			e.printStackTrace();
		} 
	}

	/**Close statement*/
	public void close() {
		try {
			aStmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	

	/** load the JDBC driver and connect to the database.
	 */
    private void openDB(){
        // The driver is loaded and the connection opened only once per object.
        if(dbOpen==false){
        	try {
				Class.forName("com.mysql.jdbc.Driver").newInstance();
	        } catch (ClassNotFoundException cnf) {
	            logger.error("class not found - in loading JDBC driver.");
	            cnf.printStackTrace();
	        } catch (IllegalAccessException ial) {
	            logger.error("illegal access - in loading JDBC driver.");
	            ial.printStackTrace();
	        } catch (InstantiationException ins) {
	            logger.error("instantiation problem - in loading JDBC driver.");
	            ins.printStackTrace();
	        }
			connect();
			// Set even when connect failed.
			dbOpen=true;
        }
    }

	/**
	 * connect to a Database via JDBC. Connect to database at URL
	 */
    private void connect (){
		try{
			con = DriverManager.getConnection ( URL,this.username,this.password);
		} catch(SQLException x){
			logger.error("problems connecting to " + URL );
			x.printStackTrace();
		}
	}

	/**
	 * @return the URL
	 */
	public String getURL() {
		return URL;
	}
	/**
	 * @param uRL the URL to set
	 * the database is reconnected to point to the new URL
	 */
	public void setURL(String uRL) {
		// Reconnects at once with the current username and password, so set those first.
		// setUsername and setPassword do not reconnect.
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				logger.error("problems closing \n\t Error Message: " + e.getMessage());
			}
		}
		URL = uRL;
		connect();
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
}
