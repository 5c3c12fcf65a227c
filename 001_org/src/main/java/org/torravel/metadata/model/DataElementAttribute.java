package org.torravel.metadata.model;

import org.torravel.util.Util;

/**
 * Descriptive attribute attached to an administered item. The constructor gives it an optional
 * obligation and datatype 0 by default.
 */
public class DataElementAttribute
      extends AdministrableClassifiableAbstractEntity {

    /**
     * Public and non-final, so reassigning one of these changes the default obligation of
     * attributes constructed afterwards.
     */
    public static String REQUIRED_MANDATORY = "Mandatory";
    public static String REQUIRED_CONDITIONAL = "Conditional";
    public static String REQUIRED_OPTIONAL = "Optional";

    private String obligation;
    private String condition;
    /**
     * The int datatype and the String dataType below are separate fields; setting one does not
     * change the other.
     */
    private int datatype;
    private String characterSet;
    private String language;
    private String comment;
    private int maximumSize;
    private int maximumOccurrence;
    private int minimumSize;
    private String source;
    private boolean toBeStored;
    private String value;
    private String permittedValues;
    /**
     * getId and setId are overridden to use this field rather than the inherited id.
     */
    private String id;
    private boolean embedded;
    private String valueId;
    private String definition;
    private String dataType;
    private String workflowStatus;


    /**
     * Creates new <code>Attribute</code> with given name, value and source; generates an id when
     * none is given and sets the obligation by default to <code>REQUIRED_OPTIONAL</code>.
     *
     * @param aName the name of this <code>Attribute</code>.
     * @param aDescription the value of this <code>Attribute</code>.
     * @param aSource the source of this <code>Attribute</code>.
     */
    public DataElementAttribute(String aName, String aDescription, String aSource,
                                StewardAuthority aSteward, boolean embedded, String attributeId, String vId) {
        // An id is generated only when attributeId is null or empty. It is the context short name,
        // then "_Attr", then a unique string.
        setSteward(aSteward);
        this.embedded = embedded;
        if (Util.nullOrEmpty(attributeId))
            setId(getContextShortName() + "_Attr" + Util.getUniqueString());
        else
            setId(attributeId);
        setDatatype(0);
        setObligation(REQUIRED_OPTIONAL);
        setName(aName);
        // The description argument becomes the attribute's value, not its definition.
        setValue(aDescription);
        setSource(aSource);
        valueId = vId;
    }

    /**
     * Gets the maximum occurrence of this <code>Attribute</code>.
     *
     * @return an int representing the maximum occurrence of this <code>Attribute</code>.
     */
    public int getMaximumOccurrence() {
        return maximumOccurrence;
    }

    /**
     * Sets the maximum occurrence of this <code>Attribute</code> to the given value.
     *
     * @param aMaximumOccurrence the maximum occurrence of this <code>Attribute</code>.
     */
    public void setMaximumOccurrence(int aMaximumOccurrence) {
        maximumOccurrence = aMaximumOccurrence;
    }

    /**
     * Gets the maximum size of this <code>Attribute</code>.
     *
     * @return an int representing the maximum size of this <code>Attribute</code>.
     */
    public int getMaximumSize() {
        return maximumSize;
    }

    /**
     * Sets the maximum size of this <code>Attribute</code>.
     *
     * @param aMaximumSize the maximum size of this <code>Attribute</code>.
     */
    public void setMaximumSize(int aMaximumSize) {
        maximumSize = aMaximumSize;
    }

    /**
     * Gets the minimum size of this <code>Attribute</code>.
     *
     * @return an int representing the minimum size of this <code>Attribute</code>.
     */
    public int getMinimumSize() {
        return minimumSize;
    }

    /**
     * Sets the minimum size of this <code>Attribute</code>.
     *
     * @param aMinimumSize the minimum size of this <code>Attribute</code>.
     */
    public void setMinimumSize(int aMinimumSize) {
        minimumSize = aMinimumSize;
    }

    public String getWorkflowStatus() {
        return workflowStatus;
    }

    public void setWorkflowStatus(String workflowStatus) {
        this.workflowStatus = workflowStatus;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    /**
     * Returns the string representation of this <code>Attribute</code>.
     *
     * @return string representation of this <code>Attribute</code>.
     */
    public String toString() {
        String s = "";
        s = super.toString();
        return s;
    }

    public String getObligation() {
        return obligation;
    }

    public void setObligation(String obligation) {
        this.obligation = obligation;
    }

    /**
     * Alias of getMaximumSize; both read the same field.
     */
    public int getMaximum_size() {
        return maximumSize;
    }

    /**
     * Alias of setMaximumSize; both write the same field.
     */
    public void setMaximum_size(int maximum_size) {
        this.maximumSize = maximum_size;
    }

    public int getMaximum_occurrence() {
        return maximumOccurrence;
    }

    public void setMaximum_occurrence(int maximum_occurrence) {
        this.maximumOccurrence = maximum_occurrence;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public String getComment() {
        return comment;
    }

    public String getCondition() {
        return condition;
    }

    public int getDatatype() {
        return datatype;
    }

    public boolean isToBeStored() {
        return toBeStored;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToBeStored(boolean stored) {
        toBeStored = stored;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Alias of getMinimumSize; both read the same field.
     */
    public int getMinimum_size() {
        return minimumSize;
    }

    /**
     * Alias of setMinimumSize; both write the same field.
     */
    public void setMinimum_size(int minimum_size) {
        this.minimumSize = minimum_size;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String saveCommand() {
        String command = "";
        return command;
    }

    public String getPermittedValues() {
        return permittedValues;
    }

    public void setPermittedValues(String permittedValues) {
        this.permittedValues = permittedValues;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    /**
     * Fixed string, unlike DataElement's static and settable type.
     */
    public String getClassifiedItemType() {
        return "data element attribute";
    }


}
