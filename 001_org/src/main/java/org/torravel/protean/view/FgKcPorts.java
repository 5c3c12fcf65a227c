package org.torravel.protean.view;

import java.util.Vector;

import org.jgraph.graph.DefaultPort;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;

/**
 * Knowledge cell figs that connect through ports. Each port created here is also kept in the ports
 * vector.
 */
public abstract class FgKcPorts 
extends FgKc
{   
    /** Knowledge cell figs that connect through ports. FigPKC and FigAKC
     * figs (except FigGL) get a default port on construction.
     */

    protected DefaultPort figDefaultPort;
    Vector ports=new Vector();
    boolean blinkports = true;
    
    public FgKcPorts(){
        super();
        // A FigGL gets no default port, even when it is a FigPKC or FigAKC.
        if (this instanceof FigPKC || this instanceof FigAKC) 
            if (!(this instanceof FigGL)) makeDefaultPort();
    }
    
        public void setOwner(Control_IPPC owner){
        super.setOwner(owner);
    }
    
    public void adjust(){
        super.adjust();
    }
        
    /**Creates this fig's default port and adds it as a child.*/
          
    public void makeDefaultPort(){
        figDefaultPort = new DefaultPort(this);
        ports.addElement(figDefaultPort);
        add(figDefaultPort);
    }
    /**
     * Get this fig's default port
     * @return the figDefaultPort
     */
    public DefaultPort getDefaultPort() {return figDefaultPort;}
    /**
     * The owner must be a Control_IPPC whose owner KC is a Control_LUMP; otherwise the casts throw
     * ClassCastException.
     */
    public void moved(){
        Control_IPPC me = (Control_IPPC)getOwner();
        ((Control_LUMP)me.getOwnerKC()).reconnectPalsConnecting(me);
    }
}
