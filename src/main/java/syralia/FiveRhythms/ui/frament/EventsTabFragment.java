/*
 * Shows a short list of upcoming events of one type near the device's last known location, with a
 * footer row that opens the full search results. onViewCreated reads the event type from the
 * fragment arguments and calls createRequest, which sends an EventsRequest and records its id. The
 * request callbacks pass the response's events to onLoadFinished, which rebuilds the adapter and
 * then either adds the footer or shows a message. A granted location permission calls
 * createRequest again, and so does onResume when the distance preference has changed.
 */
package syralia.FiveRhythms.ui.frament;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import syralia.FiveRhythms.ui.activity.EventActivity;
import syralia.FiveRhythms.ui.activity.EventSearchResultActivity;
import syralia.FiveRhythms.ui.adapter.EventModelsAdapter;
import syralia.FiveRhythms.ui.adapter.EventsAdapter;

public class EventsTabFragment extends BaseFragment {

    @Bind(R.id.events_list_view)
    protected ListView listView;

    @Bind(R.id.events_text)
    protected TextView text;

    @Bind(R.id.loader)
    protected View loader;

    protected EventsAdapter adapter;

    /**
     * Added after a non-empty result and removed after an empty one; null means no footer is
     * attached.
     */
    private View footerView;

    /**
     * The distance preference as it was at the last request, compared in onResume to detect a
     * change.
     */
    protected long lastDistance;
    /**
     * Only responses carrying this id are accepted. createRequest resets it to 0 first, so
     * responses to an earlier request stop matching.
     */
    protected long eventsReqId;
    /**
     * Picked by ordinal from the "filter" argument; an int outside EventType's range throws in
     * onViewCreated.
     */
    protected EventType eventType;

    /**
     * The last events delivered to onLoadFinished, possibly null; onItemClick maps list positions
     * onto this array.
     */
    protected EventModel[] events;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ButterKnife.bind(this, getView());

        // getInt returns 0 for a missing key, so a missing "filter" argument selects the first
        // EventType.
        int filterInt = getArguments().getInt("filter");
        eventType = EventType.values()[filterInt];

        lastDistance = App.getInstance().getPreferencesService().getDistanceConfig();

        loader.setVisibility(View.VISIBLE);
        text.setVisibility(View.GONE);

        createRequest();
    }

    @OnItemClick(R.id.events_list_view)
    protected void onItemClick(int position) {

        // Positions 0 to length-1 are event rows and position length is the footer. Example: with
        // three events, positions 0 to 2 open EventActivity and position 3 opens the More search.
        // A tap when events is null is ignored.
        if (events != null && position <= events.length) {
            if (position < events.length) {
                long eventId = events[position].getEventId();
                EventActivity.newInstance(getActivity(), eventId, getString(R.string.home));
            } else {
                EventSearchResultActivity.newInstance(EventSearchResultActivity.SearchType.More, getActivity(), eventType, getString(R.string.home),
                                                      getString(R.string.more_string, eventType.getStringResource(getActivity())));
            }
        }

    }

    protected void createRequest() {

        loader.setVisibility(View.VISIBLE);
        text.setVisibility(View.GONE);
        // Zeroing the id first means a stale response can no longer reach onLoadFinished, even
        // when no new request is sent.
        eventsReqId = 0;

        LocationService locationService = new LocationService();
        // Without a last known location, no request is sent.
        Location lastLocation = locationService.getLastLocation();

        if (lastLocation != null){
            ParametersJSONObject params = new ParametersJSONObject();
            params.putString("event_type_id", eventType.getStringValue());
            // near_location is the latitude and the longitude joined by a comma.
            params.putString("near_location", String.valueOf(lastLocation.getLatitude()) + "," + String.valueOf(lastLocation.getLongitude()));
            params.putString("max_km", String.valueOf(App.getInstance().getPreferencesService().getDistanceConfig()));
            // The request asks for a page of three events for this tab.
            params.putString("page_size", "3");
            params.putString("event_startdate", new DateService().getDateString());
            params.putString("classes_for_home", "true");

            eventsReqId = EventsRequest.addRequest(params);
            getRequestReceiverService().addRequest(eventsReqId);

        } else if (locationService.isPermissionGranted(getActivity()) && !locationService.isEnabled(getActivity())) {
            // This branch and the next together cover every case where permission is granted, and
            // both call showMessage, which chooses the text by whether location is enabled.
            // Without permission, nothing is shown and the loader stays visible until
            // onRequestPermissionsResult runs.
            showMessage();
        } else if (locationService.isPermissionGranted(getActivity()) && locationService.isEnabled(getActivity())) {
            showMessage();
        }

    }

    //create footer
    protected void createFooter(){

        // Builds the see-more footer on the UI thread. footerView stays null until the runnable
        // runs, and the footer label names the event type through the see_more format string.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                footerView = inflater.inflate(R.layout.item_event_footer, null, false);
                listView.addFooterView(footerView);
                TextView seeMore = (TextView) footerView.findViewById(R.id.item_event_see_more);
                seeMore.setText(String.format(getString(R.string.see_more), eventType.getStringResource(getActivity())));
            }
        });
    }




    @Override
    public void onRequestSuccess(long requestId) {

        if (requestId == eventsReqId) {

            // The response is fetched by id from the shared response manager; a null entry leaves
            // the loader showing.
            EventsDTO eventsDTO = (EventsDTO) App.getInstance().getResponseManager().get(requestId);

            if (eventsDTO != null) {
                onLoadFinished(eventsDTO.events);
            }

        }

    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultData) {

        if (requestId == eventsReqId) {
            // An error is handled like an empty result, so the user sees the location-based
            // message instead of a list.
            onLoadFinished(null);
        }
    }

    @Override
    public void onRequestFinished(long requestId) {
        // Runs for every finished request, whether or not its id matches, and drops that request's
        // stored response.
        App.getInstance().getResponseManager().remove(requestId);
    }

    protected void showNothingNearby(){
        // The lowercase type name fills both placeholders of the nothing_nearby string.
        String typeName = eventType.getStringResource(getActivity()).toLowerCase();

        text.setText(getString(R.string.nothing_nearby, typeName, typeName));
        text.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
    }

    protected void showEnableGPS(){
        text.setText(getString(R.string.no_location_events));
        text.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
    }

    /**
     * Separates one case from all others: permission granted with location switched off asks the
     * user to enable location, and every other case reports that nothing is nearby.
     */
    protected void showMessage(){
        LocationService locationService = new LocationService();
        if (locationService.isPermissionGranted(getActivity()) && !locationService.isEnabled(getActivity())) {
            showEnableGPS();
        } else {
            showNothingNearby();
        }
    }

    /**
     * Called with null when the request fails.
     */
    public void onLoadFinished(EventModel[] events) {

        loader.setVisibility(View.GONE);

        this.events  = events;

        boolean results = false;
        if (events != null && events.length > 0){
            results = true;
        }

        // A new adapter is built on every delivery, including for a null array, and replaces the
        // previous one.
        EventModelsAdapter adapter = new EventModelsAdapter(getActivity(),R.layout.item_event, events);
        listView.setAdapter(adapter);

        if (results){
            // The footer is added once and kept across later non-empty results.
            if (footerView == null){
                createFooter();
            }
            text.setVisibility(View.GONE);
        } else {
            // An empty result removes the footer, so no see-more row appears without events.
            if (footerView != null){
                listView.removeFooterView(footerView);
                footerView = null;
            }
            showMessage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the coarse-location request code is handled here: a grant retries the request and a
        // denial shows a message.
        if (LocationService.MY_PERMISSION_ACCESS_COURSE_LOCATION == requestCode) {
            PermissionService permissionService = new PermissionService();
            if (permissionService.verifyPermissions(grantResults)) {
                createRequest();
            } else {
                showMessage();
            }
        }
    }

    @Override
    public void onResume(){
        // Example: if lastDistance is 25 and the preference now reads 50, lastDistance becomes 50
        // and a new request starts. An unchanged value keeps the current list.
        long curDistance = App.getInstance().getPreferencesService().getDistanceConfig();
        if (lastDistance != curDistance){
            lastDistance = curDistance;
            createRequest();
        }
        super.onResume();
    }

}
