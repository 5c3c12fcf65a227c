/*
 * Finds and selects a row of a JTree whose displayed label contains the search text. changed picks
 * a starting row one step past the lead selection in the search direction and hands it to
 * getNextMatch, which walks the rows circularly. A hit goes to changeSelection, which replaces or
 * extends the selection and scrolls the row into view. Case folding follows the inherited
 * ignoreCase flag.
 */
package org.torravel.protean;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

@SuppressWarnings("serial")
public class TreeFindAction extends FindAction {

    /**
     * Selects the next tree row whose text contains the search string,
     * starting after the lead selection in the given direction.
     */
	protected boolean changed(JComponent comp, String searchFor, Position.Bias direction) {
		boolean retryFromTop = true;
		JTree tree = (JTree) comp;
		
        int count = tree.getRowCount();
        if (count == 0)
          return false;
        int c = 0;
        if (direction != null)
          c = (direction == Position.Bias.Forward) ? 1 : -1;
        // Adding count before the modulo keeps the result non-negative when the lead row is -1 (no
        // selection) or the step is backward: with 5 rows, no selection and Forward, start is
        // (-1+1+5)%5 = 0.
        int start = (tree.getLeadSelectionRow() + c + count) % count;
        if (start < 0 || start >= tree.getRowCount()) {
          start = 0;
          retryFromTop = false;
        }
		TreePath path = getNextMatch(tree, searchFor, start, direction);

		if (path != null){
			changeSelection(tree, path);
			return true;
		}
		
		if (retryFromTop) {
			path = getNextMatch(tree, searchFor, 0, direction);
			if (path != null) {
				changeSelection(tree, path);
				return true;
			}
		}
		return false;
	}


	protected void changeSelection(JTree tree, TreePath path){
		// The inherited controlDown flag decides whether the match joins the existing selection or
		// replaces it.
		if (controlDown)
			tree.addSelectionPath(path);
		else
			tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}



	public TreePath getNextMatch(JTree tree, String prefix, int startingRow, Position.Bias direction) {

		int rowCount = tree.getRowCount();
		if (prefix == null) {
			throw new IllegalArgumentException();
		}
		if (startingRow < 0 || startingRow >= rowCount) {
			throw new IllegalArgumentException();
		}
		if (ignoreCase) {
			prefix = prefix.toUpperCase();
		}

		int step = 1;
		if (direction != null)
			step = (direction == Position.Bias.Forward) ? 1 : -1;
		int row = startingRow;
		do {
			TreePath path = tree.getPathForRow(row);
			String labelText = tree.convertValueToText(path.getLastPathComponent(),
					tree.isRowSelected(row), tree.isExpanded(row), true, row, false);
			if (ignoreCase)
				labelText = labelText.toUpperCase();
			// A match is any occurrence of the text within the label, not only at its start.
			if (labelText.indexOf(prefix) != -1)
				return path;
			// The step wraps: with 5 rows, start 3 and a backward step, rows 3, 2, 1, 0, 4 are
			// visited and the loop stops on returning to 3, so each row is tested once.
			row = (row + step + rowCount) % rowCount;            
		} while (row != startingRow);

		return null;
	}
}
