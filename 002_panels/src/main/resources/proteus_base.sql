-- Proteus: the guidelines, their components, links and figures, the setup and the tool registry.
-- A statement ends where a line's last ';' is followed by spaces alone; continuation lines start
-- with spaces, as the installer joins the lines of a statement without a separator.
CREATE DATABASE proteus;
USE proteus;

CREATE TABLE protocol (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  value_type VARCHAR(255),
  description TEXT,
  canHaveNullValue TINYINT DEFAULT 0,
  publish TINYINT DEFAULT 0,
  category VARCHAR(255),
  context VARCHAR(255),
  owner VARCHAR(255),
  ownerEmailAddress VARCHAR(255),
  author VARCHAR(255),
  authorEmailAddress VARCHAR(255),
  asso_info_url VARCHAR(255),
  term VARCHAR(255),
  information TEXT,
  creationDate DATETIME,
  modificationDate DATETIME,
  value VARCHAR(255),
  absInfToolId INTEGER,
  abs_rules_file VARCHAR(255),
  abs_inftool_class VARCHAR(255),
  actInfToolId INTEGER,
  act_rules_file VARCHAR(255),
  act_inftool_class VARCHAR(255),
  disease VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE lump (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  value_type VARCHAR(255),
  description TEXT,
  canHaveNullValue TINYINT DEFAULT 0,
  publish TINYINT DEFAULT 0,
  category VARCHAR(255),
  context VARCHAR(255),
  owner VARCHAR(255),
  ownerEmailAddress VARCHAR(255),
  author VARCHAR(255),
  authorEmailAddress VARCHAR(255),
  asso_info_url VARCHAR(255),
  term VARCHAR(255),
  information TEXT,
  creationDate DATETIME,
  modificationDate DATETIME,
  value VARCHAR(255),
  absInfToolId INTEGER,
  abs_rules_file VARCHAR(255),
  abs_inftool_class VARCHAR(255),
  actInfToolId INTEGER,
  act_rules_file VARCHAR(255),
  act_inftool_class VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE lume (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  value_type VARCHAR(255),
  description TEXT,
  canHaveNullValue TINYINT DEFAULT 0,
  publish TINYINT DEFAULT 0,
  category VARCHAR(255),
  context VARCHAR(255),
  owner VARCHAR(255),
  ownerEmailAddress VARCHAR(255),
  author VARCHAR(255),
  authorEmailAddress VARCHAR(255),
  asso_info_url VARCHAR(255),
  term VARCHAR(255),
  information TEXT,
  creationDate DATETIME,
  modificationDate DATETIME,
  value VARCHAR(255),
  absInfToolId INTEGER,
  abs_rules_file VARCHAR(255),
  abs_inftool_class VARCHAR(255),
  lumeType VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE pide (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  value_type VARCHAR(255),
  description TEXT,
  canHaveNullValue TINYINT DEFAULT 0,
  publish TINYINT DEFAULT 0,
  category VARCHAR(255),
  context VARCHAR(255),
  owner VARCHAR(255),
  ownerEmailAddress VARCHAR(255),
  author VARCHAR(255),
  authorEmailAddress VARCHAR(255),
  asso_info_url VARCHAR(255),
  term VARCHAR(255),
  information TEXT,
  creationDate DATETIME,
  modificationDate DATETIME,
  value VARCHAR(255),
  mandatory TINYINT DEFAULT 0,
  datasource VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE contain (
  ID INTEGER NOT NULL AUTO_INCREMENT,
  containerId VARCHAR(255),
  ppcId VARCHAR(255),
  ppcType VARCHAR(255),
  duplicate TINYINT DEFAULT 0,
  orderIndex INTEGER DEFAULT 0,
  containmentSpecified TINYINT DEFAULT 0,
  howOldIsAcceptableTime INTEGER DEFAULT 0,
  howOldIsAcceptableTimeUnit VARCHAR(255),
  PRIMARY KEY (ID)
);

CREATE TABLE value (
  id VARCHAR(255) NOT NULL,
  value VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE valuecontain (
  ID INTEGER NOT NULL AUTO_INCREMENT,
  containerId VARCHAR(255),
  valueId VARCHAR(255),
  PRIMARY KEY (ID)
);

CREATE TABLE pal (
  ID VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  type VARCHAR(255),
  description TEXT,
  start VARCHAR(255),
  end VARCHAR(255),
  owner_ID VARCHAR(255),
  iterations INTEGER DEFAULT 0,
  delay INTEGER DEFAULT 0,
  delayUnit VARCHAR(255),
  PRIMARY KEY (ID)
);

CREATE TABLE figlocation (
  ID INTEGER NOT NULL AUTO_INCREMENT,
  figOwnerID VARCHAR(255),
  containerFigOwnerId VARCHAR(255),
  toppos INTEGER DEFAULT 0,
  leftpos INTEGER DEFAULT 0,
  PRIMARY KEY (ID)
);

CREATE TABLE mapping (
  ExternalId VARCHAR(255) NOT NULL,
  Id VARCHAR(255) NOT NULL,
  PRIMARY KEY (ExternalId, Id)
);

CREATE TABLE setup (
  id INTEGER NOT NULL,
  browser VARCHAR(255) NOT NULL DEFAULT '',
  browserpath VARCHAR(255) NOT NULL DEFAULT '',
  editor VARCHAR(255) NOT NULL DEFAULT '',
  editorpath VARCHAR(255) NOT NULL DEFAULT '',
  outputTo VARCHAR(255) NOT NULL DEFAULT 'standard',
  defaultAbsInfTool INTEGER,
  defaultActInfTool INTEGER,
  defaultGuidelineId VARCHAR(255) NOT NULL DEFAULT '',
  proteanX INTEGER DEFAULT 100,
  proteanY INTEGER DEFAULT 100,
  proteanWidth INTEGER DEFAULT 1000,
  proteanHeight INTEGER DEFAULT 800,
  PRIMARY KEY (id)
);

CREATE TABLE inferencetoolregistry (
  Id INTEGER NOT NULL,
  Name VARCHAR(255),
  ClassName VARCHAR(255),
  UserFriendlyName VARCHAR(255),
  Description TEXT,
  Location VARCHAR(255),
  AbstractionTool TINYINT DEFAULT 0,
  ActionTool TINYINT DEFAULT 0,
  CanWorkWithoutSupportFile TINYINT DEFAULT 0,
  SupportFileNeeded TINYINT DEFAULT 0,
  editorClass VARCHAR(255),
  editorName VARCHAR(255),
  ToolType VARCHAR(255),
  `order` INTEGER DEFAULT 0,
  PRIMARY KEY (Id)
);

CREATE TABLE recenttype (
  id INTEGER NOT NULL,
  type VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE recent (
  typeId INTEGER NOT NULL,
  value VARCHAR(255),
  PRIMARY KEY (typeId)
);

CREATE TABLE pubmed_filter (
  name VARCHAR(255) NOT NULL,
  filter VARCHAR(255),
  PRIMARY KEY (name)
);

CREATE DATABASE IF NOT EXISTS proteusweb;
USE proteusweb;

CREATE TABLE IF NOT EXISTS executionstatuses (
  pk INTEGER NOT NULL AUTO_INCREMENT,
  id VARCHAR(255),
  executionid VARCHAR(255),
  previous_version INTEGER,
  version INTEGER,
  next_version INTEGER,
  parent_id VARCHAR(255),
  componenttype VARCHAR(255),
  state INTEGER,
  abstractionvalue VARCHAR(255),
  created_at DATETIME,
  updated_at DATETIME,
  name VARCHAR(255),
  runtime_notes TEXT,
  userid VARCHAR(255),
  patientid VARCHAR(255),
  PRIMARY KEY (pk)
);
