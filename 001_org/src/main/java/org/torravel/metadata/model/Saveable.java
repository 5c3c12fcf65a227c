package org.torravel.metadata.model;

/**
 * An interface for all savable classes. Some classes do not use this interface if their parent does
 */
public  interface Saveable {

    /**
     *  You set the entity id
     * @param id
     */
    public void setId(String id);
    
    /**
     * Returns the id last given to setId.
     */
    public	String getId();  

}
