/*
 * A modal Swing dialog that lists checkable entries under HTML instructions, with OK and Cancel on
 * the right. The constructor builds the layout in jbInit, packs it and passes it to
 * Util.centerDialog. UserActionInferenceTool then empties the panel from getPpcPanel, adds one row
 * per PAL, sets the instructions and calls setVisible(true), which blocks until a button hides the
 * dialog. Both buttons only hide it and no outcome is recorded, so the tool reads the checkbox
 * states whichever button was pressed.
 */
package org.torravel.inferenceTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.torravel.protean.Protean;
import org.torravel.protean.verticalLayoutPanel;
import org.torravel.util.Util;

/**
 *
 * This dialog is set up and launched by the <code>UserActionInferenceTool</code> class
 * to allow the user to select possible <code>Action Inferences</code>.
 *
 * Update the PPC panel provided for the display of Action Inferences with code like<br>
 * <code>  jpanel.add(new JLabel("foo"));</code>
 *
 */

public class UserActionInferenceToolDialog
    extends JDialog
{
  static final ImageIcon okicn = new ImageIcon(Protean.class.getResource("/ok.gif"));
  static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource("/cancel.gif"));
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  verticalLayoutPanel ppcPanel = new verticalLayoutPanel();
  JPanel contentPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel InstructTextArea = new JLabel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
private Box box;

  public UserActionInferenceToolDialog(JFrame frame, String title, boolean modal)
  {
        super(frame, title, modal);
	try
    {
      jbInit();
      pack();
      // Runs after pack, so the dialog already has its packed size.
      Util.centerDialog(frame, this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public UserActionInferenceToolDialog()
  {
    // No owner and an empty title; jbInit still makes the dialog modal.
    this(null, "", false);
  }

  /**
   * UserActionInferenceTool calls removeAll on this panel before adding its rows, which also drops
   * the box added in jbInit.
   */
  public JPanel getPpcPanel()
  {
    return ppcPanel;
  }

  void jbInit() throws Exception
  {
    panel1.setLayout(borderLayout1);
    // Forces modality regardless of the constructor's flag, so setVisible(true) always blocks the
    // caller until OK or Cancel hides the dialog.
    this.setModal(true);

    ppcPanel.setBackground(new Color(230, 230, 230));
    ppcPanel.setMinimumSize(new Dimension(190, 200));
    // Fixed preferred size: the scroll pane sizes its view from this 400 by 260, not from the
    // number of rows added.
    ppcPanel.setPreferredSize(new Dimension(400, 260));

    this.box = Box.createVerticalBox();
    ppcPanel.add(box);

    contentPanel.setBackground(Color.white);
    contentPanel.setLayout(borderLayout2);

    InstructTextArea.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Instructions:",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,Font.getFont("Helvetica"),Color.black));

    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane1.setMaximumSize(new Dimension(1200, 1300));
    jScrollPane1.setMinimumSize(new Dimension(390, 300));
    jScrollPane1.setPreferredSize(new Dimension(390, 300));

    cancelButton.setBackground(Color.white);
    cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
    cancelButton.setIcon(cancelicn);
    cancelButton.setText("Cancel");
    cancelButton.setVerticalAlignment(SwingConstants.TOP);
    cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    okButton.setBackground(Color.white);
    okButton.setHorizontalTextPosition(SwingConstants.CENTER);
    okButton.setIcon(okicn);
    okButton.setText("OK");
    okButton.setVerticalTextPosition(SwingConstants.BOTTOM);

    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
	  {
		okButton_actionPerformed(event);
      }
    });

    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        setVisible(false);
      }
    });

    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.EAST);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    panel1.add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(jScrollPane1, BorderLayout.CENTER);
    // The instructions sit above the scrolling entries, outside the scroll pane.
    contentPanel.add(InstructTextArea, BorderLayout.NORTH);
    jScrollPane1.getViewport().add(ppcPanel, null);

  }

  void okButton_actionPerformed(ActionEvent event)
  {
    setVisible(false);
  }

  /**
   * Set instructions at top of dialog.
   *
   * @param instructions Instructions for the control.
   */
  public void setInstructions(String instructions)
  {
       // The argument is inserted without escaping, so markup in it, like the <b> the tool sends,
       // is rendered; size=-2 shrinks the text.
       InstructTextArea.setText("<html><font face=\"verdana,arial,helvetica\"><font color=\"#000000\"><font size=-2>"
                             + instructions + "</font></font></font></html>");
  }
}
