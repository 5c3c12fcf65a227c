/*
 * Renders rule-tree nodes by testing the class of the value itself rather than a wrapped user
 * object. The default renderer runs first so that text and selection colours are kept. A Rule gets
 * a 13-point font and the rule icon, and an Expression a 10-point font and the expression icon.
 * Every other value falls through to a 10-point font and the atom icon.
 */
package org.torravel.protean.rules;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.torravel.protean.Protean;
import org.torravel.protean.rules.model.Expression;
import org.torravel.protean.rules.model.Rule;

class  ruleTreeCellRenderer extends DefaultTreeCellRenderer {
	/**
	 * Overridden so we can change the icon for the node depending on the node.
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
			boolean isExpanded, boolean isLeaf, int row, boolean cellHasFocus) {
		
		super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf,
				row, cellHasFocus);
		
		// Each branch assigns icn, so setIcon below always gets a freshly built icon.
		ImageIcon icn;
		if (value instanceof Rule) {
				setFont(new Font("Tahoma", Font.PLAIN, 13));
				icn  = new ImageIcon(Protean.class.getResource("../../../images/rule.gif"));
			}
		else if(value instanceof Expression){
			setFont(new Font("Tahoma", Font.PLAIN, 10));
			icn  = new ImageIcon(Protean.class.getResource("../../../images/expr2.gif"));
		}else{
			setFont(new Font("Tahoma", Font.PLAIN, 10));
			icn  = new ImageIcon(Protean.class.getResource("../../../images/atom.gif"));
		}
		setIcon(icn);
		
		return this;
	}

}
