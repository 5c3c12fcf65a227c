/*
 * An abstract container element that owns a set of parts and runs as a Runnable. run first waits
 * out any delay set on triggerPal, showing a countdown on the figure. It then either marks itself
 * skipped or starts, which makes it active and loads its abstraction inference tool.
 * changeAbstraction asks that tool for an inference. A valid result sets the value and, through
 * abstractionChanged, asks the owner container to recompute its own, so a change climbs the owner
 * chain. A failed inference lets the user decide the value through a confirm dialog and a
 * temporarily swapped-in user tool. fillin reads the tool settings from the inferenceToolRegistry
 * table, and save stores this element before its parts.
 */
package org.torravel.protean;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import org.torravel.protean.view.FgKc;
import org.torravel.protean.view.FgRoot;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.InferenceTool;

public 	abstract class Control_IPPC extends Control_PPC
					implements Serializable, Runnable {


	/**
	 * Replaced on each successful loadAbstTool.
	 */
	protected InferenceTool abstInfTool;			
	/**
	 * Set to true when the delay countdown is interrupted.
	 */
	boolean stopRunning=false;
	/*Attribute to keep track of all the children of this abstraction
*/

	protected Contained_Components parts=new Contained_Components(this);

	String origID;

/*Attribute to keep track of the owner seq thread*/
 	Control_LUMP ownerLmp;
/*Attribute to keep track of the view obj associated with this class*/
 	private FgKc fig;

 	/**
 	 * Starts "inactive" and becomes "active" in started. isExecutable treats "done" and "disabled"
 	 * as not runnable.
 	 */
 	private String state="inactive";
	private boolean virtual;
    private String absInferenceToolClass;
    private String absInfRulesFile;
    private String abstInfToolType;
    /**
     * Set to true only when a tool loads, and false when no tool class is configured. A load that
     * throws leaves the flag unchanged.
     */
    private boolean hasAbstractionTool=false;
    private int absInfToolId;
     
/*****
***** Constructors
*****/

 	Control_IPPC(){
        setAbsInfToolId(PrGlobals.defaultAbsInfTool);
        // origID has no initializer, so at this point it is always null and receives the id from
        // construction.
        if (origID==null){
            origID= getId();
        }
   	}
   	
	
	/*Method to delay execution as specified by user*/
	    void delay(){
    	if(triggerPal == null){
    		return ;
    	}
    	String unit = triggerPal.getDelayUnit();
    	float plDelay = triggerPal.getDelay();
		// With no unit, or a delay of zero or less, there is no wait and no timer.
		if (unit==null || plDelay<=0){
			return ;
		}
        long delayTime=0;
        // The delay is converted to milliseconds, for example 1.5 Minutes gives 90000. Months
        // count as 30 days, and any unrecognised unit counts as 365-day years.
        if(unit.equals("Minutes")){
         delayTime=(long)(plDelay*60*1000);
        }else if (unit.equals("Seconds")){
            delayTime=(long)(plDelay*1000);
        }else if (unit.equals("Hours")){
            delayTime=(long)(plDelay*60*60*1000);
            
        }else if (unit.equals("Days")){
            delayTime=(long)(plDelay*60*60*24*1000);
        }else if (unit.equals("Weeks")){
            delayTime=(long)(plDelay*60*60*24*7*1000);
            
        }else if (unit.equals("Months")){
            delayTime=(long)(plDelay*60*60*24*30*1000);
        }else{
            delayTime=(long)(plDelay*60*60*24*365*1000);
            }
            long i=0;
            fig= (FgKc)getFig();
            fig.makeTimer(triggerPal.getFig());
            
           try{
            // The wait runs in whole one-second sleeps, so it can exceed the delay by under a
            // second. It ends early once the frame's skip-delays flag is set.
            while (i<delayTime && !PrGlobals.myFrame.isSkipDelays()){
                i=i+1000;
                Thread.sleep(1000);
                // After each sleep the remaining seconds go to Util.calcDHMS, for example 89 after
                // the first second of a 90000 ms delay. The four strings it returns go to the
                // figure.
                String[] timeAr= Util.calcDHMS((delayTime-i)/1000);
               fig.showTimeRemaining(timeAr[0], timeAr[1], timeAr[2], timeAr[3]);
               
            }
            fig.removeTimer();
            }catch (InterruptedException e){
                    	e.printStackTrace();
                    	// An interrupted wait sets stopRunning and still removes the timer.
                    	stopRunning=true;
                    	fig.removeTimer();
            	}
    }



/*****
***** setters
*****/
	
	public void setParts(Contained_Components newParts) {
			parts = newParts;
	}
	
	public void setOwnerThread(Control_LUMP owner){
		ownerLmp=owner;
	}



    public void setState(String newState) {
			state = newState;
	}
    public void setAbsInferenceToolClass(String absInferenceToolClass) {
			this.absInferenceToolClass = absInferenceToolClass;
	}
    public void setAbsRulesFile(String absInfRulesFile) {
			this.absInfRulesFile = absInfRulesFile;
	}


		
	public void setAbstToolType(String abstToolType) {
			abstInfToolType = abstToolType;}
	

		
/* *****
***** getters
***** */	
	public Contained_Components getParts() {
			return parts;
	}
	public String getState() {
			return state;
	}
	
	public String getValues(){
		Iterator itr=parts.iterator();
		String abstString= new String();
		while (itr.hasNext())
		{
			
			Control_PPC aPpc = (Control_PPC)itr.next();
			// Each part is written as type:name:value and joined with "|". For example, two parts
			// give "LUME:a:1|PIDE:b:2", and no parts give "".
			abstString=abstString+ aPpc.PPC_Type+":";
			abstString=abstString+ aPpc.getName()+":";
			abstString=abstString+ aPpc.getValue();
			abstString=abstString+"|";
						
		}
		/*drop the trailing separator*/
		if (abstString.length()>0){
			abstString=abstString.substring(0,abstString.length()-1);
		}
		return abstString;
	}
		
	public Control_PPC getPpcByName(String lmeNm){
		Iterator itr=parts.iterator();
		while (itr.hasNext())
		{
			Control_PPC aPpc = (Control_PPC)itr.next();
			// Names are compared ignoring case, and the first match wins. null is returned when
			// nothing matches.
			if (aPpc.getName().toUpperCase().equals(lmeNm.toUpperCase())){
				return aPpc;
			}
		}
		return null;
	}
	public Control_PPC getPpc(String id){
		Iterator itr=parts.iterator();
		while (itr.hasNext())
		{
			Control_PPC aPpc = (Control_PPC)itr.next();
			if (aPpc.getId().toUpperCase().equals(id.toUpperCase())){
				return aPpc;
			}
		}
		return null;
	}
		
/******
******* new getters
*******/
	public FgRoot getFig(){ 
			return fig;
			}
	public String getAbsInferenceToolClass() {
			return absInferenceToolClass;
	}
	public String getAbsRulesFile() {
			return absInfRulesFile;
	}	
	public String getAbstToolType() {
			return abstInfToolType;
			}
	public void fillinOrig(){
		this.fillin(origID,null);
	}
	/*****
	***** Other method
	*****/
/*Propagates a changed abstraction to the owner and notifies the view */
public void abstractionChanged(){
	// A Protocol neither passes the change on nor notifies its figure.
	if (!PPC_Type.equals("Protocol")){
		Control_IPPC owner= getOwnerKC();
						
					if (owner!=null){
						// The owner runs its own tool, and a valid result there calls
						// abstractionChanged on the owner, so the update keeps moving up until an
						// owner is missing or its inference fails.
						owner.changeAbstraction();
					}
		/*Notify the view*/
					((FgKc)getFig()).abstractionDone();
					
			}
}
	
	private void changingAbstraction(){
			
		/*Set the KC figure to Infer*/
		((FgKc)getFig()).changingAbstraction();
	}
	
	
	
	/*Obtains an inference from the abstraction tool and applies it*/
	public void changeAbstraction() {
			
			// Without a loaded tool nothing happens, and the figure is not notified either.
			if (hasAbstractionTool){
				
				changingAbstraction();
		    		
		    		
				Inference abs = abstInfTool.getInference();
				if(abs.isValid()){
					setValue(abs.getValue(),false);
					setValueDescription(abs.getValueDescription());
					/*change the abstraction and notify views and appropriate owners*/
					abstractionChanged();
			}
			/*If the infrence could not be made using an inference tool
		 	give the user the option to decide the value
		 	*/
				else if(!absInferenceToolClass.equals("org.torravel.proteus.inference.UserAbstractionInferenceTool")){
				PpcDb db=org.torravel.protean.PrGlobals.getDb();
				String toolName="";
				ResultSet aResult=db.executeQry("Select * from inferenceToolRegistry "+
							"WHERE className = '"+absInferenceToolClass+"' ORDER BY order_;");
				try {
		    		// Only the first registry row, ordered by order_, is read. If there is no row,
		    		// the exception is printed and toolName stays "".
		    		aResult.next();
		    		toolName=aResult.getString("userFriendlyName");
				} catch (SQLException ex) {
		    			ex.printStackTrace();
				}
				
				ConfirmDialog cdlg= new ConfirmDialog(PrGlobals.myFrame, "Confirm", true,
									"<html>The Inference Tool, <b>\""+toolName+
									"\"</b> was unable to make an inference.<br><br> Do" + 
									" you want to Decide the Value for " +
									this.getPPC_TypeInEnglish()+", <b><i>\""+
									this.getName() + "\"</i></b>?</html>");
				// The dialog is created modal, so this blocks until the user answers.
				cdlg.setVisible(true);
				if(cdlg.getReturnValue().equals("yes")){
			
						// The configured tool settings are saved, swapped for the user tool while
						// the value is inferred and propagated, then restored and reloaded.
						String origAbsClass=absInferenceToolClass;
						String origAbsruleFule=absInfRulesFile;
						String origAbsType=abstInfToolType;
						setAbsInferenceToolClass("org.torravel.proteus.inference.UserAbstractionInferenceTool");
						setAbsRulesFile("Dummy");
						setAbstToolType("User");
						loadAbstTool();
						abs = abstInfTool.getInference();
	                	setValue(abs.getValue(),false);
	                	setValueDescription(abs.getValueDescription());
	                	abstractionChanged();
	                	absInferenceToolClass=origAbsClass;
						absInfRulesFile=origAbsruleFule;
						abstInfToolType=origAbsType;
						loadAbstTool();
	                
				}
				else{
					((FgKc)getFig()).abstractionDone();
				}
             			    
            }
			else{
				((FgKc)getFig()).abstractionDone();
			}
		}
	}

	public void addPPC(Control_PPC aPpc){
	 	parts.addPPC(aPpc);
		((FgKc)getFig()).addFg(aPpc.getFig());	
	}
	

    
 /* This method's responsibility is to save all talbes/sub-classes states
  into the database*/
   public void save () {  
		// This element's own data is saved before its parts, which save their contain rows and
		// then themselves.
		super.save();
		parts.save();
   }
    
	protected boolean isExecutable(){
	if (!getState().equals("done") && !getState().equals("disabled")){
			return true;
		}
		else{
			return false;
		}
	}
	
  public  void loadAbstTool(){
        	// A null class, a blank one, or the literal text "null" means there is no abstraction
        	// tool.
        	if (absInferenceToolClass==null || absInferenceToolClass.trim().equals("null")|| absInferenceToolClass.trim().equals("")){
        		hasAbstractionTool=false;
        		return;
        	}
        	try{
        		// Rules files are looked up under the "user/" path.
        		abstInfTool= ToolLoader.load(absInferenceToolClass,"user/"+absInfRulesFile, this);
            	hasAbstractionTool=true;
        	}catch(Exception e){
            	e.printStackTrace();
            }
        	

		}
    
    protected void unLoadAbstTool(){
    }


    protected abstract void stopRunning();


	/*Method to remove given PPC from parts vector*/
	protected void removePPC(Control_PPC aPpc){
		parts.removeElement(aPpc);
		}
	
	void  show(){
		super.show();
	  }

   	/**
   	 * ID2 is ignored. The tool id read from aResult after super.fillin selects the registry row,
   	 * and if there is no row, the tool class, type and rules file keep their earlier values.
   	 */
   	public  void fillin(String ID,String ID2){
   		super.fillin(ID,null);
   		try{
   			absInfToolId=aResult.getInt("absInfToolId");
   			String qry="Select * from inferenceToolRegistry "+
   						"WHERE id ='"+ absInfToolId+ "' LIMIT 1;";
   			ResultSet rslt=db.executeQry(qry);
   			
   			if (rslt.next())
   			{
   				this.absInferenceToolClass=rslt.getString("className");
   				abstInfToolType=rslt.getString("toolType");
   				// The rules file comes from this element's own row, not from the registry.
   				absInfRulesFile=aResult.getString("abs_rules_file");
   				
   			}
   			
   		}catch(Exception e)
   		{
   			e.printStackTrace();
   		}
   	}
   	
   	void deletePpc(Control_PPC appc ){
		parts.deletePpc(appc);
	}

	public int getAbsInfToolId() {
			return absInfToolId;
	}
	
	public void setAbsInfToolId(int newAbsInfToolId) {
			absInfToolId = newAbsInfToolId;
	}
	
	public boolean isEmpty(){
			return parts.isEmpty();
	}
 
 /********
  * Functions for Timer
  *
  */
	private Control_PAL triggerPal;
	private Thread myThread;
	private boolean skip;
	private String absRuleEditor;
	private String absRuleEditorClass;
	
	public void setTriggerPal(Control_PAL newTriggerPal) {
			triggerPal = newTriggerPal;
	}
	
	public Control_PAL getTriggerPal() {
			return triggerPal;
	}
	
	public void setMyThread(Thread newMyThread) {
			myThread = newMyThread;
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
	
	public String getAbsRuleEditor() {
			return absRuleEditor;
	}
	
	public String getAbsRuleEditorClass() {
			return absRuleEditorClass;
	}
 	
	public void started(){
		setState("active");
		getFig().started();
	}
	
	public void run(){
 		delay();
 		// The element is skipped only when containment is specified, its value was created without
 		// execution, and isCurrent holds. In every other case it starts, and isSkip reports which
 		// path ran.
 		if (isContainmentSpecified() && isValueCreatedWithoutExecution()){
   			if (isCurrent()){
   				skip=true;    				
   			}
   			else {
   				skip=false;
   				start();
   			}
   		}else{
   			skip=false;
   			start(); 			
   		}
 	}
 	
 	/**
 	 * The figure is told the element started before the abstraction tool is loaded.
 	 */
 	private void start(){
		started();
		loadAbstTool();
	}

}
