package org.torravel.greed.model;

import org.torravel.protean.Control_PPC;
import org.torravel.proteus.Value;

/**
 * An operand of an Expression. Its type is one of the ATOM_TYPE_ constants, and its order is its
 * position when the parent expression is ordered.
 */
public class Atom extends SaveableTreeNode {
	private Object object;

	private String entityId;

	private String ownerPpcId;

	private String valueDataType;

	/**
	 * Defaults to 0, which is also the first position that Expression's ordered enumeration asks
	 * for.
	 */
	private int order;

	/**
	 * Creates a new atom that wraps the given object.
	 * 
	 * @param data
	 *            the wrapped object
	 * @param entityId
	 *            id of the represented entity.
	 * @param type
	 *            atom type, one of the <code>ATOM_TYPE_</code> constants.
	 * @param valueDataType
	 *            data type, for example, Unknown, Integer..etc.
	 */
	public Atom(Object data, String entityId, int type, String valueDataType) {
		super(data);
		this.object = data;
		this.entityId = entityId;
		this.valueDataType = valueDataType;
		setType(type);
	}

	/**
	 * Wraps a Value: the wrapped object is the value itself and entityId is its id; the other
	 * constructors leave ownerPpcId null.
	 */
	public Atom(Value val, String ownerPpcId, String valueDataType) {
		this(val.getValue(), val.getId(), Constants.ATOM_TYPE_VALUE,
				valueDataType);
		this.ownerPpcId = ownerPpcId;
	}

	/**
	 * Wraps a PPC by its name; the value data type comes from the PPC.
	 */
	public Atom(Control_PPC ppc) {
		this(ppc.getName(), ppc.getId(), Constants.ATOM_TYPE_PPC, ppc
				.getValueType());
	}

	/**
	 * @return the value
	 */
	public Object getObject() {
		return object;
	}

	/**
	 * @return the entityId
	 */
	public String getEntityId() {
		return entityId;
	}

	/**
	 * @return the ownerPpcId
	 */
	public String getOwnerPpcId() {
		return ownerPpcId;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setObject(Object value) {
		this.object = value;
	}

	/**
	 * @param ppcId
	 *            the entityId to set
	 */
	public void setEntityId(String ppcId) {
		this.entityId = ppcId;
	}

	/**
	 * @param ownerPpcId
	 *            the ownerPpcId to set
	 */
	public void setOwnerPpcId(String ownerPpcId) {
		this.ownerPpcId = ownerPpcId;
	}

	/**
	 * @return the valueDataType.
	 */
	public String getValueDataType() {
		return valueDataType;
	}

	/**
	 * @param valueDataType
	 *            the valueDataType to set.
	 */
	public void setValueDataType(String valueDataType) {
		this.valueDataType = valueDataType;
	}

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(int order) {
		this.order = order;
	}
}
