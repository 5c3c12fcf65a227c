/*
 * Scratch routines for the ppc database; main runs only doStuff3, which prints a literal
 * containing a single quote. doStuff2 and doStuff get the shared connection from PrGlobals.getDb()
 * and build their SQL by string concatenation. They read from and write to the value, contain and
 * lump tables.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import org.torravel.proteus.Value;

public class temp {

  public temp() {
  }

  public static void main( String[] args)
  {
    doStuff3();
  }
private static void doStuff3() {
  String aQuery ="hell ' try";
  System.out.println("aQuery="+aQuery);

}//stuff3

/**
 * Looks up a value row by the id of val. If the row exists, its value column is updated in place
 * through the result set. If not, a new value row is inserted under a freshly generated id, which
 * is then linked to ppc "l1000" in contain.
 */
private static void doStuff2(){
  String ppcid = "l1000";
  Value val  = new Value("halwa", "", true);
  val.setId("val0508081251548980.35695556810320524");

  PpcDb db = PrGlobals.getDb();

  //Check if exists
  String valid=val.getId();
  String qry = "SELECT value.id, value.value FROM value" +
                     " WHERE value.id" + " ='"+ valid +"';";
  ResultSet rslt = db.executeQry(qry);
  System.out.println(qry);
  try {
    // A first row exists only when the id matched, which chooses update over insert.
    if (rslt.next()) {//replace
      rslt.updateString("value", val.getValueString());
      rslt.updateRow();
    } else { //insert
      // The inserted row gets this new id rather than the id set on val.
      String rnd = "val" + Util.getUniqueString();

    db.executeUpdateQry("INSERT INTO value (id, value) VALUES ('" + rnd +
                          "', '" + val.getValueString() + "');");

    //link the value to its container ppc
    qry = "INSERT INTO contain " +
                     "(containerId, ppcType, ppcId)" +
                          " VALUES ('" + ppcid + "', 'value', '"+rnd+"');";
    db.executeUpdateQry(qry);
    }
  }catch (SQLException ex) {
    ex.printStackTrace();
  }

}

/**
 * For each lump row selected by the value_list conditions, splits value_list on ';' and trims each
 * piece. Each piece is inserted as a value row with a new id, that id is read back, and a contain
 * row is added linking the lump id to the value.
 */
private static void doStuff() { //copy value_list values to ppcId, etc, etc.

  PpcDb d = PrGlobals.getDb();
  // Both count and i serve only to number rows and values in the printed trace.
  int count = 1;

  String table = "lump";
  String q = "SELECT id, value_list, name"+
             " FROM " + table +
             " WHERE ("+table+".value_list != Null) OR ("+table+".value_list !='')";
  System.out.println("ppc query");
  System.out.println(q);
  ResultSet rslt = d.executeQry(q);

  try {
    while (rslt.next()) {
      System.out.println("for " + table+ " row: " + count);

      System.out.println("Name: " + rslt.getString("id"));

      String vl = rslt.getString("value_list"); //';'-separated list of values
      String ppcId = rslt.getString("id");
      String rnd;
      String val;



      int i = 0;
      System.out.println(vl)   ;
      // StringTokenizer merges adjacent delimiters, so "a; b;;c" yields a, b and c with no empty
      // value.
      StringTokenizer stVal = new StringTokenizer(vl, ";");
      while (stVal.hasMoreElements()) {
        rnd = "val" + Util.getUniqueString();
        val = (stVal.nextToken()).trim();
        System.out.println("derived from row: " + count + " inserting value number:" + i + " ---- " + val);

            d.executeUpdateQry(
                  "INSERT INTO  value (value, id) VALUES (\""+val+"\", '"+rnd+"')");

        //read back the id of the inserted value
        String qry = "Select id from value "
                     + " where id" + "='"+ rnd + 
                     "' and value.value"+" ='"+val+"';";

        ResultSet rs = d.executeQry(qry);
        // next must be called before getString to move onto the first matching row. The query
        // matches on both the id and the value just inserted.
        rs.next();
        String valId = rs.getString("id");

        //link the value to its container ppc
        d.executeUpdateQry("INSERT INTO  contain " +
                                "(containerId, ppcId, ppcType)" +
                                " VALUES ('"+ppcId+"', '"+valId+"', "+"'value'"+")");

        i++;
      } //while4 more

      count++;

    } //while more

  } //try
  catch (SQLException ex) {
    ex.printStackTrace();
  }

} //doStuff()...
}
