/*
 * Stand-in for Borland DataExpress and dbSwing (JBuilder), which no registry serves: a data set
 * filled by a query run with plain JDBC, shown in a JTable with a navigation tool bar. Only the
 * members the program calls are here.
 */
package com.borland.dx.sql.dataset;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import com.borland.dx.dataset.Column;

/**
 * The rows a query returns, as a table model, with a current row that the table and the
 * navigation bar bound to it share. The query runs when the data set is first shown.
 */
public class QueryDataSet extends AbstractTableModel {

	private QueryDescriptor query;
	private Column[] columns = new Column[0];
	private final List<Object[]> rows = new ArrayList<Object[]>();
	private int columnCount;
	private boolean open;
	private final DefaultListSelectionModel current = new DefaultListSelectionModel();

	public QueryDataSet() {
		current.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void setQuery(QueryDescriptor query) {
		this.query = query;
	}

	public void setColumns(Column[] columns) {
		this.columns = columns;
	}

	public void setMetaDataUpdate(int metaDataUpdate) {
	}

	/** Runs the query again and reads all its rows; the first row becomes current. */
	public void refresh() throws SQLException {
		ResultSet rs = query.database.getJdbcConnection().createStatement().executeQuery(query.query);
		ResultSetMetaData meta = rs.getMetaData();
		columnCount = meta.getColumnCount();
		rows.clear();
		while (rs.next()) {
			Object[] row = new Object[columnCount];
			for (int i = 0; i < columnCount; i++)
				row[i] = rs.getObject(i + 1);
			rows.add(row);
		}
		rs.close();
		open = true;
		fireTableStructureChanged();
		if (!rows.isEmpty())
			current.setSelectionInterval(0, 0);
	}

	void open() {
		if (!open) {
			try {
				refresh();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public ListSelectionModel getCurrentRow() {
		open();
		return current;
	}

	public void goToRow(int row) {
		if (row >= 0 && row < rows.size())
			current.setSelectionInterval(row, row);
	}

	public int getRow() {
		return current.getMinSelectionIndex();
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnCount;
	}

	public String getColumnName(int column) {
		return column < columns.length ? columns[column].getColumnName() : super.getColumnName(column);
	}

	public Object getValueAt(int row, int column) {
		return rows.get(row)[column];
	}
}
