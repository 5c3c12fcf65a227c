/*
 * Answers data element searches from a fixed in-memory list of ten elements, and two of its
 * methods also run a LIKE query against a SQL Server Question table. Every search method except
 * searchDataElementsByName returns the whole list from getAllDataElements unchanged, while
 * searchDataElementsByName narrows it to exact name matches. Database rows are only written to the
 * debug log and never reach a result. Each call builds the list anew, so callers always receive a
 * fresh collection.
 */
package org.daltetec.cpng;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.torravel.metadata.sat.SearchCriteria;
import org.torravel.metadata.sat.db.CPNGDataElement;
import org.torravel.metadata.sat.db.SQLServerDBConnection;

public class CPNG implements ISearch
{
	private static Logger logger = Logger.getLogger(CPNG.class);

	/**
	 * Ignores the criteria, including a null argument, and returns the full element list.
	 */
	public Collection searchDataElements(SearchCriteria searchCriteria)
	{

		return getAllDataElements();
	}

	// Matching questions are only logged; the full element list is returned.
	public Collection searchDataElementsByValue(String value)
	{
		try
		{
			// The driver class and URL are fixed, while the user and password are read from the
			// cpngDbUser and cpngDbPassword properties on every call.
			SQLServerDBConnection.openConnection( "com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://db.example:1433;databasename=Quizlet;forwardReadOnlyMethod=serverCursor", org.torravel.protean.Util.getPropertyValue("cpngDbUser"), org.torravel.protean.Util.getPropertyValue("cpngDbPassword"));
			// The value is upper-cased and each single quote doubled before it goes between the %
			// wildcards, so it's becomes '%IT''S%'. A null value throws here and is caught below.
			ResultSet rs= SQLServerDBConnection.executeQry("select * from Question where upper(Questionname) like '%"+value.toUpperCase().replace("'", "''")+ "%'");
			logger.debug("Query executed was select * from Question where upper(Questionname) like '%"+value.toUpperCase().replace("'", "''")+"%'");
			// Moves to the first row, then logs the first two columns of each row until the cursor
			// passes the end.
			rs.first();
			while(!rs.isAfterLast())
			{
				logger.debug(rs.getInt(1) + " " +rs.getString(2) );
				rs.next();
			}
			rs = null;
		}
		catch (Exception e)
		{
			logger.error("Error querying the Database...");
			e.printStackTrace();
		}
		
		// Sits after the try block, so even when the query fails the caller still receives all
		// elements.
		return getAllDataElements();
	}

	public Collection searchDataElementsByFormName(String formName)
	{
		return getAllDataElements();
	}

	public Collection searchDataElementsByFormId(String formID)
	{
		return getAllDataElements();
	}

	public Collection searchDataEleemntsByModuleName(String moduleName)
	{
		return getAllDataElements();
	}

	public Collection searchDataElementsByModuleId(String moduleID)
	{
		return getAllDataElements();
	}

	public Collection searchDataElementsByName(String name)
	{
		// results collects the matches, and result is the full static list they are taken from.
		Collection results = new ArrayList();
		Collection result = getAllDataElements();
		try
		{
			SQLServerDBConnection.openConnection( "com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://db.example:1433;databasename=Quizlet;forwardReadOnlyMethod=serverCursor", org.torravel.protean.Util.getPropertyValue("cpngDbUser"), org.torravel.protean.Util.getPropertyValue("cpngDbPassword"));

			ResultSet rs= SQLServerDBConnection.executeQry("select * from Question where upper(Questionname) like '%"+name.toUpperCase().replace("'", "''")+"%'");
			rs.first();
			while(!rs.isAfterLast())
			{
				logger.debug(rs.getInt(1) + " " +rs.getString(2) );
				rs.next();
			}
			rs = null;
		}
		catch (Exception e)
		{
			logger.error("Error querying the Database...");
			e.printStackTrace();
		}

		// Exact name match against the static element list
		Iterator iterator = result.iterator();
		logger.debug("The collection returned is " + result);
		while(iterator.hasNext())
		{
			Object object = iterator.next();
			logger.debug("The name is " + ((CPNGDataElement)object).getName());
			// equals is exact and case-sensitive: "Age" matches one element, while "age" or "Ag"
			// matches none, so an empty collection is returned.
			if(((CPNGDataElement)object).getName().equals(name))
			{
				results.add(object);
			}
		}
		logger.debug("The resultSet is " + results);
		return results;
	}

	/**
	 * Builds ten elements with ids 1234 through 1243. Gender is the only element given a non-null
	 * list, and that list holds M and F.
	 */
	public Collection getAllDataElements()
	{
		ArrayList list = new ArrayList();
		list.add(new String("M")); 
		list.add(new String("F"));
		Collection collection = new ArrayList();
		collection.add(new CPNGDataElement("Age", "1234", new String("Age").getBytes(), "String", null));
		collection.add(new CPNGDataElement("Gender", "1235", new String("Gender").getBytes(), "String", list));
		collection.add(new CPNGDataElement("Acute Rheumatic Fever", "1236", new String("Acute Rheumatic Fever").getBytes(), "String", null));
		collection.add(new CPNGDataElement("Person (person)", "1237", new String("Person").getBytes(), "String", null));
		collection.add(new CPNGDataElement("Thyroid", "1238", new String("Thyroid").getBytes(), "String", null));
		collection.add(new CPNGDataElement("Cancer", "1239", new String("Cancer").getBytes(), "String", null));
		collection.add(new CPNGDataElement("Fever", "1240", new String("Fever").getBytes(), "String", null));
		collection.add(new CPNGDataElement("Pain", "1241", new String("Pain").getBytes(), "String", null));
		collection.add(new CPNGDataElement("Disease", "1242", new String("Disease").getBytes(), "String", null));
		collection.add(new CPNGDataElement("Heart", "1243", new String("Heart").getBytes(), "String", null));
		return collection;
	}

}
