/*
 * Shows one instructor's profile and upcoming events, and lets the user toggle that instructor as
 * a favourite. onCreate reads the instructor id from the intent, sends a profile request and an
 * events request, and starts two cursor loaders over local tables keyed by the same id. Loader
 * results fill instructorModel and the events adapter, and create() renders the model into the
 * views. A favourite toggle needs a login: without one it opens the login screen and queues the
 * toggle in delayedTaskService, which onActivityResult runs or discards. Request callbacks compare
 * the ids stored when requests were added to decide which local like state to change.
 */
package syralia.FiveRhythms.ui.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.torrania.restafari.network.helper.ParametersJSONObject;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.domain.table.EventTable;
import syralia.FiveRhythms.domain.table.InstructorTable;
import syralia.FiveRhythms.infrastructure.provider.DelayedTask;
import syralia.FiveRhythms.infrastructure.request.EventsRequest;
import syralia.FiveRhythms.infrastructure.request.InstructorLikeRemoveRequest;
import syralia.FiveRhythms.infrastructure.request.InstructorLikeRequest;
import syralia.FiveRhythms.infrastructure.request.InstructorRequest;
import syralia.FiveRhythms.infrastructure.service.DateService;
import syralia.FiveRhythms.infrastructure.service.DelayedTaskService;
import syralia.FiveRhythms.infrastructure.util.IntentUtils;
import syralia.FiveRhythms.ui.adapter.EventsAdapter;

public class InstructorActivity extends AppActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids compared in onCreateLoader and onLoadFinished; the two values must differ or one
     * loader's data would be handled as the other's.
     */
    public static final int INSTRUCTOR_LOADER = 1;
    public static final int INSTRUCTOR_EVENTS_LOADER = 2;

    /**
     * Key under which newInstance writes the id and onCreate reads it back.
     */
    public static final String USER_ID = "userId";
    @Bind(R.id.instructor_photo)
    protected ImageView instructorPhoto;
    @Bind(R.id.instructor_container)
    protected View instructorContainer;
    @Bind(R.id.loader)
    protected View instructorLoading;
    @Bind(R.id.instructor_name)
    protected TextView instructorName;

    @Bind(R.id.instructor_certification)
    protected TextView instructorCertification;
    @Bind(R.id.instructor_languages)
    protected TextView instructorLanguages;
    @Bind(R.id.instructor_dancing_since)
    protected TextView instructorDancingSince;

    @Bind(R.id.instructor_email_container)
    protected View instructorEmailContainer;
    @Bind(R.id.instructor_email)
    protected TextView instructorEmail;

    @Bind(R.id.instructor_url_container)
    protected View instructorURLContainer;
    @Bind(R.id.instructor_url)
    protected TextView instructorURL;

    @Bind(R.id.instructor_facebook_container)
    protected View instructorFacebookContainer;
    @Bind(R.id.instructor_facebook)
    protected TextView instructorFacebook;

    @Bind(R.id.instructor_twitter_container)
    protected View instructorTwitterContainer;
    @Bind(R.id.instructor_twitter)
    protected TextView instructorTwitter;

    @Bind(R.id.instructor_events)
    protected ListView instructorEvents;

    @Bind(R.id.instructor_no_upcoming_events)
    protected TextView instructorNoUpcomingEvents;

    @Bind(R.id.instructor_base_logo)
    protected View instructorBaseLogo;

    @Bind(R.id.instructor_contact_info)
    protected TextView contactInfo;
    @Bind(R.id.instructor_contact_info_container)
    protected View contactInfoContainer;

    /**
     * Stays 0 when the intent has no extras, and the requests and loaders then use 0 as the id.
     */
    protected long userId;
    /**
     * Null until the instructor loader returns a row; the like toggle, create() and the click
     * handlers all check for null first.
     */
    protected InstructorModel instructorModel;
    /**
     * Holds the first image URL loaded into the photo; while it is set, create() does not load the
     * photo again.
     */
    protected String instructorImageUrl;
    /**
     * Instructor cursor owned by this activity; closeCursor closes it when a new one replaces it
     * and when the activity is finished.
     */
    protected Cursor cursor;
    /**
     * Also handed to the adapter; onItemClick moves this cursor to read the tapped event's id.
     */
    protected Cursor eventsCursor;

    /**
     * Ids returned by the request classes, kept so the request callbacks can tell which request
     * finished.
     */
    protected long instructorReqId;
    protected long likeReqId;
    protected long dislikeReqId;
    protected long eventsReqId;
    /**
     * Kept so that a failed request can cancel the adding or removing toast still on screen.
     */
    protected Toast toastMessage;


    protected EventsAdapter eventsAdapter;
    /**
     * Holds toggles queued while the user is not logged in, until onActivityResult runs or clears
     * them.
     */
    protected DelayedTaskService delayedTaskService = new DelayedTaskService();

    /**
     * The label goes under the "leftTitle" key, which this class never reads itself.
     */
    public static void newInstance(Context context, long userId, String firstLabel) {
        Intent intent = new Intent(context, InstructorActivity.class);
        intent.putExtra("leftTitle", firstLabel);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructor);

        // Must follow setContentView, since binding looks views up in the inflated layout, and
        // must come before any use of the fields below.
        ButterKnife.bind(this);

        toolbarInit();

        setBackButton();

        processExtras();

        setIconFirst(R.drawable.ic_favorite_border_white_24dp);

        getIconFirst().setOnClickListener(onFavoriteClick);

        // The loader view shows until create() renders a model and swaps it for the profile
        // container.
        instructorContainer.setVisibility(View.GONE);
        instructorLoading.setVisibility(View.VISIBLE);
        instructorEvents.setVisibility(View.GONE);
        // Keep the parent from intercepting touches so the nested list can scroll
        instructorEvents.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        instructorNoUpcomingEvents.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // userId has to be set before createRequest and the initLoader calls, because
            // onCreateLoader builds both queries from it.
            userId = extras.getLong(USER_ID);
        }

        if (eventsAdapter == null) {
            // Starts with no cursor; the events loader supplies one later through changeCursor.
            eventsAdapter = new EventsAdapter(this, R.layout.item_event, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        }
        instructorEvents.setAdapter(eventsAdapter);

        createRequest();
        // initLoader reuses a loader that already exists for the id, so after a configuration
        // change it hands back the data it already loaded instead of querying again.
        getLoaderManager().initLoader(INSTRUCTOR_LOADER, null, this);
        getLoaderManager().initLoader(INSTRUCTOR_EVENTS_LOADER, null, this);
    }

    protected View.OnClickListener onFavoriteClick = new View.OnClickListener() {
        public void onClick(View v) {
            likeDislikeInstructor();
        }
    };

    protected void likeDislikeInstructor() {
        // Tapping the icon before the profile has loaded does nothing, because the like requests
        // need the model's user id.
        if (instructorModel == null) {
            return;
        }

        if (App.getInstance().getLoginService().isLogged()) {

            createLikeDislikeRequest();

        } else {

            requestLogin();

            // The queued task repeats the same check later, so the toggle direction is decided
            // from the like state at the time login succeeds.
            delayedTaskService.add(new DelayedTask() {
                @Override
                public void run() {
                    createLikeDislikeRequest();
                }
            });
        }
    }

    protected void requestLogin() {
        LoginActivity.newInstance(this);
    }

    protected void createLikeDislikeRequest() {
        // The direction comes from the like state held locally by the user service: not liked
        // sends a like, liked sends a removal.
        if (!App.getInstance().getUserService().isInstructorLiked(instructorModel.getUserId())) {
            createLikeRequest();
        } else {
            createLikeRemoveRequest();
        }
    }

    protected void createLikeRequest() {
        // The id is stored inside the call so that onRequestSuccess can match this like request
        // when it completes.
        getRequestReceiverService().addRequest(likeReqId = InstructorLikeRequest.addRequest(instructorModel.getUserId()));

        toastMessage = Toast.makeText(this, R.string.instructor_adding_to_favs, Toast.LENGTH_SHORT);
        toastMessage.show();
    }

    protected void createLikeRemoveRequest() {
        getRequestReceiverService().addRequest(dislikeReqId = InstructorLikeRemoveRequest.addRequest(instructorModel.getUserId()));

        toastMessage = Toast.makeText(this, R.string.instructor_removing_from_favs, Toast.LENGTH_SHORT);
        toastMessage.show();
    }

    @Override
    public void onRequestSuccess(long requestId) {

        if (likeReqId == requestId) {
                App.getInstance().getUserService().addInstructorLike(instructorModel.getUserId());
                setIconsState();
        } else if (dislikeReqId == requestId) {
                App.getInstance().getUserService().removeInstructorLike(instructorModel.getUserId());
                setIconsState();
        }
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        errorMessage(resultMsg);
        if (toastMessage != null) {
            toastMessage.cancel();
        }
    }

    @Override
    public void onRequestFinished(long requestId) {
        if (eventsReqId == requestId) {
            App.getInstance().getResponseManager().remove(requestId);
        }
    }

    protected void setIconsState() {
        // Outline heart for not liked and filled heart for liked; the icon is redrawn from the
        // local state on load and after each successful toggle.
        if (!App.getInstance().getUserService().isInstructorLiked(instructorModel.getUserId())) {
            setIconFirst(R.drawable.ic_favorite_border_white_24dp);
        } else {
            setIconFirst(R.drawable.ic_favorite_white_24dp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK from the login screen discards the queued like toggle.
        if (requestCode == LoginActivity.LOGIN_RESULT) {
            if (resultCode == RESULT_OK) {
                delayedTaskService.run();
            } else {
                delayedTaskService.clear();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On a configuration change the kept loader hands this cursor to the new activity.
        if (!isChangingConfigurations()) {
            closeCursor();
        }
    }

    /**
     * Closes only the instructor cursor; the events cursor stays with the adapter, and
     * changeCursor closes the adapter's previous cursor when a new one arrives.
     */
    public void closeCursor() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    protected void createRequest() {

        ParametersJSONObject params = new ParametersJSONObject();
        params.putLong("userId", userId);
        getRequestReceiverService().addRequest(instructorReqId = InstructorRequest.addRequest(params));

        ParametersJSONObject paramsEvents = new ParametersJSONObject();
        paramsEvents.putString("event_instructor_id", String.valueOf(userId));
        String startDate = new DateService().getDateString();
        paramsEvents.putString("event_startdate", startDate);
        getRequestReceiverService().addRequest(eventsReqId = EventsRequest.addRequest(paramsEvents));
    }

    protected void create() {

        if (instructorModel == null) {
            return;
        }

        setIconsState();

        // Counts the contact rows shown; for a model with only an email and a Twitter name it
        // reaches 2 and the contact header is shown, while at 0 the header and its container are
        // hidden together.
        int fieldsCount = 0;

        instructorName.setText(instructorModel.getUserFullname());

        instructorCertification.setText(instructorModel.getCertificationsString());

        instructorLanguages.setText(instructorModel.getLanguagesString());

        instructorDancingSince.setText(instructorModel.getDancingSince());

        // A null or empty value hides its container, which also disables that row's click handler
        // in practice; a value shows it again on a later refresh.
        if (instructorModel.getUserEmail() != null && !instructorModel.getUserEmail().isEmpty()) {
            instructorEmail.setText(instructorModel.getUserEmail());
            instructorEmailContainer.setVisibility(View.VISIBLE);
            fieldsCount++;
        } else {
            instructorEmailContainer.setVisibility(View.GONE);
        }

        if (instructorModel.getUserURL() != null && !instructorModel.getUserURL().isEmpty()) {
            instructorURL.setText(instructorModel.getUserURL());
            instructorURLContainer.setVisibility(View.VISIBLE);
            fieldsCount++;
        } else {
            instructorURLContainer.setVisibility(View.GONE);
        }

        if (instructorModel.getUserFbstr() != null && !instructorModel.getUserFbstr().isEmpty()) {
            instructorFacebook.setText(instructorModel.getUserFbstr());
            instructorFacebookContainer.setVisibility(View.VISIBLE);
            fieldsCount++;
        } else {
            instructorFacebookContainer.setVisibility(View.GONE);
        }

        if (instructorModel.getUserTwstr() != null && !instructorModel.getUserTwstr().isEmpty()) {
            instructorTwitter.setText(instructorModel.getUserTwstr());
            instructorTwitterContainer.setVisibility(View.VISIBLE);
            fieldsCount++;
        } else {
            instructorTwitterContainer.setVisibility(View.GONE);
        }

        if (fieldsCount == 0) {
            this.contactInfo.setVisibility(View.GONE);
            this.contactInfoContainer.setVisibility(View.GONE);
        } else {
            this.contactInfo.setVisibility(View.VISIBLE);
            this.contactInfoContainer.setVisibility(View.VISIBLE);
        }

        String imageUrl = instructorModel.getUserImage();

        // The photo is loaded only the first time a non-empty URL arrives; a later refresh that
        // carries a different URL keeps the first image.
        if (instructorImageUrl == null && imageUrl != null && imageUrl.length() > 0 && !imageUrl.equals(instructorImageUrl)) {
            Glide.with(this)
                    .load(imageUrl)
                    .into(instructorPhoto);
            instructorPhoto.setVisibility(View.VISIBLE);
            // Once a real photo is loading, the default logo behind it is hidden.
            instructorBaseLogo.setVisibility(View.GONE);
            instructorImageUrl = imageUrl;
        }

        // Revealing the profile only after every field is set keeps the loader on screen instead
        // of a half-filled profile.
        instructorContainer.setVisibility(View.VISIBLE);
        instructorLoading.setVisibility(View.GONE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns the profile query for INSTRUCTOR_LOADER, the instructor's events query for
        // INSTRUCTOR_EVENTS_LOADER and null for any other id.
        return INSTRUCTOR_LOADER == id
                ? new InstructorTable().getLoaderFromId(userId)
                : INSTRUCTOR_EVENTS_LOADER == id
                ? new EventTable().getFromInstructor(userId)
                : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        if (INSTRUCTOR_LOADER == loader.getId()) {

            // An empty result leaves the previous model and cursor in place, so on a first load
            // with no row the loader view stays on screen.
            if (data.moveToFirst()) {
                // The old cursor is closed before the new one is stored, so each refresh does not
                // leave a cursor open.
                closeCursor();
                cursor = data;
                instructorModel = new InstructorModel();
                instructorModel.fromCursor(data);
                create();
            }
        } else if (INSTRUCTOR_EVENTS_LOADER == loader.getId()) {

            // An empty result shows the no-events text and hides the list, but leaves the
            // adapter's previous cursor in place.
            if (data.moveToFirst()) {
                eventsCursor = data;
                eventsAdapter.changeCursor(eventsCursor);
                instructorEvents.setAdapter(eventsAdapter);
                instructorEvents.setVisibility(View.VISIBLE);
                instructorNoUpcomingEvents.setVisibility(View.GONE);

            } else {
                instructorNoUpcomingEvents.setVisibility(View.VISIBLE);
                instructorEvents.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.instructor_email_container)
    protected void onEmailClick(View view) {
        // A row is only visible when its value is non-empty, so in practice these handlers only
        // run with a value; the null check covers taps before the model loads.
        if (instructorModel != null) {
            IntentUtils.sendMail(this, instructorModel.getUserEmail(), getString(R.string.send_email));
        }
    }

    @OnClick(R.id.instructor_url_container)
    protected void onUrlClick(View view) {
        if (instructorModel != null) {
            IntentUtils.openURL(this, instructorModel.getUserURL());
        }
    }

    @OnClick(R.id.instructor_facebook_container)
    protected void onFacebookClick(View view) {
        if (instructorModel != null) {
            IntentUtils.openFacebook(this, instructorModel.getUserFbstr());
        }
    }

    @OnClick(R.id.instructor_twitter_container)
    protected void onTwitterClick(View view) {
        if (instructorModel != null) {
            IntentUtils.openTwitter(this, instructorModel.getUserTwstr());
        }
    }

    @OnItemClick(R.id.instructor_events)
    protected void onItemClick(int position) {

        // moveToPosition returns false for a position outside the cursor, and then the tap is
        // ignored.
        if (eventsCursor != null && eventsCursor.moveToPosition(position)) {
            // The event's id is read from the "event_id" column of the row the cursor now points
            // to, then passed on to the event screen with the teacher string.
            long id = eventsCursor.getLong(eventsCursor.getColumnIndex("event_id"));
            EventActivity.newInstance(this, id, getString(R.string.teacher));

        }
    }
}
