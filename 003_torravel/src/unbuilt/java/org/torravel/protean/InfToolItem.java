/*
 * Holds the settings of one tool entry: ids and names, class names, description, a location,
 * support-file editor details, a tool-type string and four boolean flags, each exposed through a
 * get/set pair. Nothing in the class checks one field against another. toString returns the
 * user-friendly name, so list and combo renderers show that text for the entry.
 */
package org.torravel.protean;

import java.net.URL;

class InfToolItem {
	private int id;
	private String name;
	private String className;
	private String userFriendlyName;
	private String description;
	private java.net.URL location;
	private String supportFileEditorName;
	private String supportFileEditorClass;	
	private String toolType;
	/**
	 * supportFileNeeded and canWorkWithoutSupportFile are set independently, and nothing stops
	 * both from being true.
	 */
	private boolean supportFileNeeded;
	private boolean canWorkWithoutSupportFile;
	private boolean abstractionTool;
	private boolean actionTool;
	
	/**
	 * Leaves id at 0, every boolean false and every reference field null until the setters are
	 * called.
	 */
	public InfToolItem() {}
	
	public InfToolItem(String userFriendlyName) {
		
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int newId) {
		id = newId;
	}
	
	public void setName(String newName) {
		name = newName;
	}
	
	public String getName() {
		return name;
	}
	
	public void setClassName(String newClassName) {
		className = newClassName;
	}
	
	public String getClassName() {
		return className;
	}
	
	public void setUserFriendlyName(String newUserFriendlyName) {
		userFriendlyName = newUserFriendlyName;
	}
	
	public String getUserFriendlyName() {
		return userFriendlyName;
	}
	
	public void setDescription(String newDescription) {
		description = newDescription;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setLocation(String newLocation) {
	}
	
	public URL getLocation() {
		return location;
	}
	
	public void setSupportFileEditorName(String newSupportFileEditorName) {
		supportFileEditorName = newSupportFileEditorName;
	}
	
	public String getSupportFileEditorName() {
		return supportFileEditorName;
	}
	
	public void setSupportFileEditorClass(String newSupportFileEditorClass) {
		supportFileEditorClass = newSupportFileEditorClass;
	}
	
	public String getSupportFileEditorClass() {
		return supportFileEditorClass;
	}
	
	public void setToolType(String newToolType) {
		toolType = newToolType;
	}
	
	public String getToolType() {
		return toolType;
	}
	
	public void setSupportFileNeeded(boolean newSupportFileNeeded) {
		supportFileNeeded = newSupportFileNeeded;
	}
	
	public boolean isSupportFileNeeded() {
		return supportFileNeeded;
	}
	
	public void setCanWorkWithoutSupportFile(boolean newCanWorkWithoutSupportFile) {
		canWorkWithoutSupportFile = newCanWorkWithoutSupportFile;
	}
	
	public boolean isCanWorkWithoutSupportFile() {
		return canWorkWithoutSupportFile;
	}
	
	public void setAbstractionTool(boolean newAbstractionTool) {
		abstractionTool = newAbstractionTool;
	}
	
	public boolean isAbstractionTool() {
		return abstractionTool;
	}
	
	public void setActionTool(boolean newActionTool) {
		actionTool = newActionTool;
	}
	
	public boolean isActionTool() {
		return actionTool;
	}
	
    /**
     * Returns null until setUserFriendlyName has been called.
     */
    public String toString() {
		return userFriendlyName;
    }
}
