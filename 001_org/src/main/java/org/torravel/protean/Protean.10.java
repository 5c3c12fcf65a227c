package org.torravel.protean;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.torravel.engine.Engine;
import org.torravel.greed.greedapp.Greed;
import org.torravel.protean.view.FigPal;
import org.torravel.protean.view.ProtView;
import org.torravel.proteus.Value;

public class Protean extends JFrame
{
	private static final Logger logger = Logger.getLogger(Protean.class);
	
	private javax.swing.DefaultListModel valsListMdl	= new DefaultListModel();
	public ArrayList colList = new ArrayList();
	
	private ProtView myView;
	
	private PpcTree ppcTree;
	
	private javax.swing.JButton exportButton = new JButton();
	private javax.swing.JButton closeButton = new JButton();
	private javax.swing.JButton runButton = new JButton();
	private Vector changedPPCs = new Vector();
	private javax.swing.JButton editRulesButton = new JButton ();
	private javax.swing.JButton editPPCButton = new JButton();
	private javax.swing.JButton savePPCButton = new JButton();
	private javax.swing.JButton copyButton	= new JButton();
	
	private javax.swing.JButton ReloadButton = new JButton();
	private javax.swing.JCheckBoxMenuItem playSoundsCheckBoxMenuItem = new JCheckBoxMenuItem();
	private String title = "Protean " + Util.getFileRevision();
	
	private Control_Protocol protocol;
	
	private javax.swing.JButton literatureButton = new JButton();
	private boolean playSound;
	private boolean skipDelays;
	private JCheckBox	skipDelaysCheckBox = new JCheckBox();
	private JTextArea ppcDescTextArea = new JTextArea();
	
	private Engine engine;
	
	private boolean isCloseRuleEditor		= true;
	private List reloadPrtList				= new ArrayList();
	
	private DefaultTableModel ppcTableModel = new DefaultTableModel();
	
	class ProteanTable extends JTable
	{
		ProteanTable(){	}
		ProteanTable(DefaultTableModel defaultTableModel){
			super(defaultTableModel );
		}
		/**
		 * Paints separators by clearing strips over the default grid: a 4-pixel band centred on
		 * the top edge of row 1, and for each column flagged in colList, a 4-pixel strip just left
		 * of that column over all rows.
		 */
		public void paintComponent(Graphics g){
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D)g;
			Point temp1 = null;
			Point temp2 = null;
			Rectangle r1 = this.getCellRect(1,0, false);
			// Column index getColumnCount() is one past the last column; its x gives the right end
			// of the band.
			Rectangle r2 = this.getCellRect(1,this.getColumnCount(), false);
			temp1 = new Point((int)r1.getX(),(int)r1.getY()-2);
			temp2 = new Point((int)r2.getX(),(int)r2.getY()-2);
			Rectangle2D rec1 = new Rectangle2D.Double(temp1.getX(),temp1.getY(),temp2.getX()-temp1.getX(),4);
			g2.drawRect((int)rec1.getX(),(int)rec1.getY(),(int)rec1.getWidth(),(int)rec1.getHeight());
			g2.clearRect((int)rec1.getX(),(int)rec1.getY(),(int)rec1.getWidth(),(int)rec1.getHeight());
			
			for(int i = 0;i<colList.size();i++)
			{
				// true autoboxes to Boolean.TRUE, so only Boolean entries match. Index i in
				// colList is the table column index.
				if(colList.get(i).equals(true))
				{
					Rectangle r3 = this.getCellRect(0,i, false);
					Rectangle r4 = this.getCellRect(this.getRowCount()-1,i, false);
					Point temp3 = new Point((int)r3.getX(),(int)r3.getY());
					Point temp4 = new Point((int)r4.getX(),(int)r4.getY()+(int)r4.getHeight());
					Rectangle2D rec2 = new Rectangle2D.Double(temp3.getX()-4,temp3.getY(),4,temp4.getY()-temp3.getY());
					g2.drawRect((int)rec2.getX(),(int)rec2.getY(),(int)rec2.getWidth(),(int)rec2.getHeight());
					g2.clearRect((int)rec2.getX(),(int)rec2.getY(),(int)rec2.getWidth(),(int)rec2.getHeight());
				}					
			}
		}
	}
	
	public Stack	stack	=	new Stack();	
	public boolean	stackActionFlag	=	false;	
	
	void deleteSomething()
	{
		Object obj = null;
		int num;
		
		Object[] obj2 = myView.getSelectionCells();
		num = myView.getSelectionCount();
		logger.debug("The selection count is "+ num);
		
		// For a FigPal the pal is removed from its owner's owner. Any other cell calls deletePpc,
		// which ignores obj and works from the selected root owner, so it runs once per such cell.
		for (int i = 0; i < num; i++)
		{
			obj = (Object)obj2[i];
			logger.debug("The object to be deleted is "+obj);
			if (obj instanceof FigPal)
			{
				FigPal f = (FigPal)obj;
				f.getOwner().getOwner().deletePal(f.getOwner());
				f.getOwner().getOwner().setModified(true);
				logger.debug("Object is instanceof FgPal");
				// An undo entry is pushed only when stackActionFlag is false, so changes replayed
				// from the stack are not recorded again.
				if(!stackActionFlag)	{
					Map map	=	new HashMap();
					logger.debug("Putting "+f.getOwner().getOwner()+" in to the map with DEFAULT key");
					map.put("Default",f.getOwner().getOwner());
					stack.doAction(-1,f.getOwner(), map);
				}
			}
			else
			{
				deletePpc();
				logger.debug("Object is NOT an instanceof FgPal");
			}
		}
	}
	
	public void deletePpc()
	{
		Control_PPC ppc = getSelectedFigRootOwner();
		logger.debug("The ppc in deleteppc is "+ppc);
		Collection links = getLinksConnectedTo(ppc);
		Iterator iter =links.iterator();
		while(iter.hasNext())
			logger.debug("Protean.deletePPC........ppc="+ppc.getFig()+" link="
					+(iter.next()));
		
		// The items that need to stored to allow Undo of the delete operation
		
		int index = -1;
		// The undo map holds "Links", "PM" and, only for a Control_PIDE, "Default" wrapping its
		// "PPC Target Index". All are read before the owner deletes the PPC, while it still sits
		// at that index with those links.
		Map map1 = new HashMap();
		Map map = new HashMap();	
		map.put("Links",links);
		if(ppc instanceof Control_PIDE)
		{
			index	=	ppc.getOwnerKC().getParts().indexOf(ppc);	
			map1.put("PPC Target Index",index);
			map.put("Default",map1);
		}
		
		
		ParentMap pm = storeFigReference(ppc.getFig(), false);
		map.put("PM",pm);
		
		if(!stackActionFlag)	{
			stack.doAction(-1,ppc,map);
		}		
		
		ppc.getOwnerKC().deletePpc(ppc);
		ppc.getOwnerKC().setModified(true);
		
	}	
	
	/**
	 * Returns -999 if no save prompt was shown, otherwise the dialog result. It returns
	 * CANCEL_OPTION if a rule editor refused to close. Cancel or a closed dialog returns before
	 * anything is torn down.
	 */
	private int close()
	{
		logger.debug("Protean.close......................... Entering method");
		int ret=-999;
		
		if (protocol != null)
		{
			logger.debug("The protocol is saved -> "+protocol.isSaved());
			if (!protocol.isSaved())
			{
				ret = JOptionPane.showConfirmDialog(this, "Save changes to the guideline '" + protocol.getName() + "' ?", "Protean", JOptionPane.YES_NO_CANCEL_OPTION);
				if (ret == JOptionPane.YES_OPTION)
				{
					protocol.save();
				}
				else
					if (ret == JOptionPane.CANCEL_OPTION || ret == JOptionPane.CLOSED_OPTION)
					{
						return ret;
					}
			}
		}
		
		
		
		// Rule editors are read from protocol, so this must come before protocol is set to null.
		if (isCloseRuleEditor){
			if(!closeRuleEditors())
				return JOptionPane.CANCEL_OPTION;
			
			closeOtherRuleEditors();
		}
		else{ // keep the open rule editors so they can be closed later
			// The flag is one-shot: it is reset here, and the editors kept in reloadPrtList are
			// closed by closeOtherRuleEditors on a later close.
			isCloseRuleEditor = true;
			for(Object temp:protocol.getRuleEditors())
				reloadPrtList.add(temp);
		}
		
		cleanMyView();
		
		protocol = null;
		
		
		
		// Close all windows except for the OpenProtocolDialog
		
		Window[] listonwindows = this.getOwnedWindows();
		
		// OpenProtocolDialog is left open; every other owned window is disposed.
		for(int i = 0;i < listonwindows.length;i++){
			if( !(listonwindows[i] instanceof OpenProtocolDialog) ) {
				listonwindows[i].dispose();
			}
		}
		
		
		myView.setBackground(new Color(238, 238, 238));
		
		savePPCButton.setEnabled(false);
		runButton.setEnabled(false);
		editPPCButton.setEnabled(false);
		
		editRulesButton.setEnabled(false);
		closeButton.setEnabled(false);
		copyButton.setEnabled(false);
		ReloadButton.setEnabled(false);
		literatureButton.setEnabled(false);
		exportButton.setEnabled(false);
		ppcUnselected();
		
		this.setTitle(title);
		
		return ret;
	}
	
	private void closeOtherRuleEditors(){
		
		if(!reloadPrtList.isEmpty()){
			for(Object each : reloadPrtList){
				if(each instanceof org.torravel.greed.greedapp.Greed)
					((Greed)each).close();
				else
					if(each != null){
						((JFrame)each).setVisible(false);
						((JFrame)each).dispose();
					}
			}
			// Cleared so each deferred editor is closed only once.
			reloadPrtList.clear();
		}
	}
	
	/**
	 * Returns true when there is no protocol. After one Greed editor refuses to close, the rest
	 * are still closed but their results are ignored. Non-Greed editors are hidden and disposed.
	 */
	private boolean closeRuleEditors()
	{
		logger.debug("Close Rule Editors method in Protean.java");
		boolean flag = true;
		if (protocol != null)
		{
			
			for(Object each : protocol.getRuleEditors())  {
				if(each != null && ((each instanceof Greed))  ) {
					if(flag)
						flag = ((org.torravel.greed.greedapp.Greed)each).close();
					else
						((Greed)each).close();
						
				}
				else
					if(each != null){
						((JFrame)each).setVisible(false);
						((JFrame)each).dispose();
					}
			}
			return flag;
		}
		else return true;
		
	}
	
	/**
	 * Fills fixed rows 0 to 7 (column 1, plus the type in row 0 column 0). String permissible
	 * values are then appended after row 8. With no protocol the table is left as it was.
	 */
	private void updatePpcInfoPanel ( Control_PPC ppc )
	{
		String type;
		
		if (protocol == null)
		{
			logger.debug("Protean.updatePpcInfoPanel.................protocol found null");
			return;
		}
		
		logger.debug("Protean.updatePpcInfoPanel.................protocol not null");
		valsListMdl.removeAllElements();
		
		ppcTableModel.setValueAt(ppc.getPPC_TypeInEnglish(false), 0, 0);
		ppcTableModel.setValueAt(ppc.getName(), 0, 1);
		ppcTableModel.setValueAt(ppc.getValueType(), 1, 1);
		ppcTableModel.setValueAt(ppc.isNullValuePossible()+"", 2, 1);
		
		if (ppc instanceof Control_IPPC)
		{
			logger.debug("This is an IPPC");
			type = ((Control_IPPC)ppc).getAbsInferenceToolClass();
			if (type == null)
				type = "null";
			else
				type = type.substring(type.lastIndexOf('.') + 1);
			
			ppcTableModel.setValueAt(type, 3, 1);
		}
		else
		{
			logger.debug("Checkpoint #1");
			ppcTableModel.setValueAt("", 3, 1);
		}
		
		if (ppc instanceof Control_LUMP)
		{
			logger.debug("This is an LUMP");
			type = ((Control_LUMP)ppc).getActInferenceToolClass();
			if (type == null)
				type = "null";
			else
				type = type.substring(type.lastIndexOf('.') + 1);
			
			ppcTableModel.setValueAt(type, 4, 1);
		}
		else
		{
			logger.debug("Checkpoint #2");
			ppcTableModel.setValueAt("", 4, 1);
		}
		ppcTableModel.setValueAt(protocol.getDisease(), 5, 1);
		ppcTableModel.setValueAt(ppc.getCategory(), 6, 1);
		ppcTableModel.setValueAt(ppc.getTerm(), 7, 1);
		
		// Keeps rows 0 to 8 and drops the values added for the previously shown PPC.
		for(int i = ppcTableModel.getRowCount()-1; i>8;i--)
			ppcTableModel.removeRow(i);
		
		// For a PIDE, rows 1 and 2 are overwritten with the data element's representation name and
		// null flag.
		if(ppc.getPPC_Type().equals("PIDE")){
			logger.error("The data element is "+((Control_PIDE)ppc).getDataElement());
			ppcTableModel.setValueAt(((Control_PIDE)ppc).getDataElement().isCanHaveNullValue(), 2, 1);
			ppcTableModel.setValueAt(((Control_PIDE)ppc).getDataElement().getRepresentation().getPreferredName(), 1, 1);
		}
		if(ppc.getValueType().equals("String") || ( ppc.getPPC_Type().equals("PIDE") && ((Control_PIDE)ppc).getDataElement().getRepresentation() != null 
	    		&& ((Control_PIDE)ppc).getDataElement().getRepresentation().getPreferredName() != null && ((Control_PIDE)ppc).getDataElement().getRepresentation().getPreferredName().equals("String"))){
			logger.debug("Checkpoint #3");
			Collection set;
			set = ppc.getPermissibleValues();
			// For a PIDE the value domain's list replaces the PPC's own permissible values.
			if(ppc.getPPC_Type().equals("PIDE")){
				set = stringCollection(((Control_PIDE)ppc).getDataElement().getValueDomain().getPermissibleValues());
			}
			if(set!=null && !set.isEmpty()){
				for (Iterator setValues = set.iterator(); setValues.hasNext();)  {
					// Each value is shown as its string form; a null element becomes "null".
					String val = (setValues.next()+"");
					
					Object[] columns = {"",val};
					valsListMdl.addElement(val);
					ppcTableModel.addRow(columns);
					
				}
			}
		}
		
		logger.debug("Checkpoint #");
		ppcDescTextArea.setText(ppc.getDescription());
		
	}
	
	private void savePpc()
	{
		Control_PPC ppc = getSelectedFigRootOwner();
		logger.debug("Protean.savePpc..................now calling SAVE of Control_PPC="+ppc+" fig="
				+ppc.getFig());
		
		ppc.save();
		this.setRuleEdit(true);
		// The PPC tree is refreshed only for published PPCs.
		if(ppc.isPublish()){
			this.ppcTree.refreshAction(null);
			logger.error("refreshing PPC tree");
		}
	}
	
	private void tabularViewPpc()
	{
		getSelectedFigRootOwner();
	}
	
	void literatureButton_actionPerformed ( ActionEvent arg1 )
	{
		Control_PPC ppc = getSelectedFigRootOwner();
		
		String url = ppc.getAssoUrl();
		
		// Any failure to browse the text as a URI falls back to opening it as a local file. A
		// second failure is only logged.
		try{
			Desktop.getDesktop().browse(new URI(url));
		}
		catch (Exception e){
			logger.error(url + " invalid as URL, will try to open as a local file");
			try{
				File file = new File(url);
				Desktop.getDesktop().open(file);
			}
			catch (Exception e2){
				logger.error("Can't open as file: " + url);
			}
		}
		
	}
	
	/**
	 * Returns the field itself; changes made by callers affect this frame's list.
	 */
	public Vector getChangedPPCs()
	{
		return changedPPCs;
	}
	
	public void setChangedPPCs(Vector changedPpcs)
	{
		changedPPCs = changedPpcs;
	}
	
	void jMenuItem4_actionPerformed ( ActionEvent arg1 )
	{
	}
	
	void showValuesButton_actionPerformed ( ActionEvent arg1 )
	{
		String vals	= "";
		Control_PPC ppc	= getSelectedFigKcOwner();
		
		DefaultGraphCell label = ppc.getFig().getFigLabel();
		String name = ppc.getName();
		
		// Toggles the label. If it shows just the name, values are appended, e.g. values A and B
		// give "name [A; B]", and no values give "name []". Any other label is reset to the name.
		if (name.equals  (label.toString()))
		{
			Value val;
			for (Iterator iter = ppc.getPermissibleValues().iterator(); iter.hasNext();)
			{
				val	= (Value) iter.next();
				vals += "; " + val;
			}
			// drop the leading separator
			if (vals.length() >= 2)
				vals = vals.substring(2, vals.length());
			
			GraphConstants.setValue(label.getAttributes(), name + " [" + vals + "]");
		}
		else	{
			GraphConstants.setValue(label.getAttributes(), name);
		}
		
	}
	
	public boolean isPlaySound()
	{
		return playSound;
	}
	
	public void setPlaySound(boolean playSound)
	{
		this.playSound = playSound;
	}
	
	void playSoundsCheckBoxMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		if (playSoundsCheckBoxMenuItem.isSelected())
		{
			playSound = true;
		}
		else
		{
			playSound = false;
		}
	}
	
	public ProtView getMyView()
	{
		return myView;
	}
	
	public boolean isSkipDelays()
	{
		return skipDelays;
	}
	
	void skipDelaysCheckBox_actionPerformed ( ActionEvent arg1 )
	{
		if (skipDelaysCheckBox.isSelected())
		{
			skipDelays = true;
		}
		else
		{
			skipDelays = false;
		}
	}
	

	public void setupMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		SetupDialog dialog = new SetupDialog ( this, engine );
		
		Dimension dim = dialog.getPreferredSize();
		
		Dimension frameSize = this.getSize();
		Point loc = this.getLocation();
		// Centres the dialog on the frame: a frame 800 wide at x 100 and a dialog 400 wide give x
		// = 300.
		dialog.setLocation((frameSize.width - dim.width) / 2 + loc.x, (frameSize.height - dim.height) / 2 + loc.y);
		dialog.setVisible ( true );
	}
	
	void editActionFileMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		try
		{
			// exec(String) splits the command at whitespace, so neither the editor path nor the
			// file name may contain spaces. The selected owner must be a Control_LUMP or the cast
			// throws. The file path is relative to the working directory's user folder.
			Runtime.getRuntime().exec( PrGlobals.textEditorPath + " user/" + ((Control_LUMP) getSelectedFigKcOwner()).getActRulesFile()	);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}
	
	void editAbstractionFileMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		try
		{
			Runtime.getRuntime().exec(PrGlobals.textEditorPath + " user/" + getSelectedFigKcOwner().getAbsRulesFile()	);
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}
	
	void multiEditMenuItem_actionPerformed ( ActionEvent arg1 )
	{
		MultiEdit	me = new MultiEdit( engine	);
		
		me.setMyPpc( getSelectedFigRootOwner()	);
		me.setVisible(true );
	}
	
	void jMenuItem5_actionPerformed ( ActionEvent arg1 )
	{
		this.tutorial();
	}
	
	public void doAction(int actionType, Object theAction, Map extraInfo)
	{
		(this.stack).doAction(actionType, theAction, extraInfo);
	}
	
	public Stack getStack()
	{
		return this.stack;
	}
	
	public void printStack()
	{
		
	}
	
	/**
	 * Holds a fig type, a value, a background colour and whether it is
	 * the first child item.
	 */
	class TableDS{
		String type;
		private Object Value= null;
		private Color bgColor=null;
		/**
		 * firstChild is not set by the constructor and stays false until setFirstChild is called.
		 */
		private boolean firstChild=false;
		
		public TableDS(String type, Object Value, Color bgColor){
			this.type=type;
			this.Value=Value;
			this.bgColor=bgColor;
		}
		
		public boolean isFirstChild() {
			return firstChild;
		}
		
		public Color getBgColor() {
			return bgColor;
		}
		
		public Object getValue() {
			return Value;
		}
		
		public String getFigType(){
			return type;
		}
		
		public void setFigType(String type){
			this.type=type;
		}
		
		public void setValue(Object Value){
			this.Value=Value;
		}
		
		public void setBgColor(Color color){
			this.bgColor=color;
		}
		
		public void setFirstChild(boolean fc){
			this.firstChild=fc;
		}
		
	}
	
}
