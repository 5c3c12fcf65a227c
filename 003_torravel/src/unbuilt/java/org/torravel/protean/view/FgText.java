/*
 * Draws two text strings over a rectangle filled with a black brush, with the second text anchored
 * by spot to the first; the rectangle is sized to the area's bounds once both texts are added.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoText;

import java.awt.Color;

public class FgText extends JGoArea
{
	JGoText text;
	JGoText text2;
	JGoRectangle base;
	
	public FgText()
	{
		super();
		base = new JGoRectangle();
		text = new JGoText("A String of Text");
		text2 = new JGoText("Second String - this is larger");
		text.setSelectable(false);
		text.setTextColor(Color.red);
		text.setTransparent(true);
		text.setEditOnSingleClick(false);
		base.setBrush(JGoBrush.make(65535, Color.black));		
addObjectAtTail(base);
		addObjectAtTail(text);
addObjectAtTail(text2);		
text2.setSpotLocation(1, text,7);
base.setBoundingRect(getBoundingRect());		
	}
	public void setText(String txt)
	{
		text.setText(txt);
// Only the first text's bounds are used here, so the rectangle may no longer cover text2.
base.setBoundingRect(text.getBoundingRect());
	}
}
