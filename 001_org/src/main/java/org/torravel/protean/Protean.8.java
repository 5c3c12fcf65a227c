package org.torravel.protean;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;
import org.jgraph.graph.AttributeMap;
import org.torravel.protean.view.ProtView;

/**
 * Main UI class for Protean. Extends JFrame. 
 * 
 */
public class Protean extends JFrame { 
	private static final Logger logger = Logger.getLogger(Protean.class);

	private ProtView myView; 
  
	// These are mutable (changeable) Actions
	private JMenuItem 	runPpcMenuItem 			= new JMenuItem();
	private JMenuItem 	savePpcMenuItem			= new JMenuItem();
	private JMenuItem 	promoteMenuItem 		= new JMenuItem();
	private JMenuItem 	demoteMenuItem  		= new JMenuItem();
	private JMenuItem 	undoMenuItem    		= new JMenuItem();
	private JMenuItem 	redoMenuItem			= new JMenuItem();
	private AppAction 	EditPpcAction;
	private AppAction 	EditRulesAction;
	private AppAction 	EditPalAction;
	private AppAction 	addPalConditionToOwnerPkcValueListAction;
	private AppAction	addAllPalConditionsToOwnerPkcValueListAction;
	
	// Undo/redo stack
	public Stack stack = new Stack();
	// Set while an undo/redo is being applied, so the change is not pushed again
	public boolean stackActionFlag = false;
	
	// Edit Properties of the PAL dialog box is launched as PAL modifications are requested.
	LinksEditor editPal(Control_PAL pal) {
		logger.debug("Protean.editPal(): Begin............................................");
		LinksEditor editor = null;		
	
		//starting editor         
		String s = "Editing Link";
		boolean iterative = pal.isIterative();
		LinksEditor ed = new LinksEditor(this, s, iterative); // creates an editing dialog
		ed.setPalName(pal.getName());
		ed.setPalDesc(pal.getDesc());
		ed.setPalType(pal.getPalType());
		ed.setPalDelay(pal.getDelay());
		ed.setPalDelayUnit(pal.getDelayUnit());
		ed.setPalIterations(pal.getIterations());
		ed.setVisible(true);
		// If the dialog is not confirmed, nothing changes and null is returned.
		if(ed.isOk()) {
			//get attributes before change for undo
			editor = new LinksEditor(this, "Editing Link", iterative); // creates an editing dialog
			editor.setPalName(pal.getName());
			editor.setPalDesc(pal.getDesc());
			editor.setPalType(pal.getPalType());
			editor.setPalDelay(pal.getDelay());
			editor.setPalDelayUnit(pal.getDelayUnit());
			editor.setPalIterations(pal.getIterations());
			editor.setVisible(false);
			
			// Snapshot the cell's view attributes before any setter below runs, so undo can
			// restore the old look of the link.
			AttributeMap attrBefore = (AttributeMap) pal.getFig().getAttributes().clone();
		        
			// Now changing the properties of the actual graphic link (i.e. PAL).
			pal.changePalType(ed.getPalType());
			// Float.parseFloat throws NumberFormatException when the delay text is not a number.
			pal.setDelay(Float.parseFloat(ed.getPalDelay()));					// Delay (float, just called "delay")
			pal.setDelayUnit(ed.getPalDelayUnit());								// The delay unit
			pal.setIterations(ed.getPalIterations());							// Iterations
			pal.setName(ed.getPalName());										// Name (a string)
			pal.setDesc(ed.getPalDesc());										// Description (string)
			pal.setModified(false);												// Set the Modified flag to false

			// Must call the graphlayoutcache here for the editing(changes) of the cell object to be shown and made active.
			myView.getGraphLayoutCache().editCell(pal.getFig(), pal.getFig().getAttributes());
			
			// Skip recording while an undo or redo is being replayed, so the replay is not pushed
			// onto the stack again.
			if(!stackActionFlag) {
				logger.debug("The ed before doAction is " + editor.getPalName());
				logger.debug("The aPal before doAction is " + pal);
				// The map carries the edited PAL and its pre-edit view attributes alongside the
				// pre-edit editor.
				Map undoChangeMap = new HashMap();
				undoChangeMap.put("Default", pal);
				undoChangeMap.put("View Attributes of Cell", attrBefore);
				stack.doAction(3, editor, undoChangeMap);			
			}			
		}
		return editor;
	}
	
  
    // This is the right-click menu that pops (up, at the cursor location) when the 
    // mouse is right clicked over a PPC, PAL, or LUMP. The flag gives the type.
    private JPopupMenu rightClickMenu(Control_PPC selPPC, String flag) {
    	JPopupMenu popMenu = new JPopupMenu();
    	popMenu.setBorder(null);
	
		if (flag.equals("PPC")) {
			popMenu.addSeparator();	
			popMenu.add(EditPpcAction);
			popMenu.add(EditRulesAction);		
			popMenu.add(runPpcMenuItem);
			popMenu.add(savePpcMenuItem);
			popMenu.add(promoteMenuItem);
			popMenu.add(demoteMenuItem);
			popMenu.add(undoMenuItem);
			popMenu.add(redoMenuItem);
			logger.debug("Protean.rightClickMenu............PPC");
		}   
		else if (flag.equals("PAL"))  {	
			popMenu.add(EditPalAction);
			logger.debug("Protean.rightClickMenu............PAL");
		}
		else if (flag.equals("LUMP")) {
			// The popup built by the recursive call replaces the one created above, so a LUMP gets
			// the full PPC menu plus one extra item.
			popMenu = rightClickMenu(selPPC, "PPC");
			popMenu.add(addAllPalConditionsToOwnerPkcValueListAction);		
			logger.debug("Protean.rightClickMenu............LUMP");
		} 
	    else {
			popMenu.add(EditPalAction);
			popMenu.add(addPalConditionToOwnerPkcValueListAction);
			logger.debug("Protean.rightClickMenu............EditPalAction");
		}
			
      return popMenu;
    }
   
  
    private void layoutPpc() {
    	// Perform the adjust() on the parent (i.e. owner of this PPC)...rectangle, pentagon, etc.
		getSelectedFigKcOwner().getFig().adjust();
    }
    
    private void displayPrt() {
    	logger.debug("Protean.displayPrt.............now setting graphlayoutcache of MyView");
   }  
	
}
