/*
 * Pairs a local DataElement with a CPNGDataElement counterpart. The constructor stores both
 * references, while the id stays null until setId is called. Either side can be replaced later
 * through its setter.
 */
package org.torravel.metadata.model;

import org.torravel.metadata.sat.db.CPNGDataElement;

public class DataElementLookup {
    private String id;
    private DataElement dataElement;
    private CPNGDataElement externalDataElement;

    public DataElementLookup(DataElement dataElement,
                             CPNGDataElement externalDataElement) {
        this.dataElement = dataElement;
        this.externalDataElement = externalDataElement;
    }

    public DataElement getDataElement() {
        return dataElement;
    }

    public void setDataElement(DataElement dataElement) {
        this.dataElement = dataElement;
    }

    public CPNGDataElement getExternalDataElement() {
        return externalDataElement;
    }

    public void setExternalDataElement(
          CPNGDataElement externalDataElement) {
        this.externalDataElement = externalDataElement;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
