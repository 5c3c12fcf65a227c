/*
 * Sets up a Jess Rete engine with a `ppc` template and loads a rule file into it with `batch`. For
 * each request, `getInference` and `getInferences` reset working memory, assert one `ppc` fact per
 * part of the owner component and then one for the component itself, and run the rules.
 * `getInference` reads back the engine globals `infr` and `infrdesc`. `getInferences` returns a
 * Vector that it stored in the engine under `actionsList` before running. The owner must be set
 * before either call, because building the facts reads `ownerKC`.
 */
package org.torravel.proteus.inference;

import java.util.Iterator;
import java.util.Vector;

import jess.JessException;
import jess.Rete;
import jess.Value;

import org.torravel.engine.Engine;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_PPC;

/**
 * Implementation of the InferenceTool
 * based on JESS
 *
 */
public class JessProteus extends InferenceTool {
	public JessProteus() throws JessException {
		System.out.println("Loading Jess Proteus");
		aRete = new Rete();
		// This is the template must match with control knowledge lisp file
		aRete.executeCommand("(deftemplate ppc " + "    (slot ppctype (type STRING))" + "    (slot name (type STRING))" + "    (slot avalue (type STRING)) "
				+ "  )");

		System.out.println("Created Rete and Loaded the Template");
	}

	/**
	 *
	 * @param kc
	 * @param logicFile
	 * @throws JessException
	 */
	public JessProteus(Control_IPPC kc, String logicFile)
			throws JessException {
		// `this()` must run first: it creates the Rete and the template, which `loadLogicFile` and
		// every later assert depend on.
		this();
		setOwnerKC(kc);
		loadLogicFile(logicFile);

	}

	@Override
	public void setOwnerKC(Control_IPPC newOwnerKC) {
		ownerKC = newOwnerKC;

	}

	@Override
	public Control_IPPC getOwnerKC() {
		return ownerKC;
	}

	@Override
	public Inference getInference(Engine engine) {
		String infr = "";
		String infrdesc="";

		Inference inference = new Inference();
		try {
			/** ** Clear the facts of the old knowledge components **** */
			aRete.reset();
			// Storing null over both globals keeps a value from an earlier run from being read as
			// this run's result.
			aRete.store("infr", (Value) null);
			aRete.store("infrdesc", (Value) null);
			/** ***Assert fact into working memory **** */
			setContentFacts();
			// Set the kc itself to fact base to be used in conditions and
			// antecedents

			setFact(ownerKC);
			// Activate rule engine
			aRete.executeCommand("(facts)");
			aRete.run();
			// A null result is taken as "no inference", and the Inference is marked invalid.
			Value inferenceValue = aRete.fetch("infr");
			if (inferenceValue != null) {
				// Every double quote becomes a space before trimming, so the Jess string
				// "\"high\"" becomes "high"; quotes inside the text also turn into spaces.
				infr = inferenceValue.toString().replace('\"', ' ').trim();
				Value inferenceDescValue =aRete.fetch("infrdesc") ;
				// A missing or blank description falls back to the value itself.
				if(inferenceDescValue== null||inferenceDescValue.toString().replace('\"', ' ').trim().equals("")){
					infrdesc = infr;
				}else{
					infrdesc = inferenceDescValue.toString().replace('\"', ' ').trim();
				}
				inference.setValid(true);
				inference.setValue(infr);
				inference.setValueDescription(infrdesc);
				System.out.println("the inference: "+infr);
			} else {
				inference.setValid(false);

			}

		} catch (JessException jsex1) {
			// Errors are printed, not thrown; the caller gets the Inference as far as it was
			// built.
			System.out.print(jsex1);
		}
		return inference;
	}

	@Override
	public Vector getInferences(String triggerKcId, Engine engine) {
		Vector actionsList = new Vector();
		try {
			aRete.reset();
			// Storing the Vector gives rule code the same object that is returned, so whatever it
			// holds after `run()` is the result.
			aRete.store("actionsList", actionsList);

			setContentFacts();
			setFact(ownerKC);
			System.out.println("in action inferencing procedure getInferences()");
			aRete.executeCommand("(facts)");
			Iterator itr = aRete.listDefrules();
			while(itr.hasNext()){
				System.out.println("Rule :"+itr.next());
			}
			aRete.run();
		} catch (JessException ex) {
			System.err.print(ex);
			System.err.print(ex.getMessage());
			ex.printStackTrace();
		}
		// This runs even after a JessException, so a partly filled or empty Vector is still
		// returned.
		Iterator itr = actionsList.iterator();
		while(itr.hasNext()){
			System.out.println(" Action : "+itr.next().toString());
		}
		return actionsList;
	}

	@Override
	public void loadLogicFile(String fileName) {
		System.out.println(fileName);
		LogicFileName = fileName;
		try {
			// Jess `batch` reads and executes the whole file, defining the rules that later
			// `run()` calls fire.
			aRete.executeCommand("(batch " + '\"' + LogicFileName + '\"' + ")");

		} catch (JessException ex) {
			System.out.print(ex);
			System.out.print(ex.getMessage());
			ex.printStackTrace();
		}
	}

	private void setFact(Control_PPC appc) {
		// Each value is quoted so Jess parses it as a STRING, matching the template slot types.
		// For example, a part named Speed with value 5 and type PIDE gives (assert (ppc (ppctype
		// "PIDE") (name "Speed") (avalue "5") ) ).
		String appcNm = "\"" + appc.getName() + "\"";
		String appcVal = "\"" + appc.getValue() + "\"";
		String appcTyp = "\"" + appc.getPPC_Type() + "\"";
		String factcmd = null;
		// Make sure the following command is same as the template in the KC
		// lisp file
		factcmd = "(assert (ppc " + "(ppctype " + appcTyp + ") " + "(name "
				+ appcNm + ") " + "(avalue " + appcVal + ") " + ") )";
		System.out.println("fact command" + factcmd);
		try {
			aRete.executeCommand(factcmd);
		} catch (JessException jsex) {
			System.out.println(" Jess Error details: ");
			System.out.print(jsex);
			System.out.println("jsex.getContext() : " + jsex.getContext());
			System.out.println("jsex.getRoutine() : " + jsex.getRoutine());
			System.out.println("jsex.getData() : " + jsex.getData());
		}
	}

	private void setContentFacts() {
		// Set the parts of the kc as facts
		Iterator itr = ownerKC.getParts().iterator();
		while (itr.hasNext()) {
			// Every part must be a Control_PPC, or the cast throws ClassCastException.
			Control_PPC appc = (Control_PPC) itr.next();
			setFact(appc);
		}
	}

	private Control_IPPC ownerKC;
	private Inference inference;
	private Vector inferences;
	Rete aRete;

	String LogicFileName;
}
