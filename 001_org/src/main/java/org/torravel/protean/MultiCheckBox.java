/*
 * Pink check box that carries a Vector of values and the JComponent holding the related value,
 * both replaceable through setters and read back by getters; it adds no other behaviour to
 * JCheckBox.
 */
package org.torravel.protean;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class MultiCheckBox
    extends JCheckBox
{
    private Vector valVector;
    private JComponent valueField;

    public MultiCheckBox(Vector valVector, JComponent valueField) {
	this.valVector = valVector;
	setValueField(valueField);
	try  {
	    jbInit();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }

    public void setValVector(Vector v) {this.valVector = v; }

    public void setValueField(JComponent f) {this.valueField = f; }

    public Vector getValVector() {return valVector; }

    public JComponent getValueField() {return valueField; }

    private void jbInit() throws Exception  {
	setBackground(Color.pink);
    }
}
