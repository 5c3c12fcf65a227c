/*
 * Abstract diagram figure built as a JGoArea holding three parts: a base drawable supplied by the
 * subclass through getFigBase, a bold name label and a red value description. The constructor
 * builds and stacks these parts, and adjust positions the label and description relative to the
 * base. The owning Control_PPC is the link to the model: descMaxWidth reads its value type and
 * permissible values, and selection changes report it to the global frame. Figures compare by
 * displayOrder, and a flag records whether the position came from the database.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoDrawable;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoText;

import java.awt.Color;
import java.awt.Point;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.proteus.Value;

abstract public class FgRoot extends JGoArea implements Cloneable
{
	protected JGoDrawable figBase;
	protected JGoText figLabel;
	protected JGoText figValueDesc;
	protected Control_PPC owner;
	protected String ToolTipText;
	
	
	private double displayOrder;
	private boolean positionAcquiredFromDatabase;
	
	public FgRoot() 
	{
		super();
		// The field is filled through the overridable getFigBase while subclass fields are not yet
		// initialised, so an override must create the drawable itself when the field is still
		// null, as FigLUME does; this base version just returns the null field.
		figBase = getFigBase();
		figLabel = new JGoText("Name");
		figLabel.setFaceName("Helvetica");
		figLabel.setFontSize(11);
		figLabel.setResizable(false);
		figLabel.setBold(true);
		figLabel.setSelectable(false);
		figLabel.setTransparent(true);
		figLabel.setEditOnSingleClick(true);
		
		
		figValueDesc = new JGoText();
		figValueDesc.setFaceName("Helvetica");
		figValueDesc.setBold(true);
		figValueDesc.setFontSize(11);
		figValueDesc.setSelectable(false);
		figValueDesc.setTextColor(new Color(224,0,0));
		figValueDesc.setResizable(false);
		figValueDesc.setTransparent(true);
		figValueDesc.setEditOnSingleClick(false);
		
		
		// Adding base, label and description in that order puts the base at the back of the area's
		// drawing order.
		figBase.setSelectable(false);
		addObjectAtTail(figBase);
		addObjectAtTail(figLabel);
		addObjectAtTail(figValueDesc);
		
		
		setResizable(false);
	}
	/**
	 * The label goes 3 pixels right of the base's location, and the description is anchored by
	 * spot to the label and then raised 5 pixels; subclasses replace this layout with their own.
	 */
	public void adjust()
	{

		Point pt = figBase.getLocation();
		pt.translate(3,0); 
		figLabel.setLocation(pt);

		figValueDesc.setSpotLocation(1, figLabel, 7);
		figValueDesc.setTop(figValueDesc.getTop() - 5);

	
		
	}
	public void setToolTipText(String tip)
	{
		ToolTipText = tip;
	}
	/**
	 * Besides returning the tip, this mirrors it into PrGlobals.setText; a null or empty tip sets
	 * that text to "" and returns null.
	 */
	public String getToolTipText()
	{
		if(ToolTipText == null || ToolTipText.equals("") || ToolTipText.equals(null))
		{
			PrGlobals.setText("");
			return null;
		}
		else
		{
			PrGlobals.setText(ToolTipText);
			return ToolTipText;
		}
	}
	/**
	 * For non-String value types the width is a fixed 24; for String types each permissible value
	 * is written into figValueDesc in turn and its bounding width read, keeping the largest, and
	 * the original text is then restored. For example, values measuring 30, 52 and 41 give 52, and
	 * an empty list gives 0.
	 */
	private int descMaxWidth()
	{
		String origTxt = figValueDesc.getText();
		int figWidth;
		int width = 0;
		String type = getOwner().getValueType();
		if(!type.equals("String"))
		{
		
			width = 24;
		}
		else
		{
			Vector vals =  owner.getPermissibleValues();
			if(!vals.isEmpty())
			{
				Iterator iter = vals.iterator();
				while(iter.hasNext())
				{
					Value val = (Value)iter.next();
					figValueDesc.setText(""+val);
					figWidth = figValueDesc.getBoundingRect().width;
					if(width < figWidth)
						width = figWidth;
				}
			}
			figValueDesc.setText(origTxt);
		}

		return width;
	}
	/**
	 * The label width wins whenever it is wider than every possible value; FigLUME uses this as
	 * the least width for its child area.
	 */
	public int maxWidth()
	{
		return Math.max(descMaxWidth(),figLabel.getWidth());
	}
	public void setValueDesc(String newValue)
	{
		figValueDesc.setText(newValue);
	}
	public void setName(String name)
	{
		figLabel.setText(name);
	}
	public JGoText getFigLabel()
	{
		return figLabel;
	}
	public JGoText getFigValueDesc()
	{
		return figValueDesc;
	}
	public JGoDrawable getFigBase()
	{
		return figBase;
	}
	public void setFigBase(JGoDrawable newFigBase)
	{
		figBase = newFigBase;
	}
	public void setFigLabel(JGoText newFigLabel)
	{
		figLabel = newFigLabel;
	}
	public void setOwner(Control_PPC aPpc)
	{
		owner = aPpc;
	}
	public void started() {}
	public void finished() {}
	public void put(Vector parts) {}
	public Control_PPC getOwner()
	{
		return owner;
	}
	public void setDisplayOrder(double newDisplayOrder)
	{
		displayOrder = newDisplayOrder;
	}
	public double getDisplayOrder()
	{
		return displayOrder;
	}
	/**
	 * Orders figures by ascending displayOrder; the argument is cast to FgRoot, so any other type
	 * throws ClassCastException.
	 */
	public int compareTo(Object o)
	{
		double thisOrder = getDisplayOrder();
		double otherOrder = ((FgRoot)o).getDisplayOrder();
		if ( thisOrder == otherOrder )
			return 0;
		else if ( thisOrder < otherOrder )
			return -1;
		else
			return 1;
	}
	public void setPositionAcquiredFromDatabase(boolean newPositionAcquiredFromDatabase)
	{
		positionAcquiredFromDatabase = newPositionAcquiredFromDatabase;
	}
	public boolean isPositionAcquiredFromDatabase()
	{
		return positionAcquiredFromDatabase;
	}
	 protected Object clone() throws CloneNotSupportedException
	 {
		 return super.clone();
	 }

	 /**
	  * Selecting this figure reports its owning Control_PPC to the global frame, and lostSelection
	  * sends the matching unselect.
	  */
	 protected void gainedSelection(JGoSelection sel)
	 {
		 super.gainedSelection(sel);
		 PrGlobals.myFrame.ppcSelected(getOwner());

	 }
	
	 protected void lostSelection(JGoSelection sel)
	 {
		 super.lostSelection(sel);
		 PrGlobals.myFrame.ppcUnselected();
		
	 }
	   /**
	    * Containment is shown only as an underline on the label.
	    */
	   public void setContainmentSpecified(boolean containmentSpecified)
	   {
		   if(containmentSpecified)
			   getFigLabel().setUnderline(true);
		   else getFigLabel().setUnderline(false);
	
	   }
		/**
		 * Writing a value directly always clears the containment underline before the text is
		 * shown.
		 */
		public void setValueDirect(String val)
		{
			getFigLabel().setUnderline(false);
			figValueDesc.setText(val);
	
		}
	 /**
	  * Logs to standard output and then leaves the copy to JGoArea.
	  */
	 public JGoObject copyObject(JGoCopyEnvironment env)
		    {
		    	System.out.println("copy object");
		        return super.copyObject(env);
		    }
	 
	
}
