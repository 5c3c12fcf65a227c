/*
 * Form figure that may sit on the right-hand side and holds a port and an owning control. Turning
 * the figure off or on changes the port's valid-destination flag only when the figure is on the
 * right-hand side; left-hand figures are left unchanged.
 */
package org.torravel.greed.greedapp.view;

import org.torravel.protean.Control_PPC;

public class InferFig extends GenericFg {

	private GreedPort port;

	private boolean rhs = false;

	private Control_PPC ownerPPC;
	
	/* ___________________________________
			turnOff()
   ___________________________________ */
	public void turnOff() { 
							// Only right-hand ports accept links, so only they are switched.
							if (rhs) {
								port.setValidDestination(false);
							}
							};
	/* ___________________________________
			turnOn()
   ___________________________________ */
	public void turnOn() {
							if (rhs) {
								port.setValidDestination(true);
							}
							};

	public boolean isRhs() { return rhs; }
	
	public void setRhs(boolean rhs) { this.rhs = rhs; }
	

	public Control_PPC	getOwnerPPC()		{ return ownerPPC;		}

	public GreedPort 	getPort()			{ return port;			}

	public void setPort(GreedPort port) { this.port	= port; }

	public void setOwnerPPC(Control_PPC ownerPPC) {	this.ownerPPC	= ownerPPC;}
}
