/*
 * A client wrapper around a DTS terminology server, reached through the Apelon client library. The
 * constructor configures log4j, sets fixed connection values, opens a plain socket connection and
 * prepares concept and term search options. The find methods share that one connection. Concept
 * searches match synonyms, term searches match names, and findConceptsAndTerms maps each found
 * concept to its synonym strings. getNamespaceId() looks up the namespace named "SNOMED CT", which
 * findConcepts and addConcept use.
 */
package org.torravel.metadata.sat;

import com.apelon.apelonserver.client.ApelonException;
import com.apelon.apelonserver.client.ServerConnection;
import com.apelon.apelonserver.client.ServerConnectionJDBC;
import com.apelon.apelonserver.client.ServerConnectionSecureSocket;
import com.apelon.apelonserver.client.ServerConnectionSocket;
import com.apelon.apelonserver.client.TransientSCSocket;
import com.apelon.dts.client.association.AssociationQuery;
import com.apelon.dts.client.association.AssociationType;
import com.apelon.dts.client.association.ItemsConnected;
import com.apelon.dts.client.association.TermAssociation;
import com.apelon.dts.client.attribute.DTSRole;
import com.apelon.dts.client.attribute.DTSRoleType;
import com.apelon.dts.client.attribute.RoleModifier;
import com.apelon.dts.client.concept.ConceptAttributeSetDescriptor;
import com.apelon.dts.client.concept.DTSConcept;
import com.apelon.dts.client.concept.DTSSearchOptions;
import com.apelon.dts.client.concept.OntylogConcept;
import com.apelon.dts.client.concept.OntylogConceptQuery;
import com.apelon.dts.client.concept.OntylogExtConceptQuery;
import com.apelon.dts.client.concept.SearchQuery;
import com.apelon.dts.client.namespace.Namespace;
import com.apelon.dts.client.namespace.NamespaceQuery;
import com.apelon.dts.client.term.Term;
import com.apelon.dts.client.term.TermAttributeSetDescriptor;
import com.apelon.dts.client.term.TermSearchOptions;
import com.apelon.dts.client.term.TermSearchQuery;
import com.apelon.dts.server.OntylogConceptServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class TerminologyServer {
	Logger logger;
	String dtsHost;
	int dtsPort;
	String dtsUser;
	String dtsPass;
	String dbUser;
	String dbPass;
	String dbHost;
	String dbInst;
	int dbPort;
	/**
	 * Shared by every query method; it is set once, in the constructor.
	 */
	ServerConnection con = null;
	DTSSearchOptions searchOptions = null;
	TermSearchOptions termSearchOptions = null;

	public TerminologyServer() throws Exception {

		// Adds a console appender to the root logger on each construction, so creating several
		// instances repeats each log line.
		BasicConfigurator.configure();
		logger = Logger.getLogger(TerminologyServer.class);
		dtsHost = "10.240.64.77";
		dtsPort = 6651;
		dtsUser = "dts";
		dtsPass = "<DTS_PASSWORD>";
		dbUser = "dbuser";
		dbPass = "";
		dbHost = "10.19.128.25";
		dbInst = "SQL1";
		dbPort = 1433;

		// Opens the socket before the search options are built. If it fails, ApelonException
		// leaves the constructor and no instance is created.
		con = getConnection();

		searchOptions = new DTSSearchOptions();
		// Caps each concept search at 100 results and asks for all concept attributes with them.
		searchOptions.setLimit(100);
		searchOptions
				.setAttributeSetDescriptor(ConceptAttributeSetDescriptor.ALL_ATTRIBUTES);

		termSearchOptions = new TermSearchOptions();
		// Caps each term search at 100 results and asks for all term attributes with them.
		termSearchOptions.setLimit(100);
		termSearchOptions
				.setAttributeSetDescriptor(TermAttributeSetDescriptor.ALL_ATTRIBUTES);

	}

	/**
	 * Builds a JDBC-backed connection bound to the OntylogConceptServer query class. The library
	 * constructor takes port before database, the reverse of this method's parameter order.
	 */
	public ServerConnectionJDBC getConnectionJDBC(String server, String user,
			String pass, String database, int port)
			throws java.lang.ClassNotFoundException {

		ServerConnectionJDBC sc = new ServerConnectionJDBC(server, user, pass,
				port, database);
		sc.setQueryServer(
				OntylogConceptServer.class,
				"DTS:015");

		return (sc);
	}

	public ServerConnectionSocket getConnectionSocket(String server, int port)
			throws ApelonException {
		ServerConnectionSocket sc = new ServerConnectionSocket(server, port);
		return (sc);
	}

	public ServerConnectionSecureSocket getConnectionSecureSocket(
			String server, int port, String user, String pass)
			throws ApelonException {
		ServerConnectionSecureSocket sc = new ServerConnectionSecureSocket(
				server, port, user, pass);
		return (sc);
	}

	public TransientSCSocket getConnectionTransientSocket(String server,
			int port) throws ApelonException {
		TransientSCSocket sc = new TransientSCSocket(server, port);
		return (sc);
	}

	/**
	 * Opens a plain socket connection to dtsHost and dtsPort, without user or password.
	 */
	public ServerConnection getConnection()
			throws ApelonException {
		ServerConnection sc = null;
		return this.getConnectionSocket(this.dtsHost, this.dtsPort);
	}

	/**
	 * Returns the id of the namespace named "SNOMED CT". Returns 0 when none matches; a failed lookup
	 * is logged at debug level and rethrown. If several match, the last one wins.
	 */
	private int getNamespaceId() {
		int namespaceId = 0;
		// Fetches the full namespace list on every call; findConcepts calls this twice, for the
		// constructor argument and for setNamespaceId.
		NamespaceQuery nq = NamespaceQuery.createInstance(this.con);
		try {
			Namespace[] ns = nq.getNamespaces();
			for (int j = 0; j < ns.length; j++) {
				logger.debug("The namespace is " + ns[j].getName());
				// The match is exact and case-sensitive, so a namespace named "snomed ct" is not
				// picked and 0 is returned.
				if (ns[j].getName().equals("SNOMED CT")) {
					logger.debug("The selected name space is "
							+ ns[j].getName());
					namespaceId = ns[j].getId();
				}

			}
		} catch (Exception e) {
			logger.debug(e);
			throw new IllegalStateException(e);
		}

		return namespaceId;
	}

	
	/**
	 * Returns up to 100 concepts whose synonyms match the text. A 0 from getNamespaceId goes
	 * straight into the association type.
	 */
	public DTSConcept[] findConcepts(String term) throws Exception {
		SearchQuery sq = SearchQuery.createInstance(this.con);

		AssociationType assnType = new AssociationType("New Association",
				this.getNamespaceId(),
				ItemsConnected.CONCEPT_WITH_SYNONYMOUS_TERM, null, null);
		assnType.setNamespaceId(this.getNamespaceId());
		
		// Uses the synonym association type built above.
		AssociationType assnTypeResult = assnType;
		
		logger.debug("The association type name is "
				+ assnTypeResult.getName());

		OntylogConcept[] result = sq.findConceptsWithSynonymMatching(
				assnTypeResult, term, this.searchOptions);
		
		// Reads result[0] only when a concept matched.
		if (result.length > 0) {
		for(int i =0; i< ((DTSConcept)result[0]).getFetchedSynonyms().length; i++){
			logger.debug("The associated Term at " + i + " " +((DTSConcept)result[0]).getFetchedSynonyms()[i].getTerm());
		}
		}
		// Concatenating the array logs its type and hash, not its elements.
		logger.debug ( "TerminologyServer.findConcepts(): " + result + "and the length is " + result.length);
		
		// The cast works only if the library's array is a DTSConcept[] at runtime; an array
		// created as OntylogConcept[] would throw ClassCastException.
		return (DTSConcept[]) result;
	}

	/**
	 * Returns up to 100 terms whose names match the text, and logs the associations of the first
	 * match.
	 */
	public Term[] findTerms(String term) throws Exception {
		TermSearchQuery tq = TermSearchQuery.createInstance(this.con);

		Object termArr[] = tq.findTermsWithNameMatching(term,
				this.termSearchOptions);

		logger.debug("TerminologyServer.findTerms(): " + termArr);
		if (termArr.length > 0) {
		((Term) termArr[0]).getProperties();
		// Reads associations of the first match only, and only when a term matched.
		TermAssociation [] res = ((Term) termArr[0]).getFetchedTermAssociations();
		for (int i=0; i< res.length; i++)
			logger.debug("The property name is " + res[i].getName() + " and Value is " 
					+ res[i].getValue() );
		logger.debug (((Term)termArr[0]).getTermAssociations() + " and length is " + res.length );
		}
		
	
		// Follows the same rule as findConcepts: the cast works only when the returned Object[] is
		// a Term[] at runtime.
		return (Term[]) termArr;
	}
	
	/**
	 * Maps each matched concept to the list of its synonym term strings, in synonym order. The
	 * keys are the concept objects, so lookups depend on how OntylogConcept defines equality.
	 */
	public Map findConceptsAndTerms(String term) throws Exception {
		Map termsAndConcepts = new HashMap();
		
		SearchQuery sq = SearchQuery.createInstance(this.con);

		AssociationType assnType = new AssociationType("New Association",
				this.getNamespaceId(),
				ItemsConnected.CONCEPT_WITH_SYNONYMOUS_TERM, null, null);
		assnType.setNamespaceId(this.getNamespaceId());
		
		// The search uses the first association type the server lists, whatever its kind; an empty
		// list throws ArrayIndexOutOfBoundsException.
		AssociationType assnTypeResult = AssociationQuery.createInstance(
				this.con).getAllAssociationTypes()[0];
		
		logger.debug("The association type name is "
				+ assnTypeResult.getName());

		OntylogConcept[] result = sq.findConceptsWithSynonymMatching(
				assnTypeResult, term, this.searchOptions);
		
		logger.debug("The concepts result set size is " + result.length);
		
		// An empty result gives an empty map, and each concept gets its own new list.
		for ( int i = 0; i< result.length; i++) {
			List l = new ArrayList();
			for(int j =0; j< ((DTSConcept)result[i]).getFetchedSynonyms().length; j++){
				l.add( ((DTSConcept)result[i]).getFetchedSynonyms()[j].getTerm());
				logger.debug("The associated Term at " + j + " " +((DTSConcept)result[i]).getFetchedSynonyms()[j].getTerm());
			}
			termsAndConcepts.put(result[i],l);
		}

		return termsAndConcepts;
	}
	
	/**
	 * Works like the no-argument form, but for any name. A failure is only logged, and the method
	 * returns 0 or the last match found before the failure.
	 */
	public int getNamespaceId(String nsName) {
		int namespaceId = 0;
		NamespaceQuery nq = NamespaceQuery.createInstance(this.con);
		try {
			Namespace[] ns = nq.getNamespaces();
			for (int j = 0; j < ns.length; j++) {
				logger.debug("The namespace is " + ns[j].getName());
				if (ns[j].getName().equals(nsName)) {


					namespaceId = ns[j].getId();
				}

			}
		} catch (Exception e) {
			logger.debug(e);
		}

		return namespaceId;
	}

	/**
	 * Switches the shared connection to the extended concept query server and then the basic one.
	 * It then builds a concept in the "CSRI" namespace and looks up "Person" and "CALCIUM" in the
	 * SNOMED CT namespace. Next it calls addDefiningConcept with the new concept and Person, and
	 * builds a role pointing at CALCIUM. Any failure prints a stack trace and the method returns.
	 */
	public void addConcept() {

		try {

			Class serverClassExt = Class
					.forName("com.apelon.dts.server.OntylogExtConceptServer");
			// Both query servers are set on the shared connection before either query object is
			// created from it.
			con.setQueryServer(serverClassExt, "DTS:017");

			Class sc = Class
					.forName("com.apelon.dts.server.OntylogConceptServer");
			con.setQueryServer(sc, "DTS:015");

			OntylogExtConceptQuery extQuery = OntylogExtConceptQuery
					.createInstance(con);

			OntylogConceptQuery cq = OntylogConceptQuery.createInstance(con);
			// getNamespaceId("CSRI") returns 0 when the server has no namespace of that name, and
			// the concept is then built with 0.
			OntylogConcept c = new OntylogConcept("CALCIUM_TEST", 127, "CAL",
					getNamespaceId("CSRI"));

			// Find a concept to be defined as a super concept
			OntylogConcept superConc = (OntylogConcept) cq.findConceptByName(
					"Person", getNamespaceId(),
					ConceptAttributeSetDescriptor.NO_ATTRIBUTES);
			logger.debug("The super concept is " + superConc);

			// Goes through the extended query object, so it depends on the extended server set on
			// con above.
			extQuery.addDefiningConcept(c, superConc);

			OntylogConcept valueConcept = (OntylogConcept) cq.findConceptByName(
					"CALCIUM", getNamespaceId(),
					ConceptAttributeSetDescriptor.NO_ATTRIBUTES);
			logger.debug("The value concept is " + valueConcept);
			DTSRoleType dtsRoleType = new DTSRoleType("HAS_SUBSTANCE_MEASURED",
					10, "R10", 50);

			DTSRole dtsRole = new DTSRole(dtsRoleType, valueConcept,
					RoleModifier.ALL, 0);

			logger.debug("The concept is " + c);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Connects and runs addConcept once. If construction fails, the error is printed and
	 * addConcept is skipped.
	 */
	public static void main(String args[]) {
		try {

			TerminologyServer tc = new TerminologyServer();
			tc.addConcept();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
