package org.torravel.metadata.model;

import java.util.Iterator;
import java.util.Vector;

/**
 * 
 * @hibernate.class table="GA_DEATTLNK"
 */

public class Attribs extends AdministrableAbstractEntity 
{
  /**
   * Sets the steward first so the context names are copied, and attributes added later by name
   * inherit it.
   */
  public Attribs(StewardAuthority steward,DataElement de)
  {
    setSteward(steward);
    setDataElement(de);
    
  }
  Vector attribs = new Vector();

  

  /**
   * @return the attribute with the given name, or null if none matches
   */
  public DataElementAttribute getAttributeByName(String name)
  {
    DataElementAttribute retVal = null;
    // Returns the first match by exact name; an attribute with a null name throws
    // NullPointerException.
    for (DataElementAttribute da: (Vector<DataElementAttribute>) attribs)
    {
      if (da.getName().equals(name))
        return da;
    }
    return retVal;
  }
  
  
  public String saveCommand()
  {
    return "";
  }

  public Iterator iterator()
  {
    return attribs.iterator();
  }
  /**
   * @param name
   * @param value
   * @param attribute
   */
  public void addAtrribute(String name, String value, String attribute, boolean valid,String version, String id)
  {
    attribs.addElement (new DataElementAttribute(name,value,attribute, getSteward(),valid,version,id));
    
  }
  public void addAtrribute( DataElementAttribute da )
  {
    attribs.add(da);
    
  }

   public void removeAtrribute(DataElementAttribute da )
  {
    // Removes only the first element equal to da.
    attribs.remove(da);
    
  }

  /**
   * @return attribute
   */
  public DataElementAttribute get(int row)
  {
    // Row is a zero-based index; an out-of-range row throws ArrayIndexOutOfBoundsException.
    return (DataElementAttribute)attribs.get(row);
  }

  /**
   * @hibernate.many-to-one
   * @return Returns the data element.
   */
  public DataElement getDataElement()
  {
    return dataElement;
  }

  /**
   * @hibernate.many-to-one
   * @param attribLink The data element to set.
   */
  public void setDataElement(DataElement attribLink)
  {
    this.dataElement = attribLink;
  }

  private DataElementAttribute lnkDataElementAttribute;
  
  private DataElement dataElement;
  


}
