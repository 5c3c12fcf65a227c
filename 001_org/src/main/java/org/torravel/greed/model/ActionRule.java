package org.torravel.greed.model;

public class ActionRule extends Rule {

	private String triggerKcId;
	
	/**
	 * actionRule constructor
	 * 
	 * @param text
	 * @param type
	 * @param triggerKcId
	 */
	public ActionRule(String text, int type, String triggerKcId) {
		// The text argument becomes the Rule's name; getText stays null until setText is called.
		super(text, type);
		this.triggerKcId=triggerKcId;
	}

	/**
	 * @param triggerKcId the triggerKcId to set
	 */
	public void setTriggerKcId(String triggerKcId) {
		this.triggerKcId = triggerKcId;
	}

	/**
	 * @return the triggerKcId
	 */
	public String getTriggerKcId() {
		return triggerKcId;
	}
}
