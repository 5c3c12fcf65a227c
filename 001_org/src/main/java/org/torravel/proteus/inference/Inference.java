/*
 * Holds the result of one inference: the inferred value and a description of it, along with an
 * explanation, the logic text, the producing tool's id and name, the logic element's id and name,
 * an inference id and a validity flag. Each field has a plain getter and setter. The description
 * getter falls back to the value and then to "Unknown", while toString prints the raw fields.
 */
package org.torravel.proteus.inference;

public class Inference {

    protected String explanation;
    protected String logicText;
    private int inferenceToolId;
    
    private String inferenceToolName;
    /**
     * This ID of a Logic element in an Logic XML file, which was responsible in producing the inferred value.
     */
    protected String logicElementId;
    /**
     * Name of the Logic element, which was responsible for producing the inference
     */
    protected String logicElementName;
    private transient Object value = null;
    /**
     * The no-argument constructor keeps "Unknown", but the two-argument constructor replaces it,
     * even with null.
     */
    private String valueDescription = "Unknown";
    private String inferenceID;
    /**
     * Defaults to false until setValid is called.
     */
    private boolean valid;
    
  
    public String getExplanation() {
        return explanation;
    }
    /**
     * Returns the text stored by setLogicText, even though the getter and setter use different
     * names.
     */
    public String getLogicElementText(){
        return logicText;
    }
    public void setLogicText(String logicText){
        this.logicText = logicText;
    }
    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public int getInferenceToolId() {
        return inferenceToolId;
    }

    public void setInferenceToolId(int inferenceToolId) {
        this.inferenceToolId = inferenceToolId;
    }

    public String getInferenceToolName() {
        return inferenceToolName;
    }

    public void setInferenceToolName(String inferenceToolName) {
        this.inferenceToolName = inferenceToolName;
    }

    public Inference(Object Value, String description) {
        this.value = Value;
        this.valueDescription = description;
    }

    public String getLogicElementId() {
        return logicElementId;
    }

    public void setLogicElementId(String logicElementId) {
        this.logicElementId = logicElementId;
    }

    public String getLogicElementName() {
        return logicElementName;
    }

    public void setLogicElementName(String logicElementName) {
        this.logicElementName = logicElementName;
    }

    public Inference() {
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Falls back first to value.toString() and then to "Unknown", but only once the description is
     * null. For example, new Inference(5, null) gives "5". Because the default is "Unknown", the
     * fallback to the value is reached only after the description has been set to null.
     */
    public String getValueDescription() {
        if (valueDescription != null)
            return valueDescription;
        else if (value != null)
            return value.toString();
        else
            return "Unknown";
    }

    public void setValueDescription(String valueDescription) {
        this.valueDescription = valueDescription;
    }

    /**
     * Prints the raw valueDescription field, so it can show "null" where the getter would fall
     * back.
     */
    public String toString(){
    	String str = "Inference: \n"; 
    	str += "\t Value: "+value+"\n";
    	str += "\t Description: "+valueDescription;
    	return str;
    }
	public void setInferenceID(String inferenceID) {
		this.inferenceID = inferenceID;
	}
	public String getInferenceID() {
		return inferenceID;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public boolean isValid() {
		return valid;
	}
}
