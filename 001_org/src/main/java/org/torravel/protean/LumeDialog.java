/*
 * Dialog that shows a LumePanel of per-field input panels above an instruction pane, with Ok,
 * Cancel and JITton buttons, and reports the outcome back to its Control_LUME. Ok checks each
 * known Date field and closes only when all parse, while Cancel and closing the window both go
 * through doClose, which disposes the dialog and calls the owner's finished variant. When the
 * window opens, each field's main component gets a focus listener, so focusing any field fills the
 * pane with HTML instructions for the owning process, the activity and that field. Every child of
 * the main panel is cast to PidePanel, so only PidePanels may be placed in it.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.torravel.protean.jit.JitDialog;
import org.torravel.util.ErrMessage;
import org.torravel.util.MyDialog;

public class LumeDialog extends MyDialog {
    static final ImageIcon okicn      = new ImageIcon(Protean.class.getResource("/ok.gif"));
    static final ImageIcon cancelicn  = new ImageIcon(Protean.class.getResource("/cancel.gif"));
    static final ImageIcon jiticn  = new ImageIcon(Protean.class.getResource("/jitton.png"));
    JPanel dialogPanel = new JPanel();
    JPanel mainPanel;
    Border border1;
    Border border2;
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    /**
     * Read-only HTML pane whose whole text is replaced each time a field gains focus.
     */
    JEditorPane informEditorPane = new JEditorPane("text/html","");
    JButton jitton = new JButton();
    Control_LUME ownerLume;
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    /**
     * Set only by Cancel, then read and reset by doClose to choose which finished call to make;
     * closing the window leaves it false.
     */
    boolean isCancelled = false;

    public LumeDialog(String title, LumePanel mainPanel, Control_LUME ownerLume) {
	super(PrGlobals.myFrame, title, false);
	this.mainPanel = mainPanel;
	this.ownerLume = ownerLume;
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	// pack runs even when jbInit threw, sizing whatever was built up to that point.
	pack();
    }

    private void jbInit() throws Exception {
	addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowOpened(WindowEvent we) {
		this_windowOpened(we);
	    }
	    // Routing the close box through doClose means the owner is notified the same way as after
	    // Ok.
	    public void windowClosing(WindowEvent we) { doClose(); }
	});
	border1 = BorderFactory.createRaisedBevelBorder();
	border2 = BorderFactory.createEtchedBorder();
		     
	dialogPanel.setLayout(borderLayout1);
	cancelButton.setBackground(Color.white);
	cancelButton.setAlignmentX((float) 0.5);
	cancelButton.setMinimumSize(new Dimension(44, 60));
	cancelButton.setPreferredSize(new Dimension(55, 55));
	cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
	cancelButton.setIcon(cancelicn);
	cancelButton.setMargin(new Insets(2, 2, 2, 2));
	cancelButton.setMnemonic('C');
	cancelButton.setText("Cancel");
	cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	cancelButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		cancelButton_actionPerformed(e);
	    }
	});
	okButton.setMnemonic('O');
	okButton.setIcon(okicn);
	okButton.setMargin(new Insets(2, 2, 2, 2));
	okButton.setBackground(Color.white);
	okButton.setAlignmentX((float) 0.5);
	okButton.setOpaque(true);
	okButton.setPreferredSize(new Dimension(55, 55));
	okButton.setHorizontalTextPosition(SwingConstants.CENTER);
	okButton.setText("Ok");
	okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	okButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		okButton_actionPerformed(e);
	    }
	});
	jitton.setToolTipText("get Just in Time queries");
	jitton.setText("JITton");
	jitton.setMnemonic('J');
	jitton.setIcon(jiticn);
	jitton.setVerticalTextPosition(SwingConstants.BOTTOM);
	jitton.setVerticalAlignment(SwingConstants.BOTTOM);
	jitton.setMargin(new Insets(1, 1, 1, 1));
	jitton.setHorizontalTextPosition(SwingConstants.CENTER);
	jitton.setPreferredSize(new Dimension(55, 55));
	jitton.setMinimumSize(new Dimension(35, 55));
	jitton.setBackground(Color.white);
	jitton.setMaximumSize(new Dimension(35, 55));
	jitton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jitton_actionPerformed(e);
	    }
	});
	informEditorPane.setFont(new java.awt.Font("Tahoma", 0, 10));
	informEditorPane.setMinimumSize(new Dimension(8, 104));
	informEditorPane.setPreferredSize(new Dimension(124, 124));
	informEditorPane.setEditable(false);
	jScrollPane1.setFont(new java.awt.Font("Dialog", 1, 12));
	jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
	getContentPane().add(dialogPanel);
	// Field panels go north, the button row south and the scrolling instruction pane fills the
	// centre.
	dialogPanel.add(mainPanel, BorderLayout.NORTH);
	dialogPanel.add(jPanel2, BorderLayout.SOUTH);
	jPanel2.add(okButton, null);
	jPanel2.add(cancelButton, null);
	jPanel2.add(jitton, null);
	dialogPanel.add(jScrollPane1, BorderLayout.CENTER);
	jScrollPane1.getViewport().add(informEditorPane, null);
    }

    void cancelButton_actionPerformed(ActionEvent e) {
	isCancelled = true;
	doClose();
    }

    void okButton_actionPerformed(ActionEvent e) {
	if (validateDate())
	    doClose();
    }

    /**
     * Walks the field panels in order and stops at the first Date field marked known whose text
     * does not parse; that field gets focus and an error is shown at its check box. Fields marked
     * unknown are skipped, so an unknown date is allowed. Returns true when nothing fails,
     * including when the panel is empty.
     */
    private boolean validateDate() {
	Component[] comps = mainPanel.getComponents();
	PidePanel pnl; JComponent main; boolean checkKnown;
	for (int ii = 0; ii < comps.length; ii++) {
	    pnl = (PidePanel)comps[ii];
	    main = pnl.getMainComponent();
	    checkKnown = pnl.isValueKnown();
	    if (pnl.getPide().getValueType().
		equals("Date") && checkKnown) {
		// A Date field's main component is a JButton whose label holds the date text.
		if (! validateDate(((JButton)main).getText())) {
		    pnl.getMainComponent().requestFocus();
		    new ErrMessage(PrGlobals.myFrame.getMyView()).
			showError(pnl.getCheckBoxLocation(),
				  "A date entered in one of the fields is not valid. If you want no date to be recorded, please turn off the check box that shows the value is known",
				  true);
		    return false;
		}
	    }
	}
	return true;
    }

    /**
     * Strict MM/dd/yyyy check: with lenient off, "02/30/2024" and "13/01/2024" throw and yield
     * false, while "02/29/2024" parses. Any exception counts as invalid.
     */
    boolean validateDate(String text) {
	SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");
	fmt.setLenient(false);
	try {
	    fmt.parse(text);
	}
	catch (Exception e) {
	    return false;
	}
	return true;
    }	

    /**
     * Disposes first, then notifies the owner: finished(false) after Cancel, the no-argument
     * finished() after Ok or a window close. Resetting the flag keeps a later close of the same
     * dialog from being reported as cancelled.
     */
    void doClose() {
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	dispose();
	if (isCancelled) {
	    ownerLume.finished(false);  // cancelled is true
	    isCancelled = false;
	}
	else ownerLume.finished();
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // add Focus Listeners to all the text fields inside the LumePanel

    void this_windowOpened(WindowEvent we) {
	// Each field's main component gets a listener that calls field_focusGained; focus then goes to
	// the first panel's component, which requires the panel to have at least one child.
	Component[] comps = mainPanel.getComponents();
	PidePanel pnl;
	for (int ii = 0; ii < comps.length; ii++) {
	    pnl = (PidePanel)comps[ii];
	    logger.debug("The variable pnl is " + pnl);
	    logger.debug("The methodd pnl.getMainComponent returns " + 
			       pnl.getMainComponent());
	    pnl.getMainComponent().addFocusListener
		( new FocusAdapter() { 
		    public void focusGained(FocusEvent fe) { 
			field_focusGained(fe);
		    } 
		});
	}
	// Set focus to the first data element's input
	((PidePanel)comps[0]).getMainComponent().requestFocus();
    }

    /**
     * Builds the instruction HTML in three sections, process (the owner's KC), activity (this
     * LUME) and field, each left out when its controller has no information. The focused
     * component's parent must be its PidePanel.
     */
    void field_focusGained(FocusEvent fe) {
	String text = instructText(ownerLume.getOwnerKC(),
				   "Process");
	text += instructText(ownerLume, "Activity");
	Control_PIDE pide = ((PidePanel)fe.getComponent().
			     getParent()).getPide();
	text += instructText(pide, "Field");
	text = "<font face=Arial size=2>" + text + "</font>";
	informEditorPane.setText(text);
    }

    /**
     * Returns an empty string when the controller's information is null or empty, otherwise a bold
     * heading naming Type and the controller's toString, then the instruction and a line break.
     * For Type "Field" and a controller printing as Age, the heading reads "Instructions for the
     * Field [Age]:".
     */
    private String instructText(Control_PPC controller, String Type) {
	String instruction = controller.getInformation();
	if (Util.nullOrEmpty(instruction)) return ""; 
	return "<font size=3><b>Instructions for the " + Type + 
	    " <font color=#339900>[" + controller + "]" + "</font>"+
	    ":</b></font>" +
	    "<br>" + instruction + "<br>";
    }

    void jitton_actionPerformed(ActionEvent e) {
	// Opens a JitDialog for this LUME with the main frame's getPrt() object and its engine, apart
	// from the Ok/Cancel flow.
	JitDialog dlg = new JitDialog(PrGlobals.myFrame.getPrt(),
				      ownerLume,
				      PrGlobals.myFrame.getPrt().
				      getEngine());
	dlg.setVisible(true);
    }

}
