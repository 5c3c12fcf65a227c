/*
 * Holds application-wide state in static fields: the main and rule frames, tool paths, default
 * guideline and inference tool ids, override flags and shared helper objects. The BeanShellProteus
 * tool and the RulesRepository are created on first request and cached. closeAll drops the rule
 * frame and repository so the next request builds a new repository. The default tool ids are
 * resolved to class names by reading inferencetoolregistry through the engine's database. Several
 * accessors are instance methods over static fields, so every instance reads and changes the same
 * values.
 */
package org.torravel.protean;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.torravel.engine.Engine;
import org.torravel.greed.greedapp.GreedFrame;
import org.torravel.greed.greedapp.RulesRepository;
import org.torravel.inferenceTools.BeanShellProteus;

// Globally accessible variables go here.
public class PrGlobals {
    public static URL baseUrl;
    /**
     * Main frame used by PpcTree for drag flags and its view, so it must be assigned before such
     * components are built.
     */
    public static Protean myFrame;
	public static GreedFrame myRuleFrame;
	public static String textEditorPath = "C:\\Program Files\\TextPad 4\\TextPad.exe";
	public static String browserPath = "C:\\Program Files\\Internet Explorer\\IEXPLORE.EXE";
	public static String defaultGuideline = "";
	/**
	 * Row id in inferencetoolregistry looked up by getDefaultAbsInfClass; the same applies to
	 * defaultActInfTool for actions.
	 */
	public static int defaultAbsInfTool = 0;
	public static int defaultActInfTool = 0;
	public static String defaultGuidelineId;
	public static boolean overrideAbstraction = false;
	public static boolean overrideAction = false;
	public static BeanShellProteus beanShellProteus = null;

	public static boolean isOverrideAction() {
		return overrideAction;
	}

	public static void setOverrideAction(boolean overrideAction) {
		PrGlobals.overrideAction = overrideAction;
	}

	public static boolean isOverrideAbstraction() {
		return overrideAbstraction;
	}

	public static void setOverrideAbstraction(boolean overrideAbstraction) {
		PrGlobals.overrideAbstraction = overrideAbstraction;
	}

	/**
	 * Loads the tool by class name through ToolLoader; any reflection failure is logged at SEVERE
	 * and null is returned, and the field stays null so the next call tries again.
	 */
	static BeanShellProteus getBeanShellProteus()
	{
		if(beanShellProteus==null)
		{
			try
			{
                beanShellProteus = (BeanShellProteus) ToolLoader.load("org.torravel.inferenceTools.BeanShellProteus",null, null);
			}
			catch (InstantiationException ex)
			{
                Logger.getLogger(PrGlobals.class.getName()).log(Level.SEVERE, null, ex);
			}
			catch (IllegalAccessException ex)
			{
                Logger.getLogger(PrGlobals.class.getName()).log(Level.SEVERE, null, ex);
			}
			catch (IllegalArgumentException ex)
			{
                Logger.getLogger(PrGlobals.class.getName()).log(Level.SEVERE, null, ex);
			}
			catch (InvocationTargetException ex)
			{
                Logger.getLogger(PrGlobals.class.getName()).log(Level.SEVERE, null, ex);
			}
			catch (ClassNotFoundException ex)
			{
                Logger.getLogger(PrGlobals.class.getName()).log(Level.SEVERE, null, ex);
			}
			catch (NoSuchMethodException ex)
			{
                Logger.getLogger(PrGlobals.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return beanShellProteus;
	}

	private static RulesRepository rulesRep;
    private static boolean myDbremote = false;

    /**
     * Clears only the rule frame and repository; System.gc() is merely a request to the runtime.
     */
    public static void closeAll()
    {
    	rulesRep = null;
    	myRuleFrame = null;
    	System.gc();
    }
    
    public String getDefaultGuidellineId() {
        return defaultGuidelineId;
    }

    public void setDefaultGuideLineId(String s)
    {
        defaultGuidelineId = s;
    }

    public static void setText(String txt) {
        // intentionally does nothing
    }

    /**
     * Creates the repository on the first call, or on the first call after closeAll, and returns
     * the cached one otherwise.
     */
    public static RulesRepository getRulesRepository() {
        if (rulesRep == null) {
        	System.gc();
            rulesRep = new RulesRepository();
        }
        return rulesRep;
    }

    /**
     * baseUrl must be assigned first, or this throws NullPointerException.
     */
    public static String getUrlString() {
        return baseUrl.toString();
    }

    /**
     * Reads the static path through an instance, so every instance sees the same value; the setter
     * changes it for all.
     */
    public String getTextEditor()
	{
		return this.textEditorPath;
	}

	public void setTextEditor(String pathOfEditor)
	{
		this.textEditorPath = pathOfEditor;
	}

    public String getBrowser()
	{
		return this.browserPath;
	}

	public void setBrowser(String pathOfBrowser)
	{
		this.browserPath = pathOfBrowser;
	}

		/**
		 * Reads className from the registry row whose id equals defaultActInfTool; returns "" when
		 * no row matches, and prints any exception, including a missing result, before returning
		 * "".
		 */
		public static String  getDefaultActionInfClass(Engine engine)
		{
			String className = "";
			ResultSet r = engine.getDb(false).executeQry("select * from inferencetoolregistry where id = "+defaultActInfTool);
			try
			{
				if(r.next())
				{
					className = r.getString("className");
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			return className;
		}
		public static String getDefaultAbsInfClass(Engine engine)
		{
			String className = "";
			ResultSet r = engine.getDb(false).executeQry("select * from inferencetoolregistry where id = "+defaultAbsInfTool);
			try
			{
				if(r.next())
				{
					className = r.getString("className");
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			return className;
		}
}
