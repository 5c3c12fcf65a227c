/*
 * Builds a modal Swing dialog for editing a link's properties: five mutually exclusive link-type
 * radio buttons, a name, a delay with a time unit, a description and, only when built as
 * iterative, an iterations field. The caller seeds the form through the setters, shows the dialog,
 * and then reads isOk and the getters once it is hidden. Ok copies the widget contents into the
 * private pal* fields, turning blank delay or iteration text into "0", hides the dialog and sets
 * ok to true. Cancel hides it and sets ok to false, leaving the stored values as they were. The
 * iterative flag must be set before jbInit runs, because forIterative reads it to decide whether
 * the iterations widgets are created at all.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EditLinkPropertiesDialog extends MyDialog {

    // images
    static final ImageIcon okicn =    new ImageIcon(Protean.class.getResource("../../../images/ok.gif"));
    /**
     * The icons are static, so they load once when the class initialises and every dialog shares
     * them; the paths resolve relative to the Protean class's package.
     */
    static final ImageIcon cancelicn =    new ImageIcon(Protean.class.getResource("../../../images/cancel.gif"));
    static final ImageIcon synicn =    new ImageIcon(Protean.class.getResource("../../../images/synlink.gif"));
    static final ImageIcon seqicn =    new ImageIcon(Protean.class.getResource("../../../images/seqlink.gif"));
    static final ImageIcon inficn =    new ImageIcon(Protean.class.getResource("../../../images/inflink.gif"));
    static final ImageIcon infstopicn =    new ImageIcon(Protean.class.getResource("../../../images/infstoplink.gif"));
    static final ImageIcon seqstopicn =    new ImageIcon(Protean.class.getResource("../../../images/seqstoplink.gif"));


    JPanel panel1 = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel jPanel1 = new JPanel();
    ButtonGroup linkType = new ButtonGroup();
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel3 = new JPanel();
    BoxLayout2 boxLayout21 = new BoxLayout2();
    JLabel jLabel1 = new JLabel();
    JTextField palNameTextField = new JTextField();
    JRadioButton synLinkRadioButton = new JRadioButton();
    BoxLayout2 boxLayout24 = new BoxLayout2();
    JPanel jPanel6 = new JPanel();
    BoxLayout2 boxLayout23 = new BoxLayout2();
    JRadioButton seqLinkRadioButton = new JRadioButton();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JRadioButton InfLinkRadioButton = new JRadioButton();
    BoxLayout2 boxLayout22 = new BoxLayout2();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JPanel jPanel7 = new JPanel();
    JTextField palDelayTextField = new JTextField();
    JLabel jLabel5 = new JLabel();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel jPanel8 = new JPanel();
    JTextArea palDescriptionTextArea = new JTextArea();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
    Border border1;
    TitledBorder titledBorder1;
    XYLayout xYLayout2 = new XYLayout();
    /**
     * The array order is the combo order, and a JComboBox built from an array starts with its
     * first entry selected, so "Minutes" is the default unit.
     */
    String[] timeitems = {"Minutes","Seconds","Hours","Days", "Weeks", "Months", "Years"};
    JComboBox palDelayUnitComboBox = new JComboBox(timeitems);
    private String palName;
    private String palDesc;
    private String palDelayUnit;
    private String palDelay;
    /**
     * Numeric link-type code that okButton_actionPerformed and setPalType map to and from the
     * buttons: 1 Sequential, 2 Inferential, 3 Synchronous, 5 Inferential Stop, 6 Sequential Stop.
     */
    private int palType;
    private boolean ok;
    private int palIterations;
    /**
     * Stays null unless iterative is true, which is why every read or write of it is guarded by
     * that flag.
     */
    JTextField iterationsTextField;
    JLabel iterLabel;
    JPanel iterationsPanel;
    XYLayout xYLayout3 = new XYLayout();
    private boolean iterative = false;
    JLabel jLabel6 = new JLabel();
    BoxLayout2 boxLayout25 = new BoxLayout2();
    JRadioButton infStopLinkRadioButton = new JRadioButton();
    JPanel jPanel9 = new JPanel();
    JLabel jLabel7 = new JLabel();
    BoxLayout2 boxLayout26 = new BoxLayout2();
    JRadioButton seqStopLinkRadioButton = new JRadioButton();
    JPanel jPanel10 = new JPanel();

    /**
     * iterative is assigned before jbInit because forIterative reads it during layout. An
     * exception while building is only printed, so the caller can still get a partly built dialog.
     */
    public EditLinkPropertiesDialog(Frame frame, String title, boolean modal, boolean isiterative) {
        super(frame, title, modal);
        iterative = isiterative;
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * panel1 uses absolute XY placement for the form block and the two buttons, while jPanel1
     * stacks its rows vertically in the order they are added.
     */
    void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder();
        titledBorder1 = new TitledBorder(BorderFactory.createEmptyBorder(),"Description");
        panel1.setLayout(xYLayout1);

        okButton.setBackground(Color.white);
        okButton.setPreferredSize(new Dimension(87, 67));
        okButton.setHorizontalTextPosition(SwingConstants.CENTER);
        okButton.setIcon(okicn);
        okButton.setText("Ok");
        okButton.setVerticalAlignment(SwingConstants.TOP);
        okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.setBackground(Color.white);
        cancelButton.setPreferredSize(new Dimension(87,67));
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setIcon(cancelicn);
        cancelButton.setText("Cancel");
        cancelButton.setVerticalAlignment(SwingConstants.TOP);
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
        jPanel1.setBackground(new Color(230, 230, 230));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setMaximumSize(new Dimension(243, 373));
        jPanel1.setLayout(verticalFlowLayout2);
        jPanel2.setLayout(verticalFlowLayout1);
        jPanel3.setLayout(boxLayout21);
        jLabel1.setText(" Name ");
        palNameTextField.setMargin(new Insets(2, 2, 0, 0));
        jPanel2.setBackground(Color.white);
        jPanel2.setOpaque(false);
        synLinkRadioButton.setOpaque(false);
        synLinkRadioButton.setText("Synchronous");
        jPanel6.setLayout(boxLayout24);
        seqLinkRadioButton.setOpaque(false);
        // Sequential is preselected, so a freshly built dialog reports type 1 if Ok is pressed
        // without any change.
        seqLinkRadioButton.setSelected(true);
        seqLinkRadioButton.setText("Sequential");
        jPanel5.setLayout(boxLayout23);
        jPanel4.setLayout(boxLayout22);
        InfLinkRadioButton.setOpaque(false);
        InfLinkRadioButton.setText("Inferential");
        jLabel2.setIcon(inficn);
        jLabel2.setText(" ");
        jLabel3.setIcon(seqicn);
        jLabel3.setText(" ");
        jLabel4.setIcon(synicn);
        jLabel4.setText(" ");
        jPanel7.setLayout(xYLayout2);
        palDelayTextField.setMargin(new Insets(2, 2, 0, 0));
        jLabel5.setText(" Delay ");
        jPanel8.setLayout(verticalFlowLayout3);
        palDescriptionTextArea.setPreferredSize(new Dimension(57, 57));
        palDescriptionTextArea.setWrapStyleWord(true);
        palDescriptionTextArea.setLineWrap(true);
        palDescriptionTextArea.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel8.setBorder(titledBorder1);
        jPanel8.setOpaque(false);
        jPanel3.setOpaque(false);
        jPanel7.setOpaque(false);
        setResizable(false);
        // The dialog is forced modal whatever the constructor argument was, so the caller's
        // setVisible(true) blocks until Ok or Cancel hides it.
        setModal(true);
        setTitle("Editing Properties of Link");
        jLabel6.setText(" ");
        jLabel6.setIcon(infstopicn);
        infStopLinkRadioButton.setText("Inferential Stop");
        infStopLinkRadioButton.setOpaque(false);
        jPanel9.setLayout(boxLayout25);
        jLabel7.setText(" ");
        jLabel7.setIcon(seqstopicn);
        seqStopLinkRadioButton.setText("Sequential Stop");
        seqStopLinkRadioButton.setOpaque(false);
        jPanel10.setLayout(boxLayout26);
        jPanel6.setBackground(Color.white);
        jPanel6.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel6.setOpaque(false);
        jPanel9.setBackground(Color.white);
        jPanel9.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel9.setOpaque(false);
        jPanel10.setBackground(Color.white);
        jPanel10.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel10.setOpaque(false);
        jPanel5.setBackground(Color.white);
        jPanel5.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel5.setOpaque(false);
        jPanel4.setBackground(Color.white);
        jPanel4.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel4.setOpaque(false);
        getContentPane().add(panel1);
        panel1.add(jPanel1, new XYConstraints(7, 7, 243, 380));
        jPanel1.add(jPanel2, null);
        jPanel2.add(jPanel4, null);
        jPanel4.add(jLabel2, null);
        jPanel4.add(InfLinkRadioButton, null);
        jPanel2.add(jPanel5, null);
        jPanel5.add(jLabel3, null);
        jPanel5.add(seqLinkRadioButton, null);
        jPanel2.add(jPanel6, null);
        jPanel6.add(jLabel4, null);
        jPanel6.add(synLinkRadioButton, null);
        jPanel2.add(jPanel9, null);
        jPanel9.add(jLabel6, null);
        jPanel9.add(infStopLinkRadioButton, null);
        jPanel2.add(jPanel10, null);
        jPanel10.add(jLabel7, null);
        jPanel10.add(seqStopLinkRadioButton, null);

        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabel1, null);
        jPanel3.add(palNameTextField, null);
        jPanel1.add(jPanel7, null);
        jPanel7.add(jLabel5, new XYConstraints(0, 3, -1, -1));
        jPanel7.add(palDelayTextField, new XYConstraints(42, 0, 34, -1));
        jPanel7.add(palDelayUnitComboBox, new XYConstraints(78, 0, 83, -1));
        // Called at this point so that, when present, the iterations row falls between the delay
        // row and the description in jPanel1's vertical flow.
        forIterative();
        jPanel1.add(jPanel8, null);
        jPanel8.add(palDescriptionTextArea, null);
        panel1.add(okButton, new XYConstraints(262, 17, 81, -1));
        panel1.add(cancelButton, new XYConstraints(262, 94, 81, -1));

        // The ButtonGroup lets only one of the five buttons be selected, so the if-chain in
        // okButton_actionPerformed matches at most one branch.
        linkType.add(synLinkRadioButton);
        linkType.add(seqLinkRadioButton);
        linkType.add(InfLinkRadioButton);
        linkType.add(infStopLinkRadioButton);
        linkType.add(seqStopLinkRadioButton);
    }

    public int getPalType() {
        return palType;
    }

    public String getPalName() {
        return palName;
    }

    public String getPalDesc() {
        return palDesc;
    }
    public String getPalDelayUnit() {
        return palDelayUnit;
    }
    public String getPalDelay() {
        return palDelay;
    }

    public void setOk(boolean newOk) {
        ok = newOk;
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Reads the selected radio button into palType. For example, with Synchronous selected,
     * palType becomes 3.
     */
    void okButton_actionPerformed(ActionEvent e) {
        if(InfLinkRadioButton.isSelected()) {
            palType = 2;
        }
        else if(seqLinkRadioButton.isSelected()) {
            palType = 1;
        }
        else if(synLinkRadioButton.isSelected()) {
            palType = 3;
        }
        else if(infStopLinkRadioButton.isSelected()) {
            palType = 5;
        }
        else if(seqStopLinkRadioButton.isSelected()) {
            palType = 6;
        }
        // Blank or all-space text becomes 0 and " 12 " becomes 12. Non-numeric text makes parseInt
        // throw NumberFormatException before the dialog is hidden, so the dialog stays open and ok
        // is not changed.
        if(iterative) {
            String iterString = iterationsTextField.getText().trim();
            palIterations = Integer.parseInt(iterString.equals("") ? "0" : iterString);
        }
        // The delay stays a trimmed string and is not checked as a number here; only blank text is
        // replaced, by "0".
        palDelay = palDelayTextField.getText().trim();
        if(palDelay.equals("")){
            palDelay = "0";
        }

        // A null selection is stored as an empty string rather than null.
        if (palDelayUnitComboBox.getSelectedItem() != null)
            palDelayUnit = palDelayUnitComboBox.getSelectedItem().toString();
        else
            palDelayUnit = "";
        // Unlike the delay and iteration text, the name and description are stored untrimmed.
        palName = palNameTextField.getText();
        palDesc = palDescriptionTextArea.getText();
        setVisible(false);
        ok = true;
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        ok = false;
    }

    /**
     * Codes other than 1, 2, 3, 5 or 6 are still stored in palType, but the radio selection stays
     * as it was, so pressing Ok then overwrites palType from whichever button is selected.
     */
    public void setPalType(int newPalType) {
        palType = newPalType;
        if (palType == 2) 
            InfLinkRadioButton.setSelected(true);
        else
            if (palType == 1) 
                seqLinkRadioButton.setSelected(true);
            else
                if (palType == 3) 
                    synLinkRadioButton.setSelected(true);
		else
                    if (palType == 5) 
                        infStopLinkRadioButton.setSelected(true);
                    else
                        if (palType == 6) 
                            seqStopLinkRadioButton.setSelected(true);
        
    }

    public void setPalName(String newPalName) {
        palName = newPalName;
        palNameTextField.setText(palName);
    }

    public void setPalDesc(String newPalDesc) {
        palDesc = newPalDesc;
        palDescriptionTextArea.setText(palDesc);
    }

    public void setPalDelayUnit(String newPalDelayUnit) {
        palDelayUnit = newPalDelayUnit;
        // On this non-editable combo, a unit string that is not in timeitems leaves the visible
        // selection unchanged, while palDelayUnit keeps the given text until Ok replaces it.
        palDelayUnitComboBox.setSelectedItem(palDelayUnit);
    }

    public void setPalDelay(String newPalDelay) {
        palDelay = newPalDelay;
        palDelayTextField.setText(palDelay);    
    }
    /**
     * Float.toString fixes the displayed format: 2.5f shows as "2.5" and 3f as "3.0".
     */
    public void setPalDelay(float newDelay) {
        palDelay = Float.toString(newDelay);
        palDelayTextField.setText(palDelay);
    }

    /**
     * In a dialog that is not iterative, the value is only stored, because no text field exists to
     * show it.
     */
    public void setPalIterations(int newPalIterations) {
        palIterations = newPalIterations;
        if(iterative) {
            iterationsTextField.setText(Integer.toString(palIterations));
        }

    }

    public int getPalIterations(){
        return palIterations;
    }

    /**
     * Creates the iterations row lazily, so in a dialog that is not iterative, iterationsPanel,
     * iterLabel and iterationsTextField all stay null.
     */
    private void forIterative(){
        if(iterative) {
            iterationsPanel = new JPanel();
            iterationsPanel.setLayout(xYLayout3);
            iterationsPanel.setOpaque(false);
            jPanel1.add(iterationsPanel, null);
            iterLabel = new JLabel();
            iterLabel.setText(" Iterations ");
            iterationsPanel.add(iterLabel, new XYConstraints(0, 3, -1, -1));
            iterationsTextField = new JTextField();
            iterationsTextField.setMargin(new Insets(2, 2, 0, 0));
            iterationsPanel.add(iterationsTextField, new XYConstraints(65, 0, 34, -1));
        }
    }

}
