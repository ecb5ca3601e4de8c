package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.ui.holder.EventSearchHolder;

/**
 * Cursor adapter of event search rows filled by EventSearchHolder.
 */
public class EventsCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private int layout;

    public EventsCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, c, flags);
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View root = inflater.inflate(layout, parent, false);
        root.setTag(new EventSearchHolder(root));
        return root;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        EventModel event = new EventModel();
        event.fromCursor(cursor);
        ((EventSearchHolder) view.getTag()).setData(context, event);
    }
}
