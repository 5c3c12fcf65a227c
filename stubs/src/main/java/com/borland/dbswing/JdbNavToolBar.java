/*
 * Stand-in for Borland DataExpress and dbSwing (JBuilder), which no registry serves: a data set
 * filled by a query run with plain JDBC, shown in a JTable with a navigation tool bar. Only the
 * members the program calls are here.
 */
package com.borland.dbswing;

import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JToolBar;

import com.borland.dx.sql.dataset.QueryDataSet;

/**
 * Buttons that move a data set's current row (first, prior, next, last) and run its query again.
 */
public class JdbNavToolBar extends JToolBar {

	private QueryDataSet dataSet;

	public JdbNavToolBar() {
		setFloatable(false);
		add(button("First", "|<"));
		add(button("Prior", "<"));
		add(button("Next", ">"));
		add(button("Last", ">|"));
		add(button("Refresh", "R"));
	}

	private JButton button(final String action, String text) {
		JButton b = new JButton(text);
		b.setToolTipText(action);
		b.addActionListener(e -> move(action));
		return b;
	}

	void move(String action) {
		if (dataSet == null)
			return;
		int row = dataSet.getRow();
		if (action.equals("First"))
			dataSet.goToRow(0);
		else if (action.equals("Prior"))
			dataSet.goToRow(row - 1);
		else if (action.equals("Next"))
			dataSet.goToRow(row + 1);
		else if (action.equals("Last"))
			dataSet.goToRow(dataSet.getRowCount() - 1);
		else {
			try {
				dataSet.refresh();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public void setDataSet(QueryDataSet dataSet) {
		this.dataSet = dataSet;
	}
}
