package org.torravel.protean.rules.figs;

import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoPort;

import java.awt.Color;

import org.torravel.protean.Control_PPC;
import org.torravel.proteus.Value;

/*
 *
 *	A greed Port attached to a greed ppc or value.
 *	A port on the rhs can be the destination of a link; a port on the lhs can be its source.
 *	
 */
public class GreedPort extends JGoPort {
	private Control_PPC owner;
	private boolean rhs;
	private Value value;



	/**
	 * val is null for a port that stands for a whole PPC rather than one of its values.
	 */
	public GreedPort(Control_PPC ownerPPC, Value val, boolean rhs) {

		super();

		setOwner(ownerPPC);
		value = val;
		this.rhs = rhs;

		setBrush(JGoBrush.make(65535, Color.YELLOW));
		setSize(6, 14);
		setResizable(false);
		setSelectable(false);
		setStyle(4);

		// Direction is fixed at construction: rhs ports only accept links, and lhs ports only
		// start them.
		if (rhs) {
			setToSpot(8);
			setValidDestination(true);
			setValidSource(false);
		} else {
			setFromSpot(4);
			setValidDestination(false);
			setValidSource(true);
		}

	}

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	public Control_PPC getOwner() {
		return owner;
	}

	public void setOwner(Control_PPC owner) {
		this.owner = owner;
	}


	public boolean isRhs() {
		return rhs;
	}

}
