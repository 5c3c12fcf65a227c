/*
 * A Vector of the Control_PPC parts owned by one Control_IPPC container, kept in step with the
 * "contain" table. fillin_Components loads one kind of part for the owner. addPPC stamps each part
 * with that owner. deletePpc queues removals. save then writes the queued deletes, inserts or
 * updates for every remaining part, and finally saves each part that is not a duplicate. ownerKC
 * must be set, as the constructor does, before any of these calls.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.view.FgKc;

	public  class Contained_Components extends Vector
	{
			
		private PpcDb db=PrGlobals.getDb();
	
	/*Attribute to keep track of the Container PPC that owns this
	component*/
		private Control_IPPC ownerKC;
		
		/**
		 * Holds parts removed by deletePpc until save deletes their rows. It stays null until the
		 * first deletion.
		 */
		private Vector deletedPpcs;
	

	public void fillin_Components(String contentType){
			
			String table;
			// For "Control_LUME" the text after the first underscore gives "LUME", which filters
			// contain.ppcType. The full name is the class created for each row.
			table=contentType.substring(contentType.indexOf("_")+ 1);
			String owner_ID=((Control_IPPC) ownerKC).getId();
			String aQuery="SELECT * FROM contain "+
							"WHERE contain.containerId= '"+ owner_ID + "' "+
							"AND contain.ppcType = '" + table+ "' " +
							"ORDER BY contain.id;";
			ResultSet aResult = db.executeQry(aQuery);
			try{
				while (aResult.next())
				{
				
					Control_PPC ppc;
					
					// Each row gets a fresh instance made through the class's no-argument
					// constructor. An unknown class name throws, and the catch below then stops
					// the load.
					ppc=(Control_PPC)Class.forName("org.torravel.protean."+contentType).newInstance();
					String id=aResult.getString("ppcId");
					if (aResult.getBoolean("duplicate")){
						// A duplicate's id holds "-DUP-", and the text before it is the original's
						// id. For example, "P12-DUP-3" loads from "P12" and keeps "P12-DUP-3" as
						// its own id.
						String originalId=id.substring(0, id.indexOf("-DUP-"));
						ppc.fillin(originalId, id);
					}
					else{
						ppc.fillin(id,null);
					}
					// Only rows flagged as containment-specified carry the accepted age and its
					// unit.
					if (aResult.getBoolean("containmentSpecified")){
							ppc.setContainmentSpecified(true);
							ppc.setHowOldIsValid(aResult.getFloat("howOldIsAcceptableTime"));
							ppc.setHowOldIsValidUnit(aResult.getString("howOldIsAcceptableTimeUnit"));
						
					}
					// addPPC is used rather than addElement so the new part's owner is set.
					addPPC(ppc);
				}
			}
			catch(Exception e){e.printStackTrace();}
			finally{
				// Both the result set and the database are closed whether or not loading failed.
				try{aResult.close();}catch(Exception e){e.printStackTrace();}
				db.close();
			}
		}
	public  Contained_Components (Control_IPPC aIPPC)
	{
			super();
			setOwnerKC(aIPPC);
	}
					
					
		
	public void show_Components()
		{
				Iterator itr=iterator();
			
				while (itr.hasNext()){
					Control_PPC aPPC= (Control_PPC)itr.next();
					aPPC.show();
				}
			}

		public Vector getFgs (){
			
			Vector fgVector= new Vector();
			Iterator itr;
			itr=iterator();
			while (itr.hasNext()){
				Control_PPC aPpc= (Control_PPC)itr.next();
			 	fgVector.addElement(aPpc.getFig());
			 }
			return fgVector;
			}

		public void addPPC(Control_PPC aPPC)
		{
			addElement(aPPC);
			aPPC.setOwnerKC(ownerKC);
		}

	
	public void setOwnerKC(Control_IPPC newOwnerKC) {
			ownerKC = newOwnerKC;
			}


	public Control_IPPC getOwnerKC() {
			return ownerKC;
			}
	
	 public void save (){   
    	// Queued deletions are written first. The type name comes from the part's class, and a
    	// part of any other class keeps the previous item's type, or "" for the first.
    	if(deletedPpcs!=null){
			String ppcType="";
			String id="";
			Iterator itr =deletedPpcs.iterator();
			while (itr.hasNext()){
				Object item=itr.next();
				id=((Control_PPC)item).getId();
				if (item instanceof Control_PIDE){
					ppcType="PIDE";
				}else if (item instanceof Control_LUME){
					ppcType="LUME";
				}else if (item instanceof Control_LUMP){
					ppcType="LUMP";
				}
				String qry="DELETE FROM contain " +
	 					"WHERE contain.ppcType = '" + ppcType+"' " +
 						"AND contain.ppcId = '" + id+"' " +
 						"AND contain.containerId = '" + ownerKC.getId()+"';";
				db.executeUpdateQry(qry);
				db.close();
			}
			// Clearing the queue stops a later save from sending the same deletes again.
			deletedPpcs.clear();
		}
    	Iterator iter= this.iterator();
    	while(iter.hasNext()){
    		Control_PPC ppc =(Control_PPC)iter.next();
    		/*if this is a newly inserted ppc then insert it into the db */
    		if (ppc.isNewlyCreated()|| ppc.isInserted()){
    			String fieldNames= "containerId, ppcId,  ppcType,  duplicate";
				String values= "'"+this.getOwnerKC().getId()+"'";
				values=values+", '"+ppc.getId()+"'";
				values=values+", '"+ppc.getPPC_Type()+"'";
				values=values+", "+Util.booleanAsIntString(ppc.isDuplicate());
				if (ppc.isContainmentSpecified()){
					// The optional column names are appended in the same order as the values added
					// below.
					fieldNames=fieldNames+", "+ " containmentSpecified, " + " howOldIsAcceptableTime, " + " howOldIsAcceptableTimeUnit";
		    		values=values+", "+Util.booleanAsIntString(true);
		    		values=values+", '"+ppc.getHowOldIsValid()+"'";
		    		values=values+", '"+ppc.getHowOldIsValidUnit()+"'";
		    		
				}
    			
    			String qry= "INSERT INTO  contain "
					+ "("+fieldNames +")"
					+" VALUES"
					+" ("+values+")";
				db.executeUpdateQry(qry);
    		
    		}
    		else{
    			if(ppc.isContainmentSpecified()){
    				String tuples="containmentSpecified = " +Util.booleanAsIntString(true)+","+ 
    						" howOldIsAcceptableTime = " + ppc.getHowOldIsValid()+", "+
    						" howOldIsAcceptableTimeUnit = '" + ppc.getHowOldIsValidUnit()+"'";
    				String qry="UPDATE contain SET "+tuples+
				 			" WHERE containerId = '" + ownerKC.getId()+"' " +
				 					"AND ppcId = '" + ppc.getId()+"'";
    					db.executeUpdateQry(qry);
    			}    			
    		}
    		// Duplicates only get their contain row written. The part itself is saved only through
    		// its original.
    		if(!ppc.isDuplicate()){ppc.save();}
    	}
    	
    }
    /**
     * The part leaves this vector and the owner's figure at once, but its row stays in the
     * database until save runs.
     */
    void deletePpc(Control_PPC appc ){
		if (deletedPpcs==null){
			deletedPpcs=new Vector();
		}
		deletedPpcs.addElement(appc);
		removeElement(appc);
		FgKc ownerFig=(FgKc) ownerKC.getFig();	
		ownerFig.deletePpcFg(appc);
	}

	public Vector getDeletedPpcs(){
		return deletedPpcs;
	}

}
