/*
 * A raw Vector whose first element is read as the classification. getClassification throws
 * ArrayIndexOutOfBoundsException when the vector is empty, and setClassification always throws.
 */
package org.torravel.metadata.ontology;

import java.util.Vector;

public class ClassificationSystemRegistry extends Vector{
	private Classification classification;
	
	public Classification getClassification(){
		return (Classification) elementAt(0);
	}
	
	public void setClassification(Classification classification) {
		throw new java.lang.UnsupportedOperationException("Method getWork() not yet implemented.");
	}

}
