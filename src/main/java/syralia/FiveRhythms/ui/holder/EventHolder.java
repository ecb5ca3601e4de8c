/*
 * Binds one event row. The constructor looks up the name, date and location text views once, and
 * both setData overloads end in the model overload, which copies the three event fields into those
 * views.
 */
package syralia.FiveRhythms.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.EventModel;

public class EventHolder extends BaseHolder<EventModel> {

    TextView eventName, eventDate, eventLocation;

    public EventHolder(View itemview) {
        super(itemview);
        eventName = (TextView) itemview.findViewById(R.id.item_event_name);
        eventDate = (TextView) itemview.findViewById(R.id.item_event_date);
        eventLocation = (TextView) itemview.findViewById(R.id.item_event_location);
    }

    @Override
    public void setData(Context context, Cursor cursor) {
        // Reads the cursor row into a fresh EventModel, so cursor and model callers share one
        // binding path.
        EventModel event = new EventModel();
        event.fromCursor(cursor);
        setData(context, event);
    }

    @Override
    public void setData(Context context, EventModel event) {
        eventName.setText(event.getName());
        eventDate.setText(event.getEventDate());
        eventLocation.setText(event.getLocationName());
    }
}
