package syralia.FiveRhythms.infrastructure.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** StringUtils (likes and id lists are stored and sent through it) and SQLUtils (id filters of the tables). */
public class UtilsTest {

    @Test
    public void joinAndSplitRoundTripIdLists() {
        assertEquals("3,17,42", StringUtils.join(new long[] {3, 17, 42}, ','));
        // An empty or null array gives null, not "".
        assertNull(StringUtils.join(new long[0], ','));
        assertNull(StringUtils.join(null, ','));
        assertArrayEquals(new String[] {"3", "17", "42"}, StringUtils.split("3,17,42", ','));
        // empty text: no ids (LikeService reads "" back as no likes); empty parts are kept
        assertArrayEquals(new String[0], StringUtils.split("", ','));
        // The String-separator overload also gives null for null.
        assertNull(StringUtils.split(null, ","));
        // Empty parts, trailing ones included, are kept.
        assertArrayEquals(new String[] {"a", "", "b", ""}, StringUtils.split("a,,b,", ","));
        // the separator is literal, not a regular expression
        assertArrayEquals(new String[] {"a", "b"}, StringUtils.split("a.b", '.'));
    }

    @Test
    public void getOrBuildsIdFilters() {
        // Each id is quoted and ORed, and the group parenthesised so it can be ANDed with other
        // conditions.
        assertEquals("( event_id = '101' OR event_id = '201' )", SQLUtils.getOr("event_id", new long[] {101, 201}));
        // No ids give "", so a caller must check before joining it with other conditions.
        assertEquals("", SQLUtils.getOr("event_id", new long[0]));
        assertEquals("", SQLUtils.getOr("event_id", (long[]) null));
        // empty parts are skipped and quotes doubled
        assertEquals("( name = 'a' OR name = 'O''Brien' )", SQLUtils.getOr("name", "a,,O'Brien"));
        assertEquals("", SQLUtils.getOr("name", ""));
        assertEquals("", SQLUtils.getOr("name", (String) null));
        // only empty parts: no filter
        assertEquals("", SQLUtils.getOr("name", ","));
    }
}
