/*
 * Wires the workshop search fragment's fields and click handlers to the views in its layout, and
 * clears those fields again. bind looks up each view by id through the finder, which fails with an
 * exception if the id is absent. When a field has a narrower type than View, bind casts the view
 * before assigning it to the fragment. Three views get debounced click listeners that forward to
 * onEndDateClick, onSubmitClick and onStartDateClick. unbind nulls the nine field references only,
 * so the listeners stay attached to their views.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

public class FindAWorkshopFragment$$ViewBinder<T extends syralia.FiveRhythms.ui.frament.FindAWorkshopFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is only a description of the binding; the finder uses it in the error it
    // raises when the id is missing from source.
    view = finder.findRequiredView(source, R.id.location_filter_manual, "field 'locationFilterManual'");
    target.locationFilterManual = view;
    view = finder.findRequiredView(source, R.id.location_filter_distance, "field 'locationFilterDistance'");
    target.locationFilterDistance = view;
    view = finder.findRequiredView(source, R.id.search_by_location_switch, "field 'locationSwitch'");
    target.locationSwitch = finder.castView(view, R.id.search_by_location_switch, "field 'locationSwitch'");
    // endDateContainer is both a field and a click target, so the one found view is stored first
    // and then given a listener.
    view = finder.findRequiredView(source, R.id.end_date_container, "field 'endDateContainer' and method 'onEndDateClick'");
    target.endDateContainer = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap opens a single
    // date picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_date_separator, "field 'endDateSeparator'");
    target.endDateSeparator = view;
    view = finder.findRequiredView(source, R.id.next_3_months_switch, "field 'next3MonthsSwitch'");
    target.next3MonthsSwitch = finder.castView(view, R.id.next_3_months_switch, "field 'next3MonthsSwitch'");
    view = finder.findRequiredView(source, R.id.start_date_text, "field 'startDateText'");
    target.startDateText = finder.castView(view, R.id.start_date_text, "field 'startDateText'");
    view = finder.findRequiredView(source, R.id.end_date_text, "field 'endDateText'");
    target.endDateText = finder.castView(view, R.id.end_date_text, "field 'endDateText'");
    view = finder.findRequiredView(source, R.id.event_name_search, "field 'eventName'");
    target.eventName = finder.castView(view, R.id.event_name_search, "field 'eventName'");
    // The submit and start-date views have no field on the fragment; they are looked up only to
    // attach a listener.
    view = finder.findRequiredView(source, R.id.submit_button, "method 'onSubmitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_date_container, "method 'onStartDateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartDateClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; a listener set in bind keeps its reference to
   * target for as long as its view lives.
   */
  @Override
  public void unbind(T target) {
    target.locationFilterManual = null;
    target.locationFilterDistance = null;
    target.locationSwitch = null;
    target.endDateContainer = null;
    target.endDateSeparator = null;
    target.next3MonthsSwitch = null;
    target.startDateText = null;
    target.endDateText = null;
    target.eventName = null;
  }
}
