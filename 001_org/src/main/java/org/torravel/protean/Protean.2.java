package org.torravel.protean;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;
import org.torravel.engine.Engine;
import org.torravel.protean.view.FgKcPorts;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigAKC;
import org.torravel.protean.view.FigDE;
import org.torravel.protean.view.FigGL;
import org.torravel.protean.view.FigPKC;
import org.torravel.protean.view.FigPal;
import org.torravel.protean.view.ProtView;
import org.torravel.proteus.Value;
import org.torravel.util.ErrMessage;

@SuppressWarnings("serial")
public class Protean extends JFrame {
	private final static Logger logger = Logger.getLogger(Protean.class);

	private ErrMessage errwin;

	static int rowCount = 0;

	private ProtView myView;
	private GraphLayoutCache myDoc;
	private Point2D myDefaultLocation;
	private Control_Protocol protocol;
	private boolean draggingNewLink;

	private Engine engine;

	public Stack stack = new Stack();

	private boolean DEBUG = false;

	class TableDS {
		String type = null;
		// To store Value of the FigObject
		private Object Value = null;
		private Color bgColor = null;
		private boolean firstChild = false;

		public TableDS(String type, Object value, Color bgColor) {
			this.type = type;
			this.Value = value;
			this.bgColor = bgColor;
		}

		public boolean isFirstChild() {
			return this.firstChild;
		}

		public Color getBgColor() {
			return bgColor;
		}

		public Object getValue() {
			return Value;
		}

		public String getFigType() {
			return type;
		}

		public void setFigType(String type) {
			this.type = type;
		}

		public void setValue(Object val) {
			this.Value = val;
		}

		public void setBgColor(Color bgclr) {
			this.bgColor = bgclr;
		}

		public void setFirstChild(boolean b) {
			this.firstChild = b;
		}
	}

	public ArrayList createTable(Object currentFig) {

		ArrayList rowList = new ArrayList();

		for (int j = 0; j < ((FgRoot) currentFig).getOwner().figStateList
				.size(); j++) {

			if (currentFig instanceof FigPKC) {
				Object localObject = ((FgRoot) currentFig).getOwner().figStateList
						.get(j);
				String str1 = new String("PKC");
				Color color = (j == 0) ? new Color(252, 244, 196) : Color.WHITE;
				int k = 0;
				rowList.add(new TableDS(str1, localObject, color));
			}

			if (currentFig instanceof FigAKC) {
				Object localObject = ((FgRoot) currentFig).getOwner().figStateList
						.get(j);
				String str1 = new String("PKC");
				Color color = (j == 0) ? new Color(214, 214, 214) : Color.white;
				rowList.add(new TableDS(str1, localObject, color));
			}

			if (currentFig instanceof FigDE) {
				Object localObject = ((FgRoot) currentFig).getOwner().figStateList
						.get(j);
				String str1 = new String("PKC");
				Color color = Color.white;
				int k = 0;
				rowList.add(new TableDS(str1, localObject, color));
			}

		}
		// pad the table with empty rows up to rowCount
		if (((FgRoot) currentFig).getOwner().figStateList.size() < rowCount) {
			for (int i1 = ((FgRoot) currentFig).getOwner().figStateList.size(); i1 < rowCount; i1++) {
				String str2 = "";
				String str1 = new String("SPACE");
				Color color = Color.white;
				rowList.add(new TableDS(str1, str2, color));
			}
		}
		logger.debug("Protean.createTable..//..// rowList.size = "
				+ rowList.size());

		return rowList;

	}

	public boolean checkFig(Object object) {
		boolean valid = false;
		if (object instanceof FigPKC) {
			valid = true;
		}
		if (object instanceof FigAKC) {
			valid = true;
		}

		if (object instanceof FigGL) {
			valid = false;
		}

		return valid;
	}

	public boolean checkFigList(Object object, ArrayList validationList) {
		boolean valid = false;
		for (int i = 0; i < validationList.size(); i++) {
			if (object.equals(validationList.get(i))) {
				valid = true;
				break;
			}
		}

		return valid;
	}

	public void backgroundClick(Point point, int mask) {
		if (protocol != null) {
			ppcUnselected(); // protocol == null means protocol unloaded
			myView.clearSelection();
			if (mask == InputEvent.BUTTON3_MASK) {
				JPopupMenu rightClickMenu;
				if (protocol.getPalCount(2) > 0) {
					rightClickMenu = rightClickMenu(protocol, "LUMP");
				} else {
					rightClickMenu = rightClickMenu(protocol, "PPC");
				}
				rightClickMenu.show(myView, (int) point.getX(),
						(int) point.getY());
			}
		}
	}

	public void dragStopped(DropTargetDropEvent e) {

		if (draggingNewLink) {
			FigPKC fig = (FigPKC) myView.getOwnerKcOfdraggingFromPort()
					.getOwnerKC().getFig();
			fig.hideContainedKcPorts();
			draggingNewLink = false;

		} else {
			Control_IPPC parentPPC = protocol;
			Point2D point = e.getLocation();
			Object obj = myView.getFirstCellForLocation(e.getLocation()
					.getX(), e.getLocation().getY());
			if (obj != null) { // could drop PPC on the bckgnd
				// determine parent composite
				DefaultGraphCell cell = (DefaultGraphCell) myView
						.getGraphLayoutCache().getModel().getParent(obj);
				if (cell instanceof FigDE) {
					parentPPC = (Control_LUME) ((FigAKC) ((FigDE) cell)
							.getParent()).getOwner();
				} else if (cell instanceof FigAKC) {
					parentPPC = (Control_LUME) ((FigAKC) cell).getOwner();
				} else if (cell instanceof FigPKC) {
					parentPPC = (Control_LUMP) ((FigPKC) cell).getOwner();
				}
			}

			Object[] objects = myView.getSelectionCells();
			TreeNode currnode = null;

			int counter = 1;
			for (int i = 0; i < objects.length; i++) {
				DefaultGraphCell cell = (DefaultGraphCell) objects[i];
				// check if they have the same parent
				if (cell instanceof FgRoot || ((Object) cell) instanceof FigPal) {
					if (currnode == null) {
						currnode = cell.getParent();
					} else {
						if (cell.getParent() == currnode)
							continue;
						return;
					}
				}
			}

		}
	}

	public void moved(FgKcPorts ports) {

		ports.moved();
		Control_PPC owner = ports.getOwner();
		if (!owner.getPPC_Type().equals("PIDE")) {
			Control_IPPC ownerKC = owner.getOwnerKC();
			// if it is an emanent then owner is a lump
			if (ownerKC.getPPC_Type().equals("LUMP")) {
				FigPKC fig = (FigPKC) ownerKC.getFig();
				fig.moveAdjust();
			}
		}

	}

	public void setDefaultLocation(Point2D location) {
		myDefaultLocation = location;
	}

	public Point2D getDefaultLocation() {
		return myDefaultLocation;
	}

	public boolean deletePrt(String prtId) {
		int ret = -999;
		if (protocol.getId().equals(prtId)) {
			ret = close();
		}

		if (ret != JOptionPane.CANCEL_OPTION && ret != JOptionPane.CLOSED_OPTION) {
			// escape the id before putting it into the SQL literal
			String safeId = (prtId == null) ? null
					: prtId.replace("\\", "\\\\").replace("'", "''");
			engine.getDb(false).executeUpdateQry(
					"update proteus.protocol set publish = 0 where id = '"
							+ safeId + "'");
		} else {
			return false;
		}
		return true;
	}

	public void loadPrt(String newPrtId) {
		PrGlobals.closeAll();
		logger.debug("Protean.loadPrt......................... "
				+ "Entering method");
		logger.debug("05/09 Checkpoint #1");
		int ret = close();
		if (ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION) {
			return;
		}
		stack.clear(); // stack cleaning should be after saving and closing
						// guideline

		myView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		myView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		engine.loadGuideline(newPrtId);
		logger.debug("05/09 Checkpoint #2");
		protocol = engine.getGuideline();
		myView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		((FigPKC) protocol.getFig()).changeColors(false);
		displayPrt();
		enableButtons();
		logger.debug("05/09 Checkpoint #3");
		ppcUnselected();
		myView.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		logger.debug("05/09 Checkpoint #4");
	}

	void pickPrt(int mode) {
		boolean viewonly = ((mode & 1) != 0);
		logger.debug("");
		OpenProtocolDialog jc = new OpenProtocolDialog(this,
				"Select a Guideline to Open", true, viewonly, engine);

		// center the dialog over the frame
		Dimension prefSize = jc.getPreferredSize();
		Dimension parSize = this.getSize();
		Point loc = this.getLocation();
		jc.setLocation(((parSize.width - prefSize.width) / 2) + loc.x,
				((parSize.height - prefSize.height) / 2) + loc.y);

		String newPrtId = jc.selectPrt();
		if (newPrtId != null) { // null means cancel button clicked
			logger.debug("05/09 Checkpoint #5");
			loadPrt(newPrtId);
			logger.debug("05/09 Checkpoint #6");
		}
	}

	private void exportPPC(ActionEvent mouseevent) {
		int ret = -999;

		// Check if the Protocol needs saving
		if (protocol != null) {
			logger
					.debug("The protocol is saved -> "
							+ String.valueOf(protocol.isSaved()));
			if (!protocol.isSaved()) {
				ret = JOptionPane.showConfirmDialog(this,
						"Save changes to the guideline '"
								+ protocol.getName() + "' ?", "Protean",
						JOptionPane.YES_NO_CANCEL_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					protocol.save();
				} else if (ret == JOptionPane.CANCEL_OPTION
						|| ret == JOptionPane.CLOSED_OPTION) {
					return;
				}
			}
		}
		boolean directUpload = false;
		if ((mouseevent.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
			directUpload = true;
			System.out.println("directUpload = " + directUpload);
		}

		PpcDb db;
		File file = null;
		Control_PPC selRoot = getSelectedFigRootOwner();

		String id = selRoot.getId();
		String name = selRoot.getName();
		String ppcType = selRoot.getPPC_Type();
		int refNo = 0;

		if (directUpload) {
			try {
				file = File.createTempFile(Util.legalFileName(name), ".kct");
			} catch (IOException ex) {
				ex.printStackTrace();
				java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
						null, ex);
			}
		} else {
			JFileChooser jc = new JFileChooser();
			db = engine.getDb(false);
			ResultSet result = db
					.executeQry("select * from recent, recentType where recentType.type='ExportDirectory' and recent.typeID=recentType.id;");
			String initialPath = "";
			try {
				if (result.next()) {
					initialPath = result.getString("value");
					refNo = result.getInt("TypeId");
				}
				result = null;

			} catch (SQLException ex) {
				java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
						null, ex);
			}
			jc.setCurrentDirectory(new File(initialPath));
			String exportname = Util.legalFileName(name);
			String suffix = "-" + ppcType + ".kct";
			jc.setSelectedFile(new File(exportname + suffix));
			jc.setMultiSelectionEnabled(false);
			ret = jc.showDialog(this, "Save Transfer Script File");
			if (JFileChooser.APPROVE_OPTION == ret) {

				file = jc.getSelectedFile();

				// remember the chosen directory
				String filePath = file.getAbsolutePath();
				int lastSlash = filePath.lastIndexOf("\\");
				String frontPath = filePath.substring(0, lastSlash);
				frontPath = frontPath.replace("\\", "/");
				logger.debug(frontPath);

				db = engine.getDb(false);
				String updateTemp = "UPDATE `recent` SET `value`=\"" + frontPath
						+ "\" WHERE `typeId`=" + refNo + ";";
				db.executeUpdateQry(updateTemp);

			}
		}
		if (null != file) {
			System.out.println("file.getName() = " + file.getName());
			// Make the file writable, opening it for read only is not useful
			file.setWritable(true);
			try {
				TransferScript.createExportScript(id, ppcType, file);
			} catch (Exception ex) {
				java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
						null, ex);
				errwin.showError(new Point(getErrorWindowLocation()),
						"Error exporting the KC ..." + ex.getMessage(), true);
			}
			if (directUpload) {
				// Upload content of file to server
				System.out.println("write directly to the server");
				try {
					loadFromFile(file, true);
				} catch (Exception ex) {
					java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE,
							null, ex);
				}
			}
		}
	}

	private void importPPC() {
		int ret = -999;
		PpcDb db;
		if (protocol != null) {
			logger
					.debug("The protocol is saved -> "
							+ String.valueOf(protocol.isSaved()));
			if (!protocol.isSaved()) {
				ret = JOptionPane.showConfirmDialog(this,
						"Save changes to the guideline '"
								+ protocol.getName() + "' ?", "Protean",
						JOptionPane.YES_NO_CANCEL_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					protocol.save();
				} else if (ret == JOptionPane.CANCEL_OPTION
						|| ret == JOptionPane.CLOSED_OPTION) {
					return;
				}
			}
		}
		File[] ff = null;
		JFileChooser jc = new JFileChooser();
		jc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jc.setMultiSelectionEnabled(false);
		FileFilter filter = new FileFilter() {
			public boolean accept(File f) {
				return f.isDirectory()
						|| f.getName().toLowerCase().endsWith(".kct");
			}

			public String getDescription() {
				return "Proteus KC Transfer files";
			}
		};
		db = engine.getDb(false);

		ResultSet result = db
				.executeQry("select * from recent, recentType where recentType.type='ImportDirectory' and recent.typeID=recentType.id;");
		String initialPath = "";

		int refNo = 0;

		try {
			if (result.next()) {
				initialPath = result.getString("value");
				refNo = result.getInt("TypeId");
			}
			result = null;
		} catch (SQLException ex) {

		}
		jc.setCurrentDirectory(new File(initialPath));
		jc.setFileFilter(filter);
		ret = jc.showDialog(this, "Import KC  from File");
		if (JFileChooser.APPROVE_OPTION == ret) {
			File f = jc.getSelectedFile();
			logger.info("The selected file is " + f.getName());
			try {
				String prtId = loadFromFile(f, false);
				if (prtId != null) {
					loadPrt(prtId);
				}
				// remember the chosen directory
				String filePath = f.getAbsolutePath();
				int lastSlash = filePath.lastIndexOf("\\");
				String frontPath = filePath.substring(0, lastSlash);
				frontPath = frontPath.replace("\\", "/");

				db = engine.getDb(false);
				String updateTemp = "UPDATE `recent` SET `value`=\"" + frontPath
						+ "\" WHERE `typeId`=" + refNo + ";";
				db.executeUpdateQry(updateTemp);

			} catch (Exception ex) {
				logger
						.error("Error Importing the guideline..."
								+ ex.getMessage());
				errwin.showError(new Point(0, 0),
						"Error Importing the guideline..." + ex.getMessage(),
						true);
				ex.printStackTrace();
			}
		} else {
			logger.info("User cancelled import");
		}
	}

	String loadFromFile(File f, boolean directUpload) throws Exception {
		String prtId = null;
		if (!f.getName().endsWith(".kct")) {
			logger.warn("The selected file is not a KC transfer file");
			prtId = null;
			return prtId;
		}
		// Read the file and submit it to the database for processing

		int n = 25;
		int itr = 1;
		int count = 1;

		String input;

		try {
			input = Util.fileToString(f.getAbsolutePath());
			// Replace the statement separator before tokenizing
			input = input.replaceAll("\\^\\*\\^#\\^\\*\\^", "^##@##^");

			String delimiters = "^##@##^";

			StringTokenizer st = new java.util.StringTokenizer(input, delimiters);
			PpcDb db = engine.getDb(directUpload);
			if (DEBUG) {
				while (st.hasMoreTokens()) {
					String cmd = st.nextToken();
					// the guideline id is the first quoted value of the first statement
					if (count == 1) {
						int init = cmd.indexOf("'") + 1;
						int end = cmd.indexOf("'", init);
						prtId = cmd.substring(init, end);
						logger.debug("The start, end indices and the substring are "
										+ init + ", " + end + " to get guideline id: " + prtId);
					}
					if (!Util.nullOrEmpty(cmd)) {
						db.executeUpdateQry(cmd);
						count++;
					}
				}
			} else {
				while (st.hasMoreTokens()) {
					String cmd = st.nextToken();
					// the guideline id is the first quoted value of the first statement
					if (itr == 1 && count == 1) {
						int init = cmd.indexOf("'") + 1;
						int end = cmd.indexOf("'", init);
						prtId = cmd.substring(init, end);
						logger.debug("The start, end indices and the substring are "
										+ init + ", " + end + " to get guideline id: " + prtId);
					}
					if (!Util.nullOrEmpty(cmd)) {
						logger.debug("Adding command " + count
								+ " to batch:" + cmd);
						db.addToBatch(cmd);
						count++;
					}
					if (count == n) {
						logger.debug("Executing batch " + itr);
						db.executeBatch();
						db.clearBatch();
						count = 1;
						itr++;
					}
				}
				db.executeBatch();
				db.clearBatch();
			}
		} catch (IOException ex) {
			java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		return prtId;
	}

	private void generatePPCXml() {
		Control_PPC selRoot = getSelectedFigRootOwner();
		XMLCreator pc = new XMLCreator(selRoot, "Homer Simpson",
				"Jordan Sample MD", XMLCreator.ALL);
		pc.generate();
	}

	private void generatePPCPdf2() {
		String usrDetails = "Alex Example";
		String docName = "Marge Simpson";
		Control_IPPC selRoot = getSelectedFigKcOwner();
		PdfCreator2 pc = new PdfCreator2(selRoot, usrDetails, docName);
		pc.setIncludeNullValueData(false);
		pc.setClientProtean(true);
		pc.createDocument();
		System.out.println("File Path:" + pc.getDocumentPath(false));
		pc.execute();
	}

	private void generatePPCPdf() {
		String usrDetails = "Alex Example";
		String docName = "Marge Simpson";
		Control_IPPC selRoot = getSelectedFigKcOwner();
		PdfCreator pc = new PdfCreator(selRoot, usrDetails, docName);
		pc.setIncludeNullValueData(false);
		pc.setClientProtean(true);
		pc.createDocument();
		System.out.println("File Path:" + pc.getDocumentPath(false));
		pc.execute();
	}

	private void cleanMyView() {
		ArrayList lumpEdges = null;
		if (protocol != null) {
			lumpEdges = ((FigGL) protocol.getFig()).lumpEdges;
		}
		myView.resetGlobals();
		if (myDoc != null) {
			DefaultGraphModel model = (DefaultGraphModel) myDoc.getModel();
			if (lumpEdges != null) {
				for (int i = 0; i < lumpEdges.size(); i++) {
					FigPal edge = (FigPal) lumpEdges.get(i);
					DefaultGraphModel.setSourcePort(model, edge, null);
					DefaultGraphModel.setTargetPort(model, edge, null);
					logger.debug("Protean.close..................edge=" + edge
							+ " visible="
							+ myView.getGraphLayoutCache().isVisible(edge));
					myDoc.remove(new Object[] { edge });
				}
				((FigGL) protocol.getFig()).lumpEdges.clear();
			}
			myDoc.remove(myView.getDescendants(myView.getRoots()));
		}
	}

	void aboutAction() {
		try {
			ProteanFrame_AboutBox dlg = new ProteanFrame_AboutBox(this);
			Dimension dlgSize = dlg.getPreferredSize();
			Dimension frmSize = getSize();
			Point loc = getLocation();
			dlg.setLocation(((frmSize.width - dlgSize.width) / 2) + loc.x,
					((frmSize.height - dlgSize.height) / 2) + loc.y);
			dlg.setModal(true);
			dlg.setVisible(true);
		} catch (Exception ex) {
			logger.error("Error Importing the guideline..." + ex.getMessage());
		}
	}

	void exitAction() {
		// write out the session params
		PpcDb db = engine.getDb(false);
		ResultSet result = db.executeQry("Select * from setup;");
		try {
			result.next();
			int x = getX();
			logger.debug("x " + x);
			result.updateInt("proteanX", x);
			result.updateInt("proteanY", getY());
			result.updateInt("proteanHeight", getHeight());
			result.updateInt("proteanWidth", getWidth());
			result.updateRow();
			result = null;
		} catch (SQLException ex) {
			java.util.logging.Logger.getLogger(Protean.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		setVisible(false);
		dispose();
		System.exit(0);
	}

	void newProtcolAction() {
		int ret = -999;
		if (protocol != null) {
			if (!protocol.isSaved()) {

				ret = JOptionPane.showConfirmDialog(this,
						"Save changes to the guideline '"
								+ protocol.getName() + "' ?", "Protean",
						JOptionPane.YES_NO_CANCEL_OPTION);
				if (ret == JOptionPane.YES_OPTION) {
					protocol.save();
				} else if (ret == JOptionPane.CANCEL_OPTION
						|| ret == JOptionPane.CLOSED_OPTION) {
					return;
				}
			}
		}
		closeRuleEditors();
		closeOtherRuleEditors();
		stack.clear();
		cleanMyView();
		displayPrt();
		enableButtons();
		Control_Protocol protocol = new Control_Protocol(engine);
		this.protocol = protocol;
		protocol.getFig().setOwner(protocol);
		protocol.setName("New Guideline");
		protocol.setId("prt" + Util.getUniqueString());
		protocol.setNewlyCreated(true);

		protocol.setValueType("boolean");
		doEditPpc(protocol);
	}

}
