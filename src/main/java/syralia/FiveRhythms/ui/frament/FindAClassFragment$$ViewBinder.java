/*
 * Connects the find-a-class fragment to its layout: each required view is looked up by resource id
 * in the source and stored in the matching target field, with a cast where the field is a Switch,
 * TextView or EditText. Taps on the submit button and the day-select container are forwarded to
 * the fragment through debounced listeners. unbind only clears the field references and leaves the
 * listeners attached to the views.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

public class FindAClassFragment$$ViewBinder<T extends syralia.FiveRhythms.ui.frament.FindAClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout; the quoted text names
    // the field or method that needed it.
    view = finder.findRequiredView(source, R.id.location_filter_manual, "field 'locationFilterManual'");
    target.locationFilterManual = view;
    view = finder.findRequiredView(source, R.id.location_filter_distance, "field 'locationFilterDistance'");
    target.locationFilterDistance = view;
    view = finder.findRequiredView(source, R.id.search_by_location_switch, "field 'locationSwitch'");
    // castView narrows the found View to the field's declared type, here a Switch, so a layout
    // whose view has a different type fails during binding.
    target.locationSwitch = finder.castView(view, R.id.search_by_location_switch, "field 'locationSwitch'");
    view = finder.findRequiredView(source, R.id.day_text, "field 'daysText'");
    target.daysText = finder.castView(view, R.id.day_text, "field 'daysText'");
    view = finder.findRequiredView(source, R.id.event_name_search, "field 'eventName'");
    target.eventName = finder.castView(view, R.id.event_name_search, "field 'eventName'");
    view = finder.findRequiredView(source, R.id.submit_button, "method 'onSubmitClick'");
    // DebouncingOnClickListener drops further taps that arrive in quick succession, so a double
    // tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.day_select_container, "method 'onDaySelectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDaySelectClick();
      }
    });
  }

  /**
   * Only the five view fields are nulled; the fragment's own state such as title and the services
   * is untouched.
   */
  @Override public void unbind(T target) {
    target.locationFilterManual = null;
    target.locationFilterDistance = null;
    target.locationSwitch = null;
    target.daysText = null;
    target.eventName = null;
  }
}
