package org.torravel.proteus;

import java.util.Vector;

/**
 * An IPPC that also holds a PIDE set and a PIDEControl. Neither field is read or written in this
 * class.
 */
public class LUME extends IPPC {

	private Vector PIDEset;
	private PIDEControl PC;

	/*
	 * The information about the relationships of the objects and the data have
	 * been saved in the PPC Control Blocks from which the LUME was created.
	 */

	/*
	 * When spooled in RAM, the LUME is created during the Round. All “policy
	 * decision points” will refer this LUME at this time onwards. Therefore a
	 * simple change in purpose of execution is a part of the normal operation
	 * of TORRAVEL. It does not require many actions to modify a LUME.
	 */

}
