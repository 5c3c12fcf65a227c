/*
 * Renders rows of a tree whose nodes are DefaultMutableTreeNode objects carrying a RuleInfo. Types
 * "rl" and "New Rule" get plain 10-point Tahoma with rule.gif, and all other types get bold
 * 11-point with kcsmall.gif, after the default renderer has set text and selection colours.
 */
package org.torravel.greed.greedapp;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.torravel.protean.Protean;

class actionRulesTreeCellRenderer extends DefaultTreeCellRenderer {
		
		public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean sel,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {

		super.getTreeCellRendererComponent(
			tree,
			value,
			sel,
			expanded,
			leaf,
			row,
			hasFocus);
			ImageIcon icon;
			
		// Both casts sit outside the try block, so any other node class or a non-RuleInfo user
		// object throws ClassCastException. A null user object skips the styling.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		org.torravel.greed.greedapp.RuleInfo info =
			(RuleInfo) node.getUserObject();
		try {
			if (info != null) {
							
				// A null type makes equals throw inside the try, so the stack trace is printed and
				// the row keeps the default font and icon.
				if ( info.getType().equals("rl") || 
					(info.getType().equals("New Rule"))){
					setFont(new java.awt.Font("Tahoma", 0, 10));
					icon = new ImageIcon(Protean.class.getResource("/rule.gif") );
							
				
				} else {
					
						setFont(new java.awt.Font("Tahoma", 1, 11));
				            icon = new ImageIcon(
					org.torravel.protean.Protean.class.getResource(
						"/kcsmall.gif"));
				
				}
				
				setIcon(icon);
				
				
								
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return this;
		}
		
		
}
