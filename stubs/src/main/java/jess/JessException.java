/*
 * Stand-in for the Jess rule engine, which no registry serves. It evaluates the part of the Jess
 * language that JessProteus feeds it and the Jess rule editor writes: deftemplate, assert, defrule
 * with slot patterns and tests, store/fetch, call/new, batch, facts, printout, reset and run.
 */
package jess;

public class JessException extends Exception {

	private final String routine;
	private final String data;

	public JessException(String routine, String message, String data) {
		super(message + " " + data);
		this.routine = routine;
		this.data = data;
	}

	public String getRoutine() {
		return routine;
	}

	public String getData() {
		return data;
	}

	public String getContext() {
		return "while executing " + routine;
	}
}
