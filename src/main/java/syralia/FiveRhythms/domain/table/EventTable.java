package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.restafari.database.Table;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.infrastructure.service.DateService;
import syralia.FiveRhythms.infrastructure.util.SQLUtils;

/**
 * Classes and workshops, listed by start time.
 */
public class EventTable extends Table<EventModel> {

    public EventTable() {
        super("events", EventModel.class);
    }

    public Loader<Cursor> getLoaderFromId(long eventId) {
        return getLoader("event_id = ?", new String[]{String.valueOf(eventId)}, null);
    }

    /**
     * Events the teacher leads or co-leads that start after now (like EventModel.isFutureEvent).
     */
    public Loader<Cursor> getFromInstructor(long instructorId) {
        String id = String.valueOf(instructorId);
        // "now" is fixed when this loader is made.
        String now = String.valueOf(new DateService().getCurrentTimestamp());
        // The same id fills both placeholders.
        return getLoader("(event_instructor_id = ? OR event_co_instructor_id = ?) AND timestamp_start > ?",
                new String[]{id, id, now}, "timestamp_start");
    }

    /**
     * The events with these ids; no ids give no rows.
     */
    public android.support.v4.content.Loader<Cursor> getFromIds(long[] ids) {
        String where = SQLUtils.getOr("event_id", ids);
        // "0" is a condition that is never true, so no ids give no rows instead of an unfiltered
        // query.
        return getSupportLoader(where.isEmpty() ? "0" : where, null, "timestamp_start");
    }
}
