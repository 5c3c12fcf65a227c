-- The Jess rules hold no rows until rules are written.
USE jessrules;
