/*
 * A dialog for choosing a link type and optional link data: a label, a delay with a time unit, an
 * iteration count and a description. A caller constructs it, may prefill it through the setPal*
 * setters, shows it, then checks isOk and reads the results through the getPal* getters.
 * initComponents builds the form and the ok/cancel column; initComponents2 then fills a vertical
 * Box with five LinkPanel rows that share one ButtonGroup, and hides the iteration controls unless
 * the dialog is iterative. Pressing ok copies the widget values into the p* fields, hides the
 * dialog, sets ok and calls setModified(true) on PrGlobals.myFrame.getPrt(); cancel only hides the
 * dialog and clears ok.
 */
package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.torravel.util.MyDialog;

@SuppressWarnings("serial")
public class LinksEditor extends MyDialog
{
	
	/**
	 * Every LinkPanel radio button is added here by addPanel, which keeps at most one link type
	 * selected at a time.
	 */
	ButtonGroup linkTypeBtnGrp = new ButtonGroup();
	/**
	 * Fixed by the constructor. It decides whether the iteration row is shown, whether ok parses
	 * it, and whether setPalIterations writes it into the text field.
	 */
	private boolean	iterative;
	/**
	 * The chosen link type code. setPalType sets it, and ok overwrites it with the code of the
	 * selected row.
	 */
	private int ptype;
	private String pname;
	private String pdescripton;
	/**
	 * The delay is kept as trimmed text and is never checked to be numeric.
	 */
	private String pduration;
	private String pdurationType;
	/**
	 * Set to true only by ok and to false by cancel. Closing the window from its frame disposes
	 * the dialog and leaves this value as it was.
	 */
	private boolean ok;
	/**
	 * The vertical Box of LinkPanel rows. ok and setPalType reach it as component 0 of
	 * linktypeSelectionPanel, so it must stay the first child of that panel.
	 */
	private Box box;
	private int iterations;
	private JPanel buttonPanel;
	private JButton cancelButton;
	private JTextField delayTextField;
	private JTextArea descTextArea;
	private JLabel iterationsLabel;
	private JTextField iterationsTextField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JScrollPane jScrollPane1;
	private JTextField linkLabelTextField;
	private JPanel linksPanel;
	private JPanel linktypeSelectionPanel;
	private JPanel metadataPanel;
	private JButton okButton;
	private JComboBox timeUnitCombo;

	/**
	 * @param isIterative
	 *            says whether the label of the link has to state as many
	 *            iterations as the iterations textfied content
	 */
	public LinksEditor(Frame frame, String title, boolean isIterative)
	{
		// The trailing true is passed straight on to MyDialog's constructor.
		super(frame, title, true);
		this.iterative = isIterative;
		// Order matters: initComponents2 adds rows to linktypeSelectionPanel and hides iteration
		// widgets, all of which initComponents creates.
		initComponents();
		initComponents2();
	}

	private void initComponents()
	{
		linksPanel = new JPanel();
		linktypeSelectionPanel = new JPanel();
		metadataPanel = new JPanel();
		jLabel1 = new JLabel();
		linkLabelTextField = new JTextField();
		jLabel2 = new JLabel();
		delayTextField = new JTextField();
		timeUnitCombo = new JComboBox();
		iterationsLabel = new JLabel();
		iterationsTextField = new JTextField();
		jScrollPane1 = new JScrollPane();
		descTextArea = new JTextArea();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();

		// A dialog closed from its frame is disposed without passing through either button
		// handler.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setBackground(Color.white);

		linksPanel.setBackground(new Color(255, 255, 255));
		linksPanel.setPreferredSize(new Dimension(290, 10));
		linksPanel.setLayout(new BorderLayout());

		linktypeSelectionPanel.setBorder(BorderFactory.createTitledBorder(null,
				"Select Link Type", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12)));
		linktypeSelectionPanel.setOpaque(false);
		linktypeSelectionPanel.setPreferredSize(new Dimension(410, 30));
		linktypeSelectionPanel.setLayout(new BorderLayout());
		linksPanel.add(linktypeSelectionPanel, BorderLayout.CENTER);

		metadataPanel.setBorder(BorderFactory.createTitledBorder(null,
				"Other Information for the Link (optional)",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12)));
		metadataPanel.setOpaque(false);
		metadataPanel.setPreferredSize(new Dimension(170, 184));

		jLabel1.setText("Label");

		jLabel2.setText("Delay");

		// "Minutes" comes first, so it is the unit shown until setPalDelayUnit selects another
		// entry.
		timeUnitCombo.setModel(new DefaultComboBoxModel(new String[] {
				"Minutes", "Seconds", "Hours", "Days", "Weeks", "Months",
				"Years" }));

		iterationsLabel.setText("Iterations");

		jScrollPane1.setBorder(BorderFactory.createTitledBorder("Description"));
		jScrollPane1.setHorizontalScrollBar(null);
		jScrollPane1.setOpaque(false);
		jScrollPane1.setPreferredSize(new Dimension(200, 100));

		descTextArea.setColumns(20);
		descTextArea.setRows(5);
		descTextArea.setPreferredSize(new Dimension(140, 94));
		jScrollPane1.setViewportView(descTextArea);

		GroupLayout layout = new GroupLayout(metadataPanel);
		metadataPanel.setLayout(layout);
		// Horizontally, the three labels share one column and the fields fill a second column. The
		// iterations field sits in a non-resizable group with the 33 px delay field, so it is
		// sized to that group's width of 33 px. The 156 px unit combo sits beside the delay field,
		// the label field is 207 px wide, and the 277 px description pane spans both columns with
		// a trailing gap of at least 97 px.
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																layout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(
																				layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jLabel1,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								jLabel2,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								iterationsLabel,
																								GroupLayout.Alignment.TRAILING))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addGroup(
																								layout
																										.createSequentialGroup()
																										.addGroup(
																												layout
																														.createParallelGroup(
																																GroupLayout.Alignment.TRAILING,
																																false)
																														.addComponent(
																																iterationsTextField,
																																GroupLayout.Alignment.LEADING,
																																0,
																																0,
																																Short.MAX_VALUE)
																														.addComponent(
																																delayTextField,
																																GroupLayout.Alignment.LEADING,
																																GroupLayout.PREFERRED_SIZE,
																																33,
																																GroupLayout.PREFERRED_SIZE))
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												timeUnitCombo,
																												GroupLayout.PREFERRED_SIZE,
																												156,
																												GroupLayout.PREFERRED_SIZE))
																						.addComponent(
																								linkLabelTextField,
																								GroupLayout.PREFERRED_SIZE,
																								207,
																								GroupLayout.PREFERRED_SIZE)))
														.addComponent(
																jScrollPane1,
																GroupLayout.PREFERRED_SIZE,
																277,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(97, Short.MAX_VALUE)));
		// Vertically, the label, delay and iterations rows are each centered, the description pane
		// is fixed at 76 px high, and a flexible gap at the bottom takes up any spare height.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(jLabel1)
														.addComponent(
																linkLabelTextField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(jLabel2)
														.addComponent(
																delayTextField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																timeUnitCombo,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																iterationsLabel)
														.addComponent(
																iterationsTextField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												jScrollPane1,
												GroupLayout.PREFERRED_SIZE, 76,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		// The metadata form goes to SOUTH, so the link-type panel in CENTER takes any extra
		// height.
		linksPanel.add(metadataPanel, BorderLayout.SOUTH);
		getContentPane().add(linksPanel, BorderLayout.CENTER);

		buttonPanel.setBackground(new Color(228, 228, 240));
		buttonPanel.setPreferredSize(new Dimension(80, 400));

		okButton.setBackground(new Color(255, 255, 255));
		// The ok and cancel icons are loaded from the classpath root.
		okButton.setIcon(new ImageIcon(getClass().getResource("/ok.gif")));
		okButton.setText("ok");
		okButton.setHorizontalTextPosition(SwingConstants.CENTER);
		okButton.setIconTextGap(0);
		okButton.setMargin(new Insets(0, 0, 0, 0));
		okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		cancelButton.setBackground(new Color(255, 255, 255));
		cancelButton
				.setIcon(new ImageIcon(getClass().getResource("/cancel.gif")));
		cancelButton.setText("cancel");
		cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cancelButton.setIconTextGap(0);
		cancelButton.setMargin(new Insets(0, 0, 0, 0));
		cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});

		GroupLayout layout1 = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(layout1);
		layout1.setHorizontalGroup(layout1.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout1.createSequentialGroup().addGap(8, 8, 8).addGroup(
						layout1.createParallelGroup(
								GroupLayout.Alignment.LEADING).addComponent(
								okButton, GroupLayout.PREFERRED_SIZE, 64,
								GroupLayout.PREFERRED_SIZE).addComponent(
								cancelButton, GroupLayout.PREFERRED_SIZE, 64,
								GroupLayout.PREFERRED_SIZE)).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// The buttons are 64 by 49 px, with an 8 px left gap and a 55 px top gap; the bottom gap
		// of at least 325 px pushes them toward the top of the column.
		layout1.setVerticalGroup(layout1.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout1.createSequentialGroup().addGap(55, 55, 55).addComponent(
						okButton, GroupLayout.PREFERRED_SIZE, 49,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(
						cancelButton, GroupLayout.PREFERRED_SIZE, 49,
						GroupLayout.PREFERRED_SIZE).addContainerGap(325,
						Short.MAX_VALUE)));
		getContentPane().add(buttonPanel, BorderLayout.EAST);

		pack();
	}

	private void okButtonActionPerformed(ActionEvent evt)
	{
		// Every child of the Box must be a LinkPanel or the cast fails. ptype is updated before
		// the iterations are checked, so a rejected iterations entry still leaves ptype holding
		// the newly selected type.
		Component[] comps = ((Box) linktypeSelectionPanel.getComponent(0))
				.getComponents();
		// The ButtonGroup allows at most one selected row; if none is selected, ptype keeps its
		// earlier value.
		for (int i = 0; i < comps.length; i++)
		{
			LinkPanel p = (LinkPanel) comps[i];
			if (p.isSelected())
				ptype = p.getlinkType();
		}
		if (iterative)
		{
			String itStr = iterationsTextField.getText().trim();
			// A blank field counts as 0. Non-numeric text is reported and the dialog stays open,
			// before the dialog is hidden or ok is set.
			try
			{
				// Example: "  12 " trims to "12" and gives 12. A negative value such as "-3" is
				// accepted. A number outside int range also raises NumberFormatException and takes
				// the warning path.
				iterations = Integer.parseInt(itStr.equals("") ? "0" : itStr);
			}
			catch (NumberFormatException e)
			{
				JOptionPane.showMessageDialog(this,
						"Iterations must be a whole number.", getTitle(),
						JOptionPane.WARNING_MESSAGE);
				iterationsTextField.requestFocusInWindow();
				return;
			}
		}
		// Example: " 2.5 " is stored as "2.5", and an empty field is stored as "0".
		pduration = delayTextField.getText().trim();
		if (pduration.equals(""))
			pduration = "0";
		// With no unit selected, the unit is stored as the empty string.
		if (timeUnitCombo.getSelectedItem() != null)
			pdurationType = timeUnitCombo.getSelectedItem().toString();
		else
			pdurationType = "";

		// Unlike the delay, the label and description are stored without trimming.
		pname = linkLabelTextField.getText();
		pdescripton = descTextArea.getText();
		setVisible(false);
		ok = true;
		// The modified flag is set on every ok, even when no value differs from what the setters
		// put in.
		PrGlobals.myFrame.getPrt().setModified(true);
	}

	/**
	 * The p* fields and ptype are not touched, so the getters still return the prefilled or
	 * earlier values.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		setVisible(false);
		ok = false;
	}

	/**
	 * ptype is set even when no row matches. Example: setPalType(5) selects the "inferentialStop"
	 * row, and the group clears the row for type 1. A code without a row, such as 4, leaves the
	 * type 1 row selected, so pressing ok then replaces ptype with 1.
	 */
	public void setPalType(int linkType)
	{
		ptype = linkType;
		Component[] comps = ((Box) linktypeSelectionPanel.getComponent(0))
				.getComponents();
		for (int i = 0; i < comps.length; i++)
		{
			LinkPanel p = (LinkPanel) comps[i];
			if (p.getlinkType() == linkType)
				p.setSelected(true);
		}
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[])
	{
		// Builds the dialog on the event thread as a standalone demo: iterative, with type 5
		// preselected, and exiting the JVM when the window is closed.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				// Set System L&F
				try
				{
					// If the system look and feel cannot be set, the stack trace is printed and
					// the demo continues with the current look and feel.
					UIManager.setLookAndFeel(UIManager
							.getSystemLookAndFeelClassName());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				LinksEditor dialog = new LinksEditor(new JFrame(), "",
						true);
				dialog.setPalType(5);
				dialog.addWindowListener(new WindowAdapter()
				{
					@Override
					public void windowClosing(WindowEvent e)
					{
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	private void initComponents2()
	{
		// organizaton arcs panel

		box = Box.createVerticalBox();
		linktypeSelectionPanel.add(box);
		// The rows are added for codes 1, 2, 3, 5 and 6 in that order, with code 1 selected at
		// start.
		addPanel(1, true);
		addPanel(2, false);
		addPanel(3, false);
		addPanel(5, false);
		addPanel(6, false);

		// The hidden iteration widgets keep their place in the GroupLayout; only their visibility
		// changes.
		if (!iterative)
		{
			iterationsTextField.setVisible(false);
			iterationsLabel.setVisible(false);
		}
	}

	// Aux method for creating a panel with a radio button for
	// selecting a link type
	private void addPanel(int linkType, boolean selected)
	{
		LinkPanel panel = new LinkPanel(linkType, selected);
		box.add(panel);
		// Registering the radio button in the shared group is what keeps the choice to a single
		// link type.
		linkTypeBtnGrp.add(panel.getRadioButton());
	}

	/**
	 * The getters return only what ok or the matching setter last stored; before either, the
	 * strings are null and the numbers are 0.
	 */
	public int getPalType()
	{
		return this.ptype;
	}

	public String getPalName()
	{
		return pname;
	}

	public String getPalDesc()
	{
		return pdescripton;
	}

	public String getPalDelayUnit()
	{
		return pdurationType;
	}

	public String getPalDelay()
	{
		return pduration;
	}

	public void setOk(boolean ok)
	{
		this.ok = ok;
	}

	public boolean isOk()
	{
		return ok;
	}

	public int getPalIterations()
	{
		return iterations;
	}

	public void setPalName(String n)
	{
		// Each setter updates both the stored value and its widget, so cancelling keeps the
		// prefilled value and pressing ok reads the widget back.
		this.pname = n;
		this.linkLabelTextField.setText(pname);
	}

	public void setPalDesc(String d)
	{
		this.pdescripton = d;
		this.descTextArea.setText(pdescripton);
	}

	public void setPalDelayUnit(String t)
	{
		this.pdurationType = t;
		// The combo box is not made editable, so a string that is not in its list (for example
		// "minutes" in lower case) leaves the current entry selected while pdurationType holds t;
		// ok then replaces pdurationType with the selected entry.
		this.timeUnitCombo.setSelectedItem(pdurationType);
	}

	public void setPalDelay(String t)
	{
		this.pduration = t;
		this.delayTextField.setText(pduration);
	}

	public void setPalDelay(float t)
	{
		// Example: 2.0f becomes "2.0" in both the field and the text box.
		this.pduration = Float.toString(t);
		this.delayTextField.setText(pduration);
	}

	public void setPalIterations(int n)
	{
		this.iterations = n;
		// When the dialog is not iterative, the count is stored but not shown, and ok does not
		// parse it again, so getPalIterations returns n unchanged.
		if (iterative)
		{
			this.iterationsTextField.setText(Integer.toString(iterations));
		}
	}
}
