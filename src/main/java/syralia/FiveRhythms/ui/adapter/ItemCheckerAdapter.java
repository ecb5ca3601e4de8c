/*
 * Lists ItemModel names with a check mark that a tap toggles, and writes the checked state back
 * into each model. Rows are recycled through a holder kept in the view tag; every bind sets the
 * mark from the model and installs a fresh click handler. In Single mode, the adapter remembers
 * the last checked item, and a tap unchecks that item before the tapped one is toggled. Every
 * toggle is reported to the optional listener.
 */
package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.model.ItemModel;
import syralia.FiveRhythms.infrastructure.listener.OnItemCheckSelectedListener;

public class ItemCheckerAdapter extends BaseAdapter {

    protected ArrayList<ItemModel> items;
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Only SelectionType.Single changes behaviour; any other value lets many items stay checked.
     */
    SelectionType type;
    /**
     * Null when built with the three-argument constructor; onItemSelected then notifies no one.
     */
    OnItemCheckSelectedListener listener;
    /**
     * The last checked item of this list, kept per adapter.
     */
    protected ItemModel lastCheckedItemModel;

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type) {
        this(context, items, type, null);
    }

    public ItemCheckerAdapter(Context context, ArrayList<ItemModel> items, SelectionType type, OnItemCheckSelectedListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.listener = listener;
    }

    public ArrayList<ItemModel> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for positions at or past the end.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // -1 stands for "no item", both for positions past the end and for null entries.
        long id = -1;
        if (items != null && position < items.size()) {
            ItemModel itemModel = items.get(position);
            if (itemModel != null) {
                id = itemModel.getId();
            }
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemCheckViewHolder viewHolder;

        if (convertView != null) {
            viewHolder = (ItemCheckViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_checker, parent, false);
            viewHolder = new ItemCheckViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The row is rebound on every call, because a recycled row may have shown a different
        // item.
        viewHolder.setData(context, items.get(position), type, this);
        return convertView;
    }

    protected void onItemSelected(ItemModel itemModel) {
        if (listener != null) {
            listener.OnItemCheckSelected(itemModel);
        }
    }

    final static class ItemCheckViewHolder {
        protected TextView textView;
        protected View container;
        protected ImageView checkView;

        ItemCheckViewHolder(View convertView) {
            container = convertView.findViewById(R.id.item_checker_container);
            textView = (TextView) convertView.findViewById(R.id.item_checker_name);
            checkView = (ImageView) convertView.findViewById(R.id.item_checker_check);
            // Starts hidden; setData makes it match the model.
            checkView.setVisibility(View.INVISIBLE);
        }

        /**
         * In Single mode, binding a checked item records it as the last checked one, so after
         * notifyDataSetChanged the record follows what is drawn.
         */
        public void setData(Context context, ItemModel itemModel, SelectionType type, ItemCheckerAdapter adapter) {
            textView.setText(itemModel.getName());
            textView.setTag(itemModel.getId());
            if (itemModel.isChecked()) {
                checkView.setVisibility(View.VISIBLE);
                if (type == SelectionType.Single) {
                    adapter.lastCheckedItemModel = itemModel;
                }
            } else {
                checkView.setVisibility(View.INVISIBLE);
            }

            container.setTag(this);
            // Each bind replaces the previous listener, so a recycled row's click acts on the item
            // it shows now.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // in single selection mode only one item may stay checked
                    if (adapter.lastCheckedItemModel != null) {
                        // Example in Single mode with A checked: tapping B sets A unchecked and
                        // redraws, then B is checked and becomes the last checked item. Tapping B
                        // again first unchecks B through this step, and the branch below then
                        // leaves it unchecked.
                        if (type == SelectionType.Single) {
                            adapter.lastCheckedItemModel.setChecked(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The toggle follows the visible mark, not the model's flag.
                    if (checkView.getVisibility() == View.INVISIBLE) {
                        checkView.setVisibility(View.VISIBLE);
                        itemModel.setChecked(true);
                        // Recorded in every mode, but it is only used to uncheck items in Single
                        // mode.
                        adapter.lastCheckedItemModel = itemModel;
                    } else {
                        checkView.setVisibility(View.INVISIBLE);
                        itemModel.setChecked(false);
                    }

                    // The listener is told about both checks and unchecks, and receives the tapped
                    // item either way.
                    adapter.onItemSelected(itemModel);
                }
            });
        }
    }
}
