/*
 * Butter Knife binder for EventsTabFragment. It stores the list, loader and message text views in
 * the fragment and forwards list-item taps to onItemClick as a bare position.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syralia.FiveRhythms.R;

// Generated code from Butter Knife. Do not modify!
public class EventsTabFragment$$ViewBinder<T extends syralia.FiveRhythms.ui.frament.EventsTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The position p2 also counts footer rows, which is how the fragment tells its see-more footer
    // apart from event rows.
    view = finder.findRequiredView(source, R.id.events_list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.events_list_view, "field 'listView'");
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
    view = finder.findRequiredView(source, R.id.events_text, "field 'text'");
    target.text = finder.castView(view, R.id.events_text, "field 'text'");
  }

  /**
   * Only the three view references are cleared; the item listener stays on the list.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.loader = null;
    target.text = null;
  }
}
