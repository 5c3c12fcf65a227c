package org.torravel.metadata.model;

import org.hl7.datatypes.TimePoint;

public class ModificationRecord {
	/**
	 * Codes for modificationType. They are non-final statics, and the constructor stores any int
	 * without checking it against them.
	 */
	public static  int TYPE_CREATION = 0;
    public static  int TYPE_MODIFICATION = 1;
	private String modficationReason;
	private TimePoint modificationTime;	
	private int modificationType;
	
    /**
     * The reason stays null until setModficationReason is called.
     */
    public ModificationRecord (TimePoint d, int  type){
        modificationTime = d;
        modificationType = type;
    }
	/**
	 * @return Returns the modficationReason.
	 */
	
	public String getModficationReason() {
		return modficationReason;
	}
	/**
	 * @param modficationReason The modficationReason to set.
	 */
	public void setModficationReason(String modficationReason) {
		this.modficationReason = modficationReason;
	}
	/**
	 * @return Returns the modificationTime.
	 */
	public TimePoint getModificationTime() {
		return modificationTime;
	}
	/**
	 * @param modificationTime The modificationTime to set.
	 */
	public void setModificationTime(TimePoint modificationTime) {
		this.modificationTime = modificationTime;
	}
	/**
	 * @return Returns the modificationType.
	 */
	public int  getModificationType() {
		return modificationType;
	}
	/**
	 * @param modificationType The modificationType to set.
	 */
	public void setModificationType(int modificationType) {
		this.modificationType = modificationType;
	}
}
