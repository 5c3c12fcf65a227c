/*
 * Holds one condition set: a generated or given id, a name, a description, content text, the
 * owning rule's id, an inference type string and a Vector of Condition objects. The no-argument
 * and three-argument constructors create the id with Util.getUniqueString, and the one-argument
 * constructor uses the id the caller passes.
 */
package org.torravel.protean.rules;

import java.util.Vector;

import org.torravel.protean.Util;

class ListItemConditionSet {
  private String conditionSetId;
  private String conditionSetName;
  private String conditionSetDescription;
  /**
   * Starts empty for every constructor, so addCondition works without calling setConditions first.
   */
  private Vector conditions = new Vector();
  /**
   * Only the three-argument constructor assigns this, and no setter exists.
   */
  private String content;
  private String ruleId;
  private String infType;
  public void setInfType(String aInftype) {
      infType = aInftype;
  }
  public String getInfType() {
    return infType;
  }

  public ListItemConditionSet() {
    this.conditionSetId = Util.getUniqueString();
  }
  public ListItemConditionSet(String anId) {
    this.conditionSetId = anId;
  }
  public ListItemConditionSet(String nm, String cnt, String descript) {
    this.conditionSetId = Util.getUniqueString();
    this.conditionSetName = nm;
    this.content = cnt;
    conditionSetDescription = descript;
    this.conditions = new Vector();
  }

  public void setConditionSetName(String conditionSetName) {
    this.conditionSetName = conditionSetName;
  }
  public void setRuleId(String anId) {
    ruleId = anId;
  }
  public void setConditionSetDescription(String conditionSetDescription) {
    this.conditionSetDescription = conditionSetDescription;
  }
  /**
   * Stores the caller's Vector itself, so later addCondition calls also change that Vector.
   * Passing null makes the next addCondition throw a NullPointerException.
   */
  public void setConditions(Vector conditions) {
    this.conditions = conditions;
  }
  public String getConditionSetId() {
    return conditionSetId;
  }
  public String getConditionSetName() {
    return conditionSetName;
  }
  public String getRuleId() {
    return ruleId;
  }
  public String getConditionSetDescription() {
    return conditionSetDescription;
  }
  public Vector getConditions() {
    return conditions;
  }
public String getContent() {
  return content;
}
/**
 * Appends at the end, so conditions keep the order in which they were added.
 */
public void addCondition(Condition aCond) {
  conditions.addElement(aCond);
}
}
