/*
 * Models one metadata data element as three DataElementCorePart objects (object class, property
 * and representation), plus a ValueDomain, a definition attribute, extra Attribs and a raw
 * byte-array value. The steward constructor builds a fully wired blank element. It gives the
 * element, each core part and the value domain its own ClassificationItem, and all of these point
 * at one shared Classification. The no-argument constructor only fills the core parts and the
 * value domain with empty objects. Display names come from toString, which joins the core parts
 * with the steward's delimiter. getObjectValue turns the stored bytes back into an object through
 * the representation's preferred name.
 */
package org.torravel.metadata.model;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.metadata.ontology.Classification;
import org.torravel.metadata.ontology.ClassificationItem;
import org.torravel.metadata.ontology.Concept;
import org.torravel.metadata.ontology.Term;
import org.torravel.metadata.ontology.TermVariant;
import org.torravel.util.Util;

public class DataElement extends Observation implements Serializable {

    private static final Logger logger = Logger.getLogger (DataElement.class);
    private boolean canHaveNullValue;
    private String unitOfMeasure;
    private boolean nullValuePossible;
    private ValueItem implicitValue;
    private String defaultValueDescription;
    private String valueDescription;
    private float howOldIsValid;
    private String howOldIsValidUnit;
    /**
     * Raw stored value: setObjectValue writes it from the object's toString() bytes in the
     * platform default charset, and getObjectValue decodes it with the same default charset.
     */
    private byte [] value;
    private byte [] defaultValue;
    private DataElementAttribute definition;
    private DataElementCorePart objectClass;
    private DataElementCorePart property;
    private DataElementCorePart representation;
    private Attribs otherAtribs;
    private ValueDomain valueDomain;
    private String evolutionState;
    private boolean frozen;
    /**
     * Separator placed between core-part names in toString; setSteward copies it from the steward,
     * so after the no-argument constructor it stays null until a steward or delimiter is set.
     */
    private String delimiter;
    /**
     * Static and mutable, so setClassifiedItemType changes this type string for every DataElement
     * at once, not for one instance.
     */
    public static String classifiedItemType = "data element";
    private String entryDirective;
    private String collectionDirective;
    private boolean newElement;
    private String preferredDefinition;
    private Date beginDate;
    private Date endDate;
    private String endDescription;
    private String notes;
    private String description;
    private Date timeWhenValueRecorded;
    private String otherAttribs;
    private Engine engine;

    public static String getClassifiedItemType() {
        return classifiedItemType;
    }

    public static void setClassifiedItemType(String classifiedItemType) {
        DataElement.classifiedItemType = classifiedItemType;
    }

    /**
     * Reads the same field as getFieldEndDescription; the two getter/setter pairs are aliases.
     */
    public String getEndDescription() {
        return endDescription;
    }

    public void setEndDescription(String endDescription) {
        this.endDescription = endDescription;
    }

    public String getOtherAttribs() {

        return otherAttribs;
    }

    public void setOtherAttribs(String otherAttribs) {
        this.otherAttribs = otherAttribs;
    }

    public Date getTimeWhenValueRecorded() {
        return timeWhenValueRecorded;
    }

    public void setTimeWhenValueRecorded(Date timeWhenValueRecorded) {
        this.timeWhenValueRecorded = timeWhenValueRecorded;
    }

    public byte [] getValue() {
        return value;
    }

    /**
     * Returns null unless the value bytes, the representation and its preferred name are all
     * present. Otherwise it passes the value as text and the preferred name to
     * Util.getObjectValue, so the name set by setValueType selects how the text is converted.
     */
    public Object getObjectValue() {
        if (value != null && getRepresentation() !=null &&
                getRepresentation().getPreferredName() != null)
            return Util.getObjectValue(new String(value), getRepresentation().getPreferredName());
        return null;
    }

    public Engine getEngine() {
        return engine;
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    /**
     * Gives the core parts and the value domain non-null empty objects so the id getters and
     * toString can dereference them. These parts have no type, steward or id, and the value domain
     * gets a fresh StewardAuthority rather than a shared one.
     */
    public DataElement() {
        this.engine = engine;
        objectClass = new DataElementCorePart();
        property = new DataElementCorePart();
        representation = new DataElementCorePart();
        valueDomain = new ValueDomain(new StewardAuthority());
    }

    /* new DataElement */
    public DataElement(StewardAuthority steward_param, Engine engine) {
        this.engine = engine;
        setType(9);/*sets data element type*/
        setSteward(steward_param);
        // steward_param must be non-null, because its delimiter is read here and it is handed to
        // every part built below.
        setDelimiter(steward_param.getDelimiter());
        // The id joins the context short name, a fixed "_DE" marker and a string from
        // Util.getUniqueString().
        setId(getContextShortName() + "_DE" + Util.getUniqueString());
        // Term index 0 and variant index 0 refer to the single empty Term and single empty
        // TermVariant created just below, so the indices have something to point at.
        ClassificationItem classificationItem = new ClassificationItem(steward_param, this);
        setClassifyItem(classificationItem);
        classificationItem.setTermIndex(0);
        classificationItem.setTermVariantIndex(0);
        Concept cpt = new Concept(steward_param);
        cpt.setName("");
        Term af_term = new Term("", cpt);
        Vector termVariants = new Vector();
        TermVariant tv = new TermVariant("", af_term);
        termVariants.addElement(tv);
        // A failure while attaching the variants is only printed, and construction continues with
        // the term as it then stands.
        try {
            af_term.setTermVariants(termVariants);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cpt.addTerm(af_term);
        classificationItem.setConcept(cpt);
        // This single Classification instance is shared by the element, its three core parts and
        // the value domain.
        Classification classification = new Classification("UMLS");
        classificationItem.setClassification(classification);
        // Types 1, 2 and 3 map to object class, property and representation in
        // DataElementCorePart.getClassifiedItemType. Each of those constructors already attaches a
        // ClassificationItem, which is replaced below.
        DataElementCorePart AFObjectClass = new DataElementCorePart(1, getSteward());
        DataElementCorePart AFProperty = new DataElementCorePart(2, getSteward());
        DataElementCorePart AFRepresentation = new DataElementCorePart(3, getSteward());
        this.setObjectClass(AFObjectClass);
        this.setProperty(AFProperty);
        this.setRepresentation(AFRepresentation);
        /*classify object class*/
        ClassificationItem c_Item = new ClassificationItem(steward_param, AFObjectClass);
        c_Item.setTermIndex(0);
        c_Item.setTermVariantIndex(0);
        AFObjectClass.setClassifyItem(c_Item);
        cpt = new Concept(steward_param);
        cpt.setName("");
        af_term = new Term("", cpt);
        termVariants = new Vector();
        tv = new TermVariant("", af_term);
        termVariants.addElement(tv);
        try {
            af_term.setTermVariants(termVariants);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cpt.addTerm(af_term);
        c_Item.setConcept(cpt);
        c_Item.setClassification(classification);
        AFObjectClass.setQualifiers(new Vector());
        /*classify property*/
        c_Item = new ClassificationItem(steward_param, AFProperty);
        c_Item.setTermIndex(0);
        AFProperty.setClassifyItem(c_Item);
        cpt = new Concept(steward_param);
        cpt.setName("");
        af_term = new Term("", cpt);
        cpt.addTerm(af_term);
        c_Item.setConcept(cpt);
        c_Item.setClassification(classification);
        AFProperty.setQualifiers(new Vector());
        /*classify representation*/
        c_Item = new ClassificationItem(steward_param, AFRepresentation);
        c_Item.setTermIndex(0);
        AFRepresentation.setClassifyItem(c_Item);
        cpt = new Concept(steward_param);
        cpt.setName("");
        af_term = new Term("", cpt);
        cpt.addTerm(af_term);
        c_Item.setConcept(cpt);
        c_Item.setClassification(classification);
        // The definition is an embedded attribute with a null id and value id, so the
        // DataElementAttribute constructor generates its id and defaults its obligation to
        // optional.
        this.setDefinition(
                new DataElementAttribute("Definition", "", "ISO/IEC 11179", steward_param, true,
                        null, null));
        Attribs attribs = new Attribs(steward_param, this);
        this.setOtherAtribs(attribs);

        // The entry-directive attribute is not embedded. Its datatype and size limits are set
        // after construction, overriding the constructor's datatype 0, and it is stored in Attribs
        // rather than in a field of its own.
        DataElementAttribute aEntryDirective = new DataElementAttribute("Data Entry Directive", "", null, steward_param, false, null, null);
        aEntryDirective.setDatatype(3);
        aEntryDirective.setMinimum_size(12);
        aEntryDirective.setMaximum_size(16);
        attribs.addAtrribute(aEntryDirective);

        ValueDomain aValueDomain = new ValueDomain(steward_param);
        aValueDomain.setValueDomainType("");

        // Clears the domain's starting list and adds one blank ValueItem, so a new element always
        // starts with exactly one permissible value.
        aValueDomain.getPermissibleValues().clear();
        aValueDomain.getPermissibleValues().add(new ValueItem("", steward_param, aValueDomain));

        aValueDomain.setPreferredName("");
        aValueDomain.setPreferredDefinition("");
        aValueDomain.setLongName("");

        aValueDomain.setMinimumLength(4);
        aValueDomain.setMaximumLength(14);
        aValueDomain.setMinimumValue(24.0);
        aValueDomain.setMaximumValue(124.0);
        aValueDomain.setEntryDirective("");
        aValueDomain.setVersion("");
        c_Item = new ClassificationItem(steward_param, aValueDomain);
        c_Item.setTermIndex(0);
        aValueDomain.setClassifyItem(c_Item);
        cpt = new Concept(steward_param);
        cpt.setName("");
        af_term = new Term("", cpt);
        cpt.addTerm(af_term);
        c_Item.setConcept(cpt);
        c_Item.setClassification(classification);

        // The value domain is attached only after it is fully classified, so callers never see a
        // half-built domain.
        this.setValueDomain(aValueDomain);
    }

    /* sets definition but will be with the same values for preferred definition*/
    private void setDefinitions(String aDef) {
        if (definition != null)
            definition.setValue(aDef);
        preferredDefinition = aDef;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Collection getClassificationItems() {
        return classificationItems;
    }

    public String getCollectionDirective() {
        return collectionDirective;
    }

    public DataElementAttribute getDefinition() {
        return definition;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getEntryDirective() {
        return entryDirective;
    }

    public String getEvolutionState() {
        return evolutionState;
    }

    public String getFieldEndDescription() {
        return endDescription;
    }

    /**
     * Falls back to toString when the inherited long name is null or blank. That method in turn
     * falls back to the preferred name when the object class or property prints blank.
     */
    public String getLongName() {
        String name = super.getLongName();
        if (name == null || name.trim().equals(""))
            return toString();
        else
            return name;
    }

    public String getNotes() {
        return notes;
    }

    public DataElementCorePart getObjectClass() {
        return objectClass;
    }

    /**
     * This and the other id getters throw NullPointerException if the matching part was set to
     * null.
     */
    public String getObjectClassId() {
        return objectClass.getId();
    }

    public Attribs getOtherAtribs() {
        return otherAtribs;
    }

    public String getPreferredDefinition() {
        return preferredDefinition;
    }

    public DataElementCorePart getProperty() {
        return property;
    }

    public String getPropertyId() {
        return property.getId();
    }

    public DataElementCorePart getRepresentation() {
        return representation;
    }

    public String getRepresentationId() {
        return representation.getId();
    }

    /* returns the steward of this DataElement
     */
    public StewardAuthority getSteward() {
        return super.getSteward();
    }

    public ValueDomain getValueDomain() {
        return valueDomain;
    }

    public String getValueDomainId() {
        return valueDomain.getId();
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isNewElement() {
        return newElement;
    }

    public String saveCommand() {
        String command = "";
        return command;
    }

    /**
     * Parses with the default SimpleDateFormat pattern, and leniency is off. Text that does not
     * parse is ignored, leaving beginDate at its previous value.
     */
    public void setBeginDate(String begin) {
        DateFormat dF = new SimpleDateFormat();
        dF.setLenient(false);
        try {
            beginDate = dF.parse(begin);
        } catch (ParseException ex) {

        }
    }

    public void setBeginDate(Date aBeginDate) {
        beginDate = aBeginDate;
    }

    /**
     * Writes the inherited classificationItems field that getClassificationItems returns.
     */
    public void setClassificationItems(Vector x) {
        classificationItems = x;
    }

    public void setCollectionDirective(String collectionDirective) {
        this.collectionDirective = collectionDirective;
    }

    public void setDefinition(DataElementAttribute definition) {
        this.definition = definition;
    }

    /**
     * Goes through setDefinitions, so the preferred definition changes along with the attribute
     * value.
     */
    public void setDefinition(String definition) {
        setDefinitions(definition);
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Same parsing rule as setBeginDate: unparseable text leaves endDate unchanged.
     */
    public void setEndDate(String anEndDate) {
        DateFormat dF = new SimpleDateFormat();
        dF.setLenient(false);
        try {
            endDate = dF.parse(anEndDate);
        } catch (ParseException ex) {

        }
    }

    public void setEndDate(Date aEndDate) {
        endDate = aEndDate;
    }

    public void setEntryDirective(String entryDirective) {
        this.entryDirective = entryDirective;
    }

    public void setEvolutionState(String evolutionState) {
        this.evolutionState = evolutionState;
    }

    public void setFieldEndDescription(String aEndDescription) {
        endDescription = aEndDescription;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public void setNewElement(boolean isnew) {
        newElement = isnew;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setObjectClass(DataElementCorePart dataElementCorePart) {
        objectClass = dataElementCorePart;
    }

    public void setOtherAtribs(Attribs aOtherRelevantInfo) {
        otherAtribs = aOtherRelevantInfo;
    }

    /**
     * Shares setDefinitions with setDefinition(String), so the two always leave the same text in
     * both places.
     */
    public void setPreferredDefinition(String aPreferredDefinition) {
        setDefinitions(aPreferredDefinition);
    }

    public void setProperty(DataElementCorePart dataElementCorePart) {
        property = dataElementCorePart;
    }

    public void setRepresentation(DataElementCorePart dataElementCorePart) {
        representation = dataElementCorePart;
    }

    /**
     * Besides storing the steward, copies its delimiter, so a null steward throws here and
     * changing the steward changes how toString joins names.
     */
    public void setSteward(StewardAuthority as) {
        super.setSteward(as);
        setDelimiter(as.getDelimiter());
    }

    public void setValueDomain(ValueDomain aValueDomain) {
        valueDomain = aValueDomain;
    }

    /**
     * Uses the three-part form only when both the object class and the property print non-blank.
     * For example, parts printing "Patient", "Weight" and "Kilogram" with delimiter "." give
     * "Patient . Weight . Kilogram". The representation may be blank.
     */
    public String toString() {
        String name = "";
        if (!objectClass.toString().trim().equals("") && !property.toString().trim().equals("")) {

            name = (objectClass + " ") + delimiter + " " +
                    property + " " + delimiter + " " +
                    representation;
        } else
            name = getPreferredName();
        return name;
    }

    /**
     * Like toString(), but each part is prefixed by its qualifier string. With object-class
     * qualifiers A and B this gives "A, B>Patient . Weight . Kilogram". When the object class or
     * property is blank it falls back to getLongName instead.
     */
    public String toString(boolean q) {
        String name = "";
        String o = objectClass.toString().trim();
        String p = property.toString().trim();
        if (!o.equals("") && !p.equals("")) {
            String oQualifier = getObjectClass().getQualifiersAsOneString();
            String pQualifier = getProperty().getQualifiersAsOneString();
            String rQualifier = getRepresentation().getQualifiersAsOneString();
            name = (oQualifier + objectClass + " " + delimiter + " " + pQualifier + property + " " + delimiter + " " + rQualifier +
                    representation);
        } else
            name = getLongName();
        return name;
    }

    /**
     * Returns false when the preferred name or the value domain's preferred name contains the
     * substring "null", otherwise true.
     */
    public boolean valid(DataElement elt, File file) {
        boolean state = true;
        if (getPreferredName().indexOf("null") > -1 || getValueDomain().
                getPreferredName().indexOf("null") > -1)
            state = false;
        return state;
    }

    /**
     * Getter for property defaultValue.
     * @return Value of property defaultValue.
     */
    public byte [] getDefaultValue() {

        return defaultValue;
    }

    /**
     * Setter for property defaultValue.
     * @param defaultValue New value of property defaultValue.
     */
    public void setDefaultValue(byte [] defaultValue) {

        this.defaultValue = defaultValue;
    }

    /**
     * Setter for property nullValuePossible.
     * @param nullValuePossible New value of property nullValuePossible.  True if null value possible, not if false.
     */
    public void setNullValuePossible(boolean nullValuePossible) {

        this.nullValuePossible = nullValuePossible;
    }

    /**
     * Getter for property valueDescription.
     * @return Value of property valueDescription.
     */
    public String getValueDescription() {
        return valueDescription;
    }

    /**
     * Setter for property valueDescription.
     * @param valueDescription New value of property valueDescription.
     */
    public void setValueDescription(String valueDescription) {

        this.valueDescription = valueDescription;
    }

    /**
     * Getter for property defaultValueDescription.
     * @return Value of property defaultValueDescription.
     */
    public String getDefaultValueDescription() {
        return defaultValueDescription;
    }

    /**
     * Setter for property defaultValueDescription.
     * @param defaultValueDescription New value of property defaultValueDescription.
     */
    public void setDefaultValueDescription(String defaultValueDescription) {

        this.defaultValueDescription = defaultValueDescription;
    }

    /**
     * Getter for property howOldIsValidUnit.
     * @return Value of property howOldIsValidUnit.
     */
    public String getHowOldIsValidUnit() {
        return howOldIsValidUnit;
    }

    /**
     * Setter for property howOldIsValidUnit.
     * @param howOldIsValidUnit New value of property howOldIsValidUnit.
     */
    public void setHowOldIsValidUnit(String howOldIsValidUnit) {

        this.howOldIsValidUnit = howOldIsValidUnit;
    }

    /**
     * Getter for property howOldIsValid.
     * @return Value of property howOldIsValid.
     */
    public float getHowOldIsValid() {
        return howOldIsValid;
    }

    /**
     * Setter for property howOldIsValid.
     * @param howOldIsValid New value of property howOldIsValid.
     */
    public void setHowOldIsValid(float howOldIsValid) {

        this.howOldIsValid = howOldIsValid;
    }

    /**
     * Getter for property implicitValue.
     * @return Value of property implicitValue.
     */
    public ValueItem getImplicitValue() {
        return implicitValue;
    }

    /**
     * Setter for property implicitValue.
     * @param implicitValue New value of property implicitValue.
     */
    public void setImplicitValue(ValueItem implicitValue) {

        this.implicitValue = implicitValue;
    }

    /**
     * Getter for property canHaveNullValue.
     * @return Value of property canHaveNullValue.
     */
    public boolean isCanHaveNullValue() {
        return canHaveNullValue;
    }

    /**
     * Setter for property canHaveNullValue.
     * @param canHaveNullValue New value of property canHaveNullValue.
     */
    public void setCanHaveNullValue(boolean canHaveNullValue) {

        this.canHaveNullValue = canHaveNullValue;
    }

    /**
     * Setter for property value.
     * @param value New value of property value.
     */
    public void setValue(byte [] value) {

        this.value = value;
    }


    /**
     * value must be non-null. It is stored as the bytes of its toString() text, so getObjectValue
     * needs a matching representation name to read it back.
     */
    public void setObjectValue(Object value) {
        setValue(value.toString().getBytes());
    }

    /**
     * Getter for property nullValuePossible.
     * @return Value of property nullValuePossible.
     */
    public boolean isNullValuePossible() {
        return nullValuePossible;
    }

    /**
     * Getter for property unitOfMeasure.
     * @return Value of property unitOfMeasure.
     */
    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Setter for property unitOfMeasure.
     * @param unitOfMeasure New value of property unitOfMeasure.
     */
    public void setUnitOfMeasure(String unitOfMeasure) {

        this.unitOfMeasure = unitOfMeasure;
    }

    /**
     * Writes the same type name to the representation's preferred name and the value domain's
     * name; getObjectValue later uses the representation's copy.
     */
    public void setValueType(String vType) {
        representation.setPreferredName(vType);
        valueDomain.setName(vType);
    }

    /**
     * Renames the existing object-class part in place rather than replacing it;
     * setProperty(String) below does the same.
     */
    public void setObjectClass(String objectType) {
        objectClass.setPreferredName(objectType);
    }

    public void setProperty(String propertyType) {
        property.setPreferredName(propertyType);
    }

    /**
     * A null collection returns without touching the value domain, while an empty one replaces the
     * list with an empty list.
     */
    public void setPermissibleValues(Collection v) {
        if (v == null)
            return;
        Collection col = new ArrayList();
        // Each element becomes a ValueItem from its toString() text. For example, a list of "M"
        // and "F" yields two items tied to this element's engine and value domain, and a null
        // element throws.
        for (Iterator i = v.iterator(); i.hasNext();) {
            String valStr = i.next().toString();
            ValueItem itm = new ValueItem(valStr);
            itm.setEngine(engine);
            itm.setValueDomain(valueDomain);
            itm.setValue(valStr.getBytes());
            col.add(itm);
        }
        // Replaces the domain's whole permissible-value list rather than appending to it.
        valueDomain.setPermissibleValues(col);
    }


}
