package org.torravel.misc;

/**
 * The version of an administered item, held as text.
 */
public class Version {

	private String version;

	public Version() {
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String toString() {
		return version;
	}
}
