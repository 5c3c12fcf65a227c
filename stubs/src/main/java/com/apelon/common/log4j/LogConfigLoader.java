/*
 * Stand-in for the Apelon DTS terminology client, which no registry serves. It answers from the
 * local terminology file dts-terminology.txt (com.apelon.dts.client.LocalTerminology) and opens no
 * socket. Only the members the program calls are here.
 */
package com.apelon.common.log4j;

import java.net.URL;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Configures log4j from an XML file found beside a class, or with the basic console set-up.
 */
public class LogConfigLoader {

	private final URL config;

	public LogConfigLoader(String fileName, Class near) {
		config = near.getResource(fileName);
	}

	public void loadDefault() {
		if (config != null)
			DOMConfigurator.configure(config);
		else
			BasicConfigurator.configure();
	}
}
