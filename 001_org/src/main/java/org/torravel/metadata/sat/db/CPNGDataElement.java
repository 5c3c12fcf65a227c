package org.torravel.metadata.sat.db;

import java.io.Serializable;
import java.util.List;

/**
 * A data element of the CPNG repository: its name, id, value, type and permissible values.
 */
public class CPNGDataElement implements Serializable {

	private String id;

	private String name;

	private byte[] value;

	private String type;

	private transient List permissible;

	CPNGDataElement() {
	}

	public CPNGDataElement(String name, String id, byte[] value, String type, List permissible) {
		this.name = name;
		this.id = id;
		this.value = value;
		this.type = type;
		this.permissible = permissible;
	}

	public String getName() {
		return name;
	}

	/**
	 * The value as text.
	 */
	public Object getValue() {
		return new String(value);
	}
}
