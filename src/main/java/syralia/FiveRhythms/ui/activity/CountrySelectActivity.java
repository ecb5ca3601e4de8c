/*
 * Search screen for picking a country, started for a result with request code 100. It requests the
 * country list only when the local table is empty. It reads that table through a loader, filtered
 * by the search string in the loader arguments.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.infrastructure.request.CountriesRequest;

public class CountrySelectActivity extends FindInModelAddAllActivity
{
	public static final int REQUEST_CODE_COUNTRY_SELECT = 100;

	public static void newInstance(final Fragment fragment, SelectionType selectionType, String leftTitle, boolean addAll)
	{
		Intent intent = new Intent(fragment.getActivity(), CountrySelectActivity.class);
		intent.putExtra("leftTitle", leftTitle);
		intent.putExtra("selectionType", selectionType.ordinal());
		intent.putExtra("addAll", addAll);
		fragment.startActivityForResult(intent, REQUEST_CODE_COUNTRY_SELECT);
	}

	public CountrySelectActivity()
	{
		// Unlike cities, a third column name, country_code, is passed to the base class.
		super("country_id", "country_name", "country_code");
	}

	@Override
	public void createRequest()
	{
		if (new CountryTable().isEmpty())
			reqId = CountriesRequest.addRequest();
	}

	@Override
	protected String requestTitle()
	{
		return getString(R.string.search_country);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		// Without arguments the search string is null and getAll gets no filter term.
		final String searchString = (args != null) ? args.getString("searchString") : null;
		return new CountryTable().getAll(searchString);
	}
}
