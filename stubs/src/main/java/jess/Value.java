/*
 * Stand-in for the Jess rule engine, which no registry serves. It evaluates the part of the Jess
 * language that JessProteus feeds it and the Jess rule editor writes: deftemplate, assert, defrule
 * with slot patterns and tests, store/fetch, call/new, batch, facts, printout, reset and run.
 */
package jess;

/**
 * A value of the language: a string, a number, a symbol or a Java object. A string shows in
 * quotes, as Jess prints it.
 */
public class Value {

	final Object object;
	final boolean string;

	Value(Object object, boolean string) {
		this.object = object;
		this.string = string;
	}

	/** The value's text without quotes. */
	String text() {
		return String.valueOf(object);
	}

	public String toString() {
		return string ? "\"" + object + "\"" : String.valueOf(object);
	}
}
