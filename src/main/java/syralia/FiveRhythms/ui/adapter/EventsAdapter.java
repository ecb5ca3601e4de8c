/*
 * Binds event rows from a cursor, fixing HolderCursorAdapter's holder to EventHolder so callers
 * pass only context, layout, cursor and flags.
 */
package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.database.Cursor;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.ui.holder.EventHolder;

/**
 * Cursor adapter of event rows filled by EventHolder.
 */
public class EventsAdapter extends HolderCursorAdapter<EventModel> {

    public EventsAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags, EventHolder.class);
    }
}
