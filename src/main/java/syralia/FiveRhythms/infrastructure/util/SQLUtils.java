/*
 * Builds SQL WHERE fragments that match a column against any of several values. The result is a
 * bracketed chain of equality tests joined by OR, or an empty string when there is nothing to
 * match.
 */
package syralia.FiveRhythms.infrastructure.util;

public class SQLUtils
{
	public static String getOr(String fieldName, long[] values)
	{
		String ret = "";
		if ((values != null) && (values.length > 0)) {
			ret += "( ";
			for (long val : values) {
				// For field "id" and values {3, 5} this yields ( id = '3' OR id = '5' ).
				ret += fieldName + " = '" + String.valueOf(val) + "' OR ";
			}
			// drop the trailing " OR "
			ret = ret.substring(0, (ret.length() - 4));
			ret += " )";

			if ("(  )".equals(ret)) {
				ret = "";
			}
		}

		return ret;
	}

	public static String getOr(String fieldName, String stringValues)
	{
		String ret = "";
		String[] values = StringUtils.split(stringValues, ",");
		if ((values != null) && (values.length > 0)) {
			ret += "( ";
			for (String val : values) {
				if (!val.isEmpty()) {
					// Single quotes are doubled so a value like O'Neil stays one SQL literal.
					// Empty pieces, as from "a,,b", add no test.
					ret += fieldName + " = '" + val.replace("'", "''") + "' OR ";
				}
			}
			// drop the trailing " OR "
			ret = ret.endsWith(" OR ") ? ret.substring(0, (ret.length() - 4)) : ret;
			ret += " )";

			// When every piece was empty only the brackets remain, so no condition is returned.
			if ("(  )".equals(ret)) {
				ret = "";
			}
		}

		return ret;
	}
}
