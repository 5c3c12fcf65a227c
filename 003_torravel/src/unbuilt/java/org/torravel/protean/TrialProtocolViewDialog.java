/*
 * Dialog that shows a fixed local HTML page in a scrolling editor pane, with Refresh and Close
 * buttons below. Construction runs jbInit then pack and prints any failure instead of throwing;
 * the no-argument constructor gives an ownerless, non-modal dialog with an empty title.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TrialProtocolViewDialog extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane5 = new JScrollPane();
  JEditorPane protocolViewEditorPane = new JEditorPane();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JEditorPane jEditorPane1 = new JEditorPane();

  public TrialProtocolViewDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public TrialProtocolViewDialog() {
    this(null, "", false);
  }

  void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    protocolViewEditorPane.setCaretColor(Color.darkGray);
    jButton1.setText("Refresh");
    jButton2.setText("Close");
    jEditorPane1.setCaretColor(Color.black);
    getContentPane().add(panel1);
    panel1.add(jScrollPane5, BorderLayout.CENTER);
    // jEditorPane1 is the pane placed in the scroll view and the one the page is loaded into.
    jScrollPane5.getViewport().add(jEditorPane1, null);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton1, null);
    jPanel1.add(jButton2, null);
    try {
  // If the page cannot be opened, the error is printed and the dialog still builds with an empty
  // pane.
  jEditorPane1.setPage(
 new URL("file:/C:/Documents and Settings/Sample User/My Documents/HP-protocols/Sample Protocol2.htm")
 );
}
catch(Exception ex){
  ex.printStackTrace();
}
  }
}
