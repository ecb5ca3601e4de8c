/*
 * Binds a fragment's map level selector row to MapLevelSelectActivity and keeps the ids chosen
 * there. The constructor finds the row, its text and its icon in the fragment's view, and wires a
 * click listener that opens the selection screen with the current choice preselected. The hosting
 * fragment must forward its onActivityResult here so the result is stored and the label updated.
 * Build it only after the fragment's view exists.
 */
package syralia.FiveRhythms.infrastructure.service.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.ui.activity.MapLevelSelectActivity;

public class SelectMapLevelService
{
	protected View mapLevelSelector;
	protected TextView mapLevelText;
	protected ImageView mapLevelMore;
	/**
	 * Ids from the last accepted selection. Null until one is made or when "all" was chosen. They
	 * are passed back as the preselection on the next click.
	 */
	protected long[] mapLevelSelected;

	protected Fragment fragment;
	protected String leftTitle;
	protected SelectionType selectionType;
	protected boolean addAll;

	public SelectMapLevelService(Fragment frag, SelectionType selectionType, String leftTitle, boolean addAll)
	{
		fragment = frag;
		this.leftTitle = leftTitle;
		this.selectionType = selectionType;
		this.addAll = addAll;

		// Before the fragment has a view this is null: the fields stay null and clicks on the row
		// are never handled.
		View view = fragment.getView();
		if (view != null) {
			mapLevelSelector = view.findViewById(R.id.map_level_container);
			mapLevelText = (TextView) view.findViewById(R.id.map_level_text);
			mapLevelMore = (ImageView) view.findViewById(R.id.map_level_more);
			mapLevelSelector.setOnClickListener(onMapLevelSelectClick);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) {
			case MapLevelSelectActivity.REQUEST_CODE_MAP_LEVEL_SELECT:
				if (Activity.RESULT_OK == resultCode) {
					// The chosen ids and, below, the label to show are read from the result extras
					// under the keys "selectedIds" and "selectedString".
					mapLevelSelected = data.getExtras().getLongArray("selectedIds");
					// an id of 0 stands for "all" and means no filter
					if ((mapLevelSelected != null) && (mapLevelSelected.length > 0) && (mapLevelSelected[0] == 0L)) {
						mapLevelSelected = null;
					}
					mapLevelText.setText(data.getExtras().getString("selectedString"));
				}
				break;
			default:
				break;
		}
	}

	public long[] getMapLevelIds() { return mapLevelSelected; }

	public Long getMapLevelSelected()
	{
		// Only the first id is returned: {7, 9} gives 7, and a null or empty selection gives null.
		return ((mapLevelSelected != null) && (mapLevelSelected.length > 0)) ? mapLevelSelected[0] : null;
	}

	/**
	 * Field initializers run before the constructor body, so this listener is already set when the
	 * constructor attaches it.
	 */
	protected View.OnClickListener onMapLevelSelectClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			MapLevelSelectActivity.newInstance(fragment, leftTitle, selectionType, mapLevelSelected, addAll);
		}
	};
}
