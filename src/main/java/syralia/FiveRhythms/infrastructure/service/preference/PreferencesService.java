/*
 * Gathers the app's stored settings on the default SharedPreferences taken from
 * NetworkPreferencesService. These are the signed-in user as JSON, a client token, a distance
 * setting and four per-user collections. Three collections are id sets held by LikeService;
 * registered events are a JSON list held by EventsRegisteredPreferences. Each uses its own key in
 * the same preferences. Setting the user to null is the logout path: it clears all four
 * collections, then blanks the user entry.
 */
package syralia.FiveRhythms.infrastructure.service.preference;

import android.content.Context;

import com.torrania.restafari.network.service.NetworkPreferencesService;
import com.google.gson.Gson;

import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.domain.model.UserModel;

public class PreferencesService extends NetworkPreferencesService {

    /**
     * Key names in the preferences; renaming one leaves the value stored under the old name
     * unread.
     */
    public final static String USER_MODEL = "userModel";
    public final static String EVENTS_LIKES = "eventsLikes";
    public final static String INSTRUCTORS_LIKES = "instructorsLikes";
    public final static String TRACKS_OWNED = "tracksOwned";
    public final static String EVENTS_REGISTERED = "eventsRegistered";

    public final static String CLIENT_TOKEN= "clientToken";
    public final static String DISTANCE_CONFIG= "distanceConfig";


    protected LikeService<EventModel> eventLikeService;
    protected LikeService<InstructorModel> instructorLikeService;
    /**
     * Unlike the LikeService helpers, this one caches its list in memory, loaded when this object
     * is built.
     */
    protected EventsRegisteredPreferences eventRegisteredService;
    protected LikeService<TrackModel> trackOwnedService;


    /**
     * The helpers are created once here and shared through the getters, so every caller works on
     * the same instances.
     */
    public PreferencesService(Context context) {
        super(context);

        eventLikeService = new LikeService<>(getDefaultSharedPreferences(), EVENTS_LIKES);
        instructorLikeService = new LikeService<>(getDefaultSharedPreferences(), INSTRUCTORS_LIKES);
        eventRegisteredService = new EventsRegisteredPreferences(getDefaultSharedPreferences(), EVENTS_REGISTERED);
        trackOwnedService = new LikeService<>(getDefaultSharedPreferences(), TRACKS_OWNED);
    }

    public UserModel getUser() {
        String res = getDefaultSharedPreferences().getString(USER_MODEL, "");

        // An empty string means no user, which is what setUser writes on logout; unparseable JSON
        // also returns null because the exception is swallowed.
        if (!"".equals(res)) {
            try {
                return new Gson().fromJson(res, UserModel.class);
            } catch (Exception e) {
            }
        }

        return null;

    }

    public void setUser(UserModel model) {
        // If serialization throws, res stays null and an empty string is stored, the same stored
        // result as logout but without clearing the collections.
        String res = null;

        if (model != null) {
            try {
                res = new Gson().toJson(model);
            } catch (Exception e) {
            }
        } else {

            //logged out
            eventLikeService.clearLikes();
            // Clears the in-memory list as well as the stored value.
            eventRegisteredService.clear();
            instructorLikeService.clearLikes();
            trackOwnedService.clearLikes();
        }

        getDefaultSharedPreferences().edit().putString(USER_MODEL, res!=null ? res: "" ).apply();
    }

    public LikeService<EventModel> getEventLikeService() {
        return eventLikeService;
    }

    public LikeService<InstructorModel> getInstructorLikeService() {
        return instructorLikeService;
    }

    public EventsRegisteredPreferences getEventRegisteredService() {
        return eventRegisteredService;
    }

    public LikeService<TrackModel> getTrackOwnedService() {
        return trackOwnedService;
    }

    public void setClientToken(String model) {
        getDefaultSharedPreferences().edit().putString(CLIENT_TOKEN, model).apply();
    }

    public String getClientToken() {
        // Empty string when never set.
        String res = getDefaultSharedPreferences().getString(CLIENT_TOKEN, "");
        return res;
    }



    public void setDistanceConfig(long value) {
        getDefaultSharedPreferences().edit().putLong(DISTANCE_CONFIG, value).apply();
    }

    public long getDistanceConfig() {
        // Falls back to 160 when unset; SelectDistanceService passes this value to
        // UnitService.UnitValue.fromKms.
        return getDefaultSharedPreferences().getLong(DISTANCE_CONFIG, 160);
    }
}
