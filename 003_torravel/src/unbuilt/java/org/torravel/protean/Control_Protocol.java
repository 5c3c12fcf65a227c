/*
 * Models a protocol, a LUMP that also records a disease and the last LUME triggered while it runs.
 * execute runs this object's run method on a new thread and marks the figure as started at once,
 * without waiting for the run to finish. fillin reads the disease column after the LUMP fields are
 * loaded, and save also saves the FigProtocol figure.
 */
package org.torravel.protean;

import org.torravel.protean.view.FigProtocol;

public class Control_Protocol
    extends Control_LUMP {

  private Control_LUME lastTKcTriggered;

  private String disease;

  public Control_Protocol() {
    this.fgPPC = new FigProtocol();
    ( (FigProtocol) fgPPC).setOwner(this);
  }

  public void execute() {
    Thread t = new Thread(this);
    t.start();
    fgPPC.started();
  }

  public void fillin(String ID, String duplicateId) {
    super.fillin(ID, duplicateId);
    try {
      // aResult is the row loaded by super.fillin. If reading the column fails, the trace is
      // printed and disease keeps its earlier value.
      disease = aResult.getString("disease");
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void save() {
    super.save();
    noNeedToSave();
    ( (FigProtocol) fgPPC).save();
  }

  void show() {
    super.show();
  }

  public void setLastTKcTriggered(Control_LUME newLastTKcTriggered) {
    this.lastTKcTriggered = newLastTKcTriggered;
  }

  public Control_LUME getLastTKcTriggered() {
    return lastTKcTriggered;
  }

  public void setDisease(String newDisease) {
    this.disease = newDisease;
  }

  public String getDisease() {
    return disease;
  }

}
