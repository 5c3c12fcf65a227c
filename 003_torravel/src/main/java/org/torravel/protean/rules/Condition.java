/*
 * Holds one condition of a rule: the property it tests (type, data type, name, id), the value and
 * comparator to test it with, the name of the script variable that holds the value, and two flags,
 * real and owner. The three constructors fill it to different depths, and every field can be
 * changed later through its setter.
 */
package org.torravel.protean.rules;

import org.torravel.protean.Util;

 class Condition {
	private String content;
	private String ppcName, conditionId,conditionSetId,ppcType, ppcDataType, ppcId, valueHolderName, ppcValue, valueComparator, infType;
	private boolean real,owner;
	
	public Condition( String appcDataType, String aPpcType, String aPpcName, String aPpcId, String aValue, String aComparator, boolean isOwner){
		// Each condition built by this constructor gets a fresh id from Util.getUniqueString;
		// setConditionId can replace it later.
		conditionId = Util.getUniqueString();
		ppcType = aPpcType;
		ppcDataType = appcDataType;
		ppcName = aPpcName;
		ppcId = aPpcId;
		// The variable name comes from the id and the name, passed through Util.stripJunk. For
		// example, id "7" and name "Age" give "ValueOf[7]Age" before stripping.
		valueHolderName = Util.stripJunk("ValueOf["+aPpcId+"]"+ aPpcName);
		ppcValue = aValue;
		valueComparator = aComparator;
		// A condition built from a value and a comparator is always marked real, and owner is
		// taken from the caller.
		real = true;
		owner = isOwner;
		
	}
	
	/**
	 * This builds a placeholder condition that is not real but is owned. The data type, value,
	 * comparator and value holder name stay null until their setters are called.
	 */
	public Condition( String aPpcType, String aPpcName, String aPpcId){
		conditionId = Util.getUniqueString();
		ppcType = aPpcType;
		ppcName = aPpcName;
		ppcId = aPpcId;
		real = false;
		owner = true;
	}
	
	/**
	 * Only the id is set here. The strings stay null and real and owner stay false.
	 */
	public Condition( String anId){
		conditionId = anId;
	}
	
	public void setPpcName( String ppcName ){
		this.ppcName = ppcName;
	} 
	
	public void setInfType( String aInftype){
		infType = aInftype;
	}
	
	public String getInfType(){
		return infType;
	}
	
	public void setReal( boolean aReal){
		real= aReal;
	}
	public boolean isReal(){
		return real;
	}
	
	public void setOwner( boolean aOwner){
		owner = aOwner;
	}
	
	public boolean isOwner(){
		return owner;
	}
	public void setConditionId( String conditionId){
		this.conditionId = conditionId;
	}
	
	public void setConditionSetId( String anId){
		conditionSetId = anId;
	}
	
	public void setPpcType( String ppcType ){
		this.ppcType = ppcType;
	}
	
	public void setPpcId( String ppcId ){
		this.ppcId = ppcId;
	}
	
	/**
	 * This replaces the name derived in the first constructor, and later reads of
	 * getValueHolderName return the new name.
	 */
	public void setValueHolderName( String valueHolderName ){
		this.valueHolderName = valueHolderName;
	}
	
	public void setValue( String ppcValue ){
		this.ppcValue = ppcValue;
	}
	
	public void setValueComparator( String valueComparator){
		this.valueComparator = valueComparator;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	
	public String getPpcName(){
		return ppcName;
	}
	
	public String getConditionId(){
		return conditionId;
	}
	
	public String getConditionSetId(){
		return conditionSetId;
	}
	
	public String getPpcType(){
		return ppcType;
	}	
	
	public String getPpcDataType(){
		return ppcDataType;
	}
	
	public void setPpcDataType(String dataType){
		ppcDataType = dataType;
	}
	
	public String getPpcId(){
		return ppcId;
	}
	
	public String getValueHolderName(){
		return valueHolderName;
	}
	
	public  String getValue(){
		return ppcValue;
	}
	
	public  String getValueComparator(){
		return valueComparator;
	}
	
}
