/*
 * Contract for finding data elements by criteria, value, form, module or name, or for listing all
 * of them. Every method returns a raw Collection, and CPNG is the implementation shown here.
 */
package org.daltetec.cpng;

import java.util.Collection;

import org.torravel.metadata.sat.SearchCriteria;

public interface ISearch
{
   public Collection searchDataElements(SearchCriteria searchCriterea);
   
   public Collection searchDataElementsByValue(String value);
   
   public Collection searchDataElementsByFormName(String formName);
   
   public Collection searchDataElementsByFormId(String formId);
   
   public Collection searchDataEleemntsByModuleName(String moduleName);
   
   public Collection searchDataElementsByModuleId(String moduleId);

   
   public Collection searchDataElementsByName(String deName);
   
   public Collection getAllDataElements();
   
}
