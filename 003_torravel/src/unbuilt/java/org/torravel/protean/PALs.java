/*
 * Keeps the PAL entries that belong to one LUMP as a Vector of Control_PAL objects, loading them
 * from the PAL table and writing changes back through the PpcDb from PrGlobals. fillin_Pals
 * records the owner and adds one PAL for each row whose owner_id matches it; connect then asks
 * each PAL to link its figures to that owner. deletePal and deletePals take entries out of this
 * list, remove their figures and record them in deletedPals. save then saves each remaining PAL
 * and issues a DELETE for each recorded one.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

public class PALs extends Vector {

  /**
   * The database handle is fetched once, when the list is created.
   */
  private PpcDb db = PrGlobals.getDb();
  private Control_LUMP owner;
  /**
   * Created on the first removal; null means nothing has been removed yet.
   */
  private Vector deletedPals;

  /**
   * Linear scan that returns the first PAL whose name equals the argument, or null when none
   * matches.
   */
  public Control_PAL getPalByName(String name){
  	Iterator itr = iterator();
  	 while (itr.hasNext()) {
  	 	Control_PAL aPAL = (Control_PAL)itr.next();
  	 	if(aPAL.getName().equals(name))
  	 		return aPAL;
  	 }
  	 return null;
  }  
    
  public void fillin_Pals(Control_LUMP ownerLmp) {
    owner = ownerLmp;
    // The owner id is embedded as a quoted literal with its single quotes doubled, so an id a'b is
    // written as 'a''b'.
    String aQuery = "select * from  PAL where PAL.owner_id = '" + quoteLiteral(ownerLmp.getId()) + "';";

    ResultSet aResult = db.executeQry(aQuery);
    try {
      while (aResult.next()) {
        Control_PAL aPal = new Control_PAL();
        aPal.setId(aResult.getString("id"));
        aPal.setStartIppcId(aResult.getString("start"));
        aPal.setEndIppcId(aResult.getString("end_"));
        // The stored type is upper-cased before it is matched, so seq and SEQ both map to 1; a
        // code outside the five listed leaves setPalType uncalled.
        String type = aResult.getString("type").toUpperCase();
        aPal.setName(aResult.getString("name"));
        aPal.setDesc(aResult.getString("description"));
        aPal.setIterations(aResult.getInt("iterations"));
        aPal.setDelay(aResult.getFloat("delay"));
        aPal.setDelayUnit(aResult.getString("delayUnit"));
                			
        if (type.equals("SEQ"))
          aPal.setPalType(1);
        else if (type.equals("SYN"))
          aPal.setPalType(3);
        else if (type.equals("INF"))
          aPal.setPalType(2);
        else if (type.equals("INFSTOP"))
          aPal.setPalType(5);
        else if (type.equals("SEQSTOP"))
          aPal.setPalType(6);

        aPal.setOwner(ownerLmp);
        addElement(aPal);
      }
      // Closes the statement PpcDb kept for this query once all rows have been read.
      db.close();
    } catch (Exception e) {
    	System.err.println("\n*****ERROR****** in Pals.java:\n" + e + "\n");
      e.printStackTrace();
    }
  }

  public void show_Pals() {
    for (Iterator itr = iterator(); itr.hasNext();) {
      Control_PAL aPAL = (Control_PAL) itr.next();
      aPAL.show();
    }
  }

  public void save() {
    for (Iterator itr = iterator(); itr.hasNext();) {
      Control_PAL aPAL = (Control_PAL) itr.next();
      aPAL.save();
    }
    // Rows are deleted from the database only here, one DELETE per PAL recorded by deletePal or
    // deletePals.
    if( deletedPals != null){
      String table = "";
      String qry, id="";
      for(Iterator iter = deletedPals.iterator(); iter.hasNext();){
      	Object item = (Object)iter.next();
      	id = ((Control_PAL)item).getId();
      	qry = "DELETE FROM PAL WHERE ID = '"+ quoteLiteral(id) +"';";
      	db.executeUpdateQry(qry);
		    db.close();
      }
    }
  }

  /**
   * Doubles every single quote so the value can sit inside a quoted SQL literal: it's becomes
   * it''s.
   */
  private static String quoteLiteral(Object value) {
    return Util.replace(String.valueOf(value), "'", "''");
  }

  public void connect() { 	
    for (Iterator itr = iterator(); itr.hasNext();)
      ((Control_PAL) itr.next()).connectFigs(owner);
  }

  public void setOwner(Control_LUMP newownerLmp) {
    owner = newownerLmp;
  }

  public Control_LUMP getOwner() {
    return owner;
  }

  /**
   * Collects each PAL that starts or ends at the given PPC and only afterwards removes them, so
   * this Vector is not changed while its own iterator walks it; the single | evaluates both id
   * comparisons.
   */
  void deletePals(Control_PPC appc) {
  	 for (Iterator iter = iterator(); iter.hasNext();){
      Control_PAL aPal = (Control_PAL)iter.next();
      String id = appc.getId();
      if(aPal.getStartIppcId().equals(id) | aPal.getEndIppcId().equals(id)){
      	if( deletedPals == null)
      		deletedPals = new Vector();
  	  	deletedPals.addElement(aPal);
      }
  	}
  	
  	if( deletedPals != null){
		for (Iterator itr = deletedPals.iterator(); itr.hasNext();) {
    			Control_PAL aPal = (Control_PAL) itr.next();
    			PALs.this.removeElement( aPal );
    			aPal.getFig().getOwnerFig().deletePalFg(aPal.getFig());			
      }
	}
	
  }
  
  public Vector getDeletedPals(){
  	return deletedPals;
  }
  
  /**
   * Same bookkeeping as deletePals for one PAL: remove it from the list, record it for save, and
   * remove its figure from the owning figure.
   */
  void deletePal(Control_PAL pal)  {
    PALs.this.removeElement( pal );
    if( deletedPals == null)
      	deletedPals = new Vector();
    deletedPals.addElement(pal);
    	
    pal.getFig().getOwnerFig().deletePalFg(pal.getFig());			
  }
}
