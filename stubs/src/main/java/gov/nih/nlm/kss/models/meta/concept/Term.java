/*
 * Stand-in for the UMLS Knowledge Source Server client, which no registry serves: the model
 * classes parse the concept XML that the stand-in server (gov.nih.nlm.kss.server.KSSRetrieverServer)
 * returns. Only the members the program calls are here.
 */
package gov.nih.nlm.kss.models.meta.concept;

import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * A term element: &lt;term LUI="..." TN="..." TS="..."&gt; with &lt;string&gt; children.
 */
public class Term {

	private final String tn;
	private final String lui;
	private final String ts;
	private final Vector tv = new Vector();

	Term(Element e, Namespace ns) {
		tn = e.getAttributeValue("TN");
		lui = e.getAttributeValue("LUI");
		ts = e.getAttributeValue("TS");
		for (Iterator i = e.getChildren("string", ns).iterator(); i.hasNext();)
			tv.add(new StringInfo((Element) i.next(), ns));
	}

	public String getTN() {
		return tn;
	}

	public String getLUI() {
		return lui;
	}

	public String getTS() {
		return ts;
	}

	public Vector getTV() {
		return tv;
	}
}
