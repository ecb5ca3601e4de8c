/*
 * Wires a distance row in a fragment or activity layout to DistanceSelectActivity and tracks the
 * chosen distance. A constructor finds the row's views, seeds the choice from the stored distance
 * setting and attaches the click listener for its host type. A click opens the picker with the
 * current ids. The host must forward its onActivityResult here so the returned ids and label are
 * applied. selectedDistanceId holds the raw ids, while selectedValue is the first id converted
 * through fromKms.
 */
package syralia.FiveRhythms.infrastructure.service.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.infrastructure.service.UnitService;
import syralia.FiveRhythms.ui.activity.DistanceSelectActivity;

public class SelectDistanceService {

    protected Fragment fragment;
    protected Activity activity;
    protected String leftTitle;

    protected View distanceSelector;
    protected TextView distanceText;
    protected ImageView distanceMore;

    /**
     * Derived from selectedDistanceId[0]; callers that need units use this, callers that need the
     * plain number use getSelectedDistance.
     */
    protected UnitService.UnitValue selectedValue;
    protected long[] selectedDistanceId;





    /**
     * If the fragment has no view yet, nothing is looked up or seeded: views, selectedValue and
     * selectedDistanceId stay null and clicks are never handled. Build this after the fragment's
     * view exists.
     */
    public SelectDistanceService(Fragment frag, String leftTitle) {
        this.fragment = frag;
        this.leftTitle = leftTitle;

        View view = fragment.getView();
        if (view != null) {
            distanceSelector = view.findViewById(R.id.distance_selector);
            distanceText = (TextView) view.findViewById(R.id.distance_text);
            distanceMore = (ImageView) view.findViewById(R.id.teacher_more);

            //default distance
            long defaultDistance = App.getInstance().getPreferencesService().getDistanceConfig();
            selectedValue = UnitService.UnitValue.fromKms(defaultDistance);
            // The picker takes an id array, and its single element is the distance itself: a
            // stored 160 becomes {160}, and the label shows fromKms(160) as a rounded string.
            selectedDistanceId = new long[1];
            selectedDistanceId[0] = defaultDistance;
            distanceText.setText(selectedValue.getRoundedString(fragment.getActivity()));

            distanceSelector.setOnClickListener(onDistanceFragmentSelectClick);

        }
    }

    /**
     * Same seeding as the fragment constructor but with no view check, so the activity's layout
     * must already contain distance_selector and distance_text.
     */
    public SelectDistanceService(Activity activity, String leftTitle) {
        this.activity = activity;
        this.leftTitle = leftTitle;

        distanceSelector = activity.findViewById(R.id.distance_selector);
        distanceText = (TextView) activity.findViewById(R.id.distance_text);
        distanceMore = (ImageView) activity.findViewById(R.id.teacher_more);

        //default distance
        long defaultDistance = App.getInstance().getPreferencesService().getDistanceConfig();
        selectedValue = UnitService.UnitValue.fromKms(defaultDistance);
        selectedDistanceId = new long[1];
        selectedDistanceId[0] = defaultDistance;
        distanceText.setText(selectedValue.getRoundedString(activity));

        distanceSelector.setOnClickListener(onDistanceActivitySelectClick);

    }


    /**
     * There are two listeners because the picker is launched with either a fragment or an activity
     * as host; each constructor attaches only its own, and the other's host field stays null.
     */
    protected View.OnClickListener onDistanceFragmentSelectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DistanceSelectActivity.newInstance(fragment, leftTitle, selectedDistanceId);
        }
    };

    protected View.OnClickListener onDistanceActivitySelectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DistanceSelectActivity.newInstance(activity, leftTitle, selectedDistanceId);
        }
    };


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DistanceSelectActivity.REQUEST_CODE_DISTANCE_SELECT:
                if (Activity.RESULT_OK == resultCode) {
                    // Only an OK result replaces the selection. The label is the picker's own
                    // string, not rebuilt from selectedValue.
                    selectedDistanceId = data.getExtras().getLongArray("selectedIds");
                    String name = data.getExtras().getString("selectedString");
                    distanceText.setText(name);
                    distanceText.setTag(selectedDistanceId);

                    // A null or empty array replaces selectedDistanceId but keeps the previous
                    // selectedValue, so the two can then differ.
                    if (selectedDistanceId != null && selectedDistanceId.length > 0) {
                        selectedValue = UnitService.UnitValue.fromKms(selectedDistanceId[0]);
                    }
                }
                break;
        }
    }

    public UnitService.UnitValue getSelectedValue() {
        return selectedValue;
    }

    public long[] getSelectedDistanceId() {
        return selectedDistanceId;
    }

    public Long getSelectedDistance() {
        // Falls back to the stored setting when no ids are held, for example after a picker result
        // with an empty array.
        return selectedDistanceId != null && selectedDistanceId.length > 0 ? selectedDistanceId[0] : App.getInstance().getPreferencesService().getDistanceConfig();
    }

}
