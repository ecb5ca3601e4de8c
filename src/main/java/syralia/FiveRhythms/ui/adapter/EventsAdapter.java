package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.ui.holder.EventHolder;

/**
 * Cursor adapter of event rows filled by EventHolder.
 */
public class EventsAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private int layout;

    public EventsAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, c, flags);
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View root = inflater.inflate(layout, parent, false);
        root.setTag(new EventHolder(root));
        return root;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        EventModel event = new EventModel();
        event.fromCursor(cursor);
        ((EventHolder) view.getTag()).setData(context, event);
    }
}
