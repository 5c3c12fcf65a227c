/*
 * Keeps one JDBC connection to a file-based HSQLDB database, which the constructor opens and the
 * execute methods open again when it is missing. executeQry returns a scrollable, updatable
 * ResultSet whose statement is left open so the result stays usable. executeUpdateQry runs
 * data-changing statements and closes each one. Errors are printed rather than thrown.
 */
package org.torravel.protean.rules;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Class connects to rules database.
 * executes queries
 */
public class RuleslDb {

    /**
     * With a file: URL, HSQLDB resolves the relative path db/rules against the process's working
     * directory.
     */
    String URL = "jdbc:hsqldb:file:db/rules"; 

    private String password = "";
    private String username = "protean_user"; 
    private Connection con;
    // rs can only be accessed in this class, because has been made private
    private Statement aStmt;
    /**
     * Overwritten by each executeQry; the value is only returned, never read again here.
     */
    private ResultSet rslt;
    private boolean dbOpen = false;

    /** Creates a new instance of RulesDb */
    public RuleslDb(){
        
        openDB();
    }
/**
 * ensures that nothing is locked with the database
 */
public void closeFinal(){
        try {
            con.close();
        } catch (SQLException e) {
                System.err.println("problems closing \n\t Error Message: "+e.getMessage());
                    e.printStackTrace();
                }
        dbOpen = false;
    }

public ResultSet executeQry(String aQuery) {

        // Returns null when no connection can be opened.
        rslt = null;
        if (con == null) openDB();
        if (con == null) return rslt;
        try {
            //UPDATE/MODIFY rs
            aStmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
            System.out.println("Executing SQL Query(MySql): "+aQuery);
            rslt = aStmt.executeQuery(aQuery);
        }catch(SQLException e)
        {
                // A SQLException with exactly this message is not logged.
                if(!e.getMessage().equals("No ResultSet was produced")){
                    System.err.println("problems with SQL execution: \n\t Sent to URL: "+URL+"\n\t Query: "+aQuery+"\n\t Error Trace: \n");
                    e.printStackTrace();
                }
        }
 	return rslt;
    }
    /**
     * Used to change data in a db by an insert, update or delete query
     * @param aQuery
     */
 public void executeUpdateQry(String aQuery){
        
        try {
            //to rmove the problem in ending apostrophe
            aQuery = aQuery.replaceAll("'Null'", "Null");
            if (con == null) openDB();
            if (con == null) return;
            aStmt = con.createStatement();
            try {
                aStmt.executeUpdate(aQuery);
            } finally {
                // The finally block closes each update statement, even when executeUpdate throws.
                aStmt.close();
            }
        }catch(SQLException e) { 
            System.err.println("Problems with Query:");
            System.err.println(aQuery);
            e.printStackTrace();
        }
 	} 

    /**
     * Closes only the most recent statement; the connection stays open.
     */
    public void close() {
        try {
            aStmt.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openDB(){
        // must wrap all ODBC connections in try-catch-blocks
        if(!dbOpen){
            try {
                Class.forName("org.hsqldb.jdbcDriver").newInstance();
            } catch (ClassNotFoundException ex1){
                System.err.println("class not found - in loading JDBC driver.");
                ex1.printStackTrace();
            }catch(IllegalAccessException ex1){
                System.err.println("illegal access - in loading JDBC driver.");
                ex1.printStackTrace();
            }catch(InstantiationException ex1){
                System.err.println("instantiation problem - in loading JDBC driver.");
                ex1.printStackTrace();
            }
            connect();
            // Set only when a connection was obtained, so a failed attempt is retried on the next
            // execute.
            dbOpen = con != null;
        }
    }

    private void connect() {
 	try {
 		con = DriverManager.getConnection(URL, username, password);
		} catch (SQLException ex)
		{
			System.err.println("problems connecting to "+URL);
			 ex.printStackTrace();
		}
    }
    
    public String getURL() { return URL; }
    
    /**
     * Closes any open connection and reconnects at once to the new URL. New username and password
     * values take effect only on the next connect.
     */
    public void setURL(String URL) {
        if (con != null) {
            try {
                con.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        this.URL = URL;
        connect();
    }

    public String getUsername() { return username; }
    
    public void setUsername(String username) { this.username = username; }
    
    public String getPassword() { return password; }
    
    public void setPassword(String password) { this.password = password; }
}
