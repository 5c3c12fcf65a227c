/*
 * Table cell renderer that draws cell text word-wrapped and grows each row to fit its tallest
 * wrapped cell. Each call copies colours, border, font and text from a DefaultTableCellRenderer,
 * then measures the wrapped height at the column's width. It stores that height per table, row and
 * column, then takes the maximum over every column drawn by any MyCellRenderer before setting the
 * row height.
 */
package org.torravel.protean;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class MyCellRenderer extends JTextArea
    implements TableCellRenderer {
    
    static final Logger logger = Logger.getLogger(MyCellRenderer.class);
    private DefaultTableCellRenderer adaptee = new DefaultTableCellRenderer();
    /**
     * Nested map from table to row Integer to column Integer to measured height in pixels; entries
     * are overwritten on each render and never removed.
     */
    private final Map cellSizes = new HashMap();
    private static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    private static final Border SAFE_NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

    public MyCellRenderer() {
	super();
	setEditable(true);
	setLineWrap(true);
	setWrapStyleWord(true);
    }

    // Deliberately throws an ArrayIndexOutOfBoundsException
    public void coreDump() {
	Integer[] crasher= new Integer[2];
	crasher[2] = 7;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected,
						   boolean hasFocus, int row,
						   int column) {
	// Get the defaults from the Adaptee (DefaultTableRenderCell)
	adaptee.getTableCellRendererComponent(table, value, isSelected,
					      hasFocus, row, column);
	setForeground(adaptee.getForeground());
	setBackground(adaptee.getBackground());
	setBorder(adaptee.getBorder());
	setFont(adaptee.getFont());
	setText(adaptee.getText());

	this.setOpaque(true);

	// Adjust row height, get TextArea dimensions
	// Do this *after* setting the fonts!

	this.setSize(table.getColumnModel().
		     getColumn(column).getWidth(), 100000);
			
	// Use preferredSize for height, width is too small
	addSize(table, row, column, (int)getPreferredSize().getHeight());
			
	// Get the optimum row height, if it has changed then update table
	int optimum = findTotalMaximumRowSize(table, row);
	// Row height is the tallest cell plus 2 pixels, so cells measuring 48 and 16 give 50. Setting
	// it only when it differs keeps each paint from resetting the same height.
	if (optimum + 2 != table.getRowHeight(row)) {
	    table.setRowHeight(row, optimum+2);
	    setMaxHeight(optimum);
	}
	// The value is cast to String here, so only String cell values are handled; the height above
	// was measured from the adaptee's text.
	this.setText((String)value);
	return this;
    }

    // for change the background color
    public void setBackGround(Color background) {
	// Separate from setBackground by its capital G; it also calls updateUI and repaints.
	super.setBackground(background);
	super.updateUI();
	repaint();
	logger.debug("MyCellRenderer.setBackGround.........Color");
    }

    /**
     * No-op overrides, as DefaultTableCellRenderer has, so stamping cells triggers no layout
     * passes.
     */
    public void validate() {}

    public void revalidate() {}

    public void setMaxHeight(int optimum) {}

    /**
     * Creates the row and column maps the first time a table or row is seen.
     */
    private void addSize(JTable table, int row, int column, int size) {
	Map rows = (Map)cellSizes.get(table);
	if (rows == null) {
	    cellSizes.put(table, rows = new HashMap());
	}
	Map cols = (Map)rows.get(new Integer(row));
	if (cols == null) {
	    rows.put(new Integer(row), cols = new HashMap());
	}
	cols.put(new Integer(column), new Integer(size));
    }

    /**
     * Each column's renderer keeps its own map, so every MyCellRenderer column is asked; columns
     * using another renderer add nothing, and with none the result is 0.
     */
    private int findTotalMaximumRowSize(JTable table, int row) {
	int maximum = 0;
	Enumeration columns = table.getColumnModel().getColumns();
	while (columns.hasMoreElements()) {
	    TableCellRenderer cellRenderer =
		((TableColumn)(columns.nextElement())).getCellRenderer();
	    if (cellRenderer instanceof MyCellRenderer) {
		MyCellRenderer myCellRenderer =
		    (MyCellRenderer)cellRenderer;
		maximum = Math.max(maximum, myCellRenderer.findMaximumRowSize(table, row));
	    }
	}
	return maximum;
    }

    /**
     * Returns 0 when this instance has not measured the table or row.
     */
    private int findMaximumRowSize(JTable table, int row) {
	Map rows = (Map)cellSizes.get(table);
	if (rows == null) return 0;
	
	Map cols = (Map)rows.get(new Integer(row));
	if (cols == null) return 0;
	
	int maximum = 0;
	Iterator it = cols.entrySet().iterator();
	Map.Entry entry;
	while (it.hasNext())  {
	    entry = (Map.Entry)it.next();
	    maximum = Math.max(maximum, ((Integer)entry.getValue()).
			       intValue());
	}
	return maximum;
    }

    private static Border getNoFocusBorder() {
	if (System.getSecurityManager() != null)
	    return SAFE_NO_FOCUS_BORDER;
	else
	    return noFocusBorder;
    }

    /**
     * Sets the <code>String</code> object for the cell being rendered to
     * <code>value</code>.
     * @param value  the string value for this cell; if value is
     * <code>null</code> it sets the text value to an empty string
     */
    protected void setValue(Object value) {
	setText(value == null? "" : value.toString());
    }

    public static class UIResource extends DefaultTableCellRenderer
	implements javax.swing.plaf.UIResource {
    }
}
