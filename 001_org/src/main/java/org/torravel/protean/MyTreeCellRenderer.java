/*
 * Tree cell renderer that picks icons and text from the node's label after the default rendering.
 * Branch nodes get a small icon: one for "Process KCs", one for "Atomic KCs" and a third for any
 * other branch. Leaves labelled "New Process KC", "New Atomic KC" or "New Data Element" are
 * shortened to "New" with the matching large icon. Any other leaf shows no icon and a plain font,
 * while all other nodes stay bold.
 */
package org.torravel.protean;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class MyTreeCellRenderer extends DefaultTreeCellRenderer {
    
    ImageIcon prkcicn = new ImageIcon(Protean.class.getResource("/LUMPsmall.gif"));
    ImageIcon trkcicn = new ImageIcon(Protean.class.getResource("/LUMEsmall.gif"));
    ImageIcon pideicn = new ImageIcon(Protean.class.getResource("/PIDEsmall.gif"));
    ImageIcon bigprkcicn = new ImageIcon(Protean.class.getResource("/LUMP.gif"));
    ImageIcon bigtrkcicn = new ImageIcon(Protean.class.getResource("/LUME.gif"));
    ImageIcon bigpideicn = new ImageIcon(Protean.class.getResource("/PIDE.gif"));

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	String valueString = this.getText();
	this.setFont(new Font("Arial", Font.BOLD, 11));

	if (!leaf) {
	    if (valueString.equals("Process KCs")) {
		setIcon(prkcicn);
	    }
	    else if (valueString.equals("Atomic KCs"))
		setIcon(trkcicn);
	    else
		setIcon(pideicn);
	}
	else {
	    if (valueString.equals("New Process KC")) {
		setText("New");
		setIcon(bigprkcicn);
	    }
	    else if (valueString.equals("New Atomic KC")) {
		setText("New");
		setIcon(bigtrkcicn);
	    }
	    else if (valueString.equals("New Data Element")) {
		setIcon(bigpideicn);
		setText("New");
	    }
	    else {
		setIcon(null);
		setFont(new Font("Arial", Font.PLAIN, 11));
	    }
	}
	return this;
    }
}
