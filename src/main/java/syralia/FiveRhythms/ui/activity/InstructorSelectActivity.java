/*
 * Lets the user pick instructors from the local instructor table, with a search string. It fills
 * FindInModelActivity's hooks with a remote fetch, a title and a cursor loader. createRequest
 * queues InstructorsLightRequest only while the table is empty, so once rows are stored the list
 * comes from the database alone.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.table.InstructorTable;
import syralia.FiveRhythms.infrastructure.request.InstructorsLightRequest;

public class InstructorSelectActivity extends FindInModelActivity {
    public static final int REQUEST_CODE_INSTRUCTOR_SELECT = 104;



    /**
     * The result returns to the fragment under REQUEST_CODE_INSTRUCTOR_SELECT. When selectedIds is
     * null, no SELECTED_IDS extra is set.
     */
    public static void newInstance(Fragment fragment, SelectionType selectionType, String leftTitle, long[] selectedIds)
    {
        Intent intent = new Intent(fragment.getActivity(), InstructorSelectActivity.class);
        intent.putExtra("leftTitle", leftTitle);
        // The selection type travels as its enum ordinal, so reordering SelectionType changes what
        // the receiver reads.
        intent.putExtra(SELECTION_TYPE, selectionType.ordinal());
        if (selectedIds != null) {
            intent.putExtra(SELECTED_IDS, selectedIds);
        }
        fragment.startActivityForResult(intent, REQUEST_CODE_INSTRUCTOR_SELECT);
    }

    public InstructorSelectActivity()
    {
        super("user_id", "user_fullname", null);
    }

    @Override
    public void createRequest()
    {
        InstructorTable instructorTable = new InstructorTable();
        // When the table already has rows, reqId is left unchanged.
        if (instructorTable.isEmpty()) {
            reqId = InstructorsLightRequest.addRequest();
        }
    }

    @Override
    protected String requestTitle() {
        return getString(R.string.search_teacher);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With no args the search string is null.
        String searchString = (args != null) ? args.getString("searchString") : null;
        InstructorTable instructorTable = new InstructorTable();
        return instructorTable.getAll(searchString);
    }
}
