/*
 * Drives the app's sign-in, sign-up, forgotten-password and Facebook login flows under Robolectric
 * against the StandInServer that StartApp.host returns before each test. Each test works views by
 * id and then checks three things: the App singleton's login, preference and user services, the
 * server's request log, and the users the server stores. count filters that log by method and
 * "/api/v1" path, so a count of zero shows that a form check stopped the request. The view helpers
 * all read the activity field, so a test must set it before calling them.
 */
package syralia.FiveRhythms.ui.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.infrastructure.request.EventLikeRequest;
import syralia.FiveRhythms.infrastructure.service.UserService;
import syralia.FiveRhythms.ui.activity.LoginActivity;
import syralia.FiveRhythms.ui.activity.MainActivity;
import syralia.FiveRhythms.ui.activity.PickersTest;

/** Sign in and out from the launcher; sign up, forgotten password and Facebook on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * Replaced before each test; count and the assertions on stored users read this server's log
     * and users.
     */
    private StandInServer server;
    /**
     * The screen the helpers search: openLoginActivity sets a LoginActivity, the launcher test
     * sets the MainActivity.
     */
    private Activity activity;

    @Before
    public void setUp() {
        server = StartApp.host();
    }

    private void openLoginActivity() {
        App.getInstance().init();
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is called.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the screen signs out first; its answer must not clear the cookie of the login that follows
        StartApp.until(() -> count("POST", "/signout") == 1);
        StartApp.settle(200);
    }

    /**
     * A logged line matches when it starts with "METHOD " and contains "/api/v1" plus the path;
     * for example count("GET", "/forgot_password") also counts a line with "?email=..." after the
     * path, because the match uses contains.
     */
    private long count(String method, String path) {
        return server.requests().stream().filter(r -> r.startsWith(method + " ") && r.contains("/api/v1" + path)).count();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** The texts of these views, joined by spaces. */
    private String texts(int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // A space goes in only once the builder holds text, so "Fern" and "Moss" give "Fern
            // Moss"; an empty first text also means no space before the second.
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) view(id)).getText());
        }
        return texts.toString();
    }

    private void pick(int selector, String name) {
        // The click opens the picker that PickersTest.open finds, and choose then selects the
        // entry by its shown name.
        view(selector).performClick();
        PickersTest.choose(activity, PickersTest.open(activity), name);
    }

    private String error(int id) {
        CharSequence error = ((TextView) view(id)).getError();
        // Returns null, not the string "null", when the field has no error.
        return error == null ? null : error.toString();
    }

    private String cookie() {
        // The Cookie header the app's persistent store holds for BASE_HOST; the test expects a
        // PHPSESSID after sign-in and null after sign-out.
        return App.getInstance().getRequestService().getPersistentCookieStore().getCookieHeader(StandInServer.BASE_HOST);
    }

    @Test
    public void signInFromTheLauncherStoresLikesAndSignOutEndsTheSession() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = main;
        ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
        // The last drawer entry is the login/logout item; its label later flips between
        // R.string.login and R.string.logout. Clicking it shows the login form inside
        // MainActivity, and that form signs out first, so one /signout is awaited before typing.
        shadowOf(drawer).performItemClick(drawer.getCount() - 1);
        StartApp.until(() -> count("POST", "/signout") == 1);
        StartApp.settle(200);
        type(R.id.login_username, "dancer");
        view(R.id.login_login_button).performClick();
        assertEquals(main.getString(R.string.required_field), error(R.id.login_password));
        // Settling before the count gives a request that wrongly went out time to reach the log,
        // so the zero is meaningful.
        StartApp.settle(200);
        assertEquals("an empty password sends nothing", 0, count("POST", "/signin"));

        type(R.id.login_password, "secret1");
        view(R.id.login_login_button).performClick();
        // A successful sign-in replaces the main container's fragment with HomeFragment.
        assertTrue(StartApp.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment));
        assertTrue(App.getInstance().getLoginService().isLogged());
        assertEquals("dancer", App.getInstance().getPreferencesService().getUser().getLogin());
        UserService user = App.getInstance().getUserService();
        // The liked events 101 and 201, the liked instructor 11 and the owned track 1 must all be
        // copied from the server's answer for "dancer" into UserService.
        assertTrue(user.isEventLiked(101) && user.isEventLiked(201) && user.isInstructorLiked(11) && user.isTrackOwned(1));
        assertTrue(cookie(), cookie().contains("PHPSESSID="));
        assertEquals(main.getString(R.string.logout), drawer.getAdapter().getItem(drawer.getCount() - 1).toString());

        shadowOf(drawer).performItemClick(drawer.getCount() - 1);
        // This is the second sign-out: the first came from opening the login form, this one from
        // the logout item.
        assertTrue(StartApp.until(() -> count("POST", "/signout") == 2));
        assertFalse(App.getInstance().getLoginService().isLogged());
        assertNull(App.getInstance().getPreferencesService().getUser());
        assertNull(cookie());
        assertEquals(main.getString(R.string.login), drawer.getAdapter().getItem(drawer.getCount() - 1).toString());
    }

    @Test
    public void signUpChecksTheFormThenSendsTheUserWithThePickedPlace() {
        openLoginActivity();
        // The place pickers read the state and city tables, so both must be filled before the
        // country, state and city choices.
        assertTrue(StartApp.until(() -> !new StateTable().isEmpty() && !new CityTable().isEmpty()));
        view(R.id.login_create_student_account_switch).performClick();
        assertEquals(View.VISIBLE, view(R.id.login_user_info_container).getVisibility());
        type(R.id.login_username, "nora");
        type(R.id.login_password, "pass1234");
        type(R.id.login_first_name, "Nora");
        type(R.id.login_last_name, "Lind");
        type(R.id.login_email, "nora@example");
        // A single click must flag both the bad email and the missing gender, so the form reports
        // every invalid field at once.
        view(R.id.login_create_account_button).performClick();
        assertEquals("Invalid email address", error(R.id.login_email));
        assertEquals(activity.getString(R.string.required_field), error(R.id.gender_text));
        StartApp.settle(200);
        assertEquals(0, count("POST", "/signup"));

        type(R.id.login_email, "nora@example.com");
        pick(R.id.gender_select_container, "Female");
        pick(R.id.country_selector, "United States");
        pick(R.id.state_selector, "California");
        pick(R.id.city_selector, "San Francisco");
        assertEquals("Female United States California San Francisco",
                texts(R.id.gender_text, R.id.country_text, R.id.state_text, R.id.city_text));

        view(R.id.login_create_account_button).performClick();
        assertTrue(StartApp.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StandInServer.User user = server.user("nora");
        // The server stores the gender "Female" as "f", the country and state as "US" and "CA",
        // and the city as 1.
        assertEquals("nora@example.com pass1234 f US CA 1", String.join(" ", user.get("user_email"), user.get("user_password"),
                user.get("user_gender"), user.get("user_country"), user.get("user_state"), user.get("user_city")));
        assertTrue(App.getInstance().getLoginService().isLogged());
    }

    private MaterialDialog forgotPassword(String email) {
        view(R.id.login_forgot_password_button).performClick();
        // The dialog that the forgot-password click has just opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(email);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        StartApp.settle(0);
        return dialog;
    }

    private String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return String.join(" ", StartApp.texts(dialog.getWindow().getDecorView()));
    }

    @Test
    public void forgotPasswordRefusesBadAddressesAndConfirmsAKnownOne() {
        openLoginActivity();
        forgotPassword("");
        // An empty address and then a malformed one must each show an error, and neither may send
        // a GET.
        assertTrue(latestDialogText(), latestDialogText().contains(activity.getString(R.string.required_field)));
        forgotPassword("dancer@");
        assertTrue(latestDialogText(), latestDialogText().contains("Invalid email address"));
        StartApp.settle(200);
        assertEquals(0, count("GET", "/forgot_password"));

        MaterialDialog asked = forgotPassword("dancer@example.com");
        // The old dialog must be replaced by a new one showing recovery_password_sent, so text
        // left in the first dialog cannot pass.
        assertTrue(StartApp.until(() -> ShadowDialog.getLatestDialog() != asked
                && latestDialogText().contains(activity.getString(R.string.recovery_password_sent))));
        assertEquals(View.GONE, view(R.id.loader_container).getVisibility());
        assertTrue(server.requests().toString(), server.requests().contains(
                "GET " + StandInServer.BASE_HOST + "/api/v1/forgot_password?email=dancer%40example.com"));
    }

    @Test
    public void facebookLoginOfAnUnknownUserFillsTheSignUpFormAndOfAKnownOneSignsIn() throws Exception {
        openLoginActivity();
        // no gender: the login asks for email and public_profile only
        GraphRequest.setNextProfile(new JSONObject().put("id", "5550001").put("first_name", "Fern").put("last_name", "Moss")
                .put("email", "fern@example.com"));
        LoginButton facebook = (LoginButton) view(R.id.login_login_facebook_button);
        facebook.deliverLogin(new LoginResult(new AccessToken("fb-token-new")));
        // An unknown Facebook user fills the sign-up form with the username "fbid-" plus the
        // profile id, here "fbid-5550001".
        assertTrue(StartApp.until(() -> "fbid-5550001".equals(texts(R.id.login_username))));
        assertEquals(View.GONE, view(R.id.login_credentials_container).getVisibility());
        assertEquals("Fern Moss fern@example.com", texts(R.id.login_first_name, R.id.login_last_name, R.id.login_email));
        assertNull("no password is asked for", error(R.id.login_password));
        String required = activity.getString(R.string.required_field);
        // Each error must equal required; if either is null the concatenation holds "null" and the
        // test fails.
        assertEquals("gender and place are still missing", required + required, error(R.id.gender_text) + error(R.id.country_text));

        // The test expects this token to sign in the existing account "fbdancer" and finish the
        // screen with RESULT_OK.
        facebook.deliverLogin(new LoginResult(new AccessToken("fb-token-1002")));
        assertTrue(StartApp.until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("fbdancer", App.getInstance().getPreferencesService().getUser().getLogin());
        assertTrue(App.getInstance().getUserService().isInstructorLiked(13));
        assertEquals(106L, App.getInstance().getUserService().getEventsRegistered()[0].getId());
        // Two /signin posts, one for each delivered Facebook login.
        assertEquals(2, count("POST", "/signin"));
        EventLikeRequest.addRequest(101);
        // The like is sent after login, so it reaches fbdancer's favourites only if the session
        // cookie from that login was kept.
        assertTrue("the session is kept", StartApp.until(() -> server.user("fbdancer").favEvents.contains(101L)));
    }
}
