/*
 * Stand-in for the Borland JBuilder layout library (jbcl), which no registry serves: a working
 * layout manager with only the members the program calls.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import javax.swing.BoxLayout;

/**
 * A BoxLayout that needs no container when it is made: it stacks the components from top to
 * bottom in the container it is given.
 */
public class BoxLayout2 implements LayoutManager2 {

	private BoxLayout box;

	private BoxLayout box(Container target) {
		if (box == null)
			box = new BoxLayout(target, BoxLayout.Y_AXIS);
		return box;
	}

	public void layoutContainer(Container target) {
		box(target).layoutContainer(target);
	}

	public Dimension preferredLayoutSize(Container target) {
		return box(target).preferredLayoutSize(target);
	}

	public Dimension minimumLayoutSize(Container target) {
		return box(target).minimumLayoutSize(target);
	}

	public Dimension maximumLayoutSize(Container target) {
		return box(target).maximumLayoutSize(target);
	}

	public float getLayoutAlignmentX(Container target) {
		return box(target).getLayoutAlignmentX(target);
	}

	public float getLayoutAlignmentY(Container target) {
		return box(target).getLayoutAlignmentY(target);
	}

	public void invalidateLayout(Container target) {
		box(target).invalidateLayout(target);
	}

	public void addLayoutComponent(Component comp, Object constraints) {
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}
}
