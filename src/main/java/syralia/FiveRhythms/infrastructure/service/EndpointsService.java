/*
 * Builds absolute URLs: API endpoint URLs by putting BASE_URL in front of a path plus an optional
 * query taken from a JSON object, and public website links for events. Every method is static and
 * keeps no state.
 */
package syralia.FiveRhythms.infrastructure.service;

import android.content.Context;

import com.torrania.restafari.network.helper.ParametersJSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import syralia.FiveRhythms.domain.model.EventModel;

import org.json.JSONObject;

public class EndpointsService {
    public static final String BASE_URL = "https://services.dancestudio.example/api/v1";
    public static final String SITE_URL = "http://www.dancestudio.example/";

    public static String fromPath(String path) {
        return BASE_URL + path;
    }

    /**
     * The query string from the parameters goes onto the path first, then the combined string is
     * prefixed with BASE_URL.
     */
    public static String fromPath(String path, JSONObject parameters) {
        return fromPath(path + ParametersJSONObject.getUrlQuery(parameters));
    }

    /**
     * Concatenates SITE_URL, the lowercased localized event-type string, a slash, the form-encoded
     * event name, and "-" plus the id; e.g. type "Workshop", name "Wave Class", id 42 gives
     * SITE_URL + "workshop/Wave+Class-42".
     */
    public static String fromEvent(Context context, EventModel event) {
        String url = SITE_URL + event.getEventTypeEnum().getStringResource(context).toLowerCase() + "/";

        try {
            url += URLEncoder.encode(event.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This fallback uses the platform default encoding; Java platforms always support
            // UTF-8, so this branch is not expected to run.
            url += URLEncoder.encode(event.getName());
        }

        url += "-" + String.valueOf(event.getEventId());

        return url;
    }
}
