/*
 * Models an editable component that holds a value, its descriptive metadata and its permissible
 * values, and persists all of this to database tables named after the concrete subclass. setValue
 * stores a value and, when the value comes from execution, copies it to other instances with the
 * same base id whose values were not yet set by execution. It then stamps the record time and
 * calls the savePatientData hook. save writes an INSERT or UPDATE whose columns depend on which
 * subclass this is, and fillin reads the same row back. Whenever PrGlobals.myFrame is set, most
 * setters also push their state onto the figure from getFig.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.greed.greedapp.GreedFrame;
import org.torravel.metadata.model.DataElement;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigGL;
import org.torravel.proteus.MethodTypeKnowledge;
import org.torravel.proteus.MethodTypePatientData;
import org.torravel.proteus.PPC;
import org.torravel.proteus.Value;

/**
 * Subclasses supply the figure through getFig; save, isFundamentallyChanged and fillin branch on
 * the concrete subclass type to choose columns and queries.
 */
public abstract class Control_PPC extends PPC {
	/**
	 * Keeps the engine and takes the database handle from engine.getDb(false); save, saveValues,
	 * fillin and fillValues send their SQL through this handle.
	 */
	public Control_PPC(Engine engine) {
		this.engine = engine;
		this.db = engine.getDb(false);
	}

	static final Logger logger = Logger.getLogger(Control_PPC.class);

	public void setDuplicate(boolean b) {
		duplicate = b;
	}

	@MethodTypeKnowledge
	public boolean isDuplicate() {
		return duplicate;
	}

	/**
	 * Updates the superclass name first. When a frame exists, it mirrors the name onto the figure
	 * and, for figures other than FigGL, records a non-empty name in figStateList, whose size
	 * setRowCount reads.
	 */
	@Override
	public void setName(String nm) {
		super.setName(nm);
		if (PrGlobals.myFrame != null) {
			logger.debug("Control_PPC.setName(): nm -> "+nm+" The getFig returns "+getFig()+" and the class is "+getFig().getClass());
			getFig().setName(nm);
			if (!(getFig() instanceof FigGL)) { // hack
				if (!nm.equals("")) {
					figStateList.add(nm);
				}
				if (DEBUG)
					logger.debug("Control_PPC.setName.LO LO.first.element Added = " + getName() + " List Size = "
									+ figStateList.size());
			}
		}
		// Runs even without a frame, but setRowCount does nothing in that case.
		setRowCount();
	}

	String nme = this.getClass().getName();
	/**
	 * Takes the text after the first underscore of the fully qualified class name, so a subclass
	 * Control_LUME gives "LUME". That string is used as the table name in save and mkBasicQry. A
	 * class name with no underscore gives indexOf -1 + 1 = 0, so the whole name is used.
	 */
	String PPC_Type = nme.substring(nme.indexOf("_") + 1); // hack; revisit
	/**
	 * Holds the most recent result set read by fillin.
	 */
	transient ResultSet aResult;
	transient PpcDb db;

	private transient FgRoot fgPPC;

	private int PropagateDataA;

	private String PropagateDataB;

	private String id;

    private boolean userCreatedValue=false;

    private boolean pinAbstraction = false;
    private String runtimeNotes="";
    /**
     * Defaults to "ANY". save writes it to the datasource column only for components that are not
     * Control_IPPC, and fillin reads it back only for PIDE types.
     */
    private String datasource = "ANY";

    public boolean isPinAbstraction() {
        return pinAbstraction;
    }
    /**
     * Returns the same field as isPinAbstraction; only this getter carries the
     * MethodTypePatientData annotation.
     */
    @MethodTypePatientData
	public boolean getPinAbstraction() {
        return pinAbstraction;
    }
	public void setPinAbstraction(boolean pinAbstraction) {
        this.pinAbstraction = pinAbstraction;
    }
    @MethodTypePatientData
	public String getRuntimeNotes() {
		return runtimeNotes;
	}

	public void setRuntimeNotes(String runtimeNotes) {
		this.runtimeNotes = runtimeNotes;
	}
    @MethodTypeKnowledge
	public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
		this.datasource = datasource;
    }
    /**
     * Stored as an int column through Util.booleanAsIntString, and written only for components
     * that are not Control_IPPC.
     */
    private boolean mandatory = false;
    @MethodTypeKnowledge
	public boolean isMandatory() {
		return mandatory;
	}
    public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * Raw list of every non-empty name and value description given to a figure that is not FigGL.
	 * Only its size is read here, by setRowCount.
	 */
	ArrayList figStateList = new ArrayList();
	/**
	 * Guards the extra debug logging in setName and setValueDescription.
	 */
	boolean DEBUG = false;

	private String valueList;

	/**
	 * May hold any object type. For Date types it may hold a String, which getValue parses on each
	 * call.
	 */
	private Object value;

	private String description;

	//valueDescription otherwise known as label

	private String valueDescription;

	/**
	 * setValue and getValue compare this field ignoring case, while isDate, isInt, isBool, isStr
	 * and isNumeric compare it exactly.
	 */
	protected String valueType = "String"; // should be enumerable
	public static String VALTYPE_STR="String"; 

	public static String VALTYPE_BOOL="boolean";

	public static String VALTYPE_INT="int";

	public static String VALTYPE_FLT="float";

	public static String VALTYPE_DATE="Date";

	@Override
	public void setId(String id) {
		this.id = id;
		if (PrGlobals.myFrame !=null )getFig().setOwner(this);

	}

	private int iteration = 0;

	private boolean useDefaultValueIfNull;

	private Object defaultValue;

	private String defaultValueDescription;

	/**
	 * Parent container. setValue climbs this chain to find the propagation root when there is no
	 * frame, and getLevel walks it upward.
	 */
	private Control_IPPC ownerKC;

	/**
	 * newlyCreated, modified and inserted together decide isNeedToSave, and noNeedToSave clears
	 * all three.
	 */
	private boolean newlyCreated;

	private boolean promotedOrDemoted;

	private boolean modified;

	private boolean nullValuePossible;
	
	private boolean insertedProgrammatically;

	private boolean needToSave;

	private boolean inserted;

	private String ppcAuthor;

	private String ppcAuthorEmail;

	private String ppcOwner;

	private String ppcOwnerEmail;

	private String ppcEditor;

	private String ppcEditorEmail;

	private String category;

	private String context;

	private boolean publish;

	private String assoUrl;

	private String term;

	private String information;

	private boolean duplicate;

	private Engine engine;


	/**
	 * One formatter shared by every instance. It turns Dates into the "yyyy-MM-dd H:mm:ss" text
	 * that save puts into creationDate and modificationDate.
	 */
	private static final SimpleDateFormat mySqlDateformatter = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
	private boolean containmentSpecified;

	/**
	 * Combined with howOldIsValidUnit, this gives the validity window that validTime computes for
	 * isCurrent.
	 */
	private float howOldIsValid;
	private String howOldIsValidUnit;

    /**
     * True while the value has not been set by execution. setValueOfUnexecutedInstances overwrites
     * only instances where this is still true.
     */
    private boolean valueCreatedWithoutExecution = true;

	/**
	 * With createdWithoutExecution true, the value is only stored and flagged. With false, it is
	 * propagated, time-stamped and passed to savePatientData.
	 */
	public void setValue(Object o, boolean createdWithoutExecution) {
		if (o == null  && getValueType().equals(VALTYPE_STR)) {
			value = null;
		}
		// Integer types held as text with a dot keep only the digits before the first dot. "12.7"
		// becomes 12 and "-3.5" becomes -3. ".5" leaves an empty string, and Integer.valueOf then
		// throws NumberFormatException.
		if ((getValueType().equalsIgnoreCase(VALTYPE_INT) || getValueType().equalsIgnoreCase("Integer"))
				&& o != null && o.toString().contains(".")) {
			// integer values drop the fractional part
			value= Integer.valueOf(o.toString().substring(0, o.toString().indexOf(".")));
		} else {
			value = o;
		}
		if (createdWithoutExecution) {
			valueCreatedWithoutExecution = true;
		} else {
			// Propagation starts from the frame's protocol when there is a UI frame. Otherwise it
			// starts from the topmost owner found by following getOwnerKC until it returns null.
			if (PrGlobals.myFrame!=null) {
				setValueOfUnexecutedInstances(PrGlobals.myFrame.getPrt()); // start from the protocol
			}
			else {
				Control_PPC ppc = this;
				while (ppc.getOwnerKC()!=null) ppc = ppc.getOwnerKC();
				setValueOfUnexecutedInstances(ppc);
			}
			// The flag is cleared only after propagation and the save hook have run. This instance
			// is skipped during propagation anyway, because of the ppc != this test.
			setTimeWhenRecorded(new Date());
			this.savePatientData();
			valueCreatedWithoutExecution = false;
		} 
	}

    /**
     * If the data item has been filled in with the value element
     * we should find all other instances of the data item and modify their value as well
     */
    private void setValueOfUnexecutedInstances(Control_PPC ppc) {
        if (ppc==null) {
            logger.error("The ppc is null in setValueofUnexecutedInstances");
            return;
        }
		if (ppc.getId() == null) {
			logger.error("The ppc id is null in setValueofUnexecutedInstances");
			return;
		}
		String existingId = ppc.getId();
		int stuff = existingId.indexOf("-DUP-"); // strip the duplicate suffix
		if (stuff >=0 ) {
			existingId = existingId.substring(0, stuff);
		}
        String newId = this.getId();
		stuff = newId.indexOf("-DUP-");
		if (stuff >=0 ) {
			newId = newId.substring(0, stuff);
		}
        boolean ppcIsNotCurrentObject = ppc != this;
        boolean valueCreatedWithoutExecution = ppc.isValueCreatedWithoutExecution();
		boolean idIsTheSame = existingId.equals(newId);
		if (ppcIsNotCurrentObject && valueCreatedWithoutExecution && idIsTheSame
        ) {
            ppc.setValueDirect(this.getValue(), this.getDescription());
		} else {
			if (!(ppc instanceof Control_PIDE)) {
                for (Control_PPC part : (Iterable<Control_PPC>) ((Control_IPPC) ppc).parts) {
                    setValueOfUnexecutedInstances(part);
                }
			}
		}
    }

    /**
     * Assigns the fields directly, so integer truncation, propagation and savePatientData are all
     * skipped. The flag stays true, so a later execution can overwrite this instance again. A null
     * value is shown on the figure as "null".
     */
    private void setValueDirect(Object value, String description) {
        this.value = value;	this.description = description;
        this.getFig().setValueDirect(this.value + "");
        valueCreatedWithoutExecution = true;
        this.setTimeWhenRecorded(new Date());
    }

    @Override
    public void setDescription(String desc) {
		description = desc;
		// setting the tooltip text
		if (PrGlobals.myFrame !=null ) {
			// Both null and the literal text "null" clear the tooltip.
			if (desc == null || desc.equals("null")) getFig().setToolTipText("");
			else getFig().setToolTipText(desc);
		}
	}

	@Override
	public void setValueDescription(String desc) {
		// A null description leaves the stored label unchanged and sends an empty string to the
		// figure. Unlike setName, the figure is read here even when there is no frame.
		if (desc != null) {
			valueDescription = desc;
		} else {
			desc = "";
		}
		if (PrGlobals.myFrame !=null ) getFig().setValueDesc(desc);
		if (!(getFig() instanceof FigGL)) { // hack
			if (!desc.equals("")) {
				figStateList.add(desc);
				if (DEBUG)
					logger.debug("Control_PPC.setValueDescription..LO LO..element Added = " + desc
									+ " List Size = " + figStateList.size() + " label = "
									+ getFig().getOwner().getName());
			}
		}
		setRowCount();
	}

	/**
	 * Only raises the global Protean.rowCount and never lowers it. With rowCount 3 and a list size
	 * of 5, rowCount becomes 5; with a size of 2, it stays 3.
	 */
	public void setRowCount(){
		if(PrGlobals.myFrame !=null ) {
			if (Protean.rowCount < figStateList.size()) {
				Protean.rowCount = figStateList.size();
			}
		}
	}

	public void setValueType(String t) {
		// A null type is ignored, so the previous type is kept.
		if (t != null)
			valueType = t;
	}

	@MethodTypeKnowledge
	public boolean isUserCreatedValue() {
		return userCreatedValue;
	}
	public void setUserCreatedValue(boolean userCreatedValue) {
		this.userCreatedValue = userCreatedValue;
	}

	public void setIteration(int i) {
		iteration = i;
	}

	public void setDefaultValue(Object o) {
		defaultValue = o;
	}

	public void setDefaultValueDescription(String s) {
		defaultValueDescription = s;
	}

	public void setOwnerKC(Control_IPPC k) {
		ownerKC = k;
	}

	public void setNewlyCreated(boolean b) {
		newlyCreated = b;
		// Stamps the creation date on every call, including calls with false. save calls this on
		// each run, so the stored creationDate of an insert is the time of that save.
		setCreationDate(new Date()); // ??? if it is already set?
	}

	public void setModified(boolean b) {
		modified = b;
		// Stamps the modification date on every call, including calls with false.
		setModificationDate(new Date());
	}

	public boolean isPromotedOrDemoted() {
		return promotedOrDemoted;
	}

	public void setPromotedOrDemoted(boolean b) {
		promotedOrDemoted = b;
	}

	public void setNullValuePossible(boolean b) {
		nullValuePossible = b;
	}

	@MethodTypePatientData
	public Object getValue() {
		Object o= null;
		// For Date types holding text, it first tries "MM/dd/yyyy" and then the Date.toString
		// layout. If both fail, it prints a message and returns null. The stored field keeps the
		// original String.
		if(valueType.equalsIgnoreCase(VALTYPE_DATE) && value instanceof String){
			SimpleDateFormat f=new SimpleDateFormat("MM/dd/yyyy");
			try{
				o=f.parse(value.toString());
				return o;
			}catch(Exception e){
				f=new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
				try{
					o=f.parse(value.toString());
					return o;
				}catch(Exception e2){
					System.out.println("Error parsing the date. Returning null");
					return null;
				}
			}
		}
		return value;
	}

	@Override
	@MethodTypeKnowledge
	public String getDescription() {
		return description;
	}

	@Override
	@MethodTypePatientData
	public String getValueDescription() {
		// Falls back from the label to value.toString(), and to "Unknown" when both are null.
		if (valueDescription != null)
			return valueDescription;
		else if (value!=null) return value.toString();
			else return "Unknown";
	}

	@MethodTypeKnowledge
	public String getValueType() {
		// Subclasses can write the protected field directly, so a null field is reported as
		// "String".
		if (valueType == null)
			return "String";
		return valueType;
	}

	@Override
	@MethodTypeKnowledge
	public String getId() {
		return id;
	}

	/**
	 * setValueDescription, setValueDirect, setContainmentSpecified and setInserted call this even
	 * when PrGlobals.myFrame is null.
	 */
	public abstract FgRoot getFig();

	protected abstract boolean isSaved();

	public String getPPC_Type() {
		return PPC_Type;
	}

	public String getPPC_TypeInEnglish(boolean abbreviated) {
		// Maps "LUMP", "Protocol", "LUME" and "PIDE" to a short or a long label. Any other type is
		// returned unchanged.
		String retVal = PPC_Type;
		if (PPC_Type.equals("LUMP")) {
			if (abbreviated)
				retVal = "PKC";
			else
				retVal = "Process KC";
		} else if (PPC_Type.equals("Protocol")) {
			if (abbreviated)
				retVal = "GL";
			else
				retVal = "Guideline";
		}

		else if (PPC_Type.equals("LUME")) {
			if (abbreviated)
				retVal = "AKC";
			else
				retVal = "Atomic KC";
		} else if (PPC_Type.equals("PIDE")) {
			if (abbreviated)
				retVal = "DE";
			else
				retVal = "Data Element";
		}

		return retVal;
	}
	
	public static String getPPC_TypeInEnglish(String typIn) {
		// Static variant with long labels only; unlike the instance method, it has no mapping for
		// "Protocol".
		String retVal = typIn;
		if (typIn.equals("LUMP"))
			retVal = "Process KC";
		if (typIn.equals("LUME"))
			retVal = "Atomic KC";
		if (typIn.equals("PIDE"))
			retVal = "Data Element";
		return retVal;
	}

	@MethodTypePatientData
	public int getIteration() {
		return iteration;
	}

	@MethodTypeKnowledge
	public Object getDefaultValue() {
		return defaultValue;
	}

	@MethodTypeKnowledge
	public String getDefaultValueDescription() {
		return defaultValueDescription;
	}

	public Control_IPPC getOwnerKC() {
		return ownerKC;
	}

	public boolean isNewlyCreated() {
		return newlyCreated;
	}

	public boolean isModified() {
		return modified;
	}

	public boolean isNullValuePossible() {
		return nullValuePossible;
	}

	/**
	 * Does nothing unless isNeedToSave is true. Permissible values are written by saveValues
	 * before the existence check.
	 */
	public void save() {
		if (isNeedToSave()) {
			String topRhs = "";
			String secondRhs = "";
			logger.debug("id ---------> "+getId());
			saveValues(getId());
			// The existence of a row with this id, not the flag held beforehand, decides between
			// INSERT and UPDATE, and the result overwrites newlyCreated.
			String query = "Select * from "+getPPC_Type()+" where id = '"+sqlString(getId())+"'";
			logger.debug("Checking if the id " +getId()+ " exist in the DB " +getPPC_Type());
			logger.debug("The query is " +query);
			ResultSet rs = db.executeQry(query);
			try{
				if(rs.next()){
					logger.debug("A record with the id " +getId()+ " already exist in the table " +getPPC_Type());
					setNewlyCreated(false);
				}else{
					setNewlyCreated(true);
				}
				rs = null;

			}catch(Exception e){
				e.printStackTrace();
			}
			
			if (isNewlyCreated()) {
				logger.debug("This is a new Component");
				// The column list and topRhs are built in parallel, so every column appended to
				// fields must have its value appended to topRhs in the same position.
				String fields = "Id, name, value_type, description, canHaveNullValue," +
						"publish, category, context, owner, ownerEmailAddress, author, authorEmailAddress, asso_info_url, term, information, creationDate, " +
						"modificationDate";
				topRhs = "'" + sqlString(getId()) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(getName()) + "'";
				topRhs = topRhs + ", '" + sqlString(getValueType()) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(getDescription()) + "'";
				// Booleans are stored as integer strings produced by Util.booleanAsIntString.
				topRhs = topRhs + ", " + Util.booleanAsIntString(nullValuePossible);
				topRhs = topRhs + ", " + Util.booleanAsIntString(publish);
				topRhs = topRhs + ", '" + Util.sqlSafeString(category) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(context) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(ppcOwner) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(ppcOwnerEmail) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(ppcAuthor) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(ppcAuthorEmail) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(assoUrl) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(term) + "'";
				topRhs = topRhs + ", '" + Util.sqlSafeString(information) + "'";
				topRhs = topRhs + ", '" + getMySqlCreationDate() + "'";
				topRhs = topRhs + ", '" + getMySqlModificationDate() + "'";
				// Extra columns depend on the subclass. Control_IPPC adds the abs columns,
				// Control_LUMP adds the act columns, and Control_Protocol adds disease. Any other
				// Control_IPPC is cast to Control_LUME for lumeType, and a non-IPPC is cast to
				// Control_PIDE.
				if(this instanceof Control_IPPC){
					fields += ", absInfToolId, abs_rules_file, abs_inftool_class";
					topRhs = topRhs + ", '" + sqlString(((Control_IPPC)this).getAbsInfToolId()) + "'";
					topRhs = topRhs + ", '" + sqlString(((Control_IPPC)this).getAbsRulesFile()) + "'";
					topRhs = topRhs + ", '" + sqlString(((Control_IPPC)this).getAbsInferenceToolClass()) + "'";
					if(this instanceof Control_LUMP){
						fields += ", actInfToolId, act_rules_file, act_inftool_class";
						topRhs = topRhs + ", '" + sqlString(((Control_LUMP)this).getActInfToolId()) + "'";
						topRhs = topRhs + ", '" + sqlString(((Control_LUMP)this).getActRulesFile()) + "'";
						topRhs = topRhs + ", '" + sqlString(((Control_LUMP)this).getActInferenceToolClass()) + "'";
						if (this instanceof Control_Protocol){
							fields += ", disease";
							topRhs = topRhs + ", '" + sqlString(((Control_Protocol)this).getDisease()) + "'";
						}
					}else{
						fields += ", lumeType";
						topRhs = topRhs + ", '" + sqlString(((Control_LUME)this).getLumeType()) + "'";
					}
				}else{
					fields += ", mandatory, datasource";
					topRhs = topRhs + ", " + Util.booleanAsIntString(isMandatory());
					topRhs = topRhs + ", '" + sqlString(getDatasource()) + "'";
					//This is a new Data element
					//1. Save Object Class---------------------------------------------------------------------------------
					logger.debug("Saving Object Class"+((Control_PIDE)this).getDataElement().getObjectClass());
					logger.debug("Qualifier ----> "+((Control_PIDE)this).getDataElement().getObjectClass().getQualifiersAsOneString());
					((Control_PIDE)this).getDataElement().getObjectClass().setQualifiers(null);
					org.torravel.metadata.sat.client.Util.save(((Control_PIDE)this).getDataElement().getObjectClass());
					//2. Save Property-------------------------------------------------------------------------------------
					logger.debug("Saving Property");
					logger.debug("Qualifier ----> "+((Control_PIDE)this).getDataElement().getProperty().getQualifiersAsOneString());
					((Control_PIDE)this).getDataElement().getProperty().setQualifiers(null);
					org.torravel.metadata.sat.client.Util.save(((Control_PIDE)this).getDataElement().getProperty());
					//3. Save Representation--------------------------------------------------------------------------------
					logger.debug("Saving Representation");
					logger.debug("Qualifier ----> "+((Control_PIDE)this).getDataElement().getRepresentation().getQualifiersAsOneString());
					((Control_PIDE)this).getDataElement().getRepresentation().setQualifiers(null);
					org.torravel.metadata.sat.client.Util.save(((Control_PIDE)this).getDataElement().getRepresentation());
					//4. Save Data Element and map it-----------------------------------------------------------------------
					logger.debug("Saving the Data Element");
					org.torravel.metadata.sat.client.Util.save(((Control_PIDE)this).getDataElement());
					// Links the data element's id, read after its save, to this component's id in
					// proteus.mapping.
					db.executeUpdateQry("insert into proteus.mapping values ('"+sqlString(((Control_PIDE)this).getDataElement().getId())+"', '"+sqlString(getId())+"')");
				}
				topRhs = "INSERT INTO  " + getPPC_Type() + " (" + fields + ") VALUES (" + topRhs + ")";
			} else { //This is not a newly created item
				logger.debug("This is NOT a new component");
				// The UPDATE never rewrites id, creationDate or, for components that are not
				// Control_PIDE, the mandatory and datasource columns.
				topRhs = "name = '" + Util.sqlSafeString(getName()) + "'";
				topRhs = topRhs + ", canHaveNullValue = " + Util.booleanAsIntString(nullValuePossible) + "";
				topRhs = topRhs + ", description = '" + Util.sqlSafeString(getDescription()) + "'";
				topRhs = topRhs + ", value_type = '" + sqlString(getValueType()) + "'";
				topRhs = topRhs + ", publish = " + Util.booleanAsIntString(publish) + "";
				topRhs = topRhs + ", category = '" + Util.sqlSafeString(category) + "'";
				topRhs = topRhs + ", context = '" + Util.sqlSafeString(context) + "'";
				topRhs = topRhs + ", owner = '" + Util.sqlSafeString(ppcOwner) + "'";
				topRhs = topRhs + ", ownerEmailAddress = '" + Util.sqlSafeString(ppcOwnerEmail) + "'";
				topRhs = topRhs + ", author = '" + Util.sqlSafeString(ppcAuthor) + "'";
				topRhs = topRhs + ", authorEmailAddress = '" + Util.sqlSafeString(ppcAuthorEmail) + "'";
				topRhs = topRhs + ", asso_info_url = '" + Util.sqlSafeString(assoUrl) + "'";
				topRhs = topRhs + ", term = '" + Util.sqlSafeString(term) + "'";
				topRhs = topRhs + ", information = '" + Util.sqlSafeString(information) + "'";
				topRhs = topRhs + ", modificationDate = '" + getMySqlModificationDate() + "'";
				logger.debug("checking if this is an IPPC");
				if (this instanceof Control_IPPC) {
					topRhs = topRhs + ", absInfToolId = '" + sqlString(((Control_IPPC)this).getAbsInfToolId()) + "'";
					topRhs = topRhs + ", abs_rules_file = '" + sqlString(((Control_IPPC)this).getAbsRulesFile()) + "'";
					topRhs = topRhs + ", abs_inftool_class = '" + sqlString(((Control_IPPC)this).getAbsInferenceToolClass()) + "'";
					if(this instanceof Control_LUMP){
						topRhs = topRhs + ", actInfToolId = '" + sqlString(((Control_LUMP)this).getActInfToolId()) + "'";
						topRhs = topRhs + ", act_rules_file = '" + sqlString(((Control_LUMP)this).getActRulesFile()) + "'";
						topRhs = topRhs + ", act_inftool_class = '" + sqlString(((Control_LUMP)this).getActInferenceToolClass()) + "'";
						if (this instanceof Control_Protocol){
							topRhs = topRhs + ", disease = '" + Util.sqlSafeString(((Control_Protocol)this).getDisease()) + "'";
						}
					}else{
						topRhs = topRhs + ", lumeType = '" + sqlString(((Control_LUME)this).getLumeType()) + "'";
					}
					// For containers, all value rows and containment rows of this id are deleted,
					// and saveValues then writes back the current permissible values.
					db.executeUpdateQry("delete from proteus.value where id in (select valueId from proteus.valuecontain where containerId = '"+sqlString(getId())+"')");
					db.executeUpdateQry("delete from proteus.valuecontain where containerId = '"+sqlString(getId())+"'");
					saveValues(getId());
					// Runs before the UPDATE at the end of save, so the table still holds the old
					// value_type. A change of type deletes this container's rules and its default
					// inferences that have no triggerkcid.
					if(isFundamentallyChanged(this)){
						GreedFrame.deleteRules(getId());
						engine.getDb(false).executeUpdateQry("delete from rules.defaultinference where containerid = '"+sqlString(getId())+"' and triggerkcid is null");
					}
				}else{
					topRhs = topRhs + ", mandatory = " + Util.booleanAsIntString(isMandatory()) + "";
					topRhs = topRhs + ", datasource = '" + sqlString(getDatasource()) + "'";
					logger.debug("This is not an IPPC");
					// Save the Data Element to SAT DB
					//get rid of all the qualifiers
					((Control_PIDE)this).getDataElement().getObjectClass().setQualifiers(null);
					((Control_PIDE)this).getDataElement().getProperty().setQualifiers(null);
					((Control_PIDE)this).getDataElement().getRepresentation().setQualifiers(null);
					//1. Read the existing ids from the database
					query = "select c.objectclass, c.property, c.representation, c.valueDomain, c.id from proteus.PIDE a, proteus.mapping b, dataelements.dataelement c where c.id = b.externalId and b.id = a.id and a.id = '"+sqlString(id)+"'";
					rs = db.executeQry(query);
					try{
						if(rs.next()){
							((Control_PIDE)this).getDataElement().getProperty().setId(rs.getString(2));
							((Control_PIDE)this).getDataElement().getObjectClass().setId(rs.getString(1));
							((Control_PIDE)this).getDataElement().getRepresentation().setId(rs.getString(3));
							((Control_PIDE)this).getDataElement().getValueDomain().setId(rs.getString(4));
							((Control_PIDE)this).getDataElement().setId(rs.getString(5));
						}
					}catch (Exception e){
						e.printStackTrace();
						logger.error("Error retrieving the existing id for data element");
					}
					//2. Update the parts and the data element
					logger.debug("The object class id is "+((Control_PIDE)this).getDataElement().getObjectClass().getId());
					logger.debug("The property id is "+((Control_PIDE)this).getDataElement().getProperty().getId());
					logger.debug("The representation id is "+((Control_PIDE)this).getDataElement().getRepresentation().getId());
					logger.debug("The value domain id is "+((Control_PIDE)this).getDataElement().getValueDomain().getId());
					db.executeUpdateQry("delete from dataelements.valueitem where valuedomain = '"+sqlString(((Control_PIDE)this).getDataElement().getValueDomainId())+"'");
					org.torravel.metadata.sat.client.Util.update(((Control_PIDE)this).getDataElement().getObjectClass());
					org.torravel.metadata.sat.client.Util.update(((Control_PIDE)this).getDataElement().getProperty());
					org.torravel.metadata.sat.client.Util.update(((Control_PIDE)this).getDataElement().getRepresentation());
					org.torravel.metadata.sat.client.Util.update(((Control_PIDE)this).getDataElement());
				}
				// Adds the WHERE clause; the statement is then run once at the end of save.
				topRhs = "UPDATE " + getPPC_Type() + " SET " + topRhs + " WHERE ID = '" + sqlString(getId()) + "';";
			}
			logger.debug("Update the DB with the statement "+topRhs);
			db.executeUpdateQry(topRhs);
		}
	}

	/**
	 * Chooses the stored column by subclass and compares it to the current type ignoring case. If
	 * no row is found or a SQLException is caught, the result is false. A stored "int" against a
	 * current "Integer" counts as changed. save calls this only for Control_IPPC, so the PIDE
	 * branch is not reached from there.
	 */
	private boolean isFundamentallyChanged(Control_PPC ppcObj) {
		boolean isFundChanged = false;
		String query = "";
		if (ppcObj instanceof Control_PIDE){
			query = "select c.preferredname from dataelements.dataelement a, proteus.mapping b, dataelements.administrable c where  a.id = b.ExternalId and a.representation = c.id and b.id = '"+sqlString(ppcObj.getId())+"'";
		}else if (ppcObj instanceof Control_LUME){
			query = "select value_type from proteus.lume where id = '"+sqlString(ppcObj.getId())+"'";
		}else if(ppcObj instanceof Control_LUMP && !(ppcObj instanceof Control_Protocol)){
			query = "select value_type from proteus.lump where id = '"+sqlString(ppcObj.getId())+"'";
		}else{
			query = "select value_type from proteus.protocol where id = '"+sqlString(ppcObj.getId())+"'";
		}
		ResultSet rs = engine.getDb(false).executeQry(query);
		try{
			if (rs.next()){
				if (rs.getString(1).equalsIgnoreCase(ppcObj.getValueType())){
					isFundChanged = false;
				}else{
					logger.debug("The ppc data type is "+ppcObj.getValueType());
					logger.debug("The data type from database for id "+ppcObj.getId()+ " is "+rs.getString(1));
					isFundChanged = true;
				}
			}
		}catch(SQLException e){
			logger.error("Error accessing the database");
			e.printStackTrace();
		}
		rs = null;
		return isFundChanged;
	}

	/**
	 * Turns leniency off on the shared formatter, which affects every later use of that formatter.
	 * A null date returns null, which save places inside quotes as the text 'null'.
	 */
	public String getMySqlModificationDate(){
		Date date = getModificationDate();
		mySqlDateformatter.setLenient(false);
		String dateString = null;
		if(date != null){
			dateString = mySqlDateformatter.format(date);
		}
		date = null;
		return dateString;
	}
	public String getMySqlCreationDate(){
		Date date = getCreationDate();
		String dateString = null;
		if(date != null){
			dateString = mySqlDateformatter.format(date);
		}
		date = null;
		return dateString;
	}
	/**
	 * String.valueOf turns null into "null" before escaping, so a missing id or field is written
	 * as that text.
	 */
	private static String sqlString(Object o) {
		return Util.sqlSafeString(String.valueOf(o));
	}

	private Date getMySqlDate(String date){
		Date returnDate = null;
		try{
			if(date == null){
				returnDate = null;
			}else{
				returnDate = mySqlDateformatter.parse(date);
			}
		}catch(ParseException e){
			e.printStackTrace();
			returnDate = null;
		}
		return returnDate;
	}

	/**
	 * PIDE types delete the valueItem rows whose id equals the value domain's id, then save the
	 * value domain through the metadata client. Other types sync each permissible Value against
	 * the value table. A null or empty vector leaves the database untouched, including any old
	 * containment rows.
	 */
	void saveValues(String ppcId) {
		//Here we will be saving all the involved values to the DB
		if(this.getPPC_Type().equals("PIDE")){
			try{
				engine.getDb(false).executeUpdateQry("delete from dataelements.valueItem where id = '"+sqlString(((Control_PIDE)this).getDataElement().getValueDomain().getId())+"'");
			}catch(Exception e){
				logger.error("Error deleting the valueItems");
				e.printStackTrace();
			}
			//Save the valueDomain with its details
			//as well as the valueitem table
			logger.debug("About to save value domain");
			logger.debug("The permissible values are "+((Control_PIDE)this).getDataElement().getValueDomain().getPermissibleValues());
			org.torravel.metadata.sat.client.Util.save(((Control_PIDE)this).getDataElement().getValueDomain());
			logger.debug("Value domain saved");
		}else{
			Vector vctTemp = getPermissibleValues();
			if (vctTemp != null) {
				if (!vctTemp.isEmpty()) {
					Enumeration permVals = vctTemp.elements();
					while (permVals.hasMoreElements()) {
						Value vlToSaveInDB = (Value) permVals.nextElement();
						String valueId = vlToSaveInDB.getId();
						String updatePermValuesSql = "SELECT `value`.`id`, `value`.`value` FROM `value` WHERE `value`.`id` ='" + sqlString(valueId) + "';";
						boolean valueExistsInDB=false;
						ResultSet rs2 = db.executeQry(updatePermValuesSql);
						try {
							// An existing row is updated in place through the result set. A
							// missing one is inserted along with its containment row under ppcId.
							if (rs2.next()) {
								valueExistsInDB=true;
								rs2.updateString("value", vlToSaveInDB.getValueString());
								rs2.updateRow();
							}
							if(!valueExistsInDB){
								//SQL expressions to insert data into the database
								String insertValueSql = "INSERT INTO `value` (`id`, `value`) VALUES ('" + sqlString(valueId) + "', '" + Util.sqlSafeString(vlToSaveInDB.getValueString()) + "');";
								String insertValueContainSql = "INSERT INTO `valuecontain` (`containerId`, `valueId`) VALUES ('" + sqlString(ppcId) + "', '" + sqlString(valueId) + "');";
								db.executeUpdateQry(insertValueSql);
								db.executeUpdateQry(insertValueContainSql);

							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
						// check to see if the control object has anymore value containers which dont belong to the vector
						String fetchContainersSql = "SELECT * FROM   `valuecontain`   INNER JOIN `value` ON (`valuecontain`.`valueId` = `value`.`id`) WHERE (`valuecontain`.`containerId` = '" + sqlString(getId()) + "') ";
						ResultSet rs = db.executeQry(fetchContainersSql);
						try {
							while (rs.next()) {
								boolean vectorContainsCheck = false;
								String containedValueId = rs.getString("value.id");
								Enumeration checkVals = vctTemp.elements();
								while (checkVals.hasMoreElements()) {
									if (((Value) checkVals.nextElement()).getId().equals(containedValueId)) {
										vectorContainsCheck = true;
										break;
									}
								}
								if (vectorContainsCheck == false) {
									String removeContainersSql = "DELETE FROM `valuecontain` WHERE  `valuecontain`.`containerId` ='" + sqlString(getId()) + "' AND `valuecontain`.`valueId` ='" + sqlString(containedValueId) + "'";
									db.executeUpdateQry(removeContainersSql);
								}
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}


	void show() {
		logger.debug(PPC_Type + ": Name : " + getName() + "\t\t" + "Description : "
						+ getDescription() + "\n\t= " + getValue());

	}

	


	/**
	 * PIDE types first resolve the mapping to a data element and load it through the metadata
	 * client. The name is built as the object class name and the property name joined by a dash,
	 * so "X" and "Y" give "X-Y". If there is no mapping row, the method returns before anything
	 * else is read.
	 */
	void fillin(String id, String appID) {
		// To do: check the appid value
		try {
			if (this.getPPC_Type().equals("PIDE")) {
				logger.debug("Filling in details of a Data Element. Reading data from SAT DB.....");
				logger.debug("The id I am looking for is " + id);
				DataElement dataElement = null;
				String query = "select c.preferredname as name, a.ID as id, a.description as description, d.id as proteusId from dataelements.DataElement a, dataelements.dataelementcorepart b, dataelements.administrable c, proteus.mapping d where a.property = b.id and b.id = c.id and a.id = d.externalid and d.id = '"+sqlString(id)+"'";
				aResult = db.executeQry(query);
				aResult.beforeFirst();
				if(aResult.next()) {
					logger.debug("05/09 Checkpoint #7");
					 dataElement = new DataElement();
					dataElement.setEngine(engine);
					String deId = aResult.getString("id");
					logger.debug("externalId -> "+deId);
					dataElement.setId(deId);
					dataElement = (DataElement) org.torravel.metadata.sat.client.Util.load(DataElement.class, deId);
					((Control_PIDE)this).setId(aResult.getString("proteusId"));
					((Control_PIDE)this).setDataElement(dataElement);
					((Control_PIDE)this).setPublish(((Control_PIDE)this).getDataElement().isCanHaveNullValue());
					setName(((Control_PIDE)this).getDataElement().getObjectClass().getPreferredName() + "-" + ((Control_PIDE)this).getDataElement().getProperty().getPreferredName());
					((Control_PIDE)this).setValueType(Protean.getSelectedDataType(((Control_PIDE)this).getDataElement().getRepresentation().getPreferredName()));
				}
				else {
					aResult = null;
					return;
				}
			}

			// Reads this component's own row from the table named by PPC_Type. A missing row
			// returns with only the earlier PIDE fields set.
			aResult = db.executeQry(mkBasicQry(id));
			if (aResult.next()) {
				if(!this.getPPC_Type().equals("PIDE")) {
					// setValue runs with true, so nothing is propagated or saved. It also runs
					// before setValueType, so any integer truncation uses the type held before
					// this row is read.
					setValue(aResult.getString("value"), true);
					setValueType(aResult.getString("value_type"));
					setId(aResult.getString("id"));
					setName(aResult.getString("name"));
					setDescription(aResult.getString("description"));
				} 
				// Must follow setId, because fillValues queries by the id field. Any SQLException
				// is logged, and the object is left partly filled.
				fillValues();
					setPpcAuthor(aResult.getString("author"));
					setPublish(aResult.getBoolean("publish"));
					setNullValuePossible(aResult.getBoolean("canHaveNullValue"));
					setPpcAuthorEmail(aResult.getString("authorEmailAddress"));
					setPpcOwner(aResult.getString("owner"));
					setPpcOwnerEmail(aResult.getString("ownerEmailAddress"));
					setCategory(aResult.getString("category"));
					setAssoUrl(aResult.getString("asso_info_url"));
					setInformation(aResult.getString("information"));
				if(!this.getPPC_Type().equals("PIDE")){
					setContext(aResult.getString("context"));
					setTerm(aResult.getString("term"));
					setCreationDate(aResult.getDate("creationDate"));
					setModificationDate(aResult.getDate("modificationDate"));
				}
				else{
					setDatasource(aResult.getString("datasource"));
					setMandatory(aResult.getBoolean("mandatory"));
				}

			}else {
				aResult = null;
				return;
			}
		} catch (SQLException e) {
			logger.error("getName()=" + getName());
			logger.debug("Error in PPC.Fillin1: " + e);
			logger.debug("e.getErrorCode(): " + e.getErrorCode());
			logger.debug("e.getSQLState(): " + e.getSQLState());
			e.printStackTrace();

		}
	}
	
	
	/**
	 * Moves forward once and back again to test for rows, then reads every value in containment
	 * order into a new vector. When there are no rows, the existing permissible values are left in
	 * place.
	 */
	private void fillValues(){
		String fetchContainersSql = "SELECT `value`.`value`, `value`.`id` FROM  `valuecontain` INNER JOIN `value` ON (`valuecontain`.`valueId` = `value`.`id`)  WHERE (`valuecontain`.`containerId` = '" + sqlString(id) + "') ORDER BY   `valuecontain`.`ID`";
		ResultSet rs2 = null;
		rs2 = db.executeQry(fetchContainersSql);
		try {
							if(rs2.next()){
								rs2.previous();
								Vector pVal = new Vector();
							while(rs2.next()){
								Value tmpVal = new Value(rs2.getString("value"), rs2.getString("id"),true);
								tmpVal.setEngine(engine);
								pVal.add(tmpVal);
							}
							rs2 = null;
								this.setPermissibleValues(pVal);
						} 
		} catch (SQLException e) {
						e.printStackTrace();
					}
	}

	public Engine getEngine() {
		return engine;
	}

	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	//also empty string not accepted
	public boolean isValueNull(){
		// Boolean types never count as null. Other types count as null when the value is null or
		// only whitespace, so "  " gives true. Only the exact text "boolean" is exempt; "Boolean"
		// is not.
		if (!valueType.equals(VALTYPE_BOOL)){
			if(value == null || value.toString().trim().equals(""))
				return true;
		}
		return false;
	}

	String mkBasicQry(String idArg) {
		// For PPC_Type "LUME", this builds select * from LUME where LUME.id = '<id>';.
		return "select  * from " + PPC_Type + " where " + PPC_Type + ".id = '" + sqlString(idArg) + "';";
	}

	public void setInsertedProgrammatically(boolean programmaticallyInserted) {
		this.insertedProgrammatically = programmaticallyInserted;
	}

	public boolean isInsertedProgrammatically() {
		return insertedProgrammatically;
	}
	
	/**
	 * Afterwards isNeedToSave returns false until one of the three flags is set again.
	 */
	void noNeedToSave(){
		needToSave = false;
		modified = newlyCreated = inserted = false;
	}
	
	public boolean isNeedToSave() {
		return (modified || newlyCreated || inserted);
	}

	public void setInserted(boolean b) {
		logger.debug("Control_PPC.setInserted........... setting the FIG to INSERTED... fig=" + getFig());
		inserted = b;
	}

	public boolean isInserted() {
		return inserted;
	}

	@MethodTypeKnowledge
	public String getPpcAuthor() {
		return ppcAuthor;
	}

	@MethodTypeKnowledge
	public String getPpcAuthorEmail() {
		return ppcAuthorEmail;
	}

	public String getPpcOwner() {
		return ppcOwner;
	}

	/**
	 * @return the ppcEditor
	 */
	@MethodTypeKnowledge
	public String getPpcEditor() {
		return ppcEditor;
	}

	/**
	 * @return the ppcEditorEmail
	 */
	@MethodTypeKnowledge
	public String getPpcEditorEmail() {
		return ppcEditorEmail;
	}

	@MethodTypeKnowledge
	public String getPpcOwnerEmail() {
		return ppcOwnerEmail;
	}

	@MethodTypeKnowledge
	public String getCategory() {
		return category;
	}

	public String getContext() {
		return context;
	}

	@MethodTypeKnowledge
	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean b) {
		publish = b;
	}

	public void setPpcOwnerEmail(String string) {
		ppcOwnerEmail = string;
	}

	public void setPpcOwner(String string) {
		ppcOwner = string;
	}

	/** @param ppcEditor the ppcEditor to set */
	public void setPpcEditor(String ppcEditor) {
		this.ppcEditor = ppcEditor;
	}

	/** @param ppcEditorEmail the ppcEditorEmail to set */
	public void setPpcEditorEmail(String ppcEditorEmail) {
		this.ppcEditorEmail = ppcEditorEmail;
	}

	public void setPpcAuthorEmail(String string) {
		ppcAuthorEmail = string;
	}

	public void setPpcAuthor(String string) {
		ppcAuthor = string;
	}

	public void setCategory(String string) {
		category = string;
	}

	public void setContext(String string) {
		context = string;
	}

	public void setAssoUrl(String string) {
		assoUrl = string;
	}

	@MethodTypeKnowledge
	public String getAssoUrl() {
		return assoUrl;
	}

	public void setTerm(String string) {
		term = string;
	}

	@MethodTypeKnowledge
	public String getTerm() {
		return term;
	}

	public void setInformation(String string) {
		information = string;
	}

	@MethodTypeKnowledge
	public String getInformation() {
		return information;
	}
	

	public boolean isDate(){
		return valueType.equals(VALTYPE_DATE);
	}
	/**
	 * isInt accepts "Integer", but isNumeric accepts only "int" and "float", so a type of
	 * "Integer" is an int that isNumeric rejects.
	 */
	public boolean isInt(){
		return (valueType.equals(VALTYPE_INT) || valueType.equals("Integer"));
	}
	public boolean isBool(){
		return (valueType.equals(VALTYPE_BOOL) || valueType.equals("Boolean"));
	}
	public boolean isStr(){
		return valueType.equals(VALTYPE_STR);
	}
	public boolean isNumeric(){
		return (valueType.equals(VALTYPE_INT) || valueType.equals(VALTYPE_FLT));
	}
	
	@MethodTypeKnowledge		
	public boolean isContainmentSpecified() {
		return containmentSpecified;
	}
	public void setContainmentSpecified(boolean containmentSpecified) {
		this.containmentSpecified = containmentSpecified;
		// Pushes the flag to the figure even when there is no frame.
		getFig().setContainmentSpecified(containmentSpecified);
	}
	public void setHowOldIsValid(float move) {
		this.howOldIsValid = move;		
	}
	@MethodTypeKnowledge
	public float getHowOldIsValid() {
		return howOldIsValid;
	}
	@MethodTypeKnowledge
	public String getHowOldIsValidUnit() {
		return howOldIsValidUnit;
	}
	public void setHowOldIsValidUnit(String howOldIsValidUnit) {
		this.howOldIsValidUnit = howOldIsValidUnit;		
	}

	@MethodTypePatientData
	public boolean isValueCreatedWithoutExecution() {
		return valueCreatedWithoutExecution;
	}

	@MethodTypePatientData
	boolean isCurrent() {
		// Current only while the elapsed time is strictly below the validity window; a window of 0
		// always gives false.
		return timeElapsed() < validTime();
	}

   private long timeElapsed() {
		Date whenDataWasPut = getTimeWhenRecorded();

		Date now = new Date();
		long diff;
		// With no record time, the elapsed time is the full millisecond count since the epoch, so
		// the value is effectively never current.
		if (whenDataWasPut == null ) {
			diff = now.getTime();
		} else
			diff = now.getTime() - whenDataWasPut.getTime();
		return diff;
	}

	/**
	 * Converts the unit to milliseconds, treating a month as 30 days, a year as 360 days and a
	 * decade as 3600 days. An unknown unit gives 0. The amount is truncated to a whole number, so
	 * 1.5 hour(s) gives 1 × 3,600,000 ms. A null unit makes the first equals call throw
	 * NullPointerException.
	 */
	private long validTime() {
		long timeSpec=0;
		String timeObj = getHowOldIsValidUnit();
		if (timeObj.equals("second(s)"))
			timeSpec = 1000;
		else if (timeObj.equals("minute(s)") )
			timeSpec = 60 * 1000;
		else if (timeObj.equals("hour(s)"))
			timeSpec = 60 * 60 * 1000;
		else if (timeObj.equals("day(s)"))
			timeSpec = 24 * 60 * 60 * 1000;
		else if (timeObj.equals("week(s)")) {
			long oneDay = 24 * 60 * 60 * 1000;
			timeSpec = 7 * oneDay;
		} else if (timeObj.equals("month(s)")) {
			long oneDay = 24 * 60 * 60 * 1000;
			timeSpec = 30 * oneDay;
		} else if (timeObj.equals("year(s)")) {
			long oneDay = 24 * 60 * 60 * 1000;
			timeSpec = 30 * 12 * oneDay;
		} else if (timeObj.equals("decade(s)")) {
			long oneDay = 24 * 60 * 60 * 1000;
			timeSpec = 10 * 30 * 12 * oneDay;
		}
		return (timeSpec * (long) getHowOldIsValid());
	}

	/**
	 * Hook called by setValue after a value from execution has been stored and propagated.
	 */
	public void savePatientData() {
		//empty to be overridden
	}

	/**
	 * The one-argument form treats the value as coming from execution, so propagation,
	 * time-stamping and savePatientData all run.
	 */
	public void setValue(Object o) {
		setValue(o, false);
	}

	/**
	 * Counts owner steps until reaching a Control_Protocol or master, starting at 1 for the direct
	 * owner. If the owner's owner is master, the level is 2. The owner chain must reach one of
	 * these before it ends in null.
	 */
	int getLevel(Control_IPPC master) {
        int level = 1;
        Control_IPPC object = getOwnerKC();
        while (!(object instanceof Control_Protocol) && object!=master) {
            object = object.getOwnerKC();
            level++;
        }
		return level;
	}
}
