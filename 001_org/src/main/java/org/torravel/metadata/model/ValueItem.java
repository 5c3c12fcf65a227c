package org.torravel.metadata.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.util.Util;

/**
 * A class to store allowed value in a domain. For example .The domain of the data element attribute “sex” might be the coded values {“M”, “F”,”U”}, where “M” has the value meaning “Male”; “F”, “Female”; and “U”, “Unknown,” respectively. Each of the coded values is a permissible value that can occur in an instance of the data element.
 * These coded values can be combined in database fields of one or more letters each depending on the number of bytes allocated for the field. Therefore the byte size of the value item depends on the size of the database field.
 */
public class ValueItem extends AdministrableClassifiableAbstractEntity
{
	/**
	 * Used by fillin to report an id with no matching row.
	 */
	private static final Logger logger = Logger.getLogger(ValueItem.class);

	/**
	 * The definition attribute represents the specification of the meaning of this item.
	 */
	private String definition;

	/**
	 * The entryDirective attribute represents the directive that must be followed when data for this value is entered.
	 */
	private String entryDirective;

	/**
	 * The name attribute represents the designation by which this item is known.
	 */
	private String name;

	private String valueString;
    
	private String valueMeaning;
	
	private String collectionDirective;

	private String id;
	private ValueDomain valueDomain;
    
    /**
     * Static, so setClassifiedItemType changes it for every ValueItem at once.
     */
    private static String classifiedItemType =  "Value";
    
    private Engine engine;
    
    private int valueOrder;
    	
   /**
    * Transient, so Java serialization skips it. A deserialized item has a null value, and toString
    * then gives a single space.
    */
   transient private byte[] value;
	
    /**
     * @return Returns the engine.
     */
    public Engine getEngine() {
        return engine;
    }
    /**
     * @param engine The engine to set.
     */
    public void setEngine(Engine engine) {
        this.engine = engine;
    }
	 /**
	  * The id stays null, and engine stays null until setEngine is called.
	  */
	 public ValueItem (){
	     steward = new StewardAuthority();
	     this.engine = engine;
	  }
	public ValueItem (String name){
	    steward = new StewardAuthority();
	    this.name = name;
	 }
    
    /**
     * The only constructor that generates an id. Example: "VAL" followed by the string from
     * Util.getUniqueString.
     */
    public ValueItem (String name, StewardAuthority steward, ValueDomain valueDomain){
        setSteward(steward);
        this.name = name;
        this.setId("VAL"+Util.getUniqueString());
        this.valueDomain = valueDomain;
    }
    
	/**
	 * This creates a value item given an id. The value is populated from the
	 * database accordingly.
	 * @param steward
	 * @param id
	 */
	public ValueItem (StewardAuthority steward, String id){
		// The database lookup runs inside the constructor, so the item is loaded as soon as it is
		// built.
		super();
        this.id = id;
        setSteward(steward);
        this.fillin();
	}
    	 
    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }
    /**
     * @param id The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }
	/**
	 * @return Returns the definition.
	 */
	public String getDefinition() {
		return definition;
	}
	/**
	 * @param definition The definition to set.
	 */
	public void setDefinition(String definition) {
		this.definition = definition;
	}
	/**
	 * @return Returns the entryDirective.
	 */
	public String getEntryDirective() {
		return entryDirective;
	}
	/**
	 * @param entryDirective The entryDirective to set.
	 */
	public void setEntryDirective(String entryDirective) {
		this.entryDirective = entryDirective;
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param v The name to set.
	 */
	public void setName(String v) {
        // Escaping only applies when the domain type is "String", compared ignoring case. Set
        // valueDomain before calling setName, or the name is stored unescaped.
        if (valueDomain!=null && valueDomain.getValueDomainType()!=null && valueDomain.getValueDomainType().equalsIgnoreCase("String"))
            this.name = org.torravel.protean.Util.sqlSafeString(v);   
        else
            this.name = v;   
	}
	/**
	 * @return Returns the valueString.
	 */
	public String getValueString() {
		return valueString;
	}
	/**
	 * @param valueString The valueString to set.
	 */
	public void setValueString(String valueString) {
		this.valueString = valueString;
	}

public String getValueMeaning() {
	return valueMeaning;
}
/**
 * @param value The valueMeaning to set.
 */
public void setValueMeaning(String value) {
	this.valueMeaning = value;
}
    /**
     * Determine if the class should be saved.
     */
	public String saveCommand() {
	    return "";
    }

    /**
     * Get the current value domain
     * @return
     */
    public ValueDomain getValueDomain() {
        return valueDomain;
    }
    /**
     * @return Returns the collectionDirective.
     */
    public String getCollectionDirective() {
        return collectionDirective;
    }
    /**
     * @param collectionDirective The collectionDirective to set.
     */
    public void setCollectionDirective(String collectionDirective) {
        this.collectionDirective = collectionDirective;
    }
    /**
     * @return Returns the classifiedItemType.
     */
    public static String getClassifiedItemType() {
        return classifiedItemType;
    }
    /**
     * @param classifiedItemType The classifiedItemType to set.
     */
    public static void setClassifiedItemType(String classifiedItemType) {
        ValueItem.classifiedItemType = classifiedItemType;
    }
    /**
     * @return the value
     */
    public byte[] getValue() {
        return this.value;
    }
    /**
     * @param value the value to set
     */
    public void setValue(byte[] value) {
        // For a "String" domain the bytes are decoded and re-encoded with the platform default
        // charset, then escaped. A null array throws NullPointerException on that path. Other
        // domains store the given array reference unchanged.
        if (valueDomain!=null && valueDomain.getValueDomainType()!=null && valueDomain.getValueDomainType().equalsIgnoreCase("String"))
            this.value =  (org.torravel.protean.Util.sqlSafeString(new String(value))).getBytes();   
        else
            this.value = value;
    }
    /**
     * @return the valueOrder
     */
    public int getValueOrder() {
        return this.valueOrder;
    }
    /**
     * @param valueOrder the valueOrder to set
     */
    public void setValueOrder(int valueOrder) {
        this.valueOrder = valueOrder;
    }
    /**
     * @param valueDomain the valueDomain to set
     */
    public void setValueDomain(ValueDomain valueDomain) {
        this.valueDomain = valueDomain;
    }
    /**
     * Fill in the details of the value
     *
     */
    private void fillin()
    {
    ResultSet rs = null;

    // The id is escaped before it goes into the query, and LIMIT 1 returns at most one row.
    org.torravel.protean.PpcDb db = new org.torravel.protean.PpcDb(false);
    rs = db.executeQry("SELECT * FROM `value` WHERE `value`.`id` ='" + org.torravel.protean.Util.sqlSafeString(this.id) + "' LIMIT 1;");

    // populate if we have find the value item
    try {
        // next() must be called to reach the first row. When no row matches, the getString call
        // that follows throws SQLException. That is logged with the id, and value keeps its
        // previous contents.
        rs.next(); /*need to go first row of a result set*/
        // Bytes use the platform default charset. A NULL column gives a null String, and the
        // NullPointerException is caught by the second handler.
        this.value = rs.getString("value").getBytes();
        String indent = null;
    } catch (SQLException sqle)
    {
        logger.error("no value  found in database with ID: " + this.id);
        sqle.printStackTrace();
    } catch (Exception e)
    {
        e.printStackTrace();
    }
    db.closeFinal();
    }
    /**
     * Get the varchar of the value
     */
    public String toString(){
        // A missing value prints as a single space, not an empty string or "null".
        if (value==null)
            return " ";
        return new String(value);
    }
    public Vector getReferenceDocumentList() {
        return referenceDocumentList;
    }
    public void setReferenceDocumentList(Vector referenceDocuments) {
    }
    private Vector referenceDocumentList;

}
