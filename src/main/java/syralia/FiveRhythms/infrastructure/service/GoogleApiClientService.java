/*
 * Keeps one process-wide Google API client, with the location API added, behind static accessors.
 * init builds the client, starts its connection and stores the instance. getInstance returns null
 * until init has run.
 */
package syralia.FiveRhythms.infrastructure.service;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Holds the app's Google API client, built with the location API and connected at init.
 */
public class GoogleApiClientService {

    protected static GoogleApiClientService instance;

    protected final GoogleApiClient googleApiClient;

    protected GoogleApiClientService(Context context) {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        // connect only starts connecting, so the client may still be connecting when it is first
        // read.
        googleApiClient.connect();
    }

    /**
     * Called once, from App.init().
     */
    public static GoogleApiClientService init(Context context) {
        instance = new GoogleApiClientService(context);
        return instance;
    }

    public static GoogleApiClientService getInstance() {
        return instance;
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }
}
