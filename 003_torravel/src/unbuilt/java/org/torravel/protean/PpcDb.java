/*
 * Wraps one JDBC connection to a file-based HSQLDB database, opened in the constructor, and runs
 * queries and updates on it for the other classes. executeQry and executeUpdateQry each create a
 * new Statement and keep it in one shared field, so close only closes the most recently created
 * statement. Closing a statement also closes its result set, so a result from executeQry must be
 * read before close is called. closeFinal closes the connection itself. getContainedKcName does a
 * two-step name lookup through the contain table with prepared statements.
 */
package org.torravel.protean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PpcDb {

	/**
	 * Read only when the connection is opened and when errors are printed.
	 */
	String URL = "jdbc:hsqldb:file:db/proteus";		
	private String password = "";
	private String username = "protean_user";
  private Connection con;
  private Statement aStmt;
  private ResultSet rslt;
  private boolean dbOpen = false;

  public PpcDb() {
  	openDB();
  }
    
    public void closeFinal(){
  try {
  	con.close();
    } catch (SQLException e) {
      System.err.println("problems closing \n\t Error Message: " + e.getMessage());
      e.printStackTrace();
    }
    dbOpen = false;
}

	/**
	 * Returns null after printing the error when the query fails; otherwise the statement is left
	 * open so the returned ResultSet stays usable until close.
	 */
	public ResultSet executeQry(String aQuery) {
	  rslt = null;
	  try {
	  	
	  	aStmt = con.createStatement(
	         ResultSet.TYPE_SCROLL_SENSITIVE ,
	         ResultSet.CONCUR_UPDATABLE);
	         
	      rslt = aStmt.executeQuery(aQuery);
	    } catch (SQLException e) {
	      System.err.println("problems with SQL execution: \n\t Sent to URL: " + URL + "\n\t Query: " + aQuery + "\n\t Error Message: " + e.getMessage());
	      e.printStackTrace();
	    }
	  return rslt;
	}

	public int executeUpdateQry(String aQuery) {
		int count = 0;
    try {      
      aStmt = con.createStatement();
      // quoted 'null' literals become SQL Null
      aQuery = Util.replace(aQuery,"'null'","Null");
      count = aStmt.executeUpdate(aQuery);
      aStmt.close();
    } catch (SQLException e) {
    // A failure whose message says no result set was produced is not reported; any other failure
    // is printed, and 0 is returned in both cases.
    if( ! e.getMessage().equals("No ResultSet was produced") ){
	      System.err.println("problems with SQL execution: \n\t Sent to URL: " + URL + "\n\t Query: " + aQuery + "\n\t Error Trace: \n");
	      e.printStackTrace();
      }
    }
    return count;
  }
  
  /**
   * Closes only the statement from the latest executeQry or executeUpdateQry call.
   */
  public void close(){
  try{
  aStmt.close();
  }catch(Exception ex){ex.printStackTrace();}
  }

  private void openDB() {
  	// Driver load errors are only printed, and the connection is still attempted. dbOpen becomes
  	// true once it is made.
  	if(!dbOpen){
	    //Load the HSQLDB JDBC driver.
	    try {
	      Class.forName ("org.hsqldb.jdbcDriver").newInstance();
	    } catch (ClassNotFoundException ex1) {
	      System.err.println("class not found - in loading JDBC driver.");
	      ex1.printStackTrace();
	    } catch (IllegalAccessException ex1) {
	      System.err.println("illegal access - in loading JDBC driver.");
	      ex1.printStackTrace();
	    } catch (InstantiationException ex1) {
	      System.err.println("instantiation problem - in loading JDBC driver.");
	      ex1.printStackTrace();
	    } 
	
	    //establish connection to the database.
	    try {
	      con = DriverManager.getConnection(URL, username, password);
	      // Set only after a connection is made, so openDB tries again only while no connection
	      // has been made.
	      dbOpen = true;
	    } catch (SQLException ex) {
	      System.err.println("problems connecting to " + URL);
	      ex.printStackTrace();
	    }
		}
  }
  
  /**
   * Finds the contain rows linking the given LUMP or Protocol to contained LUMP or LUME entries,
   * looks for kcToFind_Id in each row's type table, and returns the first name found, or the empty
   * string when there is none.
   */
  public String getContainedKcName(String processKCId, String kcToFind_Id, boolean isProtocol) {
  	String table = "lump";
  	if(isProtocol)
  		table = "Protocol";
  	
    String qry = "SELECT contain.ppcId, contain.ppcType FROM "
    		+ table    		
    		+ " INNER JOIN contain ON"
    		+ " ("+table+".ID = contain.containerId)"
		+  " WHERE ((contain.ppcType = 'LUMP')"
		+  " OR (contain.ppcType = 'LUME')) AND ("+table+".id = ?)";

    try (PreparedStatement ps = con.prepareStatement(qry)) {
      ps.setString(1, processKCId);
      ResultSet rs = ps.executeQuery();
      while(rs.next()){
        String type = rs.getString("ppcType");
        // The type is checked against the two allowed names because it is pasted into the next SQL
        // text as a table name, which a parameter cannot supply.
        if (!"LUMP".equals(type) && !"LUME".equals(type))
          continue;

        qry = "SELECT name from " + type + " WHERE id = ?";

        try (PreparedStatement ps2 = con.prepareStatement(qry)) {
        ps2.setString(1, kcToFind_Id);
        ResultSet rs2 = ps2.executeQuery();
        while(rs2.next()){
          // Returns on the first matching row, so later contain rows are not searched.
          return rs2.getString("name");
        }
        }
      }
    }catch(SQLException ex){ex.printStackTrace();}

    return "";
  }

 	public String getURL(){
	  return URL;
  }  
 
  /**
   * Changes only the stored value; the connection was opened in the constructor, so this affects
   * what getURL and error messages show.
   */
  public void setURL(String URL) {
    this.URL = URL;
  }    
	public String getUsername() {
    return username;
  }   
  /**
   * Like setURL, this does not affect a connection that is already open.
   */
  public void setUsername(String username) {
    this.username = username;
  } 
	public String getPassword() {
    return password;
  }  

  public void setPassword(String password) {
    this.password = password;
  } 
}
