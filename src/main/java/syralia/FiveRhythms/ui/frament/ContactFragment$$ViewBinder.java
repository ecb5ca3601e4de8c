/*
 * Butter Knife binder that wires a ContactFragment to its inflated layout. bind looks up the four
 * contact text views and stores them in the fragment's fields. It then puts click listeners on
 * five container views, each of which forwards to one handler method on the fragment. unbind
 * clears only the four view fields and leaves the listeners on the views. bind must run before the
 * fragment reads any of those fields.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

// Generated code from Butter Knife. Do not modify!
public class ContactFragment$$ViewBinder<T extends syralia.FiveRhythms.ui.frament.ContactFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field or method when the id
   * is absent from source, so a layout missing any of these ids cannot be bound. castView then
   * converts the view to the field's declared TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_address, "field 'address'");
    target.address = finder.castView(view, R.id.contact_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.contact_email, "field 'email'");
    target.email = finder.castView(view, R.id.contact_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.contact_fax, "field 'fax'");
    target.fax = finder.castView(view, R.id.contact_fax, "field 'fax'");
    view = finder.findRequiredView(source, R.id.contact_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.contact_phone, "field 'phone'");
    // The container rows receive the clicks, not the text views. DebouncingOnClickListener drops
    // repeated clicks that arrive before the first one has been handled, so a double tap triggers
    // the handler once.
    view = finder.findRequiredView(source, R.id.contact_address_container, "method 'onAddressClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_phone_container, "method 'onPhoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_fax_container, "method 'onFaxClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFaxClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_email_container, "method 'onEmailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_privacy_policy_container, "method 'onPrivacyPolicyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
  }

  /**
   * Nulling the fields lets the fragment drop its references to views of a destroyed layout. The
   * click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.address = null;
    target.email = null;
    target.fax = null;
    target.phone = null;
  }
}
