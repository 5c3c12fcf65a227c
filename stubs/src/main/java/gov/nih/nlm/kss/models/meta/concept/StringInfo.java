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
 * A string element: &lt;string SUI="..." STR="..."&gt; with &lt;source SAB="..."/&gt; children.
 */
public class StringInfo {

	private final String str;
	private final String sui;
	private final Vector ss = new Vector();

	StringInfo(Element e, Namespace ns) {
		str = e.getAttributeValue("STR");
		sui = e.getAttributeValue("SUI");
		for (Iterator i = e.getChildren("source", ns).iterator(); i.hasNext();)
			ss.add(new StringSource(((Element) i.next()).getAttributeValue("SAB")));
	}

	public String getSTR() {
		return str;
	}

	public String getSUI() {
		return sui;
	}

	public Vector getSS() {
		return ss;
	}
}
