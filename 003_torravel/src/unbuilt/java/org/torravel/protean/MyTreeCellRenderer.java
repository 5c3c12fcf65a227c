package org.torravel.protean;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * <p>Title: MyTreeCellRenderer</p>
 * <p>Description: All fonts Arial size 11.
 * Folders: Process KCs = prkcicn; Atomic KCs = trkcicn; others = pideicn.
 * Leaves: New Process KC = bigprkcicn; New Atomic KC = bigtrkcicn; New Data Element = bigpideicn,
 * each shown with the text "New"; other leaves plain without icon.
 * </p>
 */
class MyTreeCellRenderer extends DefaultTreeCellRenderer
{
    ImageIcon prkcicn = new ImageIcon( Protean.class.getResource( "../../../images/LUMPsmall.gif" ));
    ImageIcon trkcicn = new ImageIcon( Protean.class.getResource( "../../../images/LUMEsmall.gif" ));
    ImageIcon pideicn = new ImageIcon( Protean.class.getResource( "../../../images/PIDEsmall.gif" ));
    ImageIcon bigprkcicn = new ImageIcon( Protean.class.getResource( "../../../images/LUMP.gif" ));
    ImageIcon bigtrkcicn = new ImageIcon( Protean.class.getResource( "../../../images/LUME.gif" ));
    ImageIcon bigpideicn = new ImageIcon( Protean.class.getResource( "../../../images/PIDE.gif" ));

    public Component getTreeCellRendererComponent( JTree tree, Object value, boolean isSelected,
            boolean isExpanded, boolean isLeaf, int row, boolean cellHasFocus ) {
        // The superclass sets the text, colors and default icons. The code below overrides font
        // and icon.
        super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded,
                                           isLeaf, row, cellHasFocus);

        // fonts to Arial bold (except plain leaves)
        String label = getText();
        // Every cell starts bold because the reused renderer keeps the previous cell's font. Plain
        // leaves switch back to plain below.
        setFont( new Font( "Arial", Font.BOLD, 11 ));
        // set icons
        if (!isLeaf) {
            // folders - show whether Process KCs ; Atomic KCs or PIDEs
            if (label.equals("Process KCs")) {
                setIcon(prkcicn);
            } else if (label.equals("Atomic KCs")) {
                setIcon(trkcicn);
            } else {
                setIcon(pideicn);
            }
        } else {
            // 3 big icons
            if (label.equals("New Process KC")) {
                setText("New");
                setIcon(bigprkcicn);
            } else if (label.equals("New Atomic KC")) {
                setText("New");
                setIcon(bigtrkcicn);
            } else if (label.equals("New Data Element")) {
                setText("New");
                setIcon(bigpideicn);
            } else {
                // Ordinary leaves get no icon, and their text stays as the superclass set it.
                setIcon(null);
                setFont( new Font( "Arial", Font.PLAIN, 11 ));
            }
        }
        return this;
    }

}
