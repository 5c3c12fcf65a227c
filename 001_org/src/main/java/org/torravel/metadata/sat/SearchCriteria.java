/*
 * An empty criteria object passed to the data element search; it holds no fields.
 */
package org.torravel.metadata.sat;

public class SearchCriteria {

	public SearchCriteria(){}
	
	
	
}
