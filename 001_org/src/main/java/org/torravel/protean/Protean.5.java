package org.torravel.protean;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.ParentMap;
import org.torravel.engine.Engine;
import org.torravel.protean.view.FgKc;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigDE;
import org.torravel.protean.view.FigGL;
import org.torravel.protean.view.FigPKC;
import org.torravel.protean.view.ProtView;

public class Protean extends JFrame {
	private static final Logger logger = Logger.getLogger(Protean.class);

	private Point clickPoint;
	private ProtView myView;
	private Engine engine;

	public Stack stack = new Stack();
	public boolean stackActionFlag = false;
		
	/**
	 * Name, id and value type must be present in the attribute map, since toString() is called on
	 * them directly; a missing key throws NullPointerException.
	 */
	private void copyPPCAttributes(Map target, Control_PPC ppc) {
		if (target == null || ppc == null) return;
		
		// Attributes may come nested under "PPC Info" or sit flat in the target map itself.
		// "Permissible Values" is always read from the outer target map.
		Map attrs = (Map) target.get("PPC Info");
		if (attrs == null)
			attrs = target;

		ppc.setName(attrs.get("PPC Name").toString());
		ppc.setId(attrs.get("PPC id").toString());

		ppc.setValueType(attrs.get("PPC Value Type").toString());		
		ppc.setPermissibleValues((Vector) target.get("Permissible Values"));

		// Any PPC that is not a Control_IPPC is cast to Control_PIDE below, so no third kind may
		// reach this method.
		if( ppc instanceof Control_IPPC ) {
			if (attrs.get("PPC Abstraction Tool") != null) {
				((Control_IPPC) ppc).setAbsInferenceToolClass(attrs
						.get("PPC Abstraction Tool").toString());
			} else {
				((Control_IPPC) ppc).setAbsInferenceToolClass(PrGlobals
						.getDefaultAbsInfClass(engine));
			}
			if( ppc instanceof Control_LUMP ) {
				if (attrs.get("PPC Action Tool") != null) {
					((Control_LUMP) ppc).setActInferenceToolClass(attrs
							.get("PPC Action Tool").toString());
				} else {
					((Control_LUMP) ppc).setActInferenceToolClass(PrGlobals
							.getDefaultActionInfClass(engine));
				}
			               
			}                        
		} else {
			// "PPC Representation" takes precedence over "PPC Value Type" for the data element's
			// value type.
			if (attrs.get("PPC Representation") != null) {
				((Control_PIDE) ppc).getDataElement().setValueType(
						attrs.get("PPC Representation").toString());
			} else if (attrs.get("PPC Value Type") != null) {
				((Control_PIDE) ppc).getDataElement().setValueType(
						attrs.get("PPC Value Type").toString());
			}
			if (attrs.get("PPC Property") != null) {
				((Control_PIDE) ppc).getDataElement().setProperty(
						attrs.get("PPC Property").toString());
			} else if (attrs.get("PPC Name") != null) {
				// Leading hyphens are stripped, so "--Weight" becomes "Weight" and "---" becomes
				// "". indexOf returns -1 on an empty string, which ends the loop.
				String prop = attrs.get("PPC Name").toString();
				while (prop.indexOf("-") == 0)
					prop = prop.substring(1);
				((Control_PIDE) ppc).getDataElement().setProperty(
						prop);
			}
			// The object class is reset to "" when absent, so a stale value never survives.
			if (attrs.get("PPC Object Class") != null) {
				((Control_PIDE) ppc).getDataElement().setObjectClass(
						attrs.get("PPC Object Class").toString());
			} else {
				((Control_PIDE) ppc).getDataElement().setObjectClass(
						"");
			}

			// Existing permissible values are left untouched when the map carries none.
			if ( target.get("Permissible Values") != null ) {
				((Control_PIDE) ppc).getDataElement()
						.setPermissibleValues((Collection) target
								.get("Permissible Values"));
			}	                
		}
	}

	/*
	 * Adjusts the fig of a PPC and then the layout of every enclosing KC fig.
	 */
	private void adjustFigure(Control_PPC ppc, Point2D point_) {
		DefaultGraphModel model;
		if (point_ == null) {
			if (clickPoint != null) {
				point_ = clickPoint;
			} else {
				point_ = new Point(140 - 100, 180 - 40);
			}
		}
		FgRoot fig = ppc.getFig();
		fig.adjust();

		model = (DefaultGraphModel) myView.getModel();
		Object parent = model.getParent(fig);
		// Each ancestor is adjusted innermost first, so an outer KC sizes itself around
		// already-resized children. Every ancestor must be an FgKc.
		while (parent != null) {
			((FgKc) parent).adjust();
			parent = model.getParent(parent);
		}
	}
    

    /**
     * Undoes a previous promote of a PPC by demoting it.
     */
    private void undoPromote(Object ppc_, Map hshParameters) {
        // The flag stays true for the whole replay and is cleared only on normal completion.
        stackActionFlag = true;
        Map mapDetails = demoteComponent((Control_PPC) hshParameters.get("New PPC"),
                                         hshParameters);
        // The demote creates a new PPC. Slot 1 is repointed to it so the next redo acts on the
        // live object rather than the replaced one.
        stack.updateStack(1, mapDetails.get("New PPC"));
        Control_PPC ppc = (Control_PPC) mapDetails.get("New PPC");
        FigPKC currentFig = (FigPKC)ppc.getOwnerKC().getFig();
        currentFig.adjustLayout();
        myView.adjustParents((FgRoot)ppc.getFig());
        stackActionFlag = false;
    }

    private void redoPromote(Object ppc_, Map hshParameters) {
         Map mapDetails  = new HashMap();
	 collectDataSet((Control_PPC) hshParameters.get("New PPC"), mapDetails);
	 // The key spelling "Conatined" must match the one used when the entry was recorded.
	 mapDetails.put("Conatined Component Details", hshParameters.get("Conatined Component Details"));
	 mapDetails.put("Contained Components", hshParameters.get("Contained Components"));
	 mapDetails = promoteComponent((Control_PPC) ppc_, mapDetails);
         // Redo repoints slot 0, while undo repoints slot 1.
         stack.updateStack(0, mapDetails.get("New PPC"));
         Control_PPC ppc =(Control_PPC) mapDetails.get("New PPC");
         FigPKC currentFig = (FigPKC)ppc.getOwnerKC().getFig();
         currentFig.adjustLayout();
        myView.adjustParents((FgRoot)ppc.getFig());
    }

    private void undoDemote (Object ppc_, Map map) {

        stackActionFlag = true;
        Map mapDetails = promoteComponent((Control_PPC)map.get("New PPC"),
	 						  (Map)map);

        stack.updateStack(1, mapDetails.get("New PPC"));
				Control_PPC ppc = (Control_PPC) mapDetails.get("New PPC");
				FigPKC currentFig = (FigPKC)ppc.getOwnerKC().getFig();
        currentFig.adjustLayout();
        myView.adjustParents((FgRoot)ppc.getFig());

        stackActionFlag = false;
    }

    private void redoDemote(Object ppc_, Map map) {
         Map mapDetails = new HashMap();
	 collectDataSet((Control_PPC) map.get("New PPC"), mapDetails);
	 mapDetails.put("Conatined Component Details", map.get("Conatined Component Details"));
	 mapDetails = demoteComponent((Control_PPC) ppc_, mapDetails);
         stack.updateStack(0, mapDetails.get("New PPC"));
         Control_PPC ppc =(Control_PPC) mapDetails.get("New PPC");
         FigPKC currentFig = (FigPKC)ppc.getOwnerKC().getFig();
         currentFig.adjustLayout();
        myView.adjustParents((FgRoot)ppc.getFig());
    }

    public void move(Control_PPC ppc, Control_IPPC targetKC, int targetIndex) {
        // Moving within the same KC records nothing and changes nothing.
        if( ppc.getOwnerKC() == targetKC ) return;
        Map mapDetails = new HashMap();
	Map bbCurrent = move(ppc, targetKC, targetIndex, null);

	Point2D rtBounds = getDefaultLocation();
	// The location recorded for a later replay is overwritten with the default location rather
	// than the fig's current point.
	bbCurrent.put("Fig Moved Point", rtBounds);
	mapDetails.put("Default", bbCurrent);
	stack.doAction(4, ppc, mapDetails);
    }

    /**
     * A null map means a user move. A non-null map replays a stored move, and the returned map is
     * the inverse entry for the stack.
     */
    private Map move(Control_PPC ppc, Control_IPPC targetKC, int targetIndex, Map map) {
        Map stackObjects = new HashMap();
	Control_PPC ctlPpc;
	Collection conectedLinks = null;

	if (map != null) {		
		// Stored objects may have been replaced by later actions. They are resolved to their
		// current equivalents, falling back to the moved equivalent.
		ctlPpc = getCurrentEquivalent(ppc);
		if (ctlPpc == null)
			ppc = getMovedEquivalent(ppc, map);
		else
			ppc = ctlPpc;
		targetKC = (Control_IPPC) getCurrentEquivalent(targetKC);
		conectedLinks = (Collection) map.get("Connected Links");
	}
	
	Control_IPPC ctlSrcPpc = ppc.getOwnerKC();

	stackObjects.put("PPC Source Container", ctlSrcPpc);
	stackObjects.put("PPC Target Container", targetKC);
	stackObjects.put("Fig Attributes", ppc.getFig().getAttributes().clone());

	if( ppc instanceof Control_PIDE ) {
		// Data elements keep their slot index so undo can reinsert them at the same position.
		// Other PPCs keep their links instead.
		stackObjects.put("PPC Source Index", ((Control_LUME)ctlSrcPpc).getIndex(ppc.getId()));
		stackObjects.put("PPC Target Index", targetIndex);
	} else {
		stackObjects.put("Connected Links", getLinksConnectedTo(ppc));
	}

	boolean moveAction = false;
	if (map != null)
		moveAction = getMoveAction(ppc, map);

	// The fig hierarchy is captured before deletion and restored after it, so the fig survives
	// removal from the source KC.
	ParentMap pm = storeFigReference(ppc.getFig(), false);
	ctlSrcPpc.deletePpc(ppc);
        restoreFig(pm);

	targetKC.addPPC(ppc, targetIndex);
	if (map != null) {
		Rectangle2D rt = ppc.getFig().getViewBounds();
		Point2D pt = new Point2D.Double(rt.getX(), rt.getY());
		stackObjects.put("Fig Moved Point", pt);
		// The view point is recorded before the fig is shifted, so the inverse move can return it
		// there.
		updateFigView(ppc.getFig(), map, moveAction);
	}
	myView.adjustParents((FgRoot)ppc.getFig());
	ctlSrcPpc.setModified(true);
	targetKC.setModified(true);
	
	// Only non-data-element moves record links. They are reattached to the new owner, which must
	// be a Control_LUMP.
	if( conectedLinks != null ) {
		Iterator iter = conectedLinks.iterator();
		while( iter.hasNext() ) {
			Control_PAL ctlPal = (Control_PAL) iter.next();
			((Control_LUMP)ppc.getOwnerKC()).connect(ctlPal);
			if( ! ((Control_LUMP)ppc.getOwnerKC()).getPals().contains(ctlPal) ) {
				((Control_LUMP)ppc.getOwnerKC()).getPals().add(ctlPal);
			}
		 }
	 }
	restoreContainedLinks(ppc);
	return stackObjects;
    }

    public void updateFigView(FgRoot fig, Map map, boolean moveAction) {
	Point2D pt = null;
	Rectangle2D rt = fig.getViewBounds(fig);
	// True means the PPC is going back to its pre-move place, taken from the stored fig
	// attributes. Otherwise it goes to "Fig Moved Point".
	if (moveAction) {
		Rectangle2D bounds = GraphConstants.getBounds((AttributeMap)map.get("Fig Attributes"));
		pt = new Point2D.Double(bounds.getX(), bounds.getY());
	} else
		pt = (Point2D) map.get("Fig Moved Point");
	// The translation is the difference between the target point and the current view corner. A
	// view at (100,50) moved to (40,140) shifts by (-60,90).
	fig.translateChildBounds(fig, pt.getX()-rt.getX(), 
			pt.getY()-rt.getY());
    }
	

    /**
     * Returns true only when the PPC already sits in the stored target container. It returns false
     * when it sits in the source or in neither.
     */
    public boolean getMoveAction( Control_PPC ppc, Map param ) {
	boolean moveAction = false;
	    Control_IPPC currentKC = (Control_IPPC) param.get("PPC Source Container");
	    Control_IPPC targetKC = (Control_IPPC) param.get("PPC Target Container");
	    if( ppc.getOwnerKC().equals(currentKC)) {
		    moveAction = false;
	    } else if( ppc.getOwnerKC().equals(targetKC) ){
		    moveAction = true;
	    }	
	    return moveAction;	

    }


    /**
     *  Undo Last User Operation
     */
    void undoMenuItem_actionPerformed() {

        Object ease= stack.undo();
        if (ease == null) {
                return;
        }
	Point2D rtBounds = null;
	Object father = null;
        
        logger.debug("Undoing last action " + stack.getLastAction());

	// A PPC held by the stack is replaced with the one its owner currently holds under the same
	// id.
	if(ease instanceof Control_PPC && (((Control_PPC)ease).getOwnerKC().getPpc(((Control_PPC)ease).getId()) != null)){
		ease = ((Control_PPC)ease).getOwnerKC().getPpc(((Control_PPC)ease).getId());
	}
	
	// The position is taken before the action runs and is set only for PPCs.
	if (ease instanceof Control_PPC) {
		Rectangle2D rtFigure = ((Control_PPC)ease).getFig().getViewBounds((FgRoot)((Control_PPC)ease).getFig());
		rtBounds = new Point(); 
		rtBounds.setLocation(rtFigure.getX(), rtFigure.getY());
	}

        switch (stack.getLastAction()) {

            case -2: // Undo Demote
                undoDemote(ease, (Map) stack.getRelatedObject(1));
                break;

            case -1: // Undo Removing A PPC or Link
                stackActionFlag = true;
                if (ease instanceof Control_PPC) {
                        Control_PPC delPpc = (Control_PPC) ease;
                        ppcSelected(delPpc);
                        Control_IPPC ownerKC = delPpc.getOwnerKC();
                        // -1 is passed for PPCs that are not data elements; data elements return
                        // to their recorded index.
                        Integer index = -1;
                        if (delPpc instanceof Control_PIDE)
                                index = (Integer) ((Map) stack.getRelatedObject(1, "Default")).get("PPC Target Index");
                        ownerKC.addPPC(delPpc, index);
                        // Restores the fig hierarchy saved under "PM" by the inverse add-undo.
                        restoreFig((ParentMap) stack.getRelatedObject(1, "PM"));
                        restoreContainedLinks(delPpc);
                        Iterator links = ((Collection) stack.getRelatedObject(1, "Links")).iterator();
                        while (links.hasNext()) {
                                Control_PAL ctlPal = (Control_PAL) links.next();
                                if (delPpc.getOwnerKC() instanceof Control_LUMP) {
                                        ((Control_LUMP) delPpc.getOwnerKC()).connect(ctlPal);
                                        ((Control_LUMP) delPpc.getOwnerKC()).getPals().add(ctlPal);
                                }
                                if (delPpc.getOwnerKC() instanceof Control_Protocol) {
                                        ((Control_Protocol) delPpc.getOwnerKC()).connect(ctlPal);
                                        if (!((Control_Protocol) delPpc.getOwnerKC()).getPals().contains(ctlPal))
                                                ((Control_Protocol) delPpc.getOwnerKC()).getPals().add(ctlPal);
                                }
                        }
                        logger.debug("The restoration point is (" + rtBounds.getX() + ", " + rtBounds.getY() + ")");
                        adjustFigure(delPpc, rtBounds);
                } else if (ease instanceof Control_PAL) {
                        father = stack.getRelatedObject(1);
                        // A link's stored owner may have been replaced, so its current equivalent
                        // is used when one exists.
                        Control_PPC eqPpc = getCurrentEquivalent((Control_PPC) father);
                        if (eqPpc != null && !father.equals(eqPpc))
                                father = eqPpc;
                        if (father instanceof Control_Protocol) {
                                ((Control_Protocol) father).connect((Control_PAL) ease);
                                if (!((Control_Protocol) father).getPals().contains(ease))
                                        ((Control_Protocol) father).getPals().add(ease);
                        }
                        if (father instanceof Control_LUMP) {
                                ((Control_LUMP) father).connect((Control_PAL) ease);
                                if (!((Control_LUMP) father).getPals().contains(ease))
                                        ((Control_LUMP) father).getPals().add(ease);
                        }
                }
                stackActionFlag = false;
                break;

            case 1: // Undo Adding A PPC

                if (ease instanceof Control_PAL) { // Undo Link Add
                        father = stack.getRelatedObject(1);
			Control_PPC tmp = getCurrentEquivalent((Control_PPC)father);
			if (tmp != null && !father.equals(tmp))
				father = tmp;
                        if(father instanceof Control_Protocol)
                                ((Control_Protocol)father).deletePal( (Control_PAL)ease );
                        if(father instanceof Control_LUMP)
                                ((Control_LUMP)father).deletePal( (Control_PAL)ease );
                        break;
                }

                Control_PPC ppc = (Control_PPC) ease;
                // The parent fig is taken before deletion so its layout can be adjusted once the
                // child is gone.
                father = ppc.getFig().getParent();
                ppcSelected(ppc);
                stackActionFlag = true;

                ParentMap pm = storeFigReference(ppc.getFig(), true);
								ppc.getOwnerKC().deletePpc(ppc);
								if( father != null ) {
											myView.adjustParents((FgRoot)father);
								}
                if(ppc.getFig() instanceof FigDE)
                	((FigDE)ppc.getFig()).setOrder(0);
								// The saved hierarchy lets a later removal-undo reattach the fig.
								stack.updateRelatedObject(1, "PM", pm);
                stackActionFlag = false;
                break;
            case 2: // Undo Promote
                        ppc = (Control_PPC) ease;
                logger.debug(
                             "Protean.undomenuactionperformed...................PROMOTE: ppc="
                             + ((Control_PPC) ease).getFig());
                undoPromote(ease, (Map) stack.getRelatedObject(1));
                break; // Undo Promote


	    case 3: // PPC / PAL / Component Edit
		if( ease instanceof EditPPCDialog ) {
			EditPPCDialog eppcd = (EditPPCDialog) ease;
			Control_PPC tppc = (Control_PPC) stack.getRelatedObject(1);
			Control_PPC tmp = getCurrentEquivalent(tppc);
			if (tmp != null && !tppc.equals(tmp))
				tppc = tmp;
			EditPPCDialog epDialog = fillEditPpcDialog(tppc);
			// Current values are captured into a fresh dialog before the old values are applied,
			// so the entry can swap back on the next step.
			stack.updateStack(1, epDialog); // a bit round-about but ..
			putValuesfromEditPpcDialog(tppc, eppcd);
		} else if( ease instanceof LinksEditor ) {
			stackActionFlag = true;
			LinksEditor le = (LinksEditor)ease;
			Control_PAL ctlPal = (Control_PAL) stack.getRelatedObject(1);
			AttributeMap atMap = (AttributeMap) stack.getRelatedObject(1, "View Attributes of Cell");
			// Current cell attributes are cloned before editCell overwrites them, then stored as
			// the inverse.
			AttributeMap atMap1 = (AttributeMap) ctlPal.getFig().getAttributes().clone();
			LinksEditor currentDlg = fillLinkEditor(ctlPal);
			fillPal(ctlPal, le);
			myView.getGraphLayoutCache().editCell(ctlPal.getFig(), atMap);
			 stack.updateStack(1, currentDlg);
			 stack.updateRelatedObject(1, "View Attributes of Cell", atMap1);
			 stackActionFlag = false;
		}
		break; // Undo PPC Edit


            case 4: // Undo Moving a PPC

                stackActionFlag = true;
                Map mpmParms = (Map) stack.getRelatedObject(1);
                logger.debug(
                             "Protean.undomenuactionperformed...................MOVE: ppc="
                             + ((Control_PPC) ease).getFig());
								// A missing source index, which is the case for non-data-element
								// moves, becomes -1.
								int apmSourceIndex = (mpmParms.get("PPC Source Index") == null)?-1:Integer.parseInt(mpmParms.get("PPC Source Index").toString()); 
                Map bbCurrent = move((Control_PPC) ease, (Control_IPPC)mpmParms.get("PPC Source Container"), apmSourceIndex,
				mpmParms);
								// The returned inverse map replaces the entry, so repeating the
								// step moves the PPC back.
								stack.updateRelatedObject(1, "Default", bbCurrent);
                stackActionFlag = false;
                break;

          
             case 5: // Undo Relocate
                logger.debug("Undo Relocate.......");
								stackActionFlag = true;
								Control_PPC figure = (Control_PPC) ease;
                Control_PPC selectedPPC = 
							getCurrentEquivalent(figure, (Collection) stack.getRelatedObject(1, "Parent Structure"));
								logger.debug("Protean.undomenuactionperformed...................RELOCATE: ppc="
								+ ((Control_PPC) figure).getFig() + " eqPPC=" + ((selectedPPC==null)?"NULL":selectedPPC.getFig()) );	
                if ( selectedPPC != null) {
                                figure = selectedPPC;	
						}
								// The current bounds are read before relocating and then stored,
								// so the entry alternates between the two positions.
								Rectangle2D rtBoundsMoved = figure.getFig().getViewBounds((FgRoot)figure.getFig());
								Rectangle2D rtBoundsOld = (Rectangle2D) stack.getRelatedObject(1, "Relocated Object bounds");
								Point2D pntRelocate = new Point();
                pntRelocate.setLocation(rtBoundsOld.getX(), rtBoundsOld.getY()); 

								if (pntRelocate == null) {
									if(clickPoint != null)
											pntRelocate = clickPoint;
									else
										pntRelocate = new Point(140-100, 180-40);
								} 
 
								FgKc tofig = getDropTargetKCFig();
								FgRoot childFig = (FgRoot)figure.getFig();
								// The fig is translated only when the drop target is a FigGL or
								// FigPKC; every ancestor is re-adjusted regardless.
								if( (tofig instanceof FigGL || tofig instanceof FigPKC) ) {
										Rectangle2D r2D = childFig.getViewBounds((FgRoot)childFig);
										childFig.translateChildBounds(childFig,-r2D.getX()+pntRelocate.getX(), -r2D.getY()+pntRelocate.getY());
										childFig.updateViewBounds(childFig);
								}
								((FgRoot)childFig).adjust();
									Object parent = ((DefaultGraphModel)myView.getModel()).getParent(childFig);
								while (parent != null) {
									((FgKc) parent).adjust();
									parent = ((DefaultGraphModel)myView.getModel()).getParent(parent);
								}					
								stack.updateRelatedObject(1, "Relocated Object bounds", rtBoundsMoved);
								stackActionFlag = false;

								
                                break;
			case 6: // UP/DO - handler
			ppc = (Control_PPC)ease;
			Map mapParms = (Map) stack.getRelatedObject(1);
			int targetindex = ((Integer)mapParms.get("Last Position")).intValue();
			// The resulting position is stored as "Last Position" for the next replay of this
			// reorder.
			targetindex = reOrderDataelements(ppc, targetindex);
                        Map updateParms = new HashMap();
			updateParms.put("Last Position", targetindex);
			stack.updateRelatedObject(1, "Default", updateParms);
			
        }
    }

		/**
		 * The dialog stays hidden and serves as a holder for the link's current values on the
		 * stack.
		 */
		private LinksEditor fillLinkEditor(Control_PAL ctlPal) {
			LinksEditor le = new LinksEditor(this, "Editing Link",
							ctlPal.isIterative());
				le.setPalName(ctlPal.getName());
				le.setPalDesc(ctlPal.getDesc());
				le.setPalType(ctlPal.getPalType());
				le.setPalDelay(ctlPal.getDelay());
				le.setPalDelayUnit(ctlPal.getDelayUnit());
				le.setPalIterations(ctlPal.getIterations());
				le.setVisible(false);
		return le;
		}
		private void fillPal(Control_PAL ctlPal, LinksEditor lEdit) {

			ctlPal.setName(lEdit.getPalName());
			ctlPal.setDesc(lEdit.getPalDesc());
			ctlPal.setPalType(lEdit.getPalType());
			ctlPal.setDelay(Float.valueOf(lEdit.getPalDelay()));
			ctlPal.setDelayUnit(lEdit.getPalDelayUnit());
			ctlPal.setIterations(lEdit.getPalIterations());
		}
 
}
