/*
 * Declares an empty graph cell subclass that inherits all DefaultGraphCell behavior unchanged.
 */
package org.torravel.view.jgraphx;

import org.jgraph.graph.DefaultGraphCell;

public class TimerCell extends DefaultGraphCell
{
}
