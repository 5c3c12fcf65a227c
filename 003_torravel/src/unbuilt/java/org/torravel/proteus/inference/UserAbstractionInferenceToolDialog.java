/*
 * Builds a modal Swing dialog for entering an abstraction. Its layout has an "Abstraction" label
 * strip at the top, a vertical split pane with an HTML instruction label above a scrollable panel
 * of PPC values, and OK and Cancel buttons down the east side. Callers fill the values panel
 * through getPpcPanel and setPpcValuePanelTitle and set the text with setInstructions. They then
 * call setVisible(true), which blocks until a button hides the dialog. isOk then tells which
 * button closed it, and the flag is cleared on every showing so an earlier result never carries
 * over.
 */
package org.torravel.proteus.inference;

import com.borland.jbcl.layout.VerticalFlowLayout;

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

public class UserAbstractionInferenceToolDialog extends JDialog {

  /**
   * Both icons are shared by every instance and loaded once when the class initialises. The path
   * is resolved relative to the package of Protean, not of this class.
   */
  static final ImageIcon okicn =new ImageIcon(
      Protean.class.getResource("../../../images/ok.gif"));
  static final ImageIcon cancelicn =new ImageIcon(
      Protean.class.getResource("../../../images/cancel.gif"));

	/**
	 * Set to true only by the OK button and set back to false each time the dialog is shown.
	 */
	private boolean ok = false;

	JPanel jPanel1 = new JPanel();
	JButton cancelButton = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	BorderLayout borderLayout2 = new BorderLayout();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	JButton okButton = new JButton();
	/**
	 * Holds the caller's value rows, which its VerticalFlowLayout stacks top to bottom. It is the
	 * view of jScrollPane1, the lower half of the split pane.
	 */
	JPanel ppcPanel = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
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

	public UserAbstractionInferenceToolDialog(JFrame frame, String title) {
		// The third argument makes the dialog modal, so setVisible(true) does not return until OK
		// or Cancel hides it.
		super(frame, title, true);
		try {
			jbInit();
			pack();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public JComboBox getInfCombo() {
		return infCombo;
	}

	public JPanel getPpcPanel() {
		return ppcPanel;
	}

	/**
	 * Configures every component first and then nests them. The divider position is set last,
	 * after both halves have been added to the split pane.
	 */
	void jbInit() throws Exception {
		border2 = BorderFactory.createEmptyBorder();
		titledBorder1 = new TitledBorder(border2, "Instructions");
		border3 = BorderFactory.createEmptyBorder();
		titledBorder2 = new TitledBorder(border3, "Instructions:");
		jPanel1.setLayout(verticalFlowLayout1);
		this.getContentPane().setLayout(borderLayout1);
		cancelButton.setBackground(Color.white);
		cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cancelButton.setIcon(cancelicn);
		cancelButton.setText("Cancel");
		cancelButton.setVerticalAlignment(SwingConstants.TOP);
		cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing the flag here as well as on each showing keeps isOk false whenever
				// Cancel closes the dialog.
				ok = false;
				setVisible(false);
			}
		});
		okButton.setBackground(Color.white);
		okButton.setHorizontalTextPosition(SwingConstants.CENTER);
		okButton.setIcon(okicn);
		okButton.setText("Ok");
		okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		ppcPanel.setLayout(verticalFlowLayout2);
		ppcPanel.setBackground(Color.white);
		ppcPanel.setMinimumSize(new Dimension(200, 400));
		ppcPanel.setOpaque(false);
		ppcPanel.setPreferredSize(new Dimension(200, 200));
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
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setPreferredSize(new Dimension(250, 426));
		jSplitPane1.setDividerSize(4);
		jSplitPane1.setLastDividerLocation(250);
		jSplitPane1.setOneTouchExpandable(true);
		jPanel3.setOpaque(false);
		// Nesting: the button column goes EAST and contentPanel goes CENTER. Inside contentPanel,
		// valuePanel goes NORTH and the split pane CENTER, with instructions on TOP and PPC values
		// on the BOTTOM.
		this.getContentPane().add(jPanel1, BorderLayout.EAST);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		this.getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.add(valuePanel, BorderLayout.NORTH);
		valuePanel.add(jLabel2, BorderLayout.WEST);

		contentPanel.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(jScrollPane2, JSplitPane.TOP);
		jSplitPane1.add(jScrollPane1, JSplitPane.BOTTOM);
		jScrollPane1.getViewport().add(ppcPanel, null);
		ppcPanel.add(valuesTitleLabel, null);
		jScrollPane2.getViewport().add(jPanel2, null);
		jPanel2.add(jLabel3, BorderLayout.NORTH);
		jPanel2.add(InstructTextArea, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.WEST);
		// Gives the instructions pane 180 pixels of the 426-pixel preferred split height. That
		// leaves 242 pixels for the values once the 4-pixel divider is taken out.
		jSplitPane1.setDividerLocation(180);
	}

	void okButton_actionPerformed(ActionEvent e) {
		ok = true;
		this.setVisible(false);
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * Overridden so each showing starts with ok false. The flag is cleared before super.setVisible
	 * because on this modal dialog that call blocks until the dialog is hidden, and clearing it
	 * afterwards would erase an OK result.
	 */
	public void setVisible(boolean b) {
		if (b) {
			ok = false;
		}
		super.setVisible(b);
	}

	/**
	 * Wraps the text in HTML so the JLabel renders it in the listed fonts, in black, two size
	 * steps below the base. The text is inserted as is, so markup inside it such as <b> takes
	 * effect.
	 */
	public void setInstructions(String instruct) {

		InstructTextArea.setText(
			"<html><font face=\"verdana,arial,helvetica\"><font color=\"#000000\"><font size=-2>" +
																											 instruct +
																											 "</font></font></font></html>");
	}

	public void setValuePanel(JPanel newValuePanel) {
		valuePanel = newValuePanel;
	}

	public JPanel getValuePanel() {
		return valuePanel;
	}

	public void setInfTextField(JTextField newInfTextField) {
		infTextField = newInfTextField;
	}

	public JTextField getInfTextField() {
		return infTextField;
	}

	/**
	 * Re-adding the label moves it rather than duplicating it, because Swing removes a component
	 * from its current parent first. If rows were added after the label, the title ends up last in
	 * the panel.
	 */
	public void setPpcValuePanelTitle(String title){
		valuesTitleLabel.setText(title);
		ppcPanel.add(valuesTitleLabel);
	}
}
