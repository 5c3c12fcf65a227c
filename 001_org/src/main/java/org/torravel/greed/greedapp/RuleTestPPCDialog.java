/*
 * Modal dialog, titled with the IPPC's name, that collects test values for each part of an IPPC.
 * The constructor builds one RuleTestPanel per part into the central panel. OK hides the dialog
 * and copies each panel's entry back into its part, while cancel only hides it.
 */
package org.torravel.greed.greedapp;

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
import org.torravel.util.MyDialog;

/**
 * Rule Testing ppc entry dialog box
 */
public class RuleTestPPCDialog extends MyDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JPanel panel = new JPanel();
	Control_IPPC myKc;
	private boolean actionInference=false;// true if performing a rule action Inference
	/**
	 * @param frame
	 *            parent frame
	 * @param ippc
	 *            IPPC that details for test
	 * @param actionInf
	 *            true if performing a rule action inference
	 **/
	public RuleTestPPCDialog(Frame frame, Control_IPPC ippc,boolean actionInf) {
		super(frame,ippc.getName(), true);
		actionInference=actionInf;
		this.myKc = ippc;
		// Any exception during construction is only printed, leaving the dialog with whatever
		// panels were added before it.
		try {
			jbInit();
			Iterator<Control_PPC> pt=(myKc.getParts()).iterator();
			while(pt.hasNext()){
				Control_PPC ppc= pt.next();
				RuleTestPanel pan = new RuleTestPanel(ppc);
				panel.add(pan, null);
			}//(End)while(pt.hasNext()){
			pack();
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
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
				RuleTestPPCDialog.this.setVisible(false);
			}
		});
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okButton, null);
		jPanel1.add(cancelButton, null);
		panel1.add(panel, BorderLayout.CENTER);
	}

	public JPanel getPanel() {
		return panel;
	}
	/**
	 * Walks the central panel by index and casts every child to RuleTestPanel, so nothing else may
	 * be added to the panel returned by getPanel. Each value goes through setValue with false as
	 * the second argument, and a matching display description is set alongside it.
	 */
	void okButton_actionPerformed(ActionEvent e) {				
		this.setVisible(false);
		Component[] pp= panel.getComponents();
		for(int i=0;i<pp.length;i++){
			RuleTestPanel r=((RuleTestPanel)panel.getComponent(i));
			Control_PPC ppc = r.getPpc();
			int swingType = r.getSwingType();
			JComponent jc = r.getMainComponent();
			switch (swingType) {
			  case RuleTestPanel.SWINGTYPE_TEXTFIELD:
					JTextField tf=(JTextField)jc;
					ppc.setValue(tf.getText(), false);
					ppc.setValueDescription(tf.getText());
					break;
			  // A checkbox stores the string True or False as the value, and Yes or No as the
			  // description.
			  case RuleTestPanel.SWINGTYPE_CHECKBOX:
					JCheckBox cb=(JCheckBox)jc;
					if(cb.isSelected()){
						ppc.setValue("True",false);
						ppc.setValueDescription("Yes");
					}
					else{
						ppc.setValue("False",false);
						ppc.setValueDescription("No");
					}
					break;
			  // Stores the selected item object itself, with its string form as the description; a
			  // selected item is required because toString is called on it.
			  case RuleTestPanel.SWINGTYPE_COMBO:
					JComboBox cmb=(JComboBox)jc;
					ppc.setValue(cmb.getSelectedItem(),false);
					ppc.setValueDescription(cmb.getSelectedItem().toString());
					break;
			}
			
		}
	}// end okButton_actionPerformed
}
