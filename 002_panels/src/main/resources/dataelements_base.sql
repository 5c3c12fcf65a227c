-- Data elements: one table per class of the DataElement chain, as the Hibernate mapping
-- (org/torravel/metadata/metadata.hbm.xml) and the program's direct SQL name them.
CREATE DATABASE dataelements;
USE dataelements;

CREATE TABLE administrable (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  preferredName VARCHAR(255),
  longName VARCHAR(255),
  type INTEGER DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE administrableclassifiable (
  id VARCHAR(255) NOT NULL,
  PRIMARY KEY (id)
);

CREATE TABLE dataelementcorepart (
  id VARCHAR(255) NOT NULL,
  PRIMARY KEY (id)
);

CREATE TABLE dataelement (
  id VARCHAR(255) NOT NULL,
  objectClass VARCHAR(255),
  property VARCHAR(255),
  representation VARCHAR(255),
  valueDomain VARCHAR(255),
  description TEXT,
  canHaveNullValue TINYINT DEFAULT 0,
  unitOfMeasure VARCHAR(255),
  howOldIsValid REAL DEFAULT 0,
  howOldIsValidUnit VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE valuedomain (
  id VARCHAR(255) NOT NULL,
  valueDomainType VARCHAR(255),
  unitOfMeasure VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE valueitem (
  id VARCHAR(255) NOT NULL,
  valuedomain VARCHAR(255),
  value BLOB,
  valueOrder INTEGER DEFAULT 0,
  PRIMARY KEY (id)
);

CREATE TABLE concept (
  id VARCHAR(255) NOT NULL,
  definition TEXT,
  sourceSystem VARCHAR(255),
  semanticType VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE term (
  id VARCHAR(255) NOT NULL,
  term VARCHAR(255),
  language VARCHAR(255),
  status VARCHAR(255),
  sourceSystem VARCHAR(255),
  concept VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE classificationitem (
  entityId VARCHAR(255) NOT NULL,
  conceptId VARCHAR(255) NOT NULL,
  termIndex INTEGER DEFAULT 0,
  termVariantIndex INTEGER DEFAULT 0,
  PRIMARY KEY (entityId, conceptId)
);

CREATE TABLE cpngdataelement (
  id VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  value BLOB,
  type VARCHAR(255),
  PRIMARY KEY (id)
);

CREATE TABLE dataelementlookup (
  id VARCHAR(255) NOT NULL,
  dataElement VARCHAR(255),
  externalDataElement VARCHAR(255),
  PRIMARY KEY (id)
);
