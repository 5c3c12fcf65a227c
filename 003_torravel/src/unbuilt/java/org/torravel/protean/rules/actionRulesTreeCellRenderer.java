/*
 * Renders rule-tree nodes from the RuleInfo held as each node's user object, styling them by the
 * info's type code. The default renderer runs first so that text and selection colours are kept. A
 * type of "rl" gets a 10-point plain font and the rule icon. Any other type gets an 11-point bold
 * font and a second icon.
 */
package org.torravel.protean.rules;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.torravel.protean.Protean;

class actionRulesTreeCellRenderer extends DefaultTreeCellRenderer {
	/**
	 * Overridden so we can change the icon for the node depending on the node.
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
			boolean isExpanded, boolean isLeaf, int row, boolean cellHasFocus) {
		
		super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf,
				row, cellHasFocus);
		
		// The value must be a DefaultMutableTreeNode; this cast sits outside the try block, so a
		// wrong node type is not caught.
		value=((DefaultMutableTreeNode)value).getUserObject();
		
		RuleInfo inf = (RuleInfo)value;
		try{
			if (inf != null) {				
				
				if(inf.getType().equals("rl")) {
					setFont(new Font("Tahoma", Font.PLAIN, 10));
					
					setIcon(  new ImageIcon(Protean.class.getResource("../../../images/rule.gif")) );
				}
				else{
					setFont(new Font("Tahoma", Font.BOLD, 11));
					setIcon(  new ImageIcon(Protean.class.getResource("../../../images/kcsmall.gif")) );
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return this;
	}

}
