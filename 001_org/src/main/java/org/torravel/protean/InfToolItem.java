/*
 * A plain mutable holder of one tool's settings: a numeric id, names and class names, a
 * description, support-file editor details, a tool type string, four boolean flags and a default
 * guideline id. Values enter only through the setters after construction and leave through the
 * getters. Nothing here validates a value or ties one field to another. toString returns the
 * user-friendly name, so a Swing list or combo box that renders this object shows that text.
 */
package org.torravel.protean;

import java.net.URL;

class InfToolItem
{

	private int id;

	private String name;

	private String className;

	private String userFriendlyName;

	private String description;

	private  URL location;

	private String supportFileEditorName;

	private String supportFileEditorClass;

	private String toolType;

	/**
	 * supportFileNeeded and canWorkWithoutSupportFile are stored independently; no setter checks
	 * them against each other, so any combination can be held.
	 */
	private boolean supportFileNeeded;

	private boolean canWorkWithoutSupportFile;

	private boolean abstractionTool;

	private boolean actionTool;

	/**
	 * Read and written through getDefaultGuidelineId and setDefaultGuidelineId, which take and
	 * return the value unchanged.
	 */
	private String defaultGuideLineId;

	public InfToolItem()
	{

	}

	public InfToolItem(String id)
	{

	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getClassName()
	{
		return className;
	}

	public void setUserFriendlyName(String name)
	{
		userFriendlyName = name;
	}

	public String getUserFriendlyName()
	{
		return userFriendlyName;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public void setLocation(String locationString)
	{
	}

	public URL getLocation()
	{
		return location;
	}

	public void setSupportFileEditorName(String name)
	{
		supportFileEditorName = name;
	}

	public String getSupportFileEditorName()
	{
		return supportFileEditorName;
	}

	public void setSupportFileEditorClass(String className)
	{
		supportFileEditorClass = className;
	}

	public String getSupportFileEditorClass()
	{
		return supportFileEditorClass;
	}

	public void setToolType(String type)
	{
		toolType = type;
	}

	public String getToolType()
	{
		return toolType;
	}

	public void setSupportFileNeeded(boolean needed)
	{
		supportFileNeeded = needed;
	}

	public boolean isSupportFileNeeded()
	{
		return supportFileNeeded;
	}

	public void setCanWorkWithoutSupportFile(boolean canWorkWithout)
	{
		canWorkWithoutSupportFile = canWorkWithout;
	}

	public boolean isCanWorkWithoutSupportFile()
	{
		return canWorkWithoutSupportFile;
	}

	public void setAbstractionTool(boolean isAbstractionTool)
	{
		abstractionTool = isAbstractionTool;
	}

	public boolean isAbstractionTool()
	{
		return abstractionTool;
	}

	public void setActionTool(boolean isActionTool)
	{
		actionTool = isActionTool;
	}

	public boolean isActionTool()
	{
		return actionTool;
	}

	/**
	 * Returns null until setUserFriendlyName has been called, so a renderer relying on toString
	 * shows nothing for an item without that name.
	 */
	@Override
	public String toString()
	{
		return userFriendlyName;
	}

	public String getDefaultGuidelineId()
	{
		return defaultGuideLineId;
	}

	public void setDefaultGuidelineId(String id)
	{
		defaultGuideLineId = id;
	}

}
