/*
 * Provides a raised-bevel panel that places its children left-aligned in a flowing row and holds
 * two caller-set references: a main component and a Control_PIDE. It only stores and returns them;
 * it adds neither to itself.
 */
package org.torravel.protean;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PidePanel extends JPanel {
	TitledBorder titledBorder1;
  private JComponent mainComponent;
  private Control_PIDE pide;
  FlowLayout flowLayout1 = new FlowLayout();

  public PidePanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
	
	public void setMainComponent( JComponent newMainComponent) {
    mainComponent = newMainComponent;
  }            
  public void setPide(Control_PIDE newPide)  {
    pide = newPide;
  }

  public JComponent getMainComponent() {
    return mainComponent;
  }

  public Control_PIDE getPide() {
    return pide;
  }

  private void jbInit() throws Exception 
  {
    flowLayout1.setAlignment(FlowLayout.LEFT);    
    this.setBorder(BorderFactory.createRaisedBevelBorder());
    this.setLayout(flowLayout1);
  }
}
