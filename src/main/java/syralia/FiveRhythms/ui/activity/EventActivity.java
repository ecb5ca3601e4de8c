/*
 * Shows one event's details, read from the local event table, and lets the user share it, mark it
 * as a favourite, register and pay for it, and open its instructor, map location, phone dialer or
 * email. onCreate reads the event id from the launching intent and starts a loader. When a row
 * arrives, it becomes an EventModel, and create() fills the views and builds the payment service.
 * Actions that need a signed-in user open login and queue themselves in delayedTaskService, which
 * onActivityResult runs or clears. Favourite results are matched by request id, and payment
 * outcomes arrive through the PaymentResultListener callbacks.
 */
package syralia.FiveRhythms.ui.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.table.EventTable;
import syralia.FiveRhythms.infrastructure.listener.PaymentResultListener;
import syralia.FiveRhythms.infrastructure.provider.DelayedTask;
import syralia.FiveRhythms.infrastructure.request.EventLikeRemoveRequest;
import syralia.FiveRhythms.infrastructure.request.EventLikeRequest;
import syralia.FiveRhythms.infrastructure.service.DelayedTaskService;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;
import syralia.FiveRhythms.infrastructure.service.network.PaymentEventService;
import syralia.FiveRhythms.infrastructure.util.IntentUtils;

/**
 * LoaderCallbacks ties loading the event row to this activity; PaymentResultListener receives
 * outcomes from paymentEventService.
 */
public class EventActivity extends AppActivity implements LoaderManager.LoaderCallbacks<Cursor>, PaymentResultListener {

    /**
     * Intent extra key for the event's row id; newInstance writes it and onCreate reads it back as
     * a long.
     */
    public static final String EVENT_ID = "eventId";

    @Bind(R.id.event_image) protected ImageView eventImage;
    @Bind(R.id.event_base_logo) protected View eventBaseLogo;
    @Bind(R.id.event_container) protected View eventContainer;
    @Bind(R.id.loader) protected View eventLoading;

    @Bind(R.id.event_title) protected TextView eventTitle;
    @Bind(R.id.event_type) protected TextView eventType;
    @Bind(R.id.event_date) protected TextView eventDate;
    @Bind(R.id.event_teacher) protected TextView eventTeacher;
    @Bind(R.id.event_contact_name) protected TextView eventContactName;
    @Bind(R.id.event_contact_email) protected TextView eventContactEmail;
    @Bind(R.id.event_contact_phone) protected TextView eventContactPhone;
    @Bind(R.id.event_location) protected TextView eventLocation;
    @Bind(R.id.event_notes) protected TextView eventNotes;
    @Bind(R.id.event_description) protected TextView eventDescription;
    @Bind(R.id.event_registration_policy) protected TextView eventRegistrationPolicy;
    @Bind(R.id.event_refund_policy) protected TextView eventRefundPolicy;
    @Bind(R.id.event_phone_container) protected View eventPhoneContainer;
    @Bind(R.id.event_email_container) protected View eventEmailContainer;
    @Bind(R.id.event_register) protected TextView eventRegister;
    @Bind(R.id.loader_container) protected View loader;

    /**
     * Stays 0 when the launching intent has no extras. It must be set before initLoader, because
     * onCreateLoader queries by this field.
     */
    protected long eventId;
    /**
     * Null until the loader delivers a row. Click handlers check it, while methods reached only
     * after loading, such as setIconsState and the request callbacks, assume it is set.
     */
    protected EventModel eventModel;
    /**
     * Cursor currently backing eventModel, kept so it can be closed when replaced or when the
     * activity is destroyed.
     */
    protected Cursor cursor;

    /**
     * Holds actions queued while the login screen is open; onActivityResult runs them on RESULT_OK
     * and clears them otherwise.
     */
    protected DelayedTaskService delayedTaskService = new DelayedTaskService();

    /**
     * Ids returned when queueing favourite add and remove requests, compared in onRequestSuccess
     * to decide which local state to update. Each new request overwrites the previous id.
     */
    protected long likeReqId;
    protected long dislikeReqId;
    /**
     * Created in create() after the first successful load, so the lifecycle forwarding below
     * checks it for null.
     */
    protected PaymentEventService paymentEventService;

    /**
     * Last progress toast for a favourite request, kept so onRequestError can cancel it.
     */
    protected Toast toastMessage;

    /**
     * Starts this screen for one event: leftTitle goes under the literal key "leftTitle" and the
     * id under EVENT_ID.
     */
    public static void newInstance(final Context context, final long eventId, final String leftTitle) {
        Intent i = new Intent(context, EventActivity.class);
        i.putExtra("leftTitle", leftTitle);
        i.putExtra(EVENT_ID, eventId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);
        toolbarInit();
        setBackButton();
        processExtras();

        // Only the share icon is set here; the second icon's image is picked later by
        // setIconsState, once the liked state can be read.
        setIconFirst(R.drawable.ic_share_white_24dp);
        getIconFirst().setOnClickListener(onShareClick);
        getIconSecond().setOnClickListener(onFavoriteClick);

        // Content stays hidden behind the loading view until create() swaps them after the event
        // row arrives.
        eventContainer.setVisibility(View.GONE);
        eventLoading.setVisibility(View.VISIBLE);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            eventId = args.getLong(EVENT_ID);
        }

        // The loader gets no args bundle, so onCreateLoader depends on the eventId field set just
        // above.
        getLoaderManager().initLoader(1, null, this);
    }

    protected View.OnClickListener onShareClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            shareEvent();
        }
    };

    protected View.OnClickListener onFavoriteClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            likeDislikeEvent();
        }
    };

    /**
     * The subject is the app name plus the event name. The message is the event name, a dash, and
     * the link from EndpointsService.fromEvent. Does nothing before the event has loaded.
     */
    protected void shareEvent() {
        if (eventModel != null) {
            String subject = getString(R.string.app_name) + " " + eventModel.getName();
            String message = eventModel.getName();
            message += " - " + EndpointsService.fromEvent(this, eventModel);

            IntentUtils.shareMessage(this, subject, message, getString(R.string.share_using));
        }
    }

    /**
     * Sends the favourite toggle now, or for a signed-out user opens login and queues the same
     * toggle. The liked state is read when the task runs, not when it is queued.
     */
    protected void likeDislikeEvent() {
        if (eventModel != null) {
            if (App.getInstance().getLoginService().isLogged()) { // if user is already logged, then could create a request
                createLikeDislikeRequest();
            } else { // if user isn't logged, then redirect to login
                requestLogin();
                delayedTaskService.add(new DelayedTask() { // when returning from login, create a request
                    @Override
                    public void run() {
                        createLikeDislikeRequest();
                    }
                });
            }
        }
    }

    protected void requestLogin() {
        LoginActivity.newInstance(this);
    }

    /**
     * Chooses add or remove from the locally stored liked state; that state itself changes only in
     * onRequestSuccess.
     */
    protected void createLikeDislikeRequest() {
        if (!App.getInstance().getUserService().isEventLiked(eventModel.getEventId())) {
            createLikeRequest();
        } else {
            createLikeRemoveRequest();
        }
    }

    protected void createLikeRequest() {
        // The returned id is registered with the request receiver service, and the result is later
        // matched against likeReqId.
        likeReqId = EventLikeRequest.addRequest(eventModel.getEventId());
        getRequestReceiverService().addRequest(likeReqId);
        toastMessage = Toast.makeText(this, R.string.event_adding_to_favs, Toast.LENGTH_SHORT);
        toastMessage.show();
    }

    protected void createLikeRemoveRequest() {
        dislikeReqId = EventLikeRemoveRequest.addRequest(eventModel.getEventId());
        getRequestReceiverService().addRequest(dislikeReqId);
        toastMessage = Toast.makeText(this, R.string.event_removing_from_favs, Toast.LENGTH_SHORT);
        toastMessage.show();
    }

    @Override
    public void onResume() {
        // paymentEventService is null until the first load completes, so forwarding is skipped
        // before then.
        if (paymentEventService != null) {
            paymentEventService.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (paymentEventService != null) {
            paymentEventService.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestSuccess(final long requestId) {
        // Example: after createLikeRequest stored likeReqId = 7, a success for id 7 marks the
        // event liked and switches the icon to the filled heart. Ids that match neither field are
        // ignored.
        if (likeReqId == requestId) {
            App.getInstance().getUserService().addEventLike(eventModel.getEventId());
            setIconsState();
        } else if (dislikeReqId == requestId) {
            App.getInstance().getUserService().removeEventLike(eventModel.getEventId());
            setIconsState();
        }
    }

    @Override
    public void onRequestError(final long requestId, final int resultCode, final String resultMsg) {
        // Any failing request shows its message and cancels the pending favourite toast, whichever
        // request it was.
        errorMessage(resultMsg);
        if (toastMessage != null) {
            toastMessage.cancel();
        }
    }

    protected void setIconsState() {
        // Outline heart when not liked and filled heart when liked, read from the user service's
        // local state.
        if (!App.getInstance().getUserService().isEventLiked(eventModel.getEventId())) {
            setIconSecond(R.drawable.ic_favorite_border_white_24dp);
        } else {
            setIconSecond(R.drawable.ic_favorite_white_24dp);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Payment results are forwarded first, so the payment service sees every activity result,
        // including the login one.
        if (paymentEventService != null) {
            paymentEventService.onActivityResult(requestCode, resultCode, data);
        }
        // result of the login screen started by requestLogin()
        if (requestCode == LoginActivity.LOGIN_RESULT) {
            if (resultCode == RESULT_OK) {
                // Runs the tasks queued by likeDislikeEvent or onEventRegisterClick; any other
                // result code discards them.
                delayedTaskService.run();
            } else {
                delayedTaskService.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The cursor is closed after the superclass teardown; closeCursor skips a null or already
        // closed cursor.
        super.onDestroy();
        closeCursor();
    }

    public void closeCursor() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    protected void updateEventState() {
        // Only registrable events touch the button; for others it keeps the layout's visibility.
        // The text is the model's register label until the user service records a registration,
        // and then the registered label.
        if (eventModel.isRegistrable()) {
            eventRegister.setVisibility(View.VISIBLE);
            if (!App.getInstance().getUserService().isEventRegistered(eventModel)) {
                eventRegister.setText(eventModel.getRegisterString(this));
            } else {
                eventRegister.setText(getString(R.string.registered));
            }
        }
    }

    protected void create() {
        if (eventModel != null) {

            setIconsState();

            eventTitle.setText(eventModel.getName());
            eventType.setText(eventModel.getEventTypeName(this));
            eventDate.setText(eventModel.getEventDate());
            eventTeacher.setText(eventModel.getInstructorName());
            eventContactName.setText(eventModel.getContactName());

            // An empty email or phone hides that whole container, which also removes its click
            // target.
            if (!eventModel.getContactEmail().isEmpty()) {
                eventContactEmail.setText(eventModel.getContactEmail());
            } else {
                eventEmailContainer.setVisibility(View.GONE);
            }

            if (!eventModel.getContactPhone().isEmpty()) {
                eventContactPhone.setText(eventModel.getContactPhone());
            } else {
                eventPhoneContainer.setVisibility(View.GONE);
            }
            eventLocation.setText(eventModel.getLocationName());
            // Notes and description are rendered as HTML through Html.fromHtml.
            eventNotes.setText(Html.fromHtml(eventModel.getNotes()));
            eventDescription.setText(Html.fromHtml(eventModel.getEventDescription()));
            eventRegistrationPolicy.setText(eventModel.getEventRegistrationPolicy(this));
            eventRefundPolicy.setText(eventModel.getEventRefundPolicy(this));

            String imageURLString = eventModel.getImageURLString();
            // Only a non-empty URL replaces the base logo with the loaded image; otherwise the
            // layout's default image state stays.
            if (imageURLString != null && imageURLString.length() > 0) {
                Glide.with(this).load(imageURLString).into(eventImage);
                eventImage.setVisibility(View.VISIBLE);
                eventBaseLogo.setVisibility(View.GONE);
            }

            eventContainer.setVisibility(View.VISIBLE);
            eventLoading.setVisibility(View.GONE);

            updateEventState();

            // Built once with the first loaded model. Later reloads rebuild eventModel but keep
            // this service and the model it was given.
            if (paymentEventService == null) {
                paymentEventService = new PaymentEventService(this, eventModel);
            }

        }
    }

    protected void createPaymentRequest() {
        // The loader overlay stays visible until onPaymentSuccess or onPaymentFailed hides it.
        // This is reached only after a non-null eventModel, which create() has already used to
        // build the service.
        paymentEventService.newPayment(this, this);
        loader.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.event_register)
    protected void onEventRegisterClick(final View view) {
        // Needs a loaded, registrable event. If a registration is already recorded, an alert is
        // shown instead of a new payment. For a signed-out user, the payment is queued until login
        // returns RESULT_OK.
        if (eventModel != null && eventModel.isRegistrable()) {
            if (!App.getInstance().getUserService().isEventRegistered(eventModel)) {
                if (App.getInstance().getLoginService().isLogged()) { // if user is already logged, then could create a request
                    createPaymentRequest();
                } else { // if user isn't logged, then redirect to login
                    requestLogin();
                    delayedTaskService.add(new DelayedTask() { // when returning from login, create a request
                        @Override
                        public void run() {
                            createPaymentRequest();
                        }
                    });
                }
            } else {
                alertMessage(getString(R.string.warning), getString(R.string.payment_cancel), getString(R.string.ok));
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Loader for the single event row matching eventId.
        return new EventTable().getLoaderFromId(eventId);
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // A result with no rows leaves the screen in its loading state. Otherwise the previous
        // cursor is closed before the new one replaces it, and the model and views are rebuilt
        // from the first row.
        if (data.moveToFirst()) {
            closeCursor();
            cursor = data;
            eventModel = new EventModel();
            eventModel.fromCursor(data);
            create();
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {

    }

    @OnClick(R.id.event_instructor_container)
    protected void onInstructorClick(final View view) {
        if (eventModel != null) {
            InstructorActivity.newInstance(this, eventModel.getInstructorId(), getString(R.string.back));
        }
    }

    @OnClick(R.id.event_location_container)
    protected void onLocationClick(final View view) {
        if (eventModel != null) {
            // The event name becomes the map label and an empty string the last argument; both
            // coordinates go through Double.valueOf first.
            MapsActivity.newInstance(this, Double.valueOf(eventModel.getEventLatitude()), Double.valueOf(eventModel.getEventLongitude()), eventModel.getName(), "");
        }
    }

    @OnClick(R.id.event_phone_container)
    protected void onPhoneClick(final View view) {
        if (eventModel != null) {
            // The phone container is hidden when the number is empty, so this is only reachable
            // with a non-empty number.
            IntentUtils.dialPhoneNumber(this, eventModel.getContactPhone());
        }
    }

    @OnClick(R.id.event_email_container)
    protected void onEmailClick(final View view) {
        if (eventModel != null) {
            IntentUtils.sendMail(this, eventModel.getContactEmail(), getString(R.string.send_email));
        }
    }

    @Override
    public void onPaymentSuccess() {
        // Recording the registration only when absent keeps repeated success callbacks from adding
        // duplicates. updateEventState then switches the button text to registered.
        if (!App.getInstance().getUserService().isEventRegistered(eventModel)) {
            App.getInstance().getUserService().addEventRegistered(eventModel);
        }
        Toast.makeText(this, getString(R.string.payment_success), Toast.LENGTH_SHORT).show();
        loader.setVisibility(View.GONE);
        updateEventState();
    }

    @Override
    public void onPaymentFailed(final String errorMsg) {
        // Failure only hides the loader; registration state and button text stay unchanged, so the
        // register button still starts a new payment.
        Toast.makeText(this, getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
        loader.setVisibility(View.GONE);
    }
}
