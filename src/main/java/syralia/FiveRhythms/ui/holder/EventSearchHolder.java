/*
 * Binds one event search result row with six text views: name, date, location, instructor, level
 * and type. The two-argument constructor first runs the one-argument lookup, then shows or hides
 * the type view. A cursor row is read into an EventModel and bound through the model overload,
 * which fills every view.
 */
package syralia.FiveRhythms.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.EventModel;

public class EventSearchHolder extends BaseHolder<EventModel> {

    TextView eventName, eventDate, eventLocation, eventInstructor, eventLevel, eventType;

    /**
     * When typeVisible is false the type view is GONE, so it takes no space in the row, but its
     * text is still set on every bind.
     */
    public EventSearchHolder(View itemview, boolean typeVisible) {
        this(itemview);
        eventType.setVisibility(typeVisible ? View.VISIBLE : View.GONE);
    }

    public EventSearchHolder(View itemview) {
        super(itemview);
        eventName = (TextView) itemview.findViewById(R.id.item_event_name);
        eventDate = (TextView) itemview.findViewById(R.id.item_event_date);
        eventInstructor = (TextView) itemview.findViewById(R.id.item_event_instructor);
        eventLevel = (TextView) itemview.findViewById(R.id.item_event_level);
        eventLocation = (TextView) itemview.findViewById(R.id.item_event_location);
        eventType = (TextView) itemview.findViewById(R.id.item_event_type);
    }

    @Override
    public void setData(Context context, Cursor cursor) {
        EventModel event = new EventModel();
        event.fromCursor(cursor);
        setData(context, event);
    }

    @Override
    public void setData(Context context, EventModel event) {
        eventName.setText(event.getName());
        eventInstructor.setText(event.getInstructorName());
        eventLevel.setText(event.getLevelName());
        eventDate.setText(event.getEventDate());
        eventLocation.setText(event.getLocationName());
        // Only the type name needs the context, so the context is passed through to the model
        // here.
        eventType.setText(event.getEventTypeName(context));
    }
}
