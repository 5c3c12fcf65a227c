/*
 * Writes rules in RuleEditor as a user would and runs them through JessProteus, loaded with
 * ToolLoader. The cases are an abstraction rule that decides Has fever from the temperature, an
 * action rule that picks the link to Treat fever, and a rule file that does not exist.
 * writeFeverRule works on element panels by position, with 0 the tick box, 1 the condition panel
 * and 2 the label, so it depends on that layout. Rule files are saved under user/, relative to the
 * working directory.
 */
package org.torravel.protean.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUME;
import org.torravel.protean.Control_PIDE;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.Control_Protocol;
import org.torravel.protean.GuidelineFixture;
import org.torravel.protean.LinksEditor;
import org.torravel.protean.Protean;
import org.torravel.protean.ToolLoader;
import org.torravel.protean.Windows;
import org.torravel.proteus.inference.Inference;
import org.torravel.proteus.inference.InferenceTool;

/** The Jess rule editor and JessProteus on the fixture guideline; runs in target/run. */
public class JessRulesTest {

	/**
	 * Class name of the Jess inference tool that ToolLoader loads.
	 */
	static final String JESS = "org.torravel.proteus.inference.JessProteus";

	/** Writes "Has fever is true when the temperature is more than 38" as a user does in the editor. */
	static String writeFeverRule(Control_LUME fever) {
		RuleEditor editor = new RuleEditor(fever, GuidelineFixture.engine);
		for (Object o : editor.elementPanels) {
			JPanel element = (JPanel) o;
			// Only the panel labelled with the data element's name is ticked and given the
			// condition more than 38.
			if (((JLabel) element.getComponent(2)).getText().equals("Patient-Temperature")) {
				((JCheckBox) element.getComponent(0)).setSelected(true);
				JPanel condition = (JPanel) element.getComponent(1);
				((JComboBox) condition.getComponent(0)).setSelectedItem("more than");
				((JTextField) condition.getComponent(1)).setText("38");
			}
		}
		// The condition is built from the ticked panels before the rule is named. The conclusion
		// is picked by comparing each item's text with true.
		editor.addCondtionButton_actionPerformed(null);
		editor.ruleNameTextFld.setText("hot");
		for (int i = 0; i < editor.InfCombo.getItemCount(); i++)
			if (editor.InfCombo.getItemAt(i).toString().equals("true"))
				editor.InfCombo.setSelectedIndex(i);
		editor.infDescriptionTextField.setText("febrile");
		editor.addRuleButton_actionPerformed(null);
		editor.saveButton_actionPerformed(null);
		editor.dispose();
		// The saved rule file's name, relative to user/.
		return editor.FileNameTextField.getText();
	}

	@Test
	public void theRuleWrittenInTheEditorDecidesTheAbstraction() throws Exception {
		// the guideline as the editor opens it: the temperature's type comes from its data element
		GuidelineFixture g = new GuidelineFixture();
		Control_Protocol guideline = new Control_Protocol(GuidelineFixture.engine);
		guideline.fillin(g.protocol.getId(), null);
		// The fixture's protocol holds one LUME, Has fever, so the loop ends on it.
		Control_LUME fever = null;
		for (Object kc : guideline.getParts())
			if (kc instanceof Control_LUME)
				fever = (Control_LUME) kc;
		// Has fever's first part is the temperature element.
		Control_PIDE temperature = (Control_PIDE) fever.getParts().get(0);
		String file = writeFeverRule(fever);
		assertTrue(new File("user/" + file).exists());

		// The tool reads its rules from the saved file and its inputs from the given KC's parts.
		InferenceTool jess = ToolLoader.load(JESS, "user/" + file, fever);
		// 39.5 is more than 38, so the rule fires with value true and description febrile. At 37
		// no rule matches and the inference is not valid.
		temperature.setValue("39.5", false);
		Inference hot = jess.getInference(GuidelineFixture.engine);
		assertTrue(hot.isValid());
		assertEquals("true", hot.getValue());
		assertEquals("febrile", hot.getValueDescription());

		temperature.setValue("37", false);
		assertFalse("no rule matches", jess.getInference(GuidelineFixture.engine).isValid());
	}

	@Test
	public void anActionRuleWrittenInTheEditorDecidesTheNextStep() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		Protean frame = GuidelineFixture.frame();
		frame.loadPrt(g.protocol.getId());
		Control_Protocol guideline = frame.getPrt();
		Control_PPC fever = guideline.getPpcByName("Has fever");
		Control_PPC treat = guideline.getPpcByName("Treat fever");
		// The link from Has fever to Treat fever is given type 2 and the name treat it, which the
		// action rule later chooses.
		Windows.answer(LinksEditor.class, "ok", d -> {
			((LinksEditor) d).setPalType(2);
			((LinksEditor) d).setPalName("treat it");
		});
		frame.getMyView().newLink(fever.getFig(), treat.getFig());

		// The editor is opened on the whole guideline and switched to action inference. The
		// condition is the Has fever KC, and the conclusion is the link's name.
		RuleEditor editor = new RuleEditor(guideline, GuidelineFixture.engine);
		editor.actionInfRadioButton.doClick();
		for (Object o : editor.elementPanels) {
			JPanel element = (JPanel) o;
			if (((JLabel) element.getComponent(2)).getText().equals("Has fever"))
				((JCheckBox) element.getComponent(0)).setSelected(true);
		}
		editor.addCondtionButton_actionPerformed(null);
		editor.ruleNameTextFld.setText("cure");
		editor.InfCombo.setSelectedItem("treat it");
		editor.addRuleButton_actionPerformed(null);
		editor.saveButton_actionPerformed(null);
		editor.dispose();
		// The guideline is saved after the rule file, so the reload below picks up the rules.
		guideline.save();

		frame.loadPrt(g.protocol.getId());
		guideline = frame.getPrt();
		// The action tool is loaded before Has fever reports its result; subThreadFinished then
		// lets the guideline choose the next step.
		guideline.loadActTool();
		fever = guideline.getPpcByName("Has fever");
		fever.setValue("true", false);
		guideline.subThreadFinished((Control_IPPC) fever);
		Control_PPC next = guideline.getPpcByName("Treat fever");
		// The next KC starts on another thread, so its state is polled up to 50 times at 100 ms
		// while it is still 0.
		for (int i = 0; i < 50 && next.getExecutionState() == 0; i++)
			Thread.sleep(100);
		assertEquals("the rule chose the link to Treat fever, which runs", 1, next.getExecutionState());
	}

	@Test
	public void aMissingRuleFileLeavesTheToolWithoutRules() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		// A missing rule file does not stop loading. The tool simply has no rules and gives no
		// valid inference.
		InferenceTool jess = ToolLoader.load(JESS, "user/no such file.clp", g.fever);
		g.temperature.setValue("39.5", false);
		assertFalse(jess.getInference(GuidelineFixture.engine).isValid());
	}
}
