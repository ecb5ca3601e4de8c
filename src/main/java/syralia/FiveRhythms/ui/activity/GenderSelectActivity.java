/*
 * Lets the user pick one gender from a fixed two-row list and returns to the calling fragment
 * under REQUEST_CODE_GENDER_SELECT. createAdapter builds the rows with their check state from
 * getIsChecked and sets up a single-selection adapter. The adapter calls back here, where any pick
 * closes the screen.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.model.ItemModel;
import syralia.FiveRhythms.infrastructure.listener.OnItemCheckSelectedListener;
import syralia.FiveRhythms.ui.adapter.ItemCheckerAdapter;

public class GenderSelectActivity extends ItemCheckerActivity implements OnItemCheckSelectedListener {
    public final static int REQUEST_CODE_GENDER_SELECT = 107;

    public static void newInstance(Fragment from, String leftTitle) {
        newInstance(from, leftTitle, null);
    }

    public static void newInstance(Fragment from, String leftTitle, long[] selectedGender) {
        Intent intent = new Intent(from.getActivity(), GenderSelectActivity.class);
        intent.putExtra("leftTitle", leftTitle);

        // When there are no prior ids the extra is left out instead of being set to null.
        if(selectedGender != null) {
            intent.putExtra("selectedIds", selectedGender);
        }
        from.startActivityForResult(intent, REQUEST_CODE_GENDER_SELECT);
    }

    @Override
    protected boolean createAdapter(){
        items = new ArrayList<ItemModel>();
        // Male has id 0 and female id 1, the same numbers passed to getIsChecked.
        items.add( new ItemModel(0, getString(R.string.male), getIsChecked(0)) );
        items.add( new ItemModel(1, getString(R.string.female), getIsChecked(1)) );
        adapter = new ItemCheckerAdapter(this, items, SelectionType.Single, this);
        return true;
    }

    protected String requestTitle() {
        return getString(R.string.select_gender);
    }

    /**
     * Selection is single, so any pick ends the screen at once.
     */
    public void OnItemCheckSelected(ItemModel itemModel) {
        finish();
    }
}
