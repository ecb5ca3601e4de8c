/*
 * Connects the find-a-teacher fragment to its layout: the two location filter views are stored as
 * plain views and the location switch is cast to Switch, then submit taps are forwarded to
 * onSubmitClick through a debounced listener. unbind clears the three field references and leaves
 * the listener on the button.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

public class FindATeacherFragment$$ViewBinder<T extends syralia.FiveRhythms.ui.frament.FindATeacherFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_filter_manual, "field 'locationFilterManual'");
    target.locationFilterManual = view;
    view = finder.findRequiredView(source, R.id.location_filter_distance, "field 'locationFilterDistance'");
    target.locationFilterDistance = view;
    view = finder.findRequiredView(source, R.id.search_by_location_switch, "field 'locationSwitch'");
    // castView makes binding fail if the view under this id is not a Switch.
    target.locationSwitch = finder.castView(view, R.id.search_by_location_switch, "field 'locationSwitch'");
    view = finder.findRequiredView(source, R.id.submit_button, "method 'onSubmitClick'");
    // Repeated quick taps are dropped, so one burst of taps starts a single teacher search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the services and title on the fragment stay as they were.
   */
  @Override public void unbind(T target) {
    target.locationFilterManual = null;
    target.locationFilterDistance = null;
    target.locationSwitch = null;
  }
}
