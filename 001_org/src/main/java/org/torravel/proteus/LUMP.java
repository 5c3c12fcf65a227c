/*
 * Concrete IPPC subtype that gives subclasses protected access to an action inference tool and to
 * vectors of sub-tools, LUMEs, LUMPs and PALs.
 */
package org.torravel.proteus;

import java.util.Vector;

import org.torravel.proteus.inference.PAcIT;

public class LUMP extends IPPC {


    private Vector Goal;

    protected PAcIT actionTool; // Primary Action Inference Tool
    protected java.util.Vector subActionTool;
    protected java.util.Vector LUMEs;
    protected java.util.Vector LUMPs;
    protected Vector PALs;
}
