// Stand-in for the Facebook SDK's GraphRequest: there is no Graph service here, so a "me" request hands
// its callback the profile a test set with setNextProfile (null when none was set), on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static JSONObject nextProfile;

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    /** Test hook: the profile the next executeAsync hands to its callback. */
    public static void setNextProfile(JSONObject profile) {
        nextProfile = profile;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    /**
     * Ignored, unlike the Facebook SDK, where a "fields" parameter narrows the profile returned.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        final JSONObject profile = nextProfile;
        nextProfile = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(profile, new GraphResponse());
            }
        });
    }
}
