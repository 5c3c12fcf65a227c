/*
 * A step-by-step dialog for setting up a rule: four content panels are shown one at a time inside
 * mainPanel, in the order of the panels array. The steps ask for a new or existing rule, then a
 * name, then an abstraction or action rule type, and last show a list in a scroll pane. jbInit
 * builds and nests every component once, then the constructor places the first panel and packs.
 * The Next and Previous handlers find the panel now shown and swap it for its neighbour in the
 * array. They then repack and switch the buttons on or off so the walk stays inside the array.
 */
package org.torravel.protean.rules;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ruleWizardDlg1 extends JDialog {
	JPanel mainPanel = new JPanel();
	JPanel newOldpanel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JButton prevButton = new JButton();
	JButton nextButton = new JButton();
	JRadioButton jRadioButton1 = new JRadioButton();
	JRadioButton jRadioButton2 = new JRadioButton();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JTextArea jTextArea1 = new JTextArea();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	ButtonGroup buttonGroup2 = new ButtonGroup();
	JPanel namePanel = new JPanel();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JTextField jTextField1 = new JTextField();
	JLabel jLabel1 = new JLabel();
	JPanel typePanel = new JPanel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JTextArea jTextArea2 = new JTextArea();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel10 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	JTextArea jTextArea3 = new JTextArea();
	JRadioButton jRadioButton3 = new JRadioButton();
	JRadioButton jRadioButton4 = new JRadioButton();
	JPanel jPanel11 = new JPanel();
	JPanel conditionsPanel = new JPanel();
	/**
	 * Step order for the wizard; both navigation handlers match the shown panel against this array
	 * by identity, so each entry must be a distinct panel.
	 */
	JPanel[] panels = {newOldpanel ,namePanel, typePanel, conditionsPanel };
	JScrollPane jScrollPane1 = new JScrollPane();
	JList jList1 = new JList();

	/**
	 * After jbInit, only the first step is added, so mainPanel holds exactly one child, which is
	 * what both handlers read as component 0.
	 */
	public ruleWizardDlg1(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			mainPanel.add(panels[0]);
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * No owner, an empty title and non-modal.
	 */
	public ruleWizardDlg1() {
		this(null, "", false);
	}

	private void jbInit() throws Exception {
		jRadioButton1.setSelected(true);
		jRadioButton2.setSelected(false);
		jTextArea1.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel8.setLayout(borderLayout6);
		// Next clicks go to a listener object constructed with this dialog.
		nextButton.addActionListener(new ruleWizardDlg1_nextButton_actionAdapter(this));
		jLabel1.setToolTipText("");
		jLabel1.setText("Name");
		// The maximum size uses Integer.MAX_VALUE for both dimensions, so it never limits growth.
		jTextField1.setMaximumSize(new Dimension(2147483647, 2147483647));
		jTextField1.setMinimumSize(new Dimension(110, 20));
		jTextField1.setPreferredSize(new Dimension(110, 20));
		jTextField1.setText("");
		jPanel7.setBorder(BorderFactory.createEtchedBorder());
		jPanel7.setLayout(borderLayout7);
		jTextArea2.setFont(new java.awt.Font("Arial", 1, 12));
		jTextArea2.setOpaque(false);
		jTextArea2.setMargin(new Insets(2, 2, 2, 2));
		jTextArea2.setText("Give a name by which you want to identify the rule you are creating.");
		jTextArea2.setLineWrap(true);
		jTextArea2.setRows(4);
		jTextArea2.setTabSize(8);
		jTextArea2.setWrapStyleWord(true);
		namePanel.setLayout(borderLayout8);
		typePanel.setLayout(borderLayout9);
		jPanel10.setBorder(BorderFactory.createEtchedBorder());
		jPanel10.setLayout(borderLayout10);
		jTextArea3.setFont(new java.awt.Font("Arial", 1, 12));
		jTextArea3.setOpaque(false);
		jTextArea3.setMargin(new Insets(2, 2, 2, 2));
		jTextArea3.setText("The KC for which you are creating a rule, can have action inferencing rules or abstraction inferencing rules. Select which type of rule you want to create.");
		jTextArea3.setLineWrap(true);
		jTextArea3.setRows(4);
		jTextArea3.setTabSize(8);
		jTextArea3.setWrapStyleWord(true);
		jRadioButton3.setText("Abstraction Rule");
		jRadioButton3.setRequestFocusEnabled(true);
		jRadioButton3.setSelected(true);
		jRadioButton4.setText("Action Rule");
		jRadioButton4.setSelected(false);
		prevButton.addActionListener(new ruleWizardDlg1_prevButton_actionAdapter(this));
		// Previous starts disabled because the first step has nothing before it.
		prevButton.setEnabled(false);
		// Grouping makes each radio pair mutually exclusive; the initial selections set above fix
		// the defaults as New and Abstraction Rule.
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton2);
		buttonGroup2.add(jRadioButton3);
		buttonGroup2.add(jRadioButton4);
		newOldpanel.setLayout(borderLayout1);
		prevButton.setText("Previous");
		nextButton.setText("Next");
		jRadioButton1.setText("New");
		jRadioButton2.setText("Existing");
		jPanel4.setLayout(borderLayout3);
		jTextArea1.setOpaque(false);
		jTextArea1.setMargin(new Insets(2, 2, 2, 2));
		jTextArea1.setText("Do you want to create a new rule or work with an existing rule?");
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(4);
		jTextArea1.setTabSize(8);
		jTextArea1.setWrapStyleWord(true);
		jPanel1.setLayout(borderLayout4);
		jPanel6.setLayout(borderLayout5);
		jPanel6.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.add(jRadioButton1, null);
		jPanel3.add(jRadioButton2, null);
		jPanel4.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(jTextArea1, BorderLayout.CENTER);
		jPanel4.add(jPanel3, BorderLayout.NORTH);
		newOldpanel.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel2.add(prevButton, null);
		jPanel2.add(nextButton, null);
		newOldpanel.add(jPanel5, BorderLayout.NORTH);
		jPanel8.add(jPanel2, BorderLayout.SOUTH);
		// The button row sits south of the step area, and both sit in jPanel8 at the top of the
		// content pane.
		this.getContentPane().add(jPanel8, BorderLayout.NORTH);
		jPanel8.add(mainPanel, BorderLayout.CENTER);
		namePanel.add(jPanel9, BorderLayout.NORTH);
		jPanel9.add(jLabel1, null);
		jPanel9.add(jTextField1, null);
		namePanel.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jTextArea2, BorderLayout.CENTER);
		typePanel.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(jTextArea3, BorderLayout.CENTER);
		typePanel.add(jPanel11, BorderLayout.NORTH);
		jPanel11.add(jRadioButton3, null);
		jPanel11.add(jRadioButton4, null);
		conditionsPanel.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(jList1, null);
	}
	/**
	 * Next must be disabled on the last step, because panels[i+1] is read. With four panels: from
	 * namePanel (i=1), typePanel is shown and Next stays on; from typePanel (i=2 = length-2),
	 * conditionsPanel is shown and Next is disabled. The loop keeps running after a swap, but cmp
	 * still refers to the removed panel, so no later entry matches.
	 */
	void nextButton_actionPerformed(ActionEvent e) {
		Component cmp = mainPanel.getComponent(0);
		for(int i=0;i<this.panels.length;i++){
			if(cmp==this.panels[i]){
				mainPanel.remove(cmp);
				mainPanel.add(panels[i+1]);
				prevButton.setEnabled(true);
				// pack resizes the dialog to fit the newly shown panel's preferred size.
				pack();
				if(i==(panels.length-2))
					nextButton.setEnabled(false);
			}
		}
	}
	/**
	 * Mirror of the Next handler: Previous must be disabled on the first step, because panels[i-1]
	 * is read. From typePanel (i=2), namePanel is shown and Previous stays on; from namePanel
	 * (i=1), newOldpanel is shown and Previous is disabled since i-1 is 0.
	 */
	void prevButton_actionPerformed(ActionEvent e) {
		Component cmp = mainPanel.getComponent(0);
		for(int i=0;i<this.panels.length;i++){
			if(cmp==this.panels[i]){
				mainPanel.remove(cmp);
				mainPanel.add(panels[i-1]);
				nextButton.setEnabled(true);
				pack();
				if((i-1)==0)
					prevButton.setEnabled(false);
			}
		}
	}
}
