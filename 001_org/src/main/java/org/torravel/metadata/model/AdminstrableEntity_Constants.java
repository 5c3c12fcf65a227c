/*
 * Holds integer codes used by administrable entities: validity status codes 0 to 8, where 0 means
 * valid, and entity type codes 1 to 13.
 */
package org.torravel.metadata.model;

public class AdminstrableEntity_Constants
{

  // valid parts of the object
  public static final int INVALID_ID=6;
  public static final int INVALID_CONTEXTNAME=5;
  public static final int INVALID_CONTEXTVERSION=4;
  public static final int INVALID_LONGNAME=3;
  public static final int INVALID_PREFERREDDEFINITION=2;
  public static final int INVALID_PREFERREDNAME=1;
  /**
   * The two groups reuse numbers, e.g. 8 is both INVALID_WORK and ENTITY_TYPE_MODULE, so a value
   * only has meaning alongside the method that produced it.
   */
  public static final int INVALID_WORK = 8;
  public static final int INVALID_VERSION =7;
  public static final int VALID=0;
  
  public final static int ENTITY_TYPE_TABLE = 13;
  public final static int ENTITY_TYPE_ATTRIBUTE = 12;
  public final static int ENTITY_TYPE_VALUEITEM = 11;
  public final static int ENTITY_TYPE_VALUEDOMAIN = 10;
  public final static int ENTITY_TYPE_DATAELEMENT = 9;
  public final static int ENTITY_TYPE_MODULE = 8;
  public final static int ENTITY_TYPE_QUESTION = 7;
  public final static int ENTITY_TYPE_FORM = 6;
  public final static int ENTITY_TYPE_PROTOCOL = 5;
  public final static int ENTITY_TYPE_SYSTEM = 4;
  public final static int ENTITY_TYPE_REPRESENTATION = 3;
  public final static int ENTITY_TYPE_PROPERTY = 2;
  public final static int ENTITY_TYPE_OBJECTCLASS = 1;
  
  

}
