package syralia.FiveRhythms.ui.adapter;

import android.content.Context;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.ui.holder.EventSearchHolder;

/**
 * Adapter that shows event search results through EventSearchHolder rows.
 */
public class EventsSearchAdapter extends HolderAdapter<EventModel> {

    /**
     * EventsSearchAdapter constructor
     *
     * @param context context
     * @param itemLayoutResId item layout resource id
     * @param items events to show
     **/
    public EventsSearchAdapter(Context context, int itemLayoutResId, EventModel[] items) {
        super(context, itemLayoutResId, items, EventSearchHolder.class);
    }
}
