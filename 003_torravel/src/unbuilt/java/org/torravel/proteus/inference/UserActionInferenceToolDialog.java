/*
 * Builds the modal dialog used for choosing actions: HTML instructions across the top, a
 * scrollable grey panel in the centre that callers fill through getPpcPanel, and OK and Cancel
 * buttons on the east side. Both buttons only hide the dialog, so a caller cannot tell which was
 * pressed and simply reads the panel's components after setVisible(true) returns. The constructor
 * packs the dialog before passing it to Util.centerDialog, so centring works from the packed size.
 */
package org.torravel.proteus.inference;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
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
import org.torravel.util.Util;

public class UserActionInferenceToolDialog extends JDialog {

	/**
	 * Both icons are shared by every instance and loaded once at class initialisation. The path is
	 * relative to the package of Protean.
	 */
	static final ImageIcon okicn =new ImageIcon(
														Protean.class.getResource("../../../images/ok.gif"));
	static final ImageIcon cancelicn =new ImageIcon(
			Protean.class.getResource("../../../images/cancel.gif"));

	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	JPanel ppcPanel = new JPanel();
	JPanel contentPanel = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel InstructTextArea = new JLabel();
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();

	public UserActionInferenceToolDialog(JFrame frame, String title,
                                       boolean modal) {
    // pack runs before Util.centerDialog so the dialog already has its final size. A failure in
    // any of these steps is only printed.
    super(frame, title, modal);
    try {
      jbInit();
      pack();
			Util.centerDialog(frame, this);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

	public UserActionInferenceToolDialog(){
		// Passes no frame and an empty title. modal is given as false, but jbInit calls
		// setModal(true), so the dialog is modal anyway.
		this(null, "", false);
	}

	public  JPanel getPpcPanel() {
		return ppcPanel;
	}


	void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		jPanel1.setLayout(verticalFlowLayout1);
		// Forces modality whatever the constructor was given, so setVisible(true) always blocks
		// until a button hides the dialog.
		this.setModal(true);
		ppcPanel.setLayout(verticalFlowLayout2);
		ppcPanel.setBackground(new Color(230, 230, 230));
		ppcPanel.setMinimumSize(new Dimension(190, 200));
		// The fixed preferred size of 400 by 260 is what the scroll pane's viewport uses for its
		// view. Rows a caller adds are stacked vertically by verticalFlowLayout2.
		ppcPanel.setPreferredSize(new Dimension(400, 260));
		contentPanel.setBackground(Color.white);
		contentPanel.setLayout(borderLayout2);
		// The heading is drawn by the label's border, so the instruction text itself needs none.
		// Font.getFont looks up a system property of that name and returns null when it is absent,
		// in which case the border falls back to the default title font.
		InstructTextArea.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Instructions:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_JUSTIFICATION, Font.getFont("Helvetica"), Color.black));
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
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		okButton.setBackground(Color.white);
		okButton.setHorizontalTextPosition(SwingConstants.CENTER);
		okButton.setIcon(okicn);
		okButton.setText("OK");
		okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		// panel1 carries the buttons EAST and contentPanel CENTER. contentPanel puts the
		// instructions NORTH and the scroll pane CENTER.
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.EAST);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		panel1.add(contentPanel, BorderLayout.CENTER);
		contentPanel.add(jScrollPane1, BorderLayout.CENTER);
		contentPanel.add(InstructTextArea, BorderLayout.NORTH);
		jScrollPane1.getViewport().add(ppcPanel, null);
	}

	void okButton_actionPerformed(ActionEvent e) {
		this.setVisible(false);

	}


	/**
	 * Wraps the text in HTML for a smaller black font. Markup passed in, such as the <b> used by
	 * UserActionInferenceTool, is rendered by the label.
	 */
	public void setInstructions(String instruct) {

		InstructTextArea.setText(
			"<html><font face=\"verdana,arial,helvetica\"><font color=\"#000000\"><font size=-2>" +
																											 instruct +
																											 "</font></font></font></html>");
	}

}
