/*
 * Drives the find-a-class search form and turns its inputs into a class search. onViewCreated
 * binds the views, connects the location switch and creates the location, instructor and distance
 * selection services, so it must run before onActivityResult or any click handler. Results from
 * picker screens reach the fragment through onActivityResult, which hands each one to every
 * service and handles the days result itself. onSubmitClick then reads the services, the days
 * code, the name text and the visible location filter, and opens the result screen with all of
 * them.
 */
package syralia.FiveRhythms.ui.frament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.EventType;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.infrastructure.service.ui.SelectDistanceService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectInstructorService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectLocationService;
import syralia.FiveRhythms.infrastructure.util.StringUtils;
import syralia.FiveRhythms.ui.activity.DaysSelectActivity;
import syralia.FiveRhythms.ui.activity.EventSearchResultActivity;

public class FindAClassFragment extends MainFragment {

    /* filter by location: manual */
    @Bind(R.id.location_filter_manual) protected View locationFilterManual;

    /* filter by location: distance */
    @Bind(R.id.location_filter_distance) protected View locationFilterDistance;

    /* switch between manual or distance */
    @Bind(R.id.search_by_location_switch) protected Switch locationSwitch;

    /* days of the week select text view */
    @Bind(R.id.day_text) protected TextView daysText;

    /* search by name input */
    @Bind(R.id.event_name_search) protected EditText eventName;

    /* title */
    protected String title;

    /**
     * Ids from the last accepted days result; null until one arrives, and passed back to the days
     * screen so it can show the current choice.
     */
    protected long[] daysSelected;
    /**
     * Codes string sent with the search; stays null when no days result has been accepted.
     */
    protected String daysCode;

    /* services */
    protected SelectLocationService selectLocationService;
    /**
     * Single selection here, unlike the teacher screen, yet its ids are still passed through join
     * when the search is sent.
     */
    protected SelectInstructorService selectInstructorService;
    protected SelectDistanceService selectDistanceService;

    /* listeners */
    protected CompoundButton.OnCheckedChangeListener onLocationSwitch = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The visibility set here also chooses the search mode, because onSubmitClick sends a
            // distance only while the distance filter is visible.
            if (isChecked) {
                locationFilterManual.setVisibility(View.GONE);
                locationFilterDistance.setVisibility(View.VISIBLE);
            } else {
                locationFilterManual.setVisibility(View.VISIBLE);
                locationFilterDistance.setVisibility(View.GONE);
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_find_a_class, container, false);
    }

    @Override
    public void setToolbar() {
        super.setToolbar();
        setToolbarTitle(getString(R.string.nav_find_class));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getView() returns the view from onCreateView, and the bound fields stay null until this
        // call, so it has to come before the switch listener is set.
        ButterKnife.bind(this, getView());

        // The same title is given to every service, the days screen and the result screen.
        title = getString(R.string.nav_find_class);

        /* on switch */
        locationSwitch.setOnCheckedChangeListener(onLocationSwitch);

        /* services */
        selectLocationService = new SelectLocationService(this, SelectionType.Multiple, title);
        selectInstructorService = new SelectInstructorService(this, SelectionType.Single, title);
        selectDistanceService = new SelectDistanceService(this, title);


        // super.onViewCreated runs only after the views are bound and the services exist.
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.submit_button)
    protected void onSubmitClick(View view) {
        // Unset filters go as null: the instructor ids only when present, joined with ','. The
        // distance goes only when the distance filter is visible and a distance was chosen; for
        // example, with the switch off, the distance is null even if one was picked earlier. The
        // name text is always sent, so an empty field gives an empty string rather than null.
        EventSearchResultActivity.newFindInstance(getActivity(),
                EventType.Classes,
                title,
                getString(R.string.search_results),
                selectLocationService.getCountryCode(),
                selectLocationService.getStateCode(),
                selectLocationService.getCityCode(),
                daysCode,
                selectInstructorService.getInstructorId() != null ? StringUtils.join(selectInstructorService.getInstructorId(), ',') : null,
                eventName.getText().toString(),
                null,
                null,
                (locationFilterDistance.getVisibility() == View.VISIBLE) ?
                        (selectDistanceService.getSelectedDistance() != null ? String.valueOf(selectDistanceService.getSelectedDistance()) : null) : null,
                null);
    }

    /**
     * The services are created in onViewCreated, so a result arriving before it would meet null
     * fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        /* locations */
        selectLocationService.onActivityResult(requestCode, resultCode, data);
        /* instructors */
        selectInstructorService.onActivityResult(requestCode, resultCode, data);
        /* search range */
        selectDistanceService.onActivityResult(requestCode, resultCode, data);

        // Every result is first passed to all three services without checking the request code
        // here; only the days result is handled in this switch.
        switch (requestCode) {
            /* days selection */
            case DaysSelectActivity.REQUEST_CODE_DAYS_SELECT:
                // A cancelled days screen leaves the previous days, text and code unchanged.
                if (Activity.RESULT_OK == resultCode) {
                    // data is dereferenced without a null check, so an OK result must carry an
                    // Intent with these extras.
                    daysSelected = data.getExtras().getLongArray("selectedIds");
                    daysText.setText(data.getExtras().getString("selectedString"));
                    daysCode = data.getExtras().getString("selectedCodes");
                }
                break;
        }
    }

    @OnClick(R.id.day_select_container)
    protected void onDaySelectClick() {
        // The current ids are handed over so a reopened picker starts from the last accepted
        // choice.
        DaysSelectActivity.newInstance(this, title, daysSelected);
    }
}
