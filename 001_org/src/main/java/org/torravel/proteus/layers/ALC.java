package org.torravel.proteus.layers;

/**
 * Container of Layer ID
 */

public class ALC {
	
	/**
	 * Holds one AL reference, so each container refers to a single layer.
	 */
	private AL LayerID;
}
