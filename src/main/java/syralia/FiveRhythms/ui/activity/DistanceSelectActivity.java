/*
 * Single-choice list of six search radii, from 4 to 160 km, launched from a fragment or an
 * activity with request code 108. Each row's id is the distance in kilometres. Its label is that
 * distance converted and rounded by UnitService, and the UnitValue is kept as the row's tag.
 * Kilometre ids preselected in selectedIds decide which row starts checked.
 */
package syralia.FiveRhythms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.model.ItemModel;
import syralia.FiveRhythms.infrastructure.service.UnitService;
import syralia.FiveRhythms.ui.adapter.ItemCheckerAdapter;

public class DistanceSelectActivity extends ItemCheckerActivity
{
	public static final int REQUEST_CODE_DISTANCE_SELECT = 108;

	public static void newInstance(final Fragment fragment, String leftTitle)
	{
		newInstance(fragment, leftTitle, null);
	}

	public static void newInstance(final Fragment fragment, String leftTitle, long[] selectedDistance)
	{
		Intent intent = new Intent(fragment.getActivity(), DistanceSelectActivity.class);
		intent.putExtra("leftTitle", leftTitle);
		if (selectedDistance != null) {
			intent.putExtra("selectedIds", selectedDistance);
		}
		fragment.startActivityForResult(intent, REQUEST_CODE_DISTANCE_SELECT);
	}

	/**
	 * These overloads mirror the fragment ones, but the result goes to the activity's
	 * onActivityResult instead.
	 */
	public static void newInstance(final Activity activity, String leftTitle)
	{
		newInstance(activity, leftTitle, null);
	}

	public static void newInstance(final Activity activity, String leftTitle, long[] selectedDistance)
	{
		Intent intent = new Intent(activity, DistanceSelectActivity.class);
		intent.putExtra("leftTitle", leftTitle);
		if (selectedDistance != null) {
			intent.putExtra("selectedIds", selectedDistance);
		}
		activity.startActivityForResult(intent, REQUEST_CODE_DISTANCE_SELECT);
	}

	/**
	 * The item id is the distance in km, and so are the preselected ids the checked state is
	 * looked up by.
	 */
	protected ItemModel getItemModelUnitValue(long fromKms)
	{
		UnitService.UnitValue unitValue = UnitService.UnitValue.fromKms(fromKms);
		ItemModel itemModel = new ItemModel(fromKms, unitValue.getRoundedString(this), getIsChecked(fromKms));
		// The tag carries the converted value along with the item, so it need not be rebuilt from
		// the kilometre id.
		itemModel.setTag(unitValue);
		return itemModel;
	}

	@Override
	protected boolean createAdapter()
	{
		items = new ArrayList<>();
		// The radii roughly double: 4, 8 and 16, then 40, 80 and 160 km. Only these values exist
		// as ids, so a preselected id matches a row only if it is one of them.
		items.add(getItemModelUnitValue(4));
		items.add(getItemModelUnitValue(8));
		items.add(getItemModelUnitValue(16));
		items.add(getItemModelUnitValue(40));
		items.add(getItemModelUnitValue(80));
		items.add(getItemModelUnitValue(160));

		// Single allows just one radius at a time.
		adapter = new ItemCheckerAdapter(this, items, SelectionType.Single);
		return true;
	}

	@Override
	protected String requestTitle()
	{
		return getString(R.string.distance);
	}

}
