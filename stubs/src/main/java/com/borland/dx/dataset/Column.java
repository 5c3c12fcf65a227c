/*
 * Stand-in for Borland DataExpress and dbSwing (JBuilder), which no registry serves: a data set
 * filled by a query run with plain JDBC, shown in a JTable with a navigation tool bar. Only the
 * members the program calls are here.
 */
package com.borland.dx.dataset;

/**
 * A column of a data set: its caption (column name) and width in characters.
 */
public class Column {

	private String columnName;
	private int width = 10;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setDataType(int dataType) {
	}

	public void setPrecision(int precision) {
	}

	public void setSchemaName(String schemaName) {
	}

	public void setTableName(String tableName) {
	}

	public void setServerColumnName(String serverColumnName) {
	}

	public void setSqlType(int sqlType) {
	}
}
