/*
 * Collects workshop search criteria and opens the search result screen with them: location or
 * distance, instructor, map level, event name and a date range. onViewCreated binds the views and
 * creates four selection helpers that all receive onActivityResult. It also fills the date texts
 * and the startDate and endDate strings with today and one year ahead. The location switch picks
 * which location filter is shown, and the three-month switch hides the end date picker. The date
 * pickers and the three-month switch rewrite both the shown text and the string field through
 * setDate, and onSubmitClick later reads those fields.
 */
package syralia.FiveRhythms.ui.frament;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.EventType;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.infrastructure.service.DateService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectDistanceService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectInstructorService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectLocationService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectMapLevelService;
import syralia.FiveRhythms.infrastructure.util.StringUtils;
import syralia.FiveRhythms.ui.activity.EventSearchResultActivity;

public class FindAWorkshopFragment extends MainFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_main_find_a_workshop, container, false);
    }

    @Bind(R.id.location_filter_manual) protected View locationFilterManual;
    @Bind(R.id.location_filter_distance) protected View locationFilterDistance;
    @Bind(R.id.search_by_location_switch) protected Switch locationSwitch;
    @Bind(R.id.end_date_container) protected View endDateContainer;
    @Bind(R.id.end_date_separator) protected View endDateSeparator;
    @Bind(R.id.next_3_months_switch) protected Switch next3MonthsSwitch;
    @Bind(R.id.start_date_text) protected TextView startDateText;
    @Bind(R.id.end_date_text) protected TextView endDateText;
    @Bind(R.id.event_name_search) protected EditText eventName;

    protected SelectLocationService selectLocationService;
    protected SelectInstructorService selectInstructorService;
    protected SelectDistanceService selectDistanceService;
    protected SelectMapLevelService selectMapLevelService;

    protected String title;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Binding has to come first, because the switch listeners and date texts below dereference
        // the bound fields.
        ButterKnife.bind(this, getView());

        // title is set before the helpers are built because each one receives it; onSubmitClick
        // and setToolbar read it as well.
        title = getString(R.string.nav_find_workshop);

        locationSwitch.setOnCheckedChangeListener(onLocationSwitch);
        next3MonthsSwitch.setOnCheckedChangeListener(onDateSwitch);

        // Location accepts multiple choices, while instructor and map level accept a single one.
        selectLocationService = new SelectLocationService(this,SelectionType.Multiple,title);
        selectInstructorService = new SelectInstructorService(this,SelectionType.Single,title);
        selectDistanceService = new SelectDistanceService(this,title);
        selectMapLevelService = new SelectMapLevelService(this,SelectionType.Single,title,true);

        // The defaults are today for the start and the same day one year later for the end.
        // setDate shows the formatted text and returns the Date, and getDateString turns that Date
        // into the string sent on submit.
        startDate = new DateService().getDateString(setDate(startDateText,Calendar.getInstance().getTime()));
        Calendar c = Calendar.getInstance();
        // Calendar.add keeps the day where it can; a 29 February start becomes 28 February in the
        // following non-leap year.
        c.add(Calendar.YEAR, 1);
        endDate = new DateService().getDateString(setDate(endDateText,c.getTime()));

        // The superclass hook runs only after the views are bound and the helpers and date
        // defaults exist.
        super.onViewCreated(view, savedInstanceState);

    }

    @OnClick(R.id.submit_button)
    protected void onSubmitClick(View view){
        // The location codes come from the location helper whichever filter is shown. A distance
        // is sent only while the distance filter is visible, that is, while the location switch is
        // on; otherwise it is null even if one was picked earlier. Instructor ids and map level
        // ids go through StringUtils.join with ',' only when they are non-null. The eighth
        // argument is always null.
        EventSearchResultActivity.newFindInstance(getActivity(),
                EventType.Workshop,
                title,
                getString(R.string.search_results),
                selectLocationService.getCountryCode(),
                selectLocationService.getStateCode(),
                selectLocationService.getCityCode(),
                null,
                selectInstructorService.getInstructorId() != null ? StringUtils.join(selectInstructorService.getInstructorId(),',') : null,
                eventName.getText().toString(),
                startDate,
                endDate,
                locationFilterDistance.getVisibility() == View.VISIBLE
                        ? selectDistanceService.getSelectedDistance() != null ? String.valueOf(selectDistanceService.getSelectedDistance()) : null
                        : null,
                selectMapLevelService.getMapLevelIds() != null ? StringUtils.join(selectMapLevelService.getMapLevelIds(),',') : null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is handed to all four helpers in turn; this method does not filter on
        // requestCode itself.
        selectLocationService.onActivityResult(requestCode,resultCode,data);
        selectInstructorService.onActivityResult(requestCode,resultCode,data);
        selectDistanceService.onActivityResult(requestCode,resultCode,data);
        selectMapLevelService.onActivityResult(requestCode,resultCode,data);

    }

    /**
     * These fields hold the getDateString form that is sent on submit, while the TextViews show
     * the getDateFormattedString form of the same Date.
     */
    protected String startDate;
    protected String endDate;

    @OnClick(R.id.start_date_container)
    protected void onStartDateClick(View view){

        // The picker always opens at today's date, not at the start date currently chosen.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, like Calendar.MONTH, so it is passed through
                        // unchanged.
                        startDate = new DateService().getDateString(setDate(startDateText,year,monthOfYear,dayOfMonth));
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @OnClick(R.id.end_date_container)
    protected void onEndDateClick(View view){

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // This mirrors the start picker but writes endDate and endDateText.
                        endDate = new DateService().getDateString(setDate(endDateText,year,monthOfYear,dayOfMonth));
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Exactly one of the two location filters is visible at a time, and onSubmitClick checks the
     * distance filter's visibility to decide whether to send a distance.
     */
    protected CompoundButton.OnCheckedChangeListener onLocationSwitch = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                locationFilterManual.setVisibility(View.GONE);
                locationFilterDistance.setVisibility(View.VISIBLE);
            }else{
                locationFilterManual.setVisibility(View.VISIBLE);
                locationFilterDistance.setVisibility(View.GONE);
            }
        }
    };

    /**
     * When checked, the end date picker is hidden and the end date is set to three months from
     * now. Unchecking shows the picker again but keeps that three-month date until the user picks
     * another.
     */
    protected CompoundButton.OnCheckedChangeListener onDateSwitch = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                endDateContainer.setVisibility(View.GONE);
                endDateSeparator.setVisibility(View.GONE);

                Calendar c = Calendar.getInstance();
                // Calendar clamps the day when the target month is shorter; 31 May plus three
                // months gives 31 August, but 30 November gives the last day of February.
                c.add(Calendar.MONTH,3);
                endDate = new DateService().getDateString(setDate(endDateText,c.getTime()));

            }else{
                endDateContainer.setVisibility(View.VISIBLE);
                endDateSeparator.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Starts from the current instant and overwrites only year, month and day, so the hour and
     * minute stay those of the call. The returned Date is the same instant that is displayed,
     * since c is not changed in between.
     */
    protected Date setDate(TextView textView, int year, int monthOfYear, int dayOfMonth){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        setDate(textView,c.getTime());
        return c.getTime();
    }

    /**
     * Formats the date for display and returns the same Date so callers can chain it into
     * getDateString.
     */
    protected Date setDate(TextView textView, Date date){
        textView.setText(new DateService().getDateFormattedString(date));
        return date;
    }

    @Override
    public void setToolbar() {
        super.setToolbar();
        // Uses the title assigned in onViewCreated.
        setToolbarTitle(title);
    }

}
