/*
 * Lets the user pick spoken languages from the local language table, with an optional
 * all-languages entry labelled by getAllString. createRequest queues LanguageRequest only while
 * the table is empty; otherwise the list comes from stored rows. onCreateLoader returns the
 * table's loader for the searchString argument, which is null when no args are given.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.table.LanguageTable;
import syralia.FiveRhythms.infrastructure.request.LanguageRequest;

public class LanguageSelectActivity extends FindInModelAddAllActivity {
    public static final int REQUEST_CODE_LANGUAGE_SELECT = 125;

    /**
     * addAll goes in as the "addAll" boolean extra, and the result returns to the fragment under
     * REQUEST_CODE_LANGUAGE_SELECT. A null selection sets no SELECTED_IDS extra.
     */
    public static void newInstance(Fragment fragment, String leftTitle, SelectionType selectionType, long[] selectedLanguage, boolean addAll)
    {
        Intent intent = new Intent(fragment.getActivity(), LanguageSelectActivity.class);
        intent.putExtra("leftTitle", leftTitle);
        intent.putExtra(SELECTION_TYPE, selectionType.ordinal());
        intent.putExtra("addAll", addAll);
        if (selectedLanguage != null) {
            intent.putExtra(SELECTED_IDS, selectedLanguage);
        }
        fragment.startActivityForResult(intent, REQUEST_CODE_LANGUAGE_SELECT);
    }

    public LanguageSelectActivity()
    {
        // Unlike the instructor and map level pickers, this one passes a third value,
        // "language_id", instead of null.
        super("id", "language_name", "language_id");
    }


    @Override
    public void createRequest()
    {
        LanguageTable languageTable = new LanguageTable();
        if (languageTable.isEmpty()) {
            // When the table already has rows, reqId is left unchanged.
            reqId = LanguageRequest.addRequest();
        }
    }

    @Override
    protected String requestTitle() {
        return getString(R.string.select_language_spoken);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String searchString = (args != null) ? args.getString("searchString") : null;
        LanguageTable languageTable = new LanguageTable();
        return languageTable.getAll(searchString);
    }

    @Override
    protected String getAllString() {
        return getString(R.string.all_languages);
    }
}
