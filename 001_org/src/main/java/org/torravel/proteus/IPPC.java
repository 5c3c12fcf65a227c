/*
 * Abstract PPC subtype that adds a boolean virtual flag, set and read through its accessor pair,
 * plus private fields for an abstraction tool, a state string, a goal vector and a collection.
 */
package org.torravel.proteus;

import java.util.Collection;
import java.util.Vector;

import org.torravel.proteus.inference.PAbIT;

public abstract class IPPC extends PPC{

    private PAbIT AbstractTool;

    private boolean virtual;

    private String state;
    private Vector Goal;
    private Collection Metronomes;
    public void setVirtual(boolean value) {
        virtual = value;
    }

    public boolean getVirtual() {
        return virtual;
    }
}
