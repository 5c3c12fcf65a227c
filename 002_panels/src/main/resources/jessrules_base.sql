-- Rules of the Jess rule editor (org.torravel.protean.rules.RuleEditor).
CREATE DATABASE jessrules;
USE jessrules;

CREATE TABLE rule (
  ruleId VARCHAR(255) NOT NULL,
  ruleFile VARCHAR(255),
  kcId VARCHAR(255),
  kcName VARCHAR(255),
  kcType VARCHAR(255),
  inferenceType VARCHAR(255),
  ruleName VARCHAR(255),
  ruleDescription TEXT,
  inference VARCHAR(255),
  inferenceDescription TEXT,
  PRIMARY KEY (ruleId)
);

CREATE TABLE conditionset (
  conditionSetId VARCHAR(255) NOT NULL,
  conditionSetName VARCHAR(255),
  condtionSetDescription TEXT,
  ruleId VARCHAR(255),
  kcId VARCHAR(255),
  inferenceType VARCHAR(255),
  PRIMARY KEY (conditionSetId)
);

CREATE TABLE `condition` (
  conditionId VARCHAR(255) NOT NULL,
  ppcType VARCHAR(255),
  ppcDataType VARCHAR(255),
  ppcId VARCHAR(255),
  ppcName VARCHAR(255),
  valueHolderName VARCHAR(255),
  valueComparator VARCHAR(255),
  ppcValue VARCHAR(255),
  conditionSetId VARCHAR(255),
  kcId VARCHAR(255),
  inferenceType VARCHAR(255),
  isReal TINYINT DEFAULT 0,
  owner TINYINT DEFAULT 0,
  PRIMARY KEY (conditionId)
);
