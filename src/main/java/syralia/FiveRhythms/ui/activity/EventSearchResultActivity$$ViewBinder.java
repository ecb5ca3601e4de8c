/*
 * Binds the search result screen's list view, loader and no-result text to the activity's fields
 * through the ButterKnife finder, which fails if a required view is absent from the layout. List
 * item clicks are forwarded to the activity's onItemClick, and unbind clears the same three
 * fields.
 */
package syralia.FiveRhythms.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syralia.FiveRhythms.R;

public class EventSearchResultActivity$$ViewBinder<T extends EventSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.events_search_list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.events_search_list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the adapter view, row view and row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    // The loader is stored as a plain View, so unlike the other two it needs no cast.
    target.loader = view;
    view = finder.findRequiredView(source, R.id.no_result_text, "field 'noResultText'");
    target.noResultText = finder.castView(view, R.id.no_result_text, "field 'noResultText'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.loader = null;
    target.noResultText = null;
  }
}
