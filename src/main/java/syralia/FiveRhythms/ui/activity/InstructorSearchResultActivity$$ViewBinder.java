/*
 * Puts InstructorSearchResultActivity's views into its fields. bind finds the list, the loader and
 * the no-result text in the source by id and assigns each to its field, casting where the field
 * type needs it. It also sends list item clicks to the activity's onItemClick. unbind nulls the
 * same three fields.
 */
package syralia.FiveRhythms.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import syralia.FiveRhythms.R;

public class InstructorSearchResultActivity$$ViewBinder<T extends InstructorSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found for listView also gets the click listener below, so this id has to name an
    // AdapterView. The description string names both the field and the method that depend on the
    // view.
    view = finder.findRequiredView(source, R.id.instructors_search_list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.instructors_search_list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> parent,
        View clickedView,
        int position,
        long id
      ) {
        // parent, clickedView and id are dropped, and only the position goes through; the activity
        // finds the instructor by indexing its own array.
        target.onItemClick(position);
      }
    });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = view;
    view = finder.findRequiredView(source, R.id.no_result_text, "field 'noResultText'");
    target.noResultText = finder.castView(view, R.id.no_result_text, "field 'noResultText'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.loader = null;
    target.noResultText = null;
  }
}
