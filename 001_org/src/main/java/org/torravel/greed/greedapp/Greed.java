package org.torravel.greed.greedapp;

import org.torravel.engine.Engine;
import org.torravel.protean.Control_IPPC;

/**
 * The rule editor the main window opens for a KC: it shows a GreedFrame on that KC.
 */
public class Greed {

	private final GreedFrame frame;

	public Greed(Control_IPPC ippc, Engine engine) {
		frame = new GreedFrame(ippc, engine);
		frame.setSize(1000, 700);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Opens the rule editor on its own for the KC of that id and type (LUMP, LUME or Protocol);
	 * File > Exit ends the program.
	 */
	public static void main(String[] args) {
		GreedFrame frame = new GreedFrame(args[0], args[1], new Engine("org.torravel.engine.DummyEMRAdaptor"));
		frame.setStandAlone(true);
		frame.setSize(1000, 700);
		frame.setVisible(true);
	}

	/**
	 * Closes the editor after the rule in progress is saved, or the user lets it go; false when the
	 * editor stays open.
	 */
	public boolean close() {
		if (!frame.checkAndSaveRule())
			return false;
		frame.dispose();
		return true;
	}
}
