/*
 * Binds a PageFragment's webView field to the view with id webView, and unbind sets the field back
 * to null.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import syralia.FiveRhythms.R;

public class PageFragment$$ViewBinder<T extends PageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
