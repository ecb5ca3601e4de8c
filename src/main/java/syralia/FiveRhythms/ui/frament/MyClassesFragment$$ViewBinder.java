/*
 * Connects a MyClassesFragment to its layout by assigning the list, loader and empty-state views
 * to the fragment's fields. It attaches listeners that forward list taps and the two find buttons
 * to the fragment. unbind clears only the three view fields.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

public class MyClassesFragment$$ViewBinder<T extends MyClassesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.events_favorite_list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.events_favorite_list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = view;
    view = finder.findRequiredView(source, R.id.no_favorites_events_container, "field 'noEventsContainer'");
    target.noEventsContainer = view;
    // The two find buttons have no fields; they are looked up only to attach debounced listeners
    // that pass the clicked view along.
    view = finder.findRequiredView(source, R.id.find_a_class_button, "method 'onFindAClassClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFindAClassClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_a_workshop_button, "method 'onFindAWorkshopClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFindAWorkshopClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.loader = null;
    target.noEventsContainer = null;
  }
}
