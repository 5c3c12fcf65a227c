package org.torravel.protean.rules;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the rules and condition sets of the Jess rule editor's lists by their names.
 */
public class ListsRenderer extends DefaultListCellRenderer {
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    if (value instanceof ListItemRule)
      value = ((ListItemRule) value).getRuleName();
    else if (value instanceof ListItemConditionSet)
      value = ((ListItemConditionSet) value).getConditionSetName();
    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }
}
