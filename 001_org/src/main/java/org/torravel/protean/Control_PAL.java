/*
 * Models a typed link between two steps of a Control_LUMP, named by the ids of its start and end
 * steps, and stores it in the PAL table. When a frame exists, a FigPal mirrors it: setting the
 * name, description, delay or delay unit refreshes the figure, and connectFigs looks both end
 * steps up in the owner and draws the link between their figures. save first queries the table by
 * id to choose between INSERT and UPDATE in doSave, then clears the newlyCreated and modified
 * flags.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.protean.view.FgKcPorts;
import org.torravel.protean.view.FigPKC;
import org.torravel.protean.view.FigPal;

public class Control_PAL {



	public final long serialVersionUID = 456456456486465L;

	/**
	 * Type codes held in palType; getPalTypeAsString turns them into the text written to the type
	 * column.
	 */
	public static final int SEQ = 1;
public static final int INF = 2;

public static final int SYN = 3;

public static final int INFSTOP = 5;
public static final int SEQSTOP = 6;

/**
 * Null in headless runs; every use except changePalType and connectFigs is guarded by a frame
 * check.
 */
FigPal palFig = null;

private String desc = "";

private boolean done = false;
	private String startIppcId; // Corresponding to the PK of one IPPC record

	private String endIppcId;
	private String ID;
	private String name = "";

	private Control_LUMP owner;
	private int palType; // 1 - SEQ

	// 2 - INF

	private boolean newlyCreated;
	private boolean modified;
	private int iterations;
	/**
	 * Counts completed passes; only iterations, not this counter, is written by doSave.
	 */
	private int iterationsDone = 0;
	private float delay;
	private String delayUnit;

	private static final Logger logger = Logger.getLogger(Control_PAL.class);
 

private Engine engine;
	public Control_PAL(Engine eng) {

		engine = eng;
		if(PrGlobals.myFrame != null){
			palFig = new FigPal();
			palFig.setOwner(this);
		}
	}

	public void setId(String id) {

		this.ID = id;

	}

	public void setStartIppcId(String cv_startIppc_id) {

		this.startIppcId = cv_startIppc_id;

	}

	public void setEndIppcId(String endIppcId) {

		this.endIppcId = endIppcId;
	}

	public void setPalType(int palType) {

		this.palType = palType;
	}

	/**
	 * Unlike setPalType, this also redraws the figure, so it needs a frame to exist.
	 */
	public void changePalType(int palType) {

		this.palType = palType;
		palFig.changePalType(this.palType);

	}

	/**
	 * With a frame, makes the owner's figure, cast to FigPKC, the parent of this link's figure, so
	 * the owner must already have its figure.
	 */
	public void setOwner(Control_LUMP owner) {

		this.owner = owner;

		if(PrGlobals.myFrame != null){
			getFig().setOwnerFig((FigPKC)this.owner.getFig());
		}

	}

	public FigPal getFig(){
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

	/**
	 * Blank or whitespace-only names come back as null.
	 */
	public String getName(){
		if(name == null || name.trim().equals("")) return null;

		return name;
	}
	/**
	 * Both ends are looked up by id in aLump; a connect failure is logged with both ends, and the
	 * figure is still added to the owner's figure afterward.
	 */
	public void connectFigs(Control_LUMP aLump) {
		Control_PPC aPPC = null;
		Control_PPC  anotherPPC = aLump.getPpc(
				startIppcId);

		Control_PPC endPPC = aLump.getPpc(endIppcId);


		logger.debug("The start PPC is " + anotherPPC);

		logger.debug("The end PPC is " + endPPC);

		FgKcPorts startKc = (FgKcPorts) anotherPPC.getFig();

		logger.debug("PAL id: " + ID);
		logger.debug("container:" + aLump.getId());
		logger.debug("\tstartIppcId:" + startIppcId + " name: " + anotherPPC.getName());
		logger.debug("\tendIppcId:" + endIppcId + " name: " + endPPC.getName());
		try{
			FgKcPorts endKc = (FgKcPorts) endPPC.getFig();

			palFig.connect(startKc, endKc, palType);
		}catch(Exception e){

			logger.error("Failed to connect PAL: " + name);
			logger.error("PAL id: " + ID);
			logger.error("container:" + aLump.getId());
			logger.error("\tstartIppcId:" + startIppcId + " name: " + anotherPPC.getName());
			logger.error("\tendIppcId:" + endIppcId);
			logger.error("\tendIppc  name: " + endPPC.getName());
			e.printStackTrace();
		}




		((FigPKC) aLump.getFig()).addFg(palFig);


	}

	public void show() {

		logger.debug(palType + " - " + startIppcId
				 + " connected to " + getEndIppcId());

	}

	/**
	 * Sets done, which isDone reports, and lights the figure when a frame exists.
	 */
	public void started() {
		this.done = true;
		if(PrGlobals.myFrame != null){

			palFig.started();
		}
	}

	public void setDesc(String desc) {

		this.desc = desc;

		if(PrGlobals.myFrame != null)
			palFig.setToolTipText(desc);
	}

 

	public void setName(String name) {

		this.name = name;
		if(PrGlobals.myFrame != null)
			palFig.setLabelText();
	}

	/**
	 * Unknown codes fall to the default and keep "seq", so a type of 4 is saved as "seq".
	 */
	public String getPalTypeAsString() {

		String s = "seq";
		switch(getPalType()) {
		case SEQ:
			s = "seq";
			break;
		case INF:
			s = "inf";
			break;
		case SYN:
			s = "syn";
			break;
		case INFSTOP:
			s = "infstop";
			break;
		case SEQSTOP:
			s = "seqstop";
			break;
		default:
			break;
		}

		 return s;
	}

	// Escapes a value for use inside a SQL string literal delimited by the given quote
	private static String escape(String value, char quote) {
		// Backslashes are doubled before quotes, so with quote ' the value it's becomes it''s;
		// null is returned as null.
		if(value == null) return null;
		String q = String.valueOf(quote);
		return value.replace("\\", "\\\\").replace(q, q + q);
	}


	public void save(){
		logger.debug("About to save a link between " + getStartIppcId() + " and " + getEndIppcId());
		// The id sits inside single quotes here while doSave uses double quotes, so each call
		// escapes for its own quote.
		String qryStr = "Select * from PAL where id = '" + escape(this.getId(), '\'') + "'";


		logger.debug("Executing query to find if the record for the link exist...");
		ResultSet rs = engine.getDb(false).executeQry(qryStr);
		try{
			// A found row marks the link as modified so an UPDATE follows; no row marks it new so
			// an INSERT follows. On an SQLException the flags keep their earlier values and alone
			// decide whether anything is written.
			if(rs.next()){
				logger.debug("Record does exist...");
				setNewlyCreated(false);
				setModified(true);


			}else{
				setNewlyCreated(true);
			}
			rs =  null;
		}catch(SQLException sqle){
			sqle.printStackTrace();
		}

		if(isNewlyCreated() || isModified()){
			logger.debug("Saving the above mentioned link...");
			doSave();
			setModified(false);
			// Both flags are cleared after writing, so the next save repeats the lookup.
			setNewlyCreated(false);
		}
	}

	private void doSave(){
		String qryStr = "";

		String description = getDesc();

		// An empty description is handled the same as a missing one.
		if(description == null || description.length() <1)
			description = null;

		if(isNewlyCreated()){
			// INSERT writes owner_ID from getOwner, so setOwner must have been called first;
			// UPDATE leaves the owner column as stored.
			qryStr = "INSERT INTO PAL (ID, name, type, description, start, end, owner_ID, iterations, delay, delayUnit) VALUES (\"" + escape(this.getId(), '"')
			+ "\", \"" + escape(getName(), '"') + "\", \"" +  getPalTypeAsString() + "\", \"" + escape(description, '"') + "\", \"" +
			escape(getStartIppcId(), '"') + "\",  \"" + escape(getEndIppcId(), '"') + "\", \"" + escape(getOwner().getId(), '"') + "\", \"" +
			getIterations() + "\", \"" + getDelay() + "\", \"" + escape(getDelayUnit(), '"') + "\")";
		}else{
			qryStr = "UPDATE PAL SET name = \"" + escape(getName(), '"') + "\", type = \"" + getPalTypeAsString() + "\", description = \"" + escape(description, '"')
			+ "\", start = \"" + escape(getStartIppcId(), '"') + "\", end = \"" + escape(getEndIppcId(), '"')
			+ "\", iterations = \"" + getIterations() + "\", delay = \"" + getDelay() + "\", delayUnit = \""
			+ escape(getDelayUnit(), '"') + "\" WHERE ID = \"" + escape(getId(), '"') + "\"";
		}

		engine.getDb(false).executeUpdateQry(qryStr);
		 

	}

	public boolean isIterative() {
		// A link whose start and end are the same step loops back on itself; startIppcId must be
		// set.
		if(startIppcId.equals(endIppcId))
			return true;
		return false;
	}
	public String getDesc() {

		return this.desc;
	}

	public void setNewlyCreated(boolean newlyCreated) {

		this.newlyCreated = newlyCreated;
	}

	public boolean isNewlyCreated() {
		return this.newlyCreated;
	}
	public void setModified(boolean modified) {

		this.modified = modified;
	}
	public boolean isModified() {
		return this.modified;
	}

	public void setIterations(int iterations) {

		this.iterations = iterations;
	}


	public int getIterations() {
		return this.iterations;
	}
	public void setIterationsDone(int iterationsDone) {

		this.iterationsDone = iterationsDone;
	}


	public int getIterationsDone() {
		return this.iterationsDone;
	}
	public void setDelay(float delay) {

		this.delay = delay;
		if(PrGlobals.myFrame != null){
			palFig.setLabelText();
		}
	}

	public float getDelay() {

		return this.delay;
	}

	public void setDelayUnit(String delayUnit) {

		this.delayUnit = delayUnit;
		if(PrGlobals.myFrame != null)
			palFig.setLabelText();
	}

	public String getDelayUnit() {

		return this.delayUnit;
	}

	public boolean isDone() {
		return done;
	}

	public String toString(){
		// Returns the raw name, so it can be empty where getName would give null.
		return name;
	}
}
