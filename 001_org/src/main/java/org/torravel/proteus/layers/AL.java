package org.torravel.proteus.layers;

/**
 * Access Layer that characterize a system input
 */

public class AL  {

}
