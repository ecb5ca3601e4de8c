package syralia.FiveRhythms.ui.adapter;

import android.content.Context;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.ui.holder.EventHolder;

/**
 * Adapter that shows events through EventHolder rows; all the work is done in HolderAdapter.
 */
public class EventModelsAdapter extends HolderAdapter<EventModel> {

    /**
     * EventModelsAdapter constructor
     *
     * @param context context
     * @param itemLayoutResId item layout resource id
     * @param items events to show
     **/
    public EventModelsAdapter(Context context, int itemLayoutResId, EventModel[] items) {
        super(context, itemLayoutResId, items, EventHolder.class);
    }
}
