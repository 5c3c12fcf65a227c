package org.torravel.protean;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ToolTipManager;

public class ToolTippedList extends JList {

	public ToolTippedList(int offset) {
		super();
		this.offset = offset;
	}

	/**
	 * Horizontal pixel shift for the tooltip. This initializer runs before the constructor body,
	 * so the constructor argument wins.
	 */
	int offset = 0;

	public String getToolTipText(MouseEvent e) {
		Point pt = e.getPoint();
		int row  = locationToIndex(pt);
		// locationToIndex gives -1 for an empty list and the nearest row for points past the last
		// entry, hence the bounds check below.
		if (row < 0) return null;
		if (getCellBounds(row, row).contains(pt)) {
			// show a tooltip only when the entry is wider than the list
			String tip=	this.getModel().getElementAt(row).toString();
			Graphics2D g2 = (Graphics2D)this.getGraphics();
			int x = g2.getFontMetrics().stringWidth(tip);
			g2.dispose();
			int y = this.getParent().getWidth();
			// 28 pixels of slack. With a parent 200 wide, a tip shows only for text wider than
			// 172.
			if (x + 28> y)
			{
				// Only this list's tooltip text is decided here; the shared manager is left
				// untouched so other components keep their tooltips.
				tip= "<html><font face=Arial style=\"BACKGROUND-COLOR: #ffffff\">"+tip+"</font>";
				return tip;
			}
			else
			{
				return null;
			}
		}
		return null;
	}

	public Point getToolTipLocation(MouseEvent e) {
		// An empty model returns null, which leaves placement to Swing's default.
		if(this.getModel().getSize()>0)
		{
		int row  = locationToIndex(e.getPoint());
		Point loc = indexToLocation(row);
		loc.translate(offset,0);
		return loc;
		}
		else
			return null;
	}

}
