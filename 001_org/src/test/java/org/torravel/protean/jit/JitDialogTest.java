/*
 * Builds a JitDialog for the fixture's Has fever KC, with its term, category and the protocol's
 * disease set. It takes the first question leaf, stores a PubMed filter for that question's type,
 * and checks the search URL shown when the leaf is selected.
 */
package org.torravel.protean.jit;

import static org.junit.Assert.assertTrue;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;
import org.torravel.protean.GuidelineFixture;

/** Just-in-time literature questions on the fixture guideline; needs the databases and a display. */
public class JitDialogTest {

	@Test
	public void aQuestionBecomesAPubMedSearchWithItsTypesFilter() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		g.fever.setTerm("fever");
		g.fever.setCategory("disease");
		g.protocol.setDisease("fever");
		JitDialog jit = new JitDialog(g.protocol, g.fever, GuidelineFixture.engine);
		DefaultMutableTreeNode leaf = ((DefaultMutableTreeNode) jit.queryTree.getModel().getRoot()).getFirstLeaf();
		Question question = (Question) leaf.getUserObject();
		// replace into inserts or overwrites the filter for the type, so reruns do not fail on an
		// existing row.
		GuidelineFixture.update("replace into pubmed_filter (name, filter) values (?, 'humans[MeSH]')", question.getType());
		jit.queryTree.setSelectionPath(new TreePath(leaf.getPath()));
		String url = jit.selectedField.getText();
		assertTrue(url, url.startsWith("http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=PubMed"));
		// The stored filter must end the query, joined by ++AND+.
		assertTrue(url, url.contains("fever") && url.endsWith("++AND+humans[MeSH]"));
		jit.dispose();
	}
}
