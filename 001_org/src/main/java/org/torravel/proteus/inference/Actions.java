package org.torravel.proteus.inference;

import java.util.Vector;

/**
 * This class defines the collection for Action Objects
 */
public class Actions extends java.util.Vector{
    /**
     * Actions is itself the Vector; PAcIT.invokeRules fills it in firing order.
     */
    private Inference lnkInference;

}
