/*
 * List cell renderer that draws each entry as one label with an etched border, the red icon and a
 * 1-based position before the value; for example, index 0 with value Alpha shows 1 - Alpha.
 */
package org.torravel.protean;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * <p>Title: Protean</p>
 * <p>Description: a red icon + line number + value on
 * each list line
 * </p>
 */
class MyListRenderer extends JLabel implements ListCellRenderer {

    public MyListRenderer() {
        setOpaque(true);
        setHorizontalAlignment(LEFT);
        setHorizontalTextPosition(TRAILING);
        setIconTextGap(2);
        setVerticalAlignment(CENTER);
        setVerticalTextPosition(CENTER);
    }

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // The same label is returned for every cell, so border, colours, icon and text are all
        // reset on each call; otherwise one cell's state would carry over to the next.
        setBorder(BorderFactory.createEtchedBorder());
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        ImageIcon icon = new ImageIcon(Protean.class.getResource(
                "../../../images/red.gif"));
        setIcon(icon);
        setText((index + 1) + " - " + value);
        return this;
    }
}
