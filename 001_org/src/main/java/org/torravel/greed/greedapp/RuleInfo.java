package org.torravel.greed.greedapp;

/**
 * An entry of the rule list and the action rule tree: a rule ("rl"), a new rule ("New Rule") or a
 * triggering KC ("kc"), shown by its name.
 */
public class RuleInfo {

	public String name;

	public String id;

	private final String type;

	private int order;

	/** An entry starts saved; editing its rule marks it unsaved. */
	private boolean saved = true;

	public RuleInfo(String name, String id, String type, int order) {
		this.name = name;
		this.id = id;
		this.type = type;
		this.order = order;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public String toString() {
		return name;
	}
}
