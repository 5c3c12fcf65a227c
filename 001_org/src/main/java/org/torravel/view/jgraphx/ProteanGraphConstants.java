package org.torravel.view.jgraphx;

import java.util.Map;

import org.jgraph.graph.GraphConstants;

/**
 * This class amplifies the JGraph GraphConstants
 */
public class ProteanGraphConstants extends GraphConstants
{
	/**
	 * Key to set the String tooltip text in a Map of attributes
	 */
	public static final String TOOLTIP_TEXT="tooltiptext";
	
	public static void setTooltip(Map attributeMap,String text)
	{
		
		attributeMap.put( TOOLTIP_TEXT, text);
	}

	/**
	 * Returns null when no tooltip is set. A non-String value under the key throws
	 * ClassCastException.
	 */
	public static String getTooltip(Map attributeMap)
	{
		return (String)attributeMap.get( TOOLTIP_TEXT);
	}
}
