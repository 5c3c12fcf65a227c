package org.torravel.metadata.model;

import java.util.Vector;

public class ModificationHistory extends Vector {
	
	private ModificationRecord modificationRecord;
	
	/**
	 * Always returns null, so callers must handle having no record.
	 */
	public ModificationRecord getLastModification (){
	    return null;
	}
    /**
     * @return Returns the first modification record.
     */
    public ModificationRecord getFirstModification() {
        // Always returns null as well.
        return null;
    }	
    /**
     * @param modification The modification record to add.
     */
    public void AddModification(ModificationRecord modification) {
    }	
}
