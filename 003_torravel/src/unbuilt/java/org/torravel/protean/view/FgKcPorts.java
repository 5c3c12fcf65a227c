/*
 * Adds twenty connection ports to the collapsible area figure, five on each side, which links
 * attach to. The ports are created in the constructor, and each adjust places them against the
 * base figure. They are stored in one vector that runs clockwise around the figure: north 1 to 5,
 * east 1 to 5, south 5 to 1, then west 5 to 1. Callers pick ports by their index in that order.
 * setOwner passes the owner on to every port, which port link checks rely on. moved asks the
 * enclosing lump to reconnect its links.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoDrawable;

import java.awt.Point;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;

public abstract class FgKcPorts extends FgKc {

	/**
	 * On each side, port 1 is nearest the left or top edge, and ports 2 to 5 follow in sixths of
	 * the side length.
	 */
	protected FgPort figPortNorth1,figPortNorth2,figPortNorth3,figPortNorth4,figPortNorth5;
	protected FgPort figPortSouth1,figPortSouth2,figPortSouth3,figPortSouth4,figPortSouth5;
	protected FgPort figPortEast1,figPortEast2,figPortEast3,figPortEast4,figPortEast5;
	protected FgPort figPortWest1,figPortWest2,figPortWest3,figPortWest4,figPortWest5;

	/**
	 * Index 0 is north 1, 5 is east 1, 10 is south 5, and 15 is west 5.
	 */
	Vector ports=new Vector();
	
    boolean blinkports=true;

	public FgKcPorts() {
		super();
		// The ports must exist before the first adjust, because setPorts positions them.
		makePorts();
	}
	
	public void setOwner(Control_IPPC kc) {
		// Each port gets the same owner as the figure, so port link checks can compare owners.
		super.setOwner(kc);
        Iterator itr=ports.iterator();
        while(itr.hasNext()){
        	FgPort pr=(FgPort)itr.next();
            pr.setOwner(kc);
        }
	}

	public FgPort getPort(int prtIndx) {
		// An index outside 0 to 19 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
		return(FgPort)ports.elementAt(prtIndx);
	}
    public Vector getPorts(){
        // Callers get the live vector itself, so any change to it changes this figure's ports.
        return ports;
    }
	
	public void hidePorts(){
        Iterator itr=ports.iterator();
        while(itr.hasNext()){
    		((FgPort)itr.next()).hide();
        }
    }
    public void showPorts(){
        Iterator itr=ports.iterator();
        while(itr.hasNext()){
    		((FgPort)itr.next()).show();
        }
    }

	public void adjust() {
		super.adjust();
		// The ports are placed after the base is resized, so they follow the new bounds.
		setPorts();
	}

	protected void setPorts() {
	    int width=figBase.getWidth();
	    // Integer division: a width of 125 gives 20, so north ports sit at 20, 40, 60, 80 and 100
	    // from the left edge.
	    int fgWidth=width/6;
		int lft=figBase.getLeft();
		int top=figBase.getTop();
		int height=figBase.getHeight();
		// North ports sit 3 pixels above the top edge, and south ports 3 pixels below the bottom
		// edge.
		figPortNorth1.setSpotLocationOffset(0,lft,top-3,(fgWidth*1),0);
		figPortNorth2.setSpotLocationOffset(0,lft,top-3,(fgWidth*2),0);
		figPortNorth3.setSpotLocationOffset(0,lft,top-3,(fgWidth*3),0);
		figPortNorth4.setSpotLocationOffset(0,lft,top-3,(fgWidth*4),0);
		figPortNorth5.setSpotLocationOffset(0,lft,top-3,(fgWidth*5),0);
		figPortSouth1.setSpotLocationOffset(0,lft,top+height+3,(fgWidth*1),0);
		figPortSouth2.setSpotLocationOffset(0,lft,top+height+3,(fgWidth*2),0);
		figPortSouth3.setSpotLocationOffset(0,lft,top+height+3,(fgWidth*3),0);
		figPortSouth4.setSpotLocationOffset(0,lft,top+height+3,(fgWidth*4),0);
		figPortSouth5.setSpotLocationOffset(0,lft,top+height+3,(fgWidth*5),0);
	    
        // A height of 60 gives 10, so east and west ports sit at 10 to 50 below the top edge.
        int fgHeight=height/6;
		figPortEast1.setSpotLocationOffset(0,lft+width,top,0,(fgHeight*1));
		figPortEast2.setSpotLocationOffset(0,lft+width,top,0,(fgHeight*2));
		figPortEast3.setSpotLocationOffset(0,lft+width,top,0,(fgHeight*3));
		figPortEast4.setSpotLocationOffset(0,lft+width,top,0,(fgHeight*4));
		figPortEast5.setSpotLocationOffset(0,lft+width,top,0,(fgHeight*5));
		figPortWest1.setSpotLocationOffset(0,lft,top,0,(fgHeight*1));
		figPortWest2.setSpotLocationOffset(0,lft,top,0,(fgHeight*2));
		figPortWest3.setSpotLocationOffset(0,lft,top,0,(fgHeight*3));
		figPortWest4.setSpotLocationOffset(0,lft,top,0,(fgHeight*4));
		figPortWest5.setSpotLocationOffset(0,lft,top,0,(fgHeight*5));

	}
	protected void makePorts() {

        // Every port starts with type BOT, the same value reset uses.
        figPortNorth1 = new FgPort (this,FgPort.TOP, FgPort.BOT);
		figPortNorth2 = new FgPort (this,FgPort.TOP, FgPort.BOT);
		figPortNorth3 = new FgPort (this,FgPort.TOP, FgPort.BOT);
		figPortNorth4 = new FgPort (this,FgPort.TOP, FgPort.BOT);
		figPortNorth5 = new FgPort (this,FgPort.TOP, FgPort.BOT);

		figPortSouth1= new FgPort (this,FgPort.BOT, FgPort.BOT);
		figPortSouth2= new FgPort (this,FgPort.BOT, FgPort.BOT);
		figPortSouth3= new FgPort (this,FgPort.BOT, FgPort.BOT);
		figPortSouth4= new FgPort (this,FgPort.BOT, FgPort.BOT);
		figPortSouth5= new FgPort (this,FgPort.BOT, FgPort.BOT);

		figPortEast1= new FgPort (this,FgPort.RIGHT, FgPort.BOT);
		figPortEast2= new FgPort (this,FgPort.RIGHT, FgPort.BOT);
		figPortEast3= new FgPort (this,FgPort.RIGHT, FgPort.BOT);
		figPortEast4= new FgPort (this,FgPort.RIGHT, FgPort.BOT);
		figPortEast5= new FgPort (this,FgPort.RIGHT, FgPort.BOT);

		figPortWest1= new FgPort (this,FgPort.LEFT, FgPort.BOT);
		figPortWest2= new FgPort (this,FgPort.LEFT, FgPort.BOT);
		figPortWest3= new FgPort (this,FgPort.LEFT, FgPort.BOT);
		figPortWest4= new FgPort (this,FgPort.LEFT, FgPort.BOT);
		figPortWest5= new FgPort (this,FgPort.LEFT, FgPort.BOT);
		
	  	ports.addElement(figPortNorth1);
	  	ports.addElement(figPortNorth2);
	  	ports.addElement(figPortNorth3);
	  	ports.addElement(figPortNorth4);
	  	ports.addElement(figPortNorth5);
        
	  	ports.addElement(figPortEast1);
	  	ports.addElement(figPortEast2);
	  	ports.addElement(figPortEast3);
	  	ports.addElement(figPortEast4);
	  	ports.addElement(figPortEast5);
	  	
	  	// South and west are added in reverse so the list keeps running clockwise around the
	  	// figure.
	  	ports.addElement(figPortSouth5);
	  	ports.addElement(figPortSouth4);
	  	ports.addElement(figPortSouth3);
	  	ports.addElement(figPortSouth2);
	  	ports.addElement(figPortSouth1);

	  	ports.addElement(figPortWest5);
	  	ports.addElement(figPortWest4);
	  	ports.addElement(figPortWest3);
	  	ports.addElement(figPortWest2);
	  	ports.addElement(figPortWest1);

	}
	
	private void distribute(Vector figs,Point start,Point end){
		// An empty vector makes the division throw ArithmeticException.
		int num=figs.size();
		int dx=((int)start.getX()-(int)end.getX())/num;
		int dy=((int)start.getY()-(int)end.getY())/num;
		// Element 0 is not moved; with four figures, start (100,0) and end (0,0), dx is 25, and
		// figures 1 to 3 go to (25,0), (50,0) and (75,0) from the origin.
		for (int i=1; i<num; i++) {
			Point aPt=new Point(i*dx,i*dy);
			JGoDrawable obj=(JGoDrawable)figs.elementAt(i);
			obj.setLocation(aPt);
		}
	}
	public void moved(){
        // The owner must be a Control_IPPC whose owning KC is a Control_LUMP, or the casts throw
        // ClassCastException.
        Control_IPPC myKc=((Control_IPPC)getOwner());
        Control_LUMP lmp=(Control_LUMP)(myKc.getOwnerKC());
        lmp.reconnectPalsConnecting(myKc);
    }

}
