/*
 * Controls a whole protocol, a Control_LUMP that can also be run as a thread and carries a disease
 * name, the rule editors attached to it and the last Control_LUME triggered. execute starts the
 * run and, without a GUI, waits for it to finish so the execution id it returns belongs to a
 * completed run. fillin reads the disease from the loaded result, save also stores the figure when
 * one exists, and isSaved only reports saved when every part is saved.
 */
package org.torravel.protean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.torravel.engine.Engine;
import org.torravel.protean.view.FigGL;

public class Control_Protocol extends Control_LUMP {

    private Control_LUME lastAkcTriggered;
    private String disease;
    /**
     * Holds whatever objects are passed to addRuleEditor; getRuleEditors hands out this same
     * collection.
     */
    Collection ruleEditors=new ArrayList();

    public Control_Protocol(Engine engine) {
        super(engine);
        if (PrGlobals.myFrame != null) {
            fgPPC = new FigGL(engine);
            fgPPC.setOwner(this);
        }
    }

    /**
     * Runs this control's run method on a new thread named after the protocol.
     */
    public String execute() {
        Thread exeThread = new Thread(this, getName());
        exeThread.start();
        // With a GUI the call returns as soon as the figure is activated, while the thread is
        // still running.
        if (PrGlobals.myFrame != null) {
            fgPPC.started();// this activates the GL's Figure
        } else {
            // Without a GUI the caller blocks until the run ends; if interrupted, the error is
            // logged and executionId is returned as it stands.
            try {
                exeThread.join();
            } catch (InterruptedException ex) {
                Logger.getLogger(Control_Protocol.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return executionId;
    }

    /**
     * Reads the disease column from the result super.fillin loaded; any error is printed and
     * disease keeps its previous value.
     */
    @Override
    public void fillin(String qi, String an) {
        super.fillin(qi, an);
        try {
            if (aResult != null) {
                disease = aResult.getString("disease");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void save() {
        super.save();
        noNeedToSave();
        // The cast to FigGL holds because the constructor only ever creates a FigGL, and only when
        // a main frame exists.
        if (PrGlobals.myFrame != null) ((FigGL) fgPPC).save();
    }

    @Override
    void show() {
        super.show();
    }

    public void setLastAkcTriggered(Control_LUME aLastAkcTriggered) {
        this.lastAkcTriggered = aLastAkcTriggered;
    }

    public Control_LUME getLastAkcTriggered() {
        return lastAkcTriggered;
    }

    /**
     * @param aDisease
     *            The disease to set.
     */
    public void setDisease(String aDisease) {
        disease = aDisease;

    }

    /**
     * @return Returns the disease.
     */
    public String getDisease() {
        return disease;
    }

    /**
     * @return Returns the ruleEditors.
     */
    public Collection getRuleEditors() {
        return ruleEditors;
    }

    /**
     * @param re
     *            The rule editor to add.
     */
    public void addRuleEditor(Object re) {
        ruleEditors.add(re); 
    }

    /**
     * Returns false on the first part that is not saved, and otherwise depends on this protocol's
     * own modified flag.
     */
    @Override
    public boolean isSaved() {
        Iterator II = parts.iterator();
        while (II.hasNext()) {
            // Every entry in parts is cast to Control_IPPC, so a part of another type would throw
            // ClassCastException.
            Control_IPPC theIPPC = (Control_IPPC) II.next();
            if (!theIPPC.isSaved()) {
                return false;
            }
        }
        return !isModified();
    }

}
