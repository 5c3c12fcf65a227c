package org.torravel.protean;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

import org.torravel.protean.view.FgRoot;

/**
 * Tackle the project Figure so that the leftmost upper most fig ALWAYS gets
 * dibs on a backer no matter what the priority was set in the properties etc.
 * 
 * This is consistent with the "textual-program" close analogy where each
 * independent branch/suite begins as close to the left margin as possible and
 * there are always dependencies introduced. The *absolute* tyrant person
 * is the position! :-)
 */
class DisplayOrderComparator implements Comparator {

    /**
     * Orders figures by view x, then by y, both ascending. (10, 50) sorts before (20, 0), and (10,
     * 5) before (10, 50). Two figures are equal only when both coordinates match exactly.
     */
    @Override
    public int compare(Object o1, Object o2) {

        // Cast to FgRoot rather than a LUMP figure, since LUM figures need
        // not belong to any LUMP.
        Rectangle2D r1 = ((FgRoot) o1).getViewBounds();

        Double X1 = new Double(r1.getX());

        Rectangle2D r2 = ((FgRoot) o2).getViewBounds();

        Double X2 = new Double(r2.getX());

        if (X1 < X2) {
            return -1;
        } else if (X1.doubleValue() == X2.doubleValue()) {

            Double Y1 = new Double(r1.getY());
            Double Y2 = new Double(r2.getY());

            if (Y1 < Y2) {
                return -1;
            } else if (Y1.doubleValue() == Y2.doubleValue()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }
}
