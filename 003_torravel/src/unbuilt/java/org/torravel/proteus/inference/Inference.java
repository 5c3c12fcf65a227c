/*
 * Holds one inference result: the inferred value, a readable description, an optional id, and a
 * validity flag that callers check before using the value.
 */
package org.torravel.proteus.inference;

/**
 * Class containing inferred information
 *
 *
 */
public class Inference {

	public Inference(Object infer, String inferDesc) {
		value = infer;
		valueDescription = inferDesc;
	}

	/**
	 * Constructor
	 */
	public Inference() {
	}

	/**
	 * Returns the value of the Inference
	 *
	 * @return Object
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Sets the value of the Inference
	 *
	 * @param newValue
	 *            the new value
	 */
	public void setValue(Object newValue) {
		value = newValue;

	}

	/**
	 * The field starts as "Unknown", so the fallback to `value.toString()` only applies after the
	 * description has been set to null explicitly. With both value and description null, the
	 * result is "Unknown".
	 */
	public String getValueDescription() {
		if (valueDescription != null)
			return valueDescription;
		else if (value != null)
			return value.toString();
		else
			return "Unknown";
	}

	public void setValueDescription(String newValueDescription) {
		valueDescription = newValueDescription;

	}

	private Object value = null;

	private String valueDescription = "Unknown";

	private String inferenceID;

	/**
	 * Defaults to false, so a freshly made Inference means "no result" until `setValid(true)` is
	 * called.
	 */
	private boolean valid;

	@Override
	public String toString() {
		// Prints the raw fields, so a null description shows as "null" here, unlike in
		// `getValueDescription`.
		return "Inference: \n\t Value: " + value + "\n\t Description: "
				+ valueDescription;
	}

	public void setInferenceID(String newInferenceID) {
		inferenceID = newInferenceID;

	}

	public String getInferenceID() {
		return inferenceID;
	}

	public void setValid(boolean newValid) {
		valid = newValid;

	}

	public boolean isValid() {
		return valid;

	}

}
