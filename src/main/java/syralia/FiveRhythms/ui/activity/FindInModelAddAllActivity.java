/*
 * Adds an optional leading "all" row, turned on by the ADD_ALL extra, to a model-picking list.
 * processExtras reads the flag, getItemModelsFromCursor puts the row with id 0 at the head of a
 * non-empty list, and the checker adapter reports each pick back to OnItemCheckSelected. Picking
 * the id-0 row unchecks every other checked row and closes the screen.
 */
package syralia.FiveRhythms.ui.activity;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.ItemModel;
import syralia.FiveRhythms.infrastructure.listener.OnItemCheckSelectedListener;
import syralia.FiveRhythms.ui.adapter.ItemCheckerAdapter;

public abstract class FindInModelAddAllActivity extends FindInModelActivity implements OnItemCheckSelectedListener {
    public final static String ADD_ALL = "addAll";

    protected boolean addAll;

    protected FindInModelAddAllActivity(String idColumn, String nameColumn, String codeColumn) {
        super(idColumn, nameColumn, codeColumn);
    }

    protected String getAllString() {
        return getString(R.string.all);
    }

    @Override
    protected void processExtras() {
        super.processExtras();
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            addAll = extras.getBoolean(ADD_ALL, false);
        }
    }

    @Override
    protected ArrayList<ItemModel> getItemModelsFromCursor(Cursor cursor) {
        ArrayList<ItemModel> items = super.getItemModelsFromCursor(cursor);
        // An empty result gets no all row, so the list stays empty.
        if(addAll && !items.isEmpty()) {
            items.add(0, new ItemModel(0, getAllString(), ""));
        }
        return items;
    }

    @Override
    protected ItemCheckerAdapter getAdapterFromCursor(Cursor cursor) {
        ArrayList<ItemModel> items = getItemModelsFromCursor(cursor);
        return new ItemCheckerAdapter(this, items, selectionType, this);
    }

    public void OnItemCheckSelected(ItemModel itemModel) {
        // Id 0 is what marks the all row here; picks of any other row do nothing in this method.
        if(itemModel.getId() == 0) {
            ArrayList<ItemModel> items = adapter.getItems();
            for(ItemModel item : items) {
                if(item.isChecked() && item.getId() != 0)
                    item.setChecked(false);
            }
            finish();
        }
    }
}
