/*
 * Reads single fields from a JSONObject without throwing: any exception during the lookup, such as
 * a missing key or a null object, yields "" for strings and 0 for longs.
 */
package syralia.FiveRhythms.infrastructure.service;

import org.json.JSONObject;

public class JSONHelperService {
    public String getSafeString(JSONObject it, String name) {
        String val = "";
        try {
            val = it.getString(name);
        } catch (Exception e) {
        }
        return val;
    }

    public long getSafeLong(JSONObject it, String name) {
        long val = 0;
        try {
            val = it.getLong(name);
        } catch (Exception e) {
        }
        return val;
    }
}
