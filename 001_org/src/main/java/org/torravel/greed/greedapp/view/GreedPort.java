package org.torravel.greed.greedapp.view;

import java.awt.geom.Point2D;

import org.apache.log4j.Logger;
import org.jgraph.graph.DefaultPort;
import org.torravel.protean.Control_PPC;
import org.torravel.proteus.Value;

/**
 * A port for one Value of a Control_PPC. A right hand side port is only a valid destination, and a
 * left hand side port is only a valid source.
 */
public class GreedPort extends DefaultPort {

		static private final Logger logger 		= Logger.getLogger(GreedPort.class);
		
	private Control_PPC owner;
	private boolean rhs;
	private Value value; // the value for which this port represent

	/**
	 * Both start true and are set by the constructor.
	 */
	boolean
			validDestination	= true,
			validSource			= true;

	boolean DEBUG = false;

	/** Construct a Port for the given PPC and value. A right hand side
	 * port is a valid destination, otherwise it is a valid source.
	 *  
	 * @param ppc the owning PPC, may be null
	 * @param value the value this port represents
	 * @param rhs true if the port is on the right hand side
	 **/
	public GreedPort(	Control_PPC ppc,
						Value value, 
						boolean rhs) {

		super();
		
		if(DEBUG) logger.debug("GreedPort.init....... called with params: controlPPC=" + ppc + " Value=" + value + " rhs=" + rhs);
		
		// With a null ppc the owner stays null until setOwner is called.
		if (ppc != null) {
			setOwner(ppc);
		}

		this.value = value;
		this.rhs = rhs;

		Point2D p2D;

		// The source and destination flags are always opposite after construction, but the setters
		// can change either one on its own.
		if (rhs == false) {

			p2D = new Point2D.Double(1000, 500);
			
			setValidDestination(false);
			setValidSource(true);
		}
		else {
			setValidDestination(true);
			setValidSource(false);
			p2D = new Point2D.Double(0, 500);
		}
	}
	
	

	/* ___________________________________
	 			getValue()
	   ___________________________________ */
	public Value getValue() {
		return value;
	}

	/* ___________________________________
			setValue()
	   ___________________________________ */
	public void setValue(Value value) {
		this.value = value;
	}

	/* ___________________________________
			getOwner()
	   ___________________________________ */
	public Control_PPC getOwner() {
		return owner;
	}

	/* ___________________________________
			setOwner()
	   ___________________________________ */
	public void setOwner(Control_PPC owner) {
		this.owner = owner;
	}

	/* ___________________________________
			isRhs if this port exists on the right hand side
	   ___________________________________ */
	public boolean isRhs() {
		return rhs;
	}


	/* ___________________________________
			setValidDestination()
	   ___________________________________ */
	public void setValidDestination(boolean validDestination) {
		this.validDestination = validDestination;
	}
	
	/* ___________________________________
			isValidDestination()
	   ___________________________________ */
	public boolean isValidDestination() {
		return validDestination;
	}

	/* ___________________________________
		 setValidSource()
	   ___________________________________ */
	public void setValidSource(boolean validSource) {
		this.validSource = validSource;
	}
	
	/* ___________________________________
		 			isValidSource()
	   ___________________________________ */
	public boolean isValidSource() {
		return validSource;
	}
}
