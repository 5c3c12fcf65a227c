/*
 * Stand-in for the UMLS Knowledge Source Server client, which no registry serves: the model
 * classes parse the concept XML that the stand-in server (gov.nih.nlm.kss.server.KSSRetrieverServer)
 * returns. Only the members the program calls are here.
 */
package gov.nih.nlm.kss.api;

import gov.nih.nlm.kss.util.DatabaseException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The remote retriever: each call answers with the concepts found, as XML.
 */
public interface KSSRetrieverV3_0 extends Remote {

	char[] findConcept(String release, String text, Vector sources, String language, int searchType,
			boolean withSuppressed) throws DatabaseException, RemoteException;

	char[] getConceptProperties(String release, String cui, Vector sources, String language,
			boolean withSuppressed) throws DatabaseException, RemoteException;
}
