-- The rows the program needs to start and to offer its tools. The tool ids are those the editors
-- set: 5 for the rules of the rule editor (GreedFrame), 3 for the Jess rules (RuleEditor). Multi-Edit
-- selects the fourth tool of each kind by default.
USE proteus;

INSERT INTO inferencetoolregistry (Id, Name, ClassName, UserFriendlyName, Description, Location, AbstractionTool, ActionTool, CanWorkWithoutSupportFile, SupportFileNeeded, editorClass, editorName, ToolType, `order`) VALUES
  (1, 'UserAbstractionInferenceTool', 'org.torravel.inferenceTools.UserAbstractionInferenceTool', 'User Decides', 'The user decides the value.', '', 1, 0, 1, 0, '', '', 'User', 1),
  (2, 'UserActionInferenceTool', 'org.torravel.inferenceTools.UserActionInferenceTool', 'User Decides', 'The user decides the next steps.', '', 0, 1, 1, 0, '', '', 'User', 1),
  (5, 'BeanShellProteus', 'org.torravel.inferenceTools.BeanShellProteus', 'Rules', 'Rules written in the rule editor, run by BeanShell.', '', 1, 1, 1, 0, 'org.torravel.greed.greedapp.Greed', 'Rule Editor', 'Rule', 2),
  (3, 'JessProteus', 'org.torravel.proteus.inference.JessProteus', 'Jess Rules', 'Rules written in the Jess rule editor, run by Jess.', '', 1, 1, 0, 1, 'org.torravel.protean.rules.RuleEditor', 'Jess Rule Editor', 'Jess', 3),
  (6, 'None', '', 'None', 'No inference tool: the value or the next steps are not inferred.', '', 1, 1, 1, 0, '', '', 'None', 4);

INSERT INTO setup (id, browser, browserpath, editor, editorpath, outputTo, defaultAbsInfTool, defaultActInfTool, defaultGuidelineId, proteanX, proteanY, proteanWidth, proteanHeight) VALUES
  (1, 'x-www-browser', 'x-www-browser', 'editor', 'editor', 'standard', 1, 2, '', 100, 100, 1000, 800);

INSERT INTO `value` (id, value) VALUES ('val_BOOLEAN_TRUE_0001', 'true'), ('val_BOOLEAN_FALSE_0002', 'false');

INSERT INTO recenttype (id, type) VALUES (1, 'ExportDirectory'), (2, 'ImportDirectory');

INSERT INTO recent (typeId, value) VALUES (1, '.'), (2, '.');
