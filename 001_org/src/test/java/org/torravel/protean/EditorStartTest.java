/*
 * Starts the editor through Protean.main with window bounds stored in setup, then checks that the
 * window uses them. It then closes the editor with exitAction and checks that the bounds were
 * written back. A security manager turns System.exit into a SecurityException, so the test's JVM
 * survives the exit.
 */
package org.torravel.protean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import org.junit.Test;

/** Starting the editor as a user does, in a JVM of its own; needs the databases and a display. */
public class EditorStartTest {

	@Test
	public void theEditorStartsWithTheSetupBoundsAndClosingSavesThem() throws Exception {
		// The bounds must be in setup before main runs, because the window is expected to read
		// them from there.
		GuidelineFixture.engine.getDb(false).executeUpdateQry(
				"update setup set proteanX = 30, proteanY = 40, proteanWidth = 900, proteanHeight = 700");
		Protean.main(new String[0]);
		Protean editor = PrGlobals.myFrame;
		assertTrue(editor.isShowing());
		assertEquals(new java.awt.Rectangle(30, 40, 900, 700), editor.getBounds());
		assertNotNull(editor.getJMenuBar());

		// Setup is changed after the start, so reading 30 and 700 afterwards shows that closing
		// wrote the window's bounds back.
		GuidelineFixture.engine.getDb(false).executeUpdateQry("update setup set proteanX = 0, proteanHeight = 0");
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}

			// An empty check allows every other permission, including removing this manager in
			// finally.
			public void checkPermission(Permission perm) {
			}
		});
		try {
			editor.exitAction();
		} catch (SecurityException exit) {
		} finally {
			// Reset in finally, so later code in the JVM can exit normally.
			System.setSecurityManager(null);
		}
		assertEquals("30", MainWindowTest.value("select proteanX from setup", null));
		assertEquals("700", MainWindowTest.value("select proteanHeight from setup", null));
	}

}
