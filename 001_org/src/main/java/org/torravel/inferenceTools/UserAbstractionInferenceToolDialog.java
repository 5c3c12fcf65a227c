/*
 * A modal Swing dialog that shows HTML instructions above a scrollable panel of entries, and
 * reports whether the user closed it with OK. The constructor builds the component tree in jbInit
 * and then packs it. Callers fill the panel obtained from getPpcPanel, set the text with
 * setInstructions, show the dialog, and read isOk once setVisible(true) returns. The ok flag is
 * the only state shared between the button handlers and callers: showing the dialog clears it,
 * only the OK handler sets it, and Cancel just hides the dialog.
 */
package org.torravel.inferenceTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.torravel.protean.Protean;
import org.torravel.protean.verticalLayoutPanel;

/**
 *
 * Dialog which prompts the user to interact with <code>Abstraction Inferences</code>.  Both
 * the instructions to be displayed in the dialog and the contents of the panel provided for
 * the possible display of PPCs can be set with the public methods.
 *
 * Update the PPC panel with code like:
 *
 * <code>  jpanel.add(new JLabel("foo"));</code>
 * etc.
 *
 */

public class UserAbstractionInferenceToolDialog
    extends JDialog
{
  /**
   * Both icons are loaded once per class from the classpath root, resolved through the Protean
   * class.
   */
  static final ImageIcon okicn = new ImageIcon(Protean.class.getResource("/ok.gif"));
  static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource("/cancel.gif"));
  /**
   * Set by the OK handler and cleared by setVisible(true); it stays false from construction until
   * the first OK.
   */
  private boolean ok;
  JPanel jPanel1 = new JPanel();
  JButton cancelButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout2 = new BorderLayout();

  JButton okButton = new JButton();
  verticalLayoutPanel ppcPanel = new verticalLayoutPanel();
  JPanel contentPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1;
  Border border2;
  TitledBorder titledBorder1;
  Border border3;
  TitledBorder titledBorder2;
  JLabel valuesTitleLabel = new JLabel();
  JPanel valuePanel = new JPanel();
  JComboBox infCombo = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JTextField infTextField = new JTextField();
  JScrollPane jScrollPane2 = new JScrollPane();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel3 = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel InstructTextArea = new JLabel();
  JSplitPane jSplitPane1 = new JSplitPane();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();


  public UserAbstractionInferenceToolDialog(JFrame frame, String title)
  {
    // The true argument makes the dialog modal, so setVisible(true) blocks the caller until a
    // button hides it.
    super(frame, title, true);
    try
    {
      this.ok = false;
      jbInit();
      pack();
    }
    catch (Exception e)
    {
      // A failure in jbInit is only printed; the dialog is still created, possibly with part of
      // its layout missing and without pack having run.
      e.printStackTrace();
    }
  }

  public JComboBox getInfCombo() {
	return infCombo;
}

/**
 * Returns the panel itself, so rows a caller adds appear in the dialog; it already holds the
 * values title label from jbInit.
 */
public JPanel getPpcPanel()
  {
    return this.ppcPanel;
  }

  void jbInit() throws Exception
  {
    border2 = BorderFactory.createEmptyBorder();
    titledBorder1 = new TitledBorder(border2, "Instructions");
    border3 = BorderFactory.createEmptyBorder();
    titledBorder2 = new TitledBorder(border3, "Instructions:");
    this.getContentPane().setLayout(borderLayout1);
    cancelButton.setBackground(Color.white);
    cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
    cancelButton.setIcon(cancelicn);
    cancelButton.setText("Cancel");
    cancelButton.setVerticalAlignment(SwingConstants.TOP);
    cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    okButton.setBackground(Color.white);
    okButton.setHorizontalTextPosition(SwingConstants.CENTER);
    okButton.setIcon(okicn);
    okButton.setText("Ok");
    okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        UserAbstractionInferenceToolDialog.this.okButton_actionPerformed(event);
      }
    });
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Cancel hides the dialog without touching ok, so isOk stays false for this showing.
        UserAbstractionInferenceToolDialog.this.setVisible(false);
      }
    });
    ppcPanel.setBackground(Color.white);

    ppcPanel.setMinimumSize(new Dimension(200, 400));
    // Not opaque, so the white background set above is not painted and the viewport's grey shows
    // through.
    ppcPanel.setOpaque(false);
    // Clearing the preferred size lets Swing compute it from the panel's layout and children, so
    // the scroll pane can scroll once the added rows overflow it.
    ppcPanel.setPreferredSize(null);

    contentPanel.setBackground(Color.white);
    contentPanel.setLayout(borderLayout2);
    jScrollPane1.getViewport().setBackground(new Color(230, 230, 230));
    jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane1.setMaximumSize(new Dimension(300, 800));
    jScrollPane1.setMinimumSize(new Dimension(200, 300));
    jScrollPane1.setPreferredSize(new Dimension(200, 300));
    valuesTitleLabel.setForeground(Color.black);
    valuesTitleLabel.setMaximumSize(new Dimension(45, 17));
    valuesTitleLabel.setMinimumSize(new Dimension(45, 17));
    valuesTitleLabel.setPreferredSize(new Dimension(45, 17));
    valuesTitleLabel.setText("Values of PPCs in this KC:");
    valuePanel.setLayout(borderLayout4);
    jLabel2.setForeground(Color.black);
    jLabel2.setText("Abstraction");
    valuePanel.setBorder(BorderFactory.createRaisedBevelBorder());
    infTextField.setMinimumSize(new Dimension(90, 26));
    infTextField.setPreferredSize(new Dimension(90, 26));

    jScrollPane2.setOpaque(false);
    jScrollPane2.setPreferredSize(new Dimension(142, 120));
    jLabel3.setText("Instructions");
    jLabel3.setForeground(Color.black);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jPanel2.setLayout(borderLayout3);
    InstructTextArea.setMinimumSize(new Dimension(8, 104));
    InstructTextArea.setPreferredSize(new Dimension(124, 124));
    InstructTextArea.setVerticalAlignment(SwingConstants.TOP);
    InstructTextArea.setVerticalTextPosition(SwingConstants.TOP);
    jPanel2.setBackground(Color.white);
    // Vertical split: the instructions go in the top pane and the entry panel in the bottom pane.
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.setPreferredSize(new Dimension(250, 426));
    jSplitPane1.setDividerSize(4);
    jSplitPane1.setLastDividerLocation(250);
    jSplitPane1.setOneTouchExpandable(true);
    jPanel3.setOpaque(false);
    this.getContentPane().add(jPanel1, BorderLayout.EAST);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    this.getContentPane().add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(valuePanel, BorderLayout.NORTH);
    valuePanel.add(jLabel2, BorderLayout.WEST);
    contentPanel.add(jSplitPane1,  BorderLayout.CENTER);
    jSplitPane1.add(jScrollPane2,  JSplitPane.TOP);
    jSplitPane1.add(jScrollPane1,  JSplitPane.BOTTOM);
    jScrollPane1.getViewport().add(ppcPanel, null);
    ppcPanel.add(valuesTitleLabel, null);
    jScrollPane2.getViewport().add(jPanel2, null);
    jPanel2.add(jLabel3, BorderLayout.NORTH);
    jPanel2.add(InstructTextArea, BorderLayout.CENTER);
    jPanel2.add(jPanel3,  BorderLayout.WEST);
    // Set after both panes are added: 180 pixels of the 426-pixel preferred height go to the
    // instructions and the rest to the entries.
    jSplitPane1.setDividerLocation(180);
  }

  void okButton_actionPerformed(ActionEvent event)
  {
    // Set before hiding, because hiding returns control to the caller blocked in setVisible(true),
    // which then reads isOk.
    ok = true;
    setVisible(false);
  }

  public boolean isOk()
  {
    // Cleared at each showing, so it tells of the last one.
    return (ok);
  }

  public void setVisible(boolean b)
  {
    if (b)
    {
      // Cleared before super.setVisible, which blocks for this modal dialog, so an OK from an
      // earlier showing cannot carry into this one.
      ok = false;
    }
    super.setVisible(b);
  }

  /**
   * Set instructions shown in the dialog. InstructTextArea is a JLabel, so the text is
   * wrapped in HTML.
   *
   * @param instructions Instructions for the control.
   */
  public void setInstructions(String instructions)
  {

    // The argument is inserted without escaping, so HTML in it, such as <b>, is rendered rather
    // than shown as text.
    InstructTextArea.setText("<html><font face=\"verdana,arial,helvetica\"><font color=\"#000000\"><font size=-2>"
                             + instructions + "</font></font></font></html>");
  }



  /**
*
* Replace the panel which displays current values of inputs and outputs.
*
* @param valuePanel the new value panel
*/
  public void setValuePanel(JPanel valuePanel) {
  this.valuePanel = valuePanel;
  }

  public JPanel getValuePanel() {
  return valuePanel;
  }



/**
*
* Replace the inference JTextField.
*
* @param infTextField the new inference text field
*/
  public void setInfTextField(JTextField infTextField) {
    this.infTextField = infTextField;
  }

  public JTextField getInfTextField() {
  return infTextField;
  }


/**
  *
  * set the title of the ppc-value panel.
  *
  */
  public void setPpcValuePanelTitle(String title){

      this.valuesTitleLabel.setText (title);
      // Container.add first removes the label from its current parent, so this moves the title
      // after any rows already in ppcPanel rather than adding a second copy.
      this.ppcPanel.add (this.valuesTitleLabel);

  }
}
