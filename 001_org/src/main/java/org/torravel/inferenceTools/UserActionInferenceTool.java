package org.torravel.inferenceTools;

import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.torravel.engine.Engine;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PAL;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.UserInferenceTool;

/**
 * Provides an interactive user interface for Action reasoning inferences, and then returns the
 * user's selections in the form of Inference objects.
 *
 */
public class UserActionInferenceTool extends UserInferenceTool
{
  String LogicFileName;
  private Control_IPPC ownerKC;
  private Inference inference;
  private Vector inferences;
  UserActionInferenceToolDialog dlg;
  private static final Logger logger = Logger.getLogger(UserActionInferenceTool.class);
  /**
   * Constructor. Creates the <code>UserActionInferenceToolDialog</code> with title and
   * instructions for the given owner KC.
   *
   * @param ownerKC Control_IPPC
   * @param LogicFileName String
   */
  public UserActionInferenceTool(Control_IPPC ownerKC, String LogicFileName)
  {
    this.ownerKC = ownerKC;
    // The name is combined with the English type name. The same text is used in the title and in
    // the bold part of the instructions.
    String createName = "Action Inferences for " + ownerKC.getName() + " " + ownerKC.getPPC_TypeInEnglish(false);
    // The dialog is modal and centred on PrGlobals.myFrame.
    dlg = new UserActionInferenceToolDialog(PrGlobals.myFrame, "User " + createName, true);
    dlg.setInstructions("You are creating<b> "+createName+"</b>. The Actions have to be selected by checking"
                                     + " the desired actions from those that are"
                                     + " possible at this stage, listed below");
    logger.debug("loaded++++++++++++++");
    // loadLogicFile does nothing here, and the LogicFileName field is never assigned.
    loadLogicFile(LogicFileName);
  }


  /**
   * Set the description of the value of the inference
   *
   * @param valueDescription String
   */
  public void setValueDescription(String valueDescription)
  {
    inference.setValueDescription(valueDescription);
  }

  /**
   * Set the value
   *
   * @param value Object
   */
  public void setValue(Object value)
  {
    // Requires setInference to have been called first, since inference starts out null.
    inference.setValue(value);
  }

  /**
   * Set the ID of the inference.
   *
   * @param inferenceID String
   */
  public void setInferenceID(String inferenceID)
  {
    inference.setInferenceID(inferenceID);
  }

  /**
   * Set the list of inferences for possible selection
   *
   * @param newInferences Vector
   */
  public void setInferences(Vector newInferences)
  {
    this.inferences = newInferences;
  }

  /**
   * set the inference
   * @param inference Inference
   */
  public void setInference(Inference inference)
  {
    this.inference = inference;
  }


  /**
   * Get the inferenceID.
   *
   * @return String
   */
  public String getInferenceID()
  {
    return inference.getInferenceID();
  }

  /**
   * Get The value description.
   *
   * @return String
   */
  public String getValueDescription()
  {
    return inference.getValueDescription();
  }

  /**
   *
   * Get Inference.
   *
   * @return Inference
   */
  @Override
  public Inference getInference(Engine engine)
  {
    return inference;
  }

  /**
   * return the value of a property
   * @return Object
   */
  public Object getValue()
  {
    return inference.getValue();
  }

  /**
   * Show the owner's inferentially triggered PALs in the dialog and return an inference for
   * each one the user has checked.
   *
   * @return Inferences
   */
  @Override
  public Vector getInferences(String key, Engine engine)
  {
    // Each call replaces the list, so getInferencesCreated returns only the most recent selection.
    inferences = new Vector();
    JCheckBox checkBox;
    ImageIcon ppcImage;
    Vector checkBoxes = new Vector();
    JPanel jPanel = dlg.getPpcPanel();
    Control_PPC foundPPCRef;

    // This clears the rows from any earlier call, and also the vertical box the dialog placed
    // there in jbInit.
    jPanel.removeAll();
    Rectangle rect = null;
    // Assumes ownerKC is a Control_LUMP. Any other type fails this cast.
    Control_LUMP sourceLump = (Control_LUMP)ownerKC;
    Vector ppcs = sourceLump.getContainedKCsInferentialTriggeredPals(sourceLump.getLastKc());

    for (Iterator b = ppcs.iterator(); b.hasNext(); )
    {
      JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
      Control_PAL c = (Control_PAL)b.next();
      String ms = "";

      // The name is compared with the literal text "null", not with a null reference. PALs named
      // that way get no "Link ... to" prefix.
      if (!c.getName().equals("null"))
        ms = "Link " + c.getName() + " to ";

      // The target PPC is looked up through the PAL's end IPPC id.
      foundPPCRef = ownerKC.getPpc(c.getEndIppcId());

      checkBox = new JCheckBox(ms + " " + foundPPCRef.getName());
      ppcImage = null;
      ImageIcon batteryImage;
      // LUMP and LUME each get their own icon. Every other type shows the PIDE icon.
      if (foundPPCRef.getPPC_Type().equals("LUMP"))
        batteryImage = new ImageIcon(org.torravel.protean.Protean.class.getResource("/LUMPsmall.gif"));
      else if (foundPPCRef.getPPC_Type().equals("LUME"))
        batteryImage = new ImageIcon(org.torravel.protean.Protean.class.getResource("/LUMEsmall.gif"));
      else
        batteryImage = new ImageIcon(org.torravel.protean.Protean.class.getResource("/PIDEsmall.gif"));

      JButton batteryButton = new JButton(batteryImage);

      // A disabled button serves only as an icon holder. Setting the disabled icon shows the full
      // image rather than the greyed default.
      batteryButton.setEnabled(false);
      batteryButton.setDisabledIcon(batteryImage);
      batteryButton.setBorder(null);
      pan.add(batteryButton);
      pan.add(checkBox);
      jPanel.add(pan);
      checkBoxes.addElement(checkBox);
      // The rectangle is created on the first row. Bounds of each later row are merged into it.
      if (rect == null)
        rect = new Rectangle();
      else
        rect.add(pan.getBounds());
    }
    // no PALs means no bounds were collected
    if (rect != null)
      jPanel.setSize(rect.getSize());

    // The call blocks here until the modal dialog is hidden.
    dlg.setVisible(true);

    // checkBoxes and ppcs are in the same order, so counter maps each checkbox back to its PAL.
    int counter = 0;

    for (Iterator xx = checkBoxes.iterator(); xx.hasNext(); )
    {
      checkBox = (JCheckBox)xx.next();
      // Checked boxes are read no matter how the dialog was closed.
      if (checkBox.isSelected())
      {
        Inference li = new Inference();
        // Each inference carries only the PAL as its value. No ID or description is set.
        li.setValue((Control_PAL)ppcs.get(counter));
        inferences.addElement(li);
      }
      ++counter;
    }
    return inferences;
  }

  /**
   * Return a list of the inferences created by the tool after the user has entered and
   * saved any pertinent information.
   *
   * @return Inferences
   */
  public Vector getInferencesCreated()
  {
    return inferences;
  }


  /**
   * Does nothing.
   *
   * @param foo String
   *
   */
  @Override
  public void loadLogicFile(String foo)
  {
  }
}
