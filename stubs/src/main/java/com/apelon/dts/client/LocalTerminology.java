/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.dts.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.apelon.dts.client.association.AssociationType;
import com.apelon.dts.client.association.ItemsConnected;
import com.apelon.dts.client.association.TermAssociation;
import com.apelon.dts.client.concept.OntylogConcept;
import com.apelon.dts.client.namespace.Namespace;
import com.apelon.dts.client.term.Term;

/**
 * The terminology the stand-in serves, read once from dts-terminology.txt on the class path. Its
 * tab-separated lines are
 * <pre>
 * namespace   id  name  type
 * association name
 * concept     id  code  namespace id  preferred term  synonym|synonym|...
 * </pre>
 * Each term is linked to its concepts by a "Synonym of" association.
 */
public class LocalTerminology {

	private static LocalTerminology instance;

	public final List<Namespace> namespaces = new ArrayList<Namespace>();
	public final List<AssociationType> associationTypes = new ArrayList<AssociationType>();
	public final List<OntylogConcept> concepts = new ArrayList<OntylogConcept>();
	public final Map<String, Term> terms = new LinkedHashMap<String, Term>();

	public static synchronized LocalTerminology get() throws DTSException {
		if (instance == null)
			instance = new LocalTerminology("/dts-terminology.txt");
		return instance;
	}

	LocalTerminology(String resource) throws DTSException {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					LocalTerminology.class.getResourceAsStream(resource), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\t");
				if (f[0].equals("namespace"))
					namespaces.add(new Namespace(Integer.parseInt(f[1]), f[2], f[3]));
				else if (f[0].equals("association"))
					associationTypes.add(new AssociationType(f[1], 0, ItemsConnected.CONCEPT_WITH_SYNONYMOUS_TERM, null, null));
				else if (f[0].equals("concept"))
					addConcept(f);
			}
			in.close();
		} catch (IOException e) {
			throw new DTSException("Cannot read " + resource + ": " + e.getMessage());
		} catch (NullPointerException e) {
			throw new DTSException("No terminology file " + resource);
		}
	}

	private void addConcept(String[] f) {
		OntylogConcept c = new OntylogConcept(f[4], Integer.parseInt(f[1]), f[2], Integer.parseInt(f[3]));
		List<String> names = new ArrayList<String>();
		names.add(f[4]);
		if (f.length > 5)
			for (String s : f[5].split("\\|"))
				if (!names.contains(s))
					names.add(s);
		add(c, names);
	}

	/**
	 * Adds a concept, with a term for each of its names, to the terminology served.
	 */
	public void add(OntylogConcept c, List<String> names) {
		for (String name : names) {
			Term t = terms.get(name);
			if (t == null) {
				t = new Term(name);
				terms.put(name, t);
			}
			t.addTermAssociation(new TermAssociation("Synonym of", c.getName()));
			c.addSynonym(t);
		}
		concepts.add(c);
	}

	/**
	 * Whether text matches a DTS pattern, where '*' stands for any text; case is ignored.
	 */
	public static boolean matches(String pattern, String text) {
		StringBuilder regex = new StringBuilder();
		for (String part : pattern.split("\\*", -1)) {
			if (regex.length() > 0 || pattern.startsWith("*"))
				regex.append(".*");
			regex.append(Pattern.quote(part));
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
	}
}
