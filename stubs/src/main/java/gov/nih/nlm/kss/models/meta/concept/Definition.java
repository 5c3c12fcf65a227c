/*
 * Stand-in for the UMLS Knowledge Source Server client, which no registry serves: the model
 * classes parse the concept XML that the stand-in server (gov.nih.nlm.kss.server.KSSRetrieverServer)
 * returns. Only the members the program calls are here.
 */
package gov.nih.nlm.kss.models.meta.concept;

public class Definition {

	private final String def;

	Definition(String def) {
		this.def = def;
	}

	public String getDEF() {
		return def;
	}
}
