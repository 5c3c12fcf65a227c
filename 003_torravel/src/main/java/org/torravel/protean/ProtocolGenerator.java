/*
 * Program entry point: main creates the generator window and makes it visible.
 */
package org.torravel.protean;

public class ProtocolGenerator {
public ProtocolGenerator() {
}

  public static void main(String[] args) {
    ProtocolGeneratorFrame prtg = new ProtocolGeneratorFrame();
	      prtg.setVisible(true);
  }
}
