/*
 * Builds a data module that exposes one query data set reading the ID, Name, Age and Sex columns
 * of the Patient table from a file-based HSQLDB database. The constructor runs jbInit, which
 * configures four column descriptors, attaches the SELECT to the database object and sets its
 * connection descriptor. Any exception there is only printed, so the caller still gets a module
 * that may be partly configured. getDataModule hands out one lazily created shared instance, while
 * the public constructor lets callers build independent modules, each with its own Database and
 * QueryDataSet.
 */
package org.torravel.protean;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataModule;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class PatientModule implements DataModule {
  /**
   * Shared instance behind getDataModule; it stays null until the first call.
   */
  private static PatientModule myDM;

  Database database1 = new Database();
  QueryDataSet patient = new QueryDataSet();
  Column column1 = new Column();
  Column column2 = new Column();
  Column column3 = new Column();
  Column column4 = new Column();

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static PatientModule getDataModule() {
    if (myDM == null) {
      myDM = new PatientModule();
    }
    return myDM;
  }

  public PatientModule() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception  {
  	// All four columns record this same quoted string as their schema name.
  	String schemaName = "\"C:\\Documents and Settings\\someuser\\My Documents\\Project\\classes\\com\\proteme\\protean\\patient\"";
    column4.setColumnName("ID");
    column4.setDataType(16);
    column4.setPrecision(50);
    column4.setSchemaName(schemaName);
    column4.setTableName("Patient");
    column4.setWidth(7);
    column4.setServerColumnName("ID");
    column4.setSqlType(12);
    column3.setColumnName("Name");
    column3.setDataType(16);
    column3.setPrecision(50);
    column3.setSchemaName(schemaName);
    column3.setTableName("Patient");
    column3.setWidth(24);
    column3.setServerColumnName("Name");
    column3.setSqlType(12);
    column2.setColumnName("Age");
    column2.setDataType(16);
    column2.setPrecision(50);
    column2.setSchemaName(schemaName);
    column2.setTableName("Patient");
    column2.setWidth(4);
    column2.setServerColumnName("Age");
    column2.setSqlType(12);
    column1.setColumnName("Sex");
    column1.setDataType(16);
    column1.setPrecision(50);
    column1.setSchemaName(schemaName);
    column1.setTableName("Patient");
    column1.setWidth(3);
    column1.setServerColumnName("Sex");
    column1.setSqlType(12);
    patient.setMetaDataUpdate(29);
    // The SELECT lists ID, Name, Age, Sex in the same order as the column array given to
    // setColumns below.
    patient.setQuery(new QueryDescriptor(database1, "SELECT Patient.ID,Patient.Name,Patient.Age,Patient.Sex FROM Patient", null, true, 0));
    database1.setConnection(new ConnectionDescriptor("jdbc:hsqldb:file:db/patient", "PROTEAN_USER", "", false, "org.hsqldb.jdbcDriver"));
    // This order fixes the column positions the table sees: position 0 is ID and position 1 is
    // Name, which PatientSelector reads by index.
    patient.setColumns(new Column[] {column4,column3,column2,column1});
  }

  public Database getDatabase1() {
    return database1;
  }

  public QueryDataSet getPatient() {
    return patient;
  }
}
