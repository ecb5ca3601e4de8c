/*
 * Lets the user pick map levels from the local certification table, with an optional
 * all-certifications entry. createRequest queues CertificationsRequest only while the table is
 * empty. onCreateLoader returns the table's loader for the searchString argument, which is null
 * when no args are given. onCreate makes sure the search field ends hidden and the separator shown
 * once the base setup has run.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.table.CertificationTable;
import syralia.FiveRhythms.infrastructure.request.CertificationsRequest;

public class MapLevelSelectActivity extends FindInModelAddAllActivity {
    public static final int REQUEST_CODE_MAP_LEVEL_SELECT = 106;

    /**
     * Takes the same launch extras as the language picker; the result comes back under
     * REQUEST_CODE_MAP_LEVEL_SELECT.
     */
    public static void newInstance(Fragment fragment, String leftTitle, SelectionType selectionType, long[] selectedMapLevel, boolean addAll)
    {
        Intent intent = new Intent(fragment.getActivity(), MapLevelSelectActivity.class);
        intent.putExtra("leftTitle", leftTitle);
        intent.putExtra(SELECTION_TYPE, selectionType.ordinal());
        intent.putExtra("addAll", addAll);
        if (selectedMapLevel != null) {
            intent.putExtra(SELECTED_IDS, selectedMapLevel);
        }
        fragment.startActivityForResult(intent, REQUEST_CODE_MAP_LEVEL_SELECT);
    }

    public MapLevelSelectActivity()
    {
        // The third value is null, unlike the language picker's "language_id".
        super("certification_id", "certification_name", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set again after super returns, so whatever the intermediate base class does with these
        // views, the search field ends hidden and the separator visible.
        search.setVisibility(View.GONE);
        separator.setVisibility(View.VISIBLE);
    }

    @Override
    public void createRequest()
    {
        CertificationTable certificationTable = new CertificationTable();
        // When the table already has rows, reqId is left unchanged.
        if (certificationTable.isEmpty()) {
            reqId = CertificationsRequest.addRequest();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String searchString = (args != null) ? args.getString("searchString") : null;
        CertificationTable certificationTable = new CertificationTable();
        return certificationTable.getAll(searchString);
    }



    @Override
    protected String requestTitle() {
        return getString(R.string.select_map_level);
    }

    @Override
    protected String getAllString() {
        return getString(R.string.all_certifications);
    }
}
