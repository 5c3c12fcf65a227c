/*
 * Builds a one-row editor for a Control_PPC and picks the Swing control from getValueType.
 * "boolean" gives a checkbox carrying the name; "String" with a non-empty list of permissible
 * values gives a combo box beside a name label. Any other type gives a text field beside the
 * label, and for "int" or "float" the field is limited by a JTextFieldFilter. The chosen control
 * is kept in mainComponent and its kind in swingType, which RuleTestPPCDialog reads to copy input
 * back. Action and key events from the control all lead to checkValueKnown.
 */
package org.torravel.protean.rules;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.torravel.protean.Control_PPC;
import org.torravel.protean.JTextFieldFilter;

public class RuleTestPanel extends JPanel {
  Control_PPC ppc;
  BorderLayout borderLayout1 = new BorderLayout();
  int swingType;
  private JComponent mainComponent;
 /**
  * RuleTestPPCDialog compares swingType with these codes to choose the cast for getMainComponent.
  */
 static final int SWINGTYPE_TEXTFIELD = 0;
 static final int SWINGTYPE_CHECKBOX = 1;
 static final int SWINGTYPE_COMBO = 2;


  public RuleTestPanel(Control_PPC ppc) {
    this.ppc = ppc;
    jbInit();
    // The type strings are matched exactly, so for example "Boolean" or "Int" gets a plain,
    // unfiltered text field.
    String type = ppc.getValueType();
    if(type.equals("boolean"))
    {
      // The checkbox text carries the name, so boolean rows get no separate label. The box starts
      // checked when the current value is true.
      JCheckBox jCheckBox1 = new JCheckBox();
      jCheckBox1.setText(ppc.getName());
      // Boolean.valueOf gives true only for the text "true" in any case; any other description,
      // including null, leaves the box unchecked.
      jCheckBox1.setSelected(Boolean.valueOf(ppc.getValueDescription()).booleanValue());
      add(jCheckBox1, BorderLayout.CENTER);
      swingType = SWINGTYPE_CHECKBOX;
      setMainComponent(jCheckBox1);
      jCheckBox1.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          mainComponent_actionPerformed(e);
        }
      });

    }else
    {
      add(new JLabel(ppc.getName()), BorderLayout.WEST);
      // String values with permissible values are chosen from a combo box
      if(type.equals("String") && !ppc.getPermissibleValues().isEmpty())
      {
        JComboBox combo = new JComboBox(ppc.getPermissibleValues());
        // A non-editable JComboBox ignores an item that is not in its list, so a description
        // outside the permissible values leaves the first entry selected.
        combo.setSelectedItem(ppc.getValueDescription());
        add(combo, BorderLayout.CENTER);
      swingType = SWINGTYPE_COMBO;
      setMainComponent(combo);
      combo.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          mainComponent_actionPerformed(e);
        }
      });

      }else
      {
        JTextField pdTxtFld = new JTextField(ppc.getValueDescription(), 8);
        // Added without a constraint, the field goes to BorderLayout.CENTER.
        add(pdTxtFld);
        swingType = SWINGTYPE_TEXTFIELD;
        setMainComponent(pdTxtFld);
        if(type.equals("int"))
        {
          // setDocument replaces the field's document and drops the text passed to the
          // constructor, so the text is set again below.
          pdTxtFld.setDocument(new JTextFieldFilter("0123456789"));
        } else if(type.equals("float"))
        {
          pdTxtFld.setDocument(new JTextFieldFilter("0123456789."));
        }
        pdTxtFld.setText(ppc.getValueDescription());
        // Fires when Enter is pressed in the field.
        pdTxtFld.addActionListener(new java.awt.event.ActionListener(){
          public void actionPerformed(ActionEvent e){
            mainComponent_actionPerformed(e);
          }
        });
        // Also reacts to each typed key, so edits reach checkValueKnown without Enter being
        // pressed.
        pdTxtFld.addKeyListener(new KeyAdapter(){
          public void keyTyped(KeyEvent e){
            mainComponent_actionPerformed(e);
          }
        });
      }
    }
  }

  /**
   * Must run before any add call that passes a BorderLayout constraint, since JPanel's default
   * FlowLayout does not use those constraints.
   */
  void jbInit()
  {
    setLayout(borderLayout1);
  }

  public Control_PPC getPpc()
  {
    return ppc;
  }

  public JComponent getMainComponent()
  {
    return mainComponent;
  }

  public void setMainComponent(JComponent mainComponent)
  {
    this.mainComponent = mainComponent;
  }

  /**
   * Separate overloads take action events and key events; both end in checkValueKnown.
   */
  void mainComponent_actionPerformed(ActionEvent e){
    checkValueKnown();
  }
  void mainComponent_actionPerformed(KeyEvent e) {
    checkValueKnown();
  }
  private void checkValueKnown(){

  }
  public int getSwingType(){
    return swingType;
  }
}
