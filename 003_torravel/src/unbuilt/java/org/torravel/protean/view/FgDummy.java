/*
 * An invisible rectangle figure: each constructor builds the base rectangle and then hides it.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoRectangle;

import java.awt.Rectangle;

public class FgDummy extends JGoRectangle {
    public FgDummy() {
        super();
        setVisible(false);
    }

    public FgDummy(Rectangle rect) {
        super(rect);
        setVisible(false);
    }
}
