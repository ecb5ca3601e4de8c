/*
 * Adapts a fixed array of models to a list view, building one holder per inflated row and
 * rebinding that holder whenever the row is reused. getCount treats a null array as empty, and
 * getView finds the holder of a recycled row through its tag. createHolder is also the factory
 * HolderCursorAdapter uses for its rows.
 */
package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import syralia.FiveRhythms.ui.holder.BaseHolder;

/**
 * List adapter over an array of models; each row is inflated from the given layout and filled by
 * a holder of the given class, created through its public (View) constructor.
 */
public class HolderAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int itemLayoutResId;
    protected T[] items;
    protected Class<? extends BaseHolder<T>> holderClass;
    protected LayoutInflater inflater;

    /**
     * @param items models to show; null shows an empty list
     */
    public HolderAdapter(Context context, int itemLayoutResId, T[] items, Class<? extends BaseHolder<T>> holderClass) {
        this.context = context;
        this.itemLayoutResId = itemLayoutResId;
        this.items = items;
        this.holderClass = holderClass;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list has no positions to ask getItem or getView
        // for.
        return items != null ? items.length : 0;
    }

    @Override
    public T getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so the same id names a different model once the array changes.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        // A new row gets its holder once and keeps it in the tag. A recycled row reuses that
        // holder, and only setData runs again.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutResId, parent, false);
            holder = createHolder(holderClass, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.setData(context, items[position]);
        return convertView;
    }

    static <T> BaseHolder<T> createHolder(Class<? extends BaseHolder<T>> holderClass, View view) {
        try {
            // Needs a public constructor taking exactly one View. A missing constructor, an
            // abstract class or a constructor that throws all surface as this RuntimeException.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create holder " + holderClass.getName(), e);
        }
    }
}
