/*
 * Binds each annotated field of an InstructorActivity to its view found under source, and wires
 * the email, URL, Facebook and Twitter rows and the events list to the activity's handlers. bind
 * looks up every id with findRequiredView, which throws if the view is absent; the description
 * string names the field and method in that error. castView converts the found view to the field's
 * declared type. unbind nulls each field that bind set, but leaves the listeners attached in bind
 * on their views.
 */
package syralia.FiveRhythms.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

/**
 * T is bounded by InstructorActivity, and this binder sits in the same package, so it can write
 * the activity's protected fields and call its protected handlers directly.
 */
public class InstructorActivity$$ViewBinder<T extends syralia.FiveRhythms.ui.activity.InstructorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast are separate steps, so a missing id and a view of the wrong type fail with
    // different errors, each naming the field in its message.
    view = finder.findRequiredView(source, R.id.instructor_photo, "field 'instructorPhoto'");
    target.instructorPhoto = finder.castView(view, R.id.instructor_photo, "field 'instructorPhoto'");
    view = finder.findRequiredView(source, R.id.instructor_container, "field 'instructorContainer'");
    // The field is a plain View, so the found view is stored without castView.
    target.instructorContainer = view;
    view = finder.findRequiredView(source, R.id.loader, "field 'instructorLoading'");
    target.instructorLoading = view;
    view = finder.findRequiredView(source, R.id.instructor_name, "field 'instructorName'");
    target.instructorName = finder.castView(view, R.id.instructor_name, "field 'instructorName'");
    view = finder.findRequiredView(source, R.id.instructor_certification, "field 'instructorCertification'");
    target.instructorCertification = finder.castView(view, R.id.instructor_certification, "field 'instructorCertification'");
    view = finder.findRequiredView(source, R.id.instructor_languages, "field 'instructorLanguages'");
    target.instructorLanguages = finder.castView(view, R.id.instructor_languages, "field 'instructorLanguages'");
    view = finder.findRequiredView(source, R.id.instructor_dancing_since, "field 'instructorDancingSince'");
    target.instructorDancingSince = finder.castView(view, R.id.instructor_dancing_since, "field 'instructorDancingSince'");
    view = finder.findRequiredView(source, R.id.instructor_email_container, "field 'instructorEmailContainer' and method 'onEmailClick'");
    target.instructorEmailContainer = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one tap
    // leads to one onEmailClick call; the same holds for the other three contact rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmailClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.instructor_email, "field 'instructorEmail'");
    target.instructorEmail = finder.castView(view, R.id.instructor_email, "field 'instructorEmail'");
    view = finder.findRequiredView(source, R.id.instructor_url_container, "field 'instructorURLContainer' and method 'onUrlClick'");
    target.instructorURLContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUrlClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.instructor_url, "field 'instructorURL'");
    target.instructorURL = finder.castView(view, R.id.instructor_url, "field 'instructorURL'");
    view = finder.findRequiredView(source, R.id.instructor_facebook_container, "field 'instructorFacebookContainer' and method 'onFacebookClick'");
    target.instructorFacebookContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.instructor_facebook, "field 'instructorFacebook'");
    target.instructorFacebook = finder.castView(view, R.id.instructor_facebook, "field 'instructorFacebook'");
    view = finder.findRequiredView(source, R.id.instructor_twitter_container, "field 'instructorTwitterContainer' and method 'onTwitterClick'");
    target.instructorTwitterContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTwitterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.instructor_twitter, "field 'instructorTwitter'");
    target.instructorTwitter = finder.castView(view, R.id.instructor_twitter, "field 'instructorTwitter'");
    view = finder.findRequiredView(source, R.id.instructor_events, "field 'instructorEvents' and method 'onItemClick'");
    // The field gets the cast ListView, but the listener is set on the raw view through an
    // AdapterView cast, which is the type that owns setOnItemClickListener.
    target.instructorEvents = finder.castView(view, R.id.instructor_events, "field 'instructorEvents'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the row position is passed on; the parent, the row view and the row id are dropped,
        // so the activity finds the event by moving its own cursor to this position.
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.instructor_no_upcoming_events, "field 'instructorNoUpcomingEvents'");
    target.instructorNoUpcomingEvents = finder.castView(view, R.id.instructor_no_upcoming_events, "field 'instructorNoUpcomingEvents'");
    view = finder.findRequiredView(source, R.id.instructor_base_logo, "field 'instructorBaseLogo'");
    target.instructorBaseLogo = view;
    view = finder.findRequiredView(source, R.id.instructor_contact_info, "field 'contactInfo'");
    target.contactInfo = finder.castView(view, R.id.instructor_contact_info, "field 'contactInfo'");
    view = finder.findRequiredView(source, R.id.instructor_contact_info_container, "field 'contactInfoContainer'");
    target.contactInfoContainer = view;
  }

  /**
   * Runs after the target no longer needs its views, so the activity stops holding them; a click
   * on a still-attached view after this would reach handlers whose fields are null.
   */
  @Override public void unbind(T target) {
    target.instructorPhoto = null;
    target.instructorContainer = null;
    target.instructorLoading = null;
    target.instructorName = null;
    target.instructorCertification = null;
    target.instructorLanguages = null;
    target.instructorDancingSince = null;
    target.instructorEmailContainer = null;
    target.instructorEmail = null;
    target.instructorURLContainer = null;
    target.instructorURL = null;
    target.instructorFacebookContainer = null;
    target.instructorFacebook = null;
    target.instructorTwitterContainer = null;
    target.instructorTwitter = null;
    target.instructorEvents = null;
    target.instructorNoUpcomingEvents = null;
    target.instructorBaseLogo = null;
    target.contactInfo = null;
    target.contactInfoContainer = null;
  }
}
