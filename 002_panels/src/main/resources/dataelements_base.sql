-- Data elements: one table per class of the DataElement chain.
CREATE DATABASE dataelements;
USE dataelements;

CREATE TABLE administrable (
  id VARCHAR(255) NOT NULL,
  preferredname VARCHAR(255),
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
  PRIMARY KEY (id)
);

CREATE TABLE valuedomain (
  id VARCHAR(255) NOT NULL,
  PRIMARY KEY (id)
);

CREATE TABLE valueitem (
  id VARCHAR(255) NOT NULL,
  valuedomain VARCHAR(255),
  value VARCHAR(255),
  PRIMARY KEY (id)
);
