/*
 * Draws each JTree node in bold 12-point Dialog and picks its icon from the label text, using
 * icons loaded once as static resources through the Protean class. Leaves always get the bullet.
 * Other nodes get the icon for the first of [disease], [test], [drug] or [finding] found in their
 * text, and keep the default icon when none of them matches.
 */
package org.torravel.protean.jit;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.torravel.protean.Protean;

class QuestTreeCellRenderer extends DefaultTreeCellRenderer
{
	static final ImageIcon disicn = new ImageIcon(Protean.class.getResource("/info.gif"));

	static final ImageIcon drgicn = new ImageIcon(Protean.class.getResource("/drug.gif"));

	static final ImageIcon fndicn = new ImageIcon(Protean.class.getResource("/stetho.gif"));

	static final ImageIcon trticn = new ImageIcon(Protean.class.getResource("/caducus.gif"));

	static final ImageIcon tsticn = new ImageIcon(Protean.class.getResource("/test.gif"));

	static final ImageIcon bullet = new ImageIcon(Protean.class.getResource("/red.gif"));

	public QuestTreeCellRenderer()
	{
		super();
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// This must run first because it sets the label text from value and applies the selection
		// colours, and getText below relies on that text.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		String vl = this.getText();
		setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		if (!leaf)
		{
			// The checks run in this order, so a label holding both [test] and [drug] gets the
			// test icon.
			if (vl.indexOf("[disease]") > -1)
			{
				setIcon(disicn);
			}
			else if (vl.indexOf("[test]") > -1)
			{
				setIcon(tsticn);
			}
			else if (vl.indexOf("[drug]") > -1)
			{
				setIcon(drgicn);
			}
			else if (vl.indexOf("[finding]") > -1)
			{
				setIcon(fndicn);
			}
		}
		else
		{
			setIcon(bullet);
		}
		return this;
	}
}
