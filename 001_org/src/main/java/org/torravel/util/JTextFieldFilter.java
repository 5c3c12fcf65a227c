package org.torravel.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field document that keeps only the accepted characters of what is typed or pasted.
 */
public class JTextFieldFilter extends PlainDocument {

	private final String accepted;

	public JTextFieldFilter(String accepted) {
		this.accepted = accepted;
	}

	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null)
			return;
		StringBuilder kept = new StringBuilder();
		for (char c : str.toCharArray())
			if (accepted.indexOf(c) >= 0)
				kept.append(c);
		super.insertString(offset, kept.toString(), attr);
	}
}
