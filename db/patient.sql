-- The patients of the patient selector (PatientModule), in MySQL for Migrate to copy.
CREATE DATABASE IF NOT EXISTS patient;
USE patient;
CREATE TABLE IF NOT EXISTS Patient (
  ID VARCHAR(50) NOT NULL,
  Name VARCHAR(50),
  Age VARCHAR(50),
  Sex VARCHAR(50),
  PRIMARY KEY (ID)
);
DELETE FROM Patient;
INSERT INTO Patient (ID, Name, Age, Sex) VALUES
  ('90000197', 'Doe, Jane', '76', 'F'),
  ('90000198', 'Roe, Richard', '64', 'M'),
  ('90000199', 'Poe, Mary', '41', 'F');
GRANT ALL PRIVILEGES ON patient.* TO 'protean_user'@'localhost', 'protean_user'@'127.0.0.1';
