package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.ui.holder.InstructorSearchHolder;

/**
 * Cursor adapter of instructor rows filled by InstructorSearchHolder.
 */
public class InstructorsCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private int layout;

    public InstructorsCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, c, flags);
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View root = inflater.inflate(layout, parent, false);
        root.setTag(new InstructorSearchHolder(root));
        return root;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        InstructorModel instructor = new InstructorModel();
        instructor.fromCursor(cursor);
        ((InstructorSearchHolder) view.getTag()).setData(context, instructor);
    }
}
