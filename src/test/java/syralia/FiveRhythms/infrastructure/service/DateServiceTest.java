/*
 * Tests DateService conversions between the API's date and time texts, Date objects and epoch
 * seconds, and its locale-dependent display date. Tests change the default Locale, and the @After
 * method restores the one captured when the test instance was made.
 */
package syralia.FiveRhythms.infrastructure.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/** The API's date and time texts, epoch-second timestamps and display dates. */
public class DateServiceTest {

    private final Locale locale = Locale.getDefault();
    private final DateService service = new DateService();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void apiTextsParseToEpochSecondsAndFormatBackWhateverTheDeviceLocale() {
        // A device locale with its own digits must not change what is read from or sent to the server.
        Locale.setDefault(new Locale("ar", "EG"));
        long expected = LocalDateTime.of(2017, 3, 10, 19, 30, 15).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(expected, service.toTimestamp(service.fromString("2017-03-10", "19:30:15")));
        // A time without seconds reads as :00, which is 15 seconds before 19:30:15.
        assertEquals(expected - 15, service.toTimestamp(service.fromString("2017-03-10", "19:30")));
        assertEquals("2017-03-10", service.getDateString(service.fromString("2017-03-10", "19:30")));
        // The delta of 1 allows the clock to pass a second boundary between the two readings.
        assertEquals(System.currentTimeMillis() / 1000, service.getCurrentTimestamp(), 1);
    }

    @Test
    public void missingOrUnparsableDateOrTimeGivesNull() {
        assertNull(service.fromString(null, "19:30"));
        assertNull(service.fromString("2017-03-10", null));
        // Only the year-month-day order is read; a dotted day-first date or a "7 pm" time gives
        // null rather than an exception.
        assertNull(service.fromString("10.03.2017", "19:30"));
        assertNull(service.fromString("2017-03-10", "7 pm"));
    }

    @Test
    public void displayDateFollowsTheDeviceLocale() {
        Date date = service.fromString("2017-03-10", "19:30");
        Locale.setDefault(Locale.GERMANY);
        // The same Date is shown day.month.year once the default locale is German, so the display
        // format follows the locale at call time.
        assertEquals("10.03.2017", service.getDateFormattedString(date));
    }
}
