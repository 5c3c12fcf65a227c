/*
 * Shows a modal dialog that lists clinical question templates as a tree and opens a PubMed search
 * in the desktop browser for each chosen question. The protocol constructor first runs the plain
 * constructor, whose jbInit builds every widget including queryTree, and then fills the tree: one
 * disease node with fixed questions, plus finding, test or drug nodes depending on the selected
 * lume's category. Selecting a leaf shows the question's type and its search URL. The Answers
 * button rebuilds the URL for every selected path through makeQuery, which appends the filter
 * stored in the pubmed_filter table for the question's type.
 */
package org.torravel.protean.jit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.torravel.engine.Engine;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUME;
import org.torravel.protean.Control_Protocol;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.util.MyDialog;

/**
 * The tree, its model and the widgets are fields so the selection and button handlers can read the
 * questions that the constructor stored in leaf nodes; engine is used only for the filter lookup
 * in makeQuery.
 */
public class JitDialog extends MyDialog {

	/**
	 * The icons are static, so they are loaded once from the classpath root and shared by every
	 * dialog; the disabled icon shows while askButton is off, which lasts until something in the
	 * tree is selected.
	 */
	static final ImageIcon okicn = new ImageIcon(
			Protean.class.getResource("/ok.gif"));
	static final ImageIcon okdisabledicn = new ImageIcon(
			Protean.class.getResource("/okdisabled.gif"));
	static final ImageIcon cancelicn = new ImageIcon(
			Protean.class.getResource("/cancel.gif"));

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Created in jbInit rather than here, so it can be built while the Metal look and feel is
	 * active.
	 */
	JTree queryTree;
	GridLayout gridLayout1 = new GridLayout();
	/**
	 * Root of the tree model; it has an empty label and is hidden, so its children (the disease,
	 * finding, test and drug nodes) show as top-level rows.
	 */
	DefaultMutableTreeNode top;
	DefaultTreeModel mdl;
	JTextField selectedField = new JTextField();
	JButton askButton = new JButton();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton cancelButton = new JButton();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	private String specificTerm;//candidate specific Term
	JLabel jTextArea1 = new JLabel();
	JPanel jPanel5 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel qTypeLabel = new JLabel();
	Box box = Box.createVerticalBox();
	private Engine engine;

	/**
	 * Builds the widgets and sizes the dialog; an exception from jbInit is printed and swallowed,
	 * so the dialog can come back only partly built.
	 */
	public JitDialog( Frame frame, String title, boolean modal,Engine engine) {
		super(frame, title, modal);
		this.engine=engine;
		try {
			jbInit();
			pack();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 
	 * @param protocol
	 *            : The Protocol Control
	 * @param lume
	 *            : the selected IppcLume
	 * @param engine
	 *            : the engine whose database holds the PubMed filters
	 */
	public JitDialog(Control_Protocol protocol, Control_LUME lume,
			Engine engine) {
		// Runs the plain constructor first so queryTree exists before this constructor replaces
		// its model and adds questions.
		this(PrGlobals.myFrame, "ju-JIT-su", true,engine);
		// ippc stays null when the lume is itself of type Protocol; the intervention check further
		// down then falls back to the protocol's own category.
		Control_IPPC ippc = null;
		// list the properties of the selected node
		if (lume.getPPC_Type().equals("Protocol")) {
			logger.debug("Name: " + lume.getName() + "\nTerm: " + lume.getTerm()
					+ "\nContext: " + lume.getContext() + "\nCategory: "
					+ lume.getCategory() + "\nValue: " + lume.getValue());
		} else {
			// Only non-protocol lumes have an owner; the debug output differs by whether that
			// owner is the protocol itself or another control, and in the second case the owner is
			// logged as well.
			ippc = lume.getOwnerKC();
			if (ippc == protocol) {
				logger.debug("Name: " + lume.getName() + "\nTerm: "
						+ lume.getTerm() + "\nContext: " + lume.getContext()
						+ "\nCategory: " + lume.getCategory() + "\nValue: "
						+ lume.getValue());
				logger.debug("Protocol Name: " + protocol.getName()
						+ "\nProtocol Term: " + protocol.getTerm()
						+ "\nProtocol Context: " + protocol.getContext()
						+ "\nProtocol Category: " + protocol.getCategory()
						+ "\nProtocol Value: " + protocol.getValue());
			} else {
				logger.debug("Name: " + lume.getName() + "\nTerm: "
						+ lume.getTerm() + "\nContext: " + lume.getContext()
						+ "\nCategory: " + lume.getCategory() + "\nValue: "
						+ lume.getValue());
				logger.debug("owner Name: " + ippc.getName() + "\nowner Term: "
						+ ippc.getTerm() + "\nowner Context: "
						+ ippc.getContext() + "\nowner Category: "
						+ ippc.getCategory() + "\nowner Value: "
						+ ippc.getValue());
				logger.debug("Protocol Name: " + protocol.getName()
						+ "\nProtocol Term: " + protocol.getTerm()
						+ "\nProtocol Context: " + protocol.getContext()
						+ "\nProtocol Category: " + protocol.getCategory()
						+ "\nProtocol Value: " + protocol.getValue());
			}
		}
		top = new DefaultMutableTreeNode("");
		mdl = new DefaultTreeModel(top);
		mdl.setRoot(top);

		DefaultMutableTreeNode parent = null;
		DefaultMutableTreeNode p_parent = null;

		// A JTree made with no arguments shows sample content; installing this model replaces it.
		queryTree.setModel(mdl);

		queryTree.setCellRenderer(new QuestTreeCellRenderer());
		queryTree.setRootVisible(false);

		// This client property is read by the Metal tree UI, which is why jbInit creates the tree
		// while Metal is active.
		queryTree.putClientProperty("JTree.lineStyle", "Angled");

		/*
		 * 1) We first add the disease node to the top.
		 */

		String root = protocol.getDisease();
		// disease keeps the protocol's disease term because root is reused below for the finding,
		// test or drug term; questions that tie those terms back to the disease use disease.
		String disease = root;
		// Group nodes hold a plain String and question nodes hold a Question; the bracketed suffix
		// names the group in the row text.
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(root
				+ " [disease]");
		top.add(child);

		/*
		 * Next we add the Question Nodes for the Disease.
		 * 
		 * Disease Question Types: etiology, epidemiology, prognosis,
		 * diagnosis, disease
		 */

		Question q = new Question();
		// Elements are put in the order the sentence reads; QUESTCLAUSE elements are connecting
		// words, and only INPUT and OUTPUT elements go into the search built by makeQuery. The
		// type set here also picks the pubmed_filter row used for the search.
		q.setType("etiology");
		q.putElement(new QuestionElement("What are",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("risk factors",
				QuestionElement.OUTPUT_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("for",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement(root, QuestionElement.INPUT_ELEMENTTYPE,
				true));
		// The disease node gets seven questions in all, each with the disease as its input
		// element.
		child.add(new DefaultMutableTreeNode(q));

		q = new Question();
		q.setType("etiology");
		q.putElement(new QuestionElement("What is",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("etiology",
				QuestionElement.OUTPUT_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("of",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement(root, QuestionElement.INPUT_ELEMENTTYPE,
				true));
		child.add(new DefaultMutableTreeNode(q));
		
		q = new Question();
		q.setType("epidemiology");
		q.putElement(new QuestionElement("What is",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("prevalence and epidemiology",
				QuestionElement.OUTPUT_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("of",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement(root, QuestionElement.INPUT_ELEMENTTYPE,
				true));
		child.add(new DefaultMutableTreeNode(q));
		
		q = new Question();
		q.setType("diagnosis");
		q.putElement(new QuestionElement("What are",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("signs and symptoms",
				QuestionElement.OUTPUT_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("of",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement(root, QuestionElement.INPUT_ELEMENTTYPE,
				true));
		child.add(new DefaultMutableTreeNode(q));
		
		q = new Question();
		q.setType("diagnosis");
		q.putElement(new QuestionElement("How is",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("diagnosis",
				QuestionElement.OUTPUT_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("of",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement(root, QuestionElement.INPUT_ELEMENTTYPE,
				true));
		// The trailing clause completes the sentence but, being a QUESTCLAUSE element, adds
		// nothing to the search.
		q.putElement(new QuestionElement("done",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		child.add(new DefaultMutableTreeNode(q));
		
		q = new Question();
		q.setType("prognosis");
		q.putElement(new QuestionElement("What is",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("prognosis",
				QuestionElement.OUTPUT_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("of",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement(root, QuestionElement.INPUT_ELEMENTTYPE,
				true));
		child.add(new DefaultMutableTreeNode(q));
		
		q = new Question();
		// The type string "disease" needs its own row in pubmed_filter, like every other type
		// string used in this constructor.
		q.setType("disease");
		q.putElement(new QuestionElement("How to",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("monitor progression or monitor regression",
				QuestionElement.OUTPUT_ELEMENTTYPE, true));
		q.putElement(new QuestionElement("of",
				QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
		q.putElement(new QuestionElement(root, QuestionElement.INPUT_ELEMENTTYPE,
				true));
		child.add(new DefaultMutableTreeNode(q));

		// Now we will add node which is the selected category node and then
		// questions for this category
		if (lume != null && lume.getCategory() != null) {
			String cat = lume.getCategory();
			if (cat.equals("physical finding") || cat.equals("test result")) {
				// root now becomes the finding term, so the finding questions use it as input
				// while disease still names the protocol's disease.
				root = lume.getTerm();
				// A test result with no value skips the finding node but still gets the test node
				// added further down.
				if (cat.equals("test result") && lume.getValue() == null) {
					// a test result without a value gets no finding node

				} else {
					if (cat.equals("test result")) {
						// The value is appended only for a test result, e.g. term "potassium" with
						// value "high" gives the row "potassium high [finding]" and uses
						// "potassium high" as the input element.
						root += " " + lume.getValue(); 
					}
					child = new DefaultMutableTreeNode(root + " [finding]");
					top.add(child);
					// Questions related to the finding
					q = new Question();
					q.setType("physical finding");
					q.putElement(new QuestionElement("What is/are the",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("cause(s)",
							QuestionElement.OUTPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("of",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement(root,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					child.add(new DefaultMutableTreeNode(q));
					
					q = new Question();
					q.setType("physical finding");
					q.putElement(new QuestionElement("How is",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("evaluation",
							QuestionElement.OUTPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("of",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement(root,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("done",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					child.add(new DefaultMutableTreeNode(q));
					
					q = new Question();
					q.setType("physical finding");
					q.putElement(new QuestionElement("Does",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					// Here the disease is the OUTPUT element and the finding the INPUT element, so
					// the search pairs the finding with the disease.
					q.putElement(new QuestionElement(disease,
							QuestionElement.OUTPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("cause",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement(root,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					child.add(new DefaultMutableTreeNode(q));
					
					q = new Question();
					q.setType("physical finding");
					q.putElement(new QuestionElement("Is",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					// This question has two INPUT elements, the finding and the disease; makeQuery
					// places input elements before output ones, whatever their place in the
					// sentence.
					q.putElement(new QuestionElement(root,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("complication",
							QuestionElement.OUTPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("of",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement(disease,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					child.add(new DefaultMutableTreeNode(q));

					// Intervention Etiology Question
					String inter = "unknown";
					boolean intq = false;
					if (ippc != null && ippc.getCategory() != null
							&& ippc.getCategory().equals("intervention")) {
						inter = ippc.getTerm();
						intq = true;
					} else if (protocol.getCategory() != null
							&& protocol.getCategory().equals("intervention")) {
						inter = protocol.getTerm();
						intq = true;
					}
					if (intq) {
						q = new Question();
						q.setType("intervention");
						q.putElement(new QuestionElement("Is",
								QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
						q.putElement(new QuestionElement(inter,
								QuestionElement.INPUT_ELEMENTTYPE, true));
						q.putElement(new QuestionElement("a",
								QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
						q.putElement(new QuestionElement("cause",
								QuestionElement.OUTPUT_ELEMENTTYPE, true));
						q.putElement(new QuestionElement("of",
								QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
						q.putElement(new QuestionElement(root,
								QuestionElement.INPUT_ELEMENTTYPE, true));
						child.add(new DefaultMutableTreeNode(q));
					}
				}
				// Runs for every test result, with or without a value; root is reset to the bare
				// term, so the test node and its questions leave out the value that the finding
				// node used.
				if (cat.equals("test result")) {
					// Test finding questions ------------------------------------------
					root = lume.getTerm();
					child = new DefaultMutableTreeNode(root + " [test]");
					top.add(child);

					q = new Question();
					q.setType("test result");
					q.putElement(new QuestionElement("What is the",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("sensitivity/specificity",
							QuestionElement.OUTPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("of",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement(root,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("in",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement(disease,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					child.add(new DefaultMutableTreeNode(q));

					q = new Question();
					q.setType("test result");
					q.putElement(new QuestionElement("What is(are) the",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("indications",
							QuestionElement.OUTPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("of",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement(root,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					q.putElement(new QuestionElement("in",
							QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
					q.putElement(new QuestionElement(disease,
							QuestionElement.INPUT_ELEMENTTYPE, true));
					child.add(new DefaultMutableTreeNode(q));
				}
			} else if (cat.equals("drug")) {
				root = lume.getTerm();
				child = new DefaultMutableTreeNode(root + " [drug]");
				top.add(child);

				// Specific Drug Questions
				
				// we need to look at how much of a drug to give
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("What is the",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("dose",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("of",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				// indications for this drug
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("What is(are) the",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("indication",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("(s) of",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				// contraindications for this drug
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("What is(are) the",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("contraindication",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("(s) of",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				q = new Question();
				// This question carries its own type, so its search uses the side effect filter
				// row rather than the drug one.
				q.setType("side effect");
				q.putElement(new QuestionElement("What is(are) the",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("side effects",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("(s) of",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("What is(are) the",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("complication",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("(s) of",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("(s) in",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(disease,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("What is the",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("action",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("(s) of",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("(how does it work)",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("What is the",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("class",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("of",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("and what are other",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("similar treatments",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("What is the",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("cost",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("of",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				// 'monitoring ------------------------------------------------,'
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("How to",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("monitor",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("with",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(disease,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("How to",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("monitor",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("with",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(disease,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				// Transferable Drug Questions
				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("Does",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("have",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("interaction",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("with",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				// The bracketed text is a literal input element and is sent to the search as
				// written, with its spaces turned into +AND+.
				q.putElement(new QuestionElement("[*] drug",
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));

				q = new Question();
				q.setType("drug");
				q.putElement(new QuestionElement("Can",
						QuestionElement.QUESTCLAUSE_ELEMENTTYPE, true));
				q.putElement(new QuestionElement(root,
						QuestionElement.INPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("cause",
						QuestionElement.OUTPUT_ELEMENTTYPE, true));
				q.putElement(new QuestionElement("[*] side effect",
						QuestionElement.INPUT_ELEMENTTYPE, true));
				child.add(new DefaultMutableTreeNode(q));
			}
		}
		// Lets expand the new tree and scroll down to the bottom!!!
		queryTree.setExpandsSelectedPaths(true);
		// A single click opens or closes a group.
		queryTree.setToggleClickCount(1);
		// getLastLeaf is the final question of the last group added, so the view ends scrolled to
		// the bottom; every group has at least one question, so this is a question node.
		TreePath lastleaf = new TreePath(top.getLastLeaf().getPath());
		queryTree.scrollPathToVisible(lastleaf);

		// getRowCount is read on each pass, so rows revealed by expanding a group are visited too;
		// question rows are leaves and expanding them changes nothing.
		for (int i = 0; i < queryTree.getRowCount(); i++) {
			queryTree.expandRow(i);
		}

	}

	public String getSpecificTerm() {
		return specificTerm;
	}

	/**
	 * Every leaf is a question node, since each group node gets at least one question, so the cast
	 * to Question holds for leaves. Only the first selected path feeds the label and field, even
	 * when several are selected; for a selected group node the type label is cleared but
	 * selectedField keeps the last URL.
	 */
	void queryTree_valueChanged(TreeSelectionEvent e) {
		
		if(queryTree.getSelectionPaths()!=null){
			Object lst = queryTree.getSelectionPath().getLastPathComponent();
			if (queryTree.getModel().isLeaf(lst)) {
				Question temp1;
				DefaultMutableTreeNode tempnode;

				tempnode = ((DefaultMutableTreeNode) lst);
				temp1 = (Question) tempnode.getUserObject();
				qTypeLabel.setText(temp1.getType());
				selectedField.setText(makeQuery(lst));
			}
			else
				qTypeLabel.setText(" ");
			// Enabled for any selection, group nodes included; makeQuery returns an empty string
			// for those.
			askButton.setEnabled(true);
	
		}else{
			// An empty selection disables the button, so askButton_actionPerformed is not reached
			// with no selected paths.
			askButton.setEnabled(false);
			qTypeLabel.setText(" ");
		}
		
	}// queryTree_valueChanged(TreeSelectionEvent e)


	/**
	 * Opens one browser search per selected path, since the tree's default selection model allows
	 * several separate paths; a failure on one path is printed and the loop goes on with the next.
	 */
	void askButton_actionPerformed(ActionEvent e) {
		TreePath[] selectedPaths = queryTree.getSelectionPaths();
		DefaultListModel mdl=null;
		String query;
		
		for(int i=0;i<selectedPaths.length;i++){
			/*
			 * spaces in the query are replaced with "+AND+" before the url
			 * is opened in the browser.
			 */
			query=makeQuery(selectedPaths[i].getLastPathComponent());
			try {
				
				// Spaces inside terms and filters become +AND+, e.g. "risk factors" turns into
				// "risk+AND+factors"; new URI rejects a string containing a raw space, so this
				// step must come first.
				query=query.replace(" ", "+AND+");
				Desktop.getDesktop().browse(new URI(query));
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	// Builds a PubMed search url from the question's input and output
	// elements and the filter stored for its type.
	private String makeQuery(Object lst) {
		// Returns an empty string for a group node; for a question it joins the input and output
		// elements with +AND+ and appends the stored filter with ++AND+.
		String result="";
		if(queryTree.getModel().isLeaf(lst)){
			Question q=(Question)((DefaultMutableTreeNode)lst).getUserObject();
			String input=q.getElementsOfType(QuestionElement.INPUT_ELEMENTTYPE);
			String output=input+"+AND+"+q.getElementsOfType(QuestionElement.OUTPUT_ELEMENTTYPE);
			String filter_name=q.getType();
			
			// The filter row is chosen by the question's type, so each type string used in the
			// constructor needs a row with that exact name in pubmed_filter.
			ResultSet rs=engine.getDb(false).executeQry("SELECT * FROM pubmed_filter WHERE `name` =\""+ filter_name +"\";");
			try {
				// Only the first matching row is read; if reading it throws SQLException the error
				// is printed and the URL is still built, without the filter part.
				rs.next();
				output+="++AND+"+rs.getString("filter");
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// With inputs I, outputs O and stored filter F the term becomes I+AND+O++AND+F; the
			// spaces it still contains are shown as is in selectedField and replaced only when the
			// button opens the URL.
			result+="http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=PubMed&orig_db=PubMed&cmd=search&tool=Protean&dispmax=50&linkbar=plain&term="+output;
		}
		return result;
	}

	/**
	 * Builds and lays out the widgets and must run before the tree is filled, because it creates
	 * queryTree. The tree sits in a scroll pane in the centre; the south strip holds the URL
	 * field, the note label, the question-type box and, on its east side, the two buttons.
	 */
	void jbInit() throws Exception {
		// The look and feel is global. queryTree is created while Metal is active, so it gets the
		// Metal UI; every component created after the next line, in this dialog or elsewhere, gets
		// the system look and feel (Windows on Windows).
		UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		queryTree = new JTree();
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		

		getContentPane().setLayout(borderLayout1);
		jPanel2.setLayout(gridLayout1);
		
		askButton.setBackground(Color.white);
		// Starts disabled until a tree selection enables it in queryTree_valueChanged.
		askButton.setEnabled(false);
		askButton.setPreferredSize(new Dimension(47, 55));
		askButton.setHorizontalTextPosition(SwingConstants.CENTER);
		askButton.setIcon(okicn);
		askButton.setDisabledIcon(okdisabledicn);
		askButton.setMargin(new Insets(0, 0, 0, 0));
		askButton.setMnemonic('S');
		askButton.setText("Answers");
		askButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		askButton.addActionListener(new java.awt.event.ActionListener() {

			
			public void actionPerformed(ActionEvent e) {
				askButton_actionPerformed(e);
			}
		});
		selectedField.setMinimumSize(new Dimension(124, 21));
		selectedField.setPreferredSize(new Dimension(124, 21));
		
		jPanel1.setLayout(borderLayout2);
		
		// Selection changes go to queryTree_valueChanged, which updates the type label, the URL
		// field and the button state.
		queryTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {

			public void valueChanged(TreeSelectionEvent e) {
				queryTree_valueChanged(e);
			}
		});
		
		jPanel2.setPreferredSize(new Dimension(281, 363));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		
		cancelButton.setText("Cancel");
		cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		cancelButton.setBackground(Color.white);
		cancelButton.setPreferredSize(new Dimension(47, 55));
		cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cancelButton.setIcon(cancelicn);
		cancelButton.setMargin(new Insets(0, 0, 0, 0));
		cancelButton.setMnemonic('C');

		jPanel4.setLayout(borderLayout3);

		jTextArea1.setOpaque(false);
		// Giving the label HTML text lets it wrap and style the note about where the filters come
		// from and how to change them.
		jTextArea1.setText("<HTML>" +
				"The filters used are derived from <strong>USTHSC</strong> - " +
				"<a href=\"http://clinical.uthscsa.edu/pubmed/\">http://clinical.uthscsa.edu/pubmed/</a><br>" +
				"The filters may be modified by editing the pubmed_filter table of the Proteus database." +
				"</p></HTML>");
		
		jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
		jLabel1.setText("Question Type:");
		
		// The vertical box stacks the caption above qTypeLabel, which starts as a single space so
		// the row keeps its height before any type is shown.
		jPanel5.add(box);
		jPanel5.setBorder(BorderFactory.createLineBorder(Color.black));
		qTypeLabel.setText(" ");
		
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jPanel3, BorderLayout.EAST);
		jPanel3.add(askButton, null);
		jPanel3.add(cancelButton, null);
		jPanel1.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(selectedField, BorderLayout.NORTH);
		jPanel4.add(jTextArea1, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.EAST);
		box.add(jLabel1, null);
		box.add(qTypeLabel, null);
		
		getContentPane().add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jScrollPane1, null);
		// The tree goes into the scroll pane's viewport so long question lists scroll.
		jScrollPane1.getViewport().add(queryTree, null);

		
	}// jbInit()

	/**
	 * Hides the dialog without disposing it; since the dialog is modal, this returns control to
	 * the code that showed it.
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		setVisible(false);
	}

}
