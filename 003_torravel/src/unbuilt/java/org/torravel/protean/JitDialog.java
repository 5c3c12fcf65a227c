/*
 * Builds a modal dialog that offers ready-made clinical questions in a tree and opens a PubMed
 * search for the ones the user picks. The two-argument constructor first chains to the frame
 * constructor, whose jbInit creates queryTree and lays out the panels; only then does it fill the
 * tree. The tree always gets a disease branch, and may get finding, test or drug branches
 * depending on the category of kc. Each leaf holds a Question made of clause, input and output
 * elements. Selecting a leaf shows its type and its search URL. The Answers button passes one URL
 * per selected path to the browser command taken from PrGlobals.browserPath. makeQuery builds each
 * URL from the question's input and output elements plus a filter read from the pubmed_filter
 * table, using the question type as the key.
 */
package org.torravel.protean;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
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

/**
 * Dialog that holds the question tree, a text field that echoes the URL of the selected leaf, a
 * question-type box, and the Answers and Cancel buttons. Every tree node and model field is per
 * instance. queryTree stays null until jbInit runs, so any code that touches the tree has to run
 * after the chained constructor call.
 */
public class JitDialog extends MyDialog {
	/**
	 * Read from PrGlobals once per dialog instance. Only makeQuery uses it, to look up the filter
	 * row for a question type.
	 */
	PpcDb db = PrGlobals.getDb();
	/**
	 * Resolved relative to the Protean class's package, so the path climbs from
	 * org/torravel/protean to an images folder at the classpath root. If an image is missing,
	 * getResource returns null and the ImageIcon constructor throws. JitDialog then fails to
	 * initialize.
	 */
	static final ImageIcon okicn =  new ImageIcon(Protean.class.getResource(
      "../../../images/ok.gif"));
  /**
   * Shown by askButton while it is disabled, which is from jbInit until queryTree_valueChanged
   * sees a selection. It is loaded the same way as okicn above.
   */
  static final ImageIcon okdisabledicn =  new ImageIcon(Protean.class.getResource(
      "../../../images/okdisabled.gif"));

  /**
   * Icon for cancelButton. It is resolved the same way as the OK icons, so a missing file also
   * stops the class from initializing.
   */
  static final ImageIcon cancelicn =  new ImageIcon(Protean.class.getResource(
      "../../../images/cancel.gif"));
	BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Left unassigned here and created inside jbInit between the two look-and-feel switches, so it
   * is built under Metal.
   */
  JTree queryTree;
  GridLayout gridLayout1 = new GridLayout();
  /**
   * Hidden root with an empty-string label. Its direct children are the category branches. Their
   * children are leaves whose user objects are Question instances.
   */
  DefaultMutableTreeNode top;
  /**
   * Model that wraps top. It is the model the tree is given, so nodes added to top after setModel
   * show up in the tree once it is displayed.
   */
  DefaultTreeModel mdl;
  /**
   * Holds the full search URL of the last selected leaf. Selecting a branch leaves its text
   * unchanged.
   */
  JTextField selectedField = new JTextField();
  JButton askButton = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton cancelButton = new JButton();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  private String specificTerm;
  /**
   * A JLabel in spite of its name. Its text starts with an HTML tag, so Swing renders it as a
   * formatted note about where the filters come from.
   */
  JLabel jTextArea1 = new JLabel();
  JPanel jPanel5 = new JPanel();
  JLabel jLabel1 = new JLabel();
  /**
   * Shows the type string of the selected Question. Whenever no leaf is selected it is reset to a
   * single space, never to an empty string.
   */
  JLabel qTypeLabel = new JLabel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	/**
	 * Base constructor used by the question-tree constructor. An exception from jbInit, such as a
	 * look-and-feel class that cannot be loaded, is printed and not rethrown, so construction
	 * still returns and pack still runs only if jbInit finished.
	 */
	public JitDialog( Frame frame, String title, boolean modal) {
    super( frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch( Exception ex) {
      ex.printStackTrace();
    }
	}

  /**
   * Chains to the frame constructor so that jbInit has created queryTree before the tree is
   * populated. It then prints diagnostic details, and builds the disease branch and any category
   * branches from prt and kc. The order of the top.add calls fixes the order in which the branches
   * appear.
   */
  public JitDialog( Control_Protocol prt, Control_LUME kc) {
    this(PrGlobals.myFrame, "ju-JIT-su", true);
    // Stays null when kc's PPC type is "Protocol". Otherwise it holds kc's owner. The later search
    // for an intervention term reads this owner.
    Control_IPPC owner = null;
    if (kc.getPPC_Type().equals("Protocol")) {
      System.out.println("Name: " + kc.getName() + "\nTerm: " + kc.getTerm() +
                         "\nContext: " + kc.getContext() +
                         "\nCategory: " + kc.getCategory() +
                         "\nValue: " + kc.getValue());
    } else {
      owner = kc.getOwnerKC();
      // Compares references, not contents, so only the very same object as prt takes this branch.
      // Here the owner is printed once, labelled as the protocol.
      if (owner == prt) {
        System.out.println("Name: " + kc.getName() + "\nTerm: " + kc.getTerm() +
                           "\nContext: " + kc.getContext() +
                           "\nCategory: " + kc.getCategory() +
                           "\nValue: " + kc.getValue());
        System.out.println("Protocol Name: " + prt.getName() +
                           "\nProtocol Term: " + prt.getTerm() +
                           "\nProtocol Context: " + prt.getContext() +
                           "\nProtocol Category: " + prt.getCategory() +
                           "\nProtocol Value: " + prt.getValue());
      } else {
        // kc's owner differs from prt here, so kc, its owner and the protocol are each printed in
        // turn.
        System.out.println("Name: " + kc.getName() + "\nTerm: " + kc.getTerm() +
                           "\nContext: " + kc.getContext() +
                           "\nCategory: " + kc.getCategory() +
                           "\nValue: " + kc.getValue());
        System.out.println("owner Name: " + owner.getName() +
                           "\nowner Term: " + owner.getTerm() +
                           "\nowner Context: " + owner.getContext() +
                           "\nowner Category: " + owner.getCategory() +
                           "\nowner Value: " + owner.getValue());
        System.out.println("Protocol Name: " + prt.getName() +
                           "\nProtocol Term: " + prt.getTerm() +
                           "\nProtocol Context: " + prt.getContext() +
                           "\nProtocol Category: " + prt.getCategory() +
                           "\nProtocol Value: " + prt.getValue());
      }
    }
    DefaultMutableTreeNode branch = null;
    DefaultMutableTreeNode leaf = null;
    // The root label is never shown because setRootVisible(false) hides it. The branches then act
    // as the top level the user sees.
    top = new DefaultMutableTreeNode("");
    mdl = new DefaultTreeModel(top);
    mdl.setRoot(top);
    queryTree.setModel(mdl);
    // Leaves carry Question objects rather than strings, so their display text depends on this
    // renderer.
    queryTree.setCellRenderer(new QuestTreeCellRenderer());
    queryTree.setRootVisible(false);
    // The Metal look and feel reads this client property to draw angled connector lines. jbInit
    // creates the tree while Metal is active.
    queryTree.putClientProperty("JTree.lineStyle", "Angled");
    // The disease term from the protocol. It is an input element in every disease question, and it
    // also appears in several finding, test and drug questions.
    String dis = prt.getDisease();
    branch = new DefaultMutableTreeNode(dis + " [disease]");
    top.add(branch);
    // Elements are added in reading order. makeQuery ignores the clause elements and keeps only
    // the input and output elements. For this question the query becomes the input text for dis,
    // then "+AND+", then "risk factors", followed by the etiology filter.
    Question quest = new Question();
    // makeQuery uses the type string as the name key in pubmed_filter. Both questions of type
    // "etiology" therefore get the same filter even though their output words differ.
    quest.setType("etiology");
    quest.putElement(new QuestionElement("What are", QuestionElement.
          QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("risk factors", QuestionElement.
                                         OUTPUT_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("for", QuestionElement.
                                         QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement(dis, QuestionElement.
                                         INPUT_ELEMENTTYPE, true));
    leaf = new DefaultMutableTreeNode(quest);
    branch.add(leaf);
    quest = new Question();
    quest.setType("etiology");
    quest.putElement(new QuestionElement("What is", QuestionElement.
          QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("etiology", QuestionElement.
                                         OUTPUT_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("of", QuestionElement.
                                         QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement(dis, QuestionElement.
                                         INPUT_ELEMENTTYPE, true));
    leaf = new DefaultMutableTreeNode(quest);
    branch.add(leaf);
    quest = new Question();
    // A single output element may hold several words. "prevalence and epidemiology" goes into the
    // query as one output element, paired with the epidemiology filter.
    quest.setType("epidemiology");
    quest.putElement(new QuestionElement("What is", QuestionElement.
          QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("prevalence and epidemiology",
                                         QuestionElement.
                                         OUTPUT_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("of", QuestionElement.
                                         QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement(dis, QuestionElement.
                                         INPUT_ELEMENTTYPE, true));
    leaf = new DefaultMutableTreeNode(quest);
    branch.add(leaf);
    quest = new Question();
    // Signs-and-symptoms and the next question both use type "diagnosis", so they share one filter
    // row.
    quest.setType("diagnosis");
    quest.putElement(new QuestionElement("What are", QuestionElement.
          QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("signs and symptoms",
                                         QuestionElement.
                                         OUTPUT_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("of", QuestionElement.
                                         QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement(dis, QuestionElement.
                                         INPUT_ELEMENTTYPE, true));
    leaf = new DefaultMutableTreeNode(quest);
    branch.add(leaf);
    quest = new Question();
    quest.setType("diagnosis");
    quest.putElement(new QuestionElement("How is", QuestionElement.
          QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("diagnosis", QuestionElement.
                                         OUTPUT_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("of", QuestionElement.
                                         QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement(dis, QuestionElement.
                                         INPUT_ELEMENTTYPE, true));
    // Trailing clause elements such as "done" change only the wording of the question. Clause
    // elements never reach makeQuery's query string.
    quest.putElement(new QuestionElement("done", QuestionElement.
                                         QUESTCLAUSE_ELEMENTTYPE, true));
    leaf = new DefaultMutableTreeNode(quest);
    branch.add(leaf);
    quest = new Question();
    quest.setType("prognosis");
    quest.putElement(new QuestionElement("What is", QuestionElement.
          QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("prognosis", QuestionElement.
                                         OUTPUT_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("of", QuestionElement.
                                         QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement(dis, QuestionElement.
                                         INPUT_ELEMENTTYPE, true));
    leaf = new DefaultMutableTreeNode(quest);
    branch.add(leaf);
    quest = new Question();
    // The monitoring question uses type "disease", which is a separate key from the other
    // disease-branch types.
    quest.setType("disease");
    quest.putElement(new QuestionElement("How to", QuestionElement.
          QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("monitor progression or monitor regression",
                                         QuestionElement.
                                         OUTPUT_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement("of", QuestionElement.
                                         QUESTCLAUSE_ELEMENTTYPE, true));
    quest.putElement(new QuestionElement(dis, QuestionElement.
                                         INPUT_ELEMENTTYPE, true));
    leaf = new DefaultMutableTreeNode(quest);
    branch.add(leaf);
    // Further branches depend on kc's category. A null category, or any category other than
    // physical finding, test result or drug, leaves the tree with only the disease branch.
    if (kc != null) {
      if (kc.getCategory() != null) {
        String categ = kc.getCategory();
        // A physical finding always gets the finding branch. A test result gets it only when it
        // has a value, and it also gets the test branch further down.
        if (categ.equals("physical finding") ||
            categ.equals("test result")) {
          String finding = kc.getTerm();
          // a test result only gets finding questions when it has a value
          if (!categ.equals("test result") || kc.getValue() != null) {
            // The value is appended to a test result's term. For example, term "potassium" with
            // value "5.8" gives the label "potassium 5.8 [finding]", and that combined text
            // becomes the input element of every finding question.
            if (categ.equals("test result")) {
              finding = finding + " " + kc.getValue();
            }
            branch = new DefaultMutableTreeNode(finding + " [finding]");
            top.add(branch);
            quest = new Question();
            quest.setType("physical finding");
            quest.putElement(new QuestionElement("What is/are the",
                                                 QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement("cause(s)",
                                                 QuestionElement.
                                                 OUTPUT_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement("of",
                                                 QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement(finding,
                                                 QuestionElement.
                                                 INPUT_ELEMENTTYPE, true));
            leaf = new DefaultMutableTreeNode(quest);
            branch.add(leaf);
            quest = new Question();
            quest.setType("physical finding");
            quest.putElement(new QuestionElement("How is", QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE,
                                                 true));
            quest.putElement(new QuestionElement("evaluation",
                                                 QuestionElement.
                                                 OUTPUT_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement("of",
                                                 QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement(finding,
                                                 QuestionElement.
                                                 INPUT_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement("done",
                                                 QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE, true));
            leaf = new DefaultMutableTreeNode(quest);
            branch.add(leaf);
            quest = new Question();
            quest.setType("physical finding");
            quest.putElement(new QuestionElement("Does", QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE,
                                                 true));
            // Here dis is placed as the output element and the finding as the input, so the query
            // reads finding, then "+AND+", then the disease text.
            quest.putElement(new QuestionElement(dis,
                                                 QuestionElement.
                                                 OUTPUT_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement("cause",
                                                 QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement(finding,
                                                 QuestionElement.
                                                 INPUT_ELEMENTTYPE, true));
            leaf = new DefaultMutableTreeNode(quest);
            branch.add(leaf);
            quest = new Question();
            quest.setType("physical finding");
            // This question has two input elements, the finding and dis, and "complication" as its
            // only output. The inputs come before "+AND+" in the query.
            quest.putElement(new QuestionElement("Is", QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE,
                                                 true));
            quest.putElement(new QuestionElement(finding,
                                                 QuestionElement.
                                                 INPUT_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement("complication",
                                                 QuestionElement.
                                                 OUTPUT_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement("of",
                                                 QuestionElement.
                                                 QUESTCLAUSE_ELEMENTTYPE, true));
            quest.putElement(new QuestionElement(dis,
                                                 QuestionElement.
                                                 INPUT_ELEMENTTYPE, true));
            leaf = new DefaultMutableTreeNode(quest);
            branch.add(leaf);
            // Looks for an intervention term, checking kc's owner first and then the protocol. The
            // flag turns false only when neither has category "intervention", and in that case the
            // intervention question is not added. For example, an owner with category
            // "intervention" and term "X" yields "Is X a cause of <finding>".
            String treatment = "unknown";
            boolean isOwnerCategoryTreatment = true;
            if (owner.getCategory()!=null &&
                  owner.getCategory().equals("intervention")) {
              treatment = owner.getTerm();
            } else if (prt.getCategory() != null &&
                       prt.getCategory().equals("intervention")) {
              treatment = prt.getTerm();
            } else {
              isOwnerCategoryTreatment = false;
            }
            if (isOwnerCategoryTreatment) {
              quest = new Question();
              quest.setType("intervention");
              quest.putElement(new QuestionElement("Is",
                                                   QuestionElement.
                                                   QUESTCLAUSE_ELEMENTTYPE, true));
              quest.putElement(new QuestionElement(treatment,
                                                   QuestionElement.
                                                   INPUT_ELEMENTTYPE, true));
              quest.putElement(new QuestionElement("a",
                                                   QuestionElement.
                                                   QUESTCLAUSE_ELEMENTTYPE, true));
              quest.putElement(new QuestionElement("cause",
                                                   QuestionElement.
                                                   OUTPUT_ELEMENTTYPE, true));
              quest.putElement(new QuestionElement("of",
                                                   QuestionElement.
                                                   QUESTCLAUSE_ELEMENTTYPE, true));
              quest.putElement(new QuestionElement(finding,
                                                   QuestionElement.
                                                   INPUT_ELEMENTTYPE, true));
              leaf = new DefaultMutableTreeNode(quest);
              branch.add(leaf);
            }
          }
        }
        // Added for every test result, whether or not it has a value. Its two questions pair the
        // test term and dis as inputs.
        if (categ.equals("test result")) {
          String test = kc.getTerm();
          branch = new DefaultMutableTreeNode(test + " [test]");
          top.add(branch);
          quest = new Question();
          quest.setType("test result");
          quest.putElement(new QuestionElement("What is the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("sensitivity/specificity",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(test,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("in",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(dis,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("test result");
          quest.putElement(new QuestionElement("What is(are) the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("indications",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(test,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("in",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(dis,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
        }
        // A drug item gets its own branch of drug questions. Most use type "drug", so they share
        // one filter.
        if (categ.equals("drug")) {
          String drug = kc.getTerm();
          branch = new DefaultMutableTreeNode(drug + " [drug]");
          top.add(branch);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("What is the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("dose",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("What is(are) the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("indication",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("(s) of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("What is(are) the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("contraindication",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("(s) of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          // Uses type "side effect" rather than "drug", so makeQuery looks up a different filter
          // row for this question alone.
          quest.setType("side effect");
          quest.putElement(new QuestionElement("What is(are) the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("side effects",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("(s) of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("What is(are) the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("complication",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("(s) of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("(s) in",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(dis,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("What is the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("action",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("(s) of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("(how does it work)",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("What is the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("class",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          // Both "class" and "similar treatments" are output elements, so both come after "+AND+"
          // in the query.
          quest.putElement(new QuestionElement("and what are other",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("similar treatments",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("What is the",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("cost",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("of",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("How to",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("monitor",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("with",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(dis,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("How to", QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE,
                                               true));
          quest.putElement(new QuestionElement("monitor",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("with",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest. putElement(new QuestionElement(dis,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          // add question about drug interaction
          quest = new Question();
          quest.setType("drug");
          quest.putElement(new QuestionElement("Does", QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE,
                                               true));
          quest.putElement(new QuestionElement(drug,
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("have",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("interaction",
                                               QuestionElement.
                                               OUTPUT_ELEMENTTYPE, true));
          quest.putElement(new QuestionElement("with",
                                               QuestionElement.
                                               QUESTCLAUSE_ELEMENTTYPE, true));
          // The input is the literal text "[*] drug", not a term taken from kc, so that exact text
          // goes into the query.
          quest.putElement(new QuestionElement("[*] drug",
                                               QuestionElement.
                                               INPUT_ELEMENTTYPE, true));
          leaf = new DefaultMutableTreeNode(quest);
          branch.add(leaf);
          // add question about drug side-effect
		  quest = new Question();
		  quest.setType("drug");
		  quest.putElement(new QuestionElement("Can", QuestionElement.
													   QUESTCLAUSE_ELEMENTTYPE,
													   true));
		  quest.putElement(new QuestionElement(drug,
													   QuestionElement.
													   INPUT_ELEMENTTYPE, true));
		  quest.putElement(new QuestionElement("cause",
													   QuestionElement.
													   OUTPUT_ELEMENTTYPE, true));
		  // The input is again a literal, "[*] side effect". The question has a single output
		  // element, "cause".
		  quest.putElement(new QuestionElement("[*] side effect",
													   QuestionElement.
													   INPUT_ELEMENTTYPE, true));
		  leaf = new DefaultMutableTreeNode(quest);
		  branch.add(leaf);
        }
      }
    }
    // expand all elements for user
    queryTree.setExpandsSelectedPaths(true);
    queryTree.setToggleClickCount(1);
    queryTree.scrollPathToVisible(new TreePath(
        top.getLastLeaf().getPath()));
    // getRowCount is read again on each pass, so rows added by an expansion are covered. For
    // example, expanding the disease branch at row 0 inserts its seven questions and moves the
    // next branch from row 1 to row 8, where the loop still reaches it.
    for (int row = 0; row < queryTree.getRowCount(); row++) {
      queryTree.expandRow(row);
    }
  }

  public String getSpecificTerm () {
    return specificTerm;
  }

  /**
   * getSelectionPaths returns null when nothing is selected. With several selections, only the
   * path from getSelectionPath drives the type label and the URL field. askButton is enabled for
   * any selection, branches included.
   */
  void queryTree_valueChanged(TreeSelectionEvent e) {
    TreePath [] paths = queryTree.getSelectionPaths();
    if (paths != null) {
      Object item = queryTree.getSelectionPath().getLastPathComponent();
      // A branch blanks only the type label. selectedField keeps the URL of whichever leaf was
      // selected before.
      if (queryTree.getModel().isLeaf(item)) {
        Question quest = (Question) ((DefaultMutableTreeNode)item).
            getUserObject();
        qTypeLabel.setText(quest.getType());
        selectedField.setText(this.makeQuery(item));
      } else {
        qTypeLabel.setText(" ");
      }
      askButton.setEnabled(true);
    } else {
      askButton.setEnabled(false);
      qTypeLabel.setText(" ");
    }
  }

  /**
   * Starts one browser process per selected path, in selection order. Each exec failure is printed
   * inside the loop, so the remaining paths are still launched.
   */
  void askButton_actionPerformed(ActionEvent e) {
    TreePath [] paths = queryTree.getSelectionPaths();
    Object item = null;
    String qry = "";
    for (int i=0; i < paths.length; i++) {
      item = paths[i].getLastPathComponent();
      qry = makeQuery(item);
      try {
        Runtime.getRuntime().exec(browserCommand(qry));
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }
  /**
   * Splits PrGlobals.browserPath on whitespace and appends the URL as the last argument. For
   * example, "/usr/bin/browser -new" with url U gives ["/usr/bin/browser", "-new", U]. The array
   * form of exec passes U as one argument, without a shell reparsing it. A path that contains
   * spaces is split into separate tokens.
   */
  private static String[] browserCommand(String url) {
    StringTokenizer st = new StringTokenizer(PrGlobals.browserPath);
    // One slot more than the token count, which leaves the last index free for the URL after the
    // loop.
    String[] cmd = new String[st.countTokens() + 1];
    int i = 0;
    while (st.hasMoreTokens()) {
      cmd[i++] = st.nextToken();
    }
    cmd[i] = url;
    return cmd;
  }

  /**
   * Returns an empty string for a branch node. For a leaf it builds, in order: the input elements,
   * "+AND+", the output elements, "++AND+", then the filter text. The search URL prefix is then
   * put in front. For example, inputs "X", output "dose" and filter F give "X+AND+dose++AND+F"
   * before the prefix.
   */
  private String makeQuery(Object item) {
    String qry = "";
    if (queryTree.getModel().isLeaf(item)) {
      Question quest = (Question) ((DefaultMutableTreeNode)item).getUserObject();
      // make inputs + AND + outputs
      qry = quest.getElementsOfType(QuestionElement.INPUT_ELEMENTTYPE);
      qry = qry + "+AND+" +
            quest.getElementsOfType(QuestionElement.OUTPUT_ELEMENTTYPE);
      // pull out filters and append
      String qType = quest.getType();
      // qType is one of the fixed type strings set in the constructor. Only the first row returned
      // is read, so duplicate names in pubmed_filter have no effect beyond that row.
      ResultSet rslt = db.executeQry("SELECT * FROM pubmed_filter WHERE name =" +
                                     "'" + qType + "';");
      // If moving to the row or reading the filter throws SQLException, the trace is printed and
      // no filter is appended. The URL is still built from the inputs and outputs.
      try {
        rslt.next();
        qry = qry + "++AND+" + rslt.getString("filter");
      } catch (SQLException ex) {
        ex.printStackTrace();
      }
      // add query string to url
      qry = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=PubMed&orig_db=PubMed&cmd=search&tool=Protean&dispmax=50&linkbar=plain&term=" +
            qry;
    }
    return qry;
  }

  /**
   * Builds the layout and wires the listeners. It must run before the question-tree constructor
   * touches queryTree. The look-and-feel switch back to Windows is process-wide, so it affects
   * components created afterwards, including those in other dialogs. If it throws, the rest of
   * this method is skipped.
   */
  void jbInit() throws Exception {
		// the tree is created under the Metal look and feel
    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    queryTree = new JTree();
    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		getContentPane().setLayout(borderLayout1);
    jPanel2.setLayout(gridLayout1);
    askButton.setBackground(Color.white);
    // Stays disabled until the selection listener sees a selected path. While disabled, the button
    // shows okdisabledicn.
    askButton.setEnabled(false);
    askButton.setPreferredSize(new Dimension(47, 55));
    askButton.setHorizontalTextPosition(SwingConstants.CENTER);
    askButton.setIcon(okicn);
    askButton.setDisabledIcon(okdisabledicn);
    askButton.setMargin(new Insets(0,0,0,0));
    // Alt+S triggers Answers, and cancelButton uses Alt+C.
    askButton.setMnemonic('S');
    askButton.setText("Answers");
    askButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    askButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        askButton_actionPerformed(e);
      }
    });
    selectedField.setMinimumSize(new Dimension(124, 21));
    selectedField.setPreferredSize(new Dimension(124, 21));
    jPanel1.setLayout(borderLayout2);
    // Registered only after queryTree exists. Every change in selection refreshes the type label,
    // the URL field and the enabled state of the Answers button.
    queryTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        queryTree_valueChanged(e);
      }
    });
    jPanel2.setPreferredSize(new Dimension(281, 363));
    cancelButton.addActionListener(new ActionListener() {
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
    cancelButton.setMargin(new Insets(0,0,0,0));
    cancelButton.setMnemonic('C');
    jPanel4.setLayout(borderLayout3);
    jTextArea1.setOpaque(false);
    jTextArea1.setText("<HTML>The filters used are derived from <strong>USTHSC</strong> - <a href=\"http://clinical.uthscsa.edu/pubmed/\">http://clinical.uthscsa.edu/pubmed/</a><br>The filters may be modified by editing the pubmed_filter table of the Proteus database.</p></HTML>");
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 11));
    jLabel1.setText("Question Type:");
    jPanel5.setLayout(verticalFlowLayout1);
    jPanel5.setBorder(BorderFactory.createLineBorder(Color.black));
    qTypeLabel.setText(" ");
    // The south panel holds the buttons on its east side. Its center holds the URL field on top,
    // the note, and the question-type box to the right. The tree, inside a scroll pane, fills the
    // center of the dialog.
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jPanel3, BorderLayout.EAST);
    jPanel3.add(askButton, null);
    jPanel3.add(cancelButton, null);
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(selectedField,  BorderLayout.NORTH);
    jPanel4.add(jTextArea1,  BorderLayout.CENTER);
    jPanel4.add(jPanel5,  BorderLayout.EAST);
    jPanel5.add(jLabel1, null);
    jPanel5.add(qTypeLabel, null);
    getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jScrollPane1, null);
    // Adding to the viewport makes the tree the scrolled view, so long expanded trees scroll
    // inside the fixed 281 by 363 panel.
    jScrollPane1.getViewport().add(queryTree, null);
  }

  /**
   * Only hides the dialog. It is not disposed, so it can be shown again with its tree and
   * selection unchanged.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    setVisible(false);
  }
}
