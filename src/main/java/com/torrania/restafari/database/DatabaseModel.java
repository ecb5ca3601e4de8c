package com.torrania.restafari.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.torrania.restafari.database.annotations.DbField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the stored models. Columns are the DbField fields (of the class and its superclasses),
 * named by their SerializedName. Has no instance fields, so Gson output is only the model's own.
 */
public abstract class DatabaseModel {

  public DatabaseModel() {
  }

  /**
   * Fills every DbField field from the cursor's current row; columns the cursor lacks are skipped.
   */
  public void fromCursor(Cursor cursor) {
    try {
      for (Field field : getDbFields(getClass())) {
        int index = cursor.getColumnIndex(getColumnName(field));
        if (index < 0) {
          continue;
        }
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
          if (!type.isPrimitive()) {
            field.set(this, null);
          }
        } else if (type == long.class || type == Long.class) {
          field.set(this, cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
          field.set(this, cursor.getInt(index));
        } else if (type == short.class || type == Short.class) {
          field.set(this, cursor.getShort(index));
        } else if (type == double.class || type == Double.class) {
          field.set(this, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
          field.set(this, cursor.getFloat(index));
        } else if (type == boolean.class || type == Boolean.class) {
          field.set(this, cursor.getInt(index) != 0);
        } else {
          field.set(this, cursor.getString(index));
        }
      }
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The DbField values by column name, booleans as 0/1, nulls kept.
   */
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    try {
      for (Field field : getDbFields(getClass())) {
        String column = getColumnName(field);
        Object value = field.get(this);
        if (value == null) {
          values.putNull(column);
        } else if (value instanceof Boolean) {
          values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Long) {
          values.put(column, (Long) value);
        } else if (value instanceof Integer) {
          values.put(column, (Integer) value);
        } else if (value instanceof Short) {
          values.put(column, (Short) value);
        } else if (value instanceof Double) {
          values.put(column, (Double) value);
        } else if (value instanceof Float) {
          values.put(column, (Float) value);
        } else {
          values.put(column, value.toString());
        }
      }
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
    return values;
  }

  /**
   * DbField fields of the class and its superclasses, made accessible.
   */
  static List<Field> getDbFields(Class<?> modelClass) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (field.isAnnotationPresent(DbField.class)) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }

  /**
   * The field's SerializedName value, else its Java name.
   */
  static String getColumnName(Field field) {
    SerializedName name = field.getAnnotation(SerializedName.class);
    return name != null ? name.value() : field.getName();
  }
}
