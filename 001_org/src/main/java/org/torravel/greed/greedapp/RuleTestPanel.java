/*
 * Builds one labelled input for a single PPC, choosing the widget from the PPC's value type. It
 * records the chosen kind in swingType so RuleTestPPCDialog can cast getMainComponent correctly.
 * Every listener routes to checkValueKnown, which does nothing, so an edit changes only the widget
 * until the dialog reads it.
 */
package org.torravel.greed.greedapp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.torravel.protean.Control_PPC;
import org.torravel.util.JTextFieldFilter;

/**
 * Jpanel for Rule Testing ppc entry dialog box.
 */
public class RuleTestPanel extends JPanel {
	Control_PPC ppc;
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * One of the SWINGTYPE constants below, set once in the constructor.
	 */
	int swingType;
	private JComponent mainComponent;
	final static int SWINGTYPE_TEXTFIELD=0;
	final static int SWINGTYPE_CHECKBOX=1;
	final static int SWINGTYPE_COMBO=2;

	public RuleTestPanel(Control_PPC ppc) {
		this.ppc = ppc;
		jbInit();
		String vtype = ppc.getValueType();
		// getValueType must return non-null. The checkbox is ticked when the value's string form
		// equals true ignoring case, so a value of True ticks it, while a null value becomes the
		// string null and leaves it clear.
		if(vtype.equals("boolean")){
			JCheckBox cb= new JCheckBox();
			cb.setText(ppc.getName());
			cb.setSelected(Boolean.valueOf(String.valueOf(ppc.getValue())).booleanValue());
			add(cb,BorderLayout.CENTER);
			swingType=SWINGTYPE_CHECKBOX;
			setMainComponent(cb);
			cb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					mainComponent_actionPerformed(e);
				}
			});
		} else{
			JLabel jl = new JLabel(ppc.getName());
			add(jl,BorderLayout.WEST);
			// A String type with permissible values gets a combo box; if the current value is not
			// among them, JComboBox keeps its first item selected.
			if(vtype.equals("String")&&!ppc.getPermissibleValues().isEmpty()){
				JComboBox cb= new JComboBox<>(ppc.getPermissibleValues());
				cb.setSelectedItem(ppc.getValue());
				add(cb,BorderLayout.CENTER);
				swingType=SWINGTYPE_COMBO;
				setMainComponent(cb);
				cb.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						mainComponent_actionPerformed(e);
					}
				});				
			} else{
				JTextField tf = new JTextField(ppc.getValueDescription(),8);
				this.add(tf);
				swingType=SWINGTYPE_TEXTFIELD;
				setMainComponent(tf);			
				if(vtype.equals("int"))
					tf.setDocument(new JTextFieldFilter("0123456789"));
				else if(vtype.equals("float"))
					tf.setDocument(new JTextFieldFilter("0123456789."));
				// setDocument replaces the text model and drops the text given to the constructor,
				// so the description is set again here, after any int or float filter document is
				// installed.
				tf.setText(ppc.getValueDescription());
				tf.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						mainComponent_actionPerformed(e);
					}
				});
				tf.addKeyListener(new KeyAdapter() {
					public void keyTyped(KeyEvent e) {
						mainComponent_actionPerformed(e);
					}
				});
			}
		}
	}//(End)public RuleTestPanel(Control_PPC ppc) {
	void jbInit() {
		this.setLayout(borderLayout1);
	}
	public Control_PPC getPpc() {
		return ppc;
	}

	public JComponent getMainComponent() {
		return mainComponent;
	}

	public void setMainComponent(JComponent mainComponent) {
		this.mainComponent = mainComponent;
	}

	void mainComponent_actionPerformed(ActionEvent e) {
		checkValueKnown();		
	}
	
	void mainComponent_actionPerformed(KeyEvent e) {
		checkValueKnown();		
	}
	/**
	 * Hook called whenever the entered value changes; currently does nothing.
	 */
	private void checkValueKnown() {				
	}

	public int getSwingType() {
		return swingType;
	}
	
}
