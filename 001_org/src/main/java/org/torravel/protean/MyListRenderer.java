/*
 * List cell renderer that shows each entry as a one-based numbered label with a fixed icon and an
 * etched border. Selected entries use the list's selection colours and the others its normal
 * colours, so entry Alpha at index 0 appears as "1 - Alpha".
 */
package org.torravel.protean;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class MyListRenderer
    extends JLabel
    implements ListCellRenderer {

    public MyListRenderer() {
	setOpaque(true);
	setHorizontalAlignment(LEFT);
	setHorizontalTextPosition(SwingConstants.TRAILING);
	setIconTextGap(2);
	setVerticalAlignment(CENTER);
	setVerticalTextPosition(SwingConstants.CENTER);
    }

    public Component getListCellRendererComponent(
	JList list, Object value, int index,
	boolean isSelected, boolean cellHasFocus) {
	setBorder(BorderFactory.createEtchedBorder());
	if (isSelected) {
	    setBackground(list.getSelectionBackground());
	    setForeground(list.getSelectionForeground());
	}
	else {
	    setBackground(list.getBackground());
	    setForeground(list.getForeground());
	}
	// The icon is loaded again for every rendered cell.
	setIcon(new ImageIcon(Protean.class.getResource("/red.gif")));

	setText((index+1) + " - " + value);
	return this;
    }
}
