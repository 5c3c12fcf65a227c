/*
 * Stand-in for Borland DataExpress and dbSwing (JBuilder), which no registry serves: a data set
 * filled by a query run with plain JDBC, shown in a JTable with a navigation tool bar. Only the
 * members the program calls are here.
 */
package com.borland.dx.sql.dataset;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A database, connected on first use.
 */
public class Database {

	private ConnectionDescriptor descriptor;
	private Connection connection;

	public void setConnection(ConnectionDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	Connection getJdbcConnection() throws SQLException {
		if (connection == null) {
			try {
				Class.forName(descriptor.driver);
			} catch (ClassNotFoundException e) {
				throw new SQLException("No JDBC driver " + descriptor.driver);
			}
			connection = DriverManager.getConnection(descriptor.url, descriptor.user, descriptor.password);
		}
		return connection;
	}
}
