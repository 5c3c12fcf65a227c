/*
 * Stand-in for Borland DataExpress and dbSwing (JBuilder), which no registry serves: a data set
 * filled by a query run with plain JDBC, shown in a JTable with a navigation tool bar. Only the
 * members the program calls are here.
 */
package com.borland.dx.sql.dataset;

/**
 * The query of a data set and the database it runs on.
 */
public class QueryDescriptor {

	final Database database;
	final String query;

	public QueryDescriptor(Database database, String query, Object parameters, boolean executeOnOpen, int loadOption) {
		this.database = database;
		this.query = query;
	}
}
