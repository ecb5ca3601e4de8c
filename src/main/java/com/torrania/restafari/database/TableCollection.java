package com.torrania.restafari.database;

import java.util.ArrayList;
import java.util.List;

/**
 * The database file name, its schema version and the tables it holds.
 */
public class TableCollection {

  protected final String dbName;
  protected final int version;
  protected final List<Table<?>> tables = new ArrayList<>();

  public TableCollection(String dbName, int version) {
    this.dbName = dbName;
    this.version = version;
  }

  public void add(Table<?> table) {
    tables.add(table);
  }

  public String getDbName() {
    return dbName;
  }

  public int getVersion() {
    return version;
  }

  public List<Table<?>> getTables() {
    return tables;
  }
}
