/*
 * Shows a dialog that lists rows of one of three database tables (LUMP, Protocol or LUME), picked
 * with a combo box, and remembers the row the user confirms. The constructor builds the layout and
 * fills the list; each change of the combo clears and refills it through loadKcs. OK hides the
 * dialog and stores the selected row in kci, while Cancel hides it and clears kci. Callers read
 * the choice afterwards through selectedKCid and selectedKCType, which both return null when
 * nothing was confirmed.
 */
package org.torravel.protean.rules;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.torravel.protean.PpcDb;
import org.torravel.protean.PrGlobals;
import org.torravel.util.MyDialog;

public class KcSelector extends MyDialog {
  /**
   * Fetched once, when the dialog is created, from the engine of the global rule frame; every
   * reload of the list queries this same object.
   */
  PpcDb aDb = PrGlobals.myRuleFrame.getEngine().getDb(false);
  /**
   * The confirmed choice. It stays null until OK is pressed with a row selected, and Cancel sets
   * it back to null.
   */
  kcInfo kci;
  /**
   * Holds kcInfo entries; the JList shows each one through its toString, so the user sees only the
   * name.
   */
  DefaultListModel mdl = new DefaultListModel();
  
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList kcList = new JList();
  JPanel jPanel1 = new JPanel();
  JComboBox kcTypeCombo = new JComboBox();
  JLabel jLabel1 = new JLabel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();

  public KcSelector(Frame owner) {
    super(owner, "Select KC to be loaded", true);
    try {

      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE );
      jbInit();
      // The scroll pane's preferred size of 150x320 is set in jbInit before this call, so pack
      // sizes the window from it rather than from the list's rows.
      pack();
      // load the KCs of the initially selected type
      loadKcs();

    }
    catch(Exception exception) {
      // A failure is only printed, so the dialog can still appear with a partly built layout or an
      // empty list.
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jLabel1.setText("KC Type");
    kcTypeCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        kcTypeCombo_actionPerformed(e);
      }
    });

    kcList.setModel(mdl);
    okButton.setText("OK");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    jScrollPane1.setPreferredSize(new Dimension(150, 320));
    getContentPane().add(panel1);
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    panel1.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1);
    // The order of these three items matters: loadKcs maps index 0 to LUMP, index 1 to Protocol
    // and every other index to LUME.
    kcTypeCombo.addItem("Process KC");
    kcTypeCombo.addItem("Guideline KC");
    kcTypeCombo.addItem("Atomic KC");
    jPanel1.add(kcTypeCombo);
    jPanel1.add(okButton);
    jPanel1.add(cancelButton);
    jScrollPane1.getViewport().add(kcList);
  }

// Getters
  
  public String selectedKCid() {
    // No row has been confirmed yet, or the dialog was cancelled.
    if (kci==null) {
      return null;
    }
    return kci.getId();
  }

  public String selectedKCType() {
    if (kci==null) {
      return null;
    }
    return kci.getType();
  }
  
  public void kcTypeCombo_actionPerformed(ActionEvent e) {
    loadKcs();
  }
  private void loadKcs()  {  // Fill the list with the KCs of the selected type
    // Clearing first keeps rows from the previously chosen table out of the list.
    mdl.removeAllElements();
  // Example: choosing "Guideline KC" gives index 1 and reads the Protocol table. An index of -1,
  // meaning no selection, falls through to the LUME branch.
  if (kcTypeCombo.getSelectedIndex()==0) {
    ResultSet aResult = aDb.executeQry
                        ("Select id, name from LUMP order by name");
    try {
    while(aResult.next()) {
      // This local kci hides the field of the same name, so reloading the list never changes the
      // confirmed choice. The type string stored is the table name.
      kcInfo kci = new kcInfo(aResult.getString("name"),aResult.getString("id"),"LUMP");
      mdl.addElement(kci);
     }
    } catch (SQLException e) {
      // Rows read before the error stay in the list.
      e.printStackTrace();
    }
  } else if (kcTypeCombo.getSelectedIndex()==1) {
    ResultSet aResult = aDb.executeQry
                        ("Select id, name from Protocol order by name");
      try {
      while(aResult.next()) {
        kcInfo kci = new kcInfo(aResult.getString("name"),aResult.getString("id"),"Protocol");

        mdl.addElement(kci);
       }
      } catch (SQLException e) {
        e.printStackTrace();
      }

  } else {
    ResultSet aResult = aDb.executeQry
                        ("Select id, name from LUME order by name");
      try {
      while(aResult.next()) {
        kcInfo kci = new kcInfo(aResult.getString("name"),aResult.getString("id"),"LUME");
        mdl.addElement(kci);
       }
      } catch (SQLException e) {
        e.printStackTrace();
      }
  }
}

  /**
   * A selected index of -1, meaning no row is chosen, leaves kci null. The dialog is hidden before
   * the choice is read.
   */
  public void okButton_actionPerformed(ActionEvent e) {
    setVisible(false);
      int idx = kcList.getSelectedIndex();
      kci = idx < 0 ? null : (kcInfo)mdl.getElementAt(idx);
  }
  /**
   * One list row: the name is shown, and the id plus the table name are handed back to the caller.
   */
  private class kcInfo {
    String name;
    String id;
    String type;

    kcInfo(String nm, String anId, String aType) {
      name = nm;
      id = anId;
      type = aType;
    }
    public String getId() {
      return id;
    }
    public String getType() {
      return type;
    }
    public String toString() {
      return name;
    }
  }
  public void cancelButton_actionPerformed(ActionEvent e) {
    // Clearing kci makes both getters return null.
    setVisible(false);
    kci = null;
  }

}
