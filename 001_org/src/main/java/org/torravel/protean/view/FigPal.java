/*
 * Represents one PAL link as a styled JGraph edge between the default ports of two FgKcPorts
 * figures. The constructor applies fixed styling. connect sets the arrow style and wires the ports
 * in the model. setLabelText builds the displayed text from the owning Control_PAL and pushes it
 * to the view. started marks the edge as running and turns it red. The owner must be set with
 * setOwner before connect, changePalType or setLabelText, since each of them reads it.
 */
package org.torravel.protean.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.view.jgraphx.ProteanCellViewFactory;

public class FigPal extends DefaultEdge {
	static final Logger logger = Logger.getLogger(FigPal.class);	
	/**
	 * Built by setLabelText and returned by toString; it stays null until at least one label part
	 * is present.
	 */
	String nameLbl;	
	String ToolTipText;
	private Control_PAL owner;		// owner PAL
    private FigPKC ownerFig;
	Map              nested;
    boolean DEBUG = false;
	
    /** Fig is NOT executing */
    public static int STATE_UNEXECUTED = 0;
    
    /** Fig is executing */
    public static int STATE_STARTED = 1;
    
    /** Fig has finished executing */
    public static int STATE_FINISHED = 2;	
    
    /**
     * Only started changes it here, moving it from STATE_UNEXECUTED to STATE_STARTED.
     */
    private int state = STATE_UNEXECUTED;
    public int getState() {
  		return state;
    }
  
 

	public FigPal() {
		super();
		if (DEBUG) logger.debug("FgPal.constructor.........................................................." + this);
		
		ProteanCellViewFactory.setViewClass(this.getAttributes(), "org.torravel.view.jgraphx.PALView");
		
		// The label follows the edge direction, and users cannot edit it or drag the edge.
		GraphConstants.setLabelAlongEdge(this.getAttributes(), true);
		GraphConstants.setEditable(this.getAttributes(), false);
		GraphConstants.setEndFill(this.getAttributes(), true);

		GraphConstants.setFont(this.getAttributes(),new Font("Helvetica", Font.BOLD, 9));
		GraphConstants.setForeground(this.getAttributes(), Color.BLACK); 	
		GraphConstants.setLineColor(this.getAttributes(), new Color(107, 138, 253)); 	//    = softly periwinkle blue
		GraphConstants.setLineWidth(this.getAttributes(), 2f);
	    GraphConstants.setMoveable(this.getAttributes(), false);


	}

	public String toString() {
		return nameLbl;
	}	
	public void setToolTipText (String ttt) {
		ToolTipText = ttt;
	}
	public void setOwner(Control_PAL owner) {
		this.owner = owner;
	} 

	/**
	 * Example: name "a+b", delay 2.5, unit "s" and 3 iterations give the lines a, b, 2.5 s and x 3
	 * times.
	 */
	public void setLabelText() {
		if (DEBUG) logger.debug("FgPal.setLabelText.........................................................." + this);
		String name = owner.getName();
		// Concatenation turns a null delay object into the text "null", which the check below
		// skips, just as it skips 0 and 0.0.
		String delay = owner.getDelay() + "";
		String delayUnit = owner.getDelayUnit();
		String label = ""; 
		// Each '+' in the name starts a new line.
		if (name!=null && !name.equals("null")) {
            label = name.replaceAll("[+]", "\n");  
			nameLbl = label;
		} 
		if (!delay.equals("null") && !delay.trim().equals("0.0") &&!delay.trim().equals("0") && !delay.equals(null)) {
			label += ("\n"+ delay);
			if (delayUnit!=null) {
			   label+=(" "+delayUnit);
			}
			nameLbl = label;
		}
		// nameLbl is overwritten only when a part is added, so a call with no name, a zero delay
		// and no iterations keeps the previous label.
		if (owner.getIterations()>0) {
          label += "\nx "+owner.getIterations()+" times";      
            nameLbl = label;
		}

       // The cell value is changed through a layout-cache edit only once the edge has an EdgeView;
       // before that the text lives only in nameLbl.
       if (((EdgeView)PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(this, false)) != null && nameLbl != null) {
           AttributeMap nestedma = new AttributeMap();
           Map nestedcs = new Hashtable();
           GraphConstants.setValue(nestedma, nameLbl);
           nestedcs.put(this, nestedma);	           
	       PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nestedcs, null, null, null); 
       }       

	}


    public void setOwnerFig(FigPKC own) {
       ownerFig = own;       
       if (ownerFig instanceof FigPKC) {
         }
    }

	public String getToolTipText() {
		// An explicit tooltip takes precedence; otherwise the owner's description is used.
		return ToolTipText != null ? ToolTipText : owner.getDesc();
	}
	
	public Control_PAL getOwner() {
		return owner;
	}	
	
	public FigPKC getOwnerFig() {
		return (FigPKC) ownerFig;
	}
	
	protected String getNameLbl() {
		return nameLbl;
	}
	public void started() {	
		state = STATE_STARTED;
		AttributeMap nestedma = new AttributeMap();
		Map nestedcs = new Hashtable();
		// The colours are applied as an edit on the layout cache so the change reaches the
		// displayed view.
		GraphConstants.setForeground(nestedma, Color.red);
		GraphConstants.setLineColor(nestedma, Color.red);   
		nestedcs.put(this, nestedma);	           
		PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nestedcs, null, null, null); 
	}
	public void changePalType(int type) {
		setPalAttributes(type);
	}
	
	/**
	 * When both figures are equal, the edge loops on the source figure's default port; otherwise
	 * it runs from the source port to the target port. The ports are set directly on the model,
	 * not through a cache edit.
	 */
	public void connect(FgKcPorts srcFk, FgKcPorts tgtFk, int palType)  {
		if (DEBUG) logger.debug("FgPal.connect.........................................................." + this);
		setPalAttributes(palType);
		DefaultGraphModel dmodel = (DefaultGraphModel) PrGlobals.myFrame.getMyView().getGraphLayoutCache().getModel();
		if (srcFk.equals(tgtFk)) {
	        DefaultGraphModel.setSourcePort(dmodel, this, srcFk.getDefaultPort());
	        DefaultGraphModel.setTargetPort(dmodel, this, srcFk.getDefaultPort());
		} else {
			DefaultGraphModel.setSourcePort(dmodel, this, srcFk.getDefaultPort());
	        DefaultGraphModel.setTargetPort(dmodel, this, tgtFk.getDefaultPort());
	
		}

	}	
	
	private void setPalAttributes(int palType)  {
		GraphConstants.setEndFill(this.getAttributes(), true);
		Object icon = null;
		// The icon is loaded from /inf.gif on the classpath and scaled to 11 by 11 on every call.
		ImageIcon imgIcon = new ImageIcon(Protean.class.getResource("/inf.gif"));
		ImageIcon imgIcon2 = new ImageIcon(imgIcon.getImage().getScaledInstance(11, 11, Image.SCALE_DEFAULT));
		GraphConstants.setIcon(this.getAttributes(), imgIcon2);

		// The arrow end follows the owner's PAL type: types 5 and 6 get a diamond of size 15, and
		// any other type gets line end 2 with size 10.
		if (getOwner().getPalType()==5 || getOwner().getPalType()==6) {
			GraphConstants.setLineEnd(this.getAttributes(), GraphConstants.ARROW_DIAMOND); 
			GraphConstants.setEndSize(this.getAttributes(), 15);

		} else {
			GraphConstants.setLineEnd(this.getAttributes(), 2);				
			GraphConstants.setEndSize(this.getAttributes(), 10);
		} 
	}	
	


}
