package org.torravel.protean;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Finds the program's windows and presses their buttons, as a user does. */
public class Windows {

	/** The showing window of that class, waited for up to ten seconds, or null. */
	public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		return null;
	}

	/** Presses, once it shows, the button with that text of a window of that class. */
	public static void answer(final Class<? extends Window> type, final String button) {
		answer(type, button, w -> {
		});
	}

	/** The same, after doing something to the window first. */
	public static void answer(final Class<? extends Window> type, final String button, final Consumer<Window> first) {
		Thread t = new Thread(() -> {
			try {
				for (int i = 0; i < 100; i++) {
					for (final Window w : Window.getWindows()) {
						final AbstractButton b = type.isInstance(w) && w.isShowing() ? find(w, button) : null;
						if (b != null) {
							SwingUtilities.invokeLater(() -> {
								first.accept(w);
								b.doClick();
							});
							return;
						}
					}
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	static AbstractButton find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = find((Container) child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
