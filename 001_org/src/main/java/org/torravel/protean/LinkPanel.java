/*
 * A white Swing panel that shows one link type as an icon button on the line-start side and a
 * radio button in the center. The constructor stores the type code and starting selection, builds
 * the widgets, then derives both the icon resource and the radio label from the code through
 * translateTypeToString. A container such as LinksEditor adds the radio button to a ButtonGroup
 * through getRadioButton and later reads the choice through isSelected and getlinkType.
 */
package org.torravel.protean;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

public class LinkPanel extends javax.swing.JPanel 
{
	int linkType ;
	/**
	 * Holds the value most recently passed to setSelected; user clicks do not update it, so
	 * isSelected reads the radio button instead.
	 */
	boolean selected = false ;
	
	private javax.swing.JButton iconBtn;
	private javax.swing.JRadioButton selectionRadioBtn;
	// Custom Constructor 
	public LinkPanel( int linkType, boolean selected)
	{
		this.linkType =  linkType;
		this.selected = selected;
		// initComponents must run first, because initComponents2 uses the icon and radio buttons
		// it creates.
		initComponents();
		initComponents2();
	}
	JRadioButton getRadioButton()
	{
		return selectionRadioBtn;
	}
	
	int getlinkType()
	{
		return linkType;
	}
	
	/**
	 * Reports the radio button's live state, so a selection made by clicking or through a
	 * ButtonGroup is seen here.
	 */
	boolean isSelected()
	{
		return selectionRadioBtn.isSelected();
	}
	private void initComponents()
	{
		selectionRadioBtn = new javax.swing.JRadioButton();
		iconBtn = new javax.swing.JButton();

		setBackground(new java.awt.Color(255, 255, 255));
		setMaximumSize(new java.awt.Dimension(600, 45));
		setPreferredSize(new java.awt.Dimension(73, 30));
		setLayout(new java.awt.BorderLayout());

		selectionRadioBtn.setBackground(new java.awt.Color(255, 255, 255));
		// This placeholder text is replaced in initComponents2 once the type name is known.
		selectionRadioBtn.setText("jRadioButton1");
		selectionRadioBtn.setMaximumSize(new java.awt.Dimension(83, 23));
		selectionRadioBtn.setMinimumSize(new java.awt.Dimension(10, 10));
		selectionRadioBtn.setPreferredSize(new java.awt.Dimension(73, 23));
		add(selectionRadioBtn, java.awt.BorderLayout.CENTER);

		iconBtn.setBackground(new java.awt.Color(255, 255, 255));
		iconBtn.setBorder(null);
		iconBtn.setBorderPainted(false);
		iconBtn.setContentAreaFilled(false);
		iconBtn.setFocusPainted(false);
		iconBtn.setFocusable(false);
		iconBtn.setIconTextGap(0);
		iconBtn.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(iconBtn, java.awt.BorderLayout.LINE_START);
	}
	
	private void initComponents2()
	{
		// Example: type 1 gives "sequential", so the icon is loaded from "/sequentialLink.gif" at
		// the classpath root, and the label is Util.toTitleCase("sequential"). An unmapped code
		// gives "" and the path "/Link.gif".
		String iName = translateTypeToString(linkType);
		String resource = "/"+ iName + "Link.gif";
		iconBtn.setIcon( new ImageIcon(getClass().getResource(resource)));
		setSelected(selected);
		selectionRadioBtn.setText(Util.toTitleCase(iName));
	}
	/**
	 * @param args
	 * the command line arguments
	 */
	public static void main(String args[])
	{

	}
	
	/**
	 * Maps 1 to "sequential", 2 to "inferential", 3 to "synchronous", 5 to "inferentialStop" and 6
	 * to "sequentialStop"; every other code, 4 included, returns the empty string.
	 */
	public static String translateTypeToString(int arcType)
	{
		String iName = "";
		if( arcType == 2 )
			iName = "inferential";
		else
			if( arcType == 1 )
			iName = "sequential";
		else
			if( arcType == 6 )
			iName = "sequentialStop";
		else
			if( arcType == 5 )
			iName = "inferentialStop";
		else
			if( arcType == 3 )
			iName = "synchronous";
		
		return iName;
	}

	/**
	 * Updates both the stored flag and the radio button; when the button is in a ButtonGroup,
	 * selecting it clears the other buttons in that group.
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
		selectionRadioBtn.setSelected(selected);
	}
}
