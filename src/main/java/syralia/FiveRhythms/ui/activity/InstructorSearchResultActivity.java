/*
 * Shows the instructors that match search filters passed in the launching Intent. newInstance
 * packs the filters as extras, and onCreate reads them back through processExtras before
 * createRequest builds the parameters and queues a request whose id is kept in instructorsReqId.
 * The success or error callback for that id hands an array, or null, to onLoadFinished, which
 * hides the loader, fills the list and shows the no-result text when nothing came back. A list
 * click opens the chosen instructor by user id, and a granted location permission runs
 * createRequest again.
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
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.infrastructure.request.InstructorsRequest;
import syralia.FiveRhythms.infrastructure.responseDTO.InstructorsDTO;
import syralia.FiveRhythms.infrastructure.service.LocationService;
import syralia.FiveRhythms.infrastructure.service.PermissionService;
import syralia.FiveRhythms.ui.adapter.HolderAdapter;
import syralia.FiveRhythms.ui.adapter.InstructorsAdapter;

public class InstructorSearchResultActivity extends AppActivity {

    /**
     * Extra keys shared by newInstance and processExtras. Each value is a String, and a null or
     * blank value leaves its filter out of the request.
     */
    public static final String FILTER_COUNTRY = "filterCountry";

    public static final String FILTER_STATE   = "filterState";

    public static final String FILTER_MAX_KM = "filterMaxKm";

    public static final String FILTER_CITY    = "filterCity";

    public static final String FILTER_INSTRUCTOR = "filterInstructor";
    
    public static final String FILTER_MAP_LEVEL = "filterMapLevel";

    public static final String FILTER_LANGUAGE = "filterLanguage";

    @Bind(R.id.instructors_search_list_view)
    protected ListView listView;

    @Bind(R.id.loader)
    protected View loader;

    @Bind(R.id.no_result_text)
    protected TextView noResultText;

    /**
     * Id of the pending search. Success and error callbacks for any other id are ignored.
     */
    protected long instructorsReqId;

    protected HolderAdapter<InstructorModel> adapter;

    /**
     * Array last passed to onLoadFinished, possibly null. onItemClick indexes into it by list
     * position.
     */
    protected InstructorModel[] instructors;

    protected Cursor cursor;

    protected String country;

    protected String state;

    protected String city;

    /**
     * When non-empty, switches the search from country/state/city filters to a distance around the
     * device's last known location.
     */
    protected String maxKm;

    protected String instructorId;

    protected String mapLevelIds;

    protected String languageIds;

    /**
     * Any filter may be null; it then reads back as null and is left out of the request.
     */
    public static void newInstance(
            Context context,
            String leftTitle, String title,
            String country, String state, String city,
            String instructorId, String maxKm, String mapLevelIds, String languageIds
    )
    {
        Intent intent = new Intent(context, InstructorSearchResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("leftTitle", leftTitle);

        intent.putExtra(FILTER_COUNTRY, country);
        intent.putExtra(FILTER_STATE, state);
        intent.putExtra(FILTER_CITY, city);
        intent.putExtra(FILTER_INSTRUCTOR, instructorId);
        intent.putExtra(FILTER_MAX_KM, maxKm);
        intent.putExtra(FILTER_MAP_LEVEL, mapLevelIds);
        intent.putExtra(FILTER_LANGUAGE, languageIds);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructor_search_result);
        ButterKnife.bind(this);

        toolbarInit();
        setBackButton();
        processExtras();
        // The loader is shown before createRequest, which may end at once for lack of a location;
        // it stays up until a result arrives or the permission callback hides it.
        loader.setVisibility(View.VISIBLE);
        createRequest();
    }

    @Override
    protected void processExtras() {
        super.processExtras();
        Bundle bundle = getIntent().getExtras();
        // Without extras every filter stays null, so the request goes out with no region, distance
        // or other filter parameters.
        if (bundle != null) {
            country        = bundle.getString(FILTER_COUNTRY);
            state          = bundle.getString(FILTER_STATE);
            city           = bundle.getString(FILTER_CITY);
            instructorId   = bundle.getString(FILTER_INSTRUCTOR);
            maxKm          = bundle.getString(FILTER_MAX_KM);
            mapLevelIds   = bundle.getString(FILTER_MAP_LEVEL);
            languageIds   = bundle.getString(FILTER_LANGUAGE);

        }

    }

    /**
     * Checks the trimmed value but sends the untrimmed one: "  " is skipped, while " 12" is sent
     * as " 12".
     */
    protected void putParamCond(ParametersJSONObject params, String key, String val){
        if (val != null && !val.trim().isEmpty())
        {
            params.putString(key, val);
        }
    }

    protected void createRequest()
    {
        ParametersJSONObject params = new ParametersJSONObject();


        // Region and distance are exclusive. With an empty maxKm only country, state and city are
        // sent; otherwise only near_location and max_km are sent, and the region filters are
        // ignored.
        if (maxKm == null || maxKm.isEmpty()){
            putParamCond(params, "user_country", country);
            putParamCond(params, "user_state", state);
            putParamCond(params, "user_city_ids", city);

        }else{
            LocationService locationService = new LocationService();
            Location location = locationService.getLastLocation(this);
            // With no known location the request is not sent; onRequestPermissionsResult calls
            // createRequest again once permission is granted, and with the permission the empty
            // result shows.
            if (location == null) {
                if (locationService.isPermissionGranted(this)) onLoadFinished(null);
                return;
            }

            // Sent as latitude, then comma and space, then longitude, e.g. "48.85, 2.35".
            params.putString("near_location", String.valueOf(location.getLatitude())+", "+String.valueOf(location.getLongitude()));
            putParamCond(params, "max_km", maxKm);
        }

        // These three filters apply in both the region branch and the distance branch.
        putParamCond(params, "instructor_ids", instructorId);
        putParamCond(params, "certification_ids", mapLevelIds);
        putParamCond(params, "language_ids", languageIds);

        // The id is stored before the receiver service gets it, so the success and error callbacks
        // can match against it.
        instructorsReqId = InstructorsRequest.addRequest(params);
        getRequestReceiverService().addRequest(instructorsReqId);
    }

    @Override
    public void onRequestSuccess(long requestId) {
        if (requestId == instructorsReqId) {
            // The response manager holds the response under the request id until onRequestFinished
            // removes it.
            InstructorsDTO instructorsDTO = (InstructorsDTO) App.getInstance().getResponseManager().get(requestId);
            onLoadFinished(instructorsDTO.instructors);
        }
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg){
        if (requestId == instructorsReqId) {
            onLoadFinished(null);
        }
    }

    @Override
    public void onRequestFinished(long requestId) {
        // Removes the stored response for every finished request, not only the instructors search.
        App.getInstance().getResponseManager().remove(requestId);
    }

    /**
     * Reached with null on request error and when permission exists but no location is known. A
     * null array goes to the adapter as it is. The no-result text is only ever made visible here,
     * never hidden again.
     */
    public void onLoadFinished(InstructorModel[] instructors) {
        loader.setVisibility(View.GONE);
        this.instructors = instructors;
        adapter = new InstructorsAdapter(InstructorSearchResultActivity.this, R.layout.item_instructor, instructors);
        listView.setAdapter(adapter);
        if (instructors == null || instructors.length == 0){
            noResultText.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.instructors_search_list_view)
    protected void onItemClick(int position)
    {
        // Guards against clicks before any result arrives and against positions beyond the array.
        if (instructors != null && position < instructors.length) {
            long id = instructors[position].getUserId();
            // The current toolbar title is passed on to the instructor screen.
            InstructorActivity.newInstance(this, id, getToolbarTitle().getText().toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the coarse-location request code is handled. On denial the loader is hidden, but no
        // request runs and the no-result text stays hidden.
        if (LocationService.MY_PERMISSION_ACCESS_COURSE_LOCATION == requestCode) {
            PermissionService permissionService = new PermissionService();
            if (permissionService.verifyPermissions(grantResults)){
                createRequest();
            }else{
                loader.setVisibility(View.GONE);
            }
        }
    }
}
