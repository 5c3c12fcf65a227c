package org.torravel.greed.model;

/**
 * Saveable is parent object for all other classes. Every saveable object has
 * id, name, description and type. id represents internal id or unique id and
 * should not be changed ever. name is the human readable text or label. type is
 * the constant used to recognized the actual class type, for example Rule,
 * expression..etc.
 * 
 * 
 */

public interface Saveable {
	/**
	 * @param id
	 *            the id to set
	 */
	void setId(String id);

	/**
	 * @return the name
	 */
	String getName();

	/**
	 * @param name
	 *            the name to set
	 */
	void setName(String name);

	/**
	 * @return the id
	 */
	String getId();

	/**
	 * @return the description
	 */
	String getDescription();

	/**
	 * @param description
	 *            the description to set
	 */
	void setDescription(String description);

	/**
	 * @return the type
	 */
	int getType();

	/**
	 * @param type
	 *            the type to set
	 */
	void setType(int type);
}
