package org.torravel.util;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ToolTipManager;

// modified list class for displaying tooltips
public class ToolTippedList extends JList

{ // modified to track cursor

    public ToolTippedList(int offset_In)
    {

        offset = offset_In;
    }

    public String getToolTipText(MouseEvent Event)
    {
        Point Here = Event.getPoint();
        int Index = locationToIndex(Here); // compute model index
        if (Index < 0) { return null; }
        // locationToIndex returns the nearest cell even for points below the last one, so the
        // bounds check rejects points outside every cell.
        if (!getCellBounds(Index, Index).contains(Here)) { return null; }
            String msg = getModel().getElementAt(Index).toString();
            Graphics2D graphics2D = (Graphics2D) getGraphics();
            int width = graphics2D.getFontMetrics().stringWidth(msg);
            graphics2D.dispose();
            // A tooltip appears only when the text plus 28 pixels is wider than the parent; the
            // shared ToolTipManager is kept enabled for every component.
            if (width+28 > getParent().getWidth()) { 
                ToolTipManager.sharedInstance().setEnabled(true);
                return "<html>" +
                         "<font face=Arial style=\"BACKGROUND-COLOR: #ffffff\">"
                         + msg + "</font>"; 
            } else 
            ToolTipManager.sharedInstance().setEnabled(true);
              return null;            
    }

    public Point getToolTipLocation(MouseEvent Event)
    {
        if (getModel().getSize() > 0) {
            int Index = locationToIndex(Event.getPoint());
            Point pt = indexToLocation(Index);
            // The tooltip is placed at the cell's origin, moved right by offset pixels.
            pt.translate(offset, 0);
            return pt;
        } else
            return null;
    }

    int offset = 0;

  
}
