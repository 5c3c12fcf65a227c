-- How many links each operator of org.torravel.greed.model.Constants may have, its operands and
-- its result together (0: no limit; a Number or Date, types 0 and -1, has its one link), and the
-- operators whose operands are ordered (group Constants.OPERATOR_GROUP_ORDERED).
USE rules;

INSERT INTO operatorlookup (operator, cardinality) VALUES
  (1, 0), (2, 0), (3, 3), (4, 3), (5, 3), (6, 3), (7, 3), (8, 0), (9, 2), (10, 2), (11, 0), (12, 3),
  (13, 0), (14, 3), (15, 2), (16, 3), (17, 3), (18, 0), (19, 3), (20, 3), (21, 0), (22, 4), (23, 2),
  (0, 1), (-1, 1);

INSERT INTO operatorgroup (groupId, operator) VALUES
  (1001, 4), (1001, 5), (1001, 6), (1001, 7), (1001, 12), (1001, 14), (1001, 16), (1001, 18),
  (1001, 19), (1001, 20), (1001, 22);
