/*
 * Puts ItemCheckerActivity's list, loader, search field and top separator into its fields by id,
 * casting the list and search views to their field types. No click listener is attached here, and
 * unbind nulls all four fields.
 */
package syralia.FiveRhythms.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import syralia.FiveRhythms.R;

public class ItemCheckerActivity$$ViewBinder<T extends ItemCheckerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_checker_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.item_checker_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loader, "field 'loader'");
    target.loader = view;
    view = finder.findRequiredView(source, R.id.item_checker_search_edit_text, "field 'search'");
    target.search = finder.castView(view, R.id.item_checker_search_edit_text, "field 'search'");
    view = finder.findRequiredView(source, R.id.item_checker_top_separator, "field 'separator'");
    target.separator = view;
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind set.
    target.listView = null;
    target.loader = null;
    target.search = null;
    target.separator = null;
  }
}
