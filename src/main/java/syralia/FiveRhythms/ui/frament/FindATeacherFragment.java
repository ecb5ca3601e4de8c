/*
 * Drives the find-a-teacher search form and turns its selections into a teacher search.
 * onViewCreated binds the views, connects the location switch and creates five selection services
 * (location, instructor, distance, map level and language), so it has to run before any result or
 * click reaches the fragment. Each picker result is passed to every service in onActivityResult,
 * and the services hold the chosen values. onSubmitClick reads them back, sends a distance only
 * while the distance filter is visible, and opens the teacher result screen.
 */
package syralia.FiveRhythms.ui.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.infrastructure.service.ui.SelectDistanceService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectInstructorService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectLanguageService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectLocationService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectMapLevelService;
import syralia.FiveRhythms.infrastructure.util.StringUtils;
import syralia.FiveRhythms.ui.activity.InstructorSearchResultActivity;

public class FindATeacherFragment extends MainFragment{

    /* filter by location: manual */
    @Bind(R.id.location_filter_manual) protected View locationFilterManual;

    /* filter by location: distance */
    @Bind(R.id.location_filter_distance) protected View locationFilterDistance;

    /* switch between manual or distance */
    @Bind(R.id.search_by_location_switch) protected Switch locationSwitch;

    /* title */
    protected String title;

    /* services */
    protected SelectLocationService selectLocationService;
    protected SelectInstructorService selectInstructorService;
    protected SelectDistanceService selectDistanceService;
    /**
     * The map level and language services take single selection and an extra true flag, unlike the
     * other three services.
     */
    protected SelectMapLevelService selectMapLevelService;
    protected SelectLanguageService selectLanguageService;

    /* listeners */
    protected CompoundButton.OnCheckedChangeListener onLocationSwitch = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Checked shows the distance filter and hides the manual one. onSubmitClick tests that
            // visibility, not the switch state, to decide whether a distance is sent.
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
        return inflater.inflate(R.layout.fragment_main_find_a_teacher, container, false);
    }

    @Override
    public void setToolbar() {
        super.setToolbar();
        setToolbarTitle(getString(R.string.nav_find_teacher));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The fields are null until this bind, so the listener below can only be attached after
        // it.
        ButterKnife.bind(this, getView());

        // This title is shared by all five services and the result screen.
        title = getString(R.string.nav_find_teacher);

        /* on switch */
        locationSwitch.setOnCheckedChangeListener(onLocationSwitch);

        /* services */
        selectLocationService = new SelectLocationService(this, SelectionType.Multiple, title);
        // Instructors use multiple selection here, so several ids can be joined into one
        // comma-separated value.
        selectInstructorService = new SelectInstructorService(this, SelectionType.Multiple, title);
        selectDistanceService = new SelectDistanceService(this, title);
        selectMapLevelService = new SelectMapLevelService(this, SelectionType.Single, title, true);
        selectLanguageService = new SelectLanguageService(this, SelectionType.Single, title, true);


        // super.onViewCreated is called only after the views are bound and all services exist.
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.submit_button)
    protected void onSubmitClick(View view) {
        // Each optional filter goes as null when unset: instructor ids and map level ids are
        // joined with ',' only when present. The distance goes only when the distance filter is
        // visible and a value was chosen. Language codes are passed as the service returns them,
        // without joining.
        InstructorSearchResultActivity.newInstance(getActivity(),
                title,
                getString(R.string.search_results),
                selectLocationService.getCountryCode(),
                selectLocationService.getStateCode(),
                selectLocationService.getCityCode(),
                selectInstructorService.getInstructorId() != null ? StringUtils.join(selectInstructorService.getInstructorId(), ',') : null,
                (locationFilterDistance.getVisibility() == View.VISIBLE) ?
                        (selectDistanceService.getSelectedDistance() != null ? String.valueOf(selectDistanceService.getSelectedDistance()) : null) : null,
                selectMapLevelService.getMapLevelIds() != null ? StringUtils.join(selectMapLevelService.getMapLevelIds(), ',') : null,
                selectLanguageService.getLanguageCodes());
    }

    /**
     * All five services are created in onViewCreated; a result arriving before it would find them
     * null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        /* locations */
        selectLocationService.onActivityResult(requestCode, resultCode, data);
        /* instructors */
        selectInstructorService.onActivityResult(requestCode, resultCode, data);
        /* search range */
        selectDistanceService.onActivityResult(requestCode, resultCode, data);

        // As with the services above, every result reaches the map level and language services
        // regardless of request code, and nothing is decided here.
        selectMapLevelService.onActivityResult(requestCode, resultCode, data);

        selectLanguageService.onActivityResult(requestCode, resultCode, data);
    }
}
