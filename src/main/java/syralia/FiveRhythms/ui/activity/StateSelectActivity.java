/*
 * Shows a picker of the states of one country, read from the local state table. newInstance puts
 * the country code and display options into the intent and starts the screen for a result.
 * onCreate reads the code back before the parent starts loading. createRequest asks the server for
 * states only when the table is empty, and onCreateLoader queries the stored states of that
 * country, narrowed by a search string when the loader arguments carry one.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.infrastructure.request.StatesRequest;

/**
 * State picker, filtered by the country code passed when it was started.
 */
public class StateSelectActivity extends FindInModelAddAllActivity
{
	public static final int REQUEST_CODE_STATE_SELECT = 101;

	protected static final String COUNTRY_CODE = "countryCode";

	protected String countryCode;

	/**
	 * Results come back to the fragment with request code 101.
	 */
	public static void newInstance(final Fragment fragment, SelectionType selectionType, String countryCode, String leftTitle, boolean addAll)
	{
		Intent intent = new Intent(fragment.getActivity(), StateSelectActivity.class);
		intent.putExtra("leftTitle", leftTitle);
		// Sent as the ordinal, an int whose meaning depends on the order of SelectionType's
		// constants.
		intent.putExtra("selectionType", selectionType.ordinal());
		intent.putExtra(COUNTRY_CODE, countryCode);
		intent.putExtra("addAll", addAll);
		fragment.startActivityForResult(intent, REQUEST_CODE_STATE_SELECT);
	}

	public StateSelectActivity()
	{
		super("state_id", "state_name", "state_code");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Read before super.onCreate, which starts the loader that needs it.
		countryCode = getIntent().getExtras().getString(COUNTRY_CODE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void createRequest()
	{
		// When rows are already stored, no request is made and reqId keeps its previous value.
		if (new StateTable().isEmpty())
			reqId = StatesRequest.addRequest();
	}

	@Override
	protected String requestTitle()
	{
		return getString(R.string.search_state);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		final String searchString = (args != null) ? args.getString("searchString") : null;
		return new StateTable().getAll(countryCode, searchString);
	}
}
