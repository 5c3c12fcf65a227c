/*
 * Holds one of a data element's three core parts, with its type code picking object class (1),
 * property (2) or representation (any other value). The typed constructor sets the steward, a
 * generated id and a ClassificationItem. An ordered Vector of qualifiers is rendered as a prefix
 * string for display names.
 */
package org.torravel.metadata.model;

import java.util.Iterator;
import java.util.Vector;

import org.torravel.metadata.ontology.ClassificationItem;
import org.torravel.util.Util;

public class DataElementCorePart extends AdministrableClassifiableAbstractEntity {

    private Vector qualifiers = new Vector();
    private String id;

    public DataElementCorePart() {
    }

    public DataElementCorePart(int aType,
                               StewardAuthority as) {
        setType(aType);
        setSteward(as);
        // The id joins the context short name, the type's short string and Util.getUniqueString();
        // the no-argument constructor leaves id null.
        id = getContextShortName() + typeAsShortString(aType) +
              Util.getUniqueString();
        setClassifyItem(new ClassificationItem(as, this));
    }

    public Vector getQualifiers() {
        return qualifiers;
    }

    /**
     * Joins qualifiers with ", " and ends with ">", so Q1 and Q2 give "Q1, Q2>", and no qualifiers
     * give "".
     */
    public String getQualifiersAsOneString() {
        String s = "";
        for (Iterator i = qualifiers.iterator(); i.hasNext(); ) {
            Qualifier q = (Qualifier) i.next();
            s = s + q + "";
            if (i.hasNext())
                s += ", ";
        }
        if (s.length() > 0)
            s = s + ">";
        return s;
    }

    public void addQualifier(Qualifier qualifier) {
        qualifiers.addElement(qualifier);
    }

    public void deleteQualifier(Qualifier qualifier) {
        qualifiers.removeElement(qualifier);
    }

    public void setQualifiers(Vector q) {
        qualifiers = q;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Vector getReferenceDocumentList() {
        return referenceDocumentList;
    }

    public void setReferenceDocumentList(Vector referenceDocumentList) {
    }

    /**
     * Requires a classify item whose concept is set, as the DataElement steward constructor
     * provides.
     */
    public String getConceptName() {
        return getClassifyItem().getConcept().getName();
    }

    public String saveCommand() {
        return "";
    }

    /**
     * Any type other than 1 or 2, including an unset one, is reported as "representation".
     */
    public String getClassifiedItemType() {
        String ty;
        if (getType() == 1)
            ty = "object class";
        else if (getType() == 2)
            ty = "property";
        else
            ty = "representation";
        return ty;
    }

}
