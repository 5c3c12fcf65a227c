package org.torravel.protean;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;
import org.torravel.engine.Engine;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigPKC;
import org.torravel.protean.view.ProtView;

/**
 * This class represents the main Protean interface.
 */
public class Protean extends JFrame {

  private final static Logger logger = Logger.getLogger(Protean.class);

  private ProtView myView;
  private Engine engine;

  /**
   * stack records the promote / demote actions performed
   */
  public Stack stack = new Stack();
  /**
   * stackActionFlag is set while a stack action is being carried out
   */
  public boolean stackActionFlag = false;

  /**
   * get collection of PALs connected to a procedure at the current level
   */
  public Collection getLinksConnectedTo(Control_PPC ppc) {
    Collection links = new ArrayList();
    Control_IPPC pr = ppc.getOwnerKC();

    Control_LUMP protocol = null;
    // Only a LUMP owner holds links; any other owner gives an empty collection.
    if (pr instanceof Control_LUMP)
      protocol = (Control_LUMP)pr;
    else
      return  links;

    for (Control_PAL pal : (Iterable<Control_PAL>) protocol.getPals()) {
      logger.debug("In getLinksConnectedTo(): " +
          "The start and end id of the link "+ pal.getName() +
          "are [" + pal.getStartIppcId() + ", " + pal.getEndIppcId() +"]");

      // A link with both ends on this PPC is added once.
      if (pal.getStartIppcId().equals(ppc.getId()) ||
          pal.getEndIppcId().equals(ppc.getId())
              ) {
        links.add(pal);
      }
    }
    return links;
  }

  // variables and methods designed to print out the component hierarchy
  String componentHierarchy = "";

  private void printComponentHierarchy(Control_PPC ppc, boolean scrub) {

    if (ppc == null) {
      logger.debug("Nothing to print. PPC is null");
      return;
    }

    // Only the outer call clears the text and logs it. Recursive calls pass false and append.
    if (scrub) {
      componentHierarchy = "";
    }

    componentHierarchy += ppc.getName() + ", " + ppc.getPPC_Type() + ", " +
        ppc.getId() + "\n";

    // PIDEs are leaves. Every other type is treated as an IPPC and its parts are walked.
    if (!ppc.getPPC_Type().equals("PIDE")) {
      for (Control_PPC p : (Iterable<Control_PPC>) ((Control_IPPC)ppc).getParts()) {
        printComponentHierarchy(p, false);
      }
    }

    if (scrub)
      logger.debug("The component hierarchy is \n" + componentHierarchy);
  }

  /**************************************************************************
   *
   * Promote and Demote components
   *
   **************************************************************************/

  private Control_PPC promoteComponent(Control_PPC ppc){

    logger.warn("In promoteComponent -> " + ppc.getName());
    Map map = new HashMap();

    // LUMPs and PIDEs are not promoted on their own. A PIDE is promoted only along with the LUME
    // holding it.
    if (ppc instanceof Control_LUMP || ppc instanceof Control_PIDE) {
      return null;
    }

    // The flag stays set for the whole recursive worker call and is cleared before the stack
    // records the action.
    stackActionFlag = true;

    Map map1 = promoteComponent(ppc, null);
    map.put("Default", map1);

    stackActionFlag = false;

    Control_IPPC newPPC = (Control_IPPC)map1.get("New PPC");

    ((FigPKC)newPPC.getFig()).reLayout();

    // Replaces each child's recorded figure attributes with a clone taken after reLayout. The
    // stack entry then holds the positions as laid out now, not those collected before the
    // promotion.
    Map containedMap = (Map) map1.get("Contained Components");
    if (containedMap != null) {
      for (Object o : containedMap.keySet()) {
        Map m = (Map) containedMap.get(o);
        m.put("Fig Attributes", (AttributeMap)((Control_PPC)m.get("New PPC")).
            getFig().getAttributes().clone());
      }
    }


    ((FigPKC)newPPC.getOwnerKC().getFig()).adjustLayout();
    myView.adjustParents(newPPC.getFig());

    myView.setSelectionCell(newPPC.getFig());
    ppcSelected(newPPC);

    stack.doAction(2, ppc, map);

    return null;
  }


  private Control_PPC demoteComponent(Control_PPC ppc) {

    logger.warn("In demoteComponent -> " + ppc.getName());
    Map map = new HashMap();

    // Only a LUMP is demoted; LUMEs and PIDEs give null.
    if (ppc instanceof Control_LUME || ppc instanceof Control_PIDE)
      return null;

    // A LUMP holding another LUMP is left unchanged, so a demotion lowers exactly one level: this
    // LUMP becomes a LUME, and its parts are demoted with it.
    for (Object o : ((Control_LUMP) ppc).getParts()) {
      if (o instanceof Control_LUMP) {
        return null;
      }
    }

    stackActionFlag = true;

    Map  map1 = demoteComponent(ppc, null);
    map.put("Default", map1);
    
    stackActionFlag = false;

    Control_PPC newPPC = (Control_PPC) map1.get("New PPC");

    myView.setSelectionCell(newPPC.getFig());
    ppcSelected(newPPC);

    stack.doAction(-2, ppc, map);
    return null;
  }

  /**
   * find the ppc with the same id in the current protocol tree
   */
  public Control_PPC getCurrentEquivalent(Control_PPC ppc) {

    // A protocol is its own equivalent.
    if (ppc instanceof Control_Protocol)
      return  ppc;

    String id = ppc.getId();
    Control_PPC prt = null;
    Collection collection = new ArrayList();

    // Collects the ancestors nearest first, so the last entry is the root. The descent below
    // starts at getPrt() in place of that root and walks down by id. For example, a PPC inside
    // LUMP A inside the root gives [A, root]: one step finds A in getPrt(), then the id is looked
    // up in A. This maps a reference held from before a promotion or demotion to the object now in
    // the tree.
    while (ppc.getOwnerKC() != null) {
      collection.add((Control_PPC) ppc.getOwnerKC());
      ppc = ppc.getOwnerKC();
    }

    prt = getPrt();
    if (collection.size() > 1) {
      for (int j = collection.size() - 2; j >= 0; j--)
        prt = ((Control_IPPC) prt).getPpc(((Control_PPC)collection.toArray()[j]).getId());
    }
    return  ((Control_IPPC) prt).getPpc(id);
  }


  /**
   * Same lookup as above, but the caller supplies the ancestor list, nearest first.
   */
  private Control_PPC getCurrentEquivalent(Control_PPC ppc, Collection collection) {
    if (ppc instanceof Control_Protocol)
      return  ppc;
    String id = ppc.getId();
    Control_PPC prt = null;

    prt = getPrt();
    if (collection.size() > 1) {
      for (int j = collection.size() - 2; j >= 0; j--)
        prt = ((Control_IPPC) prt).getPpc(((Control_PPC)collection.toArray()[j]).getId());
    }
    return  ((Control_IPPC) prt).getPpc(id);
  }

  /**
   * Get moved equivalent
   */
  Control_PPC getMovedEquivalent(Control_PPC ppc, Map map)
  {
    // Prefers the PPC still in the source container and falls back to the target. The result is
    // null if neither holds the id.
    Control_IPPC targetContainer  = (Control_IPPC) map.get("PPC Target Container");
    Control_IPPC sourceContainer = (Control_IPPC) map.get("PPC Source Container");

    Control_PPC movedEquivalent = sourceContainer.getPpc(ppc.getId());
    Control_PPC newEquivalent = targetContainer.getPpc(ppc.getId());

    return  (movedEquivalent == null) ? newEquivalent : movedEquivalent;
  }
  /**************************************************************************
   *
   * Promotion / demotion initiators and worker methods
   *
   **************************************************************************/

  /**
   * promotes a component
   * To promote a component we do the following --
   * -- capture the entire data model for the component and all its children
   * -- create a new PPC of desired value
   * -- copy the data from the captured model to the desired value
   * -- restore all the links connected to the original ppc to the newly
   *    created ppc's owner KC.
   * -- remove the original ppc from its owner.
   * -- repeat this process for all PPC's immediate children.
   */
  public Map promoteComponent(Control_PPC ppc, Map mapIncoming) {

    Map map = new HashMap();
    ArrayList containers = new ArrayList();

    Control_PPC currentEquivalent = getCurrentEquivalent(ppc);

    collectDataSet(currentEquivalent, map);

    // On replay a promoted PIDE takes its figure attributes from the recorded map. The parent's
    // translation loop then places it at the recorded position rather than its current one.
    if (currentEquivalent instanceof Control_PIDE) {
      if (mapIncoming != null) 
        map.put("Fig Attributes", (AttributeMap) mapIncoming.get("Fig Attributes"));
    }
    
    Control_PPC p = null;

    Collection newChildren = new ArrayList();
    Map containedMap = new HashMap();
    if (currentEquivalent instanceof Control_IPPC) {
      // The parts are copied first because promoting a child deletes the old child from this PPC's
      // parts, through restoreLinks, while the loop runs.
      Collection c= new ArrayList(); 
      for (Object p2: ((Control_IPPC)currentEquivalent).getParts()) 
        c.add(p2);

      for (Control_PPC p2: (Collection<Control_PPC>) c) {
          Map map2 = null;
        if (mapIncoming != null) {
          Map orgChildrenMap = (Map) mapIncoming.get("Contained Components");
          if (orgChildrenMap != null) {
            map2 = (Map) orgChildrenMap.get(p2.getId());
          }
        }
        Map map3 = promoteComponent(p2, map2);
        Control_PPC p4 = (Control_PPC) map3.get("New PPC");
        containedMap.put(p2.getId(), map3);
        newChildren.add(p4);
        containers.add(map3);
      }
    }

    // Only LUME and PIDE are handled. A LUME becomes a LUMP with its abstraction tool and the
    // default action tool. A PIDE becomes a LUME with the default abstraction tool.
    if (currentEquivalent instanceof Control_LUME) {
      p = new Control_LUMP(engine);
      ((Control_IPPC) p).setAbsInferenceToolClass(
          ((Control_IPPC) currentEquivalent).getAbsInferenceToolClass());
      ((Control_LUMP)p).setActInferenceToolClass(PrGlobals.getDefaultActionInfClass(engine));
    } else if (currentEquivalent instanceof Control_PIDE) {
      p = new Control_LUME(engine);
      ((Control_IPPC) p).setAbsInferenceToolClass(PrGlobals.getDefaultAbsInfClass(engine));
    }

    map.put("New PPC", p);
    map.put("Contained Components", containedMap);

    p.setId(currentEquivalent.getId());
    p.setValueType(currentEquivalent.getValueType());
    p.getFig().setPositionAcquiredFromDatabase(true);

    Control_PPC pc;
    Iterator it = newChildren.iterator();
    while (it.hasNext()) {
      pc = (Control_PPC) it.next();
      pc.setOwnerKC((Control_IPPC) p);
      ((Control_IPPC) p).addPPC(pc);
    }

    // restore the contained links, or recreate the contained PIDEs
    if (mapIncoming != null) {
      if (currentEquivalent instanceof Control_LUME) {
          // A LUME promoted back to a LUMP gets its recorded internal links reconnected. The
          // contains check avoids listing a link twice.
          Collection links = (Collection)mapIncoming.get("Contained Links");
          if (links != null) {
              for (Iterator i = links.iterator(); i.hasNext(); ) {
                  Control_PAL pal = (Control_PAL)i.next();
                  ((Control_LUMP)p).connect(pal);
                  if (!((Control_LUMP)p).getPals().contains(pal))
                      ((Control_LUMP)p).getPals().add(pal);
              }
        }
      }
      else {
        // A PIDE promoted back to a LUME gets new PIDE children built from the recorded per-child
        // maps.
        Map orgChildrenMap =   
              (Map) mapIncoming.get("Contained Components");
        if (orgChildrenMap != null) {
            for (Iterator cpmapper = orgChildrenMap.keySet().iterator();
                 cpmapper.hasNext(); ) {
                Control_PIDE child = new Control_PIDE(engine);
                copyPPCAttributes(
                    (Map)orgChildrenMap.get(cpmapper.next()),
                    child
                );
              child.setOwnerKC((Control_IPPC)p);
              ((Control_IPPC)p).addPPC(child);
            }
        }
      }
    }

    // copy the attributes
    copyPPCAttributes(map, p);

    // add the new PPC to the components parent
    currentEquivalent.getOwnerKC().addPPC(p);

    // move the new children's figures to their recorded positions
    Map mapx;
    Iterator it1 = containers.iterator();
    while (it1.hasNext()) {
      mapx = (Map) it1.next();
      Control_PPC ppcx = (Control_PPC)mapx.get("New PPC");
      AttributeMap attributesX = (AttributeMap) mapx.get("Fig Attributes");

      // Shifts each new child figure from where it is now to its recorded bounds. For example, now
      // at (10, 20) and recorded at (40, 25) gives a shift of (30, 5).
      Rectangle2D r1 = ppcx.getFig().getViewBounds();
      Rectangle2D r2 = GraphConstants.getBounds(attributesX);
      ppcx.getFig().translateChildBounds(
          -r1.getX()+r2.getX(), -r1.getY()+r2.getY()
      );
    }


    // mark the owner as modified
    currentEquivalent.getOwnerKC().setModified(true);

    // A new LUMP keeps the LUME's name. A new LUME is named after the PIDE data element's
    // property, not after the PIDE's own name.
    if (p instanceof Control_LUMP) {
      p.setName(currentEquivalent.getName());
    } else if (p instanceof Control_LUME) {
      p.setName(((Control_PIDE)currentEquivalent).getDataElement().
          getProperty().getPreferredName());
    }

    p.setInserted(true);
    // The owner is set after insertion, because restoreLinks needs it to be a LUMP to reattach
    // links.
    p.setOwnerKC(currentEquivalent.getOwnerKC());

    restoreLinks(currentEquivalent, p, map, true);
    p.getFig().adjust();

    return  map;
  }

  private void collectDataSet(Control_PPC ppc, Map map) {
    // The owner snapshot copies attributes only, not parts or links.
    map.put("Owner KC", clonePPC((ppc).getOwnerKC()));

    Map mapPPC = new HashMap();
    if (ppc instanceof Control_IPPC) {
      map.put("Connected Links", getLinksConnectedTo(ppc));
      mapPPC.put("PPC Abstraction Tool",
          ((Control_IPPC)ppc).getAbsInferenceToolClass());
      if (ppc instanceof Control_LUMP) {
        mapPPC.put("PPC Action Tool",
            ((Control_LUMP)ppc).getActInferenceToolClass());
          // The links go into a new list, so later changes to the LUMP do not alter the record.
          map.put("Contained Links",
            new ArrayList(((Control_LUMP)ppc).getPals()));
      }
    } else {
      mapPPC.put("PPC Object Class",
          ((Control_PIDE)ppc).getDataElement().getObjectClass().
          getPreferredName());
      mapPPC.put("PPC Property",
          ((Control_PIDE)ppc).getDataElement().getProperty().getPreferredName());
      mapPPC.put("PPC Representation",
          ((Control_PIDE)ppc).getDataElement().getRepresentation().
          getPreferredName());
      mapPPC.put("PPC Value Domain",
          ((Control_PIDE)ppc).getDataElement().getValueDomain().
          getPreferredName());
    }

    mapPPC.put("PPC Name", ppc.getName());
    mapPPC.put("PPC id", ppc.getId());
    mapPPC.put("PPC Type", ppc.getPPC_Type());
    mapPPC.put("PPC Value Type", ppc.getValueType());

    map.put("PPC Info", mapPPC);

    map.put("PPC Location", ppc.getFig().getViewBounds(ppc.getFig()));

    map.put("Fig Attributes",
        (AttributeMap) ppc.getFig().getAttributes().clone());

    // Permissible values are kept only for the "String" value type. Demotion follows the same
    // rule.
    if (ppc.getValueType().equals("String")) {
      map.put("Permissible Values", ppc.getPermissibleValues());
    }
  }

  private void restoreLinks(Control_PPC o, Control_PPC n,
                            Map map, boolean setLocation)
  {
    // "Connected Links" is recorded only for IPPCs, so oLinks is set whenever links is. The owner
    // of an IPPC must be a LUMP here.
    Collection links = (Collection) map.get("Connected Links");
    Collection oLinks = null;
    if (o instanceof Control_IPPC)
      oLinks = ((Control_LUMP) o.getOwnerKC()).getPals();

    if (links != null) {
      for (Iterator it = links.iterator(); it.hasNext();) {
        Control_PAL pal = (Control_PAL) it.next();
        if (oLinks.contains(pal))
          oLinks.remove(pal);
      }
    }

    // remove the old PPC from parent
    o.getOwnerKC().deletePpc(o);
    // After the old PPC is deleted, the owner's remaining links are connected again. The contains
    // check keeps each link in the list once.
    if (oLinks != null && o instanceof Control_IPPC) {
      for (Iterator itx = oLinks.iterator(); itx.hasNext(); ) {
        Control_PAL p = (Control_PAL) itx.next();
        ((Control_LUMP) o.getOwnerKC()).connect(p);
        if (!((Control_LUMP)o.getOwnerKC()).getPals().contains(p))
          ((Control_LUMP) o.getOwnerKC()).getPals().add(p);
      }
    }

    // With setLocation false, the links that touched the old PPC, already removed above, are not
    // restored.
    if (links != null && setLocation) {
      // reconnect the links within the new PPC's owner
      for (Iterator iter = links.iterator(); iter.hasNext(); ) {
        Control_PAL p = (Control_PAL) iter.next();
          ((Control_LUMP) n.getOwnerKC()).connect(p);
        if (!((Control_LUMP) n.getOwnerKC()).getPals().contains(p))
          ((Control_LUMP) n.getOwnerKC()).getPals().add(p);
      }
    }
  }

  private Map demoteComponent(Control_PPC ppc, Map mapIncoming) {

    Map map = new HashMap();

    Control_PPC currentEquivalent = getCurrentEquivalent(ppc);
    collectDataSet(currentEquivalent, map);


    Control_PPC p = null;
    Collection newChildren = new ArrayList();
    Map children =  new HashMap();
    if (currentEquivalent instanceof Control_IPPC) {
      Collection c = new ArrayList();
      for (Object oo: ((Control_IPPC)currentEquivalent).getParts())
        c.add(oo);

      if (currentEquivalent instanceof Control_LUMP) {
          for (Control_PPC p2: (Collection<Control_PPC>) c) {
          Map map2 = null;
          if (mapIncoming != null) {
            Map orgMap2 = (Map) mapIncoming.get("Contained Components");
            if (orgMap2 != null) {
              map2 = (Map) orgMap2.get(p2.getId());
            }
          }
          Map map3 = demoteComponent(p2, map2);
          newChildren.add((Control_PPC)map3.get("New PPC"));
          children.put(p2.getId(), map3);
        }
      }
      else {
          // A LUME becomes a PIDE, which holds no parts, so its children are only recorded here.
          // Promoting with this map later rebuilds them from "Contained Components".
          for (Control_PPC p2: (Collection<Control_PPC>) c) {
          Map map2 = new HashMap();
          collectDataSet(p2, map2);
          children.put(p2.getId(), map2);
        }
      }
    }

    if (currentEquivalent instanceof Control_LUME) {
      p = new Control_PIDE(engine);
    } else if (currentEquivalent instanceof Control_LUMP) {
      p = new Control_LUME(engine);
      ((Control_IPPC) p).setAbsInferenceToolClass(
          ((Control_IPPC) currentEquivalent).getAbsInferenceToolClass());
    }

    map.put("New PPC", p);
    map.put("Contained Components", children);
    map.put("Fig Attributes",
        (AttributeMap) currentEquivalent.getFig().getAttributes().clone());

    copyPPCAttributes(map, p);
    if (mapIncoming != null) {
      Map mapPPCX = (Map) mapIncoming.get("PPC Info");

      // On replay the incoming "PPC Info" is applied only when it has this same id. Otherwise
      // per-id details are looked up.
      if (currentEquivalent.getId().equals(mapPPCX.get("PPC id")))
        copyPPCAttributes(mapPPCX, p);
      else {
        // This key must match the recorded key's spelling exactly. Otherwise nothing is found and
        // the attributes stay as copied above.
        Map detailsMap = (Map) mapIncoming.get("Conatined Component Details");
        if (detailsMap != null)
          copyPPCAttributes(
            (Map) detailsMap.get(currentEquivalent.getId()),
            p
            );
      }
      updateFigView(p.getFig(), mapIncoming);
    } else {
      // With no recorded state the new figure is shifted by the old figure's origin. For example,
      // old bounds at (120, 80) move it by (120, 80).
      Rectangle2D r1 = currentEquivalent.getFig().getViewBounds();
      p.getFig().translateChildBounds(r1.getX(), r1.getY());
    }

    p.setId(currentEquivalent.getId());
    p.setValueType(currentEquivalent.getValueType());
    if (currentEquivalent.getValueType().equals("String"))
      p.setPermissibleValues(currentEquivalent.getPermissibleValues());

    for (Control_PPC pc: (Collection<Control_PPC>) newChildren) {
      pc.setOwnerKC((Control_IPPC) p);
      ((Control_IPPC) p).addPPC(pc);
    }

    currentEquivalent.getOwnerKC().addPPC(p);

    currentEquivalent.getOwnerKC().setModified(true);

    p.setInserted(true);
    p.setOwnerKC(currentEquivalent.getOwnerKC());
    p.getFig().setPositionAcquiredFromDatabase(true);

    // Only a LUMP turned into a LUME keeps its connected links. A LUME turned into a PIDE loses
    // them.
    restoreLinks(currentEquivalent, p, map,
                 currentEquivalent instanceof Control_LUMP);

    p.getFig().adjust();
    return map;
  }

  /**********************************************************************
   * Move the given fig to the location stored in the "Fig Attributes"
   * of the given map.
   */
  public void updateFigView(FgRoot fig, Map map) {

    Point2D oldP = new Point2D.Double();
    Rectangle2D rx1 = fig.getViewBounds(fig);
    // With no current bounds the figure is treated as being at the origin.
    if (rx1 != null) 
      oldP.setLocation(rx1.getX(), rx1.getY());
      
    Rectangle2D rx2 = GraphConstants.getBounds((AttributeMap)map.get("Fig Attributes"));
    Point2D newP = new Point2D.Double(rx2.getX(), rx2.getY());

    // For example, moving from (5, 5) to (50, 20) translates by (45, 15).
    fig.translateChildBounds(fig, newP.getX() - oldP.getX(),
                             newP.getY() - oldP.getY());
  }

  /**
   * clone a control ppc
   */
  private Control_PPC clonePPC(Control_PPC ppc) {
    if (ppc == null) return null;
    Control_PPC p = null;

    // The copy has the same concrete class, and any other IPPC becomes a Control_Protocol. Only
    // attributes are copied, not parts.
    if (ppc instanceof  Control_IPPC) {
      if (ppc instanceof  Control_LUMP) {
        p = new Control_LUMP(engine);
      } else if (ppc instanceof Control_LUME) {
        p = new Control_LUME(engine);
      } else {
        p = new Control_Protocol(engine);
      }

    } else {
      p = new Control_PIDE(engine);
    }
     
    copyPPCAttributes(ppc, p);
    return  p;
  }

  /**
   * Copy ppc attributes from one ppc to another.
   * Tool classes missing in the source are set to the defaults.
   * @param   ppcCurrent  The control ppc from which data is to be copied
   * @param   ppcNew  The ppc to which to the data is copied
   */
  private void copyPPCAttributes(Control_PPC ppcCurrent, 
                                  Control_PPC ppcNew) 
  {
    // Either argument being null makes this a no-op.
    if (ppcCurrent == null || ppcNew == null) return;

    ppcNew.setName(ppcCurrent.getName());
    ppcNew.setId(ppcCurrent.getId());
    ppcNew.setDescription(ppcCurrent.getDescription());
    ppcNew.setInformation(ppcCurrent.getInformation());
    ppcNew.setValueDescription(ppcCurrent.getValueDescription());
    ppcNew.setValueType(ppcCurrent.getValueType());
    ppcNew.setPermissibleValues(ppcCurrent.getPermissibleValues());
      
    // Tool settings are copied only between PPCs of the same kind. Otherwise the new one gets the
    // engine's defaults.
    if (ppcNew instanceof Control_IPPC) {
      if (ppcCurrent instanceof Control_IPPC) {
        ((Control_IPPC)ppcNew).setAbsInfToolId(
            ((Control_IPPC)ppcCurrent).getAbsInfToolId()
            );

        ((Control_IPPC)ppcNew).setAbsInferenceToolClass(
            ((Control_IPPC)ppcCurrent).getAbsInferenceToolClass()
        );

        ((Control_IPPC)ppcNew).setAbstToolType(
            ((Control_IPPC)ppcCurrent).getAbstToolType()
            );

      } else {
        ((Control_IPPC)ppcNew).setAbsInferenceToolClass(
            PrGlobals.getDefaultAbsInfClass(engine)
        );
      }

    }

    if (ppcNew instanceof Control_LUMP) {
      if (ppcCurrent instanceof Control_LUMP) {

        ((Control_LUMP)ppcNew).setActInfTool(
            ((Control_LUMP)ppcCurrent).getActInfTool()
            );

        ((Control_LUMP)ppcNew).setActInfToolId(
            ((Control_LUMP)ppcCurrent).getActInfToolId()
            );

        ((Control_LUMP)ppcNew).setActInferenceToolClass(
           ((Control_LUMP)ppcCurrent).getActInferenceToolClass()
         );
        ((Control_LUMP)ppcNew).setActInfToolType(
             ((Control_LUMP)ppcCurrent).getActInfToolType()
             );
      
      } else {
        ((Control_LUMP)ppcNew).setActInferenceToolClass(
            PrGlobals.getDefaultActionInfClass(engine)
            );
      }
    }
  }
}
