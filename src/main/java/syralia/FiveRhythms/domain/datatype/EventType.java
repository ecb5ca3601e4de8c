/*
 * Maps event type codes to two kinds, Classes ("1") and Workshop ("2"), and turns a kind into
 * localized text. typeToString and getStringResource pick the Classes string only when the value
 * matches Classes' code and fall back to the workshop string otherwise.
 */
package syralia.FiveRhythms.domain.datatype;

import android.content.Context;

import syralia.FiveRhythms.R;

public enum EventType {
  Classes("1"),
  Workshop("2");

  String m_stringValue;

  EventType(String stringValue) {
    m_stringValue = stringValue;
  }

  public String getStringValue() {
    return m_stringValue;
  }

  /**
   * Null, empty or any code other than "2" falls back to Classes; for example "3" gives Classes.
   */
  public static EventType fromString(String eventType) {
    if(eventType == null || eventType.isEmpty()) return Classes;

    if("2".equals(eventType)) {
      return Workshop;
    }
    else {
      return Classes;
    }
  }

  public String typeToString(Context context) {
    if (m_stringValue.equals(Classes.getStringValue())) {
      return context.getString(R.string.type_class);
    }
    else {
      return context.getString(R.string.type_workshop);
    }
  }

  public String getStringResource(Context context) {
    if (m_stringValue.equals(Classes.getStringValue())) {
      return context.getString(R.string.classes);
    }
    else {
      return context.getString(R.string.workshops);
    }
  }

}
