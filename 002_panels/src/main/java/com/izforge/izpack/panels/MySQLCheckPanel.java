/*
 * Checks for a MySQL server on localhost port 3306 when the panel is shown, and moves the
 * installer forward as soon as a server answers. panelActivate blocks the GUI and queues the check
 * to run on the Swing event thread. A successful connection, or an access-denied SQL state, goes
 * to the next panel. A communications failure locks Next and shows the HTML instructions pane that
 * the constructor built.
 */
package com.izforge.izpack.panels;

import com.izforge.izpack.installer.InstallData;
import com.izforge.izpack.installer.InstallerFrame;
import com.izforge.izpack.installer.IzPanel;
import com.izforge.izpack.installer.ResourceManager;
import com.izforge.izpack.installer.ResourceNotFoundException;
import com.izforge.izpack.util.HyperlinkHandler;
import com.mysql.jdbc.exceptions.jdbc4.CommunicationsException;
import com.mysql.jdbc.Driver;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

public class MySQLCheckPanel extends IzPanel {

	private final static String CONNECTION_STRING = "jdbc:mysql://localhost:3306/";
	
	private JEditorPane installMysqlInstructionsPanel;
	
	private static final long serialVersionUID = -8559695860402691109L;

	@Override
	public void panelActivate() {
		parent.blockGUI();
		// The check runs after panelActivate has returned, on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
		        Connection conn = null;
		        try {
					DriverManager.registerDriver(new Driver());
					// No user or password is passed, because the check only needs to reach the
					// server, not log in.
					conn = DriverManager.getConnection(CONNECTION_STRING);
					parent.releaseGUI();
					parent.navigateNext();
		        } catch (CommunicationsException e) {
		        	// With Next locked and Quit relabelled, the user can only leave the installer
		        	// and follow the instructions now shown.
		        	parent.lockNextButton();
		        	parent.setQuitButtonText(parent.langpack.getString("FinishPanel.done"));
		        	installMysqlInstructionsPanel.setVisible(true);
		            return;
		        } catch (SQLException e) {
		        	// A denied login still means a server answered on localhost:3306.
		        	if ("28000".equals(e.getSQLState())) {
		        		parent.releaseGUI();
		        		parent.navigateNext();
		        	}
		        	// other SQL errors are ignored
		        	return;
				} finally {
					if (conn != null)
						try {
							conn.close();
						} catch (SQLException e) {
							// ignored
						}
					// The finally block releases the GUI on every path, including the early
					// returns from the catch blocks.
					parent.releaseGUI();
				}
			}
		});
	}

	@Override
	public void panelDeactivate() {
		super.panelDeactivate();
	}
	
	

	public MySQLCheckPanel(InstallerFrame parent, InstallData idata) {
		super(parent, idata);
		try {
			// The pane renders the packaged HTML resource and starts hidden. If the resource is
			// missing or unreadable, the stack trace is printed and the pane is never added.
			installMysqlInstructionsPanel = new JEditorPane("text/html", ResourceManager.getInstance().getTextResource("mysql_install_instructions.html"));
	        installMysqlInstructionsPanel.setEditable(false);
	        installMysqlInstructionsPanel.setOpaque(false);
	        installMysqlInstructionsPanel.addHyperlinkListener(new HyperlinkHandler());
	        installMysqlInstructionsPanel.setVisible(false);
	        add(installMysqlInstructionsPanel);
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
