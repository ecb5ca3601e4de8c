/*
 * Binds the favourite-instructor list, the loader view and the empty-state container to the
 * fragment. It also wires list item clicks and the find-a-teacher button to the fragment's
 * methods. The item listener passes only the clicked position, the third argument, to onItemClick
 * and drops the clicked view and the row id. unbind nulls the three fields, and the listeners stay
 * on their views.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

public class InstructorsFavorite$$ViewBinder<T extends syralia.FiveRhythms.ui.frament.InstructorsFavorite> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.instructors_favorite_list_view, "field 'listView' and method 'onItemClick'");
    // The same found view serves as the ListView field and, through the AdapterView cast below, as
    // the item-click source.
    target.listView = finder.castView(view, R.id.instructors_favorite_list_view, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position reaches the fragment, which then moves its own cursor to that row.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = view;
    view = finder.findRequiredView(source, R.id.no_favorites_instructors_container, "field 'noInstructorsContainer'");
    target.noInstructorsContainer = view;
    // This button has no field; it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.find_a_teacher_button, "method 'onFindATeacherClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindATeacherClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.loader = null;
    target.noInstructorsContainer = null;
  }
}
