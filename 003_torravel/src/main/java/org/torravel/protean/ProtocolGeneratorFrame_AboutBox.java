package org.torravel.protean;

import java.awt.Frame;

/**
 * The About box of the trial protocol generator: the editor's About box with the generator's name.
 */
public class ProtocolGeneratorFrame_AboutBox extends ProteanFrame_AboutBox {

  public ProtocolGeneratorFrame_AboutBox(Frame parent) {
    super(parent);
    label1.setText("Trial Protocol Generator");
    pack();
  }
}
