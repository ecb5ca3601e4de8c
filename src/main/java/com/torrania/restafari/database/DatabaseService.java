package com.torrania.restafari.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the opened database, its context and the provider authority for every table.
 */
public class DatabaseService {

  protected static Context context;
  protected static TableCollection tables;
  protected static SQLiteOpenHelper helper;
  protected static String authority;

  /**
   * Opens (creating or upgrading) the database of the collection's tables.
   */
  public static void init(Context context, final TableCollection tables) {
    DatabaseService.context = context;
    DatabaseService.tables = tables;
    helper = new SQLiteOpenHelper(context, tables.getDbName(), null, tables.getVersion()) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        for (Table<?> table : tables.getTables()) {
          table.create(db);
        }
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored rows are a cache of the server, so an upgrade starts again empty.
        for (Table<?> table : tables.getTables()) {
          table.drop(db);
        }
        onCreate(db);
      }
    };
    helper.getWritableDatabase();
  }

  public static SQLiteDatabase getDatabase() {
    return helper.getWritableDatabase();
  }

  public static Context getContext() {
    return context;
  }

  public static TableCollection getTables() {
    return tables;
  }

  public static String getAuthority() {
    return authority;
  }

  static void setAuthority(String authority) {
    DatabaseService.authority = authority;
  }
}
