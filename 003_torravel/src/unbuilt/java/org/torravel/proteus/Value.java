package org.torravel.proteus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.torravel.protean.PpcDb;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Util;

/* 
 * This class compiles all forms of data into one Object in order to iterate through the List more conveniently
 * 
 */
public class Value{

	private Object value;
	private String name;
	private String id;

	// value meanings and value string
	private String valueString;
	private String valueMeaning;

	// notion of directives
	private String entryDirective;
	private String collectionDirective;

	// this is for mixing PPCs in the thesaurus
	private Vector referenceDocumentList;

	/**
	 * This constructor can pull the value from the PPC database when fill is
	 * set.
	 * 
	 * @param val
	 */

	public Value(Object val , String id, boolean fill) {
		// name, valueString and valueMeaning all start as val's text, or "" when val is null. With
		// fill set, only value is then replaced from the database, and the three strings keep the
		// constructor text.
		this.value=val;
		
		String str="";
		if(val!=null)
			str=val.toString();
		this.name=str;
		this.valueString=str;
		this.valueMeaning=str;
		this.id=id;
		if(fill)
			fillin();
				
	}
	private void fillin() {
		// this hits the database, so only call it when we really have to
		// get our value from the db
					
			PpcDb db = PrGlobals.getDb();
			// Single quotes in the id are doubled so they stay inside the SQL literal. A null id
			// becomes the text "null".
			String qry = "SELECT * FROM value WHERE value.id ="
					+ "'" + String.valueOf(id).replace("'", "''") + "' LIMIT 1;";
			ResultSet rs = db.executeQry(qry);
			
				// With no matching row, next() returns false and getString throws. value then
				// keeps the constructor argument.
				try {
					// get the first rec, there should be only be just this
					// one anyway since the lookup is by id
					rs.next();
					// begin filling in the data now selected from db
					this.value=rs.getString("value");
				}catch (SQLException ex) {
					System.err.println("no value  found in database with ID: " + id);
					ex.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

	public static Value BOOL_TRUE() {
		// Each call returns a new object with a fixed id, so these must be compared by id, not by
		// identity.
		Value aVal = new Value("true", "val_BOOLEAN_TRUE_0001",false);
		return aVal;
	}
	public static Value BOOL_FALSE() {
		Value aVal = new Value("false", "val_BOOLEAN_FALSE_0002",false);
		return aVal;
	}
	public static Value NUM(Long num) {
		// Every call makes a new unique id, unlike NUM(), which always uses val_NUM with 0.
		String id="val"+Util.getUniqueString();
		Value aVal = new Value(num,id,false);
		return aVal;
	}
	public static Value NUM() {
		String id="val_NUM";
		Value aVal = new Value(new Long(0),id,false);
		return aVal;
	}
	public static Value TXT(String val) {
		String id="val"+Util.getUniqueString();
		Value aVal = new Value(val,id,false);
		return aVal;
	}
	/**
	 * Sets name, value and both strings to the same text. The id is left unchanged.
	 */
	public void modify(String val){
		this.name=val;
		this.value=val;
		this.valueString=val;
		valueMeaning=val;
	}

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String definition;

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getEntryDirective() {
		return entryDirective;
	}

	public void setEntryDirective(String entryDirective) {
		this.entryDirective = entryDirective;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValueString() {
		return valueString;
	}

	public void setValueString(String value) {
		this.valueString = value;
	}

	public String getValueMeaning() {
		return valueMeaning;
	}

	public void setValueMeaning(String valueMeaning) {
		this.valueMeaning = valueMeaning;
	}


	public String saveCommand() {
		String saveCommand = "";

		return saveCommand;
	}

	public String getCollectionDirective() {
		return collectionDirective;
	}

	public void setCollectionDirective(String collectionDirective) {
		this.collectionDirective = collectionDirective;
	}

	@Override
	public String toString() {
		// Yields "null" when value is null.
		return value+"";
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	
}
