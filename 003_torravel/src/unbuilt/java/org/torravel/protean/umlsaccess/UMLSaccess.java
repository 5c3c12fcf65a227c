/*
 * Looks up medical concepts on a remote knowledge source server over RMI and turns the XML it
 * returns as char arrays into ConceptP objects with TermP and TermVariantP children. The
 * constructor binds the shared retriever once; getConceptByCUI and getConcepts use it together
 * with the sources, version and searchType fields, while meshConcepts binds its own retriever per
 * call. Failures are printed rather than thrown, so each lookup returns an empty concept or an
 * empty Vector instead of failing, and getConceptbyName reduces getConcepts to its first hit or
 * null. convertTerms is the shared step that builds terms and variants for every search.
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

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.torravel.protean.ontology.ConceptP;
import org.torravel.protean.ontology.TermP;
import org.torravel.protean.ontology.TermVariantP;

/**
 * UMLS access class accesses the NLM Knowledge Source Server for getting concept information.<br>
 * Use <code>getConceptByCUI(cui)</code> to look up a concept by its cui (concept unique id).<br> 
 * Use <code>getConcepts(searchStr)</code> or <code>getConceptbyName(searchStr)</code> to search concepts by name.<br> 
 * Use <code>meshConcepts(searchStr)</code> to search MeSH concepts.<br>
 */
public class UMLSaccess {
	/**
	 * Set only by the constructor; stays null when the lookup failed, and then getConceptByCUI and
	 * getConcepts skip the remote call.
	 */
	KSSRetrieverV3_0 retriever; 
	String serverName = "//umlsks.nlm.nih.gov/KSSRetriever";

	/**
	 * Starts empty and nothing in this class adds to it; it is passed as the source filter to both
	 * field-based queries.
	 */
	Vector<String> sources = new Vector<String>(); //sources to search in
	private String queryTerm;
	private String tempXml;
	
	private String version = "2005AB";
	private int searchType = 2;
	/**
	 * Records the message of the last failed getConcepts call; it starts empty and is not cleared
	 * after a later success.
	 */
	String KSS_serverMessage = "";

	public UMLSaccess() {
		// Any lookup exception is printed and swallowed, so construction always succeeds, possibly
		// with a null retriever.
		try {
			retriever = (KSSRetrieverV3_0) Naming.lookup(serverName);
		} catch (RemoteException rex) {
			rex.printStackTrace();
		}  
	    catch (NotBoundException nbex) {
	        System.err.println( "NotBoundException: " );
	        nbex.printStackTrace();
	    }
	    catch (MalformedURLException  mfurl) {
	        System.err.println( "MalformedURLException: " );
	        mfurl.printStackTrace();
	        
	    }
	}

	
	/**
	 * Returns the concept that corresponds given cui, or an empty concept if the search returned no results.
	 */
	public ConceptP getConceptByCUI(String cui) {
		// Returned unchanged when there is no result, the XML fails to parse or the concept cannot
		// be built, so callers never get null here.
		ConceptP myconcept = new ConceptP();
		char[] result = (char[]) null;
		try {
			if (retriever != null) {
				result = retriever.getConceptProperties(version, cui, sources, "ENG", false);
			}

		} catch (DatabaseException dbex) {
			System.err.println("DatabaseException: "+dbex.getMessage());		
		} catch (RemoteException rex) {
			System.err.println("RemoteException: "+rex.getMessage());		
		}
		
		// A null or zero-length reply prints "No results" and falls through to return the empty
		// concept.
		if (result!=null && result.length>0){
			CharArrayReader charreader = new CharArrayReader(result);
			SAXBuilder builder = new SAXBuilder();
			// Turns off external general and parameter entities so the parser does not load
			// outside content named in the returned XML.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = null;
			try {
				doc = builder.build(charreader);
			} catch (JDOMException ex) {
				ex.printStackTrace();
			} 
			// A JDOMException leaves doc null, which ends the lookup with the empty concept.
			if (doc == null) {
				return myconcept;
			}
			
			//process xml
			Namespace nmspce = doc.getRootElement().getNamespace();
			Element elem = null;
			// Only the first "concept" child of the root is read.
			elem = doc.getRootElement().getChild("concept");
			Concept cncpt = null;
			try {
				cncpt = new Concept(elem, nmspce);
				// If the Concept constructor throws XMLException, myconcept is still the empty one
				// from the start of the method.
				myconcept = new ConceptP();
				myconcept.setName(cncpt.getCN());
				myconcept.setId(cncpt.getCUI());

				// The new concept is passed as owner so each TermP refers back to it.
				myconcept.setTerms(convertTerms(cncpt.getTerms(), myconcept));
				if (!cncpt.getDefs().isEmpty()){
					// Only the first definition is kept, and an empty string is stored when there
					// are none, so definition is never null on this path.
					String def = ((Definition)cncpt.getDefs().get(0)).getDEF();
					myconcept.setDefinition(def);
				}
				else {
					myconcept.setDefinition("");
				}
				myconcept.setTerms(convertTerms(cncpt.getTerms(), myconcept));

			} catch (XMLException ex1) {
				ex1.printStackTrace();
			}
		}
		else {
			System.err.println("No results");
		}
		return myconcept;
	}
	
	/**
	 * Search NLM for the first concept that has the name <code>searchStr</code>
	 * If no such concept returns NULL.
	 */
	public ConceptP getConceptbyName(String searchStr){
		// Returns the first concept getConcepts yields, e.g. the first of three hits, or null when
		// the Vector is empty.
		ConceptP cncpt = null;
		Vector<ConceptP> cncpts = getConcepts(searchStr);
		if (!cncpts.isEmpty()) cncpt = cncpts.get(0);
		return cncpt;
	}

	/**
	 * Search for any concept that has the name <code>searchStr</code>
	 * If no such concepts returns empty vector.
	 */
	public Vector<ConceptP> getConcepts(String searchStr) {
		Vector<ConceptP> concepts = new Vector<ConceptP>();
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		char[] result = (char[]) null;
		try {
			if (retriever != null) {
				// Uses the shared sources filter and searchType, unlike meshConcepts, which passes
				// its own.
				result = retriever.findConcept(version, searchStr, sources, "ENG", searchType, false);
			}
		} catch (DatabaseException dbex) {
			KSS_serverMessage = dbex.getMessage();
			dbex.printStackTrace();
		} catch (RemoteException rex) {
			KSS_serverMessage = rex.getMessage();
			rex.printStackTrace();
		}
		
		if (result!=null && result.length>0){
			CharArrayReader charreader = new CharArrayReader(result);
			try {
				doc = builder.build(charreader);
			} catch (JDOMException ex) {
				ex.printStackTrace();
			}
		} 
		else {
			System.err.println("No results");
		}
		// doc is null both when no result came back and when parsing failed; either way the empty
		// Vector is returned.
		if (doc == null) {
			return concepts;
		}
		
		//process xml
		Namespace nmspce = doc.getRootElement().getNamespace();
		// Each "concept" child becomes one ConceptP, added in document order.
		List nodes = doc.getRootElement().getChildren("concept");
		Element ele = null;
		Concept cncpt = null;
		// One try wraps the whole loop, so an XMLException on any element ends it and only the
		// concepts already built are returned.
		try{
			for (int i = 0; i < nodes.size(); i++) {
				ele = (org.jdom.Element) nodes.get(i);
				cncpt = new Concept(ele, nmspce);
				ConceptP myconcept = new ConceptP(); 
				myconcept.setName(cncpt.getCN());
				myconcept.setId(cncpt.getCUI());
				//only the first semantic type is taken
				String semtype = ((SemType)cncpt.getSTYs().get(0)).getSTY();
				myconcept.setSemanticType(semtype);
				if (!cncpt.getDefs().isEmpty()){
					String def = ((Definition)cncpt.getDefs().get(0)).getDEF();
					myconcept.setDefinition(def);
				}
				else {
					myconcept.setDefinition("");
				}
				myconcept.setTerms(convertTerms(cncpt.getTerms(), myconcept));
				
				concepts.add(myconcept);
			}
			return concepts;

		} catch (XMLException ex1) {
			ex1.printStackTrace();
		}
		return concepts;
	}

	/**
	 * For each Term this builds a TermP named and keyed by its TN and LUI, then a TermVariantP for
	 * each string variant keyed by its SUI with every SAB source added. The term is added to the
	 * result before its variants are attached, so it stays in the list even if setTermVariants
	 * throws; that exception is only printed.
	 */
	private Vector<TermP> convertTerms(Vector<Term> umlsTerms,ConceptP cncpt) {
		Vector<TermP> myTerms = new Vector<TermP>();
	    Iterator iter = umlsTerms.iterator();
		while (iter.hasNext()){
			Term umlstrm = (Term)iter.next();
			TermP myterm = new TermP(umlstrm.getTN(), cncpt);
			myterm.setId(umlstrm.getLUI());
			myterm.setTerm(umlstrm.getTN());
			char ts = umlstrm.getTS();
		
			myTerms.add(myterm);
			Vector<StringInfo> termVariants = umlstrm.getTV();
			Vector<TermVariantP> tvs = new Vector<TermVariantP>();
			if (!termVariants.isEmpty()){
				Iterator itr = termVariants.iterator();
				while (itr.hasNext()) {
					StringInfo variant = (StringInfo) itr.next();
					TermVariantP tv = new TermVariantP(variant.getSTR(), myterm);
					tv.setId(variant.getSUI());
					Iterator ir = variant.getSS().iterator();
					while (ir.hasNext()){
						StringSource strSource = (StringSource)ir.next();
						tv.addSource(strSource.getSAB());	
					}
					tvs.addElement(tv);
				}
			}
			
			try {
				myterm.setTermVariants(tvs);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
		return myTerms;
	}
	
    /**
     * Searches MeSH concepts by name.
     *
     * @param searchStr a <code>String</code> value
     * @return a <code>Vector</code> of <code>ConceptP</code>s representing the
     *         result of MeSH concept search.
     */
    public Vector<ConceptP> meshConcepts(String searchStr) {
    	// A local list holding only "MSH" shadows the field, so the shared sources Vector is
    	// neither used nor changed here.
    	Vector<String> sources = new Vector<String>();
    	Vector<ConceptP> cncpts = new Vector<ConceptP>();
    	sources.addElement( "MSH" );
        char[] result = (char[]) null;
        try {
         	// Binds a fresh retriever for this call, independent of the one from the constructor,
         	// so this search can run even when that lookup failed.
         	KSSRetrieverV3_0 retriever = (KSSRetrieverV3_0) Naming.lookup( "//umlsks.nlm.nih.gov/KSSRetriever" );
            result =
                retriever.findConcept("2005AB", searchStr, sources,
                                      "ENG", 3, false);
        } catch (DatabaseException ex2) {
            ex2.printStackTrace();
        } catch (RemoteException ex2) {
            ex2.printStackTrace();
         } catch (NotBoundException nbex) {
             System.err.println( "NotBoundException: " );
             nbex.printStackTrace();
         } 
         catch (MalformedURLException  mfurl) {
             System.err.println( "MalformedURLException: " );
             mfurl.printStackTrace();
         }

        if (result!=null && result.length>0){
			SAXBuilder builder = new SAXBuilder();        	
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	Document doc = null;
        	CharArrayReader charreader = new CharArrayReader(result);
        	try {
			    doc = builder.build(charreader);
			  } catch (JDOMException ex) {
			    ex.printStackTrace();
			  }
        	  if (doc == null) {
        		  return cncpts;
        	  }
        	  Namespace nmspce = doc.getRootElement().getNamespace();
              List lst = doc.getRootElement().getChildren("concept");
              Concept cncpt = null;
              Element elem = null;
              Iterator iter = lst.iterator();
              // The try sits inside the loop, so an element that throws XMLException is skipped
              // and the rest are still converted.
              while (iter.hasNext()){
            	elem =(Element)iter.next();
            	try{
            		cncpt = new Concept(elem, nmspce);
            		ConceptP myCncpt = new ConceptP();
            		String cn = cncpt.getCN();
            		myCncpt.setName(cn);
            		myCncpt.setId(cncpt.getCUI());
            		myCncpt.setTerms(convertTerms(cncpt.getTerms(), myCncpt));
            		if (!cncpt.getDefs().isEmpty()){
    					String def = ((Definition)cncpt.getDefs().get(0)).getDEF();
    					myCncpt.setDefinition(def);
    				}
    				else {
    					myCncpt.setDefinition("");
    				}
            		myCncpt.setTerms(convertTerms(cncpt.getTerms(), myCncpt));
            		cncpts.addElement(myCncpt);
            	}
            	catch(XMLException ex1){
            		ex1.printStackTrace();
            	}      	
              }
              return cncpts;
        }
        else {
        	System.err.println("No results");
        	return cncpts;
		}
        
    }  
    
	/**
	 * Null when the constructor's lookup failed.
	 */
	public KSSRetrieverV3_0 getRetriever() {
		return retriever;
	}

}
