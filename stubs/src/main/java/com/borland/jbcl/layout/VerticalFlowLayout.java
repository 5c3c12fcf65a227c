/*
 * Stand-in for the Borland JBuilder layout library (jbcl), which no registry serves: a working
 * layout manager with only the members the program calls.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out from top to bottom at their preferred heights, each as wide as
 * the container, with gaps of 5 pixels around them.
 */
public class VerticalFlowLayout implements LayoutManager {

	private final int hgap = 5;
	private int vgap = 5;

	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int y = in.top + vgap;
		int width = parent.getWidth() - in.left - in.right - 2 * hgap;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible())
				continue;
			int height = c.getPreferredSize().height;
			c.setBounds(in.left + hgap, y, width, height);
			y += height + vgap;
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int width = 0;
		int height = vgap;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible())
				continue;
			Dimension d = c.getPreferredSize();
			width = Math.max(width, d.width);
			height += d.height + vgap;
		}
		return new Dimension(width + 2 * hgap + in.left + in.right, height + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}
}
