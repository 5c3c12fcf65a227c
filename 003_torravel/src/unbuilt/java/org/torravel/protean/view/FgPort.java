/*
 * A small connection port that adds itself to a parent area and shows an image. The image depends
 * on the port's type, and the side the port is on chooses its link spot. setSide and setType both
 * rebuild the spot and the image. setStart and setEnd mark the port as one end of a link and stop
 * it being a valid source or destination; reset clears these marks again. validLink only allows
 * links between ports whose owners share the same owning KC. show and hide change the style only
 * on unmarked ports.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;

import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.PrGlobals;

public class FgPort extends JGoPort {

	/**
	 * BOT is also passed as a type by reset and FgKcPorts, where buildImage treats 4 as the red
	 * image.
	 */
	public static final int  RIGHT=1, LEFT=2, TOP=3, BOT=4;   // directions
	/**
	 * Every port starts with this shared 11 by 11 bounding rectangle.
	 */
	public static final Rectangle aRct=new Rectangle(0,0,11,11);
    
    /**
     * buildImage makes its own local image, so this field is not the object set as the port
     * object.
     */
    JGoImage portImage=new JGoImage();
    
    public int getEndSegmentLength(){
    	return 8;
    }
	/**
	 * While start or end is set, show and hide leave the style alone.
	 */
	private boolean blink, start, end;
    private int side, type;
	private Control_IPPC owner;


	public FgPort(JGoArea parent, int side, int type) {
		super(aRct);
		this.side = side;
		this.type = type;

        setSelectable(false);
    	setDraggable(false);
    	setResizable(false);


		buildImage();
		setStyle(0);

		// The constructor adds the port to its parent, so callers must not add it again.
		parent.addObjectAtTail(this);
	}

	/**
	 * @param newSide
	 */
	public void setSide(int newSide) {
		side = newSide;
		buildImage();
	}
	/**
	 * @param newType
	 */
	public void setType(int newType) {
		type = newType;
		buildImage();
	}
	

	/**
	 *sets the owner for the port
	 */
	public void setOwner(Control_IPPC newOwner) {
		owner = newOwner;
	}

	/**
	 *sets the port to be the port of the starting point or not
	 */
	public void setStart(boolean newStart) {
		// Changes only the flag, unlike setStart(int), which also sets the type, style and
		// validity.
		start=newStart;
	}

	/**
	 *marks the port as the end point of a link
	 */
	public void setEnd(boolean newEnd) {
		this.end=newEnd;
		// Style 0 is set even when the port is marked as an end.
		setStyle(0);
		blink=false;
		setValidDestination(false);
		setValidSource(false);
	}
	/**
	 *sets the port to be the start point of a link
	 */
	public void setStart(int atype) {
		this.start=true;
		this.setType(atype);
		setStyle(1);
		blink=false;
		setValidDestination(false);
		setValidSource(false);

	}

	public int getSide() {
		return side;
	}

	public int getType() {
		return type;
	}

	public Control_IPPC getOwner() {
		return owner;
	}

	public boolean isStart() {
		return start;
	}

	public boolean isEnd() {
		return end;
	}

	public JGoObject copyObject(JGoCopyEnvironment env) {
	  FgPort newobj = (FgPort)super.copyObject(env);
	  return newobj;
	}


  	/**
  	 * Reset  the Port so that a new link from kc may be started
  	 */
  	public void reset(){
  		// The type goes back to BOT, which rebuilds the image.
  		setType(FgPort.BOT);
  		this.start=false;
  		this.end=false;
  		setStyle(0);
  		setValidDestination(true);
  		setValidSource(true);
  	}


	/*
	 * Before making a connection, this checks the link and direction.
	 */
	public boolean validLink(JGoPort to) {

		// The base check runs first; the cast assumes the target is an FgPort, and both owners
		// must already be set.
		if(super.validLink(to)) {

			FgPort toprt=(FgPort) to;
			if(owner.getOwnerKC()==toprt.getOwner().getOwnerKC()){
				// The accepted target port is highlighted if it is not already marked.
				toprt.show();
				
				return true;
			}
		}
		return false;
	}

	void show(){
		if(!start&!end){
			setStyle(1);
		}
		
	}
	void hide(){
		if(!start&!end){
			setStyle(0);
		}
	}

	private void buildImage() {
	  	// Each side maps to one spot, used for both link directions; an unknown side keeps the old
	  	// spot and prints an error.
	  	switch(side) {  // set spot based on side
	  	  case RIGHT:
	  	    setSpot(4);
	  	    break;
	  	  case LEFT:
	  	    setSpot(8);
	  	    break;
	  	  case TOP:
	  	    setSpot(2);
	  	    break;
	  	  case BOT:
	  	    setSpot(6);
	  	    break;
	  	  default:
	  	    System.err.println("error: Side has to be RIGHT, LEFT, TOP or BOT static int"  );
	  	}

	  	// Each rebuild makes a new 10 by 10 image that replaces the port object.
	  	JGoImage portImage=new JGoImage(new Rectangle(0,0,10,10));
		try {
	  	  // Types 1 and 6 choose a horizontal or vertical image by side; types 2 and 5 share an
	  	  // image; an unknown type leaves the image empty.
	  	  switch(type) {  // image file depends on type
	  	  	
	  	  	case 1:
	  	  		if(side==FgPort.BOT||side==FgPort.TOP){
	  	  			portImage.loadImage(new URL(PrGlobals.baseUrl,"../../../../images/seqhori.gif"),true);
	  	  		}else{
	  	  			portImage.loadImage(new URL(PrGlobals.baseUrl,"../../../../images/seqvert.gif"),true);
	  	  		}
	  	  		break;
	  	  	case 2:
	  	  		portImage.loadImage(new URL(PrGlobals.baseUrl,"../../../../images/inf.gif"),true);
	  	  		break;
	  	  	case 3:
	  	  		portImage.loadImage(new URL(PrGlobals.baseUrl,"../../../../images/syn.gif"),true);
	  	  		break;
	  	  	case 4:
	  	  		portImage.loadImage(new URL(PrGlobals.baseUrl,"../../../../images/red.gif"),true);
	  	  		break;
	  	  	case 5:
	  	  		portImage.loadImage(new URL(PrGlobals.baseUrl,"../../../../images/inf.gif"),true);
	  	  		break;
	  	  	case 6:
	  	  		if(side==FgPort.BOT||side==FgPort.TOP){
	  	  			portImage.loadImage(new URL(PrGlobals.baseUrl,"../../../../images/seqhori.gif"),true);
	  	  		}else{
	  	  			portImage.loadImage(new URL(PrGlobals.baseUrl,"../../../../images/seqvert.gif"),true);
	  	  		}
	  	  		break;
	  	  	default:
	  	  		System.err.println("error: Type has to be SEQ, INF, or SYN (static int)");
	  	  }
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}

	  	setPortObject(portImage);
	}

	private void setSpot(int spot) {
	  setFromSpot(spot);
	  setToSpot(spot);
	}

}
