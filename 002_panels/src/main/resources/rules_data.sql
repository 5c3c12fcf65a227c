-- How many links each operator of org.torravel.greed.model.Constants takes (0: no limit), and the
-- operators whose operands are ordered (group Constants.OPERATOR_GROUP_ORDERED).
USE rules;

INSERT INTO operatorlookup (operator, cardinality) VALUES
  (1, 0), (2, 0), (3, 2), (4, 2), (5, 2), (6, 2), (7, 2), (8, 0), (9, 1), (10, 1), (11, 0), (12, 2),
  (13, 0), (14, 2), (15, 1), (16, 2), (17, 2), (18, 0), (19, 2), (20, 2), (21, 0), (22, 3), (23, 1);

INSERT INTO operatorgroup (groupId, operator) VALUES
  (1001, 4), (1001, 5), (1001, 6), (1001, 7), (1001, 12), (1001, 14), (1001, 16), (1001, 18),
  (1001, 19), (1001, 20), (1001, 22);
