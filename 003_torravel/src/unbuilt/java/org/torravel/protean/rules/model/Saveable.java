/*
 * Declares the id, name, description and integer type accessors that saveable model elements
 * implement.
 */
package org.torravel.protean.rules.model;

public interface Saveable {
	
	public void setId(String id);
	
	public String getName(); 
	
	public void setName(String name); 
	
	public String getId(); 

	public String getDescription(); 

	public void setDescription(String description); 

	public int getType();

	public void setType(int type);

}
