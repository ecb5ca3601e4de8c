/*
 * Binds event search results from a cursor, fixing HolderCursorAdapter's holder to
 * EventSearchHolder so callers pass only context, layout, cursor and flags.
 */
package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.database.Cursor;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.ui.holder.EventSearchHolder;

/**
 * Cursor adapter of event search rows filled by EventSearchHolder.
 */
public class EventsCursorAdapter extends HolderCursorAdapter<EventModel> {

    public EventsCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags, EventSearchHolder.class);
    }
}
