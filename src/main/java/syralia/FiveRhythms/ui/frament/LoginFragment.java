/*
 * Runs the student login screen: one layout holds a sign-in section and a sign-up section toggled
 * by a switch, plus a Facebook login button and a forgot-password dialog. Each button validates a
 * MagicForm first, and only a successful validation shows the loader and sends a request through
 * the app's login service or ForgotPasswordRequest. The returned id is stored and registered with
 * the request receiver service, and onRequestSuccess and onRequestError compare incoming ids with
 * the three stored ones to pick the outcome. A Facebook login fills the sign-up fields and stores
 * a token that moves sign-up to the Facebook path. Views must be bound before formValidation runs,
 * because every form field wraps a bound view.
 */
package syralia.FiveRhythms.ui.frament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;

import java.util.List;

import almetra.magicform.MagicForm;
import almetra.magicform.base.FormError;
import almetra.magicform.base.FormField;
import almetra.magicform.base.ValidationMode;
import almetra.magicform.base.ValidatorCallbacks;
import almetra.magicform.validation.Validation;
import almetra.magicform.validation.ValidationNotEmpty;
import almetra.magicform.validation.ValidationRegex;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.SelectionType;
import syralia.FiveRhythms.domain.model.ResponseMessageModel;
import syralia.FiveRhythms.domain.model.UserModel;
import syralia.FiveRhythms.infrastructure.request.ForgotPasswordRequest;
import syralia.FiveRhythms.infrastructure.service.network.FacebookLoginService;
import syralia.FiveRhythms.infrastructure.service.ui.SelectLocationService;
import syralia.FiveRhythms.ui.activity.BaseActivity;
import syralia.FiveRhythms.ui.activity.GenderSelectActivity;

public class LoginFragment extends MainFragment implements FacebookLoginService.FacebookLoginCallback {

    /**
     * Argument key; when true, a successful login sets RESULT_OK and finishes the host activity
     * instead of navigating in the drawer.
     */
    public static final String LOGIN_WITH_RESULT = "loginWithResult";
    /**
     * Argument key for the drawer item id shown after login; 0 or absent means the home item.
     */
    public static final String REFERRER_ID = "referrerId";

    @Bind(R.id.login_login_container)
    protected View loginLoginContainer;

    @Bind(R.id.login_user_info_container)
    protected View userInfoContainer;

    @Bind(R.id.login_create_student_account_switch)
    protected Switch loginSwitch;

    @Bind(R.id.login_username)
    protected EditText loginUsername;

    @Bind(R.id.login_password)
    protected EditText loginPassword;

    @Bind(R.id.login_first_name)
    protected EditText loginFirstName;

    @Bind(R.id.login_last_name)
    protected EditText loginLastName;

    @Bind(R.id.login_email)
    protected EditText loginEmail;

    @Bind(R.id.login_phone_number)
    protected EditText loginPhone;

    @Bind(R.id.login_credentials_container)
    protected View loginCredentialsContainer;

    @Bind(R.id.gender_text)
    protected TextView loginGender;

    @Bind(R.id.loader_container)
    protected View loaderContainer;

    @Bind(R.id.country_text)
    protected TextView loginCountry;

    @Bind(R.id.state_text)
    protected TextView loginState;

    @Bind(R.id.city_text)
    protected TextView loginCity;

    @Bind(R.id.login_login_facebook_button)
    protected LoginButton loginFacebookButton;

    /**
     * Created in onCreateView so that it exists before onViewCreated initialises it with the
     * Facebook button.
     */
    protected FacebookLoginService facebookLoginService;
    protected SelectLocationService selectLocationService;
    /**
     * Holds the dialog's input field, assigned only when the forgot-password dialog's positive
     * button is pressed; the validator's success callback sends nothing while it is null.
     */
    protected EditText forgotPasswordEmail;

    /**
     * Ids returned when each request is queued; they start at 0 and are compared with the id
     * passed to onRequestSuccess and onRequestError.
     */
    protected long signUpRequestId;
    protected long signInRequestId;
    protected long forgotPasswordRequestId;

    protected MagicForm signUpForm;
    protected MagicForm signInForm;
    protected MagicForm forgotPasswordForm;

    /**
     * Kept apart from the sign-up form so onFacebookLogin can remove exactly these two fields,
     * since a Facebook sign-up sends no password.
     */
    protected FormField usernameFormField;
    protected FormField passwordFormField;

    protected String title;

    /**
     * Gender ids returned by GenderSelectActivity under selectedIds; null until the first
     * selection and passed back each time the picker is opened.
     */
    protected long[] genderSelected;

    /**
     * Null until onFacebookLogin stores the token; once set, a valid sign-up goes through
     * facebookSignUp instead of signUp.
     */
    protected String loginFacebookToken;

    protected boolean withResults;

    /**
     * Drawer item to navigate to after login; 0 is replaced by the home item in onUserLoggedIn.
     */
    protected int referrerId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The service is built from the application context here, before inflation, because
        // onViewCreated calls init on it.
        facebookLoginService = new FacebookLoginService(getActivity().getApplicationContext());
        return inflater.inflate(R.layout.fragment_main_login, container, false);
    }

    @Override
    public void setToolbar() {
        // The base call resets both toolbar icons before the title is set; this runs from
        // MainFragment.onViewCreated, which this class calls last.
        super.setToolbar();
        setToolbarTitle(R.string.student_access);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Binding must come first, as every later step here touches a bound view.
        ButterKnife.bind(this, getView());

        // Any existing session is ended as soon as the login screen is created.
        App.getInstance().getLoginService().signOut();

        // Without arguments, withResults stays false and referrerId stays 0, so a login navigates
        // to the home drawer item.
        if (getArguments() != null) {
            withResults = getArguments().getBoolean(LOGIN_WITH_RESULT, false);
            referrerId = getArguments().getInt(REFERRER_ID, 0);
        }

        // Hands the bound Facebook button to the service and registers this fragment for the
        // Facebook callbacks handled below.
        facebookLoginService.init(loginFacebookButton, this, this);

        title = getString(R.string.student_access);

        loginSwitch.setOnCheckedChangeListener(onLoginSwitch);

        // Password input can switch the field to a monospace font; the default typeface keeps it
        // matching the other fields, and the transformation method masks the typed characters.
        loginPassword.setTypeface(Typeface.DEFAULT);
        loginPassword.setTransformationMethod(new PasswordTransformationMethod());

        selectLocationService = new SelectLocationService(this, SelectionType.Single, title, true);

        // Must follow binding, because the form fields wrap the bound views.
        formValidation();

        // Called last so that setToolbar in MainFragment.onViewCreated runs after the setup above.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Checked shows only the sign-up section and unchecked only the sign-in section;
     * onFacebookLogin sets it checked to force the sign-up view.
     */
    protected CompoundButton.OnCheckedChangeListener onLoginSwitch = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                loginLoginContainer.setVisibility(View.GONE);
                userInfoContainer.setVisibility(View.VISIBLE);
            }
            else {
                loginLoginContainer.setVisibility(View.VISIBLE);
                userInfoContainer.setVisibility(View.GONE);
            }
        }

    };


    protected void formValidation() {

        // One ValidationNotEmpty instance is shared by every required field across both forms.
        Validation validationNotEmpty = new ValidationNotEmpty().setMessage(getString(R.string.required_field));

        usernameFormField = new FormField(loginUsername)
                .addValidation(validationNotEmpty);
        passwordFormField = new FormField(loginPassword)
                .addValidation(validationNotEmpty);

        // Sign-up requires gender, username, password, names, email, country, state and city to be
        // non-empty; email must also match the email pattern, while the phone field has only the
        // phone-pattern rule and no not-empty rule.
        signUpForm = new MagicForm(ValidationMode.ON_VALIDATE)
                .addField(
                        new FormField(loginGender).addValidation(validationNotEmpty)
                )

                .addField(usernameFormField)

                .addField(passwordFormField)

                .addField(
                        new FormField(loginFirstName).addValidation(validationNotEmpty)
                )

                .addField(
                        new FormField(loginLastName).addValidation(validationNotEmpty)
                )

                .addField(
                        new FormField(loginEmail)
                                .addValidation(validationNotEmpty)
                                .addValidation(new ValidationRegex(Patterns.EMAIL_ADDRESS).setMessage(getString(R.string.invalid_x, getString(R.string.email_address))))
                )

                .addField(
                        new FormField(loginPhone)
                                .addValidation(new ValidationRegex(Patterns.PHONE)
                                        .setMessage(getString(R.string.invalid_x, getString(R.string.phone_number)))
                                )
                )

                .addField(
                        new FormField(loginCountry).addValidation(validationNotEmpty)
                )

                .addField(
                        new FormField(loginState).addValidation(validationNotEmpty)
                )

                .addField(
                        new FormField(loginCity).addValidation(validationNotEmpty)
                )

                .setListener(signUpValidatorCallbacks);


        // Sign-in wraps the same two EditTexts in new FormField objects, so removing
        // usernameFormField and passwordFormField from the sign-up form leaves sign-in validation
        // unchanged.
        signInForm = new MagicForm(ValidationMode.ON_VALIDATE)
                .addField(
                        new FormField(loginUsername).addValidation(validationNotEmpty)
                )
                .addField(
                        new FormField(loginPassword).addValidation(validationNotEmpty)
                )
                .setListener(signInValidatorCallbacks);
    }

    /**
     * Called for each new dialog with its input field, so every opening replaces the previous
     * forgot-password form.
     */
    protected void createForgotPasswordValidation(EditText inputText) {

        Validation validationNotEmpty = new ValidationNotEmpty().setMessage(getString(R.string.required_field));

        forgotPasswordForm = new MagicForm(ValidationMode.ON_VALIDATE)
                .addField(
                        new FormField(inputText)
                                .addValidation(validationNotEmpty)
                                .addValidation(new ValidationRegex(Patterns.EMAIL_ADDRESS).setMessage(getString(R.string.invalid_x, getString(R.string.email_address))))
                )
                .setListener(forgotPasswordValidatorCallbacks);
    }


    protected ValidatorCallbacks signUpValidatorCallbacks = new ValidatorCallbacks() {
        @Override
        public void onSuccess() {
            // The loader stays visible until onRequestError or onUserLoggedIn hides it.
            loaderContainer.setVisibility(View.VISIBLE);
            // A stored Facebook token selects the Facebook sign-up, which sends no password.
            if (loginFacebookToken == null)
                sendSignUp();
            else
                sendFacebookSignUp();
        }

        @Override
        public void onFailed(List<FormError> errors) {
        }
    };

    protected ValidatorCallbacks signInValidatorCallbacks = new ValidatorCallbacks() {
        @Override
        public void onSuccess() {
            loaderContainer.setVisibility(View.VISIBLE);
            sendSignIn();
        }

        @Override
        public void onFailed(List<FormError> errors) {
        }
    };

    protected ValidatorCallbacks forgotPasswordValidatorCallbacks = new ValidatorCallbacks() {
        @Override
        public void onSuccess() {
            if (forgotPasswordEmail != null) {
                loaderContainer.setVisibility(View.VISIBLE);
                // The id is kept so the shared success and error callbacks can recognise the
                // forgot-password result.
                forgotPasswordRequestId = ForgotPasswordRequest.addRequest(forgotPasswordEmail.getText().toString());
                getRequestReceiverService().addRequest(forgotPasswordRequestId);
            }
        }

        @Override
        public void onFailed(List<FormError> errors) {
            // Only the first error message is shown, in a new dialog titled like the
            // forgot-password one.
            if (errors.size() > 0) {
                new MaterialDialog.Builder(getActivity())
                    .title(R.string.forgot_password)
                    .content(errors.get(0).getMessage())
                    .positiveText(getString(R.string.ok))
                    .show();
            }
        }
    };


    @OnClick(R.id.login_forgot_password_button)
    protected void onForgotPasswordClick(View view) {

        // The dialog is shown first and its input EditText is then handed to
        // createForgotPasswordValidation; the positive handler validates only once that form
        // exists.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.forgot_password)
                .content(R.string.forgot_password_desc)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.your_email, 0, new MaterialDialog.InputCallback() {
                    // The input is read from the EditText on the positive click, so this callback
                    // does nothing.
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {}
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (forgotPasswordForm != null) {
                            forgotPasswordEmail = dialog.getInputEditText();
                            forgotPasswordForm.validate();
                        }
                    }
                })
                .show();

        createForgotPasswordValidation(dialog.getInputEditText());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is forwarded to both services before the gender case is checked.
        facebookLoginService.onActivityResult(requestCode, resultCode, data);
        selectLocationService.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case GenderSelectActivity.REQUEST_CODE_GENDER_SELECT:
                if (Activity.RESULT_OK == resultCode) {
                    // On RESULT_OK the ids are kept for the next picker launch, and the display
                    // text becomes the gender field's value, which the sign-up methods later
                    // compare with the male string.
                    genderSelected = data.getExtras().getLongArray("selectedIds");
                    loginGender.setText(data.getExtras().getString("selectedString"));
                }
                break;
        }

    }

    @OnClick(R.id.gender_select_container)
    protected void onGenderSelectClick(View view) {
        GenderSelectActivity.newInstance(this, title, genderSelected);
    }

    protected void sendSignUp() {
        // Gender is sent as a code derived from the displayed text: text equal to the localized
        // male string becomes m, and any other text, such as the female string, becomes f.
        // Location codes come from selectLocationService, not from the country, state and city
        // text views that were validated.
        signUpRequestId = App.getInstance().getLoginService().signUp(
                loginUsername.getText().toString(),
                loginPassword.getText().toString(),
                loginEmail.getText().toString(),
                loginFirstName.getText().toString(),
                loginLastName.getText().toString(),
                selectLocationService.getCountryCode(),
                selectLocationService.getStateCode(),
                selectLocationService.getCityCode(),
                loginGender.getText().toString().equals(getString(R.string.male)) ? "m" : "f",
                loginPhone.getText().toString()
        );

        // Registering the id lets the request receiver service report the outcome back to
        // onRequestSuccess or onRequestError.
        getRequestReceiverService().addRequest(signUpRequestId);
    }

    protected void sendFacebookSignUp() {
        // Same as sendSignUp but without a password and with the stored Facebook token; it writes
        // the same signUpRequestId, so both paths share one result branch.
        signUpRequestId = App.getInstance().getLoginService().facebookSignUp(
                loginUsername.getText().toString(),
                loginEmail.getText().toString(),
                loginFirstName.getText().toString(),
                loginLastName.getText().toString(),
                selectLocationService.getCountryCode(),
                selectLocationService.getStateCode(),
                selectLocationService.getCityCode(),
                loginGender.getText().toString().equals(getString(R.string.male)) ? "m" : "f",
                loginPhone.getText().toString(),
                loginFacebookToken
        );

        getRequestReceiverService().addRequest(signUpRequestId);
    }

    protected void sendSignIn() {
        // Only username and password are sent; the id goes to signInRequestId.
        signInRequestId = App.getInstance().getLoginService().signIn(
                loginUsername.getText().toString(),
                loginPassword.getText().toString()
        );

        getRequestReceiverService().addRequest(signInRequestId);
    }

    @OnClick(R.id.login_create_account_button)
    protected void onCreateAccountClick(View view) {
        // On success the sign-up callback shows the loader and sends the request; on failure its
        // callback does nothing.
        signUpForm.validate();
    }

    @OnClick(R.id.login_login_button)
    protected void onLoginClick() {
        signInForm.validate();
    }

    protected void showError(String resultMsg) {

        try {
            // The error body is parsed as JSON into ResponseMessageModel and its message is shown;
            // any exception, including the null-pointer one when Gson returns null for an empty
            // body, falls back to the generic network error text.
            ResponseMessageModel errorMessageModel = new Gson().fromJson(resultMsg, ResponseMessageModel.class);
            errorMessage(errorMessageModel.getMessage());
        } catch (Exception e) {
            errorMessage(getString(R.string.error_network_generic));
        }

    }

    @Override
    public void onDestroy() {

        // Cookie writing on the persistent store is turned off when the screen is destroyed, as it
        // is after a successful login.
        App.getInstance().getRequestService().getPersistentCookieStore().setActiveWrite(false);

        super.onDestroy();
    }

    protected void onUserLoggedIn() {

        ((BaseActivity) getActivity()).hideSoftKeyboard();
        // Reached for both sign-in and sign-up success and for Facebook logins, so the loader is
        // always hidden here.
        loaderContainer.setVisibility(View.GONE);
        App.getInstance().getRequestService().getPersistentCookieStore().setActiveWrite(false);
        // Drawer navigation happens only when withResults is false and a provider is set;
        // otherwise the host activity is finished with RESULT_OK, so a missing provider also ends
        // the activity.
        if (!withResults && getNavigationDrawerProvider() != null) {
            // Example: referrerId 0 becomes R.id.nav_home, while a nonzero id from the arguments
            // is used as is.
            referrerId = referrerId == 0 ? R.id.nav_home : referrerId;
            getNavigationDrawerProvider().navigateTo(referrerId);
            getNavigationDrawerProvider().setLogoutInMenu();
        }
        else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onRequestSuccess(long requestId) {

        // Sign-up and sign-in share the login exit; the forgot-password id gets its own
        // confirmation dialog.
        if (signUpRequestId == requestId || signInRequestId == requestId) {
            onUserLoggedIn();
        }
        else if (forgotPasswordRequestId == requestId) {
            loaderContainer.setVisibility(View.GONE);
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.forgot_password)
                    .content(getString(R.string.recovery_password_sent))
                    .positiveText(getString(R.string.ok))
                    .show();
        }
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        // Login errors show the server message through showError; a forgot-password error always
        // reports the email as not registered, whatever resultCode and resultMsg hold.
        if (signUpRequestId == requestId || signInRequestId == requestId) {
            showError(resultMsg);
            loaderContainer.setVisibility(View.GONE);
        }
        else if (forgotPasswordRequestId == requestId) {
            loaderContainer.setVisibility(View.GONE);
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.forgot_password)
                    .content(getString(R.string.email_not_registered))
                    .positiveText(getString(R.string.ok))
                    .show();
        }
    }

    @Override
    public void onFacebookStart() {
        // The loader shown here is hidden by the login, cancel or error callback that follows.
        loaderContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFacebookLogin(UserModel userModel) {
        // A Facebook login does not sign in directly: it hides the credentials container, forces
        // the sign-up section on and fills it from the profile.
        loaderContainer.setVisibility(View.GONE);
        loginCredentialsContainer.setVisibility(View.GONE);
        // Setting the switch fires onLoginSwitch, which swaps the visible sections.
        if (!loginSwitch.isChecked())
            loginSwitch.setChecked(true);

        loginFacebookToken = userModel.getFacebookToken();

        loginUsername.setText(userModel.getLogin());
        loginFirstName.setText(userModel.getFirstName());
        loginLastName.setText(userModel.getLastName());
        loginEmail.setText(userModel.getEmail());

        // A gender of m shows the male string and any other non-empty value the female string;
        // null or empty leaves the field as it was.
        if (userModel.getGender() != null && !userModel.getGender().isEmpty()) {
            loginGender.setText("m".equals(userModel.getGender()) ? getString(R.string.male) : getString(R.string.female));
        }

        // Username and password are dropped from sign-up validation before validating, so a
        // complete profile is submitted at once through sendFacebookSignUp; otherwise the user
        // fills the missing fields and presses create account.
        signUpForm.removeField(usernameFormField);
        signUpForm.removeField(passwordFormField);
        signUpForm.validate();
    }

    @Override
    public void onFacebookLoggedIn() {
        // Takes the same exit as a successful sign-in or sign-up.
        onUserLoggedIn();
    }

    @Override
    public void onFacebookLoginCancel() {
        // Cancel and error only hide the loader; no message is shown.
        loaderContainer.setVisibility(View.GONE);
    }

    @Override
    public void onFacebookLoginError(FacebookException exception) {
        loaderContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded only when the service exists, since it is created in onCreateView.
        if (facebookLoginService != null)
            facebookLoginService.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (facebookLoginService != null)
            facebookLoginService.onResume();
    }

}
