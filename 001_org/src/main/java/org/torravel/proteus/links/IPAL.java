package org.torravel.proteus.links;

/**
 * Inward Processing Access Layer, 
 * consists from a group of processing laws
 *
 */

public class IPAL extends PAL {

}
