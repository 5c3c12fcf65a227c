/*
 * Renders tree nodes in bold 12-point Dialog with an icon picked from the label text. Leaves
 * always get the bullet icon, while branch nodes get one of four icons chosen by the first tag
 * found, in the order [disease], [test], [drug], [finding].
 */
package org.torravel.protean;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class QuestTreeCellRenderer extends DefaultTreeCellRenderer {
	 /**
	  * Icons are loaded once per class through the Protean class, with a resource path that climbs
	  * three levels to an images folder.
	  */
	 static final ImageIcon disicn = new ImageIcon(Protean.class.getResource(
											   "../../../images/info.gif"));
  static final ImageIcon drgicn = new ImageIcon(Protean.class.getResource(
											   "../../../images/drug.gif"));
  static final ImageIcon fndicn = new ImageIcon(Protean.class.getResource(
											   "../../../images/stetho.gif"));
  static final ImageIcon trticn = new ImageIcon(Protean.class.getResource(
											   "../../../images/caducus.gif"));
   static final ImageIcon tsticn = new ImageIcon(Protean.class.getResource(
												  "../../../images/test.gif"));
 static final ImageIcon bullet = new ImageIcon(Protean.class.getResource(
											   "../../../images/red.gif"));
  	 public QuestTreeCellRenderer() {
    }
    public Component getTreeCellRendererComponent(JTree tree, Object value,
					boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean cellHasFocus) {
	// The superclass call fills in the label text and selection colours that the code below reads
	// and then overrides.
	super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded,
					isLeaf, row, cellHasFocus);

        // Choose the icon from the type tag in the node label
        String label = this.getText();
       Font f = new Font("Dialog",Font.BOLD,12);
	    this.setFont(f);
			// A branch whose label has none of the four tags keeps the default icon the superclass
			// set.
			if (!isLeaf) {
		   		if (label.indexOf("[disease]") > -1)
					this.setIcon(disicn);
		   		else if (label.indexOf("[test]")> -1)
					this.setIcon(tsticn);
				 else if ( label.indexOf("[drug]") > -1)
					this.setIcon(drgicn);
		   		else if (label.indexOf("[finding]") > -1)
					this.setIcon(fndicn);
		   }
			else
	       this.setIcon(bullet);


        return this;
    }

 }
