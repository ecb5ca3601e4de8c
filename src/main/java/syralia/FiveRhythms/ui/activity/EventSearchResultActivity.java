/*
 * Shows a list of events from the server: either events near the device's last known location
 * (More) or events matching filters chosen by the caller (Find). The static launchers put the
 * search type and event type into the intent as enum ordinals, along with the titles and filter
 * strings. onCreate reads these in processExtras, shows the loader and calls createRequest, which
 * queues one events request and keeps its id in eventsReqId. The success and error callbacks both
 * end in onLoadFinished, which hides the loader, picks an adapter by search type and shows the
 * no-result text for an empty list.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.torrania.restafari.network.helper.ParametersJSONObject;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.EventType;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.infrastructure.request.EventsRequest;
import syralia.FiveRhythms.infrastructure.responseDTO.EventsDTO;
import syralia.FiveRhythms.infrastructure.service.DateService;
import syralia.FiveRhythms.infrastructure.service.LocationService;
import syralia.FiveRhythms.infrastructure.service.PermissionService;
import syralia.FiveRhythms.ui.adapter.EventModelsAdapter;
import syralia.FiveRhythms.ui.adapter.EventsSearchAdapter;
import syralia.FiveRhythms.ui.adapter.HolderAdapter;

public class EventSearchResultActivity extends AppActivity {
    /**
     * Intent extra keys; the search and event types are read back through values()[ordinal], so
     * they depend on each enum's declaration order.
     */
    public final static  String SEARCH_TYPE = "searchType";
    public final static String EVENT_TYPE = "eventType";
    public final static String EVENTS_FILTER_OUT = "eventsFilterOut";

    /**
     * Filter keys used only by Find searches; each value is an optional string that createRequest
     * leaves out when it is null or blank.
     */
    public final static String FILTER_COUNTRY = "filterCountry";
    public final static String FILTER_STATE = "filterState";
    public final static String FILTER_CITY = "filterCity";
    public final static String FILTER_DAYS = "filterDays";
    public final static String FILTER_INSTRUCTOR = "filterInstructor";
    public final static String FILTER_EVENT_NAME = "filterEventName";
    public final static String FILTER_START_DATE = "filterStartDate";
    public final static String FILTER_END_DATE = "filterEndDate";
    public final static String FILTER_MAX_KM = "filterMaxKm";
    public final static String FILTER_CERTIFICATION = "filterCertification";

    @Bind(R.id.events_search_list_view) protected ListView listView;
    @Bind(R.id.loader) protected View loader;
    @Bind(R.id.no_result_text) protected TextView noResultText;

    protected String eventsFilterOut;
    protected String country;
    protected String state;
    protected String city;
    protected String days;
    protected String instructorId;
    protected String eventName;
    protected String startDate;
    protected String endDate;
    protected String maxKm;
    protected String certificationId;
    protected EventType eventType;
    protected SearchType searchType;
    protected EventModel[] events;
    /**
     * Id of the events request queued last; the success and error handlers ignore callbacks for
     * any other id.
     */
    protected long eventsReqId;
    protected HolderAdapter<EventModel> adapter;
    protected Cursor cursor;

    /**
     * A null withoutEventIds is stored as an empty string, which putParamCond later skips, so no
     * exclusion parameter is sent.
     */
    public static void newInstance(SearchType searchType, Context from, EventType eventType, String leftTitle, String title, String withoutEventIds){
        Intent intent = new Intent(from, EventSearchResultActivity.class);
        intent.putExtra(SEARCH_TYPE, searchType.ordinal());
        intent.putExtra("title", title);
        intent.putExtra("leftTitle", leftTitle);
        intent.putExtra(EVENT_TYPE, eventType.ordinal());
        intent.putExtra(EVENTS_FILTER_OUT, withoutEventIds == null ? "" : withoutEventIds);
        from.startActivity(intent);
    }

    public static void newInstance(SearchType searchType, Context from, EventType eventType, String leftTitle, String title){
        EventSearchResultActivity.newInstance(searchType, from, eventType, leftTitle, title, null);
    }

    /**
     * Always starts a Find search; any filter may be null or empty, and such filters are left out
     * of the request.
     */
    public static void newFindInstance(Context context, EventType eventType, String leftTitle, String title,
                                       String filterCountry, String filterState, String filterCity, String filterDays,
                                       String filterInstructor, String filterEventName, String filterStartDate, String filterEndDate,
                                       String filterMaxKm, String filterCertification) {
        Intent intent = new Intent(context, EventSearchResultActivity.class);
        intent.putExtra(SEARCH_TYPE, EventSearchResultActivity.SearchType.Find.ordinal());
        intent.putExtra("title", title);
        intent.putExtra("leftTitle", leftTitle);
        intent.putExtra(EVENT_TYPE, eventType.ordinal());
        intent.putExtra(FILTER_COUNTRY, filterCountry);
        intent.putExtra(FILTER_STATE, filterState);
        intent.putExtra(FILTER_CITY, filterCity);
        intent.putExtra(FILTER_DAYS, filterDays);
        intent.putExtra(FILTER_INSTRUCTOR, filterInstructor);
        intent.putExtra(FILTER_EVENT_NAME, filterEventName);
        intent.putExtra(FILTER_START_DATE, filterStartDate);
        intent.putExtra(FILTER_END_DATE, filterEndDate);
        intent.putExtra(FILTER_MAX_KM, filterMaxKm);
        intent.putExtra(FILTER_CERTIFICATION, filterCertification);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_search_result);
        ButterKnife.bind(this);
        toolbarInit();
        setBackButton();
        // Must run before createRequest, which reads the search type, event type and filters set
        // here.
        processExtras();
        // Shown before createRequest, which may end at once with the empty result when no last
        // location is known.
        loader.setVisibility(View.VISIBLE);
        createRequest();
    }

    @Override
    protected void processExtras() {
        super.processExtras();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys fall back to Classes and More. If the intent has no extras at all,
            // searchType stays null and createRequest queues nothing.
            int eventType = extras.getInt(EVENT_TYPE, EventType.Classes.ordinal());
            int searchType = extras.getInt(SEARCH_TYPE, SearchType.More.ordinal());
            this.searchType = SearchType.values()[searchType];
            this.eventType = EventType.values()[eventType];
            eventsFilterOut = extras.getString(EVENTS_FILTER_OUT);
            country = extras.getString(FILTER_COUNTRY);
            state = extras.getString(FILTER_STATE);
            city = extras.getString(FILTER_CITY);
            days = extras.getString(FILTER_DAYS);
            instructorId = extras.getString(FILTER_INSTRUCTOR);
            eventName = extras.getString(FILTER_EVENT_NAME);
            startDate = extras.getString(FILTER_START_DATE);
            endDate = extras.getString(FILTER_END_DATE);
            maxKm = extras.getString(FILTER_MAX_KM);
            certificationId = extras.getString(FILTER_CERTIFICATION);
        }
    }

    /**
     * Adds val only when it has some non-whitespace text. For example null, "" and "  " are
     * skipped, while " Paris " is sent untrimmed.
     */
    protected void putParamCond(ParametersJSONObject params, String key, String val) {
        if(val != null && !val.trim().isEmpty()) {
            params.putString(key, val);
        }
    }

    protected void createRequest(){
        // More: events of this type near the last location, within the distance from preferences,
        // starting from the DateService date string, at most 40 per page.
        if(searchType == SearchType.More) {
            LocationService locationService = new LocationService();
            Location location = locationService.getLastLocation(this);
            if(location != null) {
                ParametersJSONObject requestData = new ParametersJSONObject();
                requestData.putString("event_type_id", eventType.getStringValue());
                // Coordinates are joined with a bare comma, e.g. 51.5 and -0.12 give "51.5,-0.12";
                // the Find branch puts a space after the comma.
                String geoLocation = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
                requestData.putString("near_location", geoLocation);
                requestData.putLong("max_km", App.getInstance().getPreferencesService().getDistanceConfig());
                requestData.putString("page_size", "40");
                String date = new DateService().getDateString();
                requestData.putString("event_startdate", date);
                putParamCond(requestData, "without_event_ids", eventsFilterOut);
                // The argument is evaluated first, so eventsReqId already holds the new id when it
                // is handed to the receiver service.
                getRequestReceiverService().addRequest(eventsReqId = EventsRequest.addRequest(requestData));
            } else if(locationService.isPermissionGranted(this)) {
                // No location and no permission callback to come: the empty result shows.
                onLoadFinished(null);
            }
        } else if(searchType == SearchType.Find){
            // Find: with no max distance the search uses country, state and city. With a distance,
            // e.g. "50", it sends near_location and max_km "50" instead, and the place filters are
            // not sent.
            ParametersJSONObject requestData = new ParametersJSONObject();
            requestData.putString("event_type_id", eventType.getStringValue());
            // Only null or "" counts as no distance here; a blank value such as " " takes the
            // location branch, where putParamCond then drops max_km.
            if(maxKm == null || maxKm.isEmpty()) {
                putParamCond(requestData, "event_country", country);
                putParamCond(requestData, "event_state", state);
                putParamCond(requestData, "event_city", city);
            } else {
                LocationService locationService = new LocationService();
                Location location = locationService.getLastLocation(this);
                if (location == null) {
                    // Without a location no request is queued; with the permission the empty
                    // result shows, else the permission callback searches again.
                    if(locationService.isPermissionGranted(this)) onLoadFinished(null);
                    return;
                }
                String geoLocation = String.valueOf(location.getLatitude()) + ", " + String.valueOf(location.getLongitude());
                requestData.putString("near_location", geoLocation);
                putParamCond(requestData, "max_km", maxKm);
            }
            // These filters are added in both Find modes.
            putParamCond(requestData, "event_days", days);
            putParamCond(requestData, "event_instructor_id", instructorId);
            putParamCond(requestData, "event_name", eventName);
            putParamCond(requestData, "event_startdate", startDate);
            putParamCond(requestData, "event_enddate", endDate);
            putParamCond(requestData, "event_certification_id", certificationId);
            getRequestReceiverService().addRequest(eventsReqId = EventsRequest.addRequest(requestData));
        }
    }

    @Override
    public void onRequestSuccess(long requestId) {
        if(requestId == eventsReqId) {
            // The parsed response is looked up by id in the app-wide response manager and cast to
            // EventsDTO.
            EventsDTO eventsDTO = (EventsDTO) App.getInstance().getResponseManager().get(requestId);
            onLoadFinished(eventsDTO.events);
        }
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        if(requestId == eventsReqId) {
            onLoadFinished(null);
        }
    }

    @Override
    public void onRequestFinished(long requestId) {
        // Removes the stored response for every finished id, not only eventsReqId.
        App.getInstance().getResponseManager().remove(requestId);
    }

    /**
     * Passed between screens by ordinal, so Find is 0 and More is 1.
     */
    public enum SearchType { Find, More }

    /**
     * Receives the server's events, or null after an error or when no location can be used; null
     * and an empty array both give an empty list and show the no-result text. A new adapter is
     * built on each call.
     */
    public void onLoadFinished(EventModel[] events) {
        loader.setVisibility(View.GONE);
        this.events = events;
        if(searchType == SearchType.More) {
            // More rows use item_event, while Find rows use item_event_search with a different
            // adapter.
            adapter = new EventModelsAdapter(this, R.layout.item_event, events);
        } else {
            adapter = new EventsSearchAdapter(this, R.layout.item_event_search, events);
        }
        listView.setAdapter(adapter);
        if(events == null || events.length == 0) {
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.events_search_list_view)
    protected void onItemClick(int position) {
        // Clicks are ignored when there are no events or the position is past the end of the
        // array.
        if(events == null || position >= events.length)
            return;
        long id = events[position].getEventId();
        // Opens the event by its id and passes this screen's toolbar title to it.
        EventActivity.newInstance(this, id, getToolbarTitle().getText().toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the coarse location request code is handled. On a grant the request is built again,
        // now that a last location may be readable; on a refusal only the loader is hidden, and
        // the no-result text is not shown.
        if(LocationService.MY_PERMISSION_ACCESS_COURSE_LOCATION == requestCode){
            PermissionService permissionService = new PermissionService();
            if(permissionService.verifyPermissions(grantResults)){
                createRequest();
            }else{
                loader.setVisibility(View.GONE);
            }
        }
    }
}
