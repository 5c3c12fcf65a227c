/*
 * Gives Swing actions tied to a JGraph view a shared registry: each constructor adds the instance
 * to a static list, and updateAllActions refreshes every registered action's enabled flag. free
 * detaches the view and removes the action from the list.
 */
package org.torravel.protean;

import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.jgraph.JGraph;

public abstract class AppAction extends AbstractAction {

	Icon icn ;
	
	private JGraph myView;

	public AppAction(String name, JGraph view) {
		super(name);
		init(view);

	}

	public AppAction(String name, Icon icon, JGraph view) {
		super(name, icon);
		icn = icon ;
		init(view);
		
	}

	
	public Icon getIcon(){
		return icn;
		
	}
	
	private final void init(JGraph view) {
		myView = view;
		myAllActions.add(this);	
	}

	public JGraph getView() {
		return myView;
	}

	public String toString() {
		return (String) getValue(NAME);
	}

	/**
	 * The result depends only on whether a view is attached, so after free() the next update
	 * disables the action.
	 */
	public boolean isEnabled() {
		if (myView == null)
			return false;
		else
			return true;
	}

	public void updateEnabled() {
		setEnabled(isEnabled());
	}

	public static void updateAllActions() {
		for (int i = 0; i < myAllActions.size(); i++)
			((AppAction) myAllActions.elementAt(i)).updateEnabled();
	}

	private static Vector myAllActions = new Vector();

	public static Vector allActions() {
		return myAllActions;
	}

	public void free() {
		myAllActions.removeElement(this);
		myView = null;
	}

}
