package org.torravel.protean;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.engine.Engine;
import org.torravel.protean.view.FgKc;
import org.torravel.protean.view.FgRoot;
import org.torravel.proteus.MethodTypeKnowledge;
import org.torravel.proteus.MethodTypePatientData;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.InferenceTool;

/**
 * This is the abstract base class for PPC's which can Contain other PPC's
 */
public abstract  class Control_IPPC extends Control_PPC implements Serializable, Runnable{
	
	final String userAbstractionClass = "org.torravel.inferenceTools.UserAbstractionInferenceTool";  
  boolean stopRunning = false;
   

  // the inference tool used for the abstraction of this container
  protected InferenceTool abstInfTool; 

  //contained components
  protected Contained_Components parts = new Contained_Components(this); 
  
  String origID; //since there is no way to know the "trigger" Ids for joins and splits, etc, we need to keep track of the original ID
  
  Control_LUMP ownerLmp;
  
  private FgKc fig;
  
  private int state = 0;

	private boolean virtual;
	private String absInferenceToolClass;
	private String absInfRulesFile;
	private String abstInfToolType;
	private boolean hasAbstractionTool = false;
	private int absInfToolId; 
	
	private Control_PAL triggerPal; //each ippc kc can be triggered by a Proscribed action link. This holds the pal which triggers this ippc 
	private transient Thread myThread; //the thread this ippc runs on; run() uses the boolean skip
	                        //to know whether the execution of parts should be skipped.
	
	private boolean skip; //Skip = true means that the black box starting stuff is skipped
	private String absRuleEditor; //the name of the editor that will allow defining the abstraction rules
	private String absRuleEditorClass; //the class of the editor that will allow defining the abstraction rules
	
	private boolean resuming; //boolean which checks if the state of the component is resuming
	private ArrayList abstractionList = new ArrayList();
	
@MethodTypePatientData	
  public ArrayList getAbstractionList() {
 	 return abstractionList;
 }
 
@MethodTypePatientData
  public Inference getLastInference() {
 	 // Null when no inference has been recorded yet.
 	 int size = abstractionList.size();
 	 if(size > 0)
 		 return (Inference)abstractionList.get(size - 1);
 	 else
 		 return null;
		  
   }


public boolean isResuming() {
	return resuming;
}

public void setResuming(boolean resuming) {
	this.resuming = resuming;
}
	private Engine engine;
	boolean resumeFromPendingAction = true;
	boolean resumeDelay = false; // resumeDelay tells whether the execution has to be resumed from a component that
                               // is in delay rather than started from the starting execution state (which could end
                               // in a delay)
	int executionVersion;
	String executionId;
	private String abstInfToolName;
	


@MethodTypePatientData
  public boolean  getActionPending(){
		// True by default, so a new component runs unless told otherwise.
		return resumeFromPendingAction;
	}
	
	/**
	  * Creates the container for the given engine
	  */
	
	Control_IPPC (Engine engine) {
		super(engine);
		this.engine = engine;
		setAbsInfToolId(PrGlobals.defaultAbsInfTool);
		// Keeps the id seen at construction, so fillinOrig reloads from it.
		if (origID == null) {
			this.origID = getId();
		}
	}
	
	
	/** DELAY
	 * 
	 *    this is called only on a delay, that is to wait until the time interval has passed before starting to execute a container
	 */
	
	void delay () {
          
		// Without a triggering link or a positive delay there is nothing to wait for.
		if (triggerPal == null) {
			return;
		}
                
		String delayUnit = triggerPal.getDelayUnit();
		float delay = triggerPal.getDelay();

		if (delayUnit == null || delay <= 0.0f) {
			return;
		}

		// Converted to milliseconds in float arithmetic. A month counts as 30 days and any unknown
		// unit as a 365-day year. For example, 1.5 "Minutes" gives 90000 ms.
		long interval = 0;
		long counter = 0;
		
		if (delayUnit.equals("Minutes")) {
		   interval = (long) (delay * 60 * 1000);
		}
		else if (delayUnit.equals("Seconds")) {
		   interval = (long) (delay * 1000);
		}
		else if (delayUnit.equals("Hours")) {
			   interval = (long) (delay * 60 * 60 *1000);
         }
		else if (delayUnit.equals("Days")) {
			   interval = (long) (delay * 60 * 60 * 24 * 1000);
		 }
		
		else if (delayUnit.equals("Weeks")) {
			   interval = (long) (delay * 60 * 60 * 24 * 7* 1000);
		}
		else if (delayUnit.equals("Months")) {
			   interval = (long) (delay * 60 * 60 * 24 * 30 * 1000);
		}
		else {
		   // any other unit is taken as years
		   interval = (long) (delay * 60 * 60 * 24 * 365 * 1000);
                }
		
		// we only do this delay if a GUI exists. NO point on the engine!
              if (PrGlobals.myFrame != null) {
	
		   fig = (FgKc)getFig();
		   fig.makeTimer(triggerPal.getFig());
   
		
		   try {
                   // check if the timer has run out OR the user has performed a SKIP DELAYS action and if so do not 
                   // display the time and get out.
		     while ((counter < interval) && (!PrGlobals.myFrame.isSkipDelays())) {
				counter += 1000;
				Thread.sleep(1000);
				// Remaining seconds use integer division: 90000 ms after one tick shows 89 s, and
				// an overshoot shows 0.
				String [] forTimer = Util.calcDHMS((interval-counter)/1000);
				fig.showTimeRemaining(forTimer[0], forTimer[1], forTimer[2], forTimer[3]);
		     }
		  fig.removeTimer();
     		}
		catch(InterruptedException e) {
			 e.printStackTrace();
			   stopRunning = true;
		   // in any case, the GUI will have to reset the timer			
			   fig.removeTimer();
		    }
        } // end of if(PrGlobals.myFrame != null)
	} //end of delay

	public void setParts(Contained_Components parts) {
		this.parts = parts;
	}
	
	public void setOwnerThread(Control_LUMP ppc) {
		this.ownerLmp = ppc;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public void setAbsInferenceToolClass(String s) {
		this.absInferenceToolClass = s;
	}
	
	public void setAbsRulesFile(String s) {
		this.absInfRulesFile = s;
		
	}
	
	public void setAbstToolType(String s) {
		this.abstInfToolType = s;
	}
	
	@Override
	public Engine getEngine() {
		return engine;
	}
	
@Override
public void setEngine(Engine engine) {
		this.engine = engine;
	}

	public Contained_Components getParts() {
		   return parts;
		}
	
	/**
	 * For a LUME the parts come back in stored order. Otherwise they are sorted by figure
	 * position, left edge first, then top.
	 */
	public Vector getOrderedParts() {
		if (this instanceof Control_LUME) return getParts();
		
		Vector parts = new Vector();
		
		ResultSet aResult = engine.getDb(false).executeQry
		   ("select count(*) from proteus.figlocation where " +
		   		"containerFigOwnerId = '" + sqlLiteral(this.getId()) + "'" +
		   		" order by leftPos, topPos");
        
		try {
			aResult.next();
			// Only the first num rows are read, and rows for figures that are not parts of this
			// container are dropped. On any error the parts gathered so far are returned.
			int num = aResult.getInt(1);
			aResult = engine.getDb(false).executeQry
			  ("select * from proteus.figlocation where " +
			   		"containerFigOwnerId = '" + sqlLiteral(this.getId()) + "'" +
			   		" order by leftPos, topPos");
			parts = new Vector();
			for (int i = 0; i < num; i++) {
				if (aResult.next() && getParts().contains(this.getPpc(aResult.getString("figOwnerId")))) {
				    parts.add(this.getPpc(aResult.getString("figOwnerId")));
				}
		    }
			aResult = null;
		}
		catch (Exception e) {
			logger.error("Error in sorting the component parts");
		}
		
		return parts;
	}
	
	/**
	 * Escapes a value for a single-quoted SQL literal, e.g. a\b'c becomes a\\b''c. Null stays
	 * null.
	 */
	private static String sqlLiteral(String s) {
		if (s == null)
			return null;
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Builds "type:name:value" entries joined by "|", e.g. "T1:n1:v1|T2:n2:v2". An empty container
	 * gives "".
	 */
	public String getValues() {
		Iterator it = parts.iterator();
		String value = new String();
		while (it.hasNext()) {
			Control_PPC next = (Control_PPC)it.next();
			value += next.PPC_Type + ":";
			value += next.getName() + ":";
			value += next.getValue();
			value += "|";
		}
		
		// drop the trailing separator, if any
		if (value.length() > 0)
			value = value.substring(0,value.length()-1);
		return value;
	}
	
	
	
	/**
	 * Matching is case-insensitive, the first match wins, and the result is null when none
	 * matches. A null name throws NullPointerException.
	 */
	public Control_PPC getPpcByName(String name) {
	         Iterator iter = parts.iterator();
	         Control_PPC aPpc;
	         while (iter.hasNext()) {
	                aPpc = (Control_PPC)iter.next();
	                if (aPpc.getName().toUpperCase().equals(name.toUpperCase())) return (aPpc);
	          }
 		    return (null);
	}

	/**
	 * Same matching rules, by id.
	 */
	public Control_PPC getPpc(String id) {
        Iterator iter = parts.iterator();
        Control_PPC aPpc;
        while (iter.hasNext()) {
               aPpc = (Control_PPC)iter.next();
               if (aPpc.getId().toUpperCase().equals(id.toUpperCase())) return (aPpc);
         }
		    return (null);
}

	
	@Override
	public FgRoot getFig() {
		return fig;
	}
	
	
@MethodTypeKnowledge

	public  String getAbsInferenceToolClass() {
		
		return this.absInferenceToolClass;
	}
	
@MethodTypeKnowledge

	public String getAbsRulesFile() {
		return this.absInfRulesFile;
	}

@MethodTypeKnowledge

	public String getAbstToolType() {
		return this.abstInfToolType;
	}
	
	/******************************
	* Initialize the KC attributes from the originating
	* template, as opposed to the executing instance.  
	*/
	
	public void fillinOrig() {
		fillin(origID,null);
	}

	/**
	 * True puts the component back to state 1. False marks it, and every component its links lead
	 * to directly in the owner, unreachable (6). The owner must be a Control_LUMP.
	 */
	public void setActionPending(boolean b) {
		
		resumeFromPendingAction = b;
		if(resumeFromPendingAction)
			setExecutionState(1);
		else if(!resumeFromPendingAction) {
			setExecutionState(6);
			//set the successor ippc states to be UNREACHABLE
			Iterator iterator = ((Control_LUMP)getOwnerKC()).getPals(getId()).iterator();
			while(iterator.hasNext()) {
				Control_PAL pal = (Control_PAL)iterator.next();
				((Control_LUMP)getOwnerKC()).getPpc(pal.getEndIppcId()).setExecutionState(6);
			}
		}
	}
	
	
	private boolean isParentAbstractionFailed(Control_IPPC ppc) {
		if (ppc instanceof Control_Protocol)
			return false;
		
		// Only ancestors are checked, not ppc itself. A Protocol argument is never considered
		// failed.
		while (ppc.getOwnerKC() != null) {
			   ppc = ppc.getOwnerKC();
			   if (ppc.getExecutionState() == 8 )
				   return true;
		}
		return false;
}

	
	
	public boolean abstractionChanged() {
		
		// For a Protocol nothing is propagated and the result is always true.
		if (!PPC_Type.equals("Protocol")) {
			Control_IPPC ownerKC = getOwnerKC();
			
			if (ownerKC != null) {
				int ownerExecutionState = ownerKC.getExecutionState();
				boolean aterationAbstraction = true;
				
				// The owner is not re-inferred while it is failed (8) or in state 3; the change
				// then counts as accepted.
				if (ownerExecutionState != 8  &&
					 ownerExecutionState != 3) {
					aterationAbstraction = ownerKC.changeAbstraction();
				}
				
				// if there is no GUI, and the changing of the abstraction for the parent has
				// failed, and since the component's value has changed, then this is a signal		
				// to stop the execution for this patient. This test is only done
				// for NON PROTOCOL objects 
				
				if (PrGlobals.myFrame == null && !aterationAbstraction) {
					// The failure is recorded only once: if the owner or any higher container is
					// already failed, nothing is marked and the result is true.
					if (! isParentAbstractionFailed(this)) {
					   ownerKC.setState(8);
					   ownerKC.setExecutionState(8);
					   return false;
					}
				}

			}
			if (PrGlobals.myFrame != null)
			    ((FgKc)getFig()).abstractionDone();
		}
	  return true;
 }
		
private void changingAbstraction() {	
	if (PrGlobals.myFrame != null)
       ((FgKc)getFig()).changingAbstraction();
}	

	
	
	/** GET ABSTRACTION
	 * 
	 *    Sets the value of this component from its inference tool and repeats this for the owners
	 */
	
	public void getAbstraction() {
		
		if (abstInfTool == null) {
			loadAbstTool();
		}
	    Inference aResult = null;
			
		// A pinned value is kept as is, but owners are still re-abstracted below.
		if (! getPinAbstraction() && abstInfTool != null) {
			
			if(!absInferenceToolClass.equals(userAbstractionClass)) {
			  aResult = abstInfTool.getInference(engine);
			  // An invalid inference leaves a typed placeholder: "???" for String, the current
			  // date, 0, 0.0, or the string "true" for Boolean. Other types keep their value.
			  if (aResult.isValid()) {
				    setValue(aResult.getValue());
			  }
			  else if( getValueType().equals("String")) {
				   setValue("???");
			    }
			    	else if(getValueType().equals("Date"))
						setValue(new Date());
			    	else if(getValueType().equalsIgnoreCase("int") || getValueType().equalsIgnoreCase("Integer")) 
	        		setValue(Integer.valueOf(0));
			    	else if(getValueType().equalsIgnoreCase("Decimal") || getValueType().equalsIgnoreCase("Float"))
			    		setValue(Double.valueOf(0.0));
			    	else if(getValueType().equalsIgnoreCase("Boolean"))
			    		setValue("true");
			}
		}
	    System.out.println("finished basic abstraction");
	    
	    // Recurses up the owner chain, so every ancestor is re-abstracted after this one, bottom
	    // to top.
	    if (getOwnerKC() != null)
	    	getOwnerKC().getAbstraction();
		
	}
	
	/** CHANGE ABSTRACTION
	 * 
	 *  Infers the value of this component again and, when it is valid, passes the change on to the owner.
	 *  Without a valid inference the user may be asked to decide the value.
	 *    
	 */
	public boolean changeAbstraction() {
		// Without a loaded tool, or while abstraction is globally overridden, nothing changes and
		// the result is true.
		if(hasAbstractionTool && !PrGlobals.isOverrideAbstraction()) {
		    setValueDescription("   ");
		    changingAbstraction();
		    Inference aResult = null;
		    
		    logger.debug("The pinAbstraction is for component " + getName() + " is " +isPinAbstraction());
		    logger.debug("The execution state is " + getExecutionState());
		    // A failed (8) or pinned component is not re-inferred. The else branch wraps its
		    // current value in a valid Inference, so the change still travels up to the owner.
		    if ( getExecutionState() != 8 && !isPinAbstraction()) {
		    	 if(!absInferenceToolClass.equals(userAbstractionClass)) {
		             aResult = abstInfTool.getInference(engine);
		    	 }
		    	 else {
		    		// Headless, the user tool is not asked, so the change stops here with false.
		    		if(PrGlobals.myFrame == null) {
		    			getAbstractionFromUser(this);
		    			return false;
		    		}
		    		else {
		    			aResult = abstInfTool.getInference(engine);
		    		}
		      }
		    	 setUserCreatedValue(false);
		      
		    }
		    // if the ippc component has already failed abstraction, or pinAbstraction = true, then we need to set
		    // Inference aResult = something that will create all the abstractions.
		    // the rest of the code should do the trick !!
		    else{
		    	aResult = new Inference();
		    	aResult.setValue(getValue());
		    	aResult.setValueDescription(getValueDescription());
		    	aResult.setValid(true);
		    	if (getExecutionState() == 8)
		    		setUserCreatedValue(true);
		    }
		       
		    
		   if (aResult.isValid()) {		  					 			
			     setValue(aResult.getValue(), false);
			     setValueDescription(aResult.getValueDescription());
			     // Each accepted inference is kept in order, so getLastInference returns this one.
			     abstractionList.add(aResult);
			     return abstractionChanged();
		   }
		   else if(!absInferenceToolClass.equals(userAbstractionClass)) {
			   setUserCreatedValue(true);
			   if(PrGlobals.myFrame == null) {
				   setUserCreatedValue(true);
				   return false;
			   }

			db = engine.getDb(false);
			String toolName = "";
			ResultSet toolRs = db.executeQry("Select * from inferenceToolRegistry WHERE className = '" + sqlLiteral(this.absInferenceToolClass) + "' ORDER BY `order`;");
	    	try {
	    		// With no registry row, next() is false and getString throws, so the dialog shows
	    		// an empty tool name.
	    		toolRs.next();
	    		toolName = toolRs.getString("userFriendlyName");
			    aResult = null;
	    	} catch(SQLException sqle) {
	    		sqle.printStackTrace();
	    	}
		    ConfirmDialog cd = new ConfirmDialog(PrGlobals.myFrame, "Confirm", true, "<html>The Inference Tool, <b>\"" + toolName + "\"</b> was unable to make an inference.<br><br> Do you want to Decide the Value for " + getPPC_TypeInEnglish(false) + ", <b><i>\"" + getName() + "\"</i></b>?</html>");
			cd.setVisible(true);
			if(cd.getReturnValue().equals("yes") ) {
				// The user tool is swapped in for this one inference only. The three settings are
				// restored and the configured tool reloaded afterwards, so the next change infers
				// normally again. This value is not added to abstractionList.
				String absInferenceToolClassTemp = this.absInferenceToolClass;
				String absRulesFileTemp = this.absInfRulesFile;
				String absToolTypeTemp = this.abstInfToolType;
				
				setAbsInferenceToolClass("org.torravel.inferenceTools.UserAbstractionInferenceTool");
				setAbsRulesFile("Dummy");
				setAbstToolType("User");
				loadAbstTool();
				aResult = abstInfTool.getInference(engine);
				
				setValue(aResult.getValue(), false);
				setValueDescription(aResult.getValueDescription());
				this.abstractionChanged();
				
				this.absInferenceToolClass = absInferenceToolClassTemp;
				this.absInfRulesFile = absRulesFileTemp;
				this.abstInfToolType = absToolTypeTemp;
				loadAbstTool();
			}
		} // end of proecedure for asking user for the value of the component!
	 } // end of if(hasAbstractionTool)
	    // Also reached when the user declines, leaving the value unchanged.
	    return true;
	} // end of changeAbstraction()


public Inference getAbstractionFromUser(Control_PPC ppc) {
	Inference aResult = new Inference();
	
		// Returns fixed values per value type and is always valid. Any other type, or a String
		// with permissible values, takes the first permissible value, so that list must not be
		// empty.
		if(ppc.getValueType().equalsIgnoreCase("int") || ppc.getValueType().equalsIgnoreCase("Integer"))
			aResult.setValue(281);
		else if(ppc.getValueType().equalsIgnoreCase("float") || ppc.getValueType().equalsIgnoreCase("Decimal"))
			aResult.setValue(73.21);
		else if(ppc.getValueType().equalsIgnoreCase("Boolean"))
		    aResult.setValue(true);
		else if(ppc.getValueType().equalsIgnoreCase("String") && ppc.getPermissibleValues().isEmpty())
			aResult.setValue("User created abstraction Value");
	      else
	        aResult.setValue(ppc.getPermissibleValues().get(0));
							
		aResult.setValueDescription("Inference set by web user");
		aResult.setValid(true);
	 return aResult;
}	

public void addPPC(Control_PPC part) {
		
		parts.addPPC(part);
		if (PrGlobals.myFrame != null)
		   ((FgKc)getFig()).addFg(part.getFig());
	}
	
	/**
	 * Unlike addPPC(part), this always updates the figure, so a figure must exist.
	 */
	public void addPPC(Control_PPC part, Integer i) {
		
		
		parts.addPPC(part,i);
		((FgKc)getFig()).addFg(part.getFig(), i);
	
	}
	
	public void addPart(Control_PPC part, Integer i) {
		
		
		// -1 appends; any other index inserts and sets the owner explicitly.
		if (i.intValue() == -1) {
			parts.addPPC(part);			
		}
		else {
			parts.insertElementAt(part,i);
			part.setOwnerKC(parts.getOwnerKC());
		}
	}
	
	
	@Override
	public void save() {
		logger.debug("Control_PPC.save......Saving the parts " + parts + " for the container " + this.getName());
		// The container record is saved before its parts.
		super.save();
		logger.debug("Saving the parts " + parts + " for the container " + this.getName());
		parts.save();
	}
	
	
@MethodTypeKnowledge
protected boolean isExecutable() {
	// Only state 7 makes a container non-executable.
	if (getExecutionState() == 7)
	   return false;
	else
		return true;
}

	public void loadAbstTool() {
		
		// A null, blank or literal "null" class means no abstraction tool.
		if(absInferenceToolClass == null || absInferenceToolClass.trim().equals("null") || absInferenceToolClass.trim().equals(""))
			hasAbstractionTool = false;
		else {
			try {	
				// Rules are read from "user/" plus the rules file name. A failed load leaves
				// abstInfTool and hasAbstractionTool as they were.
				abstInfTool = ToolLoader.load(absInferenceToolClass,"user" + "/" + absInfRulesFile, this);
				hasAbstractionTool = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void unLoadAbstTool() {
	  this.abstInfTool = null; 
	    
	}
	
	
	public void removePPC(Control_PPC aPart) {
		logger.debug("Removing component " + aPart + "from the container " + this);
		logger.debug("The figure is " + this.fig);
		parts.removeElement(aPart);
	}


	@Override
	void show() {
		super.show();
	}
	
	/**  Fillin
	 * Retrieve the properties from the db table
	 */
	
	@Override
	public void fillin(String id, String restofQuery) {
	    super.fillin(id, restofQuery );
    	   		
		try {
			
		  // aResult is the row read by super.fillin. When the registry has no row for the tool id,
		  // class, type, name and rules file keep their previous values. Errors are printed, not
		  // thrown.
		  if(aResult != null) {
			
			 absInfToolId = aResult.getInt("absInfToolId");
			 String toolQuery = "Select * from inferenceToolRegistry WHERE id ='" + absInfToolId + "' LIMIT 1;";
			 ResultSet toolRs = db.executeQry(toolQuery);
			 
			 if(toolRs.next()) {
				  absInferenceToolClass = toolRs.getString("className");
				  abstInfToolType = toolRs.getString("toolType");
				  abstInfToolName= toolRs.getString("userFriendlyName");
				  absInfRulesFile = aResult.getString("abs_rules_file");
			 }
			 toolRs = null;
			  
		  }
		} catch(Exception e) {
			e.printStackTrace();
		}

	
	}
	
	
	void deletePpc(Control_PPC ppc) {
		logger.debug("Deleting PPC " + ppc);
		 parts.deletePpc(ppc);
	}
	
	
@MethodTypeKnowledge
	public int getAbsInfToolId() {
		return absInfToolId;
	}
	public void setAbsInfToolId(int absInfToolId) {
		this.absInfToolId = absInfToolId;
	}
	
@MethodTypeKnowledge
	public boolean isEmpty() {
		return parts.isEmpty();
	}
	
	public void setTriggerPal(Control_PAL pal) {
		triggerPal = pal;
	}
	
	public Control_PAL getTriggerPal() {
		return triggerPal;
	}

	public void setMyThread(Thread t) {
		myThread = t;
	}
	
	public void setAbsRuleEditor(String absRuleEditor) {
		this.absRuleEditor = absRuleEditor;
	}
	
	public void setAbsRuleEditorClass(String absRuleEditorClass) {
		this.absRuleEditorClass = absRuleEditorClass;
	}

	public Thread getMyThread() {
		return myThread;
	}

	public boolean isSkip() {
		return skip;
	}
@MethodTypeKnowledge
    public String getAbsRuleEditor() {
    	return absRuleEditor;
    }

@MethodTypeKnowledge
    public  String getAbsRuleEditorClass() {
    	return absRuleEditorClass;
    }

    public void setHasAbstractionTool(boolean b) {
    	hasAbstractionTool = b;
    }

    void started() {
        // Only a component still in state 0 moves to 1; the figure is told it started in any case.
        if (getExecutionState() == 0) {
        	setState(1);
        	setExecutionState(1);

        }

        if (PrGlobals.myFrame != null) {   
         getFig().started();
        }   
    }

    public void setSkip(boolean b) {
    	skip = b;
    }

    public void setResumeDelay(boolean b) {
    	resumeDelay = b;
    	
    }
    
    public boolean getResumeDelay() {
    	return resumeDelay;
    }
    
    /** setStateToUnreachable
     *  
     *  Marks the component and, for a LUMP, all its nested parts as unreachable
     *  
     * @param ppc the component to mark
     */
    private void setStateToUnreachable(Control_IPPC ppc) {
    	// Marks depth-first through nested LUMPs; their parts are taken to be Control_IPPC.
    	ppc.setExecutionState(6);
    	if(ppc instanceof Control_LUMP && ((Control_LUMP)ppc).getParts().size() > 0) {
        	Iterator<Control_IPPC> itr = ppc.getParts().iterator();
        	while(itr.hasNext()) {
        		Control_IPPC childPpc = itr.next();
        		setStateToUnreachable(childPpc);
        }
    	}
    
    }
    /** RUN 
     * 
     *   Starts this container, puts it on delay or skips it, depending on its pending action and delay
     */
    
    public void run() {
               // Runs only when an action is pending and the component is not already unreachable
               // (6). Otherwise the else branch marks its link successors and its whole subtree
               // unreachable. Both branches expect the owner to be a Control_LUMP.
               if (getActionPending() && getExecutionState() != 6) {
      	          String delayUnit = null;
      	          float delay = 0f;
      	          if (triggerPal != null) {
      	        	  delayUnit = triggerPal.getDelayUnit();
      	        
      	        	  delay = triggerPal.getDelay();
      	          }
      
      	          // With a GUI the delay is waited out here, blocking this thread. Without one
      	          // nothing waits, and the component is parked in ON_DELAY instead.
      	          if (PrGlobals.myFrame != null) {
      	        	  delay();
      	          }      
      	        	  
      	          
      	          else {
      	        	  // A first headless run with a positive delay parks the component and returns
      	        	  // with skip set. A later run with resumeDelay true picks it up again.
      	        	  if (!resumeDelay) {	//the execution is not resumed from a previous state that is in delay
            	          if (delayUnit == null || delay <= 0.0f) {
            		          // no delay, nothing to do here
            	          }
      	        	  
            	          else {
                              // the executionState has to be changed to ON_DELAY
                              setExecutionState(10);
                              skip = true;
                              return;
            
            	          }
      	        	  	}
      	        	  else { // the case when the resumeDelay is true and the execution has stopped at a component in delay.
      	        		   // Only a component still in ON_DELAY is reactivated. For a LUMP, its
      	        		   // nested parts are reactivated too, except those reached through a
      	        		   // link.
      	        		   if(getExecutionState() == 10) {
      	        			   setExecutionState(1);
        			           setResuming(true);
        			           if(this instanceof Control_LUMP)
        			        	   setActiveOnDelay((Control_LUMP)this);
                           }
      	        	    } //end of resumeDelay case
      	         }
           
                  /*we check if the IPPC is a protocol object and ideally if the protocol execution is not being
                resumed from a wait period, we reset the version of the Protocol being executed to 0*/
      	          if(this instanceof Control_Protocol) {
      	        	  // A resumed protocol keeps the version of the execution being resumed.
      	        	  if(!isResuming())
      	        		  executionVersion = 0;
      	          }
      	          
      	          // this correctly skips the next time around the run() method is called!	        	
		
     	          if (PrGlobals.myFrame == null && isResuming() && getExecutionState() != 1
     				  && getExecutionState() != 8 && getExecutionState() != 9) 						
     	        	 	  skip = true;	
     	          
                         
     	        else if (this.isContainmentSpecified() && this.isValueCreatedWithoutExecution() ) {
     	        	 
     	             // A value created without execution is not run again while it is still
     	             // current.
     	             if (this.isCurrent())
     		            skip = true;
     	             else {
     		            skip = false;	
     		            start();
     	              }
                 }
        
              else {     	        
                     skip = false;
     	       	     start();
     	      }	// else	
    } // end of if getActionPending
    else {
 	   // we know that one of the container proceeding this call to run() had this situation,
 	   // and had to END the trail. We update the state of the children to unreachable
 	   Iterator aIter = ((Control_LUMP)this.getOwnerKC()).getPals(this.getId()).iterator();
      	 while (aIter.hasNext()) {
      		 Control_PAL pal = (Control_PAL)aIter.next();
      	     ((Control_LUMP)this.getOwnerKC()).getPpc(pal.getEndIppcId()).setExecutionState(6);
      	 }
      	 setStateToUnreachable(this);
       	 setExecutionState(6);
    }
   } //end of run()

  /**
   * Nested LUMPs are walked even when they are link targets themselves, so their own untargeted
   * parts are reactivated too.
   */
  private void setActiveOnDelay(Control_LUMP onDelayComp) {
	  Iterator it = onDelayComp.getParts().iterator();
      while(it.hasNext()) {
   	 		Control_IPPC ippc = (Control_IPPC)it.next();
      		if(!isTarget(onDelayComp,ippc.getId())) {
      			ippc.setExecutionState(1);
      			ippc.setResuming(true);
      		}	

      		if(ippc instanceof Control_LUMP)
      			setActiveOnDelay((Control_LUMP)ippc);
      		
   	 	}
}
  
private boolean isTarget(Control_LUMP onDelayComp, String id2) {

	  Iterator it = onDelayComp.getPals().iterator();
      while(it.hasNext()) {
   	 		Control_PAL pal = (Control_PAL)it.next();
      		// Links of type 5 and 6, and links from a component to itself, do not make a target.
      		if(pal.getPalType() != 6 
      				&& pal.getPalType() != 5
      				&& (pal.getEndIppcId().equals(id2) & !pal.getStartIppcId().equals(id2)))
      			return true;
   	 	}
      return false;
}

private void start() {
      // The state is set before the abstraction tool is loaded.
      started();
      loadAbstTool();
}

protected abstract void stopRunning();


public String getExecutionId() {
	return executionId;
}

public void setExecutionId(String executionId) {
	this.executionId = executionId;
}

public int getExecutionVersion() {
	return executionVersion;
}

public void setExecutionVersion(int executionVersion) {
	this.executionVersion = executionVersion;
}

public String getAbstInfToolName() {
	return abstInfToolName;
}

public void setAbstInfToolName(String abstInfToolName) {
	this.abstInfToolName = abstInfToolName;
}


} // end of CONTROL_IPPC
