package org.torravel.protean;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphTransferHandler;
import org.torravel.engine.Engine;
import org.torravel.protean.jit.JitDialog;
import org.torravel.protean.view.FgKc;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigAKC;
import org.torravel.protean.view.FigDE;
import org.torravel.protean.view.FigGL;
import org.torravel.protean.view.FigPKC;
import org.torravel.protean.view.ProtView;
import org.torravel.util.ErrMessage;
import org.torravel.util.MyDialog;

public class Protean extends JFrame {
	private static final Logger logger = Logger.getLogger(Protean.class);

	private ErrMessage errwin;

	private Point clickPoint;

	private ProtView myView;

	private GraphLayoutCache myDoc;

	private MyDialog myOverviewDialog;

	private JGraph myOverview;

	private boolean dontShowAskSaveDlg = true;

	private DefaultTableModel ppcTableModel = new DefaultTableModel();

	private JButton exportButton = new JButton();

	private JButton jitton = new JButton();

	private JCheckBoxMenuItem dontAskJustSaveCheckBoxMenuItem = new JCheckBoxMenuItem();

	private JMenuItem runPpcMenuItem = new JMenuItem();

	private Control_Protocol protocol;

	private JButton literatureButton = new JButton();

	private Engine engine;

	public Stack stack = new Stack();

	public boolean stackActionFlag = false;

	private boolean isCloseRuleEditor = true;

	public void insertPpc(String id, String ppcType, Control_PPC parentPpc) {

		Point2D location = getDefaultLocation(); // get the drop point

		FgKc fg = getDropTargetKCFig(); // get the drop FKc

		Control_PPC aPpc = null; // the new one

		boolean isValidPPC = true;

		logger.debug("Protean.insertPpc......................ENTERING METHOD........finalFg=" + fg + " location dropped=" + location);
		logger.debug("The id is " + id);
		try {

			logger.debug("Getting the Proteus id for the given external id");
			// Single quotes are doubled so the external id stays inside the SQL string literal. If
			// no row matches, or the query throws, the id passed in is kept and insertion goes on.
			ResultSet rset = engine.getDb(false)
					.executeQry("Select id from proteus.mapping where externalid = '" + String.valueOf(id).replace("'", "''") + "'");
			if (rset.next())
				id = rset.getString(1);
			else
				logger.debug("No record found for the external id " + id);
		}

		catch (Exception fe) {

			logger.debug("Error getting the id from Mapping table");
			fe.printStackTrace();
		}

		logger.debug("The proteus id is " + id);

		// Because && binds tighter than ||, this reads as (PIDE into a non-FigAKC) or (non-PIDE
		// into a FigAKC). So a PIDE may only go into a FigAKC, and a FigAKC accepts nothing but a
		// PIDE.
		if (ppcType.equals("PIDE") && !(fg instanceof FigAKC) || (!ppcType.equals("PIDE")) && fg instanceof FigAKC)
			isValidPPC = false;

		if (isValidPPC) {
			Control_IPPC aihKc = (Control_IPPC) fg.getOwner();
			logger.debug("The owner is " + aihKc);
			// The drop point comes first, then the last click point, then a fixed fallback of
			// (40,140).
			if (location == null) {
				if (clickPoint != null) {
					location = clickPoint;
				} else {
					location = new Point(40, 140);
				}
			}

			// Instantiate the PPC class for the given type
			try {

				Class[] classParam = { Class.forName("org.torravel.engine.Engine") };
				// The class name is built from the type. For example "PIDE" gives
				// org.torravel.protean.Control_PIDE, which must declare a constructor taking
				// exactly one Engine.
				aPpc = (Control_PPC) Class.forName("org.torravel.protean.Control_" + ppcType).getDeclaredConstructor(classParam).newInstance(engine);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// "###new###" means a blank component with a generated id such as the type plus a
			// unique string. It starts with a boolean value type and no permissible values.
			if (!id.equals("###new###")) {

				boolean isDuplicate = false;

				// Duplicates are checked only against the owner's direct parts. A repeat still
				// gets filled in from the stored id, but its own id gets "-DUP-" plus a unique
				// string so ids among the parts stay distinct.
				Iterator it = (aihKc).getParts().iterator();
				while (it.hasNext()) {
					Control_PPC part = (Control_PPC) it.next();

					if (part.getId().equals(id)) {
						isDuplicate = true;
						break;
					}

				} // part iterator

				aPpc.fillin(id, null);

				if (isDuplicate) {
					aPpc.setDuplicate(true);
					aPpc.setId(id + "-DUP-" + Util.getUniqueString());
				}

			} else { // id=new
				logger.debug("Protean.isertppc...........ppcID is NEW...");
				aPpc.setId(ppcType + Util.getUniqueString());
				aPpc.setValueType("boolean");
				aPpc.setPermissibleValues(new Vector<>());
				aPpc.setNewlyCreated(true);

				aPpc.setOwnerKC(aihKc);
				aPpc.setName("new " + aPpc.getPPC_TypeInEnglish(false));

			}
			aPpc.setInserted(true);
			// The index stays -1 unless the new figure is a FigDE. In that case the index comes
			// from the drop Y within the target figure, and addPPC receives it.
			Integer destOfDE = new Integer(-1);
			if (aPpc.getFig() instanceof FigDE) {
				((FigDE) aPpc.getFig()).setViewBounds(aPpc.getFig(), new Rectangle2D.Double(location.getX(), location.getY(), 20, 20));
				destOfDE = myView.getDEDropIndex(fg, (int) location.getY()); // index

			}
			if (aPpc.getOwnerKC() == null)
				aPpc.setOwnerKC(aihKc);

			logger.debug("Protean.insertPpc............part Index=" + destOfDE + "ppc=" + aPpc.getFig());
			aihKc.addPPC(aPpc, destOfDE);

			logger.debug("The aPpc figure is " + aPpc.getFig());
			FgRoot fgTemp = aPpc.getFig();

			if ((fg instanceof FigGL) || (fg instanceof FigPKC)) {
				Rectangle2D r = fgTemp.getViewBounds(fgTemp);
				logger.debug(
						"Protean.insertPpc..............now translating fg bounds fg=" + fgTemp + " offset=" + location.getX() + "," + location.getY());
				// This shifts the figure so its top-left corner lands on the drop location. For
				// example, bounds at (10,20) and a location of (100,50) give a shift of (90,30).
				fgTemp.translateChildBounds(fgTemp, -r.getX() + (location.getX()), -r.getY() + (location.getY()));
				fgTemp.updateViewBounds(fgTemp);
			}
			logger.debug("The variable fg is " + fgTemp);

			fgTemp.adjust();

			DefaultGraphModel model = (DefaultGraphModel) myView.getModel();
			Object modelAncestor = model.getParent(fgTemp);

			// This walks up the model parent chain, innermost container first, so each enclosing
			// figure resizes around the new child.
			while (modelAncestor != null) {
				((FgKc) modelAncestor).adjust();
				modelAncestor = model.getParent(modelAncestor);
			}

			myView.setSelectionCell(fgTemp);

			ppcSelected(aPpc);

			// A new component opens the editor first. If doEditPpc returns false, the component is
			// removed, and setting stackActionFlag keeps that insertion off the stack below.
			if (aPpc.isNewlyCreated()) {
				if (!doEditPpc(aPpc)) {
					stackActionFlag = true;
					aihKc.deletePpc(aPpc);
				}
			} else {
				if (aPpc.getFig() instanceof FigPKC)
					if (myView.getModel().getParent(aPpc.getFig()) != null)
						((FigPKC) myView.getModel().getParent(aPpc.getFig())).changeColors(true);
					else
						((FigPKC) aPpc.getFig()).changeColors(true);
			}

			fgTemp.adjust();
			while (modelAncestor != null) {
				((FgKc) modelAncestor).adjust();
				modelAncestor = model.getParent(modelAncestor);
			}

			// Only an insertion that was kept is recorded, under action code 1, with the figure
			// reference under "PM". A PIDE also stores its target index under "Default" / "PPC
			// Target Index".
			if (!stackActionFlag) { // only handle normal operation when stack is not active

				Map map = new HashMap();
				map.put("PM", storeFigReference(fgTemp, true));

				if (aPpc instanceof Control_PIDE) {
					Map mapDefault = new HashMap();
					mapDefault.put("PPC Target Index", destOfDE);
					map.put("Default", mapDefault);
				}

				stack.doAction(1, aPpc, map);

			}

			myView.setSelectionCell(fgTemp);
			// The flag is reset after every insertion so the next one is recorded normally.
			stackActionFlag = false;
			aihKc.setModified(true);
			logger.debug("Protean.insertPPC............... fig=" + fgTemp + " bounds=" + fgTemp.getViewBounds(fgTemp));
			logger.debug("Protean.insertPPC............... fig=" + fgTemp + " Map bounds=" + GraphConstants.getBounds(fgTemp.getAttributes()));

		} else {

			errwin.showError(getErrorWindowLocation(),
					"Cannot Insert a " + Control_PPC.getPPC_TypeInEnglish(ppcType) + " in a " + fg.getOwner().getPPC_TypeInEnglish(false), true);
			logger.error("Cannot Insert a " + Control_PPC.getPPC_TypeInEnglish(ppcType) + " in a " + fg.getOwner().getPPC_TypeInEnglish(false));
		}

		// On the invalid path aPpc is still null here. ppcSelected skips the info panel and
		// literature button for null.
		ppcSelected(aPpc);
	}

	private void addAction(Control_PPC aPpc) {

		Control_IPPC aIppcFig = (Control_IPPC) aPpc.getOwnerKC();

		logger.debug("Protean.addAction............ownerKC=" + aIppcFig + " ppc=" + aPpc);

		if (aPpc.getFig() instanceof FigDE) {
			int destOfDE = -1;
			destOfDE = ((FigAKC) (FgRoot) aPpc.getFig().getParent()).updateChildrenList().intValue();

			((FigDE) aPpc.getFig()).setOrder(1);
			aIppcFig.addPPC((Control_PPC) aPpc);
		} else {

			aIppcFig.addPPC((Control_PPC) aPpc);
		}
		restoreContainedLinks((Control_PPC) aPpc);

		logger.debug("End of addAction.................");
	}

	/**
	 * Only LUMP and Protocol components carry PALs. Each PAL is reconnected and added to the list
	 * only if it is absent, so repeated restores add no duplicates. The method recurses into
	 * parts, but a part of any other type returns at once, so its own parts are not visited.
	 */
	public void restoreContainedLinks(Control_PPC ippc) {
		PALs Pals = null;

		Control_PAL tempPal = null;

		if (ippc.getPPC_Type().equals("LUMP"))
			Pals = ((Control_LUMP) ippc).getPals();

		else if (ippc.getPPC_Type().equals("Protocol"))
			Pals = ((Control_LUMP) ippc).getPals();

		else
			return;

		Iterator connectPals = (Iterator) Pals.iterator();
		while (connectPals.hasNext()) {

			tempPal = (Control_PAL) connectPals.next();
			if (ippc instanceof Control_Protocol) {
				((Control_Protocol) ippc).connect(tempPal);

				if (!((Control_Protocol) ippc).getPals().contains(tempPal))
					((Control_Protocol) ippc).getPals().add(tempPal);
			}

			if (ippc instanceof Control_LUMP) {
				logger.debug("The pal name details... name -> " + tempPal.getName() + ", start id -> " + tempPal.getStartIppcId() + ", end id -> "
						+ tempPal.getEndIppcId());

				((Control_LUMP) ippc).connect(tempPal);

				if (!((Control_LUMP) ippc).getPals().contains(tempPal))
					((Control_LUMP) ippc).getPals().add(tempPal);

			}

		}

		Iterator parts = (Iterator) ((Control_IPPC) ippc).getParts().iterator();
		Control_PPC part;
		while (parts.hasNext()) {
			part = (Control_PPC) parts.next();
			restoreContainedLinks(part);
		}
	}

	/**
	 * The component is removed from the source before it is added to the destination, so it never
	 * sits in both owners.
	 */
	public static void moveComponent(Control_PPC ppc, Control_IPPC sourceIPPC, Control_IPPC destIPPC) {

		sourceIPPC.deletePpc(ppc);
		destIPPC.addPPC(ppc);
	}

	void overviewAction() {

		logger.debug("Protean: now again setting createGraph for my Overview");
		// The overview graph and dialog are built once, at 15% scale, and reused on later calls.
		if (myOverview == null) {
			// Construct Model and Graph
			myOverview = createGraph(myDoc);
			myOverview.setScale(0.15);
			myOverview.setDragEnabled(true);
			myOverview.setTransferHandler(new GraphTransferHandler());

			// Show the overview
			myOverviewDialog = new MyDialog(this, "Overview", false);
			myOverviewDialog.getContentPane().setLayout(new BorderLayout());
			myOverviewDialog.getContentPane().add(myOverview, BorderLayout.CENTER);
		}
		myOverviewDialog.pack();
		myOverviewDialog.setVisible(true);
	}

	void moveToFrontAction() {

		Object[] selected = myView.getSelectionCells();
		myDoc.toFront(selected);
	}

	void moveToBackAction() {

		Object[] selected = myView.getSelectionCells();
		myDoc.toBack(selected);
	}

	void zoomInAction() {

		// Each step changes the scale by about 1%. For example, 1.0 becomes about 1.0101 when
		// zooming in and 0.99 when zooming out.
		myView.setScale(myView.getScale() / 0.99);
		updateActions();
	}

	void zoomOutAction() {

		myView.setScale(myView.getScale() * 0.99);
		updateActions();
	}

	void zoomNormalAction() {

		myView.setScale(1.0);
		updateActions();
	}

	void runButton_actionPerformed(ActionEvent e) {

		if (protocol != null) {
			protocol.execute();
		}
	}

	void myAction() {

	}

	void jButton6_actionPerformed(ActionEvent e) {

		if (!getSelectedFigKcOwner().getPPC_Type().equals("Protocol")) {
		}
	}

	void jButton7_actionPerformed(ActionEvent e) {

		if (!getSelectedFigKcOwner().getPPC_Type().equals("Protocol")) {
		}
	}

	void layoutButton_actionPerformed(ActionEvent e) {

		layoutPpc();
	}

	void helpButton_actionPerformed(ActionEvent e) {

		tutorial();
	}

	private void tutorial() {

		// launch help tutorial in webbrowser

		try {
			Runtime.getRuntime().exec(PrGlobals.browserPath + " http://docs.example/tutorial/");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return;
	}

	void load_actionPerformed(ActionEvent e) {

		loadPrt("prt0005");
	}

	void editRulesButton_actionPerformed(ActionEvent e) {

		editRulesAction();
	}

	void savePPCButton_actionPerformed(ActionEvent e) {

		// A protocol that has never been saved is saved whole. Otherwise only the component is
		// saved. Either way the stack is cleared afterwards.
		if (!protocol.isSaved())
			protocol.save();
		else
			savePpc();
		stack.clear();
		setRuleEdit(true);
	}

	void copyButton_actionPerformed(ActionEvent e) {

		boolean withLevel = false;
		boolean withValue = false;
		boolean withId = false;

		// Shift copies without hierarchy, Alt adds values, Ctrl adds ids.
		if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			withLevel = true;
		}
		if ((e.getModifiers() & ActionEvent.ALT_MASK) != 0) {
			withValue = true;
		}
		if ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0) {
			withId = true;
		}

		Object[] selection = myView.getSelectionCells();
		String level = "";
		String s = "";

		// With nothing selected, the whole protocol is copied. Otherwise each selected figure is
		// copied in selection order, and non-figure cells are skipped.
		if (selection.length == 0)
			s = getText(getPrt(), level, withLevel, withValue, withId);
		else
			for (int i = 0; i < selection.length; i++) {
				Object cell = selection[i];

				if (cell instanceof FgRoot) {
					Control_PPC ppc = ((FgRoot) cell).getOwner();
					s += getText(ppc, level, withLevel, withValue, withId);
				}
			}

		StringSelection ss = new StringSelection(s);

		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * Each line reads "[Type]\tName", optionally followed by "\tvalue" and "\tid". When withLevel
	 * is false, children follow, indented one more tab per level, and a PIDE is always a leaf. For
	 * example, a protocol with one part gives "[Protocol]\tP\n\t[Type]\tChild\n".
	 */
	String getText(Control_PPC myppc, String level, boolean withLevel, boolean withValue, boolean withId) {

		String s = level + "[" + myppc.getPPC_TypeInEnglish(true) + "]\t" + myppc.getName();

		if (withValue)
			s += "\t" + myppc.getValueDescription();

		if (withId)
			s += "\t" + myppc.getId();

		s += "\n";

		level += "\t";
		if (!withLevel) { // with hierarchy

			if (!(myppc instanceof Control_PIDE)) {
				Iterator it = ((Control_IPPC) myppc).getOrderedParts().iterator();
				while (it.hasNext()) {
					Control_PPC part = (Control_PPC) it.next();
					s += getText(part, level, withLevel, withValue, withId);
				}
			}
		}

		return s;

	}

	void makeVisibleMenuItem_actionPerformed(ActionEvent e) {

		// At least one cell must be selected, or indexing [0] throws.
		Object cell = myView.getSelectionCells()[0];
		if (cell instanceof DefaultGraphCell)
			myView.getGraphLayoutCache().setVisible(cell, true);
		else
			myView.getGraphLayoutCache().setVisible(cell, true);
	}

	void hideButton_actionPerformed(ActionEvent e) {

		Control_IPPC ippc = getSelectedFigKcOwner();
		FgKc ppcFig = (FgKc) ippc.getFig();

		if (ppcFig.isChildrenHidden())
			ppcFig.revealChildren();
		else
			ppcFig.hideChildren();

	}

	void closeButton_actionPerformed(ActionEvent e) {

		close();
	}

	void jitton_actionPerformed(ActionEvent e) {

		/* Use the selected ppc, or the last triggered one of the protocol if none is selected */
		Control_LUME akcSelected = (Control_LUME) getSelectedFigKcOwner();
		// With no component selected, the protocol's last triggered one is used instead.
		if(akcSelected == null)
		akcSelected = protocol.getLastAkcTriggered();

		/* Passing the akcSelected to the jitDialog */
		JitDialog dlg = new JitDialog(protocol, akcSelected, engine);
		dlg.setVisible(true);
		return;
	}

	public void setEnableExport(boolean enabled) {

		exportButton.setEnabled(enabled);
		return;
	}

	public void trKcSelected() {

		jitton.setEnabled(true);
	}

	public void trKcUnselected() {

		jitton.setEnabled(false);
	}

	/*
	 * Update the info panel and enable/disable buttons and menu items depending on
	 * the selected ppc.
	 */
	public void ppcSelected(Control_PPC ppc) {

		testPpcInfo(ppc);

		logger.debug("Protean.ppcSelected.................");
		if (ppc != null) {
			updatePpcInfoPanel(ppc);

			logger.debug("Protean.ppcSelected.................");

			litButtonSetting(ppc);

		}

		exportButton.setEnabled(true);
		// Running is offered only for components that can hold parts.
		if (ppc instanceof Control_IPPC) {
			Vector parts = ((Control_IPPC) ppc).getOrderedParts();
			runPpcMenuItem.setEnabled(true);
		} else {
			runPpcMenuItem.setEnabled(false);
		}

		if (ppc instanceof Control_LUMP) {

		}

	}

	/**
	 * With no protocol loaded, the nine info rows are reset: "PPC" goes in the first cell and
	 * every value cell is emptied.
	 */
	public void ppcUnselected() {

		if (protocol != null) {
			runPpcMenuItem.setEnabled(true);
			exportButton.setEnabled(true);

			litButtonSetting(protocol);

			updatePpcInfoPanel(protocol);
		} else {
			exportButton.setEnabled(false);
			ppcTableModel.setRowCount(9);
			ppcTableModel.setValueAt("PPC", 0, 0);
			for (int i = 0; i < 9; i++) {
				ppcTableModel.setValueAt("", i, 1);
			}
		}

	}

	private void litButtonSetting(Control_PPC ppc) {

		// For associated web pages / literature
		String url = ppc.getAssoUrl();
		// The literature button is enabled only when a non-empty URL is associated, and the
		// tooltip then shows that URL.
		if (!Util.nullOrEmpty(url)) {
			literatureButton.setEnabled(true);
			literatureButton.setToolTipText("Open " + url);

		} else {
			literatureButton.setEnabled(false);
			literatureButton.setToolTipText("No web page or local file associated. Edit the PPC to add one, in the information section");
		}

	}

	void ReloadButton_actionPerformed(ActionEvent e) {

		// This flag is cleared before reloading the current protocol by its id.
		isCloseRuleEditor = false;
		loadPrt(protocol.getId());

	}

	void ToolsMenu_menuSelected(MenuEvent e) {

	}

	void jMenuItem1_actionPerformed(ActionEvent e) {

		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	void jMenuItem2_actionPerformed(ActionEvent e) {

		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	void jMenuItem3_actionPerformed(ActionEvent e) {

		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	void dontAskJustSaveCheckBoxMenuItem_actionPerformed(ActionEvent e) {

		if (dontAskJustSaveCheckBoxMenuItem.isSelected())
			dontShowAskSaveDlg = true;
		else
			dontShowAskSaveDlg = false;
	}

	void runPpcMenuItem_actionPerformed(ActionEvent e) {

		logger.debug("Start executing the ppc");
		getSelectedFigKcOwner().run();
		logger.debug("End executing the ppc");

	}

	void tabularViewPpcMenuItem_actionPerformed(ActionEvent e) {

		createTabularView();
	}

	void savePpcMenuItem_actionPerformed(ActionEvent e) {
		savePpc();
	}

	void promoteMenuItem_actionPerformed(ActionEvent e) {
		logger.debug("Promoting the component " + this.getSelectedFigKcOwner());
		this.promoteComponent(getSelectedFigRootOwner());
	}

	void demoteMenuItem_actionPerformed(ActionEvent e) {
		demoteComponent(getSelectedFigRootOwner());
	}
}
