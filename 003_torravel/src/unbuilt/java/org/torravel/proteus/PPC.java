package org.torravel.proteus;

import java.util.Date;
import java.util.Vector;

import org.torravel.proteus.layers.AL;

/**
 * 
 * This the abstract class for a PPC definition generic class
 * 
 * This should be immutable (the linkage between PPCs is important). A deep copy
 * should be created in order to operate on the data within it (such as during
 * execution).
 * 
 */
public abstract class PPC {

/*
1 -- Content of the PPC is somehow statements with an inherent sense of certainly/uncertainly (as assigned by the operator and generally revisable.) This is composed of: “descriptor/key word” + natural language text + attached image files (if any).
--  These have a notion of modification history -- the entries are categorized as "dynamic" or "static." Operators can also define the permissible values in linked as well as understood ways. To the extent the permissible values are understood the input values may be structured. 

Dynamic statements can contain the following information:
- “If-Then” clauses
- Associated global PPCs which contain statements that could potentially play a role in the contents of these statements 
and be associated with the those statements where they require the information in it as well as data in VHDs 

2 -- Data Value Field: Depending on the type of the data, the field has a specific structure. This is because each data element that participates in processing in TORRAVEL, is intended to serve both: (1) a presentation purpose for the operator; (2) have processing capabilities, more so if the PROTEUS uses these data for complex operations. 


3 -- Activity State Field: This shows the state of the PPC as a FSM. The type of state engine depends on the PCT. At this time only TAC has a particular set of states. The first 4 states are likely to evolve. The last state is internal to PROTEUS and occurs prior to compilation of the PROTSET. During this transient state, r-PCBs of various IPPCs are shown. However, other PPCs that these rely on (through the communication links) are not communicated to the TORRAVEL user (in order to protect the intellectual property of others).

The following states are defined for capturing the progress of a TA Capture during one “round”:
• Accept
• Confirmed -- but un-available
• Confirmed -- but un-present
• In the Field
• Promised
• Contingent to ManPower
• Contingent to Equipment
• Contingent to Resources (contains the Equipment + ManPower situation)
• Annouced


+ In Planning
+ Planed (or Execute)
+ During the Operation
+ EOT -- End of Operation
+ Fade-Away -- Storage of historical TA
 */

	private int InstanceNumber; /*
								 * This is required in the case of TA (as in PCT
								 * for TA) but at other levels
								 */

	private AL layer;

	/**
	 * Typed as ContextInnate, while contextUser is declared as plain Context and so accepts either
	 * subclass.
	 */
	private ContextInnate contextInnate;
	/*
	 * These are the bounds in Data (consisting of Space, Time, Resource(s)
	 * including: PPC Structure Vector; Actors Vector; Locacation Vector; and
	 * Time(s) Vector( start, finish, survival)).
	 */

	private Context contextUser;
	/*
	 * These contain the bounds where the users can operate (in Data including:
	 * Size Vector in terms of PPC tree structures, elements, attachments and
	 * indicators). Interestingly, these are below the currently egliable ones
	 * (which are the IPPCs that the user has permission to operate on).
	 */

	private int executionState;/*
							 * Each PPC has an Activity State at any time. This
							 * is required by “Policy Decision Points (PDPS)”.
							 */

	private String instructions;

	private String note;

	private Vector resources;

	private AL logisticsLayer;

	private String version;

	/**
	 * Holds only the location text. Nothing in this class opens or reads it.
	 */
	private String vocabularySource;/*
									 * This points to a XML file on a file
									 * server, which is usually owned by the
									 * organization. Values are picked from this
									 * URL if referenced.
									 */

	/*
	 * This may be left empty in instances where the PCT is utilized for a
	 * smaller group. This may be independent of the PCT chosen. The name of the
	 * file reside on the server has to be the same as id of the PPC, just
	 * having an extension of ".myxml".
	 */

	private String name; /*
						 * This is the unique identifier of the PPC. It can be
						 * obtained from the system or the operator or from a
						 * constant vocabulary source.
						 */

	private String id;

	private String valueList;

	/**
	 * Separate from permissibleValues. Only permissibleValues has accessors here.
	 */
	private Vector listOrRange;/*
								 * These are the enumerations that the value can
								 * take. These maybe in forms of integer range,
								 * date range, etc.
								 */

	private boolean onlyValuesFromList; /*
										 * This indicates whether if the
										 * contents of the list above is
										 * exclusive. If it is the value of the
										 * PPC must come from the list. If not
										 * hen the user can enter more values
										 * such as more parameters on other PPCs
										 * that can influence the value of this
										 * one.
										 */

	private Object value; /*
						 * This represents the actual value of the PPC.
						 */

	private String valueDescription; /*
									 * This represents the float value used in
									 * description: It can be a value so the
									 * working in numbered, a set of unordered
									 * values (such as sports teams, or
									 * products), ordered values (a set of ranks
									 * that are sorted by bang for the buck, or
									 * by probability of success). The range
									 * indicating the minimum and maximum value
									 * of this field for “normal” operations (in
									 * colloquial forms, as words). If the value
									 * of this field fall beyond this range show
									 * indicators that are on. If it is an
									 * exception in the wrong direction show an
									 * “ear popping” sound, as well as
									 * highlighting the field.
									 */

	private String valueType;/*
							 * The type of PPC contents. For example: Price,
							 * number of things, etc.
							 */

	private String description; /*
								 * This is the “purpose” or mission. Several
								 * questions are answered by this: Why this is
								 * here? Who put it here? When did it get here?
								 * From where does it come? To where does it leave
								 * this PPC (at this time or “universally”).
								 */

	private String modificationHistory;

	/**
	 * As an int field this starts at 0, not at the 100% the note mentions, and this class has no
	 * setter for it.
	 */
	private int valueCertainty;/*
								 * This represents how certain is the operator of
								 * the data value. Unless specificaly set the
								 * default value is 100% certain. Beyond 100% one
								 * might venture way outside the legal
								 * atmosphere... Yet there are cases: perhaps the
								 * value is user defined, while perhaps the
								 * receiving end is a polysemic family of
								 * congregations: Fruits, vegetables, tree trunk
								 * vomitions, etc. The following values are
								 * defined:
								 * 
								 * 0 -- Uncertain 1 -- Certain 2 -- etc.
								 */

	private String valueInterpretation;/*
										 * These indicate various attributes
										 * represented by the Data Value. The
										 * interpretations are defined as follow:
										 * 
										 * 0 -- Uncertain 1 -- 2 -- etc.
										 */

	private String severityDegree; /*
									 * Each PPC has a level of importance. Within
									 * the bounds of AL, this is a Boolean, but
									 * between AL Borders, this is a number
									 * ranging between 1 and 5. Positively
									 * correlated with the realizable value
									 * provided by multi-valued PPC.
									 */

	private int severityCertainty;/*
								 * This field contains a value
								 * indicating whether one is certain about that
								 * (i.e. 1) or that (i.e. 0) it is.
								 */

	private boolean implicitAbnormal;

	private boolean explicitAbnormal;

	private int implicitAbnormalCertainty;

	private int explicitAbnormalCertainty;
	
	/**
	 * The getters hand back the stored Date objects themselves, so a caller that changes one
	 * changes this PPC's date.
	 */
	private Date creationDate;
	private Date modificationDate;
	private Date valueTime;
	
	
	
	
	/*
	 * 2 -- List (or Range) of possible values + mode where the list is
	 * interpreted (i.e. is it a list of enumerations, etc.)
	 * 
	 * 3 -- Data Value Field: Depending on the type of the data, the field
	 * contains at the location, an attachment (such as route number), some
	 * descriptor (such as 145b single shot), a number, a series of words
	 * 
	 * 
	 * 4 -- Direction Type Field: These indicate what method of choice is used
	 * to arrive at a decision. The contents of this field depend on the type of
	 * the activity (PCT) involved.
	 */

	public void setName(String nm) {
		name = nm;
	}

	/**
	 * Returns null until setName is called.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Read and written only through the PropagateData accessors below.
	 */
	private int PropagateDataA;
	private String PropagateDataB;

	/**
	 * Starts as an empty Vector, so the getter returns null only after setPermissibleValues(null).
	 */
	private Vector permissibleValues=new Vector<>();

	public void setPropagateDataA(int dat) {
		PropagateDataA = dat;
	}

	public int getPropagateDataA() {
		return PropagateDataA;
	}

	public String getPropagateDataB() {
		return PropagateDataB;
	}

	public void setPropagateDataB(String PropagateDataB) {

	}

	public Object getValue() {
		return value;
	}

	/**
	 * The value is stored the same way whether or not loading is set.
	 */
	public void setValue(Object value, boolean loading) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValueDescription() {
		return valueDescription;
	}

	public void setValueDescription(String valueDescription) {
		this.valueDescription = valueDescription;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public String getId() {
		return id;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setId(String ID) {
		this.id = ID;

	}



	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Vector getPermissibleValues() {
		return permissibleValues;
	}



	public Date getModificationDate() {
		return modificationDate;
	}
	public Date getValueTime() {
		return valueTime;
	}
	/**
	 * Keeps the caller's Vector, so later changes made through either reference are seen by both.
	 */
	public void setPermissibleValues(Vector permissibleValues) {
		this.permissibleValues = permissibleValues;
	}


	public void setModificationDate(Date modificationDate) {
		this.modificationDate = modificationDate;
	}
	public void setValueTime(Date valueTime) {
		this.valueTime = valueTime;
	}
	/**
	 * Shows the name in lists. Returns null when no name has been set.
	 */
	@Override
	public String toString() {
		return name;
	}

}
