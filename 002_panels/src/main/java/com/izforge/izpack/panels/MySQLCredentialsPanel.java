/*
 * Collects the MySQL root login and password in a small MigLayout form. When the user leaves the
 * panel, the values are copied into public static fields that MySQLImportPanel uses for its
 * connection. This panel must therefore be deactivated before the import panel runs, or those
 * fields are still null. Activating the panel also locks the Previous button.
 */
package com.izforge.izpack.panels;

import com.izforge.izpack.installer.InstallData;
import com.izforge.izpack.installer.InstallerFrame;
import com.izforge.izpack.installer.IzPanel;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class MySQLCredentialsPanel extends IzPanel {

	/**
	 * These fields are static so another panel can read them without an instance; they stay null
	 * until the first panelDeactivate.
	 */
	public static String login;
	public static String password;
	
	/**
	 * The login field starts with "root".
	 */
	private JTextField loginField = new JTextField("root");
	private JPasswordField passwordField = new JPasswordField();
	
	private static final long serialVersionUID = 1100354814488245531L;

	public MySQLCredentialsPanel(InstallerFrame parent, InstallData idata) {
		super(parent, idata);
		
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout());
		
		panel.add(new JLabel("<html><b>Please input your MySQL root account " +
				"credentials" +
				"</b></html>"), "span 2");
		
		//login
		panel.add(new JPanel(), "wrap 15");
		panel.add(new JLabel("Login"));
		// "width 50:100:120" sets the MigLayout minimum, preferred and maximum widths.
		panel.add(loginField, "width 50:100:120");
		panel.add(new JPanel(), "wrap");
		
		//password
		panel.add(new JLabel("Password"));
		panel.add(passwordField, "width 50:100:120");
		panel.add(new JPanel(), "wrap");
		
		panel.add(new JPanel(), "wrap");
		
		add(panel);
	}

	@Override
	public void panelActivate() {
		parent.lockPrevButton();
		super.panelActivate();
	}

	@Override
	public void panelDeactivate() {
		login = loginField.getText();
		// getPassword returns a char array, which is turned into a String for the shared static
		// field.
		password = new String(passwordField.getPassword());
		super.panelDeactivate();
	}

	@Override
	public boolean panelValidated() {
		return super.panelValidated();
	}
	
}
