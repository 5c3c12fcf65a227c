package org.torravel.protean;

import com.nwoods.jgo.JGoView;

import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

	public abstract class AppAction extends AbstractAction
	{

	Icon icn;
	/**
	 * Constructor
	 */
	public AppAction(String name,  JGoView view)
	{
		super(name);
		init(view);
	}
	
	public AppAction(String name, Icon icon, JGoView view)
	{
		super(name,icon);
		icn=icon;
		init(view);
	}
	
	public Icon getIcon(){
		return icn;
	}
	
	
	
	private final void init(JGoView view)
	{
		myView = view;
		myAllActions.add(this);
	}
	/**
	 * Return the view associated with this action.
	 */
	public JGoView getView()
	{
		return myView;
	}

	public String toString()
	{
		return (String)getValue("Name");
	}

	/***
	 * Should be true when the action can be performed. The default
	 * definition returns whether a view is associated with this action.
	 * Override to provide your own enabling logic.
	 */
	public boolean isEnabled()
	{
		if (myView==null)return false;
	
		return true;
	}
        
	/***
	 * A method to set the enabledness (that which isEnabled() will return)
	 * during runtime.
	 */
	public void updateEnabled()
	{
		setEnabled(isEnabled());
	}

	/***
	 * Call updateEnabled() on all global actions.
	 */
	public static void updateAllActions()
	{
		for (int i = 0; i < myAllActions.size(); i++) {
			AppAction act = (AppAction)myAllActions.elementAt(i);
			act.updateEnabled();
		}
	}

	/***
	 * Return a vector of all defined actions.
	 */
	public static Vector allActions()
	{
		return myAllActions;
	}

	/***
	 * Call this to break references from the users of this action, so that
	 * it can be garbage collected. Can call this when you're done with action,
	 * ie. when document is closed.
	 */
	public void free()
	{
		myAllActions.removeElement(this);
		myView = null;
	}

	private JGoView myView;
	private static Vector myAllActions = new Vector();

}
