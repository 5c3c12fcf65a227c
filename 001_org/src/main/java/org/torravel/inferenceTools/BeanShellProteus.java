package org.torravel.inferenceTools;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.TargetError;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.greed.greedapp.GreedFrame;
import org.torravel.greed.greedapp.RulesRepository;
import org.torravel.greed.greedapp.Translator;
import org.torravel.greed.model.Constants;
import org.torravel.greed.model.Rule;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PpcDb;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Util;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.InferenceTool;

/**
 * BeanShellProteus couples BeanShell, the Java scripting engine, with Proteus:
 * the inferencing rules stored for a knowledge chunk are translated into
 * BeanShell and evaluated inline against the values of its parts.
 *
 * @see Inference
 * @see Engine
 */

public class BeanShellProteus extends InferenceTool {

    private final static Logger logger = Logger
            .getLogger(BeanShellProteus.class);
	/**
	 * Translates the logic rules stored in the database into a logic
	 * written in logic BeanShell language.
	 */
	Translator trans;

	/**
	 * Name of the local BeanShell variable used in the inferencing logic that
	 * corresponds to the ValueNode to which the InferenceTool is attached
	 */
	final static String INFER_VAR_NAME = "inferenceValue";

	/**
	 * Name of the special BeanShell variable that maintains the list of
	 * intermediate inferences which in turn feed into the rule to make the
	 * final inference for the InferenceTool.
	 */
	public final static String INFER_LIST_NAME = "infrList";

	private Control_IPPC ownerKC;

	/**
	 * BeanShell interpreter instance used for inferencing logic.
	 */
	Interpreter interpreter;

	/**
	 * Not used at present.
	 */
	@Override
	public void loadLogicFile(String logFile) {}

	/**
	 * Generates a list of inferences from the action rules stored in the
	 * knowledge base.
	 *
	 * @param con
	 *            the id of the container KC.
	 * @param eng
	 *            a valid engine instance for access to the engine's database
	 *            connection.
	 * @return a vector of Inference objects.
	 * @see Inference#getInferenceID()
	 * @see Inference#getValueDescription()
	 * @see Inference#getValue()
	 */
	@Override
	public Vector getInferences(String con, Engine eng) {
		RulesRepository rrDb = PrGlobals.getRulesRepository();
		// Reset on every call so the flag describes only the rule set loaded below.
		emptyRuleSet = false;
		ResultSet rs = rrDb.loadActionRules(ownerKC.getId(), con, true);
		Vector v = getInferencesVector(rs, con, eng);
		if (v == null) {
			return new Vector();
		}
		System.err.println("number of inferences made = " + v.size());
		List infs = rrDb.findbyContainerIdAndTriggerKcId(ownerKC.getId(), 1, con);
		// Used only when the rules produced nothing and a trigger entry exists; index 1 of that
		// entry holds the default's id.
		if (((v != null) && (v.isEmpty()) && (!infs.isEmpty()))) {
			// no rule fired: fall back to the default value
			String valId=(String)infs.get(1);
			// An "Inf" id is first mapped through findById before the PAL lookup.
			if(((String)infs.get(1)).startsWith("Inf")){
				valId = rrDb.findById((String)infs.get(1));
			}
			Vector infs2 = new Vector();
			Control_PAL pal = ((Control_LUMP) ownerKC).getPal(con, valId);
			Inference inf = new Inference();
			inf.setValue(pal);
			infs2.add(inf);
			return infs2;
		} else {
			infs = null;
			rs = null;
		}
		return v;

	}
	/**
	 * Selects the inference for the current inference cycle by evaluating the
	 * abstraction rules of the owner KC; if no rule yields a value, the stored
	 * default value is used.
	 * @param eng
	 * @return Inference - the inference selected by the current run; it is
	 * marked invalid if neither a rule nor a default produced a value.
	 */
	@Override
	public Inference getInference(Engine eng) {

		RulesRepository rrDb = PrGlobals.getRulesRepository();
		ResultSet rs = rrDb.loadEntities(ownerKC.getId(), "rule",true);
		Vector v = getInferencesVector(rs, null, eng);
		Inference inferToReturn;
		inferToReturn = new Inference();
		//checking if the vector size is empty
		 if (v == null) {
			inferToReturn.setValid(false);
		 } else if (!v.isEmpty()) {
		        Object obj = v.firstElement();
		        if(ownerKC.getValueType().equalsIgnoreCase("int") || ownerKC.getValueType().equalsIgnoreCase("Integer")){
		        	// Int values are cut at the first dot, so "7.5" gives "7", and a null first
		        	// value gives "0". Only the first inference in the list is used.
		        	inferToReturn.setValue(obj==null?"0":(obj.toString().indexOf(".")!=-1?obj.toString().substring(0,obj.toString().indexOf(".")):obj.toString()));
					inferToReturn.setValueDescription(inferToReturn.getValue()+ "");
		        }else{
		        inferToReturn.setValue(obj);
				inferToReturn.setValueDescription(v.firstElement()+ "");
		        }
				inferToReturn.setValid(true);

		} else {
			List infs = (ArrayList) rrDb.findbyContainerId(ownerKC.getId(), 0);
			if (!infs.isEmpty()) {
				String tmpValue = "";
				// A Date KC ignores the stored default id and uses today's date as MM/dd/yy, with
				// a two-digit year.
				if (ownerKC.getValueType().equals("Date")) {
					SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yy");
					Date dt = new Date();
					tmpValue = ft.format(dt);
				} else {

					System.out.println("default Found \u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6");
					String id=(String)infs.get(1);
					PpcDb ppdb = eng.getDb(false);

					// The default id is at index 1. Ids starting with "val" are looked up in the
					// engine database and ids starting with "Inf" in the rules repository. Any
					// other id leaves the empty string, which is still marked valid.
					if(id != null && id.trim().length() != 0){
						if(id.startsWith("val")){
						tmpValue =ppdb.findByValueId(id);
						}
					    else if (((String)infs.get(1)).startsWith("Inf")){
						tmpValue =rrDb.findByInferenceId((String)infs.get(1));

					}else{
						System.out.println("getInference() value id starts with something else it is >"+id);
					}
					}
				}
				inferToReturn.setValue(tmpValue);
				inferToReturn.setValueDescription(tmpValue + "");
				inferToReturn.setExplanation("");
				inferToReturn.setLogicText("");
				inferToReturn.setValid(true);

			}else {
				System.out.println("no default found \u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6\u00c2\u00a6");
				// The inference is marked invalid only when no default row exists.
				inferToReturn.setValid(false);

			}

		}
		logger.debug("Beanshell Inference: "+ownerKC.getName()+" = "+inferToReturn.getValue());
		 	v = null;
	        rs = null;
		return inferToReturn;
	}

	/**
	 * Translates the rules in the given result set into BeanShell, sets the
	 * values of the owner KC's parts, evaluates the combined rule text and
	 * returns the values left in the inference list. When a container id is
	 * given, each value is turned into an Inference holding the matching PAL.
	 * @param rs the rules to evaluate.
	 * @param con the container KC id, or null for abstraction rules.
	 * @param eng the engine instance used for accesing the Proteus database.
	 * @return the inferred values.
	 * @see RulesRepository#loadActionRules(String, String, boolean)
	 */
	private Vector getInferencesVector(ResultSet rs, String con, Engine eng) {

		Vector infrList = new Vector();
		String superRuleTxt = "";
		try {
			// For a freshly opened result set both checks are false only when it has no rows. A
			// non-empty set starts before the first row, so emptyRuleSet is set to true only when
			// no rule was loaded.
			if (!rs.isAfterLast() && !rs.isBeforeFirst()) {
				emptyRuleSet = true;
			}
			while (rs.next()) {
				boolean isAction = false;
				// The id column label depends on the kind of rule: action rules are read from
				// "actionRule.id", abstraction rules from "rule.id". It has to match the labels of
				// the result set passed in.
				String actionRuleId="rule.id";
				if (con != null) {
					isAction = true;
					actionRuleId ="actionRule.id";
				}
				Rule retrievedRule = GreedFrame.loadRule(rs.getString(actionRuleId), isAction, eng);
				int ruleType = Constants.RULE_TYPE_ABSTRACTION;
				if (isAction) {
					ruleType = Constants.RULE_TYPE_ACTION;
				}
				// All rules are joined into one script, one per line, and evaluated in a single
				// call, so they share the part variables and the inference list.
				superRuleTxt += trans.translate(1,
						retrievedRule, ownerKC.getId(), ownerKC.getName(),
						ruleType) + "\n";
				if (isAction) {
					System.err.println("The super rule is " + superRuleTxt);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}

		logger.debug("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		logger.debug("XXXXXXXXXXXXXXXXX VALUES SET XXXXXXXXXXXXXXXX");
		logger.debug("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

		// The list is bound before the parts and the script, and read back afterwards. Whatever
		// the script leaves in it becomes the result, so an empty list means no rule added a
		// value.
		interpreterSetValue(BeanShellProteus.INFER_LIST_NAME, infrList, "Vector");
		 for(Control_PPC control_PPC:(Iterable<Control_PPC>)ownerKC.getParts()) {
		      logger.debug("Start..................................................");
		      logger.debug("The ppc name and value type are " + control_PPC.getName() + " " + control_PPC.getValueType());
              // Each part becomes a script variable named after its stripped id. Values go in as
              // text, so a null value arrives as "null" and the setter handles it.
              interpreterSetValue(Util.stripJunk(control_PPC.getId()), control_PPC.getValue()+"",control_PPC.getValueType());
		      logger.debug("End..................................................");

		        }

		logger.debug("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		logger.debug("XXXXXXXXXXXXXXX RULES APPLIED XXXXXXXXXXXXXXX");
		logger.debug("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		logger.debug(superRuleTxt);

		interpreterEval(superRuleTxt);

		infrList = (Vector) interpreterGetValue(BeanShellProteus.INFER_LIST_NAME);
		// Dates and calendars become MM/dd/yyyy strings at the same index, so the order of
		// inferences is kept and callers see dates only as text.
		for(int x=0;x<infrList.size();x++){ //converting date to string to avoid problems
			if(infrList.get(x) instanceof Calendar || infrList.get(x) instanceof Date){
				SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
				String sDate = null;
				if(infrList.get(x) instanceof Calendar)
				sDate = f.format(((Calendar)infrList.get(x)).getTime());
				else
					sDate = f.format(((Date)infrList.get(x)));

				infrList.remove(infrList.get(x));
				infrList.add(x, sDate);
			}
		}

		logger.debug("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		logger.debug("XXXXXXXXXXXXXX INFERENCES MADE XXXXXXXXXXXXXX");
		logger.debug("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		if (con != null) {
			Vector infs = new Vector();
			// With a container id, every value left in the list must be a String value id. Each
			// one is resolved to the container's PAL and wrapped in an Inference.
			for (String valId : (Vector<String>) infrList) {
				Control_PAL pal = ((Control_LUMP) ownerKC).getPal(con, valId);
	            Inference inf = new Inference();
	            inf.setValue(pal);
	            infs.add(inf);

			}
			logger.debug("returning pals....");
			return infs;
		}
		return infrList;
	}

	private Object interpreterGetValue(String varName) {
		Object val = null;
		try {
			val = interpreter.get(varName);
		} catch (EvalError e) {
			e.printStackTrace();
		}
		return val;
	}

	private void interpreterEval(String rule) {
		try {
			interpreter.eval(rule);
		} catch (EvalError e) {
			// retry once with the part values set in their alternative form
			try{
			 // The fallback binding differs: only the float and int types are numeric, dates
			 // become Calendar instead of Date, and any boolean other than "true" becomes "false".
			 // A second failure is only logged, and the caller gets the list as it stands.
			 for(Control_PPC control_PPC:(Iterable<Control_PPC>)ownerKC.getParts()) {
			      logger.debug("Start..................................................");
			      logger.debug("The ppc name and value type are " + control_PPC.getName() + " " + control_PPC.getValueType());
				  setValue(Util.stripJunk(control_PPC.getId()), control_PPC.getValue()+"",control_PPC.getValueType());
			      logger.debug("End..................................................");

			        }
				interpreter.eval(rule);
			}catch(EvalError ee){
			logger.error("Error evaluating the rule");
			if(ee instanceof TargetError)
				logger.error("Error while converting data. "+((TargetError)ee).getTarget().getMessage());
			}catch(NumberFormatException nfe){
			logger.error("Error while converting data. "+nfe.getMessage());
			}
		}
	}

	private void interpreterSetValue(String name, Object value, String dataType) {
		String tmpName = name;
			// Dots are not legal in BeanShell identifiers, so "a.b" is bound as "a_b".
			tmpName=name.replace('.', '_');

		try {
			interpreter.setShowResults(true);
			logger.debug("PPC name = "+tmpName);
			logger.debug("dataType = " + dataType);
			logger.debug("varValue = " + value);
			if (dataType.equals(Control_PPC.VALTYPE_FLT)
					|| dataType.equals(Control_PPC.VALTYPE_INT)
					|| dataType.equals("Integer")
					|| dataType.equals("Decimal")) {

				logger.debug("number");
				if (!value.toString().equals("null")) {
					// Int-like types are cut at the decimal point, not rounded: "12.9" binds 12
					// and "-3.7" binds -3. A value Util.nullOrEmpty accepts binds 0.
					if (!dataType.equals(Control_PPC.VALTYPE_FLT) && !dataType.equals("Decimal")) {
						int tmpVal = 0;
						if (!Util.nullOrEmpty(value.toString())) {
							String val = value.toString();
							if(val.toString().indexOf(".")!=-1)
								val = val.toString().substring(0,val.toString().indexOf("."));
							tmpVal = Integer.parseInt(val);

						}
						interpreter.set(tmpName, tmpVal);
						logger.debug("setting value of " + tmpName + " to "
								+ tmpVal);
					}
					else {
						// Empty text binds 0.0 for the float and decimal types.
						String strFlt = value.toString();
						if(strFlt.isEmpty() || strFlt == null)
							strFlt ="0.0";
						float tmpVal = Float.parseFloat(strFlt);
						interpreter.set(tmpName, tmpVal);
						logger.debug("setting value of " + tmpName + " to "
								+ tmpVal);
					}
				} else {
					// A "null" value binds the integer 0 for every numeric type, floats included.
					interpreter.set(tmpName, 0);
				}
			}

			else if (dataType.equals(Control_PPC.VALTYPE_DATE)) {
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				// Non-lenient parsing rejects out-of-range fields such as month 13 instead of
				// rolling them into the next year.
				formatter.setLenient(false);
			Date convertedDate = null;
			System.out.println("The object is of type class "
					+ value.getClass());
			try {
				if (value != null && !value.equals("") && !value.equals("null"))
					convertedDate = formatter.parse(value.toString());
			} catch (ParseException e) {
				// fall back to the Date.toString() format
				SimpleDateFormat formatter2 = new SimpleDateFormat(
						"EEE MMM dd HH:mm:ss z yyyy");
				formatter2.setLenient(false);
				try {
					convertedDate = formatter2.parse(value.toString());
				} catch (ParseException e2) {
					e2.printStackTrace();
				}
			}

				// If neither pattern parses, or the value is empty or "null", the variable is
				// bound to null.
				interpreter.set(tmpName, convertedDate);
			} else if (dataType.equals(Control_PPC.VALTYPE_BOOL)) {
				if (value.equals("true")) {
					logger.debug("setting value of " + tmpName + " to "
							+ "true");
					// Booleans are bound as the strings "true" and "false", not as boolean values;
					// anything else binds the empty string.
					interpreter.set(tmpName, "true");
				} else if (value.equals("false")) {
					logger.debug("setting value of " + tmpName + " to "
							+ "false");
					interpreter.set(tmpName, "false");
				} else {
					logger.debug("<<<<xxxxxxxxxx value is null SETTING TO BLANK xxxxxxxxxxx>>>>");
					logger.debug("setting value of " + tmpName + " to "
							+ "\"\"");
					interpreter.set(tmpName, "");
				}
			} else {
				logger.debug("other");
				logger.debug("setting value of " + tmpName + " to "
						+ value);
				interpreter.set(tmpName, value);
			}
		} catch (EvalError e) {
			e.printStackTrace();
		}
	}


	/**
	 * This alternative binding is used only for the retry in interpreterEval. "Integer" and
	 * "Decimal" are not treated as numbers here and fall through to the plain binding, and int
	 * text is parsed without cutting off decimals.
	 */
	private void setValue(String name, Object value, String dataType) {
		String tmpName =name.replace('.', '_');
		try {
			interpreter.setShowResults(true);
			logger.debug("dataType=" + dataType);
			logger.debug("varValue=" + value);
			if (dataType.equals(Control_PPC.VALTYPE_FLT)
					|| dataType.equals(Control_PPC.VALTYPE_INT)) {

				logger.debug("number");
				if (!value.toString().equals("null")) {
					if (!dataType.equals(Control_PPC.VALTYPE_FLT) && !dataType.contains("Decimal")) {
						int tmpVal = 0;
						if(!Util.nullOrEmpty(value.toString()))
						 tmpVal = Integer.parseInt(value.toString());
						interpreter.set(tmpName, tmpVal);
						logger.debug("setting value of " + tmpName + " to "
								+ tmpVal);
					}
					else {
						float tmpVal = Float.parseFloat(value.toString());
						interpreter.set(tmpName, tmpVal);
						logger.debug("setting value of " + tmpName + " to "
								+ tmpVal);
					}
				} else {
					interpreter.set(tmpName, 0);
				}
			}

			else if (dataType.equals(Control_PPC.VALTYPE_DATE)) {
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

				formatter.setLenient(false);
			Calendar convertedDate = null;
			try {
				if (value != null && !value.equals("") && !value.equals("null")){
					// The Calendar is created only for a non-empty value, so an empty or "null"
					// value binds null.
					convertedDate = Calendar.getInstance();
					convertedDate.setTime(formatter.parse(value.toString()));
				}
			} catch (ParseException e) {
				// fall back to the Date.toString() format
				SimpleDateFormat formatter2 = new SimpleDateFormat(
						"EEE MMM dd HH:mm:ss zzz yyyy");
				formatter2.setLenient(false);
				try {
					if (value != null && !value.equals("") && !value.equals("null"))
						convertedDate.setTime((formatter2.parse(value.toString())));
				} catch (ParseException e2) {
					convertedDate = null;
					e2.printStackTrace();
				}
			}

				interpreter.set(tmpName, convertedDate);
			} else if (dataType.equals(Control_PPC.VALTYPE_BOOL)) {
				if (value.equals("true")) {
					logger.debug("boolean true");
					logger.debug("setting value of " + tmpName + " to "
							+ "true");
					interpreter.set(tmpName, "true");

				} else
					{
					logger.debug("boolean false");
					logger.debug("setting value of " + tmpName + " to "
							+ "false");
					interpreter.set(tmpName, "false");
				}

			} else {
				logger.debug("other");
				logger.debug("setting value of " + tmpName + " to "
						+ value);
				interpreter.set(tmpName, value);
			}
		} catch (EvalError e) {
			e.printStackTrace();
		}
	}
	/**
	 * Creates the tool for the given KC with a fresh BeanShell interpreter.
	 */
	public BeanShellProteus(Control_IPPC ownerKC, String logFile) {
		super();
		BasicConfigurator.configure();
		// The WARN level suppresses all debug traces in this class; only warnings and errors are
		// logged.
		logger.setLevel(Level.WARN);
		interpreter = new Interpreter();
		interpreter.setShowResults(true);
		setOwnerKC(ownerKC);
		// The translator is built from the owner at construction, and a later setOwnerKC does not
		// rebuild it.
		trans = new Translator(this.ownerKC);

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
