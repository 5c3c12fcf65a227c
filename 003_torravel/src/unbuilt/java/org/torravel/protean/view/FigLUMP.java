/*
 * Lays out a rounded container figure around its child figures, and stores each child's position
 * relative to the container in a FigLocation table. adjust drives layout: childrenAdjust adds and
 * places each child and returns their union, then marker dummies, the description, the label and
 * the zoom button are placed around that union, and the base and the figure's own bounds are set
 * to it. sizeChanged then relays out an enclosing LUMP container, which repeats the climb through
 * its own moveAdjust. save writes children's offsets back, and the zoom button toggles
 * hideChildren and revealChildren, which share hiddenLocation and revealing with childrenAdjust.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoDrawable;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoRoundRect;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoText;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PpcDb;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;

public class FigLUMP extends FgKcPorts {

    /**
     * Last shade passed to changeColors; insertAdjust gives a nested FigLUMP the opposite one, so
     * the shade alternates with each nesting level.
     */
    private boolean myColor;
    /**
     * Invisible markers that adjust places at the children area's top corners and bottom edge, so
     * that the union taken there keeps a margin around the children.
     */
    FgDummy dummyVertLeft;
    FgDummy dummyVertRight;
    FgDummy dummyHori;

    public FigLUMP() {
        dummyVertLeft = new FgDummy();
        dummyVertRight = new FgDummy();
        dummyHori = new FgDummy();
        dummyVertLeft.setBoundingRect(0, 0, 12, 12);
        dummyVertRight.setBoundingRect(0, 0, 12, 12);
        dummyHori.setBoundingRect(0, 0, 1, 1);
        addObjectAtTail(dummyVertRight);
        addObjectAtTail(dummyVertLeft);
        addObjectAtTail(dummyHori);
    }

    public JGoDrawable getFigBase() {

        if (figBase == null) {
            // Created on first call with a placeholder 50x60 size; adjust later resizes it to the
            // laid-out bounds.
            figBase = new JGoRoundRect(new Rectangle(0, 0, 50, 60), new Dimension(25, 25));
            figBase.setPen(JGoPen.make(JGoPen.SOLID, 1, new Color(198, 67, 0)));
            figBase.setBrush(JGoBrush.make(JGoBrush.SOLID, new Color(252, 228, 176)));

        }
        return figBase;
    }

    public void addFg(FgRoot fg) {
        // Only records the child; it enters the drawing when childrenAdjust adds it on the next
        // adjust.
        children.addElement(fg);
    }

    /**
     * Uses figBase directly, so getFigBase must already have created it.
     */
    public void changeColors(boolean dark) {
        myColor = dark;
        if (!dark) {
            figBase.setBrush(JGoBrush.make(JGoBrush.SOLID, new Color(252, 244, 196)));
        } else {
            figBase.setBrush(JGoBrush.make(JGoBrush.SOLID, new Color(252, 228, 176)));
        }
        // Nested LUMP figures receive the opposite flag, so a three-level nesting goes dark, pale,
        // dark.
        Iterator iter = children.iterator();
        while (iter.hasNext()) {
            Object chld = iter.next();
            if (chld instanceof FigLUMP) {
                ((FigLUMP) chld).changeColors(!dark);
            }
        }

    }

    public void started() {
        zmbtn.loadImage(Protean.class.getResource("../../../images/hourglass.gif"), false);

        // Scrolls first so that the highlighted figure is visible while it runs.
        PrGlobals.myFrame.getMyView().scrollRectToVisible(this.getBoundingRect());
        figBase.setBrush(JGoBrush.make(JGoBrush.SOLID, Color.orange));
        figBase.setPen(JGoPen.make(JGoPen.SOLID, 2, Color.red));

    }

    public void finished() {
        zmbtn.loadImage(Protean.class.getResource("../../../images/minimize.gif"), false);
        figBase.setBrush(JGoBrush.make(JGoBrush.SOLID, new Color(235, 230, 230)));

        this.moved();
    }

    public void insertAdjust(FgRoot aFig) {
        // The inserted figure is made the only selection before this container is relaid out and
        // its size is pushed to enclosing containers.
        JGoSelection sel = PrGlobals.myFrame.getMyView().getSelection();
        sel.clearSelection();
        sel.extendSelection(aFig);
        this.adjust();
        sizeChanged();
        if (aFig instanceof FigLUMP) {
            ((FigLUMP) aFig)
                    .changeColors(!myColor);
        }
    }

    public void adjust() {

        JGoRectangle tmp = new JGoRectangle();

        JGoRoundRect base = (JGoRoundRect) getFigBase();
        JGoObject desc = getFigValueDesc();
        JGoObject label = getFigLabel();
        // Null when there are no children; the figure then collapses to a zero-height strip under
        // the description, as wide as maxWidth.
        Rectangle rect = childrenAdjust();

        int maxwidth = maxWidth();
        if (rect == null) {
            rect = new Rectangle(desc.getLeft(), desc.getTop() + desc.getHeight(), maxwidth, 0);
        } else {

            rect.setBounds((int) rect.getX(), (int) rect.getY(),
                    (int) Math.max(rect.getWidth(), maxwidth), (int) rect.getHeight());
        }

        // A scratch rectangle used only as the spot reference for the placements below.
        tmp.setBoundingRectForce(rect);

        // In JGo's spot numbering, the left marker's top-right meets the area's top-left and the
        // right marker's top-left meets its top-right. For an area at (100,200) of size 80x40 they
        // occupy (88,200) and (180,200), so the union widens from 80 to 104.
        dummyVertLeft.setSpotLocation(3, tmp, 1);
        dummyVertRight.setSpotLocation(1, tmp, 3);

        // The 1x1 marker hangs from the area's bottom centre, extending the union one pixel down.
        dummyHori.setSpotLocation(2, tmp, 6);

        // The description goes above the children, and the label above the description, so the
        // description must be placed first; the label then drops 4 pixels toward it.
        desc.setSpotLocation(7, tmp, 1);

        label.setSpotLocation(7, desc, 1);
        label.setTop(label.getTop() + 4);

        rect.add(desc.getBoundingRect());
        rect.add(label.getBoundingRect());
        rect.add(dummyVertLeft.getBoundingRect());
        rect.add(dummyVertRight.getBoundingRect());
        rect.add(dummyHori.getBoundingRect());

        base.setBoundingRect(rect);

        // The zoom button is placed last, against the label's final position.
        zmbtn.setSpotLocation(4, label, 8);

        setBoundingRectForce(rect);

        // Ports are set after the bounds are final, because they are placed against them.
        setPorts();

    }

    public void save() {
        if (PrGlobals.myFrame == null) {
            return;
        }
        // Returns early without a frame or children, leaving the database untouched.
        if (children.isEmpty()) {
            return;
        }
        String id;
        String ownerKcId = this.getOwner().getId();
        PpcDb aDb = PrGlobals.getDb();
        ResultSet rslt;
        Iterator iter = children.iterator();
        try {
            while (iter.hasNext() == true) {
                FgRoot afg = (FgRoot) iter.next();
                id = afg.getOwner().getId();
                // A select decides between insert and update, because the table is keyed here by
                // the container id and child id pair.
                rslt = aDb.executeQry("SELECT * FROM FigLocation "
                        + "WHERE containerFigOwnerId = '" + ownerKcId + "'" + " AND figOwnerID = '" + id + "'");
                boolean isNew = false;
                if (!rslt.next()) {
                    isNew = true;
                }
                rslt.close();
                // position relative to this container
                Point pt = afg.getSpotLocation(1);
                // Stored offsets are relative to the container, so a child at (140,90) in a
                // container at (100,50) is saved as leftpos 40 and toppos 40, which is how
                // childrenAdjust restores it.
                pt.translate(-this.getLeft(), -this.getTop());
                int x = pt.x;
                int y = pt.y;
                String qry;
                if (isNew) {
                    String attributes = "'" + id + "'";
                    attributes += ", '" + ownerKcId + "'";
                    attributes += ", '" + y + "'";
                    attributes += ", '" + x + "'";
                    qry = "INSERT INTO  FigLocation "
                            + "(figOwnerID, containerFigOwnerId, toppos, leftpos) VALUES (" + attributes + ")";
                } else {
                    qry = "UPDATE FigLocation SET toppos = " + y
                            + ", leftpos = " + x
                            + " WHERE figOwnerID = '" + id
                            + "' AND containerFigOwnerId = '" + ownerKcId + "'";
                }
                aDb.executeUpdateQry(qry);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        aDb.close();
    }

    public void put(Vector fgs) {
        Iterator itr = fgs.iterator();
        while (itr.hasNext() == true) {
            addFg((FgRoot) itr.next());
        }
    }

    /**
     * Pal figures bypass children and go straight into the drawing, each with a new middle label
     * copying its name label's text.
     */
    public void addFg(FgPal palFg) {
        this.addObjectAtTail(palFg);
        JGoText lbl = new JGoText(palFg.getNameLbl().getText());
        FgPal.labelInit(lbl);
        palFg.setMidLabel(lbl);
    }

    public void hideChildren() {
        // Remembered so revealChildren can tell whether the container moved while collapsed.
        hiddenLocation = this.getLocation();
        PrGlobals.myFrame.getMyView().getSelection().clearSelection();
        super.hideChildren();
        // The pals of the owning LUMP are hidden along with the children.
        Iterator itr = ((Control_LUMP) this.getOwner()).getPals().iterator();
        while (itr.hasNext() == true) {
            Control_PAL pl = (Control_PAL) itr.next();
            pl.getFig().hide();
        }
        adjust();
        sizeChanged();
        PrGlobals.myFrame.getMyView().updateView();
        PrGlobals.myFrame.getMyView().getSelection().extendSelection(this);
    }
    /**
     * True only during the adjust inside revealChildren, where childrenAdjust uses it to
     * reposition children already loaded from the database.
     */
    boolean revealing = false;
    /**
     * Null until the first hide, in which case revealing shifts no child.
     */
    Point hiddenLocation = null;

    public void revealChildren() {
        PrGlobals.myFrame.getMyView().getSelection().clearSelection();
        super.revealChildren();
        Control_LUMP lmp = (Control_LUMP) this.getOwner();
        Iterator itr = lmp.getPals().iterator();
        while (itr.hasNext() == true) {
            Control_PAL pl = (Control_PAL) itr.next();
            pl.getFig().reveal();
        }
        revealing = true;
        adjust();
        revealing = false;
        sizeChanged();
        // Unlike hideChildren, only this figure's area is repainted.
        PrGlobals.myFrame.getMyView().updateView(this.getBoundingRect());
        PrGlobals.myFrame.getMyView().getSelection().extendSelection(this);
    }

    public void moveAdjust() {
        // Called by nested containers from sizeChanged, so relayout climbs one level per call
        // until no enclosing LUMP is found.
        adjust();
        sizeChanged();
    }

    void zmbtn_actionPerformed(ActionEvent e) {
        if (childrenHidden == true) {
            revealChildren();
        } else {
            hideChildren();
        }
    }

    void sizeChanged() {
        // Nothing happens when there is no enclosing component, or when its type string is not
        // "LUMP".
        Control_LUMP ownerLmp = (Control_LUMP) this.getOwner().getOwnerKC();
        if (ownerLmp != null) {
            if (ownerLmp.getPPC_Type().equals("LUMP")) {
                ((FigLUMP) ownerLmp.getFig()).moveAdjust();
                // Links of pals that connect to this LUMP are redrawn against its new bounds.
                ownerLmp.reconnectPalsConnecting((Control_LUMP) this.getOwner());
            }
        }
    }

    public void deletePpcFg(Control_PPC appc) {
        FgRoot fg = appc.getFig();
        this.removeObject(fg);
        children.remove(fg);
        moveAdjust();
        sizeChanged();
    }

    public void deletePalFg(FgPal fg) {
        fg.resetPorts();
        this.removeObject(fg.getNameLbl());
        this.removeObject(fg);
    }

    public void hideContainedKcPorts() {
        Iterator iter = children.iterator();
        FgKcPorts item;
        while (iter.hasNext() == true) {
            // Every child must be an FgKcPorts, otherwise the cast fails.
            item = (FgKcPorts) iter.next();
            item.hidePorts();

        }
    }

    Rectangle childrenAdjust() {
        Rectangle rect = null;
        if (!children.isEmpty()) {
            Iterator iter = children.iterator();
            // Starting from the last child means the first programmatically inserted child is
            // placed after the final one in the list.
            FgRoot fg = (FgRoot) children.lastElement();
            int aX = 0;
            int aY = 0;
            while (iter.hasNext() == true) {
                FgRoot afg = (FgRoot) iter.next();
                this.addObjectAtTail(afg);
                // Programmatic inserts are chained 35 pixels to the right of the previous child.
                if (afg.getOwner().isInsertedProgrammatically()) {
                    //get behind last fg
                    afg.setSpotLocation(1, fg, 3);
                    afg.setLeft(afg.getLeft() + 35);
                } else if (!afg.getOwner().isInserted()) {
                    // The database is queried only once per child, since the flag is set whether
                    // or not a row exists.
                    if (afg.isPositionAcquiredFromDatabase() == false) {
                        ResultSet rslt;
                        PpcDb aDb = PrGlobals.getDb();
                        String qry = "select * from FigLocation where "
                                + "figOwnerID = '" + afg.getOwner().getId() + "' AND containerFigOwnerId = '" + this.getOwner().getId() + "' LIMIT 1;";
                        rslt = aDb.executeQry(qry);
                        try {
                            if (rslt.next()) {
                                int fgX = rslt.getInt("leftpos");
                                int fgY = rslt.getInt("toppos");
                                // A stored offset is added to the container's top-left.
                                afg.setLocation(fgX + this.getLeft(), fgY + this.getTop());
                                afg.setPositionAcquiredFromDatabase(true);
                            } else {
                                // Children without a stored row cascade from the absolute origin:
                                // a first one of 40x30 lands at (0,0) and the next at (50,40).
                                afg.setLocation(aX, aY);
                                afg.setPositionAcquiredFromDatabase(true);
                                aX += afg.getWidth() + 10;
                                aY += afg.getHeight() + 10;
                            }
                        } catch (SQLException ex) {
                            ex.printStackTrace();
                        }
                        aDb.close();

                    } else if (revealing) {
                        Point pt = this.getLocation();
                        if (hiddenLocation != null && !pt.equals(hiddenLocation)) {
                            afg.setLocationOffset(afg.getLocation(), pt);
                        }

                    }
                }
                fg = afg;
                if (rect == null) {
                    rect = new Rectangle(afg.getBoundingRect());
                } else {
                    rect.add(afg.getBoundingRect());
                }
            }
        }
        return rect;
    }

    public void setValueDirect(String val) {
        super.setValueDirect(val);
        // A set value is marked by switching to a fill distinct from both changeColors shades.
        figBase.setBrush(JGoBrush.make(JGoBrush.SOLID, new Color(236, 245, 156)));
    }
}
