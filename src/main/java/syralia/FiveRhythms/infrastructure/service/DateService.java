package syralia.FiveRhythms.infrastructure.service;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the API sends them ("yyyy-MM-dd", times "HH:mm:ss" or "HH:mm") and timestamps in epoch
 * seconds, the unit of the server's epoch fields.
 */
public class DateService {

    /**
     * Pattern letters are case-sensitive: MM is the month and mm the minutes.
     */
    protected static final String API_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * @return The date and time in the default time zone, or null when either is missing or does
     * not parse.
     */
    public Date fromString(String date, String time) {
        if (date == null || time == null) {
            return null;
        }
        String text = date + " " + time;
        // Seconds first: the shorter pattern would accept "10:30:15" and drop the seconds.
        try {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
            // keeps the digits ASCII whatever the device locale is.
            return new SimpleDateFormat(API_DATE_FORMAT + " HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(API_DATE_FORMAT + " HH:mm", Locale.US).parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * @return Epoch seconds.
     */
    public long toTimestamp(Date date) {
        // Integer division drops the milliseconds, so 1489140615999 gives 1489140615.
        return date.getTime() / 1000;
    }

    /**
     * @return Now, in epoch seconds.
     */
    public long getCurrentTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * @return Today in the API format, e.g. "2017-03-10".
     */
    public String getDateString() {
        return getDateString(new Date());
    }

    /**
     * @return The date in the API format, e.g. "2017-03-10".
     */
    public String getDateString(Date date) {
        // This formats in the default time zone, so near midnight the day can differ from the UTC
        // date.
        return new SimpleDateFormat(API_DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * @return The date for display, in the medium style of the default locale.
     */
    public String getDateFormattedString(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }
}
