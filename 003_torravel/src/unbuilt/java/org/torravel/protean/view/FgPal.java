/*
 * A blue, orthogonal, labelled link between two port figures, with its label built from its
 * owner's name, delay, unit and iteration count. connect releases any previous ports and then
 * picks new ones. A link from a figure to itself uses two fixed ports; otherwise it uses the
 * closest pair of free ports. The chosen pair is marked as the link's start and end. Types 5 and 6
 * get a larger arrowhead, both in connect and in changePalType. setOwner must be called before
 * setLabelText or getToolTipText, because both read the owner.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoLabeledLink;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoText;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

import org.torravel.protean.Control_PAL;

public class FgPal extends JGoLabeledLink {
    /**
     * Used as the middle label, so hide and reveal switch the link and this text together.
     */
    JGoText nameLbl=new JGoText();
	String ToolTipText;
	private Control_PAL owner;
	private FigLUMP ownerFig;


	public FgPal() {
		super();
		labelInit(nameLbl);
		setMidLabel(nameLbl);
		setArrowHeads(false, true); // only show head at To end
		setArrowAngle(2);
		setArrowLength(3.6);
		setArrowShaftLength(3.6);
		setOrthogonal(true);
		setPen(new JGoPen(JGoPen.SOLID,2,new Color(0,57,255)));
		// The brush matches the pen, so the arrowhead is filled in the same blue.
		setBrush(new JGoBrush(JGoBrush.SOLID,new Color(0,57,255)));
		setDraggable(false);
	}

    
    
    /**
     * @param lbl
     */
    public static void labelInit(JGoText lbl) {
        lbl.setTransparent(true);
        lbl.setFontSize(9);
        lbl.setSelectable(false);
        lbl.setDraggable(false);
        lbl.setMultiline(true);
    }

	/**
	 * @param tip
	 */
	public void setToolTipText(String tip){
		ToolTipText=tip;
	}

	/**
	 * @param newOwner
	 */
	public void setOwner(Control_PAL newOwner) {
		owner=newOwner;
	}
	
	public void setLabelText(){
		// For example, name "a+b", delay 2.5, unit "s" and 3 iterations give the label "a", "b",
		// "2.5 s" and "x 3 times" on separate lines.
		String name=owner.getName();
		String delay=""+owner.getDelay();
        String unit=owner.getDelayUnit();
        String lblTxt="";
        if(name!=null && !name.equals("null")){
            lblTxt=name.replaceAll("[+]","\n");
        }
        // A delay written as "0" or "0.0", or the text "null", is left out of the label.
        if(! (delay.equals("null") ||delay.trim().equals("0.0")||delay.trim().equals("0")||delay.equals(null))){
            lblTxt+=("\n"+delay);
            if(unit!=null)lblTxt+=(" "+unit);
        }
         // Zero or negative iteration counts add no line.
         if(owner.getIterations()>0){
        	lblTxt+=("\nx "+owner.getIterations()+" times");
        }
		((JGoText)this.getMidLabel()).setText(lblTxt);
	}

    void hide(){
		setVisible(false);
		nameLbl.setVisible(false);
    }
    void reveal(){
		setVisible(true);
		nameLbl.setVisible(true);
    }

    /**
     * @param newOwnerFig
     */
    public void setOwnerFig(FigLUMP newOwnerFig) {
		ownerFig=newOwnerFig;
		// A null owner figure fails the instanceof test, so it is stored without reordering.
		if(ownerFig instanceof FigLUMP){
			ownerFig.bringObjectToFront(nameLbl);
		}
	}
    
	public String getToolTipText(){
		// The tooltip comes from the owner's description, not from the text stored by
		// setToolTipText.
		return owner.getDesc();
	}

	public Control_PAL getOwner(){
		return owner;
	}
    public FigLUMP getOwnerFig() {
		return ownerFig;
	}
    protected JGoText getNameLbl(){
		return nameLbl;
	}
	protected void setNameLbl(JGoText aLbl){
		// The new label is also set as the middle label, so hide and reveal act on the text that
		// is shown.
		nameLbl=aLbl;
		setMidLabel(aLbl);
	}
    public void started() {
    	// Marks the link as running, with a wider red pen and a red arrowhead.
    	setPen(new JGoPen(JGoPen.SOLID,3,Color.red));
    	setBrush(JGoBrush.make(JGoBrush.SOLID,Color.red));
    }


	/**
	 * Changes the connection type of the from port and sizes the arrow head to match.
	 * 
	 * @param type
	 */
	public void changePalType(int type) {
		((FgPort)getFromPort()).setType(type);
		// Any type other than 5 or 6 gets the same arrow sizes the constructor sets.
		if(type!=6&&type!=5){
	    	setArrowAngle(2);
	    	setArrowLength(3.6);
	    	setArrowShaftLength(3.6);
		}else{
	    	setArrowAngle(3);
	    	setArrowLength(4);
	    	setArrowShaftLength(8);
		}
	}


	/**
	 *
	 * @param from
	 * @param to
	 * @param type
	 */
	public void connect(FgKcPorts from, FgKcPorts to, int type) {
		// Clears the start and end marks on any ports this link already uses and makes them valid
		// link ends again.
		resetPorts(); // make all the ports able to reconnect, unconnect them



		// this part is to determine the best port from and to
		FgPort[] portPair=new FgPort[2];
		// A link from a figure to itself goes from east port 1 (index 5) to the next port
		// counter-clockwise, north port 5 (index 4).
		if(from.equals(to)){
			portPair=getPortsOnSame(from);
			this.setOrthogonal(true);
		}else{ /*otherwise pick the closest free ports of from and to*/
			portPair=getClosestPorts(from,to);
		}
		// Determine from Port and its direction (start or end)
		this.setFromPort(portPair[0]);
		portPair[0].setStart(type);
		
		this.setToPort(portPair[1]);
		portPair[1].setEnd(true);

		// Only types 5 and 6 change the arrow here; other types keep the current arrow sizes.
		if(type==6||type==5){
	    	setArrowAngle(3);
	    	setArrowLength(4);
	    	setArrowShaftLength(8);
		}
	}


	public void resetPorts(){
		if(getFromPort()!=null)((FgPort)getFromPort()).reset();
		if(getToPort()!=null)((FgPort)getToPort()).reset();
	}


    protected void geometryChange(Rectangle rect) {
		
	}

	private FgPort[] getPortsOnSame(FgKcPorts aKcp) {
		FgPort[] portPair=new FgPort[2];
		portPair[0]=aKcp.getPort(5);
		portPair[1]=aKcp.getPort(4);
		return portPair;

	}
	
	/**
	 * The closest pair of free ports is chosen; with no free pair both entries stay null.
	 */
	private FgPort[] getClosestPorts(FgKcPorts from,FgKcPorts to) {
		FgPort[] portPair=new FgPort[2];
		// If the two figures share a location, port 1 of each is used, whether or not it has
		// links.
		double minDist=from.getLocation().distance(to.getLocation());
		if(minDist!=0){
			minDist=Double.MAX_VALUE;
			Iterator itr;
			Point fromPrtLoc,toPrtLoc;
            FgPort fromPrt,toPrt;
            itr=from.getPorts().iterator();
            while(itr.hasNext()){
            	fromPrt=(FgPort)itr.next();
                if(fromPrt.hasNoLinks()){
                	fromPrtLoc=fromPrt.getLocation();
                    Iterator itr2=to.getPorts().iterator();
                    while(itr2.hasNext()){
                    	toPrt=(FgPort)itr2.next();
                        if(toPrt.hasNoLinks()){
                        	toPrtLoc=toPrt.getLocation();
        					double dist=fromPrtLoc.distance(toPrtLoc);
        					// Strict comparison keeps the first pair found in port order when two
        					// pairs are the same distance apart.
        					if((dist<minDist)){
        						minDist=dist;
        						portPair[0]=fromPrt;
        						portPair[1]=toPrt;
        					}
                        }
                    }
                }
            }
		}else{
			portPair[0]=from.getPort(1);
			portPair[1]=to.getPort(1);
		}
		return portPair;
	}

}
