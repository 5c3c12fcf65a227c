/*
 * Static state shared across the application: base URL, main and rule frames, editor and browser
 * paths, status bar and default inference tool ids. getDb creates the database handle on first use
 * and reuses it until dbClose closes it and clears the field, so a later getDb opens a fresh one.
 */
package org.torravel.protean;

import com.borland.jbcl.control.StatusBar;

import java.net.URL;

import org.torravel.protean.rules.GreedFrame;

public class PrGlobals {
	public static URL baseUrl;
	static PpcDb db;
	public static Protean  myFrame;
	public static GreedFrame myRuleFrame;
	public static String textEditorPath="C:\\Program Files\\TextPad 4\\TextPad.exe";
	static String browserPath="C:\\Program Files\\Internet Explorer\\IEXPLORE.EXE";
	private static StatusBar Statusbar;
	public static int defaultAbsInfTool;
	public static int defaultActInfTool;

	public PrGlobals() {
	}
	public static Object getStatusbar(){
		return Statusbar;
	}
	
	public static void setText(String txt){
		
	}
	
	public static void setStatusbar(StatusBar newStatusbar) {
		Statusbar = newStatusbar;
	}
	public static PpcDb getDb() {
		if (db == null) {db = new PpcDb();}
		return db;
	}
	/**
	 * Call only after getDb; db is null otherwise.
	 */
	public static void dbClose() {
		db.closeFinal();
		db = null;
	}
	public static String getUrlString() {
		return baseUrl.toString();
	}
	public String getTextEditor() {
		return textEditorPath;
	}
	public void setTextEditor(String textEditor) {
		this.textEditorPath = textEditor;
	}
	public String getBrowser() {
		return browserPath;
	}
	public void setBrowser(String browser) {
		this.browserPath = browser;
	}

}
