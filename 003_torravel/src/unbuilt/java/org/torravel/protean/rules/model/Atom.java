package org.torravel.protean.rules.model;

import org.torravel.protean.Control_PPC;
import org.torravel.proteus.Value;

/**
 * This is the lowest-level element in the hierarchy of <code>Rule</code>s and 
 * <code>Expression</code>s.
 */
public class Atom extends SaveableTreeNode {
	private Object object;
	private String entityId; 
	private String ownerPpcId;
	private String valueDataType;

	public Atom() {
	}
	
	/**
	 * The atom object is kept here and also passed to the SaveableTreeNode constructor. The type
	 * should be one of the Constants ATOM_TYPE_* codes.
	 */
	public Atom(Object atom, String entityId, int type) {
		super(atom);
		object = atom;
		this.entityId = entityId;
		setType(type);
	}
	
	/**
	 * Builds a value atom. Its object and entityId come from the Value, its type is
	 * ATOM_TYPE_VALUE, and the owning PPC id and data type are stored with it.
	 */
	public Atom(Value val, String ownerPpcId, String dataType){
		this(val.getValue(), val.getId(), Constants.ATOM_TYPE_VALUE);
		this.ownerPpcId = ownerPpcId;
		valueDataType = dataType;
	}
	
	/**
	 * Builds a PPC atom. Its object is the PPC name, not the Control_PPC itself.
	 */
	public Atom(Control_PPC ppc){
		this(ppc.getName(), ppc.getId(), Constants.ATOM_TYPE_PPC);
	}

	/**
	 * @return Returns the object.
	 */
	public Object getObject() {
		return object;
	}
	/**
	 * @return Returns the entityId.
	 */
	public String getEntityId() {
		return entityId;
	}

	/**
	 * @return Returns the ownerPpcId.
	 */
	public String getOwnerPpcId() {
		return ownerPpcId;
	}

	/**
	 * @param object The object to set.
	 */
	public void setObject(Object object) {
		this.object = object;
	}
	
	/**
	 * @param entityId The entityId to set.
	 */
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	/**
	 * @param ownerPpcId The ownerPpcId to set.
	 */
	public void setOwnerPpcId(String ownerPpcId) {
		this.ownerPpcId = ownerPpcId;
	}

	/**
	 * @return Returns the valueDataType.
	 */
	public String getValueDataType() {
		return valueDataType;
	}

	/**
	 * @param valueDataType The valueDataType to set.
	 */
	public void setValueDataType(String valueDataType) {
		this.valueDataType = valueDataType;
	}

}
