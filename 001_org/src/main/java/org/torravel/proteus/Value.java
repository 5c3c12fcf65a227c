/*
 * Wraps an arbitrary object together with three string copies of it (name, valueString,
 * valueMeaning), an id and an engine. The constructor fills the strings from the object's toString
 * and, when asked, then replaces only the object with the text from a database row that has the
 * same id. Static factories build boolean, number, date and text values, giving the true, false,
 * zero and date values fixed ids and the others generated ids. modify keeps the object and its
 * string copies in step, while setValue changes only the object.
 */
package org.torravel.proteus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.protean.PpcDb;
import org.torravel.protean.Util;

public class Value {

    public final long serialVersionUID = 454765948790841386L;
    static final Logger logger = Logger.getLogger(Value.class);
    private Engine engine;
    private String entryDirective;
    private String name;
    private String definition;
    private Object value;
    private String valueString;
    private String id;
    private Vector referenceDocumentList;
    private String valueMeaning;
    private String collectionDirective;

    public Engine getEngine() {
        return engine;
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    /**
     * The string copies are set before fillin runs, so a database load changes only value. For
     * example, new Value(5L, "x", true) with a stored "7" ends with value "7" (a String) and name
     * "5". A null argument gives "" for all three strings.
     */
    public Value(Object value, String id, boolean fromDB) {
        this.value = value;
        String stringVal = "";
        if (value != null) {
            stringVal = value.toString();
        }
        this.name = stringVal;
        this.valueString = stringVal;
        this.valueMeaning = stringVal;

        this.id = id;
        if (fromDB) {
            this.fillin();
        }
    }

    //sets the values of the object from the data base
    private void fillin() {
        PpcDb db = new PpcDb(false);
        // The id is escaped before it is placed inside the quoted literal, and LIMIT 1 reads at
        // most one row.
        ResultSet rs = db.executeQry("" + "SELECT * " + "FROM `value` " + "WHERE `value`.`id` ='" + escapeSql(id) + "' " + "LIMIT 1;");
        try {
            // When no row matches, value keeps the object that was passed to the constructor.
            if (rs.next()) {
                value = rs.getString("value");
            }
            // Closing here and then setting db to null keeps the finally block from closing it a
            // second time. If an earlier step throws, the finally block does the close.
            db.closeFinal();
            db = null;
        } catch (SQLException e) {
            // On a query failure this logs and returns normally, leaving value unchanged.
            logger.error("no value  found in database with ID: " + id);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                try {
                    db.closeFinal();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // escapes backslashes and single quotes for use inside a quoted SQL literal
    private static String escapeSql(String s) {
        if (s == null) {
            return null;
        }
        // Doubles each backslash and each single quote, so a'b\c becomes a''b\\c.
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    public static Value BOOL_TRUE(Engine engine) {
        // Each call returns a new instance, but every one shares the same fixed id.
        Value val = new Value("true", "val_BOOLEAN_TRUE_0001",false);
        val.setEngine(engine);
        return val;
    }

    public static Value BOOL_FALSE(Engine engine) {
        Value val = new Value("false", "val_BOOLEAN_FALSE_0002",false);
        val.setEngine(engine);
        return val;
    }

    public static Value NUM(Long value, Engine engine) {
        // Each numeric value built from a Long gets "val" plus a string from Util.getUniqueString
        // as its id.
        String id = "val" + Util.getUniqueString();
        Value val = new Value(value, id,false);
        val.setEngine(engine);

        return val;
    }

    public static Value NUM(Engine engine) {

        // Always a zero Long under the fixed id "val_NUM", so every value made this way shares one
        // id.
        Value val = new Value(new Long(0), "val_NUM",false);
        val.setEngine(engine);

        return val;
    }

    public static Value DATE(Engine engine) {
        // Holds the current time at the moment of the call, under the fixed id "val_DATE".
        Value val = new Value(new Date(), "val_DATE",false);
        val.setEngine(engine);

        return val;
    }

    public static Value TXT(String value, Engine engine) {
        String id = "val" + Util.getUniqueString();
        Value val = new Value(value, id,false);
        val.setEngine(engine);

        return val;
    }

    /**
     * Sets the object and all three string copies to the same text, and leaves id and engine
     * unchanged.
     */
    public void modify(String value) {
        this.name = value;
        this.value = value;
        this.valueString = value;
        this.valueMeaning = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public String getValueMeaning() {
        return valueMeaning;
    }

    public void setValueMeaning(String valueMeaning) {
        this.valueMeaning = valueMeaning;
    }

    public String saveCommand() {
        String sql = "";
        return sql;
    }

    public String getCollectionDirective() {
        return collectionDirective;
    }

    public void setCollectionDirective(String collectionDirective) {
        this.collectionDirective = collectionDirective;
    }

    @Override
    public String toString() {

        // A null value gives an empty string. A Date is formatted as MM/dd/yy and that text is
        // also written into valueString. Any other object uses its own toString.
        if (value == null) {

            return "";
        } else if (value instanceof Date) {

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy");
            valueString = formatter.format(value);
            return formatter.format(value);

        } else {
            return value + "";
        }
    }

    public Object getValue() {
        return value;
    }

    /**
     * Changes only the object, so getName, getValueString and getValueMeaning keep their old text
     * while toString shows the new value.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
