/*
 * Plain panel whose children are stacked top to bottom by a Y-axis BoxLayout.
 */
package org.torravel.protean;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class LumePanel
    extends JPanel  {
    public LumePanel() {
	initComponents();
    }

    private void initComponents()  {
	// stack the children vertically
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
}
