package org.torravel.protean.view;

import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoCopyMap;
import com.nwoods.jgo.JGoGridView;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoSelection;
import com.nwoods.jgo.JGoText;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.AppAction;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.EditLinkPropertiesDialog;
import org.torravel.protean.Protean;
import org.torravel.protean.Util;

/**
 * Grid view for the diagram. It also keeps three pieces of state: the figure whose ports were last
 * shown, the owner of the port a new link is dragged from, and the ppc held for paste.
 */
public class ProtView extends JGoGridView {
	/**
	 * The printable area is the imageable area less 20 units at the bottom. printDecoration draws
	 * the page label in that strip, 10 units above the imageable bottom.
	 */
	public Rectangle2D.Double getPrintPageRect(Graphics2D g2, PageFormat pf) {
		return new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(),
				pf.getImageableWidth(), pf.getImageableHeight() - 20);
	}

	/**
	 * Prints at the current view scale, so the printout matches the on-screen zoom.
	 */
	public double getPrintScale(Graphics2D g2, PageFormat pf) {
		return getScale();
	}

	// don't really care what kind of object is dragged into the view
	public boolean isDropFlavorAcceptable(DropTargetDragEvent e) {
		return true;
	}

	/**
	 * Starts as a FigLUME so that hidePorts and doUncapturedMouseMove have a figure to cast before
	 * the pointer has hovered anything.
	 */
	JGoObject prevObj = new FigLUME();
	private Control_IPPC ownerKcOfdraggingFromPort; // keeps track of owner
													// object when dragging to
													// create a new link.
	private Control_PPC copyPpc; // this is the ppc that is copied from the
									// Right Click menu

	public Control_IPPC getOwnerKcOfdraggingFromPort() {
		return ownerKcOfdraggingFromPort;
	}

	/**
	 * First tries the library's own object drop. Only if that returns false is the data read as a
	 * string, which is either an action name or a prebuilt ppc type plus id.
	 */
	public void drop(java.awt.dnd.DropTargetDropEvent e) {
		// special case: drop of a list of objects
		System.out.println("drop");
		Object copyEnv;
		if (this.getDocument() != null) {
			copyEnv = this.getDocument().createDefaultCopyEnvironment();
		} else {
			copyEnv = new JGoCopyMap();
		}

		// Only top-level copies, those with no parent, are made draggable and resizable. Parts
		// inside a copied group keep their own flags.
		if (doDrop(e, (JGoCopyEnvironment) copyEnv)) {
			for (Iterator i = ((JGoCopyEnvironment) copyEnv).values()
					.iterator(); i.hasNext();) {
				Object item = i.next();
				if (item instanceof JGoObject) {
					JGoObject obj = (JGoObject) item;
					if (obj.getParent() == null) {
						obj.setDraggable(true);
						obj.setResizable(true);
					}
				}
			}
			return;
		}

		// else do normal drop behavior
		boolean accepted = false;
		try {
			if (e.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				Transferable tr = e.getTransferable();
				Object data = tr.getTransferData(DataFlavor.stringFlavor);
				e.acceptDrop(e.getDropAction());
				accepted = true;
				// try to determine what kind of drop this is.

				// save point at which drop occurred
				Protean app = (Protean) getFrame();
				// The drop point in document coordinates and the figure under it are handed to the
				// frame before the action or insert runs.
				Point docloc = viewToDocCoords(e.getLocation());
				// update document with the JGoObject in the drop Point
				JGoObject jgoOb = getDocument().pickObject(docloc, false);
				// do this next two lines so we know where to place the new Ppc
				app.setDefaultLocation(docloc);
				app.setDropTargetFig(jgoOb);
				// The first registered action whose toString equals the string runs with a null
				// event. If no action matches, the drop still completes as successful.
				if (!app.isDraggingPreBuiltPpc()) {
					String actname = (String) data;
					Vector allActs = AppAction.allActions();
					for (int i = 0; i < allActs.size(); i++) {
						AppAction act = (AppAction) allActs.elementAt(i);
						if (act.toString().equals(actname)) {
							act.actionPerformed(null);
							break;
						}
					}
				} else {// insert a prebuilt ppc
					String text = (String) data; // the prebuilt ppc is from the
													// tree panel and the string
													// is a ppc type followed by
													// the ppc id
					// parse the string
					String ppcType = text.substring(0, 4);
					// The type is the first four characters and the id is everything after them. A
					// string shorter than four characters throws, and the catch below then
					// completes the drop as failed.
					String ppcId = text.substring(4);
					// now insert the ppc into the document
					app.insertPpc(ppcId, ppcType, null); // since this ppc is
															// from a tree item
															// then just pass
															// null for the
															// optional ppc
															// paste param as
															// the last param
				}
				e.dropComplete(true);
				return;
			}
		} catch (Exception x) {
			x.printStackTrace();
			if (accepted) {
				e.dropComplete(false);
				return;
			}
		}
		// Reached when the data is not a string flavour or a step before acceptDrop threw.
		e.rejectDrop();
	}

	// *** here overriding printDecoration() to print the page number
	// at the bottom of every page.
	@Override
	public void printDecoration(Graphics2D g2, PageFormat pf, int hpnum,
			int vpnum) {
		super.printDecoration(g2, pf, hpnum, vpnum);
		// draw number on bottom middle of paper
		String msg = Integer.toString(hpnum); // this is the page number
		// The label is the horizontal page index, then the vertical one, e.g. "2, 3".
		msg += ", ";
		msg += Integer.toString(vpnum);
		// Paint and font are saved and restored so later drawing on this Graphics2D keeps its own
		// settings.
		Paint oldpaint = g2.getPaint();
		g2.setPaint(Color.black);
		Font oldfont = g2.getFont();
		g2.setFont(new Font(JGoText.getDefaultFontFaceName(), Font.PLAIN, 10));
		// The text starts at the horizontal middle rather than being centred on it.
		g2.drawString(msg, (int) (pf.getImageableX() + pf.getImageableWidth()
				/ 2.0), (int) (pf.getImageableY() + pf.getImageableHeight() - 10.0));
		g2.setPaint(oldpaint);
		g2.setFont(oldfont);
	}

	@Override
	public void newLink(JGoPort from, JGoPort to) {
		// Relies on super having added a link from `from` to `to`. If several links join them, the
		// last one found wins.
		super.newLink(from, to);
		JGoListPosition aPos = from.getFirstLinkPos();
		JGoLink ourlnk = null;
		while (aPos != null) {
			JGoLink lnk = from.getLinkAtPos(aPos);
			if (lnk.getToPort().equals(to))
				ourlnk = lnk;
			aPos = from.getNextLinkPos(aPos);
		}
		// The library link is shown green only while the dialog is open and is unlinked
		// afterwards. The lasting link is the PAL drawn by connectFigs.
		ourlnk.setPen(new JGoPen(1, 3, Color.green));
		Control_IPPC fromIppc = ((FgPort) from).getOwner();
		String ownerfromId = fromIppc.getId();
		String ownertoId = ((FgPort) to).getOwner().getId();
		boolean iterative = false;
		if (ownerfromId == ownertoId) {
			iterative = true;
		}
		EditLinkPropertiesDialog edDlg = new EditLinkPropertiesDialog(
				getFrame(), "Editing Link", false, iterative);
		edDlg.setVisible(true);
		// oops we have to delete the link that we made since we are creating our
		// own PAL object
		ourlnk.unlink();
		// now let's get on with making the PAL object
		try {
		if (edDlg.isOk()) {
			// A PAL is built only when the dialog is confirmed. On cancel the temporary link is
			// simply gone.
			Control_PAL aPl = new Control_PAL();
			aPl.setNewlyCreated(true);
			aPl.setStartIppcId(ownerfromId);
			aPl.setEndIppcId(ownertoId);
			aPl.setPalType(edDlg.getPalType());
			aPl.setName(edDlg.getPalName());
			aPl.setDesc(edDlg.getPalDesc());
			aPl.setIterations(edDlg.getPalIterations());
			// The delay text must parse as a float. Otherwise this throws out of newLink, and the
			// dialog is still disposed.
			aPl.setDelay(Float.parseFloat(edDlg.getPalDelay()));
			aPl.setDelayUnit(edDlg.getPalDelayUnit());
			// normally we would not set the id of a new ppc since it will not
			// exist on the server until it is saved
			// but in the case of a pal, we will have to be able to instantly
			// create and delete pals during the editing of our lump
			// so we do that next line
			aPl.setId("pal" + Util.getUniqueString());
			// The owner of the port's owner is cast to Control_LUMP. The PAL is added to that
			// LUMP's list, drawn, and the LUMP is marked modified.
			Control_LUMP ownerLmp = (Control_LUMP) fromIppc.getOwnerKC();
			aPl.setOwner(ownerLmp);
			ownerLmp.getPals().addElement(aPl);
			aPl.connectFigs(ownerLmp);
			ownerLmp.setModified(true);
		}
		} finally {
		// The dialog is disposed on both OK and cancel.
		edDlg.dispose();
		}
	}

	// moves every port figure of the selection by the given offset
	public void moveSelection(JGoSelection sel, int modifiers, int offsetx,
			int offsety, int event) {
		// if nothing happened, just skip it
		if (offsetx == 0 && offsety == 0)
			return;
		// Only FgKcPorts figures move, and the frame is told about each one. Other selected
		// objects stay put. The modifiers and event arguments are not used.
		for (JGoListPosition pos = sel.getFirstObjectPos(); pos != null; pos = sel
				.getNextObjectPos(pos)) {
			JGoObject obj = sel.getObjectAtPos(pos);
			if (obj instanceof FgKcPorts) {
				int left = obj.getLeft();
				int top = obj.getTop();
				obj.setBoundingRect(left + offsetx, top + offsety,
						obj.getWidth(), obj.getHeight());
				((Protean) this.getFrame()).moved((FgKcPorts) obj);
			}
		}
	}

	@Override
	public void completeDrop(DropTargetDropEvent e, boolean success) {
		// The base handling runs first. The frame is then told the drag stopped, whether or not
		// the drop succeeded.
		super.completeDrop(e, success);
		((Protean) getFrame()).dragStopped(e);
	}

	@Override
	public boolean startNewLink(JGoPort port, Point dc) {
		// remember the owner of the port the new link is dragged from
		ownerKcOfdraggingFromPort = ((FgPort) port).getOwner();
		((Protean) getFrame()).setDraggingNewLink(true);
		// The owner and the frame flag are both set before super decides, so they hold even when
		// super returns false.
		return super.startNewLink(port, dc);
	}

	@Override
	public void onKeyEvent(KeyEvent evt) {
		// Arrow keys nudge the selection by one unit. Other keys are neither handled here nor
		// passed to super.
		int t = evt.getKeyCode();
		if (t == KeyEvent.VK_DOWN) {
			moveSelection(getSelection(), 0, 0, 1, 0);
		} else if (t == KeyEvent.VK_UP) {
			moveSelection(getSelection(), 0, 0, -1, 0);
		} else if (t == KeyEvent.VK_LEFT) {
			moveSelection(getSelection(), 0, -1, 0, 0);
		} else if (t == KeyEvent.VK_RIGHT) {
			moveSelection(getSelection(), 0, 1, 0, 0);
		}
	}

	/**
	 * Hides the ports of the figure that last showed them.
	 */
	public void hidePorts() {
		((FgKcPorts) prevObj).hidePorts();
	}

	@Override
	public void doUncapturedMouseMove(int modifiers, Point dc, Point vc) {
		super.doUncapturedMouseMove(modifiers, dc, vc);
		// The previous figure's ports are hidden before any are shown, so at most one figure shows
		// ports at a time.
		JGoObject obj = this.pickDocObject(dc, false);
		((FgKcPorts) prevObj).hidePorts();
		if (obj instanceof FgKcPorts) {
			FgKcPorts KcPortsObj = (FgKcPorts) obj;
			KcPortsObj.showPorts();
			prevObj = KcPortsObj;
		} else if (obj instanceof FgPort) {
			FgPort port = (FgPort) obj;
			Control_IPPC kc = port.getOwner();
			// Hovering a port keeps its owner figure's ports visible, so they do not vanish under
			// the pointer.
			FgKcPorts portOwnerobj = (FgKcPorts) kc.getFig();
			portOwnerobj.showPorts();
			prevObj = portOwnerobj;
		}
	}

	@Override
	public void doBackgroundClick(int modifiers, Point point, Point point2) {
		Protean app = (Protean) getFrame();
		// The frame handles background clicks.
		app.backgroundClick(point, modifiers);

	}

	/**
	 * Stores only a reference to the primary selection's owner ppc. If the selection is not an
	 * FgRoot, the earlier copy is kept.
	 */
	public void copy() {
		System.out.println("copying");
		if (this.getSelection().getPrimarySelection() instanceof FgRoot) {
			FgRoot fg = (FgRoot) this.getSelection().getPrimarySelection();
			copyPpc = fg.getOwner();
		}

	}

	/**
	 * copyPpc is set before deletePpc, so paste can reinsert it afterwards.
	 */
	public void cut() {
		System.out.println("cutting");
		if (this.getSelection().getPrimarySelection() instanceof FgRoot) {
			FgRoot fg = (FgRoot) this.getSelection().getPrimarySelection();
			copyPpc = fg.getOwner();
			Protean app = (Protean) getFrame();
			app.deletePpc();
		}
	}

	/**
	 * Pastes only onto an FgKc, and only after a copy or cut. copyPpc is not cleared, so the same
	 * ppc can be pasted repeatedly.
	 */
	public void paste() {
		System.out.println("pasting");
		JGoObject jgoOb = this.getSelection().getPrimarySelection();
		if (jgoOb instanceof FgKc && copyPpc != null) {
			Protean app = (Protean) getFrame();
			// remember the figure the copied ppc is pasted onto
			app.setDropTargetFig(jgoOb);
			app.insertPpc(copyPpc.getId(), copyPpc.getPPC_Type(), copyPpc);

		}
	}
}
