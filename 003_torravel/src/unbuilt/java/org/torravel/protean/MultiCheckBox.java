/*
 * A pink check box that carries a Vector of values and the component those values belong to. Both
 * are only stored and returned, and the setters replace them without any checks.
 */
package org.torravel.protean;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * <p>Title: MultiCheckBox</p>
 * <p>Description: Combines a checkbox with a set of strings and the
 * <i>valueField</i> component they belong to.</p>
 */
public class MultiCheckBox extends JCheckBox {
    /**
     * Holds the very reference the caller passed, so later changes the caller makes to that Vector
     * show through here.
     */
    private Vector valVector;
    private JComponent valueField;

    public MultiCheckBox(Vector valuesVector, JComponent valObj) {
        this.valVector = valuesVector;
        setValueField(valObj);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setValVector(Vector valVector) {
        this.valVector = valVector;
    }

    public void setValueField(JComponent valueField) {
        this.valueField = valueField;
    }

    public Vector getValVector() {
        return valVector;
    }

    public JComponent getValueField() {
        return valueField;
    }

    private void jbInit() throws Exception {
        this.setBackground(Color.pink);
    }

}
