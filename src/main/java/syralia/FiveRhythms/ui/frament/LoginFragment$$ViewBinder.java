/*
 * Connects a LoginFragment to the views of its inflated layout using ButterKnife. bind looks up
 * each required view by id, casts it to the field's declared type where the field is not a plain
 * View, stores it on the target, and attaches debounced click listeners that forward to the
 * fragment's handler methods. unbind clears the same sixteen view fields, so the fragment no
 * longer holds those views once the binding is released. bind must run after the layout exists,
 * because every lookup is required and fails if its id is absent. The quoted descriptions only
 * name the field or method in the error raised when a lookup or cast fails.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

/**
 * Generic over T, so one binder serves LoginFragment and any subclass of it; the target fields are
 * protected, which lets this class in the same package assign them directly.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Plain View containers are stored without a cast, while typed widgets go through castView.
    view = finder.findRequiredView(source, R.id.login_login_container, "field 'loginLoginContainer'");
    target.loginLoginContainer = view;
    view = finder.findRequiredView(source, R.id.login_user_info_container, "field 'userInfoContainer'");
    target.userInfoContainer = view;
    view = finder.findRequiredView(source, R.id.login_create_student_account_switch, "field 'loginSwitch'");
    // castView throws with the quoted description if the found view is not of the field's declared
    // type, here Switch.
    target.loginSwitch = finder.castView(view, R.id.login_create_student_account_switch, "field 'loginSwitch'");
    view = finder.findRequiredView(source, R.id.login_username, "field 'loginUsername'");
    target.loginUsername = finder.castView(view, R.id.login_username, "field 'loginUsername'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
    target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");
    view = finder.findRequiredView(source, R.id.login_first_name, "field 'loginFirstName'");
    target.loginFirstName = finder.castView(view, R.id.login_first_name, "field 'loginFirstName'");
    view = finder.findRequiredView(source, R.id.login_last_name, "field 'loginLastName'");
    target.loginLastName = finder.castView(view, R.id.login_last_name, "field 'loginLastName'");
    view = finder.findRequiredView(source, R.id.login_email, "field 'loginEmail'");
    target.loginEmail = finder.castView(view, R.id.login_email, "field 'loginEmail'");
    view = finder.findRequiredView(source, R.id.login_phone_number, "field 'loginPhone'");
    target.loginPhone = finder.castView(view, R.id.login_phone_number, "field 'loginPhone'");
    view = finder.findRequiredView(source, R.id.login_credentials_container, "field 'loginCredentialsContainer'");
    target.loginCredentialsContainer = view;
    view = finder.findRequiredView(source, R.id.gender_text, "field 'loginGender'");
    target.loginGender = finder.castView(view, R.id.gender_text, "field 'loginGender'");
    view = finder.findRequiredView(source, R.id.loader_container, "field 'loaderContainer'");
    target.loaderContainer = view;
    view = finder.findRequiredView(source, R.id.country_text, "field 'loginCountry'");
    target.loginCountry = finder.castView(view, R.id.country_text, "field 'loginCountry'");
    view = finder.findRequiredView(source, R.id.state_text, "field 'loginState'");
    target.loginState = finder.castView(view, R.id.state_text, "field 'loginState'");
    view = finder.findRequiredView(source, R.id.city_text, "field 'loginCity'");
    target.loginCity = finder.castView(view, R.id.city_text, "field 'loginCity'");
    view = finder.findRequiredView(source, R.id.login_login_facebook_button, "field 'loginFacebookButton'");
    target.loginFacebookButton = finder.castView(view, R.id.login_login_facebook_button, "field 'loginFacebookButton'");
    // Click targets are looked up but never stored in fields; only the listener keeps a reference
    // to the target, and DebouncingOnClickListener suppresses a second click that arrives before
    // the first has been handled.
    view = finder.findRequiredView(source, R.id.login_forgot_password_button, "method 'onForgotPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onForgotPasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_select_container, "method 'onGenderSelectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onGenderSelectClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_create_account_button, "method 'onCreateAccountClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCreateAccountClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_login_button, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // onLoginClick takes no parameter, so the clicked view p0 is not passed on, unlike the
        // other three handlers.
        target.onLoginClick();
      }
    });
  }

  /**
   * Clears the sixteen fields assigned in bind; the four click handlers have no fields and are not
   * touched here.
   */
  @Override public void unbind(T target) {
    target.loginLoginContainer = null;
    target.userInfoContainer = null;
    target.loginSwitch = null;
    target.loginUsername = null;
    target.loginPassword = null;
    target.loginFirstName = null;
    target.loginLastName = null;
    target.loginEmail = null;
    target.loginPhone = null;
    target.loginCredentialsContainer = null;
    target.loginGender = null;
    target.loaderContainer = null;
    target.loginCountry = null;
    target.loginState = null;
    target.loginCity = null;
    target.loginFacebookButton = null;
  }
}
