package org.torravel.proteus.links;

/**
 * Spreading Processing Access Layer, 
 * consists from a group of processing laws
 *
 */

public class SPAL extends PAL {

}
