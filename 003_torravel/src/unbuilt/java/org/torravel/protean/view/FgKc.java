/*
 * An abstract area figure with a 17-pixel image button in its top-left corner, plus an optional
 * countdown box linked to a link's target port. Clicking the button toggles between hideChildren
 * and revealChildren and swaps the button image. The three fields children, hiddenChildren and
 * childrenHidden carry that state between clicks. The countdown box is built by makeTimer and is
 * put into the document by showTimeRemaining. makeTimer must run before showTimeRemaining or
 * removeTimer, because both use the box it creates.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;

public abstract class FgKc extends FgRoot {

    JGoImage zmbtn;

    public FgKc() {
        super();
        // The button sits at the area's origin and is added at the tail, after the parts the
        // superclass adds.
        zmbtn=new JGoImage(new Rectangle(0,0,17,17));
        zmbtn.setSelectable(false);
        zmbtn.setDraggable(false);
        zmbtn.setResizable(false);
        try {
            zmbtn.loadImage(new URL(PrGlobals.baseUrl,"../../../images/minimize.gif"),false);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        this.addObjectAtTail(zmbtn);
        // The existing flags are kept, and only bit 0x10000 is added to them.
        this.setFlags(this.getFlags()|0x10000);
    }

    public abstract void addFg(FgRoot fig);

    public abstract void save();

    public void adjust() {
        super.adjust();
        // keep the base figure the same size as this area
        Rectangle rct=getBoundingRect();
        figBase.setBoundingRect(rct);
   }

    /**
     * @param aFig
     */
    public void insertAdjust(FgRoot aFig) {
        // The inserted figure is moved to the front only within this area's own object list.
        bringObjectToFront(aFig);
    }

    public abstract void deletePpcFg(Control_PPC ppc);

    public void changingAbstraction() {
        // Shows the description as yellow text on red; abstractionDone puts back the transparent
        // background and red text.
        JGoText des=getFigValueDesc();
        des.setBkColor(Color.red);
        des.setTransparent(false);
        des.setTextColor(Color.yellow);
    }

    public void abstractionDone() {
        JGoText des=getFigValueDesc();
        des.setBkColor(Color.white);
        des.setTransparent(true);
        des.setTextColor(Color.red);
    }


    public void hideChildren(){
        Iterator iter=children.iterator();
        while(iter.hasNext()) {
            FgRoot item=(FgRoot)iter.next();
            // The original stays in the area and only becomes invisible here; revealChildren
            // shows it again.
            hiddenChildren.addElement(item);
            item.setVisible(false);
        }
        // While hidden, children is empty and hiddenChildren holds the hidden originals.
        children.removeAllElements();
        // With the flag set, the next button click reveals the children; the view refresh makes
        // the hidden figures disappear at once.
        childrenHidden=true;
        PrGlobals.myFrame.getMyView().updateView();
        setSuspendChildUpdates(false);
        setSuspendUpdates(false);

    }
    public void revealChildren(){
        Iterator iter=hiddenChildren.iterator();
        while(iter.hasNext()) {
            FgRoot item=(FgRoot)iter.next();
            // The originals never left the area; they are only made visible again.
            item.setVisible(true);
            // The children come back in the order they were hidden, which keeps the original order
            // of the children list.
            children.addElement(item);
        }
        // Clearing the list stops a later hide from adding the same figures twice.
        hiddenChildren.removeAllElements();
        childrenHidden=false;

    }
    /**
     * The flag is true only between hideChildren and revealChildren; doMouseClick reads it to
     * decide which one to call.
     */
    boolean childrenHidden=false;
    Vector children=new Vector();
    Vector hiddenChildren=new Vector();


    JGoArea timer;
    public void makeTimer(FgPal pal) {
        // The box is built only once, so later calls with a different link keep the first box and
        // its link.
        if(timer==null){
            timer=new JGoArea();
            JGoText timertxt=new JGoText(new Point(0,0),10,"                ","Lucida Console",false,false,false,1,true,false);
            timertxt.setDraggable(true);
            timertxt.setBkColor(Color.yellow);
            timertxt.setSelectable(true);
            timer.addObjectAtTail(timertxt);
            JGoPort prt=pal.getToPort();
            JGoPort tmPrt=new JGoPort(new Rectangle(7,7));
            tmPrt.setFromSpot(-1);
            tmPrt.setSpotLocation(6,timertxt,2);
            timer.addObjectAtTail(tmPrt);
            // Placed 25 pixels left of the link's target port and 100 pixels above the bottom of
            // the view.
            timer.setLocation(prt.getLeft()-25,PrGlobals.myFrame.getMyView().getHeight()-100);
            timer.setDraggable(true);
            timer.setSelectable(true);
            timer.setResizable(false);
            timer.setGrabChildSelection(true);

            // The link runs from the box's port to the target port and is added hidden;
            // showTimeRemaining makes it visible.
            JGoLink lnk=new JGoLink(tmPrt,prt);
            lnk.setArrowHeads(false,true);
            lnk.setArrowLength(3);
            lnk.setArrowShaftLength(6);
            lnk.setArrowAngle(1.6);
            lnk.setVisible(false);
            getDocument().addObjectAtTail(lnk);
        }
    }
    public void removeTimer(){
        // Only the box is removed; the link stays in the document.
        getDocument().removeObject(timer);
    }

    public void showTimeRemaining(String days,String hours,String minutes,String seconds){
        // The text is the first object, and the port is the last, because makeTimer added them in
        // that order.
        JGoText tmrtxt=(JGoText)timer.getObjectAtPos(timer.getFirstObjectPos());
        tmrtxt.setText("Seconds: "+seconds+"\nMinutes: "+minutes+"\n Hours: "+hours+"\n  Days: "+days);

        if(tmrtxt.getText().length()!=0){
            // The box enters the document only here, so it stays off the diagram until the first
            // time update.
            getDocument().addObjectAtTail(timer);
            JGoPort prt=(JGoPort)timer.getObjectAtPos(timer.getLastObjectPos());
            prt.getLinkAtPos(prt.getFirstLinkPos()).setVisible(true);
        }
    }

    public boolean doMouseClick(int modifiers, Point dc, Point vc, JGoView view)
    {
        try {
            // dc is the click point in document coordinates; a click outside the button only
            // reaches the superclass.
            if(zmbtn.getBoundingRect().contains(dc)){
                if(childrenHidden){
                    this.revealChildren();
                    zmbtn.loadImage(new URL(PrGlobals.baseUrl,"../../../images/minimize.gif"),false);
                }
                else {
                    this.hideChildren();
                    zmbtn.loadImage(new URL(PrGlobals.baseUrl,"../../../images/restore.gif"),false);
                }
            }
        } catch (MalformedURLException ex1) {
            ex1.printStackTrace();
        }
        // The click is always passed on to the superclass, even when it toggled the children.
        return super.doMouseClick(modifiers, dc, vc, view);
    }

    public boolean isChildrenHidden() {
        return childrenHidden;
    }

}
