/*
 * Container figure that stacks child FgRoot figures beneath its own label and description inside
 * one rectangular base. Children come in through put or addFg, and each addition re-runs adjust,
 * which lays everything out top to bottom and then resizes the base to the union of the parts.
 * Size changes ripple up through sizeChanged to the enclosing FigLUMP. started and finished mark a
 * busy state on the base colours and the zmbtn image, and hideChildren and revealChildren collapse
 * and restore the child list.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoDrawable;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoSelection;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;

public class FigLUME extends FgKcPorts
{


	FgDummy dummyVertLeft;
	FgDummy dummyVertRight;
	FgDummy dummyHori;
	
	/**
	 * The three FgDummy objects serve only as spacers in adjust; their sizes of 15, 5 and 1 pixels
	 * square pad the base around the label and the child area.
	 */
	public FigLUME()
	{
		super();
		dummyVertLeft = new FgDummy();
		dummyVertRight = new FgDummy();
		dummyHori = new FgDummy();
		dummyVertLeft.setBoundingRect(0,0,15,15);
		dummyVertRight.setBoundingRect(0,0,5,5);
		dummyHori.setBoundingRect(0,0,1,1);
	}
	/**
	 * Creates a 40×30 white rectangle on first use; the null check is needed because FgRoot's
	 * constructor calls this before FigLUME's own initialisation.
	 */
	public JGoDrawable getFigBase()
	{
		if (figBase == null)
		{
			figBase = new JGoRectangle(new Rectangle(0,0,40,30));
			figBase.setBrush(JGoBrush.make(65535,Color.white));
		}
		return figBase;
	}
	
	public void save() {}
	/**
	 * Every element must be an FgRoot, and addFg re-lays out after each one.
	 */
	public void put( Vector fgs ) 
	{ 
		Iterator itr = fgs.iterator();
		while( itr.hasNext() )
			addFg( (FgRoot)itr.next() );
	}
	/**
	 * Marks the figure as busy: zmbtn shows an hourglass, the view scrolls to the figure, and the
	 * base gets a red 2-pixel pen and a yellow fill. finished later sets a grey fill and the image
	 * that matches childrenHidden.
	 */
	public void started() 
	{ 
		zmbtn.loadImage(Protean.class.getResource("../../../images/hourglass.gif"),false);
		PrGlobals.myFrame.getMyView().scrollRectToVisible(getBoundingRect());
		figBase.setPen(JGoPen.make(65535,2,Color.red));
		figBase.setBrush( JGoBrush.make(65535, Color.yellow)); 
	}
	public void finished() 
	{
		if(childrenHidden) 
			zmbtn.loadImage(Protean.class.getResource("../../../images/restore.gif"),false);
		else
			zmbtn.loadImage(Protean.class.getResource("../../../images/minimize.gif"),false);
		figBase.setBrush( JGoBrush.make(65535, new Color(214,214,214)));
		moved();
	}
	public void addFg( FgRoot fg )
	{
		addObjectAtTail(fg);
		children.addElement( fg );
		adjust();
	}
	/**
	 * Lays out from top to bottom: a spacer at the base's corner, the label against that spacer,
	 * the description under the label, then the children under the description. The base is then
	 * set to the union of all these bounds, so it grows or shrinks with its content, and the ports
	 * are rebuilt last from the new size.
	 */
	public void adjust()
	{
		JGoRectangle base = (JGoRectangle)getFigBase();
		JGoObject desc = getFigValueDesc();
		JGoObject label = getFigLabel();

addObjectAtTail(dummyVertLeft);
dummyVertLeft.setSpotLocation(1,base,1);
label.setSpotLocation(1, dummyVertLeft,3);
desc.setSpotLocation (1,label, 7);
desc.setTop(desc.getTop()-2);

		Rectangle rect = childrenAdjust(desc);
		int maxwidth = maxWidth();


		// With no children, a zero-height strip of maxwidth just under the description serves as
		// the child area; otherwise the children's union is widened to at least maxwidth. For
		// example, an 80-wide union with maxWidth 110 becomes 110 wide.
		if ( rect == null )
			rect = new Rectangle(desc.getLeft(), desc.getTop() +  desc.getHeight(), maxwidth,0);
		 else 		
			rect.setBounds((int)rect.getX(), (int)rect.getY(),
							(int)Math.max(rect.getWidth(), maxwidth), (int)rect.getHeight());
		// tmp is never added to the area; it exists only as an anchor so the right and bottom
		// spacers can be placed off the child rectangle.
		JGoRectangle tmp = new JGoRectangle();
		tmp.setBoundingRectForce(rect);
addObjectAtTail(dummyVertRight);
dummyVertRight.setSpotLocation(1,tmp,3);
addObjectAtTail(dummyHori);
dummyHori.setSpotLocation(2, tmp,6);

zmbtn.setSpotLocation(4, label,8);
		
		rect.add( desc.getBoundingRect() );
		rect.add( label.getBoundingRect() );
		rect.add(dummyVertLeft.getBoundingRect());
		rect.add(dummyVertRight.getBoundingRect());
		rect.add(dummyHori.getBoundingRect());
		base.setBoundingRect(rect);
		

	

		setPorts();
	}
	/**
	 * Chains each child under the object before it, the first under objAbove, then pulls it up to
	 * close the gap: 2 pixels for the first child and 6 for each later one. Three children thus
	 * end up under desc at offsets of -2, -6 and -6, and the method returns the union of their
	 * bounds, or null when there are no children.
	 */
	Rectangle childrenAdjust( JGoObject objAbove )
	{
		Rectangle rect = null;
		if ( !children.isEmpty() )
		{
			Iterator iter = children.iterator();
			FgRoot afg = (FgRoot)iter.next();
			afg.setSpotLocation(1, objAbove,7);
			afg.setTop( afg.getTop() - 2);
			objAbove = afg;
			if ( rect == null )
				rect = new Rectangle(afg.getBoundingRect());
			else
			{
				afg.setTop(afg.getTop()-7);
				rect.add(afg.getBoundingRect());
			}
			while( iter.hasNext() )
			{
				afg = (FgRoot)iter.next();
				afg.setSpotLocation(1, objAbove,7);

				objAbove = afg;
				if ( rect == null )
					rect = new Rectangle(afg.getBoundingRect());
				else
				{
					afg.setTop(afg.getTop()-6);
					rect.add(afg.getBoundingRect());
				}
			}
		}
		return rect;
	}

	/**
	 * Makes the new figure the only selection, re-lays out, then passes the size change on to the
	 * enclosing FigLUMP.
	 */
	public void insertAdjust( FgRoot aFig )
	{
		JGoSelection sel = PrGlobals.myFrame.getMyView().getSelection();
		sel.clearSelection();
		sel.extendSelection(aFig);
		adjust();
		sizeChanged();
		
	}

	/**
	 * Adds aFig, chains every object in the area under its predecessor, widens all of them to the
	 * widest width, and then runs the usual relayout.
	 */
	public void oldinsertAdjust( FgRoot aFig )
	{
		addObjectAtTail( aFig );
		if (getNumObjects() > 0)
		{
			JGoListPosition pos = getFirstObjectPos();
			FgRoot fg,afg;
			fg = (FgRoot)getObjectAtPos(pos);
			pos = getNextObjectPos(pos);
			while (pos != null)
			{
				afg = (FgRoot)getObjectAtPos(pos);
				afg.setSpotLocation(1,fg,7);
				afg.setTop( afg.getTop() );
				fg = afg;
				pos = getNextObjectPos(pos);
			}
			pos = getFirstObjectPos();
			int maxwidth = 0;
			int fgwdth;
			while( pos != null )
			{
				fgwdth = ((FgRoot)getObjectAtPos(pos)).getWidth();
				if ( fgwdth > maxwidth )
					maxwidth = fgwdth;
				pos = getNextObjectPos(pos);
			}
			pos = getFirstObjectPos();
			while( pos != null )
			{
				afg = (FgRoot)getObjectAtPos(pos);
				afg.setWidth(maxwidth);
				pos = getNextObjectPos(pos);
			}

		}
		adjust();
		sizeChanged();
	}
	/**
	 * Each child is removed from the area, a clone is kept in hiddenChildren and the original is
	 * made invisible. If cloning fails, only the stack trace is printed, so that child ends up in
	 * neither list. Afterwards the method sets the hidden flag, clears the selection, re-lays out,
	 * repaints and reselects this figure.
	 */
	public void hideChildren()
	{
		
		Iterator iter = children.iterator();
		while( iter.hasNext() )
		{
			FgRoot item = (FgRoot)iter.next();

			removeObject(item);
			try
			{
				hiddenChildren.addElement(item.clone());
				item.setVisible(false);
			}
			catch (CloneNotSupportedException ex)
			{
				ex.printStackTrace();
			}
		}
		children.removeAllElements();		
		childrenHidden = true;
		PrGlobals.myFrame.getMyView().getSelection().clearSelection();
		super.hideChildren();
		adjust();
		sizeChanged();
		PrGlobals.myFrame.getMyView().updateView(getBoundingRect());
		PrGlobals.myFrame.getMyView().getSelection().extendSelection(FigLUME.this);
	
	}
	/**
	 * Clears the selection, lets the superclass restore the children, then re-lays out, propagates
	 * the size change, repaints and reselects this figure.
	 */
	public void revealChildren()
	{
		PrGlobals.myFrame.getMyView().getSelection().clearSelection();
		super.revealChildren();
		adjust();
		sizeChanged();
		PrGlobals.myFrame.getMyView().updateView(getBoundingRect());
		PrGlobals.myFrame.getMyView().getSelection().extendSelection(FigLUME.this);
		}
	/**
	 * The owning KC's figure is cast to FigLUMP and told to re-lay out; any other figure type
	 * throws ClassCastException.
	 */
	void sizeChanged()
	{
		((FigLUMP)getOwner().getOwnerKC().getFig()).moveAdjust();
	}
	
	/**
	 * Removes the control's figure from both the area and the child list, then re-lays out.
	 */
	public void deletePpcFg(Control_PPC appc)
	{
		FgRoot fg = appc.getFig();
		removeObject(fg);
		children.remove(fg);
		adjust();
	}
	/**
	 * The superclass handler runs first, and the frame is then told that a KC is selected.
	 */
	protected void gainedSelection(JGoSelection sel)
	 {
		 super.gainedSelection(sel);
		 PrGlobals.myFrame.trKcSelected();
	
	 }
	
	 protected void lostSelection(JGoSelection sel)
	 {
		 super.lostSelection(sel);
		 PrGlobals.myFrame.trKcUnselected();
		
	 }
	   /**
	    * Besides the label and value update from FgRoot, this tints the base a pale colour.
	    */
	   public void setValueDirect(String val)
		{
			super.setValueDirect(val);
			figBase.setBrush( JGoBrush.make(65535, new Color(238, 245, 201)));
		}

}
