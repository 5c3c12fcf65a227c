/*
 * Contract for entities that can carry classification items, with a single-item shortcut, plus
 * access to an identifier and a list of reference documents.
 */
package org.torravel.metadata.model;

import java.util.Collection;
import java.util.Vector;

import org.torravel.metadata.ontology.ClassificationItem;

public interface Classifiable {
	public ClassificationItem getClassifyItem();
	public Collection<ClassificationItem> getClassificationItems();
	public void setClassificationItems(Collection<ClassificationItem> classificationItems);
	public void setClassifyItem(ClassificationItem classifyItem);


	public Vector getReferenceDocumentList();
	public void setReferenceDocumentList(Vector referenceDocumentList);
	public String getId();
}
