package org.torravel.protean.rules;

import javax.swing.DefaultListCellRenderer;

/**
 * Shows the rules and conditions of the Jess rule editor's lists by their text.
 */
public class ListsRenderer extends DefaultListCellRenderer {
}
