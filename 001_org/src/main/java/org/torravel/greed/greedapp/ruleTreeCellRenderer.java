/*
 * Chooses each row's font and icon from the runtime class of the row value itself, not of a
 * wrapped user object. Rule rows get 13-point Tahoma with rule.gif, Expression rows 10-point with
 * expr2.gif, and anything else 10-point with atom.gif.
 */
package org.torravel.greed.greedapp;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.torravel.greed.model.Expression;
import org.torravel.greed.model.Rule;

class ruleTreeCellRenderer extends DefaultTreeCellRenderer {
	  public Component getTreeCellRendererComponent (
    JTree tree, 
    Object value,
    boolean sel, 
    boolean expanded, 
    boolean leaf, 
    int row, 
    boolean hasFocus)  {
    
    super.getTreeCellRendererComponent(tree, value, sel, expanded, 
      leaf, row, hasFocus);
	ImageIcon icon;

		// Every branch sets both font and icon, so no styling from the row drawn before carries
		// over on this shared renderer component.
		if(value instanceof Rule ) {
			setFont (new java.awt.Font("Tahoma", 0, 13));
			icon= new ImageIcon(
				org.torravel.protean.Protean.class.getResource("/rule.gif"));
		
		} 
		else if (value instanceof Expression) {
				setFont(new java.awt.Font("Tahoma", 0, 10));
				icon = new ImageIcon(
					org.torravel.protean.Protean.class.getResource("/expr2.gif"));
		}
		else {
		    setFont(new java.awt.Font("Tahoma", 0, 10));
			icon= new ImageIcon(
				org.torravel.protean.Protean.class.getResource("/atom.gif"));
		}
		
		setIcon(icon);
		return this;
	
}
}
