/*
 * Adds a collection of classification items to an administrable entity, exposing the first item as
 * a shortcut and linking each item back to this entity when a whole collection is set.
 */
package org.torravel.metadata.model;

import java.io.Serializable;
import java.util.Collection;

import org.torravel.metadata.ontology.ClassificationItem;

public abstract class AdministrableClassifiableAbstractEntity extends
    AdministrableAbstractEntity implements Classifiable,Serializable {

	protected Collection<ClassificationItem> classificationItems;

	public ClassificationItem getClassifyItem() {
		// Requires the collection to have been set; "first" follows the collection's iteration
		// order.
		if (classificationItems.isEmpty())
			return null;
		else
			return  (ClassificationItem) classificationItems.toArray()[0];
	}

	/**
	 * Unlike setClassificationItems, this adds the item without calling setEntity on it.
	 */
	public void setClassifyItem(ClassificationItem classificationItem) {
		this.classificationItems.add(classificationItem);
	}

	public Collection<ClassificationItem> getClassificationItems() {
		return classificationItems;
	}

	public void setClassificationItems(Collection<ClassificationItem> classificationItems) {
		this.classificationItems = classificationItems;
		if (classificationItems!=null)
		for (ClassificationItem classifyItem : classificationItems ) {
			classifyItem.setEntity(this);
		}
	}

	public ClassificationItem getClassifyItem1() {
		if (classificationItems.isEmpty())
			return null;
		else
			return (ClassificationItem)classificationItems.toArray()[0];
	}

}
