/*
 * Plain holder whose getters expose the id and type, while the name serves as the display text.
 */
package org.torravel.protean;

      //tree item holding a ppc's name, description, id and type
 class ppcInfo {
       public String ppcName=null;
       public String ppcDesc=null;
       public String ppcId=null;
       public String ppcType=null;

       public ppcInfo(String name, String desc, String id, String ppctype) {
         ppcName = name; ppcDesc = desc; ppcId = id; ppcType = ppctype;
       }
       public String getId() {return ppcId;}

       public String getType() {return ppcType;}

       /**
        * Returning only the name means lists and trees built from these items display the name
        * alone.
        */
       public String toString()
       { return ppcName; }
 }
