/*
 * A yes/no/cancel dialog that shows one message, places itself centred over its parent frame, and
 * records which choice closed it. Each of the three buttons hides the dialog and stores "yes",
 * "no" or "cancel". Closing the window stores "cancel". A caller shows the dialog and then reads
 * getReturnValue, as Control_IPPC does with a modal instance.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

  public class ConfirmDialog extends MyDialog {
  /**
   * Starts as "cancel", so reading it before any button is pressed gives "cancel".
   */
  private String returnValue = "cancel";
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel MessageTextArea = new JLabel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel1 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JButton noButton = new JButton();
  JPanel jPanel3 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel7 = new JPanel();
  JButton cacelButton = new JButton();
  JButton yesButton = new JButton();
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel2 = new JPanel();
  TitledBorder titledBorder1;

  public ConfirmDialog(Frame frame,String Title, boolean wantModal,String Message) {
    super(frame,Title, wantModal);
    MessageTextArea.setText(Message);
    try  {
      jbInit();
      pack();
      // The dialog size is capped at the frame size so the centring offsets below are never
      // negative.
      Dimension frSize = frame.getSize();
      Dimension dlgSize = getSize();
      if (dlgSize.height > frSize.height)
        dlgSize.height = frSize.height;
      if (dlgSize.width > frSize.width)
        dlgSize.width = frSize.width;
      // For example, an 800x600 frame at (100,50) and a 300x200 dialog give the location (250+100,
      // 200+50) = (350,250).
      setLocation((frSize.width - dlgSize.width) / 2 + frame.getX(), (frSize.height - dlgSize.height) / 2 + frame.getY());
    }

    catch(Exception ex) {
      // A failure while building or placing the dialog is only printed, and the dialog object is
      // still returned to the caller.
      ex.printStackTrace();
    }
  }
  void jbInit()  throws Exception {
   titledBorder1 = new TitledBorder("");
   panel1.setLayout(borderLayout1);
   MessageTextArea.setOpaque(false);
   MessageTextArea.setEnabled(false);
   MessageTextArea.setBorder(null);
   MessageTextArea.setFont(new Font("Arial", 0, 12));
   jPanel1.setLayout(verticalFlowLayout1);
   noButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       noButton_actionPerformed(e);
     }
   });
   noButton.setText("No");
   // GridLayout() with no arguments lays all children in one row of equal cells, so the four
   // spacer panels and three buttons share the width evenly.
   jPanel7.setLayout(gridLayout1);
   cacelButton.setText("Cancel");
   cacelButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       cacelButton_actionPerformed(e);
     }
   });
   yesButton.setText("Yes");
   yesButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       yesButton_actionPerformed(e);
     }
   });
   // Closing the window counts as a cancel, the same as pressing the Cancel button.
   addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
       this_windowClosing(e);
     }
   });
   jPanel8.setOpaque(false);
   jPanel9.setOpaque(false);
   jPanel3.setOpaque(false);
   jPanel10.setOpaque(false);
   jPanel2.setOpaque(false);
   jPanel7.setOpaque(false);
   getContentPane().add(panel1);
   // The message label fills the centre, the empty panels pad the north, west and east sides, and
   // the button row sits in the south.
   panel1.add(MessageTextArea, BorderLayout.CENTER);
   panel1.add(jPanel4, BorderLayout.NORTH);
   panel1.add(jPanel5, BorderLayout.WEST);
   panel1.add(jPanel6,  BorderLayout.EAST);
   panel1.add(jPanel1,  BorderLayout.SOUTH);
   jPanel1.add(jPanel8, null);
   jPanel1.add(jPanel7, null);
   jPanel7.add(jPanel2, null);
   jPanel7.add(yesButton, null);
   jPanel7.add(jPanel10, null);
   jPanel7.add(noButton, null);
   jPanel7.add(jPanel3, null);
   jPanel7.add(cacelButton, null);
   jPanel7.add(jPanel9, null);
 }
  /*****
  ***** Events
  *****/
  void yesButton_actionPerformed(ActionEvent e) {
    setVisible(false);
    returnValue = "yes";
  }

  void noButton_actionPerformed(ActionEvent e) {
    setVisible(false);
    returnValue = "no";
  }

  void cacelButton_actionPerformed(ActionEvent e) {
    setVisible(false);
    returnValue = "cancel";
  }
  /**
   * Lets a caller preset or override the answer that getReturnValue reports.
   */
  public void setReturnValue(String newReturnValue) {
    returnValue = newReturnValue;
  }
  public String getReturnValue() {
    return returnValue;
  }

  void this_windowClosing(WindowEvent e) {
    setVisible(false);
    returnValue = "cancel";

  }
}
