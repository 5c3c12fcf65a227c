/*
 * Copies every row of proteus.pide into a saved data element and records the pairing in
 * proteus.mapping. For each row it fills a DataElement from the row's columns. It adds the
 * acceptable age from proteus.contain and the permissible values from proteus.value, joined
 * through proteus.valuecontain. It then saves the object class, property, representation and
 * element in that order, and inserts the mapping row. Any exception ends the loop, and the finally
 * block closes whichever result sets remain open.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashSet;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.metadata.model.DataElement;
import org.torravel.metadata.model.ValueDomain;
import org.torravel.metadata.model.ValueItem;

/**.
 *
 * Converts the PIDE records into saved data elements and records
 * the mapping between them
 *
 */
public class Test {

    private static final Logger logger = Logger.getLogger(Test.class);
    static String ppcId = "";

    /**
     * Gives log4j its basic console configuration, but only when an instance is built.
     */
    public Test() {
        BasicConfigurator.configure();
    }

    public static void main(String[] args) {
        logger.error("Starting Main.........");
        ResultSet rs = null;
        ResultSet cRs = null;
        ResultSet vRs = null;
        DataElement pDE = null;
        Engine engine = null;
        // The engine is built from the adaptor's class name, and every query and update below goes
        // through its getDb(false).
        engine = new Engine ("org.torravel.engine.DummyEMRAdaptor");
        try {
            logger.debug("Getting the Proteus id for the given external id");
            rs = engine.getDb(false).executeQry("Select * from proteus.pide ");
            // Each pide row produces exactly one new DataElement and one mapping insert.
            while (rs.next()) {
                logger.debug("The PIDE id is " + rs.getString("id"));
                pDE = new DataElement();
                pDE.setEngine(engine);
                // The object class always gets the fixed name "ObjectClass", while the
                // representation and value domain both take their names from value_type.
                pDE.getObjectClass().setPreferredName("ObjectClass");
                pDE.getProperty().setPreferredName(rs.getString("name"));
                pDE.getRepresentation().setPreferredName(rs.getString("value_type"));
                pDE.setCanHaveNullValue(rs.getBoolean("canHaveNullValue"));
                pDE.getValueDomain().setUnitOfMeasure("units");
                pDE.getValueDomain().setName(rs.getString("value_type"));
                // setting how old is valid values
                cRs = engine.getDb(false).executeQry("" +
                        "select * from proteus.contain where ppcId = '" +
                        rs.getString("id") + "'");
                // Only the first matching contain row is used; with no match, the age fields keep
                // whatever defaults DataElement has.
                if (cRs.next()) {
                    pDE.setHowOldIsValid(cRs.getFloat("howOldIsAcceptableTime"));
                    pDE.setHowOldIsValidUnit(cRs.
                            getString("howOldIsAcceptableTimeUnit"));
                }
                // Closed on every pass because cRs and vRs are reassigned for the next row; the
                // finally block only reaches the last ones, and closing a result set that is
                // already closed has no effect under JDBC.
                cRs.close();
                // now create a list of all the permissible values present for this
                // data element.
                vRs = engine.getDb(false).executeQry("" +
                        "select a.* from proteus.value a, proteus.valuecontain b " +
                        "where a.id = b.valueId and b.containerId = '" +
                        rs.getString("id") + "'");
                pDE.getValueDomain().setPermissibleValues(valueItemCollection(pDE.
                        getValueDomain(), vRs));
                vRs.close();
                // now save the entire information of the data element
                logger.debug("Saving Object Class");
                logger.debug("Qualifier ----> " + pDE.getObjectClass().getQualifiersAsOneString());
                // Qualifiers are logged and then set to null, so each part is saved without them.
                pDE.getObjectClass().setQualifiers(null);
                org.torravel.metadata.sat.client.Util.save(pDE.getObjectClass());
                logger.debug("Saving Property");
                logger.debug("Qualifier ----> " + pDE.getProperty().getQualifiersAsOneString());
                pDE.getProperty().setQualifiers(null);
                org.torravel.metadata.sat.client.Util.save(pDE.getProperty());
                logger.debug("Saving Representation");
                logger.debug("Qualifier ----> " + pDE.getRepresentation().getQualifiersAsOneString());
                pDE.getRepresentation().setQualifiers(null);
                org.torravel.metadata.sat.client.Util.save(pDE.getRepresentation());
                logger.debug("Saving the Data Element");
                // The element is saved after its three parts, and the mapping insert below reads
                // pDE.getId() once this save has run.
                org.torravel.metadata.sat.client.Util.save(pDE);
                // finally add a value to the mapping table
                engine.getDb(false).executeUpdateQry("insert into proteus.mapping values ('"
                            +  pDE.getId() + "', '" +  rs.getString("id") + "')");

            }
            logger.debug("End of Main................");
        } catch (Exception e) {
            logger.debug("Error getting the id from Mapping table");
            e.printStackTrace();
        } finally {
            try {
                if (cRs != null) {
                    cRs.close();
                }
                if (vRs != null) {
                    vRs.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
                logger.debug("Error closing connections");
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a collection of valueItems from the values present in the
     * resultset
     * @param vd the parent valuedomain to which the result values belong
     * @param rs the resultset of values belonging to the search with a
     * name value pair
     * @return the list of value items
     */
    private static Collection<ValueItem> valueItemCollection
            (ValueDomain vd, ResultSet rs) throws Exception {
        Collection <ValueItem> valueCollection;
        // Items go into a HashSet, so whether two rows with equal values collapse depends on
        // ValueItem's equality.
        valueCollection = new HashSet<ValueItem>();
        while (rs.next()) {
            ValueItem valueItem = new ValueItem();
            String value = rs.getString("value");
            logger.debug("The value is " + value.getBytes());
            // The value column is stored twice: as bytes in the platform default charset, and as
            // the item's name.
            valueItem.setValue(value.getBytes());
            valueItem.setName(value);
            valueItem.setValueDomain(vd);
            valueCollection.add(valueItem);
        }
        return valueCollection;
    }
}
