/*
 * Builds a Swing window for entering the parts of a clinical trial protocol, with one tab per
 * section and nested tab panes for population and design. The constructor calls jbInit, which
 * creates borders and list models, wires every listener and assembles the component tree; the
 * handlers then read and write those shared fields. Each section's "Done" checkbox marks the
 * currently selected tab with a check or blank icon. The Objectives tab collects field values into
 * one text line per objective. The Generate tab loads an HTML page into an editor pane and opens a
 * viewer dialog or further Protean windows.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Holds every widget and layout as a package-visible field so jbInit can configure and place them
 * and the handlers can reach them later.
 */
public class ProtocolGeneratorFrame extends JFrame {
  /**
   * Tab icons are resolved relative to the Protean class, so they load only when the images folder
   * sits three levels above that class's package directory; chkicn marks a finished section and
   * blankicn an unfinished one.
   */
  ImageIcon chkicn = new ImageIcon(Protean.class.getResource("../../../images/ok2.gif"));
  ImageIcon blankicn = new ImageIcon(Protean.class.getResource("../../../images/blank2.gif"));
  /**
   * Used only as the frame's window icon, set in jbInit.
   */
  ImageIcon icn = new ImageIcon(Protean.class.getResource("../../../images/redball.gif"));

  JPanel contentPane;
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  ImageIcon image1;
  ImageIcon image2;
  ImageIcon image3;
  JLabel statusBar = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  JTabbedPane mainTabbedPane = new JTabbedPane();
  JPanel objectivesPanel = new JPanel();
  JPanel basicPanel = new JPanel();
  JPanel miscellenousPanel = new JPanel();
  JPanel generatePanel = new JPanel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel2 = new JPanel();
  JTextField jTextField2 = new JTextField();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel3 = new JPanel();
  JTextField jTextField3 = new JTextField();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel3 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JEditorPane backgroundEditorPane = new JEditorPane();
  JPanel jPanel4 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JEditorPane rationaleEditorPane = new JEditorPane();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel5 = new JPanel();
  Border border1;
  TitledBorder titledBorder1;
  JLabel jLabel5 = new JLabel();
  JTextField objectiveNameTextField = new JTextField();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JComboBox objectiveTypeCombo = new JComboBox(new String[] {"Primary", "Secondary"});
  JLabel jLabel6 = new JLabel();
  JPanel jPanel6 = new JPanel();
  JLabel jLabel7 = new JLabel();
  JComboBox objectiveDurationUnitComboField = new JComboBox(new String[] {"Minutes", "Seconds", "Hours", "Days", "Weeks", "Months", "Years"});
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel7 = new JPanel();
  JButton addObjectiveButton = new JButton();
  JButton objectiveDetailsButton = new JButton();
  JSpinner objectiveDurationValueSpinField = new JSpinner();
  JTextField objectiveEndPointTextField = new JTextField();
  JLabel jLabel8 = new JLabel();
  JScrollPane jScrollPane3 = new JScrollPane();
  JList objectiveList = new JList();
  /**
   * Created in jbInit rather than here; it backs objectiveList, and the add handler appends to it.
   */
  DefaultListModel objectiveListModel;
  Border border2;
  TitledBorder titledBorder2;
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JTabbedPane populationTabbedPane = new JTabbedPane();
  JPanel includePanel = new JPanel();
  JPanel excludePanel = new JPanel();
  JCheckBox objectivesDoneCheckBox = new JCheckBox();
  JCheckBox basicDoneCheckBox = new JCheckBox();
  JPanel experimentalPanel = new JPanel();
  JPanel randomizationPanel = new JPanel();
  JTabbedPane designTabbedPane = new JTabbedPane();
  JCheckBox experimentalDoneCheckBox = new JCheckBox();
  JCheckBox randomizationDoneCheckBox = new JCheckBox();
  JPanel studyDrugPanel = new JPanel();
  JPanel ancillaryDrugPanel = new JPanel();
  JPanel monitoringPanel = new JPanel();
  JPanel proceduresPanel = new JPanel();
  JPanel SafetyPanel = new JPanel();
  JPanel efficacyPanel = new JPanel();
  JButton proteanButton = new JButton();
  JPanel RegimenPanel = new JPanel();
  JCheckBox regimenDoneCheckBox = new JCheckBox();
  VerticalFlowLayout verticalFlowLayout4 = new VerticalFlowLayout();
  JPanel jPanel8 = new JPanel();
  JSpinner drugDurationValueSpinField = new JSpinner();
  JLabel jLabel10 = new JLabel();
  JComboBox drugDurationUnitComboField = new JComboBox();
  FlowLayout flowLayout2 = new FlowLayout();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  VerticalFlowLayout verticalFlowLayout5 = new VerticalFlowLayout();
  JLabel jLabel11 = new JLabel();
  JSpinner frequencyValueSpinField = new JSpinner();
  JComboBox frequencyIntervalComboField = new JComboBox();
  JLabel jLabel13 = new JLabel();
  JPanel jPanel13 = new JPanel();
  Border border3;
  TitledBorder titledBorder3;
  JLabel jLabel9 = new JLabel();
  FlowLayout flowLayout4 = new FlowLayout();
  JButton drugDetailsButton = new JButton();
  JPanel jPanel12 = new JPanel();
  JButton addDrugButton = new JButton();
  JScrollPane jScrollPane4 = new JScrollPane();
  JList drugList = new JList();
  JComboBox routeComboField = new JComboBox();
  FlowLayout flowLayout3 = new FlowLayout();
  VerticalFlowLayout verticalFlowLayout6 = new VerticalFlowLayout();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel14 = new JPanel();
  JTextField jTextField4 = new JTextField();
  JTextField jTextField5 = new JTextField();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  JButton generateButton = new JButton();
  JButton saveButton = new JButton();
  JScrollPane jScrollPane5 = new JScrollPane();
  /**
   * Target of the Generate button, which replaces its content with a loaded HTML page.
   */
  JEditorPane protocolViewEditorPane = new JEditorPane();
  JButton jButton4 = new JButton();
  JSpinner doseValueSpinField = new JSpinner();
  JLabel jLabel12 = new JLabel();
  FlowLayout flowLayout5 = new FlowLayout();
  JComboBox doseUnitComboField = new JComboBox();
  JPanel jPanel15 = new JPanel();
  JButton proteanButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  //Construct the frame
  public ProtocolGeneratorFrame() {
    // Without this mask processWindowEvent would not receive the window events it needs in order
    // to exit on close.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // Any exception during setup is only printed, so the frame may still appear with only part
      // of its layout.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //File | Exit action performed
  public void jMenuFileExit_actionPerformed(ActionEvent e) {
    // Ends the whole JVM, including any Protean windows opened from this frame.
    System.exit(0);
  }

  //Help | About action performed
  public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
    // Centres the About box over this frame: with a 476x630 frame at (100, 50) and a 300x200
    // dialog, x = (476-300)/2+100 = 188 and y = (630-200)/2+50 = 265.
    ProtocolGeneratorFrame_AboutBox dlg = new ProtocolGeneratorFrame_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    // Set as modal before it is shown, so input to this frame is blocked until the box is closed.
    dlg.setModal(true);
    dlg.show();
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The default handling runs first, and then a close request shuts down the application rather
    // than just hiding the frame.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      jMenuFileExit_actionPerformed(null);
    }
  }
  /**
   * Turns the current form values into one display line and appends it to the objectives list, for
   * example "Reduce mortality (Primary) 12 Weeks survival at day 30". Name and end point text are
   * used as typed, so empty fields leave empty gaps in the line.
   */
  void addObjectiveButton_actionPerformed(ActionEvent e) {
    objectiveListModel.addElement(objectiveNameTextField.getText() + " (" + objectiveTypeCombo.getSelectedItem() +
      ") " + objectiveDurationValueSpinField.getValue() + " " +objectiveDurationUnitComboField.getSelectedItem() + " " +
      objectiveEndPointTextField.getText());
    // Clears the form after each add so the next objective starts from blank fields and a zero
    // duration.
    objectiveNameTextField.setText("");
    // A null selection leaves both combos showing no chosen item.
    objectiveTypeCombo.setSelectedItem(null);
    objectiveDurationUnitComboField.setSelectedItem(null);
    // the number model of the spinner rejects null
    objectiveDurationValueSpinField.setValue(0);
    objectiveEndPointTextField.setText("");
    
  }
  void objectivesDoneCheckBox_itemStateChanged(ItemEvent e) {
  // Marks the Objectives tab, and works only because the checkbox sits on that tab, which is
  // therefore the selected one when the user clicks it.
  mainPanelIconChange(objectivesDoneCheckBox.isSelected());
  }

  void basicDoneCheckBox_itemStateChanged(ItemEvent e) {
  // Same rule as the Objectives checkbox: the Basic tab is selected whenever its own checkbox is
  // clicked.
  mainPanelIconChange(basicDoneCheckBox.isSelected());
  }
  private void jbInit() throws Exception  {
  // Borders are built first because panels later in this method take them through setBorder.
  border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
      titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Drug/Placebo Dosage");
      setIconImage(icn.getImage());
      // The model must exist before the add handler runs, because that handler appends to it
      // without checking.
      objectiveListModel = new DefaultListModel();
      objectiveList.setModel(objectiveListModel);
    // The content pane is cast to JPanel to set its layout and add the status bar and main tab
    // pane.
    contentPane = (JPanel) this.getContentPane();
    border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Create Objective");
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(border2,"Objectives");
        contentPane.setLayout(borderLayout1);
    // A fixed starting size of 476 by 630 pixels; the layouts below are tuned around this width.
    this.setSize(new Dimension(476, 630));
    this.setTitle("Protocol Generator");
    statusBar.setText(" ");
    jMenuFile.setText("File");
    jMenuFileExit.setText("Exit");
    // Each listener forwards to a named handler method so the logic sits outside jbInit.
    jMenuFileExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuFileExit_actionPerformed(e);
      }
    });
    jMenuHelp.setText("Help");
    jMenuHelpAbout.setText("About");
    jMenuHelpAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuHelpAbout_actionPerformed(e);
      }
    });
    jPanel1.setLayout(borderLayout2);
    jLabel1.setText("Background");
    jPanel2.setLayout(borderLayout3);
    jTextField2.setMargin(new Insets(2, 2, 2, 2));
    jLabel2.setText("Trial ID ");
    jPanel3.setLayout(borderLayout4);
    jTextField3.setMargin(new Insets(2, 2, 2, 2));
    jLabel3.setText("Trial ");
    jPanel4.setLayout(borderLayout5);
    jLabel4.setText("Rationale");
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setMinimumSize(new Dimension(70, 125));
    // Preferred and minimum sizes give the Background block room for its label plus a
    // 100-pixel-high editor.
    jPanel1.setPreferredSize(new Dimension(385, 146));
    jPanel4.setBorder(BorderFactory.createEtchedBorder());
    jPanel4.setMinimumSize(new Dimension(70, 125));
    jPanel4.setPreferredSize(new Dimension(57, 146));
    backgroundEditorPane.setPreferredSize(new Dimension(377, 100));
    backgroundEditorPane.setMargin(new Insets(2, 2, 2, 2));
    backgroundEditorPane.setBorder(null);
    backgroundEditorPane.setMinimumSize(new Dimension(377, 100));
    rationaleEditorPane.setPreferredSize(new Dimension(377, 100));
    rationaleEditorPane.setMargin(new Insets(2, 2, 2, 2));
    rationaleEditorPane.setBorder(null);
    rationaleEditorPane.setMinimumSize(new Dimension(377, 100));
    jPanel5.setBackground(new Color(210, 223, 144));
    jPanel5.setBorder(titledBorder1);
    jPanel5.setLayout(verticalFlowLayout2);
    jLabel5.setText("Objective Name");
    objectiveNameTextField.setMinimumSize(new Dimension(208, 25));
    objectiveNameTextField.setPreferredSize(new Dimension(208, 25));
    objectiveNameTextField.setMargin(new Insets(2, 2, 2, 2));
    objectiveTypeCombo.setPreferredSize(new Dimension(208, 25));
    objectiveTypeCombo.setMinimumSize(new Dimension(208, 25));
    jLabel6.setText("Objective Type");
    jLabel7.setText("Duration for the Objective ");
    jPanel6.setLayout(flowLayout1);
    objectiveDurationUnitComboField.setMinimumSize(new Dimension(70, 21));
    objectiveDurationUnitComboField.setPreferredSize(new Dimension(70, 21));
    addObjectiveButton.setMargin(new Insets(2, 2, 2, 2));
    addObjectiveButton.setText("Add");
    addObjectiveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addObjectiveButton_actionPerformed(e);
      }
    });
    objectiveDetailsButton.setMargin(new Insets(2, 2, 2, 2));
    objectiveDetailsButton.setText("Details...");
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    objectiveEndPointTextField.setMargin(new Insets(2, 2, 2, 2));
    objectiveEndPointTextField.setPreferredSize(new Dimension(208, 25));
    objectiveEndPointTextField.setMinimumSize(new Dimension(208, 25));
    jLabel8.setText("Objective End Point");
    jScrollPane3.setViewportBorder(BorderFactory.createEtchedBorder());
    jScrollPane3.setBorder(titledBorder2);
    jScrollPane3.setOpaque(false);
    objectivesPanel.setLayout(verticalFlowLayout3);
    jPanel6.setOpaque(false);
    jPanel7.setOpaque(false);
    jScrollPane1.setViewportBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane2.setViewportBorder(BorderFactory.createLoweredBevelBorder());
    // Side tabs keep the nested Include/Exclude tabs apart from the main tabs across the top.
    populationTabbedPane.setTabPlacement(JTabbedPane.RIGHT);
    objectivesDoneCheckBox.setText("Done");
    // Each Done checkbox gets an item listener that fires on both checking and unchecking, so the
    // tab icon follows the checkbox state.
    objectivesDoneCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        objectivesDoneCheckBox_itemStateChanged(e);
      }
    });
    basicDoneCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        basicDoneCheckBox_itemStateChanged(e);
      }
    });
    basicDoneCheckBox.setText("Done");
    // Design sub-tabs also sit on the right, and their Done boxes change icons in this pane rather
    // than the main one.
    designTabbedPane.setTabPlacement(JTabbedPane.RIGHT);
    experimentalDoneCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        experimentalDoneCheckBox_itemStateChanged(e);
      }
    });
    experimentalDoneCheckBox.setText("Done");
    randomizationDoneCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        randomizationDoneCheckBox_itemStateChanged(e);
      }
    });
    randomizationDoneCheckBox.setText("Done");
    proteanButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        proteanButton_actionPerformed(e);
      }
    });
    proteanButton.setText("Protean");
    regimenDoneCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        regimenDoneCheckBox_itemStateChanged(e);
      }
    });
    regimenDoneCheckBox.setText("Done");
    RegimenPanel.setLayout(verticalFlowLayout4);
    jPanel8.setBorder(titledBorder3);
    jPanel8.setLayout(verticalFlowLayout5);
    jLabel10.setAlignmentX((float) 0.5);
    jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel10.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabel10.setText("Duration ");
    drugDurationUnitComboField.setPreferredSize(new Dimension(70, 21));
    drugDurationUnitComboField.setMinimumSize(new Dimension(70, 21));
    flowLayout2.setVgap(0);
    flowLayout2.setHgap(0);
    // The value 2 is the FlowLayout.RIGHT constant, so duration controls line up on the right like
    // the other regimen rows.
    flowLayout2.setAlignment(2);
    jPanel9.setOpaque(false);
    jPanel9.setLayout(flowLayout2);
    jPanel10.setLayout(flowLayout4);
    jLabel11.setAlignmentX((float) 0.5);
    jLabel11.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel11.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabel11.setText("Frequency ");
    frequencyIntervalComboField.setPreferredSize(new Dimension(70, 21));
    frequencyIntervalComboField.setMinimumSize(new Dimension(70, 21));
    jLabel13.setText("Route ");
    jLabel9.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
    // The slash label is held to about 12 to 15 pixels wide so it sits tight between the frequency
    // count and its interval.
    jLabel9.setMaximumSize(new Dimension(12, 17));
    jLabel9.setMinimumSize(new Dimension(12, 17));
    jLabel9.setPreferredSize(new Dimension(15, 17));
    jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel9.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel9.setText("/");
    flowLayout4.setAlignment(FlowLayout.RIGHT);
    flowLayout4.setHgap(0);
    flowLayout4.setVgap(0);
    drugDetailsButton.setText("Details...");
    drugDetailsButton.setMargin(new Insets(2, 2, 2, 2));
    jPanel12.setOpaque(false);
    addDrugButton.setMargin(new Insets(2, 2, 2, 2));
    addDrugButton.setText("Add");
    addDrugButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addDrugButton_actionPerformed(e);
      }
    });
    jScrollPane4.setOpaque(false);
    jScrollPane4.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane4.setViewportBorder(BorderFactory.createEtchedBorder());
    // This model is replaced near the end of jbInit, when setListData installs a new model holding
    // the sample drug entries.
    drugList.setModel(objectiveListModel);
    routeComboField.setMinimumSize(new Dimension(70, 21));
    routeComboField.setPreferredSize(new Dimension(70, 21));
    jPanel13.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout3.setHgap(0);
    flowLayout3.setVgap(0);
    studyDrugPanel.setLayout(verticalFlowLayout6);
    jPanel11.setBorder(BorderFactory.createEtchedBorder());
    jPanel11.setLayout(borderLayout6);
    jPanel14.setLayout(borderLayout7);
    jPanel14.setBorder(BorderFactory.createEtchedBorder());
    jTextField4.setMargin(new Insets(2, 2, 2, 2));
    jTextField5.setMargin(new Insets(2, 2, 2, 2));
    jLabel14.setText("Drug ");
    jLabel15.setText("Drug ID ");
    generateButton.setToolTipText("Generate the protocol based on the data entered");
    generateButton.setMargin(new Insets(2, 2, 2, 2));
    generateButton.setText("Generate");
    generateButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        generateButton_actionPerformed(e);
      }
    });
    saveButton.setMargin(new Insets(2, 2, 2, 2));
    saveButton.setText("Save");
    // GridBagLayout lets the Generate tab place four buttons in a row with the viewer pane
    // spanning all four columns below them.
    generatePanel.setLayout(gridBagLayout1);
    jButton4.setMargin(new Insets(2, 2, 2, 2));
    jButton4.setText("View");
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    protocolViewEditorPane.setCaretColor(Color.darkGray);
    jLabel12.setText("Dose ");
    jLabel12.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabel12.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel12.setAlignmentX((float) 0.5);
    flowLayout5.setAlignment(FlowLayout.RIGHT);
    flowLayout5.setHgap(0);
    flowLayout5.setVgap(0);
    doseUnitComboField.setMinimumSize(new Dimension(70, 21));
    doseUnitComboField.setPreferredSize(new Dimension(70, 21));
    jPanel15.setLayout(flowLayout5);
    jPanel15.setOpaque(false);
    proteanButton1.setMargin(new Insets(2, 2, 2, 2));
    proteanButton1.setText("Protean");
    proteanButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        proteanButton1_actionPerformed(e);
      }
    });
    jMenuFile.add(jMenuFileExit);
    jMenuHelp.add(jMenuHelpAbout);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuHelp);
    this.setJMenuBar(jMenuBar1);
    contentPane.add(statusBar, BorderLayout.SOUTH);
        // The main tab pane fills the centre and the status bar takes the bottom strip, where the
        // Generate handler reports load failures.
        contentPane.add(mainTabbedPane, BorderLayout.CENTER);
        objectivesPanel.add(jPanel5, null);
        jPanel5.add(jLabel5, null);
        jPanel5.add(objectiveNameTextField, null);
        jPanel5.add(jLabel6, null);
        jPanel5.add(objectiveTypeCombo, null);
        jPanel5.add(jPanel6, null);
        jPanel6.add(jLabel7, null);
        jPanel6.add(objectiveDurationValueSpinField, null);
        jPanel6.add(objectiveDurationUnitComboField, null);
        jPanel5.add(jLabel8, null);
        jPanel5.add(objectiveEndPointTextField, null);
        jPanel5.add(jPanel7, null);
        jPanel7.add(objectiveDetailsButton, null);
        jPanel7.add(addObjectiveButton, null);
        objectivesPanel.add(jScrollPane3, null);
    objectivesPanel.add(objectivesDoneCheckBox, null);
        // The list goes into the viewport so the titled scroll pane can scroll it once objectives
        // outnumber the visible rows.
        jScrollPane3.getViewport().add(objectiveList, null);
        basicPanel.setLayout(verticalFlowLayout1);
    basicPanel.add(jPanel3, null);
        jPanel3.add(jLabel3, BorderLayout.WEST);
        jPanel3.add(jTextField3, BorderLayout.CENTER);
        basicPanel.add(jPanel2, null);
        jPanel2.add(jLabel2, BorderLayout.WEST);
        jPanel2.add(jTextField2, BorderLayout.CENTER);
        basicPanel.add(jPanel1, null);
        jPanel1.add(jLabel1, BorderLayout.NORTH);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        basicPanel.add(jPanel4, null);
        jPanel4.add(jLabel4, BorderLayout.NORTH);
        jPanel4.add(jScrollPane2, BorderLayout.CENTER);
    basicPanel.add(basicDoneCheckBox, null);
        jScrollPane2.getViewport().add(rationaleEditorPane, null);
        jScrollPane1.getViewport().add(backgroundEditorPane, null);
    // Tab order fixes the indexes the icon methods use: Basic is 0, Objectives 1, Population 2,
    // Design 3, then Safety, Efficacy, Procedures, Miscellenous and Generate.
    mainTabbedPane.addTab("Basic", blankicn, basicPanel,"Background, Rationale etc");
        mainTabbedPane.addTab("Objectives", blankicn, objectivesPanel,"objectives");
        // This tab holds a second tab pane, so its own icon never changes, because
        // designPanelIconChange and the Done checkboxes act only on the inner pane or on plain
        // panels.
        mainTabbedPane.addTab("Population", blankicn, populationTabbedPane,"inclusion and exclusion criteria");
        populationTabbedPane.addTab("Include", blankicn, includePanel,"inclusion criteria");
        populationTabbedPane.addTab("Exclude", blankicn, excludePanel,"exclusion criteria");
        mainTabbedPane.addTab("Design", blankicn, designTabbedPane,"protocol design aspects including regimen");
 	 designTabbedPane.addTab("Experimental", blankicn, experimentalPanel,"Experimental design aspects");
 	 designTabbedPane.addTab("Regimen", blankicn, RegimenPanel,"Drug administration and dosage");
 		 // The Regimen form is a vertical stack of rows: route, dose, frequency, duration, the
 		 // buttons, and the drug list.
 		 RegimenPanel.add(jPanel8, null);
 		 jPanel8.add(jPanel13, null);
 			 jPanel13.add(jLabel13, null);
 			 jPanel13.add(routeComboField, null);
 		 jPanel8.add(jPanel15, null);
 			 jPanel15.add(jLabel12, null);
 			 jPanel15.add(doseValueSpinField, null);
 			 jPanel15.add(doseUnitComboField, null);
 		 jPanel8.add(jPanel10, null);
 			 jPanel10.add(jLabel11, null);
 			 jPanel10.add(frequencyValueSpinField, null);
 			 jPanel10.add(jLabel9, null);
 			 jPanel10.add(frequencyIntervalComboField, null);
 		 jPanel8.add(jPanel9, null);
 			 jPanel9.add(jLabel10, null);
 			 jPanel9.add(drugDurationValueSpinField, null);
 			 jPanel9.add(drugDurationUnitComboField, null);
 		 jPanel8.add(jPanel12, null);
 			 jPanel12.add(drugDetailsButton, null);
 			 jPanel12.add(addDrugButton, null);
 		 jPanel8.add(jScrollPane4, null);
 			 jScrollPane4.getViewport().add(drugList, null);
 	 designTabbedPane.addTab("Randomization", blankicn, randomizationPanel,"Randomization approaches");
     designTabbedPane.addTab("Study Drug", blankicn, studyDrugPanel,"the drug under investigation");
 		 studyDrugPanel.add(jPanel11, null);
 			 jPanel11.add(jLabel14, BorderLayout.WEST);
 			 jPanel11.add(jTextField4, BorderLayout.CENTER);
 		 studyDrugPanel.add(jPanel14, null);
 			 jPanel14.add(jLabel15, BorderLayout.WEST);
 			 jPanel14.add(jTextField5, BorderLayout.CENTER);
 	 designTabbedPane.addTab("Ancillary Drugs", blankicn, ancillaryDrugPanel,"other, non-trial drugs");
 	 designTabbedPane.addTab("Monitoring", blankicn, monitoringPanel,"Monitoring parameters");
 	 // Added after the dosage block, so the Protean button and Done checkbox appear below it in
 	 // the vertical flow.
 	 RegimenPanel.add(proteanButton, null);
   RegimenPanel.add(regimenDoneCheckBox, null);
  mainTabbedPane.addTab("Safety", blankicn, SafetyPanel,"Safety parameters");
    mainTabbedPane.addTab("Efficacy", blankicn, efficacyPanel,"Efficacy parameters");
    mainTabbedPane.addTab("Procedures", blankicn, proceduresPanel,"Procedures through the phase for Safey and Efficacy assessment");
    mainTabbedPane.addTab("Miscellenous", blankicn, miscellenousPanel,"Miscellenous");
        mainTabbedPane.addTab("Generate", blankicn, generatePanel,"Generate and view the protocol");
        // Buttons go in row 0, columns 0 to 3: Protean, Generate, View and Save; the last insets
        // value of 94 keeps space to the right of Save.
        generatePanel.add(saveButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 11, 0, 94), 40, 0));
        generatePanel.add(proteanButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 37, 0, 0), 24, 0));
        generatePanel.add(generateButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 11, 0, 0), 16, 0));
        generatePanel.add(jButton4, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 10, 0, 0), 40, 0));
        // The viewer spans all four columns with full weight and BOTH fill, so it takes any spare
        // space; its ipady of 210 adds to its height and the 283 bottom inset keeps a gap under
        // it.
        generatePanel.add(jScrollPane5, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 283, 60), 0, 210));
        jScrollPane5.getViewport().add(protocolViewEditorPane, null);
        experimentalPanel.add(experimentalDoneCheckBox, null);
        randomizationPanel.add(randomizationDoneCheckBox, null);
     // Fixed sample entries give the drug list something to show, since no handler fills it.
     String data[] ={"Amphotericin B .7mg/kg/Day 1/1Day IV 2Weeks","Flucytosine 25 mg (5FC) 1/6Hour Oral 2Weeks","Arcinocin/Placebo 5ml 3/Week IV 10Weeks"};
        // setListData builds a new list model from the array, so the objectives model set earlier
        // no longer backs this list.
        drugList.setListData(data);
 }
 	/**
 	 * Sets the check icon or the blank icon on whichever main tab is selected when called, so it
 	 * depends on the triggering checkbox being on that tab.
 	 */
 	private void mainPanelIconChange(boolean selected){
	   if(selected ) 
	   	mainTabbedPane.setIconAt(mainTabbedPane.getModel().getSelectedIndex(), chkicn);
	   else
	   	mainTabbedPane.setIconAt(mainTabbedPane.getModel().getSelectedIndex(), blankicn);
 	} 
  	/**
  	 * Same as mainPanelIconChange but for the Design sub-tabs, so the Experimental, Regimen and
  	 * Randomization checkboxes mark their own inner tab.
  	 */
  	private void designPanelIconChange(boolean selected){
	   if(selected ) 
	   	designTabbedPane.setIconAt(designTabbedPane.getModel().getSelectedIndex(), chkicn);
	   else
	   	designTabbedPane.setIconAt(designTabbedPane.getModel().getSelectedIndex(), blankicn);
 	}
 	void experimentalDoneCheckBox_itemStateChanged(ItemEvent e) {
	 	// Marks only the Experimental sub-tab, not the outer Design tab.
	 	designPanelIconChange(experimentalDoneCheckBox.isSelected());
 	}

 	void randomizationDoneCheckBox_itemStateChanged(ItemEvent e) {
	 	// Like the Experimental box, this marks only the Randomization sub-tab.
	 	designPanelIconChange(randomizationDoneCheckBox.isSelected());
 	}

 	void proteanButton_actionPerformed(ActionEvent e) {
	 // Each click builds a new Protean window, so repeated clicks open several independent
	 // windows.
	 Protean prf = new Protean();
	 prf.setSize(1000,690);
	 // Shown before it is moved, so the window appears at its default spot and then jumps to the
	 // top-left corner at (1, 1).
	 prf.setVisible(true);
	 prf.setLocation(1,1);
 	}

 	void regimenDoneCheckBox_itemStateChanged(ItemEvent e) {
	 	// Marks the Regimen sub-tab, which is selected whenever this checkbox is visible.
	 	designPanelIconChange(regimenDoneCheckBox.isSelected());
 	}

 	void addDrugButton_actionPerformed(ActionEvent e) {

 	}

 	void generateButton_actionPerformed(ActionEvent e) {
	 	// setPage fetches the document and shows it as HTML in the viewer pane on this tab.
	 	try{
	 	// This always loads one fixed local file. Any failure, such as a missing file or a bad
	 	// URL, is printed and shown in the status bar, and the pane keeps its previous content.
	 	protocolViewEditorPane.setPage(new URL("file:/C:/Documents and Settings/Sample User/My Documents/HP-protocols/Sample Protocol2.htm"));
       } catch(Exception ex) {
            ex.printStackTrace();
            // The exception message goes into the status bar so the user sees the failure without
            // a console.
            statusBar.setText("The protocol could not be opened: " + ex.getMessage());
        }
 	}
 	void jButton4_actionPerformed(ActionEvent e) {
  	 // Opens the protocol view dialog with this frame as owner and a fixed title; the size and
  	 // position are set on every click.
  	 TrialProtocolViewDialog prvw = new TrialProtocolViewDialog(this,"Arcinocin trial protocol",true);
  	 prvw.setSize(600,690);
	 prvw.setVisible(true);
   	 prvw.setLocation(400,10);
   
 	}

 	void proteanButton1_actionPerformed(ActionEvent e) {
	 // Does the same as the Regimen tab's Protean button, opening a fresh 1000 by 690 window at
	 // (1, 1) on each click.
	 Protean prf = new Protean();
	 prf.setSize(1000,690);
	 prf.setVisible(true);
	 prf.setLocation(1,1);
 }
}
