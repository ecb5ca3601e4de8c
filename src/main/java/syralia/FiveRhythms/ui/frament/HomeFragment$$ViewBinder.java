/*
 * Binds the home fragment's two tab buttons and its pager to the views with matching ids, casting
 * each view to its field's type. unbind nulls the same three fields. No listeners are attached
 * here, because the fragment attaches its own in onViewCreated.
 */
package syralia.FiveRhythms.ui.frament;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import syralia.FiveRhythms.R;

public class HomeFragment$$ViewBinder<T extends syralia.FiveRhythms.ui.frament.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_button_classes, "field 'btnClasses'");
    // castView converts the found View to the field's type, here TextView, and uses the
    // description in its error when the cast fails.
    target.btnClasses = finder.castView(view, R.id.vp_button_classes, "field 'btnClasses'");
    view = finder.findRequiredView(source, R.id.vp_button_workshops, "field 'btnWorkshops'");
    target.btnWorkshops = finder.castView(view, R.id.vp_button_workshops, "field 'btnWorkshops'");
    view = finder.findRequiredView(source, R.id.home_pager, "field 'homePager'");
    target.homePager = finder.castView(view, R.id.home_pager, "field 'homePager'");
  }

  @Override
  public void unbind(T target) {
    target.btnClasses = null;
    target.btnWorkshops = null;
    target.homePager = null;
  }
}
