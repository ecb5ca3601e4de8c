/*
 * Search screen for picking a city, narrowed by the country and state codes it is launched with.
 * newInstance puts those codes, the title, the selection mode and the addAll flag into the intent.
 * It starts the screen for a result under REQUEST_CODE_CITY_SELECT, so the calling fragment gets
 * the choice in onActivityResult. The city list is requested only when the local table is empty,
 * and each search builds a loader over that table.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.infrastructure.request.CitiesRequest;

public class CitySelectActivity extends FindInModelAddAllActivity
{
	public static final int REQUEST_CODE_CITY_SELECT = 102;

	protected static final String COUNTRY_CODE = "countryCode";
	protected static final String STATE_CODE = "stateCode";

	protected String countryCode;
	protected String stateCode;

	public static void newInstance(final Fragment fragment, SelectionType selectionType, String countryCode, String stateCode, String leftTitle, boolean addAll)
	{
		Intent intent = new Intent(fragment.getActivity(), CitySelectActivity.class);
		intent.putExtra("leftTitle", leftTitle);
		// Only the enum ordinal is sent, so reordering the SelectionType constants changes what
		// the screen receives.
		intent.putExtra("selectionType", selectionType.ordinal());
		intent.putExtra(COUNTRY_CODE, countryCode);
		intent.putExtra(STATE_CODE, stateCode);
		intent.putExtra("addAll", addAll);
		fragment.startActivityForResult(intent, REQUEST_CODE_CITY_SELECT);
	}

	public CitySelectActivity()
	{
		// Column names handed to the base class. The third, a code column for countries, is null
		// here.
		super("city_id", "city_name", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Both codes are set before super.onCreate so the fields already hold them whenever
		// onCreateLoader runs, during or after the base class's creation.
		countryCode = getIntent().getExtras().getString(COUNTRY_CODE);
		stateCode = getIntent().getExtras().getString(STATE_CODE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void createRequest()
	{
		if (new CityTable().isEmpty())
			reqId = CitiesRequest.addRequest();
	}

	@Override
	protected String requestTitle()
	{
		return getString(R.string.search_city);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		// With no args, or no search term, null is passed and the query is narrowed only by
		// country and state.
		final String searchString = (args != null) ? args.getString("searchString") : null;
		return new CityTable().getAll(countryCode, stateCode, searchString);
	}
}
