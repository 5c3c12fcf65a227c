/*
 * Stand-in for the UMLS Knowledge Source Server, which cannot be reached from here: a small RMI
 * server on this machine that serves KSSRetrieverV3_0 as "KSSRetriever" from a local concept file
 * (umls-concepts.xml on the class path, or the file named as the second argument).
 *
 *   java gov.nih.nlm.kss.server.KSSRetrieverServer [port (1099)] [concept file]
 */
package gov.nih.nlm.kss.server;

import gov.nih.nlm.kss.api.KSSRetrieverV3_0;
import gov.nih.nlm.kss.util.DatabaseException;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class KSSRetrieverServer extends UnicastRemoteObject implements KSSRetrieverV3_0 {

	/** findConcept's search type that looks for narrower concepts: every word of the text occurs. */
	public static final int WORDS = 3;

	private final List concepts;

	public KSSRetrieverServer(Document file) throws RemoteException {
		concepts = file.getRootElement().getChildren("concept");
	}

	/**
	 * The concepts with a string (from one of the sources, when any are named) that equals the
	 * text, case and spacing ignored; with search type 3, that holds every word of the text.
	 */
	public char[] findConcept(String release, String text, Vector sources, String language,
			int searchType, boolean withSuppressed) throws DatabaseException {
		String wanted = normalize(text);
		List found = new ArrayList();
		for (Iterator c = concepts.iterator(); c.hasNext();) {
			Element concept = (Element) c.next();
			for (Iterator s = strings(concept, sources).iterator(); s.hasNext();) {
				String str = normalize(((Element) s.next()).getAttributeValue("STR"));
				if (searchType == WORDS ? containsWords(str, wanted) : str.equals(wanted)) {
					found.add(concept);
					break;
				}
			}
		}
		return answer(found);
	}

	public char[] getConceptProperties(String release, String cui, Vector sources, String language,
			boolean withSuppressed) throws DatabaseException {
		for (Iterator c = concepts.iterator(); c.hasNext();) {
			Element concept = (Element) c.next();
			if (concept.getAttributeValue("CUI").equals(cui)) {
				List found = new ArrayList();
				found.add(concept);
				return answer(found);
			}
		}
		throw new DatabaseException("No concept " + cui);
	}

	private static List strings(Element concept, Vector sources) {
		List result = new ArrayList();
		for (Iterator t = concept.getChildren("term").iterator(); t.hasNext();) {
			for (Iterator s = ((Element) t.next()).getChildren("string").iterator(); s.hasNext();) {
				Element string = (Element) s.next();
				boolean fromSource = sources == null || sources.isEmpty();
				for (Iterator a = string.getChildren("source").iterator(); a.hasNext();)
					fromSource |= sources.contains(((Element) a.next()).getAttributeValue("SAB"));
				if (fromSource)
					result.add(string);
			}
		}
		return result;
	}

	private static String normalize(String s) {
		return s.trim().replaceAll("\\s+", " ").toLowerCase();
	}

	private static boolean containsWords(String str, String words) {
		List have = java.util.Arrays.asList(str.split("[^a-z0-9]+"));
		for (String w : words.split("[^a-z0-9]+"))
			if (w.length() > 0 && !have.contains(w))
				return false;
		return true;
	}

	private static char[] answer(List found) {
		StringBuilder xml = new StringBuilder("<umls>");
		XMLOutputter out = new XMLOutputter();
		for (Iterator i = found.iterator(); i.hasNext();)
			xml.append(out.outputString((Element) i.next()));
		return xml.append("</umls>").toString().toCharArray();
	}

	public static void main(String[] args) throws Exception {
		if (System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
		SAXBuilder builder = new SAXBuilder();
		Document file = args.length > 1 ? builder.build(new File(args[1]))
				: builder.build(KSSRetrieverServer.class.getResourceAsStream("/umls-concepts.xml"));
		Registry registry = LocateRegistry.createRegistry(port);
		registry.rebind("KSSRetriever", new KSSRetrieverServer(file));
		System.out.println("KSSRetriever serving " + file.getRootElement().getChildren("concept").size()
				+ " concepts on port " + port);
	}
}
