package org.torravel.proteus.links;

import org.torravel.proteus.IPPC;

/**
 * Process Access Layer, performes data transoformations
 * by moving it from one Process-Process Complex to 
 * another Process-Processing complex
 */

public abstract class PAL {
    /**
     * Starting Process Processing Complex PPC
     */
    protected IPPC startPPC;

    /**
     * Ending Process Processing Complex PPC
     */
    protected IPPC endPPC;

    /**
     * Delay time to init data transfer with mean 0 and variance.
     */
    protected double delay;

    /**
     * Time spend on arrival data into IPPC, expressed in time unit.
     */
    protected int fixedTime;

}
