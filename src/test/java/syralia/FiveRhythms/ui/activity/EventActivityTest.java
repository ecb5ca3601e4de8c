/*
 * Runs EventActivity against StandInServer with the app initialised; an event search for teacher
 * 11 stores the events the page then opens by id. The first test walks the page's actions: share,
 * like behind a login, registration through the payment drop-in returning unpaid, and the dial,
 * mail, map and teacher intents. The second signs in, checks that a lost session stops payment at
 * the token request, then pays with a nonce and checks both the stored registration and the
 * server's record. Only LoginActivity and BraintreePaymentActivity are actually built; other
 * started intents are just read from ShadowActivity.
 */
package syralia.FiveRhythms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braintreepayments.api.BraintreePaymentActivity;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.torrania.restafari.network.helper.ParametersJSONObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.infrastructure.request.EventsRequest;
import syralia.FiveRhythms.infrastructure.service.network.PaymentService;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StartApp.host();
        App.getInstance().init();
    }

    /** Stores teacher 11's events as a search does, then opens one event's page by its intent. */
    private EventActivity openEvent(long eventId) {
        ParametersJSONObject params = new ParametersJSONObject();
        params.putString("event_instructor_id", "11");
        long search = EventsRequest.addRequest(params);
        // The search result must be in the response manager before the page is built from the
        // event id alone.
        assertTrue(StartApp.until(() -> App.getInstance().getResponseManager().get(search) != null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra(EventActivity.EVENT_ID, eventId);
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        // The event container turns visible once the event has been loaded into the page.
        assertTrue(StartApp.until(() -> activity.findViewById(R.id.event_container).getVisibility() == View.VISIBLE));
        return activity;
    }

    /** Taps the view and lets the frame run (Butter Knife ignores taps until its debounce is posted back). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(ImageButton icon, int drawable) {
        // Compares the resource the current drawable was created from, because the heart swaps
        // between two drawables.
        return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private long count(String path) {
        // Counts logged request lines containing the path, so query strings still match.
        return server.requests().stream().filter(r -> r.contains(path)).count();
    }

    @Test
    public void eventPageSharesLikesAfterLoginPaysUnpaidAndOpensCallMailMapAndTeacher() {
        EventActivity activity = openEvent(101);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(StartApp.texts(activity.getWindow().getDecorView()).containsAll(List.of("Sunday Morning Flow", "Class",
                "Ava Moreno", "ava@teachers.example", "+1 415 555 0111", "San Francisco, United States",
                "A slow start that builds into a full wave.", "Drop-ins welcome.", "Refunds up to 24 hours before class.")));
        // The date part varies with the class's next occurrence, so only its shape is matched; the
        // price is fixed at $20.00.
        assertTrue(text(activity, R.id.event_register).matches("\\d{4}-\\d\\d-\\d\\d Register \\$20\\.00"));
        // A teacher without a merchant id takes no registrations: no register button.
        assertEquals(View.GONE, openEvent(202).findViewById(R.id.event_register).getVisibility());

        click(activity.getIconFirst());
        // Sharing goes through a chooser, so the real intent is its EXTRA_INTENT; the text is the
        // event name, then a link built from the name, with spaces as +, and the id.
        Intent share = shadow.getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sunday Morning Flow - http://www.dancestudio.example/classes/Sunday+Morning+Flow-101",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Logged out, the heart asks for login: a cancelled login drops the tap, a successful one runs it.
        click(activity.getIconSecond());
        IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The request code the activity expects back to match the login result.
        assertEquals(8583, login.requestCode);
        // A cancelled login drops the queued heart tap, so nothing is sent.
        shadow.receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        click(activity.getIconSecond());
        login = shadow.getNextStartedActivityForResult();
        // LoginActivity is built for real, so its sign-in reaches the server and it sets its own
        // result code.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) loginActivity.findViewById(R.id.login_username)).setText("dancer");
        ((EditText) loginActivity.findViewById(R.id.login_password)).setText("secret1");
        click(loginActivity.findViewById(R.id.login_login_button));
        assertTrue(StartApp.until(loginActivity::isFinishing));
        // Passing back the login's own result code makes the activity run the queued tap.
        shadow.receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), null);
        // The account already liked 101 (sign-in stored it), so the queued tap removes the like.
        assertTrue(StartApp.until(() -> !server.user("dancer").favEvents.contains(101L)));
        assertTrue(StartApp.until(() -> shows(activity.getIconSecond(), R.drawable.ic_favorite_border_white_24dp)));
        click(activity.getIconSecond());
        // A second tap likes the event again: filled heart, and 101 back in the account's list.
        assertTrue(StartApp.until(() -> shows(activity.getIconSecond(), R.drawable.ic_favorite_white_24dp)));
        assertTrue(server.user("dancer").favEvents.contains(101L));
        // Only one unregister call, because the cancelled tap sent none.
        assertEquals(1, count("/unregister_fav"));
        assertEquals("San Francisco, United States", text(activity, R.id.event_location));

        // Register and pay: the server gives a token, the drop-in answers unpaid.
        click(activity.findViewById(R.id.event_register));
        IntentForResult[] dropIn = new IntentForResult[1];
        // The drop-in starts only after the token request returns, so the test polls for it; the
        // array keeps the intent the lambda took, as each getNextStartedActivityForResult call
        // consumes it.
        assertTrue(StartApp.until(() -> (dropIn[0] = shadow.getNextStartedActivityForResult()) != null));
        assertEquals(PaymentService.PAYMENT_REQUEST_CODE, dropIn[0].requestCode);
        Activity braintree = Robolectric.buildActivity(BraintreePaymentActivity.class, dropIn[0].intent).setup().get();
        // The drop-in's own result, which carries no nonce, reads as unpaid: a failure toast, the
        // loader hidden, and no transaction request.
        shadow.receiveResult(dropIn[0].intent, shadowOf(braintree).getResultCode(), shadowOf(braintree).getResultIntent());
        assertEquals(activity.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loader_container).getVisibility());
        assertTrue(count("/payment/token?event_id=101") == 1 && count("/payment/transaction") == 0);

        click(activity.findViewById(R.id.event_phone_container));
        Intent dial = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the event's phone number as shown.
        assertEquals("+1 415 555 0111", dial.getData().getSchemeSpecificPart());
        click(activity.findViewById(R.id.event_email_container));
        // Mail also goes through a chooser.
        Intent mail = shadow.getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:ava@teachers.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        click(activity.findViewById(R.id.event_location_container));
        Intent map = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the event's coordinates as double extras.
        assertEquals(37.7599, map.getDoubleExtra(MapsActivity.LATITUDE, 0), 1e-9);
        assertEquals(-122.4148, map.getDoubleExtra(MapsActivity.LONGITUDE, 0), 1e-9);
        click(activity.findViewById(R.id.event_instructor_container));
        Intent teacher = shadow.getNextStartedActivityForResult().intent;
        assertEquals(InstructorActivity.class.getName(), teacher.getComponent().getClassName());
        // The teacher page opens with id 11, the teacher whose events were searched.
        assertEquals(11, teacher.getLongExtra(InstructorActivity.USER_ID, 0));
    }

    /** An expired session fails at the token; with the server's token and a nonce the event is registered once. */
    @Test
    public void paymentNeedsASessionAndANonceThenShowsRegistered() {
        // Signed in before the page opens, so the register tap goes to payment rather than to
        // login.
        App.getInstance().getLoginService().signIn("dancer", "secret1");
        assertTrue(StartApp.until(() -> App.getInstance().getLoginService().isLogged()));
        EventActivity activity = openEvent(101);
        ShadowActivity shadow = shadowOf(activity);

        // After reset the app's session is no longer accepted by the server, so the token request
        // fails: a failure toast, and no drop-in started.
        server.reset();
        click(activity.findViewById(R.id.event_register));
        assertTrue(StartApp.until(() -> activity.getString(R.string.payment_failed).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadow.getNextStartedActivityForResult());

        // A new sign-in gives a fresh session for the second attempt.
        App.getInstance().getLoginService().signIn("dancer", "secret1");
        assertTrue(StartApp.until(() -> App.getInstance().getLoginService().isLogged()));
        click(activity.findViewById(R.id.event_register));
        IntentForResult[] dropIn = new IntentForResult[1];
        assertTrue(StartApp.until(() -> (dropIn[0] = shadow.getNextStartedActivityForResult()) != null));
        // RESULT_OK with a PaymentMethodNonce under the drop-in's extra key makes the activity
        // send the transaction.
        shadow.receiveResult(dropIn[0].intent, Activity.RESULT_OK, new Intent().putExtra(
                "com.braintreepayments.api.dropin.EXTRA_PAYMENT_METHOD_NONCE", new PaymentMethodNonce("nonce-1")));
        assertTrue(StartApp.until(() -> activity.getString(R.string.registered).equals(text(activity, R.id.event_register))));
        assertEquals(activity.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        assertEquals(101, server.user("dancer").registrations.get(0).eventId());
        // The stored registration is the coming class, once, so My classes lists it in one row.
        assertEquals(1, App.getInstance().getUserService().getEventsRegistered().length);
        // The stored registration counts as a future event, so My classes shows the coming class.
        assertTrue(App.getInstance().getUserService().getEventsRegistered()[0].isFutureEvent());

        click(activity.findViewById(R.id.event_register));
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.payment_cancel)));
        // Once registered, a tap shows the cancel dialog and requests no token, so there are two
        // token requests in total: the failed one and the paid one.
        assertEquals(2, count("/payment/token"));
    }
}
