/*
 * Models a PIDE, a PPC that asks for a value, and builds the Swing panel used to enter it. jbInit
 * puts a "value known" check box at panel index 0. givePanel then adds a check box, a combo box of
 * permissible values or a text field, chosen by the value type, and records the widget kind and
 * its panel index. Editing that widget ticks the "value known" box. Later, retreiveData reads the
 * widget at the recorded index into the value and its description, but only while that box is
 * ticked.
 */
package org.torravel.protean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigPIDE;

public class Control_PIDE extends Control_PPC {

  private FigPIDE fgPDE;

  private JCheckBox valKnownCheckBox;
  /**
   * Panel index of the value widget: 1 for a boolean check box, or 2 for a combo box or text
   * field, since a label sits at 1.
   */
  private int mainSwingIndex = 0;
  private String swingType;
  private PidePanel pdPanel = new PidePanel();

  private boolean valueKnown;

  public Control_PIDE() {
    super();
    fgPDE = new FigPIDE();
    fgPDE.setOwner(this);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public FgRoot getFig() {
    return (FgRoot) fgPDE;
  }

  public void retreiveData() {
    // When the box is unticked nothing changes here; valueKnown keeps whatever it held before.
    if (valKnownCheckBox.isSelected()) {
      setValueKnown(true);
      if (this.swingType.equals("chk")) {
        JCheckBox chkbx = (JCheckBox) pdPanel.getComponent(this.mainSwingIndex);
        if (chkbx.isSelected()) {
          setValue("true", false);
          setValueDescription("Yes");
        }
        else {
          setValue("false", false);
          setValueDescription("No");
        }
      }

      if (this.swingType.equals("txt")) {
        JTextField txtfld = (JTextField) pdPanel.getComponent(this.
            mainSwingIndex);
        setValue(txtfld.getText(), false);
        setValueDescription(txtfld.getText());
      }

      if (this.swingType.equals("cmb")) {
        JComboBox cmb = (JComboBox) pdPanel.getComponent(this.mainSwingIndex);
        // The stored value and its description are both the selected item's text.
        setValue(cmb.getSelectedItem().toString(), false);
        setValueDescription(cmb.getSelectedItem().toString());
      }
    }

  }

  public void save() {
    super.save();
    noNeedToSave();
  }

  void show() {
    super.show();
  }

  void fillin(String ID, String duplicateId) {
    // duplicateId is not passed on; the parent always gets null. The figure is then sized, and the
    // inherited db is closed once loading is done.
    super.fillin(ID, null);
    getFig().adjust();
    getFig().getBoundingRect();
    db.close();
  }

  public void setValueKnown(boolean newValueKnown) {
    this.valueKnown = newValueKnown;
  }

  public boolean isValueKnown() {
    return valueKnown;
  }

  private void jbInit() throws Exception {
    valKnownCheckBox = new JCheckBox("", this.isValueKnown());
    pdPanel.add(valKnownCheckBox);
  }

  public PidePanel givePanel() {

    boolean useOldValue = false;
    // A value already set, without execution, for a current PIDE with specified containment is
    // shown prefilled, and its widget is locked.
    if (isContainmentSpecified() && isValueCreatedWithoutExecution() &&
        isCurrent() && getValue() != null) {
      useOldValue = true;
    }

    int i = 0;
    pdPanel.setPide(this);

    if (this.getValueType().equals("boolean")) {
      JCheckBox chkBx = new JCheckBox();
      chkBx.setText(this.getName());
      pdPanel.add(chkBx, null);
      this.swingType = "chk";
      // i counts the widgets added here after the index-0 known box, so the check box lands at
      // index 1.
      this.mainSwingIndex = ++i;
      pdPanel.setMainComponent(chkBx);
      chkBx.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          mainComponent_actionPerformed(e);
        }
      });

      if (useOldValue && getValue().equals("true")) {
        chkBx.setSelected(true);
        chkBx.setEnabled(false);
      }
    }
    else {

      pdPanel.add(new JLabel(this.getName()));
      i++;

      Vector values = this.getPermissibleValues();

      if (this.getValueType().equals("String") &&
          (values != null && !values.isEmpty())) {

        JComboBox combo = new JComboBox(values);
        pdPanel.add(combo);
        // The label took index 1, so the combo box is at index 2.
        this.mainSwingIndex = ++i;
        this.swingType = "cmb";
        pdPanel.setMainComponent(combo);
        combo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            mainComponent_actionPerformed(e);
          }
        });

        if (useOldValue) {
          for (int c = 0; c < combo.getItemCount(); c++) {
            // Both sides are turned into strings, so items are matched on their text. The first
            // match is selected; with no match the default stays, but the combo is still disabled.
            if ( ( "" + getValue()).equals( ( "" + combo.getItemAt(c)))) {
              combo.setSelectedIndex(c);
              break;
            }
          }
          combo.setEnabled(false);
        }

      }
      else {
        JTextField txtFld = new JTextField("", 8);
        pdPanel.add(txtFld);
        this.mainSwingIndex = ++i;
        this.swingType = "txt";
        pdPanel.setMainComponent(txtFld);

        if (this.getValueType().equals("int")) {
          // A JTextFieldFilter document is built with only the digit characters allowed for an
          // int; the float case below also allows the dot.
          txtFld.setDocument(new JTextFieldFilter("0123456789"));
        }
        else if (this.getValueType().equals("float")) {
          txtFld.setDocument(new JTextFieldFilter("0123456789."));
        }

        txtFld.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            mainComponent_actionPerformed(e);
          }
        });

        // The key listener makes typing, not only pressing Enter, tick the known box.
        txtFld.addKeyListener(new KeyAdapter() {
          public void keyTyped(KeyEvent e) {
            mainComponent_actionPerformed(e);
          }
        });

        if (useOldValue) {
          txtFld.setText(getValue().toString());
          txtFld.setEnabled(false);
        }

      }

    }
    return pdPanel;
  }

  void mainComponent_actionPerformed(ActionEvent e) {
    checkValueKnown();
  }

  void mainComponent_actionPerformed(KeyEvent e) {
    checkValueKnown();
  }

  private void checkValueKnown() {
    // Only ever ticks the box; the user has to untick it by hand.
    valKnownCheckBox.setSelected(true);
  }

}
