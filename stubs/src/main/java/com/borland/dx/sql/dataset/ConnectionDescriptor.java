/*
 * Stand-in for Borland DataExpress and dbSwing (JBuilder), which no registry serves: a data set
 * filled by a query run with plain JDBC, shown in a JTable with a navigation tool bar. Only the
 * members the program calls are here.
 */
package com.borland.dx.sql.dataset;

/**
 * How to connect to a database with JDBC.
 */
public class ConnectionDescriptor {

	final String url;
	final String user;
	final String password;
	final String driver;

	public ConnectionDescriptor(String url, String user, String password, boolean promptPassword, String driver) {
		this.url = url;
		this.user = user;
		this.password = password;
		this.driver = driver;
	}
}
