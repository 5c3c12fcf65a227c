/*
 * Holds the data of one rule: its id, the id and type of its linked KC, a rule file, a name,
 * descriptions, inference fields and a Vector of ListItemConditionSet objects. The no-argument
 * constructor generates the id with Util.getUniqueString; the one-argument constructor takes the
 * id from the caller. Both constructors leave an empty condition-set Vector, so addConditionSet
 * can be called at once.
 */
package org.torravel.protean.rules;

import java.util.Vector;

import org.torravel.protean.Util;

class ListItemRule {
  /**
   * name and content have no setters, so only code in this package can assign them; getContent
   * returns null until it does.
   */
  String name;
  String content;
  private String ruleId;
  private String ruleFile;
  private String kcId;
  private String kcType;
  private String inferenceType;
  private String ruleName;
  private String ruleDescription;
  private String inference;
  private String inferenceDescription;
  private Vector conditionSets;

  public ListItemRule() {
    ruleId = Util.getUniqueString();
    conditionSets = new Vector();
  }
  public ListItemRule(String anId) {
    ruleId = anId;
    // No initializer sets conditionSets, so it is always null here and a new Vector is always
    // created.
    if (conditionSets==null) {
      conditionSets = new Vector();
    }
  }

  public void setRuleFile(String ruleFile) {
    this.ruleFile = ruleFile;
  }
  public void setKcId(String kcId) {
    this.kcId = kcId;
  }
  public void setKcType(String kcType) {
    this.kcType = kcType;
  }

  public void setInferenceType(String inferenceType) {
    this.inferenceType = inferenceType;
  }
  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }
  public void setRuleDescription(String ruleDescription) {
    this.ruleDescription = ruleDescription;
  }
  public void setInference(String inference) {
    this.inference = inference;
  }
  public void setInferenceDescription(String inferenceDescription) {
    this.inferenceDescription = inferenceDescription;
  }
  /**
   * Keeps the caller's Vector itself rather than a copy, so later changes show on both sides.
   * Passing null makes addConditionSet throw.
   */
  public void setConditionSets(Vector conditionSets) {
    this.conditionSets = conditionSets;
  }
  public String getContent() {
    return content;
  }
  public String getRuleId() {
    return ruleId;
  }
  public String getRuleFile() {
    return ruleFile;
  }
  public String getKcId() {
    return kcId;
  }
  public String getKcType() {
    return kcType;
  }
  public String getInferenceType() {
    return inferenceType;
  }
  public String getRuleName() {
    return ruleName;
  }
  public String getRuleDescription() {
    return ruleDescription;
  }
  public String getInference() {
    return inference;
  }
  public String getInferenceDescription() {
    return inferenceDescription;
  }
  /**
   * The Vector is untyped, so callers must cast each element. setConditionSets can place objects
   * of other types in it.
   */
  public Vector getConditionSets() {
    return conditionSets;
  }
  public void addConditionSet(ListItemConditionSet aCondset) {
      conditionSets.addElement(aCondset);
  }
}
