/*
 * Stand-in for Borland DataExpress and dbSwing (JBuilder), which no registry serves: a data set
 * filled by a query run with plain JDBC, shown in a JTable with a navigation tool bar. Only the
 * members the program calls are here.
 */
package com.borland.dbswing;

import javax.swing.JTable;

import com.borland.dx.sql.dataset.QueryDataSet;

/**
 * A table showing a data set's rows; its selected row is the data set's current row.
 */
public class JdbTable extends JTable {

	public void setDataSet(QueryDataSet dataSet) {
		setSelectionModel(dataSet.getCurrentRow());
		setModel(dataSet);
	}

	public void setRowHeaderVisible(boolean visible) {
	}
}
