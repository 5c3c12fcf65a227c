/*
 * Toggle button standing for one figure type. The constructor turns the type into a lowercase
 * name: 0 gives "number", and any other type gives the operator text from
 * Expression.operatorAsStr. It loads the icon "/<name>.gif" from the classpath and then runs
 * jbInit. jbInit styles the button, shows the name as its text and wires clicks to action(), which
 * hands the button to the owning GreedFrame through figBtnOrBackgroundClicked.
 */
package org.torravel.greed.greedapp;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.torravel.greed.model.Expression;
import org.torravel.protean.Protean;

public class FigToggleBtn extends JToggleButton
{
  private int figType;
  boolean equalExpressionShortCut;
  GreedFrame frame;
  String imagePath;
  String name;
  public FigToggleBtn(int aFigType, GreedFrame aFrame)
  {
    frame = aFrame;
    figType = aFigType;
    // type 0 is a plain number, everything else is an operator
    if (figType == 0)
      name = "number";
    else
      name = Expression.operatorAsStr(figType, true);
    name = name.toLowerCase();
    setIcon(new ImageIcon(Protean.class.getResource("/"+name+".gif")));
    try
    {
      // Runs after name is set because jbInit uses it for the button text; a failure here is only
      // printed, leaving the button partly configured.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Changes only the stored type; the name, icon and text chosen in the constructor stay as they
   * were.
   */
  public void setFigType(int aFigType)
  {
    figType = aFigType;
  }
  public int getFigType()
  {
    return figType;
  }

  public String getImagePath()
  {
    return imagePath;
  }
  public void action()
  {
    frame.figBtnOrBackgroundClicked(false, this);
  }
  private void jbInit()
    throws Exception
    {
      this.setMargin(new Insets(2,2,2,2));
      this.setVerticalTextPosition(SwingConstants.TOP);
      this.addActionListener(
          new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              action();
            }
          }
          );
      setText(name.toLowerCase());
      setContentAreaFilled(true);
      setBorderPainted(false);
      setHorizontalTextPosition(SwingConstants.CENTER);
      setToolTipText("insert an expression");
      setOpaque(false);
      setFont(new java.awt.Font("Tahoma", 0, 9));
    }


public boolean isEqualExpressionShortCut()
{
  return equalExpressionShortCut;
}
}
