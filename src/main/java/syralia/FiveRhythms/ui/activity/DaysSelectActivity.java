/*
 * Checklist of the seven weekdays allowing several picks, opened from a fragment for a result with
 * request code 105. Days already chosen travel in the selectedIds extra and decide which rows
 * start checked.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.model.ItemModel;
import syralia.FiveRhythms.ui.adapter.ItemCheckerAdapter;

public class DaysSelectActivity extends ItemCheckerActivity
{
	public static final int REQUEST_CODE_DAYS_SELECT = 105;

	public static void newInstance(final Fragment fragment, String leftTitle)
	{
		// Opens with no day preselected.
		newInstance(fragment, leftTitle, null);
	}

	public static void newInstance(final Fragment fragment, String leftTitle, long[] selectedDays)
	{
		Intent intent = new Intent(fragment.getActivity(), DaysSelectActivity.class);
		intent.putExtra("leftTitle", leftTitle);
		// When nothing was selected, the extra is left out rather than sent as null.
		if (selectedDays != null) {
			intent.putExtra("selectedIds", selectedDays);
		}
		fragment.startActivityForResult(intent, REQUEST_CODE_DAYS_SELECT);
	}

	@Override
	protected boolean createAdapter()
	{
		items = new ArrayList<>();
		// Ids run from 0 for Monday to 6 for Sunday. This numbering differs from
		// java.util.Calendar's day constants, so callers must use it when passing or reading day
		// ids.
		items.add(new ItemModel(0L, getString(R.string.mondays),    "Mo", getIsChecked(0L)));
		items.add(new ItemModel(1L, getString(R.string.tuesdays),   "Tu", getIsChecked(1L)));
		items.add(new ItemModel(2L, getString(R.string.wednesdays), "We", getIsChecked(2L)));
		items.add(new ItemModel(3L, getString(R.string.thursdays),  "Th", getIsChecked(3L)));
		items.add(new ItemModel(4L, getString(R.string.fridays),    "Fr", getIsChecked(4L)));
		items.add(new ItemModel(5L, getString(R.string.saturdays),  "Sa", getIsChecked(5L)));
		items.add(new ItemModel(6L, getString(R.string.sundays),    "Su", getIsChecked(6L)));

		// Multiple lets any number of days be checked at once.
		adapter = new ItemCheckerAdapter(this, items, SelectionType.Multiple);
		return true;
	}

	@Override
	protected String requestTitle()
	{
		return getString(R.string.select_days);
	}
}
