/*
 * Panel that shows a rule's name in bold and holds two text fields for its explanation and
 * description, which stay disabled until setRule receives a non-null rule. setRule copies the
 * rule's values into the widgets, while getExplanation and getDescription read back whatever is
 * currently typed; the panel never writes edits into the rule itself. A key press in either field
 * asks the shared rule frame reached through PrGlobals to enable its save button, so that frame
 * must exist before the user types.
 */
package org.torravel.greed.greedapp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.torravel.greed.model.Rule;
import org.torravel.protean.PrGlobals;

public class RuleMetadataForm extends JPanel {
	
  /**
   * Last non-null rule passed to setRule; a null argument clears the widgets but leaves this field
   * unchanged, so getRule still returns the previous rule.
   */
  protected Rule myRule; // Rule object for this class

  private JTextField descriptionTxtFld;
  private JTextField explanationTxtFld;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JLabel ruleNameLabel;
  
  public Rule getRule() {
	return myRule;
}

public void setRule(Rule myRule) {
	System.out.println("setting rule: "+myRule);
	if(myRule!=null){
	    this.myRule = myRule;
    	ruleNameLabel.setText(this.myRule.getName());
    	explanationTxtFld.setText(this.myRule.getExplanation());
    	explanationTxtFld.setEnabled(true);
    	explanationTxtFld.setToolTipText("enter an explanation for the rule");
    	descriptionTxtFld.setText(this.myRule.getDescription());
    	descriptionTxtFld.setToolTipText("enter a description for this rule");
    	descriptionTxtFld.setEnabled(true);
	} else {
    	ruleNameLabel.setText("");
    	explanationTxtFld.setText("");
    	explanationTxtFld.setToolTipText("create a rule to enable this field");
    	explanationTxtFld.setEnabled(false);
    	descriptionTxtFld.setText("");
    	descriptionTxtFld.setToolTipText("create a rule to enable this field");
    	descriptionTxtFld.setEnabled(false);
	}
}

/**
 * Returns the field's current text, which can differ from the rule's stored explanation until a
 * caller copies it back.
 */
public String getExplanation(){
	  return explanationTxtFld.getText();
  }
  public String getDescription(){
	  return descriptionTxtFld.getText();
  }
/**
  * Construct the panel
  */
  public RuleMetadataForm() {
    initComponents();
  }

  private void initComponents() {
    ruleNameLabel = new JLabel();
    jPanel2 = new JPanel();
    jLabel3 = new JLabel();
    descriptionTxtFld = new JTextField();
    jPanel3 = new JPanel();
    jLabel4 = new JLabel();
    explanationTxtFld = new JTextField();

    ruleNameLabel.setFont(new Font("Tahoma", Font.BOLD, 18));

    jPanel2.setLayout(new BorderLayout());

    jLabel3.setFont(new Font("Tahoma", Font.BOLD, 11));
    jLabel3.setText("Description: ");
    jPanel2.add(jLabel3, BorderLayout.BEFORE_LINE_BEGINS);

    // Starts disabled, the same state that setRule(null) produces.
    descriptionTxtFld.setEnabled(false);
    descriptionTxtFld.addKeyListener(new KeyAdapter() {
              public void keyPressed(KeyEvent e) {
                descChanged(e);
              }
            });
    jPanel2.add(descriptionTxtFld, BorderLayout.CENTER);

    jPanel3.setLayout(new BorderLayout());

    jLabel4.setFont(new Font("Tahoma", Font.BOLD, 11));
    jLabel4.setText("Explanation:  ");
    jPanel3.add(jLabel4, BorderLayout.BEFORE_LINE_BEGINS);

    explanationTxtFld.setEnabled(false);
    explanationTxtFld.addKeyListener(new KeyAdapter() {
              public void keyPressed(KeyEvent e) {
                explaChanged(e);
              }
            });
    jPanel3.add(explanationTxtFld, BorderLayout.CENTER);

    // The label and both sub-panels share one column that prefers 511 pixels and stretches without
    // limit. Vertically, the label is fixed at 34 pixels, then come the explanation row and then
    // the description row, with gaps of 17 and 26, and a trailing gap that prefers 183 absorbs
    // extra height.
    GroupLayout thisLayout = new GroupLayout(this);
    this.setLayout(thisLayout);
    thisLayout.setHorizontalGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(thisLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE , 511 , Short.MAX_VALUE)
                .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE , 511 , Short.MAX_VALUE)
                .addComponent(ruleNameLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE , 511 , Short.MAX_VALUE))
            .addContainerGap()));
    thisLayout.setVerticalGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(thisLayout.createSequentialGroup()
            .addComponent(ruleNameLabel, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
            .addGap(17, 17, 17)
            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(26, 26, 26)
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(183, Short.MAX_VALUE)));
  }

  /**
   * Any key press, including one that changes no text such as an arrow key, enables the save
   * button; nothing in this panel disables it again.
   */
  private void descChanged(KeyEvent evt) {
    PrGlobals.myRuleFrame.changeSaveButtonState(true);
  }

  private void explaChanged(KeyEvent evt) {
    PrGlobals.myRuleFrame.changeSaveButtonState(true);
  }
  
}
