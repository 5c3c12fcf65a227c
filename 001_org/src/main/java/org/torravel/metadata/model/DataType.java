/*
 * Maps the integer type codes 0 to 11 to display labels and maps type names back to codes. Code
 * and label only meet through instances: an instance holds one code, and its toString asks
 * userFriendly for the matching label. The static dataTypes list and printDataTypes let callers go
 * through every type in code order, and toInt is the way back from a name such as "DATATYPE_FLOAT"
 * to its code.
 */
package org.torravel.metadata.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Basic Data Type.
 */
public final class DataType {
    private static final Logger logger = Logger.getLogger(DataType.class);

    /**
     * The codes run without gaps from 0 to 11. dataTypes adds them in this same order, and toInt
     * returns these same numbers as literals, so renumbering a constant means changing toInt as
     * well.
     */
    public static final int DATATYPE_CHARACTER = 0;
    public static final int DATATYPE_INTEGER = 1;
    public static final int DATATYPE_FLOAT = 2;
    public static final int DATATYPE_ALPHANUMERIC = 3;
    public static final int DATATYPE_DATE = 4;
    public static final int DATATYPE_DATETIME = 5;
    public static final int DATATYPE_BINARYOBJECT = 6;
    public static final int DATATYPE_TABLE = 7;
    public static final int DATATYPE_DATEORTIME = 8;    
    public static final int DATATYPE_OBJECT = 9;
    public static final int DATATYPE_BOOLEAN = 10;
    public static final int DATATYPE_TEXT = 11;
    
    /**
     * Holds whatever int was passed in, since setDataType does no range check; a value outside 0
     * to 11 makes toString return null.
     */
    private int dataType;
 
    /**
     * Constructor to create a new data type.
     * 
     */
    public DataType(int dt) {
        super();
        setDataType(dt);
    }
    
    /**
     * Walks an if/else chain comparing the code against each constant, so for example 2 gives
     * "Decimal Number" and 11 gives "Memo".
     */
    public static String userFriendly (int dataType) throws Exception
    {
        String userFriendlyString = "";
        if (dataType == DATATYPE_CHARACTER)
        {
            userFriendlyString = "Text";
        } else if (dataType == DATATYPE_FLOAT)
        {
            userFriendlyString = "Decimal Number";
        } else if (dataType == DATATYPE_INTEGER)
        {
            userFriendlyString = "Number";
        } else if (dataType == DATATYPE_TEXT)
        {
            userFriendlyString = "Memo";
        } else if (dataType == DATATYPE_ALPHANUMERIC)
        {
            userFriendlyString = "Numbers and Text";
        } else if (dataType == DATATYPE_DATE)
        {
            userFriendlyString = "Date";
        } else if (dataType == DATATYPE_DATETIME)
        {
            userFriendlyString = "Date and Time";
        } else if (dataType == DATATYPE_BINARYOBJECT)
        {
            userFriendlyString = "Data Like Video or Audio";
        } else if (dataType == DATATYPE_TABLE)
        {
            userFriendlyString = "A Table with Values";
        } else if (dataType == DATATYPE_DATEORTIME)
        {
            userFriendlyString = "Date or Time";
        } else if (dataType == DATATYPE_OBJECT)
        {
            userFriendlyString = "An instance of an Object Oriented class";
        } else if (dataType == DATATYPE_OBJECT)
        {
            userFriendlyString = "An instance of an Object Oriented class";
        } else if (dataType == DATATYPE_BOOLEAN)
        {
            userFriendlyString = "Yes/No | True/False | Present/Absent";
        } else
        {
            // Any code outside 0 to 11, such as -1 or 12, ends up here.
            throw new Exception ("Not a permitted data type - " + dataType);
        }
        return userFriendlyString;
    }
    
    /**
     * Tests each branch in turn and keeps the first match, with 0 (DATATYPE_CHARACTER) as the
     * default when nothing matches. For example "MY_FLOAT" gives 2, "CONTEXT" gives 11 because it
     * ends in "TEXT", and "unknown" gives 0. A null name throws NullPointerException on the first
     * toUpperCase call.
     */
    public static int toInt(String dataTypeName)
    {
        int retInt = 0;
        // Only the equals test upper-cases the name; endsWith is case-sensitive. So
        // "datatype_integer" matches and gives 1, but "my_integer" matches nothing and falls back
        // to 0.
        if ((dataTypeName.toUpperCase().equals("DATATYPE_CHARACTER")) || (dataTypeName.endsWith("CHARACTER")))
        {
            retInt = 0;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_INTEGER")) || (dataTypeName.endsWith("INTEGER")))
        {
            retInt = 1;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_FLOAT")) || (dataTypeName.endsWith("FLOAT")))
        {
            retInt = 2;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_ALPHANUMERIC")) || (dataTypeName.endsWith("ALPHANUMERIC")))
        {
            retInt = 3;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_DATE")) || (dataTypeName.endsWith("DATE")))
        {
            retInt = 4;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_DATETIME")) || (dataTypeName.endsWith("DATETIME")))
        {
            retInt = 5;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_BINARYOBJECT")) || (dataTypeName.endsWith("BINARYOBJECT")))
        {
            retInt = 6;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_TABLE")) || (dataTypeName.endsWith("TABLE")))
        {
            retInt = 7;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_DATEORTIME")) || (dataTypeName.endsWith("DATEORTIME")))
        {
            retInt = 8;
        } else if ((dataTypeName.toUpperCase().equals("DATATYPE_OBJECT")) || (dataTypeName.endsWith("OBJECT")))
        {
            retInt = 9;
        } else  if ((dataTypeName.toUpperCase().equals("DATATYPE_BOOLEAN")) || (dataTypeName.endsWith("BOOLEAN")))
        {
            retInt = 10;
        } else  if ((dataTypeName.toUpperCase().equals("DATATYPE_TEXT")) || (dataTypeName.endsWith("TEXT")))
        {
            retInt = 11;
        }
        return retInt;
    }
    
    /**
     * Builds a new list on each call, holding one instance per code from 0 to 11 in ascending
     * order. Callers can change the list they get without affecting later calls.
     */
    public static Collection dataTypes()
    {
        Collection dts = new ArrayList();
        dts.add(new DataType(DATATYPE_CHARACTER));
        dts.add(new DataType(DATATYPE_INTEGER));
        dts.add(new DataType(DATATYPE_FLOAT));
        dts.add(new DataType(DATATYPE_ALPHANUMERIC));
        dts.add(new DataType(DATATYPE_DATE));
        dts.add(new DataType(DATATYPE_DATETIME));
        dts.add(new DataType(DATATYPE_BINARYOBJECT));
        dts.add(new DataType(DATATYPE_TABLE));
        dts.add(new DataType(DATATYPE_DATEORTIME));
        dts.add(new DataType(DATATYPE_OBJECT));
        dts.add(new DataType(DATATYPE_BOOLEAN));        
        dts.add(new DataType(DATATYPE_TEXT));
        return dts;
    }
    /**
     * get the type of dataType.
     * 
     * @return Returns the dataType.
     */
    public int getDataType() {
        return dataType;
    }
    
    /**
     * Logs each type at debug level as its code followed by its label, which is taken from
     * toString through string concatenation.
     */
    public static void printDataTypes()
    {
        Collection dts = DataType.dataTypes();
        Iterator dataTypes = dts.iterator();
        while (dataTypes.hasNext())
        {
            DataType dt = (DataType) dataTypes.next();
            logger.debug("datatype :"+dt.dataType+">"+dt);
        }
    }

    /**
     * Set the type of dataType.
     * 
     * @param i
     *                The dataType to set.
     */
    public void setDataType(int i) {
        dataType = i;
    }
    
    /**
     * Returns the label from userFriendly and catches the exception for codes outside the known
     * range, printing its stack trace.
     */
    public String toString()
    {
        try {
            return userFriendly(getDataType());
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        // Reached only when userFriendly threw, so callers must be ready for a null label.
        return null;
        
    }
}
