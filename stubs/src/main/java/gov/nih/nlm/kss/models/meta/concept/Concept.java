/*
 * Stand-in for the UMLS Knowledge Source Server client, which no registry serves: the model
 * classes parse the concept XML that the stand-in server (gov.nih.nlm.kss.server.KSSRetrieverServer)
 * returns. Only the members the program calls are here.
 */
package gov.nih.nlm.kss.models.meta.concept;

import gov.nih.nlm.kss.util.XMLException;

import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * A concept element: &lt;concept CUI="..." CN="..."&gt; with &lt;sty&gt;, &lt;def&gt; and &lt;term&gt; children.
 */
public class Concept {

	private final String cn;
	private final String cui;
	private final Vector terms = new Vector();
	private final Vector defs = new Vector();
	private final Vector stys = new Vector();

	public Concept(Element e, Namespace ns) throws XMLException {
		if (e == null || e.getAttributeValue("CUI") == null)
			throw new XMLException("Not a concept element");
		cui = e.getAttributeValue("CUI");
		cn = e.getAttributeValue("CN");
		for (Iterator i = e.getChildren("sty", ns).iterator(); i.hasNext();)
			stys.add(new SemType(((Element) i.next()).getTextTrim()));
		for (Iterator i = e.getChildren("def", ns).iterator(); i.hasNext();)
			defs.add(new Definition(((Element) i.next()).getTextTrim()));
		for (Iterator i = e.getChildren("term", ns).iterator(); i.hasNext();)
			terms.add(new Term((Element) i.next(), ns));
	}

	public String getCN() {
		return cn;
	}

	public String getCUI() {
		return cui;
	}

	public Vector getTerms() {
		return terms;
	}

	public Vector getDefs() {
		return defs;
	}

	public Vector getSTYs() {
		return stys;
	}
}
