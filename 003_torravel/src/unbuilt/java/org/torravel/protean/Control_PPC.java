/*
 * Abstract base for persisted knowledge components. Each one is paired with a figure from
 * getFig(), which mirrors its name, tooltip, value description and containment flag. The table
 * name comes from the class name after the first underscore. fillin loads one row from that table
 * plus the linked permissible values. save writes the row back as an INSERT or UPDATE, depending
 * on the newly-created flag, and adds extra columns for the IPPC, LUMP, Protocol and LUME
 * subclasses. A value set outside loading is copied to still-unexecuted instances with the same
 * base id, found by walking down from the frame's root. Each value carries a timestamp that
 * isCurrent compares against a duration-and-unit validity window.
 */
package org.torravel.protean;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.view.FgRoot;
import org.torravel.proteus.PPC;
import org.torravel.proteus.Value;

public abstract class Control_PPC extends PPC {
	/**
	 * Holds the row read by the latest fillin query.
	 */
	ResultSet aResult;
	PpcDb db = PrGlobals.getDb();
	String nme = getClass().getName();
	/**
	 * Text after the first underscore of the fully qualified class name, used as the SQL table
	 * name for SELECT, INSERT and UPDATE. For example, org.torravel.protean.Control_LUMP gives
	 * "LUMP", since the package name contains no underscore.
	 */
	String PPC_Type = nme.substring(nme.indexOf("_") + 1);
	private FgRoot fgPPC;
	private int PropagateDataA;
	private String PropagateDataB;
	private String id;
	private java.lang.String valueList;
	private Object value;
	private String description;
	private String valueDescription;
	/**
	 * Compared by exact string against the VALTYPE constants in isInt, isBool, isStr, isNumeric
	 * and isValueNull.
	 */
	private String valueType = "String";
	public static String VALTYPE_STR = "String";
	public static String VALTYPE_BOOL = "boolean";
	public static String VALTYPE_INT = "int";
	public static String VALTYPE_FLT = "float";
	private int iteration = 0;
	private boolean useDefaultValueIfNull;
	private Object defaultValue;
	private String defaultValueDescription;
	private Control_IPPC ownerKC;
	private boolean newlyCreated;
	private boolean modified;
	private boolean nullValuePossible;
	private boolean insertedProgrammatically;
	private boolean needToSave;
	private boolean inserted;
	private String ppcAuthor;
	private String ppcAuthorEmail;
	private String ppcOwner;
	private String ppcOwnerEmail;
	private String category;
	private String context;
	private boolean publish;
	private String assoUrl;
	private String term;
	private String information;
	private boolean duplicate;

	public void setDuplicate(boolean duplicate) {
		this.duplicate = duplicate;
	}

	public boolean isDuplicate() {
		return duplicate;
	}

	/**
	 * Keeps the figure's label in step with the name, so getFig() must already return a figure
	 * here.
	 */
	public void setName(String nm) {
		super.setName(nm);
		getFig().setName(nm);
	}

	public void setPropagateDataA(int dat) {
		this.PropagateDataA = dat;
	}

	public void setPropagateDataB(String PropagateDataB) {

	}

	/**
	 * With loading true, the value counts as not produced by execution and is not propagated.
	 * Otherwise it is pushed to matching instances first, and only then is this instance's flag
	 * cleared. From then on it no longer receives values propagated from other instances.
	 */
	public void setValue(Object value, boolean loading) {
		this.value = value;
		setValueTime(new Date());
		if (loading) {
			valueCreatedWithoutExecution = true;
		} else {
			setValueOfUnexecutedInstances(PrGlobals.myFrame.getPrt());
			valueCreatedWithoutExecution = false;
		}
	}

	//when a entity has a value changed
	//set it and set all of the ones 
	//that have not been executed yet
	//that have the same id
	private void setValueOfUnexecutedInstances(Control_PPC ppc) {
		// Ids are compared without any "-DUP-" suffix, so "K12-DUP-3" and "K12" both reduce to
		// "K12" and count as the same component.
		String ppcId = ppc.getId();
		int dupInt = ppcId.indexOf("-DUP-");
		if (dupInt >= 0) {
			ppcId = ppcId.substring(0, dupInt);
		}
		String thisPpcId = this.getId();
		dupInt = thisPpcId.indexOf("-DUP-");
		if (dupInt >= 0) {
			thisPpcId = thisPpcId.substring(0, dupInt);
		}
		boolean notThis = ppc != this;
		boolean createdWithoutExec = ppc.isValueCreatedWithoutExecution();
		boolean idSame = ppcId.equals(thisPpcId);
		// A matching, unexecuted instance other than this one gets the value and description, and
		// the walk does not descend below it. Any other node that is not a PIDE is treated as a
		// container, and its parts are visited recursively.
		if (notThis && createdWithoutExec && idSame) {
			ppc.setValueDirect(this.getValue(), this.getDescription());
		}
		else if (!(ppc instanceof Control_PIDE))
		{
			//otherwise, for a container (subtype of Control_IPPC),
			//descend recursively to its parts and set their values
			Control_IPPC kc = (Control_IPPC) ppc;
			Iterator iter = kc.parts.iterator();
			while (iter.hasNext()) {
				setValueOfUnexecutedInstances((Control_PPC) iter.next());
			}
		}
	}

	//set the value directly on another Control_PPC instance
	//which has not already been executed
	//but has the same id as this
	//(i.e. the instance that has been executed);
	//it stays marked as created without execution
	private void setValueDirect(Object val, String desc) {
		value = val;
		description = desc;
		// The figure gets the string form, so a null value shows as "null".
		getFig().setValueDirect(val+"");
		valueCreatedWithoutExecution = true;
        // Restamps the value time so isCurrent measures age from the moment of copying.
        setValueTime(new Date());
	}

	public void setDescription(String desc) {
		description = desc;
		// The literal "null" is treated like null, because sqlText stores a null field as that
		// text.
		if (desc == null || desc.equals("null")) {
			getFig().setToolTipText("");
		} else {
			getFig().setToolTipText(desc);
		}
	}

	/**
	 * A non-null text is trimmed and stored. A null leaves the stored field unchanged and shows an
	 * empty string on the figure.
	 */
	public void setValueDescription(String valDes) {
		if (valDes != null) {
			valDes = valDes.trim();
			valueDescription = valDes;

		} else {
			valDes = "";
		}
		getFig().setValueDesc(valDes);
	}

	public void setValueType(String type) {
		// Ignoring null means valueType never becomes null through this setter, which the equals
		// calls in the type checks depend on.
		if (type != null) {
			valueType = type;
		}
	}

	public void setId(String id) {
		this.id = id;
		// Also registers this instance as the figure's owner.
		this.getFig().setOwner(this);
	}

	public void setIteration(int newIteration) {
		this.iteration = newIteration;
	}

	/**
	 * Increments the counter instead of assigning it.
	 */
	public void setIteration() {
		this.iteration++;
	}

	public void setDefaultValue(Object newDefaultValue) {
		defaultValue = newDefaultValue;
	}

	public void setDefaultValueDescription(String newDefaultValueDescription) {
		defaultValueDescription = newDefaultValueDescription;
	}

	public void setOwnerKC(Control_IPPC newOwnerKC) {
		ownerKC = newOwnerKC;
	}

	public void setNewlyCreated(boolean newNewlyCreated) {
		newlyCreated = newNewlyCreated;
		// The creation date is stamped whether the flag is set or cleared. save inserts that date
		// for a new row.
		setCreationDate(new Date());
	}

	public void setModified(boolean newModified) {
		modified = newModified;
		// Stamps the modification date that save writes in both the INSERT and UPDATE branches.
		setModificationDate(new Date());
	}

	public void setNullValuePossible(boolean newNullValuePossible) {
		nullValuePossible = newNullValuePossible;
	}

	public int getPropagateDataA() {
		return PropagateDataA;
	}

	public String getPropagateDataB() {
		return PropagateDataB;
	}

	public Object getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Falls back in order: stored description, then the value's toString, then "Unknown".
	 */
	public String getValueDescription() {
		if (valueDescription != null) {
			return valueDescription;
		} else {
			if (value != null) {
				return value.toString();
			} else {
				return "Unknown";
			}
		}
	}

	public String getValueType() {
		if (valueType == null) {
			return "String";
		} else {
			return valueType;
		}
	}

	public String getId() {
		return id;
	}

	public abstract FgRoot getFig();

	public String getPPC_Type() {
		return PPC_Type;
	}

	/**
	 * Maps four type codes to display labels and returns any other code unchanged. For example,
	 * "LUME" gives "Atomic KC", while "Foo" stays "Foo".
	 */
	public String getPPC_TypeInEnglish() {
		String PPC_TypeInEnglish = PPC_Type;
		if (PPC_Type.equals("LUMP")) {
			PPC_TypeInEnglish = "Process KC";
		}
		if (PPC_Type.equals("Protocol")) {
			PPC_TypeInEnglish = "Guideline";
		}
		if (PPC_Type.equals("LUME")) {
			PPC_TypeInEnglish = "Atomic KC";
		}
		if (PPC_Type.equals("PIDE")) {
			PPC_TypeInEnglish = "Data Element";
		}
		return PPC_TypeInEnglish;
	}

	/**
	 * Same mapping for a given code; a null code fails at the first equals.
	 */
	public static String getPPC_TypeInEnglish(String PPC_Type) {
		String PPC_TypeInEnglish = PPC_Type;
		if (PPC_Type.equals("LUMP")) {
			PPC_TypeInEnglish = "Process KC";
		}
		if (PPC_Type.equals("Protocol")) {
			PPC_TypeInEnglish = "Guideline";
		}
		if (PPC_Type.equals("LUME")) {
			PPC_TypeInEnglish = "Atomic KC";
		}
		if (PPC_Type.equals("PIDE")) {
			PPC_TypeInEnglish = "Data Element";
		}
		return PPC_TypeInEnglish;
	}

	public int getIteration() {
		return iteration;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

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
	 * Does nothing unless modified, newlyCreated or inserted is set. Permissible values are saved
	 * first. Text fields go through sqlText, so a null field is stored as the text "null";
	 * booleans go through Util.booleanAsIntString. The flags are left as they are here, and
	 * noNeedToSave is what clears them.
	 */
	public void save() {
		if (isNeedToSave()) {
			String qry = "";
			String values = "";
			String fieldnames = "";
			saveValues(this.getId());
			if (isNewlyCreated()) {
				// The column list and the value list are built side by side and must keep the same
				// order and count.
				fieldnames = "Id, name, value_type, description, canHaveNullValue," + "publish, category, context, owner, ownerEmailAddress, author, authorEmailAddress," + " asso_info_url, term, information, creationDate, modificationDate";
				values = "'" + sqlText(this.getId()) + "'";
				values += ", '" + sqlText(this.getName()) + "'";
				values += ", '" + sqlText(this.getValueType()) + "'";
				values += ", '" + sqlText(this.getDescription()) + "'";
				values += ", " + Util.booleanAsIntString(nullValuePossible);
				values += ", " + Util.booleanAsIntString(this.publish);
				values += ", '" + sqlText(category) + "'";
				values += ", '" + sqlText(context) + "'";
				values += ", '" + sqlText(ppcOwner) + "'";
				values += ", '" + sqlText(ppcOwnerEmail) + "'";
				values += ", '" + sqlText(ppcAuthor) + "'";
				values += ", '" + sqlText(ppcAuthorEmail) + "'";
				values += ", '" + sqlText(assoUrl) + "'";
				values += ", '" + sqlText(term) + "'";
				values += ", '" + sqlText(information) + "'";
				values += ", '" + this.getMySqlCreationDate() + "'";
				values += ", '" + this.getMySqlModificationDate() + "'";
				// Every IPPC adds the abs columns. A LUMP adds the act columns, and a Protocol
				// adds disease on top of those. Any other IPPC is cast to LUME and adds lumeType.
				if (this instanceof Control_IPPC) {
					fieldnames += ", absInfToolId, abs_rules_file," + " abs_inftool_class";
					values += ", '" + sqlText(((Control_IPPC) this).getAbsInfToolId()) + "'";
					values += ", '" + sqlText(((Control_IPPC) this).getAbsRulesFile()) + "'";
					values += ", '" + sqlText(((Control_IPPC) this).getAbsInferenceToolClass()) + "'";
                    if(this instanceof Control_LUMP){
                        fieldnames += ", actInfToolId, act_rules_file," + " act_inftool_class";
                        values += ", '" + sqlText(((Control_LUMP) this).getActInfToolId()) + "'";
                        values += ", '" + sqlText(((Control_LUMP) this).getActRulesFile()) + "'";
                        values += ", '" + sqlText(((Control_LUMP) this).getActInferenceToolClass()) + "'";
						if(this instanceof Control_Protocol){
							fieldnames += ", disease";
							values += ", '" + sqlText(((Control_Protocol) this).getDisease()) + "'";
						}
                    } else {
                        fieldnames += ", lumeType";
						values += ", '" + sqlText(((Control_LUME) this).getLumeType()) + "'";
                    }
				}
				qry = "INSERT INTO  " + getPPC_Type() + " (" + fieldnames + ") VALUES (" + values + ")";
			} else {
				// The UPDATE never touches the id or creationDate, and sets the same subclass
				// columns as name = value pairs.
				values = "name = '" + sqlText(this.getName()) + "'";
				values += ", canHaveNullValue = " + Util.booleanAsIntString(nullValuePossible);
				values += ", description = '" + sqlText(this.getDescription()) + "'";
				values += ", value_type = '" + sqlText(this.getValueType()) + "'";
				values += ", publish = " + Util.booleanAsIntString(this.publish);
				values += ", category = '" + sqlText(category) + "'";
				values += ", context = '" + sqlText(context) + "'";
				values += ", owner = '" + sqlText(ppcOwner) + "'";
				values += ", ownerEmailAddress = '" + sqlText(ppcOwnerEmail) + "'";
				values += ", author = '" + sqlText(ppcAuthor) + "'";
				values += ", authorEmailAddress = '" + sqlText(ppcAuthorEmail) + "'";
				values += ", asso_info_url = '" + sqlText(assoUrl) + "'";
				values += ", term = '" + sqlText(term) + "'";
				values += ", information = '" + sqlText(information) + "'";
				values += ", modificationDate = '" + getMySqlModificationDate() + "'";
				if (this instanceof Control_IPPC) {
					values += ", absInfToolId = '" + sqlText(((Control_IPPC) this).getAbsInfToolId()) + "'";
					values += ", abs_rules_file = '" + sqlText(((Control_IPPC) this).getAbsRulesFile()) + "'";
					values += ", abs_inftool_class = '" + sqlText(((Control_IPPC) this).getAbsInferenceToolClass()) + "'";
                    if(this instanceof Control_LUMP){
                        values += ", actInfToolId = '" + sqlText(((Control_LUMP) this).getActInfToolId()) + "'";
                        values += ", act_rules_file = '" + sqlText(((Control_LUMP) this).getActRulesFile()) + "'";
                        values += ", act_inftool_class = '" + sqlText(((Control_LUMP) this).getActInferenceToolClass()) + "'";
						if(this instanceof Control_Protocol){
							values += ", disease = '" + sqlText(((Control_Protocol) this).getDisease()) + "'";
						}
                    } else {
                        values += ", lumeType = '" + sqlText(((Control_LUME) this).getLumeType()) + "'";
                    }
				}
				qry = "UPDATE " + getPPC_Type() + " SET " + values + " WHERE ID = '" + sqlText(this.getId()) + "';";
			}
			db.executeUpdateQry(qry);
		}
	}

	/**
	 * Returns null when no modification date is set.
	 */
	public String getMySqlModificationDate() {
		String date = null;
		Date dt = getModificationDate();
		if (dt != null) {
			date = mySqlformatter.format(dt);
		}
		return date;
	}
	/**
	 * The same pattern formats dates for saving and parses them back in getMySqlDate, so the two
	 * stay compatible.
	 */
	private static final SimpleDateFormat mySqlformatter = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");

	private static String sqlText(Object val) {
		// Backslashes are doubled before quotes are escaped. The reverse order would double the
		// backslash just added for a quote. For example, it's becomes it\'s, and a null becomes
		// "null".
		return String.valueOf(val).replace("\\", "\\\\").replace("'", "\\'");
	}

	public String getMySqlCreationDate() {
		String date = null;
		Date dt = getCreationDate();
		if (dt != null) {
			date = mySqlformatter.format(dt);
		}
		return date;
	}

	/**
	 * A null input gives null. Text the formatter cannot parse is logged and also gives null.
	 */
	private Date getMySqlDate(String date) {
		Date dt = null;
		try {
			if (date == null) {
				dt = null;
			} else {
				dt = mySqlformatter.parse(date);
			}
		} catch (ParseException exc) {
			// Bad date format
			exc.printStackTrace();
			dt = null;
		}
		return dt;
	}

	/**
	 * Each permissible value is updated if its id exists in the value table. Otherwise the value
	 * is inserted and linked to ppcID through valuecontain; only the insert adds a link. With an
	 * empty list the method returns at once, so no links are removed.
	 */
	void saveValues(String ppcID) {
		Vector vals = this.getPermissibleValues();
		if (vals.isEmpty()) {
			return;
		}
		Iterator iter = vals.iterator();
		while (iter.hasNext()) {
			Value val = (Value) iter.next();
			String valId = val.getId();
			String qry = "SELECT value.id, value.value FROM value WHERE value.id ='" + sqlText(valId) + "';";
			ResultSet rslt = db.executeQry(qry);
			try {
				if (rslt.next()) {
					//update
					qry = "UPDATE value SET value = '" + sqlText(val.getValueString()) + "' WHERE value.id ='" + sqlText(valId) + "';";
					db.executeUpdateQry(qry);
				} else {
					//insert
					qry = "INSERT INTO value (id, value) VALUES ('" + sqlText(valId) + "', '" + sqlText(val.getValueString()) + "');";
					db.executeUpdateQry(qry);
					qry = "INSERT INTO valuecontain (containerId, valueId) VALUES ('" + sqlText(ppcID) + "', '" + sqlText(valId) + "');";
					db.executeUpdateQry(qry);

				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			// Within the loop, links of this container whose value id is not in the current list
			// are deleted. Only the link row goes; the value row stays. After the first pass,
			// later passes find nothing more to delete.
			qry = "SELECT value.* FROM valuecontain INNER JOIN value " + "ON (valuecontain.valueId = value.id) WHERE (valuecontain.containerId" + " = '" + sqlText(getId()) + "') ";
			ResultSet rSet = db.executeQry(qry);
			boolean found = false;
			try {
				while (rSet.next()) {
					found = false;
					String dbValId = rSet.getString("id");
					Iterator i = vals.iterator();
					while (i.hasNext()) {
						val = (Value) i.next();
						String valueId = val.getId();
						if (valueId.equals(dbValId)) {
							//already known
							found = true;
							break;
						}
					}
					if (found == false) {
						qry = "DELETE FROM valuecontain WHERE  valuecontain.containerId ='" + sqlText(getId()) + "' AND valuecontain.valueId ='" + sqlText(dbValId) + "'";
						db.executeUpdateQry(qry);
					}
				}
			} catch (SQLException ex1) {
				ex1.printStackTrace();
			}
		}
	}

	/**
	 * Debug dump of type, name, description and value to standard output.
	 */
	void show() {
		System.out.println(PPC_Type + ": Name : " + this.getName() + "\t\t" + "Description : " + this.getDescription() + "\n\t= " + this.getValue());
	}

	/**
	 * Reads the row for idPpc from this type's table. If no row is found, it logs to standard
	 * error and returns with every field unchanged. SQL errors are printed and the fields already
	 * set remain.
	 */
	void fillin(String idPpc, String duplicateId) {
		try {
			String query = mkBasicQry(idPpc);
			aResult = db.executeQry(query);
			if (!aResult.next()) {
				System.err.println("not found: " + idPpc);
				return;
			}
			// setId must run before fillValues, which queries by the id field.
			setId(aResult.getString("id"));
			setName(aResult.getString("name"));
			setDescription(aResult.getString("description"));
			setValueDescription(aResult.getString("value_description"));

			// Loading mode marks the value as not executed and skips propagation to other
			// instances.
			setValue(aResult.getString("value"), true);

			setValueType(aResult.getString("value_type"));
			setNullValuePossible(aResult.getBoolean("canHaveNullValue"));
			fillValues();
			setPpcAuthor(aResult.getString("author"));
			setPublish(aResult.getBoolean("publish"));
			setPpcAuthorEmail(aResult.getString("authorEmailAddress"));
			setPpcOwner(aResult.getString("owner"));
			setPpcOwnerEmail(aResult.getString("ownerEmailAddress"));
			setCategory(aResult.getString("category"));
			setContext(aResult.getString("context"));
			setAssoUrl(aResult.getString("asso_info_url"));
			setTerm(aResult.getString("term"));
			setInformation(aResult.getString("information"));
			// Dates are parsed with the same pattern used to save them; unparsable text leaves the
			// date null.
			setCreationDate(getMySqlDate(aResult.getString("creationDate")));
			setModificationDate(getMySqlDate(aResult.getString("modificationDate")));

		} catch (SQLException e) {
			System.err.println("getName()=" + this.getName());
			System.out.println("Error in PPC.Fillin1: " + e);
			System.out.println("e.getErrorCode(): " + e.getErrorCode());
			System.out.println("e.getSQLState(): " + e.getSQLState());
			e.printStackTrace();
		}
	}

	private void fillValues() {
		// Rows come back in valuecontain.ID order, which sets the order of the permissible values.
		String valQ = "SELECT value.value, value.id FROM  " + "valuecontain INNER JOIN value ON (valuecontain.valueId = value.id)  " + "WHERE (" + "valuecontain.containerId = " + "'" + sqlText(id) + "') ORDER BY valuecontain.ID";
		ResultSet rslt = db.executeQry(valQ);
		try {
			// When there are no rows, the permissible values stay as they were. Otherwise the
			// cursor steps back after the first-row check, which needs a scrollable result set, so
			// the loop reads every row.
			if (rslt.next()) {
				Vector vals = new Vector();
				rslt.previous();
				while (rslt.next()) {
					Value val = new Value(rslt.getString("value"), rslt.getString("id"), true);
					vals.add(val);
				}
				setPermissibleValues(vals);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	public boolean isValueNull() {
		// A boolean is never null. Any other type is null when the value is null or its text is
		// blank; for example, "  " counts as null.
		if ((!valueType.equals("boolean")) && (value == null || value.toString().trim().equals(""))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For type LUMP and id K1, the query is select * from LUMP where LUMP.id = 'K1'.
	 */
	String mkBasicQry(String ID_PPC) {
		String aQuery =
				"select  * from " + PPC_Type + " where " + PPC_Type + ".id = '" + sqlText(ID_PPC) + "';";
		return aQuery;
	}

	public void setInsertedProgrammatically(boolean newInsertedProgrammatically) {
		insertedProgrammatically = newInsertedProgrammatically;
	}

	public boolean isInsertedProgrammatically() {
		return insertedProgrammatically;
	}

	/**
	 * Clears all three flags read by isNeedToSave, so the next save does nothing until one is set
	 * again. The dates are left as they are.
	 */
	void noNeedToSave() {
		needToSave = false;
		modified = false;
		newlyCreated = false;
		inserted = false;
	}

	public boolean isNeedToSave() {
		// The needToSave field is not read here; only the three flags decide.
		if (modified || newlyCreated || inserted) {
			return true;
		} else {
			return false;
		}
	}

	public void setInserted(boolean newInserted) {
		inserted = newInserted;
	}

	public boolean isInserted() {
		return inserted;
	}

	public String getPpcAuthor() {
		return ppcAuthor;
	}

	public String getPpcAuthorEmail() {
		return ppcAuthorEmail;
	}

	public String getPpcOwner() {
		return ppcOwner;
	}

	public String getPpcOwnerEmail() {
		return ppcOwnerEmail;
	}

	public String getCategory() {
		return category;
	}

	public String getContext() {
		return context;
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean newPublish) {
		publish = newPublish;
	}

	public void setPpcOwnerEmail(String newPpcOwnerEmail) {
		ppcOwnerEmail = newPpcOwnerEmail;
	}

	public void setPpcOwner(String newPpcOwner) {
		ppcOwner = newPpcOwner;
	}

	public void setPpcAuthorEmail(String newPpcAuthorEmail) {
		ppcAuthorEmail = newPpcAuthorEmail;
	}

	public void setPpcAuthor(String newPpcAuthor) {
		ppcAuthor = newPpcAuthor;
	}

	public void setCategory(String newCategory) {
		category = newCategory;
	}

	public void setContext(String newContext) {
		context = newContext;
	}

	public void setAssoUrl(String newAssoUrl) {
		assoUrl = newAssoUrl;
	}

	public String getAssoUrl() {
		return assoUrl;
	}

	public void setTerm(String newTerm) {
		term = newTerm;
	}

	public String getTerm() {
		return term;
	}

	public void setInformation(String newInformation) {
		information = newInformation;
	}

	public String getInformation() {
		return information;
	}


	public boolean isInt() {
		// Exact, case-sensitive match; a "float" type passes only isNumeric.
		return this.valueType.equals(Control_PPC.VALTYPE_INT);
	}

	public boolean isBool() {
		return this.valueType.equals(Control_PPC.VALTYPE_BOOL);
	}

	public boolean isStr() {
		return this.valueType.equals(Control_PPC.VALTYPE_STR);
	}

	public boolean isNumeric() {
		if (this.valueType.equals(Control_PPC.VALTYPE_INT) || this.valueType.equals(Control_PPC.VALTYPE_FLT)) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean containmentSpecified;
	public boolean isContainmentSpecified() {
		return containmentSpecified;
	}

	public void setContainmentSpecified(boolean containmentSpecified) {
		this.containmentSpecified = containmentSpecified;
		// The flag is mirrored on the figure as well.
		getFig().setContainmentSpecified(containmentSpecified);
	}
	
	/**
	 * Together with the unit, this gives how long a value stays current after its value time.
	 */
	private float howOldIsValid;
	private String howOldIsValidUnit;
	public void setHowOldIsValid(float duration) {
		howOldIsValid = duration;
	}

	public float getHowOldIsValid() {
		return howOldIsValid;
	}

	public String getHowOldIsValidUnit() {
		return howOldIsValidUnit;
	}

	public void setHowOldIsValidUnit(String unit) {
		howOldIsValidUnit = unit;
	}
	
	/**
	 * Starts true, so a fresh instance can receive values propagated from an executed instance
	 * with the same id.
	 */
	private boolean valueCreatedWithoutExecution = true;
	public boolean isValueCreatedWithoutExecution() {
		return valueCreatedWithoutExecution;
	}

	boolean isCurrent() {
		// The comparison is strict. For example, with duration 5 in "minute(s)" the window is
		// 300000 ms: a value set 240000 ms ago is current, while one set exactly 300000 ms ago is
		// not.
		if(timeElapsed() < validTime()) return true;
		else return false;
	}

	private long timeElapsed() {
		Date tmCreated = this.getValueTime();
		java.util.Date dt = new java.util.Date();
		// Milliseconds from the stored value time to now.
		long tmElapsed = dt.getTime() - tmCreated.getTime();
		return tmElapsed;
	}

	private long validTime() {
		long validTime = 0;
		// String.valueOf turns a null unit into "null", which matches no unit, so the window stays
		// 0. In that case isCurrent is false for any non-negative elapsed time.
		String unit = String.valueOf(getHowOldIsValidUnit());
		if (unit.equals("second(s)")) {
			validTime = 1000;
		}
		else if (unit.equals("minute(s)")) {
			validTime = 1000 * 60;
		}
		else if (unit.equals("hour(s)")) {
			validTime = 1000 * 60 * 60;
		}
		else if (unit.equals("day(s)")) {
			validTime = 1000 * 60 * 60 * 24;
		}
		else if (unit.equals("week(s)")) {
			validTime = 1000 * 60 * 60 * 24 * 7;
		}
		else if (unit.equals("month(s)")) {
			// Units from months up use long arithmetic because 1000*60*60*24*30 = 2592000000
			// exceeds the int maximum of 2147483647. Weeks, at 604800000, still fit in an int.
			validTime = 1000L * 60 * 60 * 24 * 30;
		}
		else if (unit.equals("year(s)")) {
			validTime = 1000L * 60 * 60 * 24 * 365;
		}
		else if (unit.equals("decade(s)")) {
			validTime = 1000L * 60 * 60 * 24 * 365 * 10;
		}
		// The duration is truncated toward zero before multiplying, so 1.5 "hour(s)" gives 3600000
		// ms, the same as one hour.
		validTime *= (long) getHowOldIsValid();
		return validTime;
	}


}
