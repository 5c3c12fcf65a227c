/*
 * A toggle button that inserts one kind of expression figure. Type 0 is named "number"; other
 * types take their name from Expression.operatorAsStr. That name chooses the icon and,
 * lower-cased, the label. A click calls the frame's figBtnOrBackgroundClicked with false and this
 * button.
 */
package org.torravel.protean.rules;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.torravel.protean.Protean;
import org.torravel.protean.rules.model.Expression;

public class FigToggleBtn extends JToggleButton {
	private int figType;

	/**
	 * This field is not assigned in this class, so it stays false unless code elsewhere in the
	 * package sets it.
	 */
	boolean equalExpressionShortCut;

	GreedFrame frame;

	String imagePath;
	

	String name;

	public FigToggleBtn(int fgType, GreedFrame aFrame){
		frame = aFrame;
		figType = fgType;
		if( figType==0){
			name = "number";
		}
		else{
			name = Expression.operatorAsStr(fgType,true);		
		}
		// The path is resolved relative to the Protean class's package. For example, type 0 gives
		// "../../../images/number.gif".
		imagePath = "../../../images/" + name +".gif";
		ImageIcon icn = new ImageIcon( Protean.class.getResource(imagePath));
		setIcon(icn);
		// Failures during layout are only printed, so the constructor still returns a button even
		// when layout fails.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This changes only the stored type; the name, icon and label keep the values set at
	 * construction.
	 */
	public void setFigType( int figType ){
		this.figType = figType;
	}
	
	public int getFigType(){
		return figType;
	}
	
	public String getImagePath(){
		return imagePath;
	}
	
	public void action() {
		frame.figBtnOrBackgroundClicked(false, this );
	}
	
	private void jbInit() throws Exception {
		setMargin(new Insets(2, 2, 2, 2));
		setVerticalTextPosition(SwingConstants.TOP);
		addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				action();
			}
		});
		
		setText(name.toLowerCase());
		setContentAreaFilled(true);
		setBorderPainted(false);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setToolTipText("insert an expression");
		setOpaque(false);
		setFont(new Font("Tahoma", 0, 9));
	}

	public boolean isEqualExpressionShortCut() {
		return equalExpressionShortCut;
	}
}
