/*
 * Loads the single settings row from the database's setup table into a tabbed modal dialog and
 * writes the edited values back through the same result set when the user presses ok. The
 * constructor builds the widgets with jbInit, reads the row into the text fields and the output
 * combo, then fills both inference tool combos from the tool registry, preselecting the stored
 * defaults. The open result set in aResult is the state shared between loading and saving, so
 * okButton_actionPerformed must only run after the constructor has positioned it on a row. A
 * successful save also pushes the output destination to Protean and copies the paths and default
 * tool ids into PrGlobals.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.torravel.engine.Engine;
import org.torravel.util.MyDialog;

///////////////////////////////////////////////////////////////////////////////

/**
 * SetupDialog: Dialog for configuring perferences for Protean
 * 
 */

///////////////////////////////////////////////////////////////////////////////
public class SetupDialog extends MyDialog
{
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel broswerPanel = new JPanel();
	JPanel txtEditorPanel = new JPanel();
	JPanel jPanel3 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JTextField editorNameTextField = new JTextField();
	BorderLayout borderLayout2 = new BorderLayout();
	JTextField jTextField1 = new JTextField();
	JPanel jPanel4 = new JPanel();
	JLabel jLabel2 = new JLabel();
	JTextField editorPathField = new JTextField();
	BorderLayout borderLayout3 = new BorderLayout();
	JButton jButton1 = new JButton();
	JPanel jPanel5 = new JPanel();
	JButton okButton = new JButton();
	JButton jButton2 = new JButton();
	JLabel jLabel3 = new JLabel();
	JPanel jPanel6 = new JPanel();
	JLabel jLabel4 = new JLabel();
	JTextField browserField = new JTextField();
	JPanel jPanel8 = new JPanel();
	JLabel jLabel5 = new JLabel();
	JTextField browserPathField = new JTextField();
	JButton jButton4 = new JButton();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	/**
	 * Cursor over the setup row, opened in the constructor and kept open so
	 * okButton_actionPerformed can update that same row in place with updateString and updateRow;
	 * it stays null if the query in the constructor throws.
	 */
	ResultSet aResult;
	JPanel outputsPanel = new JPanel();
	JLabel jLabel6 = new JLabel();
	JComboBox outCombo = new JComboBox();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JLabel messageLbl = new JLabel();
	BorderLayout borderLayout6 = new BorderLayout();
	JLabel messageLbl1 = new JLabel();
	JLabel messageLbl2 = new JLabel();
	JPanel infToolsPanel = new JPanel();
	JPanel jPanel12 = new JPanel();
	/**
	 * Etched border built at field initialisation; jbInit assigns a new titled border to border2,
	 * replacing the one built from border1 here.
	 */
	Border border1 = BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151));
	Border border2 = new TitledBorder(border1, "Abstraction Inference Tool");
	JPanel jPanel13 = new JPanel();
	JComboBox absInfComboBox = new JComboBox();
	JComboBox actInfComboBox = new JComboBox();
	JLabel jLabel7 = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JLabel jLabel8 = new JLabel();
	JPanel defaultsPanel = new JPanel();
	JLabel defaultsJLabel = new JLabel();
	JTextField defaultsJTextField = new JTextField();
	JPanel jPanel14 = new JPanel();
	BorderLayout borderLayout8 = new BorderLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	BorderLayout borderLayout9 = new BorderLayout();
	TitledBorder titledBorder1 = new TitledBorder("");

	
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor
	 */
	
	///////////////////////////////////////////////////////////////////////////////

	public SetupDialog(Frame frame, Engine engine)
	{
		super(frame, "Setup", true);
		// The wait cursor is restored at the end of the constructor, which is always reached
		// because every exception in the loading block is caught and printed.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try
			{
				setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				// jbInit must run before the row is read: it adds the "null", "file" and
				// "standard" items that outCombo.setSelectedItem matches against, and it sets the
				// preferred size that pack uses.
				jbInit();	// initialize components
				pack();

				PpcDb db = engine.getDb( false);
				aResult = db.executeQry("Select * from setup;");

				// Moves onto the first row of the setup table; every later getString and the
				// updates in okButton_actionPerformed act on that row. If the table is empty, the
				// following getString throws an SQLException, which the outer catch prints,
				// leaving the fields blank.
				aResult.next(); 

				browserField.setText(aResult.getString("browser")); 
				browserPathField.setText(aResult.getString("browserpath")); 

				editorNameTextField.setText(aResult.getString("editor"));  
				editorPathField.setText(aResult.getString("editorpath")); 

				// The selection only changes if the stored string equals one of the three items;
				// for a value such as "console" the combo keeps "null", the first item added in
				// jbInit.
				outCombo.setSelectedItem(aResult.getString("outputTo"));

				defaultsJTextField.setText(aResult.getString("defaultGuidelineId"));

				// Both registry queries are issued before either is read, so two result sets from
				// the same database are open at once alongside aResult; the finally block closes
				// the two registry sets but not aResult.
				ResultSet absInfToolsResults = db.executeQry(
					"Select * from inferenceToolRegistry WHERE abstractionTool = 1 ORDER BY `order`;");

				ResultSet actInfToolsResults = db.executeQry(
                    "Select * from inferenceToolRegistry WHERE actionTool = 1 ORDER BY `order`;");
                try 
				{
                    // Each registry row becomes an item in the abstraction combo, in the table's
                    // `order` column order. The first item added to the empty combo becomes
                    // selected, so if no id matches defaultAbsInfTool the first tool stays the
                    // default; a later match replaces it.
                    while (absInfToolsResults.next())
                    {
                        InfToolItem ii = createInfToolItem(absInfToolsResults);
                        
                        absInfComboBox.addItem(ii);
                        // The stored default id is read from the setup row again for every tool
                        // row; with defaults 3 and tools 1, 3, 5 the combo ends with tool 3
                        // selected.
                        if (ii.getId() == aResult.getInt("defaultAbsInfTool"))
                            absInfComboBox.setSelectedItem(ii);
                    }
                    // The action tool combo is filled the same way, matched against
                    // defaultActInfTool.
                    while (actInfToolsResults.next())
                    {
                        InfToolItem ii = createInfToolItem(actInfToolsResults);
                        
                        actInfComboBox.addItem(ii);
                        if (ii.getId() == aResult.getInt("defaultActInfTool"))
                            actInfComboBox.setSelectedItem(ii);
                    }
                } 
				catch (SQLException e) 
				{
                    // An SQLException while reading either registry list is only printed, so a
                    // combo may hold just the tools read before the failure.
                    e.printStackTrace();
                } 
				finally
				{
                    absInfToolsResults.close();
                    actInfToolsResults.close();
                }
					
				
			}
		catch(Exception e)
			{
				e.printStackTrace();
			}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	///////////////////////////////////////////////////////////////////////////////

    private InfToolItem createInfToolItem(ResultSet rs)
		throws SQLException 
	{
        // Copies every registry column of the current row into a new InfToolItem; the caller must
        // already have advanced the result set with next(), and a missing column raises an
        // SQLException to the caller.
        InfToolItem ii = new InfToolItem();
        ii.setAbstractionTool( rs.getBoolean( "AbstractionTool" )  );
        ii.setActionTool( rs.getBoolean( "ActionTool" ));
        ii.setCanWorkWithoutSupportFile( rs.getBoolean( "CanWorkWithoutSupportFile" ));
        ii.setClassName( rs.getString( "ClassName" ));
        ii.setDescription( rs.getString( "Description" ));
        ii.setId( rs.getInt( "Id" ));
        ii.setLocation( rs.getString("Location"));
        ii.setName( rs.getString("Name"));
        // The registry columns editorClass and editorName map to the item's support file editor
        // class and name.
        ii.setSupportFileEditorClass(rs.getString("editorClass"));
        ii.setSupportFileEditorName(rs.getString("editorName"));
        ii.setSupportFileNeeded(rs.getBoolean("SupportFileNeeded"));
        ii.setToolType(rs.getString("ToolType"));
		ii.setUserFriendlyName( rs.getString( "UserFriendlyName" ));
        return ii;
    } // createInfToolItem


	///////////////////////////////////////////////////////////////////////////////

	private void jbInit() throws Exception
	{
		// Both inference tool borders are rebuilt here; only titledBorder1 is set on a panel, on
		// infToolsPanel as the "Inference Tools" frame.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, 
			new Color(148, 145, 140)), "Inference Tools");
		border2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), 
			"Action Inference Tool");
		panel1.setLayout(borderLayout1);
		jLabel1.setText("Text Editor  ");
		editorNameTextField.setPreferredSize(new Dimension(140, 20));
		editorNameTextField.setText("");
		jPanel3.setLayout(borderLayout2);
		jTextField1.setText("jTextField1");
		jLabel2.setText("Path  ");
		jPanel4.setLayout(borderLayout3);
		jButton1.setMargin(new Insets(1, 1,1,1));
		jButton1.setText("...");
		okButton.setText("ok");
		okButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    okButton_actionPerformed(e);
                }
            });
		jButton2.setText("cancel");
		jButton2.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton2_actionPerformed(e);
                }
            });
		jLabel4.setText("Browser  ");
		jLabel5.setText("Path  ");
		jButton4.setMargin(new Insets(1, 1,1,1));
		jButton4.setText("...");
		jPanel8.setLayout(borderLayout4);
		jPanel6.setLayout(borderLayout5);
		editorPathField.setPreferredSize(new Dimension(140, 20));
		jLabel6.setText("Send Output to ");
		outputsPanel.setLayout(borderLayout7);
		messageLbl.setText("<html><hr> This option " +
			"<b>selects</b> where the output (text messages) from " +
			"Protean goes. These messages are used for debugging purposes and may not be of value to general " +
			"users.<UL> <li> <b> file </b>: goes to files io/out.io and  io/err.io</li> <li> <b> standard </b>: " +
			"goes to console</li> <li> <b> null </b>: the output is not displayed or stored</li></UL> <hr></html>");
		messageLbl.setVerticalAlignment(SwingConstants.TOP);
		messageLbl.setOpaque(false);
		messageLbl.setPreferredSize(new Dimension(378, 180));
		jPanel10.setLayout(borderLayout6);
		messageLbl1.setPreferredSize(new Dimension(378, 180));
		messageLbl1.setOpaque(false);
		messageLbl1.setVerticalAlignment(SwingConstants.TOP);
		messageLbl1.setText( "<html><hr> This option is to specify the Text Editor of choice for the user. " +
        	"Please enter the name of the editor and the " +
			"  path to locate the editor. For a windows system when specifying the path please use double slashes " +
        	"(\\\\) instead of single slashes (\\)" +
			"<hr></html>");
		messageLbl2.setPreferredSize(new Dimension(378, 180));
		messageLbl2.setOpaque(false);
		messageLbl2.setVerticalAlignment(SwingConstants.TOP);
		messageLbl2.setText( "<html><hr> This option is to specify the Internet " +
			"Browser of choice for the user. " +
			"Please enter the name of the editor and the   " +
			"path to locate the browser. For a windows system when specifying the path please use double slashes " +
        	"(\\\\) instead of single slashes (\\)" +
			"<hr></html>");
		jPanel13.setBorder(null);
		jPanel13.setLayout(flowLayout2);
		jPanel12.setBorder(null);
		jPanel12.setLayout(flowLayout1);
		jLabel7.setText("Default Abstraction Inference Tool  ");
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jLabel8.setText("Default Action Inference Tool  ");
		jPanel14.setLayout(borderLayout8);
		jPanel14.setBackground(Color.white);
		jPanel6.setPreferredSize(new Dimension(261, 22));
		defaultsPanel.setLayout(flowLayout3);
		infToolsPanel.setLayout(borderLayout9);
		infToolsPanel.setBorder(titledBorder1);
		this.getContentPane().add(panel1);
		panel1.add(jTabbedPane1, BorderLayout.CENTER);
		// Tabs appear in the order they are added: Browser, Text Editor, Outputs, Defaults.
		jTabbedPane1.add(broswerPanel, "Browser");
		broswerPanel.add(jPanel14);
		jPanel14.add(jPanel6, BorderLayout.CENTER);
		jTabbedPane1.add(txtEditorPanel, "Text Editor");
		txtEditorPanel.add(jPanel3);
		txtEditorPanel.add(jPanel4);
		jPanel3.add(editorNameTextField, BorderLayout.CENTER);
		jPanel3.add(jLabel1, BorderLayout.WEST);
		jPanel4.add(editorPathField, BorderLayout.CENTER);
		jPanel4.add(jLabel2, BorderLayout.WEST);
		jPanel4.add(jButton1, BorderLayout.EAST);
		txtEditorPanel.add(messageLbl1, null);
		panel1.add(jPanel5, BorderLayout.SOUTH);
		jPanel5.add(okButton);
		jPanel5.add(jButton2);
		jPanel8.add(browserPathField, BorderLayout.CENTER);
		jPanel8.add(jLabel5, BorderLayout.WEST);
		jPanel8.add(jButton4, BorderLayout.EAST);
		broswerPanel.add(messageLbl2, null);
		jPanel6.add(browserField, BorderLayout.CENTER);
		jPanel6.add(jLabel4, BorderLayout.WEST);
		// jPanel8, holding the browser path field and its button, sits NORTH in jPanel14, so the
		// path row shows above the browser name row placed CENTER.
		jPanel14.add(jPanel8, BorderLayout.NORTH);
		jTabbedPane1.add(outputsPanel, "Outputs");
		// These three strings are the only values the Outputs tab can save and the values the
		// constructor's setSelectedItem can select.
		outCombo.addItem("null");
		outCombo.addItem("file");
		outCombo.addItem("standard");
		jPanel9.add(jLabel6);
		jPanel9.add(outCombo);
		outputsPanel.add(jPanel9, BorderLayout.NORTH);
		outputsPanel.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(messageLbl, BorderLayout.CENTER);
		jPanel12.add(jLabel7);
		jPanel12.add(absInfComboBox);
		jPanel13.add(jLabel8);
		jPanel13.add(actInfComboBox);
		jTabbedPane1.add(defaultsPanel, "Defaults");
		defaultsJLabel.setText("ID of Guideline to Load at Startup");
		defaultsJTextField.setPreferredSize(new Dimension(140, 20));
		defaultsJTextField.setText("");
		defaultsPanel.add(infToolsPanel, null);
		defaultsPanel.add(defaultsJLabel, null);
		defaultsPanel.add(defaultsJTextField, null);
		// The action tool row goes NORTH and the abstraction tool row SOUTH, so the action tool
		// choice shows first inside the Inference Tools frame.
		infToolsPanel.add(jPanel13, BorderLayout.NORTH);
		infToolsPanel.add(jPanel12, BorderLayout.SOUTH);
		setResizable(false);
		// Set at the end of jbInit so that the pack call in the constructor sizes the dialog to
		// 340 by 340 rather than to its contents.
		setPreferredSize(new Dimension(340, 340));
	}

	/////////////////////////////////////////////////////////////////////////////

	void okButton_actionPerformed(ActionEvent e)
	{
		try
			{
				// Each column is staged on aResult's current row and nothing reaches the database
				// until updateRow; if any update throws, the catch leaves the stored row and
				// PrGlobals unchanged.
				aResult.updateString("browser",browserField.getText());
				aResult.updateString("browserpath",browserPathField.getText());

				//txtEditorPanel
				aResult.updateString("editor",editorNameTextField.getText());
				aResult.updateString("editorpath",editorPathField.getText());
	
                // Concatenating with an empty string turns the selected item into a String; a null
                // selection would become the text "null", which is also one of the three real
                // options.
                String outputDest = outCombo.getSelectedItem() + "";
				aResult.updateString("outputTo", outputDest );
                
                
                // With an empty combo, for instance when the registry has no abstraction tools,
                // the stored default id is left unchanged rather than cleared.
                if (absInfComboBox.getSelectedItem() != null)
                    aResult.updateInt( "defaultAbsInfTool", 
                        ((InfToolItem)absInfComboBox.getSelectedItem()).getId());
                if (actInfComboBox.getSelectedItem() != null)
                    aResult.updateInt( "defaultActInfTool", 
                        ((InfToolItem)actInfComboBox.getSelectedItem()).getId());
    
				// The guideline id is saved as free text exactly as typed; nothing here checks
				// that it names an existing guideline.
				aResult.updateString("defaultGuidelineId",defaultsJTextField.getText());
				
				// Writes all staged columns to the database in one row update; only after this
				// succeeds is the new output destination applied to Protean.
				aResult.updateRow();
				Protean.outputDestination( outputDest );
				
	
				// The globals are read back from the updated row rather than from the widgets, so
				// they hold the values just written, including default tool ids that were left
				// unchanged.
				PrGlobals.browserPath = aResult.getString("browserpath");
                PrGlobals.textEditorPath = aResult.getString("editorpath");
                PrGlobals.defaultAbsInfTool = aResult.getInt("defaultAbsInfTool");
                PrGlobals.defaultActInfTool = aResult.getInt("defaultActInfTool");

			}
		catch (SQLException ex)
			{
				ex.printStackTrace();
				// The message shows the driver's text, and the return keeps the dialog showing
				// with the user's edits so they can retry or cancel.
				JOptionPane.showMessageDialog(this, "The settings could not be saved: " + ex.getMessage(),
					"Setup", JOptionPane.ERROR_MESSAGE);
				return;
			}
		// Reached only when the row was saved; after an SQLException the dialog stays open.
		setVisible(false);

	}

	/////////////////////////////////////////////////////////////////////////////

	void jButton2_actionPerformed(ActionEvent e)
	{
		// Cancel hides the dialog without touching aResult, so the database row and PrGlobals keep
		// their previous values.
		setVisible(false);
	}

	/////////////////////////////////////////////////////////////////////////////

	public static void main(String[] args)
	{
	   // The dialog is built and shown on the Swing event thread; a failure to set the system look
	   // and feel is printed and the default look is used.
	   EventQueue.invokeLater( new Runnable()
	   {
            public void run()
            {
                try {
                    UIManager.setLookAndFeel( 
                        UIManager.getSystemLookAndFeelClassName() );
                } catch(Exception e) {
                    e.printStackTrace();
                } // try
    					
   				// The Engine gets a class name as a string; the dialog reads its settings through
   				// that engine's database, so the tables queried in the constructor must exist
   				// there.
   				SetupDialog sd = new SetupDialog( new JFrame(), new Engine( "org.torravel.engine.DummyEMRAdaptor" ));
				sd.addWindowListener( new WindowAdapter()
				{
				    // Exits the process when the dialog's own close control is used.
				    @Override public void windowClosing( WindowEvent evt)
				    {
				        System.exit( 0 );
                    }
                });

				sd.setVisible( true );
            } 
		});
	}
}
