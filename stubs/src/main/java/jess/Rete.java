/*
 * Stand-in for the Jess rule engine, which no registry serves. It evaluates the part of the Jess
 * language that JessProteus feeds it and the Jess rule editor writes: deftemplate, assert, defrule
 * with slot patterns and tests, store/fetch, call/new, batch, facts, printout, reset and run.
 */
package jess;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rule engine: templates, facts (a template name and its slot values), rules and the store.
 */
public class Rete {

	private final Map<String, List<String>> templates = new HashMap<String, List<String>>();
	private final List<Map<String, Object>> facts = new ArrayList<Map<String, Object>>();
	private final Map<String, List<Object>> rules = new LinkedHashMap<String, List<Object>>();
	private final Map<String, Object> storage = new HashMap<String, Object>();

	/** Reads and evaluates every expression of the text; the value of the last one is returned. */
	public Value executeCommand(String command) throws JessException {
		Parser parser = new Parser(command);
		Value last = new Value("TRUE", false);
		for (Object form; (form = parser.next()) != null;)
			last = eval(form, new HashMap<String, Object>());
		return last;
	}

	/** Forgets the facts and the stored values of the last run; the rules stay. */
	public void reset() {
		// Reset here asserts no initial-fact and runs no deffacts, unlike Jess, which asserts
		// (initial-fact) on reset.
		facts.clear();
		storage.clear();
	}

	/** Fires every rule once for each set of facts that matches it, until none is left. */
	public int run() throws JessException {
		// Rules fire in the order they were defined, pass after pass, with no salience or conflict
		// strategy, unlike Jess, which fires activations from an ordered agenda.
		Set<String> fired = new HashSet<String>();
		int count = 0;
		boolean again = true;
		while (again) {
			again = false;
			for (Map.Entry<String, List<Object>> rule : new ArrayList<Map.Entry<String, List<Object>>>(rules.entrySet())) {
				List<Object> body = rule.getValue();
				int arrow = body.indexOf("=>");
				List<Map<String, Object>> matches = new ArrayList<Map<String, Object>>();
				match(body.subList(0, arrow), 0, new HashMap<String, Object>(), new ArrayList<Integer>(), matches);
				for (Map<String, Object> bindings : matches) {
					String key = rule.getKey() + bindings.remove("?facts");
					if (fired.add(key)) {
						for (Object action : body.subList(arrow + 1, body.size()))
							eval(action, bindings);
						count++;
						again = true;
					}
				}
			}
		}
		return count;
	}

	public Value fetch(String name) {
		Object o = storage.get(name);
		return o == null ? null : (o instanceof Value ? (Value) o : new Value(o, false));
	}

	public Value store(String name, Object value) {
		storage.put(name, value);
		return new Value(value, false);
	}

	public Iterator listDefrules() {
		return rules.keySet().iterator();
	}

	private void match(List<Object> patterns, int index, Map<String, Object> bindings, List<Integer> used,
			List<Map<String, Object>> matches) throws JessException {
		if (index == patterns.size()) {
			Map<String, Object> found = new HashMap<String, Object>(bindings);
			found.put("?facts", used.toString());
			matches.add(found);
			return;
		}
		List<Object> pattern = list(patterns.get(index));
		if ("test".equals(pattern.get(0))) {
			if (truth(eval(pattern.get(1), bindings)))
				match(patterns, index + 1, bindings, used, matches);
			return;
		}
		for (int f = 0; f < facts.size(); f++) {
			Map<String, Object> bound = unify(pattern, facts.get(f), bindings);
			if (bound != null) {
				used.add(f);
				match(patterns, index + 1, bound, used, matches);
				used.remove(used.size() - 1);
			}
		}
	}

	/** The bindings extended so the pattern matches the fact, or null. */
	private Map<String, Object> unify(List<Object> pattern, Map<String, Object> fact, Map<String, Object> bindings) {
		if (!pattern.get(0).equals(fact.get("?template")))
			return null;
		Map<String, Object> bound = new HashMap<String, Object>(bindings);
		for (Object s : pattern.subList(1, pattern.size())) {
			List<Object> slot = list(s);
			Object have = fact.get(slot.get(0));
			Object want = slot.get(1);
			if (want instanceof String && ((String) want).startsWith("?")) {
				if (bound.containsKey(want) && !text(bound.get(want)).equals(text(have)))
					return null;
				bound.put((String) want, have);
			} else if (!text(want).equals(text(have))) {
				return null;
			}
		}
		return bound;
	}

	private Value eval(Object form, Map<String, Object> bindings) throws JessException {
		if (!(form instanceof List))
			return atom(form, bindings);
		List<Object> f = list(form);
		String op = String.valueOf(f.get(0));
		if (op.equals("deftemplate")) {
			List<String> slots = new ArrayList<String>();
			for (Object s : f.subList(2, f.size()))
				slots.add(String.valueOf(list(s).get(1)));
			templates.put(String.valueOf(f.get(1)), slots);
			return new Value("TRUE", false);
		}
		if (op.equals("defrule")) {
			List<Object> body = new ArrayList<Object>(f.subList(2, f.size()));
			if (!(f.get(1) instanceof String))
				throw new JessException("defrule", "Expected rule name", String.valueOf(f.get(1)));
			if (!body.contains("=>"))
				throw new JessException("defrule", "Expected =>", String.valueOf(f.get(1)));
			rules.put(String.valueOf(f.get(1)), body);
			return new Value("TRUE", false);
		}
		if (op.equals("assert")) {
			for (Object o : f.subList(1, f.size())) {
				List<Object> p = list(o);
				String name = String.valueOf(p.get(0));
				if (!templates.containsKey(name))
					throw new JessException("assert", "No such template", name);
				Map<String, Object> fact = new HashMap<String, Object>();
				fact.put("?template", name);
				for (Object s : p.subList(1, p.size()))
					fact.put(String.valueOf(list(s).get(0)), eval(list(s).get(1), bindings).text());
				facts.add(fact);
			}
			// Assert here returns TRUE and adds a duplicate fact again, unlike Jess, which returns
			// the new fact and returns FALSE for a duplicate.
			return new Value("TRUE", false);
		}
		List<Value> args = new ArrayList<Value>();
		for (Object o : f.subList(1, f.size()))
			args.add(op.equals("printout") && "crlf".equals(o) ? new Value("\n", true) : eval(o, bindings));
		// The first argument, the router, is ignored and the text always goes to System.out,
		// unlike Jess, which writes to the named router.
		if (op.equals("printout")) {
			StringBuilder out = new StringBuilder();
			for (Value v : args.subList(1, args.size()))
				out.append(v.text());
			System.out.print(out);
			return new Value("TRUE", false);
		}
		if (op.equals("batch"))
			return batch(args.get(0).text());
		if (op.equals("facts")) {
			for (int i = 0; i < facts.size(); i++)
				System.out.println("f-" + i + " " + facts.get(i));
			return new Value(facts.size(), false);
		}
		if (op.equals("reset")) {
			reset();
			return new Value("TRUE", false);
		}
		if (op.equals("run"))
			return new Value(run(), false);
		if (op.equals("store"))
			return store(args.get(0).text(), args.get(1));
		if (op.equals("fetch")) {
			Value v = fetch(args.get(0).text());
			return v == null ? new Value("nil", false) : v;
		}
		if (op.equals("new"))
			return new Value(construct(args.get(0).text(), args.subList(1, args.size())), false);
		// The method is found by name and argument count alone, with no type conversion, and a
		// class name as the first argument makes no static call, unlike Jess.
		if (op.equals("call"))
			return call(args.get(0).object, args.get(1).text(), args.subList(2, args.size()));
		// Eq and neq compare text only, so the string "a" equals the symbol a, unlike Jess, where
		// the types must match too.
		if (op.equals("eq") || op.equals("neq"))
			return bool(args.get(0).text().equals(args.get(1).text()) == op.equals("eq"));
		double a = number(args.get(0), op), b = number(args.get(1), op);
		if (op.equals("=")) return bool(a == b);
		if (op.equals("<>")) return bool(a != b);
		if (op.equals(">")) return bool(a > b);
		if (op.equals("<")) return bool(a < b);
		if (op.equals(">=")) return bool(a >= b);
		if (op.equals("<=")) return bool(a <= b);
		throw new JessException(op, "Undefined function", op);
	}

	private Value batch(String file) throws JessException {
		try {
			Reader in = new FileReader(file);
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				text.append(buffer, 0, n);
			in.close();
			return executeCommand(text.toString());
		} catch (IOException e) {
			throw new JessException("batch", "Cannot open file", file);
		}
	}

	private Value atom(Object form, Map<String, Object> bindings) throws JessException {
		if (form instanceof Value)
			return (Value) form;
		String s = (String) form;
		if (s.startsWith("?")) {
			if (!bindings.containsKey(s))
				throw new JessException("eval", "Unbound variable", s);
			Object v = bindings.get(s);
			return v instanceof Value ? (Value) v : new Value(v, true);
		}
		return new Value(s, false);
	}

	private static Object construct(String className, List<Value> args) throws JessException {
		try {
			for (Constructor c : Class.forName(className).getConstructors())
				if (c.getParameterTypes().length == args.size())
					return c.newInstance(objects(args));
		} catch (Exception e) {
			throw new JessException("new", "Cannot create " + className, e.toString());
		}
		throw new JessException("new", "No constructor with " + args.size() + " arguments", className);
	}

	private static Value call(Object target, String method, List<Value> args) throws JessException {
		try {
			for (Method m : target.getClass().getMethods())
				if (m.getName().equals(method) && m.getParameterTypes().length == args.size())
					return new Value(m.invoke(target, objects(args)), false);
		} catch (Exception e) {
			throw new JessException("call", "Cannot call " + method, e.toString());
		}
		throw new JessException("call", "No method", method);
	}

	private static Object[] objects(List<Value> args) {
		Object[] o = new Object[args.size()];
		for (int i = 0; i < o.length; i++)
			o[i] = args.get(i).object;
		return o;
	}

	private static double number(Value v, String op) throws JessException {
		try {
			return Double.parseDouble(v.text().trim());
		} catch (NumberFormatException e) {
			throw new JessException(op, "Not a number", v.toString());
		}
	}

	private static boolean truth(Value v) {
		return !"FALSE".equals(v.text()) && !"nil".equals(v.text());
	}

	private static Value bool(boolean b) {
		return new Value(b ? "TRUE" : "FALSE", false);
	}

	private static String text(Object o) {
		return o instanceof Value ? ((Value) o).text() : String.valueOf(o);
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object o) {
		return (List<Object>) o;
	}

	/** Reads the text into lists, symbols (String) and string literals (Value); ';' starts a comment. */
	private static class Parser {
		private final String text;
		private int pos;

		Parser(String text) {
			this.text = text;
		}

		Object next() throws JessException {
			skip();
			if (pos >= text.length())
				return null;
			char c = text.charAt(pos);
			if (c == '(') {
				pos++;
				List<Object> list = new ArrayList<Object>();
				for (skip(); pos < text.length() && text.charAt(pos) != ')'; skip())
					list.add(next());
				if (pos >= text.length())
					throw new JessException("parse", "Missing )", text);
				pos++;
				return list;
			}
			if (c == ')')
				throw new JessException("parse", "Unexpected )", text.substring(0, pos + 1));
			if (c == '"') {
				StringBuilder s = new StringBuilder();
				for (pos++; pos < text.length() && text.charAt(pos) != '"'; pos++)
					s.append(text.charAt(pos) == '\\' ? text.charAt(++pos) : text.charAt(pos));
				pos++;
				return new Value(s.toString(), true);
			}
			int start = pos;
			while (pos < text.length() && "() \t\r\n\";".indexOf(text.charAt(pos)) < 0)
				pos++;
			return text.substring(start, pos);
		}

		private void skip() {
			while (pos < text.length()) {
				char c = text.charAt(pos);
				if (c == ';')
					while (pos < text.length() && text.charAt(pos) != '\n')
						pos++;
				else if (Character.isWhitespace(c))
					pos++;
				else
					return;
			}
		}
	}
}
