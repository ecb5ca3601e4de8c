package com.torrania.restafari.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the tables of DatabaseService; a URI's last path segment names the table. Cursors are
 * registered on their URI, so loaders load again when a table notifies a change.
 */
public class DatabaseProvider extends ContentProvider {

  protected final String authority;

  public DatabaseProvider(String authority) {
    this.authority = authority;
  }

  @Override
  public boolean onCreate() {
    init();
    return true;
  }

  /**
   * Subclasses open DatabaseService first, then call this, which hands it the authority.
   */
  protected void init() {
    DatabaseService.setAuthority(authority);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Cursor cursor = DatabaseService.getDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return "vnd.android.cursor.dir/" + authority + "." + uri.getLastPathSegment();
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    long id = DatabaseService.getDatabase().insert(uri.getLastPathSegment(), null, values);
    getContext().getContentResolver().notifyChange(uri, null);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int count = DatabaseService.getDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int count = DatabaseService.getDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return count;
  }
}
