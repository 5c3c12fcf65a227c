/*
 * Abstract base that holds descriptive, value, severity, abnormality and timestamp attributes for
 * a named entry, though only some of them have accessors. Each getter and setter reads or writes
 * its single backing field with no checks or copying. The two runtime annotations sort the methods
 * into knowledge methods and patient-data methods, so reflective code can choose between them.
 * toString returns the name, so an instance shows up by name in lists and logs.
 */
package org.torravel.proteus;

import java.util.Date;
import java.util.Vector;

import org.torravel.proteus.layers.AL;

public abstract class PPC {

    private int PropagateDataA;

    private String PropagateDataB;


    private String name;

    private String id;
    private String valueList;
    private String valueDescription;
    /**
     * Starts as an empty Vector, so getPermissibleValues returns a non-null vector until
     * setPermissibleValues stores null.
     */
    private Vector permissibleValues = new Vector();        //allowed values for a ppc
    private AL layer;
    private String description;
    private String modificationHistory; // modification history of a ppc
    private int executionState;
    private String instructions;
    private String note;
    private Vector resources;
    private AL logisticsLayer;
    private String version;
    private int InstanceNumber;
    private String vocabularySource;
    private Vector listOrRange;
    private boolean onlyValuesFromList;
    private int valueCertainty;
    private String valueInterpretation;

    private String severityDegree;
    private int severityCertainty;
    private boolean implicitAbnormal;
    private boolean explicitAbnormal;

    private int implicitAbnormalCertainty;
    private int explicitAbnormalCertainty;

    private Date creationDate;
    private Date modificationDate;
    private Date timeWhenRecorded;


    /**
     * Tagged as patient data, while the name, id, description and creation and modification dates
     * are tagged as knowledge.
     */
    @MethodTypePatientData
    public int getExecutionState() {
        return executionState;
    }

    public void setExecutionState(int executionState) {
        this.executionState = executionState;
    }
    /**
     * setName is the only setter tagged as knowledge, so a reflective scan for knowledge methods
     * also finds this writer.
     */
    @MethodTypeKnowledge
    public void setName(String name) {
        this.name = name;
    }
    @MethodTypeKnowledge
    public String getName() {
        return name;
    }

    public void setPropagateDataA(int propagateDataA) {
        this.PropagateDataA = propagateDataA;
    }
    @MethodTypeKnowledge
    public int getPropagateDataA() {
        return PropagateDataA;
    }
    @MethodTypeKnowledge
     public String getPropagateDataB() {
        return PropagateDataB;
    }

    public void setPropagateDataB(String propagateDataB) {
       
    }
    @MethodTypeKnowledge
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @MethodTypePatientData
    public String getValueDescription() {
        return valueDescription;
    }

    public void setValueDescription(String valueDescription) {
        this.valueDescription = valueDescription;
    }

    @MethodTypeKnowledge
    public String getId() {
        return id;
    }
    @MethodTypeKnowledge
    public Date getCreationDate() {
        return creationDate;
    }

   public void setId(String id) {
        this.id = id;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
   
     /**
      * Returns the stored vector itself, so a caller that adds to it changes this PPC's allowed
      * values.
      */
     public Vector getPermissibleValues() {
        return permissibleValues;
    }
    
  @MethodTypeKnowledge
    public Date getModificationDate() {
        return modificationDate;
    }
  @MethodTypePatientData
    public Date getTimeWhenRecorded() {
        return timeWhenRecorded;
    }

    /**
     * Stores the given reference as it is, so later changes the caller makes to that vector also
     * show up here.
     */
    public void setPermissibleValues(Vector permissibleValues) {
        this.permissibleValues = permissibleValues;
    }

    public void setModificationDate(Date modificationDate) {
        this.modificationDate = modificationDate;
    }

    public void setTimeWhenRecorded(Date timeWhenRecorded) {
        this.timeWhenRecorded = timeWhenRecorded;
    }

    @Override
    public String toString() {
        // Returns null until setName has been called, and string concatenation then prints it as
        // "null".
        return name;
    }
}
