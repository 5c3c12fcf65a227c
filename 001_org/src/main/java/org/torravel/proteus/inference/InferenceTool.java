/*
 * Abstract base for inference tools. Subclasses must produce one Inference or a vector of
 * inferences for an engine, load a logic file and set an owning Control_IPPC. The class also
 * exposes an owner getter and a flag that reports an empty rule set.
 */
package org.torravel.proteus.inference;

import java.util.Vector;

import org.torravel.engine.Engine;
import org.torravel.protean.Control_IPPC;
import org.torravel.proteus.IPPC;

/**
 * This class defines the general structure of an Inference Tool
 */
public abstract class InferenceTool {

    private Inference inference;
    private Vector inferences;
    private Control_IPPC ownerKC;
    /**
     * Starts as false, is protected so subclasses can set it, and is reported by isEmptyRuleSet.
     */
    protected boolean emptyRuleSet = false;

    public InferenceTool() {
    }

    public InferenceTool(IPPC ownerKC, String Logic, String description) {
    }

    public InferenceTool(IPPC source, String Logic) {
    }
    
    public abstract Inference getInference(Engine engine);

    public abstract Vector getInferences(String Values, Engine engine);
    
    public abstract void loadLogicFile(String newLogicFile);

    public abstract void setOwnerKC(Control_IPPC newOwner);
  
    public Control_IPPC getOwnerKC() {
        return ownerKC;
    }
      public boolean isEmptyRuleSet(){
       return emptyRuleSet;        
    }

}
