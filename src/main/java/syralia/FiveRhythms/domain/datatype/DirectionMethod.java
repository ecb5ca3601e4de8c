/*
 * Walking or driving mode, each carrying the lowercase string returned by getStringValue.
 */
package syralia.FiveRhythms.domain.datatype;

public enum DirectionMethod {

    WALKING("walking"),
    DRIVING("driving");

    String m_stringValue;

    DirectionMethod(String stringValue) {
        m_stringValue = stringValue;
    }

    public String getStringValue() {
        return m_stringValue;
    }
}
