/*
 * Copies every table of each database named in dbs from a local MySQL server into an HSQLDB file
 * database of the same name under db/. main walks the names in order. migrate opens both
 * connections, lists the MySQL tables with SHOW TABLES, hands each table to copy, then issues
 * SHUTDOWN to HSQLDB. copy empties the target table and re-inserts every source row by column
 * position, so each HSQLDB table must already exist with the same column count and order.
 */
package org.torravel.protean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Migrate {
    /**
     * Processed in array order; each name serves both as the MySQL schema in the URL and as the
     * HSQLDB file name under db/.
     */
    private static String[] dbs = new String[] { "proteus", "jessrules",
            "patient", "rules", "greed"};

    public static void main(String[] args) {
        // The try wraps the whole loop, so the first failure prints its message and skips every
        // database after it; databases already reported as Success keep their copied data.
        try {
            for (String database : dbs) {
                migrate(database);
                System.out.println("Success: " + database);
            }
        } catch (Exception ex) {
            System.out.println(ex.getLocalizedMessage());
        }
    }

    private static void migrate(String database) throws SQLException,
            IllegalAccessException, InstantiationException,
            ClassNotFoundException {
        Connection conMsql = null;
        Connection conHsql = null;
        PreparedStatement stmt = null;
        try {
            // Loading each driver class lets it register with DriverManager before getConnection
            // is called with that driver's URL.
            Class.forName("com.mysql.jdbc.Driver").newInstance();
            conMsql = DriverManager.getConnection(
                    "jdbc:mysql://localhost/" + database, "protean_user", "");
            Class.forName("org.hsqldb.jdbcDriver").newInstance();
            conHsql = DriverManager.getConnection("jdbc:hsqldb:file:db/" + database, "protean_user", "");
            List<String> tables = getTableList(conMsql);
            for (String tableName : tables) {
                copy(conMsql, conHsql, tableName);
            }
            // SHUTDOWN runs only after every table has been copied; an exception earlier skips it
            // and goes straight to the finally block.
            stmt = conHsql.prepareStatement("SHUTDOWN");
            stmt.executeUpdate();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (conMsql != null) {
                conMsql.close();
            }
            if (conHsql != null) {
                conHsql.close();
            }
        }
    }

    private static List<String> getTableList(Connection con)
            throws SQLException {
        List<String> tables = new ArrayList<String>();

        PreparedStatement stmt = null;

        try {
            // SHOW TABLES returns one table name per row in column 1; it is MySQL syntax, so con
            // must be the MySQL connection.
            stmt = con.prepareStatement("SHOW TABLES");
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                tables.add(rs.getString(1));
            }
        } finally {
            // Closing the statement also closes the result set it produced, so rs needs no
            // separate close.
            if (stmt != null) {
                stmt.close();
            }
        }
        return tables;
    }

    /**
     * Builds a positional insert with one placeholder per column and no column list; for example,
     * table t with 3 columns gives INSERT INTO t VALUES (?,?,?). With 0 columns it returns an
     * empty string.
     */
    private static String buildInsert(String tableName, int numCols) {
        if (numCols == 0) {
            return "";
        }
        StringBuilder cols = new StringBuilder();
        cols.append("?");
        for (int i = 0; i < numCols - 1; i++) {
            cols.append(",?");
        }
        String sql = "INSERT INTO " + tableName + " VALUES (" + cols + ")";
        return sql;
    }

    private static void copy(Connection conMsql, Connection conHsql,
            String tableName) throws SQLException {
        PreparedStatement stmtMsql = null;
        PreparedStatement stmtHsql = null;
        PreparedStatement stmtDele = null;
        try {
            // Backquotes are MySQL identifier quoting; the DELETE and INSERT sent to HSQLDB use
            // the name unquoted.
            stmtMsql = conMsql.prepareStatement("SELECT * FROM `" + tableName
                    + "`");
            ResultSet rs = stmtMsql.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            int cardinality = rsmd.getColumnCount();
            // Clearing the target first makes a rerun replace the rows instead of adding
            // duplicates.
            stmtDele = conHsql.prepareStatement("DELETE FROM " + tableName);
            stmtDele.executeUpdate();
            String sql = buildInsert(tableName, cardinality);
            stmtHsql = conHsql.prepareStatement(sql);
            while (rs.next()) {
                // JDBC columns are 1-based; each value goes over as the object the MySQL driver
                // returned, and the HSQLDB driver does any type conversion.
                for (int i = 1; i <= cardinality; i++) {
                    stmtHsql.setObject(i, rs.getObject(i));
                }
                stmtHsql.executeUpdate();
            }
        } finally {
            if (stmtDele != null) {
                stmtDele.close();
            }
            if (stmtMsql != null) {
                stmtMsql.close();
            }
            if (stmtHsql != null) {
                stmtHsql.close();
            }
        }
    }
}
