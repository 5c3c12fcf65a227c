/*
 * Holds the PAL records of one Control_LUMP as a Vector of Control_PAL. fillin_Pals records the
 * owner and the db handle and loads one Control_PAL for each PAL row of that owner, so it must run
 * before save can delete rows. deletePal and deletePals remove entries from the collection and
 * their figures from the owner figure, queueing them in deletedPals. save then deletes the queued
 * rows from the PAL table before asking each remaining pal to save itself. connect links each
 * pal's figures to the owner.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class PALs extends Vector
{
	private PpcDb db;
	private Control_LUMP owner;
	private Vector deletedPals;
	static final Logger logger = Logger.getLogger(PALs.class);

	/**
	 * Returns the first pal whose name equals key, or null when none matches.
	 */
	public Control_PAL getPalByName(String key)
	{

		for (Control_PAL pal : (Iterable<Control_PAL>) this)
		{
			if (pal.getName().equals(key))
				return pal;
		}
		return null;
	}

	public void fillin_Pals(Control_LUMP ownerLmp)
	{
		owner = ownerLmp;

		db = ownerLmp.getEngine().getDb(false);

		logger.debug("ownerLmp.getId() " + ownerLmp.getId());
		// next execute the query and fill in the Vector of Control_PALs -----------

		String sqlQuery = "select * from  PAL where PAL.owner_id = '" + escapeSqlLiteral(String.valueOf(ownerLmp.getId())) + "';";

		ResultSet recSet = db.executeQry(sqlQuery);

		try
		{
			while (recSet.next())
			{
				Control_PAL pal = new Control_PAL(ownerLmp.getEngine());

				pal.setId(recSet.getString("id"));

				pal.setStartIppcId(recSet.getString("start")); // this will translate into an ippc id.
				pal.setEndIppcId(recSet.getString("end")); // this will translate into an ippc id.

				// Upper-casing makes the type match case-insensitive. A null type throws
				// NullPointerException, which the generic catch below logs, and loading stops for
				// the remaining rows.
				String typeString = (recSet.getString("type")).toUpperCase();
				pal.setName(recSet.getString("name"));
				pal.setDesc(recSet.getString("description"));
				pal.setIterations(recSet.getInt("iterations"));
				pal.setDelay(recSet.getFloat("delay"));
				pal.setDelayUnit((recSet.getString("delayUnit")));

				// The codes are SEQ 1, INF 2, SYN 3, INFSTOP 5 and SEQSTOP 6; any other type
				// string leaves setPalType uncalled.
				if (typeString.equals("SEQ"))
					pal.setPalType(1);
				else if (typeString.equals("SYN"))
					pal.setPalType(3);
				else if (typeString.equals("INF"))
					pal.setPalType(2);
                else if (typeString.equals("INFSTOP"))
                    pal.setPalType(5);
                else if (typeString.equals("SEQSTOP"))
                    pal.setPalType(6);

				pal.setOwner(ownerLmp);

				addElement(pal);
			}

			recSet = null;
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
		} catch (Exception e)
		{
			logger.error("\n*****ERROR****** in Pals.java:\n" + e + "\n");
			e.printStackTrace();
		} finally
		{
			db.close();
		}

	} // end fillin_PALs -------------------------------------------------------------

	public void show_Pals()
	{
		for (Control_PAL pal : (Iterable<Control_PAL>) this)
			pal.show();
	}

	public void save()
	{
		logger.debug("The pals to be deleted are " + deletedPals);

		// deletedPals stays null until deletePal or deletePals has run, and then there is nothing
		// to delete. db here is the handle set by fillin_Pals.
		if (deletedPals != null)
		{
			String query1 = "";
			String query2 = "";
			for (Control_PAL pal : (Vector<Control_PAL>) deletedPals)
			{

				String palid = pal.getId();

				query1 = "DELETE FROM PAL WHERE ID = '" + escapeSqlLiteral(palid) + "';";

				db.executeUpdateQry(query1);
				db.close();
			}
		}
		logger.debug("The pals to be saved are " + this);

		for (Control_PAL pal : (Iterable<Control_PAL>) this)
		{
			pal.save();
		}
	}

	public void connect()
	{
		for (Control_PAL pal : (Iterable<Control_PAL>) this)
		{
			pal.connectFigs(owner);
		}
	}

	public void setOwner(Control_LUMP _ownerLmp)
	{
		owner = _ownerLmp;
	}

	public Control_LUMP getOwner()
	{
		return owner;
	}

	private static String escapeSqlLiteral(String value)
	{
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	void deletePals(Control_PPC ppc)
	{
		Iterator iter = this.iterator();

		if (deletedPals == null)
		{
			deletedPals = new Vector();
		}
		logger.debug("The pals to be deleted are " + deletedPals);
		String id = ppc.getId();
		logger.debug("The id of the ppc is " + id);
		while (iter.hasNext())
		{
			Control_PAL pal = (Control_PAL) iter.next();
			// Matches a pal attached at either end to the ppc being removed; the single |
			// evaluates both comparisons.
			if (pal.getStartIppcId().equals(id) | pal.getEndIppcId().equals(id))
			{
				deletedPals.addElement(pal);
			}
		}
		// Removal happens only after the iterator loop, so this Vector is not changed while iter
		// walks it.
		if (deletedPals != null)
		{
			for (Control_PAL pal : (Vector<Control_PAL>) deletedPals)
			{
				removeElement(pal);
				pal.getFig().getOwnerFig().deletePalFg(pal.getFig());
			}
		}

	}

	public Vector getDeletedPals()
	{
		return deletedPals;
	}

	/**
	 * Removes the pal from the collection and its figure from the owner figure, and queues the pal
	 * so that the next save deletes its row.
	 */
	void deletePal(Control_PAL pal)
	{
		removeElement(pal);
		if (deletedPals == null)
		{
			deletedPals = new Vector();
		}
		deletedPals.addElement(pal);
		pal.getFig().getOwnerFig().deletePalFg(pal.getFig());
	}
}
