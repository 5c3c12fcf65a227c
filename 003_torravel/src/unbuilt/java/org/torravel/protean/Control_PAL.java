/*
 * Holds the model data of a PAL, a typed link between a start PPC and an end PPC inside a
 * container LUMP, and keeps its FgPal figure in step with it. The constructor ties the figure back
 * to this object. setOwner hangs the figure under the owner LUMP's figure. connectFigs looks both
 * PPCs up in the LUMP, wires the figure between their port figures and adds it to the LUMP figure.
 * Setters for name, delay, unit and description refresh the figure's label or tooltip. save writes
 * an INSERT or UPDATE to the PAL table only when the newly-created or modified flag is set, then
 * clears both flags.
 */
package org.torravel.protean;

import org.torravel.protean.view.FgKcPorts;
import org.torravel.protean.view.FgPal;
import org.torravel.protean.view.FigLUMP;

// The interface between the View (the Fig classes) and the Model of a PAL
//
// The Fig class is the PAL that moves and gets added to a LUMP
// By itself a PAL needs to be connected, using the method connectFigs,
// once its container LUMP has its Fig in place
//
public class Control_PAL {

  // PAL types
  public final static int SEQ     = 1;
  public final static int INF     = 2;
  public final static int SYN     = 3;
  public final static int RED     = 4;
  public final static int INFSTOP = 5;
  public final static int SEQSTOP = 6;

  // End PAL types

  FgPal palFig = new FgPal();

  private String startIppcId;
  private String endIppcId;
  private String name = "";
  private String ID;
  private Control_LUMP owner;
  private int palType;
  private boolean newlyCreated, modified;

  /**
   * Only iterationsDone has an explicit initializer, but iterations also starts at Java's default
   * of 0.
   */
  private int iterations, iterationsDone = 0;

  private float delay;

  private String delayUnit;

  private String desc = "";

  /**
   * Set by started(), so isDone reports true once execution of this PAL has begun.
   */
  private boolean done = false;

  /**
   * Static, so setRecti changes the value shared by every Control_PAL, not just this one.
   */
  static boolean _recti;

  public Control_PAL() {
    palFig.setOwner(this);
  }

  public void setId(String anId) {
    this.ID = anId;
  }

  public void setStartIppcId(String startIppcId) {
    this.startIppcId = startIppcId;
  }

  public void setRecti(boolean val) {
    _recti = val;
  }

  public void setEndIppcId(String endIppcId) {
    this.endIppcId = endIppcId;
  }

  public void setPalType(int newPalType) {
    this.palType = newPalType;
  }

  /**
   * Unlike setPalType, which only changes the model value, this also pushes the new type to the
   * figure so the drawing updates.
   */
  public void changePalType(int newPalType) {
    this.palType = newPalType;
    palFig.changePalType(palType);
  }

  public void setOwner(Control_LUMP newOwner) {
    this.owner = newOwner;
    // The owner must be non-null and its figure must be a FigLUMP, or the cast fails.
    getFig().setOwnerFig((FigLUMP) owner.getFig());
  }

  public FgPal getFig() {
    return palFig;
  }

  public String getStartIppcId() {
    return this.startIppcId;
  }

  public String getId() {
    return this.ID;
  }


  public String getEndIppcId() {
    return this.endIppcId;
  }

  public int getPalType() {
    return this.palType;
  }

  public Control_LUMP getOwner() {
    return this.owner;
  }

  public String getName() {
    // A blank or whitespace-only name is reported as null, so "  " gives null; the database write
    // then stores it as ''.
    if (this.name == null || this.name.trim().equals("")) {
      return null;
    }
    else {
      return this.name;
    }
  }

  public void connectFigs(Control_LUMP aLmp) {
    FgKcPorts endKcFg = null, startKcFg = null;

    // The PPCs are looked up by the ids stored on this PAL, so setStartIppcId and setEndIppcId
    // must be called before connecting.
    Control_PPC startPpc = aLmp.getPpc(this.startIppcId);
    Control_PPC endPpc = aLmp.getPpc(this.endIppcId);

    startKcFg = (FgKcPorts) ((Control_PPC) startPpc).getFig();
    // If the end PPC is missing, calling getFig on null throws. The catch prints the PAL,
    // container and PPC details. The figure is still added to the container below, just left
    // unconnected.
    try {
      endKcFg = (FgKcPorts) ((Control_PPC) endPpc).getFig();

      palFig.connect(startKcFg, endKcFg, this.palType);
    } catch (Exception ex) {
      System.err.println("Failed to connect PAL: " + this.name);
      System.err.println("PAL id: " + this.ID);
      System.err.println("container:" + aLmp.getId());
      System.err.println("\tstartIppcId:" + this.startIppcId +
                         " name: " + ( (Control_PPC) startPpc).getName());
      System.err.println("\tendIppcId:" + this.endIppcId +
                         " name: " + (endPpc == null ? null : ( (Control_PPC) endPpc).getName()));
      ex.printStackTrace();
    }

    ((FigLUMP) aLmp.getFig()).addFg(palFig);

  }


  public void show() {
    System.out.println(this.palType + " - " + this.startIppcId +
                       " connected to " + this.getEndIppcId());
  }

  public void started() {
    done = true;
    palFig.started();

  }

  public void setDesc(String newDesc) {
    this.desc = newDesc;
    palFig.setToolTipText(newDesc);
  }

  public void setName(String nm) {
    this.name = nm;
    palFig.setLabelText();
  }

  /**
   * Types without a case, including RED, keep the initial "seq", as does any unknown value.
   */
  private String getPalTypeAsString() {
    String typeAsString = "seq";

    switch (getPalType()) {
      case Control_PAL.SEQ:
        typeAsString = "seq";
        break;
      case Control_PAL.INF:
        typeAsString = "inf";
        break;
      case Control_PAL.SYN:
        typeAsString = "syn";
        break;
      case Control_PAL.INFSTOP:
        typeAsString = "infstop";
        break;
      case Control_PAL.SEQSTOP:
        typeAsString = "seqstop";
        break;
    }

    return typeAsString;
  }

  public void save() {
    // Nothing is written unless at least one of the two flags is set.
    if (this.isNewlyCreated() | this.isModified()) {
      doSave();
      // The flags are cleared only after doSave returns, so if the write throws they stay set and
      // a later save retries it.
      setModified(false);
      setNewlyCreated(false);
    }
  }

  // Doubles single quotes so a value can sit inside a quoted SQL literal
  private static String sqlEscape(Object value) {
    return value == null ? "" : String.valueOf(value).replace("'", "''");
  }

  private void doSave() {

    String qry = "";
    String aDesc = getDesc();
    // An empty description becomes null, which sqlEscape writes as an empty literal ''.
    if (aDesc == null || aDesc.length() < 1) {
      aDesc = null;
    }

    if (isNewlyCreated()) {
      // Numeric fields are quoted as well. getOwner() must be set, because its id fills owner_ID.
      qry =
          "INSERT INTO PAL (ID, name, type, description, start, end_, owner_ID, iterations, delay, delayUnit) VALUES ('" +
          sqlEscape(getId()) + "', '" + sqlEscape(getName()) + "', '" + getPalTypeAsString() + "', '" +
          sqlEscape(aDesc) + "', '" + sqlEscape(getStartIppcId()) + "',  '" +
          sqlEscape(getEndIppcId()) + "', '" + sqlEscape(getOwner().getId()) + "', '" + getIterations() +
          "', '" + getDelay() + "', '" + sqlEscape(getDelayUnit()) + "')";
    }
    else {
      // The UPDATE matches the row by ID and leaves owner_ID unchanged.
      qry = "UPDATE PAL SET name = '" + sqlEscape(getName()) +
          "', type = '" + this.getPalTypeAsString() +
          "', description = '" + sqlEscape(aDesc) +
          "', start = '" + sqlEscape(this.getStartIppcId()) +
          "', end_ = '" + sqlEscape(this.getEndIppcId()) +
          "', iterations = '" + this.getIterations() +
          "', delay = '" + this.getDelay() +
          "', delayUnit = '" + sqlEscape(this.getDelayUnit()) +
          "' WHERE ID = '" + sqlEscape(getId()) + "'";
    }

    PrGlobals.getDb().executeUpdateQry(qry);
  }

  public boolean isIterative() {
    // A PAL whose start and end are the same PPC loops back on itself, which counts as iterative.
    if (this.startIppcId.equals(this.endIppcId)) {
      return true;
    }

    return false;
  }

  public String getDesc() {
    return desc;
  }

  public void delete() {
  }

  public void setNewlyCreated(boolean newNewlyCreated) {
    this.newlyCreated = newNewlyCreated;
  }

  public boolean isNewlyCreated() {
    return newlyCreated;
  }

  public void setModified(boolean newModified) {
    this.modified = newModified;
  }

  public boolean isModified() {
    return modified;
  }

  public void setIterations(int newIterations) {
    this.iterations = newIterations;
  }

  public int getIterations() {
    return iterations;
  }

  public void setIterationsDone(int newIterationsDone) {
    this.iterationsDone = newIterationsDone;
  }

  public int getIterationsDone() {
    return iterationsDone;
  }

  public void setDelay(float newDelay) {
    // The figure label shows the delay, so it is refreshed after each change; setDelayUnit and
    // setName do the same.
    this.delay = newDelay;
    palFig.setLabelText();
  }

  public float getDelay() {
    return delay;
  }

  public void setDelayUnit(String newDelayUnit) {
    this.delayUnit = newDelayUnit;
    palFig.setLabelText();
  }

  public String getDelayUnit() {
    return delayUnit;
  }

  public boolean isDone() {
    return done;
  }

}
