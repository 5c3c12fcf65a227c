/*
 * Holds the shared state of registry entities: identity and naming, steward context, version,
 * validity, workflow status and descriptive metadata, mostly through plain getters and setters.
 * Setting a steward also copies its context name and short name into this entity, so a steward set
 * after setContextName or setContextShortName overwrites those values. Static helpers translate
 * integer entity type codes to short tags, readable labels and space-free labels, and parse labels
 * back to codes, with unknown values falling to defaults. Subclasses supply saveCommand.
 */
package org.torravel.metadata.model;

import java.io.Serializable;
import java.util.Vector;

import org.torravel.misc.MedicalText;
import org.torravel.misc.Version;

/**
 * Serializable with no transient fields, so writing an instance also writes its steward, version,
 * work, history and Vector contents, each of which must itself be serializable.
 */
abstract public class AdministrableAbstractEntity implements Administrable, Saveable, Serializable
{

  public String getAuthor()
  {
    return author;
  }

  public void setAuthor(String author)
  {
    this.author = author;
  }

  public MedicalText getBestUseApproach()
  {
    return bestUseApproach;
  }

  public void setBestUseApproach(MedicalText bestUseApproach)
  {
    this.bestUseApproach = bestUseApproach;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * Returns the stored Vector itself, not a copy, so callers that add or remove editors change
   * this entity directly; the other Vector getters behave the same way.
   */
  public Vector getEditors()
  {
    return editors;
  }

  public void setEditors(Vector editors)
  {
    this.editors = editors;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public MedicalText getPurpose()
  {
    return purpose;
  }

  public void setPurpose(MedicalText purpose)
  {
    this.purpose = purpose;
  }

  public Vector getReferencesExternal()
  {
    return referencesExternal;
  }

  public void setReferencesExternal(Vector referencesExternal)
  {
    this.referencesExternal = referencesExternal;
  }

  public Vector getTransmissionLog()
  {
    return transmissionLog;
  }

  public void setTransmissionLog(Vector transmissionLog)
  {
    this.transmissionLog = transmissionLog;
  }

  /**
   * Returns the last stored code; it is recomputed only when validityStatus() runs, and
   * setValidityStatus can overwrite it in between.
   */
  public int getValidityStatus()
  {
    return validityStatus;
  }

  public void setValidityStatus(int validityStatus)
  {
    this.validityStatus = validityStatus;
  }

  /**
   * Reads the same field as getWorkFlowStatus, and setWorkflowStatus and setWorkFlowStatus both
   * write it, so either spelling sees the other's changes.
   */
  public String getWorkflowStatus()
  {
    return workflowStatus;
  }

  public void setWorkflowStatus(String workflowStatus)
  {
    this.workflowStatus = workflowStatus;
  }

  public String getContextName()
  {
    return contextName;
  }

  public String getContextShortName()
  {
    return contextShortName;
  }

  public String getContextVersion()
  {
    return contextVersion;
  }

  public String getId()
  {
    return id;
  }

  public String getLongName()
  {
    return longName;
  }

  public String getName()
  {
    return name;
  }

  public String getPreferredDefinition()
  {
    return preferredDefinition;
  }

  public String getPreferredName()
  {
    return preferredName;
  }

  public Vector getReferenceDocumentList()
  {
    return referenceDocumentList;
  }

  public StewardAuthority getSteward()
  {
    return steward;
  }

  public int getType()
  {
    return type;
  }

  public Version getVersion()
  {
    return version;
  }

  public Work getWork()
  {
    return work;
  }

  public String getWorkFlowStatus()
  {
    return workflowStatus;
  }

  public boolean isValid()
  {
    return valid;
  }

  public void setContextName(String contextName)
  {
    this.contextName = contextName;
  }

  public void setContextShortName(String contextShortName)
  {
    this.contextShortName = contextShortName;
  }

  public void setContextVersion(String contextVersion)
  {
    this.contextVersion = contextVersion;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setLongName(String longName)
  {
    this.longName = longName;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setPreferredDefinition(String preferredDefinition)
  {
    this.preferredDefinition = preferredDefinition;
  }

  public void setPreferredName(String preferredName)
  {
    this.preferredName = preferredName;
  }

  public void setReferenceDocumentList(Vector referenceDocumentList)
  {
  }

  /**
   * Besides storing the steward, copies its context name and short name over earlier values:
   * calling setContextName("A") then setSteward(s) leaves contextName equal to s.getContextName().
   * The context version is not copied.
   */
  public void setSteward(StewardAuthority steward)
  {
    this.steward = steward;
    // A null steward clears only the steward reference; the earlier context name and short name
    // stay as they were.
    if (this.steward != null)
    {
      contextName = this.steward.getContextName();
      contextShortName = this.steward.getContextShortName();

    }
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setValid(boolean valid)
  {
    this.valid = valid;
  }

  /**
   * Updates the existing Version object in place instead of replacing it, so the field must be
   * non-null; it starts as a new Version, but after setVersion(Version) with null this call throws
   * NullPointerException.
   */
  public void setVersion(String version)
  {
    this.version.setVersion(version);
  }

  public void setVersion(Version version)
  {
    this.version = version;
  }

  public void setWork(Work work)
  {
  }

  public void setWorkFlowStatus(String workFlowStatus)
  {
    this.workflowStatus = workFlowStatus;
  }

  /**
   * Maps a type code to a two- or three-letter tag through independent if checks; the codes are
   * distinct, so at most one branch matches.
   */
  public String typeAsShortString(int forType)
  {
    String retVal = null;

    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_OBJECTCLASS)
      retVal = "OBJ";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_PROPERTY)
      retVal = "PRP";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_REPRESENTATION)
      retVal = "REP";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_DATAELEMENT)
      retVal = "DE";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_VALUEDOMAIN)
      retVal = "VD";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_VALUEITEM)
      retVal = "VI";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_ATTRIBUTE)
      retVal = "ATT";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_FORM)
      retVal = "FRM";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_QUESTION)
      retVal = "QST";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_MODULE)
      retVal = "MOD";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_SYSTEM)
      retVal = "SYS";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_TABLE)
      retVal = "TBL";

    // Any code without a branch ends here, including ENTITY_TYPE_PROTOCOL (5) and unknown values:
    // typeAsShortString(5) and typeAsShortString(99) both return "PRT".
    if (retVal == null)
      retVal = "PRT"; // not set so default to protocol

    return retVal;
  }

  /**
   * Uses this entity's type field, which is 0 until setType is called, so an untouched entity
   * reports "PRT".
   */
  public String typeAsShortString()
  {
    return typeAsShortString(type);
  }

  /**
   * Parses labels from typeAsString, typeAsStringWithNoSpaces or typeAsShortString back to a code
   * with exact, case-sensitive comparisons; a null argument throws NullPointerException at the
   * first equals call.
   */
  public static int typeAsInt(String str)
  {
    // unrecognised names default to attribute
    int retVal = AdminstrableEntity_Constants.ENTITY_TYPE_ATTRIBUTE;

    // No branch tests "ATT", "data element attribute" or "dataelementattribute", yet they still
    // return ENTITY_TYPE_ATTRIBUTE (12) through the default; so does any unmatched text such as
    // "Form".
    if (str.equals("object class") || str.equals("OBJ")
        || str.equals("objectclass"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_OBJECTCLASS;
    if (str.equals("property") || str.equals("PRP"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_PROPERTY;
    if (str.equals("representation") || str.equals("REP"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_REPRESENTATION;
    if (str.equals("data element") || str.equals("DE")
        || str.equals("dataelement"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_DATAELEMENT;
    if (str.equals("value domain") || str.equals("VD")
        || str.equals("valuedomain"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_VALUEDOMAIN;
    if (str.equals("value item") || str.equals("VI") || str.equals("valueitem"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_VALUEITEM;
    if (str.equals("question") || str.equals("QST"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_QUESTION;
    if (str.equals("form") || str.equals("FRM"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_FORM;
    if (str.equals("module") || str.equals("MOD"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_MODULE;
    if (str.equals("system") || str.equals("SYS"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_SYSTEM;
    // "protocol" and "PRT" are the only inputs that yield ENTITY_TYPE_PROTOCOL (5), matching the
    // fallback label of the converters.
    if (str.equals("protocol") || str.equals("PRT"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_PROTOCOL;
    if (str.equals("data table") || str.equals("TBL")
        || str.equals("datatable"))
      retVal = AdminstrableEntity_Constants.ENTITY_TYPE_TABLE;
    return retVal;
  }//typeAsInt

  public String typeAsString()
  {
    return typeAsString(type);
  }

  /**
   * Same branch-and-fallback scheme as typeAsShortString with readable labels: codes without a
   * branch, such as 5 or 0, give "protocol".
   */
  public static String typeAsString(int forType)
  {
    String retVal = null;

    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_OBJECTCLASS)
      retVal = "object class";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_PROPERTY)
      retVal = "property";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_REPRESENTATION)
      retVal = "representation";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_DATAELEMENT)
      retVal = "data element";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_VALUEDOMAIN)
      retVal = "value domain";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_VALUEITEM)
      retVal = "value item";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_ATTRIBUTE)
      retVal = "data element attribute";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_SYSTEM)
      retVal = "system";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_FORM)
      retVal = "form";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_MODULE)
      retVal = "module";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_QUESTION)
      retVal = "question";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_TABLE)
      retVal = "data table";
    if (retVal == null)
      retVal = "protocol";

    return retVal;
  }

  /**
   * Recomputes and stores the code: it resets the field to VALID (0), then, of the fields listed
   * below, checks only the preferred name; the valid flag is not updated.
   */
  public int validityStatus()
  {
    // valid, preferredName, preferredDefinition, longName, contextVersion,
    // contextName

    this.validityStatus = AdminstrableEntity_Constants.VALID;
    boolean isValid = true;
    // Catches a null name or any name containing the substring "null", e.g. "nullable dose",
    // giving INVALID_PREFERREDNAME (1); "Null" in capitals passes because indexOf is case
    // sensitive.
    if (this.getPreferredName() == null
        || this.getPreferredName().indexOf("null") > -1)
    {
      isValid = false;
      this.validityStatus = AdminstrableEntity_Constants.INVALID_PREFERREDNAME;
    }
    return this.validityStatus;
  }

  /**
   * Each concrete subclass supplies its own command text; Attribs, for one, returns an empty
   * string.
   */
  abstract public String saveCommand();

  private String id;
  private String name;
  private String longName;
  private String preferredName;
  private int type;// entity type code, e.g. object class, data element etc.
  private String contextShortName;// the steward authority context short name.
  private String contextVersion;// the steward authority context version.
  private String contextName;// the steward authority context .
  protected StewardAuthority steward;
  // the steward authority that submitted this entity to an administrable base
  // for admin.
  private Version version = new Version();
  private String preferredDefinition; // distilled text definiton of the entity
  private Work work; // the administrable base work associated withthis entity
  private boolean valid; // true if this entity has been determined to be valid
  /**
   * Package-private, unlike the other fields, so classes in this package can reach the list
   * directly.
   */
  Vector referenceDocumentList;
  private int validityStatus;
  private String workflowStatus;
  private ModificationHistory modificationHistory;
  private String description;
  private String owner;
  private String author;
  private Vector referencesExternal;
  private MedicalText bestUseApproach;
  private MedicalText purpose;
  private Vector editors;
  private Vector transmissionLog;

  public ModificationHistory getModificationHistory()
  {
    return modificationHistory;
  }

  public void setModificationHistory(ModificationHistory modificationHistory)
  {
    this.modificationHistory = modificationHistory;
  }

  /**
   * Same mapping as typeAsString with spaces removed; typeAsInt accepts each of these forms except
   * "dataelementattribute", which still parses to ENTITY_TYPE_ATTRIBUTE through its default.
   */
  public static String typeAsStringWithNoSpaces(int forType)
  {
    String retVal = null;

    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_OBJECTCLASS)
      retVal = "objectclass";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_PROPERTY)
      retVal = "property";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_REPRESENTATION)
      retVal = "representation";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_DATAELEMENT)
      retVal = "dataelement";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_VALUEDOMAIN)
      retVal = "valuedomain";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_VALUEITEM)
      retVal = "valueitem";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_ATTRIBUTE)
      retVal = "dataelementattribute";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_SYSTEM)
      retVal = "system";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_FORM)
      retVal = "form";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_MODULE)
      retVal = "module";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_QUESTION)
      retVal = "question";
    if (forType == AdminstrableEntity_Constants.ENTITY_TYPE_TABLE)
      retVal = "datatable";
    if (retVal == null)
      retVal = "protocol";

    return retVal;
  }

}
