/*
 * Connects an EventActivity to its inflated layout. bind looks up each required view by resource
 * id, stores it in the activity's fields (cast when the field is narrower than View), and attaches
 * debounced click listeners that forward to the activity's click handlers. unbind later nulls
 * those fields. The activity's fields and handlers are protected, which gives this same-package
 * class access to them. bind must run after the layout is set, or none of the ids can be found.
 */
package syralia.FiveRhythms.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

public class EventActivity$$ViewBinder<T extends EventActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from source, and the quoted description
   * goes into the message. A layout that lacks one of these ids therefore fails here, instead of
   * later through a null field. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_image, "field 'eventImage'");
    // castView checks the found view against the field's declared type, ImageView here, and
    // reports a mismatch using the same description.
    target.eventImage = finder.castView(view, R.id.event_image, "field 'eventImage'");
    view = finder.findRequiredView(source, R.id.event_base_logo, "field 'eventBaseLogo'");
    // Fields typed as plain View are assigned directly, with no cast.
    target.eventBaseLogo = view;
    view = finder.findRequiredView(source, R.id.event_container, "field 'eventContainer'");
    target.eventContainer = view;
    // The field and id names differ here. eventLoading is bound to R.id.loader, while the field
    // loader is bound to R.id.loader_container further down. Swapping them would change which view
    // create() and the payment callbacks show and hide.
    view = finder.findRequiredView(source, R.id.loader, "field 'eventLoading'");
    target.eventLoading = view;
    view = finder.findRequiredView(source, R.id.event_title, "field 'eventTitle'");
    target.eventTitle = finder.castView(view, R.id.event_title, "field 'eventTitle'");
    view = finder.findRequiredView(source, R.id.event_type, "field 'eventType'");
    target.eventType = finder.castView(view, R.id.event_type, "field 'eventType'");
    view = finder.findRequiredView(source, R.id.event_date, "field 'eventDate'");
    target.eventDate = finder.castView(view, R.id.event_date, "field 'eventDate'");
    view = finder.findRequiredView(source, R.id.event_teacher, "field 'eventTeacher'");
    target.eventTeacher = finder.castView(view, R.id.event_teacher, "field 'eventTeacher'");
    view = finder.findRequiredView(source, R.id.event_contact_name, "field 'eventContactName'");
    target.eventContactName = finder.castView(view, R.id.event_contact_name, "field 'eventContactName'");
    view = finder.findRequiredView(source, R.id.event_contact_email, "field 'eventContactEmail'");
    target.eventContactEmail = finder.castView(view, R.id.event_contact_email, "field 'eventContactEmail'");
    view = finder.findRequiredView(source, R.id.event_contact_phone, "field 'eventContactPhone'");
    target.eventContactPhone = finder.castView(view, R.id.event_contact_phone, "field 'eventContactPhone'");
    view = finder.findRequiredView(source, R.id.event_location, "field 'eventLocation'");
    target.eventLocation = finder.castView(view, R.id.event_location, "field 'eventLocation'");
    view = finder.findRequiredView(source, R.id.event_notes, "field 'eventNotes'");
    target.eventNotes = finder.castView(view, R.id.event_notes, "field 'eventNotes'");
    view = finder.findRequiredView(source, R.id.event_description, "field 'eventDescription'");
    target.eventDescription = finder.castView(view, R.id.event_description, "field 'eventDescription'");
    view = finder.findRequiredView(source, R.id.event_registration_policy, "field 'eventRegistrationPolicy'");
    target.eventRegistrationPolicy = finder.castView(view, R.id.event_registration_policy, "field 'eventRegistrationPolicy'");
    view = finder.findRequiredView(source, R.id.event_refund_policy, "field 'eventRefundPolicy'");
    target.eventRefundPolicy = finder.castView(view, R.id.event_refund_policy, "field 'eventRefundPolicy'");
    view = finder.findRequiredView(source, R.id.event_phone_container, "field 'eventPhoneContainer' and method 'onPhoneClick'");
    target.eventPhoneContainer = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished the
    // previous one, so a fast double tap reaches onPhoneClick once. target is final so the
    // anonymous listener can call it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.event_email_container, "field 'eventEmailContainer' and method 'onEmailClick'");
    target.eventEmailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.event_register, "field 'eventRegister' and method 'onEventRegisterClick'");
    // The register view is both stored as a TextView and given a click listener below, so one
    // lookup serves both purposes.
    target.eventRegister = finder.castView(view, R.id.event_register, "field 'eventRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventRegisterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loader_container, "field 'loader'");
    target.loader = view;
    // The instructor and location containers are looked up only to attach listeners. No field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.event_instructor_container, "method 'onInstructorClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstructorClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.event_location_container, "method 'onLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer references its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.eventImage = null;
    target.eventBaseLogo = null;
    target.eventContainer = null;
    target.eventLoading = null;
    target.eventTitle = null;
    target.eventType = null;
    target.eventDate = null;
    target.eventTeacher = null;
    target.eventContactName = null;
    target.eventContactEmail = null;
    target.eventContactPhone = null;
    target.eventLocation = null;
    target.eventNotes = null;
    target.eventDescription = null;
    target.eventRegistrationPolicy = null;
    target.eventRefundPolicy = null;
    target.eventPhoneContainer = null;
    target.eventEmailContainer = null;
    target.eventRegister = null;
    target.loader = null;
  }
}
