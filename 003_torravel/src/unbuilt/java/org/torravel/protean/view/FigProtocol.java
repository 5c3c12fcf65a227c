/*
 * Shows a protocol's contents in a separate JGoDocument rather than inside the container figure.
 * The label, description and children are moved into that document, adjust only places the
 * children, and radjust lays them out as a grid driven by display orders from reOrderPpcs.
 * started, finished and insertAdjust do nothing here.
 */
package org.torravel.protean.view;

import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoText;

import java.awt.Color;
import java.awt.Point;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Control_Protocol;

public class FigProtocol extends FigLUMP {

    /**
     * The constructor moves the label and description from the figure into this document, below
     * one another.
     */
    JGoDocument doc = new JGoDocument();

    public FigProtocol() {
        this.removeObject(figLabel);
        this.removeObject(figValueDesc);
        this.doc.setPaperColor(new Color(255, 255, 222));
        this.doc.addObjectAtTail(this.figLabel);
        this.doc.addObjectAtTail(figValueDesc);
        figValueDesc.setSpotLocation(1,
                this.figLabel,
                7);
    }
    private Control_Protocol owner;

    public void setOwner(Control_Protocol newOwner) {
        owner = newOwner;
    }

    public void setDoc(JGoDocument newDoc) {
        doc = newDoc;
    }

    public JGoDocument getDoc() {
        return doc;
    }

    public void started() {
    }

    public void finished() {
    }

    public void put(Vector fgs) {
        Iterator itr = fgs.iterator();
        while (itr.hasNext() == true) {
            addFg((FgRoot) itr.next());
        }
    }

    public void radjust() {
        TreeMap orderIndex;
        // The TreeMap's iteration order, which depends on how the figure keys compare, determines
        // placement; the first figure sits at (34,34).
        if (!children.isEmpty()) {
            System.out.println("before reorderPpcs");
            orderIndex = reOrderPpcs();
            System.out.println("KEYS: " + orderIndex.keySet());
            Iterator iter = orderIndex.keySet().iterator();
            FgRoot afg;
            FgRoot fg = (FgRoot) iter.next();
            fg.setLocation(new Point(34, 34));
            int afgMajordisplayorder;
            int afgMinordisplayorder;
            int fgMajordisplayorder = (int) Math.floor(fg.getDisplayOrder());
            int fgMinordisplayorder = 0;
            while (iter.hasNext() == true) {
                afg = (FgRoot) iter.next();
                System.out.println("KC name : "
                        + afg.getOwner().getName());
                System.out.println("Display Order : "
                        + afg.getDisplayOrder());
                afgMajordisplayorder =
                        (int) Math.floor(afg.getDisplayOrder());
                afgMinordisplayorder = (int) (afg.getDisplayOrder() - afgMajordisplayorder);
                // same major order: stack below, otherwise place to the right
                if (afgMajordisplayorder == fgMajordisplayorder) {
                    afg.setSpotLocation(1, fg, 7);
                    afg.setTop(afg.getTop() + 70);
                } else {
                    afg.setSpotLocation(1, fg, 3);
                    afg.setLeft(afg.getLeft() + 70);
                }
                fg = afg;
                fgMajordisplayorder = afgMajordisplayorder;
                fgMinordisplayorder = afgMinordisplayorder;
            }
        }
    }

    public void insertAdjust(FgRoot aFig) {
    }

    /**
     * Unlike FigLUMP, children enter the document immediately.
     */
    public void addFg(FgRoot fg) {
        doc.addObjectAtTail(fg);
        children.addElement(fg);
    }

    public void addFg(FgPal fg) {
        doc.addObjectAtTail(fg);
        JGoText lbl = new JGoText(fg.getNameLbl().getText());
        FgPal.labelInit(lbl);
        fg.setMidLabel(lbl);
    }

    public void adjust() {
        // The union rectangle is discarded, and no base, label or marker layout follows.
        this.childrenAdjust();
    }

    private TreeMap reOrderPpcs() {
        FgKcPorts afg;
        TreeMap orderIndex = new TreeMap();
        Iterator itr = children.iterator();
        System.out.println(" in reorderPpcs before iteration");
        while (itr.hasNext() == true) {
            System.out.println(" in reorderPpcs in the  OUTER iteration");
            afg = (FgKcPorts) itr.next();
            Control_IPPC kc = (Control_IPPC) afg.getOwner();

            int sourceOf = ((Control_LUMP) kc.getOwnerKC()).getContainedKCsNumSourceLinks(kc);
            int targetOf = ((Control_LUMP) kc.getOwnerKC()).getContainedKCsNumTargetLinks(kc);
            // Integer division of incoming plus one by outgoing plus one: 3 incoming and 1
            // outgoing give 4/2 = 2, while 0 incoming and 2 outgoing give 1/3 = 0.
            int ordr =
                    (targetOf + 1) / (sourceOf + 1);
            System.out.println("Order of kc"
                    +";;;;;;;;;;;;;;;;"+ kc.getName()+" - " + ordr);
            afg.setDisplayOrder(ordr);
            double aNum = ordr;
            // While the map already holds a key comparing equal to this figure, its display order
            // rises by 0.1; the value stored is still the integer order.
            while (orderIndex.containsKey(afg)) {
                System.out.println(" in reorderPpcs in the  INNER iteration");
                aNum = aNum + 0.1;
                System.out.println("aNum is " + aNum);
                afg.setDisplayOrder(aNum);
            }
            Double num = new Double(ordr);
            orderIndex.put(afg, num);

        }

        return orderIndex;
    }

    public void deletePpcFg(Control_PPC appc) {
        FgRoot fg = appc.getFig();
        doc.removeObject(fg);
        // No relayout or size propagation follows, unlike FigLUMP.
        children.remove(fg);
    }

    public void deletePalFg(FgPal fg) {
        fg.resetPorts();
        doc.removeObject(fg);
    }
}
