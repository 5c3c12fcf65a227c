package org.torravel.protean.rules.figs;

import com.nwoods.jgo.JGoLabeledLink;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;

import java.awt.Color;

/*
 *
 *	A greed link which is a simple JGoLabeledLink which can either be positive or negative. positive links appear as
 * green while negative links appear as red
 */

public class GreedLink extends JGoLabeledLink {
	private boolean negative;

	public GreedLink(JGoPort fromPort, JGoPort toPort, boolean negative) {
		super(fromPort, toPort);

		// Only the destination end gets an arrowhead.
		setArrowHeads(false, true);

		setArrowLength(2.0);
		setArrowShaftLength(4.0);
		setArrowAngle(2.0);
		setNegative(negative);
	}

	public void setNegative(boolean negative) {
		this.negative = negative;

		// Calling this again restyles the link: a 3-pixel red pen when negative, green otherwise.
		if (negative)
			setPen(new JGoPen(65535, 3, Color.red));
		else
			setPen(new JGoPen(65535, 3, Color.green));
	}

	public boolean isNegative() {
		return negative;
	}

}
