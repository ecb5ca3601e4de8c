package syralia.FiveRhythms.infrastructure.util;

import java.util.regex.Pattern;

public class StringUtils
{
	/**
	 * Joins the values with the separator, e.g. "3,17,42"; null when there are none.
	 */
	public static String join(long[] values, char separator)
	{
		if ((values == null) || (values.length == 0)) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				result.append(separator);
			}
			result.append(values[i]);
		}
		return result.toString();
	}

	/**
	 * Same as split(String, String) with a one-character separator.
	 */
	public static String[] split(String text, char separator)
	{
		return split(text, String.valueOf(separator));
	}

	/**
	 * Splits on the separator taken literally, keeping empty parts: "a,,b" gives "a", "", "b".
	 * An empty text gives no parts, a null one null.
	 */
	public static String[] split(String text, String separator)
	{
		if (text == null) {
			return null;
		}
		if (text.isEmpty()) {
			return new String[0];
		}
		// Quoting makes separators such as "." or "|" match literally instead of as regex. Limit
		// -1 keeps trailing empty parts, so "a,b," gives "a", "b", "".
		return text.split(Pattern.quote(separator), -1);
	}
}
