/*
 * Shows a dialog listing patient rows from a PatientModule data set in a data-aware table, with a
 * navigation toolbar on the left and OK and Cancel icon buttons on the right. The table and the
 * navigator are bound to the same QueryDataSet. OK passes the selected row's Name and ID to the
 * main frame held in PrGlobals.myFrame and disposes the dialog, while Cancel only disposes it.
 * Each dialog creates its own PatientModule rather than using the shared one from getDataModule.
 */
package org.torravel.protean;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.torravel.util.MyDialog;

public class PatientSelector extends MyDialog {
   
  /**
   * Image paths are resolved from the classpath root.
   */
  static final ImageIcon okicn = new ImageIcon(Protean.class.getResource("/images/ok.gif"));
  static final ImageIcon cancelicn = new ImageIcon(Protean.class.getResource("/images/cancel.gif"));
	JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  TableScrollPane tableScrollPane1 = new TableScrollPane();
  JdbTable jdbTable1 = new JdbTable();
  /**
   * A new data module for each dialog, so its data set is separate from the instance that
   * getDataModule returns.
   */
  PatientModule ptMod = new PatientModule();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JdbNavToolBar jdbNavToolBar2 = new JdbNavToolBar();
  JToolBar jToolBar1 = new JToolBar();

  /**
   * Builds the components in jbInit and then packs to their preferred sizes; if jbInit throws, the
   * error is printed and pack is skipped.
   */
  public PatientSelector(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates an untitled, non-modal dialog with no owner frame.
   */
  public PatientSelector() {
    this(null, "", false);
  }

  void jbInit() throws Exception {
  	panel1.setLayout(borderLayout1);
    jdbTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
    jdbTable1.setColumnSelectionAllowed(true);
    // Single selection means getSelectedRow names exactly one row for the OK handler; allowing
    // column selection does not change that row index.
    jdbTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    jdbTable1.setShowVerticalLines(false);
    jdbTable1.setDataSet(ptMod.getPatient());
    jdbTable1.setRowHeaderVisible(false);
    // Reordering is disabled, so view columns 0 and 1 stay ID and Name, the positions
    // okButton_actionPerformed reads.
    jdbTable1.getTableHeader().setReorderingAllowed(false);
    cancelButton.setBackground(Color.white);
    cancelButton.setOpaque(false);
    cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
    cancelButton.setIcon(cancelicn);
    cancelButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setVerticalAlignment(SwingConstants.TOP);
    cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    okButton.setBackground(Color.white);
    okButton.setOpaque(false);
    okButton.setHorizontalTextPosition(SwingConstants.CENTER);
    okButton.setIcon(okicn);
    okButton.setMargin(new Insets(0, 0, 0, 0));
    okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    okButton.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    tableScrollPane1.setPreferredSize(new Dimension(450, 260));
    panel1.setPreferredSize(new Dimension(490, 255));
    jdbNavToolBar2.setOrientation(1);
    // The navigator works on the same data set object as the table.
    jdbNavToolBar2.setDataSet(ptMod.getPatient());
    jToolBar1.setOrientation(1);
    jToolBar1.setBackground(Color.white);
    jToolBar1.setFloatable(false);
    this.getContentPane().add(panel1);
    // The table fills the centre, the navigator takes the west edge and the OK/Cancel toolbar the
    // east edge.
    panel1.add(tableScrollPane1, BorderLayout.CENTER);
    jToolBar1.add(okButton);
    jToolBar1.add(cancelButton);
    tableScrollPane1.getViewport().add(jdbTable1, null);
    panel1.add(jdbNavToolBar2, BorderLayout.WEST);
    panel1.add(jToolBar1, BorderLayout.EAST);
  }

  void okButton_actionPerformed(ActionEvent e) {
  	// getSelectedRow is -1 when no row is selected, so OK then does nothing and the dialog stays
  	// open.
  	if (jdbTable1.getSelectedRow() < 0) {
  		return;
  	}
  	// Name (column 1) is passed first and ID (column 0) second; appending "" turns each cell into
  	// text, so a null cell is passed as the string null.
  	PrGlobals.myFrame.setPatient(jdbTable1.getValueAt(jdbTable1.getSelectedRow(), 1) + "", jdbTable1.getValueAt(jdbTable1.getSelectedRow(), 0) +"");
  	PatientSelector.this.dispose();
  }

  void cancelButton_actionPerformed(ActionEvent e) {
  	// Closes the dialog without telling the main frame anything.
  	PatientSelector.this.dispose();
  }
}
