/*
 * Loads a guideline protocol by id from the proteus database into a Control_Protocol component
 * tree, executes it, fills leaf components from an EMR adaptor, and writes one row per component
 * to proteusweb.executionstatuses under an execution id and a version number. Resuming reads the
 * rows of the current display version back into the tree, executes again under version max+1,
 * saves the new rows and links old and new versions through next_version and previous_version. The
 * loaded guideline, the display version, the patient and user identifiers and the cached PpcDb are
 * shared by these steps, so a guideline must be loaded before executing, resuming or aborting.
 */
package org.torravel.engine;

import java.awt.Image;
import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.torravel.greed.model.Inference;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Control_Protocol;
import org.torravel.protean.PpcDb;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Util;
import org.torravel.proteus.Value;

public class Engine{

	public final long serialVersionUID=7348955564545L;
	
	private static final Logger logger= Logger.getLogger(Engine.class);

	/**
	 * Holds the id last passed to loadGuideline, which sets it before the database lookup;
	 * executeGuideline() treats null as nothing loaded and returns null.
	 */
	private String GuidelineId;
	
	/**
	 * Root of the loaded component tree; loadGuideline replaces it with a new Control_Protocol on
	 * every call, before it knows whether the id exists.
	 */
	private Control_Protocol Guideline;
	
	private String patientIdentifier;
	private boolean isResuming=false;
	/**
	 * Version whose saved rows resumeExecution and populateToCurrentVersion read; starts at 0 and
	 * moves to the new execution version after each resume that gets past its early return.
	 */
	private int currentDisplayVersion=0;
	/**
	 * Written into the userid column of every row saveExecutionStatus inserts; stays null until
	 * setUserIdentifier is called.
	 */
	private String userIdentifier;

	/*
	 * Class name of the emrAdaptor
	 */
	private String emrAdaptorClass;

	/*
	 *  This is the EMR adaptor required to load configuration and data from EMR
	 */
	private EMRAdaptor adapter;
	/**
	 * Created lazily by getDb and rebuilt whenever the requested remote flag differs from the last
	 * one; dbClose clears it.
	 */
	private PpcDb db;


	/*
	 * Default constructor if we need to create an instance without loading a guideline dynamically. 
	 * Just need to pass in the adaptor class name; if it is empty the configured adaptor class is used
	 */
	public Engine(String AdaptorClass)
	{		
		super();
		
		// Attaches a console appender to log4j's root logger and sets this class's logger to
		// DEBUG, so debug messages such as the one in executeGuideline(String) are printed.
		BasicConfigurator.configure();
		logger.setLevel(Level.DEBUG);
		
		// fall back to the configured adaptor class, then to the dummy adaptor
		if(Util.nullOrEmpty(AdaptorClass))
		{
			AdaptorClass=Util.getPropertyValue("emrAdaptorClass");
		}
		
		if(Util.nullOrEmpty(AdaptorClass))
		{
			AdaptorClass="org.torravel.engine.DummyEMRAdaptor";
		}

		emrAdaptorClass=AdaptorClass;
		// All EMR reads made by this Engine, in prepopulateFromEMR and getDemographicDetails, go
		// through the adaptor built here from the resolved class name.
		adapter=AdaptorLoader.load(AdaptorClass);

	}

	/**
	 * To load the guideline and prepopulate based on the patient identifier. Then call the
	 * execute method in order to use the guideline that gets currently loaded
	 * @param patientIdentifier
	 * @param adaptorClass
	 */
	public Engine(String patientIdentifier, String adaptorClass) {
		this(adaptorClass);
		System.out.println("\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e\u255e Engine Constructor");

		// The patient id is sent to the adaptor with each EMR lookup and written into the
		// patientid column of every saved row.
		setPatientIdentifier(patientIdentifier);

	}

	public boolean loadGuideline(String guidelineId)
	{
		// Releases whatever PrGlobals holds for the previous guideline before a new tree is built.
		if(Guideline != null)
			PrGlobals.closeAll();
		//just in case something is already loaded
		
		setGuidelineId(guidelineId);
		Guideline=new Control_Protocol(this);
		
		// A null or empty id returns false, yet the id field and a fresh empty Control_Protocol
		// have already replaced the previous ones.
		if(guidelineId!=null && !guidelineId.isEmpty())
		{
			// The id goes through Util.sqlSafeString before being quoted; an empty result set
			// means no such protocol, so false is returned and fillin never runs.
			ResultSet rs=getDb(false).executeQry("select * from proteus.protocol where id = \'"+ Util.sqlSafeString(guidelineId)+"\'");
			try
			{
				if(rs.next()==false)
				{
					return false;
				}
				
			}
			catch(Exception e)
			{
				// A failed lookup is printed and loading stops.
				e.printStackTrace();
				return false;
			}
		
			// fillin builds the component tree for the id; true is returned only after it runs.
			Guideline.fillin(guidelineId,null);
			GuidelineId=guidelineId;
			rs=null;
		}
		else {
			return false;
		}
		return true;
	}

	/*
	 * Call this for a new execution.
	 */
	public String executeGuideline()
	{
		try
		{
			// Returns null when no guideline id has been set.
			if(GuidelineId==null)
				return null;
			
			// The execution id is the current time in milliseconds as a decimal string;
			// resumeExecution and abortGuideline later look rows up by it.
			getGuideline().setExecutionId(Calendar.getInstance().getTimeInMillis()+"");
	
			String result = getGuideline().execute();
			// EMR values are filled in only after execute, so this run does not see them, but
			// saveExecutionStatus writes them and a later resume starts from those saved rows.
			prepopulateFromEMR(Guideline);
	
			saveExecutionStatus(getGuideline());
	
			return result;
		}
		catch(NullPointerException npe)
		{
			// A NullPointerException with no guideline loaded yields an empty string; any other is
			// rethrown. A null result means only that no guideline id was set.
			if(getGuideline() != null)
				throw npe;
			logger.error("No Guideline Loaded. Load a guideline by calling LoadGuideline/(String GuidelineIdentifier/) before using ");
			npe.printStackTrace();
			return "";
		}
	}

	public String executeGuideline(String guidelineIdentifier)
	{
		logger.debug("The guideline identifier is " + guidelineIdentifier);
		
		// Returns null when the id is null, empty or not in the protocol table, otherwise whatever
		// executeGuideline() returns.
		if (loadGuideline(guidelineIdentifier)) {
			return executeGuideline();
		}
		return null;
	}

	/*
	 * TODO handle possible null values
	 */
	public Map getDemographicDetails(String patientId)
	{
		return adapter.getDemographicDetails(patientId);
	}
/*Takes a component and pre populates it (and its parts) from the EMR*/
	private void prepopulateFromEMR(Control_PPC emp)
	{
		// Containers recurse into each part, so only leaf components are filled; a leaf whose
		// datasource is exactly "USER ONLY" is left for the user and never queried.
		if(emp instanceof Control_IPPC)
		{
			Control_IPPC empIppc = (Control_IPPC)emp;
			for (Control_PPC ourEmp : (Iterable<Control_PPC>) empIppc.getParts())
			{
				prepopulateFromEMR(ourEmp);
			}
		}

		else if(!emp.getDatasource().equals("USER ONLY")){
		
			// The adaptor receives a map with the keys "Element Id" and "Patient Id" and the
			// Engine itself.
			Map emr_details = new HashMap();
			emr_details.put("Element Id", emp.getId());
			emr_details.put("Patient Id", getPatientIdentifier());

			Object dataForEmp = adapter.getDataFor(emr_details, this);


			// A Boolean for a String-typed component is mapped to a permissible value: true picks
			// the first value whose text is "Present", false the first "Absent"; if none matches,
			// the value stays unchanged. Any other data, including null, is set as it is.
			if(emp.getValueType().equals("String") && dataForEmp instanceof Boolean)
			{
				for(Value ourProp: (Iterable<Value>) emp.getPermissibleValues())
					if(ourProp.getValue().equals("Present") && (Boolean)dataForEmp)
					{
						emp.setValue(ourProp);
						break;
					}
					else
						if(ourProp.getValue().equals("Absent") && !(Boolean)dataForEmp)
						{
							emp.setValue(ourProp);
							break;
						}
			}
			else
				emp.setValue(dataForEmp);
		}
	}

	public void setOverrideAbstraction(boolean mode)
	{
		// The flag is held in PrGlobals, not in this Engine.
		PrGlobals.setOverrideAbstraction(mode);
	}
/*To set override mode for actions. follows the same semantics as setOverrideAbstraction*/
	public void setOverrideAction(boolean mode)
	{
		PrGlobals.setOverrideAction(mode);
	}
	
	/**
	 * Saves the execution status of the component and, recursively, of its parts.
	 * @param emp
	 */
	protected void saveExecutionStatus(Control_IPPC emp)
	{
		// Every row in one save shares the loaded guideline's execution id and version, whichever
		// component is being saved.
		String executionId = getGuideline().getExecutionId();
		int version = getGuideline().getExecutionVersion();

		String my_query = "";

		String name = "";

		int eState;
		
		// A null component ends the recursion before any insert.
		if(emp==null)
			return;
	
		String id = emp.getId();
		
		// A null value is stored as an empty string; populateToCurrentVersion turns an empty
		// string back into null when reading.
		String abstractionValue = emp.getValue() == null? "":emp.getValue().toString();
		
		eState = emp.getExecutionState();
		
		String componentType = emp.getPPC_Type();
		
		name = emp.getName();
		
		String parent_id = emp.getOwnerKC() == null ? null: emp.getOwnerKC().getId();
		String protocolNotes = null;
		// Only the protocol row takes runtime notes from emp here; other containers get SQL null
		// in runtime_notes.
		if(emp instanceof Control_Protocol){
			protocolNotes = emp.getRuntimeNotes();
		}
		
		try 
		{
			System.out.println("The user and patient identifiers are " + userIdentifier + ", " + patientIdentifier);
			
			// previous_version and next_version start as null; updateNextVersion and
			// updatePreviousVersion fill them when a later resume links versions.
			my_query = "insert into proteusweb.executionstatuses (id, executionid, previous_version, version, "
					+ "next_version, parent_id, componenttype, state, abstractionvalue, created_at, updated_at, name, runtime_notes, userid, patientid) values (" + "'" +
					sqlText(id) + "', '" +
					sqlText(executionId) + "', " +
					"null" + ", " + 
					version + ", " +
					"null" + ", " +
					"'" + sqlText(parent_id) + "'" + ", " +
					"'" + sqlText(componentType) + "'" + ", " +
					eState + ", " +
					"'" + sqlText(abstractionValue) + "'" + ", " +
					"NOW(), NOW(), " +
					"'" + Util.sqlSafeString(name) + "'" + ", " +
					(protocolNotes == null ? "null" : "'" + sqlText(protocolNotes) + "'") + ", " +
					"'" + sqlText(userIdentifier) + "'" + ", " +
					"'" + sqlText(patientIdentifier)+ "')";
			
			// The owner's row is written before its parts. A failure in any insert, including one
			// inside a child's subtree, is rethrown and stops the save.
			getDb(false).executeUpdateQry(my_query);
			
			// Every part that is not of type "PIDE" is cast to Control_IPPC and saved recursively;
			// PIDE parts are written inline below with this component as their parent and the
			// literal type "PIDE".
			for (Control_PPC ourEmp : (Iterable<Control_PPC>) emp.getParts())
			{
				if(!ourEmp.getPPC_Type().equals("PIDE"))
				{
					saveExecutionStatus((Control_IPPC)ourEmp);
					continue;
				}
			String onto = emp.getId();
			String propId = ourEmp.getId();
			// As for containers, a null leaf value is stored as an empty string, while its runtime
			// notes are always quoted.
			String finVal = ourEmp.getValue() == null? "":ourEmp.getValue().toString();
			String propName = ourEmp.getName();
			String runtimeNotes = ourEmp.getRuntimeNotes();
			
				my_query = "insert into proteusweb.executionstatuses (id, executionid, previous_version, version, "
						+ "next_version, parent_id, componenttype, state, abstractionvalue, created_at, updated_at, name, runtime_notes, userid, patientid) values (" + 
						"'" + sqlText(propId) + "', '" + 
						sqlText(executionId) + "', " + 
						"null" + ", " + 
						version + ", " + 
						"null" + ", " +
						"'" + sqlText(onto) + "'" + ", '" +
						"PIDE" + "', " +
						ourEmp.getExecutionState() + ", " +
						"'" + sqlText(finVal) + "'" + ", " +
						"NOW(), " + 
						"NOW(), " + 
						"'" + Util.sqlSafeString(propName) + "'" + ", " +
						"'" + sqlText(runtimeNotes) + "'" + ", " +
						"'" + sqlText(userIdentifier) + "'" + ", '" +
						sqlText(patientIdentifier)+ "')";
				
				getDb(false).executeUpdateQry(my_query);
			}
			
			
		} catch (Exception e)
	{
			e.printStackTrace();
			// Wrapping in RuntimeException stops the whole save, so rows already inserted for this
			// version remain while the rest of the tree is not written.
			throw new RuntimeException(e);
	}
}

	public void abortGuideline(String execution_id)
	{
		//TODO need error handling here
		if(this.getGuideline() != null)
		{
			// Nothing happens unless a guideline is loaded. Only the Protocol row of the highest
			// version for this execution gets state 4; with versions 0, 1 and 2 saved, only the
			// version 2 protocol row changes.
			String safeId = execution_id == null ? null : Util.sqlSafeString(execution_id);
			ResultSet rs=getDb(false).executeQry("select max(version) from proteusweb.executionstatuses where executionid = " +
					"'" + safeId + "'");

			int version=0;
			try {
				// With no rows, max(version) is SQL NULL and JDBC getInt returns 0, so version 0
				// is updated; errors are printed, not thrown.
				if(rs.next())
					version = rs.getInt(1);

				String my_query = "update proteusweb.executionstatuses set state = 4 where executionid = '" + safeId + "' " +
						"and componentType = 'Protocol' and version = ("+ version + ")";
				getDb(false).executeUpdateQry(my_query);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

	}


	/**
	 * Takes false guid as the parameter when trying to resume execution while a guideline was already loaded. This 
	 * is for cases where user collects execution id and uses the same to resume execution
	 * @param execution_id
	 * @param guidelineId
	 * @param data
	 * @return true if nothing is left to resume at the current display version, false otherwise
	 */
	public boolean resumeExecution(String execution_id, String guidelineId, Map data)
	{
		// Returns true only when the display version has no row left in a state other than 3;
		// otherwise it resumes and returns false, even if a step fails and its exception is
		// printed. Example: display version 1 and highest saved version 3 run as version 4, mark
		// version 1 rows with next_version 4, give version 4 rows previous_version 1, and make 4
		// the display version.
		int version=0;
		int max_version = 0;
		String safeId = execution_id == null ? null : Util.sqlSafeString(execution_id);
		
		ResultSet rs=getDb(false).executeQry("select max(version) from proteusweb.executionstatuses where executionId = " +
				"'" + safeId + "'");

		try
		{
			rs.next();
			// With no saved rows, max(version) is SQL NULL, getInt gives 0, and the resumed run
			// becomes version 1.
			max_version = rs.getInt(1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


		/*
		 * Take the current display version of the guideline.
		 * Check if it is aborted or executed first. The idea here is that it is simply not executing on 
		 * already executed guideline versions and not converged status
		 * 
		 */
		currentDisplayVersion = getCurrentDisplayVersion();
		System.out.println("The last version is " + currentDisplayVersion);
		// Rows in state 3 are ignored here, so a display version whose rows are all in state 3
		// ends the resume at once.
		rs=getDb(false).executeQry("select * from proteusweb.executionstatuses where executionId = '" + safeId + "' " +
										"and version = " + currentDisplayVersion + " " + 				
										"and state != 3");

		//nothing left to resume at this version
		try
		{
			if(rs.next() == false)
				return true;
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// A guideline that is already loaded is reused with its in-memory values, which callers
		// may have changed since the last run; only a missing tree is reloaded.
		if(getGuideline() == null) //simplest first check, just in case something weird happened
			loadGuideline(guidelineId);

		//TODO look for the correct component step in the new(?) guideline to go to? Then you don't have to reload a new one every time.
		
		getGuideline().setExecutionId(execution_id);

		try
		{
			// The new version must be set before updateNextVersion, which writes it into the
			// display version's rows.
			getGuideline().setExecutionVersion(max_version + 1);
			/*
			 * Update execution status table with next version
			 */
			updateNextVersion();
			// This second read takes every row of the display version, state 3 included, so every
			// saved component gets its state back.
			rs = getDb(false).executeQry("select * from proteusweb.executionstatuses where executionId = '" + safeId + "' " +
							"and version = " + currentDisplayVersion);
			
			Map<String, TransferObject> resumptionProperties = new HashMap<String, TransferObject>();
			while(rs.next())
				resumptionProperties.put(rs.getString("id"),  new TransferObject(rs.getString("id"), 
										rs.getString("abstractionValue"), rs.getInt("state"), rs.getString("runtime_notes")));
				
			// Only execution state and the resuming flag are restored; component values come from
			// the tree in memory.
			setResumptionStatus(getGuideline(), resumptionProperties);			

			printResumeStatus(getGuideline());

			getGuideline().execute();

			// Inserts the new version's rows, which updatePreviousVersion needs to exist.
			saveExecutionStatus(getGuideline());

			//link the new version back to the version it was resumed from
			updatePreviousVersion();
			
			// Changing the display version must come last, because both link updates read it.
			setCurrentDisplayVersion(getGuideline().getExecutionVersion());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}

	private static String sqlText(String value)
	{
		// Keeps null as null so callers can tell it apart; any other text goes through
		// Util.sqlSafeString.
		return value == null ? null : Util.sqlSafeString(value);
	}

	private void updatePreviousVersion()
	{
		// Sets previous_version on the rows of the current execution version to the display
		// version they were resumed from.
		int prev_version = getCurrentDisplayVersion();
		getDb(false).executeUpdateQry("update proteusweb.executionstatuses set previous_version = "
				+ (prev_version) + " where executionid = " + 
				"'" + sqlText(getGuideline().getExecutionId()) + "' and "
				+ "version = " + getGuideline().getExecutionVersion());
	}

	private void updateNextVersion()
	{
		// Sets next_version on the rows of the display version to the new execution version,
		// pointing old rows forward.
		int version = getGuideline().getExecutionVersion();
		getDb(false).executeUpdateQry("update proteusweb.executionstatuses set next_version = "
				+ (version) + " where executionid = " + 
				"'" + sqlText(getGuideline().getExecutionId()) + "' and "
				+ "version = " + getCurrentDisplayVersion());
	}
	
	public void getAbstraction(Control_PPC ppc)
	{
		/*
		 * IMPORTANT: abstraction inference tool class has to be specified
		 */
		if(ppc.getOwnerKC() != null)
		{
			if((ppc.getOwnerKC().getAbsInferenceToolClass() != null) &&  !(ppc.getOwnerKC().getAbsInferenceToolClass().isEmpty()))
				ppc.getOwnerKC().getAbstraction();
			
		}
	}
	
	private void printResumeStatus(Control_IPPC lump)
	{
		System.out.println("isResuming of " + lump.getName() + " is " + lump.isResuming());
		// Recurses only through Control_LUMP components, casting each part to Control_IPPC.
		if(lump instanceof Control_LUMP)
			for(Control_IPPC nippy : (Iterable<Control_IPPC>) lump.getParts())
				printResumeStatus(nippy);
	}
	
	private void setResumptionStatus(Control_IPPC lump, Map infoMap)
	{
		// A component with no saved row keeps its current state and resuming flag.
		TransferObject tobj = (TransferObject)infoMap.get(lump.getId());
		if(tobj != null)
		{
			// Any non-zero saved state marks the component as resuming; state 0 clears the flag.
			if((tobj.getState() != 0 ))
				lump.setResuming(true);
			else
				lump.setResuming(false);

			lump.setExecutionState(tobj.getState());
		}

		for(Control_PPC nippy : (Iterable<Control_PPC>) lump.getParts())
		{
			// PIDE parts are skipped, so their states are not restored by this walk.
			if(!nippy.getPPC_Type().equals("PIDE"))
			{
				setResumptionStatus((Control_IPPC)nippy, infoMap);
			}
		}
	}

	/**
	 * @param GuidelineIdentifier Actually unused!!!
	 * @return
	 */
	public Image getGuildelineGraphicsCurrent(String GuidelineIdentifier)
	{
		// TODO Implement
		return null;
	}
	public Image getGuildelineGraphicsFresh(String GuidelineIdentifier)
	{
		// TODO Implement
		return null;
	}

	public String getGuidelineId() {
		return GuidelineId;
	}

	public void setGuidelineId(String guidelineId) {
		GuidelineId = guidelineId;
	}

	public Control_Protocol getGuideline() {
		return Guideline;
	}

	public String getPatientIdentifier() {
		return patientIdentifier;
	}

	public void setPatientIdentifier(String patientIdentifier) {
		this.patientIdentifier = patientIdentifier;
	}

	public String getUserIdentifier() {
		return userIdentifier;
	}

	public void setUserIdentifier(String userIdentifier) {
		this.userIdentifier = userIdentifier;
	}

	public List getCurrentProcesses()
	{
		// Returns a new empty list on every call.
		return new Vector();
	}

	public List getAntecedants()
	{
		return new Vector();
	}

	public List getEnsuants()
	{
		return new Vector();
	}

	public String getInferenceExplanation(Inference inf)
	{
		return "";
	}

	public String getAdvantages()
	{
		return "";
	}

	public boolean isResuming() {
		return isResuming;
	}

	public int getCurrentDisplayVersion() {
		return currentDisplayVersion;
	}
	
	public void setCurrentDisplayVersion(int currentDisplayVersion) {
		this.currentDisplayVersion = currentDisplayVersion;
	}
	
	/**
	 * Demo run: executes a guideline, sets component values, resumes three times, rewinds the
	 * display version to 1, reloads the version 1 values and resumes again from there.
	 */
	public static void main(String args[])
	{
		Engine engine = new Engine("edu.mivora.emradaptor.HenryFordEMRAdapter");

		engine.loadGuideline("prt1010111200024940.8183718756401819");
		engine.setPatientIdentifier("90000197");
		String execution_id = engine.executeGuideline();

		((Control_IPPC)((Control_IPPC)((Control_IPPC)engine.getGuideline().getPpcByName("Recommendation"))
				.getPpcByName("Assessment")).getPpcByName("Signs and Symptoms - BP")).getPpcByName("-Vision changes")
				.setValue("true");

		((Control_IPPC)((Control_IPPC)((Control_IPPC)((Control_IPPC)engine.getGuideline()
				.getPpcByName("Recommendation")).getPpcByName("Assessment")).getPpcByName("BP in relation to goal"))
				.getPpcByName("Current Systolic BP")).getPpcByName("-Systolic BP").setValue(new Integer(200));
		((Control_IPPC)((Control_IPPC)((Control_IPPC)((Control_IPPC)engine.getGuideline()
				.getPpcByName("Recommendation")).getPpcByName("Assessment")).getPpcByName("BP in relation to goal"))
				.getPpcByName("Current Systolic BP")).getPpcByName("-Diastolic BP").setValue(new Integer(190));

		engine.resumeExecution(execution_id, engine.getGuidelineId(), null);

		((Control_IPPC)((Control_IPPC)((Control_IPPC)engine.getGuideline().getPpcByName("Recommendation"))
				.getPpcByName("Assessment")).getPpcByName("Systolic BP - re-check")).getPpcByName("-Systolic BP 2")
				.setValue(new Integer(120));
		((Control_IPPC)((Control_IPPC)((Control_IPPC)engine.getGuideline().getPpcByName("Recommendation"))
				.getPpcByName("Assessment")).getPpcByName("Systolic BP - re-check")).getPpcByName("-Diastolic BP 2")
				.setValue(new Integer(800));

		engine.resumeExecution(execution_id, engine.getGuidelineId(), null);

		((Control_IPPC)((Control_IPPC)engine.getGuideline().getPpcByName("Recommendation"))
				.getPpcByName("Physician Advice")).getPpcByName("-Physician consulted").setValue("true");

		engine.resumeExecution(execution_id, engine.getGuidelineId(), null);

		//GOING BACK A FEW STEPS
		engine.setCurrentDisplayVersion(1);

		// Restores the tree to the values and states saved for version 1 before new values are
		// set.
		engine.populateToCurrentVersion(execution_id);

		((Control_IPPC)((Control_IPPC)((Control_IPPC)engine.getGuideline().getPpcByName("Recommendation")).getPpcByName("Assessment")).getPpcByName("Systolic BP - re-check")).getPpcByName("-Systolic BP 2").setValue(new Integer(120));
		((Control_IPPC)((Control_IPPC)((Control_IPPC)engine.getGuideline().getPpcByName("Recommendation")).getPpcByName("Assessment")).getPpcByName("Systolic BP - re-check")).getPpcByName("-Diastolic BP 2").setValue(new Integer(80));
		// This run branches from version 1: its rows get previous_version 1 and version 1 rows get
		// next_version overwritten with the new version.
		engine.resumeExecution(execution_id, engine.getGuidelineId(), null);
	}
	
	private void populateToCurrentVersion(String execution_id)
	{
		String safeId = execution_id == null ? null : Util.sqlSafeString(execution_id);
		ResultSet rs=getDb(false).executeQry("select * from proteusweb.executionstatuses where executionid = '" + safeId + "' and "
				+ "version = " + getCurrentDisplayVersion());
		try {
			Map<String, TransferObject> resumptionProperties = new HashMap<String, TransferObject>();
			while(rs.next())
				resumptionProperties.put(rs.getString("id"),  new TransferObject(rs.getString("id"), 
						rs.getString("abstractionValue").isEmpty() ? null: rs.getString("abstractionValue"), 
								rs.getInt("state"), rs.getString("runtime_notes")));
				
		
			// With returnSame false, String-typed components get the saved text itself rather than
			// a matching permissible Value object.
			updateComponent(getGuideline(), resumptionProperties, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateComponent(Control_PPC emp, Map infoMap, boolean returnSame)
	{
		TransferObject tobj = (TransferObject)infoMap.get(emp.getId());

		if(tobj != null)
		{
			System.out.println("The abstraction value is " + tobj.getAbstractionValue());
			
			emp.setExecutionState(tobj.getState());

			// For String types with returnSame true, the saved text is matched against permissible
			// values and the last match is set, with no match leaving the value unchanged;
			// otherwise non-empty text is set as it is and null or empty clears the value.
			if(emp.getValueType().equals("String"))
			{	
				if((tobj != null) && returnSame && (tobj.getAbstractionValue() != null) && (!tobj.getAbstractionValue().isEmpty()))
				{
					for(Object ourProp: (Iterable<Value>) emp.getPermissibleValues())
						if(((Value)ourProp).getValue().equals(tobj.getAbstractionValue()))
							emp.setValue(ourProp);
				}
				else if((tobj != null) && (tobj.getAbstractionValue() != null) && (!tobj.getAbstractionValue().isEmpty()))
					emp.setValue(tobj.getAbstractionValue());
				else
					emp.setValue(null);
						
			}
			else
				emp.setValue(tobj.getAbstractionValue());

			// Unlike setResumptionStatus, this walk also visits PIDE parts, so leaves get their
			// values, states and notes back.
			emp.setRuntimeNotes(tobj.getRuntimeNotes());
		}
		if(emp instanceof Control_IPPC)
			for(Control_PPC nippy : (Iterable<Control_PPC>) ((Control_IPPC)emp).getParts())
				updateComponent(nippy, infoMap, returnSame);

	}

	/**
	 * Holds one executionstatuses row keyed by component id: its saved value, state and runtime
	 * notes.
	 */
	private class TransferObject{

		String componentId;
		String abstractionValue;
		int state;
		String runtimeNotes;

		public TransferObject(String componentId, String abstractionValue,
				int state, String runtimeNotes) {
			super();
			this.componentId = componentId;
			this.abstractionValue = abstractionValue;
			this.state = state;
			this.runtimeNotes = runtimeNotes;
		}

		public String getAbstractionValue() {
			return abstractionValue;
		}

		public void setAbstractionValue(String abstractionValue) {
			this.abstractionValue = abstractionValue;
		}

		public String getComponentId() {
			return componentId;
		}

		public void setComponentId(String componentId) {
			this.componentId = componentId;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public String getRuntimeNotes() {
			return runtimeNotes;
		}

		public void setRuntimeNotes(String runtimeNotes) {
			this.runtimeNotes = runtimeNotes;
		}

	}
	
	public static String helloWorld()
	{
		// Empty strings make the constructor fall back to the configured or dummy adaptor and
		// leave the patient id empty.
		Engine engine = new Engine("", "");
		engine.loadGuideline("prt0901291556562960.26978114322268776");
		return engine.executeGuideline();
	}
	
	//pull guidelines and return the list (id/name)
	public Map getGuidelineList()
	{
		System.out.println("getting the guideline list");
		
		// Maps each published protocol id to its name; the query's order is lost in the HashMap,
		// and after an SQLException the entries read so far are returned.
		Map guidelinemap = new HashMap();
		
		ResultSet rs=getDb(false).executeQry("Select name, ID from protocol where `publish` = 1 order by creationdate;");
		
		try {
			while(rs.next())
			{
				guidelinemap.put(rs.getString("id"), rs.getString("name"));
			}
			System.out.println("finished getting the guideline list");
			
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(e.getMessage());
		}
		
		return guidelinemap;
	}
	
	public boolean saveDiscreteData(File file, Map patientData) 
	{
		// Uses a fixed adaptor class name, not the adapter field, and returns true whatever the
		// adaptor does.
		AdaptorLoader.load("edu.mivora.emradaptor.HenryFordEMRAdapter").saveDiscreteData(file, patientData);
		return true;
	}
	
	public boolean saveWorkflowNote(File file, Map content) 
	{
		AdaptorLoader.load("edu.mivora.emradaptor.HenryFordEMRAdapter").saveWorkflowNote(file, content);
		return true;
	}
	public EMRAdaptor getAdapter() {
		return adapter;
	}
	public String getEmrAdaptorClass() {
		return emrAdaptorClass;
	}

	/**
	 * Static, so it is shared by all Engine instances while db is per instance: one instance
	 * asking for the other kind makes every other instance rebuild its db on its next call.
	 */
	static private boolean myDbremote=false;
	/**
	 * Return PPC database  
	 * Remote ---- if true (remote), return remote database 
	 *            else local database 
	 * @return
	 */
	public PpcDb getDb(boolean remote){
		if (myDbremote!=remote || db == null)
		{
			myDbremote=remote;
			System.gc();
			db = new PpcDb(remote);
		}		
		
		return db;
	}
	
	public void dbClose(){
		// Requires a db from an earlier getDb; the next getDb after closing builds a new one.
		db.closeFinal();
		db = null;
	}
}
