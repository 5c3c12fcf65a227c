/*
 * Holds the components contained in one owner (a Control_IPPC) and keeps them in step with the
 * `contain` table, whose rows link containerId, ppcId and ppcType. fillin_Components builds one
 * component per row by reflection and adds it through addPPC, which also sets the component's
 * owner. For Control_PIDE components, the owner, cast to Control_LUME, keeps an order index map
 * from component id to position; addPPC and deletePpc rebuild this map and save writes it back as
 * orderIndex. deletePpc records removals so that save can delete their rows before it inserts or
 * updates one row per current component.
 */
package org.torravel.protean;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.torravel.protean.view.FgKc;

public class Contained_Components extends Vector{
	/**
	 * Container whose id is the containerId in every query and whose engine supplies the database;
	 * set by the constructor before any other call.
	 */
	private Control_IPPC ownerKC;
	// Have deleted Ppcs to take care of at save() for containment check
	private Vector deletedPpcs;
	static final Logger logger = Logger.getLogger(Contained_Components.class);
	/**
	 * Loads the contained components of the given implementation class name from the contain table.
	 * @param myImplPackage class name of the contained components, the part after "_" being the ppcType
	 */
	public void fillin_Components(String myImplPackage)
	{
		ResultSet rs = null;
		// Type tag taken from the class name, e.g. "Control_PIDE" gives "PIDE"; with no "_"
		// indexOf is -1 and the whole name is used.
		String tag = myImplPackage.substring(myImplPackage.indexOf("_") + 1);
		String myId = this.ownerKC.getId();

		String qry = "SELECT * "+
		 "FROM `contain` "+
		 "WHERE `contain`.`containerId`= '"+escapeSql(myId)+"' AND `contain`.`ppcType` = '"+escapeSql(tag)+"' "+
		 "ORDER BY `contain`.`orderIndex`;";

		rs = this.ownerKC.getEngine().getDb(false).executeQry(qry);
		// Any exception, including a missing class or constructor, is printed and ends the loop,
		// keeping only the components added so far.
		try{
			while(rs.next())
			{
				// The component class is resolved by name under org.torravel.protean and must
				// declare a constructor taking exactly an Engine.
				@SuppressWarnings("unchecked")
				Class myComponent = Class.forName("org.torravel.protean." + myImplPackage);
				Class[] cl = {Class.forName("org.torravel.engine.Engine")};
				Constructor cons = myComponent.getDeclaredConstructor(cl);
				Object[] arg1 = {this.ownerKC.getEngine()};

				Control_PPC myPPC = (Control_PPC) cons.newInstance(arg1);
				String myPPCId = rs.getString("ppcId");
				// A duplicate row's ppcId such as "X-DUP-2" is filled with base id "X" plus the
				// full id; if "-DUP-" is absent, substring(0, -1) throws and loading stops.
				if(rs.getBoolean("duplicate"))
					myPPC.fillin(myPPCId.substring(0, myPPCId.indexOf("-DUP-")), myPPCId);
				else
					myPPC.fillin(myPPCId, null);
				/*
				 * Add containment table attributes
				 */
				if(rs.getBoolean("containmentSpecified"))
				{
					myPPC.setContainmentSpecified(true);
					myPPC.setHowOldIsValid(rs.getFloat("howOldIsAcceptableTime"));
					myPPC.setHowOldIsValidUnit(rs.getString("howOldIsAcceptableTimeUnit"));
				}
				this.addPPC(myPPC);

				if(myPPC instanceof Control_PIDE)
					((Control_LUME)this.ownerKC).getOrderIndexMap().put(myPPC.getId(),rs.getString("orderIndex"));
			}
		} catch (Exception ex) {ex.printStackTrace();}
	}

	public Contained_Components(Control_IPPC container){this.setOwnerKC(container); }
	void show_Components() {
    	Iterator it = this.iterator();
    	Control_PPC nextPPC;
    	while (it.hasNext())
    	{
    	  nextPPC = (Control_PPC) it.next();
    	  nextPPC.show();
    	}
	}

	public Vector getFgs() {
		Vector ppcFigs = new Vector();
    	Iterator it = this.iterator();
    	Control_PPC nextPPC;
    	while (it.hasNext())
    	{
    		nextPPC = (Control_PPC) it.next();
    		ppcFigs.addElement(nextPPC.getFig());
    	}
		return ppcFigs;
	}

	/**
	 * Appends without touching the order index map.
	 */
	public void addPPC(Control_PPC ppc) {
		this.addElement(ppc);
		ppc.setOwnerKC(this.ownerKC);
	}

	/**
	 * A Control_PIDE needs a non-null index, since it is unboxed; a negative index appends. The
	 * map is then rebuilt from every element's position, e.g. [A,B] with C inserted at 0 gives
	 * C→0, A→1, B→2.
	 */
	public void addPPC(Control_PPC ppc, Integer index)
	{
		if( !(ppc instanceof Control_PIDE) )
		{
			// PPC is not a PIDE
			 addPPC(ppc);
		}
		else // PPC is a PIDE
		{
			if(index < 0)
				this.addElement(ppc);
			else{
				this.insertElementAt(ppc, index);
			}
			// Update orderIndexMap.  Check how we can remove map from KC and change usage of map to the Containment relationship
			((Control_LUME)ownerKC).getOrderIndexMap().clear();
			Iterator it = this.iterator();
			Control_PPC nextPPC;

			while (it.hasNext())
			{
			  nextPPC = (Control_PPC) it.next();
			  ppc.setModified(true);
			  ((Control_LUME)this.ownerKC).getOrderIndexMap().put(nextPPC.getId(), this.indexOf(nextPPC));
			}

			ppc.setOwnerKC(this.ownerKC);
		}
	}
	
	public void setOwnerKC(Control_IPPC ownerKC) {
		this.ownerKC = ownerKC;
	}
	
	public Control_IPPC getOwnerKC(){return this.ownerKC;}

	public void save()
	{
		// Each remembered deletion removes its row for this container, with the tag chosen from
		// the component's type.
		if(null != deletedPpcs)
		{
			String tag = "";
			String myId = "";
			logger.debug("save(): The deleted PPCs for the container "+this +" are "+deletedPpcs);
			for(Object obj : deletedPpcs)
			{
				Control_PPC ppcObj = (Control_PPC) obj;
				myId = ppcObj.getId();
				if(obj instanceof Control_PIDE)
					tag = "PIDE";
				else if(obj instanceof Control_LUME)
					tag = "LUME";
				else if(obj instanceof Control_LUMP)
					tag = "LUMP";
				String qry = "DELETE FROM contain WHERE contain.ppcType = '"+escapeSql(tag)+"' AND contain.ppcId = '"+escapeSql(myId)+"' AND contain.containerId = '"+escapeSql(this.ownerKC.getId())+"';";
				this.ownerKC.getEngine().getDb(false).executeUpdateQry(qry);
			}
		}

		// Check if Record exists
		Control_PPC ppc;
        // For every current component, an existing row is updated, otherwise a new row is
        // inserted.
        Iterator it = this.iterator();
    	while (it.hasNext())
    	{
    		int recordExists = 0;
    		ppc = (Control_PPC) it.next();
    		String query2 = "Select * from contain where containerId = '" + escapeSql(this.getOwnerKC().getId()) + "' "+
    						"and ppcId = '" + escapeSql(ppc.getId()) + "' and ppcType = '"+escapeSql(ppc.getPPC_Type())+"'";
    		ResultSet rs = this.ownerKC.getEngine().getDb(false).executeQry(query2);
    		logger.debug("Query to find if Record exists:"+query2);
    		try {
    			if (rs.next())
    			{
    				logger.debug("Record exists ...");
    				recordExists = 1;
    			}
    		} catch (SQLException e) {
    	   		e.printStackTrace();
    		}
    		rs = null;

    		if(0 == recordExists)
    		{
    			String query1 = getContainInsertQuery(ppc);
    			this.ownerKC.getEngine().getDb(false).executeUpdateQry(query1);
    		}
    		else // need to update the order maintained
    		{
    			String setValues = "";
    			boolean containmntSpecified = ppc.isContainmentSpecified();
    			setValues += "`containmentSpecified` = "+Util.booleanAsIntString(containmntSpecified)+","
						 +" `howOldIsAcceptableTime` = "+ppc.getHowOldIsValid()+", "
						 +" `howOldIsAcceptableTimeUnit` = '"+escapeSql(ppc.getHowOldIsValidUnit())+"',";

    			/*
    			 * IMPORTANT: If this condition changes, need to change the map key "orderIndexMap" accordingly
    			 */
 			   	if(ppc instanceof Control_PIDE)
 			   	{
 			   		// The map must hold this id, or get returns null and toString throws;
 			   		// fillin_Components, addPPC and deletePpc fill it.
 			   		setValues += " `orderIndex` = "+((Control_LUME)ownerKC).getOrderIndexMap().get(ppc.getId()).toString();
 			   	}
 			   	else
 			   	{
 			   		setValues += " `orderIndex` = "+"-1";
 			   	}

    			String query1 = "UPDATE `contain` SET "+setValues+" WHERE `containerId` = '"+escapeSql(this.ownerKC.getId())+"' AND `ppcId` = '"+escapeSql(ppc.getId())+"'"+
    							" AND ppcType = '"+escapeSql(ppc.getPPC_Type())+"'";
    			this.ownerKC.getEngine().getDb(false).executeUpdateQry(query1);
    		}
    		// Duplicates only own their contain row, so the shared component is saved through its
    		// original entry.
    		if(!ppc.isDuplicate())
    			ppc.save();
    	}
	}

	/**
	 * After removal, PIDE positions are renumbered, e.g. [A,B,C] minus A gives B→0, C→1. The
	 * owner's figure must be an FgKc, so that the child figure can be dropped.
	 */
	void deletePpc(Control_PPC ppc) {
		if(null == deletedPpcs)
			deletedPpcs = new Vector();
		deletedPpcs.addElement(ppc);
		this.removeElement(ppc);
        if(ppc instanceof Control_PIDE)
		{
        	((Control_LUME)this.ownerKC).getOrderIndexMap().clear();
			Iterator it = this.iterator();
			Control_PPC nextPPC;
			while (it.hasNext())
			{
			  nextPPC = (Control_PPC) it.next();
			  nextPPC.setModified(true);
			  ((Control_LUME)this.ownerKC).getOrderIndexMap().put(nextPPC.getId(), this.indexOf(nextPPC));
			}
		}
        logger.debug("Calling delete child Fig");
		((FgKc)this.ownerKC.getFig()).deleteChildFg(ppc);
	}

	public Vector getDeletedPpcs()
	{
		return deletedPpcs;
	}

	private String getContainInsertQuery(Control_PPC ppc)
	{
			String query  = "INSERT INTO  `contain` (";
			String cols = "`containerId`, `ppcId`,  `ppcType`,  `duplicate`,  `orderIndex`";
			String vals = "'"+escapeSql(this.getOwnerKC().getId())+"'"; // containerId
			vals += ", '"+escapeSql(ppc.getId())+"'";// ppcId
			vals += ", '"+escapeSql(ppc.getPPC_Type())+"'";// ppcType
			vals += ", "+Util.booleanAsIntString(ppc.isDuplicate());// duplicate
			// Control_PIDE takes its position from the owner's getIndex; other types always store
			// -1.
			if(ppc instanceof Control_PIDE)
			{
				vals += ", "+((Control_LUME)getOwnerKC()).getIndex(ppc.getId());// orderIndex
			}
			else
				vals += ", "+"-1";// orderIndex -> always -1 as not a PIDE

			// Without specified containment, these columns are left out, so the table's defaults
			// apply.
			if(ppc.isContainmentSpecified())
			{
				cols += ", "+" `containmentSpecified`, "+
					    " `howOldIsAcceptableTime`, "+
					    " `howOldIsAcceptableTimeUnit`";
				// containmentSpecified
				vals += ", "+Util.booleanAsIntString(true);
				// howOldIsAcceptableTime
				vals += ", '"+escapeSql(ppc.getHowOldIsValid())+"'";
 			   	// howOldIsAcceptableTimeUnit
				vals += ", '"+escapeSql(ppc.getHowOldIsValidUnit())+"'";
			}

			query += cols+") VALUES ("+vals+")";
			return query;
	}

	/**
	 * Doubles backslashes first, then single quotes, e.g. O'Brien becomes O''Brien; a null value
	 * becomes the text "null".
	 */
	private static String escapeSql(Object value)
	{
		String s = String.valueOf(value);
		return s.replace("\\", "\\\\").replace("'", "''");
	}
}
