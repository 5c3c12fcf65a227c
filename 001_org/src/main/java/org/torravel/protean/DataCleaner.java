/*
 * Deletes all stored data through the database handle of a new Engine once the user confirms in a
 * dialog. It truncates a fixed list of tables in the default schema and the rules schema, then
 * lists the tables of the dataelements schema and truncates each one it finds. The backtick
 * quoting and the "show tables" query are MySQL syntax.
 */
package org.torravel.protean;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.torravel.engine.Engine;

/**
 * Utility class that, after confirmation, truncates all protocol, rule and
 * data element tables.
 */
public class DataCleaner {

    PpcDb db;

    public DataCleaner() {
        // The engine is built only to obtain its database handle; false is passed to getDb.
        Engine engine = new Engine("org.torravel.engine.DummyEMRAdaptor");
        db = engine.getDb(false);
    }

    public void empty() {
        // showConfirmDialog returns 0 only for Yes, so No or closing the dialog aborts before any
        // table is touched.
        if (JOptionPane
                .showConfirmDialog(
                        PrGlobals.myFrame,
                        "This will delete every damned thing!!"
                                + "  Are Sure you want to continue? (If you want to preserve some of the Guidelines and KCs, save them as export files for restoration later. Select 'No' NOW to allow you to do so.)",
                        "Delete All Data", JOptionPane.YES_NO_OPTION) != 0) {
            System.out.println("Aborting Deletion");
            return;
        }

        System.out.println("Deleting...");
        System.out.println("Don't say we didn't warn you!!");

        // Each truncation is a separate statement with nothing wrapping them, so a failure part
        // way leaves the earlier tables already empty.
        db.executeUpdateQry("Truncate table figlocation;");
        db.executeUpdateQry("Truncate table pide;");
        db.executeUpdateQry("Truncate table lume;");
        db.executeUpdateQry("Truncate table lump;");
        db.executeUpdateQry("Truncate table pal;");
        db.executeUpdateQry("Truncate table contain;");
        db.executeUpdateQry("Truncate table value;");
        db.executeUpdateQry("Truncate table valuecontain;");
        db.executeUpdateQry("Truncate table protocol;");
        db.executeUpdateQry("Truncate table mapping;");

        // These tables live in the rules schema and are named with the schema prefix, unlike the
        // default-schema tables above.
        db.executeUpdateQry("TRUNCATE TABLE `rules`.`contain`");
        db.executeUpdateQry("TRUNCATE TABLE `rules`.`fglocation`");
        db.executeUpdateQry("TRUNCATE TABLE `rules`.`rule`");
        db.executeUpdateQry("TRUNCATE TABLE `rules`.`expression`");
        db.executeUpdateQry("TRUNCATE TABLE `rules`.`atom`");
        db.executeUpdateQry("TRUNCATE TABLE `rules`.`inference`");
        db.executeUpdateQry("TRUNCATE TABLE `rules`.`actionrule`");

        Connection conn = db.getConnection();
        Statement stat = null;
        try {
            stat = conn.createStatement();
            // The dataelements tables are not fixed, so they are listed at run time and each name
            // is put into its own TRUNCATE statement.
            ResultSet rst = stat.executeQuery("show tables in dataelements");

            // The first column of each row holds a table name; an empty schema simply skips the
            // loop.
            while (rst.next()) {
                String tableName = rst.getString(1);
                db.executeUpdateQry("TRUNCATE TABLE `dataelements`.`"
                        + tableName + "`");
            }

        } catch (SQLException ex) {
            Logger.getLogger(DataCleaner.class.getName()).log(Level.SEVERE, null, ex);
            // On a database error the method returns after the finally block closes the statement,
            // and the completion message is not printed.
            return;
        } finally {
            // Closing the statement also closes the ResultSet it produced.
            if (stat != null) {
                try {
                    stat.close();
                } catch (SQLException ex) {
                    Logger.getLogger(DataCleaner.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        System.out.println("Deletion Complete!");
    }

    public static void main(String args[]) {
        DataCleaner dc = new DataCleaner();
        dc.empty();
    }

}
