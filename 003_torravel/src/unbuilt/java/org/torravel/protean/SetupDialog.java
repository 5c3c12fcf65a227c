/*
 * Modal setup dialog that edits the program's stored settings across four tabs: browser, text
 * editor, output destination and default inference tools. The constructor builds and packs the
 * components, then fills the fields from the first row of the setup table and fills the two tool
 * combos from inferenceToolRegistry, selecting the stored defaults. The ok handler writes every
 * field back with one UPDATE and then copies the paths, output choice and tool ids into PrGlobals
 * and Protean, so running code sees them without reloading; cancel only hides the dialog.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SetupDialog  extends MyDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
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
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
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
   * First setup row; it stays positioned there while the tool loops read its default id columns,
   * so it must not be advanced before them.
   */
  ResultSet aResult;
  JPanel jPanel7 = new JPanel();
  JLabel jLabel6 = new JLabel();
  /**
   * Offers the strings null, file and standard; the choice is stored in the outputTo column.
   */
  JComboBox outCombo = new JComboBox();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JLabel messageLbl = new JLabel();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel messageLbl1 = new JLabel();
  JLabel messageLbl2 = new JLabel();
  JPanel jPanel11 = new JPanel();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JPanel jPanel12 = new JPanel();
  Border border1 = BorderFactory.createEtchedBorder(Color.white,
      new Color(165, 163, 151));
  Border border2 = new TitledBorder(border1, "Abstraction Inference Tool");
  JPanel jPanel13 = new JPanel();
  /**
   * Both tool combos hold InfToolItem objects, which the ok handler casts back to read their ids.
   */
  JComboBox absInfComboBox = new JComboBox();
  JComboBox actInfComboBox = new JComboBox();
  JLabel jLabel7 = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel jLabel8 = new JLabel();


	public SetupDialog(Frame owner) {
		super(owner,"Setup",true);
		// The wait cursor is set before the database work and reset after the try block, so it is
		// restored even when loading fails.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
 			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
 			jbInit();
 			// The dialog is sized here, before the database text is filled in; no later pack
 			// resizes it for longer values.
 			pack();
            PpcDb db = PrGlobals.getDb();
            aResult = db.executeQry("Select * from setup;");
            // Only the first row is read. With an empty table the getString calls throw, the outer
            // catch prints the error, and the fields and tool combos stay empty.
            aResult.next();
            browserField.setText(aResult.getString("browser"));
            browserPathField.setText(aResult.getString("browserpath"));
            editorNameTextField.setText(aResult.getString("editor"));
            editorPathField.setText(aResult.getString("editorpath"));
            // Selection only changes when the stored text matches one of the three items added in
            // jbInit; otherwise the first item, null, stays selected.
            outCombo.setSelectedItem(aResult.getString("outputTo"));

            // for loading inference tools ---------------------------------------------------------------
			ResultSet infResult = db.executeQry("Select * from inferenceToolRegistry WHERE abstractionTool = 1 ORDER BY order_;");
			ResultSet actInfResult = db.executeQry("Select * from inferenceToolRegistry WHERE actionTool = 1 ORDER BY order_;");
            try {
            	while(infResult.next()){
            		// Each row becomes an InfToolItem, and the one whose id equals the stored
            		// default is selected; if none matches, the first item added stays selected.
            		// Example: defaultAbsInfTool 3 with tools of id 1, 3 and 5 selects the second
            		// entry.
            		InfToolItem itool = createInfToolItem(infResult);
            		absInfComboBox.addItem(itool);
            		// select the default one
            		if(itool.getId() == aResult.getInt("defaultAbsInfTool"))
            			absInfComboBox.setSelectedItem(itool);
            	}

            	while(actInfResult.next()){
            		InfToolItem itool = createInfToolItem(actInfResult);
            		actInfComboBox.addItem(itool);
            		// select the default one
            		if(itool.getId() == aResult.getInt("defaultActInfTool"))
            			actInfComboBox.setSelectedItem(itool);
            	}
            }catch (SQLException e) {
				// A registry read failure keeps whatever items were already added and lets the
				// constructor finish.
				e.printStackTrace();
			}
            //---------------------------------------------------------------------------------------------

		}
 		catch(Exception exception) {
 			exception.printStackTrace();
 		}
 		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
	}

	//-----------------------------------------------------------------------------------
	private InfToolItem createInfToolItem(ResultSet aResult) throws SQLException {
		InfToolItem itool = new InfToolItem();
		itool.setAbstractionTool(aResult.getBoolean("AbstractionTool"));
		itool.setActionTool ( aResult.getBoolean("ActionTool") );
		itool.setCanWorkWithoutSupportFile ( aResult.getBoolean("CanWorkWithoutSupportFile") );
		itool.setClassName ( aResult.getString("ClassName") );
		itool.setDescription ( aResult.getString("Description") );
		itool.setId( aResult.getInt("Id"));
		itool.setLocation( aResult.getString("Location") );
		itool.setName( aResult.getString("Name"));
		// The registry's editorClass and editorName columns supply the support-file editor
		// settings.
		itool.setSupportFileEditorClass( aResult.getString("editorClass") );
		itool.setSupportFileEditorName( aResult.getString("editorName"));
		itool.setSupportFileNeeded( aResult.getBoolean("SupportFileNeeded"));
		itool.setToolType( aResult.getString("ToolType"));
		itool.setUserFriendlyName( aResult.getString("UserFriendlyName"));
		return itool;
	}

	/**
	 * Lays out the tabs in the order Browser, Text Editor, Outputs, Inference Tool. Each name or
	 * path row is a BorderLayout panel with its label WEST and field CENTER; path rows also put a
	 * small ... button EAST.
	 */
	private void jbInit() throws Exception {
		border2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
				new Color(165, 163, 151)), "Action Inference Tool");
    panel1.setLayout(borderLayout1);
    jPanel2.setLayout(verticalFlowLayout1);
    jLabel1.setText("Text Editor  ");
    editorNameTextField.setPreferredSize(new Dimension(140, 20));
    editorNameTextField.setText("");
    jPanel3.setLayout(borderLayout2);
    jTextField1.setText("jTextField1");
    jLabel2.setText("Path  ");
    jPanel4.setLayout(borderLayout3);
    jButton1.setMargin(new Insets(1, 1, 1, 1));
    jButton1.setText("...");
    okButton.setText("ok");
    // The anonymous listeners only forward to the handler methods below.
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    jButton2.setText("cancel");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel1.setLayout(verticalFlowLayout2);
    jLabel4.setText("Browser  ");
    jLabel5.setText("Path  ");
    jButton4.setMargin(new Insets(1, 1, 1, 1));
    jButton4.setText("...");
    jPanel8.setLayout(borderLayout4);
    jPanel6.setLayout(borderLayout5);
    editorPathField.setPreferredSize(new Dimension(140, 20));
    jLabel6.setText("Send Output to ");
    jPanel7.setLayout(borderLayout7);
    // The HTML label text wraps inside the label's fixed preferred size.
    messageLbl.setText(
        "<html><hr> This option <b>selects</b> where the output (text messages) from Protean goes. These messages are used for debugging purposes and may not be of value to general users.<UL> <li> <b> file </b>: goes to files io/out.io and  io/err.io</li> <li> <b> standard </b>: goes to console</li> <li> <b> null </b>: the output is not displayed or stored</li></UL> <hr></html>");
    messageLbl.setVerticalAlignment(SwingConstants.TOP);
    messageLbl.setOpaque(false);
    messageLbl.setPreferredSize(new Dimension(378, 180));
    jPanel10.setLayout(borderLayout6);
    messageLbl1.setPreferredSize(new Dimension(378, 180));
    messageLbl1.setOpaque(false);
    messageLbl1.setVerticalAlignment(SwingConstants.TOP);
    messageLbl1.setText(
        "<html><hr> This option is to specify the Text Editor of choice for the user. Please enter the name of the editor and the   path to locate the editor. For a windows system when specifying the path please use double slashes (\\\\) instead of single slashes (\\)<hr></html>");
    messageLbl2.setPreferredSize(new Dimension(378, 180));
    messageLbl2.setOpaque(false);
    messageLbl2.setVerticalAlignment(SwingConstants.TOP);
    messageLbl2.setText(
        "<html><hr> This option is to specify the Internet Browser of choice for the user. Please enter the name of the editor and the   path to locate the browser. For a windows system when specifying the path please use double slashes (\\\\) instead of single slashes (\\)<hr></html>");
    jPanel11.setLayout(verticalFlowLayout3);

      jPanel13.setBorder(null);
      jPanel13.setLayout(flowLayout2);
      jPanel12.setBorder(null);
      jPanel12.setLayout(flowLayout1);
      jLabel7.setText("Default Abstraction Inference Tool  ");
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      flowLayout2.setAlignment(FlowLayout.RIGHT);
      jLabel8.setText("Default Action Inference Tool  ");
      this.getContentPane().add(panel1);
    panel1.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "Browser");
    jPanel1.add(jPanel6, null);
    jPanel1.add(jPanel8, null);
    jTabbedPane1.add(jPanel2, "Text Editor");
    jPanel2.add(jPanel3, null);
    jPanel2.add(jPanel4, null);
    jPanel3.add(editorNameTextField, BorderLayout.CENTER);
    jPanel3.add(jLabel1, BorderLayout.WEST);
    jPanel4.add(editorPathField, BorderLayout.CENTER);
    jPanel4.add(jLabel2, BorderLayout.WEST);
    jPanel4.add(jButton1, BorderLayout.EAST);
    jPanel2.add(messageLbl1, null);
    panel1.add(jPanel5, BorderLayout.SOUTH);
    jPanel5.add(okButton, null);
    jPanel5.add(jButton2, null);
    jPanel8.add(browserPathField, BorderLayout.CENTER);
    jPanel8.add(jLabel5, BorderLayout.WEST);
    jPanel8.add(jButton4, BorderLayout.EAST);
    jPanel1.add(messageLbl2, null);
    jPanel6.add(browserField, BorderLayout.CENTER);
    jPanel6.add(jLabel4, BorderLayout.WEST);
    jTabbedPane1.add(jPanel7, "Outputs");
    // These three strings are the only output destinations the dialog can save.
    outCombo.addItem("null");
    outCombo.addItem("file");
    outCombo.addItem("standard");
    jPanel9.add(jLabel6);
    jPanel9.add(outCombo);
    jPanel7.add(jPanel9, BorderLayout.NORTH);
    jPanel7.add(jPanel10, BorderLayout.CENTER);
    jPanel10.add(messageLbl, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel11, "Inference Tool");
    jPanel11.add(jPanel12, null);
    jPanel12.add(jLabel7, null);
    jPanel12.add(absInfComboBox, null);
    jPanel11.add(jPanel13, null);
    jPanel13.add(jLabel8, null);
    jPanel13.add(actInfComboBox, null);
  }

  // doubles single quotes so text can be placed inside an SQL string literal
  private static String quote(String text) {
    return text.replace("'", "''");
  }

  void okButton_actionPerformed(ActionEvent e) {
    //update the setup table
    String outputDest = outCombo.getSelectedItem() + "";
    // Both tool combos need a selection; with an empty registry the call on the null selection
    // throws, and nothing is written.
    int absInfToolId = ((InfToolItem)absInfComboBox.getSelectedItem()).getId();
    int actInfToolId = ((InfToolItem)actInfComboBox.getSelectedItem()).getId();

    // One statement sets all columns: text values are quoted and escaped, and tool ids go in as
    // bare numbers. The statement has no WHERE, so it applies to every setup row, matching the
    // constructor's single-row reading.
    String qry = "UPDATE setup " + "SET browser = '" + quote(browserField.getText()) +
        "', " + "browserpath = '" + quote(browserPathField.getText()) + "', " +
        "editor = '" + quote(editorNameTextField.getText()) + "', " + "editorpath = '" +
        quote(editorPathField.getText()) + "', " + "outputTo = '" + quote(outputDest) + "', " +
        "defaultAbsInfTool = " + absInfToolId + ", " +
		"defaultActInfTool = " + actInfToolId + ";";

    // Uses the handle kept by PrGlobals rather than creating a new one.
    PpcDb db = PrGlobals.getDb();
    db.executeQry(qry);
    //update the global settings
    Protean.outputDestination(outputDest);
    PrGlobals.browserPath = browserPathField.getText();
    PrGlobals.textEditorPath = editorPathField.getText();

    // These ids become the defaults the rest of the program reads from PrGlobals until the next
    // save.
    PrGlobals.defaultAbsInfTool = absInfToolId;
    PrGlobals.defaultActInfTool = actInfToolId;
    PrGlobals.browserPath = browserPathField.getText();
    PrGlobals.textEditorPath = editorPathField.getText();
    //hide
    setVisible(false);
  }

  /**
   * Cancel hides the dialog without writing anything, so edits are lost and the table keeps its
   * values.
   */
  void jButton2_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

}
