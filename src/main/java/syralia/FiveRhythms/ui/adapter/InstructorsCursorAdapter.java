/*
 * Binds instructor search rows from a cursor, fixing HolderCursorAdapter's holder to
 * InstructorSearchHolder so callers pass only context, layout, cursor and flags.
 */
package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.database.Cursor;

import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.ui.holder.InstructorSearchHolder;

/**
 * Cursor adapter of instructor rows filled by InstructorSearchHolder.
 */
public class InstructorsCursorAdapter extends HolderCursorAdapter<InstructorModel> {

    public InstructorsCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags, InstructorSearchHolder.class);
    }
}
