package org.torravel.protean.rules.figs;

import org.torravel.protean.Control_PPC;

/**
 * Class that represents a figure in the rule that has a port that has the possibility of invoking other PPC's
 *  This kind of figure is either a PPC or a value for an LUMP
 *  
 */
public class InferFig extends GenericFg {

	private GreedPort port; // the port attached to the figure
	private boolean rhs = false; // is this on the left-hand-side or right-hand-side of the rule
	private Control_PPC ownerPPC; // the PPC that this figure belongs to or represents

	public InferFig() {
		super();
	}

	/**
	 * On rhs figures the port must be set before turnOff or turnOn is called. On lhs figures both
	 * do nothing, so a missing port never matters there.
	 */
	public void turnOff() {
		if (rhs)
			port.setValidDestination(false);
	}

	public void turnOn() {
		if (rhs)
			port.setValidDestination(true);
	}

	public boolean isRhs() {
		return rhs;
	}

	public void setRhs(boolean rhs) {
		this.rhs = rhs;
	}

	public Control_PPC getOwnerPPC() {
		return ownerPPC;
	}

	public GreedPort getPort() {
		return port;
	}

	public void setPort(GreedPort port) {
		this.port = port;
	}

	public void setOwnerPPC(Control_PPC ownerPPC) {
		this.ownerPPC = ownerPPC;
	}
}
