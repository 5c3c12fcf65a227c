/*
 * Builds a DOM tree from a Control_PPC hierarchy and writes it as XML, either to a temp file that
 * generateFile returns or, through generate, to the console or a temp file that is then opened.
 * The constructor fixes which annotated getter values go in (knowledge, patient data or both) and
 * creates the empty document. appendPpcElement then walks the PPC tree recursively, and
 * setBasicAttributesAndValues uses reflection to turn annotated getters into attributes. Header
 * comments are added before the root only after the tree exists, because addCommentFor needs the
 * root's parent. All steps share the dom field, so a second generate call on one instance would
 * try to add a second root element, which a DOM Document rejects.
 */
package org.torravel.protean;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.torravel.engine.Engine;
import org.torravel.proteus.MethodTypeKnowledge;
import org.torravel.proteus.MethodTypePatientData;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
 * The class handles the generation of an XML file reflecting an IPPC&rsquo;s
 * "computerizable" state.
 * 
 */
public class XMLCreator {
	
	/**
	 * These selectors are compared with == against includeWhat. Any other int, such as 1, matches
	 * none of the checks, so no annotated values, patient comments or IterationsDone are written.
	 */
	public static int ALL = 0;
	public static int KNOWLEDGE_ONLY = 2;
	public static int PATIENT_DATA_ONLY = 3;
	/**
	 * Set to KNOWLEDGE_ONLY if setIncludeWhat throws in the constructor.
	 */
	private int includeWhat = ALL;
	
	/**
	 * Root of the tree to export; appendPpcElement starts from it.
	 */
	Control_PPC myPpc;
	private org.w3c.dom.Document dom;
	/**
	 * When true, xmlOut prints to System.out instead of writing and opening a temp file; only
	 * generate reaches xmlOut.
	 */
	boolean console = false;
	/**
	 * These are written only as header comments, and only when patient data is included.
	 */
	private String patient, physician;

	/**
	 * patient and physician are assigned before setIncludeWhat because it checks them. If the
	 * check fails, the exception is logged and only knowledge is written.
	 */
	public XMLCreator(Control_PPC ppc, String patient, String physician, int includeWhat) {
		myPpc = ppc;
		this.patient = patient;
		this.physician = physician;
		try {
			setIncludeWhat(includeWhat);
		} catch (Exception ex) {
			Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
			this.includeWhat = KNOWLEDGE_ONLY;
		}
		// Runs after includeWhat is settled; if it fails, dom stays null.
		createDocument();
	}

        /**
         * Builds the same tree and header comments as generate, then serializes them to a new temp
         * file named ProteusStatus*.xml and returns it. Failures are only printed. The return is
         * null if the transformer or the file cannot be created, and is a possibly incomplete file
         * if the transform itself fails.
         */
        public File generateFile() {
            File xmlTempFile = null;
            appendPpcElement(dom, myPpc);
            Element root = dom.getDocumentElement();
            // Each comment is inserted directly before the root, so the calls keep their order:
            // Title, Created, then Patient and Physician.
            addCommentFor(root, "Title: Proteus Guideline Status");
            addCommentFor(root, "Created: " + new Date());
            if (includeWhat == ALL || includeWhat == PATIENT_DATA_ONLY) {
                addCommentFor(root, "Patient: " + patient);
                addCommentFor(root, "Physician: " + physician);
            }
            if (includeWhat == ALL || includeWhat == KNOWLEDGE_ONLY) {
                // whatever with knowledge?
            }


            // Use a Transformer for output
            DOMSource source = new DOMSource(dom);

            try {
                TransformerFactory tFactory = TransformerFactory.newInstance();
                Transformer transformer = tFactory.newTransformer();
                xmlTempFile = File.createTempFile("ProteusStatus", ".xml");
            // The file's URI path is passed as the system id of the result.
            transformer.transform(source, new StreamResult(xmlTempFile.toURI().getPath()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return xmlTempFile;
        }

	/**
	 * Same tree building as generateFile, but output goes through xmlOut, which reads the console
	 * flag.
	 */
	public void generate() {
		appendPpcElement(dom, myPpc);
		Element root = dom.getDocumentElement();
		addCommentFor(root, "Title: Proteus Guideline Status");
		addCommentFor(root, "Created: " + new Date());
		if (includeWhat == ALL || includeWhat == PATIENT_DATA_ONLY){
			addCommentFor(root, "Patient: " + patient);
			addCommentFor(root, "Physician: " + physician);
		}
		if (includeWhat == ALL || includeWhat == KNOWLEDGE_ONLY){
			// whatever with knowledge?
		}
		
		xmlOut();
	}

	/**
	 * Inserts the comment as a preceding sibling, so the element must already be attached. For the
	 * document element the comment lands at document level ahead of it. For a children element it
	 * lands inside the owning PPC element, just before children.
	 */
	private void addCommentFor(Element root, String commentText) throws DOMException{
		Comment newComment = dom.createComment(commentText);
		root.getParentNode().insertBefore(newComment, root);
	}

	/**
	 * On a configuration failure this prints the error and leaves dom null, and every later step
	 * dereferences dom.
	 */
	private void createDocument() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
			dom = db.newDocument();
		} catch (ParserConfigurationException pce) {
			System.out.println("Error while trying to instantiate DocumentBuilder "
					+ pce);
		}
	}

	/**
	 * Appends one element named after the PPC type, holding annotated attributes and a
	 * PermissibleValues list. Non-PIDE types also get a children element, filled by recursing over
	 * getOrderedParts in order. Any type other than PIDE must be a Control_IPPC, and LUMP or
	 * Protocol must be a Control_LUMP, or the casts throw ClassCastException.
	 */
	private void appendPpcElement(Node node, Control_PPC ppc){
		// start here to convert the ppc data to another format -- recall: PPC
		// is recursive
		String ppcName = ppc.getPPC_Type();
		Element pElement = dom.createElement(ppcName);
		setBasicAttributesAndValues(pElement, ppc);
		node.appendChild(pElement);
                Collection<String> permissibleValues = ppc.getPermissibleValues();
                // The size test holds for every collection, so an empty one still yields an empty
                // PermissibleValues element. Each value is turned into text by concatenation, so a
                // null entry becomes "null".
                if (permissibleValues.size() >= 0) {
                    Element pVal = dom.createElement("PermissibleValues");
                    pElement.appendChild(pVal);
                    for (Object oPV : permissibleValues) {
                        String pvs = oPV + "";
                        Element pv = dom.createElement("value");
                        pv.setAttribute("name", pvs);
                        pVal.appendChild(pv);
                    }
                }
		if (ppcName.equals("PIDE")){ // this is a data-point
			((Control_PIDE)ppc).getDataElement();
		}
		else { // it is some kind of composite PPC (IP)PPC
			Element childNode = dom.createElement("children");
			pElement.appendChild(childNode);
			Vector<Control_PPC> contained = ((Control_IPPC)ppc).getOrderedParts();
			for (Control_PPC subPpc : contained){
				appendPpcElement(childNode, subPpc);
			}
			// Iteration counts are patient data, so they appear on links only when patient data is
			// included.
			if (ppcName.equals("LUMP") || ppcName.equals("Protocol")){
				Element linkNode = dom.createElement("links");
				pElement.appendChild(linkNode);
				Collection<Control_PAL> pals = ((Control_LUMP) ppc).getPals();
				for (Control_PAL pal : pals){
					Element palNode = dom.createElement("link");
					palNode.setAttribute("Type", pal.getPalTypeAsString());
					palNode.setAttribute("Start", pal.getStartIppcId());
					palNode.setAttribute("End", pal.getEndIppcId());
					palNode.setAttribute("Name", pal.getName());
					palNode.setAttribute("Description", pal.getDesc());
					palNode.setAttribute("Delay", pal.getDelay() + "");
					palNode.setAttribute("DelayUnit", pal.getDelayUnit());
					if (includeWhat == ALL || includeWhat == PATIENT_DATA_ONLY)
						palNode.setAttribute("IterationsDone", pal.getIterationsDone() + "");
					linkNode.appendChild(palNode);
				}
			}
			// Added after the recursion, so the comment sits just before the finished children
			// element inside pElement.
			addCommentFor(childNode, "These are the contained components in the " + ppcName);
		}
	}

	/**
	 * Scans every public method of the PPC's runtime class, inherited ones included. A method with
	 * both annotations is written once: as _K when knowledge is included, otherwise as _PD when
	 * patient data is. Example: with PATIENT_DATA_ONLY the knowledge test fails, so a doubly
	 * annotated getter yields only its _PD attribute.
	 */
	private void setBasicAttributesAndValues(Element element, Control_PPC ppc) throws DOMException{
		Method[] methods = ppc.getClass().getMethods();
		for (int i = 0; i < methods.length; i++){
			try {
				Method m = methods[i];
				boolean knowledge = m.isAnnotationPresent(MethodTypeKnowledge.class);
				boolean patientData = m.isAnnotationPresent(MethodTypePatientData.class);
				if (knowledge && (includeWhat == ALL || includeWhat == KNOWLEDGE_ONLY)){// either the method is knowledge and it all or knowledge is requested
					addAttribAndValue(element, m, ppc,"_K");
				}
				else if (patientData && (includeWhat == ALL || includeWhat == PATIENT_DATA_ONLY)){// either the method is PatientData and it all or PatientData is requested
					addAttribAndValue(element, m, ppc, "_PD");
				}
			} catch (IllegalArgumentException ex) {
				Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * Serializes dom either to standard output or to a temp file. The temp file is then opened
	 * through the Windows rundll32 file protocol handler, and the method waits for that command to
	 * finish. Every failure is logged, not thrown.
	 */
	private void xmlOut() {
		try {
			// set up a transformer
			javax.xml.transform.dom.DOMSource source = new DOMSource(dom);
			Transformer trans = TransformerFactory.newInstance().newTransformer();
			
			if (console){
				StreamResult result = new StreamResult(System.out);
				// transform source into result will do the time
				trans.transform(source, result);
			}
			else {
			File xmlTempFile = File.createTempFile("ProteusStatus", ".xml");
            StreamResult result = new StreamResult(xmlTempFile.toURI().getPath());
            
            // transform source into result will do the time
            trans.transform(source, result);

            // open the generated file with the system's default handler
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + xmlTempFile.toString()).waitFor();
	        }
		} catch (InterruptedException ex) {
			Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
		} catch (TransformerConfigurationException ex) {
			Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
		} catch (TransformerException ex) {
			Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Builds a Protocol on a dummy EMR adaptor engine, sets a description full of non-ASCII
	 * characters and generates with every kind of content. With console false, this writes and
	 * opens a temp file.
	 */
	public static void main(String args[]) {
		Control_PPC ppc = new Control_Protocol(new Engine("org.torravel.engine.DummyEMRAdaptor"));
		ppc.fillin("prt0001", null);
		ppc.setDescription("<º)))><¸.·´¯`·.´¯`·.¸¸.·´¯`·.¸THIS IS A TEST DESCRIPTION ¸.·´¯`·.´¯`·.¸¸.·´¯`·.¸><(((º>" +
				"╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕╔↕");
		new XMLCreator(ppc, "Alex Sample", "Jordan Example", ALL).generate();
	}

	/**
	 * Invokes the getter with no arguments, so an annotated method that takes parameters fails
	 * with IllegalArgumentException, which is only logged. A null return is written as the text
	 * null.
	 */
	private void addAttribAndValue(Element element, Method method, Control_PPC ppc, String type) {
		try {
			// recall that getters start with "get" --- get rid of it and any preceding letters
			String methodName = method.getName();
			// Example: "getPPC_Type" gives indexOf 0, so start is 3 and the name is
			// "PPC_Type_K". "isActive" gives -1 + 3 = 2, so the name is "Active". The first "get"
			// counts, so "getTarget" gives "Target".
			int start = methodName.indexOf("get") + 3;
			int end = methodName.length();
			String methodNameClean = methodName.substring(start, end) + type;
			element.setAttribute(methodNameClean, method.invoke(ppc) + "");
		} catch (IllegalAccessException ex) {
			Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalArgumentException ex) {
			Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(XMLCreator.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * For ALL or PATIENT_DATA_ONLY, Util.nullOrEmpty must find both patient and physician
	 * non-empty; otherwise an exception is thrown and includeWhat is left unchanged. Any other
	 * value, known or not, is stored without checks. Example: ALL with an empty physician throws,
	 * so the constructor falls back to KNOWLEDGE_ONLY.
	 */
	public void setIncludeWhat(int includeWhat) throws Exception {
		if (includeWhat == ALL || includeWhat == PATIENT_DATA_ONLY){ // only need patient if including patient data
			if (!Util.nullOrEmpty(patient) && !Util.nullOrEmpty(physician) || includeWhat == KNOWLEDGE_ONLY)
				this.includeWhat = includeWhat;
			else throw new Exception("Patient or Physician not specified.");
		}
		else this.includeWhat = includeWhat;
	}
}
