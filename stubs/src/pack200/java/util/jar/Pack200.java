/*
 * Stand-in for java.util.jar.Pack200, which the JDK dropped in Java 14. The IzPack 4.3.5 compiler
 * always creates a packer, and packs with it only the jars that install.xml marks for pack200
 * compression (none here). 002_panels compiles this file and puts it into java.base with
 * --patch-module when it runs the compiler.
 */
package java.util.jar;

import java.io.IOException;
import java.io.OutputStream;
import java.util.SortedMap;
import java.util.TreeMap;

public abstract class Pack200 {

	public interface Packer {
		SortedMap<String, String> properties();

		void pack(JarFile in, OutputStream out) throws IOException;
	}

	public static Packer newPacker() {
		final SortedMap<String, String> properties = new TreeMap<String, String>();
		return new Packer() {
			public SortedMap<String, String> properties() {
				return properties;
			}

			public void pack(JarFile in, OutputStream out) throws IOException {
				throw new IOException("pack200 compression is not available on this Java: " + in.getName());
			}
		};
	}
}
