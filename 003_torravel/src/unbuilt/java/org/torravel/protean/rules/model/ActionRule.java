package org.torravel.protean.rules.model;

/**
 * Action Rule class. This rule has some Control_PPC entity id as trigger, which value assign fires the rule.
 */
public class ActionRule extends Rule {
	/**
	 * Id of the Control_PPC entity whose value assignment fires this rule. It stays null when the
	 * no-arg constructor is used.
	 */
	private String triggerKcId;

	public ActionRule() {}
	
	public ActionRule(String aName, int rlType, String triggerKcId){
		super(aName, rlType);
		this.triggerKcId = triggerKcId;
	}

	/**
	 * @param triggerKcId The triggerKcId to set.
	 */
	public void setTriggerKcId(String triggerKcId) {
		this.triggerKcId = triggerKcId;
	}

	
	/**
	 * @return Returns the triggerKcId.
	 */
	public String getTriggerKcId() {
		return triggerKcId;
	}

}
