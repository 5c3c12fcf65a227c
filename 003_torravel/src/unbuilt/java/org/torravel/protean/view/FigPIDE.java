/*
 * Draws a small label figure with an invisible base and a green 5x5 bullet just left of the label.
 * The constructor styles the texts, adds the bullet and runs adjust once, and every later adjust
 * re-places the bullet after the superclass layout.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoDrawable;
import com.nwoods.jgo.JGoEllipse;
import com.nwoods.jgo.JGoRectangle;

import java.awt.Color;
import java.awt.Rectangle;

public class FigPIDE extends FgRoot {

    JGoEllipse bullet;

    public FigPIDE() {
        figLabel.setFontSize(11);
        figValueDesc.setFontSize(11);
        figLabel.setBold(false);
        figLabel.setTextColor(new Color(7, 137, 7));
        this.setDraggable(false);
        bullet = new JGoEllipse();
        bullet.setBrush(JGoBrush.make(JGoBrush.SOLID, new Color(22, 196, 45)));
        bullet.setPen(null);
        bullet.setResizable(false);
        bullet.setSelectable(false);
        addObjectAtTail(bullet);
        adjust();
    }

    private void bulletSize() {
        bullet.setSize(5, 5);
    }

    public JGoDrawable getFigBase() {
        // Base is transparent and borderless until started or finished give it a fill.
        if (figBase == null) {
            figBase = new JGoRectangle(new Rectangle(0, 0,
                            30,
                            20));
            figBase.setBrush(null);
            figBase.setPen(null);
        }
        return figBase;
    }

    public void started() {
        figBase.setBrush(JGoBrush.make(JGoBrush.SOLID, Color.orange));
    }

    public void finished() {
        figBase.setBrush(JGoBrush.make(JGoBrush.SOLID, Color.yellow));
    }

    public void adjust() {
        // The superclass lays out the label first, because the bullet is placed against the
        // label's final position.
        super.adjust();
        // place the bullet just left of the label
        bullet.setSpotLocation(4,
                getFigLabel(),
                8);
        // Moves 3 pixels left to leave a gap, then resets the bullet to its fixed size.
        bullet.setLeft(bullet.getLeft() - 3);
        bulletSize();
    }

}
