package syralia.FiveRhythms.ui.adapter;

import android.content.Context;

import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.ui.holder.InstructorSearchHolder;

/**
 * Adapter that shows instructor search results through InstructorSearchHolder rows.
 */
public class InstructorsAdapter extends HolderAdapter<InstructorModel> {
    /**
     * InstructorsAdapter constructor
     *
     * @param context context
     * @param itemLayoutResId item layout resource id
     * @param items instructors to show
     **/
    public InstructorsAdapter(Context context, int itemLayoutResId, InstructorModel[] items) {
        super(context, itemLayoutResId, items, InstructorSearchHolder.class);
    }
}
