/*
 * Stand-in for Borland DataExpress and dbSwing (JBuilder), which no registry serves: a data set
 * filled by a query run with plain JDBC, shown in a JTable with a navigation tool bar. Only the
 * members the program calls are here.
 */
package com.borland.dbswing;

import javax.swing.JScrollPane;

/**
 * The scroll pane of a data set table.
 */
public class TableScrollPane extends JScrollPane {
}
