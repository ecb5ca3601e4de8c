package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import syralia.FiveRhythms.ui.holder.BaseHolder;

/**
 * Cursor adapter whose rows are inflated from the given layout and filled from the current cursor
 * row by a holder of the given class, kept as the row's tag.
 */
public class HolderCursorAdapter<T> extends CursorAdapter {

    protected int layout;
    protected Class<? extends BaseHolder<T>> holderClass;

    public HolderCursorAdapter(Context context, int layout, Cursor c, int flags, Class<? extends BaseHolder<T>> holderClass) {
        // flags go straight to CursorAdapter; the callers shown pass 0 and leave new cursors to
        // the loader.
        super(context, c, flags);
        this.layout = layout;
        this.holderClass = holderClass;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(layout, parent, false);
        // One holder per inflated row, kept as its tag for bindView to reuse.
        root.setTag(HolderAdapter.createHolder(holderClass, root));
        return root;
    }

    /**
     * Views reaching here come from newView, so the tag is the holder, and the cursor is already
     * at the row.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void bindView(View view, Context context, Cursor cursor) {
        ((BaseHolder<T>) view.getTag()).setData(context, cursor);
    }
}
