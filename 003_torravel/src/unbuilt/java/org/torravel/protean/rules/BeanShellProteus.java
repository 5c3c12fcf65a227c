/*
 * Turns the owner KC's stored rules into inferences. Rule ids are read from the RulesRepository
 * and each rule is translated into a script. The interpreter is seeded with an empty result Vector
 * and with every part's value. The scripts then run in order, and the Vector is read back.
 * getInference wraps the first result. getInferences, given a trigger id, maps each result to a
 * Control_PAL of the owner. Only the two-argument constructor creates the Translator, so objects
 * made with the no-argument constructor cannot evaluate rules.
 */
package org.torravel.protean.rules;

import bsh.EvalError;
import bsh.Interpreter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Vector;

import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Util;
import org.torravel.protean.rules.model.Rule;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.InferenceTool;

/**
 * Runs the owner's rules as BeanShell scripts on one Interpreter. That interpreter is
 * reused, so variables set by one call are still present in the next.
 */
public class BeanShellProteus extends InferenceTool {

    /**
     * This is null unless the two-argument constructor ran. In that case getInferencesVector
     * throws on the first row it reads.
     */
    Translator trans;
    static final String INFER_VAR_NAME = "inferenceValue";
    /**
     * The Vector bound under this name is read back after all scripts have run, so whatever the
     * scripts add to it becomes the result.
     */
    static final String INFER_LIST_NAME = "infrList";
    /**
     * Because this is true, every evaluated rule and every variable assignment is printed.
     */
    final static boolean DEBUG = true;
    private Control_IPPC ownerKC;
    private Inference inference;
    private Vector inferences;

    Interpreter interpreter = new Interpreter();

    public BeanShellProteus() {
        super();
        interpreter.setShowResults(true);
    }

    @Override
    public void loadLogicFile(String fileName) {

    }

    @Override
    public Vector getInferences(String triggerKcId) {

        GreedFrame myRuleFrame = PrGlobals.myRuleFrame;
        RulesRepository rp = GreedFrame.getRepository();
        // This loads the action rules that link the owner to the given trigger KC.
        ResultSet rs = rp.loadActionRules(ownerKC.getId(), triggerKcId, true);

        return getInferencesVector(rs, triggerKcId);

    }

    @Override
    public Inference getInference() {
        GreedFrame myRuleFrame = PrGlobals.myRuleFrame;
        RulesRepository rp = GreedFrame.getRepository();
        // This loads the plain rule entities belonging to the owner KC.
        ResultSet rs = rp.loadEntities(ownerKC.getId(), "rule", true);
        Vector interpreterInf = getInferencesVector(rs, null);

        Inference inf = new Inference();
        // Only the first result counts. For example, [3.5, 2] gives the value 3.5 and the
        // description "3.5", and 2 is ignored. An empty list gives an invalid Inference whose
        // value is printed as whatever getValue returns.
        if (interpreterInf.isEmpty()) {
            inf.setValid(false);
        } else {
            Object val = interpreterInf.firstElement();
            inf.setValue(val);
            inf.setValueDescription(interpreterInf.firstElement() + "");
            inf.setValid(true);
        }
        System.out.println("Beanshell Inference: " + ownerKC.getName() + " = "
                + inf.getValue());
        return inf;
    }

    /**
     * Joins every translated rule into one newline-separated script for logging and evaluates
     * each rule in turn. A null trigger means plain rules; a non-null trigger means action rules.
     */
    private Vector getInferencesVector(ResultSet rs, String triggerKcId) {
        // A new Vector is bound on each call and replaces the previous binding in the shared
        // interpreter, so results do not pile up across calls.
        Vector infrList = new Vector();
        String superRule = "";
        Vector ruleScripts = new Vector();
        try {
            // for every rule...
            while (rs.next()) {
                boolean action = false;
                String idColumn = "id";
                // The presence of a trigger id decides whether loadRule treats the id as an action
                // rule.
                if (triggerKcId != null) {
                    action = true;
                }
                String id = rs.getString(idColumn);
                Rule rl = GreedFrame.loadRule(id, action);
                String ruleScript = trans.translate(1, rl,
                                ownerKC.getId(), ownerKC.getName());
                ruleScripts.add(ruleScript);
                // superRule is only printed; the rules are evaluated one by one from ruleScripts.
                superRule = superRule + ruleScript + "\n";
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // The statement is fetched before the result set is closed and is then closed too,
                // so both are released even after a failure.
                Statement st = rs.getStatement();
                rs.close();
                if (st != null) {
                    st.close();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

        System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        System.out.println("XXXXXXXXXXXXXXXXX VALUES SET XXXXXXXXXXXXXXXX");
        System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        interpreterSetValue(INFER_LIST_NAME, infrList, "Vector");
        Iterator iter = ownerKC.getParts().iterator();

        while (iter.hasNext()) {
            Control_PPC ppc = (Control_PPC) iter.next();
            // Each value is turned into a string first, so a null part value becomes "null", which
            // the numeric branch of interpreterSetValue maps to 0.
            interpreterSetValue(Util.stripJunk(ppc.getId()), ppc.getValue() + "",
                    ppc.getValueType());
        }
        System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        System.out.println("XXXXXXXXXXXXXXX RULES APPLIED XXXXXXXXXXXXXXX");
        System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        System.out.println(superRule);
        Iterator ruleItr = ruleScripts.iterator();
        while (ruleItr.hasNext()) {
            // The rules run in the order the rows arrived. A rule that fails to evaluate is
            // reported, and the later rules still run against the variables already set.
            interpreterEval((String) ruleItr.next());
        }

        Vector interpreterInf = (Vector) interpreterGetValue(INFER_LIST_NAME);

        System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        System.out.println("XXXXXXXXXXXXXX INFERENCES MADE XXXXXXXXXXXXXX");
        System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        Iterator itra = interpreterInf.iterator();
        while (itra.hasNext()) {
            System.out
                    .println("BeanShellProteus.java.getInferencesVector:84 itra.next() = "
                            + itra.next());
        }

        // With a trigger, each result must be a String KC id and the owner must be a Control_LUMP.
        // Each pair of trigger id and result id yields one PAL, wrapped in an Inference with only
        // its value set.
        if (triggerKcId != null) {
            Vector pals = new Vector();
            Iterator itr = interpreterInf.iterator();
            while (itr.hasNext()) {
                String kcid = (String) itr.next();
                Control_PAL pl = ((Control_LUMP) ownerKC).getPal(triggerKcId,
                        kcid);
                Inference pInf = new Inference();
                pInf.setValue(pl);
                pals.add(pInf);
            }
            return pals;
        }

        return interpreterInf;
    }

    /**
     * This returns null when the interpreter reports an EvalError.
     */
    private Object interpreterGetValue(String valueName) {
        Object interpreterInf = null;
        try {
            interpreterInf = interpreter.get(valueName);
        } catch (EvalError ex) {
            ex.printStackTrace();
        }
        return interpreterInf;
    }

    /**
     * Evaluation errors are printed and swallowed. The debug echo happens only after an eval
     * succeeds.
     */
    private void interpreterEval(String rule) {

        try {
            interpreter.eval(rule);
            if (DEBUG) {
                System.out.println("rule being interpreted:     %%%%%%"
                        + rule);

            }
        } catch (EvalError ex) {

            ex.printStackTrace();
        }

    }

    private void interpreterSetValue(String varName, Object varValue,
                                     String dataType) {

        // Dots become underscores so the name is not read as a dotted path in the script. For
        // example, "a.b" becomes "a_b".
        varName = varName.replace('.', '_');

        try {
            interpreter.setShowResults(true);
            if (DEBUG) {
                System.out.println("dataType=" + dataType);

                System.out.println("varValue=" + varValue);

            }

            // For numeric types, the string "null" sets 0. A float is parsed directly. An int is 0
            // when Util.nullOrEmpty holds and is parsed otherwise. A NumberFormatException, for
            // example from "3.5" under the int type, is not caught here.
            if (dataType.equals(Control_PPC.VALTYPE_FLT)
                || dataType.equals(Control_PPC.VALTYPE_INT)) {
                if (DEBUG) {
                    System.out.println("number");
                }

                if (!varValue.toString().equals("null")) {
                    if (dataType.equals(Control_PPC.VALTYPE_FLT)) {
                        float fval = Float.parseFloat(varValue.toString());

                        interpreter.set(varName, fval);
                        if (DEBUG) {
                            System.out.println("setting value of " + varName
                                    + " to " + fval);
                        }
                    } else {

                        int val = 0;

                        if (!Util.nullOrEmpty(varValue.toString())) {

                            val = Integer.parseInt(varValue.toString());
                        }
                        interpreter.set(varName, val);

                        if (DEBUG) {
                            System.out.println("setting value of " + varName
                                    + " to " + val);
                        }
                    }
                } else {
                    interpreter.set(varName, 0);
                }

            } else if (dataType.equals(Control_PPC.VALTYPE_BOOL)) {

                // Booleans are stored as the strings "true" or "false". Any value other than
                // exactly "true", such as "TRUE" or "null", becomes "false".
                if (varValue.equals("true")) {
                    if (DEBUG) {
                        System.out.println("boolean true");
                    }

                    if (DEBUG) {
                        System.out.println("setting value of " + varName
                                + " to " + "true");
                    }
                    interpreter.set(varName, "true");
                } else {
                    if (DEBUG) {
                        System.out.println("boolean false");
                    }

                    if (DEBUG) {
                        System.out.println("setting value of " + varName
                                + " to " + "false");
                    }
                    interpreter.set(varName, "false");
                }

            } else {
                if (DEBUG) {
                    System.out.println("other");
                    System.out.println("setting value of " + varName + " to "
                            + varValue);
                }
                // Any other type is bound as given; for parts this is the string form built by the
                // caller.
                interpreter.set(varName, varValue);
            }

        } catch (EvalError ex) {
            ex.printStackTrace();

        }
    }

    /**
     * setOwnerKC must run before the Translator is built, because the Translator reads ownerKC.
     */
    public BeanShellProteus(Control_IPPC kc, String logicFile) {
        this();
        setOwnerKC(kc);
        trans = new Translator(ownerKC);
    }

    @Override
    public Control_IPPC getOwnerKC() {
        return ownerKC;
    }

    @Override
    public void setOwnerKC(Control_IPPC ownerKC) {
        this.ownerKC = ownerKC;
    }
}
