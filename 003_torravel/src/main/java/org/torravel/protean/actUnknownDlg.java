/*
 * Shows a dialog with a message label and, below it, a panel holding an OK button, stacked by a
 * box layout. The constructor stores the message before building the components, and it prints any
 * failure during building or packing instead of throwing it.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.BoxLayout2;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class actUnknownDlg extends JDialog {


  String message = "Abstraction cannot be determined";
  JPanel panel1 = new JPanel();
  JLabel MsgLabel = new JLabel();
  JPanel jPanel1 = new JPanel();
  BoxLayout2 boxLayout21 = new BoxLayout2();
  JButton jButton1 = new JButton();

  public actUnknownDlg(Frame frame, String title, boolean modal, String aMessage) {
    super(frame, title, modal);
    // This assignment must come before jbInit, because jbInit copies the message into the label;
    // otherwise the default text would show.
    message = aMessage;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

 public actUnknownDlg(String aMessage) {
    // Uses no owner frame and an empty title, and makes the dialog modal.
    this(null, "", true, aMessage);
  }


  void jbInit() throws Exception {
    panel1.setLayout(boxLayout21);
    MsgLabel.setText(message);

    jButton1.setMnemonic('O');
    jButton1.setText("OK");
    getContentPane().add(panel1);
    panel1.add(MsgLabel, null);
    panel1.add(jPanel1, null);
    jPanel1.add(jButton1, null);
  }
}
