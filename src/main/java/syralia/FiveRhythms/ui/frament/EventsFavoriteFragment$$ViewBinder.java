/*
 * Butter Knife binder for EventsFavoriteFragment. It stores the list, loader and empty-state views
 * in the fragment's fields, and it routes list-item taps and the two search buttons to the
 * fragment's handlers. unbind nulls only the three view fields.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

// Generated code from Butter Knife. Do not modify!
public class EventsFavoriteFragment$$ViewBinder<T extends syralia.FiveRhythms.ui.frament.EventsFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves as both the listView field and the item-click source, which is why the error
    // text names both. The listener forwards only the position p2 and ignores the row view and the
    // row id.
    view = finder.findRequiredView(source, R.id.events_favorite_list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.events_favorite_list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = view;
    view = finder.findRequiredView(source, R.id.no_favorites_events_container, "field 'noEventsContainer'");
    target.noEventsContainer = view;
    // Unlike the list, these button handlers receive the clicked view p0, which the fragment's
    // handlers accept but do not read.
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

  /**
   * Item and click listeners stay on the views after this; only the fragment's references are
   * dropped.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.loader = null;
    target.noEventsContainer = null;
  }
}
