/*
 * Wraps JDBC access to the database whose URL is read from Proteus.properties on the classpath,
 * opening one main connection in the constructor and reusing it for plain queries, parameterized
 * queries and updates. The query methods reconnect when the main connection no longer reports
 * valid. They keep the last statement and result set in fields so that close() can release the
 * statement once the caller has read the rows. A second connection and statement, created on
 * demand, serve batch work through addToBatch, executeBatch and clearBatch. Lookup helpers build
 * on the private prepared-query method and return an empty string or null rather than throwing
 * when no row matches.
 */
package org.torravel.protean;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PpcDb {

    private static final Logger logger = Logger.getLogger(PpcDb.class);
    /**
     * Package-visible and also changed through setURL; each later connect attempt uses the value
     * it holds then.
     */
    String URL;
    /**
     * Credentials are passed with the URL on every connect, so the setters only affect connections
     * opened after the call.
     */
    private String password = "";
    private String username = "";
    /**
     * Main connection for the query and update methods; opened in openDB and replaced by the query
     * methods when isValid reports it unusable.
     */
    private transient Connection con;
    /**
     * Statement from the most recent query or update; each call overwrites it, so close() only
     * ever releases the latest one.
     */
    private transient Statement aStmt;
    private transient ResultSet rslt;
    /**
     * Makes openDB load the driver and connect only while no connection has been opened; it is set
     * only after a successful connect, and closeFinal clears it.
     */
    private boolean dbOpen = false;
    /**
     * Separate connection set by getConnection for batch work; package-visible so PpcTree can
     * prepare statements on it directly.
     */
    transient Connection connection;
    /**
     * Batch statement, created on the first addToBatch and reused for every later batch.
     */
    transient Statement statement;

    /**
     * Reads dbURL, or serverDbURL when server is true, then connects; if the properties cannot be
     * read the error is only logged and openDB still runs with URL unset.
     */
    public PpcDb(boolean server) {
        try {
            Properties mp = new Properties();
            mp.load(Util.class.getClassLoader().getResourceAsStream(
                    "Proteus.properties"));
            URL = mp.getProperty("dbURL");

            if (server) {
                // serverDbURL replaces dbURL outright, so a missing serverDbURL key leaves URL
                // null even when dbURL is present.
                URL = mp.getProperty("serverDbURL");
                System.out.println("URL = " + URL);
            }
        } catch (IOException ex) {
            logger.debug("IOException occured while getting the revision from Proteus.Properties file");
            logger.debug("IOException is:" + ex.getMessage());

        } catch (Exception ex1) {
            logger.debug("Exception occured while getting the revision from Proteus.Properties file");
            logger.debug("Exception is:" + ex1.getMessage());
        }
        openDB();
    }

    public void closeFinal() {
        try {
            con.close();
        } catch (SQLException se) {
            logger.error("problems closing \n\t Error Message: "
                    + se.getMessage());
            se.printStackTrace();
        }
        dbOpen = false;
    }

    /**
     * Runs a literal SQL string on the main connection after reconnecting if isValid(0), which
     * waits with no timeout, reports the connection unusable. The statement is scroll-insensitive
     * and updatable, so callers may move backwards through the rows or update them; the caller
     * reads the rows and should call close() afterwards.
     */
    public ResultSet executeQry(String query) {

        try {
            if (!con.isValid(0))
                con = DriverManager.getConnection(URL, username, password);

            aStmt =
                    con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            rslt = aStmt.executeQuery(query);

        } catch (SQLException se) {
            // This error occurs if table does not exist etc.
            logger.error("problems with SQL execution: " + "\n\t Sent to URL: "
                    + URL + "\n\t Query: " + query + "\n\t Error Message: "
                    + se.getMessage());
        }
        return rslt;
    } // end of executeQry method

    // Runs a query whose '?' placeholders are bound to the given values
    private ResultSet executePreparedQry(String query, String... params) {

        try {
            if (!con.isValid(0))
                con = DriverManager.getConnection(URL, username, password);

            PreparedStatement pstmt =
                    con.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            for (int i = 0; i < params.length; i++) {
                pstmt.setString(i + 1, params[i]);
            }
            // Kept in aStmt so close() releases this prepared statement the same way as a plain
            // one.
            aStmt = pstmt;
            rslt = pstmt.executeQuery();

        } catch (SQLException se) {
            logger.error("problems with SQL execution: " + "\n\t Sent to URL: "
                    + URL + "\n\t Query: " + query + "\n\t Error Message: "
                    + se.getMessage());
        }
        return rslt;
    }

    /**
     * Runs an INSERT, UPDATE or DELETE on the main connection and returns the affected row count,
     * or 0 when the statement fails; unlike the query methods it does not check the connection or
     * reconnect first.
     */
    public int executeUpdateQry(String query) {

        int rows = 0;
        try {
            aStmt = con.createStatement();
            query = Util.replace(query, "'null'", "Null");
            rows = aStmt.executeUpdate(query);
            // Closed at once because no result set is needed; a later close() on an already closed
            // statement has no effect under JDBC.
            aStmt.close();
            logger.debug("Update statement executed. " + rows
                    + " rows affected");
        } catch (SQLException se) {
            // This error occurs if table does not exist etc.
            System.err.println("problems with SQL execution: "
                    + "\n\t Sent to URL: " + URL + "\n\t Query: " + query
                    + "\n\t Error Trace: \n");
            se.printStackTrace();
        }
        return rows;
    } // end of executeUpdateQry method

    /**
     * Closing the statement also closes its current result set, so callers must finish reading
     * rows before calling this; any exception, including one from an unset statement, is only
     * printed.
     */
    public void close() {
        try {
            aStmt.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A failure to load the driver is logged, but the connect is still attempted; a failed connect
     * leaves con unset and dbOpen false.
     */
    private void openDB() {

        if (!dbOpen) {
            try {
                // openDB() is called from the constructor, so the db driver
                // is loaded here.
                Class.forName("com.mysql.jdbc.Driver").newInstance();
            } // Driver instantiation errors
            catch (ClassNotFoundException cnf) {
                logger.error("class not found - in loading JDBC driver.");
                cnf.printStackTrace();
            } catch (IllegalAccessException ija) {
                logger.error("illegal access - in loading JDBC driver.");
                ija.printStackTrace();
            } catch (InstantiationException ie) {
                logger.error("instantiation problem - in loading JDBC driver.");
                ie.printStackTrace();
            }

            try {
                con =
                        DriverManager.getConnection(URL, username, password);
                dbOpen = true;

            } // the db has to exist before connection is possible.
            catch (SQLException se) {
                logger.error("problems connecting to " + URL);
                se.printStackTrace();

            }
        }
    } // end of openDB method

    /**
     * This method returns the name of the KC referred to by the ppcId specified in
     * the parameter
     * @param kcId ID of the knowledge component
     * @param ppcId ID of the PPC for which the name is to be obtained
     * @param isProtocol Set to true is the kcId refers to a protocol. False if
     * a lump.
     * @return The name of the PPC matching ppcId
     */
    public String getContainedKcName(String kcId, String ppcId,
            boolean isProtocol) {
        String whichTable = "lump";
        if (isProtocol) {
            whichTable = "Protocol";
        }
        // Only the table name is concatenated, and it is one of the two fixed strings above; kcId
        // is bound through the placeholder.
        String qry = "SELECT `contain`.`ppcId`, `contain`.`ppcType` FROM `" +
                whichTable + "`" + " INNER JOIN `contain` ON" +
                " (`" + whichTable + "`.`ID` = `contain`.`containerId`)" +
                " WHERE ((`contain`.`ppcType` = 'LUMP')" +
                " OR" + " (`contain`.`ppcType` = 'LUME')) AND " +
                "(`" + whichTable + "`.`id` = ?)";

        ResultSet rs = executePreparedQry(qry, kcId);
        String hasName = "";
        try {
            while (rs.next()) {
                String ppcType = rs.getString("ppcType");

                // ppcType comes from rows filtered to LUMP or LUME, so only those two tables can
                // be named here.
                String sql = "SELECT name from `" + ppcType +
                        "` WHERE `id` = ?";

                ResultSet rnames = executePreparedQry(sql, ppcId);
                // Returns on the first row, so this loop acts as an if.
                while (rnames.next()) {
                    hasName = rnames.getString("name");
                    return hasName;
                }
            }
        } catch (SQLException se) {
            se.printStackTrace();
        }
        return hasName;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String url_str) {
        URL = url_str;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String u) {
        username = u;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String p) {
        password = p;
    }

    public void addToBatch(String sql) throws Exception {
        if (connection==null) {
            getConnection();
        }
        if (statement == null){
            statement = connection.createStatement();
        }

        statement.addBatch(sql);
    }

    /**
     * Precondition: addToBatch must have run at least once, since the statement is otherwise null.
     */
    public  void executeBatch()throws Exception {
    	statement.executeBatch();
    }

    public  void clearBatch()throws Exception {
    	statement.clearBatch();
    }

    /**
     * Every call loads the driver and opens a new connection with the current URL and credentials,
     * storing it in connection; on any failure the field is set to null.
     */
    public Connection getConnection() {
        Connection con = null;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            con = DriverManager.getConnection(URL, username,password);
            System.out.println("URL = "+URL);
        }
        catch (Exception e) {
                    e.printStackTrace();
        }
        connection = con;
        return connection;
    }


    /**
     * Looks up for a Value with the given ID
     * @param id The ID of the value
     * @return The value of the Value item
     */
    public String findByValueId(String id) {
    	String valueStr = null;
    	ResultSet r = null;
        try {
            String query = "Select value from value where Id=?";
            r = executePreparedQry(query, id);
            while (r.next()) {
            	valueStr = r.getString("value");
            }
        } catch (SQLException e) {
            logger.error(e.getStackTrace());
        }
        finally{
        	try {
				r.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
        }
    	return valueStr;
    }


}
