-- Rules of the rule editor. Each entity table's columns are matched by name to the getters of its
-- class in org.torravel.greed.model.
CREATE DATABASE rules;
USE rules;

CREATE TABLE rule (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  description TEXT,
  explanation TEXT,
  type INTEGER DEFAULT 0,
  ruleType INTEGER DEFAULT 0,
  `order` INTEGER DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE actionrule (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  description TEXT,
  explanation TEXT,
  type INTEGER DEFAULT 0,
  ruleType INTEGER DEFAULT 0,
  `order` INTEGER DEFAULT 0,
  triggerKcId VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE expression (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  description TEXT,
  type INTEGER DEFAULT 0,
  operator INTEGER DEFAULT 0,
  `order` INTEGER DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE atom (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  description TEXT,
  type INTEGER DEFAULT 0,
  entityId VARCHAR(255),
  object VARCHAR(255),
  ownerPpcId VARCHAR(255),
  valueDataType VARCHAR(255),
  `order` INTEGER DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE inference (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  description TEXT,
  type INTEGER DEFAULT 0,
  entityId VARCHAR(255),
  entityType VARCHAR(255),
  inference VARCHAR(255),
  explanation TEXT,
  PRIMARY KEY (id)
);

CREATE TABLE contain (
  ID INTEGER NOT NULL AUTO_INCREMENT,
  containerId VARCHAR(255),
  containeeId VARCHAR(255),
  PRIMARY KEY (ID)
);

CREATE TABLE fglocation (
  ID INTEGER NOT NULL AUTO_INCREMENT,
  ownerNodeId VARCHAR(255),
  type VARCHAR(255),
  x INTEGER DEFAULT 0,
  y INTEGER DEFAULT 0,
  PRIMARY KEY (ID)
);

CREATE TABLE defaultinference (
  ID INTEGER NOT NULL AUTO_INCREMENT,
  containerId VARCHAR(255),
  inferenceId VARCHAR(255),
  ruleType INTEGER DEFAULT 0,
  triggerKcId VARCHAR(255),
  PRIMARY KEY (ID)
);

CREATE TABLE operatorlookup (
  operator INTEGER NOT NULL,
  cardinality INTEGER DEFAULT 0,
  PRIMARY KEY (operator)
);

CREATE TABLE operatorgroup (
  groupId INTEGER NOT NULL,
  operator INTEGER NOT NULL,
  PRIMARY KEY (groupId, operator)
);
