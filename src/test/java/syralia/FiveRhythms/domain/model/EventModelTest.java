/*
 * Checks EventModel's derived values after Gson parsing and generateFields: the location name
 * built from the nested city and country, start and end timestamps, whether the event is still to
 * come, and the register label and registrability. Events are built from JSON fragments with a
 * fixed place appended, so each case sets only the fields it checks.
 */
package syralia.FiveRhythms.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventModelTest {

    /** An event as the server sends it (place objects included), with its fields generated as on arrival. */
    private static EventModel event(String fields) {
        // fields must be one or more JSON members without braces, because they are joined to the
        // place objects with a comma.
        EventModel event = new Gson().fromJson("{" + fields + ",\"city\":{\"city_id\":1,\"city_name\":\"San Francisco\"},"
                + "\"country\":{\"country_code\":\"US\",\"country_name\":\"United States\"}}", EventModel.class);
        // Produces the derived values as the app does when an event arrives; the getters checked
        // below are read only after this.
        event.generateFields();
        return event;
    }

    private static long epoch(LocalDateTime time) {
        // Local date and time in the system zone to epoch seconds, the form the model's timestamps
        // are compared in.
        return time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    public void generateFieldsGivesPlaceAndStartOfWorkshopsAndClassesAndPastEvents() {
        // Type "2" takes its start from event_startdate plus event_start_time and its end from
        // event_end_date plus event_end_time; the seconds in "17:00:30" are kept.
        EventModel workshop = event("\"event_type_id\":\"2\",\"event_startdate\":\"2030-03-09\",\"event_start_time\":\"10:00\","
                + "\"event_end_date\":\"2030-03-10\",\"event_end_time\":\"17:00:30\"");
        assertEquals("San Francisco, United States", workshop.getLocationName());
        assertEquals(epoch(LocalDateTime.of(2030, 3, 9, 10, 0)), workshop.getTimestampStart());
        assertEquals(epoch(LocalDateTime.of(2030, 3, 10, 17, 0, 30)), workshop.getTimestampEnd());
        assertTrue(workshop.isFutureEvent());

        // A recurring class starts at its next calculated date, not at the date the series began.
        EventModel nextClass = event("\"event_type_id\":\"1\",\"event_startdate\":\"2020-01-05\",\"event_start_time\":\"10:30\","
                + "\"event_startdate_calculated_epoch\":1893780000");
        // For type "1" the calculated epoch is taken as-is, and the 2020 series start date is
        // ignored.
        assertEquals(1893780000L, nextClass.getTimestampStart());
        assertTrue(nextClass.isFutureEvent());

        // Yesterday at 23:59 is in the past at any time of day, as is a class whose calculated
        // start was 60 seconds ago.
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertFalse(event("\"event_type_id\":\"2\",\"event_startdate\":\"" + yesterday + "\",\"event_start_time\":\"23:59\"").isFutureEvent());
        assertFalse(event("\"event_type_id\":\"1\",\"event_startdate_calculated_epoch\":" + (System.currentTimeMillis() / 1000 - 60)).isFutureEvent());
    }

    @Test
    public void registerStringShowsDateEarlyBirdAndPriceAndFreeEventsTakeNoRegistration() {
        Context context = RuntimeEnvironment.getApplication();
        // An early-bird class label shows its calculated date, "(early bird)" and the early-bird
        // cost 12 formatted in USD as $12.00.
        EventModel earlyBirdClass = event("\"event_type_id\":\"1\",\"event_startdate_calculated\":\"2030-03-08\",\"event_cost\":18,"
                + "\"event_early_bird_cost\":12,\"event_is_early_bird\":true,\"instructor_currency\":\"USD\",\"instructor_merchant_id\":\"m\"");
        assertEquals("2030-03-08 (early bird) Register $12.00", earlyBirdClass.getRegisterString(context));
        assertTrue(earlyBirdClass.isRegistrable());

        EventModel workshop = event("\"event_type_id\":\"2\",\"event_startdate_calculated\":\"2030-03-09\",\"event_cost\":200,"
                + "\"event_early_bird_cost\":150,\"event_is_early_bird\":false,\"instructor_currency\":\"USD\",\"instructor_merchant_id\":\"m\"");
        // A workshop that is not early bird shows no date and its full cost.
        assertEquals("Register $200.00", workshop.getRegisterString(context));

        // Registrable needs a non-zero cost and a non-empty merchant id; an absent merchant id
        // counts the same as an empty one.
        assertFalse(event("\"event_cost\":0,\"instructor_merchant_id\":\"m\"").isRegistrable());
        assertFalse(event("\"event_cost\":20,\"instructor_merchant_id\":\"\"").isRegistrable());
        assertFalse(event("\"event_cost\":20").isRegistrable());
    }
}
