/*
 * Holds a data element's value domain as a plain bean: its permissible values, type, unit,
 * directives, length and value bounds, and a numeric data type. Both constructors give the base
 * class's classification items a fresh list, and the steward constructor then sets the steward.
 * Only the permissible values, type and unit can be read back here. Saving contributes an empty
 * command.
 */
package org.torravel.metadata.model;

import java.util.ArrayList;
import java.util.Collection;

import org.torravel.metadata.ontology.ClassificationItem;

/**
 * The set of values a data element may take: its permissible values, type and unit of measure.
 */
public class ValueDomain extends AdministrableClassifiableAbstractEntity {

    /**
     * Starts empty and is kept non-null by the setter, so callers can iterate without a null
     * check. The getter hands out the list itself, so callers that add to it change the domain.
     */
    private Collection<ValueItem> permissibleValues = new ArrayList<ValueItem>();
    private String valueDomainType;
    private String unitOfMeasure;
    private String collectionDirective;
    private String entryDirective;
    private int minimumLength;
    private int maximumLength;
    private double minimumValue;
    private double maximumValue;
    private int dataType;

    public ValueDomain() {
        // This field belongs to the base class; giving it a new list here means no two domains
        // share one.
        classificationItems = new ArrayList<ClassificationItem>();
    }

    public ValueDomain(StewardAuthority steward) {
        // Runs the no-argument constructor first, so the lists exist before the steward is set.
        this();
        setSteward(steward);
    }

    public Collection<ValueItem> getPermissibleValues() {
        return permissibleValues;
    }

    /**
     * A null collection leaves the domain with no permissible values.
     */
    public void setPermissibleValues(Collection<ValueItem> permissibleValues) {
        // The given collection is kept, not copied, so later changes to it show in the domain.
        this.permissibleValues = permissibleValues == null ? new ArrayList<ValueItem>() : permissibleValues;
    }

    public String getValueDomainType() {
        return valueDomainType;
    }

    public void setValueDomainType(String valueDomainType) {
        this.valueDomainType = valueDomainType;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public void setCollectionDirective(String collectionDirective) {
        this.collectionDirective = collectionDirective;
    }

    public void setEntryDirective(String entryDirective) {
        this.entryDirective = entryDirective;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    public void setMinimumValue(double minimumValue) {
        this.minimumValue = minimumValue;
    }

    public void setMaximumValue(double maximumValue) {
        this.maximumValue = maximumValue;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String saveCommand() {
        return "";
    }
}
