package org.torravel.greed.model;

import javax.swing.tree.DefaultMutableTreeNode;

import org.torravel.util.Util;

/**
 * A node of a rule tree that is saved to the rules database. Its id is the class name followed by
 * a unique string, so the loader tells rules, expressions, inferences and atoms apart by id. The
 * node shows its user object; the name starts as that object's text.
 */
public class SaveableTreeNode extends DefaultMutableTreeNode implements Saveable {

	protected String id;

	private String name;

	private String description;

	private String explanation;

	private int type;

	public SaveableTreeNode() {
		this(null);
	}

	public SaveableTreeNode(Object userObject) {
		super(userObject);
		id = getClass().getSimpleName() + Util.getUniqueString();
		name = userObject == null ? null : userObject.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
