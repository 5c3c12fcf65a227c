/*
 * Swing panel with a left-aligned flow layout and a raised bevel border that shows a single
 * unlabeled "value known" check box. It also stores a Control_PIDE and a main component set by
 * callers.
 */
package org.torravel.protean;

import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PidePanel extends JPanel {

    public final long serialVersionUID = 456430534154545615L;
    TitledBorder titledBorder1;
    private JComponent mainComponent;
    private Control_PIDE pide;//property input data entity

    FlowLayout flowLayout1 = new FlowLayout();
    JCheckBox valueKnownCheckBox;

    public boolean isValueKnown() {
        return valueKnownCheckBox.isSelected();

    }
    
    public void setValueKnown(boolean b) {
        valueKnownCheckBox.setSelected(b);
    }    
    
    /**
     * jbInit builds the check box. Any exception it throws is only printed.
     */
    public PidePanel() {
        try {
            jbInit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setMainComponent(JComponent mainComponent) {
        this.mainComponent = mainComponent;
    }

    public void setPide(Control_PIDE pide) {
        this.pide = pide;
    }

    public JComponent getMainComponent() {
        return mainComponent;
    }

    public Control_PIDE getPide() {
        return pide;
    }

    private void jbInit() throws Exception {
        flowLayout1.setAlignment(FlowLayout.LEFT);

        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.setLayout(flowLayout1);
        valueKnownCheckBox = new JCheckBox("");
        this.add(valueKnownCheckBox);
    }

    /**
     * Screen location of the value-known check box, shifted 12 pixels down.
     */
    public Point getCheckBoxLocation() {
        // getLocationOnScreen throws IllegalComponentStateException unless the check box is
        // currently showing on screen.
        Point p = valueKnownCheckBox.getLocationOnScreen();
        p.translate(0, 12);
        return p;
    }

}
