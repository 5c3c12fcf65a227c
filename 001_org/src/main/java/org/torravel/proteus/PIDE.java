package org.torravel.proteus;

/**
 * This class defines the general structure for Problem Identification Entries (PIDEs)
 */
public class PIDE extends PPC {

    /**
     * Both counters default to zero, and no accessors are declared here.
     */
    private int evaluationIncidence;
    private int Size;
}
