/*
 * Base screen for checking items in a list against ids passed in by the caller. onCreate binds the
 * views, reads the selection type and the preselected ids, hides the search field, and asks the
 * subclass's createAdapter whether data is ready, showing the loader if it is not. On finish, the
 * adapter's checked items go back to the caller as a joined name string, an id array and a joined
 * code string.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.model.ItemModel;
import syralia.FiveRhythms.ui.adapter.ItemCheckerAdapter;

public abstract class ItemCheckerActivity extends AppActivity{


    /**
     * Keys used both in the launching Intent and in the result Intent built in finish.
     */
    public static final String SELECTION_TYPE = "selectionType";
    public static final String SELECTED_IDS = "selectedIds";
    public static final String SELECTED_STRING = "selectedString";
    public static final String SELECTED_CODES = "selectedCodes";
    @Bind(R.id.item_checker_list_view)
    protected ListView listView;

    @Bind(R.id.loader)
    protected View loader;

    @Bind(R.id.item_checker_search_edit_text)
    protected EditText search;
    @Bind(R.id.item_checker_top_separator)
    protected View separator;

    protected SelectionType selectionType;

    protected long[] selectedItems;
    protected ArrayList<ItemModel> items;
    protected ItemCheckerAdapter adapter;
    /**
     * A true result hides the loader. onCreate attaches adapter only if it is non-null after this
     * call.
     */
    protected abstract boolean createAdapter();
    protected abstract String requestTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_checker);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        toolbarInit();
        setToolbarTitle(requestTitle());
        setBackButton();

        // processExtras runs before createAdapter, so selectedItems and selectionType are already
        // set when the adapter is built.
        processExtras();

        search.setVisibility(View.GONE);
        separator.setVisibility(View.VISIBLE);

        if (createAdapter()) {
            loader.setVisibility(View.GONE);
        }else{
            loader.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            listView.setAdapter(adapter);
        }

    }


    @Override
    protected void processExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedItems = bundle.getLongArray(SELECTED_IDS);
            // A missing type falls back to Single. An ordinal outside the enum throws
            // ArrayIndexOutOfBoundsException.
            selectionType = SelectionType.values()[bundle.getInt(SELECTION_TYPE, SelectionType.Single.ordinal())];
        }
    }


    /**
     * Linear scan of the preselected ids, false when none were passed. E.g. with selectedItems {3,
     * 7}, 7 gives true and 5 gives false.
     */
    protected boolean getIsChecked(long id)
    {
        boolean result = false;
        if (selectedItems != null) {
            for(long itemId: selectedItems)
            {
                if (id == itemId)
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }



    /**
     * Joins the names of checked items with ", ", skips empty names and cuts the trailing two
     * characters. E.g. checked "A", "", "B" gives "A, B". Returns an empty string when nothing is
     * checked or there is no adapter.
     */
    public String getSelectedString()
    {
        String result = "";
        if (adapter != null) {
            ArrayList<ItemModel> items = adapter.getItems();
            for(ItemModel itemModel:items)
            {
                if (itemModel.isChecked()) {
                    if (!itemModel.getName().isEmpty()) {
                        result += itemModel.getName() + ", ";
                    }
                }
            }
            if (!result.isEmpty()) {
                result = result.substring(0, result.length() - 2);
            }
        }

        return result;
    }

    /**
     * Same as getSelectedString but joined with "," and trimmed by one character. E.g. codes "FR"
     * and "DE" give "FR,DE".
     */
    public String getSelectedCodes()
    {
        String result = "";
        if (adapter != null) {
            ArrayList<ItemModel> items = adapter.getItems();
            for(ItemModel itemModel:items)
            {
                if (itemModel.isChecked()) {
                    if (!itemModel.getCode().isEmpty()) {
                        result += itemModel.getCode() + ",";
                    }
                }
            }
            if (!result.isEmpty()) {
                result = result.substring(0, result.length() - 1);
            }
        }

        return result;
    }


    /**
     * Keeps every checked item, including those with an empty name or code, so its count can
     * exceed the parts in the two strings. Returns an empty array without an adapter.
     */
    public long[] getSelectedIds()
    {
        long[] result = new long[0];
        ArrayList<Long> checkedIds = new ArrayList<Long>();
        if (adapter != null) {
            ArrayList<ItemModel> items = adapter.getItems();
            for(ItemModel itemModel:items)
            {
                if (itemModel.isChecked()) {
                    checkedIds.add(itemModel.getId());
                }
            }

            result = new long[checkedIds.size()];
            for (int i=0; i<checkedIds.size(); i++)
            {
                result[i] = checkedIds.get(i);
            }

        }

        return result;
    }


    @Override
    public void finish()
    {
        // Every call to finish reports RESULT_OK with the current checks, including leaving by the
        // back key.
        Intent intent = new Intent();
        intent.putExtra(SELECTED_STRING, getSelectedString());
        intent.putExtra(SELECTED_IDS, getSelectedIds());
        intent.putExtra(SELECTED_CODES, getSelectedCodes());

        setResult(RESULT_OK, intent);
        super.finish();
        // Plays the reverse of the slide set in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }



}
