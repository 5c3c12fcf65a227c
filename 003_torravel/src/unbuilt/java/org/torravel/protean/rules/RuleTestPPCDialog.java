/*
 * Builds a dialog, titled with the given Control_IPPC's name, that stacks one RuleTestPanel for
 * each entry returned by getParts. OK hides the dialog and writes each panel's input back into its
 * Control_PPC as both a value and a value description. Cancel only hides the dialog and leaves all
 * values unchanged. The panels are the only link between the parts and the user's input, because
 * okButton_actionPerformed finds each Control_PPC again through getPpc.
 */
package org.torravel.protean.rules;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.MyDialog;

public class RuleTestPPCDialog extends MyDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel(  );
  JButton okButton = new JButton(  );
  JButton cancelButton = new JButton(  );
  JPanel panel = new JPanel(  );
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout(  );
  Control_IPPC myKc;
  private boolean actionInference;

  public RuleTestPPCDialog(Frame frame, Control_IPPC kc, boolean actionInference) {
    super(frame, kc.getName(), true);
    this.actionInference = actionInference;
    myKc = kc;
    try {
      jbInit();
      // Each part is cast to Control_PPC. A part of any other type throws here, and the catch
      // below then skips the remaining parts.
      Iterator iter = kc.getParts().iterator(  );
      while (iter.hasNext())
      {
        Control_PPC ppc = (Control_PPC)iter.next(  );
        RuleTestPanel partpnl = new RuleTestPanel(ppc);
        panel.add(partpnl, null);
      }
      // Packing after the panels are added sizes the dialog to fit all of them.
      pack();

    }
    catch (Exception ex) {
      // The dialog is still built, holding the panels added before the failure.
      ex.printStackTrace(  );
    }
  }

  private void jbInit(  ) throws Exception {
    panel1.setLayout(borderLayout1);
    okButton.setText("ok");
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("cancel");
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Hides the dialog without touching any value, unlike OK.
        RuleTestPPCDialog.this.setVisible(false);
      }
    });
    panel.setLayout(verticalFlowLayout1);
    getContentPane(  ).add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    // This panel holds only RuleTestPanel children, which okButton_actionPerformed relies on when
    // it casts each component.
    panel1.add(panel, BorderLayout.CENTER);
  }

  public JPanel getPanel(  ) {
    return panel;
  }

  void okButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    Component[] cmps = panel.getComponents();
    for (int i=0; i<cmps.length; i++) {
      // swingType tells which concrete control getMainComponent returns, so the matching cast
      // below is the only one that can succeed.
      RuleTestPanel pnl = (RuleTestPanel)panel.getComponent(i);
      Control_PPC ppc = pnl.getPpc();
      int type = pnl.getSwingType();
      JComponent cmp = pnl.getMainComponent();
      // For a text field, the value and the description are both the typed text; for example,
      // typing 42 stores "42" as each.
      if (type==RuleTestPanel.SWINGTYPE_TEXTFIELD) {
        JTextField txtfld = (JTextField)cmp;
        ppc.setValue(txtfld.getText(), false);
        ppc.setValueDescription(txtfld.getText());
      } else if (type==RuleTestPanel.SWINGTYPE_CHECKBOX) {
        JCheckBox chkbx = (JCheckBox)cmp;
        // For a checkbox, the value is the string "True" or "False" and the description is "Yes"
        // or "No".
        if (chkbx.isSelected()) {
          ppc.setValue("True", false);
          ppc.setValueDescription("Yes");
        } else {
          ppc.setValue("False", false);
          ppc.setValueDescription("No");
        }
      } else if (type==RuleTestPanel.SWINGTYPE_COMBO) {
        JComboBox cmb = (JComboBox)cmp;
          // For a combo box, the value is the selected object itself and the description is its
          // toString.
          ppc.setValue(cmb.getSelectedItem(), false);
          ppc.setValueDescription(cmb.getSelectedItem().toString());
      }

    }
  }
}
