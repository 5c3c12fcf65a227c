/*
 * Queries a remote concept server reached over RMI and turns its XML replies into ConceptP objects
 * with their TermP and TermVariantP children. The constructor looks up the retriever once under
 * the name from the umlsServer property; getConceptByCUI and getConcepts use that shared
 * retriever, while meshConcepts does its own lookup on each call. Every query takes the same path:
 * fetch a char array, parse it with a JDOM SAXBuilder, wrap each concept element in a library
 * Concept, then copy name, id, definition and terms across through convertTerms. Failures are
 * logged or printed rather than thrown, so callers get empty results instead of exceptions.
 */
package org.torravel.protean.umlsaccess;

import gov.nih.nlm.kss.api.KSSRetrieverV3_0;
import gov.nih.nlm.kss.models.meta.concept.Concept;
import gov.nih.nlm.kss.models.meta.concept.Definition;
import gov.nih.nlm.kss.models.meta.concept.SemType;
import gov.nih.nlm.kss.models.meta.concept.StringInfo;
import gov.nih.nlm.kss.models.meta.concept.StringSource;
import gov.nih.nlm.kss.models.meta.concept.Term;
import gov.nih.nlm.kss.util.DatabaseException;
import gov.nih.nlm.kss.util.XMLException;

import java.io.CharArrayReader;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.torravel.protean.ontology.ConceptP;
import org.torravel.protean.ontology.TermP;
import org.torravel.protean.ontology.TermVariantP;

public class UMLSaccess
{
	static final Logger logger = Logger.getLogger(UMLSaccess.class);

	/**
	 * Shared by getConceptByCUI and getConcepts; it stays null if the constructor's lookup failed,
	 * and both methods then skip the remote call.
	 */
	KSSRetrieverV3_0 retriever;

	/**
	 * Read once per instance and used as the RMI name by the constructor and by meshConcepts.
	 */
	String serverName = org.torravel.protean.Util.getPropertyValue("umlsServer");

	/**
	 * Passed as the source list to every query made through retriever; it starts empty and nothing
	 * in this class adds to it.
	 */
	Vector sources = new Vector();

	private String queryTerm;

	private String tempXml;

	private String version = "2005AB";

	/**
	 * Passed as the search-type argument of findConcept in getConcepts; meshConcepts passes its
	 * own value instead.
	 */
	private int searchType = 2;

	/**
	 * Set only by getConcepts, to the message of its last DatabaseException or RemoteException; a
	 * later successful call does not clear it.
	 */
	String KSS_serverMessage = "";

	/**
	 * A failed registry lookup is only logged, which leaves retriever null; the queries then find
	 * nothing.
	 */
	public UMLSaccess()
	{
		try
		{
			this.retriever = (KSSRetrieverV3_0) Naming.lookup(serverName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		catch (NotBoundException e)
		{
			logger.error("NotBoundException: ");
			e.printStackTrace();
		}
		catch (MalformedURLException e)
		{
			logger.error("MalformedURLException: ");
			e.printStackTrace();
		}
	}

	/**
	 * Looks up one concept by its identifier and fills a ConceptP with name, id, definition and
	 * terms. It never returns null: with no retriever, no reply, or a reply that fails to parse,
	 * the caller gets an empty ConceptP.
	 */
	public ConceptP getConceptByCUI(String tms)
	{
		ConceptP terms = new ConceptP();

		char[] results = null;

		try
		{
			if (retriever != null)
				results = retriever.getConceptProperties(version, tms, sources, "ENG", false);
		}
		catch (DatabaseException e1)
		{
			logger.error("DatabaseException: " + e1.getMessage());
		}
		catch (RemoteException r)
		{
			logger.error("RemoteException: " + r.getMessage());
		}

		if (results != null && results.length > 0)
		{

			CharArrayReader str = new CharArrayReader(results);
			SAXBuilder builder = new SAXBuilder();
			Document doc;
			doc = null;
			try
			{
				doc = builder.build(str);
			}
			catch (JDOMException e)
			{
				e.printStackTrace();
				return terms;
			}
			Namespace ns = doc.getRootElement().getNamespace();

			// Only the first concept element of the reply is read.
			Element e = (doc.getRootElement().getChild("concept"));
			Concept c;
			c = null;
			try
			{
				c = new Concept(e, ns);
				terms = new ConceptP();
				terms.setName(c.getCN());
				terms.setId(c.getCUI());
				terms.setTerms(this.convertTerms(c.getTerms(), terms));
				// Only the first definition is kept, and a concept with none gets an empty string,
				// so readers of the definition need not handle null.
				if (!c.getDefs().isEmpty())
				{
					terms.setDefinition(((Definition) c.getDefs().get(0)).getDEF());
				}
				else
				{
					terms.setDefinition("");
				}
				terms.setTerms(this.convertTerms(c.getTerms(), terms));

			}
			catch (XMLException e1)
			{
				e1.printStackTrace();
			}

		}
		else
		{
			logger.error("No results");
		}
		return terms;

	}

	/**
	 * Returns the first concept getConcepts finds for the name, or null when it finds none, so
	 * callers must check for null here, unlike with getConceptByCUI.
	 */
	public ConceptP getConceptbyName(String tms)
	{
		ConceptP co = null;
		Vector results = this.getConcepts(tms);
		if (!results.isEmpty())
		{
			co = (ConceptP) results.get(0);
		}
		return co;
	}

	/**
	 * Searches concepts by text and returns one ConceptP per concept element, in reply order. An
	 * empty Vector comes back when there is no retriever, the call fails, or the reply is empty or
	 * cannot be parsed.
	 */
	public Vector getConcepts(String tms)
	{
		Vector result = new Vector();

		SAXBuilder builder = new SAXBuilder();

		Document doc;
		doc = null;

		char[] results = null;
		try
		{
			if (retriever != null)
				results = retriever.findConcept(version, tms, sources, "ENG", searchType, false);
		}
		catch (DatabaseException de)
		{
			KSS_serverMessage = de.getMessage();
			de.printStackTrace();
		}
		catch (RemoteException re)
		{
			KSS_serverMessage = re.getMessage();
			re.printStackTrace();

		}

		if (results != null && results.length > 0)
		{
			CharArrayReader str = new CharArrayReader(results);

			try
			{
				doc = builder.build(str);
			}
			catch (JDOMException e1)
			{
				e1.printStackTrace();
			}

		}
		else
		{
			logger.error("No results");
		}

		// nothing was parsed, so there are no concepts to return
		if (doc == null)
		{
			return result;
		}

		Namespace ns = doc.getRootElement().getNamespace();

		Element e;
		e = null;
		List l = (doc.getRootElement().getChildren("concept"));
		Concept c;
		c = null;
		// One try wraps the whole loop, so an XMLException on one concept drops it and every later
		// one: if the third of five fails, only the first two are returned.
		try
		{
			for (int i = 0; i < l.size(); i++)
			{
				e = (Element) l.get(i);
				c = new Concept(e, ns);
				ConceptP creslt = new ConceptP();
				creslt.setName(c.getCN());
				creslt.setId(c.getCUI());
				// The semantic type is taken from the first entry only, and the other query
				// methods do not set it at all.
				creslt.setSemanticType(((SemType) c.getSTYs().get(0)).getSTY());
				if (!c.getDefs().isEmpty())
				{
					creslt.setDefinition(((Definition) c.getDefs().get(0)).getDEF());
				}
				else
				{
					creslt.setDefinition("");
				}
				creslt.setTerms(this.convertTerms(c.getTerms(), creslt));

				result.add(creslt);
			}
		}
		catch (XMLException e1)
		{
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies each library Term into a TermP tied back to the given concept. Each of its string
	 * variants becomes a TermVariantP listing the source abbreviations it appears in. Terms keep
	 * their input order, and a term with no variants gets an empty Vector rather than null.
	 */
	private Vector convertTerms(Vector terms, ConceptP creslt)
	{
		Vector ret = new Vector();
		for (Iterator iter = terms.iterator(); iter.hasNext();)
		{
			Term element = (Term) iter.next();
			TermP term = new TermP(element.getTN(), creslt);
			term.setId(element.getLUI());
			term.setTerm(element.getTN());
			String termsstring = element.getTS();
			ret.add(term);
			Vector variants = element.getTV();
			Vector foundVariants = new Vector();
			if (!variants.isEmpty())
			{
				Vector vars = variants;
				for (Iterator iterator = vars.iterator(); iterator.hasNext();)
				{
					StringInfo strInfo = (StringInfo) iterator.next();

					TermVariantP newterm = new TermVariantP(strInfo.getSTR(), term);
					newterm.setId(strInfo.getSUI());
					for (Iterator iterator2 = strInfo.getSS().iterator(); iterator2.hasNext();)
					{
						StringSource str = (StringSource) iterator2.next();
						newterm.addSource(str.getSAB());
					}
					foundVariants.addElement(newterm);

				}

			}
			try
			{
				term.setTermVariants(foundVariants);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return ret;
	}

	/**
	 * Searches like getConcepts, but limited to the single source MSH with its own search type. It
	 * uses a fresh RMI lookup instead of the shared retriever, so it can still reach the server
	 * when retriever is null.
	 */
	public Vector meshConcepts(String tms)
	{
		Vector results = new Vector();
		Vector mesh_sources = new Vector();
		mesh_sources.addElement("MSH");
		String url = serverName;

		char[] r = null;

		try
		{

			KSSRetrieverV3_0 retr = (KSSRetrieverV3_0) Naming.lookup(url);

			r = retr.findConcept("2005AB", tms, mesh_sources, "ENG", 3, false);

		}
		catch (DatabaseException de)
		{
			de.printStackTrace();
		}
		catch (RemoteException re)
		{
			re.printStackTrace();
		}
		catch (NotBoundException e2)
		{
			logger.error("NotBoundException: ");
			e2.printStackTrace();
		}
		catch (MalformedURLException e1)
		{
			logger.error("MalformedURLException: ");
			e1.printStackTrace();
		}

		if (r != null && r.length > 0)
		{

			SAXBuilder builder = new SAXBuilder();
			Document doc;
			doc = null;
			CharArrayReader str = new CharArrayReader(r);

			try
			{
				doc = builder.build(str);
			}
			catch (JDOMException e1)
			{
				e1.printStackTrace();
				return results;
			}

			Namespace ns = doc.getRootElement().getNamespace();

			Element e;
			e = null;

			List l = (doc.getRootElement().getChildren("concept"));
			Concept c;
			c = null;
			// Each concept gets its own try, so one that fails to convert is skipped and the rest
			// are kept: if the third of five fails, four are returned.
			for (Iterator iter = l.iterator(); iter.hasNext();)
			{
				try
				{
					e = (Element) iter.next();
					c = new Concept(e, ns);
					ConceptP terms;
					terms = new ConceptP();
					terms.setName(c.getCN());
					terms.setId(c.getCUI());

					terms.setTerms(this.convertTerms(c.getTerms(), terms));
					if (!c.getDefs().isEmpty())
					{
						terms.setDefinition(((Definition) c.getDefs().get(0)).getDEF());
					}
					else
					{
						terms.setDefinition("");
					}
					terms.setTerms(this.convertTerms(c.getTerms(), terms));

					results.addElement(terms);
				}
				catch (XMLException e2)
				{
					e2.printStackTrace();
				}
			}

		}

		else
		{
			logger.error("No results");
		}
		return results;
	}

	/**
	 * Exposes the shared retriever, which is null if the constructor's lookup failed.
	 */
	public KSSRetrieverV3_0 getRetriever()
	{
		return retriever;
	}

}
