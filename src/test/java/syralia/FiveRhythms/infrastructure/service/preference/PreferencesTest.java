/*
 * Checks that LikeService and EventsRegisteredPreferences keep their lists in the default
 * SharedPreferences, so a new instance on the same key reads back what an earlier one wrote.
 * Events are parsed by Gson straight into EventModel without generateFields, setting only the id,
 * the calculated start date and timestamp_start.
 */
package syralia.FiveRhythms.infrastructure.service.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syralia.FiveRhythms.domain.model.EventModel;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Robolectric gives each test a fresh application, so both lists start empty.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static EventModel event(long id, String date, long timestampStart) {
        return new Gson().fromJson("{\"event_id\":" + id + ",\"event_startdate_calculated\":\"" + date
                + "\",\"timestamp_start\":" + timestampStart + "}", EventModel.class);
    }

    @Test
    public void likesKeepEachIdOnceAndSurviveARestart() {
        // Like ids are kept under the EVENTS_LIKES key.
        LikeService<EventModel> likes = new LikeService<>(prefs, PreferencesService.EVENTS_LIKES);
        assertArrayEquals(new long[0], likes.getLikes());
        likes.addLike(7);
        likes.addLike(3);
        // A repeated id is not added again, and the first-insertion order is kept: 7, then 3.
        likes.addLike(7);
        assertArrayEquals(new long[] {7, 3}, likes.getLikes());
        // Removing an id that is not liked changes nothing.
        likes.removeLike(9);
        likes.removeLike(7);
        assertArrayEquals(new long[] {3}, likes.getLikes());
        assertTrue(likes.isLiked(3));
        assertFalse(likes.isLiked(7));
        likes.removeLike(3);
        assertArrayEquals(new long[0], likes.getLikes());

        // setLikes from models takes their event ids and replaces the list; a second instance
        // reads the same ids, so the list is persisted.
        likes.setLikes(new EventModel[] {event(101, "", 0), event(201, "", 0)});
        assertArrayEquals(new long[] {101, 201}, new LikeService<EventModel>(prefs, PreferencesService.EVENTS_LIKES).getLikes());
        likes.setLikes(new long[0]);
        assertArrayEquals(new long[0], likes.getLikes());
    }

    @Test
    public void registrationsMatchIdAndDateAndSurviveARestart() {
        EventsRegisteredPreferences registered = new EventsRegisteredPreferences(prefs, PreferencesService.EVENTS_REGISTERED);
        assertEquals(0, registered.getEvents().length);
        registered.add(event(104, "2030-01-04", 1893780000L));
        registered.add(event(201, "2030-02-01", 1896200000L));

        EventsRegisteredPreferences reloaded = new EventsRegisteredPreferences(prefs, PreferencesService.EVENTS_REGISTERED);
        assertEquals(2, reloaded.getEvents().length);
        // Stored events keep their timestamp_start and come back in insertion order.
        assertEquals(1893780000L, reloaded.getEvents()[0].getTimestampStart());
        // A match needs both the id and the calculated start date: the same id on another date, or
        // another id on the same date, is not registered.
        assertTrue(reloaded.isRegistered(event(104, "2030-01-04", 0)));
        assertFalse(reloaded.isRegistered(event(104, "2030-01-11", 0)));
        assertFalse(reloaded.isRegistered(event(105, "2030-01-04", 0)));

        // set replaces the whole list and clear empties it; both persist, as fresh instances show.
        reloaded.set(new EventModel[] {event(105, "2030-01-05", 0)});
        assertEquals(1, new EventsRegisteredPreferences(prefs, PreferencesService.EVENTS_REGISTERED).getEvents().length);
        reloaded.clear();
        assertEquals(0, new EventsRegisteredPreferences(prefs, PreferencesService.EVENTS_REGISTERED).getEvents().length);
    }
}
