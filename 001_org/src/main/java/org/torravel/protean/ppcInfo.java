/*
 * Holds a PPC's name, description, id and type in public fields, with getters for id and type.
 */
package org.torravel.protean;

class ppcInfo {
	
    public String ppcName;
    public String ppcDesc;
    public String ppcId;
    public String ppcType;
    
    /** Creates a new instance of ppcInfo */
    public ppcInfo(String name, String desc, String id, String type) {
	ppcName = name;
	ppcDesc = desc;
        ppcId = id;
        ppcType = type;
    }
    
    public String getId(){
	return ppcId;
    }
    
    public String getType(){
	return ppcType;
    }
    
    /**
     * Only the name is returned, so any text rendering shows just the name.
     */
    @Override
    public String toString() {
	return ppcName;
    }
}
