/*
 * Exercises the rule editor on fixture guidelines. A fever rule built as the canvas builds it is
 * saved, loaded back, translated to Java text and listed. The editor is opened on its own on a KC
 * and saves a new rule on a process KC. The BeanShell and user abstraction tools decide values
 * from typed input. Link checks, the undo stack and the rule wizard are walked as well. Each test
 * makes its own GuidelineFixture and reaches the opened frame through PrGlobals.myRuleFrame.
 */
package org.torravel.greed.greedapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;

import org.junit.Test;
import org.torravel.greed.greedapp.view.FigToAdd;
import org.torravel.greed.greedapp.view.FigValue;
import org.torravel.greed.model.Atom;
import org.torravel.greed.model.Constants;
import org.torravel.greed.model.Expression;
import org.torravel.greed.model.Inference;
import org.torravel.greed.model.Rule;
import org.torravel.inferenceTools.UserAbstractionInferenceToolDialog;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.GuidelineFixture;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.ToolLoader;
import org.torravel.protean.Windows;
import org.torravel.proteus.inference.InferenceTool;
import org.torravel.proteus.Value;

/** The rule editor's jobs on the fixture guideline; needs the databases and a display. */
public class RuleEditorTest {

	/** "Has fever" is true when the temperature is more than 38, as the editor's canvas builds it. */
	static Rule feverRule(GuidelineFixture g) {
		Rule rule = new Rule("[Has fever = true] - 1", Constants.RULE_TYPE_ABSTRACTION);
		rule.setInference(new Inference(Value.BOOL_TRUE(GuidelineFixture.engine)));
		// A greater-than expression. As the translation check below shows, the temperature part
		// comes first and the constant 38 second.
		Expression gt = new Expression(Constants.OPERATOR_TYPE_GT, "", false);
		Atom temperature = new Atom(g.temperature);
		gt.addAtom(temperature);
		Value limit = Value.NUM(GuidelineFixture.engine);
		limit.setValue(new Float(38));
		// The constant carries the fever KC's id and the float value type, and order 1 puts it
		// after the temperature atom.
		Atom threshold = new Atom(limit, g.fever.getId(), Control_PPC.VALTYPE_FLT);
		threshold.setOrder(1);
		gt.addAtom(threshold);
		rule.addExpression(gt);
		return rule;
	}

	@Test
	public void aSavedRuleIsLoadedTranslatedAndListedInTheEditor() {
		GuidelineFixture g = new GuidelineFixture();
		Rule rule = feverRule(g);
		// Saved under the fever KC, so the editor opened on that KC lists it first.
		PrGlobals.getRulesRepository().saveRule(rule, g.fever.getId());

		Rule loaded = GreedFrame.loadRule(rule.getId(), false, GuidelineFixture.engine);
		assertEquals("[Has fever = true] - 1", loaded.getName());
		assertEquals(Constants.OPERATOR_TYPE_GT, loaded.getExpression().getOperator());
		assertEquals(2, loaded.getExpression().getChildCount());

		String java = new Translator(g.fever).translate(Translator.JAVA_TEXT, loaded, g.fever.getId(),
				g.fever.getName(), Constants.RULE_TYPE_ABSTRACTION);
		// The translated Java names the part by its id after stripJunk. Whitespace is removed
		// before the check, so only the token sequence counts.
		String part = org.torravel.protean.Util.stripJunk(g.temperature.getId());
		assertTrue(java, java.replaceAll("\\s", "").contains("if(" + part + ">38.0){infrList.addElement(\"true\");"));

		// Opening the editor sets PrGlobals.myRuleFrame, which the test reads next.
		Greed editor = new Greed(g.fever, GuidelineFixture.engine);
		GreedFrame frame = PrGlobals.myRuleFrame;
		assertEquals("[Has fever = true] - 1", ((RuleInfo) frame.ruleListMdl.getElementAt(0)).toString());
		GuidelineFixture other = new GuidelineFixture();
		// Changing the KC id and reloading switches the frame to the other fixture's fever KC.
		frame.setKcId(other.fever.getId());
		frame.loadAll();
		assertEquals("the picked KC, not the one the editor was opened on", other.fever.getId(), frame.myKc.getId());
		// close returns true here, and the disposed frame is no longer displayable.
		assertTrue(editor.close());
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void onItsOwnTheEditorReadsItsKcAndOffersANewRule() {
		GuidelineFixture g = new GuidelineFixture();
		// Clears the main window so the editor opens as in a standalone run.
		PrGlobals.myFrame = null;
		Greed.main(new String[] { g.fever.getId(), "LUME" });
		GreedFrame frame = PrGlobals.myRuleFrame;
		assertEquals("Has fever", frame.myKc.getName());
		assertEquals("Patient-Temperature", ((Control_PPC) frame.myKc.getParts().get(0)).getName());
		// The first entry offered on this KC is the New Rule one.
		assertEquals("New Rule", ((RuleInfo) frame.ruleListMdl.getElementAt(0)).getType());
		frame.dispose();

		// A rule saved on a process KC also saves the KC, which has no figure here.
		Greed.main(new String[] { g.treat.getId(), "LUMP" });
		frame = PrGlobals.myRuleFrame;
		// The rule is set on the frame directly, as if drawn on the canvas, and the save button is
		// enabled so the save handler acts on it. Saving then disables the button and renames the
		// entry.
		frame.ruleList.setSelectedIndex(0);
		frame.rule = new Rule("[Treat fever = true] - 1", Constants.RULE_TYPE_ABSTRACTION);
		frame.rule.setInference(new Inference(Value.BOOL_TRUE(GuidelineFixture.engine)));
		Expression isTrue = new Expression(Constants.OPERATOR_TYPE_EQUAL, "", false);
		isTrue.addAtom(new Atom(g.fever));
		frame.rule.addExpression(isTrue);
		frame.saveButton.setEnabled(true);
		frame.saveButton_actionPerformed(new java.awt.event.ActionEvent(frame.saveButton, 0, "Save"));
		assertFalse(frame.saveButton.isEnabled());
		assertEquals("[Treat fever = true] - 1", ((RuleInfo) frame.ruleListMdl.getElementAt(0)).toString());
		frame.dispose();
	}

	@Test
	public void theRulesDecideTheAbstractionFromTheValuesTyped() throws Exception {
		GuidelineFixture g = new GuidelineFixture();
		PrGlobals.getRulesRepository().saveRule(feverRule(g), g.fever.getId());
		InferenceTool rules = ToolLoader.load("org.torravel.inferenceTools.BeanShellProteus", "user/", g.fever);

		// 39.5 is more than 38, so the rule fires and infers true.
		g.temperature.setValue("39.5", false);
		org.torravel.proteus.inference.Inference hot = rules.getInference(GuidelineFixture.engine);
		assertTrue(hot.isValid());
		assertEquals("true", hot.getValue());

		// 37 is not more than 38, so no rule fires, and until a default is saved the inference is
		// invalid.
		g.temperature.setValue("37", false);
		assertFalse("no rule fires and there is no default", rules.getInference(GuidelineFixture.engine).isValid());
		java.util.Hashtable defaults = new java.util.Hashtable();
		defaults.put("defaultContainerId", g.fever.getId());
		defaults.put("defaultInferenceId", Value.BOOL_FALSE(GuidelineFixture.engine).getId());
		defaults.put("defaultTriggerKcId", "");
		// Saves false, given by that value's id, as the fever KC's default inference, with no
		// trigger KC.
		PrGlobals.getRulesRepository().saveDefaultInference(g.fever.getId(), defaults, Constants.RULE_TYPE_ABSTRACTION);
		assertEquals("the default", "false", rules.getInference(GuidelineFixture.engine).getValue());

		InferenceTool user = ToolLoader.load("org.torravel.inferenceTools.UserAbstractionInferenceTool", "user/", g.fever);
		// Answers the next user abstraction dialog with Ok, so the tool gets a valid inference
		// without a person clicking.
		Windows.answer(UserAbstractionInferenceToolDialog.class, "Ok");
		assertTrue(user.getInference(GuidelineFixture.engine).isValid());
		Windows.answer(UserAbstractionInferenceToolDialog.class, "Cancel");
		assertFalse("cancelled after an earlier Ok", user.getInference(GuidelineFixture.engine).isValid());
	}

	@Test
	public void aLinkFromABooleanOperatorToANumericOneIsRefused() {
		FigToAdd and = new FigToAdd(Constants.OPERATOR_TYPE_AND, "*new*");
		FigToAdd plus = new FigToAdd(Constants.OPERATOR_TYPE_PLUS, "*new*");
		ValidateRule validate = new ValidateRule();
		// A link from an AND's right port to a PLUS's left port is refused with this exact
		// message. The reverse link returns no message, meaning it is accepted.
		assertEquals("Cannot create link from a binary opertor to a numeric operator",
				validate.isFromPortBinary(and.getRightPort(), plus.getLeftPrt()));
		assertEquals("", validate.isFromPortBinary(plus.getRightPort(), and.getLeftPrt()));
	}

	@Test
	public void aNumberLinksToANumericValueAndUndoTakesTheLatestChangeFirst() {
		GuidelineFixture g = new GuidelineFixture();
		org.jgraph.graph.DefaultPort from = new org.jgraph.graph.DefaultPort();
		new FigValue(g.temperature, Value.NUM(GuidelineFixture.engine), false).add(from);
		org.jgraph.graph.DefaultPort to = new org.jgraph.graph.DefaultPort();
		new FigValue(g.temperature, Value.NUM(GuidelineFixture.engine), false).add(to);
		// Two numeric values of the temperature part may be linked, so no message is returned.
		assertEquals("", new ValidateRule().isNumericOperatorOrOperand(from, to, null));

		// The undo stack pops the last push first: move, then resize.
		Stack stack = new Stack();
		stack.push("move");
		stack.push("resize");
		stack.push("move");
		assertEquals("move", stack.pop(Stack.UNDO_STACK));
		assertEquals("resize", stack.pop(Stack.UNDO_STACK));
	}

	@Test
	public void theWizardWalksItsPanels() {
		// The first panel is kept to check that Next replaces it and Previous brings the same
		// instance back.
		ruleWizardDlg1 wizard = new ruleWizardDlg1();
		java.awt.Component first = wizard.mainPanel.getComponent(0);
		wizard.nextButton_actionPerformed(null);
		assertTrue(wizard.prevButton.isEnabled());
		assertTrue(first != wizard.mainPanel.getComponent(0));
		wizard.prevButton_actionPerformed(null);
		assertTrue(first == wizard.mainPanel.getComponent(0));
		wizard.dispose();
	}
}
